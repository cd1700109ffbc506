package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import extend.PRCCShowCurrentHelp;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.ButtonGroup;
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
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import panel.PanelArbitralGroup;
import panel.PanelSelectConnIp;

import renderer.RendererAttributesCell;
import renderer.RendererTableActiveIpNicName;
import renderer.RendererTableNotSelectBorder;

import server.ClusterHostManager;
import server.IOServer;

import struct.StructGroupDisk;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;
import util.RoseOemTools;
import util.RoseTools;

import wizard.backuprestore.JobStructConfig;
import wizard.backuprestore.PanelJobList;

public class DlgRestoreJob extends JDialog
		implements InputStringInterface, InterfaceInputFileShared, InterfaceHelpOnline, InterfaceKeyEvent, InputIpAndMaskInterface {

    private IOServer smallServer = null;
    private IOServer bigServer = null;

    private int osType = 3;

    private int activeClusterServerId = -1;
    private int standbyClusterServerId = -1;
    
	private JobStructConfig jobStructCfg;
    private struct_app_service_object job = null;
    private StructNewConnection conn = null;
	private struct_intelligent_sync_tech smartSyncTech = null;
	private struct_dif_verify difVerify = null;

	private struct_client_dataset dataset = null;
	private Vector<struct_dataset_rule> new_rule_vector = new Vector<struct_dataset_rule>(10, 2);
	private Vector<struct_dataset_rule> old_rule_vector = new Vector<struct_dataset_rule>(10, 2);
	private int   oldDataFlag = 0;

	private ModelPartialReadonlyTable data_rule_model = new ModelPartialReadonlyTable(null);

	private RendererAttributesCell data_rule_attr_render = new RendererAttributesCell();

	private RendererTableNotSelectBorder render_tb_no_sel_border = new RendererTableNotSelectBorder();

	private RendererTableNotSelectBorder table_render_no_border = new RendererTableNotSelectBorder();
	private RendererTableActiveIpNicName table_render_nic = new RendererTableActiveIpNicName();

	private ModelPartialReadonlyTable alias_model;

	private ModelPartialReadonlyTable model_table_file_shared;

	private JPanel pl_alias_file_shared = new JPanel();

    private JScrollPane jScrollPane2 = new JScrollPane();

    private JTable tb_file_shared = new JTable();

    private JScrollPane jScrollPane3 = new JScrollPane();

	private JTable tb_alias = new JTable();

    private JButton btn_cancel = new JButton();

    private String MutilAliasString = "Alias";

    private JTabbedPane tb_main = new JTabbedPane();
    private JPanel pl_general = new JPanel();
    private JLabel lbUpgradeSign = new JLabel();
    private RTextField2 tf_job_name = new RTextField2();
	private JComboBox<String> cmbUpgradeSign = new JComboBox<String>();
    private JComboBox<RoseObject> cb_type = new JComboBox<RoseObject>();
    private RTextField2 tf_groupId = new RTextField2();
    private JComboBox<RoseObject> cb_active_server = new JComboBox<RoseObject>();
    private JCheckBox cb_switch_back = new JCheckBox();

    private JPanel pl_active_ip = new JPanel();

	private JPanel pl_bind_data = new JPanel();

    private JPanel pl_Policy = new JPanel();
    private RTextField2 tf_restart_times = new RTextField2();

	private boolean isAppRevRules = true;

    private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(null);

    private PanelArbitralGroup plArbitral = new PanelArbitralGroup();

    private PanelJobList parent;
    private Vector<StructGroupDisk> groupDiskList = new Vector();
    private JTable tb_disk_list = new JTable();
    private JButton btn_mod_disk = new JButton();
    private JButton btn_del_disk = new JButton();
    private JPanel pnl_res_disk = new JPanel(new GridBagLayout());
    private ModelPartialReadonlyTable tb_disk_model = new ModelPartialReadonlyTable();

    private JRadioButton rb_sync = new JRadioButton();
    private JRadioButton rb_async = new JRadioButton();
    PanelSelectConnIp pnlSelConnIp = new PanelSelectConnIp();
    private JTable tb_rules = new JTable();
    
    
    private JCheckBox cb_bind_data = new JCheckBox();
    private RSpinner tf_sync_timeout = new RSpinner();
    private RSpinner tf_async_timeout = new RSpinner();
    private RTextField2 tf_dns_server = new RTextField2();
    private JCheckBox cbDifVerify = new JCheckBox();
    private JTable tb_active_ip = new JTable();


    public void addNotify() {
        // Read the size before super.addNotify(); once the native peer exists, getInsets() returns
        // real border sizes and the stored size is treated as the client area.
        Dimension d = getSize();
        super.addNotify();
        // Runs only once per dialog; a second addNotify (after dispose and re-show) would
        // otherwise grow the window and shift the components again.
        if (fComponentsAdjusted) {
            return;
        }

        // Grow the dialog by its insets and shift the components accordingly
        Insets ins = getInsets();
        // Example: a 690x550 client area with insets left 8, right 8, top 30, bottom 8 becomes a
        // 706x588 window.
        setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);

        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            // Components are positioned as if the content pane started at 0,0, so each is moved by
            // the left and top insets.
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    /**
     * Set true after the first inset adjustment in addNotify so the adjustment is never applied
     * twice.
     */
    boolean fComponentsAdjusted = false;

    /**
     * Routes the close button through dlg_new_job_WindowClosing, and only for events whose source
     * is this dialog.
     */
    class SymWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == DlgRestoreJob.this) {
                dlg_new_job_WindowClosing(event);
            }
        }
    }

    /**
     * Closing the window is ignored while the cancel button is disabled, so the dialog cannot be
     * dismissed in a state where cancel is not allowed.
     */
    void dlg_new_job_WindowClosing(WindowEvent event) {
        if (btn_cancel.isEnabled()) {
            dispose();
        }
    }


    /**
     * Order matters: initModel attaches the models before initColumn and initFrame add columns,
     * and init_render_editor reads column models that must already have their columns.
     */
    private void put_components() {
    	MutilAliasString = GuiLanguage.text_app_service_alias.tag_s;
	    SysTools.setDialogSize(this, 690, 550);
         
        jScrollPane2.getViewport().setBackground(Color.white);
        jScrollPane3.getViewport().setBackground(Color.white);
         
        ButtonGroup bg_data_rep_model = new ButtonGroup();
        bg_data_rep_model.add(rb_sync);
        bg_data_rep_model.add(rb_async);
        rb_sync.setSelected(true);
         
        tb_rules.getTableHeader().setReorderingAllowed(false);
        tb_rules.setRowHeight(20);
         
        cb_switch_back.setVisible(false);
         
        // osType 0 is the only case in which the file-share and alias tables get models; every
        // later use of them checks the same condition.
        if ( 0 == osType ) {
            tb_file_shared.getTableHeader().setReorderingAllowed(false);
            tb_file_shared.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
             
            tb_alias.getTableHeader().setReorderingAllowed(false);
            tb_alias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
             
            tf_dns_server.setToolTipText(GuiLanguage.text_tip_dns_redirection_input.tag_s);
        } 
         

         
	    // Must run before initFrame, which adds columns to model_table_file_shared and alias_model
	    // and would fail on null models if they were not yet created.
	    initModel();

	    initFrame();

	    // Must follow initFrame, because tb_rules.getColumnModel().getColumn(1) needs the two rule
	    // columns to exist already.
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
	 * The combo box is editable, so any text can be typed; the empty first item lets the field be
	 * left blank.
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
     * The three disk columns are a mount point followed by one column per server. Modify and
     * delete stay disabled until a row is selected.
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
	 * The job name takes at most 31 characters. With setIncludeLimit(true), the listed characters
	 * '_', '-' and '#' are treated as the allowed extras.
	 */
	private void initValueRange() {
    	tf_job_name.setMaxInputLength(31);
    	tf_job_name.addLimitChar('_');
    	tf_job_name.addLimitChar('-');
		tf_job_name.addLimitChar('#');
		tf_job_name.setIncludeLimit(true);
    	
		// The group id is limited to 0..255 and starts at 0.
		tf_groupId.setInputRange(0, 0xff, 0);
    	
		// The timeout arrays are read as minimum, maximum, initial value and step, in that order.
		tf_sync_timeout.setMinimumNum(RoseConst.targetReplyTimeout[0]);
		tf_sync_timeout.setMaximumNum(RoseConst.targetReplyTimeout[1]);
		tf_sync_timeout.setValue(RoseConst.targetReplyTimeout[2]);
		tf_sync_timeout.setIncrement(RoseConst.targetReplyTimeout[3]);		
		
		tf_async_timeout.setMinimumNum(RoseConst.buildPackageTimeout[0]);
		tf_async_timeout.setMaximumNum(RoseConst.buildPackageTimeout[1]);
		tf_async_timeout.setValue(RoseConst.buildPackageTimeout[2]);
		tf_async_timeout.setIncrement(RoseConst.buildPackageTimeout[3]);
		
		// The restart count is limited to 0..5 and defaults to 3.
		tf_restart_times.setInputRange(0, 5, 3);
		tf_restart_times.setColumns(1);
	}

	/**
	 * Returns the help page for the tab in front; null when that tab matches none of the known
	 * panels.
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
     * Column order sets which columns show NIC names. With osType 0 they are columns 3 and 4
     * (Server1, Server2), after IP, mask and alias. Otherwise there is no alias column, so they
     * are 2 and 3.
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
			
			// The optional columns are appended after the server columns, so the fixed renderer
			// indices 3 and 4 do not move.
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
			
			// The loop goes over the columns the table has built from the model at this point, so
			// it has to run after all addColumn calls.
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
     * Attaches the models to the tables before any column is added, so each table builds its
     * columns from model events.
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

    private void initFrame() {
    	data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH"));
    	data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_ATTR"));

    	// Only osType 0 has the file-share and alias models; on other types they stay null and
    	// must not be touched.
    	if (0 != osType) {
    		return;
    	}
    	
    	model_table_file_shared.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SHARED_NAME"));
    	model_table_file_shared.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SHARED_PATH"));

    	alias_model.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_ALIAS_INDEX"));
    	alias_model.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_ALIAS_NAME"));	
    }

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

        // Column 0 holds the rule path and column 1 its attributes, matching the order in which
        // initFrame adds them.
        TableColumnModel column_model = tb_rules.getColumnModel();
        TableColumn column = column_model.getColumn(0);
        column.setWidth(300);
        column.setCellRenderer(render_tb_no_sel_border);

        column = column_model.getColumn(1);
        column.setWidth(100);
        column.setCellRenderer(data_rule_attr_render);
    }
    
    /**
     * Tabs for features that are unsupported or hidden are removed. Removing a tab that is already
     * gone does nothing, so repeated removals are harmless.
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
    
    private void initAppServiceType() {
		RoseOemTools.initJobType(cb_type, osType);
	}

    /**
     * Returns false and changes nothing if either server is null. If the config or its job is
     * null, it returns false after the servers and cluster ids have already been stored.
     */
    public boolean initial(IOServer small_server, IOServer big_server, JobStructConfig jobStructConfig, PanelJobList parent, Vector<StructGroupDisk> diskList, StructHAGroupInfo groupInfo) {
        if ((null == small_server) || (null == big_server)) {
    		return false;
    	}
        
	    this.smallServer = small_server;
	    this.bigServer = big_server;	
	    
	    initializeClusterServerId(groupInfo);

	    if ( (null == jobStructConfig) || (null == jobStructConfig.getJob()) ) {
	            return false;
	    }
	    
	    this.jobStructCfg = jobStructConfig;
	    this.job = jobStructConfig.getJob();
	  
	    // These tabs are never shown here, whatever the platform or feature flags.
	    tb_main.remove(pl_alias_file_shared);
	    tb_main.remove(pl_Policy);
	    
	    this.parent = parent;
	    this.groupDiskList = diskList;

	    pnlSelConnIp.initServerInfo(small_server, big_server);
	    
	    // Without a dataset, the rule vectors stay empty, isAppRevRules stays true and oldDataFlag
	    // stays 0.
	    if (jobStructConfig.getDataset() != null) {
	    	old_rule_vector = jobStructConfig.getDataset().getDRVector();
	    	// The new rule vector is a separate list holding the same rule objects, so adding or
	    	// removing rules leaves old_rule_vector as it was.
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
		
	    // The identifying fields are fixed when restoring an existing job. Only the isOemThunder
	    // build keeps the job name editable.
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

        // Runs after the servers, job and dataset fields are set, because these recover steps read
        // them.
        initActiveIp();

        initDataset();

        initGeneral();

        recover_disk();

        recover_arbitral();
		
        recover_SmartSync();

        if (0 == osType) {
		    recover_file_shared();
        }

		// Applies the enabled state that matches the bind checkbox as loaded from the job.
		adjustDataPageEnableState(cb_bind_data.isSelected());
		
        return true;
    }
    
    /**
     * Without a cluster manager for the group, both ids stay -1.
     */
    private void initializeClusterServerId(StructHAGroupInfo groupInfo) {
    	ClusterHostManager manager = RoseSys.getClusterHostManagerByGroupInfo(groupInfo);
    	if (null != manager) {
        	activeClusterServerId = manager.getClusterHostServerId(smallServer.get_server_io_id());
        	standbyClusterServerId = manager.getClusterHostServerId(bigServer.get_server_io_id());		
    	}
	}

	/**
	 * With isSupportUpdate set, the bind-data panel keeps its state. The disk and arbitral panels
	 * are switched only when osType is 0.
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
}
