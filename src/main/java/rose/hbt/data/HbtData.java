/*
 * Caches one host's heartbeat state: the version, heartbeat definitions, statuses, and
 * per-remote-host IPMI flags and status values. loadData fetches all of these by sending commands
 * through the host, and it stops early when the version cannot be fetched or fails its check.
 * dealMsg then applies broadcast notifications to the cache and tells the host its data changed.
 * loadData, clearData, dealMsg and getHbtDetailList hold lock while they update or scan the
 * caches.
 */
package rose.hbt.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import rose.base.InterfaceHbtData;
import rose.base.InterfaceHbtHost;
import rose.hbt.struct.StructCmd;
import rose.hbt.struct.StructHbtDelete;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructHbtRemoteHostIpmiList;
import rose.hbt.struct.StructHbtRemoteHostIpmiMgmt;
import rose.hbt.struct.StructHbtRemoteHostIpmiStatus;
import rose.hbt.struct.StructHbtStatusGroupList;
import rose.hbt.struct.StructHbtVersion;
import rose.hbt.struct.StructHostInfo;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * 存储与情跳数据的类型.
 *            
 */
public class HbtData implements InterfaceHbtData
{
	/**
	 * Heartbeat definitions grouped by heartbeat group; null until loaded and after clearData, and
	 * the create, modify and delete notifications skip it while null.
	 */
	private StructHbtInfoGroupList hbtInfoList = null;
	private StructHbtStatusGroupList hbtStatusList = null;
	/**
	 * Non-null only after a version load that succeeded and passed its check; dealMsg ignores all
	 * messages while it is null.
	 */
	private StructHbtVersion hbtVersion = null;
	private Object lock = new Object();
	private InterfaceHbtHost host;
	/**
	 * IPMI status for each remote host id string, filled by the bulk query and by IPMI
	 * notifications.
	 */
	private Map<String,Integer> hbtRemoteHostIpmiStatusMap = new HashMap<String, Integer>();
	/**
	 * Whether IPMI is set for each remote host id, filled with the same keys as the status map.
	 */
	private Map<String,Boolean> hbtRemoteHostIpmiMap = new HashMap<String, Boolean>();
	public HbtData(InterfaceHbtHost host)
	{
		this.host = host;
	}
	
	/*
	 * 加载数据.
	 * 包括Version以及HbtStatusList
	 * */
	public void loadData()
	{
		synchronized(lock)
		{
			// A failed or rejected version stops the load and leaves every cache, including any
			// earlier version, as it was.
			if(loadHbtVersion() != 0)
				return;
			loadHbtStatusList();
			loadHbtInfoList();
			loadHbtRemoteHostIpmi();
		}
	}

	private int loadHbtVersion()
	{
		RseStructByte out = new RseStructByte();
		StructCmd cmdHbt = new StructCmd(StructCmd.HBT_CMD_GET_VERSION,null,null);
		int ret = host.executeCommand(cmdHbt, out);
		if(ret == 0)
		{
			StructHbtVersion ver = new StructHbtVersion();
			ver.toObject(out);
			// The command succeeded here, but a version that fails its command-version check is
			// still rejected with -1.
			if(!ver.checkCmdVersion())
				return -1;
			hbtVersion = ver;
		}
		return ret;
	}
	
