/*
 * Draws one two-server cluster as a Swing panel that holds a left and a right server unit, the
 * connection and shared-disk lines between them, and a right-click menu whose commands open
 * dialogs or send requests to the servers. Server data comes from RoseSys lookups keyed by cluster
 * server ID. refreshClusterState and refreshPrivateNetState turn that data into a
 * ViewClusterState, and a new ActionData snapshot is posted only when it differs from the last one
 * posted. Connection and disk lines wait in an unused pool until both servers have reported them;
 * they then move to a used list and become children of the panel, and the layout methods position
 * the two units and relocate those lines. changeServerPosition swaps the left and right
 * references, so code that keeps a unit must not assume which side it is on.
 */
package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import base.IDManager;

import dialog.Dlg;
import dialog.DlgBindJobList;
import dialog.DlgConfirm;
import dialog.DlgFactory;
import dialog.DlgModifyClusterName;
import dialog.DlgNewJob;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiMain;
import gui.action.ActionBuilder;
import gui.action.ActionData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;

import rose.RPopupMenuManager;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHAGroupInfo;
import struct.StructJobSwitchGlobal;
import struct.StructRsbGUID;
import struct.struct_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import wizard.config.ex.ParamLocalGroup;

public class ViewClusterUnit extends JPanel implements InterfaceTBMResponser {
	private static final long serialVersionUID = -6841180929838728197L;
	/**
	 * Horizontal margin, before scaling, between the panel edge and a server unit; it is 50 when
	 * neither the center-view-ex nor the global-module flag is set.
	 */
	public static final int SERVER_LEFT_RIGHT_MIN_GAP = RoseConst.isSupportCenterViewEx ? 12
			: (RoseConst.isSupportGlobalModule ? 10 : 50);
	/**
	 * Top gap used by put_components, getRightUIRectangle and the mirror layout; the plus layout
	 * uses OPT_SERVER_TOP_BOTTOM_MIN_GAP instead.
	 */
	public static final int SERVER_TOP_BOTTOM_MIN_GAP = 60;
	public static final int OPT_SERVER_TOP_BOTTOM_MIN_GAP = 10;
	/**
	 * Gap, before scaling, between the right edge of the left unit and the left edge of the right
	 * unit in both layout methods.
	 */
	public static final int SERVER_HORIZON_MIN_GAP = RoseConst.isSupportGlobalModule ? 150
			: (RoseConst.isSupportCenterViewEx ? (RoseConst.isSupportUiTableView ? 100
					: 150) : 100);
	/**
	 * Subtracted from one flat dimension by getLocationForMirrorView when exactly one scroll bar
	 * is expected.
	 */
	private static final int SCROLL_BAR_WIDHT = 20;
	// global cluster flat width
	private static final int GLOBAL_CLUSTER_WIDTH = RoseConst.isSupportCenterViewEx ? 650
			: 550;
	/**
	 * Preferred width used by reSizeClusterUnit and refresh when only one host is shown.
	 */
	private static final int GLOBAL_SINGLE_CLUSTER_WIDTH = RoseConst.isSupportCenterViewEx ? 300
			: 235;
	private static final int GLOBAL_CLUSTER_DEF_HEIGHT = RoseConst.isSupportCenterViewEx ? 250
			: (134);

	/**
	 * Shared by all cluster units: each instance takes an ID when it is constructed and hands it
	 * back through releaseViewID.
	 */
	private static IDManager idManager = new IDManager(0xFF);

	/**
	 * The allocated ID sits in the top byte, so ID 3 gives 0x03000000, and releaseViewID gets 3
	 * back with an unsigned shift right by 24. The same value tags stateData as its object_id.
	 */
	private int viewID = idManager.getID() << 24;
	/**
	 * Set the first time the group-mismatch message is shown. Nothing in this class clears it, so
	 * that message appears at most once per unit.
	 */
	private boolean reportedTwoServerNotInSameGroup = false;
	/**
	 * Written by refreshClusterState and refresh, and read by the layout and menu code; volatile
	 * so that every thread reads the latest value.
	 */
	volatile boolean isSingleHost = false;
	/**
	 * Last cluster state posted by refreshClusterState, kept to compare with a fresh snapshot
	 * before posting again; read and replaced only while stateDataLock is held.
	 */
	private ActionData stateData = new ActionData(5);
	private Object stateDataLock = new Object();

	ViewServerUnit leftServerUnit = null;
	ViewServerUnit rightServerUnit = null;
	private ViewClusterState clusterState = new ViewClusterState();
	/**
	 * Guards usedCnntList, the left/right swap in changeServerPosition and pairAppServiceCount.
	 */
	private Object dataLock = new Object();
	private Object clusterAppServiceGlobalLock = new Object();

	/**
	 * Connections that are complete on both servers and have been added as children of this panel;
	 * guarded by dataLock.
	 */
	private Vector<ViewAtomicConnection> usedCnntList = new Vector<ViewAtomicConnection>(
			5, 1);
	/**
	 * Dashed lines that are complete on both servers and shown as children; guarded by
	 * usedDiskLineLock.
	 */
	private Vector<ViewSharedDiskDashedLine> usedDiskLineList = new Vector<ViewSharedDiskDashedLine>(
			5, 1);
	private Object usedDiskLineLock = new Object();

	/**
	 * Connections that only one server has reported so far, or that one server still holds after
	 * the other removed its part; guarded by unusedCnnListLock.
	 */
	private Vector<ViewAtomicConnection> unusedCnnList = new Vector<ViewAtomicConnection>(
			5, 1);
	private Object unusedCnnListLock = new Object();

	/**
	 * Dashed lines waiting for the second server's volume state, or left with one server's data;
	 * guarded by unusedDiskLineLock.
	 */
	private Vector<ViewSharedDiskDashedLine> unusedDiskLineList = new Vector<ViewSharedDiskDashedLine>(
			5, 1);
	private Object unusedDiskLineLock = new Object();

	private ViewFlat viewFlat = null;
	/**
	 * Popup menu obtained from GuiMain. The constructor and showPopupMenu register this unit as
	 * its responder, so commands reach the unit that last registered.
	 */
	RPopupMenuManager popMenu = GuiMain.instance().getCluterUnitPopMenu();

	/**
	 * Stays -1 until setClusterId is called; used as the key for RoseSys cluster lookups and in
	 * the messages and dialogs this unit sends.
	 */
	private int clusterId = -1; // cluster identify
	private String clusterName = "";

	/**
	 * Reasons passed to adjustAllShareDiskLine and reLocateAllConnection. STATUS only refreshes
	 * arrows or disk status; LOCATION, ALL and any other value relocate lines through their
	 * related app service view.
	 */
	public static final int ADJUST_LINE_ALL = 0;
	private static final int ADJUST_LINE_LOCATION = 1;
	private static final int ADJUST_LINE_STATUS = 2;

	/**
	 * The two server units are created here only when the DR view-ex flag is off. With that flag
	 * on, both references are still null after construction, and the methods below that
	 * dereference them without a null check need them to be assigned first.
	 */
	public ViewClusterUnit(ViewFlat parent) {
		this.viewFlat = parent;
		this.stateData.object_id = viewID;
		try {
			// A failure in jbInit is only printed, and construction goes on with whatever setup
			// had completed.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (!RoseConst.isSupportDRClusterViewEx) {
			put_components();
		}
		// Registers this unit as the responder of the shared popup menu.
		popMenu.setTBMResponser(0, this);
	}

	void jbInit() throws Exception {
		this.setOpaque(false);
		this.addMouseListener(new view_cluster_unit_this_mouseAdapter(this));
		// Null layout means every child, line views included, is placed with absolute coordinates
		// by the layout methods of this class.
		setLayout(null);
	}

	private void put_components() {
		// Align type 0 marks the left side and 1 the right side; changeServerPosition keeps the
		// same convention after a swap. Each unit resizes itself through reAdjustBounds once it
		// has been added.
		leftServerUnit = ViewFactory.createServerUnitView(this);
		leftServerUnit.setBounds(new Rectangle(50, SERVER_TOP_BOTTOM_MIN_GAP, 0,
				0));
		this.add(leftServerUnit, null);
		leftServerUnit.reAdjustBounds();

		rightServerUnit = ViewFactory.createServerUnitView(this);
		rightServerUnit.setBounds(getRightUIRectangle());
		this.add(rightServerUnit, null);
		rightServerUnit.reAdjustBounds();
		leftServerUnit.setAlignType(0);
		this.rightServerUnit.setAlignType(1);

		int width = RoseConst.isSupportGlobalModule ? GLOBAL_CLUSTER_WIDTH
				: 800;
		int height = RoseConst.isSupportGlobalModule ? GLOBAL_CLUSTER_DEF_HEIGHT
				: (400);
		this.setPreferredSize(new Dimension(width, height));
		this.setMaximumSize(new Dimension(width, height));
		this.setMinimumSize(new Dimension(width, height));

		// Without center-view-ex the size is forced to 800 by 400, which replaces the width and
		// height chosen just above.
		if (!RoseConst.isSupportCenterViewEx) {
			this.setPreferredSize(new Dimension(800, 400));
			this.setMaximumSize(new Dimension(800, 400));
			this.setMinimumSize(new Dimension(800, 400));
		}
	}

	/**
	 * Set to true by changeServerPosition in DR view-ex mode. Other code reads and resets it only
	 * through the two accessors below.
	 */
	private boolean reAddSrvComp = false;

	public boolean isReAddSrvComp() {
		return reAddSrvComp;
	}

	public void setReAddSrvComp(boolean needReaddComp) {
		reAddSrvComp = needReaddComp;
	}

	/**
	 * Initial bounds of the right unit: x is 200 in the global module and 400 otherwise, and y
	 * uses the top gap.
	 */
	private Rectangle getRightUIRectangle() {
		if (RoseConst.isSupportGlobalModule) {
			return new Rectangle(200, SERVER_TOP_BOTTOM_MIN_GAP, 147, 153);
		} else {
			return new Rectangle(400, SERVER_TOP_BOTTOM_MIN_GAP, 147, 153);
		}
	}

