/*
 * Edits an existing job between two servers in a modal Swing dialog, spread over tabs for general
 * settings, active IPs, data binding, takeover policy, shared disks, arbitral disks and alias/file
 * sharing. The constructor builds every widget through jbInit and then put_components, which
 * creates the table models, columns and renderers, installs language texts and removes tabs that
 * flags or osType rule out. The caller must then run initial, which stores both servers and the
 * job config and copies the job's IP, dataset, general, disk, arbitral and smart-sync values into
 * the widgets. Events reach the handlers through small inner listener classes that compare the
 * event source with fields, so a new widget needs both a registration and a branch there. On OK,
 * CheckValidate picks the tab to show on failure; otherwise the build methods write widget values
 * back into the job struct and the JobStructConfig, and the parent list is refreshed.
 */
package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.RTextField2;
import dialog.DlgNewActiveIp;
import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.ModelPartialReadonlyTable;

import panel.PanelArbitralGroup;
import panel.PanelUseSmartSynSkill;

import renderer.RendererAttributesCell;
import renderer.RendererTableActiveIpNicName;
import renderer.RendererTableNotSelectBorder;
import server.IOServer;

import struct.StructGroupDisk;
import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_intelligent_sync_tech;

import util.RoseObject;

import wizard.backuprestore.JobStructConfig;
import wizard.backuprestore.PanelJobList;
import factory.UIFactories;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.SwingConstants;
import language.GuiLanguage;
import language.GuiLanguageTools;
import sys.RoseConst;
import sys.RoseProduct;
import com.oblenia.swing.RSpinner;
import extend.PRCCShowCurrentHelp;
import java.awt.Component;
import java.awt.Point;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import panel.PanelSelectConnIp;
import server.ClusterHostManager;
import struct.StructHAGroupInfo;
import sys.RoseSys;
import sys.SysTools;
import util.RoseOemTools;
import util.RoseTools;
import com.oblenia.swing.IPEditor;
import dialog.DlgDefineDsRule;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import node.NodeNicList;
import node.NodeRuleAttr;
import struct.StructResAlias;
import struct.StructResDataset;
import struct.StructResIp;
import struct.StructSysNic;
import struct.StructUpgrade;
import struct.param.StructParamNic;
import struct.struct_res_disk;
import struct.struct_res_disk_data;
import struct.struct_two_string;
import util.RoseString;
import dialog.Dlg;
import dialog.DlgFileSharedInput;
import dialog.DlgInputString;
import dialog.DlgNewJob;
import dialog.DlgShareDisk;
import java.util.ArrayList;
import java.util.List;
import manager.ConnectionManager;
import struct.struct_host_node;
import struct.struct_host_node_list;
import gui.GuiMain;
import server.IOServerManager;
import java.awt.Toolkit;
import java.io.File;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JOptionPane;

