/*
 * Keeps a single scrollable panel that stacks one ViewGroupUnit per cluster group and keeps it in
 * step with tree edits and server events. initialize builds the units from a group tree root.
 * After that, handlers registered with MsgCenter by method name add, move, delete or rename units,
 * and add, remove or refresh the clusters shown inside them. The field list and the inner panel
 * pnlGrpNodeList hold the same units at the same indices. initialize puts the root unit at index 0
 * and a filler label last, so every insert or removal touches both at one index. Scale, status and
 * membership changes are passed on to each unit.
 */
package view;

import Interface.ClusterChangedObserver;

import gui.GuiConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import node.NodeViewLeftClusterTree;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;

import struct.StructModifyGroupName;
import struct.StructRsbGUID;

import sys.SysMsg;

import util.RoseObject;

/**
 * 集群组列表类，显示所有的集群组
 */
public class ViewGroupList extends JPanel implements MsgClient, Scrollable, ClusterChangedObserver {
	private static final long serialVersionUID = 1L;
	/**
	 *对象锁对象
	 */
	private static Object instanceLock = new Object();
	/**
	 * 集群组列表的唯一实例
	 */
	private static ViewGroupList instance = null;
	/**
	 * 集群组列表，顺序页签中显示的顺序
	 */
	private List<ViewGroupUnit> list = new ArrayList<ViewGroupUnit>();
	/**
	 * 集群组UI面板，存储所有的集群组
	 */
	private JPanel pnlGrpNodeList = new JPanel();
	/**
	 * 获取集群组唯一实例
	 * @return 集群组唯一实例
	 */
	public static ViewGroupList getInstance() {
		// Created lazily on first call; the constructor registers the message handlers, so the
		// singleton must exist before those messages can reach it.
		if (null == instance) {
			synchronized (instanceLock) {
				// The second check under instanceLock stops a second construction when two threads
				// both passed the first check.
				if (null == instance) {
					instance = new ViewGroupList();
				}
			}
		}

		return instance;
	}
	/**
	 * Guards scans of list in the lookup, cluster add and remove, rename and host-state methods;
	 * the scale, filter, HA-state and connection-state loops run without it.
	 */
	private final Object dataLock = new Object();
	
	/**
	 * 客户端默认显示比例
	 */
	private double curScale = 1;
	/**
	 * 初始化客户端显示比例
	 * @param scale，将要设置当前显示比例
	 */
	public void initScale(double scale){
		// Only stores the scale for units created later by initialize or addGroupUnit; existing
		// units keep their size, unlike reSetClusterScale.
		this.curScale = scale;
	}

	/**
	 * 重置所有集群组的显示比例
	 * @param scale，将要设置集群组的显示比例
	 */
	public void reSetClusterScale(double scale) {
		// Stores the scale for units created later as well, then applies it to every existing
		// unit.
		this.curScale = scale;
		for(int i=list.size()-1; i>=0; i--) {
			ViewGroupUnit nodeGrp = list.get(i);
			nodeGrp.setClusterScale(scale);
		}
	}
	
	/**
	 * 重置所有的集群组状态块固定尺寸
	 */
	public void resetClusterFixedCellSize () {
		// Each unit passes the reset on to its cluster list.
		for (ViewGroupUnit unit : list) {
			unit.resetFixedCellSize();
		}
	}
	
	/**
	 * 初始化集群组列表数据，从根节点开始遍历所有的集群组信息
	 * @param root，集群组列表的根节点
	 */
	public void initialize(NodeViewLeftClusterTree root) {
		// The root unit goes first, at index 0; addGroupUnit and moveGroupUnit then insert at
		// index 1 or later so it stays first.
		ViewGroupUnit nodeGrp = new ViewGroupUnit(root);
		nodeGrp.setClusterScale(curScale);
		list.add(nodeGrp);
		NodeViewLeftClusterTree node = null;
	
		int cnt = root.getChildCount();
		// Only direct children of node type 1 become units; deeper nodes and other types are
		// skipped. For a root with children [type 1 A, type 2 X, type 1 B] the list ends as [root,
		// A, B].
		for (int i=0; i<cnt; i++) {
			node = (NodeViewLeftClusterTree) root.getChildAt(i);
			if (1 == node.getNodeType()) {
				nodeGrp = new ViewGroupUnit(node);
				nodeGrp.setClusterScale(curScale);
				list.add(nodeGrp);
			}
		}

		// Components are added only after the list is complete, so panel indices match list
		// indices and the filler label lands last.
		buildView();
	}
	
