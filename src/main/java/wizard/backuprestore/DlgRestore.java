/*
 * A modal Swing wizard that rebuilds an HA setup on a pair of servers from a saved configuration
 * file. Step pages are cards in pl_swap, and which pages appear depends on RoseConst flags. next()
 * and dealSelectAction validate the current page, run its handler through dealCurrentPageData,
 * then initialise and show the target page. The browse-file handler resolves the small and big
 * servers, remaps heartbeat paths and job NIC names in cross-server mode, deletes the old group
 * and creates a new one. Finish starts run() on a worker thread, which creates arbitral disk
 * groups, then each job's objects in order, sharing per-job state through fields.
 */
package wizard.backuprestore;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RDialog;
import com.oblenia.wizard.WizardNavigationType;

import dialog.Dlg;
import dialog.DlgCreatePrivateNet;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ConnectionManager;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAgentContent;
import struct.StructDelHAGroup;
import struct.StructGroupDisk;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructIpAddr;
import struct.StructNetworkNic;
import struct.StructNewConnection;
import struct.StructPathObject;
import struct.StructResIp;
import struct.StructServerSocket;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_set;
import struct.struct_append_application_status;
import struct.struct_client_dataset;
import struct.struct_dataset_id;
import struct.struct_dif_verify;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import wizard.NavigationListener;
import wizard.WizardNavigation;

/**
 * 
 * <pre> 恢复向导窗口 
 * <pre>
 *
 */
public class DlgRestore extends RDialog implements Runnable, InterfWizardParent, InterfaceHelpOnline, ActionListener, NavigationListener {

	private static final long	serialVersionUID			= 1L;																				// 继承的父类RDialog需要提供的UID

	/**
	 * These are step identities stored in each panel, not positions in pl_swap. In the common
	 * layout, for example, INDEX_BROWFILE_PANEL (3) sits at card position 1.
	 */
	private static final int	INDEX_WELCOME_PANEL			= 0;
	private static final int	INDEX_SELECT_ACT_SERVER		= 1;
	private static final int	INDEX_SELECT_STD_SERVER		= 2;
	private static final int	INDEX_BROWFILE_PANEL		= 3;
	private static final int	INDEX_SELECTE_HOST_PANEL	= 4;
	private static final int	INDEX_JOB_LIST_PANEL		= 5;
	private static final int	INDEX_FINISH_PANEL			= 6;

	/**
	 * Results of getSuitedNic's per-NIC scan; a lower value is a closer match.
	 */
	private static final int	CONTAINS_SAME_IP			= 0;
	private static final int	CONTAINS_SAME_SEGMENT_IP	= 1;
	private static final int	CONTAINS_NOTHING			= 2;

	/** 窗口标题 */
	protected JLabel			lb_step_title;
	/** 主面板 */
	private JPanel				pl_swap;
	/**
	 * Reports tree or list clicks back through dealSelectAction, because initNavigationTree
	 * registers this dialog as its listener.
	 */
	private WizardNavigation	navigation;
	/**
	 * adjustBtnState enables or disables these from currentIndex, and setBtnState disables them
	 * while run() is working.
	 */
	protected JButton			btn_cancel, btn_finish, btn_next, btn_previous;										// 按钮

	/** 对话框退出时使用的临时按钮 */
	private JLabel				lb_close					= new JLabel();

	/**
	 * Cards are keyed by each panel's getStepName(), which showStepPanel passes to show().
	 */
	private CardLayout			swapManager					= new CardLayout();

	/**
	 * Kept only so it can be handed to plJobList.initalize.
	 */
	private GuiMain				parent						= null;
	/**
	 * This is a position among pl_swap's children, not one of the INDEX_ constants; getStepIndex()
	 * on the panel at this position gives the constant.
	 */
	protected int				currentIndex				= 0;																				// 当前向导所在的步骤
	// 配置文件路径
	private String				oldfilePath					= "";
	// 标志位，判断恢复向导是否完成
	private boolean				isWizardFinish				= false;
	// 判断删除属于当前服务器对的组是否完成
	private transient boolean	deleteOldGroupResult		= true;

	/**
	 * Set by createGroup. Its GUID is stamped onto jobs, connections and arbitral disks, and
	 * rollbackRestoreTransaction passes it to both servers.
	 */
	private StructHAGroupInfo	haGroupInfo					= null;																				// HA组对象
	/**
	 * The two servers being restored. They are set from the selection pages or from the config's
	 * host IDs in isServersUsable, and decideSmallServer may swap them. Index 0 of the config's
	 * system info list describes the small server and index 1 the big one.
	 */
	private IOServer			smallServer					= null;
	private IOServer			bigServer					= null;
	/**
	 * Set when either selected server changes, so the browse page re-reads the file even if its
	 * path is unchanged; cleared after that page is handled.
	 */
	private boolean				needReadConfig				= false;
	/**
	 * Replaced each time dealBrowserFilePageData reads the configuration.
	 */
	private Vector<JobStructConfig>	jobList						= null;																				// 作业对象列表，在读完配置文件后得到
	// 作业
	private struct_app_service_object job;
	// 数据集
	private struct_client_dataset dataset;
	/**
	 * Dataset IDs that createDataset returns for the job in progress. createConnection reads them,
	 * and resetDsIdAndConnId clears them after each job.
	 */
	private struct_dataset_id		smallDsId, bigDsId;
	// 链接
	private StructNewConnection	conn;
	/**
	 * Created lazily by the first job that carries a connection, then reused for later jobs.
	 */
	private ConnectionManager	connMgr;
	// 连接ID
	private int					smallCnnId = -1, bigCnnId = -1;
	// 智能差异（断点续存技术）
	private struct_intelligent_sync_tech smartSyncTech;
	// 差异校验
	private struct_dif_verify	difVerify;
	// 附加应用服务
	private struct_append_application_list appList;
	// 附加应用服务状态
	private struct_append_application_status status;
	// 恢复向导的各个步骤页面
	private PanelWelcome		plWelcome					= new PanelWelcome(this, INDEX_WELCOME_PANEL);
	/**
	 * Every page is built eagerly, but only those added in createStepPagePanel become cards; the
	 * rest are never shown.
	 */
	private PanelSelectActiveServer plSelectActSrv			= new PanelSelectActiveServer(this, INDEX_SELECT_ACT_SERVER);
	private PanelSelectStandbyServer plSelectStdSrv			= new PanelSelectStandbyServer(this, INDEX_SELECT_STD_SERVER);
	private PanelBrowerFile		plBrowFile					= new PanelBrowerFile(this, INDEX_BROWFILE_PANEL);
	private PanelSelectHost		plSelecteHost				= new PanelSelectHost(this, INDEX_SELECTE_HOST_PANEL);
	private PanelJobList		plJobList					= new PanelJobList(this, INDEX_JOB_LIST_PANEL);
	private PanelFinish			plFinish					= new PanelFinish(this, INDEX_FINISH_PANEL);

	private WizardNavigationType navType;																											// 导航样式

	/**
	 * Heartbeat paths from the configuration. updatePathList rewrites their ports and IPs, and
	 * createGroup replaces the list with the dialog's result.
	 */
	private Vector<StructPathObject>	pathList					;
	
	/**
	 * Passed to initDefaultValue for each connection; this class never changes it from 0.
	 */
	private int osType = 0;
	
	/**
	 * <pre> 
	 * 恢复向导对话框构造函数
	* @param parent 父对话框
	 */
	public DlgRestore(Window parent, int clusterId) {
		// Uses the tree navigation style.
		this(parent, clusterId, WizardNavigationType.NAVIGATION_TREE);
	}