public class DlgRestoreJob extends JDialog implements InputStringInterface,
		InterfaceInputFileShared,InterfaceHelpOnline, InterfaceKeyEvent,InputIpAndMaskInterface {
	
	private static final long serialVersionUID = -7440683289184982019L;
	
	private static final String SIGN_ERP = "ERP";
	
	/**
	 * Flag values that match the cases of checkInputStringValid, DealInputEvent and
	 * InputInvalidDisposeDialog: 0 is IP input, 1 adds a host alias and 2 modifies one.
	 * btn_alias_add passes 1 and btn_alias_modify passes 2 to DlgInputString as literals, so
	 * changing these values alone changes nothing.
	 */
	private static final int TYPE_INPUT_IP=0;
	private static final int TYPE_INPUT_ADD_ALIAS=1;
	private static final int TYPE_INPUT_MODIFY_ALIAS=2;
	
	/**
	 * Same numbers as the minimum size that dlgNewJob_componentResized enforces with literals;
	 * keep both in step if the minimum changes.
	 */
	private static final int originalWidth = 690;
	private static final int originalHeigth = 600;

	/**
	 * Column in model_acticve_ip that holds the first server's StructParamNic. It is 3 when osType
	 * is 0, because IP, mask and alias come first, and 2 otherwise, because there is no alias
	 * column. server2ColumnIndex is always one more. Both are fixed in the constructor and read by
	 * checkActiveIpCountOfServer.
	 */
	private final int server1ColumnIndex;
	private final int server2ColumnIndex;

	/**
	 * 1 or 0, copied from cb_targetLock in btnOk_actionPerformed just before buildConnectStruct
	 * passes it to conn.setTargetLock.
	 */
	private int useTargetLock = 0;
	
	/**
	 * Refilled by CheckIp on each OK when jobType is 8: each valid address from the semicolon list
	 * in tf_dns_server, at most four. buildAppServieStruct then hands it to
	 * job.setDnsRedirectoryString, so it relies on CheckIp having run first in the same OK.
	 */
	private Vector <String> redirectoryDnsServerIP = new Vector<String>(4,1);
	/**
	 * The job's stored DNS redirect list, read in initActiveIp only to build the text of
	 * tf_dns_server.
	 */
	private Vector <String> oldRedirectoryDnsServerIP = null;
	
	/**
	 * The two servers given to initial. smallServer feeds the first NIC column, the left DNS label
	 * and the connection source. bigServer feeds the second NIC column, the right DNS label and
	 * the connection target. initial refuses to continue when either is null, and most later
	 * methods dereference them without a check.
	 */
	private IOServer smallServer = null;
	private IOServer bigServer = null;
	/**
	 * Set once by the constructor. 0 selects the layout with alias, file-sharing and source-IP
	 * columns and disk numbers; any other value selects the shorter layout that shows device
	 * names.
	 */
	private int osType = 3;
	/**
	 * Cluster host IDs for the two servers. They stay -1 unless initializeClusterServerId finds a
	 * ClusterHostManager for the group, and both are passed to DlgShareDisk.initData.
	 */
	private int activeClusterServerId = -1;
	private int standbyClusterServerId = -1;
	
	/**
	 * Shutdown takeover time for the dataset. initDataset selects the box and fills the field when
	 * the stored time is non-zero; buildAppServieStruct stores the field only while the box is
	 * selected, and otherwise stores 0.
	 */
	private RTextField2 tfShutDwonTimeout = new RTextField2();
	private JCheckBox cbShutdwonTimeout = new JCheckBox();
	
	/**
	 * -1 until responseJobTypeChanged records the tag of the type selected in cb_type. CheckIp
	 * tests it for 8 (DNS redirect parsing) and checkActiveIpCountOfServer tests it for 10, which
	 * skips the per-server NIC requirement.
	 */
	private int jobType=-1;
	/**
	 * Receives the rebuilt dataset, connection and smart-sync structs on OK. job is its getJob()
	 * and is edited in place by buildAppServieStruct.
	 */
	private JobStructConfig jobStructCfg;
	private struct_app_service_object job=null;
	/**
	 * Connection struct taken from the config in initial. A null value makes buildConnectStruct
	 * create a new one with defaults and bigServer as its only target host.
	 */
	private StructNewConnection conn = null;
	private struct_intelligent_sync_tech smartSyncTech = null;
	private struct_dif_verify difVerify = null;
	private struct_client_dataset dataset = null;
	/**
	 * new_rule_vector is the working rule list that btn_rule_define replaces and
	 * buildDatasetStruct stores; checkRulesValidity requires it to be non-empty. old_rule_vector
	 * keeps the rules loaded by initial, and initDataset resets the working list to a copy of it.
	 */
	private Vector <struct_dataset_rule> new_rule_vector = new Vector<struct_dataset_rule>(10,2);
	private Vector <struct_dataset_rule> old_rule_vector = new Vector<struct_dataset_rule>(10,2);
	/**
	 * Data flag of the loaded dataset. When the rule dialog was never opened, buildDatasetStruct
	 * writes 2 if this is 0, and otherwise writes this value back unchanged.
	 */
	private int oldDataFlag = 0;
	/**
	 * Two columns, path and a NodeRuleAttr for the attribute renderer, refilled only by
	 * installDataRule.
	 */
	private ModelPartialReadonlyTable data_rule_model = new ModelPartialReadonlyTable(null);
	/**
	 * Job type as last seen by responseJobTypeChanged or btn_rule_define. It becomes the dataset
	 * type in buildDatasetStruct and the default file type of the smart-sync panel.
	 */
	private int appType = 0;
	private RendererAttributesCell data_rule_attr_render=new RendererAttributesCell();
	private RendererTableNotSelectBorder render_tb_no_sel_border=new RendererTableNotSelectBorder();
	
	private JTable tb_rules = new JTable();
	
	private JButton btn_add = new JButton();
	private JTable tb_active_ip = new JTable();
	
	/**
	 * Read-only mode switch. While true, the alias and file-share selection handlers leave their
	 * buttons alone, IP Add stays disabled after loading and disk Delete stays disabled; in this
	 * class it is only read.
	 */
	private boolean isPreview = false;
	/**
	 * Becomes true when the dialog is first shown. Until then, the checkbox changes that initial
	 * makes do not open the confirmation dialogs in cbVerifyBringIn_itemStateChanged,
	 * cb_shutdown_itemStateChanged and rb_same_itemStateChanged.
	 */
	private boolean DiplayFinish = false;
	
	private RendererTableNotSelectBorder table_render_no_border = new RendererTableNotSelectBorder();
	
	/**
	 * Renderer for the two server NIC columns of the active IP table; initColumn assigns it to
	 * columns 3 and 4, or 2 and 3, according to osType.
	 */
	private RendererTableActiveIpNicName table_render_nic = new RendererTableActiveIpNicName();
	
	/**
	 * Created in initModel only when osType is 0, so it stays null for other OS types;
	 * model_table_file_shared below follows the same rule.
	 */
	private ModelPartialReadonlyTable alias_model;
	
	private ModelPartialReadonlyTable model_table_file_shared;

	private JPanel pl_alias_file_shared = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel11 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JButton btn_file_shared_add = new JButton();
	private JButton btn_file_shared_delete = new JButton();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTable tb_file_shared = new JTable();
	private JPanel jPanel24 = new JPanel();
	private JButton btn_alias_delete = new JButton();
	private JButton btn_alias_add = new JButton();
	private JButton btn_alias_modify = new JButton();
	private JPanel jPanel110 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JPanel jPanel112 = new JPanel();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private JTable tb_alias = new JTable();
	private JPanel jPanel25 = new JPanel();
	private JPanel jPanel26 = new JPanel();
	private TitledBorder title_border_host_alias;
	private BorderLayout borderLayout8 = new BorderLayout();
	private TitledBorder title_border_file_shared;
	private JPanel jPanel27 = new JPanel();
	private JPanel jPanel28 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel jPanel29 = new JPanel();
	private JPanel jPanel30 = new JPanel();
	private BorderLayout borderLayout12 = new BorderLayout();
	private JPanel jPanel31 = new JPanel();
	private JPanel jPanel32 = new JPanel();
	private GridLayout gridLayout5 = new GridLayout();
	private BorderLayout borderLayout13 = new BorderLayout();
	private JPanel jPanel33 = new JPanel();
	private JPanel jPanel34 = new JPanel();
	private JPanel jPanel35 = new JPanel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JPanel jPanel37 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();

	private JPanel JPanel1 = new JPanel();
	private JPanel JPanel2 = new JPanel();
	private JPanel JPanel3 = new JPanel();
	private JPanel JPanel4 = new JPanel();
	private JPanel JPanel40 = new JPanel();
	private JPanel JPanel5 = new JPanel();
	private JButton btn_ok = new JButton();
	private JButton btn_cancel = new JButton();
	/**
	 * Prefix for the alias index column. put_components replaces it with a language resource, and
	 * add_a_alias and btn_alias_delete append the 1-based row number to it.
	 */
	private String MutilAliasString = "Alias";
	private JButton btn_file_shared_modify = new JButton();

	private JPanel JPanel41 = new JPanel();

	private JPanel JPanel90 = new JPanel();
	private JPanel JPanel91 = new JPanel();
	private JPanel JPanel6 = new JPanel();
	private JTabbedPane tb_main = new JTabbedPane();
	private JPanel pl_general = new JPanel();
	private JPanel JPanel11 = new JPanel();
	private JPanel JPanel12 = new JPanel();
	private JPanel JPanel13 = new JPanel();
	private JPanel JPanel14 = new JPanel();
	private JPanel JPanel15 = new JPanel();
	private JPanel JPanel16 = new JPanel();
	private JPanel JPanel17 = new JPanel();
	private JPanel JPanel18 = new JPanel();
	private JLabel lb_job_name = new JLabel();
	private JLabel lbUpgradeSign = new JLabel();
	private JLabel lb_type = new JLabel();
	private JLabel lb_group_id = new JLabel();
	private JLabel lb_active_server = new JLabel();
	private JPanel JPanel19 = new JPanel();
	private RTextField2 tf_job_name = new RTextField2();
	private JComboBox <String>cmbUpgradeSign = new JComboBox <String>();
	private JComboBox <RoseObject> cb_type = new JComboBox<RoseObject>();
	private RTextField2 tf_groupId = new RTextField2();
	private JComboBox <RoseObject> cb_active_server = new JComboBox<RoseObject>();
	private JPanel JPanel20 = new JPanel();
	private JPanel JPanel75 = new JPanel();
	private JPanel JPanel76 = new JPanel();
	private JCheckBox cb_switch_back = new JCheckBox();

	private JPanel pl_active_ip = new JPanel();

	private JPanel JPanel39 = new JPanel();
	private JPanel JPanel38 = new JPanel();
	private JPanel pl_bind_data = new JPanel();
	private JPanel JPanel33 = new JPanel();
	private JPanel JPanel34 = new JPanel();
	private JPanel JPanel35 = new JPanel();
	private JPanel JPanel36 = new JPanel();
	private JPanel JPanel37 = new JPanel();
	private JPanel JPanel77 = new JPanel();
	private JCheckBox cb_verify_bring_in = new JCheckBox();
	private JCheckBox cb_verify_take_over = new JCheckBox();
	private JRadioButton rb_Same = new JRadioButton();
	private JRadioButton rb_Logic = new JRadioButton();
	private JRadioButton rb_None = new JRadioButton();
	private JCheckBox cb_Difference = new JCheckBox();
	/**
	 * Holds the three radio buttons and cb_Difference in one group, so checking cb_Difference
	 * deselects strict, logical and none. buildAppServieStruct and initDataset rely on exactly one
	 * of the four being selected.
	 */
	private ButtonGroup bt_Group=new ButtonGroup();
	/**
	 * Difference-mode limits. jbInit sets the time range 1 to 0xFFFF with 30 as the third argument
	 * and the size range 1 to Integer.MAX_VALUE. They are enabled only while cb_Difference is
	 * selected.
	 */
	private RTextField2 tf_Time = new RTextField2();
	private RTextField2 tf_Size = new RTextField2();
	private JLabel lb_TimeBef = new JLabel();
	private JLabel lb_TimeEnd = new JLabel();
	private JLabel lb_SizeBef = new JLabel();
	private JLabel lb_SizeEnd = new JLabel();
	private JPanel pl_Policy = new JPanel();
	private JPanel pl_PolicyBox1 = new JPanel();
	private JPanel pl_PolicyBox2 = new JPanel();
	private JPanel pl_PolicyBox3 = new JPanel();
	private JPanel pl_PolicyBox4 = new JPanel();
	/**
	 * Takeover-connection option for the logical and difference modes. initDataset selects it from
	 * isShutdownTakeCnn, and buildAppServieStruct sets the flag only when it is both selected and
	 * enabled.
	 */
	private JRadioButton cbCnnLogic = new JRadioButton();
	private JLabel lb_restart_times=new JLabel();
	private RTextField2 tf_restart_times=new RTextField2();

	private TitledBorder tb_border_active_ip = new TitledBorder("");
	private TitledBorder tb_holding_nic = new TitledBorder("");

	/**
	 * Gets exactly two entries in initGeneral: index 0 is the small server and index 1 the big
	 * server. buildAppServieStruct therefore stores the selected index directly as the default
	 * active server.
	 */
	private DefaultComboBoxModel<RoseObject> model_cb_switch_back = new DefaultComboBoxModel<RoseObject>();
	/**
	 * Job types placed by RoseOemTools.initJobType; each RoseObject's tag_i is the type number
	 * compared with 5, 8 and 10 elsewhere.
	 */
	private DefaultComboBoxModel<RoseObject> model_cb_type = new DefaultComboBoxModel<RoseObject>();

	private Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0,
			new Color(0xe6, 0xe6, 0xe6));

	/**
	 * Two-line top rule, dark grey over the light grey of inner, used as the border of jPanel61
	 * and jPanel73.
	 */
	private Border thread = BorderFactory.createCompoundBorder(BorderFactory
			.createMatteBorder(1, 0, 0, 0, new Color(0x92, 0x92, 0x92)),
			inner);

	/**
	 * Passed into DlgDefineDsRule.initial and updated after that dialog closes; it becomes true
	 * only when isRevAppRules() returns 4.
	 */
	private boolean isAppRevRules=true;

	/**
	 * The current add or modify IP dialog. DealAddNetAndMask, ModifyNetAndMask and CheckIsValid
	 * are its callbacks, and check_input_ip and CheckIsValid use it as the parent of their error
	 * messages.
	 */
	private DlgNewActiveIp dlg_ip_input;

	private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(
			null);

	

	/**
	 * Isolation IP widgets. tfThirdIpList holds up to four semicolon-separated addresses, checked
	 * in chekcPolicy. The max lost and timeout fields take 1 to 255. The three check boxes become
	 * the probe, arbitral and act-stop bits in buildActiveIpStruct.
	 */
	JLabel lbThirdIpList = new JLabel();

	RTextField2 tfThirdIpList = new RTextField2();

	JLabel lbThirdIPMaxLost = new JLabel();

	JLabel lbThirdIPTimeout = new JLabel();

	RTextField2 tfThirdIPMaxLost = new RTextField2();

	RTextField2 tfThirdIPTimeout = new RTextField2();

	/**
	 * Starts selected. Together with cbThirdArbitral it decides, through SymItemListener, whether
	 * the max lost and timeout fields are enabled.
	 */
	JCheckBox cbThirdProbe = new JCheckBox();

	JCheckBox cbThirdArbitral = new JCheckBox();

	/**
	 * Starts disabled. SymItemListener enables it only while cbThirdArbitral is selected.
	 */
	JCheckBox cbThirdActStop = new JCheckBox();

	JLabel lbErrorDelayTime = new JLabel();

	/**
	 * NIC error delay in seconds, range 0 to 255, written back through setNicErrorDelayTime.
	 */
	RTextField2 tfErrorDelayTime = new RTextField2();

	JLabel lbProbeIPTimeout1 = new JLabel();

	JLabel lbErrorDelayTime1 = new JLabel();
	
	RLabel taDesStr = new RLabel();
	
	private JPanel btnBox = new JPanel();
	
	private JPanel plErrorTime = new JPanel();
	
	/**
	 * Arbitral disk tab. recover_arbitral loads it, and on OK its getStruct and
	 * getExistArbitralList are written to the job and to the parent.
	 */
	private PanelArbitralGroup plArbitral = new PanelArbitralGroup();
	
	/**
	 * Job list panel that opened the dialog. It supplies the other jobs for buildUsedDiskList and
	 * receives the arbitral list and a table refresh on OK.
	 */
	private PanelJobList parent;
	
	/**
	 * Existing arbitral disk groups given to initial and forwarded to plArbitral in
	 * recover_arbitral.
	 */
	private Vector<StructGroupDisk> groupDiskList = new Vector<StructGroupDisk>();
	
	/**
	 * Smart-sync panel. It is placed in the layout only when RoseProduct.SUPPORT_INTELLIGENT_TECH
	 * is non-zero, but it is still validated in CheckData whenever bind data is selected.
	 */
	private PanelUseSmartSynSkill pnlSmartSync = new PanelUseSmartSynSkill();
	
	private JLabel lb_shutdownTime = new JLabel();
	
	// Shows a grey "Default" placeholder while the value is 0 and the field is not being edited
	private RTextField2 tf_shutdownTime = new RTextField2(){
		
		// Helper field that paints the grey "Default" text over this field. It is never added to a
		// container and is drawn directly on this field's Graphics.
		private JTextField tfMapShow = null;

		@Override
		public void paint(Graphics g) {
			// While the field is enabled, editable and focused, it paints normally so the user
			// sees and edits the real number.
			if(isEnabled() && isEditable() && isFocusOwner()){
				super.paint(g);
			}else{
				// An empty or non-numeric text makes parseInt throw NumberFormatException during
				// painting. Any non-zero value is painted normally, and only 0 is shown as
				// "Default".
				int value = Integer.parseInt(this.getText());
				if (value != 0) {
					super.paint(g);
				} else {
					// The helper is built once, on the first placeholder paint, and a focus
					// listener is added at the same time. The listener repaints on each focus
					// change, which switches between the real number and the placeholder.
					if (tfMapShow == null) {
						tfMapShow = new JTextField();
						tfMapShow.setFont(this.getFont());
						tfMapShow.setBackground(this.getBackground());
						tfMapShow.setForeground(Color.GRAY);
						this.addFocusListener(new FocusListener() {

							@Override
							public void focusGained(FocusEvent focusEvent) {
								repaint();
							}

							@Override
							public void focusLost(FocusEvent focusEvent) {
								repaint();
							}
						});
					}
					tfMapShow.setText("Default");
					// The helper copies this field's size and its enabled and editable state, so
					// the placeholder looks disabled exactly when the field is. getText still
					// returns "0".
					tfMapShow.setSize(this.getSize());
					tfMapShow.setEnabled(this.isEnabled());
					tfMapShow.setEditable(this.isEditable());
					tfMapShow.paint(g);
				}
			}
		}
	};
	
	//Resource disks
	private JTable tb_disk_list = new JTable();
	private JButton btn_add_disk  = new JButton();
	private JButton btn_mod_disk  = new JButton();
	private JButton btn_del_disk  = new JButton();
	private JPanel pnl_res_disk = new JPanel(new GridBagLayout());
	/**
	 * Disk table model with three columns. Column 0 holds a RoseObject carrying the
	 * struct_res_disk_data with its mount point as text; columns 1 and 2 hold the two servers'
	 * disk labels. recover_disk renames the headers of columns 1 and 2 to the server names.
	 */
	private ModelPartialReadonlyTable tb_disk_model = new ModelPartialReadonlyTable();

	/**
	 * Chooses the NIC column positions from osType before jbInit builds the widgets, then wires
	 * listeners and runs put_components to create the models and columns. The dialog holds no job
	 * data until initial is called. An exception from jbInit is only printed, so construction
	 * continues with whatever was built.
	 */
	public DlgRestoreJob(Frame parent, int osType) {
		super(parent);
		this.osType = osType;
		if(0==osType){
			server1ColumnIndex=3;
			server2ColumnIndex=4;
		}else{
			server1ColumnIndex=2;
			server2ColumnIndex=3;
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		btn_add.addActionListener(lSymAction);
		
		SymListSelection lSymListSelection = new SymListSelection();
		tb_active_ip.getSelectionModel().addListSelectionListener(
				lSymListSelection);
		
		// The alias and file-share tables get models only when osType is 0, so their selection
		// listeners are registered only then.
		if(0==osType){
			tb_alias.getSelectionModel().addListSelectionListener(
					lSymListSelection);
			
			tb_file_shared.getSelectionModel().addListSelectionListener(
					lSymListSelection);
		}
		
		tb_disk_list.getSelectionModel().addListSelectionListener(
				lSymListSelection);
		
		tb_rules.getSelectionModel().addListSelectionListener(
				lSymListSelection);
		
		btn_cancel.addActionListener(lSymAction);
		btn_ok.addActionListener(lSymAction);
		btn_add_disk.addActionListener(lSymAction);
		btn_mod_disk.addActionListener(lSymAction);
		btn_del_disk.addActionListener(lSymAction);
		SymFocus aSymFocus = new SymFocus();
        tf_job_name.addFocusListener(aSymFocus);
        SymComponent aSymComponent = new SymComponent();
		addComponentListener(aSymComponent);
		put_components();

	}

	/**
	 * Routes OK, Cancel and the three disk buttons. btn_add is also registered with this listener
	 * but is handled through SymActionListener, which jbInit attaches.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btn_cancel)
				btnCancel_actionPerformed(event);
			else if (object == btn_ok)
				btnOk_actionPerformed(event);
			else if (object == btn_add_disk)
				btn_add_disk_actionPerformed();
			else if (object == btn_mod_disk)
				btn_mod_disk_actionPerformed();
			else if(object == btn_del_disk)
				btn_del_disk_actionPerformed();
			}
	}

	/**
	 * Selects the whole job name when the field gains focus.
	 */
	class SymFocus extends FocusAdapter {
		public void focusGained(FocusEvent event) {
			Object object = event.getSource();
			if (object == tf_job_name)
				tfJobName_focusGained(event);
		}
	}

	/**
	 * Routes selection changes of the IP, alias, file-share and disk tables to handlers that
	 * enable the matching buttons.
	 */
	class SymListSelection implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			Object object = event.getSource();
			if (object == tb_active_ip.getSelectionModel())
				tb_active_ip_valueChanged(event);
			else if (object == tb_alias.getSelectionModel())
				tb_alias_select_value_changed(event);
			else if (object == tb_file_shared.getSelectionModel())
				tb_file_shared_select_value_changed(event);
			else if (object == tb_disk_list.getSelectionModel())
				tb_disk_list_select_value_changed(event);
		}
	}
	/**
	 * With DO_NOTHING_ON_CLOSE set, this is the only way the window close button acts. It disposes
	 * only while Cancel is enabled, so after OK disables both buttons, close requests are ignored.
	 */
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == DlgRestoreJob.this)
				dlg_new_job_WindowClosing(event);
		}
	}
	/**
	 * Marks the dialog as shown on its first display and pulls it back to the minimum size when a
	 * resize makes it smaller.
	 */
	class SymComponent extends ComponentAdapter
    {
        public void componentShown(ComponentEvent event)
        {
            Object object = event.getSource();
            if (object == DlgRestoreJob.this)
            	dlgNewJob_componentShown(event);
        }

		@Override
		public void componentResized(ComponentEvent e) {
			Object obj = e.getSource();
			if (obj == DlgRestoreJob.this) {
				dlgNewJob_componentResized(e);
			}
		}
    }
    /**
     * Builds the widget tree. The tabbed pane goes in the centre and OK/Cancel go bottom right.
     * Tabs are added as General, Active IP, Data, policy, then Share Disk and Arbitral Disk when
     * simple config is off, then Alias. init_system_diff and initial later remove some tabs, so
     * runtime indices differ from this order. SymActionListener and SymItemListener created here
     * serve the IP, alias, file-share and rule buttons and the server, mode, bind-data and
     * third-party boxes.
     */
    private void jbInit() throws Exception
    {
        SymActionListener l = new SymActionListener();
        SymItemListener il = new SymItemListener();
        
        title_border_host_alias = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140))
            , "Host Alias");
        title_border_file_shared = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140))
            , "File Shared");
       
        title_border_dns_redirect = new TitledBorder("");
       
         // Probe starts on and arbitral off, so act-stop starts disabled; initActiveIp later
         // overwrites all three from the job.
         cbThirdProbe.setSelected(true);
         cbThirdProbe.addItemListener(il);
         cbThirdArbitral.setSelected(false);
         cbThirdActStop.setSelected(false);
         cbThirdActStop.setEnabled(false);
       
       
        setTitle("Creat New Job");
        setModal(true);
        getContentPane().setLayout(new BorderLayout(0, 0));
       
        // The close button does nothing by itself; SymWindow decides whether to dispose.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

       
        
        setVisible(false);
        JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        jPanel7.setLayout(borderLayout2);
        jPanel7.setMinimumSize(new Dimension(0, 0));
        jPanel10.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setHgap(10);
        jPanel11.setLayout(borderLayout3);
        
        btn_file_shared_add.setMnemonic('N');
        btn_file_shared_add.setText("New");
        btn_file_shared_add.addActionListener(l);
        
        btn_file_shared_delete.setEnabled(false);
        btn_file_shared_delete.setMnemonic('D');
        btn_file_shared_delete.setText("Delete");
        btn_file_shared_delete.addActionListener(l);
        
        pl_alias_file_shared.setLayout(new GridBagLayout());
       
        jPanel24.setFont(new java.awt.Font("MS Sans Serif", 0, 11));
        jPanel24.setLayout(new GridBagLayout());
       
        btn_alias_delete.setEnabled(false);
        btn_alias_delete.setMnemonic('L');
        btn_alias_delete.setText("Delete");
        btn_alias_delete.addActionListener(l);
        
        btn_alias_add.setMnemonic('A');
        btn_alias_add.setText("Add");
        btn_alias_add.addActionListener(l);
        jPanel110.setLayout(borderLayout9);
       
        btn_alias_modify.setEnabled(false);
        btn_alias_modify.setMnemonic('I');
        btn_alias_modify.setText("Modify");
        btn_alias_modify.addActionListener(l);
        cb_active_server.addItemListener(il);
        pl_alias_file_shared.setEnabled(true);
        jPanel25.setBorder(title_border_host_alias);
        jPanel25.setLayout(borderLayout8);
        jPanel26.setLayout(new GridBagLayout());
        
        jPanel27.setLayout(new GridBagLayout());
        jPanel28.setLayout(gridBagLayout1);
       
        jPanel30.setLayout(borderLayout12);
        jPanel29.setLayout(gridLayout5);
        gridLayout5.setColumns(1);
        gridLayout5.setRows(3);
        gridLayout5.setVgap(10);
        jPanel112.setLayout(borderLayout13);
       
        jPanel35.setLayout(gridBagLayout2);
       
        jPanel37.setLayout(gridLayout3);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(3);
        gridLayout3.setVgap(10);
        tf_groupId.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        tf_restart_times.setMargin(new Insets(1, 1, 1, 1));
        
        btn_ok.setMnemonic('O');
       
        btn_cancel.setMnemonic('C');
        
        btn_file_shared_modify.setEnabled(false);
        btn_file_shared_modify.setMargin(new Insets(2, 14, 2, 14));
        btn_file_shared_modify.setMnemonic('M');
        btn_file_shared_modify.setText("Modify");
        btn_file_shared_modify.addActionListener(l);
       
       
        // gridLayout2, jPanel16 and many other fields used here are declared further down the
        // class. Java runs every field initializer before the constructor body, so they already
        // exist when jbInit runs.
        gridLayout2.setColumns(1);
        gridLayout2.setHgap(0);
        gridLayout2.setRows(5);
        gridLayout2.setVgap(0);
        
        jPanel16.setLayout(borderLayout14);
       
        jPanel59.setLayout(borderLayout31);
       
        jPanel54.setLayout(borderLayout26);
       
        jPanel48.setLayout(borderLayout24);
       
        jPanel53.setLayout(borderLayout25);
        
        jPanel42.setLayout(borderLayout21);
       
        rb_sync.setText("Sync");
        rb_sync.addItemListener(il);
       
       
        jPanel39.setLayout(borderLayout18);
       
        gridLayout7.setColumns(2);
        gridLayout7.setRows(2);
       
        jPanel41.setLayout(borderLayout20);
       
        gridLayout9.setColumns(1);
        gridLayout9.setRows(2);
       
        gridLayout8.setColumns(1);
        gridLayout8.setRows(2);
       
        jPanel58.setLayout(borderLayout29);
        
        jPanel46.setLayout(borderLayout23);
        rb_async.setText("ASync");
        rb_async.addItemListener(il);
       
        lb_sync_time_unit.setToolTipText("");
        lb_sync_time_unit.setText("Seconds");
        
        jPanel44.setLayout(borderLayout22);
        jPanel44.setFont(new java.awt.Font("MS Sans Serif", 0, 11));
        
        jPanel56.setLayout(new GridBagLayout());
        lb_sel_rule.setText("Select Data Replicating Sets");
        lb_sel_model.setText("Select replication model");
       
        jPanel47.setLayout(gridLayout8);
        jPanel40.setLayout(borderLayout19);
        
        jPanel49.setLayout(gridLayout9);
        
        jPanel38.setLayout(borderLayout17);
        jPanel36.setLayout(borderLayoutIpSel);
        
        gridLayout10.setColumns(1);
        gridLayout10.setRows(2);
        
        lb_async_time_unit.setText("MillSeconds");
        jPanel50.setLayout(gridLayout10);
        
        
        jPanel18.setLayout(borderLayout16);
       
        jPanel17.setLayout(borderLayout15);
        
        cb_sync_timeout.setHorizontalAlignment(SwingConstants.TRAILING);
        cb_sync_timeout.setText("Target Reply Timeout:");
        cb_sync_timeout.addItemListener(il);
        jPanel45.setLayout(gridLayout7);
        jPanel60.setLayout(borderLayout30);
        
       
        cb_bind_data.setText("Bind Data");
        cb_bind_data.addItemListener(il);
        
        jPanel61.setLayout(borderLayout32);
        jPanel61.setBorder(thread);
        jPanel63.setLayout(borderLayout33);
        
        
        jPanel65.setLayout(flowLayout3);
        flowLayout3.setVgap(2);
        borderLayout18.setHgap(5);
        borderLayout18.setVgap(0);
        borderLayout17.setHgap(5);
        
        borderLayout24.setHgap(5);
        borderLayout24.setVgap(0);
        jPanel66.setLayout(borderLayout34);
        
        
        jPanel67.setLayout(borderLayout35);
        
        
        jPanel68.setLayout(flowLayout4);
        flowLayout4.setVgap(2);
        borderLayout23.setHgap(5);
        borderLayout23.setVgap(0);
       
        jPanel69.setLayout(gridBagLayout3);
        borderLayout27.setHgap(8);
        borderLayout27.setVgap(0);
        btn_rule_define.setMargin(new Insets(0, 5, 0, 5));
        btn_rule_define.setMnemonic('M');
        btn_rule_define.setText("Modify");
        btn_rule_define.addActionListener(l);
       
        panel_dns_server.setLayout(new GridBagLayout());
            
        borderLayout40.setVgap(5);
        jPanel74.setLayout(borderLayout40);
        jPanel73.setBorder(thread);
        jPanel74.setBorder(title_border_dns_redirect);
        title_border_dns_redirect.setTitle("DNS Redirect");
        lb_dns_server.setText("DNS Server");
        
        lb_dns_server_right.setText("Server B");
        lb_dns_server_right.setLabelFor(tf_dns_server_right);
        lb_dns_server_right.setFont(new java.awt.Font("Monospaced", 0, 12));
        
        jPanel311.setLayout(borderLayout112);
        flowLayout16.setHgap(80);
        flowLayout16.setVgap(0);
        gridLayout11.setColumns(1);
        gridLayout11.setHgap(0);
        gridLayout11.setRows(2);
        gridLayout11.setVgap(5);
        borderLayout210.setHgap(10);
        jPanel312.setLayout(flowLayout16);
        jPanel210.setLayout(borderLayout111);
        lb_dns_server_left.setText("Server A");
       
        borderLayout111.setHgap(10);
       
        gridLayout12.setColumns(1);
        gridLayout12.setRows(2);
        gridLayout12.setVgap(5);
        borderLayout112.setHgap(160);
        borderLayout112.setVgap(0);
        tf_dns_server.setFont(new java.awt.Font("Monospaced", 0, 12));
        tf_dns_server.addShowSpecialString("", GuiLanguage.text_tip_dns_redirection_input.tag_s);
        tf_dns_server_left.setPreferredSize(new Dimension(52, 22));
        tf_dns_server_left.setFont(new java.awt.Font("Monospaced", 0, 12));
        jPanel212.setLayout(gridLayout11);
        tf_dns_server_right.setPreferredSize(new Dimension(52, 22));
        tf_dns_server_right.setFont(new java.awt.Font("Monospaced", 0, 12));
        
        
        cb_shutdown.setEnabled(true);
        cb_shutdown.setInputVerifier(null);
        cb_shutdown.setMargin(new Insets(0, 2, 2, 2));
        cb_shutdown.setText("Start Connection at Active Server  Shut Down and Standy Server Take Over");
       
        JPanel77.setAlignmentY((float) 0.5);
        JPanel34.setLayout(borderLayout38);
       
        jPanel75.setLayout(borderLayout41);
       
        jPanel72.setLayout(null);
        jPanel72.setOpaque(true);
       
        
        jPanel42.setAlignmentX((float) 0.5);
       
        flowLayout5.setHgap(70);
        flowLayout6.setHgap(19);
        flowLayout6.setVgap(5);
       
        jPanel43.setLayout(flowLayout7);
        flowLayout7.setHgap(19);
       
        flowLayout8.setHgap(70);
        jPanel77.setLayout(flowLayout8);
       
        jPanel3.setLayout(flowLayout9);
        
        flowLayout9.setHgap(19);
        flowLayout9.setVgap(5);
        
       
        jPanel82.setLayout(borderLayout43);
       
        jPanel83.setLayout(flowLayout11);
        flowLayout11.setHgap(25);
       
        flowLayout11.setVgap(0);
       
        cb_targetLock.setSelected(true);
        cb_targetLock.setText("Use Target Lock");
        jPanel79.setLayout(borderLayout44);
       
        jPanel55.setPreferredSize(new Dimension(51, 10));
       
       
        
       
        btn_modify.addActionListener(l);
        btn_modify.setText("\u4fee\u6539(M)");
        btn_modify.setMnemonic('M');
        btn_modify.setMaximumSize(new Dimension(51,27));
        btn_modify.setEnabled(false);
       
        flowLayout1.setVgap(2);
       
        btn_add.addActionListener(l);
        btn_add.setText("\u6dfb\u52a0(A)");
        btn_add.setMnemonic('A');
        btn_add.setMaximumSize(new Dimension(49,27));
       
        jScrollPane5.setPreferredSize(new Dimension(50, 80));
       
        
        flowLayout2.setVgap(2);
       
        jPanel2.setLayout(borderLayout5);
       
        
        btn_delete.setEnabled(false);
        btn_delete.setMaximumSize(new Dimension(51,27));
        btn_delete.setMnemonic('D');
        btn_delete.setText("\u5220\u9664(D)");
        btn_delete.addActionListener(l);
       
        
        
        getContentPane().add("West", JPanel1);
        JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        getContentPane().add("East", JPanel2);
        JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        getContentPane().add("North", JPanel3);
        getContentPane().add("South", JPanel4);
        JPanel4.setLayout(new BorderLayout(0, 0));
        JPanel40.setLayout(new BorderLayout(0, 0));
        JPanel4.add("East", JPanel40);
        JPanel5.setLayout(new GridLayout(1, 2, 8, 0));
        JPanel40.add("Center", JPanel5);
        btn_ok.setText("OK");
        btn_ok.setActionCommand("Cancel");
        JPanel5.add(btn_ok);
        btn_cancel.setText("Cancel");
        btn_cancel.setActionCommand("OK");
        JPanel5.add(btn_cancel);
        
        JPanel41.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        JPanel40.add("East", JPanel41);
        JPanel90.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel4.add("North", JPanel90);
        JPanel91.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel4.add("South", JPanel91);
        JPanel6.setLayout(new BorderLayout(0, 0));
        getContentPane().add("Center", JPanel6);
       
        JPanel6.add("Center", tb_main);
        if (RoseConst.isOemHIK)    
            tb_main.setUI(UIFactories.createTabedPanelUI());
        pl_general.setLayout(new BorderLayout(0, 0));
        tb_main.add(pl_general, "General");
        pl_general.setBounds(2, 23, 575, 327);
        pl_general.setVisible(false);
        JPanel11.setLayout(flowLayout6);
        pl_general.add("West", JPanel11);
        JPanel12.setLayout(flowLayout5);
        pl_general.add("East", JPanel12);
        JPanel13.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pl_general.add("North", JPanel13);
        JPanel14.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pl_general.add("South", JPanel14);
        JPanel15.setLayout(new BorderLayout(0, 0));
        pl_general.add("Center", JPanel15);
        JPanel16.setLayout(new BorderLayout(0, 0));
        JPanel15.add("Center", JPanel16);
        JPanel17.setLayout(new BorderLayout(0, 0));
        JPanel16.add("North", JPanel17);
        JPanel18.setLayout(new GridLayout(5, 1, 0, 5));
        JPanel17.add("West", JPanel18);
        lb_job_name.setText("Job Name:");
        JPanel18.add(lb_job_name);
        // Labels go into JPanel18 and fields into JPanel19 in the same order, so each label sits
        // beside its field. The upgrade row is added to both grids or to neither.
        if (RoseConst.isSupportJobUpgrade)
        {        
            JPanel18.add(lbUpgradeSign);
        }
        lb_type.setText("Type:");
        JPanel18.add(lb_type);
        lb_group_id.setText("Group ID:");
        lb_active_server.setText("Active Server:");
        JPanel18.add(lb_active_server);
        JPanel19.setLayout(new GridLayout(5, 1, 0, 5));
        JPanel17.add("Center", JPanel19);
        tf_job_name.setDisabledTextColor(Color.black);
        JPanel19.add(tf_job_name);
        if (RoseConst.isSupportJobUpgrade)
            JPanel19.add(cmbUpgradeSign);
        cb_type.setModel(model_cb_type);
        JPanel19.add(cb_type);
        tf_groupId.setDisabledTextColor(Color.black);
        cb_active_server.setModel(model_cb_switch_back);
        JPanel19.add(cb_active_server);
        JPanel20.setLayout(new BorderLayout(0, 0));
        JPanel16.add("Center", JPanel20);
        JPanel75.setLayout(new BorderLayout(0, 0));
       
        
        JPanel20.add("North", JPanel75);
        JPanel76.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel75.add("West", JPanel76);
        cb_switch_back.setText("Switch Back");
        cb_switch_back.setEnabled(false);
        cb_switch_back.setActionCommand("Switch Back");
        JPanel75.add("Center", cb_switch_back);
        pl_active_ip.setLayout(new GridBagLayout());
        tb_main.add(pl_active_ip, "Active IP");
        pl_active_ip.setBounds(2, 23, 575, 327);
        pl_active_ip.setVisible(false);
        
        jPanel1.setLayout(new BorderLayout());
        // Active IP tab: the IP table with Add, Modify and Delete on top, the DNS server panel
        // below it, and the NIC error delay row at the bottom.
        pl_active_ip.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        pl_active_ip.add(plErrorTime, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        jPanel1.add(jPanel2, "Center");     
        jScrollPane5.getViewport().add(tb_active_ip, null);
       
        jPanel78.setLayout(new GridBagLayout());
        jPanel78.add(btn_add, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel78.add(btn_modify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel78.add(btn_delete, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        JPanel pnlResIp = new JPanel(new GridBagLayout());
        pnlResIp.add(jScrollPane5, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlResIp.add(jPanel78, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        pnlResIp.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_RES_IP")));
        jPanel2.add(pnlResIp, "Center");
        
        
        JPanel39.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        JPanel38.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        panel_dns_server.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_DNS_SERVER")));
        jPanel1.add(panel_dns_server, "South");
        panel_dns_server.add(lb_dns_server, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(tf_dns_server, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(lb_dns_server_left, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(tf_dns_server_left, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(lb_dns_server_right, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(tf_dns_server_right, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
       
               
        // Numeric ranges for the isolation options: max lost 1 to 255 with 5, timeout 1 to 255
        // with 1, error delay 0 to 255 with 0. The third argument is in the same position where
        // initValueRange passes the _DEF constants.
        tfThirdIPMaxLost.setSize(20 , 15);
        tfThirdIPTimeout.setSize(20 , 15);
        tfErrorDelayTime.setSize(20 , 15);
       
        tfThirdIPMaxLost.setDigtalInput();
        tfThirdIPMaxLost.setInputRange(1,255,5);
       
        tfThirdIPTimeout.setDigtalInput();
        tfThirdIPTimeout.setInputRange(1,255,1);
       
        tfErrorDelayTime.setDigtalInput();
        tfErrorDelayTime.setInputRange(0,255,0);
       
        lbProbeIPTimeout1.setText("S");
        lbErrorDelayTime1.setText("S");
      
        taDesStr.setText("this is a test!");
      
        btnBox.setLayout(new GridBagLayout());
       
        plErrorTime.setLayout(new GridBagLayout());
      
        plErrorTime.add(lbErrorDelayTime , new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE      , new Insets(0, 15, 0, 0), 0, 0));
        plErrorTime.add(tfErrorDelayTime , new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        plErrorTime.add(lbErrorDelayTime1, new GridBagConstraints(2, 1, 1, 1, 0.9, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      
        pl_bind_data.setLayout(new BorderLayout(0, 0));
        tb_main.add(pl_bind_data, "Data");
        pl_bind_data.setBounds(2, 23, 575, 327);
        pl_bind_data.setVisible(false);
        JPanel33.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pl_bind_data.add("North", JPanel33);
        pl_bind_data.add("South", JPanel34);
        JPanel35.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pl_bind_data.add("West", JPanel35);
        JPanel36.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pl_bind_data.add("East", JPanel36);
        JPanel37.setLayout(borderLayout28);
        pl_bind_data.add("Center", JPanel37);
        JPanel77.setAlignmentX((float) 0.0);
        JPanel77.setLayout(new GridBagLayout());
        cb_verify_bring_in.setText("Verify At Bring In");
        cb_verify_bring_in.setActionCommand("jcheckBox");
        cb_verify_bring_in.setSelected(true);
        // Delete-orphan starts at the product default. It is placed in the layout only when the
        // feature is supported, and initDataset overwrites it from the connection in that case.
        cb_DelOrphan.setSelected(RoseConst.defaultEnableSyncDelOrpan);
        JPanel77.add(cb_targetLock, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        if (RoseConst.isSupportSyncDelOrpan)
        {
            JPanel77.add(cb_DelOrphan, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        }
        if (RoseConst.isSupportDifVerify)
        {
            JPanel77.add(cbDifVerify, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        }
        JPanel77.add(pl_targetLockFill, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel75.add(jPanel72, "South");
        jPanel16.add(jPanel59, "Center");
        jPanel41.add(jPanel42, "Center");
        jPanel42.add(jPanel43, "West");
        jPanel42.add(jPanel44, "Center");
        jPanel45.add(rb_sync, null);
        jPanel45.add(rb_async, null);
        jPanel82.add(jPanel45, "West");
        jPanel82.add(jPanel46, "Center");
        jPanel44.add(jPanel82, "West");
        jPanel42.add(jPanel77, "East");
        jPanel47.add(cb_sync_timeout, null);
        jPanel47.add(lb_async_timeout, null);
        jPanel46.add(jPanel48, "Center");
        jPanel49.add(lb_sync_time_unit, null);
        jPanel49.add(lb_async_time_unit, null);
        jPanel46.add(jPanel47, "West");
        jPanel50.add(jPanel66, null);
        jPanel66.add(tf_sync_timeout, "South");
        jPanel66.add(jPanel83, "North");
        jPanel50.add(jPanel67, null);
        jPanel67.add(tf_async_timeout, "South");
        jPanel48.add(jPanel49, "East");
        jPanel48.add(jPanel50, "Center");
        jPanel41.add(jPanel52, "South");
        jPanel16.add(jPanel75, "South");
        jPanel75.add(JPanel77, "Center");
        jPanel63.add(jPanel64, "West");
        JPanel37.add(jPanel60, "North");
        jPanel60.add(cb_bind_data, "North");
        jPanel60.add(jPanel61, "Center");
        jPanel60.add(jPanel62, "South");
        JPanel37.add(jPanel63, "Center");
        jPanel63.add(jPanel16, "Center");
        jPanel40.add(jPanel53, "Center");
        jPanel53.add(jPanel58, "Center");
        jPanel40.add(jPanel41, "North");
        jPanel58.add(jPanel57, "South");
        jPanel58.add(jPanel54, "Center");
        jPanel54.add(jPanel56, "Center");
        // The smart-sync panel gets row 0 only when the product supports it; the rule table and
        // its Modify button always take row 1.
        if (RoseProduct.SUPPORT_INTELLIGENT_TECH != 0)
        {
            jPanel56.add(pnlSmartSync, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        }
        jPanel56.add(sp_data_rule, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel56.add(btn_rule_define, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel54.add(jPanel68, "North");
        jPanel59.add(jPanel17, "North");
        sp_data_rule.getViewport().add(tb_rules, null);
        jPanel17.add(jPanel18, "Center");
        jPanel18.add(jPanel19, "West");
        jPanel18.add(jPanel36, "Center");
        jPanel17.add(jPanel51, "South");
        jPanel59.add(jPanel40, "Center");
        jPanel36.add(pnlSelConnIp, "Center");
        
        tb_main.add(pl_Policy, "policy");
        pl_Policy.setLayout(new GridBagLayout());

        
        tf_Size.setInputRange(1, Integer.MAX_VALUE,1);
        tf_Time.setInputRange(1, 0xFFFF,30);
        // The four policy choices share bt_Group, and strict sameness is selected later in jbInit
        // as the starting value.
        bt_Group.add(rb_Same);
        bt_Group.add(rb_Logic);
        bt_Group.add(rb_None);
        bt_Group.add(cb_Difference);        
        // SymItem handles the policy buttons, the bring-in verify box, the shutdown box and the
        // type combo. It is a listener separate from SymItemListener, so each widget must be
        // routed in exactly one of the two.
        SymItem lSymItem = new SymItem();
        cb_verify_bring_in.addItemListener(lSymItem);
        cb_shutdown.addItemListener(lSymItem);
        rb_Same.addItemListener(lSymItem);
        rb_Logic.addItemListener(lSymItem);
        rb_None.addItemListener(lSymItem);
        cb_type.addItemListener(lSymItem);
        cb_Difference.addItemListener(lSymItem);
        
        pl_PolicyBox1.setLayout(new GridBagLayout());
        pl_PolicyBox2.setLayout(new GridBagLayout());
        pl_PolicyBox3.setLayout(new GridBagLayout());
        pl_PolicyBox4.setLayout(new GridBagLayout());
        pl_PolicyBox1.setBorder(new TitledBorder(""));
        pl_PolicyBox2.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_TAKE_OVER_POLICY")));
        pl_PolicyBox1.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_TAKE_OVER_VERIFY")));
        pl_PolicyBox1.add(cb_verify_take_over, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox1.add(cb_verify_bring_in, new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox1.add(new JPanel(),new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        
        pl_PolicyBox2.add(rb_None,new GridBagConstraints(0,0,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(rb_Logic,new GridBagConstraints(0,1,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(rb_Same,new GridBagConstraints(0,2,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(cb_Difference,new GridBagConstraints(0,3,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));      
        // Isolation IP list with the third-party probe options
        JPanel pnlIsolationIp = new JPanel(new GridBagLayout());
        pnlIsolationIp.add(lbDescription ,new GridBagConstraints(0,0,5,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
        pnlIsolationIp.add(tfThirdIpList ,new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,5,5,15),0,0));
        pnlIsolationIp.add(lbThirdIPMaxLost,new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,0),0,0));
        pnlIsolationIp.add(tfThirdIPMaxLost,new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,5,0),0,0));
        pnlIsolationIp.add(lbThirdIPTimeout,new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,0),0,0));
        pnlIsolationIp.add(tfThirdIPTimeout,new GridBagConstraints(4,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,5,0),0,0));
        pnlIsolationIp.add(cbThirdProbe     ,new GridBagConstraints(0,2,5,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE ,new Insets(5,0,5,0),0,0));
        pnlIsolationIp.add(cbThirdArbitral  ,new GridBagConstraints(0,3,5,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE ,new Insets(5,0,5,0),0,0));
        pnlIsolationIp.add(cbThirdActStop   ,new GridBagConstraints(0,4,5,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE ,new Insets(5,20,5,0),0,0));
        pnlIsolationIp.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_ISOLATION_IP_LIST")));
      
        pl_PolicyBox2.add(pl_PolicyBox3,new GridBagConstraints(0,4,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(pl_PolicyBox4,new GridBagConstraints(0,5,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(pnlIsolationIp,new GridBagConstraints(0,6,2,1,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(cb_shutdown,new GridBagConstraints(0,7,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(10,10,0,0),0,0));
        
        pl_PolicyBox3.add(lb_SizeBef,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,30,0,0),0,0));
        pl_PolicyBox3.add(tf_Size, new GridBagConstraints(1,0,1,1,0.05,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0)); 
        pl_PolicyBox3.add(lb_SizeEnd, new GridBagConstraints(2,0,1,1,0.95,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        
        pl_PolicyBox4.add(lb_TimeBef, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,30,0,0),0,0));
        pl_PolicyBox4.add(tf_Time, new GridBagConstraints(1,0,1,1,0.05,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
        pl_PolicyBox4.add(lb_TimeEnd, new GridBagConstraints(2,0,1,1,0.95,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        
        pl_Policy.add(pl_PolicyBox1, new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,10,0,10),0,0)); 
        pl_Policy.add(pl_PolicyBox2, new GridBagConstraints(0,1,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,10,0,10),0,0));
        pl_Policy.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(0,0,0,0), 0, 0));
       
        rb_Same.setSelected(true);
        
        
        lb_shutdownTime.setText("Shutdown take wait time");
        // Shutdown wait in seconds, 0 to 28800 with at most 5 digits; 0 is painted as "Default" by
        // the overridden paint.
        tf_shutdownTime.setDigtalInput();
        tf_shutdownTime.setMaxInputLength(5);
        tf_shutdownTime.setInputRange(0 , 28800 , 0);
        tf_shutdownTime.setColumns(5);
        JLabel lb_timeUnit = new JLabel("S");
        
        JPanel pnlShutdownTime = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
        pnlShutdownTime.add(lb_shutdownTime);
        pnlShutdownTime.add(tf_shutdownTime);
        pnlShutdownTime.add(lb_timeUnit);
       
        btn_add_disk.setMnemonic('A');
        btn_add_disk.setText("\u6dfb\u52a0(A)");
       
        btn_mod_disk.setMnemonic('M');
        btn_mod_disk.setText("\u4fee\u6539(M)");
       
        btn_del_disk.setMnemonic('D');
        btn_del_disk.setText("\u6dfb\u52a0(D)");
      
        JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT)) ;
        pnlBtn.add(btn_add_disk) ;
        pnlBtn.add(btn_mod_disk) ;
        pnlBtn.add(btn_del_disk) ;
       
        JScrollPane pnlSp = new JScrollPane() ;
        pnlSp.setViewportView(tb_disk_list);
        pnlSp.getViewport().setBackground(Color.white) ;
       
        pnl_res_disk.add(pnlShutdownTime, new GridBagConstraints(0, 0, 1, 1, 1.0 ,0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        pnl_res_disk.add(pnlSp, new GridBagConstraints(0, 1, 1, 1, 1.0 , 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 10, 1, 10), 0, 0));
        pnl_res_disk.add(pnlBtn, new GridBagConstraints(0, 2, 1, 1, 1.0 , 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 10, 10), 0, 0));
        // Share Disk and Arbitral Disk tabs exist only without simple config; init_system_diff can
        // still remove them according to their support and hide flags.
        if(!RoseConst.isSupportSimpleConfig)
        {
            tb_main.add(pnl_res_disk, "Share Disk");
            tb_main.add(plArbitral,"Arbitral Disk");
        }
       
        
        jPanel7.add(jPanel8, BorderLayout.SOUTH);
       
        jPanel8.add(jPanel10, null);
       
        jPanel7.add(jPanel11, BorderLayout.CENTER);
        
       
        jScrollPane2.getViewport().add(tb_file_shared, null);
       
       
        tb_main.add(pl_alias_file_shared, "Alias");
        
        pl_alias_file_shared.add(jPanel24, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel112.add(jPanel35, "Center");
       
        jPanel35.add(jPanel37, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST
                  , GridBagConstraints.BOTH
                  , new Insets(   0, 0, 0, 0)
                  , 0, 0));
        jPanel37.add(btn_alias_add, null);
        jPanel37.add(btn_alias_modify, null);
        jPanel37.add(btn_alias_delete, null);
       
        jPanel112.add(jPanel33, "East");
       
        jPanel112.add(jPanel34, "West");
       
       
        jPanel24.add(jPanel26, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        jPanel26.add(jPanel27, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel26.add(jPanel30, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel27.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
       
       

        jPanel29.add(btn_file_shared_add, null);
        jPanel29.add(btn_file_shared_modify, null);
        jPanel29.add(btn_file_shared_delete, null);
      
       
        jPanel30.add(jPanel31, "West");
        jPanel30.add(jPanel32, "East");
        jPanel30.add(jPanel28, "Center");
       
       
        jPanel28.add(jPanel29, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST
                     , GridBagConstraints.BOTH
                     , new Insets(-6, 0, 6, 0)
                     , 0, 0));
       

        jPanel25.add(jPanel110, BorderLayout.CENTER);
       
        jPanel110.add(jScrollPane3, BorderLayout.CENTER);
       
        jPanel25.add(jPanel112, BorderLayout.EAST);
        jScrollPane3.getViewport().add(tb_alias, null);
       
       
        // Selects index 1 first and then the General panel directly, so the dialog opens on
        // General.
        tb_main.setSelectedIndex(1);
        tb_main.setSelectedComponent(pl_general);
        tb_border_active_ip.setTitle("Active IP");
        tb_holding_nic.setTitle("Holding NIC");
       
    }

    private JRadioButton rb_sync = new JRadioButton();
    private JRadioButton rb_async = new JRadioButton();
    PanelSelectConnIp pnlSelConnIp = new PanelSelectConnIp();
    
    
    private JCheckBox cb_bind_data = new JCheckBox();
    private RSpinner tf_sync_timeout = new RSpinner();
    private RSpinner tf_async_timeout = new RSpinner();
    private RTextField2 tf_dns_server = new RTextField2();
    private JCheckBox cbDifVerify = new JCheckBox();


    /**
     * Runs when the native peer is created. The first time only, it enlarges the dialog by its
     * insets and moves each content-pane child by the left and top insets. For example, a 600x500
     * size with insets top 30 and 8 elsewhere becomes 616x538, and children shift by (8, 30). The
     * size is read before super.addNotify, and fComponentsAdjusted stops a second peer creation
     * from adding insets again.
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted) {
            return;
        }

        // Grow the dialog by its insets and shift the components accordingly
        Insets ins = getInsets();
        setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);

        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    /**
     * Set by the first addNotify so the inset adjustment happens once.
     */
    boolean fComponentsAdjusted = false;

    /**
     * Cancel is disabled only after a successful OK, so this keeps the window open while the save
     * is finishing.
     */
    void dlg_new_job_WindowClosing(WindowEvent event) {
        if (btn_cancel.isEnabled()) {
            dispose();
        }
    }


    /**
     * Runs after jbInit and before any job data exists. Models must exist before columns
     * (initModel, initFrame), and columns before renderers (init_render_editor). initMultiLanguage
     * runs while every tab is still present, and init_system_diff removes tabs after it.
     */
    private void put_components() {
    	MutilAliasString = GuiLanguage.text_app_service_alias.tag_s;
	    SysTools.setDialogSize(this, 690, 550);
         
        jScrollPane2.getViewport().setBackground(Color.white);
        jScrollPane3.getViewport().setBackground(Color.white);
         
        // rb_sync starts selected; adjustDataPageEnableState later forces async when osType is 0
        // or 2.
        ButtonGroup bg_data_rep_model = new ButtonGroup();
        bg_data_rep_model.add(rb_sync);
        bg_data_rep_model.add(rb_async);
        rb_sync.setSelected(true);
         
        tb_rules.getTableHeader().setReorderingAllowed(false);
        tb_rules.setRowHeight(20);
         
        cb_switch_back.setVisible(false);
         
        if ( 0 == osType ) {
            tb_file_shared.getTableHeader().setReorderingAllowed(false);
            tb_file_shared.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
             
            tb_alias.getTableHeader().setReorderingAllowed(false);
            tb_alias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
             
            tf_dns_server.setToolTipText(GuiLanguage.text_tip_dns_redirection_input.tag_s);
        } 
         

         
	    // initModel must precede initFrame, because initFrame adds columns to the alias and
	    // file-share models that initModel creates.
	    initModel();

	    initFrame();

	    init_render_editor();

		updateUpgradeComponents();

		initMultiLanguage();
		init_system_diff();
		initAppServiceType();
		initValueRange();

		tf_job_name.requestFocus();
        init_disk_component();
    }

	/**
	 * Prepares the upgrade combo as editable with an empty entry. Under the OEM flag checked here
	 * it also adds and preselects the "ERP" entry. initUpgrade later selects the job's stored
	 * sign, and getSelectUpgradeSign reads it back.
	 */
	private void updateUpgradeComponents() {
		lbUpgradeSign.setText(GuiLanguageTools.getResource("TEXT_UPGRADE_SIGN"));
		cmbUpgradeSign.setEditable(true);
		cmbUpgradeSign.addItem("");
		if (RoseConst.isOemThunder) {
			cmbUpgradeSign.addItem("ERP");
			cmbUpgradeSign.setSelectedItem("ERP");
		}
		
	}

    /**
     * The disk table starts with a mount-point column and two placeholder headers. Selection is
     * single-row, and Modify and Delete stay disabled until tb_disk_list_select_value_changed sees
     * a selected row.
     */
    private void init_disk_component() {
		tb_disk_model.setEditable(false);
		
		tb_disk_list.getTableHeader().setReorderingAllowed(false);
    	tb_disk_list.setRowHeight(20);
    	tb_disk_list.setModel(tb_disk_model);
    	tb_disk_list.setColumnSelectionAllowed(false);
    	tb_disk_list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	
    	tb_disk_model.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_MOUNT_POINT"));
    	tb_disk_model.addColumn("server1");
    	tb_disk_model.addColumn("server2");
    	
    	btn_mod_disk.setEnabled(false);
		btn_del_disk.setEnabled(false);
		
	}

	/**
	 * Job name is limited to 31 characters, with '_', '-' and '#' registered as limit characters.
	 * Group ID, restart count and both timeout spinners take their bounds from RoseConst; for the
	 * spinners, array elements 0 to 3 are the minimum, maximum, value and step.
	 */
	private void initValueRange() {
    	tf_job_name.setMaxInputLength(31);
    	tf_job_name.addLimitChar('_');
    	tf_job_name.addLimitChar('-');
		tf_job_name.addLimitChar('#');
		tf_job_name.setIncludeLimit(true);
    	
		tf_groupId.setInputRange(RoseConst.APP_SERVICE_GROUP_ID_MIN, RoseConst.APP_SERVICE_GROUP_ID_MAX, RoseConst.APP_SERVICE_GROUP_ID_DEF);
    	
		tf_sync_timeout.setMinimumNum(RoseConst.targetReplyTimeout[0]);
		tf_sync_timeout.setMaximumNum(RoseConst.targetReplyTimeout[1]);
		tf_sync_timeout.setValue(RoseConst.targetReplyTimeout[2]);
		tf_sync_timeout.setIncrement(RoseConst.targetReplyTimeout[3]);		
		
		tf_async_timeout.setMinimumNum(RoseConst.buildPackageTimeout[0]);
		tf_async_timeout.setMaximumNum(RoseConst.buildPackageTimeout[1]);
		tf_async_timeout.setValue(RoseConst.buildPackageTimeout[2]);
		tf_async_timeout.setIncrement(RoseConst.buildPackageTimeout[3]);
		
		tf_restart_times.setInputRange(RoseConst.APP_SERVICE_RESTART_TIMES_MIN, RoseConst.APP_SERVICE_RESTART_TIMES_MAX, RoseConst.APP_SERVICE_RESTART_TIMES_DEF);
		tf_restart_times.setColumns(1);
	}

	/**
	 * Maps the selected tab to its help key and delegates the arbitral tab to its own panel. A tab
	 * not listed here yields null.
	 */
	public String getHelpPageIndex() {
        Component component = tb_main.getSelectedComponent();

        if (component == pl_general) {
			return PRCCShowCurrentHelp.APP_GENERAL;
        } else if (component == pl_active_ip) {
			return getActiveIpHelp();
        } else if (component == pl_bind_data) {
			return getBindDataHelp();
        } else if (component == pl_Policy) {
			return getPolicyHelp();
        } else if (component == pnl_res_disk) {	    
			return getResDiskHelp();
        } else if (component == plArbitral) {
			return plArbitral.getHelpPageIndex();
        } else if (component == pl_alias_file_shared) {
			return PRCCShowCurrentHelp.APP_SHARE_FILE;
        }
        return null;
	}
	
	/**
	 * Each of these helpers picks the _FOR_LINUX key whenever osType is not 0.
	 */
	private String getActiveIpHelp() {
		return (0 != osType) ? PRCCShowCurrentHelp.APP_ACTIVE_IP_FOR_LINUX : 
			PRCCShowCurrentHelp.APP_ACTIVE_IP;
	}
	
	private String getBindDataHelp() {
		return (0 != osType) ? PRCCShowCurrentHelp.APP_DATA_FOR_LINUX :
			PRCCShowCurrentHelp.APP_DATA;
	}
	
	private String getPolicyHelp() {
		return (0 != osType) ? PRCCShowCurrentHelp.APP_POLICY_FOR_LINUX :
			PRCCShowCurrentHelp.APP_POLICY;
	}

	private String getResDiskHelp() {
		return (0 != osType) ? PRCCShowCurrentHelp.APP_SHARE_DISK_FOR_LINUX : 
			PRCCShowCurrentHelp.APP_SHARE_DISK;
	}

    /**
     * Column order for osType 0: IP, mask, alias, server 1 NICs, server 2 NICs, then the optional
     * replace, source-IP and virtual MAC columns. For other values: IP, mask, server 1, server 2,
     * replace (always present), then optional MAC. With replace and source supported on osType 0,
     * MAC lands at index 7, the value getVirtualMacAddrColumnIndex computes as 5+1+1.
     */
    private void initColumn() {
    	if ( 0 == osType ) {
			String string = GuiLanguageTools.getResource("LB_SERVICE_DETAIL_IP");
			model_acticve_ip.addColumn(string);
			string = GuiLanguageTools.getResource("LB_SERVICE_DETAIL_SUBNET_MASK");
			model_acticve_ip.addColumn(string);
			
			string = GuiLanguageTools.getResource("LB_ALIAS");
			model_acticve_ip.addColumn(string);
			
			model_acticve_ip.addColumn("Server1");
			model_acticve_ip.addColumn("Server2");
			
			if (RoseConst.isSupportReplaceIP) {
				string = GuiLanguageTools.getResource("CB_REPLACE");
				model_acticve_ip.addColumn(string);
			}
			
			if (RoseConst.isSupportSourceIp) {
				model_acticve_ip.addColumn(GuiLanguageTools.getResource("TEXT_SOURCE_IP"));
			}
			
			
			if (RoseConst.isSupportVirtualMacAddress) {
				string = GuiLanguageTools.getResource("CB_VIRTUAL_MAC");
				model_acticve_ip.addColumn(string);
			}
			
			TableColumnModel column_model = tb_active_ip.getColumnModel();
			TableColumn column;
			
			// The table already has its model, so every addColumn above creates a TableColumn. The
			// loop can therefore give NIC columns the NIC renderer and every other column the
			// borderless one.
			for (int i = column_model.getColumnCount() - 1; i >= 0; i--) {
				column = column_model.getColumn(i);
				
				if ( (i == 3) || (i == 4) ) {
					column.setCellRenderer(table_render_nic);
				} else {
					column.setCellRenderer(table_render_no_border);
				}
			}
		} else {
			String string = GuiLanguageTools.getResource("LB_SERVICE_DETAIL_IP");
			model_acticve_ip.addColumn(string);
			string = GuiLanguageTools.getResource("LB_SERVICE_DETAIL_SUBNET_MASK");
			model_acticve_ip.addColumn(string);
			
			model_acticve_ip.addColumn("Server1");
			model_acticve_ip.addColumn("Server2");
			
			string = GuiLanguageTools.getResource("CB_REPLACE");
			model_acticve_ip.addColumn(string);
			
			if (RoseConst.isSupportVirtualMacAddress) {
				string = GuiLanguageTools.getResource("CB_VIRTUAL_MAC");
				model_acticve_ip.addColumn(string);
			}
			
			TableColumnModel column_model = tb_active_ip.getColumnModel();
			TableColumn column;
			
			for (int i = column_model.getColumnCount() - 1; i >= 0; i--) {
				column = column_model.getColumn(i);
				
				if ( (i == 2) || (i == 3) ) {
					column.setCellRenderer(table_render_nic);
				} else {
					column.setCellRenderer(table_render_no_border);
				}
			}
		}
	}

    /**
     * The model is set before initColumn so the table creates TableColumns as columns are added.
     * Automatic column resizing is turned off so the widths set in initActiveIp are kept.
     */
    private void initModel() {
        tb_active_ip.setModel(model_acticve_ip);
        initColumn();
        tb_active_ip.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        tb_active_ip.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tb_rules.setModel(data_rule_model);
        
    	if ( 0 == osType ) {
            alias_model = new ModelPartialReadonlyTable(null);
            model_table_file_shared = new ModelPartialReadonlyTable(null);
    		
    		tb_file_shared.setModel(model_table_file_shared);
            tb_alias.setModel(alias_model);
    	}
    }

    /**
     * Only the rule table has columns for non-zero osType, because the alias and file-share models
     * do not exist then.
     */
    private void initFrame() {
    	data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH"));
    	data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_ATTR"));

    	if (0 != osType) {
    		return;
    	}
    	
    	model_table_file_shared.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SHARED_NAME"));
    	model_table_file_shared.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SHARED_PATH"));

    	alias_model.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_ALIAS_INDEX"));
    	alias_model.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_ALIAS_NAME"));	
    }

    /**
     * Every non-first column of the share and alias tables gets a preferred width of 300. The rule
     * table sets widths 300 and 100, and column 1 uses the attribute renderer that draws the
     * NodeRuleAttr placed by installDataRule.
     */
    private void init_render_editor() {
    	
    	if (0 == osType) {
	        TableColumnModel column_model = tb_file_shared.getColumnModel();
	        TableColumn column;
	        int cnt = column_model.getColumnCount();
	        
	        for(int i = 0; i < cnt; i++){
	            if ( (column = column_model.getColumn(i)) != null) {
	                if (i != 0) {
	                    column.setPreferredWidth(300);
	                }
	                
	                column.setCellRenderer(table_render_no_border);
	            }
	        }

	        column_model = tb_alias.getColumnModel();
	        cnt = column_model.getColumnCount();
	        
	        for(int i = 0; i < cnt; i++){
	            if ( (column = column_model.getColumn(i)) != null) {
	            	if (i != 0) {
	                    column.setPreferredWidth(300);
	            	}
	            	
	            	column.setCellRenderer(table_render_no_border);
	            }
	        }
    	}

        TableColumnModel column_model = tb_rules.getColumnModel();
        TableColumn column = column_model.getColumn(0);
        column.setWidth(300);
        column.setCellRenderer(render_tb_no_sel_border);

        column = column_model.getColumn(1);
        column.setWidth(100);
        column.setCellRenderer(data_rule_attr_render);
    }
    
    /**
     * Removes the alias/file-share tab when osType is not 0 or the feature is off. Disk, arbitral
     * and data tabs are removed by their support and hide flags. initial later removes the alias
     * and policy tabs again unconditionally.
     */
    private void init_system_diff(){
    	if (0 != osType) {
        	tb_main.remove(pl_alias_file_shared);
    	}
    	
        if (!RoseConst.isSupportAliasFileShared || (0 != osType)) {
    		tb_main.remove(pl_alias_file_shared);
        }
        
        if (!RoseConst.isSupportShareDisk || RoseConst.isHideShareDisk) {
    		tb_main.remove(pnl_res_disk);
        }
        
        if (!RoseConst.isSupportArbitralDisk || RoseConst.isHideArbitralDisk) {
        	tb_main.remove(plArbitral);
        }
        
        if(!RoseConst.isSupportJobConnect){
        	tb_main.remove(pl_bind_data);
        }
    }
    
    /**
     * Fills cb_type for the OS type. Its selection during initGeneral fires responseJobTypeChanged
     * through SymItem.
     */
    private void initAppServiceType() {
		RoseOemTools.initJobType(cb_type, osType);
	}

    /**
     * Returns false without touching any widget if either server is null, and false after storing
     * the servers if the config or its job is null. It removes the alias and policy tabs and locks
     * the identity fields: the name unless the OEM flag is set, plus active server, group ID and
     * type. Fill order: initActiveIp, initDataset, initGeneral (its type selection can fire
     * responseJobTypeChanged, which checks bind data), then disks, arbitral and smart sync, and
     * finally the data page enable state.
     */
    public boolean initial(IOServer small_server, IOServer big_server, JobStructConfig jobStructConfig, PanelJobList parent, Vector<StructGroupDisk> diskList, StructHAGroupInfo groupInfo) {
        if ((null == small_server) || (null == big_server)) {
    		return false;
    	}
        
	    this.smallServer = small_server;
	    this.bigServer = big_server;	
	    
	    initializeClusterServerId(groupInfo);

	    // The servers and cluster IDs are already stored when this check fails, but no widget has
	    // been filled yet.
	    if ( (null == jobStructConfig) || (null == jobStructConfig.getJob()) ) {
	            return false;
	    }
	    
	    this.jobStructCfg = jobStructConfig;
	    this.job = jobStructConfig.getJob();
	  
	    // The alias/file-share and policy tabs are removed whatever the flags say, so those
	    // settings keep the values restored into their widgets.
	    tb_main.remove(pl_alias_file_shared);
	    tb_main.remove(pl_Policy);
	    
	    this.parent = parent;
	    this.groupDiskList = diskList;

	    pnlSelConnIp.initServerInfo(small_server, big_server);
	    
	    if (jobStructConfig.getDataset() != null) {
	    	old_rule_vector = jobStructConfig.getDataset().getDRVector();
	    	// The copy gives new_rule_vector its own Vector, so replacing its contents leaves
	    	// old_rule_vector intact; the rule objects themselves are shared.
	    	new_rule_vector = new Vector(old_rule_vector);
	    	isAppRevRules = jobStructConfig.getDataset().isRevAppRule();
	    	oldDataFlag = jobStructConfig.getDataset().getDataFlag();
	    	dataset = jobStructConfig.getDataset();
	    }

	    conn = jobStructConfig.getConn();
	    smartSyncTech = jobStructConfig.getSmartCheckTech();
		
		if (RoseConst.isSupportDifVerify) {
			difVerify = jobStructConfig.getDifVerify();
			if (difVerify != null) {
				cbDifVerify.setSelected(difVerify.isUsed());
			}
		}
		
	    // The job name stays editable only under the OEM flag; otherwise it is shown greyed with
	    // black text (set in jbInit).
	    if (!RoseConst.isOemThunder) {
		    tf_job_name.setEnabled(false);
	    	tf_job_name.setEditable(false);
	    }
	    cb_active_server.setEnabled(false);
	    tf_groupId.setEnabled(false);
	    tf_groupId.setEditable(false);
	    tf_groupId.setBackground(this.getBackground());
	    cb_type.setEnabled(false);

		setTitle(GuiLanguage.title_modify_job.tag_s);

        // initActiveIp must run before anything that reads NIC columns, because it also renames
        // their headers to the server names.
        initActiveIp();

        initDataset();

        initGeneral();

        recover_disk();

        recover_arbitral();
		
        recover_SmartSync();

        if (0 == osType) {
		    recover_file_shared();
        }

		// Applies the bind-data state to the data page even when neither initDataset nor
		// responseJobTypeChanged changed the check box, because setSelected fires the item
		// listener only on a change.
		adjustDataPageEnableState(cb_bind_data.isSelected());
		
        return true;
    }
    
    /**
     * Converts both servers' io IDs into cluster host IDs when the group has a manager; otherwise
     * both IDs stay -1.
     */
    private void initializeClusterServerId(StructHAGroupInfo groupInfo) {
    	ClusterHostManager manager = RoseSys.getClusterHostManagerByGroupInfo(groupInfo);
    	if (null != manager) {
        	activeClusterServerId = manager.getClusterHostServerId(smallServer.get_server_io_id());
        	standbyClusterServerId = manager.getClusterHostServerId(bigServer.get_server_io_id());		
    	}
	}

	/**
	 * Enables or disables, in one step, the panels that type 10 does not use: active IP; data
	 * unless update is supported; and, for osType 0, disks and arbitral when supported.
	 * responseJobTypeChanged calls it with false on entering type 10 and with true on leaving it.
	 */
	private void handLoadBalancing(boolean enable) {
        RoseTools.setPanelEnabled(pl_active_ip        , enable);
        if(!RoseConst.isSupportUpdate){
        	RoseTools.setPanelEnabled(pl_bind_data        , enable);
        }
        if ( 0 == osType ) {
            RoseTools.setPanelEnabled(pnl_res_disk        , enable);
            
            if(RoseConst.isSupportArbitralDisk){
            	RoseTools.setPanelEnabled(plArbitral          , enable);
            }
        }
    }
    private JCheckBox cb_sync_timeout = new JCheckBox();
    private DlgDefineDsRule dlgDefineRule = null;
    private JLabel lb_dns_server_right = new JLabel();
    private JLabel lb_dns_server_left = new JLabel();
    private IPEditor tf_dns_server_left = new IPEditor();
    private IPEditor tf_dns_server_right = new IPEditor();
    private JCheckBox cb_shutdown = new JCheckBox();
    private JCheckBox cb_targetLock = new JCheckBox();
    private JCheckBox cb_DelOrphan = new JCheckBox();

    /**
     * Normalises the job's share list with adjustFileShared, then adds each non-null pair as a
     * name and path row. Run only for osType 0, because the model exists only then.
     */
    private void recover_file_shared() {
        if (job == null) {
            return;
        }
        // adjustFileShared runs before getFileSharedVec, so the table shows the list in its
        // adjusted form.
        job.getFileShare().adjustFileShared();
        Vector<struct_two_string> FileSharedVec = job.getFileShare().getFileSharedVec();
        if (FileSharedVec != null && FileSharedVec.size() != 0) {
            int cnt = FileSharedVec.size();
            for (int i = 0; i < cnt; i++) {
                struct_two_string fileSharedObj = FileSharedVec.elementAt(i);
                if (fileSharedObj != null) {
                    Vector<String> vec = new Vector<String>(2, 1);
                    vec.add(fileSharedObj.string1);
                    vec.add(fileSharedObj.string2);
                    model_table_file_shared.addRow(vec);
                }
            }
            return;
        }
    }

    /**
     * Initialises the arbitral panel with both servers, then, for a loaded job, marks it as
     * restoring and passes the group's existing arbitral disks before the job's own arbitral data.
     */
    public void recover_arbitral() {
        plArbitral.initial(smallServer, bigServer, null);

        if (job != null) {

            plArbitral.setExistArbitralList(groupDiskList);
            plArbitral.setIsRecover();

            plArbitral.initialData(job.getArbitral());
        }
    }

    /**
     * Renames the server columns to the server names and shows the job's shutdown wait time, where
     * 0 paints as "Default". Each disk row keeps its struct inside a RoseObject so
     * buildAppServieStruct and the disk dialogs can read it back. osType 0 shows "Disk" plus the
     * disk numbers; other values show device names.
     */
    public void recover_disk() {
        tb_disk_list.getColumnModel().getColumn(1).setHeaderValue(smallServer.getServerName());
        tb_disk_list.getColumnModel().getColumn(2).setHeaderValue(bigServer.getServerName());
        if (job != null) {
            struct_res_disk disk = job.getDiskRes();
            // smallServer and bigServer are used above without the job check, which is safe only
            // because initial has already verified both.
            tf_shutdownTime.setText("" + disk.getShudownTakeWaitTime());
            Vector<struct_res_disk_data> list = disk.getDiskList();
            for (int i = 0; i < list.size(); i++) {
                struct_res_disk_data item = list.get(i);
                RoseObject obj = new RoseObject();
                obj.tag_o = item;
                obj.tag_s = item.getMountPoint();
                // Windows shows disk numbers, other systems show device names
                if (0 == osType) {
                    tb_disk_model.addRow(new Object[]{obj, "Disk" + item.getActiveDiskNo(),
                            "Disk" + item.getStandbyDiskNo()});
                } else {
                    tb_disk_model.addRow(new Object[]{obj, item.getActiveDevName(), item.getStandbyDevName()});
                }
            }
        }
    }

    /**
     * Restores verification flags, the shutdown takeover mode, the connection and the rules from
     * the job. The same method reruns whenever cb_active_server fires a selection, which throws
     * away rule edits not yet saved.
     */
    private void initDataset() {
//		数据集
        StructResDataset resDataset = job.getDataset();
        if (resDataset != null) {
            cb_verify_bring_in.setSelected(resDataset.isVerifyBringIn());
            cb_verify_take_over.setSelected(resDataset.isVerifyTakeOver());
            // Stored mode 0 with a zero strict value is strict sameness. Mode 0 with a non-zero
            // value is difference mode, which restores the time and size; mode 1 is logical and
            // mode 2 is none. For example, (0, size 100, time 30) restores cb_Difference with 100
            // and 30. rb_Logic is selected first, but cb_Difference shares its group and ends
            // selected.
            if (resDataset.getShutdownTakeDataSame() == 0) {
                if (resDataset.getdwDataStrictSameValue() == 0) {
                    rb_Same.setSelected(true);
                } else {
                    rb_Logic.setSelected(true);
                    cb_Difference.setSelected(true);
                    tf_Time.setText(Integer.toString(resDataset.getDataStrictSameTime()));
                    tf_Size.setText(Integer.toString(resDataset.getdwDataStrictSameValue()));
                    if (resDataset.isShutdownTakeCnn()) {
                        cbCnnLogic.setSelected(true);
                    }
                }
            } else if (resDataset.getShutdownTakeDataSame() == 1) {
                rb_Logic.setSelected(true);
                if (resDataset.isShutdownTakeCnn()) {
                    cbCnnLogic.setSelected(true);
                }
            } else if (resDataset.getShutdownTakeDataSame() == 2) {
                rb_None.setSelected(true);
            }
            // A stored time of 0 means no shutdown timeout, matching buildAppServieStruct, which
            // writes 0 while the box is unchecked.
            if (resDataset.getShutdownTakeTime() == 0) {
                cbShutdwonTimeout.setSelected(false);
            } else {
                cbShutdwonTimeout.setSelected(true);
                tfShutDwonTimeout.setText("" + resDataset.getShutdownTakeTime());
            }
        }


        // Changing this box fires SymItemListener, which runs cb_bind_data_itemStateChanged and
        // updates the data page and the smart-sync panel.
        cb_bind_data.setSelected(job.UsedConn());

        // The connection IP panel is prepared with the bind-data state and the loaded connection;
        // the two -1 arguments are passed as they stand.
        pnlSelConnIp.initialize(false, isPreview, cb_bind_data.isSelected(), conn, -1, -1);
        //初始化连接
        if (job.UsedConn()) {
            //分同步和异步
            if (conn.getReplicationMode() == 0) {
                // Replication mode 0 is sync and anything else async. In sync mode a never-timeout
                // connection leaves the timeout box unchecked, mirroring buildConnectStruct, which
                // stores 0 for an unchecked box.
                rb_sync.setSelected(true);
                rb_async.setSelected(false);
                if (conn.isSyncNeverTimeout()) {
                    cb_sync_timeout.setSelected(false);
                } else {
                    cb_sync_timeout.setSelected(true);
                    tf_sync_timeout.setValue(conn.getSyncTimeout());
                }
            } else {
                rb_sync.setSelected(false);
                rb_async.setSelected(true);
                tf_async_timeout.setValue(conn.getAsyncTimeout());
            }
            // Target lock and delete-orphan are restored only for a connection the job uses;
            // otherwise they keep their defaults.
            cb_targetLock.setSelected(conn.isUseTargetLock());
            if (RoseConst.isSupportSyncDelOrpan) {
                cb_DelOrphan.setSelected(conn.isFunDelOrphan());
            }
        }

        // The table shows the stored rules, and new_rule_vector is rebuilt as a fresh copy, so the
        // working list again equals the loaded one.
        installDataRule(old_rule_vector);
        new_rule_vector.clear();
        new_rule_vector = new Vector<>(old_rule_vector);
    }

    /**
     * With the feature on, a job that uses a connection restores the saved smart-sync settings;
     * otherwise the panel gets the default file type for appType.
     */
    private void recover_SmartSync() {
        if (RoseProduct.SUPPORT_INTELLIGENT_TECH != 0) {
            if (job.UsedConn()) {
                pnlSmartSync.iniitFromStruct(smartSyncTech);
            } else {
                pnlSmartSync.setDefaultFileType(appType);
            }
        }
    }

    /**
     * Clears the rule table and adds rows from the last rule to the first, so the table lists
     * rules in reverse vector order. Null rules and rules whose isCanMapApp is false are skipped.
     * For example, [A, B, C] with B not mappable shows C then A.
     */
    private void installDataRule(Vector<struct_dataset_rule> ruleVec) {
        data_rule_model.setRowCount(0);

        if (ruleVec != null) {
            struct_dataset_rule dsRule;

            if (ruleVec.size() > 0) {
                for (int i = ruleVec.size() - 1; i >= 0; i--) {
                    dsRule = ruleVec.elementAt(i);
                    if (dsRule == null) {
                    }
                    else if (dsRule.isCanMapApp()) {
                        NodeRuleAttr node1 = new NodeRuleAttr(dsRule);
                        String string = dsRule.getPath();
                        Vector<Object> vec = new Vector<Object>(2, 1);
                        vec.add(string);
                        vec.add(node1);
                        data_rule_model.addRow(vec);
                    }
                }
            }
        }
    }

    /**
     * Puts the small server at index 0 and the big one at 1, then selects index 0 for a stored
     * default active server of 0 and index 1 for any other value. Filling the model and setting
     * the index can fire cb_active_server's listener, which reruns initDataset.
     */
    private void initGeneral() {
        model_cb_switch_back.removeAllElements();
        RoseObject smallObject = new RoseObject(smallServer.getServerName(), smallServer.get_server_io_id());
        RoseObject bigObject = new RoseObject(bigServer.getServerName(), bigServer.get_server_io_id());
        model_cb_switch_back.addElement(smallObject);
        model_cb_switch_back.addElement(bigObject);
        if (0 == job.getBase().getDefauluActiveServer()) {
            cb_active_server.setSelectedIndex(0);
        } else {
            cb_active_server.setSelectedIndex(1);
        }
        tf_job_name.setText(job.getName());
        tf_groupId.setText("" + job.getBase().getGroupID());
        cb_switch_back.setSelected(job.getBase().IsSwitchBack());


        // Selects every item whose tag equals the stored type, so the last match wins. With no
        // match the current selection stays. A change fires responseJobTypeChanged, which sets
        // jobType and appType.
        for (int i = 0; i < cb_type.getItemCount(); i++) {
            if (cb_type.getItemAt(i).tag_i == job.getBase().getType()) {
                cb_type.setSelectedIndex(i);
            }
        }
        initUpgrade();
    }

    /**
     * Selects the stored upgrade sign. The combo is editable, so a sign not in its list can still
     * be shown.
     */
    private void initUpgrade() {
        StructUpgrade upgrade = job.getUpgrade();
        if (null != upgrade) {
            cmbUpgradeSign.setSelectedItem(upgrade.getSign());
        }

    }

    /**
     * Rebuilds the IP table from the job. Each row holds the IP string, the mask, for osType 0 the
     * alias ("*" or a missing list shows empty), then both servers' NIC params and the optional
     * replace, source and MAC cells. If the first NIC names match nothing on smallServer but do
     * match on bigServer, the stored order is treated as swapped. A row matching neither server is
     * left out.
     */
    private void initActiveIp() {
        StructResIp ResIp = job.getIp();
        StructResAlias ResAlias = job.getAlias();
        int ipg_cnt = ResIp.getIpNicCount();
        Vector<Object> vec;
        Vector<String> nic1, nic2;

        model_acticve_ip.setRowCount(0);

        for (int i = 0; i < ipg_cnt; i++) {
            vec = new Vector<Object>();
            vec.add(ResIp.getGroupIpString(i));
            vec.add(ResIp.getGroupMaskString(i));
            if (0 == osType) {
                // ConstructHostAlias saves an empty alias as "*", so "*" is turned back into an
                // empty cell here.
                if (ResAlias.getAliasNameVec().isEmpty()) {
                    vec.add("");
                } else if (ResAlias.getAliasNameVec().get(i).toString().equals("*")) {
                    vec.add("");
                } else {
                    vec.add(ResAlias.getAliasNameVec().get(i).toString());
                }
            }


            // The stored NIC name is a comma list such as "eth0,eth1", split into names that
            // getServerParamNic looks up among that server's HA NICs.
            String nic = ResIp.getNicName(i, 0);
            nic1 = new Vector<>(Arrays.asList(nic.split(",")));
            StructParamNic nicParam = getServerParamNic(nic1, smallServer);
            // When index 0's names are bigServer NICs, index 1's names are matched on smallServer
            // and placed first. Both NIC columns therefore always list the small server before the
            // big one.
            if (nicParam.getNicList().size() == 0) {
                nicParam = getServerParamNic(nic1, bigServer);
                if (nicParam.getNicList().size() != 0) {
                    nic = ResIp.getNicName(i, 1);
                    nic2 = new Vector<>(Arrays.asList(nic.split(",")));
                    vec.add(getServerParamNic(nic2, smallServer));
                    vec.add(nicParam);
                    if (RoseConst.isSupportReplaceIP) {
                        vec.add(ResIp.isReplace(i) ? "yes" : "no");
                    }
                    if (RoseConst.isSupportSourceIp && 0 == osType) {
                        vec.add(ResIp.isSource(i) ? "yes" : "no");
                    }
                    if (RoseConst.isSupportVirtualMacAddress) {
                        vec.add(ResIp.getMacString(i, osType));
                    }
                    model_acticve_ip.addRow(vec);
                }
            } else {
                vec.add(nicParam);
                nic = ResIp.getNicName(i, 1);
                nic2 = new Vector<>(Arrays.asList(nic.split(",")));
                vec.add(getServerParamNic(nic2, bigServer));
                if (RoseConst.isSupportReplaceIP) {
                    vec.add(ResIp.isReplace(i) ? "yes" : "no");
                }

                if (RoseConst.isSupportSourceIp && 0 == osType) {
                    vec.add(ResIp.isSource(i) ? "yes" : "no");
                }
                if (RoseConst.isSupportVirtualMacAddress) {
                    vec.add(ResIp.getMacString(i, osType));
                }
                model_acticve_ip.addRow(vec);
            }
        }

        tfThirdIpList.setText(ResIp.getThirdIpListStr());

        // Add stays enabled only below 4 rows and 8 addresses in total, counting each
        // comma-separated address. For example, 3 rows holding 2, 2 and 3 addresses give 7 and
        // keep Add enabled.
        btn_add.setEnabled(ipg_cnt < 4 && getActiveIpCount() < 8 && !isPreview);

        tfErrorDelayTime.setText(ResIp.getNicErrorDelayTime() + "");

        tfThirdIPMaxLost.setText(ResIp.getThirdMaxLost() + "");
        tfThirdIPTimeout.setText(ResIp.getThirdTimeout() + "");
        cbThirdProbe.setSelected(ResIp.getThirdFlag_probe());
        cbThirdArbitral.setSelected(ResIp.getThirdFlag_arbitral());
        cbThirdActStop.setSelected(ResIp.getThirdFlag_actStop());

        TableColumnModel column_model = tb_active_ip.getColumnModel();
        if (0 == osType) {
            column_model.getColumn(3).setHeaderValue(smallServer.getServerName());
            column_model.getColumn(4).setHeaderValue(bigServer.getServerName());
        } else {
            column_model.getColumn(2).setHeaderValue(smallServer.getServerName());
            column_model.getColumn(3).setHeaderValue(bigServer.getServerName());
        }

        for (int i = column_model.getColumnCount() - 1; i >= 0; i--) {
            column_model.getColumn(i).setPreferredWidth(100);
        }

        lb_dns_server_left.setText(smallServer.getServerName() + ":");
        lb_dns_server_right.setText(bigServer.getServerName() + ":");

        if (job.getBase().getType() == 8) {
            oldRedirectoryDnsServerIP = job.getDnsRedirectoryIPVec();
            String string = "";
            for (int i = 0; i < oldRedirectoryDnsServerIP.size(); i++) {
                if (i != 0) {
                    string += ";";
                }
                string += oldRedirectoryDnsServerIP.elementAt(i);
            }
            tf_dns_server.setText(string);

            string = job.getServer1DnsIP();
            if (!RoseString.isNull(string)) {
                tf_dns_server_left.setText(string);
            }

            string = job.getServer2DnsIP();
            if (!RoseString.isNull(string)) {
                tf_dns_server_right.setText(string);
            }
        }


    }

    /**
     * Builds one server's NIC parameter by looking up each inner name in that server's HA NIC
     * list, keeping the given order. Unmatched names are dropped, so an empty result means none
     * matched; each match carries its inner name, alias and first IP.
     */
    private StructParamNic getServerParamNic(Vector<String> nicList, IOServer ioServer) {
        StructParamNic paramNic = new StructParamNic();
        Vector<StructSysNic> haNicList = ioServer.get_model().getHANicList();
        for (String str : nicList) {
            for (StructSysNic sysNic : haNicList) {
                if (str.equals(sysNic.getInnerName())) {
                    paramNic.addNicNode(new NodeNicList(sysNic.getInnerName(), sysNic.getAliasName(), sysNic.getIpString(0)));
                    break;
                }

            }
        }
        return paramNic;
    }

    /**
     * Routes the policy, verify, shutdown and type widgets. It is registered from jbInit,
     * separately from SymItemListener.
     */
    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if (object == cb_verify_bring_in)
                cbVerifyBringIn_itemStateChanged(event);
            else if (object == cb_type
                    )
                responseJobTypeChanged(event);
            else if (object == cb_shutdown)
                cb_shutdown_itemStateChanged(event);
            else if (object == rb_Same)
                rb_same_itemStateChanged(event);
            else if (object == rb_Logic)
                rb_logic_itemStateChanged(event);
            else if (object == rb_None)
                rb_none_itemStateChanged(event);
            else if (object == cb_Difference)
                cb_difference_itemStateChanged(event);
        }
    }


    /**
     * Resets the rule dialog's app selection flag, if that dialog was ever opened, and closes
     * without writing anything to the job.
     */
    void btnCancel_actionPerformed(ActionEvent event) {
        if (dlgDefineRule != null) {
            dlgDefineRule.setCbappSelect(false);
        }
        dispose();
    }

    /**
     * Counts addresses, not rows: each IP cell is split on commas with limit -1, so empty pieces
     * also count. "a,b" and "a," both count 2, and an empty cell counts 1.
     */
    private int getActiveIpCount() {
        int cnt = 0;
        for (int i = 0; i < model_acticve_ip.getRowCount(); i++) {
            String ip = getActiveIp(i);
            cnt += ip.split(",", -1).length;
        }
        return cnt;
    }

    /**
     * Column 0 is the IP text and column 1 the mask in every layout. The alias in column 2 exists
     * only when osType is 0.
     */
    private String getActiveIp(int i) {
        return model_acticve_ip.getValueAt(i, 0).toString();
    }

    private String getAlias(int i) {
        return model_acticve_ip.getValueAt(i, 2).toString();
    }

    private String getActiveIpNetmask(int i) {
        return model_acticve_ip.getValueAt(i, 1).toString();
    }

    /**
     * Both helpers read the same NIC cell; one joins inner names for saving and comparing, the
     * other joins display names for messages.
     */
    private String getActiveIpNicInnerNames(int i, int si) {
        return getActiveIpNicNames(i, si, true);
    }

    private String getActiveIpNicDisplaceNames(int i, int si) {
        return getActiveIpNicNames(i, si, false);
    }

    private Vector<String> getActiveIpNicDisplayNameList(int i, int si) {
        String nic = getActiveIpNicDisplaceNames(i, si);
        return new Vector<String>(Arrays.asList(nic.split(",")));
    }

    private Vector<String> getActiveIpNicInnerNameList(int i, int si) {
        String nic = getActiveIpNicInnerNames(i, si);
        return new Vector<String>(Arrays.asList(nic.split(",")));
    }

    /**
     * Reads the StructParamNic at column 3+col for osType 0, or 2+col otherwise, and joins inner
     * or display names with commas. Two NICs named eth0 and eth1 give "eth0,eth1". The cell must
     * hold a StructParamNic.
     */
    private String getActiveIpNicNames(int row, int col, boolean innerName) {
        String value = "";

        StructParamNic paramNic;

        // col 0 is the first server and col 1 the second, matching server1ColumnIndex and
        // server2ColumnIndex.
        if (0 == osType) {
            paramNic = (StructParamNic) model_acticve_ip.getValueAt(row, 3 + col);
        } else {
            paramNic = (StructParamNic) model_acticve_ip.getValueAt(row, 2 + col);
        }

        Vector<NodeNicList> nicList = paramNic.getNicList();

        for (int i = 0; i < nicList.size(); i++) {
            NodeNicList nic = nicList.get(i);
            if (innerName) {
                value = value + nic.InnerName;
            } else {
                value = value + nic.ExtenerName;
            }
            if (i != nicList.size() - 1) {
                value = value + ",";
            }

        }


        return value;
    }

    /**
     * The replace cell is column 5 for osType 0 and column 4 otherwise, and only the exact text
     * "yes" counts as true.
     */
    private boolean getActiveIpReplace(int i) {
        if (0 == osType) {
            // Windows
            return RoseString.isEqual((String) model_acticve_ip.getValueAt(i, 5), "yes");
        } else {
            // Linux
            return RoseString.isEqual((String) model_acticve_ip.getValueAt(i, 4), "yes");
        }
    }

    /**
     * The source-IP column exists only for osType 0 with source IP supported, so every other case
     * reports false without reading the table.
     */
    private boolean isSourceIp(int index) {

        if (0 == osType && RoseConst.isSupportSourceIp) {
            // windows 版本,并且支持源IP，才有源IP的设定
            return RoseString.isEqual((String) model_acticve_ip.getValueAt(index, getSourceIpColumnIndex()), "yes");
        } else {
            return false;
        }
    }

    /**
     * For osType 0, starts at 5 and adds one for each supported replace and source column, so both
     * supported give 7. For other values it returns 5 when replace is supported and 4 otherwise.
     */
    private int getVirtualMacAddrColumnIndex() {
        if (0 == osType) {
            // windows 版本
            int index = 5;

            if (RoseConst.isSupportReplaceIP) {
                index++;
            }

            if (RoseConst.isSupportSourceIp) {
                index++;
            }

            return index;
        } else {
            // linux 版本
            return RoseConst.isSupportReplaceIP ? 5 : 4;
        }

    }

    /**
     * Valid only for osType 0: the source column follows replace when replace exists (6) and takes
     * its place otherwise (5).
     */
    private int getSourceIpColumnIndex() {
        // 仅限于windows 版本

        return RoseConst.isSupportReplaceIP ? 6 : 5;
    }

    /**
     * Without MAC support there is no MAC column, so an empty string stands for "no MAC" in saving
     * and in checkIpMac.
     */
    private String getactiveipMac(int i) {
        if (RoseConst.isSupportVirtualMacAddress) {
            return (String) model_acticve_ip.getValueAt(i, getVirtualMacAddrColumnIndex());
        } else {
            return "";
        }
    }


    /**
     * Built by ConstructFileSharedString and ConstructHostAlias inside buildAppServieStruct and
     * stored into the job later in the same call; null until then.
     */
    private String FileSharedString = null;
    private String AliasString = null;


    /**
     * Current share input dialog. addFileSharedNameAndPath uses it as the parent of its duplicate
     * messages.
     */
    DlgFileSharedInput dlgFileShared;
    private DlgInputString dlgInputString;


    /**
     * Validates first; a non-negative CheckValidate result is passed to setSelectedIndex and
     * nothing is saved. Then the job base, IPs, dataset resource, disks and arbitral are written
     * into job. The dataset, connection and smart-sync structs are built only with bind data
     * checked, and each step can stop the save. Disabling both buttons before dispose makes
     * closing and Escape ignore further requests.
     */
    void btnOk_actionPerformed(ActionEvent event) {
        int index;
        index = CheckValidate();
        if (index >= 0) {
            tb_main.setSelectedIndex(index);
            return;
        }

        // The same trimmed name CheckGeneral accepted becomes the job, dataset and connection
        // name.
        String jobName = tf_job_name.getText().trim();
        if (!buildAppServieStruct(jobName)) {
            return;
        }

        // The difference verify flag is saved whether or not bind data is selected.
        buidDifVerify();

        // Without bind data, the config's dataset, connection and smart-sync structs are left as
        // loaded; only the job's used connection name is cleared in buildAppServieStruct.
        if (cb_bind_data.isSelected()) {
            if (!buildDatasetStruct(jobName)) {
                return;
            }

            useTargetLock = cb_targetLock.isSelected() ? 1 : 0;
            if (!buildConnectStruct(jobName)) {
                return;
            }

            if (!buildSmartSyncStruct()) {
                return;
            }
        }

        // The parent's arbitral list and table are updated only after every build step returned
        // true.
        parent.setArbitralDiskList(plArbitral.getExistArbitralList());

        parent.updateJobTable();

        // Both buttons stay disabled from here, so SymWindow and responeKeyboardEvent no longer
        // dispose or cancel.
        btn_ok.setEnabled(false);
        btn_cancel.setEnabled(false);

        dispose();
    }

    //创建Usedlist,用于磁盘不可用信息
    private Vector<struct_res_disk_data> buildUsedDiskList(int selIndex) {
        // Collects every job of the parent list and every disk now in the table, and lets
        // DlgNewJob.getUsedDiskList work out which disks are taken. selIndex is -1 when adding and
        // the edited row when modifying.
        Vector<struct_app_service_object> jobList = new Vector<struct_app_service_object>();
        Vector<struct_res_disk_data> diskResList = new Vector<struct_res_disk_data>();
        for (int i = 0; i < parent.getJobList().size(); i++) {
            jobList.add(parent.getJobList().get(i).getJob());
        }
        for (int i = 0; i < tb_disk_list.getRowCount(); i++) {
            RoseObject obj = (RoseObject) tb_disk_model.getValueAt(i, 0);
            diskResList.add((struct_res_disk_data)obj.tag_o);
        }
        return DlgNewJob.getUsedDiskList(jobList, job, diskResList, selIndex);
    }

    /**
     * True only when both the existing arbitral list and the panel's table list are non-null and
     * non-empty.
     */
    private boolean existArbitral() {
        Vector<StructGroupDisk> exitAri = plArbitral.getExistArbitralList();
        Vector<StructGroupDisk> inTable = plArbitral.getGroupDiskList();
        boolean isExistArbitral = true;
        if (null == exitAri || exitAri.size() == 0 || null == inTable || inTable.size() == 0) {
            isExistArbitral = false;
        }
        return isExistArbitral;
    }

    /**
     * Opens the disk dialog with the cluster IDs, the arbitral state and the disks already in use.
     * The result is read right after setVisible(true) returns; a cancelled dialog adds nothing,
     * otherwise a row in the osType's display form is appended.
     */
    private void btn_add_disk_actionPerformed() {
        DlgShareDisk dlgDisk = new DlgShareDisk(this, osType);
        dlgDisk.initData(activeClusterServerId, standbyClusterServerId, existArbitral());
        Vector<struct_res_disk_data> usedList = buildUsedDiskList(-1);
        dlgDisk.setUsedList(usedList);
        RoseTools.toCenter(dlgDisk);
        dlgDisk.setVisible(true);

        // Cancel leaves the table untouched; the used list was built with -1, so every current row
        // counted as in use.
        if (dlgDisk.isCancel()) {
            return;
        }

        struct_res_disk_data disk = dlgDisk.getDiskStruct();
        if (0 == osType) {
            tb_disk_model.addRow(new Object[]{new RoseObject(disk.getMountPoint(), disk), "Disk" + disk.getActiveDiskNo(), "Disk" + disk.getStandbyDiskNo()});
        } else {
            tb_disk_model.addRow(new Object[]{new RoseObject(disk.getMountPoint(), disk), disk.getActiveDevName(), disk.getStandbyDevName()});
        }
    }

    /**
     * Edits the selected row in place. The used list excludes that row's index, the dialog gets
     * the row's struct, and edits are allowed unless in preview. On confirmation the same
     * RoseObject gets the new struct and mount point and both server cells are rewritten.
     */
    private void btn_mod_disk_actionPerformed() {
        int index = tb_disk_list.getSelectedRow();
        if (index < 0) {
            return;
        }

        DlgShareDisk dlgDisk = new DlgShareDisk(this, osType);
        dlgDisk.initData(activeClusterServerId, standbyClusterServerId, existArbitral());
        Vector<struct_res_disk_data> usedList = buildUsedDiskList(index);
        dlgDisk.setUsedList(usedList);
        RoseObject obj = (RoseObject) tb_disk_model.getValueAt(index, 0);
        // The second argument passes !isPreview, so edits are permitted unless the dialog is in
        // preview.
        dlgDisk.setDiskStruct((struct_res_disk_data) obj.tag_o, !isPreview);

        RoseTools.toCenter(dlgDisk);
        dlgDisk.setVisible(true);

        if (dlgDisk.isCancel()) {
            return;
        }

        struct_res_disk_data disk = dlgDisk.getDiskStruct();

        obj.tag_o = disk;
        obj.tag_s = disk.getMountPoint();
        tb_disk_model.setValueAt(obj, index, 0);
        if (0 == osType) {
            tb_disk_model.setValueAt("Disk" + disk.getActiveDiskNo(), index, 1);
            tb_disk_model.setValueAt("Disk" + disk.getStandbyDiskNo(), index, 2);
        } else {
            tb_disk_model.setValueAt(disk.getActiveDevName(), index, 1);
            tb_disk_model.setValueAt(disk.getStandbyDevName(), index, 2);
        }
    }

    /**
     * After removing the row, the selection stays at the same index, or moves up when the last row
     * was removed. Deleting row 2 of 3 selects row 1, deleting row 0 of 3 selects the new row 0,
     * and deleting the only row leaves no selection.
     */
    private void btn_del_disk_actionPerformed() {
        int index = tb_disk_list.getSelectedRow();
        if (index >= 0) {
            tb_disk_model.removeRow(index);
            if (tb_disk_model.getRowCount() <= index) {
                index--;
            }
            if (index >= 0) {
                tb_disk_list.getSelectionModel().setSelectionInterval(index, index);
            }
        }
    }

    /**
     * Creates a dataset only when the config has none, names it after the job and stores the
     * working rules and appType. If the rule dialog was opened, the flag is 2 OR'ed with its
     * isRevAppRules() value, so 4 gives 6. Otherwise it is 2 when the loaded flag was 0, else the
     * loaded flag via setDataFlag.
     */
    private boolean buildDatasetStruct(String jobName) {
        if (null == dataset) {
            dataset = new struct_client_dataset();
        }

        dataset.setDatasetName(jobName);
        dataset.setDRVector(new_rule_vector);
        dataset.setDsType((short) appType);

        // dlgDefineRule exists only after btn_rule_define was pressed, so its reverse-rule result
        // overrides the loaded flag only then.
        if (dlgDefineRule != null) {
            dataset.setDsFlag(2 | dlgDefineRule.isRevAppRules());
        } else {
            if (oldDataFlag == 0) {
                dataset.setDsFlag(2);
            } else {
                dataset.setDataFlag(oldDataFlag);
            }
        }


        jobStructCfg.setDataset(dataset);

        return true;
    }

    /**
     * A job without a connection gets a new one from ConnectionManager with defaults, bigServer as
     * its only target host, no orphan move target and connect flags 2. Then names, mode, timeouts,
     * orphan handling, auto switch and target lock come from the widgets. Sync is mode 0 with the
     * spinner value, or 0 while the timeout box is unchecked; async is mode 1 with the async
     * spinner.
     */
    private boolean buildConnectStruct(String jobName) {
        int mode;
        int timeout;

        // An existing connection keeps its target hosts and flags; only the fields below are
        // rewritten.
        if (conn == null) { // 新建的Job
            ConnectionManager connMgr = new ConnectionManager();
            conn = connMgr.getConnFromServer(-1, smallServer);

            connMgr.initDefaultValue(conn, osType);

            // 设定目标主机
            struct_host_node_list hostNodeList = new struct_host_node_list();
            struct_host_node hostNode = new struct_host_node();
            hostNode.setTargetHostIdIn(bigServer.get_host_id());
            hostNode.setTargetName(bigServer.getServerName());
            hostNodeList.addHostNode(hostNode);
            conn.setHostNodeList(hostNodeList);

            //客户端清除同步孤立删除的文件夹
            conn.setOrphanedFileMoveTo(null);
            conn.setConnectFlags(2);
        }


        conn.setDatasetName(jobName);
        conn.setConnectionName(jobName);

        // Only the timeout of the chosen mode is written, so the other mode's stored timeout stays
        // as it was.
        if (rb_sync.isSelected()) {
            // 同步模式
            mode = 0;

            if (cb_sync_timeout.isSelected()) {
                timeout = Integer.parseInt(tf_sync_timeout.getValue().toString());
            } else {
                timeout = 0;
            }

            conn.setSyncTimeout(timeout);
        } else {
            // 异步模式
            mode = 1;

            timeout = Integer.parseInt(tf_async_timeout.getValue().toString());

            conn.setAsyncTimeout(timeout);
        }

        conn.setReplicationMode(mode);

        //设定是否同步时处理孤立文件
        if (RoseConst.isSupportSyncDelOrpan) {
            conn.setFunDelOrphan(cb_DelOrphan.isSelected());
        }

        //支持多网路连接时设定数据连接是否支持自动切换
        if (RoseConst.isSupportMultiConnect) {
            conn.setConnIpAutoSwitch(pnlSelConnIp.isConnAutoSwitch());
        }
        conn.setTargetLock(useTargetLock);

        jobStructCfg.setConn(conn);

        return true;
    }

    private void buildActiveIpStruct(StructResIp ip) {

        buildGroupIp(ip);

        // An empty field keeps whatever list the IP struct already had, since setThirdIpList is
        // skipped.
        String[] isolationIpList = tfThirdIpList.getText().trim().split(";");
        if (isolationIpList != null
            && isolationIpList.length > 0 && !isolationIpList[0].equals("")) {
            ip.setThirdIpList(isolationIpList);
        }
        ip.setThirdMaxLost(Integer.parseInt(tfThirdIPMaxLost.getText()));
        ip.setThirdTimeout(Integer.parseInt(tfThirdIPTimeout.getText()));
        ip.setNicErrorDelayTime(Integer.parseInt(tfErrorDelayTime.getText()));

        // Resetting to 0 first means an unchecked box clears its bit instead of keeping the loaded
        // one.
        ip.setThirdFlag(0);

        if (cbThirdProbe.isSelected()) {
            ip.setThirdFlag_probe();
        }

        if (cbThirdArbitral.isSelected()) {
            ip.setThirdFlag_arbitral();
        }

        if (cbThirdActStop.isSelected()) {
            ip.setThirdFlag_actStop();
        }

    }

    /**
     * Turns each row into a ParamGroupIp with comma-split IP and mask arrays, both servers' inner
     * NIC names and the MAC. Flag bit 1 marks replace and bit 2 source, so a replace source IP
     * gets 3. Replace rows are added to resIp before all others, each group in table order.
     */
    private void buildGroupIp(StructResIp resIp) {

        if (null == resIp) {
            return;
        }

        List<StructResIp.ParamGroupIp> replaceGroupIpList = new ArrayList<StructResIp.ParamGroupIp>();
        List<StructResIp.ParamGroupIp> groupIpList = new ArrayList<StructResIp.ParamGroupIp>();

        int rowCount = model_acticve_ip.getRowCount();

        for (int i = 0; i < rowCount; i++) {

            int flag = 0;
            StructResIp.ParamGroupIp param = new StructResIp.ParamGroupIp();
            // Splitting with limit -1 keeps empty pieces, so the IP and mask arrays have as many
            // entries as the cells have commas plus one.
            param.setIpArray(getActiveIp(i).split(",", -1));
            param.setMaskArray(getActiveIpNetmask(i).split(",", -1));
            param.setActSrvNicName(getActiveIpNicInnerNames(i, 0));
            param.setStdSrvNicName(getActiveIpNicInnerNames(i, 1));
            param.setMacAddr(getactiveipMac(i));

            boolean isSource = isSourceIp(i);
            if (isSource) {
                // 源IP标志
                flag |= 2;
            }

            boolean isReplace = getActiveIpReplace(i);
            if (isReplace) {
                // 替换IP标志
                flag |= 1;
                replaceGroupIpList.add(param);
            } else {
                groupIpList.add(param);
            }
            param.setGroupIpFlag(flag);
        }

        // Replace groups go first, so a table [normal A, replace B, normal C] is saved as B, A, C.
        if (!replaceGroupIpList.isEmpty()) {
            for (StructResIp.ParamGroupIp paramGroupIp : replaceGroupIpList) {
                resIp.addActiveIp(paramGroupIp.getIpArray(), paramGroupIp.getMaskArray(), paramGroupIp.getActSrvNicName(), paramGroupIp.getStdSrvNicName(), paramGroupIp.getMacAddr(), paramGroupIp.getGroupIpFlag(), osType);
            }
        }

        if (!groupIpList.isEmpty()) {
            for (StructResIp.ParamGroupIp paramGroupIp : groupIpList) {
                resIp.addActiveIp(paramGroupIp.getIpArray(), paramGroupIp.getMaskArray(), paramGroupIp.getActSrvNicName(), paramGroupIp.getStdSrvNicName(), paramGroupIp.getMacAddr(), paramGroupIp.getGroupIpFlag(), osType);
            }
        }

    }

    /**
     * Writes general, IP, dataset-resource, disk, arbitral, alias/share and DNS settings straight
     * into job. For osType 0 it first builds the share and alias strings and stops with a message
     * when either is too long; at that point nothing in job has changed. The local jobType is read
     * from the combo and shadows the field.
     */
    private boolean buildAppServieStruct(String jobName) {
        if (0 == osType) {
            if (!ConstructFileSharedString()) {
                Dlg.showMessage(this, "File shared string too long", 0, "Error", 0);
                return false;
            }
            if (!ConstructHostAlias()) {
                Dlg.showMessage(this, "Host Alias string too long", 0, "Error", 0);
                return false;
            }
        }

        // With no type selected it returns false silently, after the share and alias strings were
        // already built.
        RoseObject obj = (RoseObject) cb_type.getSelectedItem();
        if (null == obj) {
            return false;
        }

        int jobType = obj.tag_i;
        int switchBack = cb_switch_back.isSelected() ? 1 : 0;
        int activeServer = cb_active_server.getSelectedIndex();
        // Integer.valueOf throws NumberFormatException on non-numeric text; the field is locked in
        // initial and holds the loaded group ID.
        int groupId = Integer.valueOf(tf_groupId.getText());


        // 基本设置值设定
        job.getBase().setType(jobType);
        // The combo's selected index is stored as the default active server; initGeneral put the
        // small server at index 0.
        job.getBase().setSwitchBack(switchBack);
        job.getBase().setDefaultActiveServer(activeServer);
        job.getBase().setGroupId(groupId);
        job.getBase().setName(jobName);


        //升级标识
        if (null != job.getUpgrade()) {
            // The sign is written only when the job already has an upgrade struct; none is created
            // here.
            job.getUpgrade().setSign(getSelectUpgradeSign());

        }
        // IP 设定

        job.getIp().clearIpList();
        // The IP list was cleared just above, so the table becomes the whole IP configuration.
        buildActiveIpStruct(job.getIp());

        // Data Set设定
        /// 是否使用Dataset
        job.getBase().setUseDataset(true);

        // Datasets are always marked as used. The connection name follows bind data: the job name
        // when checked, null otherwise.
        StructResDataset dataSet = job.getDataset();
        if (!cb_bind_data.isSelected()) {
            dataSet.setUsedConnName(null);
        } else {
            dataSet.setUsedConnName(jobName);
        }

        // The policy tab is removed in initial, so these values are the ones initDataset restored,
        // unless code changes them meanwhile.
        dataSet.setVerifyBringIn(cb_verify_bring_in.isSelected());
        dataSet.setVerifyTakeOver(cb_verify_take_over.isSelected());

        // Shutdown data check: 0 means strict sameness, 1 logical, 2 none. The difference choice,
        // which excludes logical in the button group, is saved as logical switched back to 0 with
        // the time and size limits. The connection takeover is set only when its box is both
        // selected and enabled.
        if (rb_Same.isSelected()) {
            dataSet.setShutdownTakeCnn(false);
            dataSet.setShutdownTakeDataSame((byte) 0);
            dataSet.setDataStrictSameTime(0);
            dataSet.setdwDataStrictSameValue(0);
        } else if (rb_Logic.isSelected() || cb_Difference.isSelected()) {
            dataSet.setShutdownTakeDataSame((byte) 1);

            if (cb_Difference.isSelected()) {
                // 逻辑一致与指定差异互斥

            	dataSet.setShutdownTakeDataSame((byte) 0);
                dataSet.setDataStrictSameTime(Integer.parseInt(tf_Time.getText()));
                dataSet.setdwDataStrictSameValue(Integer.parseInt(tf_Size.getText()));
            }

            if (cbCnnLogic.isSelected()) {

                if (cbCnnLogic.isEnabled()) {
                    dataSet.setShutdownTakeCnn(true);
                }
            }


        } else if (rb_None.isSelected()) {
            dataSet.setShutdownTakeDataSame((byte) 2);
        }

        // The box decides whether the field's value or 0 is stored.
        if (cbShutdwonTimeout.isSelected()) {
            dataSet.setShutdownTakeTime(Integer.parseInt(tfShutDwonTimeout.getText()));
        } else {
            dataSet.setShutdownTakeTime(0);
        }

        // The grey "Default" text is only painted, so getText still returns "0" here and 0 is
        // stored.
        job.getDiskRes().setShutdownTakeWaitTime(Integer.parseInt(tf_shutdownTime.getText()));

        // disk设定

        job.getDiskRes().clearDisk();

        // The disk list is cleared just above and rebuilt from the table rows in order, using the
        // struct each RoseObject carries.
        for (int i = 0; i < tb_disk_model.getRowCount(); i++) {
            obj = (RoseObject) tb_disk_model.getValueAt(i, 0);
            struct_res_disk_data disk = (struct_res_disk_data) obj.tag_o;
            job.getDiskRes().addDisk(disk);

        }

        // Without arbitral support the job's arbitral struct is left as loaded.
        if (RoseConst.isSupportArbitralDisk) {
            job.setArbitral(plArbitral.getStruct());
        }

        // AliasString and FileSharedString were built at the start of this method, for osType 0
        // only.
        if (0 == osType) {
            job.getAlias().setAliasName(AliasString);
            job.getFileShare().setFileShare(FileSharedString);
        }

        // DNS 重定向类型
        if (jobType == 8) {
            String server1DnsIP = tf_dns_server_left.getText();
            String server2DnsIP = tf_dns_server_right.getText();

            if (server1DnsIP.equals("0.0.0.0")) {
                server1DnsIP = "";
                server2DnsIP = "";
            }

            job.setDnsRedirectoryString(redirectoryDnsServerIP);

            job.setServerDns(server1DnsIP, server2DnsIP);
        }

        return true;
    }
    private JButton btn_modify = new JButton();

    /**
     * Stores the panel's settings only when the feature is on; otherwise the loaded struct stays
     * in the config.
     */
    private boolean buildSmartSyncStruct()
    {
        if(RoseProduct.SUPPORT_INTELLIGENT_TECH != 0)
        {
            smartSyncTech = pnlSmartSync.getIntellSyncTech();
            jobStructCfg.setIntelligentSyncTech(smartSyncTech);
        }
        return true;
    }

    /**
     * Only a difference verify struct loaded in initial is updated, and only when the feature is
     * supported; none is created.
     */
    private void buidDifVerify()
    {
        if(null != difVerify)
        {
            difVerify.setIsUsed(cbDifVerify.isSelected());
        }
    }

    // Returns the index of the first tab whose input is invalid, or -1 if all are valid.
    private int CheckValidate() {
        // Checks run in tab order and stop at the first failure, so a single message is shown. The
        // returned number is used as a tab index.
        if (!CheckGeneral()) {
            return 0;
        }
        if (!CheckIp()) {
            return 1;
        }
        if (!CheckData()) {
            return 2;
        }
        if (!chekcPolicy()) {
            return 3;
        }
        return -1;
    }
    
    /**
     * Builds "name;path;" for each row. Rows (docs, D:\docs) and (pub, E:\pub) give
     * "docs;D:\docs;pub;E:\pub;". It fails when the encoded bytes in the platform charset exceed
     * 1024; an empty table gives "" and passes.
     */
    private boolean ConstructFileSharedString() {
        int cnt = model_table_file_shared.getRowCount();
        FileSharedString = "";
        if (cnt == 0) {
            return true;
        }
        for (int i = 0; i < cnt; i++) {
            String sharedName = (String) model_table_file_shared.getValueAt(i, 0);
            String path = (String) model_table_file_shared.getValueAt(i, 1);
            FileSharedString += sharedName + ";";
            FileSharedString += path + ";";
        }
        if (FileSharedString.getBytes().length > 1024) {
            return false;
        }


        return true;
    }
    
    /**
     * One entry per active IP row, "*" for an empty alias, each followed by ';'. Aliases "web" and
     * "" give "web;*;". It fails above 512 encoded bytes. Column 2 is read as the alias, so this
     * is called only for osType 0.
     */
    private boolean ConstructHostAlias() {
        AliasString = "";

        int cnt = model_acticve_ip.getRowCount();
        if (cnt == 0) {
            return true;
        }
        for (int i = 0; i < cnt; i++) {
            String string;

            // The "*" entry keeps positions aligned with IP rows; initActiveIp maps "*" back to an
            // empty cell.
            if (model_acticve_ip.getValueAt(i, 2).toString().equals("")) {
                string = "*";
            } else {
                string = (String) model_acticve_ip.getValueAt(i, 2);
            }
            AliasString += string + ";";
        }

        if (AliasString.getBytes().length > 512) {
            return false;
        }
        return true;

    }

    /**
     * Passes at once when bind data is off. Otherwise it checks the connection IP panel, the
     * smart-sync panel and then the rules, returning false at the first failure.
     */
    private boolean CheckData() {
        if (!cb_bind_data.isSelected()) {
            return true;
        }
        if (!pnlSelConnIp.checkData(null, true)) {
            return false;
        }
        if (! pnlSmartSync.checkDataValid())
        {
            return false;
        }
        if (checkRulesValidity()) {
            return true;
        }
        return false;
    }

    // Returns false if any active IP is already configured on one of the server's HA NICs.
    private boolean CheckActiveIp(IOServer server1) {
        // Returns false if any row's IP text equals an address already on one of the server's HA
        // NICs.
        int index_a, index_n, index_i;
        Vector<StructSysNic> nic_list = server1.get_model().getHANicList();
        StructSysNic nic;
        String activeIp;

        // The whole IP cell is compared with each NIC address, so a row holding several
        // comma-joined addresses matches only when its text is a single address.
        for (index_a = 0; index_a < model_acticve_ip.getRowCount(); index_a++) {
            activeIp = getActiveIp(index_a);

            for (index_n = 0; index_n < nic_list.size(); index_n++) {
                nic = nic_list.elementAt(index_n);
                for (index_i = 0; index_i < nic.getIpCount(); index_i++) {
                    if (nic.getIpString(index_i).equals(activeIp)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Among rows marked replace, a NIC inner name already used by an earlier replace row on the
     * same server is an error. Repeats are reported by display name for each server, the row is
     * selected and Modify gets focus. Rows that are not replace rows are neither checked nor
     * recorded.
     */
    private boolean checkIpReplae()
    {
        int index_c;
        String nicError1 = "", nicError2 = "";
       
        Vector<String> nicR1 = new Vector<String>(0, 1);
        Vector<String> nicR2 = new Vector<String>(0, 1);
        
        for (int i = 0; i < model_acticve_ip.getRowCount(); i++)
        {            
            if(getActiveIpReplace(i))
            {
                Vector<String> nicDis = getActiveIpNicDisplayNameList(i, 0);
                Vector<String> nicInner = getActiveIpNicInnerNameList(i, 0);

                // Display and inner names come from the same NIC list in the same order, so
                // index_c picks the matching display name for the message.
                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    if (nicR1.contains(nicInner.elementAt(index_c)))
                    {
                        if (!RoseString.isNull(nicError1))
                            nicError1 += ",";
                        nicError1 += nicDis.elementAt(index_c);
                    }
                }
                nicR1.addAll(nicInner);

                nicDis = getActiveIpNicDisplayNameList(i, 1);
                nicInner = getActiveIpNicInnerNameList(i, 1);
                    
                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    if (nicR2.contains(nicInner.elementAt(index_c)))
                    {
                        if (!RoseString.isNull(nicError2))
                            nicError2 += ",";
                        nicError2 += nicDis.elementAt(index_c);
                    }
                }
                nicR2.addAll(nicInner);

                // The check runs after each replace row, so the message names only the repeats
                // found up to the first conflicting row.
                boolean error1 = !RoseString.isNull(nicError1); 
                boolean error2 = !RoseString.isNull(nicError2); 
                if(error1 || error2)
                {
                    String message = "";            
                
                    if (error1)
                        message = smallServer.getServerName() + ":" + nicError1 + (error2 ? "  " : "");                
                    if (error2)
                        message += bigServer.getServerName() + ":" + nicError2;                

                    Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_replace_error.tag_s, new String[]
                        {
                            message
                        }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    tb_active_ip.getSelectionModel().setSelectionInterval(i, i);
                    btn_modify.requestFocusInWindow();
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Same NIC-repeat rule as checkIpReplae, applied to rows with a non-empty MAC. Without MAC
     * support every row passes.
     */
    private boolean checkIpMac()
    {
        if(!RoseConst.isSupportVirtualMacAddress)
            return true;
        int index_c;
        String macError1 = "", macError2 = "";
       
        Vector<String> nicM1 = new Vector<String>(0, 1);
        Vector<String> nicM2 = new Vector<String>(0, 1);
        
        for (int i = 0; i < model_acticve_ip.getRowCount(); i++)
        {   
            // getactiveipMac returns "" without MAC support, so such rows are skipped by the
            // isNull test.
            String mac = getactiveipMac(i);
            if(!RoseString.isNull(mac))   
            {
                Vector<String> nicDes = getActiveIpNicDisplayNameList(i, 0);
                Vector<String> nicInner = getActiveIpNicInnerNameList(i, 0);

                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    if (nicM1.contains(nicInner.get(index_c)))
                    {
                        if (!RoseString.isNull(macError1))
                            macError1 += ",";
                        macError1 += nicDes.get(index_c);
                    }
                }
                nicM1.addAll(nicInner);

                nicDes = getActiveIpNicDisplayNameList(i, 1);
                nicInner = getActiveIpNicInnerNameList(i, 1);
                    
                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    if (nicM2.contains(nicInner.get(index_c)))
                    {
                        if (!RoseString.isNull(macError2))
                            macError2 += ",";
                        macError2 += nicDes.get(index_c);
                    }
                }
                nicM2.addAll(nicInner);

                boolean error1 = !RoseString.isNull(macError1); 
                boolean error2 = !RoseString.isNull(macError2); 
                if(error1 || error2)
                {
                    String message = "";            
                
                    if (error1)
                        message = smallServer.getServerName() + ":" + macError1 + (error2 ? "  " : "");                
                    if (error2)
                        message += bigServer.getServerName() + ":" + macError2;                

                    Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_mac_error.tag_s, new String[]
                        {
                            message
                        }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    tb_active_ip.getSelectionModel().setSelectionInterval(i, i);
                    btn_modify.requestFocusInWindow();
                    return false;
                }
            }
        }
        
        return true;        
    }

    private boolean chekcPolicy() {
        
        String isolationIplist = tfThirdIpList.getText();
        if (!RoseString.isNull(isolationIplist))
        {
            // The 4 in the message matches the limit checked on ipList.length.
            String[] ipList = isolationIplist.split(";");
            if(ipList.length > 4)
            {
                Dlg.showMessageDialog(
                    this, RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_ISOLATION_IP_COUNT_OVERFLOW"), 
                        new String[] { "4"}), 
                GuiLanguage.msgbox_title_error.tag_s, 0);
                return false;
            }

            for(String ipStr : ipList)
            {
                // An invalid piece returns false and focuses the field; empty pieces are skipped.
                if(!RoseString.isNull(ipStr) && !RoseTools.isValidIpString(ipStr))
                {
                    Dlg.showMessage(this, "[" + ipStr + "] " + GuiLanguage.msgbox_invlid_ip_address,
                        null, 0, GuiLanguage.msgbox_title_error, 0);
                    tfThirdIpList.requestFocus();
                    return false;
                }
            }
        }
        
        return true;
    }

    /**
     * No active IP may already be a NIC address on either server. With isNeedActiveIP, each server
     * column needs at least one row with NICs, except for type 10. Then the replace and MAC NIC
     * conflicts are checked, and for type 8 the DNS fields are parsed.
     */
    private boolean CheckIp() {
        if (!CheckActiveIp(smallServer) || !CheckActiveIp(bigServer)) {
            Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_error.tag_s, 0,
                    GuiLanguage.msgbox_title_error.tag_s, 0);
            btn_add.requestFocusInWindow();
            return false;
        }
        // With the flag set, each server column needs a row with a non-empty NIC list.
        if(RoseConst.isNeedActiveIP)
        {
            if(!checkActiveIpCountOfServer(true))
            {
                return false;
            }            
        }

        if(!checkIpReplae())
            return false;
        
        if(!checkIpMac())
            return false;
                
        // This branch uses the jobType field that responseJobTypeChanged keeps, not the combo
        // directly.
        if (jobType == 8) {
            redirectoryDnsServerIP.removeAllElements();
            String tempStr = tf_dns_server.getText();
            if(RoseString.isNull(tempStr) || tempStr.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s))
                return true;

            int index;
            int cnt = 0;
            String string;

            // Splits on ';' by hand, trims each piece and stops at the first invalid address. Each
            // valid address is stored, and the check fails once a fifth is added, so five valid
            // addresses fail after the fifth.
            while (!tempStr.equals("")) {
                index = tempStr.indexOf(";");
                if (index == -1) {
                    string = tempStr;
                    tempStr = "";
                } else {
                    string = tempStr.substring(0, index);
                    tempStr = tempStr.substring(index + 1);
                }
                if(RoseString.isNull(string))
                    continue;
                string = string.trim();
                if (!RoseTools.isValidIpString(string)) {
                    Dlg.showMessage(this, "[" + string + "] " + GuiLanguage.msgbox_invlid_ip_address,
                            null, 0, GuiLanguage.msgbox_title_error, 0);
                    tf_dns_server.requestFocus();
                    return false;
                } else {
                    redirectoryDnsServerIP.add(string);
                    cnt++;
                }
                // The count is checked after storing, so cnt 5 is the first failure.
                if (cnt > 4) {
                    Dlg.showMessage(this, GuiLanguage.msgbox_dns_redirectory_ip_count_must_less_or_equal_than_4,
                            0, GuiLanguage.msgbox_title_error, 0);
                    return false;
                }
            }

            // "0.0.0.0" means no DNS server is set for that server
            String server1DnsIP = tf_dns_server_left.getText();
            if(!RoseString.isNull(server1DnsIP) && !server1DnsIP.equals(
                    "0.0.0.0") && !RoseTools.isValidIpString(server1DnsIP))
            {
                Dlg.showMessage(this, "[" + server1DnsIP + "] " + GuiLanguage.msgbox_invlid_ip_address,
                    null, 0, GuiLanguage.msgbox_title_error, 0);
                tf_dns_server_left.requestFocus();
                return false;
            }
            if(server1DnsIP.equals("0.0.0.0"))
                server1DnsIP = "";

            String server2DnsIP = tf_dns_server_right.getText();
            if(!RoseString.isNull(server2DnsIP) && !server2DnsIP.equals(
                    "0.0.0.0") && !RoseTools.isValidIpString(server2DnsIP))
            {
                Dlg.showMessage(this, "[" + server2DnsIP + "] " + GuiLanguage.msgbox_invlid_ip_address,
                    null, 0, GuiLanguage.msgbox_title_error, 0);
                tf_dns_server_right.requestFocus();
                return false;
            }
            if(server2DnsIP.equals("0.0.0.0"))            
                server2DnsIP = "";

            // Exactly one server set is refused; both set or both unset pass.
            if(RoseString.isNull(server1DnsIP) ^ RoseString.isNull(server2DnsIP))
            {
                Dlg.showMessage(this, 
                        GuiLanguage.msgbox_server_dns_not_allowed_set_one_server,
                        0, GuiLanguage.msgbox_title_error, 0);
                return false;
            }            
        }
        return true;
    }
    
    /**
     * Type 10 skips the check. Otherwise each server's NIC column must hold a non-empty NIC list
     * in at least one row, and the first server that fails is named in the message when showTipBox
     * is true.
     */
    private boolean checkActiveIpCountOfServer(boolean showTipBox)
    {
        if(10 == this.jobType)
        {
            return true;
        }

        if(getActiveIpCountOfServer(server1ColumnIndex) == 0)        
        {
            if(showTipBox)
            {
                Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_must_more_than_one.tag_s, new String[]
                {
                    smallServer.getServerName()
                }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                btn_add.requestFocusInWindow();
            }
            return false;                	
        }

        if(getActiveIpCountOfServer(server2ColumnIndex) == 0)        
        {
            if(showTipBox)
            {
                Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_must_more_than_one.tag_s, new String[]
                {
                    bigServer.getServerName()
                }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                btn_add.requestFocusInWindow();
            }
            return false;            
        }
        return true;
    }
    
    /**
     * Counts rows whose cell at the given column holds a StructParamNic with at least one NIC; an
     * empty table gives 0.
     */
    private int getActiveIpCountOfServer(int index)
    {
        int rowCount = model_acticve_ip.getRowCount();
        if(0 >= rowCount)
            return 0;

        int count = 0;
        for(int i = 0; i < rowCount; i ++)
        {
            StructParamNic nic = (StructParamNic)model_acticve_ip.getValueAt(i, index);
            if(nic.getNicList().size() > 0)
                count ++;
        }
        return count;
    }
    
    /**
     * The trimmed name must be non-empty and contain no space, so "my job" fails and " job1 "
     * passes as "job1". The upgrade sign length is checked only when upgrade is supported.
     */
    private boolean CheckGeneral()
    {
        String jobName = tf_job_name.getText().trim();
        if (jobName.equals("") || jobName.indexOf(" ") != -1) {
            Dlg.showMessage(this, GuiLanguage.msg_box_job_name_not_allowd_empty_or_include_space.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
            tf_job_name.requestFocus();
            return false;
        }

        if(RoseConst.isSupportJobUpgrade)
        {
            String upgradeSign = getSelectUpgradeSign();
            if (StructUpgrade.isExceedMaxLength(upgradeSign))
            {
                Dlg.showMessage(this, GuiLanguageTools.getResource("UPGRADE_SING_LENGTH_LIMITED"),
                                0, GuiLanguage.msgbox_title_error, 0);
                cmbUpgradeSign.requestFocusInWindow();
                return false;
            }	
        }

        return true;
    }
    
    /**
     * The combo is editable, so the selected item may be typed text; null becomes "".
     */
    private String getSelectUpgradeSign()
    {
        String sign = (String)cmbUpgradeSign.getSelectedItem();
        if (null == sign)
        {
            return "";
        }
        return sign;
    }
    
    /**
     * Selecting all lets typing replace the whole name at once.
     */
    void tfJobName_focusGained(FocusEvent event) {
        tf_job_name.selectAll();
    }
    
    /**
     * Whenever either side gets smaller, the dialog snaps back to 690x600, which also resets the
     * other side. For example, 800x550 becomes 690x600.
     */
    void dlgNewJob_componentResized(ComponentEvent event) {
        if ((getWidth() < 690) || (getHeight() < 600)) {
            setSize(690, 600);
        }
    }
    
    // Asks for confirmation before verification at bring-in is turned off.
    void cbVerifyBringIn_itemStateChanged(ItemEvent event) {
        if (event.getStateChange() != ItemEvent.SELECTED && DiplayFinish) {
            // The confirm runs on a new thread, so this listener returns first and the box shows
            // unchecked meanwhile. Reply 0 keeps it off; any other reply checks it again, and that
            // SELECTED event is ignored here.
            new Thread() {

                public void run() {
                    int reply = Dlg.showConfirm(DlgRestoreJob.this,
                                    GuiLanguage.msg_box_remove_verify_at_bring_in_operate_tip.tag_s, 0,
                                    GuiLanguage.msgbox_title_warn.tag_s, 2, 0);

                    if (reply == 0) {
                        cb_verify_bring_in.setSelected(false);
                    } else {
                        cb_verify_bring_in.setSelected(true);
                    }
                }
            }.start();
        }
    }

    /**
     * Set once, on first display, to enable the confirmation prompts.
     */
    void dlgNewJob_componentShown(ComponentEvent event) {
        DiplayFinish = true;
    }
    
    /**
     * Shows the error over the IP dialog so the message appears above it.
     */
    private boolean check_input_ip(String ip) {

        if (RoseTools.isValidIpString(ip)) {
            return true;
        } else {
            Dlg.showMessage(dlg_ip_input, "[" + ip + "] " + GuiLanguage.msg_box_value_is_invalidate.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
            return false;
        }
    }
    
    /**
     * Rejects only null or blank names, without a message; modify_a_alias checks duplicates later.
     */
    private boolean check_modify_alias(String name) {
        if (name == null) {
            return false;
        }
        name = name.trim();
        if (name.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * A blank name or a name containing any character from
     * RoseConst.Alias_FileSharedName_Invalid_Char is refused with a message on the input dialog;
     * the first invalid character found is named.
     */
    private boolean check_add_alias(String name) {
        int cnt;

        if (name == null) {
            return false;
        }
        name = name.trim();
        if (name.equals("")) {
            Dlg.showMessage(dlgInputString, GuiLanguage.msg_box_host_alias_can_not_be_empty.tag_s, 0,
                            GuiLanguage.msgbox_title_error.tag_s, 0);
            return false;
        }

        int index;
        // Characters are tested in array order, so the message names the first listed character
        // that appears in the name.
        cnt = RoseConst.Alias_FileSharedName_Invalid_Char.length;

        for (int i = 0; i < cnt; i++) {
            index = name.indexOf(RoseConst.Alias_FileSharedName_Invalid_Char[i]);
            if (index != -1) {
                Dlg.showMessage(dlgInputString,
                                GuiLanguage.msg_box_host_alias_include_invalid_character.tag_s + " " +
                                RoseConst.Alias_FileSharedName_Invalid_Char[i], 0,
                                GuiLanguage.msgbox_title_error.tag_s, 0);
                return false;

            }
        }
        return true;
    }

    /**
     * Refuses a name equal to another row's alias. The selected row is skipped, so keeping its own
     * name is allowed. The name is then written into column 1 of the selected row.
     */
    public boolean modify_a_alias(String name) {

        if (RoseString.isNull(name)) {
            return false;
        }
        int cnt = alias_model.getRowCount();
        int sel = tb_alias.getSelectedRow();
        String alias;

        for (int i = 0; i < cnt; i++) {
            if (i != sel) {
                alias = (String) tb_alias.getValueAt(i, 1);
                if (name.equals(alias)) {
                    Dlg.showMessage(dlgInputString, "[" + name + "] " +
                                    GuiLanguage.msg_box_host_alias_alread_exist.tag_s, 0,
                                    GuiLanguage.msgbox_title_error.tag_s, 0);
                    return false;
                }
            }
        }
        tb_alias.setValueAt(name, sel, 1);
        tb_alias.repaint();
        return true;
    }
	private JButton btn_delete = new JButton( );


	/**
	 * When alias rows already reach the active IP row count (and at least one exists), it asks for
	 * confirmation, and reply 1 cancels. Duplicate names are refused. The new row is labelled
	 * prefix plus count+1, so the third alias gets prefix "3".
	 */
	public boolean add_a_alias( String name )
	{
		if ( RoseString.isNull( name ) )
			return false;
		int i, cnt, cnt_active_ip;
		String alias;

		cnt = tb_alias.getRowCount( );
		cnt_active_ip = model_acticve_ip.getRowCount( );
		// For example, 2 aliases and 2 IP rows ask first; 0 aliases with 0 IP rows do not ask.
		if ( cnt >= cnt_active_ip && cnt != 0 )
		{
			int reply = Dlg.showConfirm( dlgInputString, GuiLanguage.msg_box_host_alias_more_than_activeip.tag_s, 0, GuiLanguage.msgbox_title_warn.tag_s, 2, 0 );
			if ( reply == 1 )
			{
				return false;
			}
		}

		for ( i = 0; i < cnt; i++ )
		{
			alias = ( String ) tb_alias.getValueAt( i, 1 );
			if ( name.equals( alias ) )
			{
				Dlg.showMessage( dlgInputString, "[" + name + "] " + GuiLanguage.msg_box_host_alias_alread_exist.tag_s, 0, GuiLanguage.msgbox_title_error.tag_s, 0 );
				return false;
			}
		}

		Vector<String> vec = new Vector<String>( 2, 1 );
		vec.add( MutilAliasString + ( cnt + 1 ) );
		vec.add( name );
		alias_model.addRow( vec );
		return true;
	}


	/**
	 * Validation callback of DlgInputString: flag 0 checks an IP, 1 a new alias and 2 a modified
	 * alias; any other flag is invalid.
	 */
	@Override
	public boolean checkInputStringValid( int flag, String string )
	{
		switch ( flag )
		{
			case 0:
				return check_input_ip( string );// 添加IP
			case 1:
				return check_add_alias( string ); // 添加主机名的别名
			case 2:
				return check_modify_alias( string ); // 修改主机的别名
			default:
				return false;
		}
	}


	/**
	 * Applies accepted input: flag 1 appends an alias, flag 2 renames the selected one; flag 0 is
	 * not handled here.
	 */
	@Override
	public boolean DealInputEvent( int flag, String string )
	{
		switch ( flag )
		{
			case 1:
				return add_a_alias( string );
			case 2:
				return modify_a_alias( string );
			default:
				return false;
		}
	}


	@Override
	public boolean InputInvalidDisposeDialog( int flag )
	{
		switch ( flag )
		{
			case 0:
			case 1:
			case 2:
				return false; // 当输入框的文本非法时,不退出对话框

			default:
				return true; // 当为其它类型的对话框时,若文本框的值非法,则退出对话框
		}
	}


	// ---------文件夹共享-----------
	void btn_file_shared_add_actionPerformed( ActionEvent e )
	{
		// The share dialog browses the server selected in cb_active_server. Its result arrives in
		// addFileSharedNameAndPath with operation type 0, which appends a row.
		IOServer activeServer = getActiveServer( );
		if ( null == activeServer )
		{
			return;
		}
		dlgFileShared = new DlgFileSharedInput( GuiMain.getDlgParent( ), this, activeServer.get_server_io_id( ), 0, "FR_ADD_FILE_SHARED" );
		RoseTools.toCenter( dlgFileShared );
		dlgFileShared.setVisible( true );
	}


	/**
	 * Ignores the deselect half of a change. On select it reloads the data page from the job
	 * through initDataset, which also resets the working rules to the loaded ones. initGeneral's
	 * setSelectedIndex can trigger this too.
	 */
	void cb_active_server_itemStateChanged( ItemEvent e )
	{
		if ( e.getStateChange( ) == ItemEvent.DESELECTED )
			return;
		RoseObject obj = ( RoseObject ) cb_active_server.getSelectedItem( );
		if ( obj == null )
			return;
		initDataset( );

	}


	/**
	 * cnt is the row count before removal. With one row left, both buttons are disabled; otherwise
	 * the selection moves to row 0 or to the row above the removed one.
	 */
	void btn_file_shared_delete_actionPerformed( ActionEvent e )
	{
		int row = tb_file_shared.getSelectedRow( );
		int cnt = tb_file_shared.getRowCount( );
		if ( row >= 0 )
		{
			model_table_file_shared.removeRow( row );
		}
		// Removing row 0 of 3 selects the new row 0; removing row 2 selects row 1.
		if ( cnt == 1 )
		{
			btn_file_shared_delete.setEnabled( false );
			btn_file_shared_modify.setEnabled( false );
		}
		else
		if ( row == 0 )
			tb_file_shared.setRowSelectionInterval( 0, 0 );
		else
			tb_file_shared.setRowSelectionInterval( row - 1, row - 1 );
	}



	/**
	 * Uses the selected item's tag_i as the io ID for IOServerManager. When nothing is selected it
	 * prints to stderr and returns null.
	 */
	private IOServer getActiveServer( )
	{
		Object selectedItem = cb_active_server.getSelectedItem( );
		if ( null == selectedItem )
		{
			System.err.println( "select no server for active server!!!" );
			return null;
		}

		// Callers here check for null, except btn_rule_define_actionPerformed, which dereferences
		// the result directly.
		int activeServerId = ( ( RoseObject ) selectedItem ).tag_i;
		return IOServerManager.getInstance( ).findServerByIoId( activeServerId );
	}

	private GridLayout gridLayout2 = new GridLayout( );
	private JPanel jPanel16 = new JPanel( );
	private BorderLayout borderLayout14 = new BorderLayout( );
	private BorderLayout borderLayout28 = new BorderLayout( );
	private JPanel jPanel59 = new JPanel( );
	private BorderLayout borderLayout31 = new BorderLayout( );
	private JPanel jPanel54 = new JPanel( );
	private JPanel jPanel48 = new JPanel( );
	private BorderLayout borderLayout15 = new BorderLayout( );
	private JPanel jPanel19 = new JPanel( );
	private JPanel jPanel53 = new JPanel( );
	private JPanel jPanel42 = new JPanel( );
	private BorderLayout borderLayout21 = new BorderLayout( );
	private JPanel jPanel39 = new JPanel( );
	private GridLayout gridLayout7 = new GridLayout( );
	private JPanel jPanel41 = new JPanel( );
	private JPanel jPanel43 = new JPanel( );
	private GridLayout gridLayout9 = new GridLayout( );
	private GridLayout gridLayout8 = new GridLayout( );
	private JPanel jPanel57 = new JPanel( );
	private JPanel jPanel58 = new JPanel( );
	private JPanel jPanel46 = new JPanel( );
	private BorderLayout borderLayout22 = new BorderLayout( );
	private JScrollPane sp_data_rule = new JScrollPane( );
	private BorderLayout borderLayout25 = new BorderLayout( );
	private BorderLayout borderLayoutIpSel = new BorderLayout( );
	private JPanel jPanel36 = new JPanel( );
	private JLabel lb_sync_time_unit = new JLabel( );
	private JPanel jPanel51 = new JPanel( );
	private BorderLayout borderLayout26 = new BorderLayout( );
	private JPanel jPanel44 = new JPanel( );
	private JPanel jPanel56 = new JPanel( );
	private BorderLayout borderLayout19 = new BorderLayout( );
	private JLabel lb_async_timeout = new JLabel( );
	private JLabel lb_sel_rule = new JLabel( );
	private JLabel lb_sel_model = new JLabel( );
	private BorderLayout borderLayout29 = new BorderLayout( );
	private JPanel jPanel47 = new JPanel( );
	private BorderLayout borderLayout17 = new BorderLayout( );
	private BorderLayout borderLayout20 = new BorderLayout( );
	private JPanel jPanel40 = new JPanel( );
	private JPanel jPanel49 = new JPanel( );
	private JPanel jPanel38 = new JPanel( );
	private BorderLayout borderLayout27 = new BorderLayout( );
	private JPanel jPanel52 = new JPanel( );
	private BorderLayout borderLayout16 = new BorderLayout( );
	private BorderLayout borderLayout18 = new BorderLayout( );
	private GridLayout gridLayout10 = new GridLayout( );
	private JLabel lb_async_time_unit = new JLabel( );
	private JPanel jPanel50 = new JPanel( );
	private JPanel jPanel18 = new JPanel( );
	private JPanel jPanel17 = new JPanel( );
	private BorderLayout borderLayout23 = new BorderLayout( );
	private BorderLayout borderLayout24 = new BorderLayout( );
	private JPanel jPanel45 = new JPanel( );
	private JPanel jPanel60 = new JPanel( );
	private BorderLayout borderLayout30 = new BorderLayout( );
	private JPanel jPanel61 = new JPanel( );
	private JPanel jPanel62 = new JPanel( );
	private BorderLayout borderLayout32 = new BorderLayout( );
	private JPanel jPanel63 = new JPanel( );
	private BorderLayout borderLayout33 = new BorderLayout( );
	private JPanel jPanel64 = new JPanel( );
	private JPanel jPanel65 = new JPanel( );
	private FlowLayout flowLayout3 = new FlowLayout( );
	private JPanel jPanel66 = new JPanel( );
	private JPanel jPanel67 = new JPanel( );
	private BorderLayout borderLayout34 = new BorderLayout( );
	private BorderLayout borderLayout35 = new BorderLayout( );
	private JPanel jPanel68 = new JPanel( );
	private FlowLayout flowLayout4 = new FlowLayout( );
	private JPanel jPanel69 = new JPanel( );
	private JButton btn_rule_define = new JButton( );

	/**
	 * Opens the add-alias input with flag 1, so validation goes to check_add_alias and acceptance
	 * to add_a_alias.
	 */
	void btn_alias_add_actionPerformed( ActionEvent e )
	{
		dlgInputString = new DlgInputString( GuiMain.getDlgParent( ), "FR_INPUT_ADD_ALIAS", this, 1 ); //添加别名方式为1
		RoseTools.toCenter( dlgInputString );
		dlgInputString.setVisible( true );
	}


	/**
	 * Preloads the selected alias name and opens the input with flag 2, routing to
	 * check_modify_alias and modify_a_alias.
	 */
	void btn_alias_modify_actionPerformed( ActionEvent e )
	{
		int row = tb_alias.getSelectedRow( );
		if ( row == -1 )
			return; // 当没选择行时不执行
		String string;
		string = ( String ) alias_model.getValueAt( row, 1 );
		dlgInputString = new DlgInputString( GuiMain.getDlgParent( ), "FR_INPUT_MODIFY_ALIAS", this, 2 );
		dlgInputString.initValue( string ); // 初始化值
		RoseTools.toCenter( dlgInputString );
		dlgInputString.setVisible( true );
	}


	/**
	 * After removing the row, the labels from that position on are renumbered so the index stays
	 * 1-based without gaps. Deleting the second of three relabels the old third as prefix plus 2.
	 */
	void btn_alias_delete_actionPerformed( ActionEvent e )
	{
		int i;
		int row = tb_alias.getSelectedRow( );
		int cnt = tb_alias.getRowCount( );
		if ( row >= 0 )
		{
			alias_model.removeRow( row );
			// cnt is the count before removal, so the loop covers every row now at or below the
			// removed position.
			for ( i = row; i < cnt - 1; i++ )
				alias_model.setValueAt( MutilAliasString + ( i + 1 ), i, 0 );
			if ( cnt == 1 )
			{
				btn_alias_delete.setEnabled( false );
				btn_alias_modify.setEnabled( false );
			}
			else
			if ( row == 0 )
				tb_alias.setRowSelectionInterval( 0, 0 );
			else
				tb_alias.setRowSelectionInterval( row - 1, row - 1 );
		}
	}


	/**
	 * Opens the share dialog with operation type 1 and the selected row's name and path;
	 * addFileSharedNameAndPath then updates that row.
	 */
	void btn_file_shared_modify_actionPerformed( ActionEvent e )
	{
		int row = tb_file_shared.getSelectedRow( );
		String str1;
		String str2;
		IOServer activeServer = getActiveServer( );

		if ( row >= 0 && null != activeServer )
		{
			str1 = ( String ) model_table_file_shared.getValueAt( row, 0 );
			str2 = ( String ) model_table_file_shared.getValueAt( row, 1 );
			dlgFileShared = new DlgFileSharedInput( GuiMain.getDlgParent( ), this, activeServer.get_server_io_id( ), 1, "FR_MODIFY_FILE_SHARED" );
			dlgFileShared.initNameAndPath( str1, str2 );
			RoseTools.toCenter( dlgFileShared );
			dlgFileShared.setVisible( true );
		}
	}


	/**
	 * Checks the new pair against every row, skipping the selected row when modifying (OPType 1).
	 * A repeated name or path is refused with a message, compared as exact, case-sensitive text.
	 * Then the selected row is updated, or a new row is appended.
	 */
	@Override
	public boolean addFileSharedNameAndPath( int OPType, String SharedName, String sharedPath )
	{
		int i;
		String name;
		String path;
		int row = tb_file_shared.getSelectedRow( );

		for ( i = model_table_file_shared.getRowCount( ) - 1;
				i >= 0;
				i-- )
		{
			name = ( String ) model_table_file_shared.getValueAt( i, 0 );
			path = ( String ) model_table_file_shared.getValueAt( i, 1 );
			// Skipping the row being modified lets a modification keep its own name or path.
			if ( OPType == 1 && i == row )
				continue;
			if ( name.equals( SharedName ) )
			{
				Dlg.showMessage( dlgFileShared, " [" + SharedName + "] " + GuiLanguage.msg_box_file_shared_name_repeat.tag_s, 0, GuiLanguage.msgbox_title_error.tag_s, 0 );
				return false;
			}
			if ( path.equals( sharedPath ) )
			{
				Dlg.showMessage( dlgFileShared, " [" + sharedPath + "] " + GuiLanguage.msg_box_file_shared_path_repeat.tag_s, 0, GuiLanguage.msgbox_title_error.tag_s, 0 );
				return false;
			}
		}

		// Modify relies on the selected row still being the one the dialog was opened for.
		if ( OPType == 1 )
		{
			model_table_file_shared.setValueAt( SharedName, row, 0 );
			model_table_file_shared.setValueAt( sharedPath, row, 1 );
		}
		else
		{
			Vector<Object> vec = new Vector<Object>( 2, 1 );
			vec.add( SharedName );
			vec.add( sharedPath );
			model_table_file_shared.addRow( vec );
		}
		return true;
	}


	/**
	 * Modify and Delete follow whether an IP row is selected; preview is not considered here.
	 */
	void tb_active_ip_valueChanged( ListSelectionEvent event )
	{
		int row = tb_active_ip.getSelectedRow( );

		btn_modify.setEnabled( row >= 0 );
		btn_delete.setEnabled( row >= 0 );
	}


	/**
	 * In preview the alias buttons keep their state regardless of selection.
	 */
	void tb_alias_select_value_changed( ListSelectionEvent event )
	{
		if ( isPreview )
			return;

		int row = tb_alias.getSelectedRow( );
		btn_alias_delete.setEnabled( row >= 0 );
		btn_alias_modify.setEnabled( row >= 0 );
	}


	/**
	 * Buttons follow the selection. A table still in edit mode is revalidated and repainted so the
	 * editor does not linger over the new selection.
	 */
	void tb_file_shared_select_value_changed( ListSelectionEvent event )
	{
		if ( isPreview )
			return;

		int row = tb_file_shared.getSelectedRow( );
		btn_file_shared_delete.setEnabled( row >= 0 );
		btn_file_shared_modify.setEnabled( row >= 0 );
		if ( tb_file_shared.isEditing( ) )
		{
			tb_file_shared.invalidate( );
			tb_file_shared.validate( );
			tb_file_shared.repaint( );
		}
	}


	/**
	 * Modify stays available in preview, where the disk dialog opens read-only; Delete needs a
	 * selection and no preview.
	 */
	void tb_disk_list_select_value_changed( ListSelectionEvent event )
	{
		int index = tb_disk_list.getSelectedRow( );
		btn_mod_disk.setEnabled( index >= 0 );
		btn_del_disk.setEnabled( index >= 0 && ( !isPreview ) );
	}


	/**
	 * Ignored in preview. Otherwise the smart-sync panel and the whole data page follow the check
	 * box.
	 */
	void cb_bind_data_itemStateChanged( ItemEvent e )
	{
		if ( isPreview )
			return;
		pnlSmartSync.setEnabled( cb_bind_data.isSelected( ) );
		adjustDataPageEnableState( cb_bind_data.isSelected( ) );
	}


	/**
	 * A mode counts only when its radio is both selected and enabled. The sync timeout field also
	 * needs its box checked, so disabling both radios disables every timeout widget.
	 */
	private void adjustDataModelEnableState( )
	{
		boolean bSync = rb_sync.isSelected( ) && rb_sync.isEnabled( );
		boolean bAsync = rb_async.isSelected( ) && rb_async.isEnabled( );

		cb_sync_timeout.setEnabled( bSync );
		tf_sync_timeout.setEnabled( bSync && cb_sync_timeout.isSelected( ) );
		lb_sync_time_unit.setEnabled( bSync );

		lb_async_timeout.setEnabled( bAsync );
		tf_async_timeout.setEnabled( bAsync );
		lb_async_time_unit.setEnabled( bAsync );
	}


	/**
	 * Switches the data page widgets on or off with bind data, picks the allowed modes, then
	 * recomputes the timeout widgets through adjustDataModelEnableState.
	 */
	private void adjustDataPageEnableState( boolean bind_data )
	{
		pnlSelConnIp.updateIpSelButtonStatus( bind_data );

		lb_sel_model.setEnabled( bind_data );
		lb_sel_rule.setEnabled( bind_data );
		sp_data_rule.setEnabled( bind_data );
		tb_rules.setEnabled( bind_data );
		btn_rule_define.setEnabled( bind_data );

		cb_targetLock.setEnabled( bind_data );
		cb_DelOrphan.setEnabled( bind_data );

		// With bind data, async is always allowed and sync is allowed for osType values other than
		// 0 and 2; those two force async. Without bind data, both radios are disabled.
		if ( bind_data )
		{
			// OS types 0 and 2 only allow asynchronous mode
			if ( ( 0 == osType )
					|| ( 2 == osType ) )
			{
				rb_sync.setEnabled( false );
				rb_async.setSelected( true );
			}
			else
				rb_sync.setEnabled( true );

			rb_async.setEnabled( true );
		}
		else
		{
			rb_sync.setEnabled( false );
			rb_async.setEnabled( false );
		}

		adjustDataModelEnableState( );
	}

	/**
	 * The timeout field follows its box only while sync mode is chosen; in async mode the field
	 * stays as adjustDataModelEnableState set it.
	 */
	void cb_sync_timeout_itemStateChanged( ItemEvent e )
	{
		if ( rb_sync.isSelected( ) )
		{
			if ( cb_sync_timeout.isSelected( ) )
				tf_sync_timeout.setEnabled( true );
			else
				tf_sync_timeout.setEnabled( false );
		}
	}
	private JPanel panel_dns_server = new JPanel( );
	private BorderLayout borderLayout40 = new BorderLayout( );
	private JPanel jPanel73 = new JPanel( );
	private JPanel jPanel74 = new JPanel( );
	private TitledBorder title_border_dns_redirect;
	private JLabel lb_dns_server = new JLabel( );
	private JPanel jPanel311 = new JPanel( );
	private FlowLayout flowLayout16 = new FlowLayout( );
	private GridLayout gridLayout11 = new GridLayout( );
	private BorderLayout borderLayout210 = new BorderLayout( );
	private JPanel jPanel312 = new JPanel( );
	private JPanel jPanel210 = new JPanel( );
	private BorderLayout borderLayout111 = new BorderLayout( );
	private GridLayout gridLayout12 = new GridLayout( );
	private BorderLayout borderLayout112 = new BorderLayout( );
	private JPanel jPanel212 = new JPanel( );
	private BorderLayout borderLayout38 = new BorderLayout( );
	private JPanel jPanel75 = new JPanel( );
	private BorderLayout borderLayout41 = new BorderLayout( );
	private JPanel jPanel72 = new JPanel( );
	private JPanel jPanel77 = new JPanel( );
	private JPanel jPanel3 = new JPanel( );
	private GridBagLayout gridBagLayout3 = new GridBagLayout( );
	private FlowLayout flowLayout5 = new FlowLayout( );
	private FlowLayout flowLayout6 = new FlowLayout( );
	private FlowLayout flowLayout7 = new FlowLayout( );
	private FlowLayout flowLayout8 = new FlowLayout( );
	private FlowLayout flowLayout9 = new FlowLayout( );
	private JPanel jPanel82 = new JPanel( );
	private BorderLayout borderLayout43 = new BorderLayout( );
	private JPanel jPanel83 = new JPanel( );
	private FlowLayout flowLayout11 = new FlowLayout( );
	private JPanel pl_targetLockFill = new JPanel( );
	private JPanel jPanel79 = new JPanel( );
	private BorderLayout borderLayout44 = new BorderLayout( );
	private JPanel jPanel55 = new JPanel( );
	private FlowLayout flowLayout1 = new FlowLayout( );
	private BorderLayout borderLayout5 = new BorderLayout( 5, 5 );
	private JScrollPane jScrollPane5 = new JScrollPane( );
  private FlowLayout flowLayout2 = new FlowLayout();

  private JLabel lbDescription = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel78 = new JPanel();

  /**
   * The rule dialog is created once and reused. It gets Clone copies of the working rules, so
   * cancelling leaves new_rule_vector untouched. After it closes, isAppRevRules is updated, an
   * unchanged list keeps the table, and otherwise the working list is replaced and the table
   * refilled.
   */
  void btn_rule_define_actionPerformed(ActionEvent e) {
    if (dlgDefineRule == null) {
      dlgDefineRule = new DlgDefineDsRule(DlgRestoreJob.this, "Sel Rules", true);
    }

    // Copies are handed over so the dialog can edit rules freely without affecting the working
    // list until the result is accepted.
    Vector<struct_dataset_rule> vec = new Vector<struct_dataset_rule> (10, 2);
    for (int i = 0; i < new_rule_vector.size(); i++) {
      struct_dataset_rule rule = new_rule_vector.elementAt(i);
      vec.add(rule.Clone());
    }

    // The current type becomes appType here as well, so the rule dialog and the later dataset type
    // agree.
    appType = ( (RoseObject) cb_type.getSelectedItem()).tag_i;

    if (dlgDefineRule.initial(appType, getActiveServer().get_server_io_id(), vec, new Vector<String> (),
        isAppRevRules)) {
      RoseTools.toCenter(dlgDefineRule);
      dlgDefineRule.setVisible(true);

      dlgDefineRule.setAuthFlags(false, true);

      if (dlgDefineRule.isCancled()) {
        return;
      }

      // The reverse-rule state is taken before the unchanged check, so it updates even when the
      // rules stay the same.
      isAppRevRules = dlgDefineRule.isRevAppRules() == 4;

      vec = dlgDefineRule.getRuleVec();

      // compareRuleNotChanged ignores order, so a reordered but identical list counts as unchanged
      // and the table keeps its rows.
      if (compareRuleNotChanged(vec, new_rule_vector)) {
        return;
      }

      // 清理原始数据
      new_rule_vector.removeAllElements();
      if (vec != null) {
        new_rule_vector.addAll(vec);
      }

      installDataRule(vec);
    }
  }

  /**
   * 检查规则 返回 false -》有问题 返回 true -》没问题
   * @return boolean
   */
  boolean checkRulesValidity() {
    //1.是否有规则
    if (new_rule_vector.size() == 0) {
      // An empty working rule list beeps, shows a message and refuses the save.
      Toolkit.getDefaultToolkit().beep();
      Dlg.showMessage(this,
                      GuiLanguage.msgbox_have_a_include_rule,
                      0,
                      GuiLanguage.msgbox_title_error,
                      0);
      return false;
    }
    // Server type 1 skips the drive and mount point comparison.
    if (1 == smallServer.get_server_type()) {
      return true;
    }

    //如果挂载点和新数据集规则冲突,不能提交
    for (int i = 0; i < new_rule_vector.size(); i++) {

      // For every rule and disk row, the rule path's first character in upper case is compared
      // with every character of the mount point. Any equal character fails: rule "d:\data" and
      // mount point "D:" conflict.
      struct_dataset_rule rule = new_rule_vector.get(i);
      for (int j = 0; j < tb_disk_list.getRowCount(); j++) {
        struct_res_disk_data diskNew = (struct_res_disk_data) ( (RoseObject) tb_disk_model.getValueAt(j, 0)).tag_o;
        char disk1 = rule.getPath().charAt(0);
        disk1 = Character.toUpperCase(disk1);
        String mountPoint = diskNew.getMountPoint();

        for (int m = 0; m < mountPoint.length(); m++) {
          char disk2 = mountPoint.charAt(m);
          if (disk1 == disk2) {
            Dlg.showMessage(this,
                            GuiLanguage.msgbox_munt_point_and_rule_is_same,
                            0,
                            GuiLanguage.msgbox_title_error,
                            0);
            return false;
          }
        }

      }

    }

    return true;
  }

  /**
   * 规则优化的规则
   * @param dr struct_dataset_rule
   * @param vector Vector
   */
  void optimizeRulesCollection(struct_dataset_rule dr, Vector<struct_dataset_rule> vector) {

    // Removes dr from vector, then finds the longest other rule whose path is a prefix of dr's.
    // For example, with a recursive include of C:\data\ in the list, an include of C:\data\logs\
    // is not added back. Without such an ancestor, only an include is kept. Same-path rules are
    // then merged, and a surviving dr is inserted at index 0.
    String path = dr.getPath();
    boolean isInclude = dr.isInclude();
    boolean isFile = path.lastIndexOf(File.separatorChar) == path.length() - 1;
    int v_count = 0;
    boolean againadd = true;

    // dr is removed first so the ancestor and same-path scans never compare it with itself.
    vector.removeElement(dr);
    v_count = vector.size();
    // 查找包含该路径的最长上级规则
    int location = -1;
    int pathLen = 0;
    struct_dataset_rule ds_L = null;
    for (int k = 0; k < v_count; k++) {
      ds_L = vector.elementAt(k);

      // indexOf(...) == 0 is a plain text-prefix test, and the equal-path case is left to the loop
      // further down.
      if (path.indexOf(ds_L.getPath()) == 0 &&
          !path.equals(ds_L.getPath()) &&
          ds_L.getPath().length() > pathLen) {
        pathLen = ds_L.getPath().length();
        location = k;
      }
    }
    // Four ancestor combinations make dr redundant: exclude-recursive over exclude,
    // include-recursive over include, exclude non-recursive over a recursive include, and include
    // non-recursive over exclude.
    if (location != -1) {
      ds_L = vector.elementAt(location);

      if (!ds_L.isInclude() && ds_L.isRecsub() &&
          !isInclude) {
        againadd = false;
      }
      else if (ds_L.isInclude() && ds_L.isRecsub() &&
               isInclude) {
        againadd = false;
      }
      else if (!ds_L.isInclude() && !ds_L.isRecsub() &&
               isInclude && dr.isRecsub()) {
        againadd = false;
      }
      else if (ds_L.isInclude() && !ds_L.isRecsub() &&
               !isInclude) {
        againadd = false;
      }

    }
    else {
      // Without any ancestor, an exclude rule has nothing to exclude from and is dropped.
      if (isInclude == false) {
        againadd = false;
      }
    }
    if (againadd == false) {
      return;
    }

    // 处理路径相同的规则
    for (int i = 0; i < v_count; i++) {

      // Only rules with exactly the same path are considered. A removal decrements both v_count
      // and i, so the element shifted into the current slot is examined next.
      struct_dataset_rule ds = vector.elementAt(i);
      if (!ds.getPath().equals(path)) {
        continue;
      }

      // isFile is true when the path ends with the platform separator. For such paths a same-kind
      // rule makes dr redundant, and an opposite-kind rule is removed so dr replaces it.
      if (isFile && (isInclude && ds.isInclude() ||
                     !isInclude && !ds.isInclude())) {
        againadd = false;
      }
      else if (isFile) {
        vector.removeElement(ds);
        v_count--;
        i--;
      }
      else if (isInclude && dr.isRecsub() && ds.isInclude() && ds.isRecsub()) {
        againadd = false;
      }
      else if (isInclude && dr.isRecsub() && ds.isInclude() && !ds.isRecsub()) {
        vector.removeElement(ds);
        v_count--;
        i--;
      }
      else if (isInclude && !dr.isRecsub() && ds.isInclude() && ds.isRecsub()) {
        againadd = false;
      }
      else if (isInclude && ds.isInclude()) {
        againadd = false;
      }
      else if ( (isInclude && dr.isRecsub() && !ds.isInclude() && ds.isRecsub())
               || (!isInclude && dr.isRecsub() && ds.isInclude() && ds.isRecsub())) {
        vector.removeElement(ds);
        v_count--;
        i--;
        againadd = false;
      }
      else if ( (isInclude && !dr.isRecsub() && !ds.isInclude())
               || (!isInclude && ds.isInclude() && !ds.isRecsub())) {
        vector.removeElement(ds);
        v_count--;
        i--;
        againadd = false;
      }
    }

    // Inserting at index 0 puts the surviving rule first in the vector.
    if (againadd) {
      vector.insertElementAt(dr, 0);
    }
  }

  /**
   * 校验路径是否合法
   * @param path String
   * @return boolean
   */
  boolean checkpathvalid(String path) {
    // Null or blank paths beep and fail. The branch taken depends on File.separatorChar of the
    // machine running this dialog, not on the server's osType.
    if (path == null || path.trim().length() == 0) {
      Toolkit.getDefaultToolkit().beep();
      Dlg.showMessageDialog(this,
                            GuiLanguage.msgbox_rule_path_is_null,
                            GuiLanguage.msgbox_title_error.toString(),
                            0);
      return false;
    }

    // linux环境
    if (File.separatorChar == '/') {

      // With '/' as separator the path must start with '/', and each backslash must escape another
      // backslash, '*' or '?'. "/a\*b" passes and "/a\b" fails; the escaped character is skipped.
      if (path.indexOf('/') != 0) {
        Toolkit.getDefaultToolkit().beep();
        Dlg.showMessageDialog(this,
                              GuiLanguage.msgbox_invalid_rule_path,
                              GuiLanguage.msgbox_title_error.toString(),
                              0);
        return false;
      }
      if (File.separatorChar == '/' && path != null) {
        for (int i = 0; i < path.length(); i++) {
          if (path.charAt(i) == '\\') {
            // A backslash at the very end fails because nothing follows it to escape.
            if ( (i + 1 == path.length()) ||
                (path.charAt(i + 1) != '\\' &&
                 path.charAt(i + 1) != '*' &&
                 path.charAt(i + 1) != '?')) {
              Toolkit.getDefaultToolkit().beep();
              Dlg.showMessageDialog(this,
                                    GuiLanguage.msgbox_character_pair_error);
              return false;
            }
            // 匹配跳过到下一个字符
            else {
              i++;
            }
          }
        }
      }

    }

    else {
      // Otherwise '/', '"', '<', '>', '|' or a colon anywhere but index 1 are refused.
      if (File.separatorChar != '/' && path.indexOf('/') != -1 ||
          path.indexOf(':') != -1 && path.lastIndexOf(':') != 1
          || path.indexOf('\"') != -1
          || path.indexOf('<') != -1
          || path.indexOf('>') != -1
          || path.indexOf('|') != -1) {

        Toolkit.getDefaultToolkit().beep();
        Dlg.showMessageDialog(this,
                              GuiLanguage.msgbox_filename_include_particular_character,
                              GuiLanguage.msgbox_title_error.toString(),
                              0);
        return false;
      }
      else if ( (Character.toUpperCase(path.charAt(0)) < 'C' ||
                 Character.toUpperCase(path.charAt(0)) > 'Z') ||
               (path.indexOf(":\\")) != 1) {

        // The path must start with a drive letter C to Z followed by ":\". "D:\data" passes and
        // "A:\x" fails.
        Toolkit.getDefaultToolkit().beep();
        Dlg.showMessage(this,
                        GuiLanguage.msgbox_have_a_include_rule,
                        0,
                        GuiLanguage.msgbox_title_error,
                        0);
        return false;
      }
    }

    return true;
  }

  /**
   *
   * @param old_vector Vector<struct_dataset_rule>
   * @param new_vector Vector<struct_dataset_rule>
   * @return boolean
   */
  boolean compareRuleNotChanged(Vector<struct_dataset_rule> old_vector, Vector<struct_dataset_rule> new_vector) {
    // True only when both lists have the same size and each old rule's path is found in the new
    // list with IsSame true. Order does not matter, so [A, B] versus [B, A] is unchanged. Null on
    // either side counts as changed.
    if (old_vector == null || new_vector == null) {
      return false;
    }

    int old_size = old_vector.size();
    int new_size = new_vector.size();
    if (old_size != new_size) {
      return false;
    }

    struct_dataset_rule odr = null;
    struct_dataset_rule ndr = null;

    // For each old rule the new list is scanned until the path matches. Reaching the last new rule
    // without a match returns false, and a match that differs in IsSame returns false at once.
    for (int i = 0; i < old_size; i++) {
      odr = old_vector.elementAt(i);

      for (int j = 0; j < new_size; j++) {
        ndr = new_vector.elementAt(j);

        if (!ndr.getPath().equals(odr.getPath())) {
          if (j + 1 == new_size) {
            return false;
          }
          else {
            continue;
          }
        }
        else {
          if (ndr.IsSame(odr)) {
            break;
          }
          else {
            return false;
          }
        }
      }

    }

    return true;
  }

  /**
   * Pairs each widget or border with a resource key and installs them in one call. The tab titles
   * are passed as a key list for the tabbed pane, while every tab still exists.
   */
  void initMultiLanguage() {
    Object[][] list = new Object[][] {
        { lbDescription, "LB_ISOLATION_IP_LIST_DESCRIPTION"},
        { btn_add, "BTN_ADD"},
        { btn_delete, "BTN_DEL"},
        { btn_modify, "BTN_MODIFY"},
        { btn_ok, "BTN_OK"},
        { btn_cancel, "BTN_CANCEL"},
        { btn_file_shared_add, "BTN_NEW"},
        { btn_file_shared_modify, "BTN_MODIFY"},
        { btn_file_shared_delete, "BTN_DEL"},
        { btn_alias_add, "BTN_ADD"},
        { btn_alias_modify, "BTN_MODIFY_I"},
        { btn_alias_delete, "BTN_DEL_L"},
        { lb_job_name, "LB_NAME"},
        { lb_type, "LB_TYPE"},
        { lb_group_id, "LB_GROUP_ID"},
        { lb_active_server, "LB_DEFAULT_SERVER"},
        { cb_switch_back, "CB_SWITCH_BACK"},
        { tb_border_active_ip, "TB_ACTIVE_IP"},
        { tb_holding_nic, "TB_HOLDING_NIC"},
        { lb_dns_server, "LB_DNS_SERVER"},
        { cb_verify_bring_in, "CB_VERIFY_BRING_IN"},
        { cb_verify_take_over, "CB_VERIFY_TAKE_OVER"},
        { cb_shutdown, "CB_SHUT_DOWN"},
        { rb_Same, "RB_SAME"},
        { rb_Logic, "RB_LOGIC"},
        { rb_None, "RB_NONE"},
        { cb_Difference, "RB_DIFFERENCE"},
        { lb_TimeBef, "LB_TIMEBEF"},
        { lb_TimeEnd, "LB_TIMEEND"},
        { lb_SizeBef, "LB_SIZEBEF"},
        { lb_SizeEnd, "LB_SIZEEND"},
        { lb_restart_times, "LB_RESTART_TIMES"},
        { title_border_file_shared, "TITLE_BORDER_FILE_SHARED"},
        { title_border_host_alias, "TITLE_BORDER_HOST_ALIAS"},
        { title_border_dns_redirect, "TITLE_BORDER_DNS_REDIRECT"},
        { cb_targetLock, "CB_TARGETLOCK"},
        { cb_DelOrphan, "CB_DELORPHAN"},
        { cbDifVerify, "USE_VERIFY_DIFFERENCE"},
        { cb_bind_data, "CB_NEW_JOB_BIND_DATA"},
        { lb_sel_model, "LB_NEW_JOB_SEL_MODEL"},
        { rb_sync, "RB_NEW_JOB_SYNC"},
        { cb_sync_timeout, "CB_NEW_JOB_SYNC_TIMEOUT"},
        { lb_sync_time_unit, "LB_NEW_JOB_SYNC_TIME_UNIT"},
        { rb_async, "RB_NEW_JOB_ASYNC"},
        { lb_async_timeout, "LB_NEW_JOB_ASYNC_TIMEOUT"},
        { lb_async_time_unit, "LB_NEW_JOB_ASYNC_TIME_UNIT"},
        { lb_sel_rule, "LB_NEW_JOB_SEL_RULE"},
        { btn_rule_define, "BTN_MODIFY"},
        { btn_add_disk, "BTN_ADD"},
        { btn_mod_disk, "BTN_MODIFY"},
        { btn_del_disk, "BTN_DELETE"},
        { lb_shutdownTime, "LB_SHUTDOWN_TIME"},
        { lbThirdIPMaxLost, "LB_PROBE_IP_MAX_LOST"},
        { lbThirdIPTimeout, "LB_PROBE_IP_TIMEOUT"},
        { lbErrorDelayTime, "LB_ERROR_DELAY_TIME"},
        { cbThirdProbe, "CB_THIRD_IP_PROBO"},
        { cbThirdArbitral, "CB_THIRD_IP_ARBITRAL"},
        { cbThirdActStop, "CB_THIRD_IP_ACT_STOP"},
        { lbErrorDelayTime, "LB_ERROR_DELAY_TIME"},
        { taDesStr, "LB_DES_PROBE_IP"}
    };
    GuiLanguageTools.installMultiLanguage(list);

    // One key per tab in the order jbInit adds them, plus an agent key.
    Object[] List = new Object[] {
        "TABTITLE_GENERAL", "TABTITLE_IP", "TABTITLE_DATA", "TABTITLE_POLICY",
        "TABTITLE_SHARE_DISK", "TABTITLE_ARBITRAL_DISK",
        "TABTITLE_FILE_SHARED_AND_ALIAS", "TABTITLE_AGENT"};
    GuiLanguageTools.install_tabbed_panel_title_multi_language(tb_main, List);
  }

  /**
   * Acts only when the box is selected after the dialog is shown, and not while strict sameness is
   * chosen. It asks on a separate thread: reply 0 switches to strict sameness, reply 2 unchecks
   * shutdown again, and any other reply keeps both.
   */
  void cb_shutdown_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() != ItemEvent.DESELECTED && DiplayFinish) {

      if (rb_Same.isSelected()) {
        return;
      }

      // Choosing strict sameness from here checks cb_shutdown again through
      // rb_same_itemStateChanged, which this method ignores because rb_Same is then selected.
      new Thread() {
        public void run() {
          int yes = Dlg.showConfirm(DlgRestoreJob.this,
                                    GuiLanguage.text_shutdown_warn.toString(),
                                    0,
                                    GuiLanguage.msgbox_title_warn,
                                    2,
                                    1);
          if (yes == 0) {
            rb_Same.setSelected(true);
          }
          else if (yes == 2) {
            cb_shutdown.setSelected(false);
          }
        }
      }
          .start();
    }

  }

  /**
   * Selecting strict sameness disables the difference limits and checks cb_shutdown. On
   * deselection (getStateChange 2; 1 is SELECTED) with shutdown takeover on after display, it
   * asks: reply 0 unchecks shutdown, reply 2 reselects strict sameness.
   */
  void rb_same_itemStateChanged(ItemEvent e) {
    if (rb_Same.isSelected()) {
      lb_TimeBef.setEnabled(false);
      lb_TimeEnd.setEnabled(false);
      lb_SizeBef.setEnabled(false);
      lb_SizeEnd.setEnabled(false);
      tf_Time.setEnabled(false);
      tf_Size.setEnabled(false);

      cb_shutdown.setSelected(true);
    }
    else {
      // The group fires a deselect for strict sameness and a select for the new choice; returning
      // on 1 limits the prompt to the deselect event.
      if (e.getStateChange() == 1) {
        return;
      }

      if (!cb_shutdown.isSelected() || !DiplayFinish) {
        return;
      }

      new Thread() {
        public void run() {
          int yes = Dlg.showConfirm(DlgRestoreJob.this,
                                    GuiLanguage.text_takeover_when_complete_same_warn.toString(),
                                    0,
                                    GuiLanguage.msgbox_title_warn,
                                    2,
                                    1);
          if (yes == 0) {
            cb_shutdown.setSelected(false);
          }
          else if (yes == 2) {
            rb_Same.setSelected(true);
          }
        }
      }
          .start();
    }
  }

  /**
   * Logical and none disable the difference limits, which only cb_Difference enables.
   */
  void rb_logic_itemStateChanged(ItemEvent e) {
    if (rb_Logic.isSelected()) {
      lb_TimeBef.setEnabled(false);
      lb_TimeEnd.setEnabled(false);
      lb_SizeBef.setEnabled(false);
      lb_SizeEnd.setEnabled(false);
      tf_Time.setEnabled(false);
      tf_Size.setEnabled(false);
    }
  }

  /**
   * Same limit handling as logical; nothing else changes for none.
   */
  void rb_none_itemStateChanged(ItemEvent e) {
    if (rb_None.isSelected()) {
      lb_TimeBef.setEnabled(false);
      lb_TimeEnd.setEnabled(false);
      lb_SizeBef.setEnabled(false);
      lb_SizeEnd.setEnabled(false);
      tf_Time.setEnabled(false);
      tf_Size.setEnabled(false);
    }
  }

	/**
	 * Only selection enables the limits; the disabling comes from whichever other choice is
	 * selected next.
	 */
	void cb_difference_itemStateChanged(ItemEvent e)
	{
		if (cb_Difference.isSelected())
		{
			lb_TimeBef.setEnabled(true);
			lb_TimeEnd.setEnabled(true);
			lb_SizeBef.setEnabled(true);
			lb_SizeEnd.setEnabled(true);
			tf_Time.setEnabled(true);
			tf_Size.setEnabled(true);
		}
	}

	/**
	 * Acts only on the SELECTED half and ignores reselecting the current type. Type 8 shows the
	 * DNS panel; type 10 disables the panels load balancing leaves unused, and leaving type 10
	 * enables them again. Any type except 5 and 10 checks bind data. The type becomes jobType,
	 * appType and the smart-sync default.
	 */
	private void responseJobTypeChanged(ItemEvent event)
	{
		if (ItemEvent.SELECTED == event.getStateChange())
		{
			boolean nEnable = true;
			RoseObject selItem = (RoseObject) cb_type.getSelectedItem();
			if (jobType == selItem.tag_i)
			{
				return;
			}
			// type 8 shows the DNS server panel
			nEnable = (8 == selItem.tag_i);
			// The DNS panel is hidden for every type except 8, whose fields initActiveIp fills.
			panel_dns_server.setVisible(nEnable);

			// type 10 is load balancing
			if (10 == selItem.tag_i)
			{
				handLoadBalancing(false);
			}
			else
			{
				if (10 == jobType)
				{
					handLoadBalancing(true);
				}
				
				// Checking bind data fires cb_bind_data_itemStateChanged, which enables the data
				// page.
				if (selItem.tag_i != 5)
					cb_bind_data.setSelected(true);
				
			}
			// jobType changes only after the comparison with the old value, which the type-10
			// branch above needs.
			jobType = selItem.tag_i;
			appType = jobType;
			pnlSmartSync.setDefaultFileType(jobType);
		}
	}

	/**
	 * Ignores key releases. Escape cancels while Cancel is enabled. Enter runs the handler of the
	 * focused button, and from any other source, including the disk buttons, it runs OK while OK
	 * is enabled.
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		if (keyID == KeyEvent.KEY_RELEASED)
			return;
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			if (btn_cancel.isEnabled())
				btnCancel_actionPerformed(null);
		}
		else
			if (keyCode == KeyEvent.VK_ENTER)
			{
				// Enter is routed by the focused component, so pressing Enter on a button acts
				// like clicking it.
				if (source == btn_add)
					btn_add_actionPerformed(null);
				else
					if (source == btn_delete)
						btn_delete_actionPerformed(null);
					else
						if (source == btn_modify)
							btn_modify_actionPerformed(null);
						else
							if (source == btn_cancel)
								btnCancel_actionPerformed(null);
							else
								if (source == btn_alias_add)
									btn_alias_add_actionPerformed(null);
								else
									if (source == btn_alias_delete)
										btn_alias_delete_actionPerformed(null);
									else
										if (source == btn_alias_modify)
											btn_alias_modify_actionPerformed(null);
										else
											if (source == btn_file_shared_add)
												btn_file_shared_add_actionPerformed(null);
											else
												if (source == btn_file_shared_delete)
													btn_file_shared_delete_actionPerformed(null);
												else
													if (source == btn_file_shared_modify)
														btn_file_shared_modify_actionPerformed(null);
													else
														if (source == btn_rule_define)
															btn_rule_define_actionPerformed(null);
														else
														{
															// OK stays disabled after a successful save, so
															// repeated Enter presses do not save twice.
															if (btn_ok.isEnabled())
																btnOk_actionPerformed(null);
														}
			}
	}

	/**
	 * cnt is the row count before removal. With one row left, Modify and Delete are disabled;
	 * otherwise the selection moves to row 0 or the row above. Add is then re-enabled under the
	 * same limits initActiveIp uses, 4 rows and 8 addresses.
	 */
	void btn_delete_actionPerformed(ActionEvent e)
	{
		int row = tb_active_ip.getSelectedRow();
		int cnt = tb_active_ip.getRowCount();

		if (row < 0 || row >= model_acticve_ip.getRowCount())
			return;

		model_acticve_ip.removeRow(row);
		if (1 == cnt)
		{
			btn_delete.setEnabled(false);
			btn_modify.setEnabled(false);
		}
		else
		{
			if (0 == row)
			{
				tb_active_ip.setRowSelectionInterval(0, 0);
			}
			else
			{
				tb_active_ip.setRowSelectionInterval(row - 1, row - 1);
			}
		}

		// After removal cnt equals the new row count; 4 rows minus one gives 3 and re-enables Add
		// if addresses allow.
		cnt--;
		btn_add.setEnabled(cnt < 4 && getActiveIpCount() < 8);
	}

	/**
	 * Opens the add IP dialog with both servers and the current address count; its steps return
	 * through DealAddNetAndMask and CheckIsValid.
	 */
	void btn_add_actionPerformed(ActionEvent e)
	{
		dlg_ip_input = new DlgNewActiveIp(this, GuiLanguageTools.getResource("FR_ADD_IP_AND_MASK"), this,
				0, osType);

		dlg_ip_input.init(smallServer, bigServer, getActiveIpCount());

		RoseTools.toCenter(dlg_ip_input);
		dlg_ip_input.setVisible(true);
	}

	/**
	 * Loads the selected row into a modify IP dialog. osType 0 also passes the alias and source
	 * flag; other values pass only IP, mask, NICs, replace and MAC.
	 */
	void btn_modify_initData(int row)
	{
		if (0 == osType)
		{
			if (row == -1 || row >= model_acticve_ip.getRowCount())
			{
				return;
			}

			dlg_ip_input = new DlgNewActiveIp(this, GuiLanguageTools.getResource("FR_MODIFY_IP_AND_MASK"), this,
					1, osType);

			String ip = getActiveIp(row);
			String alias = getAlias(row);
			String mask = getActiveIpNetmask(row);
			String nic1 = getActiveIpNicInnerNames(row, 0);
			String nic2 = getActiveIpNicInnerNames(row, 1);
			boolean replace = getActiveIpReplace(row);
			boolean isSource = isSourceIp(row);
			String mac = getactiveipMac(row);
			
			dlg_ip_input.init(smallServer, bigServer, getActiveIpCount());
			dlg_ip_input.initIpData(ip, mask, alias, nic1, nic2, replace, isSource, mac);
		}
		else
		{
			if (row == -1 || row >= model_acticve_ip.getRowCount())
			{
				return;
			}
			dlg_ip_input = new DlgNewActiveIp(this, GuiLanguageTools.getResource("FR_MODIFY_IP_AND_MASK"), this,
					1, osType);

			String ip = getActiveIp(row);
			String mask = getActiveIpNetmask(row);
			String nic1 = getActiveIpNicInnerNames(row, 0);
			String nic2 = getActiveIpNicInnerNames(row, 1);
			boolean replace = getActiveIpReplace(row);
			String mac = getactiveipMac(row);
			
			dlg_ip_input.init(smallServer, bigServer, getActiveIpCount());
			dlg_ip_input.initIpDataForLinux(ip, mask, nic1, nic2, replace, mac);			
		}
	}

	/**
	 * Ignores a missing or stale selection; otherwise prepares the dialog from the row and shows
	 * it.
	 */
	void btn_modify_actionPerformed(ActionEvent e)
	{
		int row = tb_active_ip.getSelectedRow();
		if (row == -1 || row >= model_acticve_ip.getRowCount())
		{
			return;
		}

		btn_modify_initData(row);
		RoseTools.toCenter(dlg_ip_input);
		dlg_ip_input.setVisible(true);
	}

	/**
	 * Called by the add IP dialog step by step. OPlace 0 appends a row with IP, mask and empty
	 * cells; later steps fill the last row: 1 the two NIC params, 2 replace, 3 source IP, 4 MAC,
	 * and 5 the alias for osType 0. Step 0 must come first for each new address because the others
	 * write to the last row.
	 */
	public void DealAddNetAndMask(int OPlace, Object obj1, Object obj2)
	{
		if (0 == osType)
		{
			if (OPlace == 0)
			{
				//增加IP地址和子网掩码
				Vector<String> vec = new Vector<String>(2, 1);
				vec.add(obj1.toString());
				vec.add(obj2.toString());
				vec.add("");
				vec.add("");
				vec.add("");
				vec.add("");
				
				if(RoseConst.isSupportVirtualMacAddress)
					vec.add("");
				
				model_acticve_ip.addRow(vec);
				// After appending, Add is disabled at 4 rows or 8 addresses, so a row holding 8
				// comma-joined addresses alone reaches the limit.
				if (model_acticve_ip.getRowCount() >= 4 || getActiveIpCount() >= 8)
				{
					btn_add.setEnabled(false);
				}
			}
			else
				if (OPlace == 1)
				{
					//增加内网网卡
					int index = model_acticve_ip.getRowCount() - 1;
					// NIC params go to columns 3 and 4 for osType 0, matching server1ColumnIndex
					// and server2ColumnIndex.
					model_acticve_ip.setValueAt(obj1, index, 3);
					model_acticve_ip.setValueAt(obj2, index, 4);
				}
				else
					if (OPlace == 2)
					{
						//更新是否替换
						int index = model_acticve_ip.getRowCount() - 1;
						model_acticve_ip.setValueAt(obj1, index, 5);
					}
					else
						if (3 == OPlace)
						{
							//更新为源IP地址
							int index = model_acticve_ip.getRowCount() - 1;
							model_acticve_ip.setValueAt(obj1, index, getSourceIpColumnIndex());
						}
						else
							if (OPlace == 4)
							{
								//更新为虚拟机MAC
								if(RoseConst.isSupportVirtualMacAddress)
								{
									int index = model_acticve_ip.getRowCount() - 1;
									model_acticve_ip.setValueAt(obj1, index, getVirtualMacAddrColumnIndex());
								}
							}
							else if(OPlace == 5)
							{
								int index = model_acticve_ip.getRowCount() - 1;
								model_acticve_ip.setValueAt(obj1, index, 2);	
							}
		}
		else
		{
			if (OPlace == 0)
			{
				//增加IP地址和子网掩码
				Vector<String> vec = new Vector<String>(2, 1);
				vec.add(obj1.toString());
				vec.add(obj2.toString());
				vec.add("");
				vec.add("");
				vec.add("");
				if(RoseConst.isSupportVirtualMacAddress)
					vec.add("");
				model_acticve_ip.addRow(vec);
				if (model_acticve_ip.getRowCount() >= 4 || getActiveIpCount() >= 8)
				{
					btn_add.setEnabled(false);
				}
			}
			else
				if (OPlace == 1)
				{
					//增加内网网卡
					int index = model_acticve_ip.getRowCount() - 1;
					model_acticve_ip.setValueAt(obj1, index, 2);
					model_acticve_ip.setValueAt(obj2, index, 3);
				}
				else
					if (OPlace == 2)
					{
						//更新是否替换
						int index = model_acticve_ip.getRowCount() - 1;
						model_acticve_ip.setValueAt(obj1, index, 4);
					}
					else
						if (OPlace == 4)
						{
							//更新为虚拟机MAC
							if(RoseConst.isSupportVirtualMacAddress)
							{
								int index = model_acticve_ip.getRowCount() - 1;
								model_acticve_ip.setValueAt(obj1, index, getVirtualMacAddrColumnIndex());
							}
						}
		}
	}

	/**
	 * Same step mapping as DealAddNetAndMask, applied to the selected row; with no selection
	 * nothing changes.
	 */
	public void ModifyNetAndMask(int OPlace, Object obj1, Object obj2)
	{
		int row = tb_active_ip.getSelectedRow();

		if (row == -1)
		{
			return;
		}
		
		if (0 == osType)
		{	
			if (OPlace == 0)
			{
				//修改IP地址和子网掩码
				model_acticve_ip.setValueAt(obj1, row, 0);
				model_acticve_ip.setValueAt(obj2, row, 1);
			}
			else
				if (OPlace == 1)
				{
					//修改内网网卡
					model_acticve_ip.setValueAt(obj1, row, 3);
					model_acticve_ip.setValueAt(obj2, row, 4);
				}
				else
					if (OPlace == 2)
					{
						//修改替换
						model_acticve_ip.setValueAt(obj1, row, 5);
					}
					else if (3 == OPlace)
						{
							//更新为源IP地址
							model_acticve_ip.setValueAt(obj1, row, getSourceIpColumnIndex());
						}
						else
							if (OPlace == 4)
							{
								//更新为虚拟机MAC
								if(RoseConst.isSupportVirtualMacAddress)
									model_acticve_ip.setValueAt(obj1, row, getVirtualMacAddrColumnIndex());
							}
							else if(OPlace == 5)
							{
								//更新为别名
								model_acticve_ip.setValueAt(obj1, row, 2);	
							}
		}
		else
		{
			if (OPlace == 0)
			{
				//修改IP地址和子网掩码
				model_acticve_ip.setValueAt(obj1, row, 0);
				model_acticve_ip.setValueAt(obj2, row, 1);
			}
			else
				if (OPlace == 1)
				{
					//修改内网网卡
					model_acticve_ip.setValueAt(obj1, row, 2);
					model_acticve_ip.setValueAt(obj2, row, 3);
				}
				else
					if (OPlace == 2)
					{
						//修改替换
						model_acticve_ip.setValueAt(obj1, row, 4);
					}
					else
					if (OPlace == 4)
					{
						//更新为虚拟机MAC
						if(RoseConst.isSupportVirtualMacAddress)
							model_acticve_ip.setValueAt(obj1, row, getVirtualMacAddrColumnIndex());
					}
		}
	}

	public boolean CheckIsValid(int OPlace, int Otype, Object obj1, Object obj2)
	{
		int row = -1;
		Vector<String> str = new Vector<String>(0, 1);
		
		if (Otype == 1)
			row = tb_active_ip.getSelectedRow();

		// With Otype other than 1, row stays -1 and every row is compared.
		for (int i = 0, listSize = model_acticve_ip.getRowCount(); i < listSize; i++)
		{
			if (i != row)
			{
				str.clear();
				String message;
				if (OPlace == 4)
				{
					//检查MAC值
					str.add(getactiveipMac(i));
					message = GuiLanguage.msg_box_mac_alread_exist.tag_s;
				}else
				{
					//检查IP值
					str.addAll(Arrays.asList(getActiveIp(i).split(",", -1)));
					message = GuiLanguage.msg_box_ip_alread_exist.tag_s;
				}

				if (str.contains(obj1.toString()))
				{
					Dlg.showMessage(dlg_ip_input,
							"[" + obj1.toString() + "] " + message,
							JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.tag_s,
							0);
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Routes the IP, alias, file-share and rule buttons; the OK, Cancel and disk buttons go
	 * through SymAction.
	 */
	private class SymActionListener implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();

			if (object == btn_file_shared_add)
				btn_file_shared_add_actionPerformed(e);
			else
				if (object == btn_file_shared_delete)
					btn_file_shared_delete_actionPerformed(e);
				else
					if (object == btn_alias_add)
						btn_alias_add_actionPerformed(e);
					else
						if (object == btn_alias_delete)
							btn_alias_delete_actionPerformed(e);
						else
							if (object == btn_alias_modify)
								btn_alias_modify_actionPerformed(e);
							else
								if (object == btn_file_shared_modify)
									btn_file_shared_modify_actionPerformed(e);
								else
									if (object == btn_rule_define)
										btn_rule_define_actionPerformed(e);
									else
										if (object == btn_add)
											btn_add_actionPerformed(e);
										else
											if (object == btn_modify)
												btn_modify_actionPerformed(e);
											else
												if (object == btn_delete)
													btn_delete_actionPerformed(e);
		}
	}

	/**
	 * Routes the active server, mode, timeout, bind-data and third-party boxes. rb_sync and
	 * rb_async act only on SELECTED, so the deselect that comes with each switch does not
	 * recompute twice.
	 */
	private class SymItemListener implements ItemListener
	{

		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();

			if (object == cb_active_server)
				cb_active_server_itemStateChanged(e);
			else
				if (object == rb_sync)
				{
					// Selecting either mode recomputes which timeout widgets are enabled.
					if (e.getStateChange() == ItemEvent.SELECTED)
						adjustDataModelEnableState();
				}
				else if (object == rb_async)
				{
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						adjustDataModelEnableState();
					}
				}
				else
					if (object == cb_sync_timeout)
						cb_sync_timeout_itemStateChanged(e);
					else
						if (object == cb_bind_data)
						{
							cb_bind_data_itemStateChanged(e);
						}
						else if (object == cbThirdArbitral || object == cbThirdProbe)
						{
							// Act-stop needs arbitral. Max lost and timeout need probe or
							// arbitral; with both off, the fields are disabled.
							cbThirdActStop.setEnabled(cbThirdArbitral.isSelected());
							boolean b = cbThirdArbitral.isSelected() || cbThirdProbe.isSelected();
							tfThirdIPMaxLost.setEnabled(b);
							tfThirdIPTimeout.setEnabled(b);
						}
		}

	}

	/**
	 * Tab is ignored. Any other key clears the field first if it still shows the DNS tip text.
	 */
	void tf_probe_ip_list_keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_TAB)
		{
			return;
		}

		String string = tfThirdIpList.getText();
		if (string.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s))
		{
			tfThirdIpList.setText("");
		}

	}

	//失去焦点
	void tf_probe_ip_list_focusLost(FocusEvent e)
	{

		// A blank field gets the tip text back as a special string.
		String string = tfThirdIpList.getText();
		string = string.trim();
		if (string.equals(""))
		{
			tfThirdIpList.addShowSpecialString("", GuiLanguage.text_tip_dns_redirection_input.tag_s);
		}
	}

	//获取焦点
	void tf_probe_ip_list_focusGained(FocusEvent e)
	{
		// Selecting all lets typing replace the whole list.
		tfThirdIpList.selectAll();
	}

	/**
	 * A click clears the tip text so the user starts with an empty field.
	 */
	void tf_probe_ip_list_mousePressed(MouseEvent e)
	{
		String string = tfThirdIpList.getText();
		if (string.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s))
		{
			tfThirdIpList.setText("");
		}
	}
	
	/**
	 * The three adapter classes forward focus, key and mouse events of the isolation IP field to
	 * the handlers above through the stored dialog reference.
	 */
	class panel_active_ip_tf_probe_ip_list_focusAdapter extends FocusAdapter
    {
        DlgRestoreJob adaptee;

        panel_active_ip_tf_probe_ip_list_focusAdapter(DlgRestoreJob adaptee)
        {
            this.adaptee = adaptee;
        }

        public void focusGained(FocusEvent e)
        {
            adaptee.tf_probe_ip_list_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
            adaptee.tf_probe_ip_list_focusLost(e);
        }
    }

    class panel_active_ip_tf_probe_ip_list_keyAdapter extends KeyAdapter
    {
        DlgRestoreJob adaptee;

        panel_active_ip_tf_probe_ip_list_keyAdapter(DlgRestoreJob adaptee)
        {
            this.adaptee = adaptee;
        }

        public void keyPressed(KeyEvent e)
        {
            adaptee.tf_probe_ip_list_keyPressed(e);
        }
    }

    class panel_active_ip_tf_probe_ip_list_mouseAdapter extends MouseAdapter
    {
        DlgRestoreJob adaptee;

        panel_active_ip_tf_probe_ip_list_mouseAdapter(DlgRestoreJob adaptee)
        {
            this.adaptee = adaptee;
        }

        public void mousePressed(MouseEvent e)
        {
            adaptee.tf_probe_ip_list_mousePressed(e);
        }
    }

}
