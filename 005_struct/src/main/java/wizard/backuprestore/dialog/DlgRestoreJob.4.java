package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;
import dialog.DlgDefineDsRule;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import model.ModelPartialReadonlyTable;

import node.NodeNicList;
import node.NodeRuleAttr;

import panel.PanelArbitralGroup;
import panel.PanelSelectConnIp;
import panel.PanelUseSmartSynSkill;
import server.IOServer;

import struct.StructGroupDisk;
import struct.StructNewConnection;
import struct.StructResAlias;
import struct.StructResDataset;
import struct.StructResIp;
import struct.StructSysNic;
import struct.StructUpgrade;
import struct.param.StructParamNic;
import struct.struct_app_service_object;
import struct.struct_dataset_rule;
import struct.struct_intelligent_sync_tech;
import struct.struct_res_disk;
import struct.struct_res_disk_data;
import struct.struct_two_string;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseObject;
import util.RoseString;

public class DlgRestoreJob extends JDialog implements InputStringInterface, InterfaceInputFileShared, InterfaceHelpOnline, InterfaceKeyEvent, InputIpAndMaskInterface {
    private Vector<String> oldRedirectoryDnsServerIP = null;
    private IOServer smallServer = null;
    private IOServer bigServer = null;
    private int osType = 3;
    private RTextField2 tfShutDwonTimeout = new RTextField2();
    private JCheckBox cbShutdwonTimeout = new JCheckBox();
    private struct_app_service_object job = null;
    private StructNewConnection conn = null;
    private struct_intelligent_sync_tech smartSyncTech = null;
    private Vector<struct_dataset_rule> new_rule_vector = new Vector<>(10, 2);
    private Vector<struct_dataset_rule> old_rule_vector = new Vector<>(10, 2);
    private ModelPartialReadonlyTable data_rule_model = new ModelPartialReadonlyTable(null);
    private int appType = 0;
    private boolean isPreview = false;
    private ModelPartialReadonlyTable model_table_file_shared;
    private JButton btn_ok = new JButton();
    private JButton btn_cancel = new JButton();
    private RTextField2 tf_job_name = new RTextField2();
    private JComboBox<String> cmbUpgradeSign = new JComboBox<>();
    private JComboBox<RoseObject> cb_type = new JComboBox<>();
    private JComboBox<RoseObject> cb_active_server = new JComboBox<>();
    private JCheckBox cb_verify_bring_in = new JCheckBox();
    private JCheckBox cb_verify_take_over = new JCheckBox();
    private JRadioButton rb_Same = new JRadioButton();
    private JRadioButton rb_Logic = new JRadioButton();
    private JRadioButton rb_None = new JRadioButton();
    private JCheckBox cb_Difference = new JCheckBox();
    private RTextField2 tf_Time = new RTextField2();
    private RTextField2 tf_Size = new RTextField2();
    private JRadioButton cbCnnLogic = new JRadioButton();
    private DefaultComboBoxModel<RoseObject> model_cb_switch_back = new DefaultComboBoxModel<>();
    private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(null);
    RTextField2 tfThirdIpList = new RTextField2();
    RTextField2 tfThirdIPMaxLost = new RTextField2();
    RTextField2 tfThirdIPTimeout = new RTextField2();
    JCheckBox cbThirdProbe = new JCheckBox();
    JCheckBox cbThirdArbitral = new JCheckBox();
    JCheckBox cbThirdActStop = new JCheckBox();
    RTextField2 tfErrorDelayTime = new RTextField2();
    private PanelArbitralGroup plArbitral = new PanelArbitralGroup();
    private Vector<StructGroupDisk> groupDiskList = new Vector<>();
    private PanelUseSmartSynSkill pnlSmartSync = new PanelUseSmartSynSkill();
    private JTable tb_disk_list = new JTable();
    private JButton btn_add_disk = new JButton();
    private JButton btn_mod_disk = new JButton();
    private JButton btn_del_disk = new JButton();
    private ModelPartialReadonlyTable tb_disk_model = new ModelPartialReadonlyTable();
    private JRadioButton rb_sync = new JRadioButton();
    private JRadioButton rb_async = new JRadioButton();
    PanelSelectConnIp pnlSelConnIp = new PanelSelectConnIp();
    private JCheckBox cb_sync_timeout = new JCheckBox();
    private JCheckBox cb_bind_data = new JCheckBox();
    private RSpinner tf_sync_timeout = new RSpinner();
    private RSpinner tf_async_timeout = new RSpinner();
    private DlgDefineDsRule dlgDefineRule = null;
    private JLabel lb_dns_server_right = new JLabel();
    private JLabel lb_dns_server_left = new JLabel();
    private RTextField2 tf_dns_server = new RTextField2();
    private IPEditor tf_dns_server_left = new IPEditor();
    private IPEditor tf_dns_server_right = new IPEditor();
    private JCheckBox cb_shutdown = new JCheckBox();
    private JCheckBox cb_targetLock = new JCheckBox();
    private JCheckBox cb_DelOrphan = new JCheckBox();
    private JButton btn_add = new JButton();
    private JTable tb_active_ip = new JTable();