	/**
	 * Lock object handed to callers that coordinate app service work on this cluster; no method of
	 * this class takes it.
	 */
	public Object getClusterAppServiceGloablLock() {
		return clusterAppServiceGlobalLock;
	}

	public ViewClusterState getClusterState() {
		return clusterState;
	}

	// ////////////////////////////////////////////////////////////////////
	// implement InterfaceTBMResponser;
	// ////////////////////////////////////////////////////////////////////

	@Override
	public void actionPerform(int cmdID, Object[] para_list) {
	}

	/**
	 * Sends popup command IDs to their handlers and ignores any other ID. Reached from the menu
	 * through actionPerform(int).
	 */
	public void actionPopCommand(int cmdID) {
		switch (cmdID) {
		case RoseConst.OBJECT_ID_MI_MODIFY_CLUSTER_NAME:
			showModifyClusterNameDlg();
			break;
		case RoseConst.OBJECT_ID_CREATE_HBT:
			createHeartbeat();
			break;
		case RoseConst.OBJECT_ID_CREATE_APP_SERVICE:
			createAppService();
			break;

		case RoseConst.OBJECT_ID_CHANGE_SERVER_POSITION:
			changeServerPosition();
			break;

		case RoseConst.OBJECT_ID_SHOW_ONLINE_MESSAGE:
			showOnlineMessage();
			break;
		case RoseConst.OBJECT_ID_SHOW_VIEW_DETAIL:
			showViewDetail();
			break;
		case RoseConst.OBJECT_ID_BIND_JOB:
			displayJobBind();
			break;
		case RoseConst.OBJECT_ID_DELETE_CLUSTER:
			deleteCluster();
			break;

		case RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST:
			addRemoteGroup();
			break;

		case RoseConst.OBJECT_ID_MI_GLOBAL_RELEASE:
			deleteRemoteGroup();
			break;
		case RoseConst.OBJECT_ID_MN_PRIRATIA:
			globalBind();
			break;
		default:
			break;
		}
	}

	/**
	 * When both servers already form one valid group, opens the heartbeat dialog with the IO
	 * server IDs ordered small then big. Otherwise it may first release the existing groups after
	 * confirmation, then sets the alias pair and opens the private network dialog. Returns at once
	 * if either cluster host server cannot be found.
	 */
	private void createHeartbeat() {

		ClusterHostServer leftSrv = RoseSys.getCluHostServer(leftServerUnit
				.getCluServerId());
		ClusterHostServer rightSrv = RoseSys.getCluHostServer(rightServerUnit
				.getCluServerId());

		if (null == leftSrv || null == rightSrv) {
			return;
		}

		StructHAGroupInfo leftGrpInfo = leftSrv.getHostGroupInfo();
		StructHAGroupInfo rightGrpInfo = rightSrv.getHostGroupInfo();

		// Uses the private equals below, which is false whenever either info is null or invalid,
		// so any incomplete data leads to the release and alias path.
		if (equals(leftGrpInfo, rightGrpInfo)) {
			int smSrvId, bigSrvId;
			// isSmallSrv on the left unit decides which unit's IO server ID is passed first.
			if (leftServerUnit.isSmallSrv()) {
				smSrvId = leftServerUnit.getIOServerID();
				bigSrvId = rightServerUnit.getIOServerID();
			} else {
				smSrvId = rightServerUnit.getIOServerID();
				bigSrvId = leftServerUnit.getIOServerID();
			}
			RoseSys.showHeartbeatDlg(clusterId, smSrvId, bigSrvId);

		} else {
			IOServer leftIoSrv = leftSrv.getIoServer();
			IOServer rightIoSrv = rightSrv.getIoServer();

			// Release is needed when either info is missing or either one is valid. When both
			// exist and both are invalid, the code goes straight to alias setup without asking.
			if (null == leftGrpInfo || null == rightGrpInfo
					|| leftGrpInfo.isValid() || rightGrpInfo.isValid()) {
				int reply = Dlg
						.showConfirm(GuiMain.instance(),
								GuiLanguage.msgbox_tow_server_not_smae_group_will_release_group,
								0,
								GuiLanguage.msgbox_title_message,
								0);
				if (reply != 0) {
					// User decide not confirm to delete
					return;
				}
				// Stops if either server refuses to release its group; the left one may already be
				// released by then.
				if (!deleteGroup())
					return;

				// The alias and private network steps below run only after both IO servers have
				// settled from the group release.
				RoseSys.waitGroupIdle(leftIoSrv, rightIoSrv); // Wait group
																// state
																// stable
			}

			// A failed alias setup ends the flow before the private network dialog opens.
			if (!RoseSys.setAlias(leftIoSrv, rightIoSrv)) {
				return;
			}

			RoseSys.showPrivateNetDlg(leftIoSrv, rightIoSrv, null);
		}
	}

	/**
	 * 判断两组信息是否相等
	 */
	private boolean equals(StructHAGroupInfo grpInfo1, StructHAGroupInfo grpInfo2) {
		// Both infos must be non-null and valid before isSameGroup is asked; every other case
		// counts as different groups.
		if (null == grpInfo1 || null == grpInfo2) {
			return false;
		} else {
			if (grpInfo1.isValid() && grpInfo2.isValid()) {
				return grpInfo1.isSameGroup(grpInfo2);
			} else {
				return false;
			}
		}
	}

	/**
	 * Walks from the focused view up to its cluster unit and compares identity with this unit; an
	 * app service view goes through two parent views first. Null and types other than the four
	 * handled here give false.
	 */
	public boolean checkFocusObjInCluster(InterfaceFocus focusObj) {

		if (null == focusObj) {
			return false;
		}

		if (focusObj instanceof ViewServerUnit) {
			return ((ViewServerUnit) focusObj).getClusterUnit() == this;

		} else if (focusObj instanceof ViewAtomicAppService) {
			return ((ViewAtomicAppService) focusObj).getParentView()
					.getParentView().getClusterUnit() == this;

		} else if (focusObj instanceof ViewNicUnitOptimize) {
			return ((ViewNicUnitOptimize) focusObj).getServerUnit()
					.getClusterUnit() == this;

		} else if (focusObj instanceof ViewHbtUnitOptimize) {
			return ((ViewHbtUnitOptimize) focusObj).getServerUnit()
					.getClusterUnit() == this;
		}
		return false;
	}

	/**
	 * Opens the new job dialog for this cluster, with activeCluSrvId as the active server and the
	 * two servers ordered by node ID, smaller first. Does nothing when RoseSys.mayNotShowDialog is
	 * true; dialogShowFinished is called once setVisible returns.
	 */
	public void createAppServiceBasedActiveServer(int activeCluSrvId) {
		if (RoseSys.mayNotShowDialog()) {
			return;
		}

		int small_io_server;
		int big_io_server;
		String small_server_host_id;
		String small_server_name;

		String big_server_host_id;
		String big_server_name;
		// Equal node IDs take the else branch, so the right unit is then treated as the small
		// server.
		if (this.leftServerUnit.getNodeID() < this.rightServerUnit.getNodeID()) {
			small_server_host_id = this.leftServerUnit.getServerHostID();
			small_io_server = this.leftServerUnit.getCluServerId();
			small_server_name = this.leftServerUnit.getServerName().tag_s;
			big_server_host_id = this.rightServerUnit.getServerHostID();
			big_io_server = this.rightServerUnit.getCluServerId();
			big_server_name = this.rightServerUnit.getServerName().tag_s;
		} else {
			small_server_host_id = this.rightServerUnit.getServerHostID();
			small_io_server = this.rightServerUnit.getCluServerId();
			small_server_name = this.rightServerUnit.getServerName().tag_s;
			big_server_host_id = this.leftServerUnit.getServerHostID();
			big_io_server = this.leftServerUnit.getCluServerId();
			big_server_name = this.leftServerUnit.getServerName().tag_s;
		}

		ClusterHostServer host = RoseSys.getCluHostServer(activeCluSrvId);
		// When the active host is not found, OS type 3 is passed to the dialog instead of the
		// host's server type.
		int osType = (null == host) ? 3
				: host.get_server_type();

		DlgNewJob dlg = new DlgNewJob(GuiMain.instance(), osType);
		dlg.initial(activeCluSrvId, null, null, null, small_io_server, -1, -1,
				small_server_name, small_server_host_id, big_io_server, -1, -1,
				big_server_name, big_server_host_id, false, true, true, -1,
				this.getClusterId());
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		RoseSys.dialogShowFinished();
	}

	/**
	 * With the OEM flag checked here the configuration wizard opens instead. Otherwise the right
	 * unit becomes the active server if it has view focus, and the left unit in every other case.
	 */
	private void createAppService() {
		if (RoseConst.isOemGospell) {
			RoseSys.configureWizard(null);
		} else {
			int activeCluSrvId = this.leftServerUnit.getCluServerId();
			if (this.rightServerUnit.isViewGaindFocus()) {
				activeCluSrvId = this.rightServerUnit.getCluServerId();
			}

			createAppServiceBasedActiveServer(activeCluSrvId);
		}
	}