	/**
	 * 过滤集群组列表，只显示参数节点的子节点
	 * @param node 需要显示的节点
	 */
	public void filter(NodeViewLeftClusterTree node) {
		// The last component is the filler label added by buildView, so the scan starts at count
		// minus 2, the last unit. With units [root, A, B] plus the filler, count is 4 and i runs
		// 2, 1, 0.
		int size = pnlGrpNodeList.getComponentCount() - 2;
		ViewGroupUnit comp;
		for (int i=size; i>=0; i--) {
			comp = (ViewGroupUnit) pnlGrpNodeList.getComponent(i);
			// A root node shows every unit; any other node shows only the unit built from that
			// exact node and hides the rest, the root unit included.
			if (node.isRoot() || node.equals(comp.getGrpNode())) {
				comp.setVisible(true);
			} else {
				comp.setVisible(false);
			}
		}
	}

	/**
	 * 在顺序页签集群组列表中添加集群组
	 * @param sender 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void addGroupUnit(Object sender, MsgParam arg, MsgOut ret) {
		NodeViewLeftClusterTree grpNode = (NodeViewLeftClusterTree) arg.tag_o;
		if (null == grpNode){
			return;
		}
		ViewGroupUnit nodeGrp = new ViewGroupUnit(grpNode);
		nodeGrp.setClusterScale(curScale);
		
		// Inserts right after the root unit so the root stays first; into an empty list it goes to
		// index 0. With [root, A, B] the new unit takes index 1, giving [root, new, A, B].
		int cnt = list.size() >= 1 ? 1 : 0;
		list.add(cnt, nodeGrp);
		// The same index is passed to the panel so component order keeps matching list order, and
		// the unit lands before the trailing filler.
		pnlGrpNodeList.add(nodeGrp,
				new GridBagConstraints(-1, -1, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 0), 0, 0), cnt);
	}

	/**
	 * 刷新集群组 Label
	 * @param sender
	 * @param arg
	 * @param ret
	 */
	public void updateGroupUnit(Object sender, MsgParam arg, MsgOut ret) {
		NodeViewLeftClusterTree treeNode = (NodeViewLeftClusterTree) arg.tag_o;
		
		if (null == treeNode){
			return;
		} else if (1 < treeNode.getNodeType()){
			return;
		}
		
		// A node with no unit gives -1 and nothing changes.
		int index = queryIndex(treeNode);
		if (-1 != index){
			ViewGroupUnit unit = list.get(index);
			unit.updateLabel();
		}
	}
	
	/**
	 * 在顺序页签中移动集群组到目标节点后
	 * @param sender 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void moveGroupUnit(Object sender, MsgParam arg, MsgOut ret) {
		// Removal comes first, so the predecessor's index below is taken from the shortened list.
		ViewGroupUnit node = removeGrpUnit((NodeViewLeftClusterTree) arg.tag_o);
		if (null == node){
			return;
		}
		
		int index;
		// Without a predecessor, or with one not found, the unit goes right after the root.
		// Example: [root, A, B, C], move C after A: removal leaves [root, A, B], A is at 1, so C
		// is inserted at 2, giving [root, A, C, B].
		if (null == arg.extend) {
			index = 1;
		} else {
			NodeViewLeftClusterTree preGrpNode = (NodeViewLeftClusterTree) arg.extend;
			index = queryIndex(preGrpNode);
			index = -1 == index ? 1 : index + 1;
		}
		
		list.add(index, node);
		pnlGrpNodeList.add(node,
				new GridBagConstraints(-1, -1, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 0), 0, 0), index);
	}

	/**
	 * 在顺序页签中删除集群组
	 * @param sender 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void deleteGroupUnit(Object sender, MsgParam arg, MsgOut ret) {
		// The removed unit is dropped here; a node without a unit is ignored.
		removeGrpUnit((NodeViewLeftClusterTree) arg.tag_o);
	}
	
	/**
	 * 在顺序页签中拖拽进服务器节点
	 * @param owner 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void insertSrvToGrp(Object owner, MsgParam arg, MsgOut ret) {
		updateSrvOfGrp(arg, false);
	}
	
	/**
	 * 在顺序页签中拖拽出服务器节点
	 * @param owner 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void rmSrvFromGrp(Object owner, MsgParam arg, MsgOut ret) {
		updateSrvOfGrp(arg, true);
	}
	
	/**
	 * 移除集群组
	 * @param grpNode 要移除的集群组节点
	 * @return 移除的集群组节点
	 */
	private ViewGroupUnit removeGrpUnit(NodeViewLeftClusterTree grpNode) {
		int index = queryIndex(grpNode);
		
		ViewGroupUnit removed = null;
		if (-1 != index) {
			// Panel and list are cut at the same index, which matches the right component only
			// while both hold the units in the same order.
			pnlGrpNodeList.remove(index);
			removed = list.remove(index);
		}
		
		return removed;
	}

