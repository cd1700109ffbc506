/*
 * Drives a modal, multi-step dialog that configures a high-availability job on an active and a
 * standby server or, when it is given an existing local job, a remote job linked to that job.
 * Nineteen step panels are added to pl_swap in index order, so pl_swap.getComponent(i) is the
 * panel of step i. Next, Previous and navigation clicks all go through getShouldDisplayPanelStep
 * or the skip handlers: dealFinishStepPanelConfig commits the current page, a switch picks the
 * target, and initStepPanel prepares it. The navigation tree, or under an OEM flag a one-row list,
 * is rebuilt by adjustTree from each panel's arrived flag and from a sorted array of invalid
 * steps. Finish moves to the detail step, where buildData assembles every request; run then sends
 * the requests on a background thread, and on failure or cancel delConstructObject undoes what the
 * delete flags record as created.
 */
package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import language.GuiLanguageTools;

import manager.ResMonConfigManager;
import msg.MsgClient;
import struct.StructGroupDisk;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.StructPathCreate;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_client_dataset;
import struct.struct_client_login;
import struct.struct_dataset_rule;
import struct.struct_intelligent_sync_tech;
import sys.RoseConst;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;
import wizard.config.ex.ParamLocalGroup;
import cylanex.ResMonHost;
import dialog.Dlg;
import dialog.DlgShareDisk;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import language.GuiLanguage;
import msg.MsgCenter;
import msg.MsgOut;
import msg.MsgParam;
import renderer.RenderWizardStepTree;
import resource.monitor.ResMonConfigInstance;
import resource.monitor.ResMonServer;
import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;
import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructGroupDiskDelete;
import struct.StructGroupDiskList;
import struct.StructJobResGlobal;
import struct.StructModifyGroupName;
import struct.StructNtService;
import struct.StructPathObject;
import struct.StructProcData;
import struct.StructProcRes;
import struct.StructResAgent;
import struct.StructResArbitral;
import struct.StructResDataset;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.StructResNTService;
import struct.StructRsbGUID;
import struct.param.StructParamLog;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_set;
import struct.struct_append_string;
import struct.struct_connection_id;
import struct.struct_dataset_id;
import struct.struct_dif_verify;
import struct.struct_host_alias;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_new_global_cnn;
import struct.struct_res_disk_data;
import struct.struct_status_info;
import struct.struct_test_disk;
import sys.DataOpTools;
import sys.RoseProduct;
import sys.RoseSys;
import sys.SysMsg;
import sys.SysTools;
import util.RoseObject;
import util.RoseString;
import util.RoseTools;
import welsanex.ResMonConfig;
import wizard.TreeStepNode;

/**
 * Runnable lets DealFinishEvent run the server commands off the dialog thread, and MsgClient
 * receives the server messages named in registerMsg. InterfWizardParent is how panels report edits
 * through contentDataChanged. IResMonConfigHelper lets resource-monitor panels ask for the server
 * pair and check names for clashes.
 */