	private void loadHbtRemoteHostIpmi()
	{
		StructCmd cmdInfo;
		StructHostInfo info;
		StructHbtRemoteHostIpmiList list = new StructHbtRemoteHostIpmiList();
		RseStructByte out = new RseStructByte();
		info = null;
		// Host info is fetched first; if that command fails, the IPMI query is skipped entirely.
		cmdInfo = new StructCmd(StructCmd.HBT_CMD_GET_HOSTINFO,host.getHbtData(),null);
		int ret = host.executeCommand(cmdInfo, out);
		if(ret != 0)
			return;
		info = new StructHostInfo();
		info.toObject(out);
		info.getGuid().getGuidString();
		cmdInfo = new StructCmd(StructCmd.HBT_CMD_QUERY_REMOTE_HOST_IPMI_EX,host.getHbtData(),null);
		out = new RseStructByte();
		ret = host.executeCommand(cmdInfo, out);
		if(ret != 0)
			return;
		// The reply is decoded back into the command object so that its payload can be taken as
		// the IPMI list.
		cmdInfo.toObject(out);
		list = (StructHbtRemoteHostIpmiList)cmdInfo.getData();
		info.getGuid().getGuidString();
		for(StructHbtRemoteHostIpmiMgmt mgnt:list.getList())
		{
			// The key is the raw guid bytes turned into a String with the platform charset, the
			// same key form dealMsg uses for IPMI notifications.
			String hostId = new String(mgnt.getHostGuid().getBytes());
			int status = mgnt.getIpmiInfo().getIpmiStatus();
			// Entries are put without clearing the maps first, so hosts missing from a new reply
			// keep their old values until clearData.
			hbtRemoteHostIpmiMap.put(hostId, mgnt.getIpmiInfo().isSet());
			hbtRemoteHostIpmiStatusMap.put(hostId, status);
		}
	}

	private void loadHbtInfoList()
	{
		RseStructByte out = new RseStructByte();
		StructCmd cmdHbt = new StructCmd(StructCmd.HBT_CMD_GET_ALL_HBTS,host.getHbtData(),null);
		int ret = host.executeCommand(cmdHbt,out );
		// On failure the previous list, or null, stays in place.
		if(ret == 0)
		{
			hbtInfoList = new StructHbtInfoGroupList();
			hbtInfoList.toObject(out);
		}
	}

	private void loadHbtStatusList()
	{
		StructCmd cmdStatus = new StructCmd(StructCmd.HBT_CMD_QUERY_ALL_HBT_STATUS,host.getHbtData(),null);
		RseStructByte out = new RseStructByte();
		int ret = host.executeCommand(cmdStatus, out);
		if( ret == 0 )
		{
			hbtStatusList = new StructHbtStatusGroupList();
			hbtStatusList.toObject(out);
		}
	}

	/*
	 * 清理数据.
	 * 包括version以及hbtStatusList
	 * */
	public void clearData()
	{
		synchronized(lock){
		hbtVersion = null;
		hbtStatusList = null;
		hbtInfoList = null;
		hbtRemoteHostIpmiStatusMap.clear();
		hbtRemoteHostIpmiMap.clear();
		}
	}

	/*
	 * 处理广播消息.
	 * */
	public void dealMsg(RseStructByte byteData)
	{
		// Messages are dropped until a version has loaded, so broadcasts that arrive before
		// loadData or after clearData change nothing.
		if(hbtVersion == null)
			return;
		StructCmd cmd = new StructCmd(true);
		cmd.toObject(byteData);
		RseAbstractStruct data = cmd.getData();
		
		synchronized(lock)
		{
			switch(cmd.getCmdId())
			{
			case StructCmd.HBT_CMD_NOTIFY_CREATE_HBT:
			{
				// Create, modify and delete are applied in place, and only when the definitions
				// have already been loaded.
				if( hbtInfoList != null )
					hbtInfoList.HbtCreate((StructHbtInfo)data);
			}
				break;
			case StructCmd.HBT_CMD_NOTIFY_MODIFY_HBT:
			{
				if( hbtInfoList != null )
					hbtInfoList.HbtModify((StructHbtInfo)data);
			}
				break;
			case StructCmd.HBT_CMD_NOTIFY_DELETE_HBT:
			{
				if( hbtInfoList != null )
					hbtInfoList.HbtDelete((StructHbtDelete)data);
			}
				break;
			case StructCmd.HBT_CMD_NOTIFY_STATE_CHANGE:
			{
				// A state change carries a full status list, which replaces the cached one.
				hbtStatusList = (StructHbtStatusGroupList )data;
				break;
			}
			case StructCmd.HBT_CMD_NOTIFY_RESET_HBT_CONFIG:
			{
				// A reset puts in empty lists rather than null, so later create, modify and delete
				// notifications are still applied.
				hbtInfoList = new StructHbtInfoGroupList();
				hbtStatusList = new StructHbtStatusGroupList();
				break;
			}
			case StructCmd.HBT_CMD_NOTIFY_HOST_IPMI:{
					StructHbtRemoteHostIpmiStatus status = (StructHbtRemoteHostIpmiStatus) data;
					String hostId = new String( status.getHostGuid().getBytes() );
					int statusValue = status.getIpmiStatus() ;
					hbtRemoteHostIpmiStatusMap.put(hostId, statusValue);
					// Any nonzero bSet value counts as set.
					hbtRemoteHostIpmiMap.put(hostId, status.getbSet() != 0 );
				}
				break;
			default:
				break;
			}
		}
		// Runs outside the lock, for every message that got past the version check, including
		// unknown command ids.
		host.notifyDataChange();
	}

