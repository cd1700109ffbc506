/*
 * Holds one cluster unit made of two hosts and a global GUID, and answers questions about it by
 * looking up each host's IOServer by host id. Instances are built only through the nested Builder.
 * The private constructor resolves the job name and, once one is found, queries the first global
 * status values. Per-host global status values are kept in pairs, and the unit-level value is the
 * larger of each pair. Callers either poll through refreshGlobalStatusInfo or push one host's
 * status through updateGlobalStatusInfo; both return true only when a combined value changed. The
 * remote-group methods read the global pair from whichever host answers and send a modified config
 * back through a server command.
 */
package view.data;

import java.util.ArrayList;
import java.util.List;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructGlobalPair;
import struct.StructJobResGlobal;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.GlobalClusterConfig;
import struct.struct_app_service_object;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

import wizard.config.ex.ParamLocalGroup;

public class ClusterUnitDataModel
{
	/**
	 * The constructor replaces this value with the builder's guid, which stays null unless
	 * Builder.setGuid was called.
	 */
	private StructRsbGUID guid =  new StructRsbGUID();
	private StructRsbGUID globalGuid;
	private String clusterName;
	private String oneHostId="";
	private String otherHostId="";
	/**
	 * Last value seen from the first host; getGlobalHbtState reports the larger of this and
	 * otherHbtState.
	 */
	private int  oneHbtState;
	private int otherHbtState;
	private int  oneBindState;
	private int otherBindState;
	private String jobName;

	/**
	 * True when both host ids are equal, meaning one host plays both roles.
	 */
	private boolean bSingleHost;
	private int globalHbtState;
	private int globalBindHbtState;

	/**
	 * Returns the job name the host's model holds for globalGuid, or null when the host id has no
	 * registered server or no global pair matches.
	 */
	private String queryJobName(String hostId)
	{
		IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
		if(null != ioSrv)
		{
			StructGlobalPair global = ioSrv.get_model().queryGlobal(globalGuid);
			if(null != global)
				return global.getJobName();
		}
		return null;
	}

	/**
	 * Status lookups are keyed by job name, so nothing is queried while the name is still
	 * unresolved.
	 */
	private void initGlobalHbt()
	{
		if(!RoseString.isNull(jobName))
		{
			refreshGlobalStatusInfo();
		}

	}

	/**
	 * Returns 0 when the host is unknown, not ready or has no status info, so under Math.max an
	 * unreachable host never outranks a reachable one.
	 */
	private int queryGlobalHbt(String hostId)
	{
		IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
		if(null != ioSrv && RoseSys.isServerReady(ioSrv))
		{
			struct_status_info status = ioSrv.get_model().get_ha_status_info();
			if(null != status)
			{
				return status.getGlobalPathStatus(jobName);
			}
		}
		return  0;
	}

	private int queryGlobalBindHbt(String hostId)
	{
		IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
		if(null != ioSrv && RoseSys.isServerReady(ioSrv))
		{
			struct_status_info status = ioSrv.get_model().get_ha_status_info();
			if(null != status)
			{
				return status.getGlobalBindPathStatus(jobName);
			}
		}
		return  0;
	}

	/**
	 * Does nothing once a name is known. Otherwise it asks the first host, then the second; the
	 * name stays null if neither answers.
	 */
	public void refreshJobName()
	{
		if(!RoseString.isNull(this.jobName)){
			return;
		}
		String jobName = queryJobName(oneHostId);
		if(null == jobName)
		{
			jobName = queryJobName(otherHostId);
		}
		this.jobName = jobName;
	}

	/**
	 * The compound |= still evaluates the bind refresh when the path refresh already returned
	 * true, so both values stay current.
	 */
	public boolean refreshGlobalStatusInfo()
	{
		boolean updated = refreshGlobalHbtStatus();
		if(RoseConst.SUPPORT_BIND_GLOBAL)
		{
			updated |= refreshGlobalBindHbtStatus();
		}
		return updated;
	}

	/**
	 * Example: the first host reports 1 and the second is unreachable (0), so state is 1; if
	 * globalHbtState was already 1 the method returns false.
	 */
	private boolean refreshGlobalHbtStatus()
	{
		oneHbtState = queryGlobalHbt(oneHostId);
		otherHbtState = queryGlobalHbt(otherHostId);
		int state = Math.max(oneHbtState, otherHbtState);
		if(globalHbtState != state)
		{
			globalHbtState = (byte) state;
			return true;
		}
		return false;
	}

	private boolean refreshGlobalBindHbtStatus()
	{
		oneBindState = queryGlobalBindHbt(oneHostId);
		otherBindState = queryGlobalBindHbt(otherHostId);
		int state = Math.max(oneBindState, otherBindState);
		if(globalBindHbtState != state)
		{
			globalBindHbtState = (byte) state;
			return true;
		}
		return false;
	}

