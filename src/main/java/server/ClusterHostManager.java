/*
 * Tracks the two host slots of one HA cluster in a shared two-entry array, with a fill count,
 * guarded by lock_server. Hosts enter through updateClusterHost, replace_server and addToQueue,
 * createClusterHost, or virtualGroupInfo. New entries are announced with
 * MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, and on a replicator the GUI configuration is also rewritten.
 * Queuing a server moves the init step to ADDSRV, which lets the handler registered in initialize
 * probe each NIC address of the missing mirror partner. update must run once before
 * updateClusterHost publishes new hosts to the view by itself.
 */
package server;

import gui.GuiCenter;
import gui.GuiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;
import msg.MsgTracker;

import network.SocketAddr;

import struct.StructHAGroupInfo;
import struct.StructOneServer;
import struct.StructPathObject;
import struct.StructRsbGUID;
import struct.StructSysNic;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseString;
import util.RoseTools;

public class ClusterHostManager implements MsgClient{
	public static StructRsbGUID virGuid = new StructHAGroupInfo().getGuid();
	
	/**
	 * Values of cluster_host_init_step: NEW at construction, ADDSRV once addToQueue stores a
	 * server, and OPENED_RELATED once the mirror-partner handler has claimed its run.
	 */
	private int	 CLUSTER_HOST_INIT_NEW = 0;
	private int	 CLUSTER_HOST_INIT_ADDSRV = 1;
	private int	 CLUSTER_HOST_INIT_OPENED_RELATED = 2;
	
	/**
	 * Combined with a slot index by ClusterManager.makeServerId to give each slot's cluster server
	 * id, and compared with tag_i in the replace handlers.
	 */
	private int	 clusterId = -1;
	/**
	 * Number of filled slots. It is incremented only when a null slot is filled, so reusing a slot
	 * flagged for refresh keeps the count, and nothing in this class decrements it.
	 */
	private int	 clusterHostCnt	 = 0;
	/**
	 * Slot index is 0 or 1, and each entry is either null or the host placed there.
	 */
	private ClusterHostServer clusterHosts[] = new ClusterHostServer[2];
	/**
	 * Guards the slots, the count, the init step and replaceServer. Java monitors are reentrant,
	 * so locked methods can call the locked finders.
	 */
	private Object lock_server = new Object();
	private int cluster_host_init_step = CLUSTER_HOST_INIT_NEW;
	private String clusterName = "";
	
	/**
	 * Pending replacement host, held between addReplaceServer and either replace_server or
	 * releaseReplaceServer.
	 */
	private ClusterHostServer replaceServer = null;
	
	/**
	 * Replaced by a Clone in updateGroupInfo and by an empty instance in virtualGroupInfo().
	 */
	private StructHAGroupInfo groupInfo = null;
	//在Cluster界面创建完成以后才显示相关协议连接，并且更新Cluster配置文件
	private boolean isCreatingViewFinish = false;
	
	public  ClusterHostManager(String clusterName, int groupId, StructHAGroupInfo info) {
		this.clusterName = clusterName;
		clusterId = groupId;
		groupInfo = info;
		clusterHosts[0] = null;
		clusterHosts[1] = null;
	}
	
	/**
	 * Registers message 6416, dispatched by method name to
	 * handle_msg_open_cluster_related_servers. unInitialize removes the same registration.
	 */
	public void initialize(){
		regMsgHandle();
	}

	public void unInitialize(){
		unRegMsgHandle();
	}
	
	private void regMsgHandle(){
		MsgCenter.msg_handle_register(6416, this,
				"handle_msg_open_cluster_related_servers");
	}
	
	
	private void unRegMsgHandle(){
		MsgCenter.msg_handle_unregister(6416, this);
	}
	
	public int getClusterHostCnt(){
		return clusterHostCnt;
	}
	
	public int getClusterId() {
		return clusterId;
	}
	
	/**
	 * Maps an IO server id to the cluster server id of the slot holding it. Returns -1 when
	 * neither slot holds it, and reads the array without the lock.
	 */
	public int getClusterHostServerId(int serverId) {
		for (ClusterHostServer cSrv : clusterHosts) {
			if(null != cSrv && cSrv.getIoSrvId() == serverId) {
				return cSrv.getClusterSrvId();
			}
		}
		return -1;
	}