	public void ReloadAllHbtInfo()
	{
		loadData();
	}

	public StructHbtInfoGroupList getHbtInfoGrpList()
	{
		return hbtInfoList;
	}

	public StructHbtStatusGroupList getHbtStatusGroupList()
	{
		return hbtStatusList;
	}
	
	/**
	 * Builds one HbtNetDetail for each definition whose remote guid matches a host in hostList and
	 * whose flag equals hbtFlag, ordered by hostList, then by group, then by position in the
	 * group. For example, two hosts and a group with three matching entries for the second host
	 * give three details, each with this object's host as the local host. Returns an empty vector
	 * when no definitions are loaded.
	 */
	public Vector<HbtNetDetail> getHbtDetailList(int hbtFlag, Vector<InterfaceHbtHost> hostList)
	{
		Vector<HbtNetDetail> list = new Vector<HbtNetDetail>();
		StructHbtInfoGroupList grpList = getHbtInfoGrpList();
		if(null != grpList)
		{
			synchronized(lock)
			{
				Vector<StructHbtInfoGroup> vecGrp = grpList.grpList;
				for (int i = 0; i < hostList.size(); i++)
				{
					for (int j = 0; j < vecGrp.size(); j++)
					{
						StructHbtInfo[] infoList = vecGrp.get(j).m_list;
						// Only the first m_count slots are scanned, and null slots are skipped.
						int hbtInfoCnt = vecGrp.get(j).m_count;
						if(null != infoList)
						{
							for(int k=0; k<hbtInfoCnt; k++)
							{
								StructHbtInfo info = infoList[k];
								if(info != null && info.getRemoteGuid().equals(hostList.get(i).getGuid()) && hbtFlag == info.getHbtFlag())
								{
									HbtNetDetail detail = new HbtNetDetail();
									detail.setHbtInfo(info);
									detail.setLocalHost(host);
									detail.setRemoteHost(hostList.get(i));
									list.add(detail);
								}
							}
						}
					}
				}
			}
		}
		return list;
	}

	public int getCmdVersion(int cmdId)
	{
		// Returns 0 for any command id while no version is loaded.
		if( hbtVersion != null )
			return hbtVersion.getCmdVersion(cmdId);
		return 0;
	}
	
	/*
	 * 获取RemoteHost的网卡插拔状态
	 */
	public int getIDRACNicStatus( String hostId ){
		
		if( null != hbtRemoteHostIpmiStatusMap ){
			// A remote host with no recorded status gives -1.
			if( hbtRemoteHostIpmiStatusMap.containsKey( hostId )){
				return hbtRemoteHostIpmiStatusMap.get( hostId );
			}	
		} 
		return -1;
		
	}
	/*
	 * 获取RemoteHost的Ipmi权限.
	 * */
	public boolean getBsetStatus( String remoteHostId ){
		// A remote host with no entry counts as not set.
		if( null != hbtRemoteHostIpmiMap ){
			if( hbtRemoteHostIpmiMap.containsKey( remoteHostId )){
				return hbtRemoteHostIpmiMap.get( remoteHostId );
			}	
		} 
		return false;
	}
}