	/**
	 * Opens the job binding dialog. It is switched to preview mode unless both servers are idle,
	 * online, logged on, admin, licensed and HA alive. Both units must have a cluster server ID,
	 * and the smaller node ID is passed to the dialog first.
	 */
	private void displayJobBind() {
		DlgBindJobList dlg = new DlgBindJobList(GuiMain.instance());

		int leftCluSrvId = this.leftServerUnit.getCluServerId();
		int rightCluSrvId = this.rightServerUnit.getCluServerId();
		if (leftCluSrvId == -1 || rightCluSrvId == -1) {
			// at least two servers must exist
			return;
		}

		// When isAfterConcurrency6 is true the unit must report both server and cluster idle;
		// otherwise server idle is enough.
		if (!(this.leftServerUnit.isAfterConcurrency6() ? this.leftServerUnit
				.isServerAndClusterIdel() : this.leftServerUnit.isServerIdle())
				|| !(this.rightServerUnit.isAfterConcurrency6() ? this.rightServerUnit
						.isServerAndClusterIdel() : this.rightServerUnit
						.isServerIdle())
				|| !this.leftServerUnit.isOnline()
				|| !this.leftServerUnit.isLogon()
				|| !this.leftServerUnit.isAdmin()
				|| !this.leftServerUnit.isValidLicense()
				|| !this.leftServerUnit.isHAAlive()
				|| !this.rightServerUnit.isOnline()
				|| !this.rightServerUnit.isLogon()
				|| !this.rightServerUnit.isAdmin()
				|| !this.rightServerUnit.isValidLicense()
				|| !this.rightServerUnit.isHAAlive()) {
			dlg.setIsPreview();
		}

		if (this.leftServerUnit.getNodeID() < this.rightServerUnit.getNodeID()) {
			dlg.initilze(clusterId, this.leftServerUnit.getCluServerId(),
					this.rightServerUnit.getCluServerId());
		} else {
			dlg.initilze(clusterId, this.rightServerUnit.getCluServerId(),
					this.leftServerUnit.getCluServerId());
		}
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	/**
	 * Releases the left group, then the right. It stops at the first failure, so a failure on the
	 * right leaves the left already released.
	 */
	private boolean deleteGroup() {
		if (!this.leftServerUnit.deleteGroup(true, false)) {
			return false;
		}
		if (!this.rightServerUnit.deleteGroup(true, false)) {
			return false;
		}
		return true;
	}

	/**
	 * Each unit keeps its own y and takes the other's x: the y values are exchanged between the
	 * two Point copies before they are applied crosswise. The references are then swapped so
	 * leftServerUnit again names the unit on the left, and align types on both views and host
	 * servers follow, all under dataLock.
	 */
	private void changeServerPosition() {
		synchronized (this.dataLock) {
			int tmpY = 0;
			Point rightLocation = this.rightServerUnit.getLocation();
			Point leftLocation = this.leftServerUnit.getLocation();
			tmpY = rightLocation.y;
			rightLocation.y = leftLocation.y;
			leftLocation.y = tmpY;
			this.rightServerUnit.setLocation(leftLocation);
			this.leftServerUnit.setLocation(rightLocation);
			ViewServerUnit temp = this.leftServerUnit;
			this.leftServerUnit = this.rightServerUnit;
			this.rightServerUnit = temp;

			this.leftServerUnit.setAlignType(0);
			// Only units that already have a cluster server ID push the new align value to their
			// host server.
			if (this.leftServerUnit.getCluServerId() != -1) {
				ClusterHostServer cluHostSrv = RoseSys
						.getHostServerByCluSrvId(this.leftServerUnit
								.getCluServerId());
				if (null != cluHostSrv) {
					cluHostSrv.SetAlign(0);
				}
			}

			this.rightServerUnit.setAlignType(1);
			if (this.rightServerUnit.getCluServerId() != -1) {
				ClusterHostServer cluHostSrv = RoseSys
						.getHostServerByCluSrvId(this.rightServerUnit
								.getCluServerId());
				if (null != cluHostSrv) {
					cluHostSrv.SetAlign(1);
				}
			}
		}

		ClusterHostServer cluHostSrv = null;
		if (this.leftServerUnit.getCluServerId() != -1) {
			cluHostSrv = RoseSys.getHostServerByCluSrvId(this.leftServerUnit
					.getCluServerId());
		}
		if (null == cluHostSrv && this.rightServerUnit.getCluServerId() != -1) {
			cluHostSrv = RoseSys.getHostServerByCluSrvId(this.rightServerUnit
					.getCluServerId());
		}

		// Posts MSG_SERVER_POSITION_CHANGED with the cluster ID and the IO server IDs in their new left/right
		// order.
		MsgObject obj = new MsgObject(SysMsg.MSG_SERVER_POSITION_CHANGED, this);
		// The message carries the cluster ID and the left and right IO server IDs in their order
		// after the swap.
		obj.tag_i = this.getClusterId();
		obj.tag_list = new Integer[] { this.leftServerUnit.getIOServerID(),
				this.rightServerUnit.getIOServerID() };
		MsgCenter.post_message(obj);

		// DR view-ex mode marks the units for re-adding, lays them out again with the current
		// single-host flag and only refreshes line status. The other mode repaints first and then
		// moves the lines to the new positions.
		if (RoseConst.isSupportDRClusterViewEx) {
			this.rightServerUnit.postState(false);
			this.leftServerUnit.postState(false);
			setReAddSrvComp(true);
			refresh(isSingleHost);
			InterfaceFocus focusView = GuiCenter.getFocusObject();
			// A focused app service view posts its focused state again after both units have
			// posted theirs.
			if (focusView instanceof ViewAtomicAppService) {
				focusView.postState(true);
			}

			adjustAllShareDiskLine(ViewClusterUnit.ADJUST_LINE_STATUS);
			reLocateAllConnection(ViewClusterUnit.ADJUST_LINE_STATUS);
			this.invalidate();
			this.validate();
			this.repaint();
			return;
		}

		this.rightServerUnit.postState(false);
		InterfaceFocus focusView = GuiCenter.getFocusObject();

		this.leftServerUnit.postState(false);
		if (focusView instanceof ViewAtomicAppService) {
			focusView.postState(true);
		}

		this.invalidate();
		this.validate();
		this.repaint();

		adjustAllShareDiskLine(ViewClusterUnit.ADJUST_LINE_LOCATION);
		reLocateAllConnection(ViewClusterUnit.ADJUST_LINE_LOCATION);
	}

	/**
	 * Beeps and asks for confirmation; any reply other than 0, or an exception from the dialog,
	 * cancels. The group release then runs on a new thread, and its boolean result is not checked.
	 */
	private void deleteCluster() {
		try {
			Toolkit.getDefaultToolkit().beep();
			int reply = Dlg.showConfirm(GuiMain.instance(),
					GuiLanguage.msg_box_confirm_delete_group,
					0,
					GuiLanguage.msgbox_title_message, 3, 0);
			if (reply != 0) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		Thread th = new Thread() {
			@Override
			public void run() {
				deleteGroup();
			}
		};
		th.start();

	}

	/**
	 * Reads the current name from the first non-null host server, shows the rename dialog and
	 * sends the new name to each host in list order. Nothing is sent when the dialog option is not
	 * 0 or the name is unchanged. The loop stops at the first host that returns a non-zero code,
	 * so later hosts keep the old name.
	 */
	private void showModifyClusterNameDlg() {
		ClusterHostManager hostMgr = RoseSys.findCluserById(clusterId);
		// Precondition: clusterId must name a cluster that RoseSys knows, because hostMgr is used
		// below without a null check.
		assert (null != hostMgr);
		String clusterName = "";
		List<ClusterHostServer> hostSrvList = hostMgr.getServerList();
		for (ClusterHostServer hostSrv : hostSrvList) {
			if (null != hostSrv) {
				clusterName = hostSrv.getClusterName();
				break;
			}
		}

		DlgModifyClusterName dlg = new DlgModifyClusterName(GuiMain.instance(),
				clusterName);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		int op = dlg.getOption();
		String newClusterName = dlg.getClusterName();
		if (0 != op || RoseString.isEqual(newClusterName, clusterName)) {
			return;
		}

		for (ClusterHostServer hostSrv : hostSrvList) {
			if (null != hostSrv) {
				if (0 != hostSrv.modifyClusterName(newClusterName)) {
					break;
				}
			}
		}
	}

	/**
	 * Acts only inside a ViewClusterUnitEx parent. If this cluster is not the global source for
	 * the parent's GUID, the user is asked to take over first: reply 2 cancels, and otherwise a
	 * forced start must succeed before the remote wizard opens with the parent's local group
	 * parameters.
	 */
	private void addRemoteGroup() {
		Object parent = this.getParent();
		if (parent instanceof ViewClusterUnitEx) {
			ViewClusterUnitEx view = (ViewClusterUnitEx) parent;

			ClusterHostServer cluSrv = RoseSys
					.getCluHostServer(this.getClusterId());
			if (!RoseSys.isGlobalSource(cluSrv.getIoServer(),
					this.getGlobalGuid())) {
				String msg = GuiLanguageTools
						.getResource("MSGBOX_NEED_TAKE_OVER_BEFORE_REMOTE_WIZARD");
				if (2 == Dlg
						.showConfirm(view, msg,
								0,
								GuiLanguage.msgbox_title_message.tag_s,
								3,
								2)) {
					return;
				}
				if (!this.globalForceStart())
					return;
			}
			// A null parameter object skips the wizard without any message.
			ParamLocalGroup param = view.getDataModel().getParam();
			if (null != param) {
				Window parentWindow = SwingUtilities.getWindowAncestor(this);
				DlgFactory.showRemoteWizardDialog(parentWindow, param);
			}
		}
	}

	/**
	 * Builds a global switch request for the parent's job with both the active and force flags
	 * set. It is sent to the local IO server when that server is active for the job, and to the
	 * remote one otherwise. Returns true only when the command reports error 0; a non-zero error
	 * is shown to the user.
	 */
	private boolean globalForceStart() {
		boolean bResult = false;
		Object parent = this.getParent();
		if (!(parent instanceof ViewClusterUnitEx)) {
			return false;
		}
		ViewClusterUnitEx view = (ViewClusterUnitEx) parent;
		StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
		switchGlobal.setJobName(view.getDataModel().getJobName());
		switchGlobal.getSwitchGlobal().setActiveFlag(true);
		switchGlobal.getSwitchGlobal().setForceFlag(true);

		view.getDataModel().getIOServers();
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getClusterId());
		IOServer server1;
		if (RoseSys.isActiveServer(cluSrv.getIoServer(), view.getDataModel()
				.getJobName())) {
			server1 = cluSrv.getIoServer();
		} else {
			server1 = cluSrv.getRemoteIoServer();
		}
		// Without an IO server to send to, no command is sent and false is returned without a
		// message.
		if (null != server1) {
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
					PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SWITCH,
					switchGlobal, true, server1, false);
			int ret = out.getError();
			if (0 != ret) {
				Dlg.showMessage(this, "Force start failed. ", ret,
						GuiLanguage.msgbox_title_error,
						0);
			} else {
				bResult = true;
			}
		}
		return bResult;
	}

