/*
 * Shows one ViewGroupUnit per group node of a cluster tree, stacked top to bottom inside an inner
 * GridBagLayout panel of a single shared panel. The list field and the inner panel's components
 * are kept in the same order, so one index from queryIndex can insert or remove in both. After
 * getInstance creates the panel, initialize must be called once with the tree root to fill the
 * list and lay it out. Message handlers registered by name with MsgCenter then read MsgParam
 * fields and update the units that match. They match on tag_i (an io server id or cluster id),
 * tag_o (a group node, GUID or name struct), tag_list or extend.
 */
package view.newMonitorCenter;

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
import javax.swing.border.Border;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import node.NodeViewLeftClusterTree;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;

import struct.StructAnsiString;
import struct.StructModifyGroupName;
import struct.StructRsbGUID;
import struct.struct_app_service_create;

import sys.SysMsg;

import util.RoseObject;

/**
 * As a Scrollable it follows the viewport's width but not its height, so inside a scroll pane the
 * groups stretch sideways and scroll vertically.
 */
public class MonitorCenter extends JPanel
	implements
	MsgClient,
	Scrollable,
	ClusterChangedObserver {
	private static final long serialVersionUID = 1L;

	/**
	 * Lock and lazily created instance behind getInstance; the second null check inside the lock
	 * stops two threads from each building a panel.
	 */
	private static Object instanceLock = new Object();
	private static MonitorCenter instance = null;
	/**
	 * Group units in display order, with entry i matching component i of pnlGrpNodeList;
	 * initialize puts the root node's unit at index 0.
	 */
	private List<ViewGroupUnit> list = new ArrayList<ViewGroupUnit>();

	private JPanel pnlGrpNodeList = new JPanel();
	/**
	 * Guards the scans over list in the lookup and refresh helpers.
	 */
	private final Object dataLock = new Object();

	/**
	 * Scale applied to each unit as it is created; initScale only stores it, while
	 * reSetClusterScale also pushes it to the existing units.
	 */
	private double curScale = 1;

	public static MonitorCenter getInstance() {
		if (null == instance) {
			synchronized (instanceLock) {
				if (null == instance) {
					instance = new MonitorCenter();
				}
			}
		}
		return instance;
	}

	public void initScale(double scale) {
		this.curScale = scale;
	}

	public void reSetClusterScale(double scale) {
		this.curScale = scale;
		for (int index = list.size() - 1; index >= 0; --index) {
			list.get(index).setClusterScale(scale);
		}
	}

	public void resetClusterFixedCellSize() {
		for (ViewGroupUnit grpUnit : list)
			grpUnit.resetFixedCellSize();
	}

	/**
	 * Adds the root's unit first, then a unit for each direct child whose node type is 1, keeping
	 * tree order; e.g. children of types 1, 2, 1 give three units: root, child 0, child 2.
	 */
	public void initialize(NodeViewLeftClusterTree root_node) {

		ViewGroupUnit grpUnit = new ViewGroupUnit(root_node);
		grpUnit.setClusterScale(curScale);
		list.add(grpUnit);
		int child_count = root_node.getChildCount();
		for (int i = 0; i < child_count; ++i) {
			NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) root_node.getChildAt(i);
			if (1 == node.getNodeType()) {
				grpUnit = new ViewGroupUnit(node);
				grpUnit.setClusterScale(curScale);
				list.add(grpUnit);
			}
		}
		buildView();
	}

	/**
	 * Makes every unit visible when given the root, otherwise only the unit whose group node
	 * equals the argument.
	 */
	public void filter(NodeViewLeftClusterTree _root_node) {

		// the last component is the filler label, so it is skipped
		for (int index = this.pnlGrpNodeList.getComponentCount() - 2; index >= 0; --index) {
			ViewGroupUnit ele = (ViewGroupUnit) this.pnlGrpNodeList.getComponent(index);
			if (_root_node.isRoot() || _root_node.equals(ele.getGrpNode())) {
				ele.setVisible(true);
				continue;
			}
			ele.setVisible(false);
		}
	}

	/**
	 * Places a new group right after the root unit, at index 1, or at 0 when the list is empty;
	 * e.g. [root, A, B] plus C becomes [root, C, A, B].
	 */
	public void addGroupUnit(Object o, MsgParam param, MsgOut out) {

		NodeViewLeftClusterTree grp_node = (NodeViewLeftClusterTree) param.tag_o;
		if (null == grp_node) return;

		ViewGroupUnit grpUnit = new ViewGroupUnit(grp_node);
		grpUnit.setClusterScale(curScale);

		int index = (list.size() >= 1) ? 1 : 0;
		list.add(index, grpUnit);
		// Passing the same index to the panel keeps its component order matching list.
		pnlGrpNodeList.add(
			grpUnit,
			new GridBagConstraints(
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE,
				0,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0),
				0,
				0),
			index);
		pnlGrpNodeList.revalidate();
		pnlGrpNodeList.repaint();
	}

	public void updateGroupUnit(Object o, MsgParam param, MsgOut out) {
		NodeViewLeftClusterTree grp_node = (NodeViewLeftClusterTree) param.tag_o;
		if (null == grp_node) return;

		// Nodes whose type is above 1 are ignored, so only type 0 and 1 nodes reach updateLabel.
		if (1 < grp_node.getNodeType()) return;

		int index = queryIndex(grp_node);
		if (-1 != index) {
			ViewGroupUnit grpUnit = list.get(index);
			grpUnit.updateLabel();
		}
	}

	/**
	 * Removes the unit before finding its new place, so queryIndex sees the shifted list; e.g.
	 * [root, A, B, C] moving C after A gives [root, A, B], A at 1, C inserted at 2: [root, A, C,
	 * B].
	 */
	public void moveGroupUnit(Object o, MsgParam param, MsgOut out) {

		ViewGroupUnit n = removeGrpUnit((NodeViewLeftClusterTree) param.tag_o);
		if (null == n) return;

		int index;
		// With no previous sibling in extend, or one that has no unit, the group goes to index 1,
		// just below the root.
		if (null == param.extend) {
			index = 1;
		}
		else {
			NodeViewLeftClusterTree pre_grp_node = (NodeViewLeftClusterTree) param.extend;
			index = queryIndex(pre_grp_node);
			index = (-1 == index) ? 1 : (index + 1);
		}
		list.add(index, n);
		pnlGrpNodeList.add(
			n,
			new GridBagConstraints(
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE,
				0,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0),
				0,
				0),
			index);
		pnlGrpNodeList.revalidate();
		pnlGrpNodeList.repaint();
	}

	/**
	 * An unknown node removes nothing; the panel is still revalidated.
	 */
	public void deleteGroupUnit(Object o, MsgParam param, MsgOut out) {
		removeGrpUnit((NodeViewLeftClusterTree) param.tag_o);
		pnlGrpNodeList.revalidate();
		pnlGrpNodeList.repaint();
	}

	public void insertSrvToGrp(Object o, MsgParam param, MsgOut out) {
		updateSrvOfGrp(param, false);
	}

	public void rmSrvFromGrp(Object o, MsgParam param, MsgOut out) {
		updateSrvOfGrp(param, true);
	}

	/**
	 * Removes the panel component and the list entry at the same index, returning the removed
	 * unit, or null if the node has no unit.
	 */
	private ViewGroupUnit removeGrpUnit(NodeViewLeftClusterTree grp_node) {

		int index = queryIndex(grp_node);
		if (-1 != index) {
			pnlGrpNodeList.remove(index);
			return list.remove(index);
		}
		return null;
	}

	/**
	 * Collects the tag_i of each server node's RoseObject in array order and passes them to the
	 * group's unit; b_del true removes those servers, false adds them.
	 */
	private void updateSrvOfGrp(MsgParam param, boolean b_del) {

		NodeViewLeftClusterTree grp_node = (NodeViewLeftClusterTree) param.tag_o;
		NodeViewLeftClusterTree[] srv_node_arry = (NodeViewLeftClusterTree[]) param.tag_list;
		if (null == grp_node || null == srv_node_arry) return;

		ViewGroupUnit grpUnit = query(grp_node);
		if (null == grpUnit) return;

		int[] io_srv_id_arry = new int[srv_node_arry.length];
		for (int i = srv_node_arry.length - 1; i >= 0; --i) {
			io_srv_id_arry[i] = ((RoseObject) srv_node_arry[i].getUserObject()).tag_i;
		}
		grpUnit.updateClusterList(io_srv_id_arry, b_del);
	}

	public void handSrvRecnnMsg(Object o, MsgParam param, MsgOut out) {
		refreshHostState(param.tag_i);
	}

	public void handSrvDiscnnMsg(Object o, MsgParam param, MsgOut out) {
		refreshHostState(param.tag_i);
	}

	/**
	 * Cluster views are refreshed before host state here, as in handHARunMsg and handSrvLogout.
	 */
	public void handHADiedMsg(Object o, MsgParam param, MsgOut out) {
		refreshCluster(param.tag_i);
		refreshHostState(param.tag_i);
	}

	public void handHARunMsg(Object o, MsgParam param, MsgOut out) {
		refreshCluster(param.tag_i);
		refreshHostState(param.tag_i);
	}

	/**
	 * Refreshes host state (mode 0) and then HA state (mode 1) for units holding the server in
	 * tag_i.
	 */
	public void handHAChangedMsg(Object o, MsgParam param, MsgOut out) {
		refreshHostState(param.tag_i);
		refreshHAState(param.tag_i);
	}

	/**
	 * Passes mode 2 for every unit that holds the server.
	 */
	public void handConnChangedMsg(Object o, MsgParam param, MsgOut out) {
		int io_srv_id = param.tag_i;
		for (int index = list.size() - 1; index >= 0; --index) {
			ViewGroupUnit grpUnit = list.get(index);
			if (grpUnit.contains(io_srv_id)) grpUnit.refreshClusterView(io_srv_id, 2);
		}
	}

	/**
	 * Runs all three refreshes in turn: cluster (mode 3), host state (mode 0) and HA state (mode
	 * 1).
	 */
	public void handSrvLogin(Object o, MsgParam param, MsgOut out) {
		refreshCluster(param.tag_i);
		refreshHostState(param.tag_i);
		refreshHAState(param.tag_i);
	}

	public void handSrvLogout(Object o, MsgParam param, MsgOut out) {
		refreshCluster(param.tag_i);
		refreshHostState(param.tag_i);
	}

	/**
	 * Repaints the first unit, scanning from the end, that holds the GUID; this happens outside
	 * the lock. The new name is then given to GuiConfig and committed only when updateClusterName
	 * returns true.
	 */
	public void handModifyClusterNameMsg(Object o, MsgParam param, MsgOut out) {
		StructModifyGroupName re = (StructModifyGroupName) param.tag_o;

		ViewGroupUnit grpUnit = null;
		synchronized (dataLock) {
			for (int i = list.size() - 1; i >= 0; --i) {
				if (list.get(i).contains(re.getGuid())) {
					grpUnit = list.get(i);
					break;
				}
			}
		}
		if (null != grpUnit) grpUnit.repaint();

		if (GuiConfig.updateClusterName(re)) {
			GuiConfig.commit();
		}
	}

	/**
	 * A unit gets the new cluster view when it holds the host's io server. Otherwise it gets it
	 * when it holds the peer server that the cluster's host manager returns. When there is no
	 * peer, the check uses the group info's remote host id instead, so a cluster can appear in
	 * more than one group.
	 */
	public void handAddGroupMsg(Object o, MsgParam param, MsgOut out) {

		ClusterHostServer hs = (ClusterHostServer) param.tag_o;
		if (null == hs || null == hs.getIoServer()) return;

		ViewGroupUnit grpUnit;
		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				grpUnit = list.get(index);
				if (grpUnit.contains(hs.getIoSrvId())) {
					grpUnit.addClusterView(hs, hs.getGuid());
				}
				else {
					ClusterHostManager _hm = ClusterManager.getInstance().findClusterHostManagerByCluId(hs.getClusterId());
					if (null != _hm) {
						ClusterHostServer _hs = _hm.getOtherServer(hs.get_host_id());
						if (null != _hs) {
							if (grpUnit.contains(_hs.getIoSrvId()))
								grpUnit.addClusterView(hs, hs.getGuid());
						}
						else {
							if (grpUnit.contains(_hm.getGroupInfo().getRemoteHostID()))
								grpUnit.addClusterView(hs, hs.getGuid());
						}
					}
				}
			}
		}
	}

	/**
	 * Uses contain with a cluster id, unlike the contains overloads that take a server id or GUID.
	 */
	public void handRmGroupMsg(Object o, MsgParam param, MsgOut out) {

		ViewGroupUnit grpUnit;
		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				grpUnit = list.get(index);
				if (grpUnit.contain(param.tag_i)) {
					grpUnit.removeCluster(param.tag_i);
				}
			}
		}
	}

	/**
	 * Needs a StructRsbGUID in tag_o. A unit holding that GUID loses just that view; only units
	 * without it fall back to dropping the whole cluster id.
	 */
	public void handRmGroupViewMsg(Object o, MsgParam param, MsgOut out) {
		if (null == param.tag_o || !(param.tag_o instanceof StructRsbGUID)) return;

		int del_cluster_id = param.tag_i;
		StructRsbGUID del_uid = (StructRsbGUID) param.tag_o;

		ViewGroupUnit grpUnit;
		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				grpUnit = list.get(index);
				if (grpUnit.contains(del_uid)) {
					grpUnit.removeClusterView(del_uid);
				}
				else if (grpUnit.contain(del_cluster_id)) {
					grpUnit.removeCluster(del_cluster_id);
				}
			}
		}
	}

	private void refreshHostState(int io_srv_id) {

		ViewGroupUnit grpUnit;
		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				grpUnit = list.get(index);
				if (grpUnit.contains(io_srv_id)) grpUnit.refreshClusterView(io_srv_id, 0);
			}
		}
	}

	/**
	 * Matching units are gathered under the lock, then refreshed with mode 3 and repainted after
	 * it is released, so no UI work runs while dataLock is held.
	 */
	private void refreshCluster(int io_srv_id) {
		List<ViewGroupUnit> ret = new ArrayList<ViewGroupUnit>();
		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				ViewGroupUnit grpUnit = list.get(index);
				if (grpUnit.contains(io_srv_id)) {
					ret.add(grpUnit);
				}
			}
		}
		for (ViewGroupUnit grpUnit : ret) {
			grpUnit.refreshClusterView(io_srv_id, 3);
			grpUnit.repaint();
		}
	}

	/**
	 * Same collect-then-act pattern as refreshCluster, deleting the named job's entry under that
	 * server in each matching unit.
	 */
	private void removeChildByJobGuid(int io_srv_id, String job_name) {
		List<ViewGroupUnit> ret = new ArrayList<ViewGroupUnit>();
		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				ViewGroupUnit grpUnit = list.get(index);
				if (grpUnit.contains(io_srv_id)) {
					ret.add(grpUnit);
				}
			}
		}
		for (ViewGroupUnit grpUnit : ret) {
			grpUnit.deleteByJobName(io_srv_id, job_name);
			grpUnit.repaint();
		}
	}

	/**
	 * Selects units by cluster id through contain, then hands each the new server order.
	 */
	private void refreshClusterServerPosition(int cluster_id, int[] io_srv_id_arry) {
		List<ViewGroupUnit> ret = new ArrayList<ViewGroupUnit>();
		synchronized (dataLock) {
			System.out.println(list.size());
			for (int index = list.size() - 1; index >= 0; --index) {
				ViewGroupUnit grpUnit = list.get(index);
				if (grpUnit.contain(cluster_id)) {
					ret.add(grpUnit);
				}
			}
		}
		for (ViewGroupUnit grpUnit : ret) {
			grpUnit.refreshClusterServerPosition(io_srv_id_arry);
			grpUnit.repaint();
		}
	}

	/**
	 * Only the io server id from extend decides what is redrawn: each unit holding that server
	 * gets a full cluster refresh.
	 */
	public void msg_handle_add_server_app_service(Object o, MsgParam param, MsgOut out) {

		// IO服务信息
		IOServer io_srv = (IOServer) param.extend;
		// 运行作业信息
		struct_app_service_create service_info = (struct_app_service_create) param.tag_o;

		service_info.getJob();

		int io_srv_id = io_srv.get_server_io_id();

		refreshCluster(io_srv_id);
	}

	/**
	 * tag_o carries the job name as a StructAnsiString; extend carries the server.
	 */
	public void msg_handle_del_server_app_service(Object o, MsgParam param, MsgOut out) {

		// IO服务信息
		IOServer io_srv = (IOServer) param.extend;
		// 运行作业信息
		StructAnsiString ansi_str = (StructAnsiString) param.tag_o;

		removeChildByJobGuid(io_srv.get_server_io_id(), ansi_str.getString());
	}

	public void language_reload(Object o, MsgParam param, MsgOut out) {

		for (int index = list.size() - 1; index >= 0; --index) {
			ViewGroupUnit grpUnit = list.get(index);
			grpUnit.language_reload();
		}
		repaint();
	}

	/**
	 * Unboxes the Integer[] from tag_list into an int[] in the same order; a null element would
	 * throw NullPointerException here.
	 */
	public void handServerPositionChanged(Object o, MsgParam param, MsgOut out) {
		Integer[] tmp = (Integer[]) param.tag_list;
		int[] io_srv_id_arry = new int[tmp.length];
		for (int i = 0; i < tmp.length; ++i)
			io_srv_id_arry[i] = tmp[i];

		int cluster_id = param.tag_i;

		refreshClusterServerPosition(cluster_id, io_srv_id_arry);
	}

	/**
	 * Mode 1 refresh for each unit holding the server, scanning the list without taking dataLock.
	 */
	private void refreshHAState(int io_srv_id) {

		for (int index = list.size() - 1; index >= 0; --index) {
			ViewGroupUnit grpUnit = list.get(index);
			if (grpUnit.contains(io_srv_id)) grpUnit.refreshClusterView(io_srv_id, 1);
		}
	}

	/**
	 * Scans from the end comparing group nodes with equals; returns null when none matches.
	 */
	private ViewGroupUnit query(NodeViewLeftClusterTree grp_node) {

		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				ViewGroupUnit ele = list.get(index);
				if (grp_node.equals(ele.getGrpNode())) return ele;
			}
		}
		return null;
	}

	/**
	 * Same scan as query but returns the position, or -1 when the node has no unit.
	 */
	private int queryIndex(NodeViewLeftClusterTree grp_node) {

		synchronized (dataLock) {
			for (int index = list.size() - 1; index >= 0; --index) {
				ViewGroupUnit ele = list.get(index);
				if (grp_node.equals(ele.getGrpNode())) return index;
			}
		}
		return -1;
	}

	// 构造
	private MonitorCenter() {
		// Private so getInstance is the only way to create the panel. Registering with MsgCenter
		// and ClusterManager hands out this before the constructor returns.
		installComponents();
		updateComponents();
		registerMsg();
		ClusterManager.getInstance().addClusterObserver(this);
	}

	/**
	 * Gridwidth 0 (REMAINDER) gives each unit its own row with no vertical weight. With an empty
	 * list nothing is added, not even the filler.
	 */
	private void buildView() {
		int count = list.size();
		if (0 == count) return;

		for (int index = 0; index < count; ++index) {
			pnlGrpNodeList.add(
				list.get(index),
				new GridBagConstraints(
					GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE,
					0,
					1,
					1.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 0),
					0,
					0));
		}
		// An empty label with weighty 1.0 takes all spare height so the groups stay packed at the
		// top; filter skips it as the last component.
		pnlGrpNodeList.add(
			new JLabel(),
			new GridBagConstraints(
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE,
				0,
				0,
				1.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
	}

	/**
	 * Handlers are given by method name as strings matching the public (Object, MsgParam, MsgOut)
	 * methods above, so renaming one means changing its string here too.
	 */
	private void registerMsg() {

		MsgCenter.msg_handle_register(
			SysMsg.MSG_ADD_GRP_NODE,
			this,
			"addGroupUnit");

		MsgCenter.msg_handle_register(
			SysMsg.MSG_UPDATE_GRP_NODE,
			this,
			"updateGroupUnit");

		MsgCenter.msg_handle_register(
			SysMsg.MSG_MOVE_GRP_NODE,
			this,
			"moveGroupUnit");

		// 删除群组节点
		MsgCenter.msg_handle_register(
			SysMsg.MSG_DELETE_GRP_NODE,
			this,
			"deleteGroupUnit");

		// 主机节点提升
		MsgCenter.msg_handle_register(
			SysMsg.MSG_INSERT_SRV_TO_GRP_NODE,
			this,
			"insertSrvToGrp");

		// 主机节点降级
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_SRV_FROM_GRP_NODE, this, "rmSrvFromGrp");

		// 主机节点移动
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_POSITION_CHANGED, this, "handServerPositionChanged");

		// 添加群组视图
		MsgCenter.msg_handle_register(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, this, "handAddGroupMsg");
		// 删除群组视图
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT, this, "handRmGroupMsg");
		// 删除群组
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_CLUSTER_FROM_CONTROL_CENTER, this, "handRmGroupViewMsg");

		// 主机重连消息
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "handSrvRecnnMsg");

		// 主机断开消息
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "handSrvDiscnnMsg");

		// 接收主备角色改变消息
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this, "handHADiedMsg");

		// 双机运行
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "handHARunMsg");

		// 接收热备角色改变消息
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_STATUS_CHANGED, this, "handHAChangedMsg");

		// 连接状态改变
		MsgCenter.msg_handle_register(SysMsg.MSG_UPDATE_CONNECTION_STATUS, this, "handConnChangedMsg");

		// 服务器连接建立
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGON, this, "handSrvLogin");

		// 服务器连接断开
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGOUT, this, "handSrvLogout");

		// 群组名称修改消息
		MsgCenter.msg_handle_register(
			SysMsg.MSG_MODIFY_CLUSTER_NAME,
			this,
			"handModifyClusterNameMsg");

		// 作业运行消息
		MsgCenter.msg_handle_register(
			SysMsg.MSG_ADD_APP_SERVICE_TO_SERVER,
			this,
			"msg_handle_add_server_app_service");

		// 作业停止消息
		MsgCenter.msg_handle_register(
			SysMsg.MSG_REMOVE_APP_SERVICE_FROM_SERVER,
			this,
			"msg_handle_del_server_app_service");

		// 语言环境重新加载
		MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this, "language_reload");
	}

	private void installComponents() {
		// Both panels use GridBagLayout. The inner one is not opaque, so this panel's white
		// background shows through, and it fills the whole panel (BOTH, weights 1.0).
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);

		pnlGrpNodeList.setLayout(new GridBagLayout());
		pnlGrpNodeList.setOpaque(false);

		this.add(
			pnlGrpNodeList,
			new GridBagConstraints(
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE,
				0,
				0,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				0,
				0));
	}

	private void updateComponents() {
		// Empty border of 10 top, 20 left, 5 bottom and 25 right pixels.
		Border border = BorderFactory.createEmptyBorder(10, 20, 5, 25);
		this.setBorder(border);
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return null;
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 0;
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 0;
	}

	/**
	 * Width follows the viewport, so groups wrap to the visible width rather than scrolling
	 * sideways.
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	/**
	 * Height is not tied to the viewport, so a tall list scrolls vertically.
	 */
	@Override
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	/**
	 * Same GUID lookup as handModifyClusterNameMsg, but it only repaints and does not write the
	 * name to GuiConfig.
	 */
	@Override
	public void clusterNameUpdatedEvent(final StructModifyGroupName data) {
		ViewGroupUnit grpUnit = null;
		synchronized (dataLock) {
			for (int i = list.size() - 1; i >= 0; --i) {
				if (list.get(i).contains(data.getGuid())) {
					grpUnit = list.get(i);
					break;
				}
			}
		}
		if (null != grpUnit) grpUnit.repaint();// 更新群组名称
	}
}