	/**
	 * Unlike refreshGlobalStatusInfo, this does not check server readiness. It only replaces the
	 * slot or slots whose host id equals hostId, which must not be null, and keeps the other
	 * slot's last value.
	 */
	public boolean updateGlobalStatusInfo(String hostId, struct_status_info status)
	{
		boolean updated = updateGlobalHbtStatus(hostId, status);
		if(RoseConst.SUPPORT_BIND_GLOBAL)
		{
			updated |= updateGlobalBindHtbStatus(hostId, status);
		}
		return updated;
	}

	private boolean updateGlobalHbtStatus(String hostId, struct_status_info status)
	{
		// For a single-host unit both conditions hold, so both slots get the same value.
		if(hostId.equals(oneHostId))
			oneHbtState = status.getGlobalPathStatus(jobName);
		if(hostId.equals(otherHostId))
			otherHbtState = status.getGlobalPathStatus(jobName);
		int state = Math.max(oneHbtState, otherHbtState);
		if(state == globalHbtState)
			return false;
		globalHbtState = (byte) state;
			return true;
	}

	private boolean updateGlobalBindHtbStatus(String hostId, struct_status_info status)
	{
		if(hostId.equals(oneHostId))
			oneBindState = status.getGlobalBindPathStatus(jobName);
		if(hostId.equals(otherHostId))
			otherBindState = status.getGlobalBindPathStatus(jobName);
		int state = Math.max(oneBindState, otherBindState);
		if(state == globalBindHbtState)
			return false;
		globalBindHbtState = (byte) state;
		return true;
	}

	public String getJobName()
	{
		return jobName;
	}

	public StructRsbGUID getGuid()
	{
		return guid;
	}

	public void setGuid(StructRsbGUID guid)
	{
		this.guid = guid;
	}

	public StructRsbGUID getGlobalGuid()
	{
		return globalGuid;
	}

	public boolean isSingleHost()
	{
		return bSingleHost;
	}
	public void setGlobalGuid(StructRsbGUID globalGuid)
	{
		this.globalGuid = globalGuid;
	}

	public String getClusterName()
	{
		return clusterName;
	}

	public void setClusterName(String clusterName)
	{
		this.clusterName = clusterName;
	}

	public String getOneHostId()
	{
		return oneHostId;
	}

	public String getOtherHostId()
	{
		return otherHostId;
	}

	public int getGlobalHbtState()
	{
		return globalHbtState;
	}

	public int getGlobalBindHbtState()
	{
		return globalBindHbtState;
	}

	/**
	 * Matches on host id against either end of the pair; a null server gives false.
	 */
	public boolean containServer(IOServer ioSrv)
	{
		if(null == ioSrv)
			return false;
		String hostId = ioSrv.get_host_id();
		return RoseString.isEqual(hostId, oneHostId) ||
				RoseString.isEqual(hostId, otherHostId);
	}

	/**
	 * Uses the first host's server whenever it is registered, ready or not, and falls back to the
	 * second. Returns -1 when there is no server or the job is not found.
	 */
	public int getJobSign()
	{
		IOServer ioSrv = RoseSys.getIoServerByHostId(oneHostId);
		if(null == ioSrv)
		{
			ioSrv = RoseSys.getIoServerByHostId(otherHostId);
		}
		if(null != ioSrv)
		{
			struct_app_service_object job = ioSrv.get_model().queryJob(jobName);
			if(null != job)
				return job.getBase().getJobSign();
		}
		return -1;
	}

	/**
	 * Same server choice as getJobSign, with false when no server or job is found.
	 */
	public boolean containsRemote()
	{
		IOServer ioSrv = RoseSys.getIoServerByHostId(oneHostId);
		if(null == ioSrv)
		{
			ioSrv = RoseSys.getIoServerByHostId(otherHostId);
		}
		if(null != ioSrv)
		{
			struct_app_service_object job = ioSrv.get_model().queryJob(jobName);
			if(null != job)
				return job.getGlobal().containsRemoteInfo() ;
		}
		return false;
	}

	/**
	 * Returns zero, one or two servers; the second is skipped when it is already in the list, as
	 * in a single-host unit.
	 */
	public List<IOServer> getIOServers()
	{
		List<IOServer> ioSrvList = new ArrayList<>(2);
		IOServer ioSrv = RoseSys.getIoServerByHostId(oneHostId);
		if(null != ioSrv)
			ioSrvList.add(ioSrv);
		ioSrv = RoseSys.getIoServerByHostId(otherHostId);
		if(null != ioSrv && !ioSrvList.contains(ioSrv))
			ioSrvList.add(ioSrv);
		return ioSrvList;
	}

