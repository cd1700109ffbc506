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

/**
 * Modal wizard dialog that walks through numbered step panels shown in one CardLayout. Passing a
 * local job switches it into remote-wizard mode.
 */
public class DlgWizard extends JDialog implements Runnable, MsgClient,
		InterfWizardParent, InterfaceHelpOnline, InterfaceKeyEvent,
		IResMonConfigHelper {

	private static final long serialVersionUID = 6804379361179878103L;

	GridLayout gl_pl_button = new GridLayout();
	JButton btn_finish = new JButton();
	CardLayout swapManager = new CardLayout();

	public DlgWizard(Frame parent, int clusterId) {
		// Cluster-only variant: no local job, so this is never the remote wizard.
		this(parent, clusterId, null, 0, 0);
	}

	public DlgWizard(Window parent, ParamLocalGroup param) {
		// Local-group variant: clusterId is -1 and both server ids come from the job's active and
		// standby servers.
		this(parent, -1, param.getJob(), param.getActSrv().get_server_io_id(),
				param.getStdSrv().get_server_io_id());
	}

	public DlgWizard(Window parent, int clusterId,
			struct_app_service_object localJob, int localActSrvId,
			int localStdSrvId) {
		// The parent is cast to GuiMain, so any other Window subclass passed here fails with
		// ClassCastException at construction.
		super(parent);
		this.parent = (GuiMain) parent;
		this.clusterId = clusterId;
		this.localJob = localJob;
		this.localActSrvId = localActSrvId;
		this.localStdSrvId = localStdSrvId;
		// A non-null local job means the remote-wizard flow. The welcome panel is replaced with
		// one built in remote mode, after field initialisers have already built the default one.
		// That replacement is not put into stepPanels, which was filled earlier from the old
		// instance.
		if (null != localJob) {
			this.isRemoteWizard = true;
			pl_welcom = new PanelWizardFirst(this,
					INDEX_WELLCOM_PANEL, true);
			if (RoseConst.isOEMHytera) {
				pl_select_active_server
						.setStepTitle(GuiLanguageTools
								.getResource("SELECT_REMOTE_DISASTER_SERVER"));
				pl_select_active_server.setDescibleVisible(false);
				pl_active_ip.setRemoteWizardFlag(true);
			}
		}
		// A layout failure is only printed, so the dialog still gets listeners and sizing even if
		// jbInit stopped partway.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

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

		// Centred on the screen rather than on the parent, before put_components sets the final
		// size.
		setLocationRelativeTo(null);
		// Must run after jbInit, because it sizes the dialog and builds navigation on the panels
		// laid out there.
		put_components();
		// Created last, so during put_components resMonCfgMgr is still null.
		resMonCfgMgr = new ResMonConfigManager(this,
				new ResMonConfigManager.KeyPrefix());
	}

	private void jbInit() throws Exception {
		this.setTitle("wizard");
		// Closing the window does nothing by itself; SymWindow sends the close through the same
		// path as the Cancel button.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setEnabled(true);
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
		// Finish starts disabled and only becomes usable once navigation enables it.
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
		btn_previous.setActionCommand("jbutton");
		btn_previous.setMnemonic(KeyEvent.VK_P);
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
		lb_next.setText("jlabel");
		pl_bottom.add("West", lb_next);
		lb_next.setVisible(false);
		pl_bottom.add("Center", lb_close);
		lb_close.setVisible(false);
		JPanel9.setLayout(new BorderLayout(0, 0));
		getContentPane().add("Center", JPanel9);
		JPanel12.setLayout(new BorderLayout(0, 0));

		// With this flag set, the step list is a horizontal strip along the top, 40 pixels high
		// and as wide as the dialog. Otherwise the left image panel with the step tree is used,
		// and stepList stays null.
		if (RoseConst.isOemNuctech) {
			stepList = new JList<PageStep>();
			JScrollPane sp = new JScrollPane();
			sp.setBorder(null);
			// dlg_width still holds its field default of 760 here, because put_components raises
			// it only after jbInit.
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
		pl_swap.setLayout(swapManager);
		// Extra left padding makes up for the missing left step panel in this layout.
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

	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == DlgWizard.this)
				dlg_wizard_WindowClosing(event);
		}
	}

	/**
	 * exitWizard is guarded by this lock, because the dialog also runs as a Runnable off the event
	 * thread.
	 */
	private Object exitWizardLock = new Object();
	private boolean exitWizard = false;

	/**
	 * Window close is treated exactly as Cancel; the null event tells it apart from a button
	 * press.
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
	private JList<PageStep> stepList = null;
	private DefaultListModel<PageStep> listModel = null;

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

	class SymComponent extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			Object object = event.getSource();
			if (object == DlgWizard.this)
				dlgWizard_componentResized(event);
		}
	}

	/**
	 * The dialog cannot be shrunk below its design size. Any resize smaller in either dimension
	 * snaps back to dlg_width by dlg_height, e.g. 600x700 becomes 795x650.
	 */
	void dlgWizard_componentResized(ComponentEvent event) {
		if (getWidth() < dlg_width || getHeight() < dlg_height) {
			setSize(dlg_width, dlg_height);
		}
	}

	private void put_components() {
		// These override the field defaults of 760x512. English and Korean text need a wider
		// dialog, 900 instead of 795.
		dlg_height = 650;
		dlg_width = 795;
		if (GuiLanguageTools.is_language_english()
				|| GuiLanguageTools.is_language_korean()) {
			dlg_width = 900;
		}

		// The 83-pixel gap spaces the items in the header strip above the step tree.
		flowLayout3.setHgap(83);
		flowLayout3.setVgap(0);
		jPanel5.setLayout(flowLayout3);
		imagePanel1.setOvercastAll(true);
		imagePanel1.setBakgroudImgae(GuiImages.icon_wizard_main_left);
		setSize(dlg_width, dlg_height);
		// Order matters: components must exist before language text is applied, navigation is set
		// up after that, and message registration comes last.
		initialComponents();
		installMutiLauguage();
		initNavigation();
		registerMsg();
	}

	/**
	 * Marks that no step is shown yet; currentStepIndex and lastArriveStep start here until
	 * navigation begins.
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
	/**
	 * Must equal the length of stepPanels; every INDEX_* value from 0 up to MAX_STEPS - 1 names
	 * one entry there.
	 */
	private static final int MAX_STEPS = 19;

	private int dlg_width = 760;
	private int dlg_height = 512;
	private int currentStepIndex = INDEX_INVALID_PANEL;
	StructNewConnection connParam = null;// 节点连接信息
	struct_app_service_create appServiceCreate = null;// 应用服务创建参数
	struct_client_dataset Rep_set = null;// 节点复制参数
	struct_intelligent_sync_tech smartSyncTech = null;// 智能续传设置参数
	Vector<struct_dataset_rule> bindDataRules = new Vector<struct_dataset_rule>();// 用户指定的绑定关系
	Vector<StructPathCreate> privateNetCreateList = new Vector<StructPathCreate>();// 创建的专用网络
	struct_append_application appendApp = new struct_append_application();
	Vector<struct_append_application> separateAppendApps = new Vector<struct_append_application>();
	private boolean isRemoteWizard = false;// 是否为远程异地作业向导

	private struct_app_service_object localJob = null;// 本地作业
	private int localActSrvId = 0;// 本地作业生产服务器id
	private int localStdSrvId = 0;// 本地作业备份服务器id
	private boolean isNeedRmtCnnConf = false;// 是否需要配置远程连接
	private boolean isRemoteCnnBindData = false;// 远程连接是否已绑定数据
	private Vector<struct_dataset_rule> remotecnnBindDataRules = new Vector<struct_dataset_rule>();// 远程连接数据绑定关系
	private boolean isRemoteRevAppRules = false;// 远程连接是否已应用规则
	/**
	 * 0 and non-zero flag whether the remote connection uses the target lock, matching
	 * useTagetLock for the local connection.
	 */
	private int remoteUseTagetLock = 0;// 远程连接是否使用目标锁
	private StructNewConnection remoteConnParam;// 远程连接参数
	private struct_client_dataset Rep_remote_set = null;// 远程连接复制参数
	private struct_intelligent_sync_tech remoteSmartSyncTech = null;// 远程连接智能续传设置参数

	// 各个步骤数据
	private int localActSrvDatasetId = -1;// 本地作业生产服务器磁盘id
	private int localStdSrvDatasetId = -1;// 本地作业备份服务器磁盘id
	private int remoteActSrvDatasetId = -1;// 远程连接生产服务器磁盘id
	private int remoteStdSrvDatasetId = -1;// 远程链接备份服务器磁盘id
	private boolean deleteRemoteConnection = false;// 移除远程连接
	private boolean deleteRemoteHADataset = false;// 移除远程副本
	private String remoteCnnControlFilePath = "";// 远程参数文件
	private boolean isNeedDeleteGroup = false;// 是否需要删除作业
	private boolean isNeedRefreshHbt = true;// 作业重新配置时是否需要重新刷新心跳线

	boolean isRevAppRules = true;// 是否应用规则
	/**
	 * Field initialisers run before the constructor body. Every panel here already exists when the
	 * constructor adjusts pl_select_active_server and pl_active_ip.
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
	/**
	 * This panel gets the arbitration-disk panel so the two disk choices can be checked against
	 * each other. plArbitral must therefore be declared above it.
	 */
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
	PanelJobData pl_remote_job_data = new PanelJobData(this,
			INDEX_SET_REMOTE_CNN_DATA);
	PanelGlobalCnnInfo pl_global_cnn = new PanelGlobalCnnInfo(this,
			INDEX_SET_REMOTE_PARAM);
	PanelDisplayDetail pl_display_detail = new PanelDisplayDetail(this,
			INDEX_DISPLAY_DETAIL_PANEL);

	/**
	 * Full step list, indexed by the INDEX_* constants: element N must be the panel built with
	 * index N, so adding or reordering a step means changing both the constants and this array.
	 */
	private WizardStepPanel[] stepPanels = { pl_welcom, pl_select_active_server,
			pl_select_standby_server, pl_verify_license,
			pl_create_hbt, pl_hbtcom_tcpcom, pl_select_job_type,
			pl_job_data, pl_remote_job_data, pl_active_ip,
			plArbitral, pl_res_disk, pl_nt_service, pl_file_shared,
			pl_proc_res, pl_fill_app_service_agent, pnlStrategy,
			pl_global_cnn, pl_display_detail };
	/**
	 * Shorter step sequence built from the same panel instances. Its positions do not match the
	 * INDEX_* values, so a panel's own index and its position here differ.
	 */
	private WizardStepPanel[] simpleStepPanels = { pl_welcom,
			pl_select_active_server, pl_select_standby_server,
			pl_verify_license, pl_create_hbt, pl_select_job_type,
			pl_job_data, pl_active_ip, pl_nt_service, pnlStrategy,
			pl_display_detail };

	boolean createPrivateNet = false;// 是否需要创建专用网
	boolean deletePrivateNet = false;// 是否需要删除的专用网
	boolean deleteHADataset = false;// 是否需要删除副本
	boolean deleteConnection = false;// 是否需要删除节点
	boolean deleteJob = false;// 是否需要删除作业
	boolean executeDeleteOperate = false;// 是否需执行删除操作
	boolean bindData = false;// 是否需要绑定磁盘
	boolean wizardFinshed = false;// 向导是否完成
	int lastArriveStep = INDEX_INVALID_PANEL;

	/**
	 * Forwards key presses from child components to keyPressEvent, so shortcuts work whichever
	 * control has focus.
	 */
	KeyBoardAdapter SKeyBoardAdapter = new KeyBoardAdapter();

	private String job_name = null;// 作业名称
	private int jobType = -1;// 作业类型

	private GuiMain parent = null;

	class SymKey extends KeyAdapter {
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

	private String active_server_hostID = "";
	private String standby_server_hostID = "";
	private int active_server_dataset_id;
	private int standby_server_dataset_id;
	private int useTagetLock = 0;

	private struct_client_login host1 = new struct_client_login();
	private struct_client_login host2 = new struct_client_login();

	boolean isServerLogon1 = false;// 标记是否第一个服务器登陆
	boolean isServerLogon2 = false;// 标记是否第二个服务器登陆

	/**
	 * 默认激活服务器id
	 */
	int activeServerID = 0;
	String activeServerName = null;
	/**
	 * 用来存储旧的激活服务器id
	 */
	int oldActiveServerID = 0;

	/**
	 * 默认备服务器id
	 */
	int standbyServerID = 0;
	String standbyServerName = null;
	/**
	 * 用来存储旧的备服务器id
	 */
	int oldStandbyServerID = 0;

	private StructHAGroupInfo haGroupInfo = null;
	private StructHAGroupInfo haGroupInfoBak = null;
	/**
	 * Keyed by integer id. Filled entries stand in for the selected group's info, with
	 * haGroupInfoBak holding the earlier copy.
	 */
	private HashMap<Integer, StructHAGroupInfo> haGroups = new HashMap<>();
	private int clusterId = -1;
	private List<StructGroupDisk> newArbDisksCache = null;
	private ResMonConfigManager resMonCfgMgr = null;
}
