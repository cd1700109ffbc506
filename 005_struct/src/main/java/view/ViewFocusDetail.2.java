package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;
import extend.PanelScrollExpandTree;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;

import manager.GlobalManager;

import msg.MsgClient;

import network.SocketAddr;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;

import rose.HbtManager;
import rose.base.InterfaceHbtDetail;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructHAGroupInfo;
import struct.StructPathBase;
import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructPathTcpSocket;
import struct.StructServerSocket;
import struct.struct_app_service_object;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;
import view.data.GroupHbtDataModel;
import view.newMonitorCenter.ViewPairJobList;

/**
 * Detail panel that rebuilds a tree of name/value rows for whichever view currently has focus. The
 * refresh methods are synchronized on this panel so one rebuild of rsp_main cannot interleave with
 * another.
 */
public class ViewFocusDetail extends JPanel implements MsgClient , InterfaceTBMResponser {

	private final String VALUE_UNKNOWN = RoseTools.getLanguageResByKey("TXT_DETAIL_UNKNOWN");
	private NodeViewDetailTree root_tree = new NodeViewDetailTree(0);
	private PanelScrollExpandTree rsp_main = new PanelScrollExpandTree(root_tree , root_Middlelist ,root_list , false , false);
	private ViewHbtUnitOptimize mHbtUnitOpt;
	private ViewAtomicAppService currentAppService = null;
	private boolean showEnableMonitor ;
	
	/**
	 * Lists the two servers of a pair: the one held in tag_o first, then the one in extend. When
	 * there is no view data, each slot still gets a row showing the unknown text, so two server
	 * rows always appear.
	 */
	private synchronized void refreshGroupUnit(InterfaceFocus viewFocus)
	{
		RoseObject data ;
		// The flag decides which list class the focused view must be. A view of the other class
		// makes the cast throw ClassCastException.
		if(RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY){
			ViewPairJobList viewPairServer = (ViewPairJobList) viewFocus;
			data = (RoseObject)viewPairServer.getViewData();
		}else{
			ViewPairServerList viewPairServer = (ViewPairServerList) viewFocus;
			data = (RoseObject)viewPairServer.getViewData();
		}
		IOServer ioSrv = (null == data) ? null : (IOServer)data.tag_o;	
		
		insertSrvNode( ioSrv );
		
		ioSrv = (null == data) ? null : (IOServer)data.extend;	
		
		insertSrvNode( ioSrv );
	}
	
	/**
	 * Views backed by a ClusterHostServer use the per-path layout. Any other view data is treated
	 * as a GroupHbtDataModel.
	 */
	private void refreshHbtInfo(InterfaceFocus viewFocus)
	{
		Object dataMode = viewFocus.getViewData();
		if (dataMode instanceof ClusterHostServer) {
			refreshHbtInfoOptmize(viewFocus);
		} else {
			refreshHbtModel(viewFocus);
		}
	}
	/**
	 * The tree is cleared before the null checks, so a missing server, path list, status or group
	 * info leaves the panel empty.
	 */
	private synchronized void refreshHbtInfoOptmize(InterfaceFocus viewFocus)
	{
		ViewHbtUnitOptimize hbtUnit = (ViewHbtUnitOptimize)viewFocus;
		ClusterHostServer server = (ClusterHostServer)viewFocus.getViewData();
		rsp_main.clearAllNode();
		
		if( server == null )
			return;
		mHbtUnitOpt = hbtUnit;
		Vector<StructPathObject> hbtList = server.getHaPathList();
		struct_status_info status = hbtUnit.getSrvStatus();
		StructHAGroupInfo groupInfo = server.getHostGroupInfo();
		
		if( hbtList == null || status == null || groupInfo == null )
			return;
		
		NodeViewDetailTree hbtListTreeNode = null;
		boolean bNew = false;

		// Only the first build creates the list node and expands it and the root. Later refreshes
		// reuse child 0 so the expansion the user has set is kept.
		if (root_tree.getChildCount() <= 0) {
			hbtListTreeNode = new NodeViewDetailTree( 82 );
			rsp_main.insertNode(root_tree, hbtListTreeNode,  new NodeViewDetailValue() , -1);
			bNew = true;
		}
		else
			hbtListTreeNode = (NodeViewDetailTree) root_tree.getChildAt(0);
		
		refreshHbtList( hbtListTreeNode , hbtList , status , groupInfo , server );
		
		if( bNew ){
			rsp_main.ExpandNode(hbtListTreeNode);
			rsp_main.ExpandNode(root_tree);
		}
			
	}
	
