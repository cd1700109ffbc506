/*
 * Tracks a cluster, identified by its GUID, as up to two host records, local and remote. Each
 * record ties a cluster server id, an IO server id and a host id to cached server, HA and
 * connection status codes. initData fills the local slot first and the remote slot on later calls,
 * then refreshes all three codes through RoseSys lookups. The refresh methods find a record by IO
 * server id, update its codes under dataLock and report whether anything changed. The overall
 * status is the lowest code across both hosts, and compareTo orders clusters by it.
 */
package struct;

import java.util.Vector;

import server.ClusterHostServer;
import server.IOServer;

import sys.RoseSys;

import util.RoseString;

public class StructCluster implements Comparable<StructCluster>
{
	public static final int REFRESH_TYPE_HOST = 0;
	public static final int REFRESH_TYPE_HA = 1;
	public static final int REFRESH_TYPE_CNN = 2;
	public static final int REFRESH_TYPE_CLUSTER = 3;
	/**
	 * Guards the status fields of both host records across the refresh methods; the server and
	 * job-list lookups happen before the lock is taken.
	 */
	private final Object dataLock = new Object();
	private StructRsbGUID guid = null;
	private HostData localData = null;
	private HostData remoteData = null;
	private boolean isFocused = false;

	public StructCluster(StructRsbGUID guid)
	{
		this.guid = guid;
	}

	public String getClusterName()
	{
		// The local name wins; the remote name is used only when localData is absent or
		// RoseString.isNull accepts the local name.
		String clusterName = "";
		if (null != localData)
		{
			clusterName = localData.getClusterName();
		}
		
		if (RoseString.isNull(clusterName) && null != remoteData)
		{
			clusterName = remoteData.getClusterName();
		}
		return clusterName;
	}

	public void initData(ClusterHostServer cluSrv)
	{
		// The first call fills localData and each later call replaces remoteData, so a third call
		// overwrites the remote host rather than adding one. Either way, initHostData then
		// refreshes the new record by its IO server id.
		if (null == localData)
		{
			localData = new HostData(cluSrv.getClusterSrvId(), cluSrv.getIoSrvId(), cluSrv.get_host_id());
		}
		else
		{
			remoteData = new HostData(cluSrv.getClusterSrvId(), cluSrv.getIoSrvId(), cluSrv.get_host_id());
		}

		initHostData(cluSrv);
	}

	public boolean canModifyCluster()
	{
		// True only when both hosts are present and each is online, logged on and has HA alive.
		if (null == localData || null == remoteData)
		{
			return false;
		}
		
		return localData.isServerOK() && remoteData.isServerOK();
	}

	/**
	 * @param clusterName
	 * @return 0 on success, otherwise the first error code
	 */
	public int modifyClusterName(String clusterName)
	{
		// Both records are used without null checks, so both hosts must be present, as
		// canModifyCluster confirms. The local host is renamed first; if that fails, the remote
		// host is left alone and the local code is returned. If the local rename succeeds and the
		// remote one fails, the local rename stays in place.
		int ret = localData.modifyClusterName(clusterName);
		if (0 != ret)
		{
			return ret;
		}
		
		return remoteData.modifyClusterName(clusterName);
	}

	public void removeData(int cluSrvId)
	{
		// Matches on cluster server id and clears only the first matching slot. Removing the local
		// record does not move the remote record into the local slot.
		if (null != localData && localData.equals(cluSrvId))
		{
			localData = null;

		}
		else if (null != remoteData && remoteData.equals(cluSrvId))
		{
			remoteData = null;
		}
	}

	public boolean isNull()
	{
		return null == localData && null == remoteData;
	}

	public boolean equals(int cluSrvId)
	{
		if (null != localData && localData.equals(cluSrvId))
		{
			return true;
		}
		if (null != remoteData && remoteData.equals(cluSrvId))
		{
			return true;
		}

		return false;
	}

	public boolean equal(String hostId)
	{
		return null != queryHostData(hostId);
	}

	public boolean equal(int ioSrvId)
	{
		return null != queryHostData(ioSrvId);
	}

	public boolean equal(StructRsbGUID guid)
	{
		// This overload compares the cluster's GUID; the other equal overloads search the host
		// records instead.
		return this.guid.isEqual(guid);
	}

	/**
	 * @param ioSrvId
	 * @return true:状态改变， false:状态未改变，查询失败或状态无变化。
	 */
	public boolean refreshHostState(int ioSrvId)
	{
		HostData data = queryHostData(ioSrvId);
		if (null == data)
		{
			return false;
		}

		ClusterHostServer cluSrv = RoseSys.getCluHostServer(data.cluSrvId);
		if (null == cluSrv)
		{
			return false;
		}

		synchronized (dataLock)
		{
			int oldStatus = data.getSrvStatus();
			int newStatus = RoseSys.querySrvSatus(cluSrv);

			// When the server status is unchanged the method returns early, so the HA and
			// connection codes are reset only on a transition.
			if (oldStatus == newStatus)
			{

				return false;
			}

			data.setSrvStatus(newStatus);

			// offline or failed host: HA and connection state become unknown
			if (4 == newStatus || 5 == newStatus)
			{
				// Example: a move from 0 to 4 sets both of these codes to 6, so HostData.getStatus
				// returns min(6, 6, 4) = 4.
				data.setHaStatus(6);
				data.setCnnStatus(6);
			}

			return true;
		}
	}

