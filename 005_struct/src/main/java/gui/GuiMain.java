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

/**
 * Main frame of the console: menus, toolbar buttons, panels, popup menus and
 * language items.
 */
public class GuiMain extends JFrame implements Runnable, MsgClient,
    PRCCTiming, IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline {
	private static final long serialVersionUID = -4709256670684806865L;

	private static final boolean isSupportJobUpdate = RoseConst.isSupportJobUpdate;
	
	/**
	 * These flags are fixed when the class loads, by comparing RoseProduct.OEM_DEF with the
	 * variant codes 15 and 47.
	 */
	public static final boolean isOemHytc = (RoseProduct.OEM_DEF == 15);
	public static final boolean isOemFuShengTek = (RoseProduct.OEM_DEF == 47);

	/**
	 * The offline help is shown unless the Zebone or Hytc variant is active. The field is public,
	 * static and not final, so other code can change it at runtime.
	 */
	public static boolean isShowHelp = !RoseConst.isOemZebone && !isOemHytc;		// 脱机帮助是否显示
	public static int dividerSize = 3;

	private boolean rccExiting = false;

	/**
	 * A value of -1 means no divider location has been stored yet.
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
	 * A value of -1 means no focus type has been recorded yet.
	 */
	int oldFocusType = -1;
	Object FocusLock = new Object();

	// 本对象实例。
	private static GuiMain instance = null;
	ViewMainPanel viewMainPanel;

	private int dragDx = 0;
	private int dragDy = 0;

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
	 * Access to this list is meant to go through lanagerObserverLock, since Swing's ArrayList is
	 * not synchronized.
	 */
	private List<LangauageObserver> languageObserverList = new ArrayList<LangauageObserver>();

	private double detailViewScale;
	private double thumbViewScale;

	Object dragItemLock = new Object();
	/**
	 * The list starts with capacity 10 and grows by one element at a time; it is guarded by
	 * dragItemLock.
	 */
	Vector<InterfaceDragView> dragItemList = new Vector<InterfaceDragView>(10,
	    1);

	BorderLayout borderLayout1 = new BorderLayout();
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
	JMenuItem mi_recover_alljobs_byCluster = new JMenuItem("恢复集群及应用");
	JMenuItem mi_import_xml_template_configure = new JMenuItem();
	JMenuItem mi_export_xml_template_configure = new JMenuItem();

	JMenuItem mi_lock = new JMenuItem();
	JMenuItem mi_about = new JMenuItem();
	private JMenuItem mi_netTopology = new JMenuItem("网络拓扑关系");
	private JMenuItem mi_netTopology_new = new JMenuItem("网络拓扑关系_newTest");
	//test
	private JMenuItem mi_test = new JMenuItem("TestGui");
	private JMenuItem mi_priratia = new JMenuItem("TestGui");

	JToolBar toolBar = new RToolBar();

	ToolButton btn_job_new = new RToolButton();
	private JButton btnClose = null;
	private JButton btnMinimise = null;
	private Point point = new Point();

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	JLabel lb_state = new JLabel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	Border border1;

	JSplitPane sp_main = new JSplitPane();
	JPanel pl_online_log = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();

	JCheckBoxMenuItem mi_property_detail = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_online_msg = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_show_thumb_display = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_show_popupWindow = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_english = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_japanese = new JCheckBoxMenuItem();
	/**
	 * A one-pixel light line along the top edge, nested inside a darker one-pixel top line to give
	 * a two-tone separator.
	 */
	Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230,
	    230, 230));
	Border thread = BorderFactory.createCompoundBorder(BorderFactory
	    .createMatteBorder(1, 0, 0, 0, new Color(146, 146, 146)), inner);
	private boolean onlineMsgShow = true;

	// 中文
	JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();
	// 繁体中文
	JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();

	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JMenu mi_wizard = new JMenu();
	JMenuItem mi_AllWizard = new JMenuItem();
	JMenuItem mi_wizard_config = new JMenuItem();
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
	ToolButton btn_enlarge = new RToolButton();
	ToolButton btn_narrow = new RToolButton();

	ToolButton btn_about = new RToolButton();

	private JMenuItem mi_repleaceSrv = new JMenuItem();
	private JMenuItem mi_server_clear_config = new JMenuItem();

	// 删除分组
	JMenuItem mi_del_group = new JMenuItem();

	// 创建群集
	JMenuItem mi_create_cluster = new JMenuItem();

	ProgressGlassPane glassPane;

	JMenuItem miDeleteCluster = new JMenuItem();

	boolean StopProgress = false;

	// 语言按钮、菜单
	private LanguageButton languageButton = new LanguageButton();
	/**
	 * Each language item carries a numeric language code. The codes are not in declaration order
	 * (traditional Chinese is 4, Japanese is 3), so look items up by code rather than by position.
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

	private String licFrom = "";
	private PRCCTimer timer_auto_connect_localhost;
	// 是否完成加载本机的服务(服务本地化后，自动连接本机127.0.0.1)
	private AtomicBoolean finishedLoadLocalhost = new AtomicBoolean(false);

	/**
	 * Order matters here: the message center is initialised first, jbInit builds the menus and
	 * toolbar before put_components and updateFont run on them, and the scale factors are read
	 * from GuiConfig before put_components. A failure inside jbInit or the glass pane setup is
	 * only printed, so construction still continues.
	 */
	public GuiMain() {
		MsgCenterManager.initialMsgCenter();

		// 自动连接本机地址127.0.0.1
		if (RoseConst.isSupportManagerLocalHost) {
			// The auto-connect timer exists only when RoseConst.isSupportManagerLocalHost is set;
			// otherwise timer_auto_connect_localhost stays null. The period is 10 * 1000L = 10000
			// ms.
			timer_auto_connect_localhost = new PRCCTimer(this, 10 * 1000L);
			timer_auto_connect_localhost
			    .set_name("auto_connect_localhost timer");
		}

		// This product variant starts at a fixed 886 x 546 size and lets the toolbar drag the
		// whole frame, using the shared point field to hold the drag state.
		if (RoseConst.isOemHIK_MINI) {
			this.setSize(886, 546);
			HikMiniTools.doDrag(toolBar, this, point);
		}

		// If jbInit throws, glassPane stays null and a later showMainGlassPane call will fail with
		// a NullPointerException; getMainGlassPane then returns null.
		try {
			jbInit();
			glassPane = new ProgressGlassPane();
			this.setGlassPane(glassPane);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		detailViewScale = GuiConfig.getDetailViewScale();
		thumbViewScale = GuiConfig.getThumbViewScale();

		put_components();
		updateFont();
	}

	public ProgressGlassPane getMainGlassPane() {
		return glassPane;
	}

	public void showMainGlassPane(boolean show) {
		glassPane.setVisible(show);
	}

	/**
	 * Returns the static instance field. Nothing in this constructor assigns it, so it stays null
	 * until it is set elsewhere; callers must allow for null before that.
	 */
	public static GuiMain instance() {
		return instance;
	}

	/**
	 * The frame height minus the root pane height gives the height of the window decoration. For
	 * example, a 546 pixel frame with a 516 pixel root pane returns 30.
	 */
	public int getTitleHeight() {
		return this.getHeight()-this.getRootPane().getHeight();
	}

	public Dimension getMenuSize() {
		return mainMenu.getPreferredSize();
	}

	/**
	 * Returns the same object as instance(), typed as JFrame so dialogs can use it as their owner;
	 * it can be null for the same reason.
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
	/**
	 * Unlike the getters above, this one and the next two return their concrete view types instead
	 * of RPopupMenuManager.
	 */
	public ViewPopMenuIOServerUnit getIOServerUnitPopMenu() {
		return pop_menu_io_server_unit;
	}

	public ViewPopMenuFocusDetail getFocusDetailPopMenu() {
		return pop_menu_focus_detail;
	}

	public ViewPopMenuLeftTree getLeftTreePopupMenu() {
		return mPopupMenuLeftTree;
	}

}
