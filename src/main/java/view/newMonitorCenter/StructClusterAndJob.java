/*
 * Models one monitor-center list entry: a cluster GUID, an optional job GUID, and up to two host
 * records (left and right), from which it derives display states for the pair. Every query looks
 * the live server objects up again through RoseSys, so the only cached state is the host records
 * and the tips. Callers attach hosts with initData, initLeftData or initRightData. Each of these
 * stores a HostData under dataLock and then rebuilds the tips list through the refresh methods.
 * The job, tips, role, connection and merge getters each walk the same ladder of online, logon,
 * HA-alive, group, job and bring-in checks, while a thread started in the constructor rotates the
 * shown tip every five seconds until destory is called.
 */
package view.newMonitorCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;

import struct.StructHAGroupInfo;
import struct.StructRsbGUID;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_status_info;

import sys.RoseSys;

import util.RoseString;

import view.newMonitorCenter.ViewPairJobList.ConnStatus;
import view.newMonitorCenter.ViewPairJobList.JobStatus;
import view.newMonitorCenter.ViewPairJobList.MergeStatus;
import view.newMonitorCenter.ViewPairJobList.ServerRoleStatus;
import view.newMonitorCenter.ViewPairJobList.ServerStatus;
import view.newMonitorCenter.ViewPairJobList.TipsStatus;

/**
 * 集群分组和资源结构体
 */
public class StructClusterAndJob implements Comparable<StructClusterAndJob>, Runnable {
	public static final int REFRESH_TYPE_HOST = 0;
	public static final int REFRESH_TYPE_HA = 1;
	public static final int REFRESH_TYPE_CNN = 2;
	/**
	 * Held while the init methods replace localData or remoteData, so concurrent init calls do not
	 * interleave their side selection.
	 */
	private final Object dataLock = new Object();
	private StructRsbGUID clusterGuid = null;								/** cluster的Guid  */
	private StructRsbGUID jobGuid = null;									/** job的guid  */
	/**
	 * Left side of the pair; every getLeft* and isLeft* query reads it, and changeServerPosition
	 * swaps it with remoteData.
	 */
	private HostData localData = null;										/** 添加远程或本地集群时的左端数据   */
	private HostData remoteData = null;										/** 添加远程集群时的右端数据   */
	private boolean isFocused = false;										/** 是否聚焦当前item  */
	private String jobName = "";											/** job的名称  */
	/**
	 * Messages built by generateTips, in the order the checks add them; fetchTips cycles through
	 * them and getTips exposes one at a time.
	 */
	private List<String> tipsList = new ArrayList<>();
	/**
	 * Tip currently shown and returned by getTips; it keeps its last value when tipsList is empty,
	 * so an empty rebuild does not blank the display.
	 */
	private String currTips = ""; 
	/**
	 * Position of currTips within tipsList; -1 means no tip has been fetched yet, which makes the
	 * first fetchTips start at index 0.
	 */
	private int tipsIndex = -1;
	/**
	 * Serializes building tipsList in generateTips with rotating it in fetchTips, since rotation
	 * also runs on the background thread.
	 */
	private Object tipsLock = new Object();
	/**
	 * Volatile so that destory, called from another thread, is seen by the loop in run without
	 * further synchronization.
	 */
	private volatile boolean loop = true;

	public StructClusterAndJob(StructRsbGUID guid, StructRsbGUID jobGuid, String jobName) {
		this.clusterGuid = guid;
		this.jobGuid = jobGuid;
		this.jobName = jobName;
		
		// Every instance starts its own tip-rotation thread at construction, which runs until
		// destory is called; the thread gets a descriptive name only when both GUIDs are non-null.
		Thread thread = new Thread(this);
		if(null != guid && null != jobGuid) {
			thread.setName("guid:" + guid.getGuidString() + ": jobGuid" + jobGuid.getGuidString());
		}
		thread.start();
	}
	
	public String getClusterName(){ 
		String clusterName = "";
		// A left record flagged as removed is skipped, so after removeData on the left the name
		// comes from the right host's group list.
		if (null != localData && !localData.isRemoveCluster()) {
			clusterName = localData.getClusterName();
		}
		
		// Falls back to the right side when the left gave nothing that RoseString.isNull accepts.
		// Example: left removed, right present, so the name is read from the right host's group
		// matching clusterGuid.
		if (RoseString.isNull(clusterName) && null != remoteData) {
			clusterName = remoteData.getClusterName();
		}
		
		return clusterName;
	}
	
	/** 是否挂载job  */
	public boolean isWithJob(){
		// True only when a job GUID was given and it reports itself valid; removeJob sets jobGuid
		// to null, which makes this false.
		return null != jobGuid && jobGuid.isValid();
	}
	
	/** 初始化一个HostData远程或本地的数据   */
	public void initData(ClusterHostServer cluSrv){
		if (null == cluSrv) {
			return;
		}

		synchronized (dataLock) {
			// Chooses the side by I/O server id: the first host, or one whose id matches the
			// current left, replaces localData. Example: left holds id 7, so a call with id 7
			// rebuilds the left record and a call with id 9 sets the right.
			if (null == localData || localData.equal(cluSrv.getIoSrvId())) {
				localData = new HostData(cluSrv.getClusterSrvId(), cluSrv.getIoSrvId(), cluSrv.get_host_id());
			}
			
			// Evaluated after the first branch: when that branch has just rebuilt localData from
			// this server the ids match, so the same server is never also stored on the right.
			if (null != localData && !localData.equal(cluSrv.getIoSrvId())) {
				remoteData = new HostData(cluSrv.getClusterSrvId(), cluSrv.getIoSrvId(), cluSrv.get_host_id());
			}
		}
		
		// Runs outside dataLock; it rebuilds the tips from the new record and advances the shown
		// tip.
		initHostData(cluSrv);
	}
	
	/** 初始化一个HostData远程或本地的数据   */
	public void initLeftData(ClusterHostServer cluSrv){
		if (null == cluSrv) {
			return;
		}
		
		synchronized (dataLock) {
			// Unlike initData, this overwrites the left side whatever I/O server it held before,
			// and it never touches remoteData.
			localData = new HostData(cluSrv.getClusterSrvId(), cluSrv.getIoSrvId(), cluSrv.get_host_id());
		}
		
		initHostData(cluSrv);
	}
	
	/** 初始化一个HostData远程或本地的数据   */
	public void initRightData(ClusterHostServer cluSrv){
		if (null == cluSrv) {
			return;
		}
		
		synchronized (dataLock) {
			// Overwrites the right side with no id comparison against the left, so the caller
			// decides which side the server belongs to.
			remoteData = new HostData(cluSrv.getClusterSrvId(), cluSrv.getIoSrvId(), cluSrv.get_host_id());
		}
		
		initHostData(cluSrv);
	}
	
	/** 是否能修改集群名称  */
	public boolean canModifyCluster(){
		// Renaming needs both sides. With either record missing it returns false; otherwise each
		// side's cluster host server must be online, logged on and HA-alive.
		if (null == localData || null == remoteData) {
			return false;
		}
		
		return localData.isServerOK() && remoteData.isServerOK();
	}
	
	/** 修改集群名称  */
	public int modifyClusterName(String clusterName) {
		// Renames on the left first and returns its first nonzero code, so the right side is
		// renamed only when the left returns 0, and a failure on the right leaves the left already
		// renamed. Both records must exist, which canModifyCluster checks.
		int ret = localData.modifyClusterName(clusterName);
		if (0 != ret) {
			return ret;
		}
		
		return remoteData.modifyClusterName(clusterName);
	}
	
	/** 移除一个HostData远程或本地的数据  */
	public void removeData(int cluSrvId){
		// Only flags the matching record as removed; the record stays in place, so name and status
		// queries that read localData or remoteData directly still see it. The id is matched
		// against both the I/O server id and the cluster-returned id, and the else-if means at
		// most one side is flagged per call.
		if (null != localData && (localData.equal(cluSrvId) || localData.equals(cluSrvId))) {
			localData.setRemoveCluster(true);
			
		} else if (null != remoteData && (remoteData.equal(cluSrvId) || remoteData.equals(cluSrvId))) {
			remoteData.setRemoveCluster(true);
		}
	}
	
	/** 本地和远程数据是否都为空   */
	public boolean isNull() {
		// True when no unflagged record remains. Example: left present and flagged with right null
		// gives true; left flagged but right present and unflagged gives false.
		return (null == localData && null == remoteData) 
				|| (null != localData && null == remoteData && localData.isRemoveCluster()) 
				|| (null != remoteData && null == localData && remoteData.isRemoveCluster()) 
				|| (null != localData && null != remoteData && localData.isRemoveCluster() && remoteData.isRemoveCluster());
	}