	public boolean refreshHAStatus(int ioSrvId)
	{
		HostData data = queryHostData(ioSrvId);
		if (null == data)
		{
			return false;
		}

		ClusterHostServer cluSrv = RoseSys.getCluHostServer(data.cluSrvId);
		if (null == cluSrv)
		{
			return false;
		}

		struct_status_info statusInfo = cluSrv.getHaStatusInfo();
		if (null == statusInfo)
		{
			return false;
		}

		Vector<struct_app_service_object> jobList = cluSrv.getAppServerObjects();

		synchronized (dataLock)
		{
			// 如果集群为离线或死机，将状态置句未知状态
			if (4 == data.getSrvStatus() || 5 == data.getSrvStatus())
			{
				// This path returns true even when haStatus was already 6, unlike the comparison
				// at the end.
				data.setHaStatus(6);
				return true;
			}

			// No job
			if (jobList.isEmpty())
			{
				// An empty job list also reports a change without comparing against the old value.
				data.setHaStatus(3);
				return true;
			}

			// 遍历所有job状态
			int oldStatus = data.getHaStatus();
			// The loop starts at 6 and keeps the lowest HA code across the jobs, walking from the
			// last job back. A job yielding 0 ends the walk early. Example: codes 3, 1 and 2 in
			// walk order give 1.
			int newStatus = 6;

			for (int i = jobList.size() - 1; i >= 0; i--)
			{
				struct_app_service_object job = jobList.elementAt(i);

				// obtain job name
				String jobName = job.getName();
				int index = statusInfo.getJobIndex(jobName);
				int tmp = RoseSys.queryHAStatus(statusInfo, index);
				if (tmp < newStatus)
				{
					newStatus = tmp;
				}
				if (0 == tmp)
				{
					break;
				}
			}

			if (oldStatus == newStatus)
			{
				return false;
			}
			data.setHaStatus(newStatus);
			return true;
		}
	}

	public boolean refreshCnnStatus(int ioSrvId)
	{
		HostData data = queryHostData(ioSrvId);
		if (null == data)
		{
			return false;
		}

		ClusterHostServer cluSrv = RoseSys.getCluHostServer(data.cluSrvId);
		if (null == cluSrv)
		{
			return false;
		}

		struct_status_info statusInfo = cluSrv.getHaStatusInfo();
		if (null == statusInfo)
		{
			return false;
		}

		Vector<struct_app_service_object> jobList = cluSrv.getAppServerObjects();
		// Unlike refreshHAStatus, an empty job list leaves the connection code untouched and
		// reports no change.
		if (jobList.isEmpty())
		{
			return false;
		}

		Vector<struct_connection_status> srcCnnList = cluSrv.getConnSrcStatus();
		Vector<struct_target_connection_status> tarCnnList = cluSrv.getTargetConnectStatus();

		synchronized (dataLock)
		{
			// 如果集群为离线或死机，将状态置句未知状态
			if (4 == data.getSrvStatus() || 5 == data.getSrvStatus())
			{
				data.setCnnStatus(6);
				return true;
			}

			// 遍历所有job状态
			int oldStatus = data.getCnnStatus();
			int newStatus = 6;

			for (int i = jobList.size() - 1; i >= 0; i--)
			{
				struct_app_service_object job = jobList.elementAt(i);

				// obtain job name
				String jobName = job.getName();
				if (!job.isUsedConn(jobName))
				{
					continue;
				}

				int jobState = statusInfo.getAppServiceState(jobName);
				// A value of -1 means no status was found for the job. Active jobs are looked up
				// in the source connection list and other jobs in the target list, both by job
				// name.
				int cnnState = -1;
				if (RoseSys.isActiveJob(jobState))
				{
					struct_connection_status status = RoseSys.querySrcStatus(jobName, srcCnnList);
					if (null != status)
					{
						cnnState = RoseSys.queryCnnStatus(status, jobState, ioSrvId);
					}
				}
				else
				{
					struct_target_connection_status status = RoseSys.queryTarStatus(jobName, tarCnnList);
					if (null != status)
					{
						cnnState = RoseSys.queryTarCnnStatus(status, jobState, ioSrvId);
					}
				}
				if (-1 != cnnState)
				{
					if (cnnState < newStatus)
					{
						newStatus = cnnState;
					}
					// 取第一
					if (0 == cnnState)
					{
						break;
					}
				}
			}

			// If every job was skipped or yielded -1, newStatus stays 6, and 6 is stored whenever
			// the old code differs.
			if (oldStatus == newStatus)
			{
				return false;
			}
			data.setCnnStatus(newStatus);
			return true;
		}
	}