	/**
	 * results must hold at least two entries. An unregistered host is skipped, but a registered
	 * host that is not ready or not idle makes the whole answer false. On true, results[0] (add
	 * allowed) is true when the pair has no remote group, and results[1] (delete allowed) is true
	 * when it has one.
	 */
	public boolean canAddOrDeleteRemoteGroup(boolean[] results)
	{
		StructGlobalPair global1 = null;
		IOServer ioSrv = RoseSys.getIoServerByHostId(oneHostId);
		if(ioSrv != null)
		{
			if(RoseSys.isServerReady(ioSrv))
			{
				if(!ioSrv.get_model().is_ha_server_idle())
					return false;
				global1 = ioSrv.queryGlobal(globalGuid);
			}
			else
				return false;
		}

		StructGlobalPair global2 = null;
		ioSrv = RoseSys.getIoServerByHostId(otherHostId);
		if(ioSrv != null)
		{
			if(RoseSys.isServerReady(ioSrv))
			{
				if(!ioSrv.get_model().is_ha_server_idle())
					return false;
				global2 = ioSrv.queryGlobal(globalGuid);
			}
			else
				return false;
		}

		// The first host's pair wins whenever it exists.
		StructGlobalPair global = null;
		if(global1 != null)
			global = global1;
		else
			global = global2;

		if(null != global)
		{
			boolean contains = global.containsRemoteGroup();
			results[0] = !contains;
			results[1] = contains;
			return true;
		}
		return false;
	}

	/**
	 * Both host ids are expected to resolve to servers here. The job comes from the first server,
	 * else the second. Status info is taken from the same preference order, and the server whose
	 * status reports the job active is passed first to ParamLocalGroup.
	 */
	public ParamLocalGroup getParam()
	{
		IOServer ioSrv1 = RoseSys.getIoServerByHostId(oneHostId);
		IOServer ioSrv2 = RoseSys.getIoServerByHostId(otherHostId);
		struct_app_service_object job = ioSrv1.queryJobByGlobalGuid(globalGuid);
		if(null == job)
		{
			job = ioSrv2.queryJobByGlobalGuid(globalGuid);
			if(null == job)
				return null;
		}
		IOServer infoSrv = ioSrv1;
		IOServer otherSrv = ioSrv2;
		struct_status_info info = ioSrv1.get_model().get_ha_status_info();
		if(null == info)
		{
			info = ioSrv2.get_model().get_ha_status_info();
			if(null == info)
				return null;
			infoSrv = ioSrv2;
			otherSrv = ioSrv1;
		}
		// the server running the active job comes first
		if(RoseSys.isActiveJob(info.getAppServiceState(job.getName())))
			return new ParamLocalGroup(job, infoSrv, otherSrv);
		else
			return new ParamLocalGroup(job, otherSrv, infoSrv);
	}

	/**
	 * Only the first host is consulted; null when it has no registered server.
	 */
	public StructGlobalPair getGlobalPair()
	{
		IOServer ioSrv = RoseSys.getIoServerByHostId(oneHostId);
		if(ioSrv != null)
			return ioSrv.queryGlobal(globalGuid);
		return null;
	}

	/**
	 * Reads the default-active flag from the first host's pair only, with false whenever that pair
	 * or its global part is missing.
	 */
	public boolean isDefaultActive()
	{
		StructGlobalPair pair = null;
		IOServer ioSrv = RoseSys.getIoServerByHostId(oneHostId);
		if(ioSrv != null)
		{
			pair = ioSrv.queryGlobal(globalGuid);
			if(pair != null && pair.getGlobal() != null)
			{
				return pair.getGlobal().getGlobal().isDefActive();
			}
		}
		return false;
	}

	/**
	 * Returns 32767 when neither host has a pair for globalGuid. Otherwise the local side is
	 * changed first, and only on error 0 is the remote side changed. The returned code is from the
	 * last command sent.
	 */
	public int deleteRemoteGroup()
	{
		IOServer ioSrv = RoseSys.getIoServerByHostId(oneHostId);
		StructGlobalPair global = null == ioSrv ? null : ioSrv.queryGlobal(globalGuid);
		if(null == global)
		{
			ioSrv = RoseSys.getIoServerByHostId(otherHostId);
			global = null == ioSrv ? null : ioSrv.queryGlobal(globalGuid);
			if(null == global)
				return 32767;
		}
		StructResGlobal resGlobal = global.getGlobal().getGlobal();
		// The remote host id is read from the config as it was before the change, because the
		// change clears the remote group info.
		IOServer remoteSrv = RoseSys.getIoServerByHostId(resGlobal.getRemoteHostIdByIndex(0));
		int errNo = doDeleteRemoteGroup(ioSrv, resGlobal, global.getJobName());
		if(0 == errNo)
		{
			if(null != remoteSrv)
			{
				global = remoteSrv.queryGlobal(globalGuid);
				if(global == null)
				{
					// When the first remote host has no pair, the second remote entry is tried,
					// but only if the remote server list has more than one entry.
					if(resGlobal.getRemoteServerList().size() > 1)
					{
						remoteSrv = RoseSys.getIoServerByHostId(resGlobal.getRemoteHostIdByIndex(1));
						if(remoteSrv != null)
						{
							global = remoteSrv.queryGlobal(globalGuid);
						}
					}
				}
				if(null != global)
				{
					resGlobal = global.getGlobal().getGlobal();
					errNo = doDeleteRemoteGroup(remoteSrv, resGlobal, global.getJobName());
				}
			}
		}
		return errNo;
	}