	/**
	 * Opens the global bind dialog under the window that contains this panel.
	 */
	private void globalBind() {
		Window parent = SwingUtilities.getWindowAncestor(this);
		DlgFactory.showGlobalBindDialog(parent);
	}

	/**
	 * Returns 0xFF when the user does not confirm, 0 when the parent is not a ViewClusterUnitEx,
	 * and otherwise the data model's error number, which is also shown when it is non-zero.
	 */
	public int deleteRemoteGroup() {
		String title = GuiLanguageTools.getResource("TITLE_FOR_DANGEROUS_OP");
		String desc = GuiLanguageTools.getResource("DEL_GLOBAL_CONFIRM");
		DlgConfirm dlg = new DlgConfirm(GuiMain.instance(), desc, title);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (!dlg.isConfirmed()) {
			return 0xFF;
		}

		Object parent = this.getParent();
		if (parent instanceof ViewClusterUnitEx) {
			ViewClusterUnitEx view = (ViewClusterUnitEx) parent;

			int errNo = view.getDataModel().deleteRemoteGroup();
			if (0 != errNo) {
				Dlg.showErrMsg(this, "Modify Global Info failed. ", errNo);
			}
			return errNo;
		} else {
			return 0;
		}
	}

	/**
	 * Rebuilds the group flags of clusterState from the two units, updates isSingleHost and posts
	 * a new ActionData only when the snapshot differs from the one last posted. The method is
	 * synchronized on this, and stateDataLock is held only for the clone and the compare, so
	 * posting happens outside that lock.
	 */
	public synchronized void refreshClusterState() {
		boolean state_changed = false;
		int serverID1 = this.leftServerUnit.getCluServerId();
		int serverID2 = this.rightServerUnit.getCluServerId();
		ClusterHostServer clusterSrv = null;

		// 依次获取 cluster host server对象
		if (serverID1 != -1) {
			// The left unit's host server is used when it has an ID; the right one's is used only
			// when the left has none.
			clusterSrv = RoseSys.getCluHostServer(serverID1);
		} else if (serverID2 != -1) {
			clusterSrv = RoseSys.getCluHostServer(serverID2);
		}

		if (null != clusterSrv) {
			// The cluster is single-host when its local and remote IO server IDs are equal. When a
			// second host appears, the right unit is made visible again.
			isSingleHost = clusterSrv.getIoSrvId() == clusterSrv
					.getRemoteIoSrvId();
			if (!isSingleHost && !rightServerUnit.isVisible()) {
				rightServerUnit.setVisible(true);
			}
		}

		if (serverID1 != -1 && serverID2 != -1) {
			StructHAGroupInfo groupInfo1 = this.leftServerUnit.getGroupInfo();
			StructHAGroupInfo groupInfo2 = this.rightServerUnit.getGroupInfo();
			// Both infos present: same group comes from isSameGroup, and free means neither server
			// is in a group. With only one info, or none, both servers online or both infos null
			// clears both flags; otherwise the present info decides the free flag and same group
			// is assumed true.
			if (null != groupInfo1 && null != groupInfo2) {
				this.clusterState.setTwoServerGroupState(groupInfo1
						.isSameGroup(groupInfo2));
				if (!groupInfo1.IsGroup() && !groupInfo2.IsGroup()) {
					this.clusterState.setTwoServerFreeState(true); // free state
				} else {
					this.clusterState.setTwoServerFreeState(false);
				}
			} else if ((this.leftServerUnit.isOnline() && this.rightServerUnit
					.isOnline())
					|| (null == groupInfo1 && null == groupInfo2)) {
				this.clusterState.setTwoServerFreeState(false);
				this.clusterState.setTwoServerGroupState(false);
			} else {
				StructHAGroupInfo grp = null;
				if (null != groupInfo1) {
					grp = groupInfo1;
				} else {
					grp = groupInfo2;
				}
				this.clusterState.setTwoServerFreeState(!grp.IsGroup());
				this.clusterState.setTwoServerGroupState(true);
			}
		} else {
			// When a unit has no cluster server ID, the pair counts as neither grouped nor free.
			this.clusterState.setTwoServerFreeState(false);
			this.clusterState.setTwoServerGroupState(false);
		}

		ActionData state_data = null;
		synchronized (stateDataLock) {
			// Works on a private clone so that fillClusterState never changes stateData, which
			// other threads may be comparing.
			state_data = stateData.Clone();
		}

		// Passes false as focusGain, so a state posted from here never reports a focus change.
		fillClusterState(state_data, false);
		synchronized (stateDataLock) {
			state_changed = !state_data.is_same(stateData);
			if (state_changed) {
				stateData = state_data.Clone();
			}
		}
		if (state_changed) {
			ActionBuilder.post_action(state_data);
		}

	}

	/**
	 * Counts the units that have a cluster server ID and are logged on, giving 0, 1 or 2.
	 */
	public void refreshLogonServerCount() {
		int count = 0;
		if (this.leftServerUnit.getCluServerId() != -1
				&& this.leftServerUnit.isLogon()) {
			count++;
		}

		if (this.rightServerUnit.getCluServerId() != -1
				&& this.rightServerUnit.isLogon()) {
			count++;
		}

		this.clusterState.setLogonServerCount(count);
	}

	/*
	 * Re Adjust server's bounds
	 */
	public void reAdjustBounds() {
		// The units may be null in DR view-ex mode, so each one is checked before it is resized.
		if (this.leftServerUnit != null) {
			this.leftServerUnit.reAdjustBounds();
		}

		if (this.rightServerUnit != null) {
			this.rightServerUnit.reAdjustBounds();
		}
	}

	/**
	 * onlineCserv ends up non-null only when exactly one unit is online and HA alive; if both are,
	 * the second check sets it back to null. For example, with the left unit alive and the right
	 * down, the left server's own OK path count is used, or 1 for a single host. When both or
	 * neither are alive, a non-free shared group uses the private net count for the pair, and
	 * otherwise the count is 1 for a single host and 0.
	 */
	public void refreshPrivateNetState() {
		ClusterHostServer cserv1 = null, cserv2 = null;
		ClusterHostServer onlineCserv = null;

		if (this.leftServerUnit != null) {
			cserv1 = this.leftServerUnit.getClusterHostServer();
			if (cserv1 != null && cserv1.isServerOnline()
					&& cserv1.isHaAlive()) {
				onlineCserv = cserv1;
			}
		}
		if (this.rightServerUnit != null) {
			cserv2 = this.rightServerUnit.getClusterHostServer();
			if (cserv2 != null && cserv2.isServerOnline()
					&& cserv2.isHaAlive()) {
				onlineCserv = (null == onlineCserv ? cserv2 : null);
			}
		}

		if (onlineCserv != null) {
			this.clusterState.setOkPathCount(isSingleHost ? 1 : RoseSys
					.getOKPathCount(onlineCserv.getIoServer(),
							onlineCserv.getGuid()));

		} else if (this.clusterState.TwoServerInSameGroup()
				&& !this.clusterState.TwoServerIsFree()) {
			this.clusterState.setOkPathCount(RoseSys.getOKPrivateNetCount(
					cserv1, cserv2));
		} else {
			this.clusterState.setOkPathCount(isSingleHost ? 1 : 0);
		}
	}

	/**
	 * Each unit refreshes from its own cluster host server; both units must be non-null here.
	 */
	public void refeshServerInfo() {
		this.GetViewServer().refreshServerInfo(
				this.GetViewServer().getClusterHostServer());
		this.GetRightServerUnit().refreshServerInfo(
				this.GetRightServerUnit().getClusterHostServer());
	}

	/**
	 * Refreshes the heartbeat view of each unit that exists; a null argument is passed through
	 * unchanged.
	 */
	public void refreshHbtStatus() {
		if (null != this.leftServerUnit) {
			this.leftServerUnit.getHbtUnitOptimize().refreshHbtStatus(null);
		}

		if (null != this.rightServerUnit) {
			this.rightServerUnit.getHbtUnitOptimize().refreshHbtStatus(null);
		}
	}

	/*
	 * Fill current cluster's state to input action data
	 */
	public void fillClusterState(ActionData state_data, boolean focusGain) {
		// Copies the same-group flag and the OK path count into the given data, and records
		// whether the fill comes from a focus gain.
		state_data.server_twos_in_same_group = this.clusterState
				.TwoServerInSameGroup();
		state_data.focus_changed = focusGain;
		state_data.path_ok_count = this.clusterState.getOkPathCount();
	}

	/*
	 * Add one server into current cluster
	 */
	public void installNewServerIntoCluster() {
		// Only passes this panel's current visibility to the parent flat view.
		this.viewFlat.SetClusterUnitVisiable(isVisible());
	}

	/**
	 * Shows the not-same-group message once, when both servers are online and HA alive, at least
	 * one is in a group, and their group infos differ or one is missing. Group info is read only
	 * after RoseSys.waitIoSrvIdle has been called for both IO servers. The serverName argument is
	 * not read.
	 */
	public void reportGroupInfoException(String serverName) {
		ClusterHostServer hostSrv1 = RoseSys.getCluHostServer(this.leftServerUnit
				.getCluServerId());
		ClusterHostServer hostSrv2 = RoseSys.getCluHostServer(this.rightServerUnit
				.getCluServerId());

		if (null == hostSrv1 || null == hostSrv2) {
			return;
		}

		if (!hostSrv1.isServerOnline() || !hostSrv2.isServerOnline()) {
			return;
		}
		if (!hostSrv1.isHaAlive() || !hostSrv2.isHaAlive()) {
			return;
		}

		RoseSys.waitIoSrvIdle(hostSrv1.getIoServer());
		RoseSys.waitIoSrvIdle(hostSrv2.getIoServer());

		StructHAGroupInfo groupInfo1 = this.leftServerUnit.getGroupInfo();
		StructHAGroupInfo groupInfo2 = this.rightServerUnit.getGroupInfo();

		if (null == groupInfo1 && null == groupInfo2) {
			return;
		}

		// Both infos are present and neither server is in a group, so there is no relationship to
		// report.
		if (null != groupInfo1 && null != groupInfo2 && !groupInfo1.IsGroup()
				&& !groupInfo2.IsGroup()) {
			return;
		}

		String[] paramList = null;
		RoseObject msg;
		// In center-view replication mode the message names both servers through paramList; the
		// other message goes out with a null parameter list.
		if (RoseConst.isCenterViewRep) {
			msg = GuiLanguage.msgbox_two_server_relationshhip_is_incomplete;
			paramList = new String[2];
			paramList[0] = hostSrv1.getServerName();
			paramList[1] = hostSrv2.getServerName();
		} else {
			msg = GuiLanguage.msgbox_tow_server_is_not_smae_group;
		}

		if (groupInfo1 == null || groupInfo2 == null
				|| !groupInfo1.isSameGroup(groupInfo2)) {
			if (!this.reportedTwoServerNotInSameGroup) {
				this.reportedTwoServerNotInSameGroup = true;
				Dlg.showMessage(GuiMain.instance(), msg, paramList,
						0,
						GuiLanguage.msgbox_title_message,
						1);
			}
		}
	}