public class DlgWizard extends JDialog implements Runnable, MsgClient,
		InterfWizardParent, InterfaceHelpOnline, InterfaceKeyEvent,
		IResMonConfigHelper {

	private static final long serialVersionUID = 6804379361179878103L;

	GridLayout gl_pl_button = new GridLayout();
	JButton btn_finish = new JButton();
	/**
	 * Card layout of pl_swap; each step panel is shown by its step name, never by position.
	 */
	CardLayout swapManager = new CardLayout();

	/**
	 * Opens a local wizard for a cluster: no local job, so isRemoteWizard stays false and both
	 * local server ids are 0.
	 */
	public DlgWizard(Frame parent, int clusterId) {
		this(parent, clusterId, null, 0, 0);
	}

	/**
	 * Opens a remote wizard from a local group: passes its job and the IO ids of its active and
	 * standby servers, with cluster id -1 so disposeWizard skips the cluster license re-check.
	 */
	public DlgWizard(Window parent, ParamLocalGroup param) {
		this(parent, -1, param.getJob(), param.getActSrv().get_server_io_id(),
				param.getStdSrv().get_server_io_id());
	}

	public DlgWizard(Window parent, int clusterId,
			struct_app_service_object localJob, int localActSrvId,
			int localStdSrvId) {
		super(parent);
		// The cast requires the owner to be a GuiMain; any other Window throws ClassCastException
		// here.
		this.parent = (GuiMain) parent;
		this.clusterId = clusterId;
		this.localJob = localJob;
		this.localActSrvId = localActSrvId;
		this.localStdSrvId = localStdSrvId;
		// A non-null local job switches to remote mode. Field initializers have already built
		// every panel and the stepPanels array, so the new welcome panel replaces only the field;
		// put_components later adds this new instance to pl_swap, while stepPanels keeps the first
		// one.
		if (null != localJob) {
			this.isRemoteWizard = true;
			pl_welcom = new PanelWizardFirst(this,
					INDEX_WELLCOM_PANEL, true);
			// Under this OEM flag the first server step is retitled for picking the remote server,
			// its description is hidden, and the active-IP panel is told it serves a remote
			// wizard.
			if (RoseConst.isOEMHytera) {
				pl_select_active_server
						.setStepTitle(GuiLanguageTools
								.getResource("SELECT_REMOTE_DISASTER_SERVER"));
				pl_select_active_server.setDescibleVisible(false);
				pl_active_ip.setRemoteWizardFlag(true);
			}
		}
		// A layout error is only printed; the listeners below are still installed and the dialog
		// can still be shown.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// With DO_NOTHING_ON_CLOSE set in jbInit, SymWindow is the only path from the close box,
		// and it leads to the Cancel logic.
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);

		SymAction lSymAction = new SymAction();
		btn_cancel.addActionListener(lSymAction);
		btn_previous.addActionListener(lSymAction);
		btn_next.addActionListener(lSymAction);
		btn_finish.addActionListener(lSymAction);

		SymComponent aSymComponent = new SymComponent();
		this.addComponentListener(aSymComponent);
		SymKey aSymKey = new SymKey();
		this.addKeyListener(aSymKey);

		// The order matters: put_components sizes the dialog, adds the step panels, installs
		// texts, builds navigation and registers server messages. The resource-monitor manager is
		// created last, so nothing run before this point may use resMonCfgMgr.
		setLocationRelativeTo(null);
		put_components();
		resMonCfgMgr = new ResMonConfigManager(this,
				new ResMonConfigManager.KeyPrefix());
	}

	/**
	 * Builds the fixed layout: the button row sits in the south, the card panel pl_swap in the
	 * centre, and the navigation either as the step tree inside imagePanel1 on the west or, under
	 * the list-navigation OEM flag, as a scrolled JList across the top.
	 */
	private void jbInit() throws Exception {
		this.setTitle("wizard");
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setEnabled(true);
		// Modal, so setVisible blocks the caller until disposeWizard disposes the dialog.
		this.setModal(true);
		getContentPane().setLayout(new BorderLayout(0, 0));
		addComponentListener(new dlg_wizard_this_componentAdapter(this));
		JPanel1.setLayout(new BorderLayout(0, 0));
		jPanel1.setLayout(flowLayout1);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(flowLayout2);
		flowLayout1.setHgap(5);
		flowLayout1.setVgap(0);
		flowLayout2.setVgap(0);
		jPanel2.setBorder(thread);
		imagePanel1.setLayout(borderLayout3);
		tr_step.setOpaque(false);
		tr_step.setRootVisible(false);
		tr_step.setRowHeight(20);
		gl_pl_button.setColumns(4);
		gl_pl_button.setHgap(5);
		// Finish starts disabled; adjustLastTreeNode enables it only after the detail step has
		// been inserted into the navigation.
		btn_finish.setEnabled(false);
		btn_finish.setMnemonic('F');
		btn_finish.setText("完成");
		getContentPane().add("South", JPanel1);
		JPanel2.setLayout(new FlowLayout(1, 5, 5));
		JPanel1.add("West", JPanel2);
		JPanel3.setLayout(new FlowLayout(1, 5, 5));
		JPanel1.add("East", JPanel3);
		JPanel4.setLayout(new BorderLayout(0, 0));
		JPanel1.add("Center", JPanel4);
		JPanel5.setLayout(new BorderLayout(0, 0));
		JPanel4.add("North", JPanel5);
		JPanel5.setBackground(Color.white);
		JPanel6.setLayout(new BorderLayout(0, 0));
		JPanel4.add("Center", JPanel6);
		JLabel1.setText("     ");
		JPanel6.add("East", JLabel1);
		pl_bottom.setLayout(new BorderLayout(0, 0));
		JPanel6.add("Center", pl_bottom);
		pl_button.setLayout(gl_pl_button);
		pl_bottom.add("East", pl_button);
		btn_previous.setText("上一步");
		// Previous, Next and Cancel share one action command; SymAction tells them apart by event
		// source, not by command.
		btn_previous.setActionCommand("jbutton");
		btn_previous.setMnemonic(KeyEvent.VK_P);
		// Previous starts disabled because the wizard opens on the welcome step.
		btn_previous.setEnabled(false);
		pl_button.add(btn_previous);
		btn_next.setText("下一步");
		btn_next.setActionCommand("jbutton");
		btn_next.setMnemonic(KeyEvent.VK_N);
		pl_button.add(btn_next);
		pl_button.add(btn_finish, null);
		btn_cancel.setText("取消");
		btn_cancel.setActionCommand("jbutton");
		btn_cancel.setMnemonic(KeyEvent.VK_C);
		pl_button.add(btn_cancel);
		JPanel10.setLayout(new FlowLayout(1, 5, 5));
		pl_bottom.add("South", JPanel10);
		JPanel11.setLayout(new FlowLayout(1, 5, 5));
		pl_bottom.add("North", JPanel11);
		// lb_next and lb_close stay hidden and only carry translated texts; after a successful
		// run, run copies lb_close's text onto the Cancel button.
		lb_next.setText("jlabel");
		pl_bottom.add("West", lb_next);
		lb_next.setVisible(false);
		pl_bottom.add("Center", lb_close);
		lb_close.setVisible(false);
		JPanel9.setLayout(new BorderLayout(0, 0));
		getContentPane().add("Center", JPanel9);
		JPanel12.setLayout(new BorderLayout(0, 0));

		// stepList is created only in this branch, so every list-navigation method may run only
		// under the same flag; without it stepList and listModel stay null.
		if (RoseConst.isOemNuctech) {
			stepList = new JList<PageStep>();
			JScrollPane sp = new JScrollPane();
			sp.setBorder(null);
			// dlg_width is still its field default here, because put_components sets the real
			// width after jbInit.
			sp.setPreferredSize(new Dimension(dlg_width, 40));
			sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			sp.setViewportView(stepList);
			sp.setViewportBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			JPanel9.add("North", sp);
		} else {
			JPanel9.add("West", JPanel12);
		}

		JPanel13.setLayout(new FlowLayout(1, 10, 5));
		JPanel12.add("East", JPanel13);
		JPanel12.add("Center", imagePanel1);
		JPanel15.setLayout(borderLayout1);
		JPanel9.add("South", JPanel15);
		JPanel15.add(jPanel1, "South");
		JPanel15.add(jPanel2, "Center");
		JPanel15.add(jPanel3, "East");
		JPanel15.add(jPanel4, "North");
		// The step panels share pl_swap; swapManager switches between them by name.
		pl_swap.setLayout(swapManager);
		if (RoseConst.isOemNuctech) {
			pl_swap.setBorder(BorderFactory
					.createEmptyBorder(0, 20, 0, 10));
		}
		JPanel9.add("Center", pl_swap);
		JPanel16.setLayout(new FlowLayout(1, 5, 5));
		JPanel9.add("East", JPanel16);
		imagePanel1.add(jPanel5, "North");
		imagePanel1.add(tr_step, "Center");
	}

	/**
	 * Forwards only closing events whose source is this dialog.
	 */
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == DlgWizard.this)
				dlg_wizard_WindowClosing(event);
		}
	}

	/**
	 * Guards exitWizard. Cancel sets it; the configuration thread reads it between phases, inside
	 * waitServerIdle and at the end of run.
	 */
	private Object exitWizardLock = new Object();
	private boolean exitWizard = false;

	/**
	 * Closing the window behaves exactly like Cancel, confirmation included.
	 */
	void dlg_wizard_WindowClosing(WindowEvent event) {
		btn_cancel_actionPerformed(null);
	}

	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JPanel JPanel3 = new JPanel();
	JPanel JPanel4 = new JPanel();
	JPanel JPanel5 = new JPanel();
	JPanel JPanel6 = new JPanel();
	JLabel JLabel1 = new JLabel();
	JPanel pl_bottom = new JPanel();
	JPanel pl_button = new JPanel();
	JButton btn_previous = new JButton();
	JButton btn_next = new JButton();
	JButton btn_cancel = new JButton();
	JPanel JPanel10 = new JPanel();
	JPanel JPanel11 = new JPanel();
	JLabel lb_next = new JLabel();
	JLabel lb_close = new JLabel();
	TitledBorder titledBorder1 = new TitledBorder("");
	JPanel JPanel9 = new JPanel();
	JPanel JPanel12 = new JPanel();
	JPanel JPanel13 = new JPanel();
	JPanel JPanel15 = new JPanel();
	JPanel pl_swap = new JPanel();
	JPanel JPanel16 = new JPanel();

	/**
	 * Two one-pixel top lines, dark over light, make up the border of jPanel2.
	 */
	Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230,
			230, 230));
	Border thread = BorderFactory.createCompoundBorder(BorderFactory
			.createMatteBorder(1, 0, 0, 0, new Color(146, 146, 146)), inner);

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	ImagePanel imagePanel1 = new ImagePanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JTree tr_step = new JTree();
	/**
	 * Used only with list navigation; both stay null otherwise.
	 */
	private JList<PageStep> stepList = null;
	private DefaultListModel<PageStep> listModel = null;

	/**
	 * Routes the four buttons to their handlers by comparing the event source.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btn_cancel)
				btn_cancel_actionPerformed(event);
			else if (object == btn_previous)
				btnPrevious_actionPerformed(event);
			else if (object == btn_next)
				btnNext_actionPerformed(event);
			else if (object == btn_finish)
				btnFinish_actionPerformed(event);
		}
	}

	/**
	 * Forwards resize events of this dialog to the minimum-size check.
	 */
	class SymComponent extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			Object object = event.getSource();
			if (object == DlgWizard.this)
				dlgWizard_componentResized(event);
		}
	}

	/**
	 * Enforces a minimum size: a resize below dlg_width by dlg_height in either dimension resets
	 * both to that size.
	 */
	void dlgWizard_componentResized(ComponentEvent event) {
		if (getWidth() < dlg_width || getHeight() < dlg_height) {
			setSize(dlg_width, dlg_height);
		}
	}

	/**
	 * The dialog is 795 by 650, widened to 900 for English or Korean texts; these values are also
	 * the minimum enforced on resize. initialComponents must run before initNavigation, because
	 * the first navigation node is built from currentStepIndex, which initialComponents sets to
	 * the welcome step.
	 */
	private void put_components() {
		dlg_height = 650;
		dlg_width = 795;
		if (GuiLanguageTools.is_language_english()
				|| GuiLanguageTools.is_language_korean()) {
			dlg_width = 900;
		}

		flowLayout3.setHgap(83);
		flowLayout3.setVgap(0);
		jPanel5.setLayout(flowLayout3);
		imagePanel1.setOvercastAll(true);
		imagePanel1.setBakgroudImgae(GuiImages.icon_wizard_main_left);
		setSize(dlg_width, dlg_height);
		initialComponents();
		installMutiLauguage();
		initNavigation();
		registerMsg();
	}

	/**
	 * Step indexes. Each one equals the panel's position in pl_swap and in stepPanels, and most of
	 * the class compares against the bare numbers rather than these names. MAX_STEPS is the step
	 * count, 19.
	 */
	private static final int INDEX_INVALID_PANEL = -1;
	private static final int INDEX_WELLCOM_PANEL = 0;// 首個步驟
	private static final int INDEX_SELECT_ACTIVE_SERVER_PANEL = 1;// "選擇生產服務器";
	private static final int INDEX_SELECT_STANDBY_SERVER_PANEL = 2;// 選擇備份服務器
	private static final int INDEX_CHECK_LICENSE_PANEL = 3;// 校驗授權
	private static final int INDEX_CREATE_PRIVATE_NET_GENERAL_PANEL = 4;// 创建节点信息
	private static final int INDEX_SET_HBTCOM_AND_TCPCOM_PANEL = 5;// 设置心跳线和数据传输线
	private static final int INDEX_SELECT_JOB_TYPE_PANEL = 6;// 选择保护作业类型
	private static final int INDEX_SELECT_APP_SERVICE_DATA_PANEL = 7;// 选择应用服务作业数据
	private static final int INDEX_SET_REMOTE_CNN_DATA = 8;// 设置远程连接数据
	private static final int INDEX_SET_APP_SERVICE_ACTIVE_IP_PANEL = 9;// 填写活动IP
	private static final int INDEX_SET_APP_SERVICE_ARBITRAL_DISK_PANEL = 10;// 选择仲裁磁盘
	private static final int INDEX_SET_APP_SERVICE_DISK_PANEL = 11;// 选择应用服务资源磁盘
	private static final int INDEX_SET_APP_SERVICE_NT_SERVICE_PANEL = 12;// 选择应用服务NT服务
	private static final int INDEX_SET_APP_SERVICE_FILE_SHARED_PANEL = 13;// 选择应用服务的文件共享
	private static final int INDEX_SET_APP_SERVICE_PROC_RES = 14;// 选择应用服务的进程资源
	private static final int INDEX_SET_APP_SERVICE_AGENT_DATA_PANEL = 15;// 填写FTP资源
	private static final int INDEX_SET_STRATEGY_PANEL = 16;// 选择策略
	private static final int INDEX_SET_REMOTE_PARAM = 17;// 设置全局参数
	private static final int INDEX_DISPLAY_DETAIL_PANEL = 18;// 显示详细信息
	private static final int MAX_STEPS = 19;

	/**
	 * Defaults only; put_components overwrites both values before the dialog is sized.
	 */
	private int dlg_width = 760;
	private int dlg_height = 512;
	/**
	 * Index of the shown step; it is -1 only until initialComponents sets it to the welcome step.
	 */
	private int currentStepIndex = INDEX_INVALID_PANEL;
	/**
	 * Local connection parameters, fetched once from the active server by initDefaultConnParam.
	 * The same object is sent twice, rebuilt for the active-to-standby and then the
	 * standby-to-active connection.
	 */
	StructNewConnection connParam = null;// 节点连接信息
	struct_app_service_create appServiceCreate = null;// 应用服务创建参数
	struct_client_dataset Rep_set = null;// 节点复制参数
	struct_intelligent_sync_tech smartSyncTech = null;// 智能续传设置参数
	/**
	 * Data binding rules taken from the job data step when it binds data; otherwise replaced with
	 * an empty vector.
	 */
	Vector<struct_dataset_rule> bindDataRules = new Vector<struct_dataset_rule>();// 用户指定的绑定关系
	/**
	 * buildPirvateNetData refills this list with three slots; only as many as the heartbeat panel
	 * lists are filled from it.
	 */
	Vector<StructPathCreate> privateNetCreateList = new Vector<StructPathCreate>();// 创建的专用网络
	/**
	 * Single append application assembled by buildAppendAppStruct when soft resources are
	 * integrated into one object.
	 */
	struct_append_application appendApp = new struct_append_application();
	/**
	 * One append application per NT service and one per process, built by buildSeparatedAppendApps
	 * when soft resources are kept separate.
	 */
	Vector<struct_append_application> separateAppendApps = new Vector<struct_append_application>();
	/**
	 * Set only by the constructor when a local job is given; it selects remote behaviour
	 * throughout navigation and construction.
	 */
	private boolean isRemoteWizard = false;// 是否为远程异地作业向导

	private struct_app_service_object localJob = null;// 本地作业
	private int localActSrvId = 0;// 本地作业生产服务器id
	private int localStdSrvId = 0;// 本地作业备份服务器id
	private boolean isNeedRmtCnnConf = false;// 是否需要配置远程连接
	private boolean isRemoteCnnBindData = false;// 远程连接是否已绑定数据
	private Vector<struct_dataset_rule> remotecnnBindDataRules = new Vector<struct_dataset_rule>();// 远程连接数据绑定关系
	private boolean isRemoteRevAppRules = false;// 远程连接是否已应用规则
	private int remoteUseTagetLock = 0;// 远程连接是否使用目标锁
	private StructNewConnection remoteConnParam;// 远程连接参数
	private struct_client_dataset Rep_remote_set = null;// 远程连接复制参数
	private struct_intelligent_sync_tech remoteSmartSyncTech = null;// 远程连接智能续传设置参数

	// 各个步骤数据
	private int localActSrvDatasetId = -1;// 本地作业生产服务器磁盘id
	/**
	 * Dataset ids from constructRemoteHADataset on the local and remote servers; -1 until
	 * saveRepset succeeds, and delConnectionConstructObject skips a -1 id.
	 */
	private int localStdSrvDatasetId = -1;// 本地作业备份服务器磁盘id
	private int remoteActSrvDatasetId = -1;// 远程连接生产服务器磁盘id
	private int remoteStdSrvDatasetId = -1;// 远程链接备份服务器磁盘id
	/**
	 * Remote rollback flags: deleteRemoteConnection is set after the first remote connection, and
	 * deleteRemoteHADataset after the first remote dataset; delRemoteConstructObject reads both.
	 */
	private boolean deleteRemoteConnection = false;// 移除远程连接
	private boolean deleteRemoteHADataset = false;// 移除远程副本
	private String remoteCnnControlFilePath = "";// 远程参数文件
	/**
	 * Set once createGroupAfterConfig has created a group, so a cancel or a failed run calls
	 * deleteEmptyGroup.
	 */
	private boolean isNeedDeleteGroup = false;// 是否需要删除作业
	/**
	 * Starts true so the first visit to the heartbeat and transfer step loads its server list;
	 * changing the selection on either server step sets it again through contentDataChanged.
	 */
	private boolean isNeedRefreshHbt = true;// 作业重新配置时是否需要重新刷新心跳线

	boolean isRevAppRules = true;// 是否应用规则
	/**
	 * May be replaced by the constructor with a remote-mode welcome panel before it is added to
	 * pl_swap.
	 */
	PanelWizardFirst pl_welcom = new PanelWizardFirst(this,
			INDEX_WELLCOM_PANEL, false);
	PanelSelectSourceServer pl_select_active_server = new PanelSelectSourceServer(
			this, INDEX_SELECT_ACTIVE_SERVER_PANEL); // 选择生产服务器
	PanelSelectDestServer pl_select_standby_server = new PanelSelectDestServer(
			this, INDEX_SELECT_STANDBY_SERVER_PANEL); // 选择备份服务器
	PanelVerifyLicense pl_verify_license = new PanelVerifyLicense(this,
			INDEX_CHECK_LICENSE_PANEL);// 校验授权
	PanelCreateHBT pl_create_hbt = new PanelCreateHBT(this,
			INDEX_CREATE_PRIVATE_NET_GENERAL_PANEL);// 配置心跳线
	PanelSelectJobType pl_select_job_type = new PanelSelectJobType(this,
			INDEX_SELECT_JOB_TYPE_PANEL);// 保护作业类型
	PanelJobData pl_job_data = new PanelJobData(this,
			INDEX_SELECT_APP_SERVICE_DATA_PANEL); // 选择应用服务
	PanelActiveIp pl_active_ip = new PanelActiveIp(this,
			INDEX_SET_APP_SERVICE_ACTIVE_IP_PANEL);// 填写活动IP
	private PanelStrategy pnlStrategy = new PanelStrategy(this,
			INDEX_SET_STRATEGY_PANEL);// 选择策略
	PanelArbitralDisk plArbitral = new PanelArbitralDisk(this,
			INDEX_SET_APP_SERVICE_ARBITRAL_DISK_PANEL);// 选择仲裁资源磁盘
	panelShareDisk pl_res_disk = new panelShareDisk(this,
			INDEX_SET_APP_SERVICE_DISK_PANEL, plArbitral);// 选择应用服务资源磁盘
	PanelSelectNtService pl_nt_service = new PanelSelectNtService(this,
			INDEX_SET_APP_SERVICE_NT_SERVICE_PANEL);// 选择应用服务NT服务资源
	PanelFileShared pl_file_shared = new PanelFileShared(this,
			INDEX_SET_APP_SERVICE_FILE_SHARED_PANEL);// 填写应用服务文件共享资源
	PanelProcResEx pl_proc_res = new PanelProcResEx(this, this,
			INDEX_SET_APP_SERVICE_PROC_RES);// 填写应用服务进程资源
	PanelFillAppServiceAgent pl_fill_app_service_agent = new PanelFillAppServiceAgent(
			this, INDEX_SET_APP_SERVICE_AGENT_DATA_PANEL);// 填写FTP资源
	PanelHbtCom pl_hbtcom_tcpcom = new PanelHbtCom(this,
			INDEX_SET_HBTCOM_AND_TCPCOM_PANEL);
	/**
	 * A second job data panel, used for the remote connection data step (index 8).
	 */
	PanelJobData pl_remote_job_data = new PanelJobData(this,
			INDEX_SET_REMOTE_CNN_DATA);
	PanelGlobalCnnInfo pl_global_cnn = new PanelGlobalCnnInfo(this,
			INDEX_SET_REMOTE_PARAM);
	PanelDisplayDetail pl_display_detail = new PanelDisplayDetail(this,
			INDEX_DISPLAY_DETAIL_PANEL);

	/**
	 * Panels in step order, indexed like pl_swap; clearAllBackStepPagesArrivedState and
	 * clearCurBackPageData walk it by index.
	 */
	private WizardStepPanel[] stepPanels = { pl_welcom, pl_select_active_server,
			pl_select_standby_server, pl_verify_license,
			pl_create_hbt, pl_hbtcom_tcpcom, pl_select_job_type,
			pl_job_data, pl_remote_job_data, pl_active_ip,
			plArbitral, pl_res_disk, pl_nt_service, pl_file_shared,
			pl_proc_res, pl_fill_app_service_agent, pnlStrategy,
			pl_global_cnn, pl_display_detail };
	private WizardStepPanel[] simpleStepPanels = { pl_welcom,
			pl_select_active_server, pl_select_standby_server,
			pl_verify_license, pl_create_hbt, pl_select_job_type,
			pl_job_data, pl_active_ip, pl_nt_service, pnlStrategy,
			pl_display_detail };

	/**
	 * createPrivateNet and bindData decide what StartConstruct builds. The delete flags record
	 * what was actually built, and so what delConstructObject has to undo.
	 */
	boolean createPrivateNet = false;// 是否需要创建专用网
	boolean deletePrivateNet = false;// 是否需要删除的专用网
	boolean deleteHADataset = false;// 是否需要删除副本
	boolean deleteConnection = false;// 是否需要删除节点
	boolean deleteJob = false;// 是否需要删除作业
	/**
	 * Set when rollback starts, so a later Cancel does not roll back a second time; run clears it
	 * before each attempt.
	 */
	boolean executeDeleteOperate = false;// 是否需执行删除操作
	boolean bindData = false;// 是否需要绑定磁盘
	/**
	 * True only after StartConstruct succeeds. From then on Cancel closes without confirmation and
	 * Finish disposes the dialog.
	 */
	boolean wizardFinshed = false;// 向导是否完成
	/**
	 * Step to return to after Finish jumped to the detail step, or -1 when unset; Previous on the
	 * detail step uses it once and resets it.
	 */
	int lastArriveStep = INDEX_INVALID_PANEL;

	/**
	 * Key listener added to the navigation tree; it forwards to keyPressEvent, which calls
	 * dealKeyEvent.
	 */
	KeyBoardAdapter SKeyBoardAdapter = new KeyBoardAdapter();

	private String job_name = null;// 作业名称
	private int jobType = -1;// 作业类型

	private GuiMain parent = null;

	/**
	 * Forwards key presses on the dialog itself to dlgWizard_keyPressed.
	 */
	class SymKey extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent event) {
            Object object = event.getSource();
            if (object == DlgWizard.this)
                dlgWizard_keyPressed(event);
        }
	}

	class KeyBoardAdapter extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent e) {
			DlgWizard.this.keyPressEvent(e);
		}

	}

	/**
	 * Host ids filled in by buildConnectionData and used as each local connection's target host.
	 */
	private String active_server_hostID = "";
	private String standby_server_hostID = "";
	/**
	 * Dataset ids returned by constructHADataset; the connection builders send them, and rollback
	 * deletes the ones that are not -1.
	 */
	private int active_server_dataset_id;
	private int standby_server_dataset_id;
	/**
	 * Target lock status copied from the job data step into the local connection parameters.
	 */
	private int useTagetLock = 0;

	/**
	 * Login info of the chosen servers, passed to the license step.
	 */
	private struct_client_login host1 = new struct_client_login();
	private struct_client_login host2 = new struct_client_login();

	/**
	 * Online state of each chosen server when it was committed, also passed to the license step.
	 */
	boolean isServerLogon1 = false;// 标记是否第一个服务器登陆
	boolean isServerLogon2 = false;// 标记是否第二个服务器登陆

	/**
	 * 默认激活服务器id
	 */
	int activeServerID = 0;
	/**
	 * Display name of the active server, updated when a server is committed and on host alias
	 * messages; testHardDiskLock compares it with the standby name.
	 */
	String activeServerName = null;
	/**
	 * 用来存储旧的激活服务器id
	 */
	int oldActiveServerID = 0;

	/**
	 * 默认备服务器id
	 */
	int standbyServerID = 0;
	/**
	 * Display name of the standby server, kept up to date like the active one.
	 */
	String standbyServerName = null;
	/**
	 * 用来存储旧的备服务器id
	 */
	int oldStandbyServerID = 0;

	/**
	 * Group shared by the chosen pair; null until getGroupAfterSelectServer finds one or
	 * dealTwoServerRelationShip creates one. haGroupInfoBak holds the group seen on the last visit
	 * to the job type step, so that a change clears the later pages.
	 */
	private StructHAGroupInfo haGroupInfo = null;
	private StructHAGroupInfo haGroupInfoBak = null;
	/**
	 * Remote wizard only: groups keyed by the active server's IO id, consulted instead of
	 * haGroupInfo when paths are counted.
	 */
	private HashMap<Integer, StructHAGroupInfo> haGroups = new HashMap<>();
	/**
	 * -1 for a remote wizard; disposeWizard then skips the cluster license re-check.
	 */
	private int clusterId = -1;
	/**
	 * Arbitration disk groups created during this run; rollback deletes them and clears the cache
	 * only when that succeeds.
	 */
	private List<StructGroupDisk> newArbDisksCache = null;
	/**
	 * Collects resource-monitor configurations made on the service and process steps;
	 * StartConstruct commits and destroys it on success.
	 */
	private ResMonConfigManager resMonCfgMgr = null;

    /**
     * add every wizard step panel to panel manager
     */
    private void initialComponents() {
        // Adding the panels in exactly this order is what makes getComponent(i) return the panel
        // of step i; reordering would break every index-based lookup in the class.
        pl_swap.add(pl_welcom.getStepName(), pl_welcom);
        pl_swap.add(pl_select_active_server.getStepName(), pl_select_active_server);
        pl_swap.add(pl_select_standby_server.getStepName(), pl_select_standby_server);
        pl_swap.add(pl_verify_license.getStepName(), pl_verify_license);
        pl_swap.add(pl_create_hbt.getStepName(), pl_create_hbt);

        pl_swap.add(pl_hbtcom_tcpcom.getStepName(), pl_hbtcom_tcpcom);
        pl_swap.add(pl_select_job_type.getStepName(), pl_select_job_type);
        pl_swap.add(pl_job_data.getStepName(), pl_job_data);
        pl_swap.add(pl_remote_job_data.getStepName(), pl_remote_job_data);

        pl_swap.add(pl_active_ip.getStepName(), pl_active_ip);
        pl_swap.add(plArbitral.getStepName(), plArbitral);
        pl_swap.add(pl_res_disk.getStepName(), pl_res_disk);
        pl_swap.add(pl_nt_service.getStepName(), pl_nt_service);
        pl_swap.add(pl_file_shared.getStepName(), pl_file_shared);
        pl_swap.add(pl_proc_res.getStepName(), pl_proc_res);
        pl_swap.add(pl_fill_app_service_agent.getStepName(), pl_fill_app_service_agent);
        pl_swap.add(pnlStrategy.getStepName(), pnlStrategy);
        pl_swap.add(pl_global_cnn.getStepName(), pl_global_cnn);
        pl_swap.add(pl_display_detail.getStepName(), pl_display_detail);

        // Names each panel again with the card layout; the process resource panel gets this call
        // only when process resources are supported.
        swapManager.addLayoutComponent(pl_welcom, pl_welcom.getStepName()); //欢迎界面
        swapManager.addLayoutComponent(pl_select_job_type, pl_select_job_type.getStepName());
        swapManager.addLayoutComponent(pl_select_active_server, pl_select_active_server.getStepName());
        swapManager.addLayoutComponent(pl_select_standby_server, pl_select_standby_server.getStepName());
        swapManager.addLayoutComponent(pl_verify_license, pl_verify_license.getStepName());

        swapManager.addLayoutComponent(pl_create_hbt, pl_create_hbt.getStepName());

        swapManager.addLayoutComponent(pl_job_data, pl_job_data.getStepName());

        swapManager.addLayoutComponent(pl_active_ip, pl_active_ip.getStepName());
        swapManager.addLayoutComponent(pl_res_disk, pl_res_disk.getStepName());
        swapManager.addLayoutComponent(plArbitral, plArbitral.getStepName());
        swapManager.addLayoutComponent(pl_nt_service, pl_nt_service.getStepName());
        swapManager.addLayoutComponent(pl_file_shared, pl_file_shared.getStepName());

        if (RoseConst.isSupportProcRes) {
            swapManager.addLayoutComponent(pl_proc_res, pl_proc_res.getStepName());
        }
        swapManager.addLayoutComponent(pl_fill_app_service_agent, pl_fill_app_service_agent.getStepName());
        swapManager.addLayoutComponent(pnlStrategy, pnlStrategy.getStepName());

        swapManager.addLayoutComponent(pl_remote_job_data, pl_remote_job_data.getStepName());

        swapManager.addLayoutComponent(pl_global_cnn, pl_global_cnn.getStepName());
        swapManager.addLayoutComponent(pl_display_detail, pl_display_detail.getStepName());

        /*the following code shows the first card as visible card*/
        swapManager.show(pl_swap, pl_welcom.getStepName());

        //当前步骤为欢迎页
        currentStepIndex = pl_welcom.getStepIndex();

    }

    /**
     *  register all msg to be handle.
     */
    public void registerMsg() {
        // The strings name the handler methods below; keep them in step with those method names.
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_STATUS_CHANGED, this, "server_ha_status_changed");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "server_disconnect");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "server_reconnected");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "ha_service_is_run");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this, "ha_service_is_die");
        MsgCenter.msg_handle_register(SysMsg.MSG_HOST_ALIAS_CHANGED, this, "ha_server_host_alias_changed");
    }

    /**
     * Mirrors registerMsg; disposeWizard calls it so that a closed dialog receives no more
     * messages.
     */
    public void unregisterMsg() {
        MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_STATUS_CHANGED, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_RECONNECTED, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_DIE, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_HOST_ALIAS_CHANGED, this);
    }

    /**
     * Keeps the stored server names current when an alias changes. The name comes from the server,
     * or from the alias payload when no server is given, but the stored names change only when a
     * server is given and its id is the active or the standby id.
     */
    public void ha_server_host_alias_changed(Object owner, MsgParam arg, MsgOut result) {
        String name = "";
        IOServer server = (IOServer) arg.extend;

        if (server != null) {
            name = server.getServerName();
        } else if (arg.tag_o != null) {
            struct_host_alias alias = (struct_host_alias) arg.tag_o;
            name = alias.getAlias();
        }
        if (server != null) {
            if (server.get_server_io_id() == activeServerID) {
                activeServerName = name;
            } else if (server.get_server_io_id() == standbyServerID) {
                standbyServerName = name;
            }
        }
    }

    /**
     * While one of the two server-selection steps is shown, a server's HA service stopping
     * refreshes that step's server list; on any other step the message is ignored. FlipLock
     * serializes these refresh handlers.
     */
    public void ha_service_is_die(Object owner, MsgParam arg, MsgOut result) {
        synchronized (FlipLock) {
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    /**
     * Same rule as ha_service_is_die: refreshes the server list only on step 1 or 2.
     */
    public void ha_service_is_run(Object owner, MsgParam arg, MsgOut result) {
        synchronized (FlipLock) {
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    /**
     * Same as the other refresh handlers, but a reconnected server whose HA service is not alive
     * causes no refresh.
     */
    public void server_reconnected(Object owner, MsgParam arg, MsgOut result) {
        IOServer _server = (IOServer) arg.extend;
        synchronized (FlipLock) {
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            if (_server != null && !_server.get_model().is_ha_alive()) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    /**
     * A disconnect refreshes the server list only while step 1 or 2 is shown.
     */
    public void server_disconnect(Object owner, MsgParam arg, MsgOut result) {
        synchronized (FlipLock) {
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    /**
     * True only while StartConstruct waits on a newly created heartbeat path, so status messages
     * at other times are ignored.
     */
    private boolean needJudgePrivateState = false;
    /**
     * State of the first heartbeat path as reported by each server; 0 means not known yet.
     */
    private int ActiveServerPNetState = 0;
    private int StandbyServerPNetState = 0;
    /**
     * StateUnknownLock guards the two states. PrivateNetStateLock is the monitor StartConstruct
     * waits on, and this handler or Cancel notifies it.
     */
    private Object StateUnknownLock = new Object();
    private Object PrivateNetStateLock = new Object();

    /**
     * Wakes the waiting configuration thread once both servers report a non-zero state for the
     * first heartbeat path of the panel. Example: the active server reports 2 while the standby is
     * still 0, so the handler returns; when the standby later reports 1, both states are known and
     * the monitor is notified.
     */
    public void server_ha_status_changed(Object owner, MsgParam arg, MsgOut result) {
        if (needJudgePrivateState && createPrivateNet) {
            int serverID = arg.tag_i;
            if (serverID != activeServerID && serverID != standbyServerID) {
                return;
            }

            struct_status_info status = (struct_status_info) arg.tag_o;

            if (status == null) {
                return;
            }

            //get first private ip as the judge obeject
            int state = status.getPrivateNetState(pl_create_hbt.getPathList().get(0).GetName());

            // The message's server decides which state is updated; a server that is neither active
            // nor standby was already rejected above.
            synchronized (StateUnknownLock) {
                // notify only when both servers have a known state
                if (activeServerID == serverID) {
                    ActiveServerPNetState = state;
                    if (ActiveServerPNetState == 0 || StandbyServerPNetState == 0) {
                        return;
                    }
                } else {
                    StandbyServerPNetState = state;
                    if (ActiveServerPNetState == 0 || StandbyServerPNetState == 0) {
                        return;
                    }
                }
            }
            synchronized (PrivateNetStateLock) {
                PrivateNetStateLock.notify();
            }
        }
    }

    /**
     * install mutil language
     */
    private void installMutiLauguage() {
        // Each pair binds a component to the resource key of its translated text; lb_next and
        // lb_close are hidden and exist only to carry texts.
        Object[][] list = { { this, "DLG_TITLE_WIZARD" }, { btn_previous, "BTN_PREVIOUS" },
                { btn_next, "BTN_NEXT" }, { btn_cancel, "BTN_CANCEL" }, { lb_next, "BTN_NEXT" },
                { btn_finish, "BTN_FINSHED" }, { lb_close, "BTN_CLOSE" }, };

        GuiLanguageTools.installMultiLanguage(list);

        // A remote wizard replaces the translated title with the remote one.
        if (isRemoteWizard) {
            this.setTitle(GuiLanguageTools.getResource("DLG_TITLE_REMOTE_WIZARD"));
        }
    }

    /**
     * cancel button's pressed event
     */
    void btn_cancel_actionPerformed(ActionEvent event) {
        // Before the configuration has succeeded, Cancel asks for confirmation, and only a reply
        // of 0 continues; after success it closes at once.
        if (!wizardFinshed) {
            int ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MES_EXIT_NOW"), 0,
                    GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3, 2);
            if (ret != 0) {
                return;
            }
        }

        // The flag is set before the waiter is woken, so the configuration thread sees it as soon
        // as it resumes.
        synchronized (exitWizardLock) {
            exitWizard = true;
        }

        //唤醒等待私网状态的线程，使其结束
        synchronized (PrivateNetStateLock) {
            // Wakes StartConstruct if it is waiting on a heartbeat path, so it can notice the exit
            // flag.
            PrivateNetStateLock.notify();
        }

        //删除向导中已创建的对象
        if (!executeDeleteOperate && !wizardFinshed) {
            // Runs only when no rollback has run yet and the configuration did not finish; a group
            // created by this wizard is then also handed to deleteEmptyGroup.
            delConstructObject();
            //需要时删除临时创建的区域
            if (isNeedDeleteGroup) {
                deleteEmptyGroup();
            }
        }

        // Each chosen server whose logon model lacks a valid license gets command code 2 before
        // the dialog closes.
        IOServer activeServer = RoseSys.getIoServerById(pl_select_active_server.getServerID());
        if (null != activeServer && !activeServer.get_logon_model().is_valid_license()) {
            RoseSys.executeIOServerCommand(2, null, activeServer);
        }

        IOServer standbyServer = RoseSys.getIoServerById(pl_select_standby_server.getServerID());
        if (null != standbyServer && !standbyServer.get_logon_model().is_valid_license()) {
            RoseSys.executeIOServerCommand(2, null, standbyServer);
        }

        // The dialog is disposed before any follow-up wizard is opened.
        disposeWizard();

        //是否自动创建远程向导
        if (wizardFinshed && pl_display_detail.isAutoToRemote()) {
            // After success, if the detail step asks for it, a remote wizard opens for the job
            // just created, with this wizard's pair as its local servers.
            DlgWizard dlgWizard = new DlgWizard(GuiMain.instance(), -1, appServiceCreate.getJob(), activeServerID,
                    standbyServerID);

            RoseTools.toCenter(dlgWizard);
            dlgWizard.setVisible(true);

            RoseSys.dialogShowFinished();
        }

    }

    /**
     * dispose the wizard dialog, unregister the msg and let the cluster servers check license again
     */
    private void disposeWizard() {
        // Unregisters messages; for a cluster wizard, marks every server of the cluster to check
        // its license again.
        unregisterMsg();
        if (clusterId != -1) {
            ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).set_all_server_need_check_license();
        }
        dispose();
    }

    /**
     * Serializes the server-list refresh handlers.
     */
    private Object FlipLock = new Object();

    /* flip the panel */
    void btnPrevious_actionPerformed(ActionEvent event) {
        // Going back, getShouldDisplayPanelStep also prepares the target panel and loosely commits
        // the step being left; -1 means there is no move.
        int stepIndex = getShouldDisplayPanelStep(false);
        if (stepIndex == -1) {
            return;
        }
        // The lookup by index relies on pl_swap holding the panels in step order.
        WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(stepIndex);

        swapManager.show(pl_swap, stepPanel.getStepName());

        if (!btn_next.isEnabled()) {
            btn_next.setEnabled(true);
        }

        // Changes the button only when its state differs: Previous is enabled on every step except
        // the welcome step.
        if (btn_previous.isEnabled() ^ (stepIndex != 0)) {
            btn_previous.setEnabled(stepIndex != 0);
        }

        // When the panel takes no focus itself, focus goes to Finish if it is enabled, else to
        // Next, unless that button is already the default button.
        if (!stepPanel.adjustfocus()) {
            //设置按钮焦点
            if (btn_finish.isEnabled()) {
                if (!btn_finish.isDefaultButton()) {
                    btn_finish.requestFocus();
                }
            } else if (btn_next.isEnabled()) {
                if (!btn_next.isDefaultButton()) {
                    btn_next.requestFocus();
                }
            }
        }

        // The local lastArriveStep declared next shadows the field of the same name, which this
        // method leaves unchanged.
        currentStepIndex = stepIndex;
        int minInvalidStep = getMinInvalidStep();
        int lastArriveStep = getLastArrivedStep(false);
        // Navigation is rebuilt from the new step onward, then that step's node is selected.
        adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);

        selectNode(currentStepIndex);
    }

    /**
     * 点击完成
     * 无论如何都是跳转到显示详细配置信息的页面，关闭时根据不同情况处理
     */
    void btnFinish_actionPerformed(ActionEvent event) {
        //如果按钮可用，表示需要执行点击下步按钮的动作
        if (btn_next.isEnabled()) {
            // Remembers the step being left, so Previous on the detail step returns there.
            lastArriveStep = currentStepIndex;

            // Validates and commits the current step with the strict check but without the
            // Next-only actions; if that fails, the user stays on the step and the return point is
            // cleared.
            boolean flag = DealBackwardSkip(currentStepIndex);
            if (!flag) {
                lastArriveStep = -1;
                return;
            }

            // Next is disabled because the wizard jumps straight to the detail step, and
            // initStepPanel(true, 18) runs buildData and fills the summary.
            btn_next.setEnabled(false);
            // 直接跳到 详细信息 窗口
            currentStepIndex = 18;
            initStepPanel(true, currentStepIndex);

            swapManager.show(pl_swap, pl_display_detail.getStepName());

            // With minInvalid 19 and last arrived 18, every step on the current path from the step
            // just left through 18 is inserted, which also enables Finish. Example: leaving step 9
            // inserts nodes 9 to 18 that are on the path and removes the rest.
            adjustTree(lastArriveStep, 19, currentStepIndex);

            insertNodeToTree(currentStepIndex, true);
        } else {
            // Next is disabled only on the detail step, so here Finish starts the configuration,
            // or closes the dialog once it has succeeded.
            DealFinishEvent();
        }
    }

    /**
     * set the host alias between the selected servers
     * @return false if a server is missing or an alias could not be set
     */
    private boolean checkHostAlias() {
        // The local wizard needs an alias only when two different servers are chosen; both must be
        // known and setting the alias must succeed.
        if (!isRemoteWizard) //当前窗口为一般复制向导不是远程向导
        {
            if (activeServerID == standbyServerID) {
                //同一台机器 不需要设置alias的名字
                return true;
            }

            IOServer activeServer = RoseSys.getIoServerById(activeServerID);
            IOServer standbyServer = RoseSys.getIoServerById(standbyServerID);

            if (null == activeServer || null == standbyServer) {
                return false;
            }

            if (!RoseSys.setAlias(activeServer, standbyServer)) {
                return false;
            }
        } else //当前窗口为远程向导
        {
            // A remote wizard on a single remote server aliases each local server to it; a remote
            // pair of two servers returns true without setting any alias.
            if (activeServerID == standbyServerID) {
                IOServer localActSrv = null;
                IOServer localStdSrv = null;
                IOServer remoteSrv = null;

                localActSrv = RoseSys.getIoServerById(localActSrvId);
                localStdSrv = RoseSys.getIoServerById(localStdSrvId);
                remoteSrv = RoseSys.getIoServerById(activeServerID);

                if (null == localActSrv || null == remoteSrv) {
                    return false;
                }

                if (!RoseSys.setAlias(localActSrv, remoteSrv)) {
                    return false;
                }

                if (null == localStdSrv || null == remoteSrv) {
                    return false;
                }

                if (!RoseSys.setAlias(localStdSrv, remoteSrv)) {
                    return false;
                }
            }
        }

        return true;
    }

    /*
    *flip the wizard step
    */
    void btnNext_actionPerformed(ActionEvent event) {
        // Commits and validates the current step, picks the next one and prepares it; -1 means
        // validation failed or there is no next step.
        int stepIndex = getShouldDisplayPanelStep(true);
        if (stepIndex == -1) {
            return;
        }

        // The private-net step is never shown on Next: aliases are set, createPrivateNet is
        // cleared, and the heartbeat and transfer step (5) is prepared and shown in its place.
        if (4 == stepIndex) {
            if (!checkHostAlias()) {
                return;
            }

            createPrivateNet = false;
            stepIndex++;
            //初始化panel中的数据，否则panel中数据还是上一次的值
            initStepPanel(true, stepIndex);
        }
        else if (6 == stepIndex) {
            // Entering the job type step creates the HA group when none is known for the pair; if
            // creation fails, the wizard stays on the current step.
            if (!dealTwoServerRelationShip()) {
                return;
            }
        }

        WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(stepIndex);
        swapManager.show(pl_swap, stepPanel.getStepName());

        /* 判断next 和 prev 的有效性
         * 更改Panel 后必须判断next 和 prev 的有效性
         */
        if (btn_next.isEnabled() ^ (stepIndex != 18)) {
            // Next is enabled on every step except the detail step (18).
            btn_next.setEnabled(stepIndex != 18);
        }

        // Any forward move leaves at least one step behind, so Previous becomes enabled.
        if (!btn_previous.isEnabled()) {
            btn_previous.setEnabled(true);
        }

        if (!stepPanel.adjustfocus()) {
            //设置按钮焦点
            if (btn_finish.isEnabled()) {
                if (!btn_finish.isDefaultButton()) {
                    btn_finish.requestFocus();
                }
            } else if (btn_next.isEnabled()) {
                if (!btn_next.isDefaultButton()) {
                    btn_next.requestFocus();
                }
            }
        }

        // Navigation is rebuilt starting from the step being left, before currentStepIndex moves,
        // so nodes from that step onward are re-evaluated.
        int minInvalidStep = getMinInvalidStep();
        int lastArriveStep = getLastArrivedStep(false);

        adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);

        currentStepIndex = stepIndex;

        // Adds or relabels the new step's node and selects it.
        insertNodeToTree(currentStepIndex, true);
    }
	
	/**
	 * Central navigation table. A forward move first commits the current step and returns -1 if
	 * that fails. The switch then maps the current step to a target from the direction, the wizard
	 * mode, whether one server plays both roles, the OS type, the job type and build flags. A
	 * target other than -1 is prepared; on a backward move the step being left is also loosely
	 * committed, and every lower-indexed panel is marked arrived.
	 */
	private int getShouldDisplayPanelStep(boolean isNext)
	{
		int stepIndex = -1;
		if (isNext && !dealFinishStepPanelConfig(this.currentStepIndex, true, true))
			return -1;
		switch (this.currentStepIndex)
		{
		case 0: // 欢迎界面
		{
			if (isNext)
			{
				stepIndex = 1;		// 跳转到高可用检测界面
			}
		}
			break;
		case 1: // 高可用检测界面
		{
			if (isNext)
			{
				// 以单机模式配置远程主机
				stepIndex = 2;
				// Single-host remote mode skips standby selection: both roles are the selected
				// server, so the license check is asked about it twice; when no license check is
				// needed, step 3 leaves the invalid list and the wizard goes to step 5.
				if (isRemoteWizard && RoseConst.isSingleHostRemote)
				{
					if (this.needCheckLicense(activeServerID, activeServerID))
					{
						this.pl_verify_license.setServerInfo(true, isServerLogon1, host1);
						stepIndex = 3;
					}
					else
					{
						// Taking step 3 out of the invalid list keeps a skipped license step from
						// holding back Finish.
						removeInvalidStep(3);
						stepIndex = 5;
					}
				}
			}
			else
			{
				stepIndex = 0;
			}
		}
			break;
		case 2: // 选择主主机备用主机界面
		{
			if (isNext)
			{
				// If licenses need checking, both servers' login info goes to step 3. Otherwise
				// the target is step 4, which btnNext turns into 5; a local wizard with one server
				// in both roles goes straight to job type.
				if (this.needCheckLicense(activeServerID, this.standbyServerID))
				{
					this.pl_verify_license.setServerInfo(true, isServerLogon1, host1);
					this.pl_verify_license.setServerInfo(false, isServerLogon2, host2);
					stepIndex = 3;
				}
				else
				{
					removeInvalidStep(3);
					stepIndex = 4; // 跳转到创建主备机私网界面
					// 支持模拟测试，远程操作隐藏私网
					if (activeServerID == standbyServerID && !isRemoteWizard)
					{
						stepIndex = 6; // 跳转到选择作业类型界面
					}
				}
			}
			else
			{
				stepIndex = 1;
			}
		}
			break;
		case 3: // 许可证校验界面
		{
			if (isNext)
			{
				// Same rule as after standby selection, applied once the license step is passed.
				stepIndex = 4; // 跳转到创建主备机私网界面
				// 支持模拟测试，远程操作隐藏私网
				if (activeServerID == standbyServerID && !isRemoteWizard)
				{
					stepIndex = 6; // 跳转到选择作业类型界面
				}
			}
			else
			{
				// Back to standby selection, or to server selection in single-host remote mode,
				// which has no standby step.
				stepIndex = 2;
				if (isRemoteWizard && RoseConst.isSingleHostRemote)
				{
					stepIndex = 1;
				}
			}
		}
			break;
		case 4: // 创建主备机私网界面
		{
			if (isNext)
			{
				stepIndex = 6; // 跳转到选择作业类型界面
			}
			else
			{
				stepIndex = 2;
			}
		}
			break;
		case 5: // 资源检测界面 单机
		{
			if (isNext)
			{
				stepIndex = 6; // 跳转到选择作业类型界面
			}
			else
			{
				// Back from step 5 goes to standby selection, or to server selection in a remote
				// wizard.
				stepIndex = 2;
				if (isRemoteWizard)
				{
					stepIndex = 1;
				}
			}
		}
			break;
		case 6: // 选择作业类型界面
		{
			if (isNext)
			{
				// Next after job type: the remote data step 8 for a remote wizard; the IP step 9
				// when job connections are unsupported or one server plays both roles; otherwise
				// the job data step 7.
				stepIndex = 7; // 跳转到负载均衡界面
				
				if(!RoseConst.isSupportJobConnect)
				{
					stepIndex = 9;  // 选地址
					
					break;
				}
				
				if(isRemoteWizard)
				{
					stepIndex = 8; // 远程连接

					break; 
				}
				
				if (activeServerID == this.standbyServerID)
				{
					stepIndex = 9; // 跳转到选择地址配置界面
					break;
				}
			}
			else
			{
				// Back goes to step 5, or to standby selection for a local wizard with one server
				// in both roles.
				stepIndex = 5;
				if (activeServerID == this.standbyServerID && !isRemoteWizard)
				{
					stepIndex = 2; // 跳转到选择主备机界面
					break;
				}
			}
		}
			break;
		case 7: // 负载均衡界面
		{
			if (isNext)
			{
				// Job type 10 skips the IP, arbitration and disk steps, which procLoadBalance
				// marks arrived, and goes to the service step 12.
				if (10 == this.jobType)
				{
					procLoadBalance();
					stepIndex = 12;
				}
				else
				{
					stepIndex = 9; // 跳转到选择地址配置界面
				}
			}
			else
			{
				stepIndex = 6; // 跳转到选择作业类型界面
				// Back returns to job type, or to the private-net step when createPrivateNet is
				// set.
				if (this.createPrivateNet)
					stepIndex = 4; // 跳转到创建主备机私网界面
			}
		}
			break;
		case 8: // 远程连接设置步骤
		{
			if (isNext)
			{
				// Remote data goes on to the global connection step 17 when remote connection
				// settings are needed, otherwise to the IP step.
				stepIndex = 17; // 跳转到网络连接设置界面
				if(!isNeedRmtCnnConf) // 在本机则不需要设置连接方式
					stepIndex = 9;
			}
			else
			{
				stepIndex = 6; // 跳转到选择作业类型界面
			}
		}
			break;
		case 9: // 选择地址配置界面
		{
			if (isNext)
			{
				// A local wizard lets getNextStepIndexOfActiveIP choose; a remote wizard goes
				// straight to the detail step.
				if (!isRemoteWizard)
				{
					stepIndex = this.getNextStepIndexOfActiveIP();
				}
				else
				{
					stepIndex = 18; // 跳转到启动模式选择界面
				}
			}
			else
			{
				// Back from the IP step mirrors the forward rule from job type: step 7, or 6 when
				// job connections are unsupported or one server plays both roles, or 8 in a remote
				// wizard.
				stepIndex = 7; // 跳转到负载均衡界面
				
				if (!RoseConst.isSupportJobConnect)
				{
					stepIndex = 6; // 跳转到选择作业类型界面
					
					break;
				}
				
				if(isRemoteWizard)
				{
					stepIndex = 8; // 远程连接设置界面
					
					break;
				}
				
				if (activeServerID == this.standbyServerID)
				{
					stepIndex = 6; // 跳转到选择作业类型界面
					
					break;
				}
			}
		}
			break;
		case 10: // 选择仲裁磁盘界面
		{
			if (isNext)
			{
				// Goes to the shared disk step when it is supported and visible; otherwise OS type
				// 0 goes to the service step and any other OS type ends at the agent step 15.
				if (RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk)
				{
					stepIndex = 11; // 跳转到选择共享资源数据盘界面
				}
				else
				{
					if (0 == this.getOsType())
					{
						stepIndex = 12;
					}
					else
					{
						if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType())
						{
							stepIndex = 13; // 跳转到共享别名配置文件界面
						}
						else
						{
							stepIndex = 15; // 跳转到共软件源配置界面
						}
					}
				}
			}
			else
			{
				stepIndex = 9; // 跳转到选择地址配置界面
			}
		}
			break;
		case 11: // 选择共享资源数据盘界面
		{
			if (isNext)
			{
				// OS type 0 goes to the service step; for any other OS type this path ends at the
				// agent step 15.
				if (0 == this.getOsType())
				{
					stepIndex = 12; // 跳转到服务信息配置界面
				}
				else
				{
					if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType())
					{
						stepIndex = 13; // 跳转到共享别名配置文件界面
					}
					else
					{
						if (RoseConst.isSupportProcRes && 0 == this.getOsType())
						{
							stepIndex = 14;// 跳到选择侦测资源界面
						}
						else
						{
							stepIndex = 15;// 跳到选择软件源界面
						}
					}
				}
			}
			else
			{
				// Back goes to arbitration when that step is supported and visible, else to the IP
				// step.
				if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk)
				{
					stepIndex = 10; // 跳转到选择仲裁磁盘界面
				}
				else
				{
					stepIndex = 9; // 跳转到选择地址配置界面
				}
			}
		}
			break;
		case 12: // 服务信息配置界面
		{
			if (isNext)
			{
				// Both directions from the service step are chosen by helpers; job type 10 came
				// here from step 7 and goes back there.
				stepIndex = this.getNextStepIndexOfNTService();
			}
			else
			{
				if (10 == this.jobType)
				{
					stepIndex = 7; // 跳转到负载均衡模式界面
				}
				else
				{
					stepIndex = this.getPreviousStepIndexOfNTService();
				}
			}
		}
			break;
		case 13: // 共享别名配置文件界面
		{
			if (isNext)
			{
				// Goes to process resources when they are supported on OS type 0, else to the
				// agent step.
				if (RoseConst.isSupportProcRes && 0 == this.getOsType())
				{
					stepIndex = 14;// 跳到选择侦测资源界面
				}
				else
				{
					stepIndex = 15; // 跳到选择软件源配置界面
				}
			}
			else
			{
				// Back goes to the service step on OS type 0, otherwise to the disk step that
				// precedes services.
				if (0 == this.getOsType())
				{
					stepIndex = 12;
				}
				else
				{
					stepIndex = this.getPreviousStepIndexOfNTService();
				}
			}
		}
			break;
		case 14: // 选择侦测资源界面
		{
			if (isNext)
			{
				// With separate soft resources the agent step is skipped: the strategy step when
				// it applies, else the detail step.
				if(RoseConst.isSeparateSoftRes)
				{
					if(this.isSupportSetStrategy())
					{	
						stepIndex = 16; // 跳转到应用监控策略配置界面
					}
					else
					{
						stepIndex = 18; // 跳转到启动模式选择界面
					}
				}
				else
				{
					stepIndex = 15; // 跳转到共软件源配置界面
				}
			}
			else
			{
				// Back picks the nearest earlier page: file share, service or a disk step,
				// depending on OS type and flags.
				stepIndex = this.getPreviousStepIndexOfProSource();
			
			}
		}
			break;
		case 15: // 资源监控对象选择界面
		{
				if (isNext)
				{
					// Goes to the strategy step when it applies, otherwise straight to the detail
					// step.
					if(this.isSupportSetStrategy())
					{	
						stepIndex = 16; // 跳转到应用监控策略配置界面
					}
					else
					{
						stepIndex = 18; // 跳转到启动模式选择界面
					}
			}
			else
			{
				// Back picks the nearest applicable earlier page through
				// getPreviousStepIndexOfAgent.
				stepIndex = this.getPreviousStepIndexOfAgent();	
			}
		}
			break;
		case 16: // 应用监控策略配置界面
		{
			{
				if (isNext)
				{
					stepIndex = 18; // 跳转到启动模式选择界面
				}
				else
				{
					// Back goes to process resources when soft resources are separate, since the
					// agent step is then skipped.
					if(RoseConst.isSeparateSoftRes)
					{
						stepIndex = 14;
					}
					else
					{
						stepIndex = 15; // 跳转到资源监控对象选择界面
					}
				}
			}
			break;
		}
		case 17: // 网络连接设置界面
		{
			if (isNext)
			{
				// The global connection step is followed only by the detail step and preceded only
				// by remote data.
				stepIndex = 18; // 跳转到启动模式选择界面
			}
			else
			{
				stepIndex = 8;
			}
			break;
		}
		case 18: // 启动模式选择界面
		{
			if (isNext)
			{
				// 结束步骤
			}
			else
			{
				// Back from the detail step returns, once, to the step where Finish was pressed;
				// the field is reset so the next Previous follows the regular rules.
				if (this.lastArriveStep != -1)
				{
					stepIndex = this.lastArriveStep;
					this.lastArriveStep = -1;
					break;
				}
				
				// Otherwise the last applicable page: strategy, process resources, service (simple
				// config with OS type 0) or agent, in that order of preference.
				if(this.isSupportSetStrategy())
				{
					stepIndex = 16; // 跳转到应用监控策略配置界面
				}
				else if(RoseConst.isSeparateSoftRes)
				{
					stepIndex = 14;
				}
				else if (RoseConst.isSupportSimpleConfig && 0 == this.getOsType())
				{
					stepIndex = 12; // 跳转到服务信息配置界面
				}
				else
				{
					stepIndex = 15;
				}
				
				// A remote wizard overrides that choice with the global connection step or the IP
				// step.
				if(isRemoteWizard)
				{
					if(isNeedRmtCnnConf)
					{
						stepIndex = 17; // 跳转到网络连接设置界面
					}
					else
					{
						stepIndex = 9; // 跳转到选择地址配置界面
					}
				}
			}
		}
			break;
		}
		// A -1 target means validation failed or no move exists, for example Next on the detail
		// step.
		if (stepIndex != -1)
		{

			// The target is prepared before the step being left is loosely committed on the way
			// back.
			initStepPanel(isNext, stepIndex); // 初始化目标步骤面板
			if (!isNext)
			{
				dealPreviousStepPanel(this.currentStepIndex, isNext);
			}
			// 设置所有跳过的面板为到达
		
			setBackPageArrived(stepIndex,true);
		
		}
		// Returns the chosen step; callers show the panel at this index.
		return stepIndex;
	}

	
	/**
	 * Marks every panel below stepIndex as arrived, including steps this path skipped, so
	 * getLastArrivedStep does not stop at them.
	 */
	private void setBackPageArrived(int stepIndex,boolean arrived)
	{
		for (int i = stepIndex - 1; i >= 0; i--)
		{
			WizardStepPanel p = (WizardStepPanel) pl_swap.getComponent(i);
			if (!p.isArrived(false))
			{
				p.setArrived();
			}
		}
	
	}
	
	/**
	 * The strategy step applies only when the remote-mode build flag is on and the job type step
	 * reports network mode 1.
	 */
	private boolean isSupportSetStrategy()
	{
		return RoseConst.isSupportWizardRemoteMode && (1 == this.pl_select_job_type.getNetworkMode());
	}
	
	/**
	 * Marks the IP, arbitration and shared disk steps arrived for job type 10, which never shows
	 * them.
	 */
	private void procLoadBalance()
	{
		pl_active_ip.setArrived();
		plArbitral.setArrived();
		pl_res_disk.setArrived();
	}

	/**
	 * Simple config: the service step for OS type 0, else the agent step. Otherwise, when
	 * arbitration is supported, visible and not in remote mode, a remote wizard ends at the detail
	 * step, and a local one goes to arbitration unless the IP step says to skip disks; in that
	 * case the arbitration and shared disk nodes are inserted, prepared and marked arrived without
	 * being shown, and OS type 0 goes on to the service step. Every other case goes to the agent
	 * step.
	 */
	private int getNextStepIndexOfActiveIP()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			if(0 == this.getOsType())
				return 12; // 跳转到服务信息配置界面
			else
				return 15;
		}
		else
		{
			if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk && !RoseConst.isSupportWizardRemoteMode)
			{
				if (isRemoteWizard)
				{
					return 18; // 启动模式选择界面
				}

				if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk && !RoseConst.isSupportWizardRemoteMode)
				{
					// 跳转到选择仲裁磁盘界面
					if (!pl_active_ip.isSkipSetDisk())
					{
						return 10;
					}
		
					// 插入仲裁磁盘界面面板
					this.insertNodeToTree(10, false);
					// Prepares the skipped page with Next semantics so its data exists even though
					// it is never shown.
					this.initStepPanel(true, 10); // 初始化
					((WizardStepPanel) this.pl_swap.getComponent(10)).setArrived();
		
					// 插入共享资源数据盘界面面板
					this.insertNodeToTree(11, false);
					this.initStepPanel(true, 11); // 初始化
					((WizardStepPanel) this.pl_swap.getComponent(11)).setArrived();
				}
				else if (RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk && !RoseConst.isSupportWizardRemoteMode)
				{
					if (!pl_active_ip.isSkipSetDisk())
					{
						return 11;
					}
		
					// 插入共享资源数据盘界面面板
					insertNodeToTree(11, false);
					this.initStepPanel(true, 11); // 初始化
					((WizardStepPanel) this.pl_swap.getComponent(11)).setArrived();
				}
		
				if (0 == this.getOsType())
				{
					return 12; // 跳转到服务信息配置界面
				}
			}
	
			return 15; // 跳转到共软件源配置界面
		}
	}
	
	/**
	 * Simple config ends at the detail step. Otherwise OS type 0 goes to file share when aliases
	 * are supported outside remote mode, then to process resources when supported; everything else
	 * goes to the agent step.
	 */
	private int getNextStepIndexOfNTService()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			return 18; // 跳转到启动模式选择界面
		}
		else
		{
			if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType() && !RoseConst.isSupportWizardRemoteMode)
			{
				return 13; // 跳转到共享别名配置文件界面
			}
				
			else
			{	
				if (RoseConst.isSupportProcRes && 0 == this.getOsType())
				{
					return 14;// 跳到选择侦测资源界面
				}
						
			}
			
			return 15;// 跳到选择软件源界面
		}
	}
	
	/**
	 * Returns the nearest visible disk step before the service step: shared disk, then
	 * arbitration, both only outside remote mode; otherwise the IP step.
	 */
	private int getPreviousStepIndexOfNTService()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			return 9; // 跳转到选择地址配置界面
		}
		else
		{
			if (RoseConst.isSupportShareDisk	&& !RoseConst.isHideShareDisk && !RoseConst.isSupportWizardRemoteMode)
			{
				return 11; // 跳转到选择共享资源数据盘界面
			}
			else
			{
				if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk && !RoseConst.isSupportWizardRemoteMode)
				{
					return 10; // 跳转到选择仲裁磁盘界面
				}
			}
		}

		return 9; // 跳转到选择地址配置界面
	}
	
	/**
	 * Back from process resources: file share when aliases apply on OS type 0 outside remote mode,
	 * the service step for other OS type 0 cases, else the step before services.
	 */
	private int getPreviousStepIndexOfProSource()
	{		
		if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType()&& !RoseConst.isSupportWizardRemoteMode)
		{
			return 13; // 跳转到共享别名配置文件界面
		}
		else
		{
			if (0 == this.getOsType())
			{
				return 12; // 跳转到服务信息配置配置界面
			}
		}
		
		return getPreviousStepIndexOfNTService();
		
	}
	
	/**
	 * Back from the agent step: the IP step under simple config; otherwise process resources, file
	 * share or service for OS type 0, else the step before services.
	 */
	private int getPreviousStepIndexOfAgent()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			return 9; // 跳转到选择地址配置界面
		}
	
		if (RoseConst.isSupportProcRes && 0 == this.getOsType())
		{
			return 14;// 跳到选择侦测资源界面
		}
		
		if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType()&& !RoseConst.isSupportWizardRemoteMode)
		{
			return 13; // 跳转到共享别名配置文件界面
		}
		else
		{
			if (0 == this.getOsType())
			{
				return 12; // 跳转到服务信息配置配置界面
			}
		}
		
			return getPreviousStepIndexOfNTService();
		
	}
	

	/**
	 * Looks up the group the pair shares. getStepAfterCheckGroup may ask the user to release
	 * groups; any result other than 4 is treated as an existing group, which is then read from the
	 * active server toward the standby's host id.
	 */
	private void getGroupAfterSelectServer(int actSrvId, int stdSrvId)
	{
		IOServer actServer = RoseSys.getIoServerById(actSrvId);
		IOServer stdServer = RoseSys.getIoServerById(stdSrvId);
		if (null == actServer || null == stdServer)
		{
			return;
		}

		// 返回 4 表示两台服务器当前没有双机组
		boolean isGroupOK = (getStepAfterCheckGroup(activeServerID, standbyServerID) != 4);
		// 4 means no shared group remains, so the cached group is cleared and
		// dealTwoServerRelationShip will create one.
		if (isGroupOK)
		{
			haGroupInfo = RoseSys.getGroupInfo(actServer, stdServer.get_host_id());
		}
		else
		{
			haGroupInfo = null;
		}
	}

	/**
	 * Creates the HA group on the pair, as a single-host group when both ids match. A non-zero
	 * tag_i is an error, shown with the text from tag_s; on success the group is stored and marked
	 * for deletion if the wizard is abandoned.
	 */
	private boolean createGroupAfterConfig(int actSrvId, int stdSrvId, String groupName)
	{
		IOServer actServer = RoseSys.getIoServerById(actSrvId);
		IOServer stdServer = RoseSys.getIoServerById(stdSrvId);
		if (null == actServer || null == stdServer)
		{
			return false;
		}

		boolean isSingleHost = actServer.get_server_io_id() == stdServer.get_server_io_id();
		RoseObject retObj = RoseSys.createGrp(actServer, stdServer, isSingleHost, groupName);
		// On failure the cached group is dropped, so later steps see no group.
		if (0 != retObj.tag_i)
		{
			String errMsg = GuiLanguageTools.getResource("LOCAL_LOGMSG_106") + "[" + retObj.tag_s + "]";
			this.haGroupInfo = null;
			Dlg.showErrMsg(this, errMsg, retObj.tag_i);
			return false;
		}

		this.haGroupInfo = (StructHAGroupInfo) retObj.tag_o;
		this.isNeedDeleteGroup = true;
		return true;
	}

	// 返回值：2 出错，4 无双机组，6 已在同一双机组
	private int getStepAfterCheckGroup(int actSrvId, int stdSrvId)
	{
		// Both servers are dereferenced without a null check, so callers must pass ids of known
		// servers; a platform mismatch stops the check with 2.
		IOServer actSrv = RoseSys.getIoServerById(actSrvId);
		IOServer stdSrv = RoseSys.getIoServerById(stdSrvId);

		// 平台信息检测
		if (actSrv.get_server_type() != stdSrv.get_server_type())
		{
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_TWO_SERVER_NOT_IN_SAME_PLATFORM"), 0, GuiLanguage.msgbox_title_error, JOptionPane.OK_OPTION);
			return 2;
		}

		// Each side is asked for a group toward the other side's host id; the outcome depends on
		// how many of the two answers are non-null.
		StructHAGroupInfo actGrpInfo = RoseSys.getGroupInfo(actSrv, stdSrv.get_host_id());
		StructHAGroupInfo stdGrpInfo = RoseSys.getGroupInfo(stdSrv, actSrv.get_host_id());
		// Neither side sees a shared group: the cached group is forgotten, and unless the build is
		// a replicator the user may release the first group each server already belongs to;
		// refusing on the active server ends with 2.
		if (null == actGrpInfo && null == stdGrpInfo)
		{
			if (!isRemoteWizard)
			{
				this.haGroupInfo = null;
			}
			else
			{
				this.haGroups.remove(actSrvId);
			}

			int ret = 4;
			// The standby's answer overwrites ret, so after the active side succeeded the result
			// is whatever the standby release returns.
			if (!RoseConst.isReplicator)
			{
				Vector<StructHAGroupInfo> grpList = actSrv.get_model().get_ha_group_list();
				if (null != grpList && grpList.size() > 0)
				{
					// 删除组
					StructDelHAGroup delGrpInfo = new StructDelHAGroup(grpList.get(0).getGuid(), true);
					ret = dealNotInSameGroup(delGrpInfo, actSrv);
					if (2 == ret)
						return ret;
				}

				grpList = stdSrv.get_model().get_ha_group_list();
				if (null != grpList && grpList.size() > 0)
				{
					StructDelHAGroup delGrpInfo = new StructDelHAGroup(grpList.get(0).getGuid(), true);
					ret = dealNotInSameGroup(delGrpInfo, stdSrv);
				}
			}
			return ret;
		}
		else
		{
			// Both sides see a group: the active side's group is adopted when it differs from the
			// cached one, and the result is 6.
			if (null != actGrpInfo && null != stdGrpInfo)
			{
				if (!isRemoteWizard)
				{
					if (!actGrpInfo.isSameGroup(this.haGroupInfo))
					{
						this.haGroupInfo = actGrpInfo;
					}
				}
				else if (!actGrpInfo.isSameGroup(this.haGroups.get(actSrvId)))
				{
					this.haGroups.put(actSrvId, actGrpInfo);
				}
				return 6;
			}
			// Only one side sees a group: the user may release it on that server; 4 if it was
			// released, 2 otherwise.
			StructDelHAGroup delHAGroup = null;
			IOServer ioSrv = null;
			if (null == actGrpInfo)
			{
				delHAGroup = new StructDelHAGroup(stdGrpInfo.getGuid(), false);
				ioSrv = stdSrv;
			}
			else
			{
				delHAGroup = new StructDelHAGroup(actGrpInfo.getGuid(), false);
				ioSrv = actSrv;
			}

			return dealNotInSameGroup(delHAGroup, ioSrv);
		}
	}
	
	/**
	 * Asks before releasing a group; any reply other than 0 or a failed delete gives 2, and
	 * success gives 4, meaning no group now exists.
	 */
	private int dealNotInSameGroup(StructDelHAGroup delGrpInfo, IOServer ioSrv)
	{
		// 两服务器不是一个组，需要删除组后重建
		int reply = Dlg.showConfirm(GuiMain.instance(),
				GuiLanguage.msgbox_tow_server_not_smae_group_will_release_group, 0,
				GuiLanguage.msgbox_title_message, JOptionPane.OK_OPTION);
		if (0 != reply)
		{
			return 2;
		}

		if (!RoseSys.deleteGroup(ioSrv, delGrpInfo))
			return 2;

		return 4;
	}
	
	/**
	 * Delegates to the license panel with this wizard's cluster id.
	 */
	private boolean needCheckLicense(int serverID1, int serverID2)
	{
		return pl_verify_license.needCheckLicense(serverID1, serverID2, this.clusterId);
	}

	/**
	 * Start of the used part of InvalidStepArray: entries from this index to 18 are the invalid
	 * steps in ascending order, and 19 means none.
	 */
	private int InvalidStepArrayIndex = 19;

	/**
	 * Commits one step's data into wizard state. The panel's dealData must pass first, with
	 * needCheckData choosing strict checking; then each step copies its selections, and some run
	 * Next-only checks that can refuse the move. Returns false for -1 or any failure.
	 */
	private boolean dealFinishStepPanelConfig(int stepIndex, boolean needCheckData, boolean isNext) {
		boolean ret = false;
		if(stepIndex == -1)
			return false;

		// A null panel or a failed dealData refuses the move before any state changes.
		WizardStepPanel stepPanel = (WizardStepPanel)pl_swap.getComponent(stepIndex);
		if(stepPanel != null && stepPanel.dealData(needCheckData))//校验用户输入的数据
		{
		}
		else
		{
			return ret;
		}
		
		int serverID=0;
		String selectServerName = null;
		ret = true;
		switch(stepIndex)
		{
		// Steps with nothing to copy are only marked arrived.
		case 0:
		case 3:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			stepPanel.setArrived();
			break;
		
		// Active server step: the selection is compared with the current active id.
		case 1:	
			serverID = pl_select_active_server.getServerID();
			// A new active server that was the standby swaps roles, so the pair stays distinct.
			// Example: active 3, standby 5, the user picks 5; the standby becomes 3, the active
			// becomes 5, and every later step loses its arrived flag.
			if(activeServerID != serverID)
			{
				if(serverID == standbyServerID)
					standbyServerID = activeServerID;
				clearAllBackStepPagesArrivedState(1);
				activeServerID = serverID;
			}
			IOServer server1 = IOServerManager.getInstance().findServerByIoId(serverID);
			selectServerName = pl_select_active_server.getSelectServerName();
			adjustArrivedStateAtSelActiveServer(false, serverID, selectServerName);
			
			host1 = pl_select_active_server.getHostInfo();
			{
				isServerLogon1 = server1.is_online();
				activeServerName = selectServerName;
				
				// Single-host remote mode sets both roles to the selected server and reads the
				// group that server has toward its own host id.
				if (isRemoteWizard && RoseConst.isSingleHostRemote) {
					activeServerID = pl_select_active_server.getServerID();
					standbyServerID = pl_select_active_server.getServerID();
					standbyServerName = activeServerName;
					IOServer server2 = IOServerManager.getInstance().findServerByIoId(activeServerID);
					haGroupInfo = RoseSys.getGroupInfo(server2, server2.get_host_id());
				}
				
				getGroupAfterSelectServer(activeServerID, standbyServerID);
			}
		
			break;
		// Standby step: names and arrived flags are adjusted against the previous standby before
		// standbyServerID is updated.
		case 2:
			serverID = pl_select_standby_server.getServerID();
			IOServer server2 = IOServerManager.getInstance().findServerByIoId(serverID);
			standbyServerName = server2.getServerName();
			adjustArrivedStateAtSelStandbyServer(false, serverID, standbyServerName);
			
			// A changed standby clears the arrived flags of every later step.
			if(standbyServerID != serverID)
			{
				standbyServerID = serverID;
				clearAllBackStepPagesArrivedState(2);
			}

			host2 = pl_select_standby_server.getHostInfo();
			{
				isServerLogon2 = server2.is_online();	
				
				// Remembers the pair, so a later standby change can be compared with it.
				oldActiveServerID = activeServerID;
				oldStandbyServerID = standbyServerID;
				getGroupAfterSelectServer(activeServerID, standbyServerID);
				
				// Only a forward move requires both HA services to be alive.
				if(isNext)
				{
					if(!checkHAStatus()){
						return false;
					}
				}
			}
			break;
		// The private-net panel's own validity check runs only on Next.
		case 4:
			if(isNext)
			{
				if(!stepPanel.checkDataValidity(true))
				{
					return false;
				}
			}
			break;
		// On Next the heartbeat and transfer settings are validated and committed to the servers
		// at once, before any job exists; going back returns true at once, without marking the
		// step arrived.
		case 5:
			if(isNext)
			{
				if (!pl_hbtcom_tcpcom.checkDataValidity(true)) {
					return false;
				}
				if(!constructHbtComAndTcpCom())
				{
					Dlg.showMessage(this, "Modify Global Info failed. ", -1, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
				pl_hbtcom_tcpcom.setArrived();
			}
			else
			{
				return true;
			}
			break;
		// A job type change resets the arrived flags of the following steps before the new type is
		// stored; the job name is taken on every commit.
		case 6:
			int value = pl_select_job_type.getAppServiceType();
			if(jobType != value)
			{
				adjustArrivedStateAtJobTypeChanged(value);
				jobType = value;
			}			
			job_name = pl_select_job_type.getAppServiceName();
			break;
		// Binding data fetches the default connection parameters once and copies the target lock
		// and, when supported, the orphan deletion option into them; not binding empties the
		// rules.
		case 7:
			bindData = pl_job_data.isBindData();
			if(bindData)
			{
				bindDataRules = pl_job_data.getRuleVec();
				isRevAppRules = pl_job_data.isRevAppRules();
				if(!this.initDefaultConnParam(false))
				{
					return false;
				}

				useTagetLock = pl_job_data.getTagetLockStatus();
				this.connParam.setTargetLock(useTagetLock);
				if(RoseConst.isSupportSyncDelOrpan)
					connParam.setFunDelOrphan(pl_job_data.getIsDelOrphanFiles());
			}
			else
			{
				bindDataRules = new Vector<struct_dataset_rule>();
			}
			break;
		// Remote variant of step 7 that writes into the remote fields; the remote target lock is
		// stored here and applied later by constructRemoteConnectionToSrv.
		case 8:
			isRemoteCnnBindData = pl_remote_job_data.isBindData();
			if(isRemoteCnnBindData)
			{
				remotecnnBindDataRules = pl_remote_job_data.getRuleVec();
				isRemoteRevAppRules = pl_remote_job_data.isRevAppRules();
				if(!this.initDefaultConnParam(true))
				{
					return false;
				}
				remoteUseTagetLock = pl_remote_job_data.getTagetLockStatus();
				if(RoseConst.isSupportSyncDelOrpan)
					remoteConnParam.setFunDelOrphan(pl_remote_job_data.getIsDelOrphanFiles());
			}
			else
			{
				remotecnnBindDataRules = new Vector<struct_dataset_rule>();
			}
			break;
		}
		return ret;
	}
	
	/**
	 * Creates a group only when none is known; its name comes from the heartbeat step, falling
	 * back to a translated default when blank.
	 */
	private boolean dealTwoServerRelationShip()
	{
		if(haGroupInfo == null)
		{
			String grpName = pl_hbtcom_tcpcom.getGroupName();
			if (RoseString.isNull(grpName)) {
				grpName = GuiLanguageTools.getResource("TXT_DEF_LOCAL_GROUP_NAME");
			}
			return createGroupAfterConfig(activeServerID, standbyServerID, grpName);
		}
		return true;
	}

	/**
	 * Fails when a server is unknown or its HA service is not alive; only the first dead server,
	 * active checked first, is named in the message.
	 */
	private boolean checkHAStatus(){
		IOServer actSrv = RoseSys.getIoServerById(activeServerID);
		IOServer stdSrv = RoseSys.getIoServerById(standbyServerID);
		if (null == actSrv || null == stdSrv) {
			return false;
		}

		StringBuilder errMsg = null;

		// 存在主备机都下线的情况
		if(!actSrv.get_model().is_ha_alive()){
			errMsg = new StringBuilder(actSrv.getServerName());
		}else if(!stdSrv.get_model().is_ha_alive()){
			errMsg = new StringBuilder(stdSrv.getServerName());
		}
		if (null != errMsg) {
			errMsg.append("  ").append(GuiLanguageTools.getResource("TEXT_HA_ERROR"));
			Dlg.showMessageDialog(this, errMsg.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}

		return true;
	}

	/**
	 * Clears the arrived flags of steps after curPageIndex up to 17; the current and detail steps
	 * keep theirs, and -1 or 18 does nothing. Example: from 6, steps 7 to 17 are cleared.
	 */
	private void clearAllBackStepPagesArrivedState(int curPageIndex)
	{
		if(-1 != curPageIndex && 18 != curPageIndex)
		{
			for(int index = curPageIndex + 1; index < 18; index++)
			{
				WizardStepPanel panel = stepPanels[index];
				if(panel.isArrived(false))
				{
					panel.clearArrived(false);	
				}
			}
		}
	}
	
	/**
	 * 重新选择备机之后，修正后续步骤的到达状态
	 * @param adjustAppendFlag  标识当前调整是否是新增原有节点的附加数据
	 */
	private void adjustArrivedStateAtSelStandbyServer(boolean adjustAppendFlag, int server_id, String server_name)
	{
		// Three cases: the same pair as before, the pair swapped, or a new standby. The append
		// pass (adjustAppendFlag true) restores or clears flags with the append variant; the plain
		// pass, used on commit, clears the license flag if a check is needed, the job data flag
		// when binding, and always the IP flag.
		if(server_id == standbyServerID && activeServerID == oldActiveServerID)
		{
			//主机和备机不变
			if(adjustAppendFlag)
			{
				pl_active_ip.revertAddArrived();
				pl_job_data.revertAddArrived();
				pl_verify_license.revertAddArrived();
			}
		}
		else if(server_id == oldActiveServerID && oldStandbyServerID == activeServerID)
		{
			// A swapped pair that needs no new private net keeps most of its earlier state; only
			// the job data or IP flag is restored.
			if(adjustAppendFlag && !needCreatePrivateNet(activeServerID, server_id))
			{
				if(bindData)
				{
					pl_job_data.revertAddArrived();
				}
				else
				{
					pl_active_ip.revertAddArrived();
				}
			}
		}
		else
		{			
			// A new standby in the append pass clears exactly one page, the first one that its new
			// setup will show.
			if(adjustAppendFlag)
			{
				if(needCheckLicense(activeServerID, server_id))
				{
					pl_verify_license.clearArrived(true);
				}
				else
				{
					if(needCreatePrivateNet(activeServerID, server_id))
					{
					}
					else
					{
						if(bindData)
						{
							pl_job_data.clearArrived(true);
						}
						else
						{
							pl_active_ip.clearArrived(true);
						}
					}	
				}				
			}
			else
			{
				// Plain pass for a new standby: these pages must be revisited before Finish.
				if(needCheckLicense(activeServerID, server_id))
				{
					pl_verify_license.clearArrived(false);
				}
				if(needCreatePrivateNet(activeServerID, server_id))
				{
				}
				if(bindData)
				{
					pl_job_data.clearArrived(false);
				}
				pl_active_ip.clearArrived(false);
			}
		}
	}
	
	/**
	 * 改变完某一任务模式之后，修正状态机，从配置应用代理模组开始，改变后期的步骤状态机
	 * @param newType	改变后新的任务模式
	 */
	private void  adjustArrivedStateAtJobTypeChanged(int newType)
	{
		//首先对几个步骤做非附加数据的调整
		pl_fill_app_service_agent.clearArrived(false);
		// Job data and agent flags are cleared first, whatever the new type is.
		pl_job_data.clearArrived(false);
		
		// Type 10 also clears the data of every arrived later page and empties the invalid list by
		// resetting its start to 19.
		if(10 == newType)
		{
			clearCurBackPageData(6);
		    InvalidStepArrayIndex = 19;
		}
		
		clearAllBackStepPagesArrivedState(6);
	}
	
	/**
	 * 选择完主控后，修正选择备机步骤的到达状态
	 * @param adjustAppendFlag  标识当前调整是否是附加数据的调整
	 */
	private void adjustArrivedStateAtSelActiveServer(boolean adjustAppendFlag, int server_id, String server_name)
	{		
		// A changed active server forces the standby step to be revisited; with the same server,
		// the append pass restores its flag.
		if(server_id != activeServerID)
		{
			//执行改变，需要重新选择备机
			pl_select_standby_server.clearArrived(adjustAppendFlag);
		}
		else
		{
			if(adjustAppendFlag)
			{
				pl_select_standby_server.revertAddArrived();
			}
		}
	}

	/**
	 * Prepares a step before it is shown. On Next the step is first taken out of the invalid list.
	 * Most cases load data only on Next, some also only while the panel has not arrived, so
	 * returning to a page keeps the user's edits; the panel is then marked arrived.
	 */
	@SuppressWarnings("unchecked")
	private void initStepPanel(boolean isNext,int stepIndex) {
		if(isNext)
			removeInvalidStep(stepIndex);
		
		switch(stepIndex)
		{
		case 0:
			pl_welcom.setArrived();
			break;
		case 1:
			// Server lists reload on every visit, backward moves included; only Next marks the
			// step arrived.
			pl_select_active_server.initData(activeServerID, localActSrvId, localStdSrvId);
			if(isNext)
			{
				pl_select_active_server.setArrived();
			}			
			break;
		case 2:
			pl_select_standby_server.initData(activeServerID, standbyServerID, localActSrvId, localStdSrvId);
			if(isNext)
			{
				pl_select_standby_server.setArrived();
			}	
			break;
		case 3:
			if(isNext)
			{
				pl_verify_license.initData();
				pl_verify_license.setArrived();	
			}					
			break;
		case 4:
			if(isNext)
			{	
				// When a group is known and the standby is not its big server, the two servers
				// swap places before the heartbeat panel gets their ids.
				IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				if (null != haGroupInfo && !server2.isBigServer(haGroupInfo.getGuid())) {
					IOServer tmp = server1; 
					server1 = server2;
					server2 = tmp;
				}			
				pl_create_hbt.initData(clusterId, server1.get_server_io_id(), server2.get_server_io_id(), parent);
				pl_create_hbt.setArrived();	
			}					
			break;
		case 5:
			// The heartbeat step is filled once: group name (blank without a group) and, for a
			// remote wizard, the local job's global name and the local server ids.
			if (isNext && !pl_hbtcom_tcpcom.isArrived(false)) {
				String groupName = null == haGroupInfo ? "" : haGroupInfo.getGroupName();
				if (isRemoteWizard) {
					pl_hbtcom_tcpcom.initData(groupName, localJob.getGlobal().getName(), localActSrvId, localStdSrvId, activeServerID);
				} else {
					pl_hbtcom_tcpcom.initData(groupName, activeServerID, standbyServerID);
				}
				pl_hbtcom_tcpcom.setArrived();
			}
			// Rebuilds the list of servers whose heartbeats are shown, without duplicates.
			// Example: remote wizard with local servers 1 and 2 and remote server 7 in both roles
			// gives [1, 2, 7].
			if (isNeedRefreshHbt || pl_hbtcom_tcpcom.isExecutedCmd()) {
				ArrayList<Integer> srvList = new ArrayList<Integer>();
				if (isRemoteWizard) {
					srvList.add(localActSrvId);
					if (localActSrvId != localStdSrvId) {
						srvList.add(localStdSrvId);
					}
				}
				srvList.add(activeServerID);
				if (standbyServerID != activeServerID) {
					srvList.add(standbyServerID);
				}
				pl_hbtcom_tcpcom.initAllSrv(srvList, !isRemoteWizard);
				isNeedRefreshHbt = false;
			}
			break;
		case 6:
			if (isNext) {
				
				// Arriving at job type with a different group than last time clears the data of
				// all later pages.
				if(null != haGroupInfoBak && !haGroupInfoBak.isSameGroup(haGroupInfo)){
					clearBackPageData();
				}
				
				IOServer active_server = RoseSys.getIoServerById(activeServerID);
				haGroupInfoBak = haGroupInfo;
				pl_select_job_type.initialData(active_server.get_server_type(), !isRemoteWizard);
				if (isRemoteWizard) {
					pl_select_job_type.adjustPageForRemote(localJob.getBase().getType());
				}
				pl_select_job_type.setArrived();				
			}		
			break;
		case 7:
			// Job data loads once per arrival and only with a known group; both servers reload
			// their group info first, and the server order passed depends on whether the standby
			// is the group's big server.
			if (isNext && null != haGroupInfo && !pl_job_data.isArrived(false)) {
				IOServer activeSrv = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer standbySrv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				
				activeSrv.get_model().load_ha_group_info();
				standbySrv.get_model().load_ha_group_info();
				
				if(!standbySrv.isBigServer(haGroupInfo.getGuid()))
				{
					pl_job_data.initData(
						standbyServerID, 
						standbySrv.getServerName(), 
						activeServerID, 
						activeSrv.getServerName(), 
						jobType, activeServerID);
				}
				else
				{
					pl_job_data.initData(
							activeServerID,
							activeSrv.getServerName(),
							standbyServerID,
							standbySrv.getServerName(),
							jobType, activeServerID);
				}
				pl_job_data.setDefaultData(false, null, null);
				pl_job_data.setArrived();			
			}
			break;
		case 8:
			// Unlike step 7, the pair is passed again on every Next; defaults come from the local
			// job when it uses a connection, or stay empty when the local job runs on a single
			// server.
			if(isNext && null != haGroupInfo)
			{
				IOServer activeSrv = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer standbySrv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				
				activeSrv.get_model().load_ha_group_info();
				standbySrv.get_model().load_ha_group_info();
				
				if(!standbySrv.isBigServer(haGroupInfo.getGuid()))
				{
					pl_remote_job_data.initData(
						standbyServerID, 
						standbySrv.getServerName(), 
						activeServerID, 
						activeSrv.getServerName(), 
						jobType,activeServerID);
				}
				else
				{
					pl_remote_job_data.initData(
						activeServerID, 
						activeSrv.getServerName(), 
						standbyServerID, 
						standbySrv.getServerName(), 
						jobType,activeServerID);
				}
				// Defaults are applied only before the remote data page has arrived, so edits
				// survive revisits.
				if(!pl_remote_job_data.isArrived(false))
				{
					if(localJob.UsedConn())
					{					
						pl_remote_job_data.setDefaultData(true, localJob, RoseSys.getIoServerById(localActSrvId));
					}
					else
					{
						if(localActSrvId == localStdSrvId)
						{
							pl_remote_job_data.setDefaultData(false, null, null);
						}							
					}
				}					
				pl_remote_job_data.setArrived();			
			}
			break;
		case 9:
			// The IP step reloads on every Next when a group is known, with the order again chosen
			// by the big-server test.
			if(isNext && null != haGroupInfo)
			{
				IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				server1.get_model().load_ha_group_info();
				server2.get_model().load_ha_group_info();
				if (!server2.isBigServer(haGroupInfo.getGuid())) {
					pl_active_ip.initData(jobType, server2,server1);
				} else {
					pl_active_ip.initData(jobType, server1,server2);
				}	
				pl_active_ip.setArrived();				
			}
			break;
		case 10:
			// Arbitration is prepared on every visit in either direction whenever both servers and
			// a group are known; the pair swaps when the active side's remote node id equals the
			// group's small node id.
			IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
			IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
			StructHAGroupInfo activeHAGroup = null;
			if (server1 != null && server2 != null && haGroupInfo != null) {
				activeHAGroup = server1.get_model().get_ha_group_info(haGroupInfo.getGuid());
				if (activeHAGroup != null && activeHAGroup.getRemoteServerNodeId() == activeHAGroup.getSamllNodeID()) {
					IOServer tmp = server1; 
					server1 = server2;
					server2 = tmp;
				}
				plArbitral.initial(server1, server2, haGroupInfo.getGuid());
			}			
			break; 
		case 11:
			if (isNext) {
				server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
				server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				activeHAGroup = null;
				if (server1 != null && server2 != null && haGroupInfo != null) {
					activeHAGroup = server1.get_model().get_ha_group_info(haGroupInfo.getGuid());
					if (activeHAGroup != null && activeHAGroup.getRemoteServerNodeId() == activeHAGroup.getSamllNodeID()) {
						IOServer tmp = server1; 
						server1 = server2;
						server2 = tmp;
					}
					// The disk panel needs at least two cluster hosts for the group; otherwise the
					// method returns and the panel keeps its old data.
					ClusterHostManager clusterHostMgr = ClusterManager.getInstance().findClusterHostManagerByGuid(haGroupInfo.getGuid());
					if (null == clusterHostMgr || clusterHostMgr.getClusterHostCnt() < 2) {
						return;
					}
					ClusterHostServer clusterHost1 = clusterHostMgr.getServerList().elementAt(0);
					ClusterHostServer clusterHost2 = clusterHostMgr.getServerList().elementAt(1);
					if (null == clusterHost1 || null == clusterHost2) {
						return;
					}
					//小节点对应的主机排在前面
					if (haGroupInfo.isSmallServer(clusterHost2.get_host_id())) {
						ClusterHostServer tmp = clusterHost2;
						clusterHost2 = clusterHost1;
						clusterHost1 = tmp;
					}
					pl_res_disk.initData(clusterHost1.getClusterSrvId(),clusterHost2.getClusterSrvId());
				}			
			}
			break;
		case 12:
			if (isNext) {
				// The service panel gets the resource-monitor manager, so new monitor
				// configurations are gathered for StartConstruct to commit.
				pl_nt_service.initData(activeServerID, standbyServerID,jobType,pl_job_data.getAppInstanceName(),resMonCfgMgr);
			}
			break;
		case 13:
			if (isNext) {
				pl_file_shared.initData(activeServerID);	
			}			
			break;
		case 14:
			if (isNext) {
				pl_proc_res.initialize(activeServerID, resMonCfgMgr);
				pl_proc_res.setArrived();	
			}			
			break;
		case 15:
			if (isNext) {
				IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
				if (null != ioSrv) {
					pl_fill_app_service_agent.initData(jobType, pl_job_data.getAppInstanceName(), ioSrv);
				}			
			}			
			break;
		case 16:
			if (isNext) {
				boolean isBindData = pl_job_data.isBindData();
				
				// Under this OEM flag a local wizard passes 0 as an extra argument to the strategy
				// panel.
				if(RoseConst.isOEMHytera && (!isRemoteWizard)){
					pnlStrategy.initData(isBindData,0);
				}
				else{
					pnlStrategy.initData(isBindData);
				}					
			}
			break;
		case 17:
			if (isNext) {
				// Remote-only step: reads the local job's name and global and the group cached for
				// the local active server.
				pl_global_cnn.initData(job_name, localJob.getName(),localJob.getGlobal(),haGroupInfo,haGroups.get(localActSrvId));				
				pl_global_cnn.setArrived();
			}
			break;
		case 18:
			if (isNext) {
				// Arriving at the detail step builds every structure the configuration will send,
				// then fills the summary from them.
				buildData();
				initDisplayDetail();
			}
			break;
		}
	}
	
	/**
	 * Collects the summary: private nets only when created, rules and the sync or async timeout
	 * only when binding, NIC texts (the right-hand one only for a local wizard), the IPs and the
	 * job.
	 */
	private void initDisplayDetail()
	{
		boolean repSync = false;
		int timeout = 0;
		Vector<String> selNicStrLeft = null; 
		Vector<String> selNicStrRight = null; 
		Vector<StructPathCreate> pNetObj = null;
		struct_app_service_object jobData = null;
		Vector<struct_dataset_rule> dataRule = null;
		Vector<String> activeIpList = null;
		Vector<String> ipReplaceList = null;
		if (createPrivateNet)
			pNetObj = privateNetCreateList;
		if (bindData)
		{
			dataRule = new Vector<struct_dataset_rule>(bindDataRules);
			
			repSync = pl_job_data.isSync();
			if (repSync)
				timeout = pl_job_data.getSyncTimeOut();
			else
				timeout = pl_job_data.getAsyncTimeOut();

		}
		selNicStrLeft = pl_active_ip.getDetailString(0);
		if (!isRemoteWizard)  
		    selNicStrRight = pl_active_ip.getDetailString(1);
		activeIpList = pl_active_ip.getActiveIpList();
		ipReplaceList = pl_active_ip.getReplaceFlagList();
		jobData = appServiceCreate.getJob();
		IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
		// An unknown active server reports OS type 3 to the summary, as getOsType does.
		int osType = null==ioSrv?3:ioSrv.get_server_type();
		pl_display_detail.initData(createPrivateNet,bindData, activeServerName,standbyServerName, 
								repSync,timeout,
								selNicStrLeft, selNicStrRight,ipReplaceList,
								pNetObj, jobData,dataRule, activeIpList, useTagetLock, osType, isRemoteWizard);
		pl_display_detail.setArrived();
		if (bindData)
			pl_display_detail.addOrphan(pl_job_data.getIsDelOrphanFiles());
	}
	/**
	 * Loose commit used when leaving a step backwards: a failed validity check adds the step to
	 * the invalid list, which disables Finish; otherwise its data is committed without strict
	 * checks.
	 */
	private boolean dealPreviousStepPanel(int stepIndex ,boolean isNext)
	{   if(stepIndex==-1) return false;
		WizardStepPanel stepPanel = (WizardStepPanel)pl_swap.getComponent(stepIndex);
		if (!stepPanel.checkDataValidity(false)){
			addInvalidStep(stepIndex);
			return false;
		}
		return dealFinishStepPanelConfig(stepIndex,false,isNext);
	}
	
	/**
	 * After success, Finish closes the dialog; before it, each click starts a new configuration
	 * thread running run.
	 */
	private void DealFinishEvent()
	{
		if (wizardFinshed)
		{
			disposeWizard();
		}
		else
		{
			Thread thread = new Thread(this);
			thread.start();
		}
	}
	/*
	 * 新创建仲裁卷组
	 */
	private boolean createArbDisk(){
		// Selected arbitration groups are compared by id with those already on the active server.
		Vector<StructGroupDisk> diskList = plArbitral.getGroupDiskList();
		IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
		Vector<StructGroupDisk> existList = ioSrv.get_model()
				.getArbitralDiskList().getGroupDisk();
		List<String> newNameList = new ArrayList<String>();	//新建立的卷组名
		// A selected group whose id is not on the active server is new: its id is reset to -1, it
		// is tied to the HA group and then created; the first failure logs, re-enables navigation
		// and stops.
		for(int i = diskList.size()-1;i >=0 ;i--){
			StructGroupDisk disk = diskList.get(i);
			boolean isFind = false;		//是否已经存在
			for(int j = existList.size()-1; j >=0 ;j--){
				if(existList.get(j).getGroupId() == disk.getGroupId()){
					isFind = true;
					break;
				}
			}
			if(!isFind){
				disk.setGroupId(-1);
				disk.setGroupGuid(haGroupInfo.getGuid());
				newNameList.add(disk.getGroupName());
				int ret = DataOpTools.createArbDisk(ioSrv, disk);
				if(0!=ret){
					pl_display_detail.AddString(
							GuiLanguageTools.getResource("MSG_BOX_SEND_CREATE_ARBITRAL_DISK_GROUP_ERROR")+"("+disk.getGroupName()+")",true);
					setBtnStatus(true);
					return false;
				}
				pl_display_detail.AddString(GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_SUCCESS")+"("+disk.getGroupName()+")",true);
			}
		}
		// The server assigns the ids, so all groups are listed again and the new ones are found by
		// name.
		List<StructGroupDisk> allArbDiskList = new ArrayList<StructGroupDisk>();
		int ret = DataOpTools.queryAllArbDisks(ioSrv, allArbDiskList);
		if(0!=ret){
			pl_display_detail.AddString(GuiLanguageTools.getResource("MSG_GET_ALL_ARBITRAL_DISK_GROUP_FAILED"),true);
			setBtnStatus(true);
			return false;
		}
		//找到本次创建的卷的设备id, 等待之后更新至job中
		cacheNewArbDisks(newNameList, allArbDiskList);
		updateArbInfoInJob();
		return true;
	}

	/**
	 * Replaces the cache with every listed group whose name is among the names created in this
	 * run; rollback deletes exactly these.
	 */
	private void cacheNewArbDisks(List<String> newNameList,
			List<StructGroupDisk> allArbDiskList) {
		newArbDisksCache = new ArrayList<StructGroupDisk>();
		for (int i = allArbDiskList.size()-1; i >= 0; i--) {
			StructGroupDisk disk = allArbDiskList.get(i);
			String existName = disk.getGroupName();
			for (int j = newNameList.size()-1; j >= 0; j--) {
				if(RoseString.isEqual(existName, newNameList.get(j))){
					newArbDisksCache.add(disk);
					break;
				}
			}
		}
	}

	// cacheNewArbDisks之后调用才会有意义
	private void updateArbInfoInJob() {
		// For each new group, every job arbitration entry with the same name gets the
		// server-assigned id, written into the array that getGroupIdList returns.
		for (int index = newArbDisksCache.size()-1; index>=0; index--) {
			StructGroupDisk disk = newArbDisksCache.get(index);
			int grpId = disk.getGroupId();
			String grpName = disk.getGroupName();
			StructResArbitral arb = appServiceCreate.getJob().getArbitral();
			int[] grpIdArray = arb.getGroupIdList();
			List<String> grpNameList = arb.getGroupNames();
			for (int i = grpNameList.size()-1; i >= 0; i--) {
				if (RoseString.isEqual(grpName, grpNameList.get(i))) {
					grpIdArray[i] = grpId;
				}
			}
		}
	}
	
	/**
	 * Enables or disables the three navigation buttons and the step tree together.
	 */
	private void setBtnStatus(boolean isEnable){
		btn_next.setEnabled(isEnable);
		btn_previous.setEnabled(isEnable);
		btn_finish.setEnabled(isEnable);
		tr_step.setEnabled(isEnable);
	}
	/**
	 * 新创建仲裁卷组
	 */
	public boolean isNewGroupArbitralSucess(){
		// Alternative creation path: clones each selected group missing on the active server,
		// creates it asynchronously, then maps server ids into the job's arbitration by name; if
		// any job entry is still -1, the groups created here are deleted and the method fails.
		Vector<String> newGroupNames=new Vector<String>();//用于记录新增的组的名字
		Vector<StructGroupDisk> diskList = plArbitral.getGroupDiskList();
		IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
		//判断是否已经存在
		Vector<StructGroupDisk>existDiskList=server1.get_model().getArbitralDiskList().getGroupDisk();
		
		for(int i=0;i<diskList.size();i++){
			boolean isInlist=false;
			for(int j=0;j<existDiskList.size();j++){
				if(existDiskList.get(j).getGroupId()==diskList.get(i).getGroupId()){
					isInlist=true;
				}
			}
			if(!isInlist){
				StructGroupDisk disk=diskList.get(i).clone();
				disk.setGroupId(-1);
				disk.setGroupGuid(haGroupInfo.getGuid());
				PrServerCmdResult out =
		    			PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_NEW, disk, true, server1, false);
				if(out.isFailed()){
					pl_display_detail.AddString(
							GuiLanguageTools.getResource("MSG_BOX_SEND_CREATE_ARBITRAL_DISK_GROUP_ERROR")+"("+diskList.get(i).getGroupName()+")",true);
					btn_next.setEnabled(true);
					btn_previous.setEnabled(true);
					btn_finish.setEnabled(true);
					tr_step.setEnabled(true);
					return false;
				}
				pl_display_detail.AddString(GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_SUCCESS")+"("+diskList.get(i).getGroupName()+")",true);
			    newGroupNames.add(diskList.get(i).getGroupName());	
			}
		}
		// With no group selected nothing is queried, and the result is true.
		if(diskList.size() != 0){
			PrServerCmdResult out = server1.executeCommand(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_ALL, null);
			if(out.isFailed()){
			btn_next.setEnabled(true);
			btn_previous.setEnabled(true);
			btn_finish.setEnabled(true);
			tr_step.setEnabled(true);
			pl_display_detail.AddString(
					GuiLanguageTools.getResource("MSG_GET_ALL_ARBITRAL_DISK_GROUP_FAILED"),true);
			return false;		
			}
			StructGroupDiskList groupList = (StructGroupDiskList)out.getObject();
	    
			for(int j=0;appServiceCreate!=null&&j<appServiceCreate.getJob().getArbitral().getGroupCount();j++){//获得仲裁组
				for(int i=0;i<groupList.getGroupCount();i++){
					if(groupList.getGroupDisk().get(i).getGroupName().equals(appServiceCreate.getJob().getArbitral().getGroupNames().get(j)))						 
					     appServiceCreate.getJob().getArbitral().setGroupId(j, groupList.getGroupDisk().get(i).getGroupId());
				}
				// A job entry that found no id means its group could not be matched; cleanup then
				// deletes every listed group whose name was created here.
				if(appServiceCreate.getJob().getArbitral().getGroupIdList()[j]==-1){
					StructGroupDiskDelete delete;
					String name = new String();
					for(int i =0;i<groupList.getGroupCount();i++){
						delete = new StructGroupDiskDelete();
						for(int m=0;m<newGroupNames.size();m++)
							if(newGroupNames.get(m).equals(groupList.getGroupDisk().get(i).getGroupName())){
								name = newGroupNames.get(m);
								delete.setGroupId(groupList.getGroupDisk().get(i).getGroupId());
								server1.executeCommand(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_DEL, delete);
							}
					}
					btn_next.setEnabled(true);
					btn_previous.setEnabled(true);
					btn_finish.setEnabled(true);
					tr_step.setEnabled(true);
					pl_display_detail.AddString(
							GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_ERROR")+"("+name+")",true);
					return false;
				}
			}	
		}	return true;
	}
	/**
	 * Polls both servers once a second until both report the HA server idle (true) or Cancel sets
	 * exitWizard (false); there is no other timeout. Runs on the configuration thread.
	 */
	private boolean waitServerIdle()
	{
		boolean activeServerIdle = false;
		boolean standbyServerIdle = false;
		while(true)
		{
			synchronized(exitWizardLock)
			{
				if(exitWizard)
					break;
			}
			IOServer _server2 = null;
			IOServer _server1 = null;
			_server1 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
			_server2 = IOServerManager.getInstance().findServerByIoId(activeServerID);
			standbyServerIdle = _server1.get_model().is_ha_server_idle();
			activeServerIdle = _server2.get_model().is_ha_server_idle();
			if(activeServerIdle && standbyServerIdle)
				return true;
			try {
				Thread.sleep(1000L);
			}
			catch(Exception exp) {
			}
		}
		return false;
	}
	/**
	 * Waits until both servers are idle, then for each heartbeat path in the panel creates it on
	 * the active and then the standby server, owned by the HA group. A slot without a name ends
	 * with false; if the standby fails, the path is deleted again on the active side.
	 */
	private boolean constructPrivateNet()
	{
		IOServer activeIOSrv = IOServerManager.getInstance().findServerByIoId(activeServerID);
		IOServer standIOSrv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		
		if (!waitServerIdle() || null==activeIOSrv || null==standIOSrv) 
			return false;  	
		boolean succ = false;
		for (int i=0;i<pl_create_hbt.getPathList().size();i++)
		{
			StructPathCreate path = privateNetCreateList.get(i);
			// Tying the path to the group GUID is why this must run after the group exists.
			if (path.getPathObject().getBase().getName() == null)//如果是已存在的心跳
				return false;//直接返回
			path.getPathObject().getBase().setGroupOwner(haGroupInfo.getGuid());
			//在主机和备机都创建心跳
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_PATH, path, true, activeIOSrv , true);
			succ = out.isSuccessful();
			if (!succ)
			{
				pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
				return false;
			}
			//备机也应该创建路径
			out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_PATH, path, true, standIOSrv , true);
			// The result returned is that of the last standby creation attempt.
			succ = out.isSuccessful();
			if (!succ)
			{
				pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
				//如果备机创建心跳失败，那么主机的心跳应该交回
				StructAnsiString OneString = new StructAnsiString();
				OneString.setString(privateNetCreateList.get(i).getPathObject().GetName());
				out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_DEL_PATH, OneString, true, activeIOSrv , true);
			}
		}
		return succ;
	}
	private boolean constructHADataset()
	{
		//先创建主机上数据集
		active_server_dataset_id = saveRepset(activeServerID,Rep_set);
		// saveRepset returns -1 after logging, so the step ends here.
		if(active_server_dataset_id == -1)
			return false;
		// From here rollback deletes datasets, even if the standby creation below fails.
		deleteHADataset = true;
		//双机的主备主机相同的话，不再添加第二个数据集
		if(standbyServerID==activeServerID)
			return true;
		//创建备机的数据集
		standby_server_dataset_id = saveRepset(standbyServerID,Rep_set);
		if(standby_server_dataset_id == -1){
			return false;
		}
		return true;
	}
	
	/**
	 * Creates the remote dataset, named from the local job's global GUID, on the remote active and
	 * standby servers. It then resets and re-sets the shared disk flags against the local job's
	 * disks (OS type 1 decides the format) and creates the same dataset on the local active and
	 * standby servers.
	 */
	private boolean constructRemoteHADataset()
	{
		//主机上创建数据集
		Rep_remote_set.setDatasetName(RoseSys.getDefaultGlobalDBName(
				localJob.getGlobal().getGuid()));
		remoteActSrvDatasetId = saveRepset(activeServerID, Rep_remote_set);
		if(remoteActSrvDatasetId == -1){
			return false;
		}
		deleteRemoteHADataset = true;
		//双机的主备主机相同的话，不再添加第二个数据集
		if(standbyServerID !=activeServerID){
			//备机创建数据集
			remoteStdSrvDatasetId = saveRepset(standbyServerID, Rep_remote_set);
			if(remoteStdSrvDatasetId == -1){
				return false;
			}
		}
		//本地应用的数据集
		boolean isOsLinux = getOsType()==1;
		//重置共享磁盘标志
		struct_dataset_rule.clearShareDiskFlag(Rep_remote_set.getDRVector());
		//远程应用中的磁盘对象
		struct_dataset_rule.setShareDiskFlag(Rep_remote_set.getDRVector(),
				localJob.getDiskRes().getDiskList(), isOsLinux);
		//经过上面处理之后，应用本地的数据集与自动部署的一样
		localActSrvDatasetId = saveRepset(localActSrvId, Rep_remote_set);
		// The local copy uses the rules just re-flagged against the local job's disks.
		if(localActSrvDatasetId == -1){
			return false;
		}
		//双机的主备主机相同的话，不再添加第二个数据集
		if(localStdSrvId!=localActSrvId){
			//备机创建数据集
			localStdSrvDatasetId = saveRepset(localStdSrvId, Rep_remote_set);
			if(localStdSrvDatasetId == -1){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Applies the smart sync settings to the connection named after the job, first on the active
	 * server and then on the standby; the connection id is narrowed to short.
	 */
	private boolean constructSmartSynCheckout()
	{
		IOServer srv = IOServerManager.getInstance().findServerByIoId(activeServerID);
		int connId = srv.get_model().get_connection_id(job_name);
		// The same settings object is reused, with only the connection id changed per server.
		smartSyncTech.setCnnId((short)connId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH,smartSyncTech,srv);
		if (!out.isSuccessful())
		{
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
			return false;
		}				
		srv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		connId = srv.get_model().get_connection_id(job_name);		
		smartSyncTech.setCnnId((short)connId);
		out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH,smartSyncTech,srv);
		if (!out.isSuccessful())
		{
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
			return false;
		}	
		return true;
	}
	
	/**
	 * Applies the remote smart sync settings on the remote active server, then on the local active
	 * and local standby servers, stopping at the first failure.
	 */
	private boolean constructRemoteSmartSynCheckout()
	{
		if(!constructSmartSynCheckout(activeServerID,remoteSmartSyncTech))
			return false;
		if(!constructSmartSynCheckout(localActSrvId,remoteSmartSyncTech))
			return false;
		if(!constructSmartSynCheckout(localStdSrvId,remoteSmartSyncTech))
			return false;
		return true;
	}
	/**
	 * 创建一个分检对象
	 */
	private boolean constructSmartSynCheckout(int srvId,struct_intelligent_sync_tech smartSyncTech)
	{
		// Looks up the connection named after the job on that server and applies the settings
		// there.
		IOServer srv = IOServerManager.getInstance().findServerByIoId(srvId);
		int connId = srv.get_model().get_connection_id(job_name);
		smartSyncTech.setCnnId((short)connId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH,smartSyncTech,srv);
		if (!out.isSuccessful())
		{
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
			return false;
		}
		return true;
	}
	
	/**
	 * Sends the one integrated append app to the active server under the job name.
	 */
	private boolean constructIntegratedApp()
	{
		struct_append_application_set appNew = new struct_append_application_set();
		appNew.setJobName(job_name);
		appNew.setAppend(appendApp);
		IOServer active_server = IOServerManager.getInstance().findServerByIoId(activeServerID);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_APPEND, appNew, true, active_server, false);
		// A null result counts as success; only a result that reports failure shows the error.
		if(out!= null && out.isFailed()){
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD"),
					out.getError(), GuiLanguageTools.getResource("DLG_APPEND_TITLE"), 0);
			return false;
		}
		return true;		
	}
	
	/**
	 * 创建多个应用追加，返回0为成功,其他为错误
	 */
	private int constructSeparatedApps()
	{
		// One set object is reused, with its append replaced for each app; the first failing app's
		// error code is returned.
		struct_append_application_set appNew = new struct_append_application_set();
		appNew.setJobName(job_name);
		
		for(struct_append_application appendApp : separateAppendApps)
		{
			appNew.setAppend(appendApp);
			
			IOServer active_server = IOServerManager.getInstance().findServerByIoId(activeServerID);
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_APPEND, appNew, true, active_server, false);
			if(out!= null && out.isFailed()){
				int error = out.getError();
				System.out.println("创建扩展应用失败: "+error);
				return error;
			}
		}
		
		return 0;
	}
	
	/**
	 * 启动多个应用追加，返回0为成功,其他为错误
	 */
	private int startSeparatedApps()
	{
		// Brings each separate app online on the active server in list order, stops at the first
		// failure and returns its code.
		for(struct_append_application app : separateAppendApps  )
		{
			struct_append_application_mark appOn = new struct_append_application_mark();
			appOn.setJobName(job_name);
			appOn.setAppendName(app.getAppendName());
			IOServer active_server = IOServerManager.getInstance().findServerByIoId(activeServerID);
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGIN, appOn, true, active_server, false);
			if(out.isFailed()){
				System.out.println(GuiLanguage.msg_box_online_append_faild.toString()+"["+"0x"+Integer.toHexString(out.getError())+"]");
				return out.getError();
			}
		}
		return 0;
	}
	
	/**
	 * Turns on difference verification for the job's connection on the active server, then on the
	 * standby unless it is the same server; returns the first error code or 0.
	 */
	private int setDifVerify()
	{
		struct_dif_verify difVerify = new struct_dif_verify();
		difVerify.setIsUsed(true);
		IOServer srv = IOServerManager.getInstance().findServerByIoId(activeServerID);
		int connId = srv.get_model().get_connection_id(job_name);
		difVerify.setCnnId((short)connId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO,difVerify,srv);
		if (!out.isSuccessful())
		{
			return out.getError();
		}
		if(standbyServerID == activeServerID)
			return 0;
		srv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		connId = srv.get_model().get_connection_id(job_name);		
		difVerify.setCnnId((short)connId);
		out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO,difVerify,srv);
		if (!out.isSuccessful())
		{
			return out.getError();
		}
		return 0;
	} 

		/**
		 * Same as above for one server, but the connection is looked up by the remote connection's
		 * name.
		 */
		private  int setDifVerify(int srvId){
			struct_dif_verify difVerify = new struct_dif_verify();
			difVerify.setIsUsed(true);
			IOServer srv = IOServerManager.getInstance().findServerByIoId(srvId);
		    int connId = srv.get_model().get_connection_id(remoteConnParam.getConnectionName());
		    difVerify.setCnnId((short)connId);
		    PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, difVerify, srv);
		    if (!out.isSuccessful()){
		    	return out.getError();
		    }
		    return 0;
		}
	/**
	 * Remote active, then local active, then local standby; the first non-zero code is returned.
	 */
	private int setRemoteDifVerify(){
		int ret = 0;
		ret = setDifVerify(this.activeServerID);
		if (ret != 0){
			return ret;
		}
		ret = setDifVerify(this.localActSrvId);
		if (ret != 0){
			return ret;
		}
		ret = setDifVerify(this.localStdSrvId);
		return ret;
	}
	/**
	 * Called from the heartbeat step on Next, not from StartConstruct.
	 */
	private boolean constructHbtComAndTcpCom(){
		
			if(!pl_hbtcom_tcpcom.commit()){
				return false;
			}
		
		return true;
	}
	
	/**
	 * Renames the HA group on the active server and, for a local wizard, also on the standby;
	 * errors go to the detail log.
	 */
	private boolean modifyGroupName(){
		StructModifyGroupName modGrpName = new StructModifyGroupName(haGroupInfo.getGuid(), pl_hbtcom_tcpcom.getGroupName());
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.HA_CLIENT_CMD_MOD_GROUP_NAME, modGrpName, RoseSys.getIoServerById(this.activeServerID));
		if(out.isFailed()){
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
			return false;
		}
		if (!isRemoteWizard){
			out = RoseSys.executeIOServerCommand(PrServerCmd.HA_CLIENT_CMD_MOD_GROUP_NAME, modGrpName, RoseSys.getIoServerById(this.standbyServerID));
			if(out.isFailed()){
				pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
				return false;
			}
		}
		return true;
	}
	/**
	 * Creates the job connection on both servers. Both servers and a group must be known;
	 * connParam is stamped with the group GUID and marked local.
	 */
	private boolean constrctConnection()
	{
		IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		IOServer standby_server = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
		if(null == active_server || null == standby_server || null == this.haGroupInfo){
			return false;
		}

		// Every connection of the pair belongs to the HA group.
		connParam.setConnGroupGUID(haGroupInfo.getGuid());
		connParam.setIsLocal(true);

				build_active_server_conn_value();
				PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT, connParam, active_server);
				if (out.isFailed()) {
					pl_display_detail.AddString(StructParamLog.getErrorStr(out
							.getError())+"["+out.getError()+"]", true);
					return false;
				}
				// Set after the first success, so rollback also covers a half-built pair.
				deleteConnection = true;
				active_server.get_model().load_connection_status();
		
		// One server in both roles needs no reverse connection.
		if (standbyServerID == activeServerID){	
			return true;
		}
		
		// The same connParam is rebuilt for the reverse direction, so the active direction's host
		// list and dataset id are overwritten after being sent.
		build_standby_server_conn_value();
		out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT, connParam, standby_server);
		if (out.isFailed()) {
			pl_display_detail.AddString(StructParamLog.getErrorStr(out
					.getError())+"["+out.getError()+"]", true);
			return false;
		}
		standby_server.get_model().load_connection_status();
		return true;
	}
	/**
	 * Connects both sides of a remote job. Example: local servers 1 and 2, remote 7 and 8 give
	 * connections 7 to {1, 2}, 8 to {1, 2}, 1 to {7} and 2 to {7}; the global connection is then
	 * created on 1, 2 and 7.
	 */
	private boolean constructRemoteConnection() {
		ArrayList<Integer> srvIdList = new ArrayList<Integer>();
		srvIdList.add(Integer.valueOf(localActSrvId));
		srvIdList.add(Integer.valueOf(localStdSrvId));
		if (!constructRemoteConnectionToSrv(this.activeServerID, this.remoteActSrvDatasetId, srvIdList)) {
			return false;
		}

		// Set after the first remote connection, so rollback covers partial success.
		deleteRemoteConnection = true;
		if (this.activeServerID != this.standbyServerID) {
			if (!constructRemoteConnectionToSrv(this.standbyServerID, this.remoteStdSrvDatasetId, srvIdList)) {
				return false;
			}
		}

		// The reverse direction from the local servers targets only the remote active server.
		srvIdList.clear();
		srvIdList.add(Integer.valueOf(this.activeServerID));
		if (!constructRemoteConnectionToSrv(localActSrvId, localActSrvDatasetId, srvIdList)) {
			return false;
		}
		if (this.localStdSrvId != this.localActSrvId) {
			if (!constructRemoteConnectionToSrv(localStdSrvId, localStdSrvDatasetId, srvIdList)) {
				return false;
			}
		}
		// The global connection carries the remote connection name, the local job's name and the
		// control file path.
		struct_new_global_cnn globalCnn = pl_global_cnn.getGlobalCnn();
		globalCnn.setName(this.remoteConnParam.getConnectionName());
		globalCnn.setLocalCnnName(this.localJob.getName());
		globalCnn.setControlFileName(this.remoteCnnControlFilePath);
		if (!constructGlobalCnn(localActSrvId, globalCnn)) {
			return false;
		}
		if ((this.localStdSrvId != this.localActSrvId) && !constructGlobalCnn(localStdSrvId, globalCnn)){
			return false;
		}
		// On the remote side the global connection has no local connection name.
		globalCnn.setLocalCnnName("");
		return constructGlobalCnn(activeServerID, globalCnn);
	}
	/**
	 * Creates the global connection on one server; failures are only printed before returning
	 * false.
	 */
	private boolean constructGlobalCnn(int srvId, struct_new_global_cnn globalCnn){
		IOServer ioServer = RoseSys.getIoServerById(srvId);
		PrServerCmdResult out = null;
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_CREATE, globalCnn, true, ioServer, false);
		if (out.isFailed()) {
			System.out.println("CLIENT_CMD_GLOBAL_CNN_CREATE cmd failed,ret="+out.getError());
			return false;
		}
		
		return true;
	}
	/**
	 * Reuses remoteConnParam: GUID of the local job's global, not local, a new id, the connection
	 * and dataset names from the remote dataset, one host node per target server taken from its
	 * system info, then the source side's dataset id and the remote target lock.
	 */
	private boolean constructRemoteConnectionToSrv(int sourceSrvId, int datasetId, ArrayList<Integer> targetSrvList){
		remoteConnParam.setConnGroupGUID(this.localJob.getGlobal().getGuid());
		remoteConnParam.setIsLocal(false);
		remoteConnParam.setConnectionID(-1);
		remoteConnParam.setConnectionName(Rep_remote_set.getDatasetName());
		remoteConnParam.setDatasetName(Rep_remote_set.getDatasetName());
		struct_host_node_list hostNodeList = new struct_host_node_list();
		// Each target server contributes its host id and display name.
		for (Integer srvId: targetSrvList){
			IOServer ioSrv = RoseSys.getIoServerById(srvId);
			struct_host_node hostNode = new struct_host_node();
			hostNode.setTargetHostIdIn(ioSrv.get_model().getServerHostIdFromSysInfo());
			hostNode.setTargetName(ioSrv.getServerName());
			hostNodeList.addHostNode(hostNode);
		}
		remoteConnParam.setHostNodeList(hostNodeList);
		remoteConnParam.setDatasetID(datasetId);
		remoteConnParam.setTargetLock(this.remoteUseTagetLock);
		remoteConnParam.setOrphanedFileMoveTo(null);
		
		IOServer srv = RoseSys.getIoServerById(sourceSrvId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT, remoteConnParam, srv);
		if (out.isFailed()) {
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]", true);
			return false;
		}
		return true;
	}
	/**
	 * Waits for idle servers and reloads group info, then decides the default active server: 0
	 * when the active server's local node is the group's small node, else 1. The same test sets
	 * the dataset's single-start conflict flag, and the job gets the group's GUID.
	 */
	private boolean constructApplicationService() {
		IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		IOServer standby_server = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
		
			if (!waitServerIdle())
				return false;
			StructHAGroupInfo activeGrpInfo = null;
			active_server.get_model().load_ha_group_info();
			standby_server.get_model().load_ha_group_info();
			activeGrpInfo = active_server.get_model().get_ha_group_info(this.haGroupInfo.getGuid());
			boolean isActSmall;
			// The active server must already have the group, since its node ids are read without a
			// null check.
			if(activeGrpInfo.getLocalNodeId() == activeGrpInfo.getSamllNodeID()) {
				isActSmall = true;
				appServiceCreate.getJob().getBase().setDefaultActiveServer(0);
			} else {
				isActSmall = false;
				appServiceCreate.getJob().getBase().setDefaultActiveServer(1);
			}
			appServiceCreate.getJob().getDataset().setSingleStartConflictServers(isActSmall);
			appServiceCreate.getJob().getBase().setGuid(activeGrpInfo.getGuid());
		// With the global module, a local wizard names the global after the job, for example job
		// web gives Global#web, marks it default active with a fresh GUID; a remote wizard clones
		// the local job's global, reverts its default active flag and updates it with this pair.
		if(RoseConst.isSupportGlobalModule )
		{
			if (isRemoteWizard){
				StructResGlobal global = localJob.getGlobal().clone();
				global.revertDefActiveFlag();
				IOServer actSrv = RoseSys.getIoServerById(this.localActSrvId);
				IOServer stdSrv = RoseSys.getIoServerById(this.localStdSrvId);
				updateGlobal(global,actSrv, stdSrv, localJob);
				appServiceCreate.getJob().setGlobal(global);
			}
			else{
			appServiceCreate.getJob().getGlobal().setName("Global#"+job_name);
			appServiceCreate.getJob().getGlobal().setIsDefActive(true);
			appServiceCreate.getJob().getGlobal().generateGUID();
			appServiceCreate.getJob().getGlobal().setConflictDef(true);
			}
		}
		// A remote job takes its services, processes and agent from the local job.
		if(isRemoteWizard){
			appServiceCreate.getJob().setNtservice(localJob.getNTService());
			appServiceCreate.getJob().setProcRes(localJob.getProcRes());
			appServiceCreate.getJob().setAgent(localJob.getAgent());
		}
		// The job is created only on the active server; success marks it for rollback.
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_JOB, appServiceCreate, true, active_server, false);
		if (out.isSuccessful()) {
			deleteJob = true;
			return true;
		}
		pl_display_detail.AddString(StructParamLog.getErrorStr(out
				.getError())+"["+out.getError()+"]", true);
		return false;
	}
	/**
	 * Reads all append apps of the local job from the local active server and recreates each under
	 * the new job name on the remote active server; returns the first error code or 0.
	 */
	private int constructRemoteApps(){
		struct_append_string jobName = new struct_append_string();
		jobName.setString(localJob.getName());
		PrServerCmdResult appResult = RoseSys.executeIOServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND, jobName,
				IOServerManager.getInstance().findServerByIoId(this.localActSrvId));
		if (appResult != null && appResult.isFailed()) {
			Dlg.showMessage(this, GuiLanguage.msg_box_get_all_append_faild.toString(),
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.tag_s,
					JOptionPane.ERROR_MESSAGE);

			return appResult.getError();
		}
		// A null list from a successful read creates nothing.
		Vector<struct_append_application> appList = ((struct_append_application_list)appResult.getObject()).getAppendList();

		struct_append_application_set appNew = new struct_append_application_set();
		appNew.setJobName(this.job_name);
		if(appList != null){
			for(struct_append_application app: appList){
				appNew.setAppend(app);
				IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
				PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_APPEND, appNew, true, active_server, false);
				if (out != null && out.isFailed()) {
					int error =out.getError(); 
					System.out.println("\u521b\u5efa\u6269\u5c55\u5e94\u7528\u5931\u8d25: " + error);
					return error;
				}
			}
		}
		// The success lines are logged only when at least one app was copied.
		if (appList != null && appList.size() > 0){
			pl_display_detail.AddString("", true);
			pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC"), true);			
		}
		return 0;
	}
	/**
	 * Creates a dataset on the server and returns its id, or -1 after logging the error, beeping
	 * and showing a message; if building that message throws, a plain text is shown instead.
	 */
	public int saveRepset(int serverID, struct_client_dataset Rep_set){
		IOServer ioSrv = IOServerManager.getInstance().findServerByIoId(serverID);
		PrServerCmdResult out = ioSrv.executeCommand(
				PrServerCmd.CLIENT_CMD_NEW_DATASET, Rep_set);
		if (out.isFailed()) {
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
			try {
				Toolkit.getDefaultToolkit().beep();

				String ErrorKey = SysTools.getErrorKey(out.getError());
				
				Dlg.showMessage(this, 
						RoseTools.toHexString(out.getError()) +
						GuiLanguageTools.install_online_message_multi_language(ErrorKey)+GuiLanguage.msgbox_new_dataset_failed,
						JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.ERROR_MESSAGE);					
			} catch (Exception e) {
				Dlg.showMessage(this, 
						"Exception at save dataset",
						JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.ERROR_MESSAGE);
			}
			return -1;
		}
		struct_dataset_id RepDatasetID = (struct_dataset_id) out.getObject();
		return RepDatasetID.getID();
	}
	/**
	 * Overrides fetched defaults: a new connection (-1), nothing started at once, file security 1,
	 * bitmap remirror and no mapping. A null parameter is ignored.
	 */
	private void initHAConnDefaultValue(StructNewConnection connParam) {
		if(connParam == null){
			return;
		}
		connParam.setConnectionID(-1);
		connParam.setMirrorStartAtOnce(false);
		connParam.setReplicationStartAtOnce(false);

		connParam.setFilesSecurity(1);
		
		connParam.setRemirrorBitMap(1, true);
		connParam.setRemirrorMethods(1, 0, true, 0);
		
		connParam.setMapType(0);
		connParam.setMapPath(null);
		
		IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		// Remirror options depend on the active server's OS type: types 0 and 2 keep bitmap
		// remirror with a different method flag, while others remirror on source startup with
		// fixed reconnect options.
		int osType = active_server.get_server_type();
		// remirror defaults depend on the active server's OS type
		if(0 != osType && 2 != osType){
			connParam.setRemirrorOnSourceStartup(true);
			connParam.setRemirrorModeOnReconnect(0);
			connParam.setRemirrorByIfNewer(false);
			connParam.setRemirrorAlwaysWithBCS();
		}else{
			connParam.setRemirrorBitMap(1, true);
			connParam.setRemirrorMethods(1, 0, false, 0);
		}
	}
    /**
     * False when either id is 0, when any path is already OK, or when three or more paths exist;
     * otherwise true. Example: two paths, none OK, give true; three paths, none OK, give false.
     */
    private boolean needCreatePrivateNet(int serverID1, int serverID2) {
        if (0 != serverID1 && 0 != serverID2) {
            if (0 < this.getOkPrivateNetCount(serverID1, serverID2)) {
                return false;
            }

            if (3 <= this.getPrivateNetCount(serverID1, serverID2)) {
                return false;
            }

            return true;
        } else
            return false;
    }
    
    /**
     * Counts paths between the two servers, restricted to the group's GUID only in replicator
     * builds with a known group.
     */
    private int getPrivateNetCount(int serverID1, int serverID2) 
    {
		StructRsbGUID guid = null;
		// The remote wizard looks its group up by the first server's id.
		if(RoseConst.isReplicator && null != this.haGroupInfo)
		{
			if(!isRemoteWizard)
				guid = this.haGroupInfo.getGuid();
			else
			{
				if(haGroups.get(serverID1) != null)
					guid = haGroups.get(serverID1).getGuid();
			}
		}

		return RoseSys.getPathCount(serverID1, serverID2, guid);
	}
	/**
	 * Counts OK paths on the first server for the group; -1 when the group or either server is
	 * unknown.
	 */
	private int getOkPrivateNetCount(int ioSrvId1, int ioSrvId2) {
		if(!isRemoteWizard){
			if(this.haGroupInfo == null){
				return -1;
			}
		} else{
			if(this.haGroups.get(ioSrvId1) == null){
				return -1;
			}
		}
		IOServer ioSrv1 = RoseSys.getIoServerById(ioSrvId1);
		IOServer ioSrv2 = RoseSys.getIoServerById(ioSrvId2);
		if(null == ioSrv1 || null == ioSrv2){
			return -1;
		}
		
		if(!isRemoteWizard)
			return RoseSys.getOKPathCount(ioSrv1, this.haGroupInfo.getGuid());
		else
			return RoseSys.getOKPathCount(ioSrv1, this.haGroups.get(ioSrvId1).getGuid());
	}
    /**
     * Escape on the dialog behaves like Cancel.
     */
    void dlgWizard_keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            btn_cancel_actionPerformed(null);
        }
    }

	/**
	 * Puts initial focus on Next.
	 */
	void this_componentShown(ComponentEvent e) {
		btn_next.requestFocus();
	}

		private void deleteEmptyGroup(){
		}

    // rolls back the connections, datasets, job, arbitration disks and heartbeats created by the wizard
    private void delConstructObject() {
		// Set first, so Cancel after a failed run does not roll back a second time.
		executeDeleteOperate = true;
        
		IOServer activeIO = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		IOServer standbyIo;
		
			standbyIo = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
		
		if (null == activeIO || null == standbyIo) {
			return;
		}
		// Objects are removed in reverse of creation: connections, datasets, job, arbitration
		// groups, heartbeat paths; a failure stops the dataset and job removal.
		int failedCount = 0;

		// Connections are found by the job name on each server; -1 means none exists there.
		if (deleteConnection) {
			struct_connection_id param = new struct_connection_id();
			int connectId = activeIO.get_model().get_connection_id(job_name);
			if (-1 != connectId) {
				param.setConnID(connectId);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						PrServerCmd.CLIENT_CMD_DEL_CONNECT, param, activeIO);

				if (out.isSuccessful()) {
					activeIO.get_model().load_connection_status();
				} else {
					failedCount += 1;
				}
			}
			standbyIo = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
			connectId = standbyIo.get_model().get_connection_id(job_name);
			if (-1 != connectId) {
				param.setConnID(connectId);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						PrServerCmd.CLIENT_CMD_DEL_CONNECT, param, standbyIo);

				if (out.isSuccessful()) {
					standbyIo.get_model().load_connection_status();
				} else {
					failedCount += 1;
				}
			}
		}
		
		// Datasets are removed only while nothing has failed so far.
		if (deleteHADataset && (0 == failedCount)) {
			struct_dataset_id param = null;
			
			if (-1 != this.active_server_dataset_id) {
				param = new struct_dataset_id(this.active_server_dataset_id);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						PrServerCmd.CLIENT_CMD_DEL_DATASET, param, activeIO);

				if (out.isFailed()) {
					active_server_dataset_id = -1;
					failedCount += 1;
				}
			}
			if (-1 != this.standby_server_dataset_id) {
				param = new struct_dataset_id(this.standby_server_dataset_id);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						PrServerCmd.CLIENT_CMD_DEL_DATASET, param, standbyIo);

				if (out.isFailed()) {
					standby_server_dataset_id = -1;
					failedCount += 1;
				}
			}
		}
		// The job is removed by name on the active server, only while nothing has failed.
		if (deleteJob && (0 == failedCount)) {
			struct_app_service_create param = appServiceCreate;
			StructAnsiString OneString = new StructAnsiString();
			OneString.setString(param.getJob().getName());
			PrServerCmdResult out = activeIO.exec_server_cmd(
					PrServerCmd.HA_CLIENT_CMD_DEL_JOB, OneString, true);
			// A failed job deletion returns at once, leaving arbitration groups and heartbeat
			// paths in place.
			if (out.isFailed()) {
				failedCount += 1;
				return;
			}
		}
		
		// The cache is cleared only when the groups were deleted.
		if (null != this.newArbDisksCache) {
			int ret = DataOpTools.deleteArbDisks(activeIO, newArbDisksCache);
			if (0 == ret) {
				newArbDisksCache = null;
			}
		}
		
		// Heartbeat paths are deleted on both servers without checking results; unnamed slots are
		// skipped.
		if (deletePrivateNet) {
			for (StructPathCreate path : privateNetCreateList) {
				String pathName = path.getPathObject().GetName();
				if (null == pathName) {
					continue;
				}
				StructAnsiString OneString = new StructAnsiString();
				OneString.setString(pathName);
				PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_DEL_PATH, OneString, true, activeIO, true);
				// With one server in both roles each path is deleted only once.
				if (standbyIo != activeIO) {
					PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_DEL_PATH, OneString, true, standbyIo, true);
				}
			}
			deletePrivateNet = false;
		}
		
	}  
	/**
	 * Remote rollback: the remote connection and its dataset on the remote active, local active
	 * and local standby servers, and only when a remote connection was created.
	 */
	private void delRemoteConstructObject(){
		if(!isRemoteWizard)
			return;
		if(deleteRemoteConnection){
			delConnectionConstructObject(this.activeServerID, this.remoteActSrvDatasetId);
			delConnectionConstructObject(this.localActSrvId, this.localActSrvDatasetId);
			delConnectionConstructObject(this.localStdSrvId, this.localStdSrvDatasetId);
		}
	}
	/**
	 * Deletes the connection named after the local job's default global connection and, only when
	 * that succeeds and remote datasets were created, the given dataset; a -1 id is skipped.
	 */
	private void delConnectionConstructObject(int srvId, int dataSetId) {
			IOServer srv = RoseSys.getIoServerById(srvId);
			struct_connection_id param = new struct_connection_id();
			int connectId = srv.get_model().get_connection_id(RoseSys.getDefaultGlobalCnnName(this.localJob.getGlobal().getGuid()));
			if (-1 != connectId) {
				param.setConnID(connectId);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						PrServerCmd.CLIENT_CMD_DEL_CONNECT, param, srv);

				if (out.isSuccessful()) {
					srv.get_model().load_connection_status();
					// The dataset deletion result is not checked.
					if (deleteRemoteHADataset) {
						struct_dataset_id datasetParam = null;
						if (-1 != dataSetId) {
							datasetParam = new struct_dataset_id(dataSetId);
							out = RoseSys.executeIOServerCommand(
									PrServerCmd.CLIENT_CMD_DEL_DATASET,
									datasetParam, srv);
						}
					}
				}
			}
	}

	/**
	 * 参数化活动端到备用端的连接参数.
	 */
	private void build_active_server_conn_value() {
		// Target is the standby host; the dataset sent is the one created on the active server.
		connParam.setConnectionID(-1);

		struct_host_node_list hostNodeList = new struct_host_node_list();
		struct_host_node hostNode = new struct_host_node();
		hostNode.setTargetHostIdIn(standby_server_hostID);
		hostNode.setTargetName(standbyServerName);

		hostNodeList.addHostNode(hostNode);

		connParam.setHostNodeList(hostNodeList);

		connParam.setDatasetID(active_server_dataset_id);

		connParam.setTargetLock(useTagetLock);
		connParam.setOrphanedFileMoveTo(null);
	}

	/**
	 * 参数化备用端到活动端的连接参数.
	 */
	private void build_standby_server_conn_value() {
		// Target is the active host; the dataset sent is the one created on the standby server.
		connParam.setConnectionID(-1);

		struct_host_node_list hostNodeList = new struct_host_node_list();
		struct_host_node hostNode = new struct_host_node();
		hostNode.setTargetHostIdIn(active_server_hostID);
		hostNode.setTargetName(activeServerName);

		hostNodeList.addHostNode(hostNode);

		connParam.setHostNodeList(hostNodeList);

		connParam.setDatasetID(standby_server_dataset_id);

		connParam.setTargetLock(useTagetLock);
		connParam.setOrphanedFileMoveTo(null);
	}

	/** 测试硬锁（同步，需要在后台线程调用） 
	 * @return 硬锁是否正确
	 */
	private boolean testHardDiskLock() {
		RoseObject errorStr = new RoseObject();
		int serverId;
		// The server with the lexicographically smaller name runs the tests. Example: names nodeA
		// and nodeB pick the active server.
		if (activeServerName.compareTo(standbyServerName) < 0) {
			serverId = activeServerID;
		} else {
			serverId = standbyServerID;
		}
		struct_test_disk testDisk;
		
		struct_app_service_object job = appServiceCreate.getJob();
		// Only disks whose hard lock type is 1 are tested; each result is logged with the disk
		// numbers, and the first failure stops.
		for(int i = 0; i < job.getDiskRes().getDiskList().size(); i++) {
			testDisk = new struct_test_disk();
			testDisk.setTestType(job.getDiskRes().getDiskList().get(i).getHardLock());
			testDisk.setLocalDiskNo(job.getDiskRes().getDiskList().get(i).getActiveDiskNo());
			testDisk.setRemoteDiskNo(job.getDiskRes().getDiskList().get(i).getStandbyDiskNo());
			testDisk.setClusterGuid(RoseSys.getCluHostServer(serverId).getHostGroupInfo().getGuid());
			if (testDisk.getTestType() == 1) {
				if (!DlgShareDisk.excutDetectHardLock(testDisk, serverId,
						errorStr)) {
					pl_display_detail.AddString(errorStr
							+ "Disk"
							+ job.getDiskRes().getDiskList().get(i).getActiveDiskNo() + ",Disk"
							+ job.getDiskRes().getDiskList().get(i).getStandbyDiskNo(), true);
					return false;
				} else {
					pl_display_detail.AddString(errorStr
							+ "Disk"
							+ job.getDiskRes().getDiskList().get(i).getActiveDiskNo() + ",Disk"
							+ job.getDiskRes().getDiskList().get(i).getStandbyDiskNo(), true);
				}
			}
		}
		
		return true;
	}

	/**
	 * 开始配置向导.
	 * 
	 * @return 是否配置成功
	 */
	private boolean StartConstruct() {
		// flag only controls blank separator lines in the log; once a section has written, the
		// next starts with an empty line.
		boolean flag = false;
		IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
		IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		// Both servers must be online with live HA services before anything is created.
		if (server1 == null || server2 == null
				|| !server1.get_model().is_ha_alive()
				|| !server1.is_online()
				|| !server2.get_model().is_ha_alive()
				|| !server2.is_online()) {
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_server_off_line_or_ha_trouble.tag_s,
					true);
			return false;
		}
		// Each phase first checks exitWizard, so Cancel stops the run between server commands.
		synchronized (exitWizardLock) {
			if (exitWizard) {
				return false;
			}
		}
		// 建立心跳
		if (createPrivateNet) {
			// Runs only when createPrivateNet is set; nothing has been logged yet, so no separator
			// is written.
			if (flag) {
				pl_display_detail.AddString("", true);
			}
			flag = true;
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_private_net.tag_s, true);

			// A failure here returns before deletePrivateNet is set.
			if (!constructPrivateNet()) {
				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_private_net_faild.tag_s,
						true);
				return false;
			}
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_private_net_succ.tag_s, true);

			// 判断心跳是否连通，每个心跳最多等待20s
			boolean needWait = true;
			// For each created path, both servers' states are read; the loop then waits up to 20
			// seconds on PrivateNetStateLock, woken early by server_ha_status_changed once both
			// states are known, or by Cancel.
			server1.get_model().load_ha_status_info();
			server2.get_model().load_ha_status_info();
			struct_status_info statusA;
			struct_status_info statusB;
			String privateNetName;
			for (int i = 0; i < pl_create_hbt.getPathList().size(); i++) {
				privateNetName = privateNetCreateList.get(i).getPathObject().GetName();
				if (privateNetName != null) {
					statusA = server1.get_model().get_ha_status_info();
					statusB = server2.get_model().get_ha_status_info();
					if (statusA != null && statusB != null) {
						synchronized (StateUnknownLock) {
							ActiveServerPNetState = statusA.getPrivateNetState(privateNetName);
							StandbyServerPNetState = statusB.getPrivateNetState(privateNetName);
							// Both states known means the message handler need not watch for this
							// path.
							if (ActiveServerPNetState != 0 && StandbyServerPNetState != 0) {
								needJudgePrivateState = false;
							} else {
								needWait = true;
								needJudgePrivateState = true;
							}
						}
					}
					if (needWait) {
						synchronized (PrivateNetStateLock) {
							try {
								server1.get_model().load_ha_status_info();
								server2.get_model().load_ha_status_info();
								PrivateNetStateLock.wait(20 * 1000);
							} catch (Exception e) {
							}
						}
					}
					// Cleared after each path, so status messages stop being tracked.
					needJudgePrivateState = false;
				}
			}

			// From here on, rollback deletes the paths.
			deletePrivateNet = true;

			// At least one OK path is required; otherwise error 1012 is logged and the run fails.
			if (getOkPrivateNetCount(activeServerID, standbyServerID) <= 0) {
				pl_display_detail.AddString(StructParamLog.getErrorStr(1012),
						true);
				return false;
			}

			// Hard lock tests sit inside this branch, so they run only when heartbeats were
			// created.
			if(!testHardDiskLock()) {
				//硬锁不正确
				return false;
			}
		}
		synchronized (exitWizardLock) {
			if (exitWizard) {
				return false;
			}
		}

		// The group is renamed only when the heartbeat step reports a changed name.
		if (pl_hbtcom_tcpcom.isGroupNameChanged()) {
			if (!modifyGroupName()) {
				return false;
			}
		}
		// Arbitration groups must exist before the job, whose arbitration ids createArbDisk fills
		// in.
		if (RoseConst.isSupportArbitralDisk) {
			if (!createArbDisk()) {
				return false;
			}
		}
		if (flag) {
			pl_display_detail.AddString("", true);
		}
		flag = true;
		pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_app_service.tag_s,
				true);
		// Everything below requires the job to exist on the active server.
		if (constructApplicationService()) {
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s,
					true);
			// 根据标志决定是否创建数据集、连接、智能同步与差异核查
			if (bindData) {
				// Dataset, connection, smart sync and difference verification are built only when
				// the job binds data.
				synchronized (exitWizardLock) {
					if (exitWizard) {
						return false;
					}
				}
				if (flag) {
					pl_display_detail.AddString("", true);
				}
				flag = true;
				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_dataset.tag_s,
						true);

				// Datasets come before connections because each connection is sent with its
				// dataset id.
				if (!constructHADataset()) {
					pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s,
							true);
					return false;
				}

				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s,
						true);
				if (flag) {
					pl_display_detail.AddString("", true);
				}
				flag = true;
				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_conn.tag_s, true);
				// Connections must exist before smart sync and difference verification, which look
				// them up by the job name.
				if (!constrctConnection()) {
					pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_conn_faild.tag_s,
							true);
					return false;
				}

				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_conn_succ.tag_s, true);

				// Smart sync is applied only when enabled and the product supports it.
				if (smartSyncTech.isEnable()) {
					if (RoseProduct.SUPPORT_INTELLIGENT_TECH == 1) {
						if (!constructSmartSynCheckout()) {
							pl_display_detail.AddString(GuiLanguage.unsucc_enable_smart_sync.tag_s,
									true);
							return false;
						}
						pl_display_detail.AddString(GuiLanguage.succ_enable_smart_sync.tag_s, true);
					}
				}
				// Difference verification is set only when the build and the job data step both
				// ask for it.
				if (RoseConst.isSupportDifVerify) {
					if (pl_job_data.isUseDifVerify()) {
						int difCode = setDifVerify();
						int ret = difCode;
						if (0 != ret) {
							pl_display_detail.AddString(StructParamLog.getErrorStr(ret) + "["
									+ difCode + "]", true);
							return false;
						}
						String msg = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS");
						pl_display_detail.AddString(msg, true);
					}
				}
			}

			// Remote only: the local job's global is updated with this pair; a local wizard
			// returns true.
			if (!modifyLocalGlobal())
				return false;

			// 建立远程连接
			if (!StartRemoteCnn())
				return false;

			// 如果是远程复制
			if (isRemoteWizard) {
				// A remote job copies the local job's append apps when append apps are supported.
				if (RoseConst.isSupportAppendAPP) {
					int errorCode = constructRemoteApps();
					if (errorCode != 0) {
						pl_display_detail.AddString("", true);
						pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD")
								+ "Error code:" + errorCode, true);
						return false;
					}
				}
			}

			// Last chance for Cancel before success is logged.
			synchronized (exitWizardLock) {
				if (exitWizard) {
					return false;
				}
			}
			// 全部配置完成
			pl_display_detail.AddString("", true);
			pl_display_detail.AddString("", true);
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_all_configure_succ.tag_s, true);

			// Integrated soft resources become one append app created after the job.
			if (RoseConst.isIntegrateSoftRes) {
				// 集成应用服务
				if (constructIntegratedApp()) {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC"),
							true);
				} else {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD"),
							true);
					return false;
				}
			}
			if (RoseConst.isSeparateSoftRes) {
				int errorNo = constructSeparatedApps();
				if (errorNo == 0) {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC"),
							true);
				} else {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD")
							+ "Error code:" + errorNo, true);
					return false;
				}
			}
			// Separate apps are created and then brought in, each under the same flag.
			if (RoseConst.isSeparateSoftRes) {
				// 带入服务
				int errorNo = startSeparatedApps();
				if (errorNo == 0) {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("TXT_BRING_IN_APPEND_SUCC"),
							true);
				} else {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("TXT_BRING_IN_APPEND_FAIL")
							+ "Error code:" + errorNo, true);
					return false;
				}
			}
			// Only on full success are the resource-monitor configurations committed and the
			// manager released.
			resMonCfgMgr.deal(true);
			resMonCfgMgr.destroy();
			return true;
		}
		// Reached only when the job could not be created.
		pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s,
				true);
		return false;
	}

	/** 远程连接过程 */
	private boolean StartRemoteCnn() {
		// Runs only when the remote data step binds data: dataset, connections, smart sync and
		// difference verification, in that order; otherwise it returns true.
		if (isRemoteCnnBindData) {
			boolean flag = true;
			synchronized (exitWizardLock) {
				if (exitWizard) {
					return false;
				}
			}
			if (flag) {
				pl_display_detail.AddString("", true);
			}
			flag = true;
			pl_display_detail.AddString("开始创建远程连接数据集", true);

			// The remote dataset must exist before the remote connections, which carry its ids.
			if (constructRemoteHADataset()) {
				pl_display_detail.AddString("创建远程连接的数据集成功", true);
			} else {
				pl_display_detail.AddString("创建远程连接的数据集失败", true);
				return false;
			}


			if (flag) {
				pl_display_detail.AddString("", true);
			}
			flag = true;
			pl_display_detail.AddString("开始创建远程连接", true);

			if (constructRemoteConnection()) {
				pl_display_detail.AddString("创建远程连接成功", true);
			} else {
				pl_display_detail.AddString("创建远程连接失败", true);
				return false;
			}
			// Remote smart sync follows the same support check as the local one.
			if (remoteSmartSyncTech.isEnable()) {
				if (RoseProduct.SUPPORT_INTELLIGENT_TECH == 1) {
					if (!constructRemoteSmartSynCheckout()) {
						pl_display_detail.AddString(GuiLanguage.unsucc_enable_smart_sync.tag_s, true);
						return false;
					}
					pl_display_detail.AddString(GuiLanguage.succ_enable_smart_sync.tag_s, true);
				}
			}
			if (RoseConst.isSupportDifVerify) {
				if (pl_remote_job_data.isUseDifVerify()) {
					int difCode = setRemoteDifVerify();
					int ret = difCode;
					if (0 != ret) {
						pl_display_detail.AddString(StructParamLog.getErrorStr(ret) + "[" + difCode
								+ "]", true);
						return false;
					}
					String msg = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS");
					pl_display_detail.AddString(msg, true);
				}
			}
			return true;
		}
		return true;
	}

	/** 修改本机Global */
	private boolean modifyLocalGlobal() {
		// A local wizard has no local global to change.
		if (!isRemoteWizard) {
			return true;
		}
		// Sends the updated global of the local job to the local active server only; a non-zero
		// error fails the run.
		IOServer server = IOServerManager.getInstance().findServerByIoId(localActSrvId);
		StructJobResGlobal jobResGlobal = new StructJobResGlobal();
		jobResGlobal.setJobName(localJob.getName());
		// The local job's global is cloned, so the updated copy is sent instead of editing it in
		// place.
		StructResGlobal global = localJob.getGlobal().clone();
		IOServer actSrv = RoseSys.getIoServerById(activeServerID);
		IOServer stdSrv = RoseSys.getIoServerById(standbyServerID);
		updateGlobal(global, actSrv, stdSrv, appServiceCreate.getJob());
		jobResGlobal.setGlobal(global);
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SET, jobResGlobal,
				true, server, false);
		// The error code alone decides success here; a successful command reports 0.
		int ret = result.getError();
		if (0 != ret) {
			pl_display_detail.AddString(
					"Modify Global Info failed. "
							+ StructParamLog.getErrorStr(result.getError()) + "["
							+ result.getError() + "]", true);
			return false;
		}
		return true;
	}

	/**
	 * 更新本端Global.
	 * @param global
	 * @param actSrv
	 * @param stdSrv
	 * @param job
	 */
	private void updateGlobal(StructResGlobal global, IOServer actSrv,
			IOServer stdSrv, struct_app_service_object job) {
		// Renames the global from the heartbeat step, bumps its modify sign, sets the arbitration
		// IP from the IP step and records whether the remote data binds.
		global.setName(pl_hbtcom_tcpcom.getGlobalName());
		global.modifySignIncrement();
		StructResIp resIp = new StructResIp();
		pl_active_ip.buildArbitralIp(resIp);
		global.setArbitralIp(resIp);

		global.setRepConn(pl_remote_job_data.isBindData());
		List<IOServer> ioSrvs = new ArrayList<IOServer>();
		ioSrvs.add(actSrv);
		// The remote group info lists one server when both roles share it, else two.
		if (!actSrv.equals(stdSrv)) {
			ioSrvs.add(stdSrv);
		}
		// Errors while building the remote group info are ignored.
		try {
			global.setRemoteGroupInfo(StructResGlobal.RemoteGroupInfo
					.getInstance(ioSrvs, job, null));
		} catch (Exception e) {
			// ignore it
		}
	}

	/**
	 * 建立创建心跳的数据.
	 */
	private void buildPirvateNetData() {
		// 预留三个心跳通道
		privateNetCreateList.clear();
		// Three slots are reserved every time; the panel's paths fill the first ones.
		privateNetCreateList.add(0, new StructPathCreate());
		privateNetCreateList.add(1, new StructPathCreate());
		privateNetCreateList.add(2, new StructPathCreate());

		// constructPrivateNet and StartConstruct walk the same panel count, so slots beyond it are
		// never read.
		for (int i = 0; i < pl_create_hbt.getPathList().size(); i++) {
			privateNetCreateList.get(i).SetStruct(
					pl_create_hbt.getPathList().get(i));
		}
	}

	/**
	 * 建立创建数据集的数据.
	 * 
	 * @param isRemote 是否远程的
	 */
	private void buildHADatasetData(boolean isRemote) {
		// Local dataset: named after the job, with rules flagged for the shared disks of the disk
		// step.
		if (!isRemote) { // 不是远程复制
			boolean isOsLinux = (getOsType() == 1);
			// 本地应用向导
			Rep_set = new struct_client_dataset();
			Rep_set.setDatasetName(job_name);

			// OS type 1 selects the flag format for the shared disk rules.
			struct_dataset_rule.setShareDiskFlag(bindDataRules, pl_res_disk.getDiskStructList(), isOsLinux);

			Rep_set.setDRVector(bindDataRules);
			Rep_set.setDsType(pl_job_data.getDatasetType());
			// Example: isRevAppRules true gives 2 | 4 = 6, false gives 2.
			int dsFlag = (2 | (isRevAppRules ? 4 : 0));
			Rep_set.setDsFlag(dsFlag);
			Rep_set.setLocal(true);
		} else {
			// 远程复制向导
			Rep_remote_set = new struct_client_dataset();
			// Remote dataset: named from the local job's global GUID, not local, with the same
			// flag rule.
			Rep_remote_set.setDatasetName(RoseSys.getDefaultGlobalDBName(localJob.getGlobal()
					.getGuid()));

			Rep_remote_set.setDRVector(remotecnnBindDataRules);
			Rep_remote_set.setDsType(pl_remote_job_data.getDatasetType());
			Rep_remote_set.setLocal(false);
			Rep_remote_set.setDsFlag(2 | (isRemoteRevAppRules ? 4 : 0));
		}
	}

	/**
	 * 建立创建智能同步策略数据.
	 * 
	 * @param isRemote 是否远程
	 */
	private void buildIntelligentSyncData(boolean isRemote) {
		// Takes the smart sync settings from the matching job data panel.
		if (!isRemote) {
			smartSyncTech = pl_job_data.getIntellSyncTech();
		} else {
			remoteSmartSyncTech = pl_remote_job_data.getIntellSyncTech();
		}
	}

	/**
	 * Builds the job from every page: name, type, group id, dataset options, IPs, file share and
	 * aliases for OS type 0, disks, arbitration, DNS for job type 8, then soft resources in one of
	 * three shapes.
	 */
	private void buildAppServiceData() {
		appServiceCreate = new struct_app_service_create();

		String text;
		text = pl_select_job_type.getAppServiceName();
		int appType = pl_select_job_type.getAppServiceType();
		int groupId = pl_select_job_type.getGroupID();

		appServiceCreate.getJob().getBase().setName(text);
		appServiceCreate.getJob().getBase().setType(appType);
		appServiceCreate.getJob().getBase().setGroupId(groupId);
		// The upgrade sign is copied only when job upgrade is supported.
		if (RoseConst.isSupportJobUpgrade) {
			appServiceCreate.getJob().getUpgrade()
					.setSign(pl_select_job_type.getUpgradeSign());
		}
		// This value is overwritten below before it is read.
		text = RoseSys.getServerNameByIoSrvId(activeServerID);

		// The dataset is marked as used in both branches; only the used connection name differs.
		if (bindData) {
			appServiceCreate.getJob().getDataset().setUsedConnName(job_name);
			appServiceCreate.getJob().getBase().setUseDataset(true);
		} else {
			appServiceCreate.getJob().getBase().setUseDataset(true);
			appServiceCreate.getJob().getDataset().setUsedConnName(null);
		}

		appServiceCreate.getJob().getDataset().setVerifyBringIn(true);
		appServiceCreate.getJob().getDataset().setVerifyTakeOver(false);
		appServiceCreate.getJob().getDataset().setShutdownTake(true);
		appServiceCreate.getJob().getDataset().setErrorSwitch(true);
		StructResDataset resDs = appServiceCreate.getJob().getDataset();
		// Single start is set when supported and no data is bound.
		if (RoseConst.isSupportSingleStart&&!bindData) {
			resDs.setSingleStart(true);
		}
		

		// OEM flags choose how shutdown takeover treats data sameness and whether it also takes
		// the connection.
		if (RoseConst.isOEMHytera||RoseConst.isOemGoldWind||RoseConst.isOemSunYard||RoseConst.isOemAnchor||RoseConst.isOemNuctech||RoseConst.isOemDRAnchor) {
			resDs.setShutdownTakeDataSame((byte) 1);
			resDs.setShutdownTakeCnn(true);
		}
		else if(RoseConst.isOemNone||RoseConst.isOemThunder ||RoseConst.isOemHIK_Kylin)
		{
			resDs.setShutdownTakeDataSame((byte) 1);
		}
		else{
		   resDs.setShutdownTakeDataSame((byte) 0);	
		}
		
		
		// Both strict-sameness settings are fixed at 0.
		appServiceCreate.getJob().getDataset().setDataStrictSameTime(0
				);
		appServiceCreate.getJob().getDataset().setdwDataStrictSameValue(0
				);
		if(RoseConst.isOEMHytera)
		{
			appServiceCreate.getJob().getDataset().setSingleStart(true);
			appServiceCreate.getJob().getDataset().setSyncTime(true);
		}
		
		IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
		// OS type 3 stands in when the active server is unknown, as in getOsType.
		int osType = null == ioSrv ? 3 : ioSrv.get_server_type();
		pl_active_ip.buildActiveIp(appServiceCreate.getJob().getIp());
		if (0 == osType) {
			text = pl_file_shared.getFileSharedString();
			if (null != text) {
				appServiceCreate.getJob().getFileShare().setFileShare(text);
			}

			// Alias names come from the third column of the IP table, with * for an empty cell.
			// Example: rows with "" and srvA give "*;srvA;".
			text = "";
			for (int i = 0; i < pl_active_ip.getActiveIPTable().getRowCount(); i++) {
				if (pl_active_ip.getActiveIPTable().getValueAt(i, 2)
						.toString().equals("")) {
					text += "*;";
				} else {
					text += pl_active_ip.getActiveIPTable().getValueAt(i, 2)
							.toString() + ";";
				}
			}
			appServiceCreate.getJob().getAlias().setAliasName(text);
		}

		// Both third-party IP settings use fixed values: 3 and 1.
		appServiceCreate.getJob().getIp().setThirdMaxLost(3);
		appServiceCreate.getJob().getIp().setThirdTimeout(1);
		Vector<struct_res_disk_data> diskList = pl_res_disk
				.getDiskStructList();
		// The disk list is replaced by the disk step's disks.
		appServiceCreate.getJob().getDiskRes().clearDisk();
		for (int i = 0; i < diskList.size(); i++) {
			struct_res_disk_data disk = diskList.get(i);
			appServiceCreate.getJob().getDiskRes().addDisk(disk);
		}
		// Arbitration comes from the arbitration panel only when arbitration is supported.
		if (RoseConst.isSupportArbitralDisk) {
			appServiceCreate.getJob().setArbitral(plArbitral.getStruct());
		}
		appServiceCreate.getJob().getAgent().setLicense("");
		// Job type 8 also takes DNS redirection and the two server DNS addresses from the IP step.
		if (jobType == 8) {
			appServiceCreate.getJob().setDnsRedirectoryString(pl_active_ip.getRedirectoryDnsIPVec());
			appServiceCreate.getJob().setServerDns(
					pl_active_ip.getServer1DnsIP(), pl_active_ip.getServer2DnsIP());
		}
		// Integrated mode merges service, process and agent into one append app; services are read
		// only for OS type 0.
		if (RoseConst.isIntegrateSoftRes) {
			// 综合资源: 服务、进程与代理合并为一个追加应用对象
			StructResNTService nt = null;
			if (0 == osType) {
				nt = pl_nt_service.getData();
			}
			StructProcRes proc = pl_proc_res.getData();
			StructResAgent agent = pl_fill_app_service_agent.getResAgent();

			// 追加应用对象
			buildAppendAppStruct(nt, proc, agent);
		} else if (RoseConst.isSeparateSoftRes) {
			// Separate mode builds one append app per service and per process; the job itself gets
			// neither.
			StructResNTService ntStruct = pl_nt_service.getData();
			StructProcRes proc = pl_proc_res.getData();
			buildSeparatedAppendApps(ntStruct, proc);

		} else {
			// Default mode puts services (OS type 0), processes (supported on OS type 0) and the
			// agent directly on the job.
			if (0 == osType) {
				StructResNTService ntStruct = pl_nt_service.getData();
				appServiceCreate.getJob().setNtservice(ntStruct);
			}
			if (RoseConst.isSupportProcRes && 0 == osType) {
				appServiceCreate.getJob().setProcRes(pl_proc_res.getData());
			}
			appServiceCreate.getJob().setAgent(
					pl_fill_app_service_agent.getResAgent());
			if (RoseConst.isOEMHytera) {
				appServiceCreate.getJob().getAgent().setRestartCount(0);
			}
		}
	}

	/**
	 * Maps the agent's scripts, timeouts, flags and accounts onto the append app's user-defined
	 * settings; just-monitor follows the agent's restart reset.
	 */
	private void buildAppendAppStruct(StructResNTService nt, StructProcRes proc, StructResAgent agent) {
		appendApp.setAppendName("Default Append App");
		appendApp.setResNtService(nt);
		appendApp.setProcRes(proc);
		// The app is monitored only when the agent's restart reset is set.
		appendApp.setJustMonitor(agent.isRestartReset());
		appendApp.getUserdef().setStartScript(agent.getStartScript());
		appendApp.getUserdef().setStartTimeout(agent.getStartTimeOut());
		appendApp.getUserdef().setStopScript(agent.getStopScript());
		appendApp.getUserdef().setStopTimeout(agent.getStopTimeOut());
		appendApp.getUserdef().setAgentScript(agent.getAgentScript());
		appendApp.getUserdef().setAgentTimeout(agent.getAgentTimeOut());
		appendApp.getUserdef().setCheckInterval(agent.getbAgentCheckInterval());
		appendApp.getUserdef().setStartScriptFlag(agent.getStartScriptFlag());
		appendApp.getUserdef().setStartScriptAccount(
				agent.getStartScriptAccount());
		appendApp.getUserdef().setStopScriptFlag(agent.getStopScriptFlag());
		appendApp.getUserdef()
				.setStopScriptAccount(agent.getStopScriptAccount());
		appendApp.getUserdef().setAgentScriptFlag(agent.getAgentScriptFlag());
		appendApp.getUserdef().setAgentScriptAccount(
				agent.getAgentScriptAccount());
	}

	/**
	 * Clears the list, then adds one app per service and one per process. Example: service svcA
	 * with monitor config mA, service svcB without one, and process p1 give APP#mA, APP#svcB and
	 * APP#p1.
	 */
	private void buildSeparatedAppendApps(StructResNTService nt, StructProcRes proc) {
		separateAppendApps.clear();
		List<StructNtService> ntList = nt.getNtServices();
		for (StructNtService ntService : ntList) {
			StructResNTService ntRes = new StructResNTService();
			struct_append_application separatedApp = new struct_append_application();
			ntRes.addNtService(ntService);
			separatedApp.setResNtService(ntRes);
			separatedApp.getBase().setOrder(ntService.getOrder());

			// Names prefer the monitor config name, falling back to the service name when it is
			// null or empty.
			String resMonCfgName = ntService.getResMonCfgName();
			if (null != resMonCfgName && resMonCfgName.length() != 0) {
				separatedApp
						.setAppendName("APP#" + ntService.getResMonCfgName());
			} else {
				separatedApp.setAppendName("APP#" + ntService.getName());
			}

			separateAppendApps.add(separatedApp);
		}

		// 进程资源
		StructProcData[] procList = proc.getProcList();
		// Each process gets its own one-element list and is ordered by its app priority.
		for (StructProcData procData : procList) {
			StructProcData[] procArray = new StructProcData[1];
			StructProcRes procRes = new StructProcRes();
			struct_append_application separatedApp = new struct_append_application();
			procArray[0] = procData;
			procRes.setProcList(procArray);
			separatedApp.setProcRes(procRes);
			separatedApp.getBase().setOrder(procData.getAppPriority());
			separatedApp.setAppendName("APP#" + procData.getDisplayName());
			separateAppendApps.add(separatedApp);
		}
	}

	/**
	 * Fetches default connection parameters from the active server with CLIENT_CMD_GET_CONNECT_PARAM only when none
	 * are cached. The result is cached separately for the local and the remote case. Returns false
	 * after showing an error if the command fails.
	 */
	private boolean initDefaultConnParam(boolean isRemote) {
		StructNewConnection connParam = null;
		if (!isRemote) {
			connParam = this.connParam;
		} else {
			connParam = remoteConnParam;
		}
		// Fetches only when nothing is cached; a successful fetch is never repeated.
		if (connParam == null) {
			IOServer actSrv = IOServerManager.getInstance().findServerByIoId(
					activeServerID);
			PrServerCmdResult out = RoseSys.executeIOServerCommand(
					PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM,
					new struct_connection_id(-1), actSrv);
			if (out.isFailed()) {
				Dlg.showMessage(
						this,
						GuiLanguage.msgbox_get_default_parameter_faild
								.toString(), out.getError(),
						GuiLanguage.msgbox_title_error, 0);
				return false;
			}

			connParam = (StructNewConnection) out.getObject();
			// The fetched defaults are named after the job, given connect flags 2, then adjusted
			// by initHAConnDefaultValue.
			connParam.setConnectionName(job_name);
			connParam.setConnectFlags(2);
			initHAConnDefaultValue(connParam);

			// The result is stored back into whichever field was empty.
			if (isRemote) {
				remoteConnParam = connParam;
			} else {
				this.connParam = connParam;
			}
		}
		return true;
	}

	/**
	 * Fills both host ids and sets the connection and dataset names to the job name, fetching
	 * defaults first if still missing.
	 */
	private void buildConnectionData(boolean isRemote) {

		if (!isRemote) {
			// The return value of the fetch is not checked here.
			if (connParam == null)
				initDefaultConnParam(false);
			IOServer activeSrv = RoseSys.getIoServerById(activeServerID);
			IOServer standbySrv = RoseSys.getIoServerById(standbyServerID);
			standby_server_hostID = standbySrv.get_host_id();
			active_server_hostID = activeSrv.get_host_id();
			connParam.setConnectionName(job_name);
			connParam.setDatasetName(job_name);
		} else {
			// The remote names set here are replaced per server by constructRemoteConnectionToSrv.
			if (remoteConnParam == null)
				initDefaultConnParam(true);
			IOServer activeSrv = RoseSys.getIoServerById(activeServerID);
			IOServer standbySrv = RoseSys.getIoServerById(standbyServerID);
			standby_server_hostID = standbySrv.get_host_id();
			active_server_hostID = activeSrv.get_host_id();
			remoteConnParam.setConnectionName(job_name);
			remoteConnParam.setDatasetName(job_name);
		}
	}

	/**
	 * Sets the resource-monitor key prefix to the job name, then builds only what the flags ask
	 * for.
	 */
	private void buildData() {
		// The prefix carries the job name, so configs created on the service and process steps are
		// keyed to this job.
		resMonCfgMgr.updateKeyPrefix(job_name, "");

		if (createPrivateNet) {
			buildPirvateNetData();
		}

		if (bindData) {
			buildHADatasetData(false);
			buildConnectionData(false);
			buildIntelligentSyncData(false);

		}
		if (isRemoteWizard && isRemoteCnnBindData) {
			buildHADatasetData(true);
			buildConnectionData(true);
			buildIntelligentSyncData(true);
		}
		// The app service and the shutdown takeover time are always built, the latter last because
		// it edits the job just built.
		buildAppServiceData();
		setShutdownTakeTime();
	}
	/**
	 * The strategy panel fills IP and dataset options when the strategy applies; otherwise the
	 * takeover time is 0.
	 */
	private void setShutdownTakeTime(){
		if(this.isSupportSetStrategy()){
			struct_app_service_object job = appServiceCreate.getJob();
			pnlStrategy.buildData(job.getIp(), job.getDataset());
  		}else{
  			appServiceCreate.getJob().getDataset().setShutdownTakeTime(0);
  		}
	}
	/**
	 * True when either server already has a job with this name.
	 */
	private boolean CheckJobNameWethereRepeat(String name) {

		Vector<struct_app_service_object> vecAct = null;
		Vector<struct_app_service_object> vecStand = null;
		IOServer active = IOServerManager.getInstance().findServerByIoId(
				activeServerID);
		IOServer standby = IOServerManager.getInstance().findServerByIoId(
				standbyServerID);
		if (active != null)
			vecAct = active.get_model().get_ha_job_list();
		if (standby != null)
			vecStand = standby.get_model().get_ha_job_list();
		// A missing job list on either server counts as no clash.
		if (vecStand == null || vecAct == null) {
			return false;
		}

		int cnt = vecAct.size();
		for (int i = 0; i < cnt; i++) {
			struct_app_service_object job = vecAct
					.elementAt(i);
			if (job.isThis(name)) {
				return true;
			}
		}
		cnt = vecStand.size();
		for (int i = 0; i < cnt; i++) {
			struct_app_service_object job = vecStand
					.elementAt(i);
			if (job.isThis(name)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * For OS types other than 1, refuses rules whose drive letter appears anywhere in a shared
	 * disk's mount point.
	 */
	private boolean checkDiskAndRule()
	{
		IOServer actSrv = RoseSys.getIoServerById(activeServerID);
		if(null == actSrv)
		{
			return false;
		}
		else if(1 == actSrv.get_server_type())
		{
			// OS type 1 skips the check.
			return true;
		}
		
		// Reads the disks from the job built by buildAppServiceData, so this must run after
		// buildData.
		Vector<struct_res_disk_data> diskList = appServiceCreate.getJob().getDiskRes().getDiskList();
		for(int i=0;i<bindDataRules.size();i++)
		{
			struct_dataset_rule rule =bindDataRules.get(i);
			for(int j=0;j<diskList.size();j++)
			{
				struct_res_disk_data diskNew = diskList.get(j);
				// Example: rule path d:\data gives D, and mount point D: contains D, so the check
				// fails; any character of the mount point is compared.
				char driveLetter = rule.getPath().charAt(0);
				driveLetter = Character.toUpperCase(driveLetter);
				String mountPoint = diskNew.getMountPoint();
				// Every character of the mount point is compared, not only the first.
				for(int m=0;m<mountPoint.length();m++)
				{
					char mountChar = mountPoint.charAt(m);
					if(driveLetter == mountChar)
					{
						Dlg.showMessage(this, GuiLanguage.msgbox_munt_point_and_rule_is_same, 0, GuiLanguage.msgbox_title_error, 0);
						return false;
					}
				}
			}
			
		}
		return true;
	}
	
	/**
	 * Body of the configuration thread started by DealFinishEvent.
	 */
	@Override
	public void run() {

		// All navigation is locked while the commands run.
		btn_next.setEnabled(false);
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		tr_step.setEnabled(false);

		pl_display_detail.AddString("", true);
		pl_display_detail.AddString(
				GuiLanguage.wizard_detail_info_start_configure.tag_s, true);
		// On a name clash, Previous, Finish and the tree are re-enabled, but Next stays disabled.
		if (CheckJobNameWethereRepeat(job_name)) {
			Dlg.showMessage(this,
					GuiLanguage.msg_box_job_name_repeat.tag_s, 0,
					GuiLanguage.msgbox_title_error.tag_s, 0);
			tr_step.setEnabled(true);
			btn_previous.setEnabled(true);
			btn_finish.setEnabled(true);

			return;
		}
		// The disk and rule check runs only when job connections are supported.
		if(RoseConst.isSupportJobConnect && !checkDiskAndRule())
		{
			tr_step.setEnabled(true);
			btn_previous.setEnabled(true);
			btn_finish.setEnabled(true);
			return;
		}

		// 标志复位
		deleteConnection = false;
		// The rollback flags start clear for this attempt; StartConstruct sets each one as it
		// creates objects.
		deleteJob = false;
		deleteHADataset = false;
		deletePrivateNet = false;
		executeDeleteOperate = false;

		// Runs every creation phase; true only when all of them succeeded.
		wizardFinshed = StartConstruct();
		pl_display_detail.AddString((GuiLanguage.wizard_detail_info_end_configure.tag_s),
				true);
		// If Cancel came during the run it has rolled back and disposed the dialog, so nothing
		// more happens here.
		synchronized (exitWizardLock) {
			if (exitWizard) {
				return;
			}
		}
		// On failure, objects are rolled back, a message is shown, and Finish is re-enabled to
		// allow a retry.
		if (!wizardFinshed) {
			if (isNeedDeleteGroup) {
				deleteEmptyGroup();
			}
			delConstructObject();
			delRemoteConstructObject();
			Dlg.showMessage(
					this,
					GuiLanguage.msgbox_wizard_config_faild.tag_s,
					0,GuiLanguage.msgbox_title_message.tag_s, 1);
			btn_finish.setEnabled(true);
		}

		// A Cancel during the failure dialog still wins.
		if (!wizardFinshed) {
			synchronized (exitWizardLock) {
				if (exitWizard) {
					return;
				}
			}

			tr_step.setEnabled(true);
			btn_previous.setEnabled(true);
			return;
		}

		// On success the hint is cleared and Cancel becomes Close.
		pl_display_detail.setLabTip("");
		btn_cancel.setText(lb_close.getText());
		btn_cancel.requestFocus();
	}


	/**
	 * Receives key events forwarded from the tree listener.
	 */
	public void dealKeyEvent(int code, Object source) {
	}

	// 界面
	RenderWizardStepTree renderer = new RenderWizardStepTree();
	/**
	 * The root is hidden; its children are the visible steps, kept sorted by step index.
	 */
	TreeStepNode root = new TreeStepNode("root", -1);
	DefaultTreeModel model = new DefaultTreeModel(root);
	// 要跳过的页码数组
	// 非法节点个数
	private int[] InvalidStepArray = new int[19];

	/**
	 * Chooses list navigation under the OEM flag that created stepList, the tree otherwise.
	 */
	private void initNavigation() {
		if (RoseConst.isOemNuctech) {
			initNavigationList();
		} else {
			initNavigationTree();
		}
	}

	/**
	 * One row of wrapping cells; a finished selection change goes to dealSelectAction.
	 */
	private void initNavigationList() {
		listModel = new DefaultListModel<PageStep>();
		stepList.setModel(listModel);
		// The list wraps horizontally in a single visible row.
		stepList.setVisibleRowCount(1);
		stepList.setFixedCellHeight(25);
		// The prototype cell fixes every cell's width to fit the longest label.
		stepList.setPrototypeCellValue(getMaxCellValue());

		// 设置单元显示内容和格式
		stepList.setCellRenderer(new StepListCellRender());
		stepList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		stepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		stepList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				stepList.repaint();
				// Only the final event of a selection change is handled.
				if (e.getValueIsAdjusting())// 值是否在调整, 只处理其真正结束后的那一次
					return;
				int selIndex = stepList.getSelectedIndex();
				if (-1 == selIndex) {
					return;
				}
				dealSelectAction(listModel.getElementAt(selIndex).step);
			}
		});

		insertNodeToTree(currentStepIndex, true);
	}

	/**
	 * Picks the longest step text. Example: if step 6 has the longest text, the prototype is "6 "
	 * followed by it, so every cell fits an index and the longest label.
	 */
	private PageStep getMaxCellValue() {
		String maxLenStr = "";
		int maxLenStrIndex = 0;
		for (int i = 0; i < 19; i++) {
			String stepText = getStepText(i);

			if (maxLenStr.length() < stepText.length()) {
				maxLenStr = stepText;
				maxLenStrIndex = i;
			}
		}
		maxLenStr = maxLenStrIndex + " " + maxLenStr;
		return new PageStep(maxLenStrIndex, maxLenStr);
	}

	/**
	 * Jumps to a step picked in the list; forward jumps first commit the current step, backward
	 * jumps commit it loosely.
	 */
	private void dealSelectAction(int stepIndex) {

		if (stepIndex == currentStepIndex) {
			return;
		}

		// 处理向后跳转
		if (stepIndex > currentStepIndex) {
			// A failed commit reselects the current step and cancels the jump.
			if (!DealBackwardSkip(currentStepIndex)) {
				// 返回到当前第一个没有填写完全的节点, 或者是当前的节点
				selectNode(currentStepIndex);
				return;
			}
		}
		// 处理向前跳转
		else {
			// The current step is passed here, so the page being left is loosely committed.
			DealForwardSkip(currentStepIndex);
		}

		// The target is prepared with Next semantics in both directions.
		initStepPanel(true, stepIndex);

		// Updated before navigation is rebuilt and selected, so the selection does not trigger
		// another jump.
		currentStepIndex = stepIndex;

		adjustTree(currentStepIndex, getMinInvalidStep(),
				getLastArrivedStep(false));

		// show this panel
		WizardStepPanel stepPanel = (WizardStepPanel) pl_swap
				.getComponent(currentStepIndex);
		swapManager.show(pl_swap, stepPanel.getStepName());
		selectNode(currentStepIndex);

		if (btn_previous.isEnabled() ^ (currentStepIndex != 0)) {
			btn_previous.setEnabled(currentStepIndex != 0);
		}
		if (btn_next.isEnabled() ^ (currentStepIndex != 18)) {
			btn_next.setEnabled(currentStepIndex != 18);
		}

		if (!stepPanel.adjustfocus()) {
			if (btn_finish.isEnabled()) {
				if (!btn_finish.isDefaultButton()) {
					btn_finish.requestFocus();
				}
			} else {
				if (btn_next.isEnabled() && !btn_next.isDefaultButton()) {
					btn_next.requestFocus();
				}
			}
		}
	}

	// 初始化导航树
	private void initNavigationTree()
	{
		// Installs the renderer, model and listeners, then adds the first node.
		tr_step.setCellRenderer(renderer);
		tr_step.setModel(model);
		// Large-model mode with a fixed row height.
		tr_step.setLargeModel(true);
		tr_step.setRowHeight(20);
		tr_step.addKeyListener(SKeyBoardAdapter);
		tr_step.addTreeSelectionListener(new dlg_wizard_tr_step_treeSelectionAdapter(this));
		tr_step.addMouseMotionListener(new dlg_wizard_tr_step_mouseMotionAdapter(this));
		initTreeNode();
	}

	// 添加当前步骤的第一个结点并选中
	private void initTreeNode()
	{
		// Adds the node for the current step, the welcome step, and selects it.
		String shownStr = getStepText(currentStepIndex);
		TreeStepNode firstNode = new TreeStepNode(shownStr, currentStepIndex);
		model.insertNodeInto(firstNode, root, 0);
		Object[] rootPath = root.getPath();
		tr_step.expandPath(new TreePath(rootPath));
		// Row 0 is that node, because the root is hidden.
		tr_step.setSelectionInterval(0, 0);
	}

	// 获取当前路径上连续已到达的最后一个页面索引
	private int getLastArrivedStep(boolean judgeAditionalFlag)
	{
		// Walks steps 0 to 18 on the current path; each skipped or arrived step moves the result
		// forward, and the first one that is neither stops the walk. Example: 0, 1 and 2 arrived,
		// 5 not arrived gives 2, since 3 and 4 are not on the path.
		int nLastArriveStend = -1;

		for (int local_index = 0; local_index < 19; local_index++)
		{
			// Steps off the current path are skipped without ending the walk.
			if (isCurrentPathPanel(local_index))
			{
				WizardStepPanel tmpPanel = (WizardStepPanel) pl_swap
						.getComponent(local_index);
				if (isNeedSkip(local_index) || tmpPanel.isArrived(judgeAditionalFlag))
				{
					nLastArriveStend = local_index;
				}
				else
				{
					break;
				}
			}
		}
		return nLastArriveStend;
	}

	/**
	 * Steps that never block the walk in getLastArrivedStep.
	 */
	private boolean isNeedSkip(int index)
	{
		// In remote mode, arbitration, shared disk and file share are skipped, and so is strategy
		// when it does not apply.
		if (RoseConst.isSupportWizardRemoteMode)
		{
			// 应用机和存储无关，跳过选择页面
			if (10 == index
					|| 11 == index
					|| 13 == index)
			{
				return true;
			}

			if (!isSupportSetStrategy() && 16 == index)
			{
				return true;
			}

			return false;
		}

		// Outside remote mode only the strategy step is skipped.
		return 16 == index;
	}

	// 获取配置路径上不可访问页面的最小索引
	private int getMinInvalidStep()
	{
		// Returns the smallest invalid step that is 3 or on the current path, or 19 when none is.
		// Step 3 is named explicitly because isCurrentPathPanel never reports it.
		for (int invalidStepIndex = InvalidStepArrayIndex; invalidStepIndex < 19; invalidStepIndex++)
		{
			if (3 == InvalidStepArray[invalidStepIndex]
					|| isCurrentPathPanel(InvalidStepArray[invalidStepIndex]))
			{
				return InvalidStepArray[invalidStepIndex];
			}
		}

		return 19;
	}

	/**
	 * Which steps the current mode and flags would show; 3, 4 and any unlisted index report false.
	 */
	private boolean isCurrentPathPanel(int local_index)
	{
		switch (local_index)
		{
			case 0:
			case 1:
			case 6:
			case 9:
			case 16:
			case 18:
				return true;
			case 2:
				// Standby selection is off the path only in single-host remote mode.
				return !isRemoteWizard || !RoseConst.isSingleHostRemote;
			case 5:
				return (activeServerID != standbyServerID) || isRemoteWizard;
			case 7:
				return (RoseConst.isSupportJobConnect && !isRemoteWizard && (activeServerID != standbyServerID)) && !RoseConst.isSupportSimpleConfig;
			case 8:
				return isRemoteWizard;
			case 10:
				return RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk
						&& !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 11:
				return RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk
						&& !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 12:
				return (0 == getOsType()) && !isRemoteWizard;
			case 13:
				return (0 == getOsType()) && !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 14:
				return RoseConst.isSupportProcRes && (0 == getOsType()) && !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 15:
				return (!RoseConst.isSeparateSoftRes && !isRemoteWizard && (!RoseConst.isSupportSimpleConfig || 0 != getOsType()));
			case 17:
				return isRemoteWizard && isNeedRmtCnnConf;
			default:
				return false;
		}
	}

	// 添加不可访问步骤
	private void addInvalidStep(int node_index)
	{
		// Inserts node_index into the sorted part, shifting smaller entries down by one. Example:
		// empty list (start 19) plus 5 gives [5] at 18; adding 3 gives [3, 5] at 17 and 18; adding
		// 7 gives [3, 5, 7] at 16 to 18. Any addition disables Finish.
		int iIndex = InvalidStepArrayIndex;
		while (iIndex < 19)
		{
			if (InvalidStepArray[iIndex] >= node_index)
			{
				break;
			}
			InvalidStepArray[iIndex - 1] = InvalidStepArray[iIndex];
			iIndex++;
		}
		InvalidStepArrayIndex--;
		InvalidStepArray[iIndex - 1] = node_index;

		btn_finish.setEnabled(false);
	}

	// 删除不可访问步骤
	private void removeInvalidStep(int node_index)
	{
		// Removes one occurrence of node_index by shifting the smaller entries up by one. Example:
		// [3, 5, 7] at 16 to 18, removing 5, gives [3, 7] at 17 and 18; an absent value changes
		// nothing.
		boolean isFind = false;
		for (int iIndex = 19 - 1; iIndex >= InvalidStepArrayIndex; iIndex--)
		{
			if (isFind)
			{
				InvalidStepArray[iIndex + 1] = InvalidStepArray[iIndex];
			}
			else
			{
				if (node_index == InvalidStepArray[iIndex])
				{
					isFind = true;
				}
			}
		}
		if (isFind)
		{
			InvalidStepArrayIndex++;
		}
	}

	/**
	 * Removes one step's entry from whichever navigation is in use.
	 */
	private void deleteTreeNode(int node_index)
	{
		if (RoseConst.isOemNuctech)
		{
			removeListElement(node_index);
		}
		else
		{
			removeTreeNode(node_index);
		}
	}

	private void removeTreeNode(int node_index)
	{

		// Scans from the end and stops at the first smaller step, which relies on the children
		// being sorted.
		int cnt = root.getChildCount();
		for (int i = cnt - 1; i >= 0; i--)
		{
			TreeStepNode current = (TreeStepNode) root.getChildAt(i);
			if (current.getStep() < node_index)
				break;
			if (current.getStep() == node_index)
			{
				model.removeNodeFromParent(current);
				break;
			}
		}
	}

	private void removeListElement(int node_index)
	{
		// Scans from the end, removes matching entries and stops at the first smaller step.
		for (int i = listModel.getSize() - 1; i >= 0; i--)
		{
			PageStep current = listModel.getElementAt(i);
			if (current.step < node_index)
				break;

			if (current.step == node_index)
			{
				listModel.removeElementAt(i);
			}
		}
	}

	// 删除该步骤之后的所有结点，isDeleteSelf决定是否包括该步骤本身
	private void deleteBackNode(int node_index, boolean isDeleteSelf)
	{
		// Removes every entry above node_index, and node_index itself when isDeleteSelf is true.
		if (RoseConst.isOemNuctech)
		{
			deleteListElements(node_index, isDeleteSelf);
		}
		else
		{
			deleteTreeNodes(node_index, isDeleteSelf);
		}
	}

	private void deleteTreeNodes(int node_index, boolean isDeleteSelf)
	{
		// Example: children 0, 1, 6, 9, 12 with node 9 and isDeleteSelf false remove only 12; with
		// true, 9 is removed too.
		for (int iNodeIndex = root.getChildCount() - 1; iNodeIndex >= 0; iNodeIndex--)
		{
			TreeStepNode tsn = (TreeStepNode) root.getChildAt(iNodeIndex);
			if (tsn != null)
			{
				int current_stepIndex = tsn.getStep();
				if (current_stepIndex < node_index)
					break;
				if (current_stepIndex == node_index && !isDeleteSelf)
					break;
				model.removeNodeFromParent(tsn);
			}
		}
	}

	private void deleteListElements(int node_index, boolean isDeleteSelf)
	{
		// Same rule as deleteTreeNodes, applied to list entries.
		for (int iIndex = listModel.getSize() - 1; iIndex >= 0; iIndex--)
		{
			PageStep current = listModel.getElementAt(iIndex);
			if (current.step < node_index)
				break;
			if (current.step == node_index && !isDeleteSelf)
				break;
			listModel.removeElementAt(iIndex);
		}
	}

	// needChangeSelectNode为true时选中该结点
	private void insertNodeToTree(int node_index, boolean needChangeSelectNode)
	{
		// Adds or relabels one step in whichever navigation is in use, optionally selecting it.
		if (RoseConst.isOemNuctech)
		{
			addListElement(node_index, needChangeSelectNode);
		}
		else
		{
			addTreeNode(node_index, needChangeSelectNode);
		}
	}

	// 结点不存在时按顺序插入，存在时更新显示名称
	private void addTreeNode(int node_index, boolean needChangeSelectNode)
	{
		// A missing node is inserted at its sorted position; an existing one only gets its label
		// refreshed.
		TreeStepNode needStepNode = getStepNode(node_index);

		String shownStr = getStepText(node_index);

		// getInsertNodeIndex keeps children sorted by step.
		if (null == needStepNode)
		{
			needStepNode = new TreeStepNode(shownStr, node_index);
			model.insertNodeInto(needStepNode, root,
					getInsertNodeIndex(node_index));

		}
		else
		{
			needStepNode.setString(shownStr);
		}

		if (needChangeSelectNode)
		{
			tr_step.setSelectionPath(new TreePath(needStepNode.getPath()));
		}
	}

	private void addListElement(int node_index, boolean needChangeSelectNode)
	{
		// A missing entry is appended at the end of the list; an existing one gets its label
		// refreshed.
		String shownStr = getStepText(node_index);
		PageStep pageStep = getPageStep(node_index);
		if (null == pageStep)
		{
			pageStep = new PageStep(node_index, shownStr);
			// Callers add steps in ascending order, so appending keeps the list sorted.
			listModel.addElement(pageStep);
		}
		else
		{
			pageStep.name = shownStr;
		}

		if (needChangeSelectNode)
		{
			stepList.setSelectedValue(pageStep, true);
		}
	}

	// 通过步骤获取结点
	private TreeStepNode getStepNode(int node_index)
	{
		// Scans children in order and stops once their step exceeds node_index; null when absent.
		int count = root.getChildCount();

		if (count == 0)
		{
			return null;
		}

		int iIndex = 0;
		while (iIndex < count)
		{
			TreeStepNode node_tmp = (TreeStepNode) root.getChildAt(iIndex);
			if (node_tmp.getStep() > node_index)
			{
				break;
			}

			if (node_tmp.isThis(node_index))
			{
				return node_tmp;
			}
			iIndex++;
		}
		return null;
	}

	// 通过步骤获取列表项
	private PageStep getPageStep(int node_index)
	{
		// Linear search from the end; null when no entry has this step.
		for (int iIndex = listModel.getSize() - 1; iIndex >= 0; iIndex--)
		{
			PageStep pageStep = listModel.getElementAt(iIndex);
			if (listModel.getElementAt(iIndex).step == node_index)
			{
				return pageStep;
			}
		}

		return null;
	}

	// 通过步骤选择导航项
	private void selectNode(int node_index)
	{
		// Selects a step in whichever navigation is in use.
		if (RoseConst.isOemNuctech)
		{
			selectListElement(node_index);
		}
		else
		{
			selectTreeNode(node_index);
		}
	}

	// 通过步骤选择树结点
	private void selectTreeNode(int node_index)
	{
		// Selecting the node fires tr_step_valueChanged, which returns at once when the step is
		// already currentStepIndex; callers therefore set currentStepIndex first.
		TreeStepNode node = getStepNode(node_index);

		if (node == null)
		{
			return;
		}

		tr_step.setSelectionPath(new TreePath(node.getPath()));
	}

	// 通过步骤选择列表项
	private void selectListElement(int node_index)
	{
		// Selecting an absent step does nothing.
		PageStep pageStep = getPageStep(node_index);

		if (null == pageStep)
		{
			return;
		}

		stepList.setSelectedValue(pageStep, true);
	}

	// 取得结点在导航树中位置
	private int getInsertNodeIndex(int node_index)
	{
		// Returns the position of the first child with a larger step, or the count. Example:
		// children 0, 1, 6, 9 and step 7 give 3.
		int count = root.getChildCount();
		int nodeIndex = 0;
		if (count == 0)
		{
			return 0;
		}

		while (nodeIndex < count)
		{
			TreeStepNode tsn = (TreeStepNode) root.getChildAt(nodeIndex);
			int current_stepIndex = tsn.getStep();
			if (current_stepIndex > node_index)
			{
				return nodeIndex;
			}

			nodeIndex++;
		}

		return count;
	}

	/**
	 * Navigation label per step. Step 8 uses a fixed escaped literal and step 17 a fixed English
	 * text; other indexes read Invalid plus the number.
	 */
	private String getStepText(int step_index)
	{
		String shownStr = "";
		switch (step_index)
		{
			case 0:
			{
				shownStr = GuiLanguage.wizard_navigation_welcom.tag_s;
			}
			break;
			case 1:
			{
				// 远程容灾情况下需修改
				if (RoseConst.isOEMHytera && isRemoteWizard)
				{
					shownStr = GuiLanguageTools.getResource("SELECT_REMOTE_DISASTER_SERVER");
				}
				else
				{
					shownStr = GuiLanguage.wizard_navigation_select_active_server.tag_s;
				}
			}
			break;
			case 2:
			{
				shownStr = GuiLanguage.wizard_navigation_select_standby_server.tag_s;
			}
			break;
			case 3:
			{
				shownStr = GuiLanguageTools.getLicenseInfoLanguage();
			}
			break;
			case 4:
			{
				shownStr = GuiLanguage.wizard_navigation_set_private_net_general_param.tag_s;
			}
			break;
			case 5:
			{
				shownStr = GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
			}
			break;
			case 6:
			{
				// 应用全网互通时，需修改名称
				if (RoseConst.isSupportWizardRemoteMode)
				{
					shownStr = GuiLanguageTools.getResource("TEXT_SELECT_APP_AND_NETWORK");
				}
				else
				{
					shownStr = GuiLanguage.wizard_navigation_select_wizard_type.tag_s;
				}
			}
			break;
			case 7:
			{
				shownStr = GuiLanguage.wizard_navigation_set_job_data.tag_s;
			}
			break;
			case 8:
			{
				shownStr = "\u8fdc\u7a0b\u6570\u636e";
			}
			break;
			case 9:
			{
				shownStr = GuiLanguage.wizard_navigation_set_acitve_ip.tag_s;
			}
			break;
			case 10:
			{
				shownStr = GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK");
			}
			break;
			case 11:
			{
				shownStr = GuiLanguage.wizard_navigation_set_disk.tag_s;
			}
			break;
			case 12:
			{
				shownStr = GuiLanguage.wizard_navigation_set_nt_service.tag_s;
			}
			break;
			case 13:
			{
				shownStr = GuiLanguage.wizard_navigation_set_file_shared.tag_s;
			}
			break;
			case 14:
			{
				shownStr = GuiLanguageTools.getResource("TEXT_PROC_RES");
			}
			break;
			case 15:
			{
				shownStr = GuiLanguage.wizard_navigation_set_agent_parameter.tag_s;
			}
			break;
			case 16:
			{
				shownStr = GuiLanguageTools.getResource("TEXT_SET_REMOTE_POLICY");
			}
			break;
			case 17:
			{
				shownStr = "Global Connect";
			}
			break;
			case 18:
			{
				shownStr = GuiLanguage.wizard_navigation_display_detail.tag_s;
			}
			break;
			default:
			{
				// Any other index yields a label made of "Invalid" and the number.
				shownStr = "Invalid" + step_index;
			}
		}

		return shownStr;
	}

	/**
	 * Rebuilds the navigation from accessStepValue and repaints the tree.
	 */
	private void adjustTree(int accessStepValue, int minInvalidStep, int lastArriveStep)
	{
		adjustLastTreeNode(accessStepValue, minInvalidStep, lastArriveStep);
		tr_step.invalidate();
		tr_step.validate();
		tr_step.repaint();
	}

	// 按规则调整树
	private void adjustLastTreeNode(int accessStepValue, int minInvalidStep, int lastArriveStep)
	{
		// For each step from accessStepValue to 18, steps off the path are removed, and steps on
		// it go through handTreeNode with deleteStep, the smaller of minInvalidStep and
		// lastArriveStep: a step at or below deleteStep is inserted, the first one above it
		// removes itself and everything after, and the loop stops. Finish is enabled only if step
		// 18 was inserted.
		boolean breakFlag = false;
		int hasFinishPage = 0;

		// Example: current step 6, last arrived 9, no invalid step (19) gives deleteStep 9, so
		// path steps 6 to 9 stay and the next path step removes the rest.
		int deleteStep = minInvalidStep < lastArriveStep ? minInvalidStep : lastArriveStep;

		int osType = getOsType();
		boolean isLocalBalanceWebType = (10 == jobType);

		// hasFinishPage stays 0 unless step 18 is inserted.
		for (int i = accessStepValue; i < 19; i++)
		{
			switch (i)
			{
				case 0:
				case 1:
				case 6:
				case 18:
				{
					// These steps are on every path.
					breakFlag = handTreeNode(deleteStep, i);
					// 详情页加入导航树后才可完成
					if (18 == i && !breakFlag)
					{
						hasFinishPage = i;
					}
				}
				break;
				case 2:
				{
					// Single-host remote mode has no standby step.
					if (isRemoteWizard && RoseConst.isSingleHostRemote)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 3:
				{
					// 从授权信息页开始调整时只保留到该页
					if (3 == accessStepValue)
					{
						// Starting at the license step keeps that step and removes everything
						// after it, stopping the loop.
						insertNodeToTree(i, false);
						deleteBackNode(i, false);
						breakFlag = true;
					}
					else
					{
						// The license step appears only when the rebuild starts there.
						deleteTreeNode(i);
					}
				}
				break;
				case 5:
				{
					// One server in both roles hides the heartbeat and transfer step in a local
					// wizard.
					if (activeServerID == standbyServerID && !isRemoteWizard)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 7:
				{
					// Job data is shown only for a local wizard with two servers and job
					// connections supported.
					if (isRemoteWizard || !RoseConst.isSupportJobConnect || (activeServerID == standbyServerID))
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}

				}
				break;
				case 8:
				{
					if (!isRemoteWizard)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}

				}
				break;
				case 9:
				{
					// Job type 10 hides the IP step.
					if (isLocalBalanceWebType)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 10:
				{
					// 应用全网互通不需要在应用节点下设置
					if (RoseConst.isSupportWizardRemoteMode && !isRemoteWizard)
						break;
					// Arbitration is removed when unsupported, hidden, for job type 10, in a
					// remote wizard or under simple config; in remote mode a local wizard leaves
					// it untouched.
					if (!RoseConst.isSupportArbitralDisk || RoseConst.isHideArbitralDisk || isLocalBalanceWebType || isRemoteWizard ||
							RoseConst.isSupportSimpleConfig)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 11:
				{
					// 应用服务器不需要存储选择
					if (RoseConst.isSupportWizardRemoteMode && !isRemoteWizard)
					{
						break;
					}
					// Same removal rule for the shared disk step.
					if (!RoseConst.isSupportShareDisk || RoseConst.isHideShareDisk || isLocalBalanceWebType ||
							isRemoteWizard ||
							RoseConst.isSupportSimpleConfig)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 12:
				{
					// Services appear only for OS type 0 in a local wizard.
					if (0 != osType || isRemoteWizard)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 13:
				{
					// 全网互通模式不处理文件共享页面
					if (!RoseConst.isSupportWizardRemoteMode && RoseConst.isSupportAliasFileShared)
					{
						// File share is handled only outside remote mode with aliases supported,
						// and then only for OS type 0 in a local wizard without simple config.
						if (0 != osType || isRemoteWizard || RoseConst.isSupportSimpleConfig)
						{
							deleteTreeNode(i);
						}
						else
						{
							breakFlag = handTreeNode(deleteStep, i);
						}
					}
					else
					{
						break;
					}
				}
				break;
				case 14:
				{
					// Process resources on OS type 0 with support are left untouched here; the
					// other cases are removed.
					if (RoseConst.isSupportProcRes && 0 == osType)
					{
						break;
					}
					if (!RoseConst.isSupportProcRes || 0 != osType
							|| isRemoteWizard || RoseConst.isSupportSimpleConfig)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}

				}
				break;
				case 15:
				{
					// The agent step is removed for a remote wizard, for separate soft resources
					// and for simple config on OS type 0.
					if (isRemoteWizard || RoseConst.isSeparateSoftRes
							|| (RoseConst.isSupportSimpleConfig && 0 == osType))
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 16:
				{
					// Strategy is handled only when it applies, and is removed for a local wizard
					// with one server in both roles.
					if (isSupportSetStrategy())
					{
						if (activeServerID == standbyServerID && !isRemoteWizard)
						{
							deleteTreeNode(i);
						}
						else
						{
							breakFlag = handTreeNode(deleteStep, i);
						}
					}
				}
				break;
				case 17:
				{
					// Global connection is shown only for a remote wizard that needs remote
					// connection settings.
					if (isRemoteWizard && isNeedRmtCnnConf)
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
					else
					{
						deleteTreeNode(i);
					}
				}
				break;
				default:
				{
				}
				break;
			}

			if (breakFlag)
			{
				break;
			}
		}

		// Finish is toggled only when its state differs from the result.
		boolean isFinishBtnEnable = (18 == hasFinishPage);

		if (isFinishBtnEnable ^ btn_finish.isEnabled())
		{
			btn_finish.setEnabled(isFinishBtnEnable);
		}

		return;
	}

	// 根据参数切换结点
	private boolean handTreeNode(int deleteStepValue, int i)
	{
		// Inserts step i and continues while i is at or below deleteStepValue; otherwise removes i
		// and every later entry and tells the caller to stop.
		if (deleteStepValue >= i)
		{
			insertNodeToTree(i, false);
			return false;
		}
		else
		{
			deleteBackNode(i, true);
			return true;
		}
	}

	/**
	 * Reads the server picked on the first server step, not activeServerID; 3 when no server is
	 * found.
	 */
	public int getOsType()
	{
		// The panel's pick is used, so the OS type follows the selection before it is committed.
		IOServer ioSrv = RoseSys.getIoServerById(pl_select_active_server.getServerID());
		if (null == ioSrv)
		{
			return 3;
		}
		else
		{
			return ioSrv.get_server_type();
		}
	}

	/**
	 * Job type as currently selected on the job type step, committed or not.
	 */
	public int getAppType()
	{
		return pl_select_job_type.getAppServiceType();
	}

	/**
	 * True only when the strategy step applies and its panel reports arrived in append mode.
	 */
	public boolean isArrivedStategyPanel()
	{
		if (isSupportSetStrategy())
		{
			return pnlStrategy.isArrived(true);
		}

		return false;
	}

	/**
	 * Called by panels when their content changes: server steps clear later arrived flags and
	 * request a heartbeat refresh, job type reacts to type or network mode changes, and job data
	 * forwards its binding state. Steps 1, 2, 4 and 6 then rebuild navigation with append-aware
	 * arrival.
	 */
	@Override
	public void contentDataChanged(WizardStepPanel ParentFrmWiza)
	{
		// 页面动态调整
		switch (currentStepIndex)
		{
			// A new active pick invalidates every later step.
			case 1:
			{
				clearAllBackStepPagesArrivedState(1);
				isNeedRefreshHbt = true;
			}
			break;
			case 2:
			{
				clearAllBackStepPagesArrivedState(2);

				// The standby id follows the panel's pick at once, before any commit.
				standbyServerID = pl_select_standby_server.getServerID();
				isNeedRefreshHbt = true;
			}
			break;
			case 4:
				break;
			case 6:
			{
				// A type change resets pages; otherwise a network mode change is assumed.
				if (pl_select_job_type.isJobTypeChanged())
				{
					handJobTypeChanged();
				}
				else
				{
					handNetworkModeChanged();
				}
			}
			break;
			case 7:
			{
				// Step 7 forwards binding state and returns without rebuilding navigation.
				responedBindingData();
				return;
			}
			default:
			{
				return;
			}
		}

		// Rebuilds with judgeAditionalFlag true, so arrival counts append state.
		int minInvalidStep = getMinInvalidStep();
		int lastArriveStep = getLastArrivedStep(true);

		adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);
	}

	/**
	 * A type different from the committed one clears agent and job data arrival and the agent and
	 * service data; going back to the committed type restores their flags.
	 */
	private void handJobTypeChanged()
	{
		// Compares against the committed jobType, so flipping back and forth restores the flags.
		if (pl_select_job_type.getAppServiceType() != jobType)
		{
			// 清除代理参数页面的到达标志
			pl_fill_app_service_agent.clearArrived(true);
			pl_fill_app_service_agent.clearData();
			pl_nt_service.clearData();
			pl_job_data.clearArrived(true);
		}
		else
		{
			// 回复添加的到达标志
			pl_fill_app_service_agent.revertAddArrived();
			pl_job_data.revertAddArrived();
		}
	}

	/**
	 * A network mode change clears every later step's arrived flag.
	 */
	private void handNetworkModeChanged()
	{
		clearAllBackStepPagesArrivedState(6);
	}

	/**
	 * Forwards the binding choice to the strategy page when that page applies.
	 */
	private void responedBindingData()
	{
		if (isSupportSetStrategy())
		{
			pnlStrategy.responseBindDataEvent(pl_job_data.isBindData());
		}
	}

	/**
	 * Clears data and the init flag of every page after server selection, so the next visit
	 * reloads from the new group; the strategy panel only has its data cleared.
	 */
	private void clearBackPageData()
	{
		pl_select_job_type.setInitFinished(false);

		pl_job_data.clearData();
		pl_job_data.setInitFinished(false);

		pl_active_ip.clearData();
		pl_active_ip.setInitFinished(false);

		plArbitral.clearData();
		plArbitral.setInitFinished(false);
		pl_res_disk.clearData();
		pl_res_disk.setInitFinished(false);
		pl_nt_service.clearData();
		pl_nt_service.setInitFinished(false);
		pl_file_shared.clearData();
		pl_file_shared.setInitFinished(false);
		pl_fill_app_service_agent.clearData();
		pl_fill_app_service_agent.setInitFinished(false);
		pnlStrategy.clearData();
	}

	// 当前页不清除，只清除其后已到达的页面
	private void clearCurBackPageData(int curPageIndex)
	{
		// Clears data and the init flag of later pages that have arrived, up to 17; -1 and 18 do
		// nothing.
		if (-1 == curPageIndex || 18 == curPageIndex)
		{
			return;
		}

		// Starts after the current page, which keeps its own data.
		int nBackPageIndex = curPageIndex + 1;
		while (nBackPageIndex < 18)
		{
			if (stepPanels[nBackPageIndex].isArrived(false))
			{
				stepPanels[nBackPageIndex].clearData();
				stepPanels[nBackPageIndex].setInitFinished(false);
			}

			nBackPageIndex++;
		}
	}

	/**
	 * Strict commit of the page being left on a forward jump, without the Next-only actions.
	 */
	private boolean DealBackwardSkip(int orgPageIndex)
	{
		return dealFinishStepPanelConfig(orgPageIndex, true, false);
	}

	/**
	 * Loose commit of the given page, which callers pass as the current step.
	 */
	private boolean DealForwardSkip(int targetPageIndex)
	{
		return dealPreviousStepPanel(targetPageIndex, false);
	}


  /**
   * Handles a click in the step tree: forward jumps need the current step to commit, otherwise the
   * selection springs back; backward jumps commit loosely.
   */
  void tr_step_valueChanged(TreeSelectionEvent e) {

    TreePath treePath = e.getNewLeadSelectionPath();
    if (treePath == null) return;

    //得到选中结点的步骤索引号
    TreeStepNode node = (TreeStepNode) treePath.getLastPathComponent();
    int index = node.getStep();
    // Selecting the current step does nothing, which also absorbs selections made by the wizard
    // itself.
    if (index == currentStepIndex) return;

    //存在跳转到其它向导页的情况
    if (index > currentStepIndex) {
      // A failed commit reselects the current step's node and cancels the jump.
      boolean flag = DealBackwardSkip(currentStepIndex);
      //只有用户选择没有问题的情况下，才允许跳到后面的步骤，否则恢复原来的选中结点
      if (!flag) {
        node = getStepNode(currentStepIndex);
        if (node != null) {
          tr_step.setSelectionPath(new TreePath(node.getPath()));
        }
        return;
      }
    } else {
      // The page being left is loosely committed, as on Previous.
      DealForwardSkip(currentStepIndex);
    }

    //初始化右边的步骤面板
    initStepPanel(true, index);
    // Updated before navigation is rebuilt and selected, so the selectNode call below returns at
    // once through the check above.
    currentStepIndex = index;

    int minInvalidStep = getMinInvalidStep();

    int lastArriveStep = getLastArrivedStep(false);

    //调整目录树
    adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);

    //显示当前步骤
    WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(currentStepIndex);
    swapManager.show(pl_swap, stepPanel.getStepName());

    //选中相应的树结点
    selectNode(currentStepIndex);

    // Resets the hand cursor set by mouse movement.
    tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    //判断上一步按钮是否有效
    if (btn_previous.isEnabled() ^ (currentStepIndex != 0))
      btn_previous.setEnabled(currentStepIndex != 0);

    //判断下一步按钮是否有效，步骤18为最后一步
    if (btn_next.isEnabled() ^ (currentStepIndex != 18))
      btn_next.setEnabled(currentStepIndex != 18);

    //若当前面板不接受焦点，则把焦点移到完成或下一步按钮
    if (!stepPanel.adjustfocus()) {

      if (btn_finish.isEnabled()) {
        if (!btn_finish.isDefaultButton()) {
          btn_finish.requestFocus();
        }
      } else if (btn_next.isEnabled() && !btn_next.isDefaultButton()) {
        btn_next.requestFocus();
      }
    }
  }

  //树结点的鼠标移动事件
  void tr_step_mouseMoved(MouseEvent e) {
    // A disabled tree shows no hand cursor.
    if (!tr_step.isEnabled()) {
      return;
    }
    //得到当前的鼠标坐标
    int x = e.getX();
    int y = e.getY();

    //得到鼠标落在的结点路径
    TreePath path = tr_step.getPathForLocation(x, y);
    // The hand cursor marks a node other than the selected one as clickable.
    TreePath selPath = tr_step.getSelectionPath();

    //当选中结点不为空，且与当前鼠标所在结点不同时
    if ((path != null) && (selPath != null) &&
        (path.getLastPathComponent() != selPath.getLastPathComponent())) {
      // The hand cursor is shown only over a node different from the selected one.
      tr_step.setCursor(new Cursor(Cursor.HAND_CURSOR));
      return;
    } else {
      tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Passes the key code and source to dealKeyEvent.
   */
  void keyPressEvent(KeyEvent e) {
    dealKeyEvent(e.getKeyCode(), e.getSource());
  }

  /**
   * 获取帮助页面索引
   * @return String
   */
	@Override
	public String getHelpPageIndex() {
	  // The current panel must implement InterfaceHelpOnline, or the cast throws.
	  InterfaceHelpOnline panel = (InterfaceHelpOnline)pl_swap.getComponent(currentStepIndex);
	  return panel.getHelpPageIndex();
	}

  /**
   * Global key handling: releases are ignored, Escape cancels when Cancel is enabled, and Enter
   * advances or finishes.
   */
  @Override
  public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {

    // Only presses and typed keys are handled.
    if (keyID == KeyEvent.KEY_RELEASED) {
      return;
    }

    // Escape does nothing while Cancel is disabled.
    if (keyCode == KeyEvent.VK_ESCAPE) {
      if (btn_cancel.isEnabled()) {
        btn_cancel_actionPerformed(null);
      }
    } else if (keyCode == KeyEvent.VK_ENTER) {
      // Enter outside a button moves to the next step if possible, else finishes.
      if (!(source instanceof JButton)) {

        //判断下一步是否有效
        if (btn_next.isEnabled()) {

          //如果下一步有效，则转到下一步
          btnNext_actionPerformed(null);
        }

        //否则，判断是否允许完成
        else if (btn_finish.isEnabled()) {
          btnFinish_actionPerformed(null);
        }

      } else if (source == btn_cancel && !btn_cancel.isFocusOwner()) {
        //事件来自取消按钮且焦点不在该按钮时，执行相应动作
        btn_cancel_actionPerformed(null);
      } else if (source == btn_finish && !btn_finish.isFocusOwner()) {
        //事件来自完成按钮且焦点不在该按钮时，执行相应动作
        btnFinish_actionPerformed(null);
      } else if (source == btn_next && !btn_next.isFocusOwner()) {
        //事件来自下一步按钮且焦点不在该按钮时，执行相应动作
        btnNext_actionPerformed(null);
      } else if (source == btn_previous && !btn_previous.isFocusOwner()) {
        //事件来自上一步按钮且焦点不在该按钮时，执行相应动作
        btnPrevious_actionPerformed(null);
      } else {
        // Any other key case goes to the current panel when it handles keys.
        Object panel = pl_swap.getComponent(currentStepIndex);

        if (panel instanceof InterfaceKeyEvent) {
          ( (InterfaceKeyEvent) panel).responeKeyboardEvent(keyID, keyCode, keyChar, source);
        }
      }
    }
  }


  /*
    选择服务器，有活动和被动之分

    IO服操作专用
  */
  public ClusterHostServer getClusterHostServer(boolean isActSrv) {
    // Uses the cluster id from the cluster manager, not this wizard's field; null unless the
    // cluster has exactly two servers.
    int clusterId = ClusterManager.getInstance().getClusterId();
    // The local clusterId shadows the field of the same name.
    Vector<ClusterHostServer> cluSrvs = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).getServerList();

    // 只处理两台服务器的情况
    if (cluSrvs.size() != 2) {
      return null;
    }

    int leftSrvIndex,rightSrvIndex;

    // 先获得左、右服务器
    if (0 == cluSrvs.get(0).getAlign()) {
      // Alignment 0 marks the left server; the other is right.
      leftSrvIndex = 0;
      rightSrvIndex = 1;
    } else {
      leftSrvIndex = 1;
      rightSrvIndex = 0;
    }

    // A server without an IO link is returned first, left before right; once both are linked, the
    // left one serves as active and the right one as standby.
    if(null == cluSrvs.get(leftSrvIndex).getIoServer())
      return cluSrvs.get(leftSrvIndex);
    else if (null == cluSrvs.get(rightSrvIndex).getIoServer())
      return cluSrvs.get(rightSrvIndex);

    // 都已经设置IO服服务器关联id
    if (isActSrv)
      return cluSrvs.get(leftSrvIndex);
    else
      return cluSrvs.get(rightSrvIndex);
  }


  /**
   * 向导管理器提供群集服务器列表
   * @return ResMonHost[]
   */
  @Override
  public ResMonHost[] getServers() {
    // The pair given to resource-monitor panels: active first, then standby.
    ResMonHost[] srvArr = {
        new ResMonServer(activeServerID),
        new ResMonServer(standbyServerID)};

    return srvArr;
  }

  /**
   * 判断该名字是否已经存在，若存在不能进行下一步
   * @param name String
   * @return boolean
   */
  @Override
  public boolean isExist(String name){
    // A name clashes when either the process panel or the service panel already holds a monitor
    // configuration with it.
    return (pl_proc_res.containsResMonConfig(name) || pl_nt_service.containsResMonConfig(name));
  }

  /**
   * 为panel元素提供不需要初始化页面直接修改单个元素的功能，比如修改界面上某个文本域的值。
   */
  @Override
  public ResMonConfig getResMonConfig() {
    // A fresh configuration instance bound to the active server, for panels that change a single
    // value without reloading the page.
    ResMonConfigInstance config = new ResMonConfigInstance();
    config.initialize(activeServerID);
    return config;
  }
}