	/**
	 * 更新参数节点下的所有子节点
	 * @param arg 消息参数
	 * @param isRemove 移除或是添加
	 */
	private void updateSrvOfGrp(MsgParam arg, boolean isRemove) {
		NodeViewLeftClusterTree newParent = (NodeViewLeftClusterTree) arg.tag_o;
		// tag_list must hold tree nodes; if it or the parent is missing, the view is unchanged.
		NodeViewLeftClusterTree[] newChilds = (NodeViewLeftClusterTree[])arg.tag_list;
		if (null == newParent || null == newChilds) {
			return;
		}
		
		// A parent node without a unit is ignored.
		ViewGroupUnit grpNode = query(newParent);
		if (null == grpNode){
			return;
		}
		
		int[] ioSrvIdArry = new int[newChilds.length];
		RoseObject obj;
		// Each child's RoseObject tag_i is taken as its IO server id, keeping array order;
		// children with ids 7 and 9 give [7, 9].
		for (int i=newChilds.length-1; i>=0; i--) {
			obj = (RoseObject) newChilds[i].getUserObject();
			ioSrvIdArry[i] = obj.tag_i;
		}
		
		// The unit looks up the clusters for these ids itself and then either drops or adds them
		// depending on isRemove.
		grpNode.updateClusterList(ioSrvIdArry, isRemove);
	}
	
	/**
	 *IO服务器重新连接
	 *@param owner 消息发送者
	 *@param arg 消息参数
	 *@param ret 消息返回值
	 */
	public void handSrvRecnnMsg(Object owner, MsgParam arg, MsgOut ret) {
		refreshHostState(arg.tag_i);
	}

	/**
	 * IO服务器断开连接
	 * @param owner 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void handSrvDiscnnMsg(Object owner, MsgParam arg, MsgOut ret) {
		refreshHostState(arg.tag_i);
	}

	/**
	 *HA程序停止
	 *@param owner 消息发送者
	 *@param arg 消息参数
	 *@param ret 消息返回值
	 */
	public void handHADiedMsg(Object owner, MsgParam arg, MsgOut ret) {
		refreshHostState(arg.tag_i);
	}

	/**
	 * HA程序运行
	 * @param owner 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void handHARunMsg(Object owner, MsgParam arg, MsgOut ret) {
		refreshHostState(arg.tag_i);
	}

	/**
	 *HA状态变更
	 *@param owner 消息发送者
	 *@param arg 消息参数
	 *@param ret 消息返回值
	 */
	public void handHAChangedMsg(Object owner, MsgParam arg, MsgOut ret) {
		// A status change refreshes the server state (type 0) and then the HA state (type 1) of
		// every unit holding this server.
		refreshHostState(arg.tag_i);
		refreshHAState(arg.tag_i);
	}
	