	public void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}
	
	/**
	 * Outside replicator mode, a host's own group info wins when it reports IsGroup, with slot 0
	 * checked before slot 1. Otherwise the stored groupInfo is returned, which may be null.
	 */
	public StructHAGroupInfo getGroupInfo(){
		if(!RoseConst.isReplicator){
			if(null != clusterHosts[0] && null != clusterHosts[0].getHostGroupInfo() && 
					clusterHosts[0].getHostGroupInfo().IsGroup()){
				return clusterHosts[0].getHostGroupInfo();
			}else if(null != clusterHosts[1] && null != clusterHosts[1].getHostGroupInfo() && 
					clusterHosts[1].getHostGroupInfo().IsGroup()){
				return clusterHosts[1].getHostGroupInfo();
			}
		}
		return groupInfo;
	}
	
	/**
	 * Uses the group name only when the local name is null or empty. setClusterName keeps both
	 * names in step.
	 */
	public String getClusterName(){
		String name = clusterName;
		if((null == name || name.isEmpty()) && null != groupInfo){
			name = groupInfo.getGroupName();
		}
		return name;
	}
	
	public void setClusterName(String name){
		clusterName = name;
		if(null != groupInfo){
			groupInfo.setGroupName(name);
		}
	}
	
	public ClusterHostServer getHostServer(int cluSrvId){
		// The index comes from ClusterManager.getServerIndexFromCluSrvId, and the slot found there
		// may be null.
		return clusterHosts[ClusterManager.getServerIndexFromCluSrvId(cluSrvId)];
	}
	
	
	public boolean isInThisCluster(String hostId){
		for(ClusterHostServer hostServer : getServerList()){
			if(hostServer.get_host_id().equals(hostId))
				return true;
		}
		return false;
	}
	
	/**
	 * When otherHostId is empty or equals oneHostId, the pair counts as equal only for a
	 * single-host group that contains oneHostId. Otherwise both ids must belong to this cluster.
	 * Example: ids A and A, with slots wrapping two different IO servers, give false.
	 */
	public boolean isEqual(String oneHostId, String otherHostId){
		if(RoseString.isNull(otherHostId) || RoseString.isEqual(oneHostId, otherHostId)){
				return (isSingleHostGroup() && isInThisCluster(oneHostId));				
		}
		
		return (isInThisCluster(oneHostId) && isInThisCluster(otherHostId));
	}
	
	/**
	 * Counts as single-host when one slot is filled, or when both slots wrap the same IOServer, as
	 * virtualGroupInfo produces when it gets no second server.
	 */
	public boolean isSingleHostGroup(){
		if(1 == clusterHostCnt){
			return true;
		}else if(2 == clusterHostCnt){
			IOServer oneSrv = clusterHosts[0].getIoServer();
			IOServer otherSrv = clusterHosts[1].getIoServer();
			if(null != oneSrv && null != otherSrv){
				return (oneSrv.equals(otherSrv));
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Each slot's IO server is added once, so one server shared by both slots appears once.
	 */
	public List<IOServer> getIOServerList(){
		List<IOServer> list = new ArrayList<IOServer>();
		synchronized (lock_server) {
			for (ClusterHostServer elem : clusterHosts) {
				if(null != elem){
					IOServer ioSrv = elem.getIoServer();
					if(null != ioSrv && !list.contains(ioSrv)){
						list.add(ioSrv);
					}
				}				
			}
		}
		
		
		return list;
	}
	
	/**
	 * Prefers groupInfo's cluster name. When that is null or empty, it falls back to the cluster
	 * name of the first filled slot.
	 */
	public String getGroupName(){
		String grpName = "";
		if(null != groupInfo){
			grpName = groupInfo.getClusterName();
		}
		if(RoseString.isNull(grpName)){
			for (ClusterHostServer hostSrv : clusterHosts) {
				if(null != hostSrv){
					grpName = hostSrv.getClusterName();
					break;
				}
			}
		}
		
		return grpName;
	}
	
	
	public boolean isInThisCluster(int ioSrvId){
		for(ClusterHostServer hostServer : getServerList()){
			if(hostServer.getIoSrvId() == ioSrvId)
				return true;
		}
		return false;
	}	public ClusterHostServer getOtherServer(String hostId){
		// Returns the first listed host whose id differs from hostId, or null when every host has
		// that id.
		for(ClusterHostServer hostServer : getServerList()){
			if(!hostServer.get_host_id().equals(hostId))
				return hostServer;
		}
		return null;
	}
	
	/**
	 * Builds a view of the group as seen from hostId, working on a Clone of groupInfo. If hostId
	 * is the remote member, the local and remote node ids are swapped, and the remote entry is
	 * refilled with the other slot's host id, name and HA NIC list.
	 */
	public StructHAGroupInfo getGroupInfo(String hostId){
		if(null == groupInfo) return null;
		StructHAGroupInfo groupInfo = this.groupInfo.Clone();
		if(groupInfo.IsRemoteInGroup(hostId)){
			int localNodeId = groupInfo.getLocalNodeId();
			groupInfo.setLocalNodeId(groupInfo.getRemoteServerNodeId());
			groupInfo.getRemoteServerInfo().setNodeId(localNodeId);
			ClusterHostServer otherServer = getOtherServer(hostId);
			if(null != otherServer){
				groupInfo.getRemoteServerInfo().setHostID(otherServer.get_host_id());
				groupInfo.getRemoteServerInfo().setServerName(otherServer.getServerName());
				groupInfo.getRemoteServerInfo().setNicList(otherServer.getHANicList());
			}
		}
		
		return groupInfo;
	}
	
	/**
	 * Matches on server name with the lock held. An empty slot is skipped, and null is returned
	 * when no name matches.
	 */
	public ClusterHostServer findServerByName(String hostName){
		
		synchronized (lock_server) {
			for(int index = 0; index < clusterHosts.length; index++){
				if(clusterHosts[index] != null && clusterHosts[index].getServerName().equals(hostName)){
					return clusterHosts[index];
				}
			}
			return null;
		}
	}
	
	public ClusterHostServer findServerByCluSrvId(int cluSrvId){
		
		synchronized (lock_server) {
			for(int index = 0; index < clusterHosts.length; index++){
				if(clusterHosts[index] != null && clusterHosts[index].getClusterSrvId() == cluSrvId){
					return clusterHosts[index];
				}
			}
			return null;
		}
	}
	
	/**
	 * Returns the partner slot of the one whose id matches, and that partner can itself be null.
	 * Returns null when neither slot matches.
	 */
	public ClusterHostServer findOtherServerByCluSrvId(int cluSrvId){
		
		synchronized (lock_server) {
			if(clusterHosts[0] != null && clusterHosts[0].getClusterSrvId() == cluSrvId){
				return clusterHosts[1];
			}else if(clusterHosts[1] != null && clusterHosts[1].getClusterSrvId() == cluSrvId){
				return clusterHosts[0];
			}
			return null;
		}
	}
	
	/**
	 * Compares against the host id from each server's system info, not against get_host_id.
	 */
	public ClusterHostServer findServerByHostId(String hostID){
		
		synchronized (lock_server) {
			for(int index = 0; index < clusterHosts.length; index++){
				if(clusterHosts[index] != null && hostID.equals(clusterHosts[index].getServerHostIdFromSysInfo())){
					return clusterHosts[index];
				}
			}
			return null;
		}
	}
	
	public ClusterHostServer findServerByNodeId(int nodeId){
		
		synchronized (lock_server) {
			for(int index = 0; index < clusterHosts.length; index++){
				if(clusterHosts[index] != null && nodeId == clusterHosts[index].getHAGroupNodeId()){
					return clusterHosts[index];
				}
			}
			return null;
		}
	}
	
	/**
	 * Returns a fresh snapshot, so callers can iterate it without holding lock_server.
	 */
	public Vector<ClusterHostServer> getServerList(){
		Vector<ClusterHostServer> vecHost = new Vector<ClusterHostServer>();
		synchronized (lock_server) {
			for(int i = 0; i < clusterHosts.length; i++){
				if(clusterHosts[i] != null){
					vecHost.add(clusterHosts[i]);
				}
			}
		}
		return vecHost;
	}
	
	/**
	 * Applies only with exactly one filled slot. If that host's node id is the group's local node
	 * id, the group's remote server entry is the unopened partner; in every other case the result
	 * is null.
	 */
	private StructOneServer getUnopendMirrorPartner(){
		StructOneServer absentPartner = null;
		ClusterHostServer presentServer = null;
		if (clusterHostCnt != 1) {
			return null;
		}
		for(int i = 0; i < clusterHosts.length; i++){
			if(clusterHosts[i] != null){
				presentServer = clusterHosts[i];
			}
		}
		if(presentServer.getHAGroupNodeId() == groupInfo.getLocalNodeId()){
			absentPartner = groupInfo.getRemoteServerInfo();
		}
		return absentPartner;
	}
	
	/**
	 * Walks every IP of every NIC of the partner, posting MSG_TEST_SERVER for port 7330 and
	 * polling the tracker up to 7 times, once per second. The first completed test decides the
	 * outcome; a test that never completes moves on to the next address. Example: two NICs with
	 * two IPs each give four addresses, so up to 28 seconds of waiting before null is returned.
	 */
	static public IOServer TryMirrorPartner(Object owner, StructOneServer mirrPartner, int addSrc){
		
		Vector<StructSysNic> mirrNics = mirrPartner.getSysNic();
		for (int i=0; i<mirrNics.size(); ++i) {
			StructSysNic nic = mirrNics.get(i);
			for (int j=0; j<nic.getIpCount(); ++j) {
				SocketAddr sa = new SocketAddr(mirrPartner.getServerName(), nic.getIpString(j),
						7330);
				//尝试打开备机连接
				MsgObject obj = new MsgObject(SysMsg.MSG_TEST_SERVER, owner, sa);
				obj.tag_i = 5;
				MsgTracker traker = MsgCenter.post_message(obj);
				//等待连接返回
				for (int attempt=0; attempt<7; ++attempt) {
					if(traker.is_accomplished()){
						MsgOut out = traker.getResult();
						obj = traker.get_msg_object();
						IOServer ioSrv = (IOServer) out.get_object();							
						if (! ioSrv.is_online()){
							// True for every address except the last IP of the last NIC. That last
							// offline server is kept and given the partner's host id instead of
							// being destroyed.
							if (! ((i==mirrNics.size()-1) && (j==nic.getIpCount()-1))) {
								ioSrv.destroy();
								break;
							}
							else {
								//last one
								ioSrv.set_host_id(mirrPartner.getHostID());
							}
						}
						//开启双向通道
						MsgObject addObj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, owner);
						addObj.tag_o = ioSrv;
						addObj.tag_i = addSrc;
						MsgOut addOut = MsgCenter.send_message(addObj);
						// On 20481 the probe server is dropped, and the server already registered
						// under the partner's host id is returned instead.
						if(20481 == addOut.get_result()){
							ioSrv.destroy();
							return RoseSys.getServerByHostId(mirrPartner.getHostID());
						}
						// Logs only on a successful install, using the test's result code. The
						// server is returned either way.
						if (addOut.is_successful()) {
							GuiCenter.addInformationLog(
									true,
									30,
									out.get_result(),
									ioSrv.getServerName()+" : "+7330,
									null);
						}
						
						return ioSrv;
					}
					RoseTools.sleep(1000);
				}
			}
		}
		return null;
	}
	
	public boolean checkExistIOServer(int ioSrvID){
		synchronized (lock_server) {
			for( int i = 0; i < clusterHosts.length; i++){
				ClusterHostServer host = clusterHosts[i];
				if( null != host && ioSrvID == host.getIoSrvId()){
					return true;
				}
			}
		}
		return false;	
	}

	/**
	 * Only clears the host's group info and posts MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT. The slot and clusterHostCnt are left as
	 * they are.
	 */
	public ClusterHostServer removeClusterHost(StructHAGroupInfo groupInfo, int ioServerId){
		synchronized (lock_server) {
			for(int i = 0; i < clusterHosts.length; i++){
				ClusterHostServer clusterHASrv = clusterHosts[i];
				// Matches on the IO server's io id, so placeholder slots without an IOServer never
				// match.
				if(clusterHASrv != null && null != clusterHASrv.getIoServer() &&
						clusterHASrv.getIoServer().get_server_io_id() == ioServerId){

					clusterHASrv.clearGroupInfo();
					MsgObject obj = new MsgObject(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT,this,this);
					obj.tag_o = groupInfo;
					obj.tag_i = clusterHASrv.getClusterSrvId();
					MsgCenter.post_message(obj);
					return clusterHASrv;
				}
			}
			return null;
		}
	}
	
	/**
	 * Valid as soon as either slot carries group info.
	 */
	public boolean isClusterValid(){
		if((null != clusterHosts[0] && null != clusterHosts[0].getHostGroupInfo()) ||
			(null != clusterHosts[1] && null != clusterHosts[1].getHostGroupInfo())){
			return true;
		}
		return false;
	}
	
	/**
	 * With no hosts the free align is 0. Otherwise it is the opposite of slot 0's align, or of
	 * slot 1's when slot 0 is empty. Example: one host at align 0 gives 1.
	 */
	public int getFreeAlign(){
		int align = -1;
		synchronized (lock_server) {
			if(clusterHostCnt > 0){
				if(null != clusterHosts[0]){
					align = getAlign(clusterHosts[0]);
				}else{
					align = getAlign(clusterHosts[1]);
				}
			}else{
				align = 0;
			}
		}
		return align;
	}
	/**
	 * Align 0 maps to 1 and any other align maps to 0. A null host gives -1.
	 */
	private int getAlign(ClusterHostServer hostSrv){
		if(null == hostSrv){
			return -1;
		}
		if(hostSrv.getAlign() == 0)
			return 1;
		else 
			return 0;
	}
	
	/**
	 * A slot is free when it is empty or flagged for refresh, with slot 0 tried before slot 1. The
	 * result -1 means both slots are in use.
	 */
	private int getFreeIndex(){
		if(clusterHosts[0] == null || clusterHosts[0].isNeedRefresh()){
			return 0;
		}
		else if (clusterHosts[1] == null || clusterHosts[1].isNeedRefresh()){
			return 1;
		}
		else{
			return -1;
		}
	}
	
	/**
	 * Fills slot 0 and slot 1 directly, with each index equal to its align, and announces each
	 * with a synchronous send. A null otherSrv makes both slots wrap oneSrv. Runs without
	 * lock_server.
	 */
	public void virtualGroupInfo(IOServer oneSrv, IOServer otherSrv){
		MsgObject msg = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, this);
		int align = 0;
		int cluSrvId = ClusterManager.makeServerId(clusterId, 0);
		ClusterHostServer leftCluSrv = new ClusterHostServer(oneSrv, cluSrvId, align);
		clusterHosts[align] = leftCluSrv;
		++clusterHostCnt;
		msg.tag_o = leftCluSrv;
		msg.tag_b = false;
		msg.tag_l = align;
		MsgCenter.send_message(msg);
		
		otherSrv = (null == otherSrv) ? oneSrv : otherSrv;
		align = 1;
		cluSrvId = ClusterManager.makeServerId(clusterId, 1);
		ClusterHostServer rightCluSrv = new ClusterHostServer(otherSrv, cluSrvId, align);
		clusterHosts[align] = rightCluSrv;
		++clusterHostCnt;
		msg.tag_o = rightCluSrv;
		msg.tag_b = false;
		msg.tag_l = align;
		MsgCenter.send_message(msg);
	}
	
	/**
	 * Both slots are built with no IOServer, and the configuration is written with empty host ids
	 * and align 0.
	 */
	public void virtualGroupInfo(){
		//虚拟GroupInfo需要更新配置文件
		groupInfo = new StructHAGroupInfo();
		virtualGroupInfo(null, null);
		GuiConfig.setClusterSrvHostId(groupInfo, "", "", 0);		
		GuiConfig.commit();
	}
	
	/**
	 * Looks the server up by host id. Only when it is absent and a slot is free is a new host
	 * built there, where align -1 means take the free align. For an online server, cluster info is
	 * refreshed and a differing cluster name is adopted.
	 */
	public ClusterHostServer updateClusterHost(IOServer ioSrv,int align){
		int index = -1;
		boolean bNewCluServer = false;
		ClusterHostServer clusterHASrv = null;
		if(ioSrv == null) 
			return null;
		synchronized (lock_server) {
			clusterHASrv = findServerByHostId(ioSrv.get_host_id());
			if(clusterHASrv == null && -1 != (index = getFreeIndex())){
				bNewCluServer = true;
			}
			
			if(bNewCluServer){
				int clusSrvID = ClusterManager.makeServerId(clusterId, index);
				if(align == -1){
					align = getFreeAlign();
				}
				clusterHASrv = new ClusterHostServer(ioSrv, clusSrvID, align);
				if(clusterHosts[index] == null){
					++clusterHostCnt;
				}
				clusterHosts[index] = clusterHASrv;
			}
			// A new host publishes itself only after update has set isCreatingViewFinish; before
			// that, update publishes every host.
			bNewCluServer = bNewCluServer && isCreatingViewFinish;
		}
		
		if(null != clusterHASrv){
			if(ioSrv.is_online()){
				clusterHASrv.updateClusterInfo();
				if(!RoseString.isEqual(getClusterName(), clusterHASrv.getClusterName())){
					setClusterName(clusterHASrv.getClusterName());
				}
			}		
			if(bNewCluServer){
				updateViewAndConfig(clusterHASrv);
			}
		}
		return clusterHASrv;
	}

	/**
	 * Refreshes and publishes every host, then marks view creation finished so that later new
	 * hosts publish themselves in updateClusterHost.
	 */
	public void update(){
		synchronized (lock_server) {
			for(int index = 0; index < clusterHosts.length; index++){
				ClusterHostServer hostSrv = clusterHosts[index];
				if(null != hostSrv){
					hostSrv.updateClusterInfo();
					updateViewAndConfig(hostSrv);					
				}
			}
			this.isCreatingViewFinish = true;
		}
	}
	/**
	 * Stores a Clone of the argument, and null is ignored.
	 */
	public void updateGroupInfo(StructHAGroupInfo groupInfo){
		if(null == groupInfo) return;
			this.groupInfo = groupInfo.Clone();
	}
	/**
	 * Probes for the mirror partner at most once per ADDSRV step. It returns early while
	 * ClusterManager freezes related connections, when there is no group info, or when both slots
	 * are filled. Otherwise it switches the step to OPENED_RELATED under the lock before probing,
	 * so a repeated message does nothing until addToQueue sets ADDSRV again.
	 */
	public void handle_msg_open_cluster_related_servers(Object owner, MsgParam arg, MsgOut result){
		//Handle msg call
		StructOneServer mirrPart = null;
		//如果连接中断，那么不必处理
		if(ClusterManager.getInstance().isFreezingConnRelated()) return;
		
		synchronized (lock_server) {
			if(groupInfo == null || cluster_host_init_step != CLUSTER_HOST_INIT_ADDSRV || clusterHostCnt == 2){
				return;
			}
			if(cluster_host_init_step == CLUSTER_HOST_INIT_OPENED_RELATED)
				return;
			cluster_host_init_step = CLUSTER_HOST_INIT_OPENED_RELATED;
		}
		mirrPart = getUnopendMirrorPartner();
		if(null == mirrPart) return;
		// Passes 1 as the add source for MSG_INSTALL_SERVER, and the server returned is not kept
		// here.
		TryMirrorPartner(this, mirrPart, 1);
	}
	
	/**
	 * Messages for other cluster ids are ignored and the result is left untouched. A null server
	 * yields 502.
	 */
	public void handle_msg_replace_server(Object owner, MsgParam arg, MsgOut result){
		//Handle msg call
		if(clusterId != arg.tag_i){
			return;
		}
		ClusterHostServer server = (ClusterHostServer)arg.tag_o;
		if(server == null){
			result.set_result(502);
			return;
		}
		
		int error = replace_server(server);
		result.set_result(error);
	}
	
	/**
	 * Filters like handle_msg_replace_server, but stores the server as the pending replacement.
	 */
	public void handle_msg_install_replace_server(Object owner, MsgParam arg, MsgOut result){
		//Handle msg call
		if(clusterId != arg.tag_i){
			return;
		}
		ClusterHostServer server = (ClusterHostServer)arg.tag_o;
		if(server == null){
			result.set_result(502);
			return;
		}
		
		int error = addReplaceServer(server);
		result.set_result(error);
	}
	
	public ClusterHostServer getReplaceServer(){
		synchronized (lock_server) {
			return replaceServer;
		}
	}
	
	/**
	 * Detaches the pending replacement under the lock, then destroys it after the lock is
	 * released.
	 */
	public void releaseReplaceServer(){
		ClusterHostServer repSrv = null;
		synchronized (lock_server) {
			repSrv = replaceServer;
			replaceServer = null;
		}
		if(repSrv != null){
			repSrv.destroy(true);
		}
	}
	
	/**
	 * Returns 20481 when a host with the same system-info host id is already present. Otherwise it
	 * starts the server and queues it into a free slot. Either way the pending replacement is
	 * cleared.
	 */
	public int replace_server(ClusterHostServer server){
		if(server == null){
			return 502;
		}
		
		synchronized (lock_server) {
			if(findServerByHostId(server.get_host_id()) != null){
				replaceServer = null;
				return 20481;
			}
			server.runup();
			addToQueue(server);
			replaceServer = null;			
		}
		return 0;
	}
	
	/**
	 * Starts the server and makes it the pending replacement before the duplicate check, so it
	 * stays pending even when 20481 is returned. Only on success is the previous pending server
	 * destroyed, outside the lock.
	 */
	public int addReplaceServer(ClusterHostServer server){
		ClusterHostServer oldRep = null;
		if(server == null){
			return 502;
		}
		
		synchronized (lock_server) {
			server.runup();
			oldRep = replaceServer;
			replaceServer = server;
			if(findServerByHostId(server.get_host_id()) != null){
				return 20481;
			}			
		}
		
		if(oldRep != null)
			oldRep.destroy(true);
		
		return 0;
	}
	
	/**
	 * Posts the install-to-cluster-unit message with the host's align. On a replicator it also
	 * inserts the server into GuiConfig when its host id is unknown, records the host ids and
	 * align when the host's group has a GUID, and commits.
	 */
	private void updateViewAndConfig(ClusterHostServer hostSrv){
		MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT,this,this);
		obj.tag_o  = hostSrv;
		obj.tag_b  = false;
		obj.tag_l  = hostSrv.getAlign();
		MsgCenter.post_message(obj);
		//只有Replicator需要更新配置文件
		if(!RoseConst.isReplicator)
			return;
		
		String hostId = hostSrv.get_host_id();
		String srvName = hostSrv.getServerName();
		String ip = hostSrv.get_sock_info().get_ip();
		int port = hostSrv.get_sock_info().get_port();
		boolean isVirtualMachine = hostSrv.isVirtualMachine();
		if(!GuiConfig.findServer(hostId)){
			GuiConfig.insertServer(srvName, hostId, ip, port, isVirtualMachine);
		}
		if(hostSrv.getHostGroupInfo() != null && hostSrv.getHostGroupInfo().getGuid() != null){
			GuiConfig.setClusterSrvHostId(hostSrv.getHostGroupInfo(), hostId,
					hostSrv.getHostGroupInfo().getRemoteHostID(), hostSrv.getAlign());
		}
		GuiConfig.commit();
	}
	
	/**
	 * Places srv in the free slot and moves the init step to ADDSRV, which lets
	 * handle_msg_open_cluster_related_servers run.
	 */
	private int addToQueue(ClusterHostServer srv){
		int index = -1;
		synchronized (lock_server) {
			index = getFreeIndex();
			if(clusterHostCnt == 2 || index == -1){
				return 505;
			}
			if(clusterHosts[index] == null){
				++clusterHostCnt;
			}
			clusterHosts[index] = srv;
			cluster_host_init_step = CLUSTER_HOST_INIT_ADDSRV;
			return 505;
		}
	}
	
	/**
	 * 更新后台刷新线程刷新的时间间隔
	 */
	//---非锁定连接检查
	public int set_connection_status_refresh_interval(int refresh_interval){
		// Pushes the interval to every present host and always returns 0, as do the other setters
		// below.
		synchronized (lock_server) {
			for(int i = 0; i < clusterHosts.length; i++){
				if(clusterHosts[i] != null){
					clusterHosts[i].set_connection_status_refresh_interval(refresh_interval);
				}
			}
		}
		return 0;	
	}
	
	//---刷新同步状态检查
	public int setDBRepRefreshInterval(int refresh_interval){
		synchronized (lock_server) {
			for(int i = 0; i < clusterHosts.length; i++){
				if(clusterHosts[i] != null){
					clusterHosts[i].set_DBRep_status_refresh_interval(refresh_interval);
				}
			}
		}
		return 0;	
	}
	
	//---更新服务器heart beat
	public int set_server_heartbeat(int HeartBeatInterval){
		synchronized (lock_server) {
			for(int i = 0; i < 2; i++){
				if(clusterHosts[i] != null){
					clusterHosts[i].set_server_heartbeat(HeartBeatInterval);
				}
			}
		}
		return 0;
	}
	
	//---更新服务器重连间隔
	public int set_server_reconnect_interval(int reconnectInterval){
		synchronized (lock_server) {
			for(int i = 0; i < 2; i++){
				if(clusterHosts[i] != null){
					clusterHosts[i].set_reconnect_interval(reconnectInterval);
				}
			}
		}
		return 0;
	}
	
	//---刷新连接状态
	public int refresh_connect_status_from_all_server_immediately(){
		// Asks each present host for an immediate connection-status refresh while the lock is
		// held.
		synchronized (lock_server) {
			for(int i = 0; i < 2; i++){
				if(clusterHosts[i] != null){
					clusterHosts[i].refresh_connecton_status_immediately();
				}
			}
		}
		return 0;
	}
	/**
	 * 设置所有后台server的是否检查license字段
	 */
	public int set_all_server_need_check_license(){
		synchronized (lock_server) {
			for(int i = 0; i < clusterHosts.length; i++){
				if (clusterHosts[i] != null){
					clusterHosts[i].set_check_license_flag(true);
				}
			}
		}
		return 0;	
	}
	
	/**
	 * False when either host or either group info is null. Otherwise the check is delegated to
	 * isSameGroup.
	 */
	static public boolean isTwoHostInSameGroup(final ClusterHostServer host1,
			final ClusterHostServer host2){
	    StructHAGroupInfo info1 = null;
	    StructHAGroupInfo info2 = null;
	    
	    if(host1 == null || host2 == null)
	    	return false;
	    
	    info1 = host1.getHostGroupInfo();
	    info2 = host2.getHostGroupInfo();
	    
	    if(null != info1 && null != info2){
	    	return info1.isSameGroup(info2);
	    }
	    
	    return false;
	}

	
	/**
	 * 取双机中ok的私有网络数量
	 * @return
	 */
	public static int getOKPrivateNetCount(ClusterHostServer firstServer, ClusterHostServer secondServer){
		
		// Takes the status and path list from the first server, or both from the second when the
		// first has no status, and counts paths whose private-net state is 1. Example: three paths
		// with states 1, 0, 1 give 2.
		if (firstServer == null || secondServer == null) {
			return 0;
		}
		Vector<StructPathObject> path_vec = null;
		struct_status_info status = firstServer.getHaStatusInfo();
		path_vec = firstServer.getHaPathList();
		if (null == status) {
			status = secondServer.getHaStatusInfo();
			path_vec = secondServer.getHaPathList();
		}
		if (null == status)
			return 0;
		if (null == path_vec)
			return 0;
		
		int count = 0;
		for (int i=0; i<path_vec.size(); ++i) {
			String path_name = path_vec.elementAt(i).GetName();
			int state = status.getPrivateNetState(path_name);
			if (state == 1)
				count++;
		}
		return count;
	}

	public static  boolean isRealHaConnction(short clusterId, int serverId1, int serverId2, String conn_name){
		return false;
	}
	
	public static boolean isRealHaDataset(short clusterId, int serverId1, int serverId2, String ds_name){
		return false;
	}
	
	/**
	 * Fills a missing or stale remote slot. If the group's remote host is already known, it goes
	 * through updateClusterHost with automatic align; otherwise, outside replicator mode, a
	 * placeholder host is created.
	 */
	public void completeRemoteServerNode(){
		int align = -1;
		if(clusterHostCnt == 1 || clusterHosts[0].isNeedRefresh() || clusterHosts[1].isNeedRefresh()){
			IOServer ioSrv = IOServerManager.getInstance()._find_server_by_hostid(groupInfo.getRemoteHostID()); 
			if(ioSrv != null){
				updateClusterHost(ioSrv, align);
			}
			else if(!RoseConst.isReplicator){
				createClusterHost();
			}
		}
	}
	
	
	/**
	 * Creates a placeholder host with no IOServer, at the free slot and with the free align, and
	 * posts it to the cluster unit. Runs without lock_server.
	 */
	public void createClusterHost(){
		int index = getFreeIndex();
		int align = getFreeAlign();
		int clusSrvID = ClusterManager.makeServerId(clusterId, index);
		ClusterHostServer clusterHASrv = new ClusterHostServer(null, clusSrvID, align);
		if(clusterHosts[index] == null){
			++clusterHostCnt;
		}
		clusterHosts[index] = clusterHASrv;
		MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT,this,this);
		obj.tag_o  = clusterHASrv;
		obj.tag_b  = false;
		obj.tag_l  = align;
		MsgCenter.post_message(obj);
	}
	
	
	public boolean checkSameGroup(StructHAGroupInfo grpInfo){
		if(null == grpInfo) return false;
		return checkSameGroup((grpInfo.getGuid()));
	}
	
	/**
	 * Compares against the group from getGroupInfo(), so a host's own group info may be used
	 * instead of the stored one.
	 */
	public boolean checkSameGroup(StructRsbGUID groupGuid){
		if(null != getGroupInfo()
				&& getGroupInfo().getGuid().isEqual(groupGuid)){
			return true;
		}
		
		return false;
	}
	
}