	// sends a copy of the global config with the remote group info cleared
	private int doDeleteRemoteGroup(IOServer ioSrv, StructResGlobal global, String jobName)
	{
		// Edits go to the result of clone(), and a fresh GUID is generated, before the job-global
		// set command is run on ioSrv. The command's error code is returned, and deleteRemoteGroup
		// treats 0 as success.
		global = global.clone();
		global.clearRemoteGroupInfo();
		global.generateGUID();
		StructJobResGlobal resGlobal = new StructJobResGlobal();
		resGlobal.setJobName(jobName);
		resGlobal.setGlobal(global);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SET, resGlobal, false, ioSrv, false);
		return out.getError();
	}

	/**
	 * Host ids come from the constructor and default to empty strings. Both GUIDs stay null unless
	 * set, and both status seeds default to 0.
	 */
	public static class Builder
	{
		private StructRsbGUID guid;
		private StructRsbGUID globalGuid;
		private String clusterName = "";
		private String oneHostId = "";
		private String otherHostId = "";

		/**
		 * These seed the unit-level states that the first refresh compares against. A seed
		 * therefore decides whether that refresh reports a change.
		 */
		private byte globalHbtStatus = 0;
		private byte globalBindHbtStatus = 0;

		public Builder(String oneHostId, String otherHostId)
		{
			this.oneHostId = oneHostId;
			this.otherHostId = otherHostId;
		}

		public Builder setGlobalHeartbeatStatus (byte globalHbtStatus)
		{ 
			this.globalHbtStatus = globalHbtStatus;
			return this;
		}

		public Builder setGlobalBindHbtStatus (byte globalBindHbtStatus)
		{
			this.globalBindHbtStatus = globalBindHbtStatus;
			return this;
		}

		public Builder setGuid(StructRsbGUID guid)
		{
			this.guid = guid;
			return this;
		}

		public Builder setGlobalGuid(StructRsbGUID globalGuid)
		{
			this.globalGuid = globalGuid;
			return this;
		}

		public Builder setClusterName(String clusterName)
		{
			this.clusterName = clusterName;
			return this;
		}

		public Builder setOneHostId(String oneHostId)
		{
			this.oneHostId = oneHostId;
			return this;
		}

		public Builder setOtherHostId(String otherHostId)
		{
			this.otherHostId = otherHostId;
			return this;
		}

		public ClusterUnitDataModel buildClusterUnitDataModel()
		{
			return new ClusterUnitDataModel(this);
		}
	}
	
	/**
	 * The order matters. Host ids and globalGuid must be assigned before refreshJobName, and the
	 * job name before initGlobalHbt, which may overwrite the seeded states at once.
	 */
	private ClusterUnitDataModel(Builder builder)
	{
		this.guid = builder.guid;
		this.globalGuid = builder.globalGuid;
		this.clusterName = builder.clusterName;
		this.oneHostId = builder.oneHostId;
		this.otherHostId = builder.otherHostId;
		this.globalHbtState = builder.globalHbtStatus;
		this.globalBindHbtState = builder.globalBindHbtStatus;
		this.bSingleHost = RoseString.isEqual(this.oneHostId, this.otherHostId);
		refreshJobName();
		initGlobalHbt();
	}

	/**
	 * The GUID must match, but host order does not. A config with hosts (B, A) equals a unit built
	 * with (A, B).
	 */
	public boolean isEqual(GlobalClusterConfig cfg)
	{
		if(null == cfg)
			return false;
		if(!cfg.isEqual(this.guid))
		{
			return false;
		}
		return (cfg.getOneHostId().equals(this.oneHostId) && cfg.getOtherHostId().equals(this.otherHostId)) ||
				(cfg.getOneHostId().equals(this.otherHostId) && cfg.getOtherHostId().equals(this.oneHostId));
	}

}