	/** 是否相等  */
	public boolean equals(int cluSrvId) {
		// Matches the cluster-returned id, skipping flagged records; this is an int overload and
		// is not used by collections, which still rely on Object.equals.
		if (null != localData && !localData.isRemoveCluster() && localData.equals(cluSrvId)) {
			return true;
		}
		
		if (null != remoteData && !remoteData.isRemoveCluster() && remoteData.equals(cluSrvId)) {
			return true;
		}

		return false;
	}
	
	/** 是否相等  */
	public boolean equal(String hostId) {
		// Both equal overloads delegate to queryHostData, so a record flagged by removeData never
		// matches.
		return null != queryHostData(hostId);
	}
	
	/** 是否相等  */
	public boolean equal(int ioSrvId) {
		return null != queryHostData(ioSrvId);
	}
	
	/** 比较clusterguid和jobguid   */
	public boolean equal(StructRsbGUID guid, StructRsbGUID jobGuid) {
		// Both GUIDs must match, and an entry with jobGuid null never matches here; clusterGuid is
		// dereferenced, so it must have been set at construction.
		return this.clusterGuid.isEqual(guid) 
				&& null != this.jobGuid && this.jobGuid.isEqual(jobGuid);
	}
	
	/** 比较clusterguid  */
	public boolean equal(StructRsbGUID guid) {
		return this.clusterGuid.isEqual(guid);
	}
	
	/** 刷新主机在线状态  */
	public boolean refreshHostState(int ioSrvId) {
		// The ioSrvId argument is not consulted: the whole tips list is rebuilt from live state
		// and the shown tip advances. The result is true on every path.
		generateTips();
		fetchTips();
		return true;
	}
	
	/** 刷新主机登录状态  */
	public boolean refreshHAStatus(int ioSrvId) {
		// Same body as refreshHostState: rebuild the tips, then advance the shown tip.
		generateTips();
		fetchTips();
		return true;
	}
	
	/** 刷新链路状态  */
	public boolean refreshCnnStatus(int ioSrvId) {
		// Rebuilds the tips but, unlike the other two refresh methods, does not rotate currTips,
		// so the new list is first shown at the next fetchTips.
		generateTips();
		return true;
	}
	
	/** 取得localData数据对应的IOServer对象  */
	public IOServer getLocalSrv() {
		if (null == localData) {
			return null;
		}
		
		// Looks the server up by I/O server id, whereas most queries in this class go through
		// getIoServerByHostId with the stored host id.
		return RoseSys.getIoServerById(localData.ioSrvId);
	}
	
	/** 取得remoteData数据对应的IOServer对象  */
	public IOServer getRemoteSrv() {
		if (null == remoteData) {
			return null;
		}
		
		return RoseSys.getIoServerById(remoteData.ioSrvId);
	}
	
	/** 获得集群guid  */
	public StructRsbGUID getClusterGuid() {
		return clusterGuid;
	}
	
	/** 获得job的guid */
	public StructRsbGUID getJobGuid() {
		return jobGuid;
	}
	
