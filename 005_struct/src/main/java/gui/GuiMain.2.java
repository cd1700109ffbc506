package gui;

import Event.PRCCAwtEvent;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.ToolButton;
import extend.comp.RMenu;
import extend.comp.RMenuBar;
import extend.comp.RToolBar;
import extend.comp.RToolButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.MenuBarUI;
import javax.swing.plaf.PanelUI;
import msg.MsgClient;
import msg.timer.PRCCTiming;
import server.IOServerEventNotification;

import sys.RoseConst;
import sys.RoseProduct;

// Main window: declares the menu, toolbar and panel fields and builds the window layout in jbInit.
public class GuiMain extends JFrame implements Runnable, MsgClient, PRCCTiming,
		IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline {
	/**
	 * Copied once from RoseConst; decides whether the Update Online submenu goes under App
	 * Service.
	 */
	private static final boolean isSupportJobUpdate = RoseConst.isSupportJobUpdate;

	/**
	 * True only for the product whose OEM_DEF equals 15.
	 */
	public static final boolean isOemHytc = RoseProduct.OEM_DEF == 15;

	/**
	 * Help is on the menu bar unless the build is Zebone or Hytc. The field is public and not
	 * final, but it is read here, while jbInit builds the menu bar, so a change made after that
	 * leaves the current bar as it is.
	 */
	public static boolean isShowHelp = !RoseConst.isOemZebone && !isOemHytc;

	BorderLayout borderLayout1 = new BorderLayout();
	JMenuBar mainMenu = new RMenuBar();
	JMenu mn_system = new RMenu();
	JMenu mn_view = new RMenu();
	JMenu mn_tools = new RMenu();
	JMenu mn_help = new RMenu();
	JMenuItem mi_exit = new JMenuItem();
	JMenuItem mi_option = new JMenuItem();
	private JMenuItem mi_license_mgr = new JMenuItem();
	JMenu mn_language = new JMenu();
	JMenuItem mi_verify_log = new JMenuItem();
	JMenuItem mi_fault_warning = new JMenuItem();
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
	private JMenuItem mi_test = new JMenuItem("TestGui");
	
	private JMenuItem mi_priratia = new JMenuItem("TestGui");


	JToolBar toolBar = new RToolBar();

	ToolButton btn_job_new = new RToolButton();
	
	private JButton btnClose = null;
	private JButton btnMinimise = null;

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
	 * A 1-pixel grey line on the top edge only, drawn around inner; used as the border of jPanel5.
	 */
	Border thread = BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(146, 146,
					146)), inner);
	JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JMenu mi_wizard = new JMenu();
	JMenuItem mi_AllWizard = new JMenuItem();
	JMenuItem mi_wizard_config = new JMenuItem();
	private JMenuItem mi_remote_wizard_cfg = new JMenuItem();
	JMenuItem miSampleConfig = new JMenuItem();
	JMenuItem mi_communicate = new JMenuItem();

	JMenu mn_private_net = new RMenu();
	JMenuItem mi_pnet_create = new JMenuItem();
	JMenuItem mi_pnet_delete = new JMenuItem();

	JMenu mn_app_service = new RMenu();
	JMenu mn_app_data = new RMenu();
	JMenuItem mi_app_service_create = new JMenuItem();
	JMenuItem mi_app_service_modify = new JMenuItem();
	JMenuItem mi_app_service_delete = new JMenuItem();
	JMenu mn_updateOnline = new JMenu();

	private void jbInit() throws Exception {
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
				new Color(148, 145, 140));
		// Closing the window must not dispose the frame by default; the close request is left to
		// the SymWindowListener added below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The HIK_MINI build gets no menu bar and an undecorated frame, and draws its own minimise
		// and close buttons later in this method. Swing only allows setUndecorated before the
		// frame is displayable, so jbInit has to run before the frame is packed or shown.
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
		// Most items share this one listener; mi_pnet_create gets its own SymActionListener
		// instance.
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
		// jPanel3, west of the status label, lays out its children with an 11-pixel vertical gap
		// and no horizontal gap.
		flowLayout1.setVgap(11);
		flowLayout1.setHgap(0);
		jPanel4.setLayout(borderLayout4);
		lb_state.setBorder(border1);
		lb_state.setText("");
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(flowLayout1);
		sp_main.setOrientation(JSplitPane.VERTICAL_SPLIT);
		sp_main.setEnabled(true);
		pl_online_log.setLayout(borderLayout5);
		pl_online_log.setBackground(Color.WHITE);

		mi_property_detail.setText("Property Detail");
		// Property Detail and Online Message start checked; the other view toggles start cleared.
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

		mi_remote_wizard_cfg.setMnemonic('R');
		mi_remote_wizard_cfg.addActionListener(l);
		// The remote wizard item starts disabled, as do its toolbar button and the Communicate
		// item.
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
		// The snapshot configuration item is added to the Server menu but starts hidden.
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

		// The toolbar cannot be dragged out of the header.
		toolBar.setFloatable(false);

		mi_del_group.setText("Clean Configure");
		mi_del_group.addActionListener(l);
		mi_repleaceSrv.setText("Repleace Server");
		mi_repleaceSrv.addActionListener(l);
		mi_server_clear_config.addActionListener(l);
		// For HIK the menu bar UI is replaced with one that only fills a flat colour, so
		// look-and-feel painting of the bar is skipped.
		if (RoseConst.isOemHIK) {
			mainMenu.setUI(new MenuBarUI() {
				public void paint(Graphics g, JComponent c) {
					g.setColor(new Color(190, 205, 215));
					g.fillRect(0, 0, c.getWidth(), c.getHeight());
				}
			});
		}
		mainMenu.add(mn_system);

		mainMenu.add(mn_server);
		if (RoseConst.isSupportJobConnect) {
			mainMenu.add(mn_app_data);
		}

		mainMenu.add(mn_app_service);
		mainMenu.add(mn_view);
		mainMenu.add(mn_tools);
		
		// On DAHUA builds the Language menu takes Help's place on the menu bar. The check below
		// keeps it out of Tools for DAHUA, because a Swing component has only one parent and
		// adding it a second time would move it.
		if (RoseConst.IS_OEM_DAHUA) {
			mainMenu.add(mn_language);
		} else {
			if (isShowHelp) {
				mainMenu.add(mn_help);
			}
		}
		// Exactly one of the two wizard entries heads the System menu: mi_AllWizard with the
		// global module, mi_wizard without it.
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
		// Show Group Name and the popup-window toggle appear in View only when their flags are
		// set.
		if (RoseConst.SUPPORT_SHOW_CLUSTER_NAME) {
			mn_view.add(mi_show_thumb_display);
		}
		if (RoseConst.isOemKorea) {
			mn_view.add(mi_show_popupWindow);
		}
		
		// Language goes under Tools only when multi-language is on and the build is neither Hytc
		// nor DAHUA.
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

		// Fault warning goes under Tools when the status log is supported, except on Korea builds.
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

		// A nonzero flag turns on the backup and restore section of Tools. CSG builds get template
		// import and export instead of restore, HIKROBOT builds get cluster-and-application
		// recovery, and all others get plain restore.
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
		// Korean is listed first in Language and only on Korea builds; English is always there.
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

		// The online help entry depends on its own flag; About is always in the Help menu.
		if (RoseConst.isShowOnlineHelp) {
			mn_help.add(mi_help);
		}
		mn_help.add(mi_about);

		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel2.add(lb_state, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.WEST);
		getContentPane().add(jPanel6, BorderLayout.NORTH);
		jPanel6.setLayout(new BorderLayout());
		// The HIK look draws the toolbar background image across the whole header before the
		// normal panel painting runs. The toolbar is made non-opaque so the image shows through
		// it.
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
		// HIK_MINI header: a fixed 880x50 panel with 25x25 borderless minimise and close buttons
		// on the east side and an empty padding panel on the west. The split-pane divider is
		// locked for this build.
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
		// The toolbar goes into CENTER after the build-specific items are set up, so on HIK_MINI
		// it sits between the west and east panels.
		jPanel6.add(toolBar, BorderLayout.CENTER);
		
		jPanel1.add(jPanel5, BorderLayout.NORTH);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(sp_main, BorderLayout.CENTER);
		// The status bar (jPanel2 holding lb_state) is left out on HIK_MINI.
		if (!RoseConst.isOemHIK_MINI) {
			jPanel1.add(jPanel2, BorderLayout.SOUTH);
		}
		// The divider starts 300 pixels from the top, and the online log panel is the bottom half
		// of the vertical split.
		sp_main.setDividerLocation(300);
		sp_main.add(pl_online_log, JSplitPane.BOTTOM);
		// With the global module mi_wizard is never added to System, so the sample-configuration
		// item goes straight into System; otherwise it goes inside the wizard submenu after the
		// configure item.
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
		// Replicator builds show only Create under Private Net, with no separator and no Delete.
		if (!RoseConst.isReplicator) {
			mn_private_net.addSeparator();
			mn_private_net.add(mi_pnet_delete);
		}
		// HikAbroad builds leave out the Full Mirror and Pause Transmit submenus of Data.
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
		
		// The online update submenu and its Start and Finish items are attached only when job
		// update is supported.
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
		// Switch All gets its own separator; Online All and Offline All follow without one when
		// supported.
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
		// Clear Configuration is listed under Server only on GoldWind builds, though its listener
		// is always attached.
		if (RoseConst.isOemGoldWind) {
			mn_server.add(mi_server_clear_config);
		}
	}

}
