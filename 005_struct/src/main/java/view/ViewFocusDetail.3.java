package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;
import com.oblenia.swing.RTree;
import extend.PanelScrollExpandTree;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JPanel;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructHAGroupInfo;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_target_connection_status;
import struct.struct_target_connection_status_ex2;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseString;

/**
 * Detail panel that keeps one tree of status nodes for the focused app service and updates it in
 * place, adding, refreshing or removing child nodes by node type instead of rebuilding the tree.
 */
public class ViewFocusDetail extends JPanel implements MsgClient, InterfaceTBMResponser {
    private NodeViewDetailTree root_tree = new NodeViewDetailTree(0);
    private PanelScrollExpandTree rsp_main =new PanelScrollExpandTree(root_tree,root_Middlelist,root_list,false,false);
	private RTree tr_left = rsp_main.getTree();
	private ViewAtomicAppService currentAppService=null;
	private boolean showEnableMonitor;
	private HashMap<String,Set<Integer>> expanMap;
	/**
	 * Synchronized so that two refreshes cannot interleave their find-then-insert steps on the
	 * shared tree, which could otherwise add the same node type twice.
	 */
	private synchronized void refreshAppService(final InterfaceFocus viewFocus,final int flag){
		boolean isFillConn = false;
		ViewAtomicAppService appServiceView = (ViewAtomicAppService) viewFocus;
		currentAppService = appServiceView;
		ViewAtomicAppService data = (ViewAtomicAppService) viewFocus.getViewData();
		if(data==null || appServiceView==null){
			rsp_main.clearAllNode();
			return;
		}
		struct_app_service_object jobData = data.GetData().getAppServiceData();
		StructHAGroupInfo groupInfo = appServiceView.getGroupInfo();
		int serverID =appServiceView .getCluServerId();
		// One synchronized set per app service key is created on first sight and kept for later
		// refreshes; entries are never removed here.
		if (!expanMap.containsKey(currentAppService.getAppServiceKey())) {
			expanMap.put(currentAppService.getAppServiceKey(), Collections.synchronizedSet(new HashSet<Integer>()));
		}
		ClusterHostServer hostServer  = RoseSys.getCluHostServer(serverID);
		IOServer srv = hostServer.getIoServer();
		IOServer otherSrv =  appServiceView .getOtherServer();
		String enableMonitoeTimeStr = "";
		if(null!=jobData){
			enableMonitoeTimeStr = srv.getEnableMonitorTimeStr(jobData.getName());
			if(null != otherSrv && otherSrv.is_online() ){
				String otherMonitorTimeStr = otherSrv.getEnableMonitorTimeStr(jobData.getName());
				// When this server is active, its own monitor time wins and the peer's time only
				// fills a blank. When it is not active, a non-blank peer time replaces the local
				// one.
				if(RoseSys.isActiveServer(srv, jobData.getName())){
					if(RoseString.isNull(enableMonitoeTimeStr)){
						enableMonitoeTimeStr =otherMonitorTimeStr;
					}
				}else{
					if(!RoseString.isNull(otherMonitorTimeStr)){
						enableMonitoeTimeStr =otherMonitorTimeStr;
					}
				}
			}
		}
		
		// The monitor node is shown only when the feature constant is set and a non-blank time
		// string was found; otherwise any existing node of type 125 is removed.
		showEnableMonitor = RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER && !RoseString.isNull(enableMonitoeTimeStr);
		if(showEnableMonitor){
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree,125);
			if(tree_node_monitor!=null){
				refreshEnableMonitorStatus(tree_node_monitor,enableMonitoeTimeStr);
			}else{
				tree_node_monitor = new NodeViewDetailTree(125);
				NodeViewDetailValue statusNode = new NodeViewDetailValue(" ");
				// Inserted at index 0 so the monitor row stays at the top of the root.
				this.rsp_main.insertNode(root_tree, tree_node_monitor, statusNode, new NodeViewDetailValue(enableMonitoeTimeStr),0);
				this.rsp_main.ExpandNode(root_tree);
			}
		}else{
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree,125);
			if (tree_node_monitor != null) {
				this.rsp_main.removeNode(tree_node_monitor);
				tree_node_monitor = null;
			}
		}
		

		NodeViewDetailTree tree_node_conn = findTreeNode(root_tree, 15);
		NodeViewDetailTree tree_node_ds = findTreeNode(root_tree, 11);
		NodeViewDetailTree tree_node_job = findTreeNode(root_tree, 35);
		int job_state = viewFocus.getViewState();
		struct_connection_status srcCs = appServiceView.getSourceCnntStatus();
	    struct_target_connection_status tgtCs = null;
		struct_client_dataset srcDs = null;
		// With no real source connection, or when the view is not bound to data, the connection
		// subtree is dropped. Later steps then see tree_node_conn as null and skip the mount
		// point, data change, verify and IO time refreshes.
		if (srcCs==null||!srcCs.isRealConn() || !currentAppService.bindData() ) {
			// GUI由连接状态发生变化(由连接状态转入到其他状态
			if (tree_node_conn != null){
				this.rsp_main.removeNode(tree_node_conn);
				tree_node_conn = null;
			}
			if (RoseConst.isSupportGlobalModule) {
				// This reads jobData without a null check, so it relies on jobData being non-null
				// whenever the global module is on.
				refreshGlobalApp(jobData.getGlobal().getGuid());
			}
		}else if ( flag == -1
				|| flag == 3
				|| flag == 2 || tree_node_conn == null ){
			
			if (tree_node_ds != null) {
				this.rsp_main.removeNode(tree_node_ds);
				tree_node_ds = null;
			}
			// With an existing node and flag 2 only dataset data is refreshed, with the source
			// status cleared. Other flags refresh only the target status. A new node or flag -1
			// loads both.
			if ( tree_node_conn != null
					&& flag != -1){
				if ( flag == 2) {
					srcCs = null;
					srcDs = data.GetData().getDsData();
				}else{
					tgtCs = appServiceView.getTargetCnntStatus();
				}

			} else {
				tgtCs = appServiceView.getTargetCnntStatus();
				srcDs = data.GetData().getDsData();
			}

			if ( srcCs != null
					|| srcDs != null) {
				if (tree_node_conn == null) {
					tree_node_conn = new NodeViewDetailTree(15);
					// This is reached with srcCs non-null, because a null srcCs takes the first
					// branch above, so getConnectName is called on a live object.
					NodeViewDetailValue list_node_conn = new NodeViewDetailValue(srcCs.getConnectName());
					if (RoseConst.isSupportGlobalModule) {
						removeGlobalNode();
					}
					this.rsp_main.insertNode(root_tree, tree_node_conn,
							list_node_conn, -1);
					this.rsp_main.ExpandNode(root_tree);
				}
				refreshConnection(tree_node_conn, srcCs, tgtCs, srcDs, job_state,false , hostServer);
				if (RoseConst.isSupportGlobalModule) {
					refreshGlobalApp(jobData.getGlobal().getGuid());
				}
				isFillConn = true;
			}else {
				isFillConn = false;
			}
		}else{
			isFillConn = true;
		}


		// A dataset-only view shows no job node and no dataset node, only the connection subtree.
		if (isFillConn && data.isOnlyDataset()) {
			if (tree_node_job != null) {
				this.rsp_main.removeNode(tree_node_job);
				tree_node_job = null;
			}
			if (tree_node_ds != null) {
				this.rsp_main.removeNode(tree_node_ds);
				tree_node_ds = null;
			}
			this.repaint();
		} else if (!data.isOnlyDataset()) {
			if (tree_node_ds != null) {
				this.rsp_main.removeNode(tree_node_ds);
				tree_node_ds = null;
			}

			// Flags -1, 1 and 0 refresh the job part. A missing job node also forces it, but only
			// when the resource-manager module is off.
			if (flag == -1 || flag == 1 || flag == 0
					|| tree_node_job == null && !RoseConst.SUPPORT_RESMGR_MODULE) {
				// 增加附加数据
				if ( RoseConst.SUPPORT_RESMGR_MODULE && hostServer.isSupportResMode()) {
					refreshResources(root_tree,jobData,hostServer);
					if (RoseConst.isSupportSysersMonitor && null!=hostServer && null != jobData) {
						refreshSysResMon(root_tree, hostServer,jobData.getName());
					}
					if (RoseConst.isSupportGlobalModule && null != jobData) {
						refreshGlobalApp(jobData.getGlobal().getGuid());
					}
					this.repaint();
				} else {
					// GUI由其他转入作业状态
					if (tree_node_job == null) {
						String appServiceValue = jobData.getName();
						// Under this OEM constant the job node carries the job name, and the
						// visible value becomes the host server name.
						if (RoseConst.isOemNuctech) {
							tree_node_job = new NodeViewDetailTree(appServiceValue,35);
							appServiceValue = hostServer.getServerName();
						}else{
							tree_node_job = new NodeViewDetailTree(35);
						}
						NodeViewDetailValue list_node_job = new NodeViewDetailValue(appServiceValue);
						this.rsp_main.insertNode(root_tree, tree_node_job,
								list_node_job, showEnableMonitor?-1:0);
						// The root is already expanded when the connection subtree was filled.
						if (!isFillConn) {
							this.rsp_main.ExpandNode(root_tree);
						}
					}
					refreshJob(tree_node_job, flag, hostServer, groupInfo,
							jobData, job_state,appServiceView ,appServiceView.getParentView().getParentView().getClusterId()  );
					if (RoseConst.isOemNuctech && RoseConst.isSupportSysersMonitor && null != hostServer) {					
						refreshSysResMon(root_tree, hostServer,jobData.getName());
					}
					if (RoseConst.isSupportGlobalModule) {
						refreshGlobalApp(jobData.getGlobal().getGuid());
					}
				}
			}
			this.repaint();
		}
		if(null!=tree_node_conn){
			refreshMountPointStatus(tree_node_conn, appServiceView);
			refreshDataChangeStatus(tree_node_conn, appServiceView);
			refreshLastVerifyTime(tree_node_conn, appServiceView);
			refreshLastIOTime(tree_node_conn, appServiceView);
			
		}
		NodeViewDetailTree tree_node_dbrep = findTreeNode(root_tree, 126);
		// The DB replication node (type 126) exists only while the server reports a DB rep
		// resource for this job's resource GUID. It is created on demand and removed otherwise.
		if (srv.isWithDBRepRes(jobData.getBase().getResGuid())) {
			// 增加附加数据
			if (tree_node_dbrep == null) {
				tree_node_dbrep = new NodeViewDetailTree(126);
				NodeViewDetailValue list_node_dbrep = new NodeViewDetailValue(jobData.getName());
				this.rsp_main.insertNode(root_tree, tree_node_dbrep,
						list_node_dbrep, -1);
				this.rsp_main.ExpandNode(root_tree);
			}
			refreshDBRepRes(tree_node_dbrep, false, hostServer , jobData.getBase().getResGuid());
		} else {
			if (tree_node_dbrep != null) {
				this.rsp_main.removeNode(tree_node_dbrep);
				tree_node_dbrep = null;
			}
		}
		this.repaint();
	}
	
	private void refreshEnableMonitorStatus(NodeViewDetailTree tree_node_monitor,
			String monitorTimeStr) {
		//监测使能状态 
		NodeViewDetailValue value = (NodeViewDetailValue)tree_node_monitor.getListNode();
		value.setText(monitorTimeStr);
		this.repaint();
	}

	/**
	 * Keeps one type-122 child per non-active ready server under the verify-time node (type 121),
	 * then removes 122 children whose server is not in that list.
	 */
	private void refreshLastVerifyTime(NodeViewDetailTree tree_node_conn,
			ViewAtomicAppService appServiceView) {
		
		NodeViewDetailTree lastVerifyTimeNode = findTreeNode(tree_node_conn,121 );
		if(null==lastVerifyTimeNode){
			lastVerifyTimeNode = new NodeViewDetailTree(121 );
			this.rsp_main.insertNode(tree_node_conn, lastVerifyTimeNode, new NodeViewDetailValue(""),-1);
			this.rsp_main.ExpandNode(tree_node_conn);
		}
		IOServer srv1 = null;
		IOServer srv2 =null;
		String appServiceName = appServiceView.getAppServiceName();
		srv1 = appServiceView.getIOServer();
		srv2 = appServiceView.getOtherServer();
		List<IOServer> list =  new ArrayList<>();
		// When both servers are ready, whichever one is not active for the service is shown. If
		// both report active, both are listed.
		if(RoseSys.isServerReady(srv1) &&RoseSys.isServerReady(srv2)){
				if (RoseSys.isActiveServer(srv2, appServiceName) ) {
					list.add(srv1);
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv1,tgt);
				}
				if (RoseSys.isActiveServer(srv1, appServiceName) ) {
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv2,tgt);
					list.add(srv2);
				}
		}else if(!RoseSys.isServerReady(srv1) ||!RoseSys.isServerReady(srv2)){
				if(RoseSys.isServerReady(srv2) && !RoseSys.isActiveServer(srv2, appServiceName) ){
					list.add(srv2);
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv2,tgt);
				}else if(RoseSys.isServerReady(srv1)&& !RoseSys.isActiveServer(srv1, appServiceName)){
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv1,tgt);
					list.add(srv1);
				}
		}
		for(int i =lastVerifyTimeNode.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)lastVerifyTimeNode.getChildAt(i);
			if(node1.getNodeType()== 122){
				IOServer srv =(IOServer) node1.getUserObject();
				boolean isFind = false;
				for(int j=0;j<list.size();j++){
					// Matching is by reference, because each child stores the IOServer instance
					// itself as its user object.
					if(list.get(j) == srv){
						isFind = true;
						break;
					}
				}
				if(!isFind){
					this.rsp_main.removeNode(node1);
				}
			}
		}
		
		
	}
	
	/**
	 * Orders the servers by activity so that srv2 is always the standby side, and only the
	 * standby's parallel value is refreshed. Type-34 children that have a null server, or whose
	 * server is neither of the two, are dropped.
	 */
	private void refreshParallelValue(NodeViewDetailTree tree_node_conn,
			ViewAtomicAppService appServiceView) {
		IOServer srv1 = null;
		IOServer srv2 =null;
		String appServiceName = appServiceView.getAppServiceName();
		if (appServiceView.isAppServiceActive()) {
			srv1 = appServiceView.getIOServer();
			srv2 = appServiceView.getOtherServer();
		}else{
			srv2 = appServiceView.getIOServer();
			srv1 = appServiceView.getOtherServer();
		}
		refreshSrvParallelValueStatus(tree_node_conn,srv2,appServiceName);
		for(int i =tree_node_conn.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)tree_node_conn.getChildAt(i);
			if(node1.getNodeType()== 34){
				IOServer srv =(IOServer) node1.getUserObject();
				// Because of operator precedence this reads as (type 34 and null server) or
				// (server is not one of the two).
				if((node1.getNodeType()== 34) && srv==null || (srv!=srv1 && srv!=srv2)){
					this.rsp_main.removeNode(node1);
				}
			}
		}
		tr_left.updateUI();
		this.tr_left.repaint();
		this.repaint();
	}
	
	private void refreshSrvParallelValueStatus(NodeViewDetailTree tree_node_conn,
			IOServer server1,String connName) {
		if (server1 == null) {
			return;
		}
		// The return value is discarded; only the target connection is used below.
		server1.get_model().get_source_connection(
				connName);
		struct_target_connection_status tgtConn = server1
				.get_model().get_target_connection(
						connName);
		NodeViewDetailTree tree_node = findSrvParallelValueNode(tree_node_conn,server1);
		String value = "";
		Color txtColor = null;
		
		
		// value always starts empty here, so the parallel value comes only from the target status,
		// and only when it asks to be shown.
		if(RoseString.isNull(value)){
			if(null!=tgtConn && tgtConn.showParallelValue()){
				value = tgtConn.getParallelValueStr();
			}	
		}
		
		// An empty value removes the existing node, and a non-empty value updates it or creates
		// it. The colour passed for a new node is always null here.
		if(RoseString.isNull(value) && null!=tree_node){
			this.rsp_main.removeNode(tree_node);
		}else if(!RoseString.isNull(value)){
			if (null != tree_node) {
		        tree_node.setValue(value);
			}else{
				tree_node = new NodeViewDetailTree(server1,
						34);
				NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
				tree_node.setListNode(list_node_job);
				list_node_job.setTxtColor(txtColor);
				this.rsp_main.insertNode(tree_node_conn, tree_node, list_node_job, -1);
			}
		}
	}
	/**
	 * Returns the last type-34 child whatever its server, so a single parallel-value node per
	 * connection is assumed.
	 */
	private NodeViewDetailTree findSrvParallelValueNode(NodeViewDetailTree parent,
			IOServer server) {
		for(int i =parent.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)parent.getChildAt(i);
			if(node1.getNodeType()== 34){
				return node1;
			}
		}
		return null;
	}
	/**
	 * Same selection and pruning rules as refreshLastVerifyTime, using node types 123 and 124 for
	 * the last IO time.
	 */
	private void refreshLastIOTime(NodeViewDetailTree tree_node_conn,
			ViewAtomicAppService appServiceView) {
		
		NodeViewDetailTree lastIOTimeNode = findTreeNode(tree_node_conn,123 );
		if(null==lastIOTimeNode){
			lastIOTimeNode = new NodeViewDetailTree(123 );
			this.rsp_main.insertNode(tree_node_conn, lastIOTimeNode, new NodeViewDetailValue(""),-1);
			this.rsp_main.ExpandNode(tree_node_conn);
		}
		IOServer srv1 = null;
		IOServer srv2 =null;
		String appServiceName = appServiceView.getAppServiceName();
		srv1 = appServiceView.getIOServer();
		srv2 = appServiceView.getOtherServer();
		List<IOServer> list =  new ArrayList<>();
		if(RoseSys.isServerReady(srv1) &&RoseSys.isServerReady(srv2)){
				if (RoseSys.isActiveServer(srv2, appServiceName) ) {
					list.add(srv1);
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv1,tgt);
				}
				if (RoseSys.isActiveServer(srv1, appServiceName) ) {
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv2,tgt);
					list.add(srv2);
				}
		}else if(!RoseSys.isServerReady(srv1) ||!RoseSys.isServerReady(srv2)){
				if(RoseSys.isServerReady(srv2) && !RoseSys.isActiveServer(srv2, appServiceName) ){
					list.add(srv2);
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv2,tgt);
				}else if(RoseSys.isServerReady(srv1)&& !RoseSys.isActiveServer(srv1, appServiceName)){
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv1,tgt);
					list.add(srv1);
				}
		}
		for(int i =lastIOTimeNode.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)lastIOTimeNode.getChildAt(i);
			if(node1.getNodeType()== 124){
				IOServer srv =(IOServer) node1.getUserObject();
				boolean isFind = false;
				for(int j=0;j<list.size();j++){
					if(list.get(j) == srv){
						isFind = true;
						break;
					}
				}
				if(!isFind){
					this.rsp_main.removeNode(node1);
				}
			}
		}
		
	}
	

	private void refreshSrvLastIOTime(NodeViewDetailTree lastIOTimeNode,
			IOServer server, struct_target_connection_status tgt) {
		// Only the extended target status carries the time strings; any other status, or a null
		// server, leaves the tree unchanged.
		if(!(null != server && (tgt instanceof struct_target_connection_status_ex2))){
			return;
		}
		struct_target_connection_status_ex2 tgtCnn = (struct_target_connection_status_ex2) tgt;
		NodeViewDetailTree tree_node = findSrvLastIOTimeNode(lastIOTimeNode,server);
		String value = tgtCnn.getLastIOTimeStr();
		if (null != tree_node) {
	        tree_node.setValue(value);
		}else{
			// A new child is tagged with the server so that the pruning loop in refreshLastIOTime
			// can match it by reference.
			tree_node = new NodeViewDetailTree(server,124 );
			NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
			tree_node.setListNode(list_node_job);
			this.rsp_main.insertNode(lastIOTimeNode, tree_node, list_node_job, -1);
			this.rsp_main.ExpandNode(lastIOTimeNode);
		}
		
	}
	private void refreshSrvLastVerifyTime(NodeViewDetailTree lastVerifyTimeNode,
			IOServer server, struct_target_connection_status tgt) {
		if(!(null != server && (tgt instanceof struct_target_connection_status_ex2))){
			return;
		}
		struct_target_connection_status_ex2 tgtCnn = (struct_target_connection_status_ex2) tgt;
		NodeViewDetailTree tree_node = findSrvLastVerifyTimeNode(lastVerifyTimeNode,server);
		String value = tgtCnn.getLastVerifyTimeStr();
		if (null != tree_node) {
	        tree_node.setValue(value);
		}else{
			// Type 122 pairs this child with the pruning loop in refreshLastVerifyTime.
			tree_node = new NodeViewDetailTree(server,122);
			NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
			tree_node.setListNode(list_node_job);
			this.rsp_main.insertNode(lastVerifyTimeNode, tree_node, list_node_job, -1);
			this.rsp_main.ExpandNode(lastVerifyTimeNode);
		}
		
	}


}
