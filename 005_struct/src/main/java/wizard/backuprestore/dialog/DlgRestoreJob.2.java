package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.RTextField2;

import factory.UIFactories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseObject;

public class DlgRestoreJob extends JDialog implements InputStringInterface
        , InterfaceInputFileShared, InterfaceHelpOnline
        , InterfaceKeyEvent, InputIpAndMaskInterface
{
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
    private JComboBox<String> cmbUpgradeSign = new JComboBox<String>();
    private JComboBox<RoseObject> cb_type = new JComboBox<RoseObject>();
    private RTextField2 tf_groupId = new RTextField2();
    private JComboBox<RoseObject> cb_active_server = new JComboBox<RoseObject>();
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
       
         // The third-party probe option starts selected and gets the shared item listener, so that
         // listener can react when it is toggled. The stop option starts unselected and disabled.
         cbThirdProbe.setSelected(true);
         cbThirdProbe.addItemListener(il);
         cbThirdArbitral.setSelected(false);
         cbThirdActStop.setSelected(false);
         cbThirdActStop.setEnabled(false);
       
       
        setTitle("Creat New Job");
        // Because the dialog is modal, a later setVisible(true) blocks the caller until the dialog
        // is hidden, so any results should be read after that call returns.
        setModal(true);
        getContentPane().setLayout(new BorderLayout(0, 0));
       
        // The window's close button does nothing by itself, so the dialog can only be dismissed
        // through code such as the OK and Cancel handlers.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

       
        
        // The dialog stays hidden while it is built, so the many layout and add calls below happen
        // before anything is drawn.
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
        
        // Delete and Modify start disabled while Add/New starts enabled. The action and item
        // listeners are the only shown way these buttons can change state.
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
        // An unbounded maximum size lets layouts stretch the group ID field as far as they like.
        tf_groupId.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        tf_restart_times.setMargin(new Insets(1, 1, 1, 1));
        
        btn_ok.setMnemonic('O');
       
        btn_cancel.setMnemonic('C');
        
        btn_file_shared_modify.setEnabled(false);
        btn_file_shared_modify.setMargin(new Insets(2, 14, 2, 14));
        btn_file_shared_modify.setMnemonic('M');
        btn_file_shared_modify.setText("Modify");
        btn_file_shared_modify.addActionListener(l);
       
       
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
        
        
        // Passing a null verifier means no input check runs on this check box when focus leaves
        // it.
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
       
        
        
        // The string constraints such as "West" are the same as the BorderLayout constants used
        // elsewhere in the dialog.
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
        // The custom tab UI is installed only for this OEM build. Other builds keep the default
        // look and feel.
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
        // The label column has five rows with a vertical gap of 5, which matches the field column
        // JPanel19 so labels and fields line up row by row.
        JPanel18.setLayout(new GridLayout(5, 1, 0, 5));
        JPanel17.add("West", JPanel18);
        lb_job_name.setText("Job Name:");
        JPanel18.add(lb_job_name);
        // The upgrade label here and the upgrade combo box added to JPanel19 are guarded by the
        // same flag. The label column and the field column must gain or lose a row together, or
        // each label would sit beside the wrong field.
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
        // This must stay in step with the lbUpgradeSign row added to JPanel18 under the same flag.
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
        // Switch Back starts disabled. The item listener added to cb_active_server is the shown
        // path by which that choice can change it.
        cb_switch_back.setText("Switch Back");
        cb_switch_back.setEnabled(false);
        cb_switch_back.setActionCommand("Switch Back");
        JPanel75.add("Center", cb_switch_back);
        pl_active_ip.setLayout(new GridBagLayout());
        tb_main.add(pl_active_ip, "Active IP");
        pl_active_ip.setBounds(2, 23, 575, 327);
        pl_active_ip.setVisible(false);
        
        jPanel1.setLayout(new BorderLayout());
        // jPanel1 takes all the spare space with weights 1.0 and fill BOTH. plErrorTime below has
        // weighty 0, so it keeps its preferred height and only stretches sideways.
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
        // The IP table stretches in both directions, while the button column at gridx 1 keeps its
        // natural size with fill NONE.
        pnlResIp.add(jScrollPane5, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlResIp.add(jPanel78, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        pnlResIp.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_RES_IP")));
        jPanel2.add(pnlResIp, "Center");
        
        
        JPanel39.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        JPanel38.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        panel_dns_server.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_DNS_SERVER")));
        jPanel1.add(panel_dns_server, "South");
        panel_dns_server.add(lb_dns_server, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        // The main DNS field spans three columns so it lines up with the Server A and Server B
        // pair in the row below.
        panel_dns_server.add(tf_dns_server, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(lb_dns_server_left, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(tf_dns_server_left, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(lb_dns_server_right, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel_dns_server.add(tf_dns_server_right, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
       
               
        tfThirdIPMaxLost.setSize(20 , 15);
        tfThirdIPTimeout.setSize(20 , 15);
        tfErrorDelayTime.setSize(20 , 15);
       
        // The setSize calls above give these fields a starting size, but the GridBag layouts they
        // sit in set their final bounds.
        tfThirdIPMaxLost.setDigtalInput();
        // Both third-party probe fields take digits only, within 1 to 255. The third argument
        // differs: 5 for max lost and 1 for timeout.
        tfThirdIPMaxLost.setInputRange(1,255,5);
       
        tfThirdIPTimeout.setDigtalInput();
        tfThirdIPTimeout.setInputRange(1,255,1);
       
        tfErrorDelayTime.setDigtalInput();
        // Unlike the probe fields, the error delay may be 0, so the range starts at 0.
        tfErrorDelayTime.setInputRange(0,255,0);
       
        lbProbeIPTimeout1.setText("S");
        lbErrorDelayTime1.setText("S");
      
        taDesStr.setText("this is a test!");
      
        btnBox.setLayout(new GridBagLayout());
       
        plErrorTime.setLayout(new GridBagLayout());
      
        plErrorTime.add(lbErrorDelayTime , new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE      , new Insets(0, 15, 0, 0), 0, 0));
        // A weight of 0.1 for the field against 0.9 for the unit label keeps the delay field
        // narrow. Most of the extra width goes to the trailing label.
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
        // The orphan-deletion check box starts from its product default even when it is not added
        // to the panel, so its state is set either way.
        cb_DelOrphan.setSelected(RoseConst.defaultEnableSyncDelOrpan);
        JPanel77.add(cb_targetLock, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The optional check boxes appear only when their features are supported.
        // pl_targetLockFill has weightx 1.0 and soaks up the extra width, so the check boxes stay
        // packed to the left.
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
        // The smart sync panel takes grid row 0 only when intelligent tech is non-zero. Without
        // it, row 0 stays empty and the rules table in row 1 moves to the top.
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

        
        // The size field accepts any positive int, from 1 up to Integer.MAX_VALUE.
        tf_Size.setInputRange(1, Integer.MAX_VALUE,1);
        // 0xFFFF is 65535, the upper bound for the time field.
        tf_Time.setInputRange(1, 0xFFFF,30);
        // cb_Difference joins the same ButtonGroup as the three radio buttons. Selecting any one
        // of the four deselects the other three, so the check box behaves as a fourth exclusive
        // choice.
        bt_Group.add(rb_Same);
        bt_Group.add(rb_Logic);
        bt_Group.add(rb_None);
        bt_Group.add(cb_Difference);        
        // One SymItem instance serves every control below, so its handler has to tell events apart
        // by their source.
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
        // This replaces the empty titled border set two lines above, so pl_PolicyBox1 shows the
        // take-over verify title.
        pl_PolicyBox1.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_TAKE_OVER_VERIFY")));
        pl_PolicyBox1.add(cb_verify_take_over, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox1.add(cb_verify_bring_in, new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        // This empty panel has weightx 1, so it takes the spare width and keeps the check boxes on
        // the left.
        pl_PolicyBox1.add(new JPanel(),new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        
        pl_PolicyBox2.add(rb_None,new GridBagConstraints(0,0,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(rb_Logic,new GridBagConstraints(0,1,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(rb_Same,new GridBagConstraints(0,2,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(cb_Difference,new GridBagConstraints(0,3,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));      
        // Isolation IP list with the third-party probe options
        JPanel pnlIsolationIp = new JPanel(new GridBagLayout());
        pnlIsolationIp.add(lbDescription ,new GridBagConstraints(0,0,5,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
        // The IP list field grows in both directions. The extra right inset of 15 keeps it apart
        // from the max-lost label.
        pnlIsolationIp.add(tfThirdIpList ,new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,5,5,15),0,0));
        pnlIsolationIp.add(lbThirdIPMaxLost,new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,0),0,0));
        pnlIsolationIp.add(tfThirdIPMaxLost,new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,5,0),0,0));
        pnlIsolationIp.add(lbThirdIPTimeout,new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,0),0,0));
        pnlIsolationIp.add(tfThirdIPTimeout,new GridBagConstraints(4,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,5,0),0,0));
        pnlIsolationIp.add(cbThirdProbe     ,new GridBagConstraints(0,2,5,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE ,new Insets(5,0,5,0),0,0));
        pnlIsolationIp.add(cbThirdArbitral  ,new GridBagConstraints(0,3,5,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE ,new Insets(5,0,5,0),0,0));
        // The larger left inset of 20 indents this option under the arbitral option above it.
        pnlIsolationIp.add(cbThirdActStop   ,new GridBagConstraints(0,4,5,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE ,new Insets(5,20,5,0),0,0));
        pnlIsolationIp.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_ISOLATION_IP_LIST")));
      
        pl_PolicyBox2.add(pl_PolicyBox3,new GridBagConstraints(0,4,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(pl_PolicyBox4,new GridBagConstraints(0,5,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        // Only the isolation IP panel has weighty 1 in this box, so it is the part that grows
        // vertically.
        pl_PolicyBox2.add(pnlIsolationIp,new GridBagConstraints(0,6,2,1,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,0,0),0,0));
        pl_PolicyBox2.add(cb_shutdown,new GridBagConstraints(0,7,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(10,10,0,0),0,0));
        
        pl_PolicyBox3.add(lb_SizeBef,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,30,0,0),0,0));
        // The 0.05 and 0.95 weights keep the size field short and push the spare width into the
        // unit label. The time row below uses the same split so both rows line up.
        pl_PolicyBox3.add(tf_Size, new GridBagConstraints(1,0,1,1,0.05,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0)); 
        pl_PolicyBox3.add(lb_SizeEnd, new GridBagConstraints(2,0,1,1,0.95,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        
        pl_PolicyBox4.add(lb_TimeBef, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,30,0,0),0,0));
        pl_PolicyBox4.add(tf_Time, new GridBagConstraints(1,0,1,1,0.05,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
        pl_PolicyBox4.add(lb_TimeEnd, new GridBagConstraints(2,0,1,1,0.95,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        
        pl_Policy.add(pl_PolicyBox1, new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,10,0,10),0,0)); 
        pl_Policy.add(pl_PolicyBox2, new GridBagConstraints(0,1,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,10,0,10),0,0));
        // This empty filler in row 2 takes all the leftover space and pins both policy boxes to
        // the top.
        pl_Policy.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(0,0,0,0), 0, 0));
       
        // rb_Same is selected after the group is built, which makes it the starting choice and
        // leaves the other three members unselected.
        rb_Same.setSelected(true);
        
        
        lb_shutdownTime.setText("Shutdown take wait time");
        tf_shutdownTime.setDigtalInput();
        tf_shutdownTime.setMaxInputLength(5);
        // Shutdown wait is limited to 0 through 28800 seconds. The 5-character limit and 5 columns
        // are just enough for the largest value, 28800.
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
        // The table viewport is painted white, so the empty area under the last row matches the
        // table background.
        pnlSp.getViewport().setBackground(Color.white) ;
       
        pnl_res_disk.add(pnlShutdownTime, new GridBagConstraints(0, 0, 1, 1, 1.0 ,0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        pnl_res_disk.add(pnlSp, new GridBagConstraints(0, 1, 1, 1, 1.0 , 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 10, 1, 10), 0, 0));
        pnl_res_disk.add(pnlBtn, new GridBagConstraints(0, 2, 1, 1, 1.0 , 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 10, 10), 0, 0));
        // The Share Disk and Arbitral Disk tabs are added only when simple config is off. Every
        // tab added after them, such as Alias, moves to a different index depending on this flag,
        // so code should locate tabs by component rather than by a fixed index.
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
       
       
        // The top inset of -6 pulls the button column up 6 pixels, and the bottom inset of 6 keeps
        // its overall height the same.
        jPanel28.add(jPanel29, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST
                     , GridBagConstraints.BOTH
                     , new Insets(-6, 0, 6, 0)
                     , 0, 0));
       

        jPanel25.add(jPanel110, BorderLayout.CENTER);
       
        jPanel110.add(jScrollPane3, BorderLayout.CENTER);
       
        jPanel25.add(jPanel112, BorderLayout.EAST);
        jScrollPane3.getViewport().add(tb_alias, null);
       
       
        // The last selection call wins. Selecting index 1 first and then pl_general leaves the
        // General tab showing.
        tb_main.setSelectedIndex(1);
        tb_main.setSelectedComponent(pl_general);
        tb_border_active_ip.setTitle("Active IP");
        tb_holding_nic.setTitle("Holding NIC");
       
    }
}