	/**
	 * <pre> 
	 * 恢复向导对话框构造函数.
	* @param parent 父对话框
	* @param navType 导航样式
	 */
	public DlgRestore(Window parent, int clusterId, WizardNavigationType navType) {
		super(parent);

		this.navType = navType; // 导航样式

		// The parent must be a GuiMain, or this cast throws ClassCastException.
		this.parent = (GuiMain) parent;

		setModal(true); // 设置其为模式对话框
		// Closing the window goes through cancel() instead, so the user is asked to confirm.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); // 做出保护！
		// 窗口关闭时的处理
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				cancel(); // 一定要加窗口关闭时的处理
			}
		});

		// The order matters: initNavigationTree sizes the navigation from pl_swap's cards, so the
		// cards must exist first. installMutiLauguage sets the lb_close text, which cancel()
		// compares against.
		createComponents(); // 创建组件

		installComponents(); // 安装组件

		initNavigationTree();

		updateComponents();
		// 显示第一步页面信息
		showFirstStep();

		installMutiLauguage(); // 设置多语言显示
	}

	/**
	 * 
	 * <pre> 
	 * 创建组件.
	 */
	private void createComponents() {
		// The navigation is created after the cards. initNavigationTree relies on both being
		// present.
		createTitle();
		createStepPagePanel();
		createButtons();
		// 根据导航样式初始化导航面板
		navigation = new WizardNavigation(navType);
	}

	/**
	 * <pre> 
	 * 创建标题.
	 */
	private void createTitle() {
		lb_step_title = new JLabel();
		// Uses a bold 20-point font for the step title.
		lb_step_title.setFont(new Font("Dialog", Font.BOLD, 20));
		// 初始化标题为Welcome
		lb_step_title.setText(plWelcome.getStepTitle());
	}

	/**
	 * <pre> 
	 * 创建向导对应单元面板.
	 */
	private void createStepPagePanel() {
		// Anchor layout has 4 cards: welcome, browse, job list, finish. Cross-server layout has 6:
		// welcome, active, standby, browse, job list, finish. Otherwise there are 5: welcome,
		// browse, host, job list, finish. Anchor wins when both flags are set.
		if (RoseConst.isOemAnchor) {
			// 创建oem Anchor的 向导页面面板
			createOemAnchorStepPagePanel();
		} else if(RoseConst.isSupportCrossServerRestore){
			createOemThunderStepPagePanel();
		} else {
            // 创建正常的向导页面面板
			createCommonStepPagePanel();
		} 
		// The card area gets a fixed preferred size of 450 by 350, whichever layout was built.
		pl_swap.setOpaque(false);
		pl_swap.setPreferredSize(new Dimension(450, 350));
	}
	
	/**
	 * This layout has both server selection pages and no host selection page, so servers come from
	 * the user and not from the config's host IDs.
	 */
	private void createOemThunderStepPagePanel() {
        pl_swap = new JPanel();
        pl_swap.setLayout(swapManager);
        pl_swap.add(plWelcome.getStepName(), plWelcome); // 欢迎页面
        pl_swap.add(plSelectActSrv.getStepName(), plSelectActSrv); //主服务器页面
		pl_swap.add(plSelectStdSrv.getStepName(), plSelectStdSrv); // 灾备服务器页面
		pl_swap.add(plBrowFile.getStepName(), plBrowFile); // 浏览配置页面
		pl_swap.add(plJobList.getStepName(), plJobList); // 作业列表页面
		pl_swap.add(plFinish.getStepName(), plFinish); // 完成配置页面
	}
	
	/**
	 * This layout has no server or host pages, so the servers come from isServersUsable.
	 */
	private void createOemAnchorStepPagePanel() {
		pl_swap = new JPanel();
		pl_swap.setLayout(swapManager);

		pl_swap.add(plWelcome.getStepName(), plWelcome); // 欢迎页面
		pl_swap.add(plBrowFile.getStepName(), plBrowFile); // 浏览配置页面
		pl_swap.add(plJobList.getStepName(), plJobList); // 作业列表页面
		pl_swap.add(plFinish.getStepName(), plFinish); // 完成配置页面
	}

	/**
	 * <pre> 
	 * 创建常规的灾备客户端的向导页面面板.
	 */
	private void createCommonStepPagePanel() {
		// In this layout the host page follows the browse page, so host choices are initialised
		// after the servers are resolved.
		pl_swap = new JPanel();
		pl_swap.setLayout(swapManager);

		pl_swap.add(plWelcome.getStepName(), plWelcome); // 欢迎页面
		pl_swap.add(plBrowFile.getStepName(), plBrowFile); // 浏览配置页面
		pl_swap.add(plSelecteHost.getStepName(), plSelecteHost); // 选择上联主机页面
		pl_swap.add(plJobList.getStepName(), plJobList); // 作业列表页面
		pl_swap.add(plFinish.getStepName(), plFinish); // 完成配置页面
	}

	/**
	 * <pre> 
	 * 创建按钮.
	 */
	private void createButtons() {
		// Alt+P, N, F and C activate Previous, Next, Finish and Cancel.
		btn_previous = new JButton();
		btn_previous.setMnemonic('P');

		btn_next = new JButton();
		btn_next.setMnemonic('N');

		btn_finish = new JButton();
		btn_finish.setMnemonic('F');

		btn_cancel = new JButton();
		btn_cancel.setMnemonic('C');
	}

	/**
	 * <pre> 
	 * 安装组件.
	 */
	private void installComponents() {
		// Everything is placed in one GridBag. A gridwidth of 0 (REMAINDER) ends a row.
		setLayout(new GridBagLayout());

		// 导航面板样式为列表时,独占一行放置在顶部
		if (navType == WizardNavigationType.NAVIGATION_LIST) {
			// List navigation spans the whole first row.
			add(navigation.getNavigation(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		} else {
			// 否则放置在该布局的左边
			add(navigation.getNavigation(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0d, 1d, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}

		// Stacks the step title above the card area.
		JPanel rightPnl = new JPanel();
		rightPnl.setLayout(new GridBagLayout());

		rightPnl.add(lb_step_title, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 0d, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		rightPnl.add(pl_swap, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1d, 0d, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(30, 0, 0, 0), 0, 0));

		// Ends the row that holds the tree and the right panel, and absorbs the extra space.
		add(rightPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1d, 1d, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(30, 15, 0, 10), 0, 0));

		// Draws a full-width separator above the buttons.
		add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1d, 0d,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 15), 0, 0));

		JPanel btnPnl = new JPanel();
		initBtnPanel(btnPnl);
		// gridwidth and gridheight of 0 make the button panel take the last row.
		add(btnPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0d, 0d, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(10, 0, 5, 0), 0, 0));
	}

	/**
	 * <pre> 
	 * 初始化按钮面板.
	 *
	 * @param btnPnl
	 */
	private void initBtnPanel(JPanel btnPnl) {
		btnPnl.setOpaque(false);
		btnPnl.setLayout(new GridBagLayout());

		// Previous gets weightx 1 and an east anchor, which pushes the whole button group to the
		// right edge.
		btnPnl.add(btn_previous, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1d, 0d, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		btnPnl.add(btn_next, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0d, 0d, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		btnPnl.add(btn_finish, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0d, 0d, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		btnPnl.add(btn_cancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0d, 0d, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 15), 0, 0));
	}

	/**
	 * <pre> 
	 * 按钮状态修改.
	 */
	private void adjustBtnState() {
		// 如果当前步骤是第一步时,前一步按钮不可用
		btn_previous.setEnabled(currentIndex > 0);
		// The last card is at position count-1. For example, the common layout has 5 cards, so
		// Finish is enabled only at position 4.
		boolean isLastStepPanel = currentIndex == pl_swap.getComponentCount() - 1;
		
		// 如果是最后一步显示完成按钮
		btn_next.setEnabled(!isLastStepPanel);
		btn_finish.setEnabled(isLastStepPanel);
	}

	/**
	 * <pre> 
	 * 关闭事件.
	 */
	private void cancel() {
		// After run() completes, btn_cancel shows the lb_close text, so the dialog closes without
		// asking; before that, a confirmation is required.
		if (!btn_cancel.getText().equals(lb_close.getText())) {
			int ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MES_EXIT_NOW"), JOptionPane.YES_NO_OPTION, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"),
					JOptionPane.QUESTION_MESSAGE, JOptionPane.WARNING_MESSAGE);

			if (ret != JOptionPane.YES_OPTION) {
				return;
			}

		}
		this.dispose();
	}

	/**
	 * 
	 * <pre> 
	 * 恢复页面.
	 */
	private void startRestore() {
		// 设置按钮可用性
		setBtnState(true);
		// 这个等待鼠标图标用于表示如果用户界面处于等待应用程序完成操作状态
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The buttons are disabled before the thread starts, so Finish cannot start a second run.
		new Thread(this).start();
	}

	/**
	 * 
	 * <pre> 
	 * 回到上一步.
	 */
	private void previous() {
		// 首先获取前一个WizardPanel
		WizardStepPanel stepPanel = getPreviousStepPanel();
		// getPreviousStepPanel has already moved currentIndex before this check.
		if (null == stepPanel) {
			return;
		}

		// 显示WizardPanel
		showStepPanel(stepPanel);
		// 更新导航树选择面板
		setSelectTreeNode(stepPanel.getStepIndex());
		// 调整按钮是否可用
		adjustBtnState();
	}

	/**
	 * 
	 * <pre> 
	 * 下一步.
	 */
	public void next() {
		// 获取当前WizardPanel
		WizardStepPanel currentPanel = getCurrentStepPanel();
		if (null == currentPanel) {
			return;
		}

		// 检查通过才到下一步
		if (!currentPanel.checkDataValidity(true)) {
			// An invalid page keeps the user on the current step; checkDataValidity(true)
			// presumably reports the problem itself.
			return;
		}

		// 处理数据
		if (!dealCurrentPageData(currentPanel.getStepIndex())) {
			// For example, a failed config read or a declined group recreation on the browse page
			// stops here.
			return;
		}

		// 获取下一个WizardPanel
		WizardStepPanel stepPanel = getNextStepPanel();
		if (null == stepPanel) {
			return;
		}

		// 获取当前WizardStepPanel对应的数据
		initPanel(stepPanel);
		// 显示下一个WizardPanel
		showStepPanel(stepPanel);
		// 更新导航树选中面板
		setSelectTreeNode(stepPanel.getStepIndex());
		// 调整按钮可用性
		adjustBtnState();
	}

	/**
	 * 
	 * <pre> 
	 * 处理数据.
	 *
	 * @param stepIndex
	 * @return
	 */
	private boolean dealCurrentPageData(int stepIndex) {

		// Only the server selection and browse steps need processing; every other step passes.
		switch (stepIndex) {
			case INDEX_SELECT_ACT_SERVER:
				return dealSelectActServerPageData();
			case INDEX_SELECT_STD_SERVER:
				return dealSelectStdServerPageData();
			case INDEX_BROWFILE_PANEL:
				return dealBrowserFilePageData();
			default:
				return true;
		}
	}
	
	/**
	 * A new active server forces a re-read of the configuration, and clears the standby page,
	 * whose choices were initialised from the old active server.
	 */
	private boolean dealSelectActServerPageData(){
		IOServer srv = plSelectActSrv.getIoServer();
		if (!isSameServer(srv, smallServer)) {
			needReadConfig = true;
			if(plSelectStdSrv.isInitalized()){
				plSelectStdSrv.clear();
			}
			smallServer = srv;
		}
		
		return true;
	}
	
	/**
	 * A new standby server also forces a re-read of the configuration.
	 */
	private boolean dealSelectStdServerPageData(){
		IOServer srv = plSelectStdSrv.getIoServer();
		if(!isSameServer(srv, bigServer)){
			needReadConfig = true;
			bigServer = srv;
		}
		
		return true;
	}
	
	/**
	 * Servers are compared by I/O ID. A null destServer counts as different, so the first
	 * selection always counts as a change. srcServer must not be null.
	 */
	private boolean isSameServer(IOServer srcServer, IOServer destServer){
		if(null == destServer){
			return false;
		}
		
		return (srcServer.get_server_io_id() == destServer.get_server_io_id()); 
	}

	/**
	 * 
	 * <pre> 
	 * 处理选择配置文件页面数据.
	 *
	 * @return
	 */
	private boolean dealBrowserFilePageData() {

		// 路径变化或者需要重新读取配置的情况下
		if (!oldfilePath.equals(plBrowFile.getFilePath()) || needReadConfig) {
			// When the path and the servers are both unchanged, the whole block is skipped, so
			// moving back and forth does not recreate the group.
			if(needReadConfig){
				plBrowFile.readConfigAgain();
			}
			// 读配置文件是不是成功了
			if (!plBrowFile.isReadFileSuc() || !isServersUsable()) {
				// isServersUsable can also replace smallServer and bigServer here.
				return false;
			}

			// Exactly two entries are required. Index 0 is the small server's config and index 1
			// the big server's; later lookups index the list that way.
			List<StructSysInfo> sysInfoList = plBrowFile.getServerSysInfoList();
			// 系统信息列表为空，或者只有一台服务器信息（连接的两台服务器是一台机子）这样是为了防止非法操作出现数组越界
			if (sysInfoList.isEmpty() || 2 != sysInfoList.size()) {
				return false;
			}

			// 获得心跳通道列表
			pathList = plBrowFile.getHeartBeatList();
			// 获取作业列表
			jobList = plBrowFile.getJobList();
			// A configuration without jobs cannot be restored.
			if (null == jobList || jobList.isEmpty()) {
				System.err.println("the config has none job");
				return false;
			}
			
			// Remapping order: decideSmallServer may swap the servers first, so that ports, IPs
			// and NIC names are mapped onto the right machine.
			if(RoseConst.isSupportCrossServerRestore){
				decideSmallServer(sysInfoList.get(0));
				updatePathList(sysInfoList.get(0), sysInfoList.get(1));
				updateJobList();
				
			}
			
			// 创建组，如果用户选择取消也就表明退出
			if (!dealCreateHAGroup()) {
				// In cross-server mode the flag stays set after a failure, so the next attempt
				// calls readConfigAgain instead of reusing the remapped lists.
				needReadConfig = RoseConst.isSupportCrossServerRestore;
				return false;
			}
			// The path is recorded only on full success, so a failed attempt runs again next time
			// even with the same file.
			oldfilePath = plBrowFile.getFilePath();
		}
		// Cleared on every path that reaches here, including when nothing needed reading.
		needReadConfig = false;
		return true;
	}
	
	/**
	 * In cross-server mode the user already chose the servers. Otherwise both are looked up by the
	 * config's host IDs, and a missing server is reported by name. Both must then be online with
	 * HA alive, or the method returns false without a message.
	 */
	private boolean isServersUsable(){
		if(RoseConst.isSupportCrossServerRestore){
			return true;
		}
		String errMsg = null;
		// 根据配置文件中的主机ID查找服务器
		String hostId = plBrowFile.getServerHostId(true);
		smallServer = RoseSys.getServerByHostId(hostId);
		if(null == smallServer){
			errMsg = plBrowFile.getServerName(hostId);
		} else {
			hostId = plBrowFile.getServerHostId(false);
			bigServer = RoseSys.getServerByHostId(hostId);
			if(null == bigServer){
				errMsg = plBrowFile.getServerName(hostId);
			}
		}
		if(null != errMsg){
			Dlg.showErrMsg(this, errMsg + " " + GuiLanguageTools.getResource("LOCAL_LOGMSG_28"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// If the small server is down, the big server is not checked.
		if(smallServer.is_online() && smallServer.get_model().is_ha_alive()){
			if(!bigServer.is_online() || !bigServer.get_model().is_ha_alive()){
				return false;
			}
			return true; 
		} else {
			return false;
		}
	}
	
	/**
	 *  根据配置文件的小服务器，匹配本地服务器, 决定服务器的小大
	 * @param smSrvSysInfo
	 */
	private void decideSmallServer(StructSysInfo smSrvSysInfo){
		// A result of 0 means the config's small-server IP exists on the current smallServer, so
		// no swap is needed. Otherwise the servers are swapped only if bigServer matches strictly
		// better. For example, smFlag 2 with bigFlag 1 swaps; a tie keeps the order.
		int smFlag = matchSmallServerOfConfig(smallServer, smSrvSysInfo);
		if(0 == smFlag){
			return;
		}
		
		int bigFlag = matchSmallServerOfConfig(bigServer, smSrvSysInfo);
		if(bigFlag < smFlag){
			IOServer tmp = smallServer;
			smallServer = bigServer;
			bigServer = tmp;
		}
	}
	
	/**
	 * 匹配配置文件的小服务器与指定物理的服务
	 * @param ioServer
	 * @param smSrvCfg
	 * @return 匹配程度，值越小越匹配：0 有相同的IP；1 有同网段的IP；2 没有匹配的IP
	 */
	private int matchSmallServerOfConfig(IOServer ioServer, StructSysInfo smSrvCfg){
		// Starting at MAX_VALUE means a config without IPs, or a server without system info,
		// yields MAX_VALUE. That is worse than any real match.
		int flag = Integer.MAX_VALUE;
		StructNetworkNic[] list = smSrvCfg.getNetworkIpList();
		for(StructNetworkNic nic : list){
			for(StructIpAddr ipAddr : nic.getIpList()){
				if(null == ipAddr){
					continue;
				}
				// Keeps the best score so far; an exact match ends the search at once.
				flag = Math.min(flag, matchIpByServer(ipAddr, ioServer));
				if(0 == flag){
					return 0;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 更新心跳通道列表
	 */
	private void updatePathList(StructSysInfo smSrvSysInfo, StructSysInfo bigSrvSysInfo){
		// Ports are handed out consecutively per server. With a starting port p, the first socket
		// path gets p and the second gets p+1.
		int smallSrvPort = RoseSys.getUsablePort(smallServer);
		int bigSrvPort = RoseSys.getUsablePort(bigServer);
		for(StructPathObject path : pathList){
			if(path.IsSocketType()){
				// Socket 0 belongs to the small server and socket 1 to the big server; each socket
				// path is expected to hold both.
				StructServerSocket smSrvSocket = path.getSocketPath().getServerSockets().get(0);
				StructServerSocket bigSrvSocket = path.getSocketPath().getServerSockets().get(1);
				smSrvSocket.setPort(smallSrvPort++);
				bigSrvSocket.setPort(bigSrvPort++);
				
				// Finds the config's own address record, with its prefix, so segment matching is
				// possible; the result is null when the IP is not listed.
				StructIpAddr smSrvIpAddr = getIpAddr(smSrvSocket.getStringIp(), smSrvSysInfo);
				StructIpAddr bigSrvIpAddr = getIpAddr(bigSrvSocket.getStringIp(), bigSrvSysInfo);
				String[] ipArray = getNewIpArray(smSrvIpAddr, bigSrvIpAddr);
				smSrvSocket.setIp(ipArray[0]);
				bigSrvSocket.setIp(ipArray[1]);
			}
		}
	}
	
	/**
	 * 获取和当前服务器相匹配的IP
	 * @param smIpAddr
	 * @param bigIpAddr
	 * @return 两个ip， 第一个是小服务器，第二个是大服务器
	 */
	private String[] getNewIpArray(StructIpAddr smIpAddr, StructIpAddr bigIpAddr){
		// For each side, prefers the live server's IP that equals, or shares a segment with, the
		// config IP. If only one side matches, the other side falls back to its server's first IP.
		// If neither matches, the choice is delegated. A server with no IP gets "".
		String[] ipArray = new String[2];
		
		String smSrvIp = getNearIpString(smIpAddr, smallServer);
		String bigSrvIp = getNearIpString(bigIpAddr, bigServer);
		
		if(null == smSrvIp){
			if(null == bigSrvIp){
				// Neither config IP matched its server.
				return getSameSegmentIpOfNewServer();
			} else {
				StructIpAddr ipAddr = getFirstIpOfServer(smallServer);
				smSrvIp = null == ipAddr ? "" : ipAddr.getIpString();
			}
		} else {
			if(null == bigSrvIp){
				StructIpAddr ipAddr = getFirstIpOfServer(bigServer);
				bigSrvIp = null == ipAddr ? "" : ipAddr.getIpString();
			}
		}
		ipArray[0] = smSrvIp;
		ipArray[1] = bigSrvIp;
		return ipArray;
	}
	
	/**
	 * Takes the small server's first IP, and for the big server an IP in that IP's segment, else
	 * its first IP. If the small server has no IP, it gets "" and the big server gets its first
	 * IP.
	 */
	private String[] getSameSegmentIpOfNewServer(){
		String[] ipArray = new String[2];
		
		StructIpAddr ipAddr = getFirstIpOfServer(smallServer);
		String smSrvIp;
		String bigSrvIp;
		if(null == ipAddr){
			smSrvIp = "";
			ipAddr = getFirstIpOfServer(bigServer);

			bigSrvIp = null == ipAddr ? "" : ipAddr.getIpString();
		} else {
			smSrvIp = ipAddr.getIpString();
			bigSrvIp =  getNearIpString(ipAddr, bigServer);
			if(null == bigSrvIp){
				ipAddr = getFirstIpOfServer(bigServer);
				bigSrvIp = null == ipAddr ? "" : ipAddr.getIpString();
			}
		}
		
		ipArray[0] = smSrvIp;
		ipArray[1] = bigSrvIp;
		return ipArray;
	}
	
	/**
	 * Matches by exact IP string across every NIC of the given config system info, skipping null
	 * entries; returns null when none matches.
	 */
	private StructIpAddr getIpAddr(String ip, StructSysInfo sysInfo){
		for(StructNetworkNic nic : sysInfo.getNetworkIpList()){
			for(StructIpAddr ipAddr : nic.getIpList()){
				if(null == ipAddr){
					continue;
				} else {
					if(RoseString.isEqual(ipAddr.getIpString(), ip)){
						return ipAddr;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Loads system info on demand. An exact IP match returns immediately; otherwise the last
	 * same-segment IP found wins. Returns null when nothing matches or system info can't be
	 * loaded.
	 */
	private String getNearIpString(StructIpAddr ip, IOServer ioServer){
		if(null == ip){
			return null;
		}
		StructSysInfo sysInfo = ioServer.get_model().get_sys_info();
		if(null == sysInfo){
			ioServer.get_model().load_sys_info();
			sysInfo = ioServer.get_model().get_sys_info();
			if(null == sysInfo){
				return null;
			}
		}
		
		String nearIp = null;
		for(StructNetworkNic nic : sysInfo.getNetworkIpList()){
			for(StructIpAddr ipAddr : nic.getIpList()){
				if(null == ipAddr){
					continue;
				}
				if(RoseString.isEqual(ipAddr.getIpString(), ip.getIpString())){
					return ipAddr.getIpString();
				}
				// Compares each address using its own prefix length.
				if(RoseTools.isInSameNetSegment(ip, ip.getPrefix(), ipAddr, ipAddr.getPrefix())){
					nearIp = ipAddr.getIpString();
				}
			}
		}
		return nearIp;
	}
	
	/**
	 * Returns the first non-null IP in NIC order. Unlike getNearIpString, it does not load missing
	 * system info, so it can return null for that reason.
	 */
	private StructIpAddr getFirstIpOfServer(IOServer ioServer){
		StructSysInfo sysInfo = ioServer.get_model().get_sys_info();
		if(null == sysInfo){
			return null;
		}
		for(StructNetworkNic nic : sysInfo.getNetworkIpList()){
			for(StructIpAddr ipAddr : nic.getIpList()){
				if(null == ipAddr){
					continue;
				} else {
					return ipAddr;
				}
			}
		}
		return null;
		
	}

	/**
	 * 更新作业列表
	 */
	private void updateJobList(){
		// For each job, maps the resource IP's NIC names on both sides onto local NICs and points
		// its connection at the big server.
		for(JobStructConfig jobConfig : jobList){
			updateResIp(jobConfig.getJob().getIp());
			updateConnect(jobConfig.getConn());
		}
	}
	
	private void updateResIp(StructResIp resIp){
		updateNicNameOfResIp(resIp, 0);
		updateNicNameOfResIp(resIp, 1);
	}
	
	/**
	 * Names are semicolon-separated, and each is replaced by a local NIC's inner name. The output
	 * always ends with ";"; for example, two names become "X;Y;". An exception part-way still
	 * stores the partial list.
	 */
	private void updateNicNameOfResIp(StructResIp resIp, int index){
		// 更新netName
		String nicNames = resIp.getNicNameList(index);
		if(RoseString.isNull(nicNames)){
			return;
		}
		
		String[] nicNameArray = nicNames.split(";");
		StringBuilder builder = new StringBuilder();
		try{
			for(String nicName : nicNameArray){
				builder.append(getNearNicName(nicName, index));
				builder.append(";");
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		resIp.setNicNameList(builder.toString(), index);
	}
	
	/**
	 * 
	 * @param nicName
	 * @param index 0：小服务器； 1: 大服务器
	 * @return
	 */
	private String getNearNicName(String nicName, int index){
		
		// When the server lists no HA NICs, the name becomes empty, and the caller still appends
		// ";".
		List<StructSysNic> nicArray = getNicList(index);
		if(null == nicArray || nicArray.isEmpty()){
			return "";
		}
		
		// Takes the IPs of the config NIC with this name, from the config side selected by index.
		StructIpAddr[] ipAddrArray = getStructIpAddr(nicName, index);
		if(null == ipAddrArray){
			return "";
		}
		StructSysNic suitedNic = null;
		// The first config IP that finds a suited local NIC decides the result.
		for(StructIpAddr ipAddr : ipAddrArray){
			if(null == ipAddr){
				continue;
			}
			suitedNic = getSuitedNic(ipAddr, nicArray);
			if(null != suitedNic){
				break;
			}
		}
		
		if(null == suitedNic){
			// With no IP match, falls back to the server's first HA NIC.
			return nicArray.get(0).getInnerName();
		} else {
			return suitedNic.getInnerName();
		}
	}
	
	/**
	 * Index 0 reads the small server's config and index 1 the big server's; any other index
	 * returns null.
	 */
	private StructIpAddr[] getStructIpAddr(String nicName, int index){
		List<StructSysInfo> sysInfoList = plBrowFile.getServerSysInfoList();
		
		if(index < 0 || index >= sysInfoList.size()){
			return null;
		}
		
		StructSysInfo sysInfo = sysInfoList.get(index);
		StructNetworkNic[] nicArray = sysInfo.getNetworkIpList();
		StructNetworkNic fitNic = null;
		for(StructNetworkNic nic : nicArray){
			if(RoseString.isEqual(nicName, nic.getNetworkCardName())){
				fitNic = nic;
				break;
			}
		}
		if(null == fitNic){
			return null;
		}
		
		return fitNic.getIpList();
	}

	/**
	 * An exact IP match on any local NIC returns that NIC at once. Otherwise a same-segment match
	 * makes a non-null NIC the result. When no local IP equals or shares a segment with ipAddr, it
	 * returns null.
	 */
	private StructSysNic getSuitedNic(StructIpAddr ipAddr, List<StructSysNic> nicArray) {
		StructSysNic suitedNic = null;
		int queryResult = -1;
		for(StructSysNic nic : nicArray){
			// Walks the NIC's IPs from last to first, and stops early on an exact match.
			for(int index = nic.getIpCount() - 1; index >= 0; index-- ){
				String ip = nic.getIpString(index);
				int prefix = nic.getPrefixLen(index);
				if(RoseString.isEqual(ipAddr.getIpString(), ip)){
					queryResult = CONTAINS_SAME_IP;
					break;
				} else if(RoseTools.isInSameNetSegment(ipAddr, ipAddr.getPrefix(), parse2IPAddr(ip), prefix)){
					queryResult = CONTAINS_SAME_SEGMENT_IP;
				}
			}
			if(CONTAINS_SAME_IP == queryResult){
				return nic;
			} else if(CONTAINS_SAME_SEGMENT_IP == queryResult){
				suitedNic = nic;
			}
		}
		return suitedNic;
	}
	
	/**
	 * Index 0 selects smallServer and anything else selects bigServer.
	 */
	private List<StructSysNic> getNicList(int index){
		IOServer ioServer = (index == 0) ? smallServer : bigServer;
		List<StructSysNic> sysNicList = ioServer.get_model().getHANicList();
		if(null == sysNicList){
			return null;
		}
		return sysNicList;
	}
	
	/**
	 * Wraps a bare IP string with no prefix set.
	 */
	private StructIpAddr parse2IPAddr(String ip){
		StructIpAddr ipAddr = new StructIpAddr();
		ipAddr.setIp(ip);
		return ipAddr;	
	}
	
	/**
	 * Every connection is treated as running from the small server, so its target becomes
	 * bigServer.
	 */
	private void updateConnect(StructNewConnection connect){
		// 目前默认小服务器是连接的源服务器
		boolean isSmallServerSource = true;
		updateTargetServerInfo(connect, isSmallServerSource);
	}
	
	/**
	 * 矫正指定IP是ioServer小服务器、大服务器 还是 不存在 的
	 * @return 0：相同的IP， 1：不同的IP, 但是都属于同一个段； 2：不存在的IP
	 */
	private int matchIpByServer(StructIpAddr ipAddr, IOServer ioServer){
		// A server without system info scores MAX_VALUE, worse than "not found" (2).
		StructSysInfo sysInfo = ioServer.get_model().get_sys_info();
		if(null == sysInfo){
			return Integer.MAX_VALUE;
		}
		// The default of 2 means no match. A same-segment hit lowers it to 1, and an exact hit
		// returns 0 at once.
		int ret = 2;
		for(StructNetworkNic nic : sysInfo.getNetworkIpList()){
			if(null == nic){
				continue;
			}
			for(StructIpAddr addr : nic.getIpList()){
				if(null == addr){
					continue;
				}
				if(RoseString.isEqual(ipAddr.getIpString(), addr.getIpString())){
					return 0;
				}
				if(RoseTools.isInSameNetSegment(ipAddr, ipAddr.getPrefix(), addr, addr.getPrefix())){
					ret = 1;
				}
			}
		}
		return ret;
	}

	/**
	 * 更新目标名、目标主机名和ID
	 * @param conn
	 * @param isSmallServerSource 指定作业的连接的源服务器是不是小服务器
	 */
	private void updateTargetServerInfo(StructNewConnection conn, boolean isSmallServerSource){
		// The target is whichever server is not the source.
		IOServer ioServer;
		if(isSmallServerSource){
			ioServer = bigServer;
		} else {
			ioServer = smallServer;
		}
		
		// Replaces the connection's host node list with a single node for the target server.
		struct_host_node host = new struct_host_node();
		host.setTargetHostIdIn(ioServer.get_host_id());
		host.setTargetName(ioServer.getServerName());
		
		struct_host_node_list hostList = new struct_host_node_list();
		hostList.addHostNode(host);
		conn.setHostNodeList(hostList);
	}
	
	/**
	 * 
	 * <pre> 
	 * 确认后删除属于当前服务器对的旧组，并创建新组.
	 *
	 * @return
	 */
	private boolean dealCreateHAGroup() {
		// The server names are filled into the confirmation message.
		String[] serverNames = {smallServer.getServerName(), bigServer.getServerName()};
		// 弹出确认对话框：删除主备两台服务器上既有的属于当前服务器对的组，你是否确认要继续？
		int reply = Dlg.showConfirm(this, GuiLanguage.msg_box_confirm_resume_group, serverNames, JOptionPane.YES_NO_OPTION,
				GuiLanguage.msgbox_title_message, 0);
		if (reply != JOptionPane.YES_OPTION) {
			return false;
		}
		// 删组
		RoseTools.executeAsyncMethod(this, this, "deleteOldGroup");
		// deleteOldGroup is named by a string in the call above, so its name must stay in step
		// with it. Its outcome comes back only through deleteOldGroupResult.
		if (!deleteOldGroupResult) {
			return false;
		}

		// 创建组
		if (!createGroup()) {
			// A failed or cancelled creation leaves the old groups already deleted.
			return false;
		}
		return true;
	}

	/**
	 * <pre>
	 * 删除当前服务器对上已有的组.
	 */
	public void deleteOldGroup() {
		// Reset on every call, so a failure from an earlier attempt doesn't carry over.
		deleteOldGroupResult = true;// 删除组的标志初始化为真
		// 删除当前服务器对中的组
		StructHAGroupInfo smGrpInfo = RoseSys.getGroupInfo(smallServer, bigServer.get_host_id());
		StructHAGroupInfo bigGrpInfo = RoseSys.getGroupInfo(bigServer, smallServer.get_host_id());
		// With no group on either side there is nothing to delete, and the result stays true.
		if(null == smGrpInfo && null == bigGrpInfo){
			return;
		} 
		// && binds tighter than ||. The small-side deletion runs first; if it fails, the big-side
		// deletion is skipped by short-circuit.
		if(null != smGrpInfo
		&& !RoseSys.deleteGroup(smallServer, new StructDelHAGroup(smGrpInfo.getGuid()))
		|| null != bigGrpInfo
		&& !RoseSys.deleteGroup(bigServer, new StructDelHAGroup(bigGrpInfo.getGuid()))){
			deleteOldGroupResult = false;
			return;
		}
		
		// Waits for both servers to settle before the new group is created.
		RoseSys.waitGroupIdle(smallServer, bigServer);
		
	}

	/**
	 * The wizard ignores content change notifications from its pages.
	 */
	public void contentDataChanged(WizardStepPanel panel) {

	}

	/**
	 * 
	 * <pre> 
	 * 获取当前的向导步骤面板.
	 * 
	 * @return
	 */
	private WizardStepPanel getCurrentStepPanel() {
		// Returns null when currentIndex is outside the card range.
		if (currentIndex >= 0 && currentIndex < pl_swap.getComponentCount()) {
			return (WizardStepPanel) pl_swap.getComponent(currentIndex);

		}
		return null;
	}

	/**
	 * 
	 * <pre> 
	 * 获取下一步的向导步骤面板.
	 *
	 * @return
	 */
	private WizardStepPanel getNextStepPanel() {
		// The position moves forward before the lookup, so the caller sees the new currentIndex.
		currentIndex++;
		WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(currentIndex);
		if (null == stepPanel) { // 如果为空,currentIndex不变
			currentIndex--;
		}

		return stepPanel;
	}

	/**
	 * 
	 * <pre> 
	 * 获取上一步的向导步骤面板.
	 *
	 * @return
	 */
	private WizardStepPanel getPreviousStepPanel() {
		// The position moves back before the lookup, mirroring getNextStepPanel.
		currentIndex--;
		WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(currentIndex);
		if (null == stepPanel) { // 如果为空,currentIndex不变
			currentIndex++;
		}

		return stepPanel;
	}

	/**
	 * 
	 * <pre> 
	 * 初始化导航树.
	 */
	private void initNavigationTree() {
		navigation.addNavigationListener(this);
		// The navigation is sized from the longest step label.
		navigation.initNavigation(getMaxCellValue());
	}

	/**
	 * <pre> 
	 * 数据的初始化.
	 *
	 * @param panel
	 */
	private void initPanel(WizardStepPanel panel) {
		// Initialises the target page before it is shown. The welcome and browse pages need no
		// setup here.
		switch (panel.getStepIndex()) {
			case INDEX_SELECT_ACT_SERVER:
				initSelectActServerPage();
				break;
			case INDEX_SELECT_STD_SERVER:
				initSelectStdServerPage();
				break;
			case INDEX_SELECTE_HOST_PANEL:
				initSelectHostPage();
				break;
			case INDEX_JOB_LIST_PANEL:
				initJobListPage();
				break;
			case INDEX_FINISH_PANEL:
				initFinishPage();
				break;
			default:
		}
	}

	/**
	 * 
	 * <pre> 
	 * 根据导航树中的索引值，获得同一索引值的WizardPanel.
	 *
	 * @param stepIndex
	 * @return
	 */
	private WizardStepPanel getStepPanel(int stepIndex) {
		// Searches by step identity; returns null when the current layout lacks that step, for
		// example the host page in cross-server mode.
		WizardStepPanel pnl = null;
		for (Component c : pl_swap.getComponents()) {
			WizardStepPanel wPnl = (WizardStepPanel) c;
			if (wPnl.getStepIndex() == stepIndex) {
				pnl = wPnl;
				break;
			}
		}

		return pnl;
	}

	/**
	 * 
	 * <pre> 
	 * 获得导航树中最长value的导航节点的字符串.
	 *
	 * @return
	 */
	private String getMaxCellValue() {
		// Returns "0 " followed by the longest step name among the cards.
		String maxCellValue = "";
		int maxCellValueIndex = 0;
		for (int index = pl_swap.getComponentCount() - 1; index >= 0; index--) {
			WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(index);
			if (maxCellValue.length() < stepPanel.getStepName().length()) {
				maxCellValue = stepPanel.getStepName();
			}
		}

		return maxCellValueIndex + " " + maxCellValue;
	}

	/**
	 * 
	 * <pre> 
	 * 设置按钮事件监听器，设置窗口大小及相应位置.
	 */
	private void updateComponents() {
		// All four buttons route to actionPerformed.
		btn_previous.addActionListener(this);
		btn_next.addActionListener(this);
		btn_finish.addActionListener(this);
		btn_cancel.addActionListener(this);

		// A null argument centres the dialog on the screen.
		setSize(620, 450); // 对话框的大小
		setLocationRelativeTo(null);
		
	}

	/**
	 * 
	 * <pre> 
	 * 重写线程的Run方法.
	 */
	public void run() {

		// 防止抖动
		RoseSys.waitGroupIdle(smallServer, bigServer);

		// Runs on the thread that startRestore creates. The start and end lines go to the finish
		// page whether or not the restore succeeds.
		plFinish.AddString(GuiLanguage.wizard_detail_info_start_configure.tag_s, true);

		// On failure, the group is rolled back on both servers and an error is shown.
		if (!beginRestoreTransaction()) {
			rollbackRestoreTransaction();
			Dlg.showErrMsg(this, GuiLanguage.msgbox_wizard_config_faild, JOptionPane.ERROR_MESSAGE);
		}

		// 标志位置为ture，说明提示完成
		isWizardFinish = true;
		// With isWizardFinish set, setBtnState turns Cancel into Close and leaves the navigation
		// buttons disabled.
		plFinish.AddString(GuiLanguage.wizard_detail_info_end_configure.tag_s, true);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setBtnState(false);
	}

	/**
	 * Both servers must report state 0 for all heartbeat paths.
	 */
	private boolean isPathStatusOK() {
		return 0 == RoseSys.waitSrvPathState(smallServer, pathList) && 0 == RoseSys.waitSrvPathState(bigServer, pathList);
	}

	/**
	 * 
	 * <pre> 
	 * 开启恢复.
	 *
	 * @return boolean 判断是否恢复成功
	 */
	private boolean beginRestoreTransaction() {
		// 等待主备两台服务器的心跳通道状态
		if (!isPathStatusOK()) {
			return false;
		}

		// 创建仲裁磁盘组
		if (!plJobList.getArbitralDiskList().isEmpty()) {
			// Arbitral disk groups are created only when the job list page selected some.
			if (!createArbitralDiskGroup()) {
				return false;
			}
			// Adds a blank line to the finish log after the disk group messages.
			plFinish.AddString("", true);
		}

		// 创建应用列表
		if (!createApplicatonList()) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * <pre> 
	 * 回滚正在进行的恢复.
	 */
	private void rollbackRestoreTransaction() {
		// The same group info is rolled back on each server.
		RoseSys.rollbackGroup(smallServer, haGroupInfo);
		RoseSys.rollbackGroup(bigServer, haGroupInfo);
	}

	/**
	 * 
	 * <pre> 
	 * 设置指定按钮的可操作的属性值.
	 *
	 * @param isBusy
	 */
	private void setBtnState(boolean isBusy) {
		// While busy, navigation and Cancel are disabled as well.
		navigation.setEnabled(!isBusy);
		btn_cancel.setEnabled(!isBusy);

		if (isBusy) {
			disableBtn();
		} else {
			// Once finished, only Cancel, now labelled Close, stays usable.
			if (isWizardFinish) {
				btn_cancel.requestFocus();

				// Copying lb_close's text is what makes cancel() skip its confirmation.
				btn_cancel.setText(lb_close.getText());

				disableBtn();
			} else {
				adjustBtnState();
			}
		}
	}

	/**
	 * 
	 * <pre> 
	 * 禁止按钮可操作.
	 */
	private void disableBtn() {
		btn_next.setEnabled(false);
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);

	}

	/**
	 * 
	 * <pre> 
	 * 设置导航树节点动作.
	 *
	 * @param stepPanelIndex
	 */
	private void setSelectTreeNode(int stepPanelIndex) {
		// 如果树节点为空检查当前导航树，查找是否丢失节点
		if (null == navigation.getNavigationNode(stepPanelIndex)) {
			// A missing navigation node is added on demand from the panel's step name; nothing
			// happens if the layout lacks that step.
			WizardStepPanel pnl = getStepPanel(stepPanelIndex);
			if (null == pnl) {
				return;
			}
			navigation.addNavigationNode(stepPanelIndex, pnl.getStepName());
		}
		// 选择导航节点
		navigation.selectNavigationNode(stepPanelIndex);
	}

	/**
	 * 
	 * <pre> 
	 * 显示第一步步骤页面.
	 */
	private void showFirstStep() {
		// 显示WizardPanel
		showStepPanel(plWelcome);
		// 选中导航树的第一个节点，索引值为0
		setSelectTreeNode(INDEX_WELCOME_PANEL);
		// 禁用向导上一步的按钮和完成按钮
		btn_previous.setEnabled(false);
		// The welcome page is never the last card in any layout, so Next stays enabled.
		btn_finish.setEnabled(false);
	}

	/**
	 * 
	 * <pre> 
	 * 显示向导面板.
	 *
	 * @param panel
	 */
	private void showStepPanel(WizardStepPanel panel) {
		if (null == panel) {
			return;
		}
		// The title is updated before the card is swapped.
		lb_step_title.setText(panel.getStepTitle());

		// The AWT tree lock is held while the card is swapped.
		synchronized (getTreeLock()) {
			swapManager.show(pl_swap, panel.getStepName());
		}
	}

	/**
	 * 
	 * <pre> 
	 * 创建组.
	 *
	 * @return
	 */
	private boolean createGroup() {
		// The dialog is seeded with the remapped heartbeat paths.
		DlgCreatePrivateNet dlg = new DlgCreatePrivateNet(smallServer, bigServer, null); 
		if (!dlg.initData(pathList)) {
			return false;
		}

		RoseTools.toCenter(dlg);

		dlg.setVisible(true);

		int optionValue = dlg.getOptionValue();

		// An option value of 0 means the user confirmed; the group info and the possibly edited
		// paths are then adopted.
		if (0 == optionValue) {
			haGroupInfo = dlg.getHAGroupInfo();
			pathList = dlg.getPathList();
			return null != haGroupInfo;
		} else {
			return false;
		}
	}
	
	/**
	 * <pre> 
	 * 初始化 ---> 选择主服务器
	 */
	private void initSelectActServerPage() {
		// Initialised once, so later visits keep the user's selection.
		if (!plSelectActSrv.isInitalized()) {
			plSelectActSrv.initalize(null);
		}
	}
	
	/**
	 * <pre> 
	 * 初始化 ---> 选择灾备服务端
	 */
	private void initSelectStdServerPage() {
		if (!plSelectStdSrv.isInitalized()) {
			// The standby list is built relative to the chosen active server.
			plSelectStdSrv.initalize(smallServer);
		}	
	}
	
	/**
	 * 
	 * <pre> 
	 * 初始化主机选择页面.
	 */
	private void initSelectHostPage() {
		// Needs both servers resolved, which the browse step guarantees before this page is
		// reached.
		if (!plSelecteHost.isInitialized()) {
			plSelecteHost.initalize(smallServer.getServerName(), bigServer.getServerName());
		}
	}

	/**
	 * 
	 * <pre> 
	 * 初始化作业列表页面.
	 */
	private void initJobListPage() {
		// Rebuilt when the browse page signals that jobs were reloaded, so a re-read config
		// replaces the list.
		if (!plJobList.isInitalized() || plBrowFile.getIsReloadJob()) {
			plJobList.initalize(parent, jobList, getSysInfoList(), plBrowFile.getGroupDiskList(), haGroupInfo);
			plBrowFile.setIsReloadJob(false);
		}
	}

	/**
	 * 
	 * <pre> 
	 * 初始化完成页面.
	 */
	private void initFinishPage() {
		// Rebuilt on every visit, so it always reflects the current paths and jobs.
		plFinish.initalze(pathList, jobList);
		btn_finish.requestFocus();
		btn_finish.setEnabled(true);
	}

	/**
	 * 
	 * <pre> 
	 * 获取系统信息
	 *
	 * @return
	 */
	private Vector<StructSysInfo> getSysInfoList() {
		 // 系统信息组
		Vector<StructSysInfo> sysInfoList = new Vector<StructSysInfo>();
		// 向量列表中添加系统信息
		sysInfoList.add(smallServer.get_model().get_sys_info());
		// The entries may be null if a server's system info was never loaded.
		sysInfoList.add(bigServer.get_model().get_sys_info());

		return sysInfoList;
	}

	/**
	 * <pre> 
	 * 创建仲裁磁盘组.
	 *
	 * @return
	 */
	private boolean createArbitralDiskGroup() {
		Vector<String> newGroupNames = new Vector<String>();
		// Works on a copy of the disks selected on the job list page.
		Vector<StructGroupDisk> diskList = new Vector<StructGroupDisk>(plJobList.getArbitralDiskList());
		// 获取主服务端仲裁磁盘组列表
		Vector<StructGroupDisk> existDiskList = smallServer.get_model().getArbitralDiskList().getGroupDisk();
		// 循环
		for (int i = 0; i < diskList.size(); i++) {
			boolean isInlist = false;
			// A disk counts as existing when the small server already has a group with the same
			// ID.
			for (int j = 0; j < existDiskList.size(); j++) {
				if (existDiskList.get(j).getGroupId() == diskList.get(i).getGroupId()) {
					isInlist = true;
				}
			}
			// isInlist为false就是没有添加到组中
			if (!isInlist) {
				RoseSys.waitGroupIdle(smallServer, bigServer);

				StructGroupDisk disk = diskList.get(i);
				// The ID is reset to -1 and the disk is tied to the new HA group's GUID before the
				// request is sent.
				disk.setGroupId(-1);
				disk.setGroupGuid(haGroupInfo.getGuid());
				// PrServerCmdResult服务器端的命令执行结果的一个类
				PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_NEW, disk, true, smallServer, false);
				// The first failed creation stops the step and is reported with the group name.
				int errorCode = out.getError();
				String groupName = disk.getGroupName();
				if (0 != errorCode) {
					// 发送创建的消息失败！
					String errorMsg = GuiLanguageTools.getResource("MSG_BOX_SEND_CREATE_ARBITRAL_DISK_GROUP_ERROR") + "(" + groupName + ")"
							+ RoseString.getErrMsg(errorCode);
					plFinish.AddString(errorMsg, true);
					return false;
				}
				plFinish.AddString(GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_SUCCESS") + "(" + groupName + ")", true);
				newGroupNames.add(diskList.get(i).getGroupName());
			}
		}

		// 获取所有仲裁磁盘组
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_ALL, null, true, smallServer, false);
		// 获取错误代码
		int errorCode = out.getError();
		// The full group list is fetched again, so jobs get the IDs the server actually holds.
		if (0 != errorCode) {
			// 获取所有仲裁磁盘组失败！
			String errorMsg = GuiLanguageTools.getResource("MSG_GET_ALL_ARBITRAL_DISK_GROUP_FAILED") + RoseString.getErrMsg(errorCode);
			plFinish.AddString(errorMsg, true);
			return false;
		}
		// 存储磁盘组列表
		StructGroupDiskList groupList = (StructGroupDiskList) out.getObject();
		// An empty list is treated as a failure.
		if (null == groupList || 0 == groupList.getGroupCount()) {
			return false;
		} else {
			for (JobStructConfig job : jobList) {
				// Each job gets a fresh copy, because setJobGroupId removes matched entries.
				setJobGroupId(job.getJob(), new Vector<StructGroupDisk>(groupList.getGroupDisk()));
			}
		}
		return true;
	}

	/**
	 * 
	 * <pre> 
	 * 设置仲裁磁盘组的groupId.
	 *
	 * @param appService
	 * @param diskList
	 */
	private void setJobGroupId(struct_app_service_object appService, Vector<StructGroupDisk> diskList) {
		// 获得这个路线作业的仲裁磁盘组名称
		Vector<String> diskNames = appService.getArbitral().getGroupNames();
		// Jobs without arbitral names are left unchanged.
		if (null == diskNames || 0 == diskNames.size()) {
			return;
		}
		// 循环路线作业
		for (int index = 0; index < diskNames.size(); index++) {
			String diskName = diskNames.elementAt(index);
			// 磁盘列表循环
			for (int diskIndex = diskList.size() - 1; diskIndex >= 0; diskIndex--) {
				StructGroupDisk disk = diskList.get(diskIndex);
				// 路线作业磁盘组名称是不是和磁盘列表组名称一样
				if (diskName.equals(disk.getGroupName())) {
					// 一样的话就把加入把磁盘组加入路线作业的仲裁磁盘
					appService.getArbitral().setGroupId(index, disk.getGroupId());
					// 磁盘列表中删除已加入路线作业的仲裁磁盘
					diskList.removeElementAt(diskIndex);
				}
			}
		}
	}

	/**
	 * 
	 * <pre> 
	 * 创建应用列表.
	 *
	 * @return
	 */
	private boolean createApplicatonList() {
		// 作业列表
		Vector<JobStructConfig> jobs = plJobList.getJobList();
		// The result is the ret of the last processed job, so the first failing job stops the loop
		// and decides the result.
		int ret = 0;
		// 判断页面是否包含主机选择界面
		boolean containSelectHostPage = containsStepPanel(INDEX_SELECTE_HOST_PANEL);
		// 遍历作业列表
		for (int index = 0; index < jobs.size(); index++) {
			// 作业
			JobStructConfig jobStruct = jobs.elementAt(index);
			// 作业对象
			job = jobStruct.getJob();
			// GUID
			job.getBase().setGuid(haGroupInfo.getGuid());
			// The default active server comes from the host page only in layouts that have one.
			if (containSelectHostPage) {
				// 选择主机页面
				job.getBase().setDefaultActiveServer(plSelecteHost.getActSrvIndex());
			}

			// 开始创建应用服务：
			String stepMsg = GuiLanguage.wizard_detail_info_start_create_app_service.tag_s + "[" + job.getName() + "]";
			plFinish.AddString(stepMsg, true);
			RoseSys.waitGroupIdle(smallServer, bigServer);
			// 任一步骤失败时跳出，之后重置ID并结束循环
			createSteps: {
				// 恢复代理
				if(RoseConst.isSupportCrossServerRestore){
					// Agent restoration runs before job creation and only in cross-server mode.
					ret = restoreAgent(jobStruct);
					if(0 != ret){
						break createSteps;
					}
				}

				// 创建作业
				ret = createJob(smallServer);
				// Everything else for the job is created only after the job itself.
				if (0 != ret) {
					// 创建应用服务失败：
					String errMsg = GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s + RoseString.getErrMsg(ret);
					plFinish.AddString(errMsg, true);
					break createSteps;
				}
				// 创建应用服务成功：
				plFinish.AddString(GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s, true);

				// A dataset, and then a connection, are created only when the job names a
				// connection.
				if (!RoseString.isNull(job.getDataset().getUsedConnName())) {
					// 数据集对象
					dataset = jobStruct.getDataset();
					if (null != dataset) {
						// 开始创建数据集：
						RoseSys.waitGroupIdle(smallServer, bigServer);
						// 创建数据集
						ret = createDataset(smallServer, bigServer);
						if (0 != ret) {
							// 创建数据集失败：
							String errMsg = GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s + RoseString.getErrMsg(ret);
							plFinish.AddString(errMsg, true);
							break createSteps;
						}
						plFinish.AddString(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s, true);

						// 连接对象
						StructNewConnection connection = jobStruct.getConn();
						if (null != connection) {
							if(null == connMgr){
								connMgr = new ConnectionManager();
							}
							// Starts from a connection obtained from the small server with ID -1,
							// applies defaults, then copies in the configured values.
							conn = connMgr.getConnFromServer(-1, smallServer);

							connMgr.initDefaultValue(conn, osType);

							connMgr.copy(conn, connection);

							// GUID
							conn.setConnGroupGUID(haGroupInfo.getGuid());

							// 开始创建连接：
							RoseSys.waitGroupIdle(smallServer, bigServer);
							// Creates the connection on both servers and fills smallCnnId and
							// bigCnnId, which the smart-sync and verify steps use next.
							ret = createConnection(smallServer, bigServer);
							if (0 != ret) {
								// 创建连接失败：
								String errMsg = GuiLanguage.wizard_detail_info_create_conn_faild.tag_s + RoseString.getErrMsg(ret);
								plFinish.AddString(errMsg, true);
								break createSteps;
							}
							plFinish.AddString(GuiLanguage.wizard_detail_info_create_conn_succ.tag_s, true);

							// The message reflects whether the configured setting enables or
							// disables smart sync.
							if (RoseConst.isSupportIntelligentTech) {
								smartSyncTech = jobStruct.getSmartCheckTech();
								RoseSys.waitGroupIdle(smallServer, bigServer);
								ret = setSmartCheck(smallServer, bigServer);
								if (0 != ret) {
									String errMsg = smartSyncTech.isEnable() ? GuiLanguage.unsucc_enable_smart_sync.tag_s : GuiLanguage.unsucc_disable_smart_sync.tag_s;
									errMsg += RoseString.getErrMsg(ret);
									plFinish.AddString(errMsg, true);
									break createSteps;
								}

								if (smartSyncTech.isEnable()) {
									plFinish.AddString(GuiLanguage.succ_enable_smart_sync.tag_s, true);
								} else {
									plFinish.AddString(GuiLanguage.succ_disable_smart_sync.tag_s, true);
								}
							}
							// 差异校验
							difVerify = jobStruct.getDifVerify();
							// Difference verification is sent only when the config marks it as
							// used.
							if (null != difVerify && difVerify.isUsed()) {

								RoseSys.waitGroupIdle(smallServer, bigServer);
								ret = setDifVerify();
								if (0 != ret) {
									// 设置差异校验失败
									String errMsg = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_FAILED");
									errMsg += RoseString.getErrMsg(ret);
									plFinish.AddString(errMsg, true);
									break createSteps;
								}
								// 设置校验差异成功
								String errMsg = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS");
								plFinish.AddString(errMsg, true);
							}
						}
					}
				}
				// Append applications are created on the small server only.
				appList = jobStruct.getAppList();
				if (null != appList && !appList.getAppendList().isEmpty()) {
					RoseSys.waitGroupIdle(smallServer, bigServer);
					ret = createAppendApplication(smallServer);
					if (0 == ret) {
						plFinish.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC"), true);
					} else {
						// 创建失败
						break createSteps;
					}
				}

				status = jobStruct.getAppStatusList();
				// Append status errors are not checked; this step cannot fail the job.
				if (null != status) {
					RoseSys.waitGroupIdle(smallServer, bigServer);
					createAppendApplicationStatus(smallServer);
				}
			}

			// IDs are cleared after every job, whether it succeeded or failed.
			resetDsIdAndConnId();
			// The first failed job stops the loop, so later jobs are not attempted.
			if (0 != ret) {
				break;
			}
		}

		return 0 == ret;
	}
	
	/**
	 * Sends each agent entry to the small server, then to the big one. The first failure is
	 * reported with the entry's path and stops the loop. An empty or null list returns 0.
	 */
	private int restoreAgent(JobStructConfig config){
		List<StructAgentContent> agentContentList = config.getAgentContentList();
		if(null == agentContentList || agentContentList.isEmpty()){
			return 0;
		}
		
		int ret = 0;
		for(StructAgentContent agentContent : agentContentList){
			PrServerCmdResult result = RoseSys.executeIOServerCommand(2394, agentContent, smallServer);
			ret = result.getError();
			if(0 == ret){
				result = RoseSys.executeIOServerCommand(2394, agentContent, bigServer);
				ret = result.getError();
				if(0 == ret){
					continue;
				}
			}
			
			String[] params = {agentContent.getPath()};
			String errMsg = GuiLanguageTools.getResource("MSG_RESTORE_AGENT_FAILED");
			errMsg = RoseString.convertFormatString(errMsg, params) + RoseString.getErrMsg(ret);
			plFinish.AddString(errMsg, true);
			
			break;
		}
		
		return ret;
	}
	
	/**
	 * 
	 * <pre> 
	 * 创建作业.
	 *
	 * @param ioServer
	 * @return
	 */
	private int createJob(IOServer ioServer){
		// Wraps the current job field in a create request sent to the given server.
		struct_app_service_create jobCreate = new struct_app_service_create();
		jobCreate.setJob(job);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_JOB, jobCreate, true, ioServer, false);
		if (out.isFailed()) {
			// out.getError()用于获取错误代码
			return out.getError();
		}
		return 0;
	}
	/**
	 * 
	 * <pre> 
	 * 判断页面是否包含指定的页面索引.
	 * 
	 * @return
	 */
	private boolean containsStepPanel(int stepIndex) {
		int stepPanelCount = pl_swap.getComponentCount();
		for (int index = 0; index < stepPanelCount; index++) {
			WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(index);
			// 比较索引值是否和stepIndex一样
			if (stepPanel.getStepIndex() == stepIndex) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * <pre> 
	 * 创建数据集.
	 *
	 * @param smallServer
	 * @param bigServer
	 * @return 返回错误代码
	 */
	private int createDataset(IOServer smallServer, IOServer bigServer) {
		// The same dataset is sent to both servers with ID -1. The returned IDs are kept for
		// createConnection.
		dataset.setDatasetID(-1);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET, dataset, true, smallServer, false);

		if (out.isFailed()) {
			// out.getError()用于获取错误代码
			return out.getError();
		}

		smallDsId = (struct_dataset_id) out.getObject();
		// The big server is contacted only if the small one succeeded.
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET, dataset, true, bigServer, false);
		if (out.isFailed()) {
			// out.getError()用于获取错误代码
			return out.getError();
		}

		bigDsId = (struct_dataset_id) out.getObject();

		return 0;
	}

	/**
	 * For each host node, the connection is created first on the server other than the node's
	 * target, then on the target after switchConnData adapts it. Each side gets its own dataset
	 * ID. Since updateConnect targets bigServer, the small-first branch is the usual path in
	 * cross-server mode.
	 */
	private int createConnection(IOServer smallServer, IOServer bigServer) {
		int ret = 0;
		// Set invalid ID. Server will generate and set a new one
		// 设置无效的ID。服务器将生成并设置一个新的
		conn.setConnectionID(-1);

		// 获得连接上主机集合的列表
		ArrayList<struct_host_node> arrayHostNode = conn.getHostNodeList().getHostNodeList();
		// 遍历主机集合
		for (struct_host_node hostNode : arrayHostNode) {
			// 将主机节点中的目标主机ID与小服务器的主机ID作对比
			if (!RoseString.isEqual(hostNode.getTargetHostIdIn(), smallServer.get_host_id())) {
				// 如果不一样的话，就根据目标名告诉服务器连接
				conn.setDatasetID(smallDsId.getID());
				// A failure on the first side returns before the second side is tried.
				ret = excConn(conn, false);
				if (0 != ret) {
					return ret;
				}
				conn.setDatasetID(bigDsId.getID());
				// Adjusts the connection data relative to the server that already has the
				// connection, before the second send.
				RoseSys.switchConnData(conn, smallServer);
				ret = excConn(conn, true);
			} else {
				conn.setDatasetID(bigDsId.getID());
				// 有错误代码的话就返回
				ret = excConn(conn, true);
				if (0 != ret) {
					return ret;
				}
				// Mirror case: the target is the small server, so the big side is created first.
				conn.setDatasetID(smallDsId.getID());
				RoseSys.switchConnData(conn, bigServer);
				ret = excConn(conn, false);
			}
		}
		// Returns the result of the last host node handled.
		return ret;
	}
	
	/**
	 * <pre>
	 * 
	 * @param conn 连接对象
	 * @param isBig 对应在大还是小服上创建连接
	 * @return 返回错误代码
	 */
    private int excConn(StructNewConnection conn, boolean isBig) {
		// On success, reloads the connection status and finds the new ID by connection name. On
		// failure, the stored ID for that side becomes -1.
		int ret = 0;
		int cnnId = -1;
		
		IOServer ioSrv = isBig ? bigServer : smallServer;
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_CONNECT, conn, true, ioSrv, false);
		if (out.isFailed()) {
			ret = out.getError();
		} else{
			ioSrv.get_model().load_connection_status();
			String jobName = conn.getConnectionName();
			cnnId = ioSrv.get_model().get_connection_id(jobName);
		}
		
		if(isBig){
			 bigCnnId = cnnId;
		} else {
			smallCnnId = cnnId;
		}
		return ret;
	}

	/**
	 * <pre> 
	 * 重置数据集ID和连接ID.
	 */
	private void resetDsIdAndConnId() {
		// Sets both connection IDs back to -1 and drops the dataset IDs.
		smallCnnId = -1;
		bigCnnId = -1;
		smallDsId = null;
		bigDsId = null;
	}

	private int setSmartCheck(IOServer smallServer, IOServer bigServer) {
		// The same object is sent twice with each side's connection ID narrowed to short; the big
		// side is skipped if the small side fails.
		smartSyncTech.setCnnId((short) smallCnnId);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH, smartSyncTech, true, smallServer, false);
		if (out.isFailed()) {
			return out.getError();
		}
		smartSyncTech.setCnnId((short) bigCnnId);
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH, smartSyncTech, true, bigServer, false);
		if (out.isFailed()) {
			return out.getError();
		}
		return 0;
	}

	/**
	* <pre>
	* 设置校验差异
	* @return 返回是否成功设置 0成功，以外的为错误代码
	*/
	private int setDifVerify() {
		// 设置有设置差异参数
		difVerify.setCnnId((short) smallCnnId);

		// 对小服务器设置差异校验参数
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, difVerify, true, smallServer, false);
		// The big server is configured only after the small one succeeds.
		if (out.isFailed()) {
			return out.getError();
		}

		// 设置有设置差异参数
		difVerify.setCnnId((short) bigCnnId);
		// 对大服务器设置差异校验参数
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, difVerify, true, bigServer, false);
		if (out.isFailed()) {
			return out.getError();
		}

		return 0;
	}

	/**
	 * <pre>
	 * 创建附加应用
	 * @return
	 */
	private int createAppendApplication(IOServer ioServer) {
		// 获得附加应用列表的数量，然后分别向服务器发送
		for (int i = 0; i < appList.getAppendList().size(); i++) {
			// Sends one request per append entry, tagged with the current job's name; the first
			// error is reported and returned.
			struct_append_application_set appNew = new struct_append_application_set();
			appNew.setJobName(job.getName());
			appNew.setAppend(appList.getAppendList().get(i));
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_APPEND, appNew, true, ioServer, false);
			int errNo = out.getError();
			if (0 != errNo) {
				String errMsg = GuiLanguage.msg_box_create_append_faild.tag_s + RoseString.getErrMsg(errNo);
				plFinish.AddString(errMsg, true);
				return errNo;
			}

		}
		return 0;
	}

	/**
	 * <pre>
	 * 创建附加应用的状态
	 * @param ioServer
	 * @return
	 */
	private int createAppendApplicationStatus(IOServer ioServer) {
		// Brings in each append whose status has bit 0 set. The command results are not checked,
		// so this always returns 0.
		struct_append_application_mark appOn = new struct_append_application_mark();
		appOn.setJobName(status.getJobName());
		// 遍历
		for (int i = 0; i < status.getAppendCount(); i++) {
			// 状态的最低位为是否启用状态
			if ((status.getAppendStatus(i) & 0x01) != 0) {
				// The same request object is reused with a new append name for each enabled entry.
				appOn.setAppendName(status.getAppendName(i));
				// 发送启用状态到目标服务器
				ioServer.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGIN, appOn, true);
			}
		}
		return 0;
	}

	/**
	 * 
	 * <pre> 
	 * 处理ESC键事件：取消按钮可用时关闭对话框.
	 *
	 * @param actionEvent
	 */
	public void ProcessESCKeyEvent(ActionEvent actionEvent) {
		// Escape is ignored while the restore thread has Cancel disabled.
		if (btn_cancel.isEnabled()) {
			cancel();
		}
	}

	/**
	 * 
	 * <pre> 
	 * 安装本向导中所有的多语言界面.     
	 *
	 */
	private void installMutiLauguage() {
		// Each row pairs a component with its resource key. lb_close is never shown; it only holds
		// the Close text.
		Object[][] list = { { this, "DLG_TITLE_WIZARD" }, { btn_previous, "BTN_PREVIOUS" }, { btn_next, "BTN_NEXT" }, { btn_cancel, "BTN_CANCEL" },
				{ btn_finish, "BTN_FINSHED" }, { lb_close, "BTN_CLOSE" }, };

		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * <pre> 
	 * 获取索引名.
	 * 
	 *
	 * @return
	 */
	public String getHelpPageIndex() {
		// Returns the fixed restore help index.
		return PRCCShowCurrentHelp.RESTORE;
	}

	public void actionPerformed(ActionEvent e) {
		// Dispatches by the event source to the matching wizard action.
		Object object = e.getSource();
		if (object == btn_cancel) {
			cancel();
		} else if (object == btn_previous) {
			previous();
		} else if (object == btn_next) {
			next();
		} else if (object == btn_finish) {
			startRestore();
		}
	}

	/**
	 * 
	 * <pre> 
	 * 处理监听树节点的选择.
	 *
	 * @param navigationIndex
	 * @return
	 */
	public int dealSelectAction(int navigationIndex) {
		// A forward jump validates and processes only the current page, as next() does; backward
		// moves skip all checks. Returning the current step index vetoes the change, and -1
		// accepts it. Step indexes rise with card order in every layout, so comparing indexes
		// compares positions.
		WizardStepPanel currentPanel = getCurrentStepPanel();

		if (navigationIndex > currentPanel.getStepIndex()) { // 判断导航树的索引
			if (!currentPanel.checkDataValidity(true)) { // 检查数据的有效性
				return currentPanel.getStepIndex();
			} else { // 数据有效则处理数据
				if (!dealCurrentPageData(currentPanel.getStepIndex())) { // 处理数据
					return currentPanel.getStepIndex();
				}
			}
		}
		// 获得目前向导的页面(根据导航树选中的值获得)
		WizardStepPanel stepPanel = getStepPanel(navigationIndex);
		// A node whose step isn't in this layout keeps the user on the current page.
		if (null == stepPanel) {
			return currentPanel.getStepIndex();
		}

		initPanel(stepPanel); // 初始化页面UI数据
		showStepPanel(stepPanel); // 显示页面
		// A child's z-order is its position among pl_swap's components, which is what currentIndex
		// holds.
		currentIndex = pl_swap.getComponentZOrder(stepPanel);
		adjustBtnState(); // 调整按钮可用性

		// 返回-1，表明向导页面将要发生改变
		return -1;
	}

}
