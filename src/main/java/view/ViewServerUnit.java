/*
 * Shows one server of a two-server cluster as a Swing panel: a title with a state icon and the
 * server name, the NIC and heartbeat views, a private network view, the job (application service)
 * view and the connection lines drawn toward the peer server. The panel registers handler methods
 * with MsgCenter by name, and most handlers first check the message's server id against the io
 * server this unit is bound to, then reload data from the cluster host server and push it into the
 * child views. Binding happens in install_server_to_control_center, which sets clusterServerId and
 * ioSrvId; until then getClusterHostServer returns null and those handlers return early. State is
 * gathered into an ActionData snapshot that is posted only when it differs from the last one
 * stored, or when focus is gained. Right-clicking the title builds the shared pop-up menu from the
 * logon, admin, license and idle state of both servers, and actionPopCommand sends the chosen item
 * to a dialog or a server command.
 */
package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import base.IDManager;

import com.oblenia.borders.ShadowBorder;
import com.oblenia.swing.RoundBoundLabel;
import com.oblenia.swing.RoundBoundLabelPanel;
import com.oblenia.util.RoseString;

import custom.dahua.wizard.replace.DlgReplaceForDaHua;

import dialog.Dlg;
import dialog.DlgAllSnapshot;
import dialog.DlgComunicate;
import dialog.DlgConfirm;
import dialog.DlgSetMutexJob;
import dialog.DlgSetServerAlias;
import dialog.DlgShowServerLog;
import dialog.DlgShutDownAndReboot;
import dialog.DlgSnapshotConfig;
import dialog.DlgUIDiaplayHideNicConfig;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiImages;
import gui.GuiMain;
import gui.action.ActionBuilder;
import gui.action.ActionData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.GlobalConfigManager;
import manager.GlobalManager;
import manager.LicenseManager;
import manager.ServerLoginManager;

import model.ModelDBRepStatus;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;
import msg.task.TaskListener;
import msg.task.TaskParam;
import msg.task.TaskTaker;

import panel.EnumHbtLinkshowType;

import rose.ImageUtils;
import rose.RPopupMenuManager;
import rose.res.util.ResString;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructGlobalBindUnit;
import struct.StructHAGroupInfo;
import struct.StructHAMutexPair;
import struct.StructHbtList;
import struct.StructPathObject;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.StructSysNic;
import struct.param.DelGroupOp;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_host_alias;
import struct.struct_status_info;
import struct.struct_target_connection_status;
import struct.tcpcom.struct_tcpcom_link_group_list;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

import view.data.GlobalUIDataModel;

import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;
import wizard.backuprestore.jobsInOneFile.ClusterConfig;
import wizard.backuprestore.jobsInOneFile.JobConfig;
import wizard.config.ex.ParamLocalGroup;
import wizard.replace.DlgReplace;
import wizard.replace.ex.DlgReplaceEx;

/**
 * The three interfaces let the GUI centre give this unit focus and ask it to post state, let the
 * pop-up menu register it as the responder for menu commands, and let MsgCenter call the handler
 * methods named in registerMsg.
 */
