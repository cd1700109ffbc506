/*
 * Keeps the UI view of one global replication configuration: the config, the two cluster models
 * shown left and right, a ConnectionData snapshot and a cached job state. updateConnectionData
 * refreshes the snapshot through RoseSys, then pulls the job state and dataset from the source
 * status server. The constructor runs it once. The wrapper methods read and update connectionData
 * while holding dataLock. Several checks copy what they need under the lock, query servers after
 * releasing it, and prefer live server data when a server is online and HA is alive.
 */
package view.data;

import java.util.ArrayList;
import java.util.List;

import server.ClusterHostManager;
import server.IOServer;

import struct.StructGlobalBindInfo;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructRsbGUID;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseSys;

public final class GlobalUIDataModel
{
	/**
	 * Guards connectionData; each wrapper method below holds it for its ConnectionData call.
	 */
	private final Object dataLock = new Object();
	private ClusterUnitDataModel leftCluster = null;
	private ClusterUnitDataModel rightCluster = null;
	private ConnectionData connectionData = new ConnectionData();
	/**
	 * Stays -1 until a refresh finds both the global pair and the HA status info; it is written
	 * and read without dataLock.
	 */
	private int jobState = -1;
	private GlobalConfig globalCfg = null;
	
	public GlobalUIDataModel(GlobalConfig globalCfg)
	{
		this.globalCfg = globalCfg;
		this.updateConnectionData();
	}
	
	
	/**
	 * The source status server is taken only when RoseSys reports that the refresh succeeded. Job
	 * state and dataset are then fetched outside the lock, and updateDataset takes the lock again
	 * by itself.
	 */
	public void updateConnectionData()
	{
		IOServer ioSrv = null;
		synchronized(dataLock)
		{
			if(RoseSys.updateConnectionData(globalCfg, connectionData))
				ioSrv = connectionData.getSrcStatusSrv();
		}
		
		if(null != ioSrv)
		{
			this.updatedJobState(ioSrv);
			this.updateDataset(ioSrv.queryDataset(globalCfg.getGuidString(), true));
		}
	}
	
	private void updatedJobState(IOServer ioSrv)
	{
		// Looks up this global's job name and stores its app service state; if either lookup
		// returns null, the previous jobState is kept.
		StructGlobalPair global = ioSrv.get_model().queryGlobal(globalCfg.getGuid());
		struct_status_info statusInfo = ioSrv.get_model().get_ha_status_info();
		if(null != global && null != statusInfo)
			jobState = statusInfo.getAppServiceState(global.getJobName());
	}
	
	public boolean isGlobalGuidEqual(StructRsbGUID guid)
	{
		return globalCfg.isGuidEqual(guid);
	}
	
	public boolean containServer(IOServer ioSrv)
	{
		if(null == ioSrv)
			return false;
		
		return globalCfg.containsServerInRealClusterList(ioSrv.get_host_id());
	}
	
	/**
	 * 判断当前模块数据是否改变
	 */
	public boolean clusterDataModelChanged(List<ClusterUnitDataModel> dataModelList)
	{
		List<GlobalClusterConfig> list = globalCfg.getClusterInfoList();
		// A different count means changed; with equal counts the result is true only when some
		// model's guid matches none of the configured clusters.
		if(list.size() != dataModelList.size())
			return true;
		
		for(ClusterUnitDataModel dataModel : dataModelList)
		{
			boolean isFind = false;
			for(GlobalClusterConfig cfg : list)
			{
				if(cfg.isEqual(dataModel.getGuid()))
				{
					isFind = true;
					break;
				}
			}
			
			if(!isFind)
				return true;
		}
		
		return false;
	}
	
	public List<GlobalClusterConfig> getClusterConfigCopyList()
	{
		return globalCfg.getClusterInfoList();
	}
	
