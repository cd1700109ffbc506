/*
 * Holds the data behind a heartbeat view: a group guid, a local and an optional remote server, and
 * RoseObject entries whose tag_o is an IOServer and tag_s a job name. The two updateData overloads
 * fill these separately. Status methods read path states from the servers' HA status info and give
 * 0 when a server is missing or not ready, choosing group, global or bind paths by RoseConst
 * flags. buildGroup pairs the entries into virtual cluster managers.
 */
package view.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceHbtHost;

import server.ClusterHostManager;
import server.IOServer;

import struct.StructHAGroupInfo;
import struct.StructRsbGUID;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;

/*
 * 心跳model数据
 */
public class GroupHbtDataModel
{
	private StructRsbGUID groupGuid;
	private IOServer localServer;
	private IOServer remoteServer;
	List<RoseObject> ioSrvs = new ArrayList<RoseObject>();
	private String localJobName = "";
	private boolean isBind;
	
	public void updateData(StructRsbGUID groupGuid, IOServer localSrv, IOServer remoteSrv)
	{
		this.groupGuid = groupGuid;
		this.localServer = localSrv;
		this.remoteServer = remoteSrv;
	}
	
	public void updateData(List<RoseObject> ioSrvs, String localJobName)
	{
		this.ioSrvs = ioSrvs;
		this.localJobName = localJobName;
	}
	
	public int getGroupHbtStatus()
	{
		if(null != localServer && null != groupGuid)
		{
			// Without global module support the state comes from the server by guid; otherwise it
			// is the larger of the local job's group and global path statuses.
			if(!RoseConst.isSupportGlobalModule)
				return localServer.getGroupPathState(groupGuid);
			
			return Math.max(getSrvHbtStatus(localServer, localJobName, false), getSrvHbtStatus(localServer, localJobName, true));
		}
		return 0;
	}
	
	public int getBindHbtStatus()
	{
		if(null != localServer && null != groupGuid)
		{
			// With bind-global support only the local server entry's bind path counts.
			if(RoseConst.SUPPORT_BIND_GLOBAL)
				return this.getBindPathState();
			
			return Math.max(getSrvHbtStatus(localServer, localJobName, false), getSrvHbtStatus(localServer, localJobName, true));
		}
		return 0;
	}
	
	public int getServerCount()
	{
		// localServer must be set whenever remoteServer is; servers with the same io id count as
		// one.
		if(remoteServer != null && localServer.get_server_io_id() != remoteServer.get_server_io_id())
			return 2;

		return 1;
	}
	
	public ClusterHostManager getClusterHostManager()
	{
		String oneHostId = (null == localServer) ? "" : localServer.get_host_id();
		String otherHostId = (null == remoteServer) ? "" : remoteServer.get_host_id();
		return RoseSys.queryClusterDataModel(oneHostId, otherHostId);
	}
	
	public List<RoseObject> getLocalGroupHbtStatus()
	{
		List<RoseObject> ret = new ArrayList<RoseObject>();
		// With no server list both names show the same group status; the local server must be
		// non-null here, and the remote entry is added only when a remote server is set.
		if(ioSrvs.isEmpty())
		{
			int status = this.getGroupHbtStatus();
			ret.add(new RoseObject(localServer.getServerName(), status));
			if(null != remoteServer)
				ret.add(new RoseObject(remoteServer.getServerName(), status));
		}
		else
		{
			// Only entries for the local server, or for a distinct remote server, are listed, each
			// with the group path status of its own job name.
			for(RoseObject elem : ioSrvs)
			{
				IOServer srv = (IOServer)elem.tag_o;
				if(localServer == srv)
					ret.add(new RoseObject(srv.getServerName(), this.getSrvHbtStatus(srv, elem.tag_s, false)));
				if(remoteServer == srv && localServer != srv)
					ret.add(new RoseObject(srv.getServerName(), this.getSrvHbtStatus(srv, elem.tag_s, false)));
			}
		}
		
		return ret;
	}
	
	public List<RoseObject> getAllGroupHbtStatus()
	{
		List<RoseObject> ret = new ArrayList<RoseObject>();
		for(RoseObject elem : ioSrvs)
		{
			IOServer srv = (IOServer)elem.tag_o;
			// Every entry is listed with the global path status of its job.
			ret.add(new RoseObject(srv.getServerName(), this.getSrvHbtStatus(srv, elem.tag_s, true)));
		}
		
		return ret;
	}
	
	private int getSrvHbtStatus(IOServer srv, String jobName, boolean isGlobal)
	{
		int status = 0;
		if(RoseSys.isServerReady(srv))
		{
			if(isGlobal)
				status = srv.get_model().get_ha_status_info().getGlobalPathStatus(jobName);
			else
				status = srv.get_model().get_ha_status_info().getGroupPathStatus(jobName);
		}
		
		return status;
	}
	
	private int getBindPathState()
	{
		int status = 0;
		// If several entries hold the local server, the last one's bind status wins; no match
		// leaves 0.
		for(RoseObject elem : ioSrvs)
		{
			IOServer srv = (IOServer)elem.tag_o;
			if(null != localServer && localServer == srv && null != localServer.get_model().get_ha_status_info())
				status = localServer.get_model().get_ha_status_info().getBindPathStatus(elem.tag_s);
		}
		
		return status;
	}
	
	public InterfaceHbtHost getLocalServer()
	{
		return null != localServer ? localServer.getHbtHostServer() : null;
	}
	
	public Vector<InterfaceHbtHost> getLocalServerList()
	{
		Vector<InterfaceHbtHost> list = new Vector<InterfaceHbtHost>();
		
		// Holds only the remote server's heartbeat host, and is empty when none is set.
		if(null != remoteServer)
			list.add(remoteServer.getHbtHostServer());
		
		return list;
	}
	
	public Vector<InterfaceHbtHost> getGlobalServerList()
	{
		Vector<InterfaceHbtHost> list = new Vector<InterfaceHbtHost>();
		
		for(int i = 0; i < ioSrvs.size(); i++)
			list.add(((IOServer)ioSrvs.get(i).tag_o).getHbtHostServer());
		
		return list;
	}
	
	public void setBind(boolean b)
	{
		isBind = b;
	}
	
	public boolean isBind()
	{
		return isBind;
	}
	
	public void buildGroup(List<ClusterHostManager> managerList)
	{
		//构建虚拟集群
		ClusterHostManager manager = null;
		int clusterId = -1;
		// Entries are paired in list order into ceil(n/2) managers with ids from -1. Example: five
		// entries give (s0,s1) id -1, (s2,s3) id 0 and (s4,null) id 1, each appended to
		// managerList.
		for(int index = 0; index < Math.ceil(ioSrvs.size()/2.0); index++)
		{
			StructHAGroupInfo grpInfo = new StructHAGroupInfo();
			manager = new ClusterHostManager("", clusterId + index, grpInfo);
			
			IOServer lastSrv = null;
			if((index * 2 + 1) < ioSrvs.size())
			{
				RoseObject obj = ioSrvs.get(index * 2 + 1);
				if(null != obj)
					lastSrv = (IOServer)obj.tag_o;
			}
			manager.virtualGroupInfo((IOServer)ioSrvs.get(index * 2).tag_o, lastSrv);
			managerList.add(manager);
		}
	}
}