	/**
	 * Appends one subtree per heartbeat path that has no node yet. The caller's hbtList is changed
	 * in place: entries whose names match an existing child row are removed from it.
	 */
	private void refreshHbtList( NodeViewDetailTree hbtListTreeNode ,Vector<StructPathObject> hbtList ,struct_status_info status , 
									StructHAGroupInfo groupInfo , ClusterHostServer server )
	{
		// drop paths that already have a node in the tree
		for( int i = hbtListTreeNode.getChildCount() - 1 ; i >= 0 ; i-- ){
			NodeViewDetailTree hbtTreeNode = (NodeViewDetailTree) hbtListTreeNode.getChildAt(i);
			NodeViewDetailValue hbtListNode = (NodeViewDetailValue) hbtTreeNode.getListNode();
			
			// Walking backwards lets remove(j) run without skipping the next entry. The break
			// removes only the first match, so with duplicate names one copy is still added.
			for( int j = hbtList.size() - 1 ; j >= 0 ; j-- ){
				StructPathObject hbtInfo = hbtList.get(j);
				if( hbtListNode.equals( hbtInfo.GetName() )) {
					hbtList.remove(j);
					break;
				}
			}
			
		}
		
		
		int osType = server.get_server_type();
		// The serial label is the OS-specific prefix, followed by the base character shifted by
		// the port index. For example, a base of '1' with port index 2 gives '3'.
		char rs232No = SysTools.getRS232No( osType );
		String preRS232Name = SysTools.getPreRS232Name( osType );
		
		for( int i = 0 ; i < hbtList.size() ; i++ ){
			StructPathObject hbtInfo = hbtList.get(i);
			NodeViewDetailTree hbtTreeNode = new NodeViewDetailTree( 83 );
			NodeViewDetailValue hbtListNode = new NodeViewDetailValue( hbtInfo.GetName());
			rsp_main.insertNode(hbtListTreeNode , hbtTreeNode, hbtListNode , -1 );
			
			
			int state = status.getPathState( hbtInfo.GetName() );
			NodeViewDetailTree hbtStateTreeNode = new NodeViewDetailTree( 84 );
			NodeViewDetailValue hbtStateListNode = new NodeViewDetailValue( status.getPathStateDesc( hbtInfo.GetName() ));
			hbtStateListNode.setTxtColor( struct_status_info.getHbtStateColor(state) );
			rsp_main.insertNode(hbtTreeNode , hbtStateTreeNode, hbtStateListNode , -1 );
			
			
			NodeViewDetailTree hbtTypeTreeNode = new NodeViewDetailTree( 9 );
			NodeViewDetailValue hbtTypeListNode = new NodeViewDetailValue( hbtInfo.getPathTypeString());
			rsp_main.insertNode(hbtTreeNode , hbtTypeTreeNode, hbtTypeListNode , -1 );

			
			StructPathBase hbtBaseInfo = hbtInfo.getBase();
			NodeViewDetailTree hbtPriorityTreeNode = new NodeViewDetailTree( 10 );
			NodeViewDetailValue hbtPriorityListNode = new NodeViewDetailValue( hbtBaseInfo.getPriority());
			rsp_main.insertNode(hbtTreeNode , hbtPriorityTreeNode, hbtPriorityListNode , -1 );
			
			
			NodeViewDetailTree hbtIntervalTreeNode = new NodeViewDetailTree( 12 );
			NodeViewDetailValue hbtIntervalListNode = new NodeViewDetailValue( hbtBaseInfo.getInterval());
			rsp_main.insertNode(hbtTreeNode , hbtIntervalTreeNode, hbtIntervalListNode , -1 );
			
			
			NodeViewDetailTree hbtLostTreeNode = new NodeViewDetailTree( 13 );
			NodeViewDetailValue hbtLostListNode = new NodeViewDetailValue( hbtBaseInfo.getMaxMiss());
			rsp_main.insertNode(hbtTreeNode , hbtLostTreeNode, hbtLostListNode , -1 );
			
			if( hbtInfo.IsSocketType() ) {
				StructPathTcpSocket hbtSocketInfo = hbtInfo.getSocketPath();
				Vector<StructServerSocket> hbtSrvList = hbtSocketInfo.getServerSockets();
				// Socket paths are expected to carry exactly two server sockets, for server 0 and
				// server 1. A list shorter than two makes get throw, and a null slot only skips
				// that row.
				StructServerSocket hbtSrvSock = hbtSrvList.get(0);
				if( hbtSrvSock != null ) {
					NodeViewDetailTree hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 0 ) , 44 );
					NodeViewDetailValue hbtSrvListNode = new NodeViewDetailValue( hbtSrvSock.getStringIp() + ":" + hbtSrvSock.getPort() );
					rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
				}	
				hbtSrvSock = hbtSrvList.get(1);
				if( hbtSrvSock != null ) {
					NodeViewDetailTree hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 1 ) , 44 );
					NodeViewDetailValue hbtSrvListNode = new NodeViewDetailValue( hbtSrvSock.getStringIp() + ":" + hbtSrvSock.getPort() );
					rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
				}	
			}
			else{
				// Serial paths always add both server rows; ports 0 and 1 line up with server
				// names 0 and 1.
				StructPathSerial hbtSerialInfo = hbtInfo.getSerialPath();
				
				NodeViewDetailTree hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 0 ) , 44 );
				NodeViewDetailValue hbtSrvListNode = new NodeViewDetailValue( preRS232Name + (char)(rs232No + hbtSerialInfo.getPorts()[0])+ " : " + hbtSerialInfo.getBandrate() );
				rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
				
				hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 1 ) , 44 );
				hbtSrvListNode = new NodeViewDetailValue( preRS232Name + (char)(rs232No + hbtSerialInfo.getPorts()[1])+ " : " + hbtSerialInfo.getBandrate() );
				rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
			}
			
			rsp_main.ExpandNode(hbtTreeNode);
		}	
	}
	
	private synchronized void refreshGroupHbt(InterfaceFocus viewFocus)
	{
		GroupHbtDataModel data = (GroupHbtDataModel)viewFocus.getViewData();
		if(null == data) {
			return;
		}
		
		mHbtUnitOpt = (ViewHbtUnitOptimize) viewFocus;
		rsp_main.clearAllNode();
		
		NodeViewDetailTree parentNode = inserGroupHbtRootNode(false); 
		insertGroupHbtNode(data, parentNode, false);
		rsp_main.ExpandNode(parentNode);

		// The global subtree is shown only when the global module is enabled and more than two
		// related entries exist.
		if (RoseConst.isSupportGlobalModule && GlobalManager.getRelatedInfo().size() > 2) {
			NodeViewDetailTree globalParentNode = inserGroupHbtRootNode(true); 
			insertGroupHbtNode(data, globalParentNode, true);	
			rsp_main.ExpandNode(globalParentNode);
		}
	}
	/**
	 * Adds one row per child and then recurses into it, so the whole detail tree is copied
	 * depth-first. A child count of zero or less ends that branch.
	 */
	private void refreshHbtGroupNode(NodeViewDetailTree parentNode, InterfaceHbtDetail detail, Object hbtObj) {
		int childCnt = detail.getChildCnt(hbtObj);
		if (childCnt <= 0) {
			return;
		}
		
		for (int i = 0; i < childCnt; i++) {
			Object obj = detail.getChildren(hbtObj, i);
			NodeViewDetailTree srvNode = new NodeViewDetailTree((Object) detail.getName(obj), 114);
			srvNode.setCustomIcon(detail.getIcon(obj));
			NodeViewDetailValue valueNode = new NodeViewDetailValue((Object) detail.getValue(obj));			
			valueNode.setTxtColor(detail.getValueColor(obj));
			rsp_main.insertNode(parentNode, srvNode, valueNode, -1);
			rsp_main.ExpandNode(parentNode);
			refreshHbtGroupNode(srvNode, detail, obj);
		}
	}
	
	private synchronized void refreshHbtModel(InterfaceFocus viewFocus) {
		this.rsp_main.clearAllNode();
		GroupHbtDataModel data = (GroupHbtDataModel) viewFocus.getViewData();
		if (null == data) {
			return;
		}
		
		this.mHbtUnitOpt = (ViewHbtUnitOptimize) viewFocus;
		// A bound model shows only the global subtree. If there is no local server it shows just
		// an empty global root node.
		if(data.isBind()) {
			NodeViewDetailTree globalParentNode = inserGroupHbtRootNode(true);
			if (null != data.getLocalServer()) {
				InterfaceHbtDetail detail = HbtManager.getHbtDetail(2, data.getLocalServer(), data.getGlobalServerList());
				globalParentNode.setUserObject(detail.getRoot());
				refreshHbtGroupNode(globalParentNode, detail, detail.getRoot());		
				rsp_main.ExpandNode(globalParentNode);
			}
		} else {
			NodeViewDetailTree parentNode = inserGroupHbtRootNode(false);
			InterfaceHbtDetail detail = HbtManager.getHbtDetail(0, data.getLocalServer(), data.getLocalServerList());
			// Only the local detail is null-checked. The global lookup below is dereferenced
			// directly.
			if (null == detail) {
				return;
			}
			parentNode.setUserObject(detail.getRoot());
			refreshHbtGroupNode(parentNode, detail, detail.getRoot());
			
			if (RoseConst.isSupportGlobalModule && GlobalManager.getRelatedInfo().size() > 2) {
				NodeViewDetailTree globalParentNode = inserGroupHbtRootNode(true);
				detail = HbtManager.getHbtDetail(1, data.getLocalServer(), data.getGlobalServerList());
				globalParentNode.setUserObject(detail.getRoot());
				refreshHbtGroupNode(globalParentNode, detail, detail.getRoot());
				rsp_main.ExpandNode(globalParentNode);
			}
		}
	}
	
	private NodeViewDetailTree inserGroupHbtRootNode(boolean isGlobal) {
		NodeViewDetailTree groupHbtNode;
		if(isGlobal) {
			groupHbtNode = new NodeViewDetailTree(108);
		} else {
			groupHbtNode = new NodeViewDetailTree(109);
		}
		
		NodeViewDetailValue valueNode = new NodeViewDetailValue();
		rsp_main.insertNode(root_tree, groupHbtNode , valueNode, -1);
		return groupHbtNode;
	}
	
	private void insertGroupHbtNode(GroupHbtDataModel data, NodeViewDetailTree parent, boolean isGlobalHbt) {
		List<RoseObject> hbts  = null;
		if (isGlobalHbt) {
			hbts = data.getAllGroupHbtStatus();
		} else {
			hbts = data.getLocalGroupHbtStatus();
		}
		
		for (RoseObject elem: hbts) {
			NodeViewDetailTree srvNode = new NodeViewDetailTree(elem.tag_s, 107);
			int state = elem.tag_i;
			String stateStr = struct_status_info.ConverPrivateNetStateString(state);
			NodeViewDetailValue valueNode = new NodeViewDetailValue(stateStr);
			valueNode.setTxtColor(struct_status_info.getHbtStateColor(state));
			rsp_main.insertNode(parent, srvNode, valueNode, -1);
		}
	}
	
	/**
	 * When isFocusChange is true the existing rows are kept and a new root is appended after them.
	 */
	private synchronized void refreshGlobalHbt(InterfaceFocus viewFocus, boolean isFocusChange)
	{
		if (!isFocusChange) {
			rsp_main.clearAllNode();
		}
		ViewGlobal view = (ViewGlobal)viewFocus.getViewData();
		if (null != view) {
			NodeViewDetailTree parent = insertGlobalHbtRootNode(view.getDataModel());
			for (RoseObject info : GlobalManager.getRelatedInfo(view)) {
				insertHbtNode(info, parent, false);
			}
			rsp_main.ExpandNode(parent);
		}
	}
	
	private synchronized void refreshGlobalBindHbt(boolean isFocusChange)
	{
		if (!isFocusChange) {
			rsp_main.clearAllNode();
		}
		
		NodeViewDetailTree parent = insertGlobalHbtRootNode(null);
		for (RoseObject info : GlobalManager.getRelatedInfo()) {
			insertHbtNode(info, parent, true);
		}
		
		rsp_main.ExpandNode(parent);
	}
	
	private NodeViewDetailTree insertGlobalHbtRootNode(Object usrObj)
	{
		NodeViewDetailTree root = new NodeViewDetailTree(108);
		root.setUserObject(usrObj);
		NodeViewDetailValue valueNode = new NodeViewDetailValue( "Status");
		rsp_main.insertNode(root_tree, root, valueNode, -1);
		return root;
	}
	
	private void insertHbtNode(RoseObject info, NodeViewDetailTree parent, boolean isBind)
	{
		// State 0 is shown when the server model has no HA status info. A null tag_o or model
		// throws before that point.
		int state = 0;
		IOServer ioSrv = (IOServer)info.tag_o;
		struct_status_info status = ioSrv.get_model().get_ha_status_info();
		if (null != status) {
			
			if (isBind) {
				state = status.getGlobalBindPathStatus(info.tag_s);
			} else {
				state = status.getGlobalPathStatus(info.tag_s);
			}
			
		}
		
		
		NodeViewDetailTree node;
	
		node = new NodeViewDetailTree( ioSrv.getServerName(), 107);
		String stateStr = struct_status_info.ConverPrivateNetStateString(state);
		NodeViewDetailValue value = new NodeViewDetailValue(stateStr);
		value.setTxtColor(struct_status_info.getHbtStateColor(state));
		rsp_main.insertNode(parent, node, value, -1);

	}
	
	/**
	 * A null server still gets a row that shows the unknown text, so the list keeps its slot.
	 */
	private void insertSrvNode( Object obj )
	{
		IOServer ioSrv = (IOServer)obj;
		if( null == ioSrv ) {
			rsp_main.insertNode(root_tree, new NodeViewDetailTree(1) , 
					new NodeViewDetailValue( VALUE_UNKNOWN ) , -1);
		}
		else{
			insertServerNode( ioSrv , null );
		}
	}
	
	/**
	 * A null parent means the server row goes directly under the tree root.
	 */
	private void insertServerNode( IOServer ioSrv , NodeViewDetailTree parent  )
	{
		NodeViewDetailTree srvNode = new NodeViewDetailTree(1);
		
		NodeViewDetailValue valueNode = new NodeViewDetailValue( ioSrv.getServerName() );
		if( null == parent ) {
			parent = root_tree;
		}
		rsp_main.insertNode( parent , srvNode , valueNode , -1);
		
		SocketAddr socket = ioSrv.get_sock_info();
		NodeViewDetailTree socketIpNode = new NodeViewDetailTree(2);
		NodeViewDetailValue ipValueNode = new NodeViewDetailValue( socket.get_ip() );
		rsp_main.insertNode(srvNode, socketIpNode , ipValueNode , -1);
		
		NodeViewDetailTree portNode = new NodeViewDetailTree(3);
		NodeViewDetailValue portValueNode = new NodeViewDetailValue( "" + socket.get_port() );
		rsp_main.insertNode(srvNode , portNode , portValueNode , -1);
		
		rsp_main.ExpandNode(srvNode);
	}
	
	

	/**
	 * Shows or removes the single enable-monitor row (node type 125) and leaves the other rows as
	 * they are. Missing data clears the whole tree instead.
	 */
	private synchronized void refreshAppServiceDetachTime(InterfaceFocus viewFocus, int flag) {
		ViewAtomicAppService appServiceView = (ViewAtomicAppService)viewFocus;
		currentAppService = appServiceView;
		ViewAtomicAppService  data = (ViewAtomicAppService)viewFocus.getViewData(); 
		// currentAppService is assigned before this check, so it changes even when the refresh is
		// abandoned.
		if (data == null || appServiceView == null) {
			rsp_main.clearAllNode();
			return;
		}
		struct_app_service_object jobData = data.GetData().getAppServiceData();
		int serverID = appServiceView.getCluServerId();
		ClusterHostServer hostServer = RoseSys.getCluHostServer(serverID);
		IOServer srv = hostServer.getIoServer();
		IOServer otherSrv = appServiceView.getOtherServer();
		String enableMonitoeTimeStr = "";
		if (null != jobData) {
			enableMonitoeTimeStr = srv.getEnableMonitorTimeStr(jobData.getName());
			if(null != otherSrv && otherSrv.is_online()) {
				String otherMonitorTimeStr = otherSrv.getEnableMonitorTimeStr(jobData.getName());
				// When this server is active, its own time wins and the peer's is used only as a
				// fallback. Otherwise a non-empty peer time replaces the local one.
				if (RoseSys.isActiveServer(srv, jobData.getName())) {
					if (RoseString.isNull(enableMonitoeTimeStr)) {
						enableMonitoeTimeStr = otherMonitorTimeStr;
					}
				} else {
					if (!RoseString.isNull(otherMonitorTimeStr)) {
						enableMonitoeTimeStr = otherMonitorTimeStr;
					}
				}
			}
		}
		showEnableMonitor = (RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER && !RoseString.isNull(enableMonitoeTimeStr));
		if (showEnableMonitor) {
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree, 125);
			if (tree_node_monitor != null) {
				refreshEnableMonitorStatus(tree_node_monitor , enableMonitoeTimeStr);
			} else {
				tree_node_monitor = new NodeViewDetailTree(125);
				NodeViewDetailValue statusNode = new NodeViewDetailValue(" ");
				// Index 0 places the monitor row first under the root.
				rsp_main.insertNode(root_tree, tree_node_monitor, statusNode ,new NodeViewDetailValue(enableMonitoeTimeStr), 0);
				rsp_main.ExpandNode(root_tree);
			}
		} else {
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree, 125);
			if (tree_node_monitor != null) {
				rsp_main.removeNode(tree_node_monitor);
				tree_node_monitor =null;
				
			}
		}
		
	}

}