	private void showOnlineMessage() {
		GuiCenter.setOnlineLogDisplayState(popMenu
				.isTBMSelected(34));
	}

	private void showViewDetail() {
		GuiCenter.setViewDetailDisplayState(popMenu
				.isTBMSelected(35));
	}

	public boolean isTwoServerFree() {
		return this.clusterState.TwoServerIsFree();
	}

	public boolean isTwoServerInSameGroup() {
		return this.clusterState.TwoServerInSameGroup();
	}

	/**
	 * Finds or creates the dashed line for jobName and records this server's volume state on it. A
	 * line complete on both servers leaves the unused pool and becomes a child of the panel. A new
	 * incomplete line is pooled until the other server reports it. The pool is searched only when
	 * the two servers share a non-free group, so in every other state each call creates a new
	 * line.
	 */
	public ViewSharedDiskDashedLine buildShareDiskDashLine(int cluSrvId,
			String jobName, int volumeState) {
		ViewSharedDiskDashedLine dashedLine = null;
		boolean bNew = false;
		synchronized (this.unusedDiskLineLock) {
			dashedLine = getDiskLineFromFreeList(jobName);
			if (dashedLine == null) {
				bNew = true;
				dashedLine = ViewFactory.createShareDiskView(this, jobName);
			}
			dashedLine.setShareDiskState(cluSrvId, volumeState);
			if (dashedLine.isCompleteLine()) {
				unusedDiskLineList.remove(dashedLine);
				addDiskDashedLine(dashedLine);
			} else {
				if (bNew) {
					unusedDiskLineList.add(dashedLine);
				}
			}
		}

		return dashedLine;
	}

	/**
	 * Finds a pooled connection by name or creates one, then records this server's state on it. A
	 * full connection moves from the unused pool into the used list and the panel; otherwise it is
	 * appended to the unused pool. Both steps run under unusedCnnListLock, and addConnection then
	 * takes dataLock inside it.
	 */
	public ViewAtomicConnection buildConnect(int cluSrvId, String cnntName,
			int cnntID, int cnntState, int transState,
			struct_connection_status srcStatus) {
		ViewAtomicConnection line = null;
		synchronized (this.unusedCnnListLock) {
			line = getCnntFromLoneLists(cnntName);
			if (line == null) {
				line = ViewFactory.createConnectionView(cnntName, this);
			}

			line.setCnntState(cluSrvId, cnntID, cnntState, transState, srcStatus);

			if (line.isFullConnection()) {
				unusedCnnList.remove(line);
				addConnection(line);
			} else {
				unusedCnnList.add(line);
			}
		}
		return line;
	}

	/**
	 * Drops one server's data from the line and removes the line from the panel. If needRemove
	 * reports that nothing is left, the line also leaves the pool and its relation and app service
	 * are deleted. Otherwise the line stays pooled, added once, until the other server reports it
	 * again.
	 */
	public void removeConnectionFromServer(int cluSrvId,
			ViewAtomicConnection line) {
		synchronized (this.unusedCnnListLock) {

			line.removeCnntInfo(cluSrvId);

			removeConnection(line);

			if (line.needRemove()) {
				this.unusedCnnList.remove(line);
				line.deleteRelationAndAppService();
			} else {
				int index = this.unusedCnnList.indexOf(line);
				if (index == -1) {
					this.unusedCnnList.add(line);
				}
			}
		}
	}

	/**
	 * Same life cycle as removeConnectionFromServer for dashed lines, except that nothing beyond
	 * the pool is deleted. In center-view-ex or DR view-ex mode the line is then hidden and the
	 * cluster list rescaled, outside the pool lock.
	 */
	public void removeDiskLineFromServer(int cluSrvId,
			ViewSharedDiskDashedLine diskLine) {
		synchronized (this.unusedDiskLineLock) {

			diskLine.removeServerInfo(cluSrvId);
			removeDiskDashedLine(diskLine);

			if (diskLine.checkNeedRemove()) {
				this.unusedDiskLineList.remove(diskLine);
			} else {
				int index = this.unusedDiskLineList.indexOf(diskLine);
				if (index == -1) {
					this.unusedDiskLineList.add(diskLine);
				}
			}
		}
		if (RoseConst.isSupportCenterViewEx
				|| RoseConst.isSupportDRClusterViewEx) {
			// hide the shared disk line
			diskLine.setVisible(false);
			ViewClusterList.instance().responseScaleChange();
		}
	}

	/**
	 * Looks for the job's line in the used list first and then in the unused pool; a job name with
	 * no line is ignored. The nested call takes unusedDiskLineLock again, which works because Java
	 * monitors are reentrant.
	 */
	public void removeDiskLineFromServer(int cluSrvId, String jobName) {
		synchronized (this.unusedDiskLineLock) {
			ViewSharedDiskDashedLine diskLine = this
					.getDiskDashedLineByJobName(jobName);
			if (diskLine == null) {
				diskLine = this.getDiskLineFromFreeList(jobName);
			}

			if (diskLine != null) {
				removeDiskLineFromServer(cluSrvId, diskLine);
			}
		}
	}

	/**
	 * 查找未完全画的连接中是否存在同一个连接 only for unused list
	 */
	private ViewAtomicConnection getCnntFromLoneLists(String cnntName) {
		// Pool lookups apply only while the two servers share a non-free group; the newest entries
		// are searched first.
		if (!this.isTwoServerInSameGroup() || this.isTwoServerFree()) {
			return null;
		}

		for (int i = this.unusedCnnList.size() - 1; i >= 0; i--) {
			ViewAtomicConnection line = this.unusedCnnList.elementAt(i);
			if (line.isSameCnnt(cnntName)) {
				return line;
			}
		}
		return null;
	}

	private ViewSharedDiskDashedLine getDiskLineFromFreeList(String jobName) {
		if (!this.isTwoServerInSameGroup() || this.isTwoServerFree()) {
			return null;
		}
		// Searches from the end of the pool, so the most recently pooled line with the same job
		// wins.
		for (int i = this.unusedDiskLineList.size() - 1; i >= 0; i--) {
			ViewSharedDiskDashedLine diskLine = this.unusedDiskLineList
					.elementAt(i);
			if (diskLine.isSameJob(jobName)) {
				return diskLine;
			}
		}
		return null;
	}

	/*
	 * Change application service view position on both servers
	 */
	public void changAppServiceViewPositin(int srcIndex, int destIndex) {
		// Moves the app service row on both units with the same indexes, so matching rows stay
		// side by side for the lines drawn between them.
		this.leftServerUnit.changeAppServiceViewPositin(srcIndex, destIndex);
		this.rightServerUnit.changeAppServiceViewPositin(srcIndex, destIndex);

		adjustAllShareDiskLine(ViewClusterUnit.ADJUST_LINE_LOCATION);
		reLocateAllConnection(ViewClusterUnit.ADJUST_LINE_LOCATION);

	}

	/**
	 * 调整全部连接
	 */
	public void reLocateAllConnection(int adjustReason) {
		// The used connections are walked backwards under dataLock. STATUS only redraws arrows,
		// and every other reason asks the related app service view to relocate its lines.
		synchronized (this.dataLock) {
			for (int i = this.usedCnntList.size() - 1; i >= 0; i--) {
				ViewAtomicConnection line = this.usedCnntList.elementAt(i);

				switch (adjustReason) {
				case ViewClusterUnit.ADJUST_LINE_STATUS:
					line.AdjustArrow();
					break;
				case ViewClusterUnit.ADJUST_LINE_LOCATION:
				default:
					ViewAtomicAppService viewAppService = line
							.getRelatedView();
					if (viewAppService != null)
						viewAppService.relocationLines();
					break;
				}
			}
		}
	}

	/**
	 * 调整全部共享盘虚线
	 */
	public void adjustAllShareDiskLine(int adjustReason) {
		Vector<ViewSharedDiskDashedLine> shareDisks = null;
		// Copies the used list under its lock and then works on the copy, so line callbacks run
		// without usedDiskLineLock held.
		synchronized (this.usedDiskLineLock) {
			shareDisks = new Vector<ViewSharedDiskDashedLine>(
					this.usedDiskLineList);
		}

		for (ViewSharedDiskDashedLine diskLine : shareDisks) {
			switch (adjustReason) {
			case ViewClusterUnit.ADJUST_LINE_STATUS:
				diskLine.adjustDiskLineStatus();
				break;
			case ViewClusterUnit.ADJUST_LINE_LOCATION:
			default:
				ViewAtomicAppService viewAppService = diskLine
						.getRelatedView();
				if (viewAppService != null)
					viewAppService.relocationLines();
				break;
			}
		}
	}

