/*
 * Builds and runs the console's main window. jbInit lays out the menu bar, toolbar, split pane and
 * status bar, and RoseConst build flags decide which items exist. put_components then adds icons,
 * language texts, mnemonics and the enable rules registered through ActionEcho. Most menu and
 * toolbar clicks pass through SymActionListener; many of them copy the focus view under FocusLock
 * and send it an executeCommand id, so the focused view carries out the operation. run() loads
 * servers on a background thread: it probes each saved server with MSG_TEST_SERVER, installs it
 * with MSG_INSTALL_SERVER and builds clusters. An optional timer adds the local server and sets a
 * flag that run() waits for before it finishes, while focus views, drag overlays, the online-log
 * pane, zoom and language choices are kept here and saved through GuiConfig.
 */
package gui;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import Interface.LangauageObserver;

import com.oblenia.msg.MsgCenterManager;
import com.oblenia.swing.ToolButton;
import extend.comp.JCheckBoxMenuItemEx;
import extend.comp.LanguageButton;
import extend.comp.RMenu;
import extend.comp.RMenuBar;
import extend.comp.RToolBar;
import extend.comp.RToolButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import msg.MsgClient;
import msg.timer.PRCCTimer;
import msg.timer.PRCCTiming;
import oem.utils.HikMiniTools;

import panel.ProgressGlassPane;

import rose.RPopupMenuManager;
import server.IOServerEventNotification;

import sys.RoseConst;
import sys.LocalLogCode;
import sys.RoseProduct;
import view.ViewClusterUnit;
import view.ViewMainPanel;
import view.ViewPopMenuAppService;
import view.ViewPopMenuClusterUnit;
import view.ViewPopMenuFocusDetail;
import view.ViewPopMenuIOServerUnit;
import view.ViewPopMenuLeftTree;
import view.ViewPopMenuPrivateNet;
import view.ViewPopMenuServerUnit;
import Event.PRCCAwtEvent;
import com.oblenia.util.RoseString;
import dialog.Dlg;
import dialog.DlgAbout;
import dialog.DlgAllSrvsNetTopology;
import dialog.DlgAllSrvsNetTopology_new;
import dialog.DlgConnOrRmServer;
import dialog.DlgFactory;
import dialog.DlgGuiOptions;
import dialog.DlgHistoryResMon;
import dialog.DlgLogVerification;
import dialog.DlgProgress;
import dialog.DlgRccLock;
import dialog.DlgRealTimeResMon;
import dialog.DlgSelectCluster;
import dialog.DlgSwitchLog;
import extend.PRCCShowCurrentHelp;
import gui.action.ActionActive;
import gui.action.ActionBuilder;
import gui.action.ActionData;
import gui.action.ActionEcho;
import gui.action.ActionObject;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.MenuBarUI;
import javax.swing.plaf.PanelUI;
import language.GuiLanguage;
import language.GuiLanguageTools;
import license.DlgLicenseManager;
import manager.GlobalManager;
import manager.ResStateLogManager;
import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;
import msg.MsgTracker;
import network.SocketAddr;
import oem.utils.HikMiniConst;
import rose.base.ResHost;
import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;
import struct.StructGetLicense;
import struct.StructHAGroupInfo;
import struct.StructHAGroupInfoList;
import struct.param.param_gui_cluster_config;
import struct.param.param_gui_option_config;
import struct.param.param_gui_server_config;
import struct.struct_info_online_msg;
import struct.struct_msg_item;
import sys.RoseSys;
import sys.SysDefine;
import sys.SysMsg;
import sys.SysProductInfo;
import sys.SysWindowRegistry;
import test.TestGui;
import util.FontUtils;
import util.RoseObject;
import util.RoseTools;
import view.ViewAtomicAppService;
import view.ViewAtomicNic;
import view.ViewAtomicPrivateNet;
import view.ViewFocusDetail;
import view.ViewHbtUnitOptimize;
import view.ViewLeftJobsTree;
import view.ViewNicUnitOptimize;
import view.ViewServerUnit;
import wizard.backuprestore.DlgBackup;
import wizard.backuprestore.DlgRestore;
import wizard.backuprestore.ex.DlgRestoreEx;
import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;
import wizard.backuprestore.jobsInOneFile.DlgRestoreClusterAndJobs;
import wizard.config.xml.DlgXmlImportWizard;
import wizard.sampleConfig.DlgSampleConfigWizard;

/**
 * Main frame of the console: menus, toolbar buttons, panels, popup menus and
 * language items.
 */