	public boolean isFocused() {
		return isFocused;
	}

	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}
	
	/**
	 * Returns an empty string, so a default renderer that calls toString shows nothing; display
	 * text comes from getTips and the name getters.
	 */
	@Override
	public String toString() {
		return "";
	}

	/**
	 * Arguments are reversed, so an ascending sort puts entries whose tips status has the larger
	 * order first. Each comparison recomputes getTipsStatus on both entries, which queries live
	 * server state and can be costly in a large sort.
	 */
	@Override
	public int compareTo(StructClusterAndJob o) {
		// Returns a positive value when this item's tips order is lower than the other's, 0 when
		// equal, and a negative value when higher.
		return Integer.compare(o.getTipsStatus().getOrder(), getTipsStatus().getOrder());
	}
	
	private HostData queryHostData(int ioSrvId) {
		// Left is checked before right, so if both records carry the same I/O server id the left
		// one is returned; flagged records are skipped, and null means no match.
		if (null != localData && !localData.isRemoveCluster() && localData.equal(ioSrvId)) {
			return localData;
		}
		
		if (null != remoteData && !remoteData.isRemoveCluster() && remoteData.equal(ioSrvId)) {
			return remoteData;
		}
		return null;
	}
	
	private HostData queryHostData(String hostId) {
		// Same search as the int overload, but it compares host ids with RoseString.isEqual
		// instead of I/O server ids.
		if (null != localData && !localData.isRemoveCluster() && localData.equal(hostId)) { 
			return localData;
		}
		
		if (null != remoteData && !remoteData.isRemoveCluster() && remoteData.equal(hostId)) {
			return remoteData;
		}
		return null;
	}
	
	private void initHostData(ClusterHostServer cluSrv) {
		// The three refresh calls each rebuild the tips, so one init rebuilds them three times and
		// advances the shown tip twice. Example: starting at tipsIndex -1 with tips [A, B], the
		// first fetch shows A and the second moves to B.
		int ioSrvId = cluSrv.getIoSrvId();
		// 刷新主机在线状态
		refreshHostState(ioSrvId);
		// 刷新主机登录状态
		refreshHAStatus(ioSrvId);
		// 刷新链路状态
		refreshCnnStatus(ioSrvId);
	}
	
	/** 判断至少一个主机是否登录了 */
	public boolean isServerLogon(){
		// At least one side must be present, online and logged on; a null side counts as not
		// logged on.
		if (null == localData && null == remoteData) {
			return false;
		}
		return (null != localData && localData.isServerLogon()) || (null != remoteData && remoteData.isServerLogon());
	}
	
	/** 判断两个主机是否都登录了 */
	public boolean isBothServerLogin(){
		// Both records must exist and both hosts must be logged on; a single null side makes this
		// false.
		if (null == localData && null == remoteData) {
			return false;
		}
		return (null != localData && localData.isServerLogon()) && (null != remoteData && remoteData.isServerLogon());
	}
	
	/** 判断至少有一个主机服务存活 */
	public boolean isServerHaAlive(){
		// At least one side must be online, logged on and have a live HA service.
		if (null == localData && null == remoteData) {
			return false;
		}
		return (null != localData && localData.isServerHaAlive()) || (null != remoteData && remoteData.isServerHaAlive());
	}
	
	/** 判断两个主机服务是否存活 */
	public boolean isBothServerHaAlive(){
		// Both sides must be HA-alive; used by the status trees to tell the fully healthy case
		// from the one-alive case.
		if (null == localData && null == remoteData) {
			return false;
		}
		
		return (null != localData && localData.isServerHaAlive()) && (null != remoteData && remoteData.isServerHaAlive());
	}

	/** 取得对应主机id中取集群返回的主机Id   */
	public int getClusterId(int ioSrvId) {
		// Returns -1 when no unflagged record has this I/O server id; otherwise it returns the
		// cluster-returned id stored when the record was built.
		HostData data = queryHostData(ioSrvId);
		if (null == data) {
			return -1;
		}
		
		return data.getCluSrvIdSrvId();
	}
	
	/** 私有内部类，用于封装一个主机的状态数据 */
	private class HostData {
		int ioSrvId = 0;															/** 主机id  */
		int cluSrvId = -1;															/** 集群返回的主机id  */
		String hostId = null;														/** 集群返回的hostid   */
		int srvStatus = 4; 															/** 服务状态  */
		int haStatus = 4;															/** 登录状态  */
		int cnnStatus = 4;															/** 链路状态  */
		boolean removeCluster = false;												/** 是否删除集群 */
		
		public HostData(int cluSrvId, int ioSrvId, String hostId) {
			// Argument order (cluSrvId, ioSrvId, hostId) matches the calls in the init methods,
			// which pass getClusterSrvId, getIoSrvId and get_host_id.
			this.cluSrvId = cluSrvId;
			this.ioSrvId = ioSrvId;
			this.hostId = hostId;
		}
		
		public boolean isRemoveCluster() {
			return removeCluster;
		}

		public void setRemoveCluster(boolean removeCluster) {
			this.removeCluster = removeCluster;
		}

		public int getCluSrvIdSrvId(){
			return this.cluSrvId;
		}
		
		/** 是否相等  */
		public boolean equals(int cluSrvId) {
			// Note the names: equals(int) compares the cluster-returned id, while equal(int) below
			// compares the I/O server id.
			return this.cluSrvId == cluSrvId;
		}
		
		/** 是否相等  */
		public boolean equal(int ioSrvId) {
			return this.ioSrvId == ioSrvId;
		}
		
		/** 是否相等  */
		public boolean equal(String hostId) {
			return RoseString.isEqual(this.hostId, hostId);
		}
		
		/** 主机是否正常  */
		public boolean isServerOK() {
			// Looked up by the cluster-returned id; a missing cluster host server counts as not
			// OK.
			ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
			if (null == cluSrv) {
				return false;
			}
			
			return cluSrv.isServerOnline()
					&& cluSrv.isServerLogon()
					&& cluSrv.isHaAlive();
		}
		
		/** 修改集群名称  */
		public int modifyClusterName(String clusterName) {
			// Returns 32767 when no cluster host server is registered under cluSrvId; otherwise
			// the server's own result code is passed through unchanged.
			ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
			if (null == cluSrv) {
				return 32767;
			}

			return cluSrv.modifyClusterName(clusterName);
		}
		
		/** 获得集群名称  */
		public String getClusterName() {
			// Finds the group whose GUID equals the enclosing entry's clusterGuid in this host's
			// HA group list; returns empty when the server, its model, the list or a matching
			// group is missing.
			IOServer cluSrv  = RoseSys.getIoServerByHostId(hostId);
			if (null == cluSrv || null == cluSrv.get_model()) {
				return "";
			}
			
			Vector<StructHAGroupInfo> grpList = cluSrv.get_model().get_ha_group_list();
			if(null != grpList) {
				for(StructHAGroupInfo grp : grpList){
					if(grp.getGuid().isEqual(clusterGuid)){
						return grp.getClusterName();
					}
				}
			}
			
			return "";
		}
		
		/** 判断主机是否在线 (中心能连接分组的服务器，且服务器是登录状态)  */
		public boolean isServerLogon() {
			IOServer cluSrv = RoseSys.getIoServerByHostId(hostId);
			if (null == cluSrv) {
				return false;
			}
			// Both connection and logon are required; a host that is reachable but logged off
			// reports false.
			return cluSrv.is_online() && cluSrv.get_logon_model().is_logon();
		}
		
		/** 是否能连接  */
		public boolean isServerOnline() {
			IOServer cluSrv  = RoseSys.getIoServerByHostId(hostId);
			if (null == cluSrv) {
				return false;
			}
			return cluSrv.is_online();
		}
		
		/** 判断主机服务是否存活（中心能连接分组的服务器，服务器是登录状态，且分组的HA服务是存活状态）  */
		public boolean isServerHaAlive() {
			IOServer cluSrv = RoseSys.getIoServerByHostId(hostId);
			if (null == cluSrv) {
				return false;
			}
			
			// Adds the model's HA-alive check to the two conditions of isServerLogon; the chain
			// stops at the first false condition.
			return 	cluSrv.is_online()
					&& cluSrv.get_logon_model().is_logon()
					&& cluSrv.get_model().is_ha_alive();
		}

		/** 获取主机的hostId */
		public String getHostId() {
			return hostId;
		}
	}
	
	/** 取得job名称*/
	public String getJobName() {
		return jobName;
	}
	
	/** 取得左边节点 */
	public String getLeftHostName() {
		String ret = "";
		// With a left record the name comes from its own I/O server, and a missing server yields
		// empty even if a right record exists.
		if (null != localData) { 
			IOServer cluSrv = RoseSys.getIoServerByHostId(localData.getHostId());
			if (null == cluSrv) {
				return "";
			}
			
			return cluSrv.getServerName();
		}
		
		if (null != remoteData) { 
			// Only without a left record does it ask the right side's cluster host server for the
			// peer name stored in its group info.
			ClusterHostServer clusterHost = RoseSys.getCluHostServer(remoteData.cluSrvId, remoteData.getHostId());
			if (null != clusterHost) {
				if (null != clusterHost.getHostGroupInfo()) {
					return clusterHost.getHostGroupInfo().getRemoteServerName(); 
				}
			}
			
		}
		
		return ret;
	}
	
	/** 右边节点主机  */
	public String getRightHostName() {
		// Mirrors getLeftHostName: the right record's own server first, and otherwise the peer
		// name the left side's cluster host server records.
		if (null != remoteData) {
			IOServer cluSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
			if (null == cluSrv) {
				return "";
			}
			
			return cluSrv.getServerName();
		}
		
		if (null != localData) { 
			ClusterHostServer clusterHost = RoseSys.getCluHostServer(localData.cluSrvId, localData.getHostId());
			if (null != clusterHost) {
				if (null != clusterHost.getHostGroupInfo()) {
					return clusterHost.getHostGroupInfo().getRemoteServerName(); 
				}
			}
		}
		
		return "";
	}
	
	/** 左边主机是否打开  */
	public boolean isLeftHostOnline() {
		// With a left record, the answer is its own server's online flag.
		if (null != localData) {
			IOServer cluSrv = RoseSys.getIoServerByHostId(localData.getHostId());
			if (null == cluSrv) {
				return false;
			}
			
			return cluSrv.is_online();
		} 
		
		// Without a left record, the left host is inferred from the right: the right server must
		// be online and in this group, and the group's remote host id names the server to test.
		// Example: right online with group G whose remote host is H gives H's online flag.
		if (isRightWithGrp() && null != remoteData) {
			IOServer cluSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
			if (null == cluSrv || !cluSrv.is_online()) {
				return false;
			}
			
			StructHAGroupInfo grp = cluSrv.queryGroupByGuid(clusterGuid);
			if (null != grp) {
				cluSrv = RoseSys.getIoServerByHostId(grp.getRemoteHostID());
				if (null == cluSrv) {
					return false;
				}

				return cluSrv.is_online();
			}
		}

		return false;
	}
	
	/** 右边主机是否打开  */
	public boolean isRightHostOnline() {
		// Mirrors isLeftHostOnline with the sides swapped, inferring the right host through the
		// left server's group when no right record exists.
		if (null != remoteData) {
			IOServer cluSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
			if (null == cluSrv) {
				return false;
			}
			
			return cluSrv.is_online();
		}
		
		if (isLeftWithGrp() && null != localData) {
			IOServer cluSrv = RoseSys.getIoServerByHostId(localData.getHostId());
			if (null == cluSrv || !cluSrv.is_online()) {
				return false;
			}
			
			StructHAGroupInfo grp = cluSrv.queryGroupByGuid(clusterGuid);
			if (null != grp) {
				cluSrv = RoseSys.getIoServerByHostId(grp.getRemoteHostID());
				if (null == cluSrv) {
					return false;
				}

				return cluSrv.is_online();
			}
		}
		
		return false;
	}
	
	/** 左边主机是否为Active */
	public boolean isLeftHostActive() {
		if (null != localData) {
			// Active only when the left host is logged on, knows the job by its resource GUID, and
			// RoseSys reports that server active for the job's name.
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				
				if (null != jobObj) {
					return RoseSys.isActiveServer(currSrv, jobObj.getName());
				}
			}
		}
		
		return false;
	}
	
	/** 右边主机是否为Active  */
	public boolean isRightHostActive() {
		// Returns false at once without a job GUID; otherwise it applies the same test as
		// isLeftHostActive to the right record.
		if (null == jobGuid) {
			return false;
		}

		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				
				if (null != jobObj) {
					return RoseSys.isActiveServer(currSrv, jobObj.getName());
				}
			}
		}
		
		return false;
	}
	
	/** 左边Job的状态是否为引入或引出状态  */
	public boolean isLeftJobBringIn() {
		if (null == jobGuid) {
			return false;
		}

		// Reads the job's state from the host's HA status info by job name and lets
		// RoseSys.isBringInJob classify it; false when the status info or the job is missing.
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int localJobState = localStatus.getAppServiceState(jobObj.getName());
					return RoseSys.isBringInJob(localJobState);
				}
			}
		}
		
		return false;
	}
	
	/** 右边Job的状态是否为引入或引出状态  */
	public boolean isRightJobBringIn() {
		if (null == jobGuid) {
			return false;
		}

		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int localJobState = localStatus.getAppServiceState(jobObj.getName());
					return RoseSys.isBringInJob(localJobState);
				}
			}
		}
		
		return false;
	}
	
	/** 左边Job是否带链路 */
	private boolean isLeftJobWithConn() {
		// Reports the job's own flag for using a connection, as held by the left host; false if
		// the host is logged off or the job is unknown there.
		if (null == jobGuid) {
			return false;
		}

		if (null != localData) { 
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);

				if (null != jobObj) {
					return jobObj.isUseConn();
				}
			}
		}
		
		return false;
	}
	
	/** 右边Job是否带链路  */
	private boolean isRightJobWithConn() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				
				if (null != jobObj) {
					return jobObj.isUseConn();
				}
			}
		}
		
		return false;
	}
	
	/** 是否有条Job是带链路的  */
	public boolean isJobWithConn() {
		// Connection use is considered only for a complete group; then either side's job flag is
		// enough.
		return isNormalGrp() && (isLeftJobWithConn() || isRightJobWithConn());
	}
	
	/**左边主机是否存在集群   */
	public boolean isLeftWithGrp() {
		// True when the left host's I/O server lists a group with this cluster GUID, compared
		// through its GUID string; the loop stops at the first match.
		if(null != localData) {
			IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
			if(null == currSrv) {
				return false;
			}
			List<StructHAGroupInfo> grpList = currSrv.get_model().get_ha_group_list();
			if(null == grpList || grpList.size() == 0) {
				return false;
			}
			
			boolean findOther = false;
			for(StructHAGroupInfo HAGroupInfo : grpList) {
				if(!clusterGuid.isEqual(HAGroupInfo.getGuid().getGuidString()))
					continue;
				
				findOther = true;
				if(findOther)
					break;
			}
			
			if(!findOther) {
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/** 右边主机是否存在集群   */
	public boolean isRightWithGrp() {
		
		// Mirrors isLeftWithGrp for the right record.
		if(null != remoteData) {
			IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
			if(null == currSrv) {
				return false;
			}
			List<StructHAGroupInfo> grpList = currSrv.get_model().get_ha_group_list();
			if(null == grpList || grpList.size() == 0) {
				return false;
			}
			boolean findOther = false;
			for(StructHAGroupInfo HAGroupInfo : grpList) {
				if(!clusterGuid.isEqual(HAGroupInfo.getGuid().getGuidString()))
					continue;
				
				findOther = true;
				if(findOther)
					break;
			}
			if(!findOther) {
				return false;
			}
			return true;
		}
		
		return false;
	}
	
	/** 左边Job是否脱机  */
	public boolean isLeftJobDetached() {
		if (null == jobGuid) {
			return false;
		}
		// Detachment is read from the host's HA status info for the job's name; false without a
		// job GUID, a logged-on host, status info or the job.
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					return localStatus.isJobDetached(jobObj.getName());
				}
			}
		}
		
		return false;
	}
	
	/** 右边Job是否脱机  */
	public boolean isRightJobDetached() {
		if (null == jobGuid) {
			return false;
		}

		// Mirrors isLeftJobDetached for the right record.
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if(null != localStatus && null != jobObj) {
					return localStatus.isJobDetached(jobObj.getName());
				}
			}
		}

		return false;
	}
	
	/** 是否是一个完整的分组  */
	public boolean isNormalGrp() {
		// Starts from true, and only an online side can turn it false, since an offline or unknown
		// server leaves the value unchanged. Each online side's group with this GUID must name the
		// other record's host id as its remote host. Example: left group G with remote host H and
		// a right record with host H gives true; a right record with host K gives false.
		boolean isNormalGrp = true;

		// 左边存在
		if (null != localData) {
			IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
			if (null == currSrv || !currSrv.is_online()) {
				isNormalGrp = true;
			} else {
				List<StructHAGroupInfo> grpList = currSrv.get_model().get_ha_group_list();
				if (null == grpList || grpList.size() == 0) {
					isNormalGrp = false;
				} else {
					boolean findOther = false;
					for (StructHAGroupInfo HAGroupInfo : grpList) {
						if (!clusterGuid.isEqual(HAGroupInfo.getGuid())) {
							continue;
						}
						
						String remoteHostId = HAGroupInfo.getRemoteHostID();
						// With no right record there is nothing to match, so an online left host
						// with groups yields false here.
						if (null == remoteData) {
							continue;
						}
						findOther = remoteHostId.equals(remoteData.getHostId());
						if (findOther) {
							break;
						}
					}
					
					if (!findOther) {
						isNormalGrp = false;
					}
				}
			}
		}
		
		// The right side is checked only if the left check passed; with one side offline, the
		// result depends only on the online side's group.
		if(isNormalGrp && null != remoteData) {
			// 右边存在
			IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
			
			if (null == currSrv || !currSrv.is_online()) {
				isNormalGrp = true;
			} else {
				List<StructHAGroupInfo> grpList = currSrv.get_model().get_ha_group_list();
				if (null == grpList || grpList.size() == 0) {
				  isNormalGrp = false;
				} else {
					boolean findOther = false;
					for (StructHAGroupInfo HAGroupInfo : grpList) {
						if (!clusterGuid.isEqual(HAGroupInfo.getGuid())) {
							continue;
						}
						
						String remoteHostId = HAGroupInfo.getRemoteHostID();
						if (null == localData) {
							continue;
						}
						findOther = remoteHostId.equals(localData.getHostId());
						if (findOther) {
							break;
						}
					}
					
					if(!findOther) {
						isNormalGrp = false;
					}
				}
			}
		}
		
		return isNormalGrp;
	}
	
	/**是否存在Job。只要有一个存在，就证明存在Job  */
	public boolean isExitsJob() {
		// Either side having the job is enough; each side counts only when logged on and in this
		// group.
		return isLeftHostExitsJob() || isRightHostExitsJob();
	}
	
	/** 判断左边主机是否存在job  */
	public boolean isLeftHostExitsJob() {
		
		// Requires the left host to be logged on and in the group, then scans its HA job list for
		// a job whose base resource GUID equals jobGuid.
		if (null != localData) {
			if (localData.isServerLogon()) {
				if (isLeftWithGrp()) {
					IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
					if (null == currSrv) {
						return false;
					}

					Vector<struct_app_service_object> jobVec = currSrv.get_model().get_ha_job_list();
					if (null == jobVec) {
						return false;
					}
					if (jobVec.size() > 0) {
						for (struct_app_service_object jobObj : jobVec) {
							if(jobObj.getBase().getResGuid().isEqual(jobGuid))
								return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	/** 判断右边主机是否存在job  */
	public boolean isRightHostExitsJob() {
		// Mirrors isLeftHostExitsJob for the right record.
		if (null != remoteData) {
			
			if (remoteData.isServerLogon()) {
				if (isRightWithGrp()) {
					IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
					if (null == currSrv) {
						return false;
					}

					Vector<struct_app_service_object> jobVec = currSrv.get_model().get_ha_job_list();
					if (null == jobVec) {
						return false;
					}
					
					if (jobVec.size() > 0) {
						for (struct_app_service_object jobObj : jobVec) {
							if(jobObj.getBase().getResGuid().isEqual(jobGuid))
								return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	/** 取得左边的登录状态  */
	public boolean isLeftHostLogon() {
		// The four logon and HA wrappers below return false for a missing side instead of failing.
		if (null != localData) {
			return localData.isServerLogon();
		}
		return false;
	}
	
	/** 取得右边的登录状态  */
	public boolean isRightHostLogon() {
		if (null != remoteData) {
			return remoteData.isServerLogon();
		}
		return false;
	}
	
	/** 取得左边HA存活状态  */
	public boolean isLeftHostHaAlive() {
		if (null != localData) {
			return localData.isServerHaAlive();
		}
		return false;
	}
	
	/** 取得右边HA存活状态  */
	public boolean isRightHostHaAlive() {
		if (null != remoteData) {
			return remoteData.isServerHaAlive();
		}
		return false;
	}
	
	/** 左边Job是否错误  */
	public boolean isLeftJobError() {
		// Any one of the four fault kinds marks the job as failed on the left.
		if (null == jobGuid) {
			return false;
		}
		
		return isLeftJobErrorOfSoftware() 
				|| isLeftJobIpResError()
				|| isLeftJobErrorOfDisk()
				|| isLeftJobErrorOldAppError();
	}
	
	/** 是否为软件故障  */
	public boolean isLeftJobErrorOfSoftware() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					// The job's position in the status info indexes the per-job error flags read
					// here and in the other fault checks.
					int index = localStatus.indexOfJobName(jobObj.getName());
					return localStatus.getAppendAppError(index);
				}
			}
		}
		
		return false;
	}
	
	/** 是否是磁盘故障  */
	public boolean isLeftJobErrorOfDisk() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int index = localStatus.indexOfJobName(jobObj.getName());
					// Either isJobShareDiskError or isJobAbtResError counts as a disk fault.
					return localStatus.isJobShareDiskError(index) || localStatus.isJobAbtResError(index);
				}
			}
		}
		
		return false;
	}
	
	/** 是否是旧的应用故障  */
	public boolean isLeftJobErrorOldAppError() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int index = localStatus.indexOfJobName(jobObj.getName());
					
					// A monitor error counts as the old-style application error only when none of
					// the four specific flags is set, so the categories do not overlap. Example: a
					// monitor error together with an IP error is reported as an IP fault only.
					if (localStatus.getJobMonitorError(index)
							&& !localStatus.isJobShareDiskError(index)
							&& !localStatus.isJobAbtResError(index)
							&& !localStatus.getAppendAppError(index)
							&& !localStatus.isJobIpResError(index)) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/** 是否为IP故障  */
	public boolean isLeftJobIpResError() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int index = localStatus.indexOfJobName(jobObj.getName());
					return localStatus.isJobIpResError(index);
				}
			}
		}
		
		return false;
	}
	
	/** 是否为IP故障  */
	public boolean isRightJobIpResError() {
		// Mirrors isLeftJobIpResError for the right record.
		if (null == jobGuid) {
			return false;
		}
		
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int index = localStatus.indexOfJobName(jobObj.getName());
					return localStatus.isJobIpResError(index);
				}
			}
		}
		
		return false;
	}
	
	/** 右边Job的是否错误  */
	public boolean isRightJobError() {
		// Same four-way fault test as isLeftJobError, applied to the right record.
		if (null == jobGuid) {
			return false;
		}
		
		return isRightJobErrorOfSoftware() 
				|| isRightJobIpResError()
				|| isRightJobErrorOfDisk()
				|| isRightJobErrorOldAppError();
	}
	
	/** 是否为软件故障  */
	public boolean isRightJobErrorOfSoftware() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int index = localStatus.indexOfJobName(jobObj.getName());
					return localStatus.getAppendAppError(index);
				}
			}
		}
		
		return false;
	}
	
	/** 是否是磁盘故障  */
	public boolean isRightJobErrorOfDisk() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int index = localStatus.indexOfJobName(jobObj.getName());
					return localStatus.isJobShareDiskError(index) || localStatus.isJobAbtResError(index);
				}
			}
		}
		
		return false;
	}
	
	/** 是否旧的应用故障  */
	public boolean isRightJobErrorOldAppError() {
		if (null == jobGuid) {
			return false;
		}
		
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				struct_status_info localStatus = currSrv.get_model().get_ha_status_info();
				
				if (null != localStatus && null != jobObj) {
					int index = localStatus.indexOfJobName(jobObj.getName());
					
					if (localStatus.getJobMonitorError(index)
							&& !localStatus.isJobShareDiskError(index)
							&& !localStatus.isJobAbtResError(index)
							&& !localStatus.getAppendAppError(index)
							&& !localStatus.isJobIpResError(index)) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/** 左边右边Job是否有一个错误  */
	private boolean isJobError() {
		// The three pair-level helpers below OR the left and right checks; the status trees use
		// them so that a fault on either side affects the whole entry.
		return isLeftJobError() || isRightJobError();
	}

	/** 左边右边Job是否有一个脱机 */
	private boolean isJobDateched() {

		return isLeftJobDetached() || isRightJobDetached();
	}

	/** 左边右边Job的状态是否为引入或引出状态  */
	private boolean isJobBringIn() {
		return isLeftJobBringIn() || isRightJobBringIn();
	}
	
	/** 是否两边主机都是在线状态  */
	public boolean isBothHostOnline() {
		return isLeftHostOnline() && isRightHostOnline();
	}
	
	/** 是否一边主机在线  */
	public boolean isOneHostOnline() {
		// Exactly one of the two online checks must hold, because the case where both hold is
		// excluded.
		return (isLeftHostOnline() || isRightHostOnline()) && !isBothHostOnline();  
	}
	
	/** 右边是否心跳故障  */
	private boolean isRightHbtError() {
		// Reads this group's path state from the right server; states 4 and 2 make this true,
		// while 3 is reported by isRightHbtPartError, so the two never both hold.
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				int clusterPath = currSrv.getGroupPathState(clusterGuid);
				
				return clusterPath == 4
						||clusterPath == 2;
			}
		}

		return false;
	}
	
	/** 右边是否心跳部分故障 */
	private boolean isRightHbtPartError() {
		// Reports path state 3 on the right server; the status trees treat it like a full
		// heartbeat error, except getMergeStatus, which ignores it.
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				int clusterPath = currSrv.getGroupPathState(clusterGuid);

				return clusterPath == 3;
			}
		}
		
		return false;
	}
	
	/** 左边是否心跳故障  */
	private boolean isLeftHbtError() {
		// Same path-state test as isRightHbtError, read from the left server.
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				int clusterPath = currSrv.getGroupPathState(clusterGuid);
				
				return clusterPath == 4
						||clusterPath == 2;
			}
		}
		
		return false;
	}
	
	/** 左边是否有部分心跳故障  */
	private boolean isLeftHbtPartError() {
		if (null != localData) {
			if (localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				int clusterPath = currSrv.getGroupPathState(clusterGuid);
				
				return clusterPath == 3;
			}
		}
		
		return false;
	}
	
	/** 判断另两台主机的主机服务是否都是idle状态(待机)  */
	public boolean isIdle() {
		// Picks whose idle flag decides: if only the left is logged on and the right is absent,
		// offline or logged off, the left decides, and the same holds for the right. With both
		// logged on both must be idle, and with neither logged on the result is true.
		if (null != localData) {
			if (localData.isServerLogon()) {
				if (null == remoteData || !remoteData.isServerOnline() || !remoteData.isServerLogon()) {
					IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
					return currSrv.isServerIdle();
				}
			}
		}
		
		if (null != remoteData) {
			if (remoteData.isServerLogon()) {
				if (null == localData || !localData.isServerOnline() || !localData.isServerLogon()) {
					IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
					return currSrv.isServerIdle();
				}
			}
		}
		
		if (null != remoteData && remoteData.isServerLogon()) {
			if (null != localData && remoteData.isServerLogon()) {
				IOServer localCurrSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				IOServer remoteCurrSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				
				return localCurrSrv.isServerIdle() && remoteCurrSrv.isServerIdle();
			}
		}
		
		return true;
	}
	
	/** 取得本地的job状态  */
	public JobStatus getLeftHostJobStatus() {
		// Defaults to FAILURE, so a left host that is not online and has no right-side fallback
		// reports FAILURE.
		JobStatus ret = JobStatus.FAILURE;
		
		if(isLeftHostOnline()) {
			// Online but not logged on stays OFFLINE.
			ret = JobStatus.OFFLINE;
			if(isLeftHostLogon()) { //logon

				if(isLeftHostHaAlive()) {  //HA运行
					
					if(isLeftWithGrp()) {  //集群中有对端
						
						if(isLeftHostExitsJob()) {  //集群中有Job

							if(isLeftJobBringIn()) {  //处于引入状态
								
								// Within bring-in, an error overrides ONLINE and detachment
								// overrides only a non-error state. Example: active, no error and
								// detached gives DISABLE; active with an error gives FAILURE; not
								// active with no error and not detached stays OFFLINE.
								if(isLeftHostActive()) {
									ret = JobStatus.ONLINE;
								}
								
								if(isLeftJobError()) {
									ret = JobStatus.FAILURE;
								} else {
									if(isLeftJobDetached()) {
										ret = JobStatus.DISABLE;
									}
								}
							} else {
								
								if(isLeftJobDetached()) {
									ret = JobStatus.DISABLE;
								}
							}
						}
					} else {
						ret = JobStatus.OFFLINE;
					}

				} else {
					// Left logged on but its HA service is down, so the state comes from the right
					// host's view: a job brought in there gives FAILURE, a detached one DISABLE,
					// and a right host without HA also gives FAILURE.
					ret = JobStatus.OFFLINE;
					if(isRightHostHaAlive()) {
						if(isRightWithGrp()) {
							if(isRightHostExitsJob()) {  //集群中有Job
								
								if(isRightJobBringIn()) {  //处于引入状态
									ret = JobStatus.FAILURE;
								} else {
									
									if(isRightJobDetached()) {
										ret = JobStatus.DISABLE;
									}
								}
							}
						}
						
					} else {
						ret = JobStatus.FAILURE;
					}
				}
			}
		} else {
			
			// Left offline: when the right is online and a job exists, the right's view decides,
			// FAILURE if it has the job brought in and OFFLINE otherwise, with detachment
			// overriding both.
			if(isRightHostOnline()) {
				
				if(isExitsJob()) {
					ret = JobStatus.FAILURE;
					if(!isRightJobBringIn()) {
						ret = JobStatus.OFFLINE;
					}
					if(isRightJobDetached()) { //job脱机状态
						ret = JobStatus.DISABLE;
					}
				}
			}
		}
		
		return ret;
	}
	
	/** 取得远程的Job的状态 */
	public JobStatus getRightHostJobStatus() {
		
		// Mirrors getLeftHostJobStatus with the sides swapped, including the fallback to the left
		// host's view when the right is offline or its HA service is down.
		JobStatus ret = JobStatus.FAILURE;
		
		if(isRightHostOnline()) {
			ret = JobStatus.OFFLINE; //OFFLINE
			if(isRightHostLogon()) { //logon

				if(isRightHostHaAlive()) {  //HA运行
					
					if(isRightWithGrp()) {  //集群中有对端
						
						if(isRightHostExitsJob()) {  //集群中有Job
							
							if(isRightJobBringIn()) {  //处于引入状态
								
								if(isRightHostActive())
									ret = JobStatus.ONLINE;
								
								if(isRightJobError())
									ret =  JobStatus.FAILURE;
								else {
									if(isRightJobDetached())
										ret = JobStatus.DISABLE;
								}
								
							} else {
								
								if(isRightJobDetached())
									ret = JobStatus.DISABLE;
							}
						}
						
					} else {
						ret = JobStatus.OFFLINE; //offline
					}
				} else {
					ret = JobStatus.OFFLINE; //offline
					if(isLeftHostHaAlive()) {
						
						if(isLeftWithGrp()) {
							if(isLeftHostExitsJob()) {  //集群中有Job
								
								if(isLeftJobBringIn()) { //状态为引入或引出
									ret = JobStatus.FAILURE;  //FAILURE
								} else {
									
									if(isLeftJobDetached())
										ret = JobStatus.DISABLE;
								}
							}
						}

					} else {
						ret = JobStatus.FAILURE; //FAILURE
					}
				}
			}  //logon
		} else {
			if(isLeftHostOnline()) {
				if(isExitsJob()) {
					ret = JobStatus.FAILURE;
					if(!isLeftJobBringIn()) {
						ret = JobStatus.OFFLINE;
					}
					
					if(isLeftJobDetached()) {
						ret = JobStatus.DISABLE; //job脱机状态
					}
				}
			}
		}

		return ret;
	}
	
	/** 取得适合显示的状态关键字  */
	public TipsStatus getTipsStatus() {

		// Walks the same tree as generateTips and getMergeStatus: how many hosts are online, then
		// logon, HA-alive, group completeness, job presence and bring-in. With both hosts healthy,
		// a brought-in job is FAILURE on any job error or on a full or partial heartbeat fault.
		TipsStatus ret = TipsStatus.OFFLINE;
		if (isBothHostOnline()) {
			if (isBothServerLogin()) {
				if (isBothServerHaAlive()) { // both server ha alive // 1 1 1
					if (isNormalGrp()) { // normal group
						if (isExitsJob()) { // have job
							if (isJobBringIn()) {
								if(isJobError() || isLeftHbtError() || isLeftHbtPartError() 
										|| isRightHbtError() || isRightHbtPartError()) {
									ret = TipsStatus.FAILURE;
								} else {
									if (isJobDateched()) {
										ret = TipsStatus.DISABLE;
									} else {
										ret = TipsStatus.ONLINE;
									}
								}
								
							} else {
								
								if (isJobDateched()) {
									ret = TipsStatus.DISABLE;
								} else {
									ret = TipsStatus.OFFLINE;
								}
							}

						} else {
							ret = TipsStatus.OFFLINE;
						} // have job

					} else {
						// Both hosts up and HA-alive but the group incomplete gives FAILURE.
						ret = TipsStatus.FAILURE;
					} // normal group

				} else if (!isBothServerHaAlive() && isServerHaAlive()) { // only one server ha alive // 0 1 1
					if(isExitsJob()) {
						
						if(isJobBringIn()) { //FAILURE
							// With only one HA service alive, a brought-in job starts at FAILURE
							// and only detachment without errors lowers it to DISABLE; this branch
							// never yields ONLINE.
							ret = TipsStatus.FAILURE;
							if(isJobError() || isLeftHbtError() || isLeftHbtPartError() 
									|| isRightHbtError() || isRightHbtPartError()) {
								ret = TipsStatus.FAILURE;
							} else {
								if(isJobDateched()) {
									ret = TipsStatus.DISABLE;
								}
							}
						} else {
							ret = TipsStatus.OFFLINE;
							if(isJobDateched()) {
								ret = TipsStatus.DISABLE;
							}
						}						
					} else {
						// One HA service alive with no job present is FAILURE here, unlike the
						// fully healthy branch, where no job means OFFLINE.
						ret = TipsStatus.FAILURE;
					}
				} else {
					// Both hosts logged on but no HA service alive is FAILURE.
					ret = TipsStatus.FAILURE;
				}
			} else if (!isBothServerLogin() && isServerLogon()) { // only one server logon // 0 0 1
				// Only one host logged on; a brought-in job can still be ONLINE if that host
				// reports no job or heartbeat faults.
				if (isServerHaAlive()) {
					if (isExitsJob()) {
						if (isJobBringIn()) {
							//check job status
							if(isJobError() || isLeftHbtError() || isLeftHbtPartError()
									|| isRightHbtError() || isRightHbtPartError()) {
								ret = TipsStatus.FAILURE;
							} else {
								ret = TipsStatus.ONLINE;
								if(isJobDateched()) {
									ret = TipsStatus.DISABLE;
								}
							}

						} else {
							ret = TipsStatus.OFFLINE;
							if(isJobDateched()) {
								ret = TipsStatus.DISABLE;
							}
						}

					} else {
						ret = TipsStatus.OFFLINE;
					}
				} else { // ha status is not alive
					ret = TipsStatus.OFFLINE;
				}
			} else { // both server logoff
				ret = TipsStatus.OFFLINE;
			}
		} else if (isOneHostOnline()){ //one server online
			if(isServerLogon()) {
				if(isServerHaAlive()) {
					if(isExitsJob()) {
						if(isJobBringIn()) {
							// One side is offline in this branch, so a brought-in job is reported
							// as FAILURE.
							if(isJobError() || !isLeftHostOnline() || !isRightHostOnline()) {
								ret = TipsStatus.FAILURE;
							} else {
								ret = TipsStatus.ONLINE;
								if(isJobDateched()) {
									ret = TipsStatus.DISABLE;
								}
							}
						} else {
							ret = TipsStatus.OFFLINE;
							if(isJobDateched())
								ret = TipsStatus.DISABLE;
						}
					} else {
						ret = TipsStatus.OFFLINE;
					}	
				} else {
					// No HA service alive: FAILURE if a logged-on side has its HA service down,
					// otherwise the OFFLINE default stands.
					if( isLeftHostLogon() && !isLeftHostHaAlive()) {
						ret = TipsStatus.FAILURE;
					}
					if( isRightHostLogon() && !isRightHostHaAlive()) {
						ret = TipsStatus.FAILURE;
					}
				}
			} else {
				ret = TipsStatus.OFFLINE;
			}
		} else { //all host offline
			// No host online counts as FAILURE rather than OFFLINE.
			ret = TipsStatus.FAILURE;
		}

		return ret;
	}
	
	/**	生成提示信息  */
	public void generateTips() {
		// Builds localized messages along the same branches as getTipsStatus. Fault branches may
		// add several entries, one per faulty side and kind, while the summary messages (detached,
		// online, offline) are added only when the list is still empty; the list is read by
		// fetchTips, not returned.
		tipsList.clear();
		synchronized (tipsLock) {
			if (isBothHostOnline()) {
				if (isBothServerLogin()) {
					if (isBothServerHaAlive()) { 
						if (isNormalGrp()) { 
							if (isExitsJob()) { 
								if (isJobBringIn()) {

									// Heartbeat tips are added first, so they lead the rotation;
									// each fills the host name from getLeftHostName or
									// getRightHostName into the localized template through
									// RoseString.convertFormatString.
									if (isLeftHbtError() || isLeftHbtPartError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HB_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightHbtError() || isRightHbtPartError()){
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HB_FAILURE"), new String[]{getRightHostName()}));
									}
									
									// Each fault kind adds its own tip per side, so a side with
									// both an IP and a disk fault contributes two entries.
									if (isJobError()) {
										if (isLeftJobIpResError()) {
											tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getLeftHostName()}));
										}
										
										if (isRightJobIpResError()) {
											tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getRightHostName()}));
										}
										
										if (isLeftJobErrorOfDisk()) {
											tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getLeftHostName()}));
										}
										
										if (isRightJobErrorOfDisk()) {
											tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getRightHostName()}));
										}
										
										if (isLeftJobErrorOfSoftware() || isLeftJobErrorOldAppError()) {
											tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getLeftHostName()}));
										}
										
										if (isRightJobErrorOfSoftware() || isRightJobErrorOldAppError()) {
											tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getRightHostName()}));
										}
									} else {
										if (isJobDateched()) {
											// The isEmpty guard keeps the summary out when
											// heartbeat tips were added above: with a heartbeat
											// fault and a detached job, only the heartbeat tip
											// shows.
											if (tipsList.isEmpty()) {
												tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
											} 
										} else {
											if (tipsList.isEmpty()) {
												tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_ONLINE"));
											}
										}
									}
								} else {
									if (isJobDateched()) {
										if (tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
										}
									} else {
										if (tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_OFFLINE"));
										}
									}
								}
							} else {
								// Healthy pair without the job gets the unknown tip.
								tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
							} 

						} else {
							// Both hosts healthy but the group incomplete gets the imperfect tip,
							// matching FAILURE in getTipsStatus.
							tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_IMPERFECT"));
						}
					} else if (!isBothServerHaAlive() && isServerHaAlive()) {
						
						if (isExitsJob()) {
							if (isJobBringIn()) {
								
								if (isLeftHbtError() || isLeftHbtPartError()) {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HB_FAILURE"), new String[]{getLeftHostName()}));
								}
								
								if (isRightHbtError() || isRightHbtPartError()){
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HB_FAILURE"), new String[]{getRightHostName()}));
								}
								
								// Adds an HA failure tip for a side that is logged on but whose HA
								// service is down; these follow the heartbeat tips in the
								// rotation.
								if (isLeftHostLogon() &&!isLeftHostHaAlive()) {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HA_FAILURE"), new String[]{getLeftHostName()}));
								}
								
								if (isRightHostLogon() &&!isRightHostHaAlive()) {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HA_FAILURE"), new String[]{getRightHostName()}));
								}
								
								if (isJobError()) {
									if (isLeftJobIpResError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobIpResError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getRightHostName()}));
									}
									
									if (isLeftJobErrorOfDisk()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobErrorOfDisk()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getRightHostName()}));
									}
									
									if (isLeftJobErrorOfSoftware() || isLeftJobErrorOldAppError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobErrorOfSoftware() || isRightJobErrorOldAppError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getRightHostName()}));
									}
								} else {
								
									if (isJobDateched()) {
										if(tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
										}
									} else {
										if(tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_ONLINE"));
										}
									}
								}
							} else {
								if (isJobDateched()) {
									if (tipsList.isEmpty()) {
										tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
									}
								} else {
									if (tipsList.isEmpty()) {
										tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_OFFLINE"));
									}
								}
							}
						} else {
							tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
						}
					} else {
						// Both hosts logged on but no HA service alive: only the unknown tip is
						// shown.
						tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
					}
				} else if (!isBothServerLogin() && isServerLogon()) {
					if (isServerHaAlive()) {
						if (isExitsJob()) {
							if (isJobBringIn()) {
								
								// Same tip sequence as the one-HA-alive branch above, used when
								// only one host is logged on.
								if (isLeftHbtError() || isLeftHbtPartError()) {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HB_FAILURE"), new String[]{getLeftHostName()}));
								}
								
								if (isRightHbtError() || isRightHbtPartError()){
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HB_FAILURE"), new String[]{getRightHostName()}));
								}
								
								if (isLeftHostLogon() &&!isLeftHostHaAlive()) {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HA_FAILURE"), new String[]{getLeftHostName()}));
								}
								
								if (isRightHostLogon() &&!isRightHostHaAlive()) {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_HA_FAILURE"), new String[]{getRightHostName()}));
								}

								if (isJobError()) {
									if (isLeftJobIpResError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobIpResError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getRightHostName()}));
									}
									
									if (isLeftJobErrorOfDisk()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobErrorOfDisk()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getRightHostName()}));
									}
									
									if (isLeftJobErrorOfSoftware() || isLeftJobErrorOldAppError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobErrorOfSoftware() || isRightJobErrorOldAppError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getRightHostName()}));
									}
								} else {
									if (isJobDateched()) {
										if (tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
										}
									} else {
										if (tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_ONLINE"));
										}
									}
								}
							} else {
								if (isJobDateched()) {
									if (tipsList.isEmpty()) {
										tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
									}
								} else {
									if (tipsList.isEmpty()) {
										tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_OFFLINE"));
									}
								}
							}
						} else {
							tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
						} 
					} else {
						tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
					}
				} else {
					tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
				}
			} else if (isOneHostOnline()) { 
				if(isServerLogon()) {
					if(isServerHaAlive()) {
						if(isExitsJob()) {
							if(isJobBringIn()) {
								// One host is offline here; the server failure tip names the left
								// host when it is the offline one and otherwise the right, and it
								// precedes any fault tips.
								if(!isLeftHostOnline()) {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_SERVER_FAILURE"), new String[]{getLeftHostName()}));
								} else {
									tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_SERVER_FAILURE"), new String[]{getRightHostName()}));
								}
								
								if(isJobError()) {
									
									if (isLeftJobIpResError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobIpResError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_VIP_FAILURE"), new String[]{getRightHostName()}));
									}
									
									if (isLeftJobErrorOfDisk()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobErrorOfDisk()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DISK_FAILURE"), new String[]{getRightHostName()}));
									}
									
									if (isLeftJobErrorOfSoftware() || isLeftJobErrorOldAppError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getLeftHostName()}));
									}
									
									if (isRightJobErrorOfSoftware() || isRightJobErrorOldAppError()) {
										tipsList.add(RoseString.convertFormatString(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_APP_FAILURE"), new String[]{getRightHostName()}));
									}
								} else {
									
									// Because the server failure tip is already in the list, the
									// isEmpty guards below keep the detached or online summary
									// from being added.
									if(isJobDateched()) {
										
										if(tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
										}
									} else {
										if(tipsList.isEmpty()) {
											tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_ONLINE"));
										}
									}
								}
							} else {
								
								if(isJobDateched()) {
									if(tipsList.isEmpty()) {
										tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_DETACHED"));
									}
								} else {
									tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_OFFLINE"));
								}
							}
						} else {
							tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
						}
					} else {
						tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
					}
				} else {
					tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
				}
			} else {
				// No host online gives only the unknown tip.
				tipsList.add(GuiLanguageTools.getResource("VIEW_MONITOR_GROUP_UNKNOWN"));
			}
		}
		
	}
	
	/** 取得提示信息   */
	public String getTips() {
		// Returns whatever fetchTips last selected, or an empty string before any tip has been
		// fetched.
		String ret = currTips;
		
		return ret;
	}
	
	/** 获取左边主机状态  */
	public ServerStatus getLeftHostStatus() {
		// Reflects only reachability; logon and HA state do not change this value.
		ServerStatus ret = ServerStatus.ONLINE;
		if(!isLeftHostOnline()) {
			ret = ServerStatus.OFFLINE;
		}
		
		return ret;
	}
	
	/** 获取右边主机状态 */
	public ServerStatus getRightHostStatus() {
		ServerStatus ret = ServerStatus.ONLINE;
		if(!isRightHostOnline()) {
			ret = ServerStatus.OFFLINE;
		}
		
		return ret;
	}
	
	/** 获取左边角色状态  */
	public ServerRoleStatus getLeftHostRoleStatus() {
		// The NULL start value is replaced at once by UNKNOWN. A left host that is online, logged
		// on and HA-alive returns directly: ACTIVE if it runs the job as active, STANDBY if it has
		// the job but is not active, UNKNOWN without the job.
		ServerRoleStatus ret = ServerRoleStatus.NULL;
		
		ret = ServerRoleStatus.UNKNOWN;
		//LeftHost is Online
		if(isLeftHostOnline()) {
			ret = ServerRoleStatus.UNKNOWN;
			if(isLeftHostLogon()) {
				if(isLeftHostHaAlive()) {
					ret = ServerRoleStatus.UNKNOWN;
					if(isLeftHostExitsJob()) {
						if(isLeftHostActive()) {
							ret = ServerRoleStatus.ACTIVE;
						} else {
							ret = ServerRoleStatus.STANDBY;
						}
					}
					return ret;
				}
			}
		} 

		// When the left host is offline, or logged on with HA down, its role is inferred as the
		// opposite of the right host's, but only if the job is detached or not brought in.
		// Example: right active for a job that is not brought in gives STANDBY for the left; a
		// left host online but logged off stays UNKNOWN.
		if(!isLeftHostOnline() || (isLeftHostLogon() && !isLeftHostHaAlive())) {
			
			if(isRightHostLogon()) {
				if(isRightHostLogon()) {
					if(isRightHostHaAlive()) {
						if(isRightHostExitsJob()) {
							if(isJobDateched() || !isJobBringIn()) {
								if(isRightHostActive()) {
									ret = ServerRoleStatus.STANDBY;
								} else {
									ret = ServerRoleStatus.ACTIVE;
								}
							}
						}
					} 
					
				}
			}
		}
		
		return ret;
	}
	
	/** 获取右边角色状态  */
	public ServerRoleStatus getRightHostRoleStatus() {
		// Mirrors getLeftHostRoleStatus, inferring the right role from the left host when the
		// right is offline or its HA service is down.
		ServerRoleStatus ret = ServerRoleStatus.NULL;
		
		ret = ServerRoleStatus.UNKNOWN;
		//RightHost is Online
		if(isRightHostOnline()) {
			ret = ServerRoleStatus.UNKNOWN;
			if(isRightHostLogon()) {
				if(isRightHostHaAlive()) {
					ret = ServerRoleStatus.UNKNOWN;
					if(isRightHostExitsJob()) {
						if(isRightHostActive()) {
							ret = ServerRoleStatus.ACTIVE;
						} else {
							ret = ServerRoleStatus.STANDBY;
						}
					}
					return ret;
				}
			}
		} 

		if((!isRightHostOnline() || (isRightHostLogon() && !isRightHostHaAlive()))) {
			
			if(isLeftHostLogon()) {
				if(isLeftHostLogon()) {
					if(isLeftHostHaAlive()) {
						if(isLeftHostExitsJob()) {
							if(isJobDateched() || !isJobBringIn()) {
								if(isLeftHostActive()) {
									ret = ServerRoleStatus.STANDBY;
								} else {
									ret = ServerRoleStatus.ACTIVE;
								}
							}
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/** 获取链路  */
	public ConnStatus getConnStatus() {
		// The active host is taken as the replication source: the direction follows whichever side
		// is active, and the result is COMPLETED when that source's connection reports
		// isShowConnCompleted. NULL when no qualifying host has a job that uses a connection.
		ConnStatus ret = ConnStatus.NULL;
		
		if(isLeftHostOnline()) {
			if(isLeftHostLogon() && isLeftHostExitsJob() && isJobWithConn()) {
				if(isLeftHostActive()) {
					ret = ConnStatus.REP_LEFT2RIGHT_UNCOMPLETED;
					if(isLeftSrcConnRunning()) {
						ret = ConnStatus.REP_LEFT2RIGHT_COMPLETED;
					}
				} else {
					ret = ConnStatus.REP_RIGHT2LEFT_UNCOMPLETED;
					if(isRightSrcConnRunning()) {
						ret = ConnStatus.REP_RIGHT2LEFT_COMPLETED;
					}
				}
			}
		}
		
		// The right side's view is used only when the left is not logged on, and the left block
		// needs a logged-on left, so the two blocks never both set the result.
		if(isRightHostOnline() && !isLeftHostLogon()) {
			if(isRightHostLogon() && isRightHostExitsJob() && isJobWithConn()) {
				if(isRightHostActive()) {
					ret = ConnStatus.REP_RIGHT2LEFT_UNCOMPLETED;
					if(isRightSrcConnRunning()) {
						ret = ConnStatus.REP_RIGHT2LEFT_COMPLETED;
					}
				} else {
					ret = ConnStatus.REP_LEFT2RIGHT_UNCOMPLETED;
					if(isLeftSrcConnRunning()) {
						ret = ConnStatus.REP_LEFT2RIGHT_COMPLETED;
					}
				}
			}
		}
		
		return ret;
	}
	
	/** 是否左边master 正在运行 */
	private boolean isLeftSrcConnRunning() {
		
		// Looks up the connection by the job's name on the left server and reports its completed
		// flag; false when the host is logged off or the job or connection is missing.
		if(null != localData) {
			if(localData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(localData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				
				if(null != jobObj) {
					struct_connection_status connStatus = currSrv.queryConnection(jobObj.getName());
					
					if(null != connStatus) {
						return connStatus.isShowConnCompleted();
					}
				}
			}
		}
		
		return false;
	}
	
	/** 是否右边master 正在运行  */
	private boolean isRightSrcConnRunning() {
		
		// Mirrors isLeftSrcConnRunning for the right record.
		if(null != remoteData) {
			if(remoteData.isServerLogon()) {
				IOServer currSrv = RoseSys.getIoServerByHostId(remoteData.getHostId());
				struct_app_service_object jobObj = currSrv.queryJobByResGuid(jobGuid);
				
				if(null != jobObj) {
					struct_connection_status connStatus = currSrv.queryConnection(jobObj.getName());
					
					if(null != connStatus) {
						return connStatus.isShowConnCompleted();
					}
				}
			}
		}
		
		return false;
	}
	
	/**	获取合并状态 */
	public MergeStatus getMergeStatus() {
		// Coarser three-way summary along the same tree as getTipsStatus: NORMAL for a healthy
		// brought-in job, FAILURE for faults, OPERATION otherwise. Unlike getTipsStatus, only full
		// heartbeat errors count here, so a partial heartbeat fault alone still gives NORMAL.
		MergeStatus ret = MergeStatus.OPERATION;
		
		if (isBothHostOnline()) {
			if (isBothServerLogin()) {
				if (isBothServerHaAlive()) {
					if (isNormalGrp()) {
						if (isExitsJob()) {
							if (isJobBringIn()) {
								if(isJobError() || isLeftHbtError()|| isRightHbtError()) {
									ret = MergeStatus.FAILURE;
								} else {
									ret = MergeStatus.NORMAL;
								}
							} else {
								ret = MergeStatus.OPERATION;
							}
						} else {
							ret = MergeStatus.OPERATION;
						}

					} else {
						// Both hosts HA-alive with an incomplete group is FAILURE, matching
						// getTipsStatus.
						ret = MergeStatus.FAILURE;
					}
				} else if (!isBothServerHaAlive() && isServerHaAlive()) {
					if (isExitsJob()) {
						if (isJobBringIn()) {
							// With one HA service alive, a logged-on side whose HA service is down
							// counts as a fault, so a brought-in job here is NORMAL only if no
							// side is in that state.
							if (isJobError() || isLeftHbtError() || isRightHbtError() 
									|| (isLeftHostLogon() && !isLeftHostHaAlive())
									|| (isRightHostLogon() && !isRightHostHaAlive())) {
								ret = MergeStatus.FAILURE;
							} else {
								ret = MergeStatus.NORMAL;
							}
						} else {
							ret = MergeStatus.OPERATION;
						}
					} else {
						ret = MergeStatus.OPERATION;
					}
				} else {
					ret = MergeStatus.FAILURE;
				}
			} else if (!isBothServerLogin() && isServerLogon()) {
				if (isServerHaAlive()) {
					if (isExitsJob()) {
						if (isJobBringIn()) {
							if (isJobError() || isLeftHbtError() || isRightHbtError()
									|| (isLeftHostLogon() && !isLeftHostHaAlive())
									|| (isRightHostLogon() && !isRightHostHaAlive())) {
								ret = MergeStatus.FAILURE;
							} else {
								ret = MergeStatus.NORMAL;
							}
						} else {
							ret = MergeStatus.OPERATION;
						}
					} else {
						ret = MergeStatus.OPERATION;
					}
				} else {
					ret = MergeStatus.OPERATION;
				}
			} else {
				ret = MergeStatus.OPERATION;
			}
		} else if (isOneHostOnline()) { // one server online
			if (isServerLogon()) {
				if (isServerHaAlive()) {
					if (isExitsJob()) {
						if (isJobBringIn()) {
							if (isJobError() || !isLeftHostOnline() || !isRightHostOnline()) {
								ret = MergeStatus.FAILURE;
							} else {
								ret = MergeStatus.NORMAL;
							}
						} else {
							ret = MergeStatus.OPERATION;
						}
					} else {
						ret = MergeStatus.OPERATION;
					}
				} else {
					// No HA service alive: FAILURE if a logged-on side has its HA service down,
					// otherwise OPERATION remains.
					if (isLeftHostLogon() && !isLeftHostHaAlive()) {
						ret = MergeStatus.FAILURE;
					}
					if (isRightHostLogon() && !isRightHostHaAlive()) {
						ret = MergeStatus.FAILURE;
					}
				}
			} else {
				ret = MergeStatus.OPERATION;
			}
		} else { // all host offline
			// No host online is FAILURE.
			ret = MergeStatus.FAILURE;
		}
		
		return ret;
	}
	
	public void destory() {
		// Clears the volatile flag; the rotation thread exits after its current sleep, which can
		// take up to five seconds.
		loop = false;
	}
	
	/** 轮换当前显示的提示信息  */
	private void fetchTips() {
		// Advances only if the tip at tipsIndex still equals currTips; if the list was rebuilt
		// with different content it restarts at index 0. Example: tips [A, B] showing A moves to
		// B, then wraps to A; if the list becomes [C], index 0 holds C, not A, so it resets to C.
		// An empty list leaves currTips unchanged.
		synchronized (tipsLock) {
			if(tipsList.size() > 0) {
				if (tipsIndex == -1) { 
					tipsIndex = 0;
					currTips = tipsList.get(tipsIndex);
				} else {
					String tips = "";
					
					// An index past the end of a shrunken list throws, and the exception is
					// swallowed, leaving tips empty so that the reset branch runs.
					try {
						tips = tipsList.get(tipsIndex);
						if (null == tips) {
							tips = "";
						}
					} catch (Exception e) {
					}

					if (tips.equals(currTips)) { 
						tipsIndex = tipsIndex == tipsList.size() - 1 ? 0 : tipsIndex + 1;
						currTips = tipsList.get(tipsIndex);
					} 
					else {
						tipsIndex = 0;
						currTips = tipsList.get(tipsIndex);
					}
				}
			}
		}
	}
	
	@Override
	public void run() {
		// Loops until destory clears loop, rotating every five seconds; an interrupt is printed
		// and the loop continues, while any other exception ends the thread without a trace.
		try {
			while (loop) {
				fetchTips();
				try {
					Thread.currentThread().sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void changeServerPosition() {
		// Swaps the left and right records, including their removed flags, and a null side moves
		// across as null. Tips are not regenerated, so the shown tip keeps the old side names
		// until the next refresh.
		HostData tmpLeft = null;
		HostData tmpright = null;
		
		if(null != localData) {
			tmpLeft = localData;
		}
		
		if(null != remoteData) {
			tmpright = remoteData;
		}
		
		remoteData = tmpLeft;
		
		localData = tmpright;
	}
	
	/** 移除job  */
	public void removeJob() {
		// The job-level checks that guard on a null jobGuid then return false, and the tips are
		// rebuilt from that state; the rotation thread keeps running.
		jobGuid = null;
		jobName = "";
		generateTips();
	}
}