    private void recover_file_shared() {
        if (job == null) {
            return;
        }
        // adjustFileShared runs before the vector is read, so the table shows the adjusted list.
        // Rows are appended without clearing the model, so calling this twice duplicates them.
        // Null entries are skipped.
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

    public void recover_arbitral() {
        // The panel is initialised with both servers even without a job, so a new job still gets a
        // usable arbitral panel. Existing data is loaded only when a job exists.
        plArbitral.initial(smallServer, bigServer, null);

        if (job != null) {

            plArbitral.setExistArbitralList(groupDiskList);
            plArbitral.setIsRecover();

            plArbitral.initialData(job.getArbitral());
        }
    }

    public void recover_disk() {
        // Disk table headers are renamed to the two servers before any row is added. Column 1 is
        // the small server and column 2 is the big server.
        tb_disk_list.getColumnModel().getColumn(1).setHeaderValue(smallServer.getServerName());
        tb_disk_list.getColumnModel().getColumn(2).setHeaderValue(bigServer.getServerName());
        if (job != null) {
            struct_res_disk disk = job.getDiskRes();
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

    private void initDataset() {
//		数据集
        StructResDataset resDataset = job.getDataset();
        if (resDataset != null) {
            cb_verify_bring_in.setSelected(resDataset.isVerifyBringIn());
            cb_verify_take_over.setSelected(resDataset.isVerifyTakeOver());
            // ShutdownTakeDataSame 0 selects "same" only when the strict-same value is also 0. A
            // nonzero value selects the logic option with the difference check, filling the time
            // and size fields. Value 1 selects logic without the difference fields, and 2 selects
            // none. Any other value leaves all three buttons as they were.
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
            // A shutdown take time of 0 means no timeout, so the box is cleared and the field is
            // left untouched.
            if (resDataset.getShutdownTakeTime() == 0) {
                cbShutdwonTimeout.setSelected(false);
            } else {
                cbShutdwonTimeout.setSelected(true);
                tfShutDwonTimeout.setText("" + resDataset.getShutdownTakeTime());
            }
        }


        cb_bind_data.setSelected(job.UsedConn());

        pnlSelConnIp.initialize(false, isPreview, cb_bind_data.isSelected(), conn, -1, -1);
        //初始化连接
        if (job.UsedConn()) {
            //分同步和异步
            if (conn.getReplicationMode() == 0) {
                rb_sync.setSelected(true);
                rb_async.setSelected(false);
                // A sync connection that never times out leaves the timeout box cleared and the
                // spinner unchanged.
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
            cb_targetLock.setSelected(conn.isUseTargetLock());
            // The orphan deletion flag is restored only when the build supports it.
            if (RoseConst.isSupportSyncDelOrpan) {
                cb_DelOrphan.setSelected(conn.isFunDelOrphan());
            }
        }

        // new_rule_vector becomes a new Vector holding the same rule objects as old_rule_vector.
        // Adding or removing rules in it leaves the old list's membership untouched, but edits to
        // a shared rule object show in both.
        installDataRule(old_rule_vector);
        new_rule_vector.clear();
        new_rule_vector = new Vector<>(old_rule_vector);
    }

    private void recover_SmartSync() {
        // When intelligent sync is not supported, the panel is left untouched. Otherwise a job
        // using a connection restores its stored settings, and one without a connection gets the
        // defaults for appType.
        if (RoseProduct.SUPPORT_INTELLIGENT_TECH != 0) {
            if (job.UsedConn()) {
                pnlSmartSync.iniitFromStruct(smartSyncTech);
            } else {
                pnlSmartSync.setDefaultFileType(appType);
            }
        }
    }

    private void installDataRule(Vector<struct_dataset_rule> ruleVec) {
        data_rule_model.setRowCount(0);

        if (ruleVec != null) {
            struct_dataset_rule dsRule;

            if (ruleVec.size() > 0) {
                // Walks the rules from last to first, so the table lists them in reverse order of
                // the vector. Null rules and rules that cannot map to the application are left out
                // of the table.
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

    private void initGeneral() {
        model_cb_switch_back.removeAllElements();
        RoseObject smallObject = new RoseObject(smallServer.getServerName(), smallServer.get_server_io_id());
        RoseObject bigObject = new RoseObject(bigServer.getServerName(), bigServer.get_server_io_id());
        // The small server is added first, so index 0 of the switch-back model is the small
        // server. A default active server of 0 selects index 0, and any other value selects index
        // 1.
        model_cb_switch_back.addElement(smallObject);
        model_cb_switch_back.addElement(bigObject);
        if (0 == job.getBase().getDefauluActiveServer()) {
            cb_active_server.setSelectedIndex(0);
        } else {
            cb_active_server.setSelectedIndex(1);
        }
        tf_job_name.setText(job.getName());


        // The loop does not stop at the first match, so if several entries share the job type tag,
        // the last one is selected.
        for (int i = 0; i < cb_type.getItemCount(); i++) {
            if (cb_type.getItemAt(i).tag_i == job.getBase().getType()) {
                cb_type.setSelectedIndex(i);
            }
        }
        initUpgrade();
    }

    private void initUpgrade() {
        StructUpgrade upgrade = job.getUpgrade();
        if (null != upgrade) {
            cmbUpgradeSign.setSelectedItem(upgrade.getSign());
        }

    }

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
            // The row layout depends on osType. Only when osType is 0 is an alias column inserted
            // after the mask, which shifts every later column right by one. Column indexes used
            // elsewhere must follow the same rule.
            if (0 == osType) {
                // An empty alias list gives a blank alias, and so does "*". Otherwise the alias at
                // the same index as the IP group is used.
                if (ResAlias.getAliasNameVec().isEmpty()) {
                    vec.add("");
                } else if (ResAlias.getAliasNameVec().get(i).toString().equals("*")) {
                    vec.add("");
                } else {
                    vec.add(ResAlias.getAliasNameVec().get(i).toString());
                }
            }


            // The names stored at index 0 are tried against the small server first. If none match
            // there, they are tried against the big server. When they match the big server, the
            // index 1 names fill the small server's column, so the two stored sides are swapped in
            // the table. If the index 0 names match neither server, the whole row is skipped and
            // the IP group is not shown.
            String nic = ResIp.getNicName(i, 0);
            nic1 = new Vector<>(Arrays.asList(nic.split(",")));
            StructParamNic nicParam = getServerParamNic(nic1, smallServer);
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

        // Adding stays possible only while there are fewer than 4 IP groups and fewer than 8
        // addresses in total, and never in preview.
        btn_add.setEnabled(ipg_cnt < 4 && getActiveIpCount() < 8 && !isPreview);

        tfErrorDelayTime.setText(ResIp.getNicErrorDelayTime() + "");

        tfThirdIPMaxLost.setText(ResIp.getThirdMaxLost() + "");
        tfThirdIPTimeout.setText(ResIp.getThirdTimeout() + "");
        cbThirdProbe.setSelected(ResIp.getThirdFlag_probe());
        cbThirdArbitral.setSelected(ResIp.getThirdFlag_arbitral());
        cbThirdActStop.setSelected(ResIp.getThirdFlag_actStop());

        // The server header columns sit at 3 and 4 when the alias column exists, and at 2 and 3
        // otherwise. This must match the row layout built above.
        TableColumnModel column_model = tb_active_ip.getColumnModel();
        if (0 == osType) {
            column_model.getColumn(3).setHeaderValue(smallServer.getServerName());
            column_model.getColumn(4).setHeaderValue(bigServer.getServerName());
        } else {
            column_model.getColumn(2).setHeaderValue(smallServer.getServerName());
            column_model.getColumn(3).setHeaderValue(bigServer.getServerName());
        }

        // Every column gets the same preferred width of 100, whatever the column count is for this
        // osType.
        for (int i = column_model.getColumnCount() - 1; i >= 0; i--) {
            column_model.getColumn(i).setPreferredWidth(100);
        }

        lb_dns_server_left.setText(smallServer.getServerName() + ":");
        lb_dns_server_right.setText(bigServer.getServerName() + ":");

        // DNS redirection fields are filled only for job type 8. The stored redirect IPs are
        // joined with ";", for example two IPs give "ip1;ip2". A server's DNS IP is set only when
        // it is not null or empty.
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
     * Builds a NIC parameter from the HA NIC list of one server. Result entries follow the order
     * of nicList, not of the server's list. The inner loop breaks on the first match, so one name
     * adds at most one node. A name the server does not report is silently dropped. If no name
     * matches, the result has an empty NIC list, and initActiveIp uses that to decide which server
     * the names belong to.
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

    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            // One listener serves several controls and dispatches on the event source. Sources not
            // listed here are ignored.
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
            else if (object == btn_del_disk)
                btn_del_disk_actionPerformed();
        }
    }


    void btnCancel_actionPerformed(ActionEvent event) {
        // Clears the application selection on the rule dialog before closing, so cancelling does
        // not leave it marked.
        if (dlgDefineRule != null) {
            dlgDefineRule.setCbappSelect(false);
        }
        dispose();
    }

    private int getActiveIpCount() {
        int cnt = 0;
        for (int i = 0; i < model_acticve_ip.getRowCount(); i++) {
            String ip = getActiveIp(i);
            // The -1 limit keeps trailing empty fields, so every comma counts. For example, "a,b,"
            // counts 3, and an empty cell still counts 1.
            cnt += ip.split(",", -1).length;
        }
        return cnt;
    }

    private String getActiveIp(int i) {
        return model_acticve_ip.getValueAt(i, 0).toString();
    }

    /**
     * Column 2 holds the alias only when osType is 0. For other systems it is the first NIC
     * column.
     */
    private String getAlias(int i) {
        return model_acticve_ip.getValueAt(i, 2).toString();
    }

    private String getActiveIpNetmask(int i) {
        return model_acticve_ip.getValueAt(i, 1).toString();
    }

    private String getActiveIpNicInnerNames(int i, int si) {
        return getActiveIpNicNames(i, si, true);
    }

    private String getActiveIpNicDisplaceNames(int i, int si) {
        return getActiveIpNicNames(i, si, false);
    }

    /**
     * Splits the comma-joined display names of one NIC cell into a list. An empty string gives one
     * empty entry.
     */
    private Vector<String> getActiveIpNicDisplayNameList(int i, int si) {
        String nic = getActiveIpNicDisplaceNames(i, si);
        return new Vector<String>(Arrays.asList(nic.split(",")));
    }

    private Vector<String> getActiveIpNicInnerNameList(int i, int si) {
        String nic = getActiveIpNicInnerNames(i, si);
        return new Vector<String>(Arrays.asList(nic.split(",")));
    }

}