public class GuiMain extends JFrame implements Runnable, MsgClient,
    PRCCTiming, IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline {
	private static final long serialVersionUID = -4709256670684806865L;

	/**
	 * Copied once at class load; when false, jbInit leaves the online-update submenu
	 * mn_updateOnline out of the App Service menu, so its items are never shown.
	 */
	private static final boolean isSupportJobUpdate = RoseConst.isSupportJobUpdate;
	
	/**
	 * Builds with this flag get no offline Help menu (through isShowHelp), no language submenu
	 * under Tools and no About toolbar button, and initMenuState switches them to language id 1 at
	 * startup.
	 */
	public static final boolean isOemHytc = (RoseProduct.OEM_DEF == 15);
	public static final boolean isOemFuShengTek = (RoseProduct.OEM_DEF == 47);

	/**
	 * Read only by jbInit: when false, and the build is not IS_OEM_DAHUA, the Help menu is never
	 * put on the menu bar. Changing the field after the frame is built does not change the menu.
	 */
	public static boolean isShowHelp = !RoseConst.isOemZebone && !isOemHytc;		// 脱机帮助是否显示
	/**
	 * Width in pixels of the split-pane divider while the online log is shown;
	 * showOrHideOnlineMessage sets the divider to 0 when it hides the log and back to this value
	 * when it shows it.
	 */
	public static int dividerSize = 3;

	/**
	 * Blocks a second exit confirmation: exitPrograme sets it while its dialog is open and clears
	 * it when the user answers anything but Yes.
	 */
	private boolean rccExiting = false;

	/**
	 * Divider position of sp_main that is restored when the online log is shown again; -1 until
	 * initFrameContent sets it to 70% of the screen height, and refreshed from the split pane each
	 * time the log is hidden.
	 */
	int dividerLocation = -1;
	// 保持当前的集群单元，应用
	Vector<ViewClusterUnit> clusterUnitList = new Vector<ViewClusterUnit>();

	// 当前焦点对象。在Table中只用作左边树中选择保持，不与FocusViewList 同步。
	// 在FocusViewList用来标记当前焦点对象，因为主窗口中存在多个焦点单元。
	InterfaceFocus focusObject = null;
	// 保存焦点单元列表，目前有表，详细信息，Block Map三个焦点单元对象。
	Vector<InterfaceFocus> FocusViewList = new Vector<InterfaceFocus>(2, 1);
	/**
	 * Object type of the focus view that setFocusView replaced, or -1 when there was none; written
	 * under FocusLock.
	 */
	int oldFocusType = -1;
	/**
	 * Monitor for focusObject and FocusViewList. The menu handlers copy focusObject while holding
	 * it and call into the view only after releasing it.
	 */
	Object FocusLock = new Object();

	// 本对象实例。
	private static GuiMain instance = null;
	/**
	 * Upper area of the split pane, created in initFrameContent; the zoom, thumbnail and main-view
	 * methods delegate to it, so they must not run before put_components.
	 */
	ViewMainPanel viewMainPanel;

	/**
	 * Offsets handed to every drag overlay's drawDragView in paint; written under dragItemLock.
	 */
	private int dragDx = 0;
	private int dragDy = 0;

	/**
	 * Popup menus are created with the frame, get the default font in updateFont and are
	 * relabelled by reloadLanguage(); other views reach them through the getters below.
	 */
	private ViewPopMenuClusterUnit pop_menu_cluster_unit = new ViewPopMenuClusterUnit();
	private ViewPopMenuAppService pop_menu_app_service = new ViewPopMenuAppService();
	private ViewPopMenuPrivateNet pop_menu_private_net = new ViewPopMenuPrivateNet();
	private ViewPopMenuServerUnit pop_menu_server_unit = new ViewPopMenuServerUnit();
	private ViewPopMenuIOServerUnit pop_menu_io_server_unit = new ViewPopMenuIOServerUnit();
	private ViewPopMenuFocusDetail pop_menu_focus_detail = new ViewPopMenuFocusDetail();
	private ViewPopMenuLeftTree mPopupMenuLeftTree = new ViewPopMenuLeftTree();

	// 观察者，主要用来把所有语言类型存入到ArrayList中
	private final Object lanagerObserverLock = new Object();
	/**
	 * Registered language observers, compared by identity; addObserver skips duplicates, and
	 * updateObserverLanguage calls each one while holding lanagerObserverLock.
	 */
	private List<LangauageObserver> languageObserverList = new ArrayList<LangauageObserver>();

	/**
	 * Zoom of the detail view, kept between 1.0 and 2.0 in steps of 0.1 by enlargeDetailView and
	 * narrowDetailView, saved through GuiConfig and loaded in the constructor.
	 */
	private double detailViewScale;
	/**
	 * Zoom of the thumbnail list, kept between 0.6 and 1.4 in steps of 0.1; disable_some_tool_bar
	 * reads it at startup to grey out a zoom button that is already at a limit.
	 */
	private double thumbViewScale;

	/**
	 * Guards dragItemList and the two drag offsets; paint copies the list while holding it and
	 * draws after releasing it.
	 */
	Object dragItemLock = new Object();
	/**
	 * Views drawn over the frame during a drag, in the order they were added; paint draws them
	 * from the last to the first.
	 */
	Vector<InterfaceDragView> dragItemList = new Vector<InterfaceDragView>(10,
	    1);

	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * In the isOemHIK_MINI build this bar is still filled with menus but never installed on the
	 * frame, because jbInit makes that frame undecorated.
	 */
	JMenuBar mainMenu = new RMenuBar();
	JMenu mn_system = new RMenu();
	JMenu mn_view = new RMenu();
	JMenu mn_tools = new RMenu();
	JMenu mn_help = new RMenu();
	JMenuItem mi_exit = new JMenuItem();
	JMenuItem mi_option = new JMenuItem();

	// '注册码'菜单
	private JMenuItem mi_license_mgr = new JMenuItem();

	JMenu mn_language = new JMenu();
	JMenuItem mi_verify_log = new JMenuItem();
	JMenuItem mi_fault_warning = new JMenuItem();
	// 切换日志菜单
	JMenuItem mi_Switch_Log = new JMenuItem("切换日志");

	JMenuItem mi_center_license = new JMenuItem();

	JSeparator sep_backup_config = new JSeparator();
	JMenuItem mi_backup_configure = new JMenuItem();
	JMenuItem mi_recover_configure = new JMenuItem();
	/**
	 * The text given here is replaced from the language resources in builds that run
	 * installMultiLanguage.
	 */
	JMenuItem mi_recover_alljobs_byCluster = new JMenuItem("恢复集群及应用");
	JMenuItem mi_import_xml_template_configure = new JMenuItem();
	JMenuItem mi_export_xml_template_configure = new JMenuItem();

	JMenuItem mi_lock = new JMenuItem();
	JMenuItem mi_about = new JMenuItem();
	private JMenuItem mi_netTopology = new JMenuItem("网络拓扑关系");
	private JMenuItem mi_netTopology_new = new JMenuItem("网络拓扑关系_newTest");
	//test
	private JMenuItem mi_test = new JMenuItem("TestGui");
	/**
	 * Constructed with the same text as mi_test; installMultiLanguage relabels it with key
	 * PRIRATIA, and a click opens the global bind dialog through DlgFactory.
	 */
	private JMenuItem mi_priratia = new JMenuItem("TestGui");

	/**
	 * Not floatable. Which buttons it holds depends on the build, which jbInit sends to
	 * initHikMiniToolBarItem, initHikToolBarItem or initToolBarItem.
	 */
	JToolBar toolBar = new RToolBar();

	ToolButton btn_job_new = new RToolButton();
	/**
	 * Window buttons that exist only in the isOemHIK_MINI build, where the frame has no title bar;
	 * both stay null in other builds.
	 */
	private JButton btnClose = null;
	private JButton btnMinimise = null;
	/**
	 * Handed to HikMiniTools.doDrag in the constructor together with the toolbar and this frame.
	 */
	private Point point = new Point();

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	/**
	 * Status line at the bottom of the frame, written by setStateStr; the mini build never shows
	 * it, because jPanel2 is not added there.
	 */
	JLabel lb_state = new JLabel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	Border border1;

	/**
	 * Vertical split: viewMainPanel on top, the online-log panel at the bottom.
	 */
	JSplitPane sp_main = new JSplitPane();
	JPanel pl_online_log = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();

	JCheckBoxMenuItem mi_property_detail = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_online_msg = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_show_thumb_display = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_show_popupWindow = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_english = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_japanese = new JCheckBoxMenuItem();
	Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230,
	    230, 230));
	/**
	 * Two one-pixel top lines, a darker grey line outside a light grey one; used as the border of
	 * jPanel5.
	 */
	Border thread = BorderFactory.createCompoundBorder(BorderFactory
	    .createMatteBorder(1, 0, 0, 0, new Color(146, 146, 146)), inner);
	/**
	 * Whether the online log is shown at the moment. showOrHideOnlineMessage writes it, and
	 * setOnlineLogDisplayState compares against it so that a repeated request changes nothing.
	 */
	private boolean onlineMsgShow = true;

	// 中文
	JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();
	// 繁体中文
	JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();

	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	/**
	 * Wizard submenu, used only when isSupportGlobalModule is false; otherwise mi_AllWizard takes
	 * its place in the System menu.
	 */
	JMenu mi_wizard = new JMenu();
	JMenuItem mi_AllWizard = new JMenuItem();
	JMenuItem mi_wizard_config = new JMenuItem();
	/**
	 * Disabled in jbInit; setup_menu_manager registers one ActionEcho rule for this item and
	 * btn_rmtWizard together.
	 */
	private JMenuItem mi_remote_wizard_cfg = new JMenuItem();
	JMenuItem miSampleConfig = new JMenuItem();
	// 挂起停止
	JMenuItem mi_communicate = new JMenuItem();

	JMenu mn_private_net = new RMenu();

	JMenuItem mi_pnet_create = new JMenuItem();
	JMenuItem mi_pnet_delete = new JMenuItem();

	JMenu mn_app_service = new RMenu();
	JMenu mn_app_data = new RMenu();
	JMenuItem mi_app_service_create = new JMenuItem();

	JMenuItem mi_app_service_modify = new JMenuItem();
	JMenuItem mi_app_service_delete = new JMenuItem();
	JMenuItem mi_app_service_bring_in = new JMenuItem();
	JMenuItem mi_app_service_bring_out = new JMenuItem();

	JMenu mn_updateOnline = new JMenu();
	JMenuItem mi_updateOnlineStart = new JMenuItem();
	JMenuItem mi_updateOnlineFinish = new JMenuItem();

	JMenuItem mi_app_service_switch = new JMenuItem();
	JMenuItem mi_real_time_res_mon = new JMenuItem();
	JMenuItem mi_history_res_mon = new JMenuItem();
	JMenuItem mi_app_service_force_start = new JMenuItem();
	JMenuItem mi_app_service_force_bringout = new JMenuItem();
	JMenuItem mi_app_service_force_detach = new JMenuItem();
	// 强制工作组数据同步
	JMenuItem mi_app_service_syn_data = new JMenuItem();

	JMenuItem mi_app_service_all_job_switch = new JMenuItem();
	JMenuItem mi_app_service_all_job_online = new JMenuItem();
	JMenuItem mi_app_service_all_job_offline = new JMenuItem();
	JMenuItem mi_help = new JMenuItem();
	JPanel jPanel6 = new JPanel();

	JMenu mn_full_mirror = new JMenu();
	JMenuItem mi_full_mirror_start = new JMenuItem();
	JMenuItem mi_full_mirror_stop = new JMenuItem();
	JMenuItem mi_full_mirror_resume = new JMenuItem();
	JMenuItem mi_full_mirror_pause = new JMenuItem();

	JMenu mn_verify = new JMenu();
	JSeparator sp_verify = new JSeparator();
	JMenuItem mi_verify_stop = new JMenuItem();
	JMenuItem mi_verify_start = new JMenuItem();

	JMenu mn_transmit = new JMenu();
	JMenuItem mi_resume_trans = new JMenuItem();
	JMenuItem mi_pause_trans = new JMenuItem();
	/**
	 * 目标写数据暂停/开始 1.激活状态变暂停 2.暂停状态恢复激活
	 */
	JMenu mn_target_write = new JMenu();
	JMenuItem mi_resume_target_write = new JMenuItem();
	JMenuItem mi_pause_target_write = new JMenuItem();

	JMenu mn_server = new RMenu();
	JMenuItem mi_server_property = new JMenuItem();
	JMenuItem mi_server_logout = new JMenuItem();
	JMenuItem mi_server_login = new JMenuItem();
	JMenuItem mi_server_single_snapshot_config = new JMenuItem();

	/**
	 * btn_conn_srv and btn_switch are placed only on the mini toolbar; btn_lic is placed on the
	 * standard toolbar when SUPPORT_LICENSE_MANAGER is set.
	 */
	private ToolButton btn_conn_srv = new RToolButton();
	private ToolButton btn_switch = new RToolButton();
	private ToolButton btn_lic = new RToolButton();

	ToolButton btn_wizard = new RToolButton();

	/**
	 * 远程向导配置
	 */
	ToolButton btn_rmtWizard = new RToolButton();

	ToolButton btn_allWizard = new RToolButton();
	ToolButton btn_job_modify = new RToolButton();
	JSeparator sep_1 = new JSeparator();
	ToolButton btn_job_bring_in = new RToolButton();
	ToolButton btn_job_bring_out = new RToolButton();
	JSeparator sep_2 = new JSeparator();
	ToolButton btn_job_move_right = new RToolButton();
	ToolButton btn_job_move_left = new RToolButton();
	JSeparator sep_3 = new JSeparator();
	ToolButton btn_data_verify = new RToolButton();
	ToolButton btn_data_stop_verify = new RToolButton();
	JSeparator sep_4 = new JSeparator();
	ToolButton btn_real_time_res_mon = new RToolButton();
	ToolButton btn_history_res_mon = new RToolButton();
	JSeparator sep_5 = new JSeparator();
	ToolButton btn_force_start = new RToolButton();
	JSeparator sep_6 = new JSeparator();
	/**
	 * Zoom buttons; each click acts on the thumbnail list or the detail view, whichever
	 * viewMainPanel is showing at that moment.
	 */
	ToolButton btn_enlarge = new RToolButton();
	ToolButton btn_narrow = new RToolButton();

	ToolButton btn_about = new RToolButton();

	private JMenuItem mi_repleaceSrv = new JMenuItem();
	private JMenuItem mi_server_clear_config = new JMenuItem();

	// 删除分组
	JMenuItem mi_del_group = new JMenuItem();

	// 创建群集
	JMenuItem mi_create_cluster = new JMenuItem();

	/**
	 * Progress overlay installed as the glass pane in the constructor; startProgressGlassThread
	 * sets the field to null once loading ends.
	 */
	ProgressGlassPane glassPane;

	JMenuItem miDeleteCluster = new JMenuItem();

	/**
	 * Set to true in the finally block of run(); the progress thread polls it to stop its
	 * animation.
	 */
	boolean StopProgress = false;

	// 语言按钮、菜单
	private LanguageButton languageButton = new LanguageButton();
	/**
	 * Language entries of languageButton; chinese, english and japanese take 1, 2 and 3, the same
	 * numbers initMenuState and resetLanguage use for those languages.
	 */
	private JCheckBoxMenuItemEx chinese = new JCheckBoxMenuItemEx(1);
	private JCheckBoxMenuItemEx english = new JCheckBoxMenuItemEx(2);
	private JCheckBoxMenuItemEx russian = new JCheckBoxMenuItemEx(5);

	private JCheckBoxMenuItemEx german = new JCheckBoxMenuItemEx(6);
	private JCheckBoxMenuItemEx italian = new JCheckBoxMenuItemEx(7);
	private JCheckBoxMenuItemEx slovake = new JCheckBoxMenuItemEx(8);
	private JCheckBoxMenuItemEx france = new JCheckBoxMenuItemEx(9);
	private JCheckBoxMenuItemEx portuguese = new JCheckBoxMenuItemEx(10);
	private JCheckBoxMenuItemEx spanish = new JCheckBoxMenuItemEx(11);
	private JCheckBoxMenuItemEx traditionalChinese = new JCheckBoxMenuItemEx(4);
	private JCheckBoxMenuItemEx vietnamese = new JCheckBoxMenuItemEx(12);
	private JCheckBoxMenuItemEx japanese = new JCheckBoxMenuItemEx(3);
	private JCheckBoxMenuItemEx braPortuguese = new JCheckBoxMenuItemEx(13);

	/**
	 * Licence source shown in brackets in the title; empty until the first refreshTitle with a
	 * non-empty value, and not replaced after that.
	 */
	private String licFrom = "";
	/**
	 * Created only when isSupportManagerLocalHost is set, so it is null in other builds; run()
	 * starts it under the same flag. This frame is its PRCCTiming target, whose callback is
	 * timer_action.
	 */
	private PRCCTimer timer_auto_connect_localhost;
	// 是否完成加载本机的服务(服务本地化后，自动连接本机127.0.0.1)
	private AtomicBoolean finishedLoadLocalhost = new AtomicBoolean(false);

	/**
	 * Order matters here. The message centre is set up first and jbInit builds the widgets. The
	 * two zoom scales are read before put_components so that disable_some_tool_bar sees them, and
	 * updateFont runs last over everything. If jbInit throws, the exception is printed and no
	 * glass pane is installed, but construction goes on.
	 */
	public GuiMain() {
		MsgCenterManager.initialMsgCenter();

		// 自动连接本机地址127.0.0.1
		if (RoseConst.isSupportManagerLocalHost) {
			timer_auto_connect_localhost = new PRCCTimer(this, 10 * 1000L);
			timer_auto_connect_localhost
			    .set_name("auto_connect_localhost timer");
		}

		// The mini build uses a fixed 886 x 546 window and lets HikMiniTools.doDrag move it by the
		// toolbar, because jbInit makes that frame undecorated and it has no title bar to drag.
		if (RoseConst.isOemHIK_MINI) {
			this.setSize(886, 546);
			HikMiniTools.doDrag(toolBar, this, point);
		}

		try {
			jbInit();
			glassPane = new ProgressGlassPane();
			this.setGlassPane(glassPane);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Loaded before put_components so that disable_some_tool_bar can grey out a zoom button
		// whose scale is already at its limit.
		detailViewScale = GuiConfig.getDetailViewScale();
		thumbViewScale = GuiConfig.getThumbViewScale();

		put_components();
		updateFont();
	}

	public ProgressGlassPane getMainGlassPane() {
		return glassPane;
	}

	/**
	 * Works only while glassPane is non-null, which stops being true once the startup progress
	 * thread has finished.
	 */
	public void showMainGlassPane(boolean show) {
		glassPane.setVisible(show);
	}

	/**
	 * Returns null until put_components has run inside the constructor; the static observer
	 * methods and dialog owners depend on it after that.
	 */
	public static GuiMain instance() {
		return instance;
	}

	/**
	 * Height of the frame outside its root pane: a frame 600 pixels high whose root pane is 570
	 * high gives 30.
	 */
	public int getTitleHeight() {
		return this.getHeight()-this.getRootPane().getHeight();
	}

	public Dimension getMenuSize() {
		return mainMenu.getPreferredSize();
	}

	/**
	 * The same object as instance(), typed as JFrame for use as a dialog owner; null before
	 * construction has finished.
	 */
	public static JFrame getDlgParent() {
		return instance;
	}

	public RPopupMenuManager getAppServicePopMenu() {
		return pop_menu_app_service;
	}

	public RPopupMenuManager getCluterUnitPopMenu() {
		return pop_menu_cluster_unit;
	}

	public RPopupMenuManager getPrivateNetPopMenu() {
		return pop_menu_private_net;
	}

	public RPopupMenuManager getServerUnitPopMenu() {
		return pop_menu_server_unit;
	}
	public ViewPopMenuIOServerUnit getIOServerUnitPopMenu() {
		return pop_menu_io_server_unit;
	}

	public ViewPopMenuFocusDetail getFocusDetailPopMenu() {
		return pop_menu_focus_detail;
	}

	public ViewPopMenuLeftTree getLeftTreePopupMenu() {
		return mPopupMenuLeftTree;
	}


	/**
	 * Sets texts, mnemonics, accelerators and listeners, then assembles the menus and panels.
	 * RoseConst flags decide here which menus and items exist, so enabling or relabelling an item
	 * later has no visible effect when the item was not added. Most texts set here are overwritten
	 * by installMultiLanguage, which the isOemHIK_MINI build does not run at startup.
	 */
	private void jbInit() throws Exception {
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
				new Color(148, 145, 140));
		// Closing the window does nothing on its own; SymWindowListener sends the close to
		// exitPrograme, which asks the user first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The mini build drops both the system title bar and the menu bar; its own close and
		// minimise buttons are added to jPanel6 further down.
		if (!RoseConst.isOemHIK_MINI) {
			setJMenuBar(mainMenu);
		} else {
			setUndecorated(true);
		}

		setState(Frame.NORMAL);
		setTitle("RoseMirrorHA");

		// global listener for key, mouse and window focus events
		this.getToolkit().addAWTEventListener(
				new PRCCAwtEvent(),
				AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
						| AWTEvent.WINDOW_FOCUS_EVENT_MASK);

		this.addWindowListener(new SymWindowListener());

		getContentPane().setLayout(borderLayout1);
		// One listener instance serves most items. It dispatches on the event source, so any item
		// added here needs a matching branch in SymActionListener.
		SymActionListener l = new SymActionListener();
		mn_system.setMnemonic('S');
		mn_system.setText("System");
		mn_view.setMnemonic('V');
		mn_view.setText("View");
		mn_tools.setMnemonic('T');
		mn_tools.setText("Tools");
		mn_help.setMnemonic('H');
		mn_help.setText("Help");
		mi_exit.setMnemonic('E');
		mi_exit.setText("Exit");
		mi_exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				InputEvent.CTRL_MASK, false));
		mi_exit.addActionListener(l);
		mi_option.setMnemonic('O');
		mi_option.setText("Option");
		mi_option.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				InputEvent.CTRL_MASK, false));
		mi_option.addActionListener(l);
		
		mi_netTopology.addActionListener(l);
		mi_netTopology_new.addActionListener(l);
		mi_test.addActionListener(l);
		mi_priratia.addActionListener(l);

		mi_create_cluster.setMnemonic('A');
		mi_create_cluster.setText("CreateCluster");
		mi_create_cluster.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.CTRL_MASK, false));
		mi_create_cluster.addActionListener(l);

		miDeleteCluster.setMnemonic('R');
		miDeleteCluster.setText("BindJob");
		miDeleteCluster.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
				InputEvent.CTRL_MASK, false));
		miDeleteCluster.addActionListener(l);

		mn_language.setText("Language");

		mi_backup_configure.setText("Backup Configure");
		mi_backup_configure.addActionListener(l);
		mi_recover_configure.setText("Restore Configure");
		mi_recover_configure.addActionListener(l);
		mi_recover_alljobs_byCluster.addActionListener(l);
		mi_import_xml_template_configure.setText("Import template");
		mi_import_xml_template_configure.addActionListener(l);
		mi_export_xml_template_configure.addActionListener(l);
		mi_lock.setText("Lock Control Center");
		mi_lock.addActionListener(l);
		mi_about.setText("About");
		mi_about.addActionListener(l);

		jPanel1.setLayout(borderLayout2);
		// Vertical gap 11 and no horizontal gap for the small panel at the west end of the status
		// bar.
		flowLayout1.setVgap(11);
		flowLayout1.setHgap(0);
		jPanel4.setLayout(borderLayout4);
		lb_state.setBorder(border1);
		lb_state.setText("");
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(flowLayout1);
		// The divider position set for this split pane later in jbInit is replaced by
		// initFrameContent.
		sp_main.setOrientation(JSplitPane.VERTICAL_SPLIT);
		sp_main.setEnabled(true);
		pl_online_log.setLayout(borderLayout5);
		pl_online_log.setBackground(Color.WHITE);

		mi_property_detail.setText("Property Detail");
		mi_property_detail.setState(true);
		mi_property_detail.addActionListener(l);
		mi_online_msg.setSelected(true);
		mi_online_msg.setText("Online Message");
		mi_online_msg.addActionListener(l);

		mi_show_thumb_display.setText("Show Group Name");
		mi_show_thumb_display.addActionListener(l);

		mi_show_popupWindow.setText("popup windows");
		mi_show_popupWindow.addActionListener(l);
		
		mi_korean.setText("Korean");
		mi_korean.addActionListener(l);

		mi_english.setText("English");
		mi_english.addActionListener(l);
		mi_japanese.setText("Japanese");
		mi_japanese.addActionListener(l);

		btn_job_new.setMargin(new Insets(2, 2, 2, 2));
		btn_job_new.setText("");
		btn_job_new.addActionListener(l);

		mi_chinese.setText("Chinese");
		mi_chinese.addActionListener(l);
		mi_spanish.setText("Spanish");
		mi_spanish.addActionListener(l);
		mi_chinese_HK.setText("china_HK");
		mi_chinese_HK.addActionListener(l);

		jPanel5.setLayout(borderLayout6);
		jPanel5.setBorder(thread);
		mi_wizard.setMnemonic('W');
		mi_wizard.setText("Wizard");
		mi_wizard_config.setMnemonic('C');
		mi_wizard_config.setText("Configure");
		mi_wizard_config.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.CTRL_MASK, false));
		mi_wizard_config.addActionListener(l);
		mi_AllWizard.setMnemonic('R');
		mi_AllWizard.setText("Configure");
		mi_AllWizard.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
				InputEvent.CTRL_MASK, false));
		mi_AllWizard.addActionListener(l);

		// The remote wizard entry starts disabled; setup_menu_manager attaches an ActionEcho rule
		// to it.
		mi_remote_wizard_cfg.setMnemonic('R');
		mi_remote_wizard_cfg.addActionListener(l);
		mi_remote_wizard_cfg.setEnabled(false);

		miSampleConfig.setMnemonic('s');
		miSampleConfig.setText("Configure");
		miSampleConfig.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.CTRL_MASK, false));
		miSampleConfig.addActionListener(l);

		mi_communicate.setEnabled(false);
		mi_communicate.setMnemonic('M');
		mi_communicate.setText("Communicate");
		mi_communicate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
				InputEvent.CTRL_MASK, false));
		mi_communicate.addActionListener(l);

		mn_private_net.setMnemonic('0');
		mn_private_net.setText("Private Net");
		mi_pnet_create.setText("Create");
		// Gets its own SymActionListener instance; since dispatch is by source, it behaves the
		// same as the shared listener l.
		mi_pnet_create.addActionListener(new SymActionListener());
		mi_pnet_delete.setText("Delete");
		mi_pnet_delete.addActionListener(l);

		mn_app_data.setMnemonic('D');
		mn_app_data.setText("Data");

		mn_app_service.setMnemonic('A');
		mn_app_service.setText("App Service");
		mi_app_service_create.setText("Create");
		mi_app_service_create.addActionListener(l);
		mi_app_service_modify.setText("Mofiy / Preview");
		mi_app_service_modify.addActionListener(l);
		mi_app_service_delete.setText("Delete");
		mi_app_service_delete.addActionListener(l);
		mi_app_service_bring_in.setText("Bring IN");
		mi_app_service_bring_in.addActionListener(l);
		mi_app_service_bring_out.setText("Bring Out");
		mi_app_service_bring_out.addActionListener(l);

		mi_updateOnlineStart.setText("Start");
		mi_updateOnlineStart.addActionListener(l);
		mi_updateOnlineFinish.setText("Finish");
		mi_updateOnlineFinish.addActionListener(l);

		mi_real_time_res_mon.setText("");
		mi_real_time_res_mon.addActionListener(l);
		mi_history_res_mon.setText("");
		mi_history_res_mon.addActionListener(l);

		mi_app_service_switch.setText("Switch");
		mi_app_service_switch.addActionListener(l);

		mi_app_service_force_start.setText("Force Start");
		mi_app_service_force_start.addActionListener(l);

		mi_app_service_force_bringout.setText("Force Bringout");
		mi_app_service_force_bringout.addActionListener(l);

		mi_app_service_force_detach.setText("Force Detach");
		mi_app_service_force_detach.addActionListener(l);

		mi_app_service_syn_data.setText("Select Data Source");
		mi_app_service_syn_data.addActionListener(l);

		mi_app_service_all_job_switch.setText("Switch All Job");
		mi_app_service_all_job_switch.addActionListener(l);

		mi_app_service_all_job_online.setText("Online All Job");
		mi_app_service_all_job_online.addActionListener(l);

		mi_app_service_all_job_offline.setText("Offline All Job");
		mi_app_service_all_job_offline.addActionListener(l);

		mi_help.setMnemonic('H');
		mi_help.setText("Help");
		mi_help.addActionListener(l);

		mn_full_mirror.setText("Full Mirror");
		mi_full_mirror_start.setText("Start");
		mi_full_mirror_start.addActionListener(l);
		mi_full_mirror_stop.setText("Stop");
		mi_full_mirror_stop.addActionListener(l);
		mi_full_mirror_pause.setText("Pause");
		mi_full_mirror_pause.addActionListener(l);
		mi_full_mirror_resume.setText("Resume");
		mi_full_mirror_resume.addActionListener(l);

		mn_verify.setText("Verify");

		mi_verify_start.setText("Start");
		mi_verify_start.addActionListener(l);
		mi_verify_stop.setText("Stop");
		mi_verify_stop.addActionListener(l);

		mn_transmit.setText("Pause Transmit");
		mi_pause_trans.setText("Start");
		mi_pause_trans.addActionListener(l);
		mi_resume_trans.setText("Stop");
		mi_resume_trans.addActionListener(l);

		mn_target_write.setText("Pause Target");
		mi_pause_target_write.setText("Start");
		mi_pause_target_write.addActionListener(l);
		mi_resume_target_write.setText("Stop");
		mi_resume_target_write.addActionListener(l);

		mn_server.setText("Server");

		mi_server_property.setText("Property");
		mi_server_property.addActionListener(l);
		mi_server_login.setText("Login");
		mi_server_login.addActionListener(l);
		mi_server_logout.setText("Logout");
		mi_server_logout.addActionListener(l);
		mi_server_single_snapshot_config.setText("singleSnapshotConfig");
		mi_server_single_snapshot_config.addActionListener(l);
		// Hidden until setTBMEnable is called with id 66 and visible set to true.
		mi_server_single_snapshot_config.setVisible(false);

		btn_lic.setMargin(new Insets(2, 2, 2, 2));
		btn_lic.addActionListener(l);

		btn_wizard.setMargin(new Insets(2, 2, 2, 2));
		btn_wizard.setText("");
		btn_wizard.addActionListener(l);

		btn_allWizard.setMargin(new Insets(2, 2, 2, 2));
		btn_allWizard.addActionListener(l);

		btn_rmtWizard.setMargin(new Insets(2, 2, 2, 2));
		btn_rmtWizard.setText("");
		btn_rmtWizard.addActionListener(l);
		btn_rmtWizard.setEnabled(false);

		btn_job_modify.setMargin(new Insets(2, 2, 2, 2));
		btn_job_modify.setText("");
		btn_job_modify.addActionListener(l);

		btn_job_bring_in.setMargin(new Insets(2, 2, 2, 2));
		btn_job_bring_in.addActionListener(l);

		btn_job_bring_out.setMargin(new Insets(2, 2, 2, 2));
		btn_job_bring_out.addActionListener(l);

		btn_job_move_right.setMargin(new Insets(2, 2, 2, 2));
		btn_job_move_right.addActionListener(l);

		btn_job_move_left.setMargin(new Insets(2, 2, 2, 2));
		btn_job_move_left.addActionListener(l);

		btn_data_verify.setMargin(new Insets(2, 2, 2, 2));
		btn_data_verify.addActionListener(l);

		btn_data_stop_verify.setMargin(new Insets(2, 2, 2, 2));
		btn_data_stop_verify.addActionListener(l);

		// Vertical separators capped at 2 pixels wide so that the toolbar layout does not stretch
		// them.
		sep_4.setOrientation(SwingConstants.VERTICAL);
		sep_4.setMaximumSize(new Dimension(2, 100));
		sep_4.setToolTipText("");

		btn_real_time_res_mon.setMargin(new Insets(2, 2, 2, 2));
		btn_real_time_res_mon.addActionListener(l);
		btn_history_res_mon.setMargin(new Insets(2, 2, 2, 2));
		btn_history_res_mon.addActionListener(l);

		sep_5.setOrientation(SwingConstants.VERTICAL);
		sep_5.setMaximumSize(new Dimension(2, 100));
		sep_5.setToolTipText("");

		btn_force_start.setMargin(new Insets(2, 2, 2, 2));
		btn_force_start.addActionListener(l);

		sep_6.setOrientation(SwingConstants.VERTICAL);
		sep_6.setMaximumSize(new Dimension(2, 100));
		sep_6.setToolTipText("");

		btn_enlarge.setMargin(new Insets(2, 2, 2, 2));
		btn_enlarge.addActionListener(l);

		btn_narrow.setMargin(new Insets(2, 2, 2, 2));
		btn_narrow.addActionListener(l);

		btn_about.setMargin(new Insets(2, 2, 2, 2));
		btn_about.addActionListener(l);

		sep_1.setOrientation(SwingConstants.VERTICAL);
		sep_1.setMaximumSize(new Dimension(2, 100));
		sep_1.setPreferredSize(new Dimension(2, 1));
		sep_2.setOrientation(SwingConstants.VERTICAL);
		sep_2.setMaximumSize(new Dimension(2, 100));
		sep_3.setOrientation(SwingConstants.VERTICAL);
		sep_3.setMaximumSize(new Dimension(2, 100));

		toolBar.setFloatable(false);

		mi_del_group.setText("Clean Configure");
		mi_del_group.addActionListener(l);
		mi_repleaceSrv.setText("Repleace Server");
		mi_repleaceSrv.addActionListener(l);
		mi_server_clear_config.addActionListener(l);
		// Replaces the menu bar painting with a single flat colour fill; none of the default menu
		// bar painting runs.
		if (RoseConst.isOemHIK) {
			mainMenu.setUI(new MenuBarUI() {
				public void paint(Graphics g, JComponent c) {
					g.setColor(new Color(190, 205, 215));
					g.fillRect(0, 0, c.getWidth(), c.getHeight());
				}
			});
		}
		// Order on the bar: System, Server, the optional Data menu, App Service, View, Tools, then
		// Language or Help.
		mainMenu.add(mn_system);

		mainMenu.add(mn_server);
		if (RoseConst.isSupportJobConnect) {
			mainMenu.add(mn_app_data);
		}

		mainMenu.add(mn_app_service);
		mainMenu.add(mn_view);
		mainMenu.add(mn_tools);
		
		// IS_OEM_DAHUA builds put the language menu on the bar itself and never show Help; other
		// builds show Help only when isShowHelp is true.
		if (RoseConst.IS_OEM_DAHUA) {
			mainMenu.add(mn_language);
		} else {
			if (isShowHelp) {
				mainMenu.add(mn_help);
			}
		}
		// Global-module builds open the combined wizard from System; other builds use the Wizard
		// submenu, which gets its items near the end of this method.
		if (RoseConst.isSupportGlobalModule) {
			mn_system.add(mi_AllWizard);
		} else {
			mn_system.add(mi_wizard);
		}
		mn_system.addSeparator();
		
		if(RoseConst.SUPPORT_BIND_GLOBAL) {
			mn_system.add(mi_priratia);
			mn_system.addSeparator();
		}

		mn_system.add(mi_option);
		mn_system.addSeparator();

		if (RoseConst.SUPPORT_LICENSE_MANAGER) {
			mi_license_mgr.addActionListener(l);
			mn_system.add(mi_license_mgr);
			mn_system.addSeparator();
		}

		if (RoseConst.isSupportMuitlCluster) {

		}

		mn_system.add(mi_exit);
		mn_view.add(mi_property_detail);
		mn_view.add(mi_online_msg);
		if (RoseConst.SUPPORT_SHOW_CLUSTER_NAME) {
			mn_view.add(mi_show_thumb_display);
		}
		if (RoseConst.isOemKorea) {
			mn_view.add(mi_show_popupWindow);
		}
		
		// The language submenu goes under Tools only when multiple languages are supported and
		// IS_OEM_DAHUA has not already put it on the menu bar.
		if (!isOemHytc && RoseConst.isSupportMultiLanguage && !RoseConst.IS_OEM_DAHUA) {
			mn_tools.add(mn_language);
			mn_tools.addSeparator();
		}
		if (RoseConst.isSupportSysersMonitor) {
			mn_tools.add(mi_real_time_res_mon);
			mn_tools.add(mi_history_res_mon);
			mn_tools.addSeparator();
		}
		if (RoseConst.isSupportJobConnect) {
			mn_tools.add(mi_verify_log);
		}

		if (RoseConst.isSupportStatusLog) {
			if (!RoseConst.isOemKorea) {
				mn_tools.add(mi_fault_warning);
			}
		}

		if (RoseConst.isSupportSwitchLog) {
			mn_tools.add(mi_Switch_Log);
		}

		if (RoseConst.isSupportCenterLicense) {
			mn_tools.add(mi_center_license);
		}

		// The restore entries depend on the build: isOemCSG gets XML import and export,
		// isOEMHIKROBOT gets the restore of clusters and jobs, and the rest get the plain restore
		// item.
		if (RoseProduct.SUPPORT_CONF_BACK_RESTORE != 0) {
			mn_tools.add(sep_backup_config);
			if (!RoseConst.isOemCSG) {
				if (!RoseConst.isOEMHIKROBOT) {
					mn_tools.add(mi_recover_configure);
				} else {
					mn_tools.add(mi_recover_alljobs_byCluster);
				}
			} else {
				mn_tools.add(mi_import_xml_template_configure);
				mn_tools.add(mi_export_xml_template_configure);
			}
		}
		mn_tools.addSeparator();
		mn_tools.add(mi_lock);
		// Korean comes first and only for isOemKorea; English is always in this submenu, and the
		// others depend on their support flags.
		if (RoseConst.isOemKorea) {
			mn_language.add(mi_korean);
		}
		mn_language.add(mi_english);

		if (RoseConst.isSupportChinese) {
			mn_language.add(mi_chinese);
		}
		if (RoseConst.isSupportSpanish) {
			mn_language.add(mi_spanish);
		}
		if (RoseConst.isSupportTraditionChinese_hk) {
			mn_language.add(mi_chinese_HK);
		}

		if (RoseConst.isShowOnlineHelp) {
			mn_help.add(mi_help);
		}
		mn_help.add(mi_about);

		// Content pane: jPanel6, the toolbar strip, in the north; jPanel1 in the centre, holding
		// jPanel5, the split pane inside jPanel4, and the status bar jPanel2.
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel2.add(lb_state, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.WEST);
		getContentPane().add(jPanel6, BorderLayout.NORTH);
		jPanel6.setLayout(new BorderLayout());
		// Draws the toolbar background image stretched to the panel size before the normal panel
		// painting, and the toolbar is made transparent so the image shows through it.
		if (RoseConst.isOemHIK || RoseConst.isOemHIK_MINI) {
			jPanel6.setUI(new PanelUI() {
				public void paint(Graphics g, JComponent c) {
					Dimension size = c.getSize();
					g.drawImage(GuiImages.icon_tool_bar_bg.getImage(), 0, 0,
							size.width, size.height,
							GuiImages.icon_tool_bar_bg.getImageObserver());
					super.paint(g, c);
				}
			});
			toolBar.setOpaque(false);
			toolBar.setRollover(false);
			toolBar.setFloatable(false);
		}
		// Mini build: the split cannot be dragged, the top strip is 50 pixels high with minimise
		// and close buttons on the east and an empty panel on the west, and then its own toolbar
		// items are added.
		if (RoseConst.isOemHIK_MINI) {
			sp_main.setEnabled(false);
			jPanel6.setPreferredSize(new Dimension(880, 50));
			MyActionLisenter listener = new MyActionLisenter();
			Dimension preSize = new Dimension(25, 25);
			this.btnClose = new JButton(GuiImages.hik_mini_main_btn_close);
			this.btnClose.setPreferredSize(preSize);
			this.btnClose.setOpaque(false);
			this.btnClose.setBorder(null);
			this.btnClose.addActionListener(listener);
			this.btnMinimise = new JButton(GuiImages.hik_mini_main_btn_mini);
			this.btnMinimise.setPreferredSize(preSize);
			this.btnMinimise.setOpaque(false);
			this.btnMinimise.setBorder(null);
			this.btnMinimise.addActionListener(listener);
			JPanel btnPanel = new JPanel();
			btnPanel.setOpaque(false);
			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 15));
			btnPanel.add(this.btnMinimise);
			btnPanel.add(this.btnClose);
			jPanel6.add(btnPanel, "East");

			JPanel pnl = new JPanel();
			pnl.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
			pnl.setOpaque(false);
			jPanel6.add(pnl, "West");

			initHikMiniToolBarItem();
		} else if (RoseConst.isOemHIK) {
			initHikToolBarItem();
		} else {
			initToolBarItem();
		}
		jPanel6.add(toolBar, BorderLayout.CENTER);
		
		jPanel1.add(jPanel5, BorderLayout.NORTH);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(sp_main, BorderLayout.CENTER);
		if (!RoseConst.isOemHIK_MINI) {
			jPanel1.add(jPanel2, BorderLayout.SOUTH);
		}
		sp_main.setDividerLocation(300);
		sp_main.add(pl_online_log, JSplitPane.BOTTOM);
		// Sample configuration sits directly in System for global-module builds; otherwise it goes
		// inside the Wizard submenu after the configure item.
		if (RoseConst.isSupportGlobalModule) {
			if (RoseConst.isSupportSampleConfig) {
				mn_system.add(miSampleConfig);
			}
		} else {
			mi_wizard.add(mi_wizard_config);
			if (RoseConst.isSupportSampleConfig) {
				mi_wizard.add(miSampleConfig);
			}
		}
		mn_private_net.add(mi_pnet_create);
		// Replicator builds offer only the create item in this submenu.
		if (!RoseConst.isReplicator) {
			mn_private_net.addSeparator();
			mn_private_net.add(mi_pnet_delete);
		}
		if (!RoseConst.isOEMHikAbroad) {
			mn_app_data.add(mn_full_mirror);
		}
		mn_app_data.add(mn_verify);
		mn_app_data.add(sp_verify);
		if (!RoseConst.isOEMHikAbroad) {
			mn_app_data.add(mn_transmit);
		}

		mn_app_service.add(mi_app_service_modify);
		mn_app_service.addSeparator();
		mn_app_service.add(mi_app_service_delete);

		mn_app_service.addSeparator();
		mn_app_service.add(mi_app_service_bring_in);
		mn_app_service.add(mi_app_service_bring_out);
		
		if(isSupportJobUpdate)
		{
			mn_app_service.add(mn_updateOnline);
			mn_updateOnline.add(mi_updateOnlineStart);
			mn_updateOnline.add(mi_updateOnlineFinish);
		}

		mn_app_service.addSeparator();
		mn_app_service.add(mi_app_service_switch);

		mn_app_service.addSeparator();
		mn_app_service.add(mi_app_service_force_start);

		mn_app_service.addSeparator();
		mn_app_service.add(mi_app_service_syn_data);
		if (RoseConst.supportSwitchAllJobs) {
			mn_app_service.addSeparator();
			mn_app_service.add(mi_app_service_all_job_switch);
		}

		if (RoseConst.supportOnlineAndOfflineAllJobs) {
			mn_app_service.add(mi_app_service_all_job_online);
			mn_app_service.add(mi_app_service_all_job_offline);
		}
		mn_full_mirror.add(mi_full_mirror_start);
		mn_full_mirror.add(mi_full_mirror_stop);
		mn_full_mirror.addSeparator();
		mn_full_mirror.add(mi_full_mirror_pause);
		mn_full_mirror.add(mi_full_mirror_resume);

		mn_verify.add(mi_verify_start);
		mn_verify.add(mi_verify_stop);

		mn_transmit.add(mi_pause_trans);
		mn_transmit.add(mi_resume_trans);

		mn_target_write.add(mi_pause_target_write);
		mn_target_write.add(mi_resume_target_write);

		mn_server.add(mi_server_login);
		mn_server.add(mi_server_logout);
		mn_server.add(mi_communicate);
		mn_server.add(mi_server_property);
		mn_server.add(mi_server_single_snapshot_config);
		mn_server.addSeparator();
		mn_server.add(mi_repleaceSrv);
		mn_server.add(mi_del_group);
		// The clear-configuration item is shown only for isOemGoldWind, although its listener and
		// mnemonic are set up in every build.
		if (RoseConst.isOemGoldWind) {
			mn_server.add(mi_server_clear_config);
		}
	}

    /**
     * 标准操作面板功能象
     */
    private void initToolBarItem() {
        // The licence button comes first and gets its icon here; initToolBar sets the icons of the
        // other buttons later.
        if (RoseConst.SUPPORT_LICENSE_MANAGER) {
            toolBar.add(btn_lic, null);
            btn_lic.setIcon(GuiImages.loadImageIcon("images/optimizeIcon/toolbar/toolbar_license.png"));
            btn_lic.setOpaque(false);
        }
        //集团容灾模式加入“所有向导”
        if (RoseConst.isSupportGlobalModule) {
            toolBar.add(btn_allWizard);
        } else {
            toolBar.add(btn_wizard, null);
        }
        toolBar.add(btn_job_modify, null);
        toolBar.add(sep_1, null);
        toolBar.add(btn_job_bring_in, null);
        toolBar.add(btn_job_bring_out, null);

        toolBar.add(sep_2, null);
        toolBar.add(btn_job_move_right, null);
        toolBar.add(btn_job_move_left, null);

        toolBar.add(sep_3, null);
        // The verification group and the resource-monitor group are each added together with the
        // separator after them, so a build without the feature shows no stray separator.
        if (RoseConst.isSupportJobConnect) {
            toolBar.add(btn_data_verify, null);
            toolBar.add(btn_data_stop_verify, null);

            toolBar.add(sep_4, null);
        }
        if (RoseConst.isSupportSysersMonitor) {
            toolBar.add(btn_real_time_res_mon, null);
            toolBar.add(btn_history_res_mon, null);

            toolBar.add(sep_5, null);
        }
        toolBar.add(btn_force_start, null);

        // Zoom buttons appear only in isOemKorea or global-module builds.
        if (RoseConst.isOemKorea || RoseConst.isSupportGlobalModule) {
            toolBar.add(sep_6);

            toolBar.add(btn_enlarge);
            toolBar.add(btn_narrow);
        }

        if (!isOemHytc) {
            toolBar.add(btn_about, null);
        }

        // The online-log panel is attached here and in initHikToolBarItem, but not on the mini
        // toolbar path.
        initOnLineLog();

        setSeperatorSize();
    }

    /**
     * 海康专用
     */
    private void initHikToolBarItem() {
        // Reduced toolbar: the wizard, new job, verification and force-start buttons only.
        toolBar.add(btn_wizard, null);
        toolBar.add(btn_job_new, null);
        toolBar.add(sep_1, null);
        toolBar.add(sep_3, null);
        toolBar.add(btn_data_verify, null);
        toolBar.add(btn_data_stop_verify, null);

        toolBar.add(sep_4, null);
        toolBar.add(btn_force_start, null);

        initOnLineLog();
    }

    private void setSeperatorSize() {
    }

    /**
     * 初始化日志模块
     */
    private void initOnLineLog() {
        // A null panel from GuiOnlineLog leaves pl_online_log empty instead of failing.
        JComponent pnl = GuiOnlineLog.getOnlineLogPanel();

        if (null != pnl) {
            pl_online_log.add(pnl, "Center");
        }
    }

    /**
     * 海康mini操作面板
     */
    private void initHikMiniToolBarItem() {
        // Mini toolbar items are transparent with HikMiniConst.fontColor text. btn_conn_srv and
        // btn_switch get listener instances here, because jbInit does not register them.
        btn_conn_srv.setIcon(GuiImages.hik_mini_main_toolbar_cnn_srv);
        btn_conn_srv.setOpaque(false);
        btn_conn_srv.setForeground(HikMiniConst.fontColor);
        btn_conn_srv.addActionListener(new SymActionListener());

        toolBar.add(btn_conn_srv, null);

        btn_wizard.setOpaque(false);
        btn_wizard.setForeground(HikMiniConst.fontColor);
        toolBar.add(btn_wizard, null);

        btn_job_bring_in.setOpaque(false);
        btn_job_bring_in.setForeground(HikMiniConst.fontColor);
        toolBar.add(btn_job_bring_in, null);

        btn_job_bring_out.setOpaque(false);
        btn_job_bring_out.setForeground(HikMiniConst.fontColor);
        toolBar.add(btn_job_bring_out, null);

        btn_switch.setOpaque(false);
        // btn_switch starts disabled; in the mini build setup_menu_manager registers an ActionEcho
        // rule for it.
        btn_switch.setEnabled(false);
        btn_switch.setIcon(GuiImages.opt_icon_toolbar_failover);
        btn_switch.setDisabledIcon(GuiImages.opt_icon_toolbar_failover_disable);
        btn_switch.setForeground(HikMiniConst.fontColor);
        btn_switch.addActionListener(new SymActionListener());
        toolBar.add(btn_switch, null);

        initializeLanguageButton();
        toolBar.add(languageButton);
    }

    /**
     * 主界面语言
     */
    private void initializeLanguageButton() {
        languageButton.setIcon(GuiImages.hik_mini_main_toolbar_language);
        languageButton.setOpaque(false);
        languageButton.setForeground(HikMiniConst.fontColor);
        // Clicking the button only opens its popup menu, which holds the thirteen language items
        // added below.
        languageButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                languageButton.setPopupMenuVisible(true);
            }
        });

        languageButton.addMenuItem(chinese);
        languageButton.addMenuItem(english);
        languageButton.addMenuItem(russian);
        languageButton.addMenuItem(german);
        languageButton.addMenuItem(italian);
        languageButton.addMenuItem(slovake);
        languageButton.addMenuItem(france);
        languageButton.addMenuItem(portuguese);
        languageButton.addMenuItem(spanish);
        languageButton.addMenuItem(traditionalChinese);
        languageButton.addMenuItem(vietnamese);
        languageButton.addMenuItem(japanese);
        languageButton.addMenuItem(braPortuguese);
    }

    /**
     * 详细属性显示
     * 
     * @param e
     */
    void mi_property_detail_actionPerformed(ActionEvent e) {
        // Sends the new check-box state to GuiCenter instead of changing the view directly.
        GuiCenter.setViewDetailDisplayState(mi_property_detail.isSelected());
    }

    /**
     * 实时信息提示
     * 
     * @param e
     */
    void mi_online_msg_actionPerformed(ActionEvent e) {
        GuiCenter.setOnlineLogDisplayState(mi_online_msg.isSelected());
    }

    /**
     * 缩略图显示
     */
    void mi_show_thumb_display_actionPerformed() {
        // Saves the option and commits the configuration, then asks the main panel to recompute
        // the height of the thumbnail cells for the new setting.
        GuiConfig.getGuiOptions().setShowThumbDisplay(mi_show_thumb_display.isSelected());
        GuiConfig.commit();
        viewMainPanel.resetThumbViewFixedCellHeight();
    }

    /**
     * 浮动窗口提示
     */
    void mi_show_popupWindow_actionPerformed() {
        GuiConfig.getGuiOptions().setShowPopupWindow(mi_show_popupWindow.isSelected());
        GuiConfig.commit();
    }

    /**
     * 退出
     * 
     * @param e
     */
    void mi_exit_actionPerformed(ActionEvent e) {
        exitPrograme();
    }

    /**
     * 锁屏
     * 
     * @param e
     */
    void mi_lock_actionPerformed(ActionEvent e) {
        // The lock dialog is centred and application-modal, so no other window of the program
        // takes input while it is open.
        DlgRccLock lock = new DlgRccLock(this);

        RoseTools.toCenter(lock);
        lock.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        lock.setVisible(true);
    }

    /**
     * 创建新应用
     * 
     * @param e
     */
    void btn_job_new_actionPerformed(ActionEvent e) {
        // Reuses the App Service create path; that method does not need the event.
        mi_app_service_create_actionPerformed(null);
    }

    /**
     * Clicking a checked language item would uncheck it; the else branch checks it again, so
     * clicking the current language leaves it checked. Korean uses id 14.
     */
    void mi_korean_actionPerformed(ActionEvent e) {
        if (mi_korean.isSelected()) {
            resetLanguage(14);
        } else {
            mi_korean.setSelected(true);
        }
    }

    /**
     * 将英文设置为系统语言
     *
     * @param e
     */
    void mi_english_actionPerformed(ActionEvent e) {

        // Id 2; resetLanguage clears the other boxes and returns early when English is already
        // active.
        if (mi_english.isSelected()) {
            resetLanguage(2);
        } else {
            mi_english.setSelected(true);
        }
    }

    /**
     * 将日语设置为系统语言
     *
     * @param e
     */
    void mi_japanese_actionPerformed(ActionEvent e) {

        // Id 3, the same check-and-restore pattern as the other language items.
        if (mi_japanese.isSelected()) {
            resetLanguage(3);
        } else {
            mi_japanese.setSelected(true);
        }
    }

    /**
     * 将简体中文设置为系统语言
     *
     * @param e
     */
    void mi_chinese_actionPerformed(ActionEvent e) {

        // Id 1; also the id that initMenuState forces for isOemHytc builds.
        if (mi_chinese.isSelected()) {
            resetLanguage(1);
        } else {
            mi_chinese.setSelected(true);
        }
    }

    /**
     * 将西班牙语设置为系统语言
     *
     * @param e
     */
    void mi_spanish_actionPerformed(ActionEvent e) {

        // Id 11; an unchecking click is undone the same way.
        if (mi_spanish.isSelected()) {
            resetLanguage(11);
        } else {
            mi_spanish.setSelected(true);
        }
    }

    /**
     * 将繁体中文设置为系统语言
     *
     * @param e
     */
    void mi_chinese_HK_actionPerformed(ActionEvent e) {

        // Id 15; for this id resetLanguage compares with the stored configuration, not with the
        // active resource set.
        if (mi_chinese_HK.isSelected()) {
            resetLanguage(15);
        } else {
            mi_chinese_HK.setSelected(true);
        }
    }

    /**
     * 为窗口内容布局
     */
    private void put_components() {/* 为主窗口环境变量空量赋值 */
        // The static instance is set first, so components and dialogs created below can already
        // reach the frame through instance().
        instance = this;
        // The progress dialog is created with this frame as owner; this method keeps no reference
        // to it.
        new DlgProgress(this);

        /** 初始化窗口内容 */
        initFrameContent();
        /** 初始化工具栏 */
        initToolBar();

        /** 初始化消息 */
        registeMessage();

        /** 初始化日志消息 */
        showOrHideOnlineMessage(GuiConfig.isOnlineMessageDisplay());

        /** 安装语言包 */
        if (RoseConst.isOemHIK_MINI) {
            /** 海康语言处理 */
            languageButton.setLanguageType(GuiConfig.getLanguageID());
        } else {
            installMultiLanguage();

            /** 初始化菜单状态 */
            initMenuState();
        }

        /** 加载服务器配置文件 */
        loadServerConfig();

        /** 初始化菜单和工具栏 */
        disable_some_menu();
        // loadServerConfig has already started the background loader by this point, so run() can
        // be working while these menu and toolbar calls are still running.
        disable_some_tool_bar();
        /** 菜单用户权限管理 */
        setup_menu_manager();
    }

    public Component getMainView() {
        return viewMainPanel.getMainView();
    }

    /**
     * 集团容灾的远程复制建立向导
     * 
     * @return
     */
    public boolean isRemoteWizardEnable() {
        // False in every build without the global module; otherwise it follows the enabled state
        // of the remote wizard button.
        if (RoseConst.isSupportGlobalModule) {
            return btn_rmtWizard.isEnabled();
        }

        return false;
    }

    /**
     * Title = product name + optional registry MinVersion + translated PRODUCT_TITLE + licFrom + "
     * -   " + host name. For example, with no MinVersion and licFrom "[ X ]", the title ends in "[
     * X ]   -   host". The registry is read only on Windows.
     */
    private void reSetMainTitle() {
        String minVersion = "";
        if (SysDefine.isCurOSWindows) {
            String regKey = "SOFTWARE\\Enterprise\\" + RoseProduct.PRODUCT_REG_NAME + "\\CurrentVersion";
            minVersion = SysWindowRegistry.queryAppointRegValue(SysWindowRegistry.getSystemRoot(), regKey, "MinVersion");
        }

        String string = SysProductInfo.getProductName();
        if (!RoseString.IsNull(minVersion)) {
            string = string + minVersion;
        }

        string += " " + GuiLanguageTools.getResource("PRODUCT_TITLE");

        string += licFrom + "   -   " + RoseTools.getHostName();

        setTitle(string);
    }

    public void refreshTitle(String licFrom) {
        // Only the first non-empty licence source is taken; later calls with other values leave
        // the title as it is.
        if (RoseString.IsNull(this.licFrom) && !RoseString.IsNull(licFrom)) {
            this.licFrom = "[ " + licFrom + " ]";

            reSetMainTitle();
            repaint();
        }
    }

    /**
     * 初始化时禁掉指定工具选项
     */
    private void disable_some_tool_bar() {
        btn_job_new.setEnabled(false);
        btn_job_modify.setEnabled(false);

        btn_job_bring_in.setEnabled(false);
        btn_job_bring_out.setEnabled(false);

        btn_job_move_right.setEnabled(false);
        btn_job_move_left.setEnabled(false);

        btn_data_verify.setEnabled(false);
        btn_data_stop_verify.setEnabled(false);

        btn_force_start.setEnabled(false);

        // Exact equality works because the thumbnail clamps assign exactly these literals; a scale
        // between the limits leaves both buttons enabled.
        if (1.4 == thumbViewScale) { // 1.4最大标度
            btn_enlarge.setEnabled(false);
        } else if (0.6 == thumbViewScale) { // 0.6最小标度
            btn_narrow.setEnabled(false);
        }
    }

    /**
     * 设置菜单热键
     */
    private void menu_key_setup() {
        // Replicator builds use E for the clean-configuration item; other builds use C.
        char delGroupKey = 'C';
        if (RoseConst.isReplicator) delGroupKey = 'E';

        // Each entry pairs a menu or item with a mnemonic key; entries with more arguments also
        // carry a long value and a false flag, which are passed unchanged to MenyKey.setup.
        RoseObject key_define[] = {
            // JMenu => RoseObject(_menu, _key);
            // JMenuItem => RoseObject(_menu, _key, _ext, _isValidInstant);
            new RoseObject(mn_system, KeyEvent.VK_E),
            new RoseObject(mi_wizard, KeyEvent.VK_W),
            new RoseObject(mi_priratia, KeyEvent.VK_B, 131138L, false),
            new RoseObject(mi_wizard_config, KeyEvent.VK_C, 131159L, false),
            new RoseObject(mi_AllWizard, KeyEvent.VK_R, 131154L, false),
            new RoseObject(mi_license_mgr, KeyEvent.VK_L, 131148L, false),
            new RoseObject(mi_remote_wizard_cfg, KeyEvent.VK_R, 131154L, false),
            new RoseObject(miSampleConfig, KeyEvent.VK_S, 131155L, false),
            new RoseObject(mi_option, KeyEvent.VK_P, 131152L, false),
            new RoseObject(mi_create_cluster, KeyEvent.VK_A, 131137L, false),
            new RoseObject(miDeleteCluster, KeyEvent.VK_R, 131154L, false),
            new RoseObject(mi_exit, KeyEvent.VK_X, 131153L, false),

            new RoseObject(mn_server, KeyEvent.VK_S),
            new RoseObject(mi_server_login, KeyEvent.VK_I),
            new RoseObject(mi_server_logout, KeyEvent.VK_O),
            new RoseObject(mi_communicate, KeyEvent.VK_U, 131157L, false),
            new RoseObject(mi_server_property, KeyEvent.VK_P),
            new RoseObject(mi_server_single_snapshot_config, KeyEvent.VK_C),
            new RoseObject(mi_del_group, delGroupKey),
            new RoseObject(mi_repleaceSrv, KeyEvent.VK_R),
            new RoseObject(mi_server_clear_config, KeyEvent.VK_C),

            // JMenuItem(私有网络)
            new RoseObject(mn_private_net, KeyEvent.VK_N),
            new RoseObject(mi_pnet_create, KeyEvent.VK_C),
            new RoseObject(mi_pnet_delete, KeyEvent.VK_D),

            // JMenuItem(数据)
            new RoseObject(mn_app_data, KeyEvent.VK_D),
            // JMenuItem(全量镜像)
            new RoseObject(mn_full_mirror, KeyEvent.VK_M),
            new RoseObject(mi_full_mirror_start, KeyEvent.VK_S),
            new RoseObject(mi_full_mirror_stop, KeyEvent.VK_T),
            new RoseObject(mi_full_mirror_pause, KeyEvent.VK_P),
            new RoseObject(mi_full_mirror_resume, KeyEvent.VK_R),

            // JMenuItem(检查)
            new RoseObject(mn_verify, KeyEvent.VK_V),
            new RoseObject(mi_verify_start, KeyEvent.VK_S),
            new RoseObject(mi_verify_stop, KeyEvent.VK_T),

            // JMenuItem(传送)
            new RoseObject(mn_transmit, KeyEvent.VK_T),
            new RoseObject(mi_pause_trans, KeyEvent.VK_P),
            new RoseObject(mi_resume_trans, KeyEvent.VK_R),

            // JMenuItem( TARGET写)
            new RoseObject(mn_target_write, KeyEvent.VK_W),
            new RoseObject(mi_pause_target_write, KeyEvent.VK_P),
            new RoseObject(mi_resume_target_write, KeyEvent.VK_R),

            // JMenuItem(应用)
            new RoseObject(mn_app_service, KeyEvent.VK_A),
            new RoseObject(mi_app_service_create, KeyEvent.VK_C, 131150L, false),
            new RoseObject(mi_app_service_modify, KeyEvent.VK_M, 131149L, false),
            new RoseObject(mi_app_service_delete, KeyEvent.VK_D),
            new RoseObject(mi_app_service_bring_in, KeyEvent.VK_I, 131145L, false),
            new RoseObject(mi_app_service_bring_out, KeyEvent.VK_O, 131151L, false),
            // 在线升级
            new RoseObject(mn_updateOnline, KeyEvent.VK_U),
            new RoseObject(mi_updateOnlineStart, KeyEvent.VK_S),
            new RoseObject(mi_updateOnlineFinish, KeyEvent.VK_F),
            new RoseObject(mi_app_service_switch, KeyEvent.VK_S, 131155L, false),
            new RoseObject(mi_app_service_force_start, KeyEvent.VK_F),
            new RoseObject(mi_app_service_force_bringout, KeyEvent.VK_B),
            new RoseObject(mi_app_service_force_detach, KeyEvent.VK_L),
            // 同步数据
            new RoseObject(mi_app_service_syn_data, KeyEvent.VK_R),
            new RoseObject(mi_app_service_all_job_switch, KeyEvent.VK_T),
            new RoseObject(mi_app_service_all_job_online, KeyEvent.VK_B),
            new RoseObject(mi_app_service_all_job_offline, KeyEvent.VK_O),

            // JMenuItem(视图)
            new RoseObject(mn_view, KeyEvent.VK_V),
            new RoseObject(mi_property_detail, KeyEvent.VK_D),
            new RoseObject(mi_online_msg, KeyEvent.VK_O),
            new RoseObject(mi_show_thumb_display, KeyEvent.VK_S),
            new RoseObject(mi_show_popupWindow, KeyEvent.VK_P),

            // JMenuItem(工具)
            new RoseObject(mn_tools, KeyEvent.VK_T),
            new RoseObject(mn_language, KeyEvent.VK_L),
            new RoseObject(mi_chinese, KeyEvent.VK_C),
            new RoseObject(mi_japanese, KeyEvent.VK_J),
            new RoseObject(mi_english, KeyEvent.VK_E),
            new RoseObject(mi_korean, KeyEvent.VK_K),
            new RoseObject(mi_spanish, KeyEvent.VK_S),
            // 检查日志

            new RoseObject(mi_verify_log, KeyEvent.VK_V),
            new RoseObject(mi_Switch_Log, KeyEvent.VK_W),
            new RoseObject(mi_fault_warning, KeyEvent.VK_F),
            new RoseObject(mi_center_license, KeyEvent.VK_I),
            new RoseObject(mi_backup_configure, KeyEvent.VK_B),
            new RoseObject(mi_recover_configure, KeyEvent.VK_R),
            new RoseObject(mi_import_xml_template_configure, KeyEvent.VK_I),
            new RoseObject(mi_export_xml_template_configure, KeyEvent.VK_X),
            new RoseObject(mi_recover_alljobs_byCluster, KeyEvent.VK_Z),
            new RoseObject(mi_lock, KeyEvent.VK_K),

            // JMenuItem(帮助)
            new RoseObject(mn_help, KeyEvent.VK_H),
            new RoseObject(mi_about, KeyEvent.VK_A)
        };
        MenyKey.setup(key_define);
    }

    /**
     * 禁掉一些菜单单项
     */
    private void disable_some_menu() {
        // Starting state before any server or focus exists; the rules registered in
        // setup_menu_manager govern the enabling that follows.
        mi_server_login.setEnabled(false);
        mi_server_logout.setEnabled(false);
        mi_communicate.setEnabled(false);
        mi_server_property.setEnabled(false);
        mi_server_single_snapshot_config.setEnabled(false);

        mi_del_group.setEnabled(false);
        mi_repleaceSrv.setEnabled(false);
        mi_server_clear_config.setEnabled(false);

        mi_pnet_create.setEnabled(false);
        mi_pnet_delete.setEnabled(false);

        // 全量镜像
        mn_full_mirror.setEnabled(false);
        // 检查
        mn_verify.setEnabled(false);
        // 传送
        mn_transmit.setEnabled(false);
        // TARGET写
        mn_target_write.setEnabled(false);

        mi_full_mirror_start.setEnabled(false);
        mi_full_mirror_stop.setEnabled(false);
        mi_full_mirror_pause.setEnabled(false);
        mi_full_mirror_resume.setEnabled(false);

        mi_verify_start.setEnabled(false);
        mi_verify_stop.setEnabled(false);

        mi_pause_trans.setEnabled(false);
        mi_resume_trans.setEnabled(false);

        mi_pause_target_write.setEnabled(false);
        mi_resume_target_write.setEnabled(false);

        // 应用
        mi_app_service_create.setEnabled(false);
        mi_app_service_modify.setEnabled(false);
        mi_app_service_delete.setEnabled(false);

        mi_app_service_bring_in.setEnabled(false);
        mi_app_service_bring_out.setEnabled(false);

        mi_app_service_switch.setEnabled(false);
        mi_app_service_force_start.setEnabled(false);
        mi_app_service_force_bringout.setEnabled(false);
        mi_app_service_force_detach.setEnabled(false);

        mi_app_service_syn_data.setEnabled(false);
        mi_app_service_all_job_switch.setEnabled(false);
        mi_app_service_all_job_online.setEnabled(false);
        mi_app_service_all_job_offline.setEnabled(false);
        mn_updateOnline.setEnabled(false);
        mi_updateOnlineStart.setEnabled(false);
        mi_updateOnlineFinish.setEnabled(false);

        mi_backup_configure.setEnabled(false);
        mi_export_xml_template_configure.setEnabled(false);
    }

    /* registers the enable conditions of the menu items and tool buttons */
    private void setup_menu_manager()
    {
        // Builds one enable rule per component. act_obj is cleared with reset, filled with
        // setup_bit(index, value) pairs and optionally setup_id, then given to act_active with
        // setup_action; indexed setup_action(n, ...) calls add further variants, and
        // add_action_receiver binds the rule to one or more components. This class passes the
        // indices and values as they are and does not interpret them.
        ActionObject      act_obj = new ActionObject();
        ActionActive  act_active = new ActionActive();

        act_active.setup_action(act_obj);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 2);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        // Login and logout differ only in the value for index 5: 2 for login, 1 for logout.
        ActionEcho.add_action_receiver(mi_server_login, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_server_logout, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_active.setup_action(act_obj);
        // mi_communicate has a single condition: index 0 set to 1.
        ActionEcho.add_action_receiver(mi_communicate, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        // Property adds index 8 to the logout conditions.
        ActionEcho.add_action_receiver(mi_server_property, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_server_single_snapshot_config, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 1);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(43, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        // Clean-configuration has the longest server condition set so far, adding indices 11, 14,
        // 40 and 43.
        ActionEcho.add_action_receiver(mi_del_group, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_server_clear_config, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_repleaceSrv, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 16777231);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(18, 2);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(19, 2);
        act_obj.setup_bit(42, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_pnet_create, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 4);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(30, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        // Variant 0 is registered first; the same act_obj is then changed for variants 1, 2 and 3,
        // so each later call still carries every earlier setup_bit it does not overwrite. Variant
        // 2, for instance, keeps index 30 at 2 and has index 32 changed to 1.
        act_obj.setup_bit(30, 2);
        act_obj.setup_bit(32, 4);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(31, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_bit(33, 2);
        act_active.setup_action(2, act_obj);
        act_obj.setup_bit(31, 2);
        act_obj.setup_bit(32, 2);
        act_obj.setup_bit(33, 2);
        act_active.setup_action(3, act_obj);
        ActionEcho.add_action_receiver(mi_pnet_delete, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 67108866);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 67108866);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(22, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_full_mirror, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(22, 2);
        act_obj.setup_bit(21, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_start, act_active);

        // act_active is not reset before pause, resume and stop; each call here passes act_obj
        // with only index 21 changed: 1 for start, 2 for pause, 4 for resume, and stop with 2 as
        // variant 0 and 4 as variant 1.
        act_obj.setup_bit(21, 2);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_pause, act_active);

        act_obj.setup_bit(21, 4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_resume, act_active);

        act_obj.setup_bit(21, 2);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(21, 4);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_stop, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(21, 1);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_verify, act_active);

        // act_obj is not reset here, so the start-verify rule keeps every index set for mn_verify;
        // only 20, 22, 45 and 0 are set again. The one rule serves both the menu item and the
        // toolbar button.
        act_active.reset();
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(22, 1);
        act_obj.setup_bit(22, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(0, 2);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_verify_start, act_active);
        ActionEcho.add_action_receiver(btn_data_verify, act_active);

        act_active.reset();
        act_obj.reset();
        // Index 22 is set twice; the second value, 3, is what setup_action receives. The
        // stop-verify button shares this rule.
        act_obj.setup_bit(22, 1);
        act_obj.setup_bit(22, 3);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_verify_stop, act_active);
        ActionEcho.add_action_receiver(btn_data_stop_verify, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(45, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_transmit, act_active);

        act_obj.reset();
        act_active.reset();
        // Pause and resume of transmission differ only in index 36: 2 for pause, 1 for resume.
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_pause_trans, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(36, 1);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_resume_trans, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 16777233);
        act_obj.setup_bit(45, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_target_write, act_active);

        act_obj.reset();
        act_active.reset();
        // Target-write pause uses index 23 = 2 and resume uses 23 = 1, both with index 45 = 1.
        act_obj.setup_bit(23, 2);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_pause_target_write, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(23, 1);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_resume_target_write, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 16777231);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(28, 2);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(29, 2);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        // Create has two variants: index 32 at 2, then the same act_obj with 32 changed to 4. The
        // rule serves both the menu item and btn_job_new.
        act_obj.setup_bit(32, 2);
        act_obj.setup_bit(51, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(32, 4);
        act_obj.setup_bit(51, 1);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_create, act_active);
        ActionEcho.add_action_receiver(btn_job_new, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(34, 67108865);
        act_obj.setup_id(4);
        act_obj.setup_bit(51, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_app_service_modify, act_active);
        ActionEcho.add_action_receiver(btn_job_modify, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(32, 67108865);
        // Korean builds add index 52 to the delete rule.
        if( RoseConst.isOemKorea)
        {
            act_obj.setup_bit(52, 1);
        }
        // Delete accepts index 35 at 64 as variant 0 or at 128 as variant 1.
        act_obj.setup_bit(35, 64);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_delete, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(35, 64);
        act_obj.setup_bit(32, 67108865);
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        act_active.setup_action(act_obj);
        // Bring-in variants: 35 = 64, then 35 = 128, then 35 = 0 with 55 = 2 added. The menu item,
        // the toolbar button and focus-detail popup item 161 all share this rule.
        act_obj.setup_bit(35, 128);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 0);
        act_obj.setup_bit(55, 2);
        act_active.setup_action(2, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_bring_in, act_active);
        ActionEcho.add_action_receiver(btn_job_bring_in, act_active);
        ActionEcho.add_action_receiver(pop_menu_focus_detail.getMenuItem(161), act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(23, 2);
        act_obj.setup_bit(35, 1);
        if( !RoseConst.isSupportGlobalModule ) {}
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        // Bring-out variants 0 to 5 differ in index 35: 1, 16, 8, 2, 4 and 32. The rule is shared
        // with btn_job_bring_out and popup item 162.
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 16);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(2, act_obj);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(3, act_obj);
        act_obj.setup_bit(35, 4);
        act_active.setup_action(4, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(5, act_obj);
        /* to be selected many */
        ActionEcho.add_action_receiver(mi_app_service_bring_out, act_active);
        ActionEcho.add_action_receiver(btn_job_bring_out, act_active);
        ActionEcho.add_action_receiver(pop_menu_focus_detail.getMenuItem(162), act_active);

        /* application's management's online update */
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(23, 2);
        if( !RoseConst.isSupportGlobalModule ){
            act_obj.setup_bit(32, 67108865);
        }
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_updateOnline, act_active);

        // act_obj keeps every mn_updateOnline index here; 47, 48 and 35 are added, and variants 0
        // to 7 differ in index 35: 1, 16, 8, 2, 4, 32, 64 and 128.
        act_active.reset();
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_obj.setup_bit(35, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 16);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(2, act_obj);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(3, act_obj);
        act_obj.setup_bit(35, 4);
        act_active.setup_action(4, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(5, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(6, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(7, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_switch, act_active);

        /* update online start */
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(46, 1);
        // Update-start registers only the indexed variant 1; no unindexed setup_action call comes
        // before it.
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_updateOnlineStart, act_active);

        /* update online finish */
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        // Update-finish uses index 46 = 2 where update-start used 1.
        act_obj.setup_bit(46, 2);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_updateOnlineFinish, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_id(4);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(23, 2);
        if( !RoseConst.isSupportGlobalModule ){
            act_obj.setup_bit(32, 67108865);
        }
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        // Move-left variant 0 has 25 = 2 with 35 = 16777301, variant 1 has 25 = 1 with 35 =
        // 16777386; move-right in the next block swaps these two pairs.
        act_obj.setup_bit(25, 2);
        act_obj.setup_bit(35, 16777301);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(25, 1);
        act_obj.setup_bit(35, 16777386);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(btn_job_move_left, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_id(4);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(23, 2);
        if( !RoseConst.isSupportGlobalModule ){
            act_obj.setup_bit(32, 67108865);
        }
        act_obj.setup_bit(35, 128);
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(25, 2);
        act_obj.setup_bit(35, 16777386);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(25, 1);
        act_obj.setup_bit(35, 16777301);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(btn_job_move_right, act_active);

        act_active.reset();
        // Only the mini build places btn_switch on its toolbar, so only that build gets a rule for
        // it.
        if( RoseConst.isOemHIK_MINI){
            act_obj.reset();
            act_obj.setup_bit(0, 2);
            act_obj.setup_id(4);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(15, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(16, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(37, 1);
            act_obj.setup_bit(36, 2);
            act_obj.setup_bit(23, 2);
            act_obj.setup_bit(32, 67108865);
            act_obj.setup_bit(44, 2);
            act_obj.setup_bit(45, 1);
            act_obj.setup_bit(35, 16777471);
            act_active.setup_action(act_obj);
            ActionEcho.add_action_receiver(btn_switch, act_active);
            act_active.reset();
        }

        // Force start has 37 variants built from four base sets. Within each base, index 35 runs
        // through 2, 8, 32, 64, 128 and 256. The first and third bases add a second run with 3 = 2
        // and 4 = 1, which gives variants 0-11 and 18-29; the second and fourth give 12-17 and
        // 30-35.
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(4, 2);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(2, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(3, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(4, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(5, act_obj);
        act_obj.setup_bit(3, 2);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(6, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(7, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(8, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(9, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(10, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(11, act_obj);

        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 2);
        act_obj.setup_bit(37, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(12, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(13, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(14, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(15, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(16, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(17, act_obj);

        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 4);
        act_obj.setup_bit(20, 67108865);
        act_obj.setup_bit(24, 67108868);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(4, 2);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(18, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(19, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(20, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(21, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(22, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(23, act_obj);
        act_obj.setup_bit(3, 2);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(24, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(25, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(26, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(27, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(28, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(29, act_obj);

        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 4);
        act_obj.setup_bit(37, 2);
        act_obj.setup_bit(20, 67108865);
        act_obj.setup_bit(24, 67108868);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(30, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(31, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(32, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(33, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(34, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(35, act_obj);

        // Variant 36 needs only index 53 = 1. The finished rule is shared by the menu item and
        // btn_force_start.
        act_obj.reset();
        act_obj.setup_bit(53, 1);
        act_active.setup_action(36, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_force_start, act_active);
        ActionEcho.add_action_receiver(btn_force_start, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 2);
        act_obj.setup_bit(32, 67108865);
        act_obj.setup_bit(34, 4);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        act_obj.setup_bit(47, 2);
        act_active.setup_action(act_obj);
        // With database replication by script, a second variant drops index 34 and adds index 56.
        if( RoseConst.isSupportDatabaseRepbyScript ){
            act_obj.reset();
            act_obj.setup_bit(0, 2);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(15, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(16, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(37, 1);
            act_obj.setup_bit(20, 2);
            act_obj.setup_bit(32, 67108865);
            act_obj.setup_bit(56, 1);
            act_obj.setup_bit(45, 1);
            act_obj.setup_bit(46, 1);
            act_obj.setup_bit(47, 2);
            act_active.setup_action(1, act_obj);
        }
        ActionEcho.add_action_receiver(mi_app_service_syn_data, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_active.setup_action(act_obj);
        act_active.reset();
        ActionEcho.add_action_receiver(mi_app_service_all_job_switch, act_active);
        //all app online
        ActionEcho.add_action_receiver(mi_app_service_all_job_online, act_active);
        //all app offline
        ActionEcho.add_action_receiver(mi_app_service_all_job_offline, act_active);

        act_active.reset();
        act_obj.reset();
        // Backup requires index 0 = 16777229 only in replicator builds. Restore, cluster restore
        // and import below require it only in other builds, where they also add index 50; in
        // replicator builds their rules get a freshly reset act_obj.
        if( RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
        }
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_backup_configure, act_active);

        act_active.reset();
        act_obj.reset();
        if( !RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(50, 1);
        }
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_recover_configure, act_active);

        act_active.reset();
        act_obj.reset();
        if( !RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(50, 1);
        }
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_recover_alljobs_byCluster, act_active);

        act_active.reset();
        act_obj.reset();
        if( !RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(50, 1);
        }
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_import_xml_template_configure, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(32, 67108865);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(1, act_obj);
        // Export accepts the base set, or the base set with 35 = 128.
        ActionEcho.add_action_receiver(mi_export_xml_template_configure, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(49, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_remote_wizard_cfg, act_active);
        ActionEcho.add_action_receiver(btn_rmtWizard, act_active);

        // These four items get their listeners here rather than in jbInit, each its own
        // SymActionListener instance.
        mi_verify_log.addActionListener(new SymActionListener());
        mi_Switch_Log.addActionListener(new SymActionListener());
        mi_fault_warning.addActionListener(new SymActionListener());
        mi_center_license.addActionListener(new SymActionListener());
    }
    /*
     * 创建界面主程序显示面板内容
     */
    private void initFrameContent()
    {
        setIconImage(GuiImages.icon_prcc_title.getImage());
        
        // Divider at 70% of the screen height: on a 1080-pixel screen, (int)(0.7 * 1080) = 756.
        // This replaces jbInit's 300, and showOrHideOnlineMessage restores this value later.
        dividerLocation = (int) (0.7 * RoseTools.getScreenHeight(getGraphicsConfiguration()));
        sp_main.setDividerLocation(dividerLocation);
        
        //deal with the root
        viewMainPanel = new ViewMainPanel();
        sp_main.add(viewMainPanel, "top");
    }
    /*
     * 加载服务器配置
     * 采用多线程方式
     */
    private void loadServerConfig()
    {
        // run() executes on this new thread, not on the event dispatch thread; the caller goes on
        // with menu setup at once.
        Thread thread = new Thread(this);
        thread.start();
    }
    /*
     * 服务器端事件响应
     */
    @Override
    public void server_event_notify(IOServer server, int event_id, RoseObject object)
    {
        // Any event id other than 1, 2 and 3 is ignored.
        switch (event_id)
        {
            case 1: // HOSTID改变
                dealHostIDChangedEvent(object);
                break;
            case 2: // 服务器名称改变
                dealServerNameChangedEvent(object);
                break;
            case 3: // 登陆初始化步骤
                dealInitLogonStepEvent(server.getServerName(), object);
                break;
        }
    }
    /*
     * 服务器名称改变事件处理
     * @param obj
     */
    private void dealServerNameChangedEvent(RoseObject obj)
    {
        // obj.tag_s picks the saved server entry; an unknown entry is ignored, otherwise the new
        // value from tag_o is stored and committed. The host-id handler below works the same way.
        param_gui_server_config gsc = GuiConfig.getServerConfig(obj.tag_s);
        if (gsc == null)
            return;
        gsc.setServerName((String) obj.tag_o);
        GuiConfig.commit();
    }
    /*
     * 服务器HOSTID改变事件处理
     * @param obj
     */
    private void dealHostIDChangedEvent(RoseObject obj)
    {
        param_gui_server_config gsc = GuiConfig.getServerConfig(obj.tag_s);
        if (gsc == null)
            return;
        gsc.setHostID((String) obj.tag_o);
        GuiConfig.commit();
    }
    
    /*
     * 登陆时初始化步骤事件
     * 错误日志,状态框文本
     * @param serverName
     * @param obj
     */
    private void dealInitLogonStepEvent(String serverName, RoseObject obj)
    {
        // tag_l carries the error number, tag_i the step bit with 0x10000 marking the last event,
        // and tag_b whether the step succeeded.
        int errNo = (int) obj.tag_l;
        // 去掉结束标志位，得到步骤号
        int step = obj.tag_i & (~0x10000);
        
        // 操作失败 记错误日志
        if (!obj.tag_b)
        {
            // Example: tag_i = 0x10020 with tag_b false gives step 32, logs the path-list error
            // and then, being the final event, clears the status text. Step 16 logs with error
            // number 0, and step 256 has no error entry.
            switch (step)
            {
                case 1:
                case 2:
                    GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_LOGON_READ_CONN_STATE_FAILD, errNo, serverName, null);
                    break;
                case 4:
                case 8:
                    GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_LOGON_READ_DATASET_LIST_FAILD, errNo, serverName, null);
                    break;
                case 16:
                    GuiCenter.addErrorLog(true, LocalLogCode.HA_LOCAL_LOG_LOGON_READ_GROUP_INFOR_FAILD, 0, serverName, null);
                    break;
                case 32:
                    GuiCenter.addErrorLog(true, LocalLogCode.HA_LOCAL_LOG_LOGON_READ_PATH_LIST_FAILD, errNo, serverName, null);
                    break;
                case 64:
                    GuiCenter.addErrorLog(true, LocalLogCode.HA_LOCAL_LOG_LOGON_READ_JOB_LIST_FAILD, errNo, serverName, null);
                    break;
                case 128:
                    GuiCenter.addErrorLog(true, LocalLogCode.HA_LOCAL_LOG_LOGON_READ_HA_STATUS_FAILD, errNo, serverName, null);
                    break;
            }
        }
        
        // 当前事件是最后一个事件(只设置一个空白 不再设置其他信息)
        boolean finishEvent = step != obj.tag_i;
        // Comparing step with tag_i tells whether 0x10000 was set: 0x10004 gives step 4, which
        // differs, so the event is final; a plain 4 is not.
        if (finishEvent)
        {
            GuiCenter.setStateText("");
            return;
        }
        
        // 此处只输出当前正在进行的步骤信息
        switch (step)
        {
            // The status text uses obj.tag_s, not the serverName argument. Steps 1 and 2 share one
            // message, and a step not listed leaves the text unchanged.
            case 1:
            case 2:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_conn_status.tag_s);
                break;
            case 4:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_source_dataset_list.tag_s);
                break;
            case 8:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_target_dataset_list.tag_s);
                break;
            case 16:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_group_infor.tag_s);
                break;
            case 32:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_path_list.tag_s);
                break;
            case 64:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_job_list.tag_s);
                break;
            case 128:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_ha_status.tag_s);
                break;
            case 256:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_nt_service_list.tag_s);
                break;
        }
    }
    // 消息注册
    private void registeMessage()
    {
        // Handlers are registered by method name as strings, so renaming
        // gui_main_deal_online_msg_event or any other registered method stops delivery; each of
        // them takes (Object, MsgParam, MsgOut).
        MsgCenter.msg_handle_register(SysMsg.MSG_ONLINEMSG, this, "gui_main_deal_online_msg_event");
        if (RoseConst.SUPPORT_RESMGR_MODULE)
        {
            MsgCenter.msg_handle_register(SysMsg.MSG_RES_DATA_UPDATED, this, "dealResDataUpdated");
        }
        
        MsgCenter.msg_handle_register(SysMsg.MSG_UPDATE_JOB_DETACH_TIME, this, "dealJobDetachTimeUpdated");
        MsgCenter.msg_handle_register(SysMsg.MSG_HBT_DATA_UPDATED, this, "dealHbtDataUpdated");
        
        // Message 6442 is registered by number and is delivered to haTypeForUpdateProductName.
        MsgCenter.msg_handle_register(6442, this, "haTypeForUpdateProductName");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_GROUP_CHANGED, this, "refreshHaGroupConfig");
    }
    // 多国语言设置
    private void installMultiLanguage()
    {
        String delGroupLanguage;
        if (RoseConst.isCenterViewRep)
            delGroupLanguage = "MI_POP_SHOW_EXIT_CLUSTER";
        else
            delGroupLanguage = "MI_MAIN_MENU_SERVER_CLEAN_UP_CONFIGURE";

        // Component and resource-key pairs, handed in one array to
        // GuiLanguageTools.installMultiLanguage; the key of the thumbnail item depends on
        // isSupportGlobalModule.
        Object[][] list = {
                { mn_system, "MN_MAIN_MENU_SYSTEM" }, { mi_wizard, "MN_MAIN_MENU_WIZARD" },
                { mi_priratia, "PRIRATIA" },
                { mi_AllWizard, "MAIN_MI_ALL_WIZARD" }, { mi_wizard_config, "MI_MAIN_MENU_WIZARD_CONFIG" },
                { mi_remote_wizard_cfg, "MI_ADD_REMOTE_SERVER" }, { miSampleConfig, "MI_MAIN_MENU_WIZARD_SAMPLE_CONFIG" },
                { mi_option, "MI_MAIN_MENU_OPTION" }, { mi_create_cluster, "MI_MAIN_MENU_CREATE_CLUSTER" },
                { miDeleteCluster, "MI_MAIN_MENU_DELETE_CLUSTER" }, //删除集群
                { mi_license_mgr, "LICENSE_MANAGER" },
                { mi_exit, "MI_MAIN_MENU_EXIT" },
                { mn_server, "MN_MAIN_MENU_SERVER" }, { mi_server_login, "MI_MAIN_MENU_SERVER_LOGIN" },
                { mi_server_logout, "MI_MAIN_MENU_SERVER_LOGOUT" }, { mi_communicate, "MI_MAIN_MENU_COMMUNICATE" },
                { mi_server_property, "MI_MAIN_MENU_SERVER_PROPERTY" },
                { mi_server_single_snapshot_config, "MI_MAIN_MENU_SERVER_SINGLE_SNAPSHOT_CONFIG" },
                { mi_del_group, delGroupLanguage }, { mi_repleaceSrv, "MI_POP_SERVER_REPLACE" },
                { mi_server_clear_config, "MI_MAIN_MENU_SERVER_CLEAN_UP_CONFIGURE" },
                { mn_private_net, "MN_MAIN_MENU_PRIVATE_NET" }, { mi_pnet_create, "MN_MAIN_MENU_PNET_CREATE" },
                { mi_pnet_delete, "MI_MAIN_MENU_PNET_DELETE" },
                { mn_app_data, "MN_MAIN_MENU_APP_DATA" },
                { mn_full_mirror, "MN_MAIN_MENU_FULL_MIRROR" },
                { mi_full_mirror_pause, "MI_MAIN_MENU_FULL_MIRROR_PAUSE" },
                { mi_full_mirror_resume, "MI_MAIN_MENU_FULL_MIRROR_RESUME" },
                { mi_full_mirror_stop, "MI_MAIN_MENU_FULL_MIRROR_STOP" },
                { mi_full_mirror_start, "MI_MAIN_MENU_FULL_MIRROR_START" },
                { mn_verify, "MN_MAIN_MENU_VERIFY" },
                { mi_verify_start, "MI_MAIN_MENU_VERIFY_START" },
                { mi_verify_stop, "MI_MAIN_MENU_VERIFY_STOP" },
                { mn_transmit, "MN_MAIN_MENU_TRANSMIT" }, { mi_pause_trans, "MI_MAIN_MENU_PAUSE_TRANS" },
                { mi_resume_trans, "MI_MAIN_MENU_RESUME_TRANS" },
                { mn_target_write, "MN_MAIN_MENU_TARGET_WRITE" },
                { mi_pause_target_write, "MI_MAIN_MENU_PAUSE_TARGET_WRITE" },
                { mi_resume_target_write, "MI_MAIN_MENU_RESUME_TARGET_WRITE" },
                { mn_app_service, "MN_MAIN_MENU_APP_SERVICE" },
                { mi_app_service_bring_in, "MI_MAIN_MENU_APP_SERVICE_BRING_IN" },
                { mi_app_service_bring_out, "MI_MAIN_MENU_APP_SERVICE_BRING_OUT" },
                { mn_updateOnline, "MN_POP_JOB_UPDATE_ONLINE" }, { mi_updateOnlineStart, "MN_POP_JOB_UPDATE_START" },
                { mi_updateOnlineFinish, "MN_POP_JOB_UPDATE_FINISH" },
                { mi_app_service_create, "MI_MAIN_MENU_APP_SERVICE_CREATE" },
                { mi_app_service_delete, "MI_MAIN_MENU_APP_SERVICE_DELETE" },
                { mi_app_service_force_start, "MI_MAIN_MENU_APP_SERVICE_FORCE_START" },
                { mi_app_service_force_bringout, "MI_POP_JOB_FORCE_STOP" },
                { mi_app_service_force_detach, "MI_POP_JOB_FORCE_DETACH" },
                { mi_app_service_modify, "MI_MAIN_MENU_APP_SERVICE_MODIFY" },
                { mi_app_service_switch, "MI_MAIN_MENU_APP_SERVICE_SWITCH" },
                { mi_app_service_syn_data, "MI_MAIN_MENU_APP_SERVICE_SYN_DATA" },
                { mi_app_service_all_job_switch, "MI_MAIN_MENU_APP_SWITCH_ALL_JOB" },
                { mi_app_service_all_job_online, "MI_MAIN_MENU_APP_ONLINE_ALL_JOB" },
                { mi_app_service_all_job_offline, "MI_MAIN_MENU_APP_OFFLINE_ALL_JOB" },
                { mn_view, "MN_MAIN_MENU_VIEW" }, { mi_online_msg, "MI_MAIN_MENU_ONLINE_MSG" },
                { mi_show_thumb_display, RoseConst.isSupportGlobalModule ? "SHOW_GLOBAL_NAME" : "SHOW_CLUSTER_NAME"},
                { mi_property_detail, "MI_MAIN_MENU_PROPERTY_DETAIL" },
                { mi_show_popupWindow, "MI_MAIN_MENU_SHOW_POPUP_WINDOW" },
                { mn_tools, "MN_MAIN_MENU_TOOLS" },
                { mn_language, "MN_MAIN_MENU_LANGUAGE" }, { mi_chinese, "MI_MAIN_MENU_CHINESE" },
                { mi_english, "MI_MAIN_MENU_ENGLISH" }, { mi_korean, "MI_MAIN_MENU_KOREAN" },
                { mi_japanese, "MI_MAIN_MENU_JAPANESE" }, { mi_spanish, "MI_MAIN_MENU_SPANISH" },
                { mi_chinese_HK, "MI_MAIN_MENU_CHINESE_HK" },
                
                {mi_real_time_res_mon, "MAIN_MI_RESOURCE_MONITORING"},
                {mi_history_res_mon, "MAIN_MI_RESOURCE_MONITOR_LOG"},
                { mi_verify_log, "MI_MAIN_MENU_VERIFY_LOG" },
                { mi_Switch_Log, "MI_MAIN_MENU_SWITCH_LOG" },
                { mi_fault_warning, "MENU_WARN_AND_FAULT" },
                { mi_center_license, "LICENSE_CENTER_TITLE" }, { mi_backup_configure, "MI_MAIN_MENU_BACKUP_CONFIGURE" },
                { mi_recover_configure, "MI_MAIN_MENU_RECOVER_CONFIGURE" },
                { mi_recover_alljobs_byCluster, "MI_MAIN_MENU_RESTORE_CLUSTER_AND_JOBS" },
                { mi_import_xml_template_configure, "MI_MAIN_MENU_RECOVER_XML_CONFIGURE" },
                { mi_export_xml_template_configure, "MI_MAIN_MENU_BACKUP_XML_CONFIGURE" },
                { mi_lock, "MI_MAIN_MENU_LOCK" }, 
                { mn_help, "MN_MAIN_MENU_HELP" },
                { mi_help, "MI_MAIN_MENU_HELP" },
                { mi_about, "MI_MAIN_MENU_ABOUT" } };
        // Mnemonics are set after the texts, so every language reload sets them again.
        GuiLanguageTools.installMultiLanguage(list);
        // 更改父菜单的快捷键
        menu_key_setup();
        // The isOemHIK and mini toolbars show text on their buttons; other builds only get
        // tooltips.
        if (RoseConst.isOemHIK || RoseConst.isOemHIK_MINI)
        {
            setTextForToolBar();
        }
        else
        {
            if (!RoseConst.isOemHIK_MINI)
                reSetToolBarTipString();
        }
        // The title is rebuilt last, so that PRODUCT_TITLE comes from the language just installed.
        reSetMainTitle();
    }

    private void initToolBar () {
    	
    	// Two icon sets: the classic set unless isCenterViewRep, otherwise the opt_icon set with
    	// transparent buttons. btn_rmtWizard gets an icon only in the second set, and the zoom
    	// icons are the same in both.
    	if (!RoseConst.isCenterViewRep) {
    		
    		btn_wizard.setIcon(GuiImages.icon_tool_bar_wizard_enable);
    		btn_allWizard.setIcon(GuiImages.icon_tool_bar_wizard_enable);
            
            btn_job_new.setIcon(GuiImages.icon_tool_bar_new_job_enable);
            btn_job_new.setDisabledIcon(GuiImages.icon_tool_bar_new_job_disable);
            btn_job_modify.setIcon(GuiImages.icon_tool_bar_modify_job_enable);
            btn_job_modify.setDisabledIcon(GuiImages.icon_tool_bar_modify_job_disable);
            btn_job_bring_in.setIcon(GuiImages.icon_tool_bar_bring_in_job_enable);
            btn_job_bring_in.setDisabledIcon(GuiImages.icon_tool_bar_bring_in_job_disable);
            btn_job_bring_out.setIcon(GuiImages.icon_tool_bar_bring_out_job_enable);
            btn_job_bring_out.setDisabledIcon(GuiImages.icon_tool_bar_bring_out_job_disable);
            btn_job_move_right.setIcon(GuiImages.icon_tool_bar_fail_over_job_enable);
            btn_job_move_right.setDisabledIcon(GuiImages.icon_tool_bar_fail_over_job_disable);
            btn_job_move_left.setIcon(GuiImages.icon_tool_bar_take_over_job_enable);
            btn_job_move_left.setDisabledIcon(GuiImages.icon_tool_bar_take_over_job_disable);
            
            btn_data_verify.setIcon(GuiImages.icon_tool_bar_verify_data_enable);
            btn_data_verify.setDisabledIcon(GuiImages.icon_tool_bar_verify_data_disable);
            btn_data_stop_verify.setIcon(GuiImages.icon_tool_bar_stop_verify_data_enable);
            btn_data_stop_verify.setDisabledIcon(GuiImages.icon_tool_bar_stop_verify_data_disable);
            
            btn_real_time_res_mon.setIcon(GuiImages.icon_tool_bar_real_time_res_mon_enable);
            btn_real_time_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_real_time_res_mon_disable);
            btn_history_res_mon.setIcon(GuiImages.icon_tool_bar_history_res_mon_enable);
            btn_history_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_history_res_mon_disable);
            
            btn_force_start.setIcon(GuiImages.icon_tool_bar_force_start_job_enable);
            btn_force_start.setDisabledIcon(GuiImages.icon_tool_bar_force_start_job_disable);
            
            btn_about.setIcon(GuiImages.icon_tool_bar_about_enable);
    	} else {
    		btn_wizard.setIcon(GuiImages.opt_icon_toolbar_job_wizard);
    		btn_wizard.setOpaque(false);
    		
    		btn_allWizard.setIcon(GuiImages.opt_icon_toolbar_job_wizard);
    		btn_allWizard.setOpaque(false);
    		
    		btn_rmtWizard.setIcon(GuiImages.opt_icon_toolbar_job_remote_wizard);
    		btn_rmtWizard.setDisabledIcon(GuiImages.opt_icon_toolbar_job_remote_wizard_disable);
    		btn_rmtWizard.setOpaque(false);
    		
    		btn_job_new.setIcon(GuiImages.opt_icon_toolbar_job_new);
    		btn_job_new.setDisabledIcon(GuiImages.opt_icon_toolbar_job_new_disable);
    		btn_job_new.setOpaque(false);
    		
            btn_job_modify.setIcon(GuiImages.opt_icon_toolbar_job_modify);
            btn_job_modify.setDisabledIcon(GuiImages.opt_icon_toolbar_job_modify_disable);
            btn_job_modify.setOpaque(false);
            
            btn_job_bring_in.setIcon(GuiImages.opt_icon_toolbar_bring_in);
            btn_job_bring_in.setDisabledIcon(GuiImages.opt_icon_toolbar_bring_in_disable);
            btn_job_bring_in.setOpaque(false);
            
            btn_job_bring_out.setIcon(GuiImages.opt_icon_toolbar_bring_out);
            btn_job_bring_out.setDisabledIcon(GuiImages.opt_icon_toolbar_bring_out_disable);
            btn_job_bring_out.setOpaque(false);
            
            btn_job_move_right.setIcon(GuiImages.opt_icon_toolbar_failover);
            btn_job_move_right.setDisabledIcon(GuiImages.opt_icon_toolbar_failover_disable);
            btn_job_move_right.setOpaque(false);
    		
            btn_job_move_left.setIcon(GuiImages.opt_icon_toolbar_takeover);
            btn_job_move_left.setDisabledIcon(GuiImages.opt_icon_toolbar_takeover_disable);
            btn_job_move_left.setOpaque(false);
    		
            btn_data_verify.setIcon(GuiImages.opt_icon_toolbar_start_verify);
            btn_data_verify.setDisabledIcon(GuiImages.opt_icon_toolbar_start_verify_disable);
            btn_data_verify.setOpaque(false);
    		
            btn_data_stop_verify.setIcon(GuiImages.opt_icon_toolbar_stop_verify);
            btn_data_stop_verify.setDisabledIcon(GuiImages.opt_icon_toolbar_stop_verify_disable);
            btn_data_stop_verify.setOpaque(false);

            btn_real_time_res_mon.setIcon(GuiImages.icon_tool_bar_real_time_res_mon_enable);
            btn_real_time_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_real_time_res_mon_disable);
            btn_real_time_res_mon.setOpaque(false);

    		btn_history_res_mon.setIcon(GuiImages.icon_tool_bar_history_res_mon_enable);
            btn_history_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_history_res_mon_disable);
            btn_history_res_mon.setOpaque(false);

            btn_force_start.setIcon(GuiImages.opt_icon_toolbar_force_to_start);
            btn_force_start.setDisabledIcon(GuiImages.opt_icon_toolbar_force_to_start_disable);
            btn_force_start.setOpaque(false);
            
            btn_about.setIcon(GuiImages.opt_icon_toolbar_help);
            btn_about.setOpaque(false);
            
    	}
        
        btn_enlarge.setIcon(GuiImages.enlarge_enable);
        btn_enlarge.setDisabledIcon(GuiImages.enlarge_disable);
        btn_enlarge.setOpaque(false);

    	btn_narrow.setIcon(GuiImages.narrow_enable);
        btn_narrow.setDisabledIcon(GuiImages.narrow_disable);
        btn_narrow.setOpaque(false);
}
    
    private void reSetToolBarTipString() {
        btn_lic.setToolTipText(GuiLanguageTools.getResource("LICENSE_MANAGER"));
        btn_wizard.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_WIZARD")); // 引导界面
        btn_allWizard.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_WIZARD")); // 引导界面
        btn_rmtWizard.setToolTipText(GuiLanguageTools.getResource("MI_ADD_REMOTE_SERVER"));
        btn_job_new.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_NEW"));
        btn_job_modify.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MODIFY"));
        btn_job_bring_in.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_IN"));
        btn_job_bring_out.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_OUT"));
        btn_job_move_right.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_RIGHT"));
        btn_job_move_left.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_LEFT"));
        btn_data_verify.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_START_VERIFY"));
        btn_data_stop_verify.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_STOP_VERIFY"));
        btn_real_time_res_mon.setToolTipText(GuiLanguageTools.getResource("TOOL_TIP_REALTIME_RESOURCE_MONITOR"));
        btn_history_res_mon.setToolTipText(GuiLanguageTools.getResource("TOOL_TIP_RESOURCE_MONITOR_LOG_VIEWER"));
        btn_force_start.setToolTipText(GuiLanguageTools.getResource("TXT_FORCE_TAKE"));
        btn_about.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_ABOUT"));
        
        btn_enlarge.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_ENLARGE"));
        btn_narrow.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_NARROW"));
    }

    private void setTextForToolBar() {
        // The bring-in and bring-out buttons get text labels on both toolbars that reach this
        // method.
        btn_job_bring_in.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_IN"));
        btn_job_bring_out.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_OUT"));

        String textWizard;
        
        // Only isOemHIK labels the job, verify, monitor, force-start and About buttons; the other
        // branch labels the connect and switch buttons and uses the GUI_CONFIG key for the wizard.
        if (RoseConst.isOemHIK) {
            btn_job_move_right.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_RIGHT"));
            btn_job_move_left.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_LEFT"));
            
            btn_job_new.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_NEW")); // 新建任务
            btn_job_modify.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MODIFY")); // 修改任务
            
            btn_data_verify.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_START_VERIFY"));
            btn_data_stop_verify.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_STOP_VERIFY"));
            
            btn_real_time_res_mon.setText(GuiLanguageTools.getResource("TOOL_TIP_REALTIME_RESOURCE_MONITOR"));
            btn_history_res_mon.setText(GuiLanguageTools.getResource("TOOL_TIP_RESOURCE_MONITOR_LOG_VIEWER"));

            btn_force_start.setText(GuiLanguageTools.getResource("TXT_FORCE_TAKE"));

            btn_about.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_ABOUT"));

            textWizard = "MI_MAIN_MENU_WIZARD_CONFIG"; // 向导
        } else {
            btn_conn_srv.setText(GuiLanguageTools.getResource("MI_POP_SERVER_CONN"));
            btn_switch.setText(GuiLanguageTools.getResource("MI_MAIN_MENU_APP_SERVICE_SWITCH")); // 应用服务切换
            textWizard = "GUI_CONFIG"; // 向导
        }
        btn_wizard.setText(GuiLanguageTools.getResource(textWizard));
        btn_allWizard.setText(GuiLanguageTools.getResource(textWizard));
    }

    /**
     * 设置菜单中各项的初始状态
     */
    private void initMenuState() {
        mi_property_detail.setSelected(GuiConfig.isDetailDisplay());
        mi_online_msg.setSelected(GuiConfig.isOnlineMessageDisplay());
        mi_show_thumb_display.setSelected(GuiConfig.getGuiOptions().isShowThumbDisplay());
        mi_show_popupWindow.setSelected(GuiConfig.getGuiOptions().isShowPopupWindow());
        
        int value = GuiConfig.getLanguageID();
        
        // 定制版强制使用中文
        if(isOemHytc && (value != 1)){
        	// resetLanguage(1) selects and saves language 1 when another one is active; value is
        	// then set so that the check boxes below match.
        	resetLanguage(1);
        	value = 1;
        }
        
        // Only the box whose id equals the stored value is checked; an id that none of these six
        // uses, such as 4, leaves them all unchecked.
        mi_chinese.setSelected(value == 1);
        mi_english.setSelected(value == 2);
        mi_japanese.setSelected(value == 3);
        mi_korean.setSelected(value == 14);
        mi_spanish.setSelected(value == 11);
        mi_chinese_HK.setSelected(value == 15);
    }

    /**
     * Makes obj the only focus view. obj must not be null, because postState runs before any
     * check. Under FocusLock the previous type is recorded, FocusViewList is emptied into a
     * temporary list and obj is added; quitViewFocus runs on the old views only after the lock is
     * released, followed by requestViewFocus and the focus-change notice.
     */
    public void setFocusView(InterfaceFocus obj) {
        // Setting the current focus again does nothing, not even postState.
        if (focusObject == obj) {
            return;
        }
        obj.postState(true);
        
        InterfaceFocus old_obj = null;
        Vector<InterfaceFocus> tmpFocusViewList = new Vector<InterfaceFocus>(2, 1);
        
        synchronized (FocusLock) {
            if (null==focusObject) {
                oldFocusType = -1;
            } else {
                oldFocusType = focusObject.getObjType();
            }
            if (FocusViewList.size() > 0) {
                for (int i = FocusViewList.size() - 1; i >= 0; i--) {
                    old_obj = FocusViewList.elementAt(i);
                    FocusViewList.remove(i);
                    tmpFocusViewList.add(old_obj);
                }
            }
            focusObject = obj;
            FocusViewList.add(focusObject);
        }
        
        for(InterfaceFocus focus : tmpFocusViewList) {
            focus.quitViewFocus();
        }
        obj.requestViewFocus();
        GuiCenter.notifyViewFocusChanged(obj);
    }
    
    /**
     * Views that report no focus are ignored. When the list becomes empty, listeners are told of a
     * null focus and an ActionData with id -1 and focus_changed set is posted; otherwise the first
     * remaining view becomes the focus and posts its state.
     */
    public void removeFocusView(InterfaceFocus obj) {
        if (false == obj.isViewGaindFocus()) { // view不在焦点列表中
            return;
        }
        synchronized (FocusLock) {
            FocusViewList.remove(obj);
        }
        obj.quitViewFocus();
        if (focusObject == obj) {
            focusObject = null;
        }
        
        synchronized (FocusLock) {
            if (FocusViewList.size() <= 0) {
                GuiCenter.notifyViewFocusChanged(null);
                
                ActionData state_data = new ActionData(-1);
                state_data.focus_changed = true;
                ActionBuilder.post_action(state_data);
            } else {
                focusObject = FocusViewList.elementAt(0);
                focusObject.postState(true);
            }
        }
    }  
    
    /**
     * Works on a copy, because removeFocusView removes entries from FocusViewList while this loop
     * runs.
     */
    public void removeAllFocusView() {
        Vector<InterfaceFocus> tempFocusViewList = new Vector<InterfaceFocus>(2, 1);
        synchronized (FocusLock) {
            tempFocusViewList.addAll(FocusViewList);
        }
        for (InterfaceFocus view : tempFocusViewList) {
            removeFocusView(view);
        }
    }

    /**
     * Adds one more focus view without removing the others, so several views can hold focus at
     * once; obj becomes focusObject only when none is set. Null and already-focused views are
     * ignored.
     */
    public void addFocusView(InterfaceFocus obj) {
        if (obj == null) {
            return;
        }
        if (obj.isViewGaindFocus()) {
            return;
        }
        
        synchronized (FocusLock) {
            FocusViewList.add(obj);
            obj.requestViewFocus();
            if (null==focusObject) {
                focusObject = obj;
            }
        }
    }
    
    /**
     * 获取当前拥有焦点的界面组件
     */
    public InterfaceFocus getViewFocus() {
        // Copies the field under FocusLock so that the caller gets one consistent reference.
        InterfaceFocus focusObject;
        synchronized (FocusLock) {
            focusObject = this.focusObject;
        }
        return focusObject;
    }
    
    // 获取当前焦点对象的类型，无焦点对象时返回-1
    public int getFocusType() {
        synchronized (FocusLock) {
            if (null==focusObject) {
                return -1;
            }
            return focusObject.getObjType();
        }
    }
    
    public void setStateStr(String str) {
        lb_state.setText(str);
    }
    
    public void setViewDetailDisplayState(boolean display) {
        // XOR is true only when the check box and the requested state differ, so setSelected runs
        // only for a real change.
        if (mi_property_detail.isSelected() ^ display) {
            mi_property_detail.setSelected(display);
        }
        
        ViewMainPanel.instance().setViewDetailState(display);
    }

    /**
     * Synchronized on the frame. The pane is shown or hidden and the setting committed only when
     * the value differs from onlineMsgShow, so repeating the same value writes nothing.
     */
    public synchronized void setOnlineLogDisplayState(boolean display) {
        if (mi_online_msg.isSelected() ^ display) {
            mi_online_msg.setSelected(display);
        }
        if (onlineMsgShow ^ display) {
            showOrHideOnlineMessage(display);
            GuiConfig.setOnlineMessageDisplay(display);
            GuiConfig.commit();
        }
    }
    
    public synchronized void setOnlineLogCount(int count) {
    	// Stores and commits the count; nothing in this class applies it to the log.
    	GuiConfig.setOnlineMessageCount(count);
        GuiConfig.commit();
    }
    
    public int getOnlineLogCount() {
        return GuiConfig.getOnlineMessageCount();
    }
    
    /**
     * Hiding keeps the current divider position, sets the divider width to 0 and moves it to the
     * frame height, so the top pane fills the split. Showing restores width dividerSize and the
     * kept position. Example: with the divider at 756, hiding stores 756 and showing puts it back
     * there.
     */
    private void showOrHideOnlineMessage(boolean display) {
        onlineMsgShow = display;
        pl_online_log.setVisible(display);
        sp_main.setDividerSize(dividerSize);
        if (display) {
            sp_main.setDividerLocation(dividerLocation);
        } else {
            dividerLocation = sp_main.getDividerLocation();
            sp_main.setDividerSize(0);
            sp_main.setDividerLocation(this.getHeight());
        }
    }
    
    /**
     * A second call while the confirmation is open returns at once. Only Yes ends the program
     * through System.exit(0); any other answer clears the guard so that exit can be asked again.
     */
    private void exitPrograme() {
        if (rccExiting) {
            return;
        }
        rccExiting = true;
        Toolkit.getDefaultToolkit().beep();
        
        // The mini build uses a different title key for the same question.
        String title = (RoseConst.isOemHIK_MINI)?"MSGBOX_TITLE_MESSAGE":"MSGBOX_TITLE_EXIT_CENTER";
        
        int reply = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT"),
                0, GuiLanguageTools.getResource(title), 
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION);
        
        if (reply == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
        rccExiting = false;
    }

    public void setDragDx(int dx) {
        synchronized (dragItemLock) {
            dragDx = dx;
        }
    }
    public void setDragDy(int dy) {
        synchronized (dragItemLock) {
            dragDy = dy;
        }
    }

    /**
     * Replaces the whole overlay list with this single view.
     */
    public void setDragItem(InterfaceDragView view) {
        synchronized (dragItemLock) {
            dragItemList.removeAllElements();
            dragItemList.add(view);
        }
    }

    public void addDragItem(InterfaceDragView view) {
        synchronized (dragItemLock) {
            dragItemList.add(view);
        }
    }
    
    public void clearDragItem() {
        synchronized (dragItemLock) {
            dragItemList.removeAllElements();
        }
    }
    
    /**
     * After the normal painting, draws each drag overlay on top. The list is copied under
     * dragItemLock and drawn outside it; an empty list ends painting right after super.paint.
     * Items are drawn from the last added to the first, and null entries are skipped.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        
        Vector<InterfaceDragView> vec = null;
        synchronized (dragItemLock) {
            int count = dragItemList.size();
            if (count == 0) {
                return;
            } else {
                vec = new Vector<InterfaceDragView>(dragItemList);
            }
        }
        
        int cnt = vec.size();
        for (int i = cnt - 1; i >= 0; i--) {
            InterfaceDragView dragItem = vec.elementAt(i);
            if (null==dragItem) {
                continue;
            }
            dragItem.drawDragView(this, g, dragDx, dragDy);
        }        
    }

    /**
     * Popup menus are not in the frame's component tree, so each one gets the default font
     * separately; the menu bar is set explicitly as well, which also covers the mini build where
     * it is not installed.
     */
    private void updateFont() {
        RoseTools.updateFont(this, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_app_service, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_cluster_unit, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_private_net, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_server_unit, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_io_server_unit, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_focus_detail, FontUtils.getDefaultFont());
        RoseTools.updateFont(mPopupMenuLeftTree, FontUtils.getDefaultFont());
        RoseTools.updateFont(mainMenu, FontUtils.getDefaultFont());
        updateChineseItemFont();
    }

    /**
     * Gives the Chinese item FontUtils.getDefaultFont(1) instead of the default font; updateFont
     * calls it last so that none of its other calls replace this font.
     */
    public void updateChineseItemFont() {
        mi_chinese.setFont(FontUtils.getDefaultFont(1));
    }

    /**
     * Persists the language before MSG_LANGUAGE_RELOAD is sent, so handlers see the saved value. The
     * views are relabelled and GuiLanguage is reinitialized afterwards.
     */
    public void reloadLanguage(int languageType) {
        GuiLanguageTools.select_language(languageType);
        saveToConfig(languageType);
        sendReloadLanguageMessage();
        updateViewPageLanguage();
        GuiLanguage.instance().reinitLanguage();
    }

    private void saveToConfig(int languageType) {
        GuiConfig.setLanguage(languageType);
        GuiConfig.commit();
    }

    private void sendReloadLanguageMessage() {
     MsgObject obj = new MsgObject(SysMsg.MSG_LANGUAGE_RELOAD, this);
       MsgCenter.send_message(obj);
      }

    /**
     * Relabels the menus and most popups. Unlike reloadLanguage(), it does not touch
     * pop_menu_focus_detail, the language observers, ViewFocusDetail or GuiOnlineLog.
     */
    private void updateViewPageLanguage() {
        installMultiLanguage();
        updateLanguageComponents();
         pop_menu_app_service.installMutiLanguage();
        pop_menu_cluster_unit.installMutiLanguage();
        pop_menu_private_net.installMutiLanguage();
        pop_menu_server_unit.installMutiLanguage();
        pop_menu_io_server_unit.installMutiLanguage();
        mPopupMenuLeftTree.installMutiLanguage();
    }

    private void updateLanguageComponents() {
        languageButton.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE"));
        chinese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_CHINESE"));
        english.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_ENGLISH"));
        russian.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_RUSSINA"));
        german.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_GERMAN"));
        italian.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_ITALIAN"));
        slovake.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_SLOVAKE"));
        france.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_FRANCE"));
        portuguese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_PORTUGUESE"));
        spanish.setText(GuiLanguageTools.getResource("TEXT_LANGUGAE_SPANISH"));
        traditionalChinese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_TRA_CHINESE"));
        vietnamese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_VIETNAMESE"));
        japanese.setText(GuiLanguageTools.getResource("TEXT_LANGUGAE_JAPANESE"));
        braPortuguese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_BR_PORTUGUESE"));
    }

    private void resetAllLanuageCbx() {
        mi_chinese.setSelected(false);
        mi_english.setSelected(false);
        mi_japanese.setSelected(false);
        mi_korean.setSelected(false);
        mi_spanish.setSelected(false);
        mi_chinese_HK.setSelected(false);
    }

    /**
     * Checks only the item for langID, then returns if that language is already active. Otherwise
     * it selects, saves and commits the language, relabels through reloadLanguage() and broadcasts
     * MSG_LANGUAGE_RELOAD. An id not listed, such as 4, returns after all six boxes have been
     * cleared. Exceptions are shown through GuiCenter.
     */
    private void resetLanguage(int langID) {
        resetAllLanuageCbx();
        try {
            switch (langID) {
                case 1:
                    mi_chinese.setSelected(true);
                    if (GuiLanguageTools.is_language_chinese()) {
                        return;
                    }
                    break;
                case 2:
                    mi_english.setSelected(true);
                    if (GuiLanguageTools.is_language_english()) {
                        return;
                    }
                    break;
                case 3:
                    mi_japanese.setSelected(true);
                    if (GuiLanguageTools.is_language_japanese()) {
                        return;
                    }
                    break;
                case 11:
                    mi_spanish.setSelected(true);
                    if (GuiLanguageTools.is_language_spanish()) {
                        return;
                    }
                    break;
                case 14:
                    mi_korean.setSelected(true);
                    if (GuiLanguageTools.is_language_korean()) {
                        return;
                    }
                    break;
                case 15:
                    mi_chinese_HK.setSelected(true);
                    // Case 15 compares against the stored language id.
                    if (GuiConfig.getLanguageID() == 15) {
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Order matters: the language is selected, saved and committed, the views are
            // relabelled, and only then is MSG_LANGUAGE_RELOAD broadcast so that listeners read the new
            // language.
            GuiLanguageTools.select_language(langID);
            GuiConfig.setLanguage(langID);
            GuiConfig.commit();
           reloadLanguage();
            MsgObject obj = new MsgObject(SysMsg.MSG_LANGUAGE_RELOAD, this);
            MsgCenter.send_message(obj);

        }
        catch (Exception e) {
            GuiCenter.showException(e);
         }
    }

    /**
     * Relabels every part it knows: menus and toolbar through installMultiLanguage, then the
     * observers, GuiLanguage, all seven popup menus, the focus-detail view and the online log. The
     * first failure stops the rest and is shown through GuiCenter.
     */
    public void reloadLanguage() {
        try {
            installMultiLanguage();
            updateObserverLanguage();
            GuiLanguage.instance().reinitLanguage();
            pop_menu_app_service.installMutiLanguage();
            pop_menu_cluster_unit.installMutiLanguage();
            pop_menu_private_net.installMutiLanguage();
            pop_menu_server_unit.installMutiLanguage();
            pop_menu_io_server_unit.installMutiLanguage();
            pop_menu_focus_detail.initMutilLanguge();
            mPopupMenuLeftTree.installMutiLanguage();
            ViewFocusDetail.getInstance().intallMutiliLanguage();
            GuiOnlineLog.reloadMultiLanguage();
        } catch (Exception e) {
            GuiCenter.showException(e);

        }
    }

    /**
     * Loads the saved servers on the thread started by loadServerConfig. Each server is probed,
     * installed and logged, or removed from the configuration when installing fails. Clusters are
     * then built and auto login runs. The finally block always stops the progress animation, waits
     * for the local-host flag when that feature is on, and selects the local server.
     */
    @Override
    public void run() {
        boolean autoAddSrv = false;
        try {
 // Reports format problems found when the saved configuration was read; logging them does not stop
 // the load.
 if (GuiConfig.isErrorWithServerName())
                GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_SERVERNAMEFORMERROR);
            if (GuiConfig.isErrorWithServerIP())
                GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_IPADDRESSFORMERROR);
            if (GuiConfig.isErrorWithServerPort())
                  GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_PORTFORMERROR);
            if (GuiConfig.isErrorWithReadConfig())
                GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_READCONFIGFILEERROR);

               // The local-host timer is started before the saved servers are probed.
               if (RoseConst.isSupportManagerLocalHost) {
                timer_auto_connect_localhost.start_immediately();
            }

            Vector<param_gui_server_config> ioSrvList = GuiConfig.getVector();
            int ioSrvListSize = ioSrvList.size();
            // With saved servers, the glass pane animates until the finally block sets
            // StopProgress.
            if (ioSrvListSize > 0) {
                getGlassPane().setVisible(true);
                startProgressGlassThread();
            }
            else
            {
                if (RoseConst.isSupportGlobalModule) {
                    GlobalManager.getInstance().initialize();
                }
                if (!RoseConst.isReplicator) {
                    ClusterManager.getInstance().createFreeGroup("cluster#1");
                }
                if (RoseConst.isOemHIK_MINI || RoseConst.isOemRepHIK) {
                    param_gui_server_config ioSrvCfg = new param_gui_server_config();
                    ioSrvCfg.setServerIP("127.0.0.1");                    ioSrvList.add(ioSrvCfg);
                    ioSrvListSize++;
                    autoAddSrv = true;
                } else {
                    if (RoseConst.SUPPORT_CLUSTER_BREVIARY)
                    initCenterBreviary();
                    if (RoseConst.isSupportGlobalModule) {
                        RoseSys.showAllWizard();
                    } else if (RoseConst.isOemCSG) {
                        mi_xml_wizard_config_actionPerformed(null);
                    } else {
                        mi_wizard_config_actionPerformed(null);
                    }
                    // This return still passes through finally, which stops the progress, waits
                    // for the local-host flag and selects the local server.
                    return;
                }
            }
            // Each test request carries its configuration in extend and tag_i 5. Trackers are
            // inserted at the front, so the list runs from the last configured server to the
            // first.
            Vector<MsgTracker> msg_list = new Vector<MsgTracker>();
            for (int i = 0; i < ioSrvListSize; i++) {
                param_gui_server_config mgc = ioSrvList.elementAt(i);
                SocketAddr sa = new SocketAddr(mgc.getServerName(), mgc.getServerIP(), mgc.getServerPort());
                MsgObject obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, sa);
                obj.tag_i = 5;
                obj.extend = mgc;
                MsgTracker traker = MsgCenter.post_message(obj);
                msg_list.insertElementAt(traker, 0);
            }
            // Polls up to 7 rounds, sleeping 1 second after each round that leaves work. Scanning
            // from the end of the reversed list handles servers in configuration order: for saved
            // servers A, B and C the list is [C, B, A], and j = 2 reaches A first. Finished
            // trackers are removed as they are handled.
            for (int i = 0;
                 msg_list != null && i < 7; i++) {
                for (int j = msg_list.size() - 1; j >= 0; j--) {
                    MsgTracker traker = msg_list.elementAt(j);
                    if (traker.is_accomplished()) {
                        msg_list.remove(j);
                        MsgOut out = traker.getResult();
                        MsgObject obj = traker.get_msg_object();
                        param_gui_server_config mgc = (param_gui_server_config) obj.extend;
                        IOServer ioSrv = (IOServer) out.get_object();
                        // An offline server keeps the host id and virtual-machine flag from the
                        // configuration before it is installed.
                        if (!ioSrv.is_online()) {
                            if (autoAddSrv) {
                                ioSrvList.clear();
                                ioSrv.destroy();
                                return;
                            }
                            ioSrv.set_host_id(mgc.getHostID());
                            ioSrv.get_model().setVirtualMachine(mgc.isVirtualMachine());
                        }
                        initServerByConfig(ioSrv,mgc);
                        MsgObject _mobj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
                        _mobj.tag_o = ioSrv;
                        if (RoseConst.isReplicator) {
                            // tag_i tells the MSG_INSTALL_SERVER handler which mode to use: 0 for replicator
                            // builds, 1 for all others.
                            _mobj.tag_i = 0;
                        } else {
                            _mobj.tag_i = 1;
                        }
                        MsgOut _out = MsgCenter.send_message(_mobj);
                        // On failure the server is removed from the configuration and committed;
                        // result 16387 is removed without an error entry.
                        if (_out.is_failed()) {
                            if (_out.get_result() != 16387) {
                                GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_SERVER_INSTALL_FAILED, _out.get_result(),
                                                      mgc.getServerName() + " : " +
                                                      mgc.getServerPort(),
                                                      null);
                            }
                            GuiConfig.deleteServer(mgc.getHostID());
                            GuiConfig.commit();
                        } else {
                            // On success the frame receives the server's events, and the
                            // configuration takes the host id and name the server reports.
                            ioSrv.set_event_notification(this);
                            mgc.setHostID(ioSrv.get_host_id());
                            mgc.setServerName(ioSrv.getServerName());
                            GuiCenter.addInformationLog(true, LocalLogCode.LOCAL_LOG_FIND_SERVER, out.get_result(),
                                    mgc.getServerName() + " : " +
                                    mgc.getServerPort(), null);
                         }
                    }
                }

                if (msg_list.isEmpty()) {
                    break;
                }
                RoseTools.sleep(1000);
            } //end for

            // Servers still pending after 7 rounds are installed anyway, with whatever result
            // their trackers hold.
            if (msg_list != null && (!msg_list.isEmpty())) {
               if (autoAddSrv) {
                    ioSrvList.clear();
                    return;
                }

                for (int i = 0; i < msg_list.size(); i++) {
                    MsgTracker traker = msg_list.elementAt(i);
                    MsgOut out = traker.getResult();
                    IOServer ioSrv = (IOServer) out.get_object();
                    // A tracker without a server object is skipped, and its configuration entry
                    // stays as it is.
                    if (null == ioSrv) {
                        continue;
                    }
                    // A server that never finished initializing gets only its connection
                    // parameters set, with argument 10, before it is registered with MSG_INSTALL_SERVER.
                    if (!ioSrv.isInitialized()) {
                        ioSrv.only_initial_connection_parameter(10);
                    }

                    MsgObject _mobj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
                    if (RoseConst.isReplicator) {
                        _mobj.tag_i = 0;
                    } else {
                        _mobj.tag_i = 1;
                    }
                    _mobj.tag_o = ioSrv;
                    // Unlike the first loop, MSG_INSTALL_SERVER is sent here before the online check, and
                    // initServerByConfig runs only on success.
                    MsgOut _out = MsgCenter.send_message(_mobj);
                    param_gui_server_config mgc = (param_gui_server_config) traker.
                        get_msg_object().extend;
                    if (!ioSrv.is_online()) {
                          if (autoAddSrv) {
                            ioSrvList.clear();
                            ioSrv.destroy();
                            return;
                        }
                        ioSrv.set_host_id(mgc.getHostID());
                        ioSrv.get_model().setVirtualMachine(mgc.isVirtualMachine());
                    }

                    if (_out.is_failed()) {
                        if (_out.get_result() != 16387) {
                            GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_SERVER_INSTALL_FAILED, _out.get_result(),
                                                  mgc.getServerName() + " : " +
                                                  mgc.getServerPort(),
                                                  null);
                        }
                        // Removed by the server's host id; the commit further down saves the
                        // change.
                        GuiConfig.deleteServer(ioSrv.get_host_id());
                     } else {
                        initServerByConfig(ioSrv,mgc);
                        ioSrv.set_event_notification(this);

                        // This late path logs information id 28, where the first loop uses
                        // LOCAL_LOG_FIND_SERVER.
                        GuiCenter.addInformationLog(true, 28, _out.get_result(),
                                                    mgc.getServerName() + " : " +
                                                    mgc.getServerPort(), null);
                    }

                }

            }

            // With the cluster overview, the left tree and the thumbnails are built together;
            // otherwise only the left tree is built.
            if (RoseConst.SUPPORT_CLUSTER_BREVIARY) {
              initCenterBreviary();
            } else {
                IOServerManager.getInstance().initLeftTreeView();
            }
            GuiConfig.commit();

            // Clusters are created from the saved groups only after all servers are installed;
            // replicator builds connect related servers first and unfreeze them only after
            // adjustClusters.
            ClusterManager.getInstance().createClustersByCfg(GuiConfig.getGroupList());
            //连接依赖服务器

            if(RoseConst.isReplicator) {
                IOServerManager.getInstance().connRelatedSrvs();
            }
            IOServerManager.getInstance().adjustClusters();
            if(RoseConst.isReplicator) {
                ClusterManager.getInstance().setFreezingConnRelated(false);
            }

            //global module
            if (RoseConst.isSupportGlobalModule) {
                GlobalManager.getInstance().initialize();
            }
            // Auto login is the last step of a successful load.
            IOServerManager.getInstance().autoLogin();

        }
        catch (Exception e) {
            // On any exception the global module is still initialised; the error is only printed.
            if (RoseConst.isSupportGlobalModule) {
                GlobalManager.getInstance().initialize();
            }
            e.printStackTrace();
        }
        finally {
            // Stops the progress thread whether the load returned early, failed or finished.
            StopProgress = true;

            if (RoseConst.isSupportManagerLocalHost) {
                // Waits in 100 ms steps until timer_action sets finishedLoadLocalhost; the loop
                // has no other exit, and every path through timer_action that returns normally
                // with this feature on sets the flag.
                while (true) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    synchronized (finishedLoadLocalhost) {
                        if (finishedLoadLocalhost.get()) {
                            break;
                        }
                    }
                }
            }
            // Selects the local server in the left tree when RoseSys knows one.
            IOServer server1 = RoseSys.getLocalServer();
            if(server1!=null)
            ViewLeftJobsTree.getInstance().setLeftTreeSelection(server1.get_server_io_id(), null);

            if (autoAddSrv) {
                boolean isCluster = false;
                Vector<IOServer> srvList = IOServerManager.getInstance().getServerList();
                for (IOServer srv:srvList) {
                    if(srv.get_model().is_cluster_server() ) {
                        isCluster = true;
                    }
                }
                if (isCluster == false) {
                    mi_wizard_config_actionPerformed(null);
                    return;
                }
            }


        }
    }

    /**
     * Copies the refresh, heartbeat and reconnect settings from the GUI options. Saved login data
     * is applied only when recording is on, and automatic retry only when auto login is set as
     * well.
     */
    private void initServerByConfig(IOServer ioSrv, param_gui_server_config config) {
        ioSrv.set_connection_status_refresh_interval(GuiConfig.getGuiOptions().getConnectionStatusRefreshInterval());
        ioSrv.set_DBRep_status_refresh_interval(GuiConfig.getGuiOptions().getDBRepStatusRefreshInterval());

        ioSrv.set_heartbeat_param(GuiConfig.getGuiOptions().getHeartbeatTimeout());
        ioSrv.set_reconnect_interval(GuiConfig.getGuiOptions().getServerReconnectInterval());

        if (config.isRecordLogonInfo() == true) {
            ioSrv.setup_default_login_info(config.getUserName(),
                                           config.getPassword(),
                                           config.getUserType());
            if (config.isAutoLogin() == true) {
                //自动登录
                ioSrv.get_logon_model().set_logon_auto_retry(true);
            }

        }
    }

    /**
     * Maps the focus view to its cluster unit by object type. Type 1 is cast to
     * ViewAtomicAppService, 4 to ViewServerUnit and 5 to ViewClusterUnit. Types 2 and 3 are cast
     * to the Optimize classes in isCenterViewRep builds and to ViewAtomicNic or
     * ViewAtomicPrivateNet otherwise. Any other type, or no focus, gives null.
     */
    private ViewClusterUnit getFocusClusterUnit(){
        ViewClusterUnit cluUnit = null;
        InterfaceFocus focusObj;
        synchronized (FocusLock) {
            focusObj = focusObject;
        }
        if(focusObj!=null) {
            switch (focusObj.getObjType()) {
            case 1:
                cluUnit = ( (ViewAtomicAppService) focusObj).getParentView().
                    getParentView().getClusterUnit();
                break;
            case 2:
                if (RoseConst.isCenterViewRep) {
                    cluUnit = ( (ViewNicUnitOptimize) focusObj).getServerUnit().
                        getClusterUnit();
                } else {
                    cluUnit = ( (ViewAtomicNic) focusObj).getNicPool().
                    getServerUnit().getClusterUnit();
                }
                break;
            case 3:
                if (RoseConst.isCenterViewRep) {
                    cluUnit = ( (ViewHbtUnitOptimize) focusObj).getServerUnit().
                        getClusterUnit();
                } else {
                    cluUnit = ( (ViewAtomicPrivateNet) focusObj).getParentViewServer().
                    getClusterUnit();
                }
                break;
            case 4:
                cluUnit = ( (ViewServerUnit) focusObj).getClusterUnit();

                break;
            case 5:
                cluUnit = (ViewClusterUnit) focusObj;
                break;

            default:
                ;
            }
        }
        return cluUnit;
    }

    /**
     * With several clusters the user picks one in DlgSelectCluster and its getclusterId() is
     * returned; callers treat -1 as no choice. Single-cluster builds always use 0.
     */
    private int getOperationclusterId(){
        int index = -1;
        if(RoseConst.isSupportMuitlCluster){
            DlgSelectCluster dlgSelectCluster = new DlgSelectCluster(this);
            dlgSelectCluster.initlize();
            RoseTools.toCenter(dlgSelectCluster);
            dlgSelectCluster.setVisible(true);
            index = dlgSelectCluster.getclusterId();
        }else{
            index = 0;
        }
        return index;
    }

    /**
     * 初始化工作台 显示集群列表 名称 和名称对应的缩略图
     */
    private void initCenterBreviary() {
        IOServerManager.getInstance().initLeftTreeView();
        ViewLeftJobsTree.getInstance().initThumbListView();
    }





    void mi_wizard_config_actionPerformed(ActionEvent e) {
        RoseSys.configureWizard();
    }

    void mi_xml_wizard_config_actionPerformed(ActionEvent e){
        RoseSys.configureXmlWizard();
     }

    /**
     * Sends OBJECT_ID_MI_ADD_REMOTE_HOST to the current focus object, if any. As in getFocusClusterUnit, the lock
     * is held only while reading the reference.
     */
    public void addRemoteInfo(){
        InterfaceFocus obj;
        synchronized(FocusLock) {
            obj = focusObject;
        }
        if(null != obj){
            obj.executeCommand(RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST);
        }
    }

    /**
     * Past the mayNotShowDialog guard, every exit calls RoseSys.dialogShowFinished, including the
     * early return when init fails. Replicator builds take the cluster from the focus view, and
     * show nothing when no cluster is focused.
     */
    void miSamplConfigactionPerformed(ActionEvent e) {
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        int index = -1;
        if (RoseConst.isReplicator) {
            ViewClusterUnit cluUnit = getFocusClusterUnit();
            if (cluUnit != null) {
                index = cluUnit.getClusterId();
            }
        } else {
            index = getOperationclusterId();
        }
        if (index != -1) {
            DlgSampleConfigWizard dlgWizard = new DlgSampleConfigWizard(this, index);
            if (!dlgWizard.init()) {
                RoseSys.dialogShowFinished();
                return;
            }
            RoseTools.toCenter(dlgWizard);
            dlgWizard.setVisible(true);
        }
        RoseSys.dialogShowFinished();
    }

    void mi_communicate_actionPerformed(ActionEvent e) {
        // Handlers of this form copy focusObject under FocusLock and call executeCommand outside
        // it, doing nothing when no view has focus; the focused view decides what the command
        // does.
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj == null) {
            return;
        }
        obj.executeCommand(RoseConst.OBJECT_ID_SERVER_COMMUNICATE);
    }

    /**
     * The dialog is filled from the stored options; dialogShowFinished follows once setVisible
     * returns.
     */
    void mi_option_actionPerformed(ActionEvent e) {
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        DlgGuiOptions guiOption = new DlgGuiOptions(this);
        param_gui_option_config param = GuiConfig.getGuiOptions();
        guiOption.initialize(param.getConnectionStatusRefreshInterval(), param.getHeartbeatTimeout(),
                param.getServerReconnectInterval(), param.getBrowserName());
        guiOption.setDBRep_refresh_interval(param.getDBRepStatusRefreshInterval());
        RoseTools.toCenter(guiOption);
        guiOption.setVisible(true);
        RoseSys.dialogShowFinished();
    }

    public void manageLicense() {
        DlgLicenseManager dlg = new DlgLicenseManager(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_netTopology_actionPerformed(ActionEvent e) {
        DlgAllSrvsNetTopology dlgNetTopology = new DlgAllSrvsNetTopology(this);
        dlgNetTopology.initialize();
        RoseTools.toCenter(dlgNetTopology);
        dlgNetTopology.setVisible(true);
    }

    void mi_netTopologyNew_actionPerformed(ActionEvent e) {
        DlgAllSrvsNetTopology_new dlgNetTopology = new DlgAllSrvsNetTopology_new(this);
        dlgNetTopology.initialize();
        RoseTools.toCenter(dlgNetTopology);
        dlgNetTopology.setVisible(true);
    }

    void mi_create_cluster_actionPerformed(ActionEvent e) {}

    void miDeleteClusterActionPerformed(ActionEvent e) {
        String clusterName = null;
        if (RoseConst.isSupportMuitlCluster) {
            DlgSelectCluster dlgSelectCluster = new DlgSelectCluster(this);
            dlgSelectCluster.setDelete();
            dlgSelectCluster.initlize();
            RoseTools.toCenter(dlgSelectCluster);
            dlgSelectCluster.setVisible(true);
            clusterName = dlgSelectCluster.getSelectName();
            if (null == clusterName) {
                return;
            }
        } else {
            clusterName = "cluster#1";
        }
    }

    /**
     * Replicator builds use the focused cluster; others use the chosen id directly as a position
     * in clusterUnitList.
     */
    void mi_pnet_HBT_actionPerformed(ActionEvent e) {
        ViewClusterUnit cluUnit = null;
        if (RoseConst.isReplicator) {
            cluUnit = getFocusClusterUnit();
        } else {
            int index = -1;
            index = getOperationclusterId();
            if (index != -1) {
                cluUnit = clusterUnitList.get(index);
            }
        }
        if (cluUnit != null) {
            cluUnit.actionPopCommand(RoseConst.OBJECT_ID_CREATE_HBT);
        }
    }

    void mi_pnet_delete_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_DELETE_PRIVATE_NET);
        }
    }

    /**
     * The full-mirror, verify, transmit and target-write handlers below differ only in the command
     * id they send to the focus view.
     */
    void mi_full_mirror_start_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_FULL_MIRROR_START);
        }
    }

    void mi_full_mirror_stop_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_FULL_MIRROR_STOP);
        }
    }

    void mi_full_mirror_pause_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE);
        }
    }

    void mi_full_mirror_resume_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_FULL_MIRROR_RESUME);
        }
    }

    void mi_verify_start_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_VERIFY_START);
        }
    }

    void mi_verify_stop_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_VERIFY_STOP);
        }
    }

    void mi_pause_trans_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_TRANSMIT_PAUSE);
        }
    }

    void mi_resume_trans_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_TRANSMIT_RESUME);
        }
    }

    void mi_pause_target_write_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE);
        }
    }

    void mi_resume_target_write_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME);
        }
    }

    /**
     * Chooses the cluster the same way as mi_pnet_HBT_actionPerformed, but the cluster unit
     * receives OBJECT_ID_CREATE_APP_SERVICE.
     */
    void mi_app_service_create_actionPerformed(ActionEvent e) {
        ViewClusterUnit cluUnit = null;
        if (RoseConst.isReplicator) {
            cluUnit = getFocusClusterUnit();
        } else {
            int index = -1;
            index = getOperationclusterId();
            if (index != -1) {
                cluUnit = clusterUnitList.get(index);
            }
        }
        if (cluUnit != null) {
            cluUnit.actionPopCommand(RoseConst.OBJECT_ID_CREATE_APP_SERVICE);
        }
    }

    void mi_app_service_modify_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW);
        }
    }

    void mi_app_service_delete_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_DELETE);
        }
    }

    void mi_app_service_bring_in_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_BRING_IN);
        }
    }

    /**
     * Reached from the XML export item; the focus view handles OBJECT_ID_BACKUP_XML.
     */
    void doExportXmlWizard(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_BACKUP_XML);
        }
    }

    void mi_app_service_bring_out_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_BRING_OUT);
        }
    }

    void mi_updateOnlineStart_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_MI_UPDATE_START);
        }
    }

    void mi_updateOnlineFinish_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_MI_UPDATE_FINISH);
        }
    }

    private void showFaultWarnDlg() {
        ResStateLogManager.display();
    }

    /**
     * Used by the switch menu item, by both move buttons and, in the mini build, by btn_switch.
     */
    void mi_app_service_switch_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_MI_SWITCH);
        }
    }

    // 80: real-time resource monitor, 81: history resource monitor
    void mi_btn_action(int objId) {
        // Each dialog is sized to the full screen before initialize runs; any other id does
        // nothing.
        if (RoseConst.OBJECT_ID_REAL_TIME_RES_MON == objId) {
            DlgRealTimeResMon dlgRTResMon = new DlgRealTimeResMon();
            RoseTools.fullScreen(dlgRTResMon);
            dlgRTResMon.initialize();
            dlgRTResMon.setVisible(true);
        } else if (RoseConst.OBJECT_ID_HISTORY_RES_MON == objId) {
            DlgHistoryResMon dlgHistoryResMon = new DlgHistoryResMon();
            RoseTools.fullScreen(dlgHistoryResMon);
            dlgHistoryResMon.initialize();
            dlgHistoryResMon.setVisible(true);
        }
    }

    void mi_app_service_force_start_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_FORCE_START_EX);
        }
    }

    void mi_app_service_all_job_switch_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_SWITCH_ALL_JOB);
        }
    }

    private void mi_app_service_all_job_online_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_ONLINE_ALL_JOB);
        }
    }

    private void mi_app_service_all_job_offline_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_OFFLINE_ALL_JOB);
        }
    }

    /**
     * Shared by force bring-out and force detach, which pass their own command ids.
     */
    private void forceStopAction(int objId) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (null != obj) {
            obj.executeCommand(objId);
        }
    }

    void mi_app_service_syn_data_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE);
        }
    }

    void mi_verify_log_actionPerformed(ActionEvent e) {
        DlgLogVerification dlg = new DlgLogVerification(this);
        dlg.initialize();
        // The dialog is 4/5 of the screen width plus 10 and 9/10 of the screen height: on 1920 x
        // 1080 that gives 1546 x 972, with integer division.
        int w = RoseTools.getScreenWidth(getGraphicsConfiguration());
        int h = RoseTools.getScreenHeight(getGraphicsConfiguration());
        dlg.setSize(4 * w / 5 + 10, 9 * h / 10);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_Switch_Log_actionPerformed(ActionEvent e) {
        DlgSwitchLog dlg = new DlgSwitchLog(this);
        dlg.initialize();
        int w = RoseTools.getScreenWidth(getGraphicsConfiguration());
        int h = RoseTools.getScreenHeight(getGraphicsConfiguration());
        dlg.setSize(4 * w / 5 + 10, 9 * h / 10);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    /**
     * index starts at -1, so a replicator build with no focused cluster shows no backup dialog;
     * dialogShowFinished runs on every path past the guard.
     */
    void mi_backup_configure_actionPerformed(ActionEvent e) {
        int index = -1;
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        if (RoseConst.isReplicator) {
            ViewClusterUnit cluUnit = getFocusClusterUnit();
            if (cluUnit != null) {
                index = cluUnit.getClusterId();
            }
        } else {
            index = getOperationclusterId();
        }
        if (index != -1) {
            DlgBackup dlgbackup = new DlgBackup(this, index);
            RoseTools.toCenter(dlgbackup);
            dlgbackup.setVisible(true);
        }
        RoseSys.dialogShowFinished();
    }

    private void mi_recover_alljobs_byCluster_actionPerformed(ActionEvent e) {
        DlgRestoreClusterAndJobs dlg = new DlgRestoreClusterAndJobs(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_recover_configure_actionPerformed(ActionEvent e) {
        // Here index starts at 0, so a replicator build with no focused cluster opens the restore
        // dialog for cluster 0.
        int index = 0;
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        if (RoseConst.isReplicator) {
            ViewClusterUnit cluUnit = getFocusClusterUnit();
            if (cluUnit != null) {
                index = cluUnit.getClusterId();
            }
        } else {
            index = getOperationclusterId();
        }
        if (index != -1) {
            JDialog digRestore = new DlgRestore(this, index);
            RoseTools.toCenter(digRestore);
            digRestore.setVisible(true);
        }
        RoseSys.dialogShowFinished();
    }

    /**
     * The restore menu item reaches this through SymActionListener; the dialog takes no cluster
     * id.
     */
    private void doRecover() {
        DlgRestoreEx dlg = new DlgRestoreEx(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private void doImportXmlWizard() {
        DlgXmlImportWizard dlg = new DlgXmlImportWizard(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_about_actionPerformed(ActionEvent e) {
        DlgAbout dlg = new DlgAbout(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    // Message types: 1 information, 2 warning, 4 error
    private int add_online_msg_v2(struct_msg_item onlineMsg, String serverName) {
        // A null item is dropped, any other type is ignored, and 0 is returned in every case.
        if (onlineMsg != null) {
            int type = onlineMsg.getMsgType();
            switch (type) {
                case 1:
                    GuiCenter.addInformationLog(false, onlineMsg.getMsgID(), onlineMsg.getErrno(),
                            onlineMsg.getMsgParmList(), serverName, null);
                    break;
                case 2:
                    GuiCenter.addWarningLog(false, onlineMsg.getMsgID(), onlineMsg.getErrno(),
                            onlineMsg.getMsgParmList(), serverName, null);
                    break;
                case 4:
                    GuiCenter.addErrorLog(false, onlineMsg.getMsgID(), onlineMsg.getErrno(), onlineMsg.getMsgParmList(),
                            serverName, null);
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    // Message types: 0 information, 1 warning, 2 error
    private int add_online_msg_v1(struct_info_online_msg onlineMsg, String serverName) {
        if (onlineMsg != null) {
            int type = onlineMsg.getMsgType();
            switch (type) {
                case 0:
                    // Information and error entries pass the type value itself as their number
                    // argument; the warning call takes no such number.
                    GuiCenter.addInformationLog(false, onlineMsg.getMsgId(), type, serverName, onlineMsg.getMsg());
                    break;
                case 1:
                    GuiCenter.addWarningLog(false, onlineMsg.getMsgId(), serverName, onlineMsg.getMsg());
                    break;
                case 2:
                    GuiCenter.addErrorLog(false, onlineMsg.getMsgId(), type, serverName, onlineMsg.getMsg());
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    // login the node
    void mi_server_login_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_SERVER_LOGON);
        }
    }

    void mi_server_property_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(50);
        }
    }

    // 单机定时快照配置
    void mi_server_single_snapshot_config_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG);

        }
    }

    // 刷新GUI的所有许可相关的版本名称显示
    public void haTypeForUpdateProductName(Object owner, MsgParam arg, MsgOut result) {
        // tag_o must hold a StructGetLicense. Lite and Pro are checked in turn, so when both
        // report true the Pro names stay. Only the Chinese name pair or the other pair changes,
        // chosen by the language active now, and the title is rebuilt in every case.
        StructGetLicense getLicense = (StructGetLicense) arg.tag_o;
        if (getLicense.isDaHuaVersion()) {
            if (getLicense.isDahuaLite()) {
                if (GuiLanguageTools.is_language_chinese()) {
                    RoseProduct.PRODUCT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_LITE_zh;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_LITE_zh;
                } else {
                    RoseProduct.PRODUCT_NAME = RoseConst.DAHUA_VERSION_NAME_LITE;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME = RoseConst.DAHUA_VERSION_NAME_LITE;
                }
            }
            if (getLicense.isDahuaPro()) {
                if (GuiLanguageTools.is_language_chinese()) {
                    RoseProduct.PRODUCT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_PRO_zh;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_PRO_zh;
                } else {
                    RoseProduct.PRODUCT_NAME = RoseConst.DAHUA_VERSION_NAME_PRO;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME = RoseConst.DAHUA_VERSION_NAME_PRO;
                }
            }
        }
        reSetMainTitle();
    }

    // Collects local cluster configs of the host whose groups no longer exist on that server
    public void refreshHaGroupConfig(Object owner, MsgParam arg, MsgOut result) {
        // tag_o holds the group list the server reported, and extend holds the IOServer.
        StructHAGroupInfoList ha_group_list = (StructHAGroupInfoList) arg.tag_o;
        IOServer srv = (IOServer) arg.extend;
        ha_group_list.getGroupInfoList();
        Vector<param_gui_cluster_config> configList = GuiConfig.getGroupList();
        String tgtHostId = srv.get_host_id();
        List<String> needJustedConf = new ArrayList<>();
        for (param_gui_cluster_config config : configList) {
            // A saved cluster counts when it includes this host id and its GUID is missing from
            // the received list; GuiConfig.refreshHaGroup is called even when the result is empty.
            if (config.containsHostId(tgtHostId) && null == ha_group_list.getGroupByGUID(config.getGuid())) {
                needJustedConf.add(config.getClusterGuidStr());
            }
        }
        GuiConfig.refreshHaGroup(tgtHostId, needJustedConf);

    }

    /**
     * tag_s names the source server and tag_o selects the message format; any other object type is
     * ignored.
     */
    public void gui_main_deal_online_msg_event(Object owner, MsgParam arg, MsgOut result) {
        String serverName = arg.tag_s;
        if (arg.tag_o != null) {
            if (arg.tag_o instanceof struct_msg_item) {
                add_online_msg_v2((struct_msg_item) arg.tag_o, serverName);
            } else if (arg.tag_o instanceof struct_info_online_msg) {
                add_online_msg_v1((struct_info_online_msg) arg.tag_o, serverName);
            }
        }

    }

    public void dealJobDetachTimeUpdated(Object owner, MsgParam arg, MsgOut result) {

        // Deferred to the event dispatch thread. The focus is read when the task runs, not when
        // the message arrived, and a missing focus drops the update.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InterfaceFocus focus = GuiMain.this.getViewFocus();
                if (focus == null)
                    return;
                ViewFocusDetail.getInstance().refreshJobDetachTime(focus, arg.tag_i);

            }
        });
    }

    public void dealResDataUpdated(Object owner, MsgParam arg, MsgOut result) {
        // Same deferral as dealJobDetachTimeUpdated; tag_o must be a ResHost.SignalType.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InterfaceFocus focus = GuiMain.this.getViewFocus();
                if (focus == null)
                    return;

                ViewFocusDetail.getInstance().refreshResDetail(focus, arg.tag_i, (ResHost.SignalType) arg.tag_o);

            }
        });
    }

    public void dealHbtDataUpdated(Object owner, MsgParam arg, MsgOut result) {
        // Same pattern as the two handlers above; only tag_i is passed on.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InterfaceFocus focus = GuiMain.this.getViewFocus();
                if (focus == null)
                    return;

                ViewFocusDetail.getInstance().refreshHbtDetail(focus, arg.tag_i);

            }
        });
    }

  void mi_server_logout_actionPerformed(ActionEvent e) {
    InterfaceFocus obj;
    synchronized (FocusLock) {
      obj = focusObject;
    }
    if (obj != null) {
      obj.executeCommand(RoseConst.OBJECT_ID_SERVER_LOGOUT);
    }
  }

  private void doCnnSrv() {
    // false is passed to the dialog constructor, and the dialog is disposed once setVisible
    // returns.
    DlgConnOrRmServer dlg = new DlgConnOrRmServer(this, false);
    RoseTools.toCenter(dlg);
    dlg.setVisible(true);
    dlg.dispose();
  }

  void btn_wizard_actionPerformed(ActionEvent e) {
    mi_wizard_config_actionPerformed(null);
  }

  void btn_job_modify_actionPerformed(ActionEvent e) {
    mi_app_service_modify_actionPerformed(null);
  }
  void btn_job_bring_in_actionPerformed(ActionEvent e) {
    mi_app_service_bring_in_actionPerformed(null);
  }
  void btn_job_bring_out_actionPerformed(ActionEvent e) {
    mi_app_service_bring_out_actionPerformed(null);
  }
  /**
   * Move right and move left both send the switch command; their enable rules in
   * setup_menu_manager are what tell them apart.
   */
  void btn_job_move_right_actionPerformed(ActionEvent e) {
    mi_app_service_switch_actionPerformed(null);
  }
  void btn_job_move_left_actionPerformed(ActionEvent e) {
    mi_app_service_switch_actionPerformed(null);
  }
  void btn_data_verify_actionPerformed(ActionEvent e) {
    mi_verify_start_actionPerformed(null);
  }
  void btn_data_stop_verify_actionPerformed(ActionEvent e) {
    mi_verify_stop_actionPerformed(null);
  }
  void btn_force_start_actionPerformed(ActionEvent e) {
    mi_app_service_force_start_actionPerformed(null);
  }

  /**
   * Zoom bounds: thumbnail list 0.6 to 1.4, detail view 1.0 to 2.0.
   */
  public void showThumbListView(boolean showThumbView) {
    viewMainPanel.showThumbListView(showThumbView);
    if (showThumbView) {
      btn_enlarge.setEnabled(thumbViewScale < 1.4);
      btn_narrow.setEnabled(thumbViewScale > 0.6);
    }
    else {
      btn_enlarge.setEnabled(detailViewScale < 2.0);
      btn_narrow.setEnabled(detailViewScale > 1.0);
    }
    setScaleButtonEnbable(showThumbView || !RoseConst.isSupportGlobalModule);
  }

  public boolean isThumbListViewShowing() {
    return viewMainPanel.isThumbListViewShowing();
  }

  /**
   * Sets both zoom buttons to the same state.
   */
  private void setScaleButtonEnbable(boolean enable) {
    btn_enlarge.setEnabled(enable);
    btn_narrow.setEnabled(enable);
  }

  /**
   * Acts on whichever view the main panel shows at the moment.
   */
  private void enlarge() {
    if (viewMainPanel.isThumbListViewShowing()) {
      enlargeThumbView();
    }
    else {
      enlargeDetailView();
    }
  }

  /**
   * Adds 0.1 and clamps at 2, disabling enlarge there, and makes narrowing possible again. Since
   * 0.1 is not exact in binary, ten steps from 1.0 can end slightly above 2; the >= test then
   * clamps to exactly 2. The new scale is applied first, then saved.
   */
  private void enlargeDetailView() {
    detailViewScale += 0.1;
    if (detailViewScale >= 2) {
      detailViewScale = 2;
      btn_enlarge.setEnabled(false);
    }
    if (!btn_narrow.isEnabled()) {
      btn_narrow.setEnabled(true);
    }

    viewMainPanel.changeDetailViewScale(detailViewScale);
    GuiConfig.setDetailViewScale(detailViewScale);
    GuiConfig.commit();
  }

  /**
   * Same scheme for thumbnails between 0.6 and 1.4; clamping to the literal 1.4 lets
   * disable_some_tool_bar's exact comparison match a stored limit.
   */
  private void enlargeThumbView() {
    thumbViewScale += 0.1;
    if (thumbViewScale >= 1.4) {
      thumbViewScale = 1.4;
      btn_enlarge.setEnabled(false);
    }

    if (!btn_narrow.isEnabled()) {
      btn_narrow.setEnabled(true);
    }
    viewMainPanel.changeThumbViewScale(thumbViewScale);
    GuiConfig.setThumbListViewScale(thumbViewScale);
    GuiConfig.commit();
  }

  private void narrow() {
    if (viewMainPanel.isThumbListViewShowing()) {
      narrowThumbView();
    }
    else {
      narrowDetailView();
    }
  }

  /**
   * Subtracts 0.1 and clamps at 1, disabling narrow there, and enables enlarge again.
   */
  private void narrowDetailView() {
    detailViewScale -= 0.1;
    if (detailViewScale <= 1) {
      detailViewScale = 1;
      btn_narrow.setEnabled(false);
    }
    if (!btn_enlarge.isEnabled()) {
      btn_enlarge.setEnabled(true);
    }

    viewMainPanel.changeDetailViewScale(detailViewScale);
    GuiConfig.setDetailViewScale(detailViewScale);
    GuiConfig.commit();
  }

  private void narrowThumbView() {
    thumbViewScale -= 0.1;
    if (thumbViewScale <= 0.6) {
      thumbViewScale = 0.6;
      btn_narrow.setEnabled(false);
    }

    if (!btn_enlarge.isEnabled()) {
      btn_enlarge.setEnabled(true);
    }
    viewMainPanel.changeThumbViewScale(thumbViewScale);
    GuiConfig.setThumbListViewScale(thumbViewScale);
    GuiConfig.commit();
  }

  void btn_about_actionPerformed(ActionEvent e) {
    mi_about_actionPerformed(null);
  }

  void mi_del_group_actionPerformed(ActionEvent e) {
    InterfaceFocus viewFocus;
    synchronized (FocusLock) {
      viewFocus = focusObject;
    }
    if (viewFocus != null) {
      viewFocus.executeCommand(RoseConst.OBJECT_ID_SERVER_EXIT_GROUP);
    }
  }

  void mi_server_clear_config_actionPerformed(ActionEvent e) {
    InterfaceFocus viewFocus;
    synchronized (FocusLock) {
      viewFocus = focusObject;
    }
    if (viewFocus != null) {
      viewFocus.executeCommand(RoseConst.OBJECT_ID_SERVER_CLEAR_CONFIG);
    }
  }

  /**
   * Reads focusObject without FocusLock and acts only when the focus is a ViewServerUnit.
   */
  private void mi_repleaceSrv_actionPerformed(ActionEvent e) {
    if (focusObject != null && focusObject instanceof ViewServerUnit) {
      ( (ViewServerUnit) focusObject).doReplace();
    }
  }

  void mi_help_keyReleased(KeyEvent e) {
    PRCCShowCurrentHelp.showCurrentHelpPage("index.html");
  }

  void mi_help_actionPerformed(ActionEvent e) {
    PRCCShowCurrentHelp.showCurrentHelpPage("index.html");
  }

  void mi_pnet_socket_stateChanged(ChangeEvent e) {

  }

  /**
   * Animates the glass pane's progress until StopProgress is set, then hides it.
   */
  private void startProgressGlassThread() {
    // Progress rises by a random 0 to 4 every 30 to 329 ms and starts again at 0 once it exceeds
    // 100, so one step can show up to 104: at 99 plus 4 it shows 103, then wraps. An interrupted
    // sleep is ignored.
    Thread progressThread = new Thread(new Runnable() {
      @Override
      public void run() {
        int i = 0;
        do {
          if (i > 100) {
            i = 0;
          }
          try {
            Thread.sleep(30 + (int) (Math.random() * 300));
          }
          catch (InterruptedException ex) {
          }
          i += (int) (Math.random() * 5);
          glassPane.setProgress(i);
        }
        while (!StopProgress);
        // Cleanup after StopProgress: the progress is reset, the pane hidden and glassPane
        // cleared, then the frame is repainted on the event dispatch thread.
        glassPane.setProgress(0);
        glassPane.setVisible(false);
        glassPane = null;
        SwingUtilities.invokeLater(new Thread() {
          @Override
          public void run() {
            instance.update(instance.getGraphics());
          }
        });

      }

    });
    progressThread.start();
  }

  @Override
  public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
                                   Object source) {
    // Reacts to key presses only. Enter on a focused toolbar button runs the same action as a
    // click; other keys, and buttons without a branch here such as zoom, resource monitor, connect
    // and switch, are ignored.
    if (keyID == KeyEvent.KEY_RELEASED) {
      return;
    }

    if (keyCode == KeyEvent.VK_ENTER) {

      if (source == btn_about) {
        btn_about_actionPerformed(null);
      }

      else if (source == btn_data_stop_verify) {
        btn_data_stop_verify_actionPerformed(null);
      }
      else if (source == btn_data_verify) {
        btn_data_verify_actionPerformed(null);
      }
      else if (source == btn_force_start) {
        btn_force_start_actionPerformed(null);
      }
      else if (source == btn_job_bring_in) {
        btn_job_bring_in_actionPerformed(null);
      }
      else if (source == btn_job_bring_out) {
        btn_job_bring_out_actionPerformed(null);
      }
      else if (source == btn_job_modify) {
        btn_job_modify_actionPerformed(null);
      }
      else if (source == btn_job_move_left) {
        btn_job_move_left_actionPerformed(null);
      }
      else if (source == btn_job_move_right) {
        btn_job_move_right_actionPerformed(null);
      }
      else if(source == btn_job_new){
        btn_job_new_actionPerformed(null);
      }
      else if(source == btn_wizard){
        btn_wizard_actionPerformed(null);
      }
      else if(source == btn_rmtWizard){
        addRemoteInfo();
      }

      else if(source == btn_lic){
        manageLicense();
      }
      else if(source == btn_allWizard){
        RoseSys.showAllWizard();
      }
    }
  }

  /**
   * Closing the window goes through the same confirmation as the Exit menu item.
   */
  private class SymWindowListener
      extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent e) {
      exitPrograme();
    }
  }

    /**
     * Central dispatcher: compares the event source by identity with each field and calls the
     * matching handler, ignoring a source with no branch. The restore item opens DlgRestoreEx
     * through doRecover, and the private-net create item calls mi_pnet_HBT_actionPerformed.
     */
    private class SymActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            if (source == mi_property_detail) {
                mi_property_detail_actionPerformed(e);
            } else if (source == mi_online_msg) {
                mi_online_msg_actionPerformed(e);
            } else if (source == mi_show_thumb_display) {
                mi_show_thumb_display_actionPerformed();
            } else if(source == mi_show_popupWindow){
                mi_show_popupWindow_actionPerformed();
            } else if (source == mi_exit) {
                mi_exit_actionPerformed(e);
            } else if (source == mi_lock) {
                mi_lock_actionPerformed(e);
            } else if (source == btn_job_new) {
                btn_job_new_actionPerformed(e);
            } else if(source == mi_korean){
                mi_korean_actionPerformed(e);
            }
            else if(source == mi_english) {
                mi_english_actionPerformed(e);
            }
            else if (source == mi_japanese){
                mi_japanese_actionPerformed(e);
            }
            else if (source == mi_chinese){
                mi_chinese_actionPerformed(e);
            }
            else if (source == mi_chinese_HK){
                mi_chinese_HK_actionPerformed(e);
            }
            else if (source == mi_spanish){
                mi_spanish_actionPerformed(e);
            }
            else if (source == mi_AllWizard) {
                RoseSys.showAllWizard();
            } else if (source == mi_wizard_config) {
                mi_wizard_config_actionPerformed(e);
            } else if (source == mi_remote_wizard_cfg) {
                addRemoteInfo();
            } else if (source == miSampleConfig) {
                miSamplConfigactionPerformed(e);
            } else if (source == mi_communicate) {
                mi_communicate_actionPerformed(e);
            } else if (source == mi_option) {
                mi_option_actionPerformed(e);
            } else if (source == mi_license_mgr) {
                manageLicense();
            } else if (source == mi_netTopology) {
                mi_netTopology_actionPerformed(e);
            } else if (source == mi_netTopology_new) {
                mi_netTopologyNew_actionPerformed(e);
            }else if (source == mi_create_cluster) {
                mi_create_cluster_actionPerformed(e);
            }else if(source == miDeleteCluster){
                miDeleteClusterActionPerformed(e);
            }
            else if (source == mi_pnet_create) {
                mi_pnet_HBT_actionPerformed(e);
            } else if (source == mi_pnet_delete) {
                mi_pnet_delete_actionPerformed(e);
            } else if (source == mi_full_mirror_start) {
                mi_full_mirror_start_actionPerformed(e);
            } else if (source == mi_full_mirror_stop) {
                mi_full_mirror_stop_actionPerformed(e);
            } else if (source == mi_full_mirror_pause) {
                mi_full_mirror_pause_actionPerformed(e);
            } else if (source == mi_full_mirror_resume) {
                mi_full_mirror_resume_actionPerformed(e);
            } else if (source == mi_verify_start) {
                mi_verify_start_actionPerformed(e);
            } else if (source == mi_verify_stop) {
                mi_verify_stop_actionPerformed(e);
            } else if (source == mi_pause_trans) {
                mi_pause_trans_actionPerformed(e);
            } else if (source == mi_resume_trans) {
                mi_resume_trans_actionPerformed(e);
            } else if (source == mi_pause_target_write) {
                mi_pause_target_write_actionPerformed(e);
            } else if (source == mi_resume_target_write) {
                mi_resume_target_write_actionPerformed(e);
            } else if (source == mi_app_service_create) {
                mi_app_service_create_actionPerformed(e);
            } else if (source == mi_app_service_modify) {
                mi_app_service_modify_actionPerformed(e);
            } else if (source == mi_app_service_delete) {
                mi_app_service_delete_actionPerformed(e);
            } else if (source == mi_app_service_bring_in) {
                mi_app_service_bring_in_actionPerformed(e);
            } else if (source == mi_app_service_bring_out) {
                mi_app_service_bring_out_actionPerformed(e);
            } else if (source == mi_app_service_switch) {
                mi_app_service_switch_actionPerformed(e);
            } else if (source == mi_app_service_force_start) {
                mi_app_service_force_start_actionPerformed(e);
            } else if (source == mi_app_service_all_job_switch) {
                mi_app_service_all_job_switch_actionPerformed(e);
            } else if (source == mi_app_service_all_job_online) {
                mi_app_service_all_job_online_actionPerformed(e);
            } else if (source == mi_app_service_all_job_offline) {
                mi_app_service_all_job_offline_actionPerformed(e);
            } else if (source == mi_app_service_force_bringout) {
                // 80: force bring out
                forceStopAction(RoseConst.OBJECT_ID_FORCE_STOP);
            } else if (source == mi_app_service_force_detach) {
                // 81: force detach
                forceStopAction(RoseConst.OBJECT_ID_FORCE_DETACH);
            } else if (source == mi_app_service_syn_data) {
                mi_app_service_syn_data_actionPerformed(e);
            } else if (source == mi_real_time_res_mon) {
                // 80: real-time resource monitor, 81: history resource monitor
                mi_btn_action(RoseConst.OBJECT_ID_REAL_TIME_RES_MON);
            } else if (source == mi_history_res_mon) {
                mi_btn_action(RoseConst.OBJECT_ID_HISTORY_RES_MON);
            } else if (source == mi_verify_log) {
                mi_verify_log_actionPerformed(e);
            }
            else if (source == mi_Switch_Log) {
                mi_Switch_Log_actionPerformed(e);
            } else if (source == mi_backup_configure) {
                mi_backup_configure_actionPerformed(e);
            } else if (source == mi_recover_configure) {
                doRecover();
            } else if(source == mi_recover_alljobs_byCluster){
                mi_recover_alljobs_byCluster_actionPerformed(e);
            } else if (source == mi_import_xml_template_configure) {
                doImportXmlWizard();
            } else if (source == mi_export_xml_template_configure) {
                doExportXmlWizard(e);
            } else if (source == mi_about) {
                mi_about_actionPerformed(e);
            } else if (source == mi_server_single_snapshot_config) {
                mi_server_single_snapshot_config_actionPerformed(e);
            } else if (source == mi_server_property) {
                mi_server_property_actionPerformed(e);
            } else if (source == mi_server_login) {
                mi_server_login_actionPerformed(e);
            } else if (source == mi_server_logout) {
                mi_server_logout_actionPerformed(e);
            } else if (source == btn_conn_srv) {
                doCnnSrv();
            } else if (source == btn_wizard) {
                btn_wizard_actionPerformed(e);
            } else if (source == btn_rmtWizard) {
                addRemoteInfo();
            } else if (source == btn_allWizard) {
                RoseSys.showAllWizard();
            } else if (source == btn_lic) {
                manageLicense();
            } else if (source == btn_job_modify) {
                btn_job_modify_actionPerformed(e);
            } else if (source == btn_job_bring_in) {
                btn_job_bring_in_actionPerformed(e);
            } else if (source == btn_job_bring_out) {
                btn_job_bring_out_actionPerformed(e);
            } else if (source == btn_job_move_right) {
                btn_job_move_right_actionPerformed(e);
            } else if (source == btn_job_move_left) {
                btn_job_move_left_actionPerformed(e);
            } else if (source == btn_switch) {
                mi_app_service_switch_actionPerformed(e);
            } else if (source == btn_data_stop_verify) {
                btn_data_stop_verify_actionPerformed(e);
            } else if (source == btn_data_verify) {
                btn_data_verify_actionPerformed(e);
            } else if (source == btn_real_time_res_mon) {
                mi_btn_action(RoseConst.OBJECT_ID_REAL_TIME_RES_MON);
            } else if (source == btn_history_res_mon) {
                mi_btn_action(RoseConst.OBJECT_ID_HISTORY_RES_MON);
            } else if (source == btn_force_start) {
                btn_force_start_actionPerformed(e);
            } else if (source == btn_enlarge) {
                enlarge();
            } else if (source == btn_narrow) {
                narrow();
            } else if (source == btn_about) {
                btn_about_actionPerformed(e);
            } else if (source == mi_del_group) {
                mi_del_group_actionPerformed(e);
            } else if (source == mi_repleaceSrv) {
                mi_repleaceSrv_actionPerformed(e);
            } else if (source == mi_server_clear_config) {
                mi_server_clear_config_actionPerformed(e);
            } else if (source == mi_help) {
                mi_help_actionPerformed(e);
            } else if (source == mi_updateOnlineStart) {
                mi_updateOnlineStart_actionPerformed(e);
            } else if (source == mi_updateOnlineFinish) {
                mi_updateOnlineFinish_actionPerformed(e);
            } else if (source == mi_fault_warning) {
                showFaultWarnDlg();
            } else if(source == mi_test){
                showTestGui();
            } else if(source == mi_priratia){
                // The bind dialog gets the static instance as its owner.
                DlgFactory.showGlobalBindDialog(instance);
            } else if (source == mi_center_license) {
                GuiLicCenterState.showLicenseCenterStateDialog();
            }
        }
    }
    
    private void showTestGui(){
        TestGui.show(TestGui.TestGuiType.PRIRATIA_LIST);
    }
    
    /**
     * Units are appended in call order; the create handlers use the getOperationclusterId result
     * as a position in this list.
     */
    public void addCluster(ViewClusterUnit cluster){
        this.clusterUnitList.add(cluster);
    }
    
    /**
     * Linear search that returns the first unit whose id matches, or null.
     */
    public ViewClusterUnit getClusterUnitByCluId(int clusterId){
        ViewClusterUnit cluUnit = null;
        for (int i = 0; i < clusterUnitList.size(); i++) {
            cluUnit = clusterUnitList.get(i);
            if(cluUnit.getClusterId() == clusterId)
               return cluUnit;
        }
        return null;
    }
    
    /**
     * Returns the first unit that reports the server id as its member, or null.
     */
    public ViewClusterUnit getClusterUnitBySrvId(int srvId){
        ViewClusterUnit cluUnit = null;
        for (int i = 0; i < clusterUnitList.size(); i++) {
            cluUnit = clusterUnitList.get(i);
            if(cluUnit.isSrvInThisClusterUnit(srvId))
               return cluUnit;
        }
        return null;
    }
    
    public int getClusterUnitCount(){
        return this.clusterUnitList.size();
    }
    
     /**
     * 删除集群
     */
    public void removeCluster(ViewClusterUnit cluster) {
        // Removes the unit whose id matches and drops the focus views that belong to it. FocusLock
        // stays held across removeFocusView, which takes it again; Java monitors are re-entrant,
        // so this does not block. The focus list is walked backwards because entries are removed
        // during the walk.
        for (int i = 0; i < clusterUnitList.size(); i++) {
            ViewClusterUnit clusterUnit = clusterUnitList.get(i);
            if (clusterUnit.getClusterId() == cluster.getClusterId()) {
                clusterUnitList.remove(i);
                synchronized (FocusLock) {
                     for (int j = FocusViewList.size() - 1; j >= 0; j--) {
                        InterfaceFocus focusObj = FocusViewList.get(j);
                        if (clusterUnit.checkFocusObjInCluster(focusObj)) {
                            this.removeFocusView(focusObj);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reads focusObject without FocusLock; true only when the focus view's cluster id equals
     * clusterID, false with no focus or with another type.
     */
    public boolean checkClusterHasFocus(int clusterID){
        if(focusObject != null){
            switch(focusObject.getObjType()){
                case 1:
                    return ((ViewAtomicAppService)focusObject).getParentView().getParentView().getClusterId() == clusterID;
                case 2:
                    return ((ViewNicUnitOptimize)focusObject).getServerUnit().getClusterId() == clusterID;
                case 3:
                    return ((ViewHbtUnitOptimize)focusObject).getServerUnit().getClusterId() == clusterID;
                case 4:
                    return ((ViewServerUnit)focusObject).getClusterId() == clusterID;
                case 5:
                    return ((ViewClusterUnit)focusObject).getClusterId() == clusterID;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Listener for the mini build's own window buttons: close asks for confirmation like the menu
     * does, minimise iconifies the frame.
     */
    class MyActionLisenter implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (btnClose == e.getSource()) {
                exitPrograme();
            } else if (btnMinimise == e.getSource()) {
                setExtendedState(JFrame.ICONIFIED);
            }
        }
    }
    
    @Override
    public String getHelpPageIndex() {
        // Help key by focus view: NET_WORK_NET_SOURCE for ViewAtomicNic, PRIVATE_NET_CONFIG for
        // ViewAtomicPrivateNet, APP_SERVICE_DETAIL for ViewAtomicAppService, and GUIMAIN_INDEX
        // otherwise, also when nothing has focus.
        String result = null;
        InterfaceFocus focusView = getViewFocus();

        if (focusView instanceof ViewAtomicNic) {
            result = PRCCShowCurrentHelp.NET_WORK_NET_SOURCE;
        } else if (focusView instanceof ViewAtomicPrivateNet) {
            result = PRCCShowCurrentHelp.PRIVATE_NET_CONFIG;
        } else if (focusView instanceof ViewAtomicAppService) {
            result = PRCCShowCurrentHelp.APP_SERVICE_DETAIL;
        } else {
            result = PRCCShowCurrentHelp.GUIMAIN_INDEX;
        }

        return result;
    }
    
    /**
     * Goes through instance(), so it works only after the frame has been constructed; null
     * observers are ignored.
     */
    public static void registerLanguageObserver(LangauageObserver observer){
        if(null != observer){
            instance().addObserver(observer);
        }
    }
    
    public static void unRegisterLanguageObserver(LangauageObserver  observer){
        if(null != observer){
            instance().removeObserver(observer);
        }
    }
    
    /**
     * The identity check keeps the same observer from being registered twice.
     */
    private void addObserver(LangauageObserver observer){
        synchronized (lanagerObserverLock) {
            for (LangauageObserver elem : languageObserverList) {
                if(elem == observer){
                    return;
                }
            }
            languageObserverList.add(observer);
        }
    }
    
    private void removeObserver(LangauageObserver observer){
        synchronized (lanagerObserverLock) {
            languageObserverList.remove(observer);
        }
    }
    
    /**
     * Called from reloadLanguage() under lanagerObserverLock. An observer that registers or
     * unregisters from inside updateLanguage changes the list during this loop, which throws
     * ConcurrentModificationException.
     */
    private void updateObserverLanguage(){
        synchronized (lanagerObserverLock) {
            for (LangauageObserver observer : languageObserverList) {
                observer.updateLanguage();
            }
        }
    }
	
	/**
	 * Only id 66 is handled, showing or hiding the single-snapshot item; other ids are ignored.
	 */
	public void setTBMEnable(int menuID, boolean visible){
        switch(menuID){
            case 66:
            	this.mi_server_single_snapshot_config.setVisible(visible);
                break;
        } 
    }
    
    public void autoBackupConfig(ArrayList<IOServer> ioSrvs){
		// ioSrvs must hold at least one server, because every failure entry names ioSrvs.get(0).
		// The backup content is built once from the local group and sent to each server;
		// doBackupConfigFile returning 0 counts as success.
		RoseObject localObj = RoseSys.checkAndGetLocalData(ioSrvs);
		if(!localObj.tag_b){
			GuiCenter.addInformationLog(true, LocalLogCode.LOCAL_LOG_SERVER_AUTO_BACKIP_CONFIG_FAILD, 0, ioSrvs.get(0).getServerName(), null); 
			return;
		}
		String path = RoseSys.getEtcDir();
		StructHAGroupInfo localGrp = (StructHAGroupInfo)localObj.extend;
		BackupAllJobsObject backup = new BackupAllJobsObject();
		backup.setLocalCluster(RoseSys.buildClusterConfig(ioSrvs, localGrp));
		String fileContent = RoseSys.getConfigFileContent(path, backup);
		// An empty or null content string stops the method before any server is contacted.
		if(RoseString.IsNull(fileContent)){
			GuiCenter.addInformationLog(true, LocalLogCode.LOCAL_LOG_SERVER_AUTO_BACKIP_CONFIG_FAILD, 0, ioSrvs.get(0).getServerName(), null); 
			return;
		}
		if(null != ioSrvs && !ioSrvs.isEmpty()){
			for(IOServer ioServer : ioSrvs){
				if(0 == ioServer.doBackupConfigFile(fileContent)){
					GuiCenter.addInformationLog(true, LocalLogCode.LOCAL_LOG_SERVER_AUTO_BACKIP_CONFIG_SUCC, 0, ioServer.getServerName(), null);
				}else{
					GuiCenter.addInformationLog(true, LocalLogCode.LOCAL_LOG_SERVER_AUTO_BACKIP_CONFIG_FAILD, 0, ioSrvs.get(0).getServerName(), null);
				}
			}
		}
	}
    
	// connects and logs on to the local server unless it is already configured
	@Override
	public void timer_action(){
		// Returns at once in builds without local-host support. Otherwise every normal path ends
		// with finishedLoadLocalhost set, which the finally loop in run() waits for.
		if(!RoseConst.isSupportManagerLocalHost)
			return;

		System.out.println("timer_action: 127.0.0.1");
		MsgObject msgObj;
		MsgOut msgOut;
		IOServer ioServer;
		IOServer _server;
		int errRtn = 0;
		String mServerName = "";
		String tgtIP = "127.0.0.1";

		Vector<param_gui_server_config> ioSrvList = GuiConfig.getVector();
		for(param_gui_server_config srvConfig : ioSrvList){
			if(RoseString.isEqual(srvConfig.getServerIP(), tgtIP)){
				//localhost already exist, skip 
				synchronized(finishedLoadLocalhost){
					finishedLoadLocalhost.set(true);
				}
				return;
			}
		}

		SocketAddr socketAddr = new SocketAddr("", tgtIP, 7330);
        msgObj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, socketAddr);
        msgOut = MsgCenter.send_message(msgObj);
        if(msgOut.is_successful()){
        	ioServer = (IOServer)msgOut.get_object();
        	mServerName = ioServer.getServerName();
        	// When a server with the same host id is already managed, the probe object is
        	// destroyed and nothing else changes.
        	_server = IOServerManager.getInstance()._find_server_by_hostid(ioServer.get_host_id());
            if(_server != null){
                ioServer.destroy();
            }else{
                // New local server: licence checking is turned off on its logon model, and it is
                // installed with tag_i 1.
                ioServer.get_logon_model().set_check_license_flag(false);
                msgObj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
                msgObj.tag_o = ioServer;
                msgObj.tag_i = 1;
                msgOut = MsgCenter.send_message(msgObj);
                // After a successful install the server is announced with MSG_NEW_CONNED_IOSRV,
                // saved, shown in the tree, logged in automatically and linked to clusters; the
                // configuration is committed after that.
                if(msgOut.is_successful()){
                    ioServer.get_logon_model().set_check_license_flag(false);
                    msgObj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this);
                    msgObj.tag_o = ioServer;
                    msgObj.tag_i = 1;
                    MsgCenter.send_message(msgObj);
                    if(msgOut.is_successful()){
                        ioServer.saveConfig();
                        ioServer.notifyLeftTree();
                        ioServer.notifyHAServiceIsRun(true);
						ioServer.get_logon_model().set_check_license_flag(false);
						ioServer.get_logon_model().set_logon_auto_retry(true);
						ioServer.do_login_automatically(ioServer.getServerName());
						ClusterManager.getInstance().adjustClusterWithIoServerRelation();
                        GuiCenter.addInformationLog(true, 30, msgOut.get_result(), mServerName, null);
                    }
					GuiConfig.commit();
                }else{
                    int errMsgId;
                    // A failed install maps result 20481 to warning 182, result 500 to 183 and
                    // anything else to 180; the server object is then destroyed.
                    if(20481 == msgOut.get_result()){
                    	errMsgId = 182;
                    	errRtn = msgOut.get_result();
                    }else if(msgOut.get_result() == 500){
                		errMsgId = 183;  
                		errRtn = msgOut.get_result();
					}else{
						errMsgId = 180;
						errRtn = 32767;
					}
                    GuiCenter.addWarningLog(true, errMsgId, mServerName, null);
                    ioServer.destroy();
                }
            }
        }else{
        	// A failed probe only records its result code before the flag is set.
        	errRtn = msgOut.get_result();
        }
        
        synchronized(finishedLoadLocalhost){
            finishedLoadLocalhost.set(true);
        }
	}
}
