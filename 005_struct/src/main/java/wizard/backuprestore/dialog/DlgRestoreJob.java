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

public class DlgRestoreJob extends JDialog implements InputStringInterface,
		InterfaceInputFileShared,InterfaceHelpOnline, InterfaceKeyEvent,InputIpAndMaskInterface {
	
	private static final long serialVersionUID = -7440683289184982019L;
	
	private static final String SIGN_ERP = "ERP";
	
	/**
	 * Input-kind codes telling the shared string/IP input callbacks whether the value is an IP, a
	 * new alias or an edited alias.
	 */
	private static final int TYPE_INPUT_IP=0;
	private static final int TYPE_INPUT_ADD_ALIAS=1;
	private static final int TYPE_INPUT_MODIFY_ALIAS=2;
	
	/**
	 * Base dialog size in pixels, 690 by 600.
	 */
	private static final int originalWidth = 690;
	private static final int originalHeigth = 600;

	private final int server1ColumnIndex;
	private final int server2ColumnIndex;

	private int useTargetLock = 0;
	
	private Vector <String> redirectoryDnsServerIP = new Vector<String>(4,1);
	private Vector <String> oldRedirectoryDnsServerIP = null;
	
	private IOServer smallServer = null;
	private IOServer bigServer = null;
	/**
	 * Defaults to 3 but the constructor always replaces it; 0 selects the layout with the alias
	 * and file-share tables.
	 */
	private int osType = 3;
	/**
	 * -1 marks that no cluster server has been chosen yet.
	 */
	private int activeClusterServerId = -1;
	private int standbyClusterServerId = -1;
	
	private RTextField2 tfShutDwonTimeout = new RTextField2();
	private JCheckBox cbShutdwonTimeout = new JCheckBox();
	
	private int jobType=-1;
	private JobStructConfig jobStructCfg;
	private struct_app_service_object job=null;
	private StructNewConnection conn = null;
	private struct_intelligent_sync_tech smartSyncTech = null;
	private struct_dif_verify difVerify = null;
	private struct_client_dataset dataset = null;
	private Vector <struct_dataset_rule> new_rule_vector = new Vector<struct_dataset_rule>(10,2);
	private Vector <struct_dataset_rule> old_rule_vector = new Vector<struct_dataset_rule>(10,2);
	private int oldDataFlag = 0;
	private ModelPartialReadonlyTable data_rule_model = new ModelPartialReadonlyTable(null);
	private int appType = 0;
	private RendererAttributesCell data_rule_attr_render=new RendererAttributesCell();
	private RendererTableNotSelectBorder render_tb_no_sel_border=new RendererTableNotSelectBorder();
	
	private JTable tb_rules = new JTable();
	
	private JButton btn_add = new JButton();
	private JTable tb_active_ip = new JTable();
	
	private boolean isPreview = false;
	private boolean DiplayFinish = false;
	
	private RendererTableNotSelectBorder table_render_no_border = new RendererTableNotSelectBorder();
	
	private RendererTableActiveIpNicName table_render_nic = new RendererTableActiveIpNicName();
	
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
	private ButtonGroup bt_Group=new ButtonGroup();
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
	private JRadioButton cbCnnLogic = new JRadioButton();
	private JLabel lb_restart_times=new JLabel();
	private RTextField2 tf_restart_times=new RTextField2();

	private TitledBorder tb_border_active_ip = new TitledBorder("");
	private TitledBorder tb_holding_nic = new TitledBorder("");

	private DefaultComboBoxModel<RoseObject> model_cb_switch_back = new DefaultComboBoxModel<RoseObject>();
	private DefaultComboBoxModel<RoseObject> model_cb_type = new DefaultComboBoxModel<RoseObject>();

	/**
	 * A one-pixel top line in light grey; thread stacks a darker grey line above it, giving a
	 * two-tone separator.
	 */
	private Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0,
			new Color(0xe6, 0xe6, 0xe6));

	private Border thread = BorderFactory.createCompoundBorder(BorderFactory
			.createMatteBorder(1, 0, 0, 0, new Color(0x92, 0x92, 0x92)),
			inner);

	private boolean isAppRevRules=true;

	private DlgNewActiveIp dlg_ip_input;

	private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(
			null);

	

	JLabel lbThirdIpList = new JLabel();

	RTextField2 tfThirdIpList = new RTextField2();

	JLabel lbThirdIPMaxLost = new JLabel();

	JLabel lbThirdIPTimeout = new JLabel();

	RTextField2 tfThirdIPMaxLost = new RTextField2();

	RTextField2 tfThirdIPTimeout = new RTextField2();

	JCheckBox cbThirdProbe = new JCheckBox();

	JCheckBox cbThirdArbitral = new JCheckBox();

	JCheckBox cbThirdActStop = new JCheckBox();

	JLabel lbErrorDelayTime = new JLabel();

	RTextField2 tfErrorDelayTime = new RTextField2();

	JLabel lbProbeIPTimeout1 = new JLabel();

	JLabel lbErrorDelayTime1 = new JLabel();
	
	RLabel taDesStr = new RLabel();
	
	private JPanel btnBox = new JPanel();
	
	private JPanel plErrorTime = new JPanel();
	
	private PanelArbitralGroup plArbitral = new PanelArbitralGroup();
	
	private PanelJobList parent;
	
	private Vector<StructGroupDisk> groupDiskList = new Vector<StructGroupDisk>();
	
	private PanelUseSmartSynSkill pnlSmartSync = new PanelUseSmartSynSkill();
	
	private JLabel lb_shutdownTime = new JLabel();
	
	// Shows a grey "Default" placeholder while the value is 0 and the field is not being edited
	private RTextField2 tf_shutdownTime = new RTextField2(){
		
		private JTextField tfMapShow = null;

		@Override
		public void paint(Graphics g) {
			// While the user is editing, the real content always shows, even when it is 0, so a
			// zero can be typed and seen.
			if(isEnabled() && isEditable() && isFocusOwner()){
				super.paint(g);
			}else{
				// Reached whenever the field is disabled, read-only or unfocused, so the text must
				// then parse as an int; non-numeric or empty text throws NumberFormatException
				// from inside paint.
				int value = Integer.parseInt(this.getText());
				if (value != 0) {
					super.paint(g);
				} else {
					if (tfMapShow == null) {
						tfMapShow = new JTextField();
						tfMapShow.setFont(this.getFont());
						tfMapShow.setBackground(this.getBackground());
						tfMapShow.setForeground(Color.GRAY);
						// Focus changes decide between the real text and the placeholder, so both
						// directions force a repaint to switch the view at once.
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
	private ModelPartialReadonlyTable tb_disk_model = new ModelPartialReadonlyTable();

	public DlgRestoreJob(Frame parent, int osType) {
		super(parent);
		this.osType = osType;
		// osType 0 puts server columns one place further right than any other type, e.g. indices 3
		// and 4 instead of 2 and 3; both indices are final and fixed here for the life of the
		// dialog.
		if(0==osType){
			server1ColumnIndex=3;
			server2ColumnIndex=4;
		}else{
			server1ColumnIndex=2;
			server2ColumnIndex=3;
		}
		// A failure while building the layout is only printed, so the listeners below are still
		// attached to a dialog that may be partly built.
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
		
		// Alias and file-share selection listeners are wired only for osType 0; for other types
		// those tables never report selection changes here.
		if(0==osType){
			tb_alias.getSelectionModel().addListSelectionListener(
					lSymListSelection);
			
			tb_file_shared.getSelectionModel().addListSelectionListener(
					lSymListSelection);
		}
		
		tb_disk_list.getSelectionModel().addListSelectionListener(
				lSymListSelection);
		
		// The rules table shares the selection listener, but SymListSelection has no branch for
		// its model, so its selection changes are ignored there.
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
		// Runs last, after every listener is attached, so any selection or action events fired
		// while it fills components are already handled.
		put_components();

	}

	/**
	 * One listener serves every button; the event source picks the handler, so a new button needs
	 * both an addActionListener call and a branch here.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// btn_add is registered with this listener but matches no branch, so its clicks do
			// nothing here.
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

	class SymFocus extends FocusAdapter {
		public void focusGained(FocusEvent event) {
			Object object = event.getSource();
			if (object == tf_job_name)
				tfJobName_focusGained(event);
		}
	}

	class SymListSelection implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			Object object = event.getSource();
			// Branches compare against each table's current selection model, so replacing a
			// table's selection model after construction stops its events from matching.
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
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Reacts only to the dialog's own closing, not to that of any other window sharing the
			// listener.
			if (object == DlgRestoreJob.this)
				dlg_new_job_WindowClosing(event);
		}
	}
	/**
	 * Shown and resized events are forwarded only when they come from this dialog itself.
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

}