	/**
	 *IO客户端连接变更
	 *@param owner 消息发送者
	 *@param arg 消息参数
	 *@param ret 消息返回值
	 */
	public void handConnChangedMsg(Object owner, MsgParam arg, MsgOut ret) {
		int ioSrvId = arg.tag_i;
		// Every unit that contains the server is refreshed, not only the first match.
		for (int i=list.size()-1; i>=0; i--) {
			ViewGroupUnit unit = list.get(i);
			if (unit.contains(ioSrvId)) {
				// 2：刷新连接状态
				unit.refreshClusterView(ioSrvId, 2);
			}
		}
	}

	/**
	 * IO客户端登录成功
	 * @param owner 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void handSrvLogin(Object owner, MsgParam arg, MsgOut ret) {
		// Login refreshes both server and HA state; logout, disconnect and reconnect refresh only
		// the server state.
		refreshHostState(arg.tag_i);
		refreshHAState(arg.tag_i);
	}

	/**
	 *IO服务器退出登录
	 *@param owner 消息发送者
	 *@param arg 消息参数
	 *@param ret 消息返回值
	 */
	public void handSrvLogout(Object owner, MsgParam arg, MsgOut ret) {
		refreshHostState(arg.tag_i);
	}
	
	/**
	 * 修改集群名称
	 * @param owner 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void handModifyClusterNameMsg(Object owner, MsgParam arg, MsgOut ret) {
		// tag_o must be a StructModifyGroupName; the first unit found from the end of the list
		// whose clusters include its GUID is repainted.
		StructModifyGroupName modGrpName = (StructModifyGroupName)arg.tag_o;
		
		ViewGroupUnit grpUnit = null;
		
		synchronized(dataLock){
			for (int i=list.size()-1; i>=0; i--) {
				if (list.get(i).contains(modGrpName.getGuid())){
					grpUnit = list.get(i);
					break;
				}
			}
		}
		
		//更新对应组单元中的集群名称标签
		if (null != grpUnit) {
			grpUnit.repaint();
		}
		
		//更新配置文件中的集群名称
		if (GuiConfig.updateClusterName(modGrpName)) {
			GuiConfig.commit();
		}
	}

	/**
	 * 新建集群
	 * @param owner 消息发送者
	 * @param arg 消息参数
	 * @param ret 消息返回值
	 */
	public void handAddGroupMsg(Object owner, MsgParam arg, MsgOut ret) {
		ClusterHostServer cluSrv = (ClusterHostServer)arg.tag_o;
		// A cluster server without an IO server is ignored.
		if (null == cluSrv || null == cluSrv.getIoServer()) {
			return;
		}
		
		ClusterHostServer otherSrv = null;
		ViewGroupUnit node;
		synchronized(dataLock){
			// A cluster is added to every unit that holds either of its hosts, not just the first.
			for (int i=list.size()-1; i>=0; i--) {
				node = list.get(i);
				//如果包含，直接通过
				if (node.contains(cluSrv.getIoSrvId())) {
					node.addClusterView(cluSrv, cluSrv.getGuid());
				}
				//根据HostID获取管理集群，反查另一台IO服务器，是否包含在列表项中
				else {
					// The cluster manager is looked up by cluster id for each unit that does not
					// hold this server directly; without a manager the unit is skipped.
					ClusterHostManager manager = ClusterManager.getInstance().findClusterHostManagerByCluId(cluSrv.getClusterId());
					if (null == manager) {
						continue;
					}
					
					// With a partner server found by host id, its IO server id is tested; without
					// one, the group's remote host id is matched against the unit's child names
					// through contains(String).
					otherSrv = manager.getOtherServer(cluSrv.get_host_id());
					if (null != otherSrv) {
						if (node.contains(otherSrv.getIoSrvId())) {
							node.addClusterView(cluSrv, cluSrv.getGuid());
						}
					} else if (node.contains(manager.getGroupInfo().getRemoteHostID())) {
						node.addClusterView(cluSrv, cluSrv.getGuid());
					}
				}
			}
		}
	}
	
	/**
	 * 移除集群
	 * @param sender 消息发送者
	 * @param arg 消息参数，为集群ID
	 * @param ret 消息返回值
	 */
	public void handRmGroupMsg(Object sender, MsgParam arg, MsgOut ret) {
		synchronized(dataLock){
			for (int i=list.size()-1; i>=0; i--) {
				ViewGroupUnit node = list.get(i);
				// Removes the cluster by id from each unit that reports holding it.
				if (node.contain(arg.tag_i)) {
					node.removeCluster(arg.tag_i);
				}
			}
		}
	}
	