	public List<String> getRelatedValidHostIds(String hostId)
	{
		List<String> list = new ArrayList<String>();
		
		for(GlobalClusterConfig elem : this.getClusterConfigCopyList())
			list.addAll(elem.getValidHostIds());
		
		// List.remove drops only the first occurrence. Example: valid hosts [h1,h2] and [h3] with
		// hostId h2 give [h1,h3]; if hostId appears nowhere, an empty list is returned instead of
		// the other hosts.
		if(list.remove(hostId))
			return list;
		
		return new ArrayList<String>();
	}
	
	public void setLeftCluster(ClusterUnitDataModel leftCluster)
	{
		this.leftCluster = leftCluster;
	}
	
	public void setRightCluster(ClusterUnitDataModel rightCluster)
	{
		this.rightCluster = rightCluster;
	}
	
	public GlobalConfig getGlobalCfg()
	{
		return globalCfg;
	}
	
	/**
	 * 是否显示连线
	 */
	public boolean checkConnectionLineVisible()
	{
		IOServer srcSrv = null;
		IOServer stdSrv = null;
		boolean targetValid = false;
		struct_target_connection_status tgtStatus = null;
		
		// Both server references, the target validity and the target status are copied under the
		// lock. The checks after it use only these copies.
		synchronized(dataLock)
		{
			// isTargetValid reads connectionData, so it must run while dataLock is held.
			targetValid = this.isTargetValid();
			if(targetValid)
			{
				if(connectionData.getSrcStatusSrv() != null)
					srcSrv = connectionData.getSrcStatusSrv();
				
				if(connectionData.getOtherSrcStatusSrv() != null)
					stdSrv = connectionData.getOtherSrcStatusSrv();
				
				tgtStatus = connectionData.getTgtStatus();
			}
		}
		
		if(!targetValid)
			return false;
		
		// At least one of the two source servers must be ready for the line to show.
		if(!RoseSys.isServerReady(srcSrv) && !RoseSys.isServerReady(stdSrv))
			return false;
		
		//如果目标端节点的拥有者不在任何一个源端上，说明不是在当前集群上复制
		if(null != tgtStatus && !RoseSys.isServerReady(srcSrv) && RoseSys.isServerReady(stdSrv))
		{
			//存在复制 目标端节点拥有者和源端节点不相等 则不显示此连线
			if(tgtStatus.isTransmitPowerOwner() && !tgtStatus.getSourceHostID().equals(stdSrv.get_host_id()))
				return false;
			
			//不存在复制 非目标端节点拥有者的源端节点为端点
			if(!tgtStatus.isTransmitPowerOwner() && tgtStatus.getSourceHostID().equals(stdSrv.get_host_id()))
				return false;
		}
		
		// The primary source server is queried whenever its reference is set, even if it failed
		// the ready check; otherwise the other source server is used.
		StructGlobalPair global = null == srcSrv ? stdSrv.get_model().queryGlobal(globalCfg.getGuid())
				: srcSrv.get_model().queryGlobal(globalCfg.getGuid());
		if(null == global)
			return false;
		
		return global.getGlobal().getGlobal().hasRepConn();
	}
	
	/**
	 * Valid when a target status has been received, or else when the target status server is ready
	 * and already holds this global.
	 */
	private boolean isTargetValid()
	{
		if(connectionData.getTgtStatus() != null)
			return true;
		
		IOServer ioSrv = connectionData.getTgtStatusSrv();
		if(RoseSys.isServerReady(ioSrv))
			return ioSrv.containsGlobal(globalCfg.getGuid());
		else
			return false;
	}
	
	//返回值 4:源端在左侧集群，2:源端不在左侧集群，0:不存在连线
	public int getConnectionDirection()
	{
		IOServer ioSrv = null;
		synchronized(dataLock)
		{
			ioSrv = connectionData.getSrcStatusSrv();
		}
		// leftCluster must be set before this runs with a source server present; with no source
		// server the result is 0 and leftCluster is not touched.
		if(null != ioSrv)
			return leftCluster.containServer(ioSrv) ? 4 : 2;
		
		return 0;
	}
	