	public int getStatus()
	{
		// A missing host counts as 6, so with only a local host at 2 the result is min(2, 6) = 2.
		int localStatus = 6;
		int remoteStatus = 6;

		if (null != localData)
		{
			localStatus = localData.getStatus();
		}
		if (null != remoteData)
		{
			remoteStatus = remoteData.getStatus();
		}

		return (localStatus > remoteStatus ? remoteStatus : localStatus);
	}

	public IOServer getLocalSrv()
	{
		if (null == localData)
		{
			return null;
		}

		return RoseSys.getIoServerById(localData.ioSrvId);
	}

	public IOServer getRemoteSrv()
	{
		if (null == remoteData)
		{
			return null;
		}

		return RoseSys.getIoServerById(remoteData.ioSrvId);
	}

	/**
	 * @return the guid
	 */
	public StructRsbGUID getGuid()
	{
		return guid;
	}

	/**
	 * @return the isFocused
	 */
	public boolean isFocused()
	{
		return isFocused;
	}

	/**
	 * @param isFocused the isFocused to set
	 */
	public void setFocused(boolean isFocused)
	{
		this.isFocused = isFocused;
	}

	@Override
	public String toString()
	{
		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(StructCluster o)
	{
		// A null argument counts as smaller, so this cluster orders after it. Otherwise clusters
		// with lower status codes sort first.
		if (null == o)
		{
			return 1;
		}
		
		int srcStatus = getStatus();
		int destStatus = o.getStatus();
		
		if (srcStatus > destStatus)
		{
			return 1;
		}
		else if (srcStatus < destStatus)
		{
			return -1;
		}

		return 0;
	}

	private HostData queryHostData(int ioSrvId)
	{
		// The local slot is checked first, so if both records share an IO server id, the local
		// record is returned.
		if (null != localData && localData.equal(ioSrvId))
		{
			return localData;
		}
		if (null != remoteData && remoteData.equal(ioSrvId))
		{
			return remoteData;
		}

		return null;
	}

	private HostData queryHostData(String hostId)
	{
		if (null != localData && localData.equal(hostId))
		{
			return localData;
		}
		if (null != remoteData && remoteData.equal(hostId))
		{
			return remoteData;
		}

		return null;
	}

	private void initHostData(ClusterHostServer cluSrv)
	{
		int ioSrvId = cluSrv.getIoSrvId();

		refreshHostState(ioSrvId);
		refreshHAStatus(ioSrvId);
		refreshCnnStatus(ioSrvId);
	}

	private class HostData
	{
		int ioSrvId = 0;
		int cluSrvId = -1;
		String hostId = null;
		/**
		 * New records start with all three codes at 4 until a refresh replaces them.
		 */
		int srvStatus = 4;
		int haStatus = 4;
		int cnnStatus = 4;

		public HostData(int cluSrvId, int ioSrvId, String hostId)
		{
			this.cluSrvId = cluSrvId;
			this.ioSrvId = ioSrvId;
			this.hostId = hostId;
		}

		public boolean equals(int cluSrvId)
		{
			return (this.cluSrvId == cluSrvId);
		}

		public boolean equal(int ioSrvId)
		{
			return (this.ioSrvId == ioSrvId);
		}

		public boolean equal(String hostId)
		{
			return RoseString.isEqual(this.hostId, hostId);
		}

		// the lowest of the three states
		public int getStatus()
		{
			int min = Math.min(cnnStatus, haStatus);
			return Math.min(min, srvStatus);
		}

		public int getSrvStatus()
		{
			return srvStatus;
		}

		public void setSrvStatus(int srvStatus)
		{
			this.srvStatus = srvStatus;
		}

		public int getHaStatus()
		{
			return haStatus;
		}

		public void setHaStatus(int haStatus)
		{
			this.haStatus = haStatus;
		}

		public int getCnnStatus()
		{
			return cnnStatus;
		}

		public void setCnnStatus(int cnnStatus)
		{
			this.cnnStatus = cnnStatus;
		}

		public boolean isServerOK()
		{
			// This check queries RoseSys live on each call and does not use the cached status
			// codes.
			ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
			if (null == cluSrv)
			{
				return false;
			}

			return cluSrv.isServerOnline() && cluSrv.isServerLogon() && cluSrv.isHaAlive();
		}

		public int modifyClusterName(String clusterName)
		{
			ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
			if (null == cluSrv)
			{
				// Returns 32767 when RoseSys no longer knows the cluster server; modifyClusterName
				// above passes this value on as the error code.
				return 32767;
			}

			return cluSrv.modifyClusterName(clusterName);
		}

		public String getClusterName()
		{
			ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
			if (null == cluSrv)
			{
				return "";
			}

			return cluSrv.getClusterName();
		}
	}

}