	/**
	 * 移除组中的集群
	 * @param sender
	 * @param arg
	 * @param ret
	 */
	public void handRmGroupViewMsg(Object sender, MsgParam arg, MsgOut ret) {
		// Ignored unless tag_o is a StructRsbGUID; tag_i carries the cluster id.
		if (null == arg.tag_o || !(arg.tag_o instanceof StructRsbGUID)) {
			return;
		}
		int clusterID = arg.tag_i;
		StructRsbGUID guid = (StructRsbGUID) arg.tag_o;
		
		synchronized(dataLock){
			for (int i=list.size()-1; i>=0; i--) {
				ViewGroupUnit node = list.get(i);
				// A GUID match removes by GUID and takes precedence; only units without the GUID
				// fall back to removing by cluster id.
				if (node.contains(guid)) {
					node.removeClusterView(guid);
				} else if (node.contain(clusterID)) {
					node.removeCluster(clusterID);
				}
			}
		}
	}

	/**
	 * 更新IO服务器对应的集群状态
	 * @param ioSrvId
	 */
	private void refreshHostState(int ioSrvId){
		synchronized(dataLock){
			for (int i=list.size()-1; i>=0; i--) {
				ViewGroupUnit unit = list.get(i);
				if (unit.contains(ioSrvId)) {
					// 0：刷新服务器状态
					unit.refreshClusterView(ioSrvId, 0);
				}
			}
		}
	}
	
	/**
	 * 更新IO服务器对应的集群心跳状态
	 * @param ioSrvId
	 */
	private void refreshHAState(int ioSrvId) {
		ViewGroupUnit unit;
		for (int i=list.size()-1; i>=0; i--) {
			unit = list.get(i);
			if (unit.contains(ioSrvId)) {
				// 1：刷新HA状态
				unit.refreshClusterView(ioSrvId, 1);
			}
		}
	}
	