	/**
	 * Returns the partner of the given unit only while the two share a non-free group, and null
	 * otherwise. Any unit that is not the left one, including a foreign unit, gets the left unit
	 * back.
	 */
	public ViewServerUnit getOtherServerUnit(ViewServerUnit serverUnit) {
		if (this.isTwoServerInSameGroup() && !this.isTwoServerFree()) {
			if (this.leftServerUnit == serverUnit) {
				return this.rightServerUnit;
			} else {
				return this.leftServerUnit;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same left/right choice as getOtherServerUnit, without the group check.
	 */
	public ViewServerUnit getOtherServerUnitDirect(ViewServerUnit serverUnit) {
		if (this.leftServerUnit == serverUnit) {
			return this.rightServerUnit;
		} else {
			return this.leftServerUnit;
		}
	}

	public ViewAtomicPrivateNet findOtherPrivateNetView(
			ViewServerUnit serverUnit, String pNetName) {
		// The partner's private net is looked up by name only while the two servers share a
		// non-free group.
		if (this.isTwoServerInSameGroup() && !this.isTwoServerFree()) {
			if (this.leftServerUnit == serverUnit) {
				return this.rightServerUnit.findPrivateNet(pNetName);
			} else {
				return this.leftServerUnit.findPrivateNet(pNetName);
			}
		} else {
			return null;
		}
	}

	public ViewAtomicAppService findOtherAppServiceView(
			ViewServerUnit serverUnit, String appServiceName) {
		// Beyond the group check, the partner must be online, logged on and HA alive before its
		// app service is looked up; otherwise the result is null.
		if (this.isTwoServerInSameGroup() && !this.isTwoServerFree()) {

			if (this.leftServerUnit == serverUnit) {
				if (this.rightServerUnit.isOnline()
						&& this.rightServerUnit.isLogon()
						&& this.rightServerUnit.isHAAlive()) {

					return this.rightServerUnit
							.findAppServiceView(appServiceName);
				}
			} else {
				if (this.leftServerUnit.isOnline()
						&& this.leftServerUnit.isLogon()
						&& this.leftServerUnit.isHAAlive()) {
					return this.leftServerUnit
							.findAppServiceView(appServiceName);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public ViewHbtUnitOptimize findOtherHbtUnitOptimize(
			ViewServerUnit serverUnit) {
		// Returns the partner's heartbeat view under the same group rule as getOtherServerUnit.
		if (this.isTwoServerInSameGroup() && !this.isTwoServerFree()) {
			if (this.leftServerUnit == serverUnit) {
				return this.rightServerUnit.getHbtUnitOptimize();
			} else {
				return this.leftServerUnit.getHbtUnitOptimize();
			}
		} else {
			return null;
		}
	}

	/**
	 * In single-host mode the panel shrinks to the single-host size. The cluster list and the main
	 * panel are asked to lay out again in every case.
	 */
	public void reSizeClusterUnit() {
		if (isSingleHost) {
			this.setPreferredSize(new Dimension(GLOBAL_SINGLE_CLUSTER_WIDTH,
					GLOBAL_CLUSTER_DEF_HEIGHT));
		}

		ViewClusterList.instance().reAdjustAllViewFlat();
		ViewMainPanel.instance().notifyClusterSizeChanged();
	}

	public void refresh(boolean isSingleHost) {
		// Only a single host outside DR view-ex mode shrinks the panel and hides the right unit,
		// but the flag is stored in every case. Passing false does not show the right unit again;
		// refreshClusterState does that when a second host appears.
		if (isSingleHost && !RoseConst.isSupportDRClusterViewEx) {
			this.setPreferredSize(new Dimension(GLOBAL_SINGLE_CLUSTER_WIDTH,
					GLOBAL_CLUSTER_DEF_HEIGHT));
			this.rightServerUnit.setVisible(false);
		}
		this.isSingleHost = isSingleHost;
	}

	public void addConnection(ViewAtomicConnection line) {
		// A line already in the list is ignored, so a line is never added twice as a child. Swing
		// paints lower child indexes last, so index 0 puts the line above the server units.
		synchronized (this.dataLock) {
			int index = this.usedCnntList.indexOf(line);
			if (index != -1) {
				return;
			}
			this.usedCnntList.add(line);
		}
		this.add(line, 0);
	}

	private ViewSharedDiskDashedLine getDiskDashedLineByJobName(String jobName) {
		synchronized (this.usedDiskLineLock) {
			for (int i = 0; i < usedDiskLineList.size(); i++) {
				ViewSharedDiskDashedLine diskLine = usedDiskLineList.get(i);
				if (diskLine.isSameJob(jobName)) {
					return diskLine;
				}
			}
			return null;
		}
	}

	void addDiskDashedLine(ViewSharedDiskDashedLine diskLine) {
		// Same duplicate check and child index as addConnection, under usedDiskLineLock.
		synchronized (this.usedDiskLineLock) {
			int index = this.usedDiskLineList.indexOf(diskLine);
			if (index != -1) {
				return;
			}
			this.usedDiskLineList.add(diskLine);
		}
		this.add(diskLine, 0);
	}

	public void removeDiskDashedLine(ViewSharedDiskDashedLine diskLine) {
		// The line is removed from the panel only if it was in the used list; a line that is not
		// in the list is left alone.
		synchronized (this.usedDiskLineLock) {
			int index = this.usedDiskLineList.indexOf(diskLine);
			if (index == -1) {
				return;
			}
			this.usedDiskLineList.remove(diskLine);
		}
		this.remove(diskLine);
	}

	public void removeConnection(ViewAtomicConnection line) {
		synchronized (this.dataLock) {
			int index = this.usedCnntList.indexOf(line);
			if (index == -1) {
				return;
			}
			this.usedCnntList.removeElement(line);
		}
		this.remove(line);
	}

	/*
	 * obtain prefered height
	 */
	public int getPreferredHeight() {
		// The taller of the two units plus 20; a missing unit counts as height 0.
		int leftHei = 0, rightHei = 0;
		if (this.leftServerUnit != null) {
			leftHei = this.leftServerUnit.getUnitHeight();
		}
		if (this.rightServerUnit != null) {
			rightHei = this.rightServerUnit.getUnitHeight();
		}

		return (leftHei > rightHei ? leftHei : rightHei) + 20;
	}

	/**
	 * Places both units for the plus view and returns the flat size that fits them. Example, with
	 * scale 1, a unit width of 150, hGap 100, leftRightGap 12, width 800 and a unit height of 300
	 * in height 400: extraWidth is 400, dw is 133, so the left x is 133, the right x is 516, the
	 * flat is 780 wide, pointY is 50 and the flat is 380 high.
	 */
	public Dimension getLocationForPlusView(int width, int height) {

		double scale = ViewClusterList.instance().getSizeChangeScale();
		int serverUnitWidth = (int) Math.ceil(ViewServerUnit.OPTIMIZE_SERVER_UNIT_WIDTH * scale);
		int serverUnitHeight = 0;
		if (null != this.leftServerUnit) {
			serverUnitHeight = this.leftServerUnit.getUnitHeight();
		}
		if (null != this.rightServerUnit) {
			serverUnitHeight = Math.max(serverUnitHeight,
					this.rightServerUnit.getUnitHeight());
		}
		if (RoseConst.isSupportGlobalModule) {
			// In the global module the panel's own size replaces the width and height passed in.
			width = this.getWidth();
			height = this.getHeight();
		}
		int topBottomGap, leftRightGap, hGap;
		topBottomGap = (int)Math.ceil(OPT_SERVER_TOP_BOTTOM_MIN_GAP * scale);
		leftRightGap = (int)Math.ceil(SERVER_LEFT_RIGHT_MIN_GAP * scale);
		hGap = (int) Math.ceil(SERVER_HORIZON_MIN_GAP * scale);
		Dimension flatSize = new Dimension();
		int pointY = (height - serverUnitHeight) / 2;
		// Too little height: with scale 1 the gap is 10, so pointY becomes 0 and the flat grows to
		// 2 times 10 plus the unit height minus 20.
		if (pointY < topBottomGap) {
			pointY = topBottomGap - 10;
			flatSize.height = 2 * topBottomGap + serverUnitHeight - 20;
		} else {
			flatSize.height = height - 20;
		}
		int leftSrvPointX;
		int rightSrvPointX;
		int extraWidth = width - (serverUnitWidth * 2 + hGap);
		// When the spare width is below both margins, the units pack from the left margin and the
		// flat width is the packed total minus 20.
		if (extraWidth < 2 * leftRightGap) {
			leftSrvPointX = leftRightGap - 10;
			rightSrvPointX = leftSrvPointX + serverUnitWidth + hGap;
			flatSize.width = 2 * (leftRightGap + serverUnitWidth) + hGap - 20;
		} else {
			// extraWidth / 3 is integer division, so dw is the truncated third and Math.ceil
			// leaves it unchanged.
			int dw = (int) Math.ceil(extraWidth / 3);
			leftSrvPointX = dw;
			rightSrvPointX = leftSrvPointX + serverUnitWidth + hGap + dw;
			flatSize.width = width - 20;
		}
		int dh = 0;
		if (null != this.leftServerUnit) {
			// Table view centers a shorter unit against the taller one, center-view-ex aligns it
			// to the bottom, and without either flag the offset stays 0.
			if(RoseConst.isSupportUiTableView){
				dh = (serverUnitHeight - this.leftServerUnit.getUnitHeight()) / 2;
			}else if(RoseConst.isSupportCenterViewEx){
				dh = serverUnitHeight - this.leftServerUnit.getUnitHeight();
			}
			
			this.leftServerUnit.setLocation(leftSrvPointX, pointY + dh);
		}
		if (null != this.rightServerUnit) {
			if(RoseConst.isSupportUiTableView){
				dh = (serverUnitHeight - this.rightServerUnit.getUnitHeight()) / 2;
			}else if(RoseConst.isSupportCenterViewEx){
				dh = serverUnitHeight - this.rightServerUnit.getUnitHeight();
			}
			this.rightServerUnit.setLocation(rightSrvPointX, pointY + dh);
		}
		// Single host: the left unit moves to the left margin in the global module, or to the
		// horizontal center otherwise. The right unit is hidden, and the flat width shrinks to one
		// unit plus two margins.
		if (this.isSingleHost) {
			if (RoseConst.isSupportGlobalModule) {
				this.leftServerUnit.setLocation(SERVER_LEFT_RIGHT_MIN_GAP,
						pointY);

			} else {
				this.leftServerUnit.setLocation((this.getWidth()- serverUnitWidth)
								/ 2, pointY);
			}
			rightServerUnit.setVisible(false);
			flatSize.width = 2 * SERVER_LEFT_RIGHT_MIN_GAP + serverUnitWidth;
		}

		adjustAllShareDiskLine(ViewClusterUnit.ADJUST_LINE_ALL);
		reLocateAllConnection(ViewClusterUnit.ADJUST_LINE_ALL);
		this.invalidate();
		this.validate();
		this.repaint();
		return flatSize;
	}

	/**
	 * Places the units for the mirror view. Example with scale 1, gaps of 50 and 100, and width
	 * 820: the flat is 800 wide, minWidth is 498, w is 302 and dw is 100, so x1 is 147 and x2 is
	 * 496. With height 420 and units 300 tall, y starts at 50, is raised to the gap of 60 with
	 * vertical scrolling, and then becomes 57.
	 */
	public Dimension getLocationForMirrorView(int width, int height) {

		double scale = ViewClusterList.instance().getSizeChangeScale();
		int serverUnitWidth = (int)Math.ceil(149.0 * scale);
		int srvBdrSdwRightW = (int)Math.ceil(10.0 * scale);
		int srvBdrSdwBottomH = (int)Math.ceil(10.0 * scale);
		int srvHGap = (int) Math.ceil(SERVER_HORIZON_MIN_GAP * scale);

		// getSize returns a new Dimension, so changing flatSize does not resize the panel itself.
		Dimension flatSize = this.getSize();
		flatSize.width = width - 20;
		flatSize.height = height - 20;

		int leftHei = 0, rightHei = 0;
		if (null != this.leftServerUnit) {
			leftHei = this.leftServerUnit.getUnitHeight();
		}
		if (null != this.rightServerUnit) {
			rightHei = this.rightServerUnit.getUnitHeight();
		}

		// set y value
		int h = leftHei > rightHei ? leftHei : rightHei;
		int y = (flatSize.height - h) / 2;

		int topBottomGap = (int) Math.ceil(SERVER_TOP_BOTTOM_MIN_GAP* scale);

		boolean resizeViewFlat = false;
		boolean verticalScroll = false;
		boolean horizonScroll = false;
		if (y < topBottomGap) {
			y = topBottomGap;
			flatSize.height = h + 2 * topBottomGap;
			resizeViewFlat = true;
			verticalScroll = true;
		}
		y = y - srvBdrSdwBottomH / 3;// 居中显示,但去除阴影影响

		// set x's value

		int leftRightGap = (int)Math.ceil(SERVER_LEFT_RIGHT_MIN_GAP * scale);
		int minWidth = 2 * (leftRightGap + serverUnitWidth) + srvHGap;

		int w = flatSize.width - minWidth;
		int dw = 0;
		// Too narrow: the flat takes minWidth and horizontal scrolling is assumed, and dw stays 0,
		// so the units sit at the margins.
		if (w <= 0) {
			flatSize.width = minWidth;
			resizeViewFlat = true;
			horizonScroll = true;
		} else {
			int leftGap = w / 3;
			dw = leftGap;
		}
		int x1 = leftRightGap + dw - srvBdrSdwRightW / 3;
		int x2 = leftRightGap + serverUnitWidth + srvHGap + 2 * dw
				- srvBdrSdwRightW / 3;

		if (this.leftServerUnit != null) {
			this.leftServerUnit.setLocation(x1, y);
		}

		if (this.rightServerUnit != null) {
			this.rightServerUnit.setLocation(x2, y);
		}

		adjustAllShareDiskLine(ViewClusterUnit.ADJUST_LINE_ALL);
		reLocateAllConnection(ViewClusterUnit.ADJUST_LINE_ALL);

		this.invalidate();
		this.validate();
		this.repaint();

		if (resizeViewFlat) {
			// Only when exactly one bar is expected is the other dimension reduced by 20, leaving
			// room for that bar. In the example above only vertical scrolling applies, so the
			// width drops from 800 to 780.
			if (horizonScroll ^ verticalScroll) {
				if (verticalScroll) {
					flatSize.width -= ViewClusterUnit.SCROLL_BAR_WIDHT;
				} else {
					flatSize.height -= ViewClusterUnit.SCROLL_BAR_WIDHT;
				}
			}
		}

		return flatSize;
	}

	public void setScale() {
		// Deferred to the Swing event thread; each existing unit resizes for the current scale
		// there.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (null != leftServerUnit) {
					leftServerUnit.setSizeForScale();
				}
				if (null != rightServerUnit) {
					rightServerUnit.setSizeForScale();
				}
			}
		});
	}

	/**
	 * Recomputes the enabled, visible and selected states of the shared popup menu from both
	 * units. Later rules overwrite earlier ones for the same item, so for bind-job the last rule
	 * that applies wins. Always returns true.
	 */
	private boolean confirmMenuState() {
		popMenu.setTBMVisible(RoseConst.OBJECT_ID_DELETE_CLUSTER, false);
		popMenu.setTBMSelected(34,
				GuiConfig.isOnlineMessageDisplay());
		popMenu.setTBMSelected(35,
				GuiConfig.isDetailDisplay());

		int leftCluServerId = this.leftServerUnit.getCluServerId();
		int rightCluServerId = this.rightServerUnit.getCluServerId();
		// Preliminary bind-job state; the usable-server checks below overwrite it on every path.
		if (leftCluServerId == -1 && rightCluServerId == -1) {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_BIND_JOB, false);
		} else {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_BIND_JOB, true);
		}

		// Bind-job and rename are enabled when at least one unit is fully usable: online, logged
		// on, admin, licensed, idle and HA alive.
		if ((this.leftServerUnit.isOnline() && this.leftServerUnit.isLogon()
				&& this.leftServerUnit.isAdmin()
				&& this.leftServerUnit.isValidLicense()
				&& (this.leftServerUnit.isAfterConcurrency6() ? this.leftServerUnit
						.isServerAndClusterIdel()
						: this.leftServerUnit.isServerIdle()) && this.leftServerUnit
				.isHAAlive())
				|| (this.rightServerUnit.isOnline()
						&& this.rightServerUnit.isLogon()
						&& this.rightServerUnit.isAdmin()
						&& this.rightServerUnit.isValidLicense()
						&& (this.rightServerUnit.isAfterConcurrency6() ? this.rightServerUnit
								.isServerAndClusterIdel()
								: this.rightServerUnit.isServerIdle()) && this.rightServerUnit
						.isHAAlive())) {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_BIND_JOB, true);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_MODIFY_CLUSTER_NAME, true);
		} else {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_BIND_JOB, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_MODIFY_CLUSTER_NAME, false);

		}

		// With either cluster server ID missing, app service creation is off except for a single
		// host whose one present unit is fully usable. Private net creation and bind-job are
		// always off on this path.
		if (this.leftServerUnit.getCluServerId() == -1
				|| this.rightServerUnit.getCluServerId() == -1) {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_CREATE_APP_SERVICE, false);

			if (isSingleHost) {
				if (this.leftServerUnit.getCluServerId() != -1) {
					if (this.leftServerUnit.isOnline()
							&& this.leftServerUnit.isLogon()
							&& this.leftServerUnit.isAdmin()
							&& this.leftServerUnit.isValidLicense()
							&& (this.leftServerUnit.isAfterConcurrency6() ? this.leftServerUnit
									.isServerAndClusterIdel()
									: this.leftServerUnit.isServerIdle())
							&& this.leftServerUnit.isHAAlive()) {

						this.popMenu.setTBMEnable(RoseConst.OBJECT_ID_CREATE_APP_SERVICE,
								this.leftServerUnit.atLeastV60());
					}
				} else if (this.rightServerUnit.getCluServerId() != -1) {
					if (this.rightServerUnit.isOnline()
							&& this.rightServerUnit.isLogon()
							&& this.rightServerUnit.isAdmin()
							&& this.rightServerUnit.isValidLicense()
							&& (this.rightServerUnit.isAfterConcurrency6() ? this.rightServerUnit
									.isServerAndClusterIdel()
									: this.rightServerUnit.isServerIdle())
							&& this.rightServerUnit.isHAAlive()) {

						this.popMenu.setTBMEnable(RoseConst.OBJECT_ID_CREATE_APP_SERVICE,
								this.leftServerUnit.atLeastV60());
					}
				}
			}

			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_CREATE_PNET, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_BIND_JOB, false);
		} else {
			// Both IDs present: private net, app service and bind-job rules apply only when both
			// units are fully usable; otherwise app service and private net creation are disabled.
			if ((this.leftServerUnit.isOnline() && this.leftServerUnit
					.isLogon()
					&& this.leftServerUnit.isAdmin()
					&& this.leftServerUnit.isValidLicense()
					&& (this.leftServerUnit.isAfterConcurrency6() ? leftServerUnit
							.isServerAndClusterIdel() : this.leftServerUnit
							.isServerIdle()) && this.leftServerUnit.isHAAlive())
					&& (this.rightServerUnit.isOnline()
							&& this.rightServerUnit.isLogon()
							&& this.rightServerUnit.isAdmin()
							&& this.rightServerUnit.isValidLicense() && (this.rightServerUnit
							.isAfterConcurrency6() ? this.rightServerUnit
							.isServerAndClusterIdel() : this.rightServerUnit
							.isServerIdle()) && this.rightServerUnit
								.isHAAlive())) {

				// Private network creation is allowed only while each server has fewer than 3
				// paths.
				if (this.leftServerUnit.getPathCount() < 3
						&& this.rightServerUnit.getPathCount() < 3) {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_CREATE_PNET, true);

				} else {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_CREATE_PNET, false);
				}
				// App service creation needs the same group and either a single host or at least
				// one OK path. Both units must also be below APP_SERVICE_MAX_COUNT, and the left
				// unit decides the version check through atLeastV60.
				if (isTwoServerInSameGroup()
						&& (this.isSingleHost || this.clusterState
								.getOkPathCount() > 0)) {

					if (this.leftServerUnit.getAppServiceCount() < RoseConst.APP_SERVICE_MAX_COUNT
							&& this.rightServerUnit.getAppServiceCount() < RoseConst.APP_SERVICE_MAX_COUNT) {
						popMenu.setTBMEnable(RoseConst.OBJECT_ID_CREATE_APP_SERVICE,
								this.leftServerUnit.atLeastV60());
					} else {
						popMenu.setTBMEnable(RoseConst.OBJECT_ID_CREATE_APP_SERVICE, false);
					}

				} else {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_CREATE_APP_SERVICE, false);
				}

				// Bind-job stays enabled when the left unit has more than one app service or the
				// GUI holds more than one cluster unit.
				if (this.leftServerUnit.getAppServiceCount() > 1
						|| GuiMain.instance().getClusterUnitCount() > 1) {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_BIND_JOB, true);
				} else {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_BIND_JOB, false);
				}
			} else {

				popMenu.setTBMEnable(RoseConst.OBJECT_ID_CREATE_APP_SERVICE, false);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_CREATE_PNET, false);
			}
		}

		// This method can only disable the virtual machine item; nothing here enables it again.
		if (this.leftServerUnit.isVirtualMachine()
				|| this.rightServerUnit.isVirtualMachine()) {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_VIRTUALMACHINE, false);
		}
		// Delete cluster is hidden at the start of this method and only its enabled state is set
		// here, from the online, logged-on and admin state of both units.
		if (RoseConst.isCenterViewRep) {
			if (this.leftServerUnit.isOnline()
					&& this.leftServerUnit.isLogon()
					&& this.leftServerUnit.isAdmin()
					&& this.rightServerUnit.isOnline()
					&& this.rightServerUnit.isLogon()
					&& this.rightServerUnit.isAdmin()) {
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_DELETE_CLUSTER, true);

			} else {
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_DELETE_CLUSTER, false);
			}
		}

		popMenu.setTBMEnable(RoseConst.OBJECT_ID_CHANGE_SERVER_POSITION,
				!this.isSingleHost);

		confirmGlobalMenuItem();
		return true;
	}

	/**
	 * The data model fills results: index 0 drives add remote host and index 1 drives global
	 * release. Both are disabled when it refuses, or when there is no ViewClusterUnitEx parent.
	 */
	private void confirmGlobalMenuItem() {
		Object parent = this.getParent();
		if (parent instanceof ViewClusterUnitEx) {
			ViewClusterUnitEx view = (ViewClusterUnitEx) parent;
			boolean[] results = new boolean[2];
			if (view.getDataModel().canAddOrDeleteRemoteGroup(results)) {
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST,
						results[0]);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_RELEASE,
						results[1]);
			} else {
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST, false);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_RELEASE, false);
			}
		} else {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_RELEASE, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST, false);
		}
	}

	/**
	 * True when either unit runs on a virtual machine.
	 */
	public boolean isExitVirtualMachine() {
		if (!this.leftServerUnit.isVirtualMachine()
				&& !this.rightServerUnit.isVirtualMachine()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Counter guarded by dataLock; the methods below do not stop it from going below zero.
	 */
	private int pairAppServiceCount = 0;

	public int getPairAppServiceCount() {
		synchronized (this.dataLock) {
			return pairAppServiceCount;
		}
	}

	public void addPairAppService() {
		synchronized (this.dataLock) {
			pairAppServiceCount++;
		}
	}

	public void decPairAppService() {
		synchronized (this.dataLock) {
			pairAppServiceCount--;
		}
	}

	public void resetPairAppService() {
		synchronized (this.dataLock) {
			pairAppServiceCount = 0;
		}
	}

	public void releaseViewID() {
		// The unsigned shift gives the top byte back; after release the same ID may be handed to
		// another unit.
		ViewClusterUnit.idManager.release(this.viewID >>> 24);
	}

	public int getViewID() {
		return this.viewID;
	}

	/**
	 * The menu state is refreshed and the responder registered again before showing, because other
	 * cluster units share the same menu.
	 */
	public void showPopupMenu(Component co, int x, int y) {
		if (confirmMenuState()) {
			popMenu.setTBMResponser(0, this);
			RoseTools.showPopmenu(co, popMenu, x, y);
		}
	}

	/*
	 * Process Mouse Released
	 */
	void this_mouseReleased(MouseEvent e) {
		// Only the right mouse button opens the menu, and not when the OEM mini flag is set.
		if (SwingUtilities.isRightMouseButton(e) && !RoseConst.isOemHIK_MINI) {
			showPopupMenu(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Only the left unit is refreshed, either when forced or when its IO server ID matches ioSrv.
	 * ioSrv is read only when bforceRefresh is false, so a forced call may pass null.
	 */
	public void refreshIcon(IOServer ioSrv, boolean bforceRefresh) {

		if (this.leftServerUnit != null
				&& (bforceRefresh || this.leftServerUnit.getIOServerID() == ioSrv
						.get_server_io_id())) {
			this.leftServerUnit.refreshIcon();
		}
	}

	public void responseServerStatusChanged(int ioSrvId) {
	}

	public void setGlobalGuid(StructRsbGUID rsbGUID) {
	}

	public int getClusterId() {
		return clusterId;
	}

	/**
	 * Refreshes the cached clusterName from the host manager; returns an empty string, without
	 * changing the cache, when the cluster is unknown.
	 */
	public String getClusterName() {
		ClusterHostManager hostMgr = RoseSys.findCluserById(this.clusterId);
		if (null == hostMgr) {
			return "";
		}

		this.clusterName = hostMgr.getGroupName();
		return this.clusterName;
	}

	public JComponent getConnectionLineParent() {
		return this;
	}

	public void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}

	@Override
	public void actionPerform(int cmdID) {
		actionPopCommand(cmdID);
	}

	@Override
	public boolean mayAdjustTBMState() {
		return false;
	}

	@Override
	public void adjustTBMState() {
	}

	/**
	 * True when both units exist and they have different cluster server IDs, so two units both at
	 * -1 do not count.
	 */
	public boolean isClusterVaild() {
		if (null != leftServerUnit
				&& null != rightServerUnit
				&& GetViewServer().getCluServerId() != GetRightServerUnit()
						.getCluServerId()) {
			return true;
		}
		return false;
	}

	public ViewServerUnit GetViewServer() {
		return leftServerUnit;
	}

	public ViewServerUnit GetRightServerUnit() {
		return rightServerUnit;
	}

	public boolean isSrvInThisClusterUnit(int srvId) {
		// Both units must be non-null; an ID of -1 matches any unit that has no cluster server
		// yet.
		if (leftServerUnit.getCluServerId() == srvId) {
			return true;
		}

		if (rightServerUnit.getCluServerId() == srvId) {
			return true;
		}

		return false;

	}

	public boolean isEqual(String oneHostId, String otherHostId) {
		// Delegates the host ID comparison to the cluster's host manager; an unknown cluster gives
		// false.
		ClusterHostManager hostMgr = RoseSys
				.getHostManagerByClusterId(clusterId);
		if (null == hostMgr) {
			return false;
		}
		return hostMgr.isEqual(oneHostId, otherHostId);
	}

	public boolean isEqual(int clusterId) {
		return this.clusterId == clusterId;
	}

	public boolean isEqual(StructRsbGUID guid) {
		// Checks the GUID against this cluster's group through its host manager; an unknown
		// cluster gives false.
		ClusterHostManager hostMgr = RoseSys
				.getHostManagerByClusterId(clusterId);
		if (null == hostMgr) {
			return false;
		}
		return hostMgr.checkSameGroup(guid);
	}

	public void delCluster() {
		// The state is refreshed while the units still hold their data, and then each unit is
		// cleared, told to refresh focus details, and has its listeners removed.
		this.refreshClusterState();// 更新本集群状态

		if (null != this.leftServerUnit) {
			this.leftServerUnit.clear();
			this.leftServerUnit.notifyRefreshViewFocusDetailState();
			this.leftServerUnit.destoryListener();
		}

		if (null != this.rightServerUnit) {
			this.rightServerUnit.clear();
			this.rightServerUnit.notifyRefreshViewFocusDetailState();
			this.rightServerUnit.destoryListener();
		}
	}

	public StructRsbGUID getGlobalGuid() {
		// Only a ViewClusterUnitEx parent supplies a global GUID; any other parent gives null.
		if (!(this.getParent() instanceof ViewClusterUnitEx)) {
			return null;
		}
		ViewClusterUnitEx globalClusterUI = (ViewClusterUnitEx) this
				.getParent();
		return globalClusterUI.getGlobalGuid();
	}

	public StructRsbGUID getGuid() {
		// Null when RoseSys has no cluster for clusterId.
		ClusterHostManager hostMgr = RoseSys.findCluserById(clusterId);
		if (null == hostMgr) {
			return null;
		}
		return hostMgr.getGroupInfo().getGuid();
	}

	/**
	 * A null GUID does nothing. Each unit re-measures itself only when its app service pool
	 * reports that filtering changed something.
	 */
	public void filterJobByGlobalGuid(StructRsbGUID globalGuid) {
		if (null == globalGuid) {
			return;
		}
		ViewAppServicePool jobUIPool;
		if (null != this.leftServerUnit) {
			jobUIPool = this.leftServerUnit.GetViewPool();
			if (null != jobUIPool && jobUIPool.filterJobByGlobalGuid(globalGuid)) {
				this.leftServerUnit.reAdjustBounds();
			}
		}

		if (null != this.rightServerUnit) {
			jobUIPool = this.rightServerUnit.GetViewPool();
			if (jobUIPool != null &&
					jobUIPool.filterJobByGlobalGuid(globalGuid)) {
				this.rightServerUnit.reAdjustBounds();
			}
		}
	}

	/**
	 * Reports the single-host flag last set by refreshClusterState or refresh.
	 */
	public boolean isSingleCluster() {
		return isSingleHost;
	}
}