public class ViewServerUnit extends RoundBoundLabelPanel 
	implements InterfaceFocus, InterfaceTBMResponser, MsgClient
{
	private static final long serialVersionUID = 6868530067326449764L;
	
	/**
	 * Alignment values stored in the view state; fillServerContentState and
	 * fillServerBasicStateChanged treat 0 as the left server and any other value as the right one
	 * when they fill the left and right fields.
	 */
	public static final int SERVER_ALIGN_INVALID = -1;
	public static final int SERVER_ALIGN_LEFT = 0;
	public static final int SERVER_ALIGN_RIGHT = 1;
	
	/**
	 * Sizes in pixels at scale 1.0; reAdjustBounds, reSetTitleLabelFont and reSizeTitleLabelIcon
	 * multiply them by the cluster list scale and round up.
	 */
	public static final int TITLE_HEIGHT = 23;
	public static final int BORDER_GAP = 1;
	public static final int BORDER_SHADOW_RIGHT_WIDTH = 10; 
	public static final int BORDER_SHADOW_BOTTOM_HEIGHT =10; 
	public static final int SERVER_UNIT_WIDTH = 149;
	
	/**
	 * Unit height in the classic view. It starts at the title height and reAdjustBounds rewrites
	 * it from the title, shadow and pool heights each time the layout changes.
	 */
	private int SERVER_UNIT_HEIGHT = TITLE_HEIGHT;	
	private static final int TITLE_ICON_TOP_BOTTOM_GAP = 4;
	/**
	 * Title height in the center view: 34 pixels when the product picture flag is set, 30
	 * otherwise.
	 */
	public static final int OPTIMIZE_TITLE_HEIGHT = RoseConst.PRODUCT_VM_NEW_PIC?34:30;
	public static final int OPTIMIZE_BORDER_SHADOW_RIGHT_WIDTH = 12; 
	public static final int OPTIMIZE_BORDER_SHADOW_BOTTOM_HEIGHT = 6; 
	/**
	 * Adds the two 10-pixel shadow constants to the pool width, so the unit is 20 pixels wider
	 * than the application service pool before scaling.
	 */
	public static int OPTIMIZE_SERVER_UNIT_WIDTH = 
			RoseConst.OPTIMIZE_VIEW_APP_SERVICE_POOL_WIDTH + 
			BORDER_SHADOW_BOTTOM_HEIGHT + BORDER_SHADOW_RIGHT_WIDTH;
	/**
	 * Unit height in the center view, recomputed by reAdjustBounds from the title and the heights
	 * of the combined NIC/heartbeat view and the job pool.
	 */
	int OPTIMIZE_SERVER_UNIT_HEIGHT = OPTIMIZE_TITLE_HEIGHT;
	
	/**
	 * Interval in seconds between repeated license warnings; the warning task multiplies it by
	 * 1000 for Object.wait, so 7200 becomes 7,200,000 ms.
	 */
	private int HA_LIC_WARNING_INTERVAL = 7200;
	
	/**
	 * Last state snapshot that was stored after a post; notifyServerState and refreshHAStatus
	 * compare each new snapshot against it to decide whether to post again.
	 */
	private ActionData stateData = null;
	/**
	 * stateDataLock guards the copy of stateData; haStatusLock makes reading the host's HA status,
	 * comparing it with oldHAStatus and applying it to the views happen one thread at a time.
	 */
	private Object stateDataLock = new Object();
	private Object haStatusLock = new Object();
	
	protected ViewClusterUnit clusterPane = null;
	private ViewNicPool nicPool;
	private ViewPrivateNetPool privateNetPool;
	protected ViewAppServicePool appServicePool;
	private StructHAGroupInfo groupInfo= null;
	
	private ViewServerState serverState = new ViewServerState();
	/**
	 * ioSrvId stays 0 until a server is installed; clusterServerId stays -1 until then, and
	 * getClusterHostServer returns null for -1, which makes most handlers leave early.
	 */
	private int ioSrvId = 0;
	private int clusterServerId = -1;
	/**
	 * tag_s holds the displayed server name and tag_i the local node id from the group info;
	 * isThis and getNodeID compare against tag_i.
	 */
	private RoseObject serverName = new RoseObject();
	/**
	 * Filled by refreshServerState only while the server is online; isSmallSrv, atLeastV60 and the
	 * automatic logon lookup use it to find the io server by host id.
	 */
	private String hostID = "";
	private Object dataLock = new Object();
	
	/**
	 * Set to true by clearServerInfo; the loop in refreshAppServiceAndNicAndPrivateNet clears it
	 * at the start of each pass and runs again if it is true at the end.
	 */
	private boolean refreshNeedRedo = false;
	private Object haLicWarningLock = new Object();
	/**
	 * Non-null while a license warning task runs; handleHALicentsePirate creates one only when it
	 * is null, under haLicWarningLock, and the task sets it back to null when the warning
	 * condition ends.
	 */
	private HALicensePirateHandler licPirateHandler = null;
	/**
	 * Lets the inner warning task pass this panel as the parent of its message dialog.
	 */
	private ViewServerUnit viewServerUnit = this;
	
	BorderLayout borderLayout1 = new BorderLayout();
	RoundBoundLabelPanel pl_title = new RoundBoundLabelPanel();	
	JPanel pl_left = new JPanel();
	RoundBoundLabel labelLeft = new RoundBoundLabel();
	JPanel pl_right = new JPanel();
	RoundBoundLabel labelRight = new RoundBoundLabel();
	JPanel pl_bottom = new JPanel();
	JPanel pl_main = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	RoundBoundLabel lb_title = new RoundBoundLabel();
	Font lbTitleFont = lb_title.getFont();
	Border gapBorder, border1;
	Border border2;
	
	JPanel pl_nic = new JPanel();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel pl_private_net = new JPanel();
	JPanel pl_app_service = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	/**
	 * Menu obtained from the main window; confirmMenu resets the visibility and enabled state of
	 * its items every time before showPopupMenu displays it.
	 */
	RPopupMenuManager popMenu = GuiMain.instance().getServerUnitPopMenu();
	BorderLayout borderLayout9 = new BorderLayout();
	BorderLayout borderLayout10 = new BorderLayout();
	
	/**
	 * Border built in put_components from the focus image set in the center view, or from shadow
	 * images on the right and bottom in the classic view.
	 */
	private ShadowBorder mServerUnitBorder = null;
	
	/**
	 * Combined NIC and heartbeat view. It is created in both modes but added to the panel only in
	 * the center view, where it replaces nicPool and privateNetPool.
	 */
	private ViewNicHbtPoolOptimize mNicHbtPoolOpt = null;
	
	/**
	 * Steps run in this order: view id, a state snapshot tagged with that id, the view state, then
	 * jbInit and put_components. An exception in jbInit is only printed, so put_components still
	 * runs.
	 */
	public ViewServerUnit(ViewClusterUnit clusterUnit) {
		clusterPane = clusterUnit;
		// low bits carry the cluster view id, bits 16-23 the id of this unit
		viewID = ( clusterUnit.getViewID() ) | (idManager.getID() << 16);
		// Example: a cluster view id of 5 and a unit id of 3 give 5 | (3 << 16) = 196613, and
		// releaseViewID recovers 3 with (196613 >>> 16) & 0xFF.
		stateData = new ActionData(4);
		stateData.object_id = viewID;
		serverState.setServerViewID(viewID);
		// The view state takes the cluster state from the cluster unit, so state checks made
		// through this unit see the cluster's idle and group information.
		serverState.setClusterState(clusterUnit.getClusterState());
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Must follow jbInit, because it adds the pool views into the panels that jbInit has laid
		// out.
		put_components();
	}
	
	/**
	 * Builds the panel tree: the title at NORTH, a bottom strip at SOUTH and a main panel at
	 * CENTER. The main panel holds the NIC slot at SOUTH, the left and right edges, and an inner
	 * panel with the private net slot under the job slot.
	 */
	void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.setOpaque(true); 
		this.setDiameter(20);
		this.setLeftTopRound(true);
		this.setRightTopRound(true);
		pl_left.setLayout(borderLayout3);
		pl_right.setLayout(borderLayout4);
		this.setBackground(Color.WHITE);
		
		// The center view rounds all four corners and puts image strips on the left and right
		// edges; grid-bag weight 1.0 with VERTICAL fill stretches each strip over the full height
		// of the unit.
		if(RoseConst.isCenterViewRep){
			this.setLeftBottomRound(true);
			this.setRightBottomRound(true);
			pl_left.setLayout(new GridBagLayout());
			pl_left.setOpaque(false);
			pl_right.setLayout(new GridBagLayout());
			pl_right.setOpaque(false);
			labelLeft.setPreferredSize(new Dimension(8 , 10));
			labelLeft.setOrientation(1);
			labelLeft.setMidBackImage(GuiImages.view_server_center_left_normal_border);
			labelRight.setPreferredSize(new Dimension(8 , 10));
			labelRight.setOrientation(1);
			labelRight.setMidBackImage(GuiImages.view_server_center_right_normal_border);
			pl_left.add(labelLeft, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
		            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			pl_right.add(labelRight, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
		            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			
			border1 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		}else{
			gapBorder = BorderFactory .createEmptyBorder(0, BORDER_GAP, 0, 0);
			pl_left.setBorder(gapBorder);
			pl_right.setBorder(gapBorder);		
			border1 = BorderFactory.createEmptyBorder(1, 0, 0, 0);
		}	
		
		border2 = BorderFactory.createEmptyBorder(0, 7, 0, 0);
		this.addMouseListener(new view_server_unit_this_mouseAdapter(this));
		pl_title.setLayout(borderLayout2);
		pl_bottom.setLayout(borderLayout5);
		pl_main.setLayout(borderLayout6);
		pl_main.setBorder(null);
		pl_main.setOpaque(false);
		lb_title.setBorder(border2);
		lb_title.setDiameter(20);
		lb_title.setLeftTopRound(true);
		lb_title.setRightTopRound(true);
		lb_title.addMouseListener(new view_server_unit_lb_title_mouseAdapter(this));
		pl_title.setOpaque(false);
		pl_title.setDiameter(20);
		pl_bottom.setBorder(border1);
		jPanel1.setLayout(borderLayout7);
		pl_app_service.setLayout(borderLayout8);
		pl_private_net.setLayout(borderLayout9);
		pl_nic.setLayout(borderLayout10);
		pl_nic.setOpaque(false);
		jPanel1.setOpaque(false);
		pl_private_net.setOpaque(false);
		pl_app_service.setOpaque(false);
		
		add(pl_title, BorderLayout.NORTH);
		pl_title.add(lb_title, BorderLayout.CENTER);
		add(pl_bottom, BorderLayout.SOUTH);
		add(pl_main, BorderLayout.CENTER);
		pl_main.add(pl_nic , BorderLayout.SOUTH);
		pl_main.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(pl_private_net, BorderLayout.SOUTH);
		jPanel1.add(pl_app_service, BorderLayout.CENTER);
		pl_main.add(pl_left , BorderLayout.WEST);
		pl_main.add(pl_right, BorderLayout.EAST);
	}
	
	/**
	 * Creates all four child views whatever the mode, then adds only those the active mode shows.
	 * The border, title, size and message registration follow, and registerMsg comes last so that
	 * no handler runs before the child views exist.
	 */
	private void put_components()
	{
		nicPool = new ViewNicPool(this);
		privateNetPool = new ViewPrivateNetPool(this);
		appServicePool = new ViewAppServicePool(this);
		mNicHbtPoolOpt = ViewFactory.createNicHbtView(this);
		// Any exception while the border images are loaded or the border is built is only printed.
		try{
			if(RoseConst.isCenterViewRep){
				mServerUnitBorder = new ShadowBorder(GuiImages.opt_icon_view_server_border_top_mid_focus_background,
													 GuiImages.opt_icon_view_server_border_top_right_focus_background, 
														GuiImages.opt_icon_view_server_border_right_focus_background,
														GuiImages.opt_icon_view_server_border_bottom_right_focus_background,
													    GuiImages.opt_icon_view_server_border_bottom_mid_focus_background,
														GuiImages.opt_icon_view_server_border_bottom_left_focus_background,
														GuiImages.opt_icon_view_server_border_left_focus_background,
														GuiImages.opt_icon_view_server_border_top_left_focus_background);
			}else{
				// Passes null for the top-left, top and left pieces and sets gaps that match the
				// title icon gap and the 1-pixel border gap, with one extra pixel at the bottom.
				mServerUnitBorder = new ShadowBorder(null, 
											GuiImages.icon_shadow_border_right_top, 
												    GuiImages.icon_shadow_border_right,
													GuiImages.icon_shadow_border_right_bottom,
												    GuiImages.icon_shadow_border_bottom,
													GuiImages.icon_shadow_border_left_bottom,
													null,
													null);
				mServerUnitBorder.setTopGap(TITLE_ICON_TOP_BOTTOM_GAP);
				mServerUnitBorder.setRightGap(BORDER_GAP);
				mServerUnitBorder.setBottomGap(BORDER_GAP+1);
				pl_right.setOpaque(false);
				pl_left.setBackground(RoseConst.SERVER_BORDER_COLOR);
				pl_right.setBackground(RoseConst.SERVER_BORDER_COLOR);
			}
			this.setBorder(mServerUnitBorder);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		pl_bottom.setOpaque(false);
		pl_bottom.setBackground(RoseConst.SERVER_BORDER_COLOR);
		// In the center view the private net slot stays empty because the combined view shows both
		// NICs and heartbeats; the classic view uses the two separate pools.
		if(RoseConst.isCenterViewRep){
			pl_nic.add(mNicHbtPoolOpt, BorderLayout.CENTER);
			lb_title.setPreferredSize(new Dimension(100, OPTIMIZE_TITLE_HEIGHT));
		}else{
			pl_nic.add(nicPool, BorderLayout.CENTER);
			pl_private_net.add(privateNetPool, BorderLayout.CENTER);
			lb_title.setPreferredSize(new Dimension(100, TITLE_HEIGHT));
		}
		pl_app_service.add(appServicePool, BorderLayout.CENTER);
		lb_title.setForeground(RoseConst.SERVER_TITLE_FOREGROUND_COLOR);
		// Starts unfocused, takes the icon from the io server's current state and, in the center
		// view, shows a placeholder name until a server is installed.
		refreshBackground(false);
		refreshTitleIcon();
		if(RoseConst.isCenterViewRep){
			setServerName("<Unknown>");
		}
		refreshTitleName();
		
		// Scales fonts, icons and pools and ends in reAdjustBounds, so the unit has its size
		// before any message arrives.
		setSizeForScale();
		registerMsg();
	}
	
	/**
	 * MsgCenter calls handlers by the method name given here, so renaming a handler means changing
	 * its string too; destoryListener must unregister the same message ids.
	 */
	private void registerMsg()
	{
		MsgCenter.msg_handle_register(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT,
													this, "install_server_to_control_center");
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT,
													this, "remove_server_from_cluster_unit");
		
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGON,
													this, "view_server_handle_server_logon");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGOUT,
													this, "view_server_handle_user_logout_server");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED,
													this, "view_server_handle_server_disconnect_status");	
    	MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD,
    												this,"view_server_language_reload");	
		// These two numeric message ids are registered only in the classic view, and both go to
		// the license recheck handler; destoryListener applies the same condition.
		if(!RoseConst.isCenterViewRep){
			MsgCenter.msg_handle_register(5377,
													this, "server_recheck_ha_license_state");
			MsgCenter.msg_handle_register(4101,
												this, "server_recheck_ha_license_state");
		}
		
		MsgCenter.msg_handle_register(SysMsg.MSG_NEW_DATASET,
				this, "server_handle_new_dataset_event");
		
		MsgCenter.msg_handle_register(SysMsg.MSG_SET_DATASET,
				this, "server_handle_modify_source_dataset_event");
		
		MsgCenter.msg_handle_register(SysMsg.MSG_DEL_DATASET,
				this, "server_handle_delete_source_dataset_event");
		
		MsgCenter.msg_handle_register(SysMsg.MSG_ADD_APP_SERVICE_TO_SERVER,
											this, "server_handle_add_job_event");
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_APP_SERVICE_FROM_SERVER,
											this, "server_handle_remove_job_event");
		MsgCenter.msg_handle_register(SysMsg.MSG_MODIFY_APP_SERVICE,
				this, "server_handle_job_modify_event");
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_PRIVATE_NET_FROM_SERVER,
											this, "server_handle_remove_private_net_form_server_event");
		MsgCenter.msg_handle_register(SysMsg.MSG_ADD_PRIVATE_NET_TO_SERVER,
											this, "server_handle_add_private_net_to_server_event");
		MsgCenter.msg_handle_register(SysMsg.MSG_HOST_ALIAS_CHANGED,
											this, "server_handle_host_alias_changed");

		MsgCenter.msg_handle_register(SysMsg.MSG_PRIRATIA_UPDATE,
				this, "updateGlobalBind");
	}
	
	/**
	 * Re-evaluates the bound heartbeat display of the combined view for each such message; the
	 * payload is cast but the refresh does not depend on it.
	 */
	public void updateGlobalBind(Object owner, MsgParam param, MsgOut out){
		StructGlobalBindUnit globalBindUnit = (StructGlobalBindUnit)param.tag_o;
		IOServer ioSrv = (IOServer)param.extend;
		mNicHbtPoolOpt.setBindHbtShow();
	}
	
	/**
	 * The name comes from the cluster host server when one is bound, otherwise from the alias
	 * carried in the message; if neither exists the title is set to an empty string.
	 */
	public void server_handle_host_alias_changed(Object msgowner, MsgParam param, MsgOut out) {
		if(ioSrvId != param.tag_i){
			return;
		}
		String name = "";
		ClusterHostServer server = RoseSys.getCluHostServer(clusterServerId);
		if(server != null){
			name = server.getServerName();
		}else if(param.tag_o != null){
			struct_host_alias alias =(struct_host_alias)param.tag_o;
			name = alias .getAlias();
		}
		setServerName(name);
		refreshTitleName();
	}

	/**
	 * tag_o carries the cluster host server and tag_l the side it belongs to. Only the unit of the
	 * same cluster whose align type matches binds itself, so each message binds at most one side
	 * of a cluster.
	 */
	public void install_server_to_control_center(Object msgowner, MsgParam param, MsgOut out)
	{
		ClusterHostServer clustHost;
		Object obj = param.tag_o;
		if ((null == obj))
			return;
		clustHost = (ClusterHostServer)obj;
		if((clusterPane.getClusterId() != clustHost.getClusterId()) || 
				serverState.getAlignType() != param.tag_l)
			return;
		// The ids and group info are written under dataLock; clusterServerId is set even when the
		// host has no io server yet, in which case the method leaves before any refresh.
		synchronized(dataLock) {
			clusterServerId = clustHost.getClusterSrvId();
			if(null == clustHost.getIoServer())
				return;
			ioSrvId = clustHost.getIoServer().get_server_io_id();
			groupInfo = clustHost.getHostGroupInfo();
		}
		// The cluster unit is told about the new server before this unit refreshes its own views
		// from the host.
		clusterPane.installNewServerIntoCluster();
		refreshServerInfo(clustHost);
		// tag_b false makes the cluster report a group info problem, except when either of two
		// product flags (isOemHIK_MINI, isSupportGlobalModule) is set.
		if(!param.tag_b && !RoseConst.isOemHIK_MINI && !RoseConst.isSupportGlobalModule)
			clusterPane.reportGroupInfoException(serverName.toString());
        if(isViewGaindFocus())
            GuiCenter.notifyRefreshViewFocusDetailState(-1);
	}

	/**
	 * tag_i carries the cluster server id. With the replicator flag the unit clears itself only
	 * when the group in tag_o matches its stored group; otherwise it removes the server info and
	 * drops the group.
	 */
	public void remove_server_from_cluster_unit(Object msgowner, MsgParam param, MsgOut out)
	{
		if(clusterServerId != param.tag_i)
			return;
		if(null == getClusterHostServer())
			return;
		if(RoseConst.isReplicator){
		StructHAGroupInfo groupInfoDel = (StructHAGroupInfo)param.tag_o;
		if(null == groupInfoDel) return;
		boolean isEqual = false;
		synchronized(dataLock){		
			isEqual = groupInfoDel.isSameGroup(groupInfo);
		}
		if(isEqual){
				clear();					
		}
		}else{
			rmSrvInfo();
			notifyServerState(false);
			groupInfo =null;
		}
		clusterPane.refreshClusterState();
        notifyRefreshViewFocusDetailState();
		// Returns this unit's side and host id to the sender through the output object.
		out.set_object(new RoseObject(serverState.getAlignType(), hostID));
	}
	
	/**
	 * Turning needRefreshCnnt off makes the connection status handler ignore updates until
	 * refreshServerState finds group info again and turns it back on.
	 */
	public void clear() {
		synchronized(dataLock){
			this.needRefreshCnnt=false;
		}
		clearServerInfo();		
		mNicHbtPoolOpt.clearNicHbt();
		notifyServerState(false);
	}

    /**
     * The detail refresh is sent only while this unit holds focus.
     */
    public void notifyRefreshViewFocusDetailState(){
        if(isViewGaindFocus()){
            GuiCenter.notifyRefreshViewFocusDetailState(-1);
        }
    }
	
	/**
	 * Exact, case-sensitive comparison with each job name on the bound host; returns false when no
	 * host is bound.
	 */
	private boolean checkIsJobInClusterHost(String jobName){
		ClusterHostServer server = getClusterHostServer();
		if(null == server)
			return false;
		Vector<struct_app_service_object> clusterJobs = server.getAppServerObjects();
		for(int i=0; i<clusterJobs.size(); i++){
			if(clusterJobs.get(i).getName().equals(jobName))
				return true;
		}
		return false;
	}
	
	/**
	 * The server-id gate used by most handlers. It compares the parameter, which hides the field
	 * of the same name, with the id of the host's live io server, and returns false when no host
	 * or io server is bound.
	 */
	private boolean checkIsThisIOServer(int ioSrvId){
		ClusterHostServer server = getClusterHostServer();
		if(null == server || null == server.getIoServer() )
			return false;
		if(server.getIoServer().get_server_io_id() == ioSrvId)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Reloads status, datasets, jobs, paths and connections from the server before refreshing, so
	 * the pools are filled from fresh data rather than from what was cached before logon.
	 */
	public void view_server_handle_server_logon(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server || null == server.getIoServer() )
			return;		
		if(server.getIoServer().get_server_io_id() != arg.tag_i)
			return;
		
		reloadAllData(server);
		clusterPane.responseServerStatusChanged(arg.tag_i);
		refreshServerInfo(server);
        GuiCenter.notifyRefreshViewFocusDetailState(-1);
	}
	
	/**
	 * Refreshes only the state flags, title and NIC HA display; the job and network pools are left
	 * as they are.
	 */
	public void view_server_handle_server_reconnected(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server )
			return;		
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		refreshServerState(server);
	}
	
	/**
	 * Clearing the host's job list before the refresh, together with the logged-out state, makes
	 * refreshServerInfo skip its refresh loop and clear the pools.
	 */
	public void view_server_handle_user_logout_server(Object owner, MsgParam arg, MsgOut result) {
		ClusterHostServer server = getClusterHostServer();
		if(null == server )
			return;		
		if(!checkIsThisIOServer(arg.tag_i))
			return;	
		clusterPane.responseServerStatusChanged(arg.tag_i);
		server.clearAppList();
		refreshServerInfo(server);
        GuiCenter.notifyRefreshViewFocusDetailState(-1);
	}

	/**
	 * Same steps as the logout handler, but without the focus detail refresh.
	 */
	public void view_server_handle_server_disconnect_status(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server )
			return;		
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		clusterPane.responseServerStatusChanged(arg.tag_i);
		server.clearAppList();
		refreshServerInfo(server);
	}
	
	/**
	 * The center view reloads the texts of the combined view, the classic view those of the NIC
	 * pool; nicPool is repainted in both modes.
	 */
	public void view_server_language_reload(Object owner, MsgParam arg, MsgOut result) {
		if(RoseConst.isCenterViewRep)
			mNicHbtPoolOpt.initMultiLanguage();
		else
			nicPool.initHAErrorMultiLanguage();
		nicPool.repaint();
	}
	
	
	/**
	 * oldHAStatus is the last HA status seen by ha_status_changed_event; it is compared and
	 * replaced under haStatusLock there and read by isClusterIdel.
	 */
	private boolean needRefreshCnnt = true;private struct_status_info oldHAStatus;
	/**
	 * Copies both incoming lists into new vectors, because the refresh removes each matched entry
	 * and the database replication step may append entries, and neither should change the sender's
	 * lists.
	 */
	public void view_server_handle_refresh_connection_status(Object owner, MsgParam arg, MsgOut result){
		Vector<struct_connection_status> cloneSrcList = new Vector<struct_connection_status>();
		Vector<struct_target_connection_status> cloneTgtList = new Vector<struct_target_connection_status>();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		synchronized(dataLock)
		{
			if(!needRefreshCnnt ) return;
		}
	
		// Connection lines are updated only while the server is logged on, online, HA alive and
		// licensed; otherwise the existing lines stay unchanged.
		if(isLogon() && isOnline() && isHAAlive() && isValidLicense()){
			Vector<struct_connection_status> srcList = (Vector<struct_connection_status>)arg.tag_o;
			Vector<struct_target_connection_status> tgtList = (Vector<struct_target_connection_status>)arg.extend;
			if (srcList != null)
				cloneSrcList.addAll(srcList);
			if (tgtList != null)
				cloneTgtList.addAll(tgtList);
			Vector<struct_app_service_object> appServiceList = getClusterHostServer().getAppServerObjects();
			dealConnByWithDBRep(appServiceList, cloneSrcList, cloneTgtList);
			// The cluster pane is repainted only when a line was added or removed.
			boolean flag = refresh_connection_list(cloneSrcList, cloneTgtList);
			if (flag)
				clusterPane.repaint();
		}
	}

	/**
	 * With the server online and HA dead, isHAAlive is false, so the refresh loop does not run and
	 * the pools are cleared.
	 */
	public void view_server_handle_ha_died(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server )
			return;		
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		clusterPane.responseServerStatusChanged(arg.tag_i);
		refreshServerInfo(server);
	}
	
	/**
	 * Outside replicator builds the group info is taken from the host before the refresh.
	 */
	public void view_server_handle_ha_running(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server )
			return;		
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		if(!RoseConst.isReplicator)
			 groupInfo = server.getHostGroupInfo();
		refreshServerInfo(server);
	}
	
	/**
	 * The center view does a full refresh; the classic view updates only the state flags and the
	 * title.
	 */
	public void view_server_handle_ha_busy_or_idle(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server)
			return;
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		if(RoseConst.isCenterViewRep){
			refreshServerInfo(server);
		}else{
			refreshServerState(server);
		}
	}
	
	public void view_server_server_ha_license_state_changed(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server )
			return;		
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		refreshServerInfo(server);
	}
	
	/**
	 * Steps: update the state flags; stop unless online, HA alive and logged on; compare the
	 * host's status with the last stored one; start the license warning if the status flags it; on
	 * a change, load missing system info and the arbitral disk list; then apply the status to the
	 * views.
	 */
	public void ha_status_changed_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(null == server)
			return;
		if(server.getIoSrvId() != arg.tag_i)
			return;
		refreshServerState(server);
		if(!isOnline() || !isHAAlive() || !isLogon()){
			return;
		}
		boolean isChanged = false;		
		struct_status_info status;
		synchronized(haStatusLock){
			status = server.getHaStatusInfo();		
			if(null == status)
				return;
			// A status counts as a change only when it differs from the stored one; the stored
			// reference is then replaced by the new status object.
			if(!status.isTheSameStatus(oldHAStatus)){
				oldHAStatus = status;	
				isChanged = true;
			}
		}
		
		if(status.isServerHaLicensePirate())
			handleHALicentsePirate();
		
		if(isChanged){
			// System info is loaded only when the model has none, and a return value of 6 from the
			// load stops this refresh; the arbitral disk list is loaded under the same rule, only
			// when the arbitral disk flag is set and the resource manager module flag is not.
			if(server.getIoServer().get_model().get_sys_info() == null 
					&& 6 == server.load_sys_info()){
				return;
			}
			
			if(RoseConst.isSupportArbitralDisk && !RoseConst.SUPPORT_RESMGR_MODULE
					&& 6 == server.loadArbitralDiskList()){
				return;
			}
		}
		
		// The status is read again because the loads above may have replaced it on the host.
		synchronized(haStatusLock){
			status = server.getHaStatusInfo();	
			if(null == status)
				return;
			refreshHAStatus(status);
		}
		GuiCenter.notifyRefreshViewFocusDetailState(4);
	}
	
	/**
	 * At most one warning task exists at a time: the null check and the start both happen under
	 * haLicWarningLock.
	 */
	private void handleHALicentsePirate(){
		synchronized (haLicWarningLock){
			if(null == licPirateHandler){
				licPirateHandler = new HALicensePirateHandler();
				TaskTaker.working_start(licPirateHandler);
			}					
		}	
	}
	
	/**
	 * Runs on a TaskTaker worker. It shows the warning, waits one interval on haLicWarningLock,
	 * and repeats until the host's status no longer flags the license.
	 */
	class HALicensePirateHandler implements TaskListener{

		public int task_performed(TaskParam param) {
			// The host is looked up once when the task starts, so the task keeps warning about
			// that host for its whole run.
			ClusterHostServer server = getClusterHostServer();
			while(true){
				Dlg.showMessage(viewServerUnit, GuiLanguageTools.getResource("TXT_LIC_IS_PIRATE"),
						new String[] {RoseProduct.PRODUCT_NAME, 
								RoseProduct.OEM_COMPANY_NAME, 
								RoseProduct.MIRRORHA_WEBSITE,
								RoseProduct.MIRRORHA_SUPPORT_MAIL },
						0, "Server: " +  server.getServerName(), 0);
			    synchronized(haLicWarningLock){
					try{
						// The wait releases haLicWarningLock, so handleHALicentsePirate can check
						// the field while the task sleeps; if the wait is interrupted the task
						// returns 0.
						haLicWarningLock.wait(HA_LIC_WARNING_INTERVAL * 1000);
					}catch(InterruptedException e){
						return 0;
					}
					
					// Clearing the field inside the lock lets the next flagged status start a new
					// task.
					if(server.getHaStatusInfo().isServerHaLicensePirate() == false){
						licPirateHandler = null;
						break;
					}
			    }
			}			
			return 0;
		}
		
	}
	
	/**
	 * Runs only for the bound server when the host asks for a license check. If the first exchange
	 * call returns true the handler leaves; otherwise it closes any login dialog, runs the license
	 * setting for this server and makes the second exchange call with the flags reversed.
	 */
	public void server_recheck_ha_license_state(Object owner, MsgParam arg, MsgOut result){
		int ioSrvId = arg.tag_i;
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(ioSrvId)){
			return;
		}			
		if(server == null)
			return;
		if(!server.is_need_check_license())
			return;
		if(false != server.exchange_set_license_dlg(true, false))
			return;
		ServerLoginManager.ensureServerLoginDialogDestroy();
		LicenseManager.setLicense(ioSrvId, result);
		server.exchange_set_license_dlg(false, true);
	}
	
	/**
	 * Refreshes only when the new dataset's name matches a job on the bound host. The flag is true
	 * during the refresh so that the main refresh loop waits for it to finish.
	 */
	public void server_handle_new_dataset_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		struct_client_dataset ds = (struct_client_dataset)arg.tag_o;
		if(!checkIsJobInClusterHost(ds.getDatasetName()))
			return;
		isRefreshDataSet.set(true);
		refreshDatasetList(server);
		isRefreshDataSet.set(false);
	}
	
	/**
	 * Unlike the new-dataset handler, there is no name filter: any change on the bound server
	 * refreshes the dataset list.
	 */
	public void server_handle_modify_source_dataset_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		isRefreshDataSet.set(true);
		refreshDatasetList(server);
		isRefreshDataSet.set(false);
	}
	
	public void server_handle_delete_source_dataset_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		isRefreshDataSet.set(true);
		refreshDatasetList(server);
		isRefreshDataSet.set(false);
	}
	
	/**
	 * The job list is refreshed first, then the full server info and the state snapshot.
	 */
	public void server_handle_add_job_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		refreshAppServiceList(server);
		refreshServerInfo(server);
		notifyServerState(false);
	}
	
	
	/**
	 * In the center view the bound heartbeat display is re-evaluated before the job list is
	 * refreshed.
	 */
	public void server_handle_remove_job_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		if(RoseConst.isCenterViewRep){
			mNicHbtPoolOpt.setBindHbtShow();
		}
		refreshAppServiceList(server);
		notifyServerState(false);
	}

	/**
	 * Updates the job pool and tells the cluster unit; no state snapshot is posted.
	 */
	public void server_handle_job_modify_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		refreshAppServiceList(server);
		clusterPane.responseServerStatusChanged(arg.tag_i);
		
	}
	
	/**
	 * Both private net handlers refresh the path views from the host and then post the state
	 * snapshot.
	 */
	public void server_handle_remove_private_net_form_server_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		refreshPrivateNet(server);
		notifyServerState(false);
	}
	
	public void server_handle_add_private_net_to_server_event(Object owner, MsgParam arg, MsgOut result){
		ClusterHostServer server = getClusterHostServer();
		if(!checkIsThisIOServer(arg.tag_i))
			return;
		refreshPrivateNet(server);
		notifyServerState(false);
	}
	
	/**
	 * Does nothing unless a host is given, the server is logged on, online, HA alive and licensed,
	 * and the stored group info exists and is a group. The center view passes null for the NIC
	 * list, so only the path list and status are given to the combined view.
	 */
	private void refreshPrivateNet(ClusterHostServer server){
		if(server == null || !isLogon() || !isOnline() || !isHAAlive() || !isValidLicense() || 
				groupInfo == null || !groupInfo.IsGroup()){
			return;
		}
		struct_status_info status = server.getHaStatusInfo();
		Vector<StructPathObject> list = server.getHaPathList();
		if(RoseConst.isCenterViewRep){
			mNicHbtPoolOpt.setBindHbtShow();
			mNicHbtPoolOpt.refreshNicHbt(null, list, status);
		}else{
			privateNetPool.refreshPrivateNet(list, status);
		}
	}
	
	/**
	 * Runs under haStatusLock so it does not interleave with the HA status update; the bounds are
	 * recomputed only when the pool reports that its jobs changed.
	 */
	private void refreshAppServiceList(ClusterHostServer server){
		if(server == null || !isLogon() || !isOnline() || !isHAAlive() || !isValidLicense() ||
			groupInfo == null || !groupInfo.IsGroup()){
			return;
		}
		synchronized(haStatusLock){
			struct_status_info status = server.getHaStatusInfo();
			if(null != status){
				Vector<struct_app_service_object> list = server.getAppServerObjects();
				if(appServicePool.refreshJob(list, status))
					reAdjustBounds();
			}
		}
		
	}
	
	/**
	 * Same guard as the job refresh; the bounds are recomputed only when the pool reports a
	 * change.
	 */
	private void refreshDatasetList(ClusterHostServer server){
		if(server == null || !isLogon() || !isOnline() || !isHAAlive() || !isValidLicense() ||
			groupInfo == null || !groupInfo.IsGroup()){
			return;
		}
		Vector<struct_client_dataset> list = server.get_source_dataset_list();
		if(appServicePool.refreshDataset(list))
			reAdjustBounds();
	}
	
	public void refreshIcon(){
		appServicePool.refreshIcon();
	}

	/**
	 * True when nodeId equals the local node id that refreshServerState copied from the group
	 * info.
	 */
	public boolean isThis(int nodeId){
		return serverName.tag_i == nodeId;
	}
	public boolean isTwoServerInSameGroup(){
		return clusterPane.isTwoServerInSameGroup();
	}
	
	public void setAlignType(int type){
		serverState.setAlignType(type);
		refreshBackground(false);
	}
	
	public void setLicenseState(boolean valid){
		serverState.setLicenseState(valid);
	}
	
	/**
	 * Returns null while unbound (-1); once bound the lookup can still return null if the host is
	 * no longer known.
	 */
	public ClusterHostServer getClusterHostServer(){
		if (clusterServerId == -1) {
			return null;
		}			
		return RoseSys.getCluHostServer(clusterServerId);
	}
	
	public int getAppServiceCount(){
		return serverState.getJobCount(); 
	}
	
	public int getPathCount(){
		return serverState.getLocalPathCount();
	}
	
	public boolean isValidLicense(){
		return serverState.isLicenseValid();
	}
	
	public String getHostID(){
		synchronized(dataLock){
			return hostID;
		}
	}
	
	public ViewServerState getServerState(){
		synchronized(dataLock){
			return serverState;
		}
	}
	
	public int getAlignType(){
		return serverState.getAlignType();
	}
	
	public RoseObject getServerName() {
		synchronized(dataLock){
			return serverName;
		}
	}
	
	public String getServerHostID(){
		return hostID;
	}
	
	public int getCluServerId(){
		return clusterServerId;
	}
	
	public int getIOServerID(){
		return ioSrvId;
	}
	
	/**
	 * False when the io server is unknown or logged on as engineer; otherwise the server version
	 * decides.
	 */
	private boolean isWizardSupported(){
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		if(null == ioSrv)
			return false;
		if(ioSrv.get_logon_model().is_logon_engineer())
			return false;
		return ioSrv.atLeastV60();
	}
	
	public void setCluServerId(int cluSrvId){
		clusterServerId = cluSrvId;
	}
	
	public void setServerName(String name){
		serverName.tag_s = name;
	}
	
	/**
	 * Shows the name the system knows for the bound io server id, not the title text.
	 */
	public String toString(){
		return RoseSys.getServerNameByIoSrvId(ioSrvId);
	}
	
	/**
	 * True only when a group info is stored and marks a group.
	 */
	public boolean existGroup(){
		if(groupInfo == null)
			return false;
		return groupInfo.IsGroup();
	}
	
	/**
	 * Returns a clone made under dataLock, so callers never get the stored reference.
	 */
	public StructHAGroupInfo getGroupInfo(){
		synchronized(dataLock){
			if(groupInfo == null)
				return null;
			else
				return groupInfo.Clone();
		}
	}

	/**
	 * Returns the global GUID only when the cluster unit is placed inside a ViewClusterUnitEx;
	 * otherwise null.
	 */
	public StructRsbGUID getGlobalInfo(){
		synchronized(dataLock){
			if(null == clusterPane || !(clusterPane.getParent() instanceof ViewClusterUnitEx))
				return null;			
			return ((ViewClusterUnitEx)clusterPane.getParent()).getGlobalGuid();
		}
	}
	
	/**
	 * The group passed in, not the stored field, is sent with the new-group command; on failure
	 * error 106 is logged with this server's name and null is returned, on success the group
	 * object from the result.
	 */
	public StructHAGroupInfo createGroup(StructHAGroupInfo groupInfo){
		
		ClusterHostServer server = RoseSys.getCluHostServer(clusterServerId);
		if(server == null)
			return null;
		PrServerCmdResult out = server.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_NEW_GROUP,
				 								groupInfo, true, true);
		if(out.isFailed()){
			GuiCenter.addErrorLog(true, 106, out.getError(), serverName.toString(), null);
			return null;
		}
		return (StructHAGroupInfo)out.getObject();
	}	

	/**
	 * Asks for confirmation when showBox is set, then deletes the group on the bound server. The
	 * classic view sends a newly constructed GUID and the clear-config message, the center view
	 * sends the group's own GUID and the leave-relation message.
	 */
	public boolean deleteGroup(boolean needStopJob, boolean showBox ){
		RoseObject lanaguage;
		boolean isClearCfg = !RoseConst.isCenterViewRep;
		if(showBox){
			if(RoseConst.isOemHIK_MINI)
				lanaguage = new RoseObject(GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT"));
			else if(isClearCfg)
				lanaguage = GuiLanguage.msg_box_confirm_clear_config;
			else 
				lanaguage = GuiLanguage.msg_box_confirm_exit_relation;
			int reply=-1;
			// With the global module the dangerous-operation dialog is used; otherwise the
			// standard confirm box, where reply 0 means confirmed.
			if(RoseConst.isSupportGlobalModule){
				String title = GuiLanguageTools.getResource("TITLE_FOR_DANGEROUS_OP");
				String desc = GuiLanguageTools.getResource("DEL_GROUP_CONFIRM");
				DlgConfirm dlg = new DlgConfirm(GuiMain.instance(), 
						desc, title);
				RoseTools.toCenter(dlg);
				dlg.setVisible(true);
				if(!dlg.isConfirmed())
					return false;
			}else{
			reply = Dlg.showConfirm(GuiMain.instance(), lanaguage, 
					0, GuiLanguage.msgbox_title_message, 3,
					0);
			if(reply != 0)
				return false;
			}
		}

		StructRsbGUID guid = null;
		synchronized(dataLock){
			// Having no group counts as success: true is returned without sending any command.
			if(groupInfo == null || !groupInfo.IsGroup())
				return true;
			guid = isClearCfg?new StructRsbGUID():groupInfo.getGuid();
		}		
		StructDelHAGroup delHAGroup = new StructDelHAGroup(guid, needStopJob);
		ClusterHostServer server = RoseSys.getCluHostServer(clusterServerId);
		if(null == server)
			return false;
		return RoseSys.deleteGroup(server.getIoServer(), delHAGroup);
	}	
	
	/**
	 * Walks backward so that removing by index does not skip entries; each line is also removed
	 * from the cluster pane.
	 */
	private void removeAllConnect(){
		synchronized(cnntListLock){
			for(int i =cnntList.size()-1; i >= 0; i--){
				ViewAtomicConnection line = cnntList.elementAt(i);				
				clusterPane.removeConnectionFromServer(clusterServerId, line);
				cnntList.remove(i);
			}
		}
	}
	
	/**
	 * For each line the target status with the same name is applied and removed from the list, so
	 * each status is used once; lines without a match get null. Example: lines A and B with
	 * statuses [B] leave A with null and B with its status.
	 */
	private void refresh_connect_target_state(Vector<struct_target_connection_status> list){
		synchronized(cnntListLock){
			for(int i = cnntList.size() - 1; i >= 0; i--){
				ViewAtomicConnection cnnt = cnntList.elementAt(i);
				if(cnnt == null)
					continue;
				boolean find = false;
				if(list != null && list.size() > 0){
					String cnntName = cnnt.getCnntName();
					for(int j = list.size() - 1; j >= 0; j--){
						struct_target_connection_status status = list.elementAt(j);
						if(status == null)
							continue;
						if(status.isThis(cnntName)){
							cnnt.setCnntTargetState(clusterServerId, status);
							list.remove(j);
							find = true;
							break;
						}
					}
				}
				if(!find)
					cnnt.setCnntTargetState(clusterServerId, null);
			}
		}
	}
	
	/**
	 * Shared by all units; ids fit in 8 bits (up to 0xFF) because they are stored in bits 16 to 23
	 * of the view id. releaseViewID returns the id to this manager.
	 */
	private static IDManager idManager = new IDManager(0xFF);
	private int viewID = IDManager.INVALID_ID;
	
	public void releaseViewID(){		
		idManager.release((viewID >>> 0x10) & 0xFF);
	}
	public int getViewID(){
		return viewID;
	}
	
	/**
	 * Shared by all units, so buildConnect on the cluster pane never runs for two units at once.
	 */
	private static Object createConnLock = new Object();
	
	/**
	 * Returns true when a line was added or removed. Nothing is done without a group or a bound
	 * host. Source states are applied before target states so that newly built lines also receive
	 * their target state.
	 */
	private boolean refresh_connection_list(Vector<struct_connection_status> srcCnntList, 
			Vector<struct_target_connection_status> tgtCnntList)
	{
		boolean flag = false;
		if(!existGroup() || clusterServerId == -1)
			return flag;
		flag = do_refresh_connection_status(srcCnntList);
		refresh_connect_target_state(tgtCnntList);
		if(RoseConst.isSupportGlobalModule)
			appServicePool.refreshGlobalConnections();
		return flag;
	}
	
	/**
	 * A null or empty list removes every line. Otherwise existing lines are matched by name:
	 * matched ones take the new state and their status is consumed, unmatched ones are removed.
	 * Statuses left over become new lines only if this unit shows a job of that name. Example:
	 * lines {A,B} and statuses {B,C} remove A, update B and build C if job C is shown.
	 */
	private boolean do_refresh_connection_status(Vector<struct_connection_status> list){
		boolean notify = false;
		if(list == null || list.size() == 0){
			removeAllConnect();
			notify = true;
		}else{
			synchronized(cnntListLock){
			for(int i = cnntList.size() - 1; i >= 0; i--){
				ViewAtomicConnection cnnt = cnntList.elementAt(i);				
				if(cnnt == null)
					continue;
				String cnntName = cnnt.getCnntName();
				boolean find = false;
				for(int j = list.size() - 1; j >= 0; j--){
					struct_connection_status cs = list.elementAt(j);					
					if(cs.isThis(cnntName)){
						find = true;
						cnnt.setCnntState(clusterServerId, cs.getConnectID(), cs.getCnntState(), cs.getTransState(), cs);	
						list.removeElementAt(j);
						break;
					}
				}
				if(!find){
					cnntList.remove(cnnt);
					clusterPane.removeConnectionFromServer(clusterServerId, cnnt);
					notify =  true;
				}else{
					// Job views are attached lazily, because a line can exist before either side's
					// job view has been created.
					if(cnnt.getAppServiceView(clusterServerId) == null){
						ViewAtomicAppService appServiceView = findAppServiceView(cnntName);
						if(appServiceView != null){									
							cnnt.setAppServiceView(clusterServerId, appServiceView);
						}
					}
					if(cnnt.getOtherAppServiceView(clusterServerId) == null){
						ViewAtomicAppService appServiceView = findOtherAppServiceView(cnntName);
						if(appServiceView != null){
							cnnt.setAppServiceView(appServiceView.getCluServerId(), appServiceView);
						}
					}	
					
					ViewAtomicAppService appServiceView = cnnt.getRelatedView();
					if(appServiceView != null){
						boolean flag = appServiceView.isCnntLineNeedDisplay();
						// The display flag is set only when it differs from the job view's wish
						// (the XOR is true).
						if(flag ^ cnnt.needDisplay()){
							cnnt.setNeedDisplay(flag);
						}
					}
				}
			}
			if(list != null && list.size() > 0){
				for (int i = list.size() - 1; i >= 0; i--) {
					struct_connection_status cs = list.get(i);
					String cnntName = cs.getConnectName();
					// Statuses with no matching job view here are skipped and tried again on a
					// later refresh.
					ViewAtomicAppService appServiceView = appServicePool.findAppServiceView(cnntName);
					if(appServiceView != null){
						ViewAtomicConnection cnnt ;
						synchronized(createConnLock){
							cnnt = clusterPane.buildConnect(clusterServerId, cnntName, cs.getConnectID(),
									cs.getCnntState(), cs.getTransState(), cs);
						}
						cnnt.setAppServiceView(clusterServerId, appServiceView);
						appServiceView = findOtherAppServiceView(cnntName);						
						// When the peer has no job of that name, the second side is set with id -1
						// and a null view.
						cnnt.setAppServiceView(appServiceView == null ? -1 : appServiceView.getCluServerId(), 
														appServiceView);
						
						appServiceView = cnnt.getRelatedView();
						if(appServiceView != null){
							boolean flag = appServiceView.isCnntLineNeedDisplay();
							if(flag ^ cnnt.needDisplay()){
								cnnt.setNeedDisplay(flag);
							}
						}						
						cnntList.add(cnnt);
						if(cnnt.isFullConnection()){
							appServiceView.relocationLines();
						}
						notify = true;
					}
				}
				}
			}
		}
		return notify;
	}
	
	public int getPairAppServiceCount(){
		return clusterPane.getPairAppServiceCount();
	}
	
	public void addPairAppService(){
		clusterPane.addPairAppService();
	}
	
	public Object getClusterAppServiceGloablLock(){
		return clusterPane.getClusterAppServiceGloablLock();
	}

	public void decPairAppService(){
		clusterPane.decPairAppService();
	}
	
	public void resetPairAppService(){
		clusterPane.resetPairAppService();
	}
	
	/**
	 * Copies every flag from the host under dataLock. The host id and communication version are
	 * copied only while online. Group info is copied each time, and when present it turns
	 * connection refresh back on and records the local node id. A null host marks the server
	 * offline, logged out and unlicensed and leaves the other flags unchanged.
	 */
	private void refreshServerState(ClusterHostServer server){
		synchronized(dataLock){
			if(server == null){
				serverState.setOnlineState(false);
				serverState.setLogonState(false);
				serverState.setLicenseState(false);
			}else{
				serverState.setOnlineState(server.isServerOnline());
				serverState.setAfterConCurrency6(server.isAfterConcurrency());
				serverName.tag_s = server.getServerName();
				serverState.setLogonState(server.isServerLogon());
				serverState.setLogonLevel(server.get_logon_level());
				serverState.setServerState(server.isHaServerIdle());
				serverState.setLicenseState(server.is_valid_license());
				serverState.setHAState(server.isHaAlive());
				serverState.setVirtualMachine(server.isVirtualMachine());
				if(serverState.isOnline()){
					hostID = server.getServerHostIdFromSysInfo();
					serverState.setCommunicationVersion(server.getIoServer().getCommunicationVersion());
				}
				groupInfo = server.getHostGroupInfo();
				if(null != groupInfo){
					needRefreshCnnt = true;
					serverName.tag_i = groupInfo.getLocalNodeId();
				}
			}					
		}
		// These calls run outside dataLock, after all flags are set, so the title, NIC display and
		// counts see a consistent state.
		clusterPane.refreshClusterState();
		refreshTitleIcon();
		refreshTitleName();
		if(RoseConst.isCenterViewRep){
			// When not logged on the NIC view is told the HA is alive, so no HA failure is shown
			// for a server whose HA state was not read.
			mNicHbtPoolOpt.adjustHaStatus(isLogon()?isHAAlive():true);
		}else{
			nicPool.adjustHAState(isLogon()?isHAAlive():true);
		}
		clusterPane.refreshLogonServerCount();
		notifyServerState(false);
		
	}
	
	/**
	 * Counts of 3 or more paths, or of at least the job maximum, mark the list as full. A missing
	 * peer sets its full flags to true. clusterSrvCnt is 1 when the host's own and remote io ids
	 * are equal, and 2 otherwise, including when no host is bound.
	 */
	public void fillServerContentState(ActionData state_data, boolean focusGain){
		state_data.focus_changed = focusGain;
		state_data.path_count = serverState.getLocalPathCount();
		state_data.path_count_reach_max = ( state_data.path_count >= 3 );
		state_data.path_ok_count = serverState.getOkPathCount();
		state_data.job_count = serverState.getJobCount();
		state_data.job_count_reach_max = ( serverState.getJobCount() >= RoseConst.APP_SERVICE_MAX_COUNT );
		state_data.local_path_count_equal_0 = (serverState.getLocalOkPathCount() == 0);
		state_data.jobWriteSupported = atLeastV60();
		ViewServerUnit otherServerUnit = getOtherServerUnitViewDirect();
		ViewServerUnit leftServer ;
		ViewServerUnit rigthServer ;
		if(getAlignType() == 0){
			leftServer = this;
			rigthServer = otherServerUnit;
		}else{
			rigthServer = this;
			leftServer = otherServerUnit;
		}
		if(null != leftServer ){		
			state_data.job_left_count_reach_max = ( leftServer.serverState.getJobCount() >= RoseConst.APP_SERVICE_MAX_COUNT );
			state_data.path_left_count_reach_max = (  leftServer.serverState.getLocalPathCount()>= 3);
		}else{
			state_data.job_left_count_reach_max = true;
			state_data.path_left_count_reach_max = true;
		}
		if(null != rigthServer ){
			state_data.job_right_count_reach_max = ( rigthServer.serverState.getJobCount() >= RoseConst.APP_SERVICE_MAX_COUNT );
			state_data.path_right_count_reach_max = ( rigthServer.serverState.getLocalPathCount() >= 3 );
		}else{
			state_data.path_right_count_reach_max = true;
			state_data.job_right_count_reach_max= true;
		}
		ClusterHostServer clusterSrv = RoseSys.getCluHostServer(getCluServerId());
		if(clusterSrv != null 
				&& clusterSrv.getIoSrvId() == clusterSrv.getRemoteIoSrvId()){	
			state_data.clusterSrvCnt = 1; 	
		}
		else{
			state_data.clusterSrvCnt = 2; 	
		}
		
	}
	
	/**
	 * Fills the basic, content and cluster fields in that order; each step writes its own fields
	 * of the same snapshot.
	 */
	public void fillServerState(ActionData state_data, boolean focusGain){
		fillServerBasicStateChanged(state_data, focusGain);
		fillServerContentState(state_data, focusGain);
		clusterPane.fillClusterState(state_data, focusGain);
	}
	
	/**
	 * Idle means server and cluster idle when the concurrency flag is set, otherwise the server
	 * alone. A missing peer reports offline, logged out, level 0, unlicensed, busy and HA dead on
	 * its side.
	 */
	public void fillServerBasicStateChanged(ActionData state_data, boolean focusGain){
		ViewServerUnit otherServerUnit = getOtherServerUnitViewDirect();
		int count = ( isLogon() && isOnline() ) ? 1 : 0;
		if(otherServerUnit != null)
			count += ( otherServerUnit.isLogon() && otherServerUnit.isOnline() ) ? 1 : 0;
		state_data.focus_changed = focusGain;
		state_data.server_logon_count = count;
		state_data.server_is_online = isOnline();	
		state_data.server_is_logon = serverState.isLogon();
		state_data.server_logon_level =  serverState.getLoginLevel();
		state_data.server_is_valid_license = isValidLicense();	
		state_data.server_ha_is_idle =  isAfterConcurrency6()?
				(isServerAndClusterIdel()):(isServerIdle()) ;
		state_data.ha_is_alive = isHAAlive();
		state_data.server_logon_count = serverState.getServerLogonCount();
		state_data.set_server_align( getAlignType() );
		state_data.is_in_group = existGroup();
		ViewServerUnit leftServer ;
		ViewServerUnit rigthServer ;
		if(0 == getAlignType()){
			leftServer = this;
			rigthServer = otherServerUnit;
		}else{
			rigthServer = this;
			leftServer = otherServerUnit;
		}
		if(null != leftServer ){			
			state_data.server_left_is_oneline = leftServer.isOnline();
			state_data.server_left_is_logon = leftServer.isLogon();
			state_data.server_left_logon_level = leftServer.getLoginLevel();
			state_data.server_left_is_valid_license = leftServer.isValidLicense();
			state_data.server_left_ha_is_idle = leftServer.isAfterConcurrency6()?
					(leftServer.isServerAndClusterIdel()):(leftServer.isServerIdle());
            state_data.ha_left_is_alive = leftServer.isHAAlive();
		}else{
			state_data.server_left_is_oneline = false;
			state_data.server_left_is_logon = false;
			state_data.server_left_logon_level = 0;
			state_data.server_left_is_valid_license = false;
			state_data.server_left_ha_is_idle = false;
            state_data.ha_left_is_alive = false;
		}
		if(null != rigthServer ){
			state_data.server_right_is_oneline = rigthServer.isOnline();
			state_data.server_right_is_logon = rigthServer.isLogon();
			state_data.server_right_logon_level = rigthServer.getLoginLevel();
			state_data.server_right_is_valid_license = rigthServer.isValidLicense();
			state_data.server_right_ha_is_idle = rigthServer.isAfterConcurrency6()?
					(rigthServer.isServerAndClusterIdel())
					: rigthServer.isServerIdle();
            state_data.ha_right_is_alive = rigthServer.isHAAlive();
		}else{
			state_data.server_right_is_oneline = false;
			state_data.server_right_is_logon = false;
			state_data.server_right_logon_level = 0;
			state_data.server_right_is_valid_license = false;
			state_data.server_right_ha_is_idle = false;
            state_data.ha_right_is_alive = false;
		}
	}
	
	/**
	 * Fills a copy of the last snapshot and compares it with stateData. A changed snapshot is
	 * stored with focus_changed false, so a focus flag alone never counts as a change next time.
	 * Posting happens on a change or on focus gain. Example: the job count going from 2 to 3 makes
	 * the snapshots differ, so it is posted and stored.
	 */
	public synchronized void notifyServerState(boolean focusGain){
		ActionData state_data ;
		synchronized(stateDataLock){
			state_data = stateData.Clone();
		}
		fillServerContentState(state_data, focusGain);
		clusterPane.fillClusterState(state_data, focusGain);
		fillServerBasicStateChanged(state_data, focusGain);
		boolean state_changed = false;
		synchronized(dataLock){
			state_changed = !state_data.is_same(stateData);
			if(state_changed){
				stateData = state_data.Clone();
				stateData.focus_changed = false;
			}
		}
		if(state_changed || focusGain ){
			ActionBuilder.post_action(state_data);
		}
		
		// When called without focus gain and the focused object is of type 1, that object reposts
		// its own state with focus true.
		if(!focusGain && GuiCenter.getFocusType() == 1){
			InterfaceFocus focusObj =  (GuiCenter.getFocusObject());
			focusObj.postState(true);
		}
	}
	
	/**
	 * Stops unless online, HA alive and logged on. NIC and path state are updated only with a
	 * valid license and a group, the job pool always. The snapshot is then compared and, when it
	 * differs, stored and posted.
	 */
	private void refreshHAStatus(struct_status_info status){
		boolean state_changed = false;
		if(!isOnline() || !isHAAlive() || !isLogon()){
			return;
		}
		ActionData state_data;
		synchronized(stateDataLock){
			state_data = stateData.Clone();
		}
		if(isValidLicense() && existGroup()) {
			if(RoseConst.isCenterViewRep){			
				mNicHbtPoolOpt.refreshNicHbtStatus(status);
			}else{
				nicPool.refreshNicState(status);
				privateNetPool.refreshPrivateNetState(status);
			}
		}
		appServicePool.refreshAppServiceState(status);
		clusterPane.refreshPrivateNetState();
		fillServerContentState(state_data, false);
		fillServerBasicStateChanged(state_data,false);
		synchronized(stateDataLock)
		{
			if(!state_data.is_same(stateData)){
				state_changed = true;
				stateData = state_data;			
			}
		}
		if(state_changed)	{
			ActionBuilder.post_action(state_data);
			if(GuiCenter.getFocusType() == 1){
				InterfaceFocus focusObj =  (GuiCenter.getFocusObject());
				focusObj.postState(true);
			}
		}
	}
	
	/**
	 * Refreshes only when ioSrvId belongs to the host this unit is bound to.
	 */
	public void refresh(int ioSrvId){
		ClusterHostServer cluSrv = getClusterHostServer();
		if(null != cluSrv && ioSrvId == cluSrv.getIoSrvId())
			refreshServerInfo(cluSrv);
	}
	
	/**
	 * The state must come first, because the pool refresh checks the logon, online, HA, license
	 * and group flags it sets; the bounds follow because the pools' heights may have changed.
	 */
	public void refreshServerInfo(ClusterHostServer server){
		refreshServerState(server);
		refreshAppServiceAndNicAndPrivateNet(server);
		reAdjustBounds();
	}
	 
	/**
	 * Runs only with scripted database replication support. For each job bound to a replication
	 * resource, a source status with the job's name is marked as replicated and, on the server
	 * active for that job, given the merged replication status and warning flag read from the
	 * peer. Without such a status, source and target entries are added so that a line is still
	 * drawn.
	 */
	private void dealConnByWithDBRep(Vector<struct_app_service_object> appServiceList,
			Vector<struct_connection_status> cnntStateList,
			Vector<struct_target_connection_status> tgtCnntStateList) {
		if(RoseConst.isSupportDatabaseRepbyScript){
			for(struct_app_service_object job : appServiceList){
					if(!getClusterHostServer().isWithDBRepRes(job.getBase().getResGuid())){
						continue;
					} 
					boolean isWithConn = false;
					for(struct_connection_status srcConn : cnntStateList){
						if(!RoseString.isEqual(srcConn.getConnectName(), job.getName()))
							continue;
						isWithConn = true;
						srcConn.setWithDbRep(true);
						if(RoseSys.isActiveServer(getClusterHostServer().getIoServer(), job.getName())){
							List<ModelDBRepStatus> listMode = new ArrayList<ModelDBRepStatus>(); 
							boolean isWithWarnningStatus = false;
							// Replication status is read from the peer's io server; without a
							// bound peer an empty list is merged and the warning flag stays false.
							if(null!=getOtherServerUnitView()&&null!=getOtherServerUnitView().getClusterHostServer()){
								listMode =getOtherServerUnitView().getClusterHostServer().getIoServer().getDBRepStatus(job.getBase().getResGuid().getGuidString());
								isWithWarnningStatus = getOtherServerUnitView().getClusterHostServer().getIoServer().
										getResIOSrv().getResourceCache()
										.isWithWarningStatus(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()));
							}
							srcConn.setDBRepStatus(RoseSys.mergeDBRepStatus(listMode));
							srcConn.setWithWarnningStatus(isWithWarnningStatus);
						}
						break;
					}
					if(!isWithConn){
						if(RoseSys.isActiveServer(getClusterHostServer().getIoServer(), job.getName())){
							List<ModelDBRepStatus> listMode = new ArrayList<ModelDBRepStatus>(); 
							boolean isWithWarnningStatus = false;
							if(null!=getOtherServerUnitView()&&null!=getOtherServerUnitView().getClusterHostServer()){
								listMode =getOtherServerUnitView().getClusterHostServer().getIoServer().getDBRepStatus(job.getBase().getResGuid().getGuidString());
								isWithWarnningStatus = getOtherServerUnitView().getClusterHostServer().getIoServer().
										getResIOSrv().getResourceCache()
										.isWithWarningStatus(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()));
							}
							struct_connection_status src = new struct_connection_status();
							src.setConnectName(job.getName());
							src.setWithDbRep(false,true);
							src.setDBRepStatus(RoseSys.mergeDBRepStatus(listMode));
							src.setWithWarnningStatus(isWithWarnningStatus);
							cnntStateList.add(src);
							
							struct_target_connection_status tgt = new struct_target_connection_status();
							tgt.setConnectName(job.getName());
							tgt.setWithDbRep(false,true);
							tgtCnntStateList.add(tgt);
							continue;
						}
						
						
						// On a server that is not active for the job, the added source entry gets
						// state 0 and no replication status.
						struct_connection_status src = new struct_connection_status();
						src.setConnectName(job.getName());
						src.setCnntState((byte) 0);
						cnntStateList.add(src);
						
						struct_target_connection_status tgt = new struct_target_connection_status();
						tgt.setConnectName(job.getName());
						tgt.setWithDbRep(false,true);
						tgtCnntStateList.add(tgt);
						
					}
				}
		}
	}
	
	/**
	 * Repeats while logged on, online, HA alive, licensed and in a group. Each pass reads every
	 * list from the host and feeds the pools and lines; if clearServerInfo ran during the pass,
	 * the pass runs again, otherwise the snapshot is posted. When the conditions fail, the pools
	 * are cleared instead.
	 */
	private void refreshAppServiceAndNicAndPrivateNet(ClusterHostServer server){
		boolean isExistsJobBind = false;
		while(isOnline() && isLogon() && isHAAlive() && isValidLicense() && existGroup()){
			refreshNeedRedo = false;  
			// wait until the dataset refresh in progress has finished
			if( isRefreshDataSet.get() )
				continue;
			Vector<StructSysNic> nicList = server.getHANicList();
			Vector<StructPathObject> pNetList = server.getHaPathList();
			// Job binding is queried only with the global bind flag set.
			if(RoseConst.SUPPORT_BIND_GLOBAL){
				isExistsJobBind = server.isExistsJobBind();
			}
			struct_status_info status = server.getHaStatusInfo();
			Vector<struct_client_dataset> dsList = server.get_source_dataset_list();
			Vector<struct_app_service_object> appServiceList = server.getAppServerObjects();
			Vector<struct_connection_status> cnntStateList = server.getConnSrcStatus();
			Vector<struct_target_connection_status> tgtCnntStateList = server.getTargetConnectStatus();
			
			if(RoseConst.isCenterViewRep){
				mNicHbtPoolOpt.setBindHbtShow();			
				mNicHbtPoolOpt.refreshNicHbt(nicList, pNetList, status);
			}else{
				nicPool.refreshNic(nicList, status);
				privateNetPool.refreshPrivateNet(pNetList, status);
			}
			// The replication entries are added before the job pool and line refresh, so the added
			// entries also get lines.
			dealConnByWithDBRep(appServiceList,cnntStateList,tgtCnntStateList);
			appServicePool.refreshAppService(dsList, appServiceList, status);
			refresh_connection_list(cnntStateList, tgtCnntStateList);
			clusterPane.refreshPrivateNetState();
			if(refreshNeedRedo == false){
				notifyServerState(false);
				return;
			}
		}
		clearServerInfo();
		notifyServerState(false);
	}
	
	/**
	 * Set by the three dataset handlers around their refresh and checked by the main refresh loop.
	 */
	public volatile AtomicBoolean isRefreshDataSet = new AtomicBoolean(false);
	
	/**
	 * Sets the redo flag both before and after clearing, so a refresh loop running at the same
	 * time repeats its pass. It empties the job, NIC and private net views, removes every line and
	 * recomputes the size.
	 */
	public void clearServerInfo(){
		refreshNeedRedo = true;
		appServicePool.clearAllAppService();
		if(RoseConst.isCenterViewRep){
			mNicHbtPoolOpt.hideAllComponent();
		}else{
			privateNetPool.clearAllPrivateNet();
			nicPool.clearAllNic();
		}
		removeAllConnect();

		reAdjustBounds();
		clusterPane.refreshPrivateNetState();
		refreshNeedRedo = true;
	}
	
	/**
	 * After clearing, it posts a copy of the last snapshot with the path counts set to zero, if
	 * that copy differs from stateData.
	 */
	private void rmSrvInfo(){
		clearServerInfo();
		refreshTitleIcon();
		reAdjustBounds();
		ActionData state_data;
		synchronized(stateDataLock)
		{
			state_data = stateData.Clone();
		}
		state_data.path_count = 0;
		state_data.path_count_reach_max = false;
		state_data.path_ok_count = 0;
		boolean state_changed = false;
		synchronized(dataLock)
		{
			state_changed = !state_data.is_same(stateData);
		}
		if(state_changed){
			ActionBuilder.post_action(state_data);
		}
	}
	
	public int getUnitHeight(){
		return RoseConst.isCenterViewRep ? OPTIMIZE_SERVER_UNIT_HEIGHT : SERVER_UNIT_HEIGHT;
	}
	
	/**
	 * Example in the classic view at scale 1.5: ceil(34.5)=35 for the title plus ceil(15)=15 for
	 * the shadow plus the three pool heights, and width ceil(223.5)=224. In the center view at
	 * scale 1.0 with a 30-pixel title, the fixed part is ceil(36)=36 plus the two view heights.
	 */
	public void reAdjustBounds(){
		double scale = ViewClusterList.instance().getSizeChangeScale();
		int width, height;
		if(RoseConst.isCenterViewRep){
			OPTIMIZE_SERVER_UNIT_HEIGHT 
					= (int)Math.ceil( (OPTIMIZE_TITLE_HEIGHT + 3*2) * scale) + 
							mNicHbtPoolOpt.getRealHeight() + 
							appServicePool.getRealHeight();
			width = (int)Math.ceil(OPTIMIZE_SERVER_UNIT_WIDTH * scale);			
			height =  OPTIMIZE_SERVER_UNIT_HEIGHT;
		}else{
			SERVER_UNIT_HEIGHT = 
				(int)Math.ceil(TITLE_HEIGHT * scale) + 
				(int)Math.ceil(
						(BORDER_SHADOW_BOTTOM_HEIGHT) * scale) + 
						nicPool.getRealHeight() + 
						privateNetPool.getRealHeight() + 
						appServicePool.getRealHeight();	
			width = (int)Math.ceil(SERVER_UNIT_WIDTH * scale);			
			height =  SERVER_UNIT_HEIGHT;
		}
		setSize(width, height);
		clusterPane.reSizeClusterUnit();
	}
	
	/**
	 * Scales the title font and icon and each child view, then recomputes the bounds.
	 */
	public void setSizeForScale(){
		double scale = ViewClusterList.instance().getSizeChangeScale();
		reSetTitleLabelFont(scale);
		reSizeTitleLabelIcon(scale);
		appServicePool.setSizeForScale();
		if(RoseConst.isCenterViewRep){
			mNicHbtPoolOpt.setScale();
		}else{
			nicPool.setSizeForScale();
			privateNetPool.setSizeForScale();
		}
		reAdjustBounds();
	}
	
	/**
	 * Starts from the font captured at construction, so repeated scaling does not compound.
	 * Example: a 12-point font at scale 1.25 becomes ceil(15.0)=15.
	 */
	private void reSetTitleLabelFont(double scale){
		int w = (int)Math.ceil(100.0 * scale);
		int h = (int)Math.ceil(
				(RoseConst.isCenterViewRep?OPTIMIZE_TITLE_HEIGHT:TITLE_HEIGHT) * scale);
		Font font = new Font(lbTitleFont.getName(), 
				lbTitleFont.getStyle(), 
				(int)Math.ceil(lbTitleFont.getSize() * scale));
		lb_title.setPreferredSize(new Dimension(w, h));	
		lb_title.setFont(font);
	}
	
	/**
	 * The icon is a square of side ceil((title height - 8) * scale); a 23-pixel title at scale 1.0
	 * gives 15. With no state icon the off-monitor image is used.
	 */
	private void reSizeTitleLabelIcon(double scale){
		IOServer server = RoseSys.getIoServerById(ioSrvId);
		int state = IOServerManager.getInstance().getServerState(server);
		ImageIcon icon = IOServerManager.getInstance().getServerStateIcon(state);
		if(null == icon)
			icon = GuiImages.icon_server_off_monitor;
		int orginW = RoseConst.isCenterViewRep?OPTIMIZE_TITLE_HEIGHT:TITLE_HEIGHT;
		int w = (int)Math.ceil((orginW - TITLE_ICON_TOP_BOTTOM_GAP*2) * scale);
		icon  = ImageUtils.fillImg(icon, w, w);
		lb_title.setIcon(icon);
	}
	
	void refreshTitleIcon(){
		double scale = ViewClusterList.instance().getSizeChangeScale();
		reSizeTitleLabelIcon(scale);
	}
	
	void refreshTitleName(){
		lb_title.setText(serverName.toString());
	}
	
	public boolean isServerIdle(){
		return serverState.isServerIdle();
	}
	
	public boolean isServerAndClusterIdel(){
		return isServerIdle() && isClusterIdel();
	}
	
	/**
	 * False when no io server has the stored host id; otherwise the reverse of the big-server
	 * check for the stored group's GUID.
	 */
	public boolean isSmallSrv(){
		IOServer ioSrv = RoseSys.getIoServerByHostId(hostID);
		if(null == ioSrv){
			return false;
		}
		return !ioSrv.isBigServer(groupInfo.getGuid());
	}
	
	public boolean atLeastV60(){
		IOServer ioSrv = RoseSys.getIoServerByHostId(hostID);
		if(null == ioSrv){
			return false;
		}
		return ioSrv.atLeastV60();
	}
	
	/**
	 * An offline server counts as HA alive, so callers that need a live HA also test isOnline.
	 */
	public boolean isHAAlive(){
		if(!serverState.isOnline()){
			return true;
		}
		return serverState.isHaAlive();
	}
	
	public boolean isVirtualMachine(){
		return serverState.isVirtualMachine();
	}
	
	public boolean isOnline(){
		return serverState.isOnline();
	}
	
	public boolean isLogon(){
		return serverState.isLogon();
	}
	
	public boolean isAdmin(){
		return serverState.isAdmin();
	}
	
	public boolean isEngineer() {
		return serverState.isEngineer();
	}
	
	public int getLoginLevel(){
		return serverState.getLoginLevel();
	}
	
	public void changViewPositionInCluster(int srcIndex, int destIndex){
		clusterPane.changAppServiceViewPositin(srcIndex, destIndex);
	}
	
	public void movePosition(ViewAtomicAppService appServiceView, int destIndex){
		appServicePool.movePosition(appServiceView, destIndex);
	}
	
	public void changeAppServiceViewPositin(int srcIndex, int destIndex){
		appServicePool.changPosition(srcIndex, destIndex);
	}
	
	public ViewAtomicPrivateNet findPrivateNet(String pNetName){
		return privateNetPool.findPrivateNet(pNetName);
	}
	
	public ViewAtomicPrivateNet findOtherPrivateNetView(String pNetName){
		return clusterPane.findOtherPrivateNetView(this, pNetName);
	}
	
	public ViewAtomicAppService findAppServiceView(String appServiceName){
		return appServicePool.findAppServiceView(appServiceName);
	}
	
	public boolean isExistAppServiceActive(){
		return appServicePool.isExistAppServiceActive();
	}
	
	public ViewAtomicAppService findOtherAppServiceView(String appServiceName){
		return clusterPane.findOtherAppServiceView(this, appServiceName);
	}
    
	public ViewHbtUnitOptimize getHbtUnitOptimize() {
		return mNicHbtPoolOpt.getHbtUnitOptimize();
	}
	
    ViewNicHbtPoolOptimize getNicHbtPoolView(){
    	return mNicHbtPoolOpt;
    }
    
    public ViewHbtUnitOptimize findOtherHbtUnitOptimize() {
    	return clusterPane.findOtherHbtUnitOptimize(this);
    }
	
	/**
	 * Registers this unit as the menu's responder before showing, so commands from this menu come
	 * back to this unit.
	 */
	public void showPopupMenu(Component co, int x, int y){
		if(confirmMenu() == true){
			popMenu.setTBMResponser(0, this);
			popMenu.show(co, x, y);
		}		
	}
	
	/**
	 * Focus is set first so the menu acts on this unit. The right button prepares the snapshot
	 * item and shows the menu; other buttons, with the table view, clear the table selections of
	 * this unit and its peer.
	 */
	void lb_title_mouseReleased(MouseEvent e){
		GuiCenter.setFocusView(this);
		if (SwingUtilities.isRightMouseButton(e)) {
			ctrlSingleSnapShotConfShow();
			showPopupMenu(e.getComponent(), e.getX(), e.getY());
		}else if(RoseConst.isSupportUiTableView) {
			clearServerInfoTableSelection();
			clearServerAllAppTableSelection(null);
			if(null!=getOtherServerUnitView()){
				getOtherServerUnitView().clearServerInfoTableSelection();
				getOtherServerUnitView().clearServerAllAppTableSelection(null);
			}
		}
	}

	/**
	 * Three items start hidden. An unbound or offline server gets only communicate, plus logout
	 * when logged on. A logged-on server starts with everything enabled and narrows from there; a
	 * logged-off one gets only logon and communicate. The replace and mutex items are set last on
	 * every path.
	 */
	private boolean confirmMenu(){
		IOServer server = RoseSys.getIoServerById(getIOServerID());

		popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);		
		popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_EXIT_GROUP, false); 
		popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_REPLACE, false); 
		
		
		if (clusterServerId == -1 || !isOnline()) {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_ALL, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_COMMUNICATE, true);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD, false);
			if(isLogon()) {
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_LOGOUT, true);
			}
			setReplaceItemState();
			setMutexItemState();
			return true;
		}
		
		boolean isEngineerUser = (null != server) 
				&& server.get_logon_model().is_logon_engineer();
		
		if (isLogon()) {			
			boolean isAdminUser = (null != server) 
						&& server.get_logon_model().is_logon_admin();
			boolean isAdminUserAndNamedAdmin = null != server 
					&& server.get_logon_model().is_logon_adminAndUerNameAdmin();
			
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_ALL, true);
			boolean isWindows = server.getSocket().get_os_type() == 0;			
			// The password and user items are shown unless an OEM flag is set and the OS type is
			// not 0. The user item is visible only for an admin logged on under the admin name,
			// and servers older than the version checked by isVerless2370 show both items
			// disabled.
			if(isWindows && RoseConst.isOemKorea || !RoseConst.isOemKorea){
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, true);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, true);
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, isAdminUserAndNamedAdmin);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, true);
				if(server.isVerless2370()){
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, false);
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);
				}
			}else{
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, false);
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);
			}
			
			if((!isAdmin() || !existGroup()) ) {
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_EXIT_GROUP, false);
			}
			
			if((groupInfo == null || !groupInfo.IsGroup() || !isHAAlive()))
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REFRESH, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SWITCH_ALL_JOB, false);
			// Creating a job needs both servers in the same group, not both free, and at least one
			// ok path; both servers must also be bound, online, admin, licensed and idle, and then
			// the version check decides.
			if( !serverState.TwoServerIsFree() && serverState.TwoServerInSameGroup() 
					&& serverState.getOkPathCount() != 0 ){
				ViewServerUnit otherServerUnit = clusterPane.getOtherServerUnit(this);
				if(otherServerUnit.getCluServerId() == -1
					|| !otherServerUnit.isOnline() 
					|| !otherServerUnit.isLogon() 
					|| !otherServerUnit.isAdmin()
					|| !otherServerUnit.isValidLicense() 
					|| (otherServerUnit.isAfterConcurrency6() ? !otherServerUnit.isServerAndClusterIdel() : !otherServerUnit.isServerIdle() )
				    || !isAdmin()
				    || !isValidLicense()	
					|| (isAfterConcurrency6() ? !isServerAndClusterIdel() : !isServerIdle())
				){
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CREATE_JOB, false);
				}else{
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CREATE_JOB, atLeastV60());
				}
				
				
			}else{
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CREATE_JOB, false);
			}
			
			boolean isExistAppSrvActive = this.isExistAppServiceActive();
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SWITCH_ALL_JOB, isExistAppSrvActive);
			
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_LOGON, false);
			
			popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_SET_ALIAS, false);
			// The alias item is shown only for servers at version 5.1 or later and is disabled for
			// engineers.
			if(getClusterHostServer().getIoServer().atLeastV51()){
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_SET_ALIAS, true);
				
				if(isEngineerUser){
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_SET_ALIAS, !isEngineerUser);
				}
			}
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD, isAdminUser && isWizardSupported());
			// An engineer gets the option item enabled and the password item disabled.
			if(isEngineerUser){
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_OPTION, isEngineerUser);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, !isEngineerUser);
			}
		} else {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_ALL, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_LOGON, true);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_COMMUNICATE, true);
		}
		
		setReplaceItemState();
		setMutexItemState();
		
		return true;
	}
	
	private boolean setReplaceItemState(){		
		return setReplaceItemState(false);
	}
	
	/**
	 * Replace needs the peer in a group, online, logged on as admin, licensed, idle, and showing
	 * at least one job. With showTip, the first failing check in this order picks the message
	 * shown.
	 */
	private boolean setReplaceItemState(boolean showTip){	
		boolean isSupportReplace = true;
		ViewServerUnit otherServerUnit = getOtherServerUnitViewDirect();
		String msg = "";
		if(null == otherServerUnit.getGroupInfo()
			|| !otherServerUnit.isOnline() 
			|| !otherServerUnit.isLogon() 
			|| !otherServerUnit.isAdmin()
			|| !otherServerUnit.isValidLicense() 
			|| (otherServerUnit.isAfterConcurrency6() ? !otherServerUnit.isServerAndClusterIdel() : !otherServerUnit.isServerIdle())
			){
			isSupportReplace = false;
			if(showTip){
				if(null == otherServerUnit.getGroupInfo()){
					msg = GuiLanguageTools.getResource("MSGBOX_OTHER_SERVER_NOT_IN_GROUP");
				}else if(!otherServerUnit.isOnline()){
					msg = GuiLanguageTools.getResource("MSGBOX_OTHER_SERVER_NOT_ONLINE");
				}else if(!otherServerUnit.isLogon() ){
					msg = GuiLanguageTools.getResource("MSGBOX_OTHER_SERVER_NOT_LOGIN");
				}else if(!otherServerUnit.isAdmin()){
					msg= GuiLanguageTools.getResource("MSGBOX_OTHER_SERVER_NOT_ADMIN_LOGIN");
				}else if(!otherServerUnit.isValidLicense()) {
					msg= GuiLanguageTools.getResource("MSGBOX_OTHER_SERVER_LICENSE_INVALID");
				}else if( otherServerUnit.isAfterConcurrency6() ?
						!otherServerUnit.isServerAndClusterIdel() : !otherServerUnit.isServerIdle() ){
					msg= GuiLanguageTools.getResource("MSGBOX_OTHER_SERVER_BUSY");
				}
			}
		}else{
			Vector<ViewAtomicAppService> appList = otherServerUnit.GetViewPool().GetViewList();
			if(null == appList || 0 >= appList.size() ){
				isSupportReplace = false;
				if(showTip){
					msg = GuiLanguageTools.getResource("MSGBOX_OTHER_SERVER_LAST_EXIST_ONE_JOB");
				}
			}
		}
		
		popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REPLACE, isSupportReplace);
		
		if(!isSupportReplace && showTip)
			Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error, 0);
		
		return isSupportReplace;
	}
	
	/**
	 * The mutex item is enabled only while HA is alive, the server is online and logged on.
	 */
	private void setMutexItemState(){
		if(!isHAAlive() || !isOnline() || !isLogon()){
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_SET_MUTEX, false);
		}else{
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_SET_MUTEX, true);
		}
	}
	
	/**
	 * Runs refreshAndUpdateServerInfo by name with the window as parent, so that method has to
	 * stay public and keep its name.
	 */
	private void refreshServer(){
		Window parent = SwingUtilities.getWindowAncestor(this);
		RoseTools.executeAsyncMethod(parent, this, "refreshAndUpdateServerInfo");
	}
	
	/**
	 * Refreshes the cache, runs the full refresh, runs the pool refresh a second time, then asks
	 * the server to update its system information; that failure is logged as error 189.
	 */
	public void refreshAndUpdateServerInfo(){
		ClusterHostServer server = getClusterHostServer();
		if(null != server){
			RoseSys.refreshCache(server.getIoServer());
			refreshServerInfo(server);
			refreshAppServiceAndNicAndPrivateNet(server);
			updateSysInfo(server.getIoServer());
		}
	}
	
	private void updateSysInfo(IOServer iosrv) {
		if(iosrv == null)
			return;
		PrServerCmdResult out = iosrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_UPATE_SYSTEM_INFO, 
				 						null, false);
		if(out.isFailed())
			GuiCenter.addErrorLog(true, 189, out.getError(), iosrv.getServerName(), null);
	}
	
	/**
	 * Reloads status, datasets, jobs, paths and connections in that order; a null host is ignored.
	 */
	private void reloadAllData(ClusterHostServer server){
		if(server == null) return;
		server.load_ha_status_info();
        server.load_dataset();
        server.load_ha_job_info();
        server.load_ha_path_info();
        server.load_connection_status();
	}
	
	private void logonServer(){		
		ServerLoginManager.login(GuiMain.instance(), null, ioSrvId);
	}
	
	/**
	 * Logs error 41 or information 42, with the server name and the role label ADMIN, Engineer or
	 * MONITOR.
	 */
	private void logoutServer(){

        PrServerCmdResult out2 = RoseSys.executeCluHostServerCommand(
                PrServerCmd.CLIENT_CMD_LOGOUT, null, RoseSys.getCluHostServer(clusterServerId));
        if(out2.isFailed()) {
			GuiCenter.addErrorLog(true, 41,out2.getError(), serverName+" : "+(isAdmin()?"ADMIN":isEngineer()?"Engineer":"MONITOR") , null);
		} else {
			GuiCenter.addInformationLog(true, 42, out2.getError(), serverName+" : "+(isAdmin()?"ADMIN":isEngineer()?"Engineer":"MONITOR") , null);
		}
	}
	
	private void createAppService(){
		clusterPane.createAppServiceBasedActiveServer(getCluServerId());
	}

    /**
     * The dialog is initialized on a worker with the bound io server, which is null while unbound.
     */
    private void showServerNic() {
    	ClusterHostServer cluSrv = getClusterHostServer();
    	IOServer ioSrv = null;
    	if(null != cluSrv)
    		ioSrv = cluSrv.getIoServer();
        DlgUIDiaplayHideNicConfig dlg = new DlgUIDiaplayHideNicConfig(GuiMain.instance());
        RoseTools.executeAsyncMethod(dlg, "initialize", ioSrv);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }
    
	/**
	 * getInstance gives one dialog per io server id. It is initialized only while hidden, and
	 * clearing the ICONIFIED bit restores a minimized log window before it comes to the front.
	 */
	private void showServerLog(){
		DlgShowServerLog dlgLog = DlgShowServerLog.getInstance(getIOServerID());
		if(dlgLog == null)
			return;
		if (!dlgLog.isVisible()) {
			dlgLog.initialize();	
			dlgLog.setVisible(true);
		}
		dlgLog.setExtendedState(dlgLog.getExtendedState() & ~Frame.ICONIFIED);
		dlgLog.toFront();
	}
	
	/**
	 * The third dialog argument is true when no io server is bound.
	 */
	private void serverCommunicate(){
		ClusterHostServer cluSrv = getClusterHostServer();
		IOServer ioSrv = null;
		if(null !=cluSrv){
			ioSrv = cluSrv.getIoServer();
		}
		DlgComunicate dlgCommunicate = new DlgComunicate(
				GuiMain.instance(), "Communicate", (null == ioSrv));
		dlgCommunicate.initial(ioSrv, cluSrv, getAlignType());
		RoseTools.toCenter(dlgCommunicate);
		dlgCommunicate.setVisible(true);
	}
	
	public void setServerJobCount(int count){
		 serverState.setJobCount(count);
	}
	
	public void setServerLocalPathCount(int count){
		serverState.setLocalPathCount(count);
	}
	
	public void setServerLocalOkPathCount(int count){
		serverState.setLocalOkPathCount(count);
	}
	
	public ViewServerUnit getOtherServerUnitView(){
		return clusterPane.getOtherServerUnit(this);
	}
	
	public ViewServerUnit getOtherServerUnitViewDirect(){
		return clusterPane.getOtherServerUnitDirect(this);
	}
	
	/**
	 * Dispatches menu and toolbar ids to the matching action; ids not listed are ignored. With one
	 * OEM flag the option item sets the license, and only once a server is bound.
	 */
	public void actionPopCommand(int menuID){
		int srverId=getIOServerID();
		IOServer ioServer=RoseSys.getIoServerById(srverId);
				switch(menuID) {
				case RoseConst.OBJECT_ID_SERVER_REFRESH:{
					refreshServer();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_LOGON:{
					logonServer();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_LOGOUT:{
					logoutServer();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_CREATE_JOB:{
					createAppService();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD:{
					RoseSys.configureWizard();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_OPTION:{
					if(RoseConst.isOemHIK_MINI){
						if(0 != ioSrvId){
							LicenseManager.setLicense(ioSrvId);
						}						
					}else
						RoseSys.serverOption(getIOServerID());
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_COMMUNICATE:{
					serverCommunicate();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_CLEAR_CONFIG:{
					clearServerConfig();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_NIC:{
					showServerNic();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_SHOW_LOG:
				{
					showServerLog();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_SET_MUTEX:{
					doSetMutex();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_REPLACE:{
					doReplace();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_EXIT_GROUP:{
					deleteGroup(true, true);
					break;
				}
				case RoseConst.OBJECT_ID_SHOW_ALL_SNAPSHOT:{
					showAllSnapshot();
					break;
					
				}
				case RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG:{
					configSnapshort();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD:{
					RoseSys.doModifyPasswd(GuiMain.getDlgParent(), ioServer, null);
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_USER_MANAGER:{
					RoseSys.doUserManager(GuiMain.getDlgParent(), ioServer);
					break;
				}		
				case RoseConst.OBJECT_ID_SERVER_SHUTDOWN:{
					doShutdown();					
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_REBOOT:{
					doReboot();
					break;
				}
				case RoseConst.OBJECT_ID_SERVER_SET_ALIAS:{
					doSetAlias();
					break;
				}
				case RoseConst.OBJECT_ID_ONLINE_ALL_JOB: {
					doAllJobOnline();
					break;
				}
				case RoseConst.OBJECT_ID_OFFLINE_ALL_JOB: {
					doAllJobOffline();
					break;
				}
				case RoseConst.OBJECT_ID_SWITCH_ALL_JOB:{
					doAllJobSwitch();
					break;
				}
				case RoseConst.OBJECT_ID_BACK_UP_CLUSTER_AND_JOBS:{
					backupAllJobs();
					break;
				}
				}
	}
	
	/**
	 * Checks the local data first, builds the backup model on a worker through buildDataModel,
	 * turns it into file content and writes it to every server in the list, logging 212 for each.
	 * Any failure logs 213 and stops.
	 */
	private void backupAllJobs() {
		RoseObject result = new RoseObject();
		List<IOServer> ioSrvs = new ArrayList<IOServer>();
		RoseObject localObj = checkAndGetLocalData(ioSrvs);
		if(!localObj.tag_b){
			GuiCenter.addInformationLog(true, 213, 
					0, getServerName().tag_s, null);
			return;
		}
		String path = RoseSys.getEtcDir();
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "buildDataModel", result);
		if(!result.tag_b){
			GuiCenter.addInformationLog(true, 213, 
					0, ioSrvs.get(0).getServerName(), null);
			return;
		}
		String fileContent = RoseSys.getConfigFileContent(path, (BackupAllJobsObject)result.tag_o);
		if(RoseString.IsNull(fileContent)){
			GuiCenter.addInformationLog(true, 213, 
					0, ioSrvs.get(0).getServerName(), null);
			return;
		}
		if(null != ioSrvs && !ioSrvs.isEmpty()){
			for(IOServer ioServer : ioSrvs){
				ioServer.doBackupConfigFile(fileContent);
				GuiCenter.addInformationLog(true, 212, 0, 
						ioServer.getServerName(), null);
			}
		}
	}
	
	/**
	 * Public because it is run by name on a worker. Only on success is tag_b set to true, with the
	 * backup object in tag_o; on a local check failure the message is copied into tag_s.
	 */
	public void buildDataModel(RoseObject result){
		BackupAllJobsObject backup = new BackupAllJobsObject();
		List<IOServer> ioSrvs = new ArrayList<IOServer>();
		RoseObject localObj = checkAndGetLocalData(ioSrvs);
		if(!localObj.tag_b){
			result.tag_s = localObj.tag_s;
			return;
		}		
		StructHAGroupInfo localGrp = (StructHAGroupInfo)localObj.extend;		
		backup.setLocalCluster(buildClusterConfig(ioSrvs, localGrp));
		result.tag_o = backup;
		result.tag_b = true;
	}
	
	/**
	 * With one server (the group's remote host id is its own), that server is both the big and the
	 * small host and no heartbeats or links are added. With two, the big-server check on the group
	 * GUID decides the order. Each job is read from the server active for it, otherwise from the
	 * other one.
	 */
	private ClusterConfig buildClusterConfig(List<IOServer> ioSrvs, StructHAGroupInfo grpInfo){
		ClusterConfig cluster = new ClusterConfig();
		cluster.setClusterName(grpInfo.getClusterName());
		IOServer oneSrv;
		IOServer otherSrv;
		if(ioSrvs.size() == 1){
			IOServer activeSrv = ioSrvs.get(0);
			oneSrv = ioSrvs.get(0);
			otherSrv = oneSrv;
			cluster.setBigHostId(activeSrv.get_host_id());
			cluster.setSmallHostId(activeSrv.get_host_id());
		}else{		
			oneSrv = ioSrvs.get(0);
			otherSrv = ioSrvs.get(1);
			if (oneSrv.isBigServer(grpInfo.getGuid())) { 
				cluster.setBigHostId(oneSrv.get_host_id());
				cluster.setSmallHostId(otherSrv.get_host_id());
			}else{
				cluster.setSmallHostId(oneSrv.get_host_id());
				cluster.setBigHostId(otherSrv.get_host_id());
			}
			RoseObject hbtLink = RoseSys.getHeartAndLink(ioSrvs, EnumHbtLinkshowType.showType_local);
			if(null != hbtLink){
				cluster.setHbts((StructHbtList)hbtLink.tag_o);
				cluster.setLinks((struct_tcpcom_link_group_list)hbtLink.extend);
			}
		}
		// The cluster manager is looked up by group GUID, then by the pair of host ids; without
		// one the cluster is returned without jobs.
		ClusterHostManager clusterHostMgr = RoseSys.queryClusterHostManager(grpInfo.getGuid());
		if(null == clusterHostMgr)
			clusterHostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), otherSrv.get_host_id());
		if(null == clusterHostMgr)
			return cluster;
		Vector<struct_app_service_object> list = getClusterHostServer().getAppServerObjects();
		List<JobConfig> jobList = new ArrayList<JobConfig>();
		IOServer activeSrv;
		for(struct_app_service_object job : list){
			activeSrv = RoseSys.isActiveServer(oneSrv, job.getName()) ? oneSrv : otherSrv;
			jobList.add(RoseSys.getJob(activeSrv, job, clusterHostMgr));
		}
		cluster.setJobList(jobList);
		return cluster;
	}

	
	/**
	 * Fills srvs with this server and, in a two-server group, the ready peer. Success sets tag_b
	 * and puts the group info in extend; failures leave tag_b false with a message in tag_s. The
	 * own server is added before the peer is checked, so a failed check can leave one entry in
	 * srvs.
	 */
	private RoseObject checkAndGetLocalData(List<IOServer> srvs){
		RoseObject retObj = new RoseObject();
		ClusterHostServer cluSrv = getClusterHostServer();
		IOServer oneSrv = null == cluSrv ? null : cluSrv.getIoServer();
		ViewServerUnit otherView = getOtherServerUnitView();
		ClusterHostServer otherCluSrv = null == otherView ? null : otherView.getClusterHostServer();
		IOServer otherSrv = null == otherCluSrv ? null : otherCluSrv.getIoServer();
		if(null == oneSrv){
			Dlg.showErrMsg(this, "Data cache error", 0);
			return retObj;
		}
		StructHAGroupInfo grp = getClusterHostServer().getHostGroupInfo();
		if(null == grp){
			retObj.tag_s = oneSrv.getServerName() + " data cache error";
			return retObj;
		}
		srvs.add(oneSrv);
		if(grp.getRemoteHostID().equals(oneSrv.get_host_id()))
			otherSrv = oneSrv;		
		else{
			if(null == otherSrv){
				retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
				return retObj;
			}
			if(!RoseSys.isServerReady(otherSrv)) {
				retObj.tag_s = otherSrv.getServerName() + " is offline or error";
				return retObj;
			}
			if(getOtherServerUnitView().getClusterHostServer().getHostGroupInfo() == null){
				retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
				return retObj;
			}
			srvs.add(otherSrv);
		}
		retObj.extend = grp;
		retObj.tag_b = true;
		return retObj;
	}
	
	/**
	 * Reply 0 confirms; the delete uses a newly constructed GUID and the clear-config operation.
	 */
	private void clearServerConfig(){
		int reply = Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_confirm_clear_config, 
				0, GuiLanguage.msgbox_title_message, 3,
				0);
		if(reply == 0){
			IOServer stdSrv = RoseSys.getIoServerById(getIOServerID());
			RoseSys.deleteGrp(stdSrv, new StructDelHAGroup(new StructRsbGUID(), true), DelGroupOp.clearcfg, true);
		}
	}
	
	/**
	 * First collects the names of jobs not brought in, for the confirmation. Then, after
	 * confirming, it walks the job order values 0, 1, 2 and so on. Example: orders [1,0,1] handle
	 * the second job in pass 0 and the other two in pass 1.
	 */
	private void doAllJobOnline() {
		String jobNames = "";
		// Works on a copy, so removing handled jobs does not change the pool's list.
		Vector<ViewAtomicAppService> vec = new Vector<ViewAtomicAppService>(appServicePool.viewAppServiceList);
		int count = vec.size();
		for (int i = 0; i < count; i++) {
			ViewAtomicAppService vaa = vec.get(i);
			ViewJobState jobState = vaa.getJobState();
			if (null == jobState) continue;
			if (RoseSys.isBringInJob(jobState.getJobState())) continue;
			if (!ResString.isNull(jobNames)) jobNames += ",";
			jobNames += vaa.getAppServiceName();
		}
		if (!RoseString.IsNull(jobNames)) {
			int reply = Dlg.showConfirm(GuiMain.instance(), RoseString.convertFormatString(
					GuiLanguage.msg_box_confirm_online_all_jobs.tag_s, 
					new String[] { jobNames }), 
					0, GuiLanguage.msgbox_title_message, 3,
					0);
			if (reply != 0) {
				return;
			}
			
			// bring the jobs online in ascending job order
			int tmpOrder = 0;
			while (count > 0) {
				for (int i = 0; i < count; i++) {
					ViewAtomicAppService vaa = vec.get(i);
					int order = vaa.GetData().getAppServiceData().getBase().getbJobOrder();
					if (order != tmpOrder) continue;
	
					// The host and the job state are read again for each job, because earlier
					// commands may have changed them; the result is logged as 121 on success and
					// 120 on failure.
					ClusterHostServer server = RoseSys.getCluHostServer(getCluServerId());
					ViewJobState jobState = vaa.getJobState();
					if (null != jobState && !RoseSys.isBringInJob(jobState.getJobState()) && 
							null != server) {
						String job_name = vaa.getAppServiceName();
						StructAnsiString OneString = new StructAnsiString();
						OneString.setString(job_name);
						
						PrServerCmdResult out = server.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, OneString, 
												 true, true);
						if (out.isSuccessful()) {
							GuiCenter.addInformationLog(true, 121, out.getError(), 
										server.getServerName(), job_name );
						}
						else {
							GuiCenter.addErrorLog(true, 120, out.getError(), 
										server.getServerName(), job_name );
						}
					}
					
					// The job is dropped from the copy whether or not a command was sent, and i is
					// stepped back so the entry that moved into slot i is not skipped; the outer
					// loop ends when the copy is empty.
					vec.remove(i);
					i --;
					count = vec.size();
				}
				tmpOrder++;
			}
		}
		else {
			Dlg.showInfoMsg(GuiMain.instance(), 
					GuiLanguage.msg_box_confirm_not_can_online_job.tag_s);
		}
	}
	
	/**
	 * Same order-driven pass as doAllJobOnline, for jobs that are brought in; results are logged
	 * as 123 or 122 under the name of the server that owns each job view.
	 */
	private void doAllJobOffline() {
		String jobNames = "";
		Vector<ViewAtomicAppService> vec = new Vector<ViewAtomicAppService>(appServicePool.viewAppServiceList);
		int count = vec.size();

		for (int i = 0; i < count; i++) {
			ViewAtomicAppService vaa = vec.get(i);
			ViewJobState jobState = vaa.getJobState();
			if (null == jobState) continue;
			if (!RoseSys.isBringInJob(jobState.getJobState())) continue;
			if (!ResString.isNull(jobNames)) jobNames += ",";
			jobNames += vaa.getAppServiceName();
		}
		if (!RoseString.IsNull(jobNames)) {
			int reply = Dlg.showConfirm(GuiMain.instance(), RoseString.convertFormatString(
					GuiLanguage.msg_box_confirm_offline_all_jobs.tag_s, 
					new String[] { jobNames }), 
					0, GuiLanguage.msgbox_title_message, 3,
					0);
			if (reply != 0) {
				return;
			}
			
			int tmpOrder = 0;
			while (count > 0) {
				for (int i = 0; i < count; i++) {
					ViewAtomicAppService vaa = vec.get(i);
					int order = vaa.GetData().getAppServiceData().getBase().getbJobOrder();
					if (order != tmpOrder) continue;
	
					ClusterHostServer server = RoseSys.getCluHostServer(getCluServerId());
					ViewJobState jobState = vaa.getJobState();
					if (null != jobState && RoseSys.isBringInJob(jobState.getJobState()) &&
							null != server) {
						String job_name = vaa.getAppServiceName();
						StructAnsiString OneString = new StructAnsiString();
						OneString.setString(job_name);
						
						PrServerCmdResult out = server.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT, OneString, 
												 true, true);
						if (out.isSuccessful()) {
							GuiCenter.addInformationLog(true, 123, 0, 
									RoseSys.getServerNameByCluSrvId(vaa.getCluServerId()),
									job_name );
						}
						else {
							GuiCenter.addErrorLog(true, 122, out.getError(),
									RoseSys.getServerNameByCluSrvId(vaa.getCluServerId()),
									job_name );
						}
					}
					
					vec.remove(i);
					i --;
					count = vec.size();
				}
				tmpOrder++;
			}
		}
		else {
			Dlg.showInfoMsg(GuiMain.instance(), 
					GuiLanguage.msg_box_confirm_not_can_offline_job.tag_s);
		}
	}
		
	/**
	 * Passes this server's host and the peer's, which may be null, to the snapshot dialog.
	 */
	private void showAllSnapshot(){
		List<ClusterHostServer> clusterSrvs = new ArrayList<ClusterHostServer>();
		ClusterHostServer cluSrv = getClusterHostServer();
		clusterSrvs.add(cluSrv);
		ViewServerUnit otherView = getOtherServerUnitViewDirect();
		clusterSrvs.add(otherView.getClusterHostServer());
		DlgAllSnapshot dlg = new DlgAllSnapshot(GuiMain.getDlgParent(), clusterSrvs);
		RoseTools.toCenter(dlg);
		dlg.installMultiLanguage();
		dlg.LoadConfig();
		dlg.setVisible(true);
	}
	
	/**
	 * Only active jobs are listed and switched, in ascending job order, with the same removal pass
	 * as the online and offline actions.
	 */
	private void doAllJobSwitch() {
		String jobNames = "";
		Vector<ViewAtomicAppService> vec = new Vector<ViewAtomicAppService>(appServicePool.viewAppServiceList);
		int count = vec.size();
		for (int i = 0; i < count; i++) {
			ViewAtomicAppService vaa = vec.get(i);
			if (!vaa.isAppServiceActive()) continue;
			if (!ResString.isNull(jobNames)) jobNames += ",";
			jobNames += vaa.getAppServiceName();
		}
		if (!RoseString.IsNull(jobNames)) {
			int reply = Dlg.showConfirm(GuiMain.instance(), RoseString.convertFormatString(
					GuiLanguage.msg_box_confirm_switch_all_jobs.tag_s, 
					new String[] { jobNames }), 
					0, GuiLanguage.msgbox_title_message, 3,
					0);
			if (reply != 0) {
				return;
			}
			
			int tmpOrder = 0;
			while (count > 0) {
				for (int i = 0; i < count; i++) {
					ViewAtomicAppService vaa = vec.get(i);
					int order = vaa.GetData().getAppServiceData().getBase().getbJobOrder();
					if (order != tmpOrder) continue;
									
					if ( vaa.isAppServiceActive() ) {
						vaa.localSwitchAppService(false);
					} 
					
					vec.remove(i);
					i --;
					count = vec.size();
				}
				tmpOrder++;
			}
		}
		else {
			Dlg.showInfoMsg(GuiMain.instance(), 
					GuiLanguage.msg_box_confirm_not_can_switch_job.tag_s);
		}
	}
	
	/**
	 * Configures snapshots for this server alone, with a dataset id list holding only 0.
	 */
	private void configSnapshort(){
		List<ClusterHostServer> cluSrvs = new ArrayList<ClusterHostServer>();
		ClusterHostServer cluSrv = getClusterHostServer();
		DlgSnapshotConfig dlg = new DlgSnapshotConfig(GuiMain.getDlgParent(), cluSrv.getServerName());
		RoseTools.toCenter(dlg);
		List<Integer> dataSetId = new ArrayList<Integer>();
		dataSetId.add(0);
		cluSrvs.add(cluSrv);
		dlg.setSingleSnapshotConfig(true);
		dlg.initialize(cluSrvs, dataSetId);
		dlg.installMultiLanguage();
		dlg.LoadConfig();
		dlg.setVisible(true);
	}

	/**
	 * Stops at once when setReplaceItemState(true) fails, after showing the reason. Without the
	 * global and resource manager modules it opens the basic replace dialog for this cluster and
	 * server; otherwise it opens the extended dialog for the peer's host, or this unit's host if
	 * the peer has none.
	 */
	public void doReplace(){
		if(!setReplaceItemState(true)){
			return;
		}
		JDialog dlg;
		IOServer rmtStdSrv = null;
		boolean bContainRemote = false;
		if(!RoseConst.isSupportGlobalModule && !RoseConst.SUPPORT_RESMGR_MODULE){
			DlgReplace dlgReplace = new DlgReplace();
			if(!dlgReplace.init(getClusterId(), getCluServerId())){
				System.err.println("failed to initialize replace dialog");
				return;
			}
			dlg = dlgReplace;
		}else{
			DlgReplaceEx dlgRep;
			if(RoseConst.IS_OEM_DAHUA)
				dlgRep = new DlgReplaceForDaHua(SwingUtilities.getWindowAncestor(this));	
			else
				dlgRep = new DlgReplaceEx(SwingUtilities.getWindowAncestor(this));
			
			ViewServerUnit otherView = getOtherServerUnitViewDirect();
			
			if(!otherView.isServerIdle()) {
			}
			
			ClusterHostServer cluSrv = otherView.getClusterHostServer();
			if(null == cluSrv)
				cluSrv = getClusterHostServer();
			ViewClusterUnitEx clusterEx = null;
			// A remote standby server is looked up only when the visible global model has remote
			// info and the cluster unit sits inside a ViewClusterUnitEx.
			bContainRemote = containsGlobalRemote();
			if(bContainRemote){
				Container c =  clusterPane.getParent();
				if(c instanceof ViewClusterUnitEx){
					clusterEx = (ViewClusterUnitEx)c;
					rmtStdSrv = GlobalConfigManager.getRemoteStandbyServer(
							clusterEx.getGlobalGuid(), cluSrv.getGuid(), 
							clusterEx.getDataModel().getJobName());			
				}
				
			}
			List<GlobalUIDataModel> globalList = GlobalManager.getInstance().getAllGlobalView();
			Map<String, ParamLocalGroup> remoteGroupMap = new HashMap<String, ParamLocalGroup> ();
			// For each global view with a right cluster that contains the chosen host's io server,
			// the opposite side's parameters are stored under the connection name. Example: a host
			// on the left stores the right cluster's parameters.
			for(GlobalUIDataModel globalUIDataModel : globalList) {
					if(null == globalUIDataModel.getRightCluster()) continue;
					if(globalUIDataModel.getLeftCluster().containServer(cluSrv.getIoServer())
							|| globalUIDataModel.getRightCluster().containServer(cluSrv.getIoServer())) {
						boolean isSelectedLeft = globalUIDataModel.getLeftCluster().containServer(cluSrv.getIoServer());
						ParamLocalGroup tmp = !isSelectedLeft ?  
								globalUIDataModel.getLeftCluster().getParam() : globalUIDataModel.getRightCluster().getParam();
						remoteGroupMap.put(globalUIDataModel.getConnectionName() , tmp);
					}
			}
			
			IOServer stdSrv = RoseSys.getIoServerById(getIOServerID());
		
			if(null == cluSrv || null == cluSrv.getHostGroupInfo()){			
				System.err.println("invalid param for initialing replace dialog!!!");
				return;
			}
			if(!remoteGroupMap.isEmpty())
				dlgRep.setRemoteGroupParam(remoteGroupMap);
			dlgRep.initialize(cluSrv, stdSrv, rmtStdSrv , bContainRemote);
			dlg = dlgRep;
		}

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
	
	/**
	 * Uses this unit's visible global model, or the peer's when this one has none; false when
	 * neither has one.
	 */
	private boolean containsGlobalRemote(){
		if(null == appServicePool)
			return false;
		StructResGlobal global = appServicePool.getVisibleGlobalDataModel();
		if(global == null){
			ViewAppServicePool otherPool = getOtherServerUnitViewDirect().GetViewPool();
			if(otherPool != null) {
				global = otherPool.getVisibleGlobalDataModel();
			}
		}
		return null ==  global ? false : global.containsRemoteInfo();
	}
	/**
	 * Reads the current mutex pairs from the server first; on a failed read the error is shown and
	 * no dialog opens.
	 */
	private void doSetMutex() {
		IOServer ioSrv = RoseSys.getIoServerById(getIOServerID());
		if(null == ioSrv){
			return;
		}		
		PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_MUTEX_PAIR_GET, null, 
				true);
		if(result.isFailed()){
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_CMD_EXC_FAILED"), 
					result.getError(), GuiLanguageTools.getResource("TITLE_CONFIGURE_MUTEX"), 0);
			return;
		}
		StructHAMutexPair mutexPair = (StructHAMutexPair)result.getObject();
		DlgSetMutexJob dlg = new DlgSetMutexJob(ioSrv);
		dlg.initialzie(mutexPair);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
	
	private void doSetAlias() {
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		if(ioSrv == null)
			return;
		DlgSetServerAlias dlgAlias = new DlgSetServerAlias(GuiMain.getDlgParent());
		dlgAlias.init(ioSrv);
		dlgAlias.setDescribeStr(GuiLanguageTools.getResource("TXT_DESC_SET_ALIAS"));
		dlgAlias.setVisible(true);		
	}
	
	/**
	 * Finds both servers through the cluster host manager. When one of them is active, the list
	 * holds the standby then the active one; otherwise this server then the peer. Cluster options
	 * are enabled only if every listed server is online and logged on, and the dialog is shown
	 * only if initialize returns true.
	 */
	private void doShutdown(){
		ClusterHostManager hostMgr = RoseSys.getHostManagerByClusterId(getClusterId());
		if(null != hostMgr){
			ClusterHostServer csrv = hostMgr.getHostServer(getCluServerId());
			IOServer tmpSrv = RoseSys.getIoServerById(ioSrvId);
			ClusterHostServer ocsrv = hostMgr.getOtherServer(csrv.get_host_id());
			IOServer otmpSrv = ocsrv.getIoServer();			
			boolean isActiveServerInCluster = RoseSys.isActiveServerInCluster(tmpSrv);
			
			IOServer actSrv = null;
			IOServer stbSrv = null;
			if(isActiveServerInCluster ){
				actSrv = tmpSrv;
				stbSrv = otmpSrv;
			}else{
				isActiveServerInCluster = RoseSys.isActiveServerInCluster(otmpSrv);
				if(isActiveServerInCluster){
					actSrv = otmpSrv;
					stbSrv = tmpSrv;
				}
			}
			
			// the standby server is listed before the active one
			List<IOServer> srvList = new ArrayList<IOServer>();
			if(null != actSrv && null != stbSrv){
				srvList.add(stbSrv);
				srvList.add(actSrv);
			}else{
				srvList.add(tmpSrv);
				srvList.add(otmpSrv);
			}
			
			boolean enableClusterOpt = true;
			for(IOServer ioServer : srvList){
				if(!ioServer.is_online() || !ioServer.get_logon_model().is_logon()){
					enableClusterOpt = false;
					break;
				}
			}
			
			DlgShutDownAndReboot shurdownDlg = new DlgShutDownAndReboot(GuiMain.instance(), 
					GuiLanguageTools.getResource("MI_MAIN_MENU_SHUT_DOWN"));
			shurdownDlg.setCmd(PrServerCmd.HA_CLIENT_CMD_SHUTDOWN);
			shurdownDlg.setSize(650, 420);
			RoseTools.toCenter(shurdownDlg);
			shurdownDlg.setEnableClusterOpt(enableClusterOpt);
			shurdownDlg.setVisible(shurdownDlg.initialize(tmpSrv, false, srvList));
		}
	}
	
	/**
	 * Reboot lists only this server and, like shutdown, shows the dialog only when initialize
	 * returns true.
	 */
	private void doReboot(){
		IOServer tmpSrv = RoseSys.getIoServerById(ioSrvId);
		List<IOServer> srvList = new ArrayList<IOServer>();
		srvList.add(tmpSrv);
		DlgShutDownAndReboot shurdownDlg = new DlgShutDownAndReboot(GuiMain.instance(), 
				GuiLanguageTools.getResource("MI_MAIN_MENU_REBOOT"));
		shurdownDlg.setCmd(PrServerCmd.HA_CLIENT_CMD_REBOOT);
		shurdownDlg.setSize(650, 370);
		RoseTools.toCenter(shurdownDlg);
		shurdownDlg.setVisible(shurdownDlg.initialize(tmpSrv, true, srvList));
	}
	
	
	 /**
	  * Selects the focused or normal image set for the title; the center view also changes the
	  * edge strips, turns off the border icon and updates the combined view before repainting.
	  */
	 void refreshBackground(boolean requestFocus){
		if(RoseConst.isCenterViewRep){
			mServerUnitBorder.setIsDrawIcon(false);
			mNicHbtPoolOpt.refreshBackground(requestFocus);
			if(requestFocus){
				lb_title.setLeftBackImage(GuiImages.opt_icon_view_server_title_round_left_focus_background);
				lb_title.setMidBackImage(GuiImages.opt_icon_view_server_title_round_mid_focus_background);
				lb_title.setRightBackImage(GuiImages.opt_icon_view_server_title_round_right_focus_background);
				labelLeft.setMidBackImage(GuiImages.view_server_center_left_select_border);
				labelRight.setMidBackImage(GuiImages.view_server_center_right_select_border);
			}else{
				lb_title.setLeftBackImage(GuiImages.opt_icon_view_server_title_round_left_normal_background);
				lb_title.setMidBackImage(GuiImages.opt_icon_view_server_title_round_mid_normal_background);
				lb_title.setRightBackImage(GuiImages.opt_icon_view_server_title_round_right_normal_background);
				labelLeft.setMidBackImage(GuiImages.view_server_center_left_normal_border);
				labelRight.setMidBackImage(GuiImages.view_server_center_right_normal_border);
			}
			this.repaint();
		}else{
			if(requestFocus){			
				lb_title.setLeftBackImage(GuiImages.icon_server_title_round_left_focus_background);
				lb_title.setMidBackImage(GuiImages.icon_server_title_round_mid_focus_background);
				lb_title.setRightBackImage(GuiImages.icon_server_title_round_right_focus_background);
			}else{
				lb_title.setLeftBackImage(GuiImages.icon_server_title_round_left_background);
				lb_title.setMidBackImage(GuiImages.icon_server_title_round_mid_background);
				lb_title.setRightBackImage(GuiImages.icon_server_title_round_right_background);
			}
		}
	}
		
	/**
	 * Does nothing when the unit already has focus, so repeated requests do not repaint;
	 * quitViewFocus below works the same way in reverse.
	 */
	public void requestViewFocus(){
		if(serverState.isServerGainFocus()){
			return;
		}
		serverState.setServerFocusState(true);
		refreshBackground(true);
		lb_title.repaint();
	}

	public void quitViewFocus(){
		if(!serverState.isServerGainFocus()){
			return;
		}
		serverState.setServerFocusState(false);
		refreshBackground(false);
		lb_title.repaint();
	}
	
	public boolean isViewGaindFocus(){
		return serverState.isServerGainFocus();
	}
	
	public int getObjType(){
		return 4;
	}
	
	public void executeCommand(int cmdCode){
		actionPopCommand(cmdCode);
	}
	
	public Object getViewData(){
		synchronized(dataLock)
		{
			return (Object)this;
		}
	}
	
	public int getViewState(){
		return -1;
	}
	
	public int getPositinID(){
		return getAlignType();
	}
	
	public void postState(boolean focusGain){
		notifyServerState(focusGain);
	}
	
	public int getClusterId(){
		return clusterPane.getClusterId();
	}
	
	public String getClusterName(){
		return clusterPane.getClusterName();
	}
	
	public ViewClusterUnit getClusterUnit(){
		return clusterPane;
	}
	
	/**
	 * For a bound online server that is not logged on: automatic login with stored credentials
	 * when the host id has saved logon info and the host is found, otherwise the login dialog. An
	 * unbound or offline server opens the communicate dialog.
	 */
	public void doLogonAction() {
		if (clusterServerId != -1 && isOnline()) {
			if(isLogon()) {
				return;
			}else{
				if(GuiConfig.isServerRecordeLogonInfo(hostID)){
					ClusterHostServer server = RoseSys.getCluHostServer(clusterServerId);
					if(server != null){
						server.do_login_automatically(serverName.toString());
					}else{
						logonServer();
					}
				}else{
					logonServer();
				}
			}
		}
		else {
			serverCommunicate();
		}
	}
	
	/**
	 * A double click with the left button starts the logon action.
	 */
	void lb_title_mouseClicked(MouseEvent e) {	
		ctrlSingleSnapShotConfShow();
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2) {
			doLogonAction();
		}
	}
	/**
	 * Only with the table view. The event source must be a JButton, because it is cast, loses
	 * focus and is made non-focusable after the menu is shown.
	 */
	void lb_title_mouseClickedEx(MouseEvent e) {
		if(RoseConst.isSupportUiTableView) {
			GuiCenter.setFocusView(this);
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
				ctrlSingleSnapShotConfShow();
				showPopupMenu(e.getComponent(), e.getX(), e.getY());
				clearServerInfoTableSelection();
				clearServerAllAppTableSelection(null);
				if(null!=getOtherServerUnitView()){
					getOtherServerUnitView().clearServerInfoTableSelection();
					getOtherServerUnitView().clearServerAllAppTableSelection(null);
				}
				JButton o=(JButton)e.getSource();
				o.transferFocus();
				o.setFocusable(false);
			}
			
		}
		
	}
	/**
	 * The main window's snapshot config item is enabled only for a server of type 1 that supports
	 * snapshots and is at version 6.0 or later.
	 */
	void ctrlSingleSnapShotConfShow(){
		ClusterHostServer cluSrv = getClusterHostServer();
		IOServer ioSrv = null;
		if(null != cluSrv)
			ioSrv = cluSrv.getIoServer();
		if(null != ioSrv 
				&& ioSrv.get_server_type() == 1 
				&& ioSrv.get_model().isSupportSnapshort() 
				&& ioSrv.atLeastV60()){
			GuiMain.instance().setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG, true);
		}else {
			GuiMain.instance().setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG, false);
		}
	}
	
	public int getNodeID(){
		return serverName.tag_i;
	}
	
	public void actionPerform(int cmdID){
		actionPopCommand(cmdID);
	}
	
	public void actionPerform(int cmdID, Object[] args){
		
	}
	
	public boolean mayAdjustTBMState(){
		return false;
	}
	
	public void adjustTBMState(){
	}
	
	public ViewAppServicePool GetViewPool(){		
		return appServicePool;	
	}
	
	public ViewPrivateNetPool GetNetPool(){
		return privateNetPool;
	}
	
	/**
	 * The center view takes the list from the heartbeat unit; the classic view builds a new list
	 * from the private net views, skipping those with no data.
	 */
	public Vector<StructPathObject> getPrivateNetList(){
		
		if(RoseConst.isCenterViewRep)
			return mNicHbtPoolOpt.getHbtUnitOptimize().getHbtList();
		
		Vector<ViewAtomicPrivateNet> privateNets = privateNetPool.GetNetList();
		Vector<StructPathObject> paths = new Vector<StructPathObject>();
		if(null == privateNets)
			return paths;
		StructPathObject path;
		for(ViewAtomicPrivateNet view : privateNets){
			path = view.getViewData();
			if(null != path)
				paths.add(path);
		}	
		
		return paths;
	}
	
	/**
	 * Undoes each registration made by registerMsg, with the same classic-view condition for the
	 * two numeric ids, so MsgCenter stops calling this unit.
	 */
	public void destoryListener(){
		MsgCenter.msg_handle_unregister(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_IS_LOGON, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_IS_LOGOUT, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
      	MsgCenter.msg_handle_unregister(SysMsg.MSG_LANGUAGE_RELOAD, this);
		if(!RoseConst.isCenterViewRep){
			MsgCenter.msg_handle_unregister(5377, this);
			MsgCenter.msg_handle_unregister(4101, this);
		}
		MsgCenter.msg_handle_unregister(SysMsg.MSG_NEW_DATASET, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SET_DATASET, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_DEL_DATASET, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_ADD_APP_SERVICE_TO_SERVER, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_REMOVE_APP_SERVICE_FROM_SERVER, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_MODIFY_APP_SERVICE, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_REMOVE_PRIVATE_NET_FROM_SERVER, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_ADD_PRIVATE_NET_TO_SERVER, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HOST_ALIAS_CHANGED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_PRIRATIA_UPDATE, this);
	}
	
	/**
	 * Based on the last HA status stored by ha_status_changed_event; false until one has arrived.
	 */
	public boolean isClusterIdel(){
		StructRsbGUID cluGuid = getClusterUnit().getGuid();
		if(null != oldHAStatus)
			return oldHAStatus.isClusterIdel(cluGuid);
		return false;
	}
	
	
	public boolean isAfterConcurrency6() {
		return serverState.isAfterConCurrency6();
	}

	/**
	 * Lines owned by this unit, guarded by cnntListLock; initial capacity 3, growing by 5.
	 */
	private Vector<ViewAtomicConnection> cnntList = new Vector<ViewAtomicConnection>(3, 5);
	private Object cnntListLock = new Object();
	
	
	/**
	 * Empty protected hooks that a subclass can override; the two table-selection hooks are called
	 * from the title click handlers for this unit and its peer.
	 */
	protected void notifyNicStatusChanged(int mNicStatus) {}
	
	protected void notifyHbtStatusChanged(int groupHbtStatus) {}

	protected void clearServerAllAppTableSelection(Object exclude) {}

	protected void clearServerInfoTableSelection() {}
	
}