	public boolean isLeftActive()
	{
		// True only for direction 2, meaning a source server exists but is outside the left
		// cluster.
		return 2 == this.getConnectionDirection() ? true : false;
	}
	
	public int getConnectionStatus()
	{
		synchronized(dataLock)
		{
			return connectionData.getConnectionStatus();
		}
	}
	
	public boolean isSourceStatusServer(IOServer ioSrv)
	{
		synchronized(dataLock)
		{
			return connectionData.isSourceServerEqual(ioSrv);
		}
	}
	
	public boolean isOtherSourceStatusServer(IOServer ioSrv)
	{
		synchronized(dataLock)
		{
			return connectionData.isOtherSourceStatusServer(ioSrv);
		}
	}
	
	public boolean isTargetStatusServer(IOServer ioSrv)
	{
		synchronized(dataLock)
		{
			return connectionData.isTargetServerEqual(ioSrv);
		}
	}
	
	public boolean updateSourceStatus(struct_connection_status status)
	{
		synchronized(dataLock)
		{
			return connectionData.updateSourceStatus(status);
		}
	}
	
	public boolean updateOtherSourceStatus(struct_connection_status status)
	{
		synchronized(dataLock)
		{
			return connectionData.updateOtherSourceStatus(status);
		}
	}
	
	/**
	 * Takes both this object's monitor and dataLock, while the other update methods take only
	 * dataLock.
	 */
	public synchronized boolean updateTargetStatus(struct_target_connection_status status)
	{
		synchronized(dataLock)
		{
			return connectionData.updateTargetStatus(status);
		}
	}
	
	public void updateDataset(struct_client_dataset dataset)
	{
		synchronized(dataLock)
		{
			connectionData.setDataset(dataset);
		}
	}
	
	public String getTitle()
	{
		return globalCfg.getName();
	}
	
	public boolean containsGlobalConnection()
	{
		IOServer ioSrv = null;
		boolean contains = false;
		synchronized(dataLock)
		{
			// The cached connection status is the default answer. When it is present, the source
			// server is preferred, and the target server is used if the source is missing, offline
			// or not HA-alive.
			contains = connectionData.containConnectionStatus();
			if(contains)
			{
				ioSrv = connectionData.getSrcStatusSrv();
				
				if(null == ioSrv || !ioSrv.is_online() || !ioSrv.get_model().is_ha_alive())
					ioSrv = connectionData.getTgtStatusSrv();
			}
		}
		
		//从实时数据判断存在
		if(null != ioSrv && ioSrv.is_online() && ioSrv.get_model().is_ha_alive())
		{
			// A global found on an online, HA-alive server overrides the cached answer; otherwise
			// the cached value stands.
			StructGlobalPair global = ioSrv.get_model().queryGlobal(globalCfg.getGuid());
			if(null != global)
				contains = global.getGlobal().getGlobal().hasRepConn();
		}
		
		return contains;
	}
	
	public boolean isSourceServerActive()
	{
		synchronized(dataLock)
		{
			return connectionData.isSourceServerActiveServer();
		}
	}
	
	public String getSourceServerHostId()
	{
		synchronized(dataLock)
		{
			return connectionData.getSrcStatusSrvHostId();
		}
	}
	
	public IOServer getTargetServer()
	{
		synchronized(dataLock)
		{
			return connectionData.getTgtStatusSrv();
		}
	}
	
	public struct_connection_status getSourceStatus()
	{
		synchronized(dataLock)
		{
			return connectionData.getSrcStatus();
		}
	}
	
	public struct_connection_status getOtherSourceStatus()
	{
		synchronized(dataLock)
		{
			return connectionData.getOtherSrcStatus();
		}
	}
	
	public struct_target_connection_status getTargetStatus()
	{
		synchronized(dataLock)
		{
			return connectionData.getTgtStatus();
		}
	}
	
	public struct_client_dataset getDataset()
	{
		synchronized(dataLock)
		{
			return connectionData.getDataset();
		}
	}
	