	/**
	 * 根据组树节点查询所在的组列表单元
	 * @param grpNode
	 * @return
	 */
	private ViewGroupUnit query(NodeViewLeftClusterTree grpNode) {
		// Returns the first unit from the end whose tree node equals grpNode, or null; grpNode
		// must not be null because equals is called on it.
		synchronized(dataLock){
			for (int i=list.size()-1; i>=0; i--) {
				ViewGroupUnit node = list.get(i);
				if (grpNode.equals(node.getGrpNode())) {
					return node;
				}
			}
		}
		return null;
	}
	/**
	 * 根据组树节点查询所在的组列表单元索引
	 * @param grpNode
	 * @return
	 */
	private int queryIndex(NodeViewLeftClusterTree grpNode) {
		// Same scan as query but returns the list index, which is also the panel index; -1 when
		// absent.
		synchronized(dataLock){
			for (int i=list.size()-1; i>=0; i--) {
				if (grpNode.equals(list.get(i).getGrpNode())) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * 集群组列表构造方法，初始化UI，注册消息监听
	 */
	private ViewGroupList() {
		// Only the empty container is built here; units appear once initialize is called. Handlers
		// and the cluster observer are registered last.
		installComponents();
		updateComponents();
		registerMsg();
		// Name changes reported by ClusterManager arrive in clusterNameUpdatedEvent.
		ClusterManager.getInstance().addClusterObserver(this);
	}

	/**
	 * 初始化集群组列表组件
	 */
	private void buildView() {
		int cnt = list.size();
		// An empty list adds nothing, not even the filler label.
		if (0 == cnt) {
			return;
		}
		
		ViewGroupUnit node;
		for (int i=0; i<cnt; i++) {
			node = list.get(i);
			// gridwidth 0 (REMAINDER) puts each unit on its own row; weightx 1.0 with HORIZONTAL
			// fill stretches it across, with a 5-pixel gap above.
			pnlGrpNodeList.add(node,
					new GridBagConstraints(-1, -1, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 0, 0, 0), 0, 0));
		}
		
		// The trailing empty label takes all extra vertical space (weighty 1.0, REMAINDER both
		// ways), so units stack at the top; filter relies on it being the last component.
		pnlGrpNodeList.add(new JLabel(),
				new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * 注册消息
	 */
	private void registerMsg() {
		// Each message is bound to a handler by its method name, so renaming a handler must be
		// matched here; every handler takes (Object, MsgParam, MsgOut).
		MsgCenter.msg_handle_register(SysMsg.MSG_ADD_GRP_NODE, this,
				"addGroupUnit");
		MsgCenter.msg_handle_register(SysMsg.MSG_UPDATE_GRP_NODE, this,
				"updateGroupUnit");
		MsgCenter.msg_handle_register(SysMsg.MSG_MOVE_GRP_NODE, this,
				"moveGroupUnit");
		MsgCenter.msg_handle_register(SysMsg.MSG_DELETE_GRP_NODE, this,
				"deleteGroupUnit");
		MsgCenter.msg_handle_register(SysMsg.MSG_INSERT_SRV_TO_GRP_NODE, this,
				"insertSrvToGrp");
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_SRV_FROM_GRP_NODE, this,
				"rmSrvFromGrp");		
		
		MsgCenter.msg_handle_register(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, this,
				"handAddGroupMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT, this,
				"handRmGroupMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_CLUSTER_FROM_CONTROL_CENTER, this,
				"handRmGroupViewMsg");
		
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this,
				"handSrvRecnnMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this,
				"handSrvDiscnnMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this,
				"handHADiedMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this,
				"handHARunMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_STATUS_CHANGED, this,
				"handHAChangedMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_UPDATE_CONNECTION_STATUS, this,
				"handConnChangedMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGON, this,
				"handSrvLogin");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGOUT, this,
				"handSrvLogout");
		
		MsgCenter.msg_handle_register(SysMsg.MSG_MODIFY_CLUSTER_NAME, this,
				"handModifyClusterNameMsg");
	}

	/**
	 * 初始化集群组列表面板
	 */
	private void installComponents() {
		// The inner panel fills the whole area and is transparent, so the white background shows
		// behind the units.
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		pnlGrpNodeList.setLayout(new GridBagLayout());
		pnlGrpNodeList.setOpaque(false);
		add(pnlGrpNodeList,
				new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * 更新集群组列表面板UI
	 */
	private void updateComponents() {
		// Empty margins of 10 top, 20 left, 5 bottom and 25 right pixels.
		Border border = BorderFactory.createEmptyBorder(10, 20, 5, 25);
		setBorder(border);
	}
	
	/**
	 * Returning null leaves the viewport size to the enclosing scroll pane; scroll steps follow the
	 * visible area.
	 */
	public Dimension getPreferredScrollableViewportSize() {
		return null;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// One unit step moves a tenth of the visible height when vertical or width when
		// horizontal, never below 1: a 350-pixel-high view steps 35, a 5-pixel view steps 1.
		int extent = SwingConstants.VERTICAL == orientation ? visibleRect.height : visibleRect.width;
		return Math.max(1, extent / 10);
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// A block step moves one whole visible extent, at least 1 pixel.
		int extent = SwingConstants.VERTICAL == orientation ? visibleRect.height : visibleRect.width;
		return Math.max(1, extent);
	}

	public boolean getScrollableTracksViewportWidth() {
		// Width follows the viewport, so the list never scrolls sideways.
		return true;
	}

	public boolean getScrollableTracksViewportHeight() {
		// Height does not follow the viewport, so the list scrolls vertically once its units
		// outgrow it.
		return false;
	}

	/**
	 * Observer callback from ClusterManager: repaints the unit holding the GUID like
	 * handModifyClusterNameMsg, but does not write the configuration.
	 */
	public void clusterNameUpdatedEvent(StructModifyGroupName data) {
		ViewGroupUnit grpUnit = null;
		synchronized(dataLock){
			for (int i=list.size()-1; i>=0; i--) {
				if (list.get(i).contains(data.getGuid())) {
					grpUnit = list.get(i);
					break;
				}
			}
		}
		if (null != grpUnit) {
			grpUnit.repaint();
		}
	}
}