	public String getConnectionName()
	{
		synchronized(dataLock)
		{
			return connectionData.getConnectionName();
		}
	}
	
	public String getActiveServerName()
	{
		synchronized(dataLock)
		{
			return connectionData.getSourceActiveServerName();
		}
	}
	
	public String getWillActiveServerName()
	{
		synchronized(dataLock)
		{
			return connectionData.getSourceWillActiveServerName();
		}
	}
	
	/**
	 * Returns the same value as getConnectionStatus.
	 */
	public int getConnectionState()
	{
		synchronized(dataLock)
		{
			return connectionData.getConnectionStatus();
		}
	}
	
	public boolean isMountPointChanged()
	{
		synchronized(dataLock)
		{
			return connectionData.isMountPointChanged();
		}
	}
	
	public int getJobState()
	{
		return jobState;
	}
	
	public List<String> getBindedGlobals()
	{
		// Collects the guids of globals bound to this one across every configured cluster, keeping
		// first-seen order without duplicates; clusters with no bind unit are skipped.
		List<String> globalGuidStrList = new ArrayList<String>();
		StructRsbGUID globalGuid = globalCfg.getGuid();
		for(GlobalClusterConfig elem1 : globalCfg.getClusterInfoList())
		{
			StructGlobalBindUnit unit = this.queryBindUnit(elem1, globalGuid);
			if(null == unit) continue;
			
			for(StructGlobalBindInfo elem2 : unit.getList())
			{
				String guidStr = elem2.getGuid().getGuidString();
				if(!globalGuidStrList.contains(guidStr))
					globalGuidStrList.add(guidStr);
			}
		}
		
		return globalGuidStrList;
	}
	
	private StructGlobalBindUnit queryBindUnit(GlobalClusterConfig clusterCfg, StructRsbGUID globalGuid)
	{
		// Each HA-alive host of the cluster is asked for its bind unit. A single-host group
		// returns the first host's answer, which may be null. Otherwise a missing unit on one side
		// yields the other side's, and with both present the larger modify sign wins, with ties
		// going to the other host's unit.
		StructGlobalBindUnit oneUnit = null;
		StructGlobalBindUnit otherUnit = null;
		IOServer ioSrv = RoseSys.getIoServerByHostId(clusterCfg.getOneHostId());
		if(null != ioSrv && ioSrv.get_model().is_ha_alive())
			oneUnit = ioSrv.queryGlobalBindUnit(globalGuid);
		
		if(clusterCfg.isSingleHostGroup())
			return oneUnit;
		
		ioSrv = RoseSys.getIoServerByHostId(clusterCfg.getOtherHostId());
		if(null != ioSrv && ioSrv.get_model().is_ha_alive())
			otherUnit = ioSrv.queryGlobalBindUnit(globalGuid);

		if(null == oneUnit || null == otherUnit)
			return null == oneUnit ? otherUnit : oneUnit;

		return oneUnit.getModifySign() > otherUnit.getModifySign() ? oneUnit : otherUnit;
	}
	
	public List<ClusterHostManager> getClusterHostManagers()
	{
		List<ClusterHostManager> list = new ArrayList<ClusterHostManager>();
		for(GlobalClusterConfig elem : globalCfg.getClusterInfoList())
		{
			// Clusters for which RoseSys has no manager for the host pair are left out.
			ClusterHostManager hostMgr = RoseSys.queryClusterDataModel(elem.getOneHostId(), elem.getOtherHostId());
			if(null != hostMgr)
				list.add(hostMgr);
		}
		return list;
	}
	
	public ClusterUnitDataModel getLeftCluster()
	{
		return leftCluster;
	}
	
	public ClusterUnitDataModel getRightCluster()
	{
		return rightCluster;
	}
	
	public ConnectionData getConnectionData()
	{
		// Returns the shared instance itself, so calls made through it are not guarded by
		// dataLock.
		return connectionData;
	}
}
