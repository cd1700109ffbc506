package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgDefineDsRule;
import dialog.DlgFileSharedInput;
import dialog.DlgInputString;
import dialog.DlgNewJob;
import dialog.DlgShareDisk;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import manager.ConnectionManager;

import model.ModelPartialReadonlyTable;

import node.NodeNicList;

import panel.PanelArbitralGroup;
import panel.PanelSelectConnIp;
import server.IOServer;

import struct.StructGroupDisk;
import struct.StructNewConnection;
import struct.StructResDataset;
import struct.StructResIp;
import struct.param.StructParamNic;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_res_disk_data;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.JobStructConfig;
import wizard.backuprestore.PanelJobList;

public class DlgRestoreJob extends JDialog implements InputStringInterface,
        InterfaceInputFileShared,
        InterfaceHelpOnline,
        InterfaceKeyEvent,
        InputIpAndMaskInterface {

    private int useTargetLock = 0;
    private Vector<String> redirectoryDnsServerIP = new Vector<String>(4, 1);

    private IOServer smallServer = null;
    private IOServer bigServer = null;
    private int osType = 3;

    private int activeClusterServerId = -1;
    private int standbyClusterServerId = -1;

    private RTextField2 tfShutDwonTimeout = new RTextField2();
    private JCheckBox cbShutdwonTimeout = new JCheckBox();

    private JobStructConfig jobStructCfg;

    private struct_app_service_object job = null;
    private StructNewConnection conn = null;
    private struct_client_dataset dataset = null;

    private Vector<struct_dataset_rule> new_rule_vector = new Vector<struct_dataset_rule>(10, 2); // 新设定的规则

    private int oldDataFlag = 0;

    private int appType = 0;

    private boolean isPreview = false;

    private JButton btn_ok = new JButton();
    private JButton btn_cancel = new JButton();

    private JTabbedPane tb_main = new JTabbedPane();


    private RTextField2 tf_job_name = new RTextField2();
    private JComboBox<RoseObject> cb_type = new JComboBox<RoseObject>();
    private RTextField2 tf_groupId = new RTextField2();
    private JComboBox<RoseObject> cb_active_server = new JComboBox<RoseObject>();
    private JCheckBox cb_switch_back = new JCheckBox();

    private JCheckBox cb_verify_bring_in = new JCheckBox();
    private JCheckBox cb_verify_take_over = new JCheckBox();

    private JRadioButton rb_Same = new JRadioButton();
    private JRadioButton rb_Logic = new JRadioButton();
    private JRadioButton rb_None = new JRadioButton();

    private JCheckBox cb_Difference = new JCheckBox();
    private RTextField2 tf_Time = new RTextField2();
    private RTextField2 tf_Size = new RTextField2();

    private JRadioButton cbCnnLogic = new JRadioButton();

    private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(null);

    RTextField2 tfThirdIpList = new RTextField2();
    RTextField2 tfThirdIPMaxLost = new RTextField2();
    RTextField2 tfThirdIPTimeout = new RTextField2();
    JCheckBox cbThirdProbe = new JCheckBox();
    JCheckBox cbThirdArbitral = new JCheckBox();
    JCheckBox cbThirdActStop = new JCheckBox();
    RTextField2 tfErrorDelayTime = new RTextField2();

    private PanelArbitralGroup plArbitral = new PanelArbitralGroup();

    private PanelJobList parent;

    private JTable tb_disk_list = new JTable();
    private ModelPartialReadonlyTable tb_disk_model = new ModelPartialReadonlyTable();

    private JRadioButton rb_sync = new JRadioButton();

    PanelSelectConnIp pnlSelConnIp = new PanelSelectConnIp();
    private JCheckBox cb_sync_timeout = new JCheckBox();
    private JCheckBox cb_bind_data = new JCheckBox();

    private RSpinner tf_sync_timeout = new RSpinner();
    private RSpinner tf_async_timeout = new RSpinner();

    private DlgDefineDsRule dlgDefineRule = null;

    private IPEditor tf_dns_server_left = new IPEditor();
    private IPEditor tf_dns_server_right = new IPEditor();
    private JCheckBox cb_targetLock = new JCheckBox();

    private JCheckBox cb_DelOrphan = new JCheckBox();

    /**
     * Joins the NIC names of one active-IP row and server side into a comma list, e.g. NICs
     * "eth0","eth1" give "eth0,eth1". col 0 is the active server, 1 the standby; the NIC columns
     * start at 3 when osType is 0 and at 2 otherwise, so the table layout differs by OS.
     */
    private String getActiveIpNicNames(int row, int col, boolean innerName) {
        String value = "";

        StructParamNic paramNic;

        if (0 == osType) {
            paramNic = (StructParamNic) model_acticve_ip.getValueAt(row, 3 + col);
        } else {
            paramNic = (StructParamNic) model_acticve_ip.getValueAt(row, 2 + col);
        }

        // paramNic is not null-checked, so each active-IP row must hold a StructParamNic in both
        // NIC columns or this throws.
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
     * The replace flag is read as the literal string "yes" in column 5 when osType is 0 and column
     * 4 otherwise; any other value, including null, counts as not replaced.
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
     * The source-IP column exists only when osType is 0 and RoseConst.isSupportSourceIp is set; in
     * every other case this is false without touching the table.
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
     * The virtual MAC column follows the optional columns, so its index shifts with the feature
     * switches. With osType 0 it is 5, plus 1 for replace IP and plus 1 for source IP, e.g. both
     * enabled gives 7. On other OS types it is 5 with replace IP and 4 without.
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
     * Only meaningful when osType is 0. The source-IP column sits after the optional replace-IP
     * column, giving 6 with it and 5 without.
     */
    private int getSourceIpColumnIndex() {
        // 仅限于windows 版本

        return RoseConst.isSupportReplaceIP ? 6 : 5;
    }

    /**
     * Without virtual MAC support an empty string is returned, and the table is not read, since
     * the column may not exist.
     */
    private String getactiveipMac(int i) {
        if (RoseConst.isSupportVirtualMacAddress) {
            return (String) model_acticve_ip.getValueAt(i, getVirtualMacAddrColumnIndex());
        } else {
            return "";
        }
    }


    private String FileSharedString = null;
    private String AliasString = null;


    DlgFileSharedInput dlgFileShared;
    private DlgInputString dlgInputString;


    /**
     * The order matters: validation runs first and jumps to the failing tab, then the app-service
     * struct is built, and the dataset and connection structs are built only when data binding is
     * checked. Any failed build returns and leaves the dialog open.
     */
    void btnOk_actionPerformed(ActionEvent event) {
        int index;
        index = CheckValidate();
        if (index >= 0) {
            tb_main.setSelectedIndex(index);
            return;
        }

        String jobName = tf_job_name.getText().trim();
        if (!buildAppServieStruct(jobName)) {
            return;
        }

        buidDifVerify();

        if (cb_bind_data.isSelected()) {
            if (!buildDatasetStruct(jobName)) {
                return;
            }

            // useTargetLock must be set before buildConnectStruct, which copies it into the
            // connection.
            useTargetLock = cb_targetLock.isSelected() ? 1 : 0;
            if (!buildConnectStruct(jobName)) {
                return;
            }

            if (!buildSmartSyncStruct()) {
                return;
            }
        }

        parent.setArbitralDiskList(plArbitral.getExistArbitralList());

        parent.updateJobTable();

        // Both buttons are disabled before dispose so a second click cannot run the handler again.
        btn_ok.setEnabled(false);
        btn_cancel.setEnabled(false);

        dispose();
    }

    //创建Usedlist,用于磁盘不可用信息
    private Vector<struct_res_disk_data> buildUsedDiskList(int selIndex) {
        // Collects every job in the parent list and every disk currently in this dialog's table;
        // DlgNewJob.getUsedDiskList uses them, with the current job and the row under edit, to
        // mark disks that are unavailable.
        Vector<struct_app_service_object> jobList = new Vector<struct_app_service_object>();
        Vector<struct_res_disk_data> diskResList = new Vector<struct_res_disk_data>();
        for (int i = 0; i < parent.getJobList().size(); i++) {
            jobList.add(((JobStructConfig) parent.getJobList().get(i)).getJob());
        }
        for (int i = 0; i < tb_disk_list.getRowCount(); i++) {
            RoseObject obj = (RoseObject) tb_disk_model.getValueAt(i, 0);
            diskResList.add((struct_res_disk_data)obj.tag_o);
        }
        return DlgNewJob.getUsedDiskList(jobList, job, diskResList, selIndex);
    }

    /**
     * An arbitral disk exists only when both the existing arbitral list and the group disk table
     * are non-null and non-empty.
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

    private void btn_add_disk_actionPerformed() {
        DlgShareDisk dlgDisk = new DlgShareDisk(this, osType);
        dlgDisk.initData(activeClusterServerId, standbyClusterServerId, existArbitral());
        // -1 means no table row is being edited, as this adds a new disk.
        Vector<struct_res_disk_data> usedList = buildUsedDiskList(-1);
        dlgDisk.setUsedList(usedList);
        RoseTools.toCenter(dlgDisk);
        dlgDisk.setVisible(true);

        if (dlgDisk.isCancel()) {
            return;
        }

        struct_res_disk_data disk = dlgDisk.getDiskStruct();
        if (0 == osType) {
            // When osType is 0, disks are shown as "Disk" plus the disk number, e.g. "Disk2"; on
            // other OS types the device names are shown. Column 0 keeps the full disk struct in
            // tag_o.
            tb_disk_model.addRow(new Object[]{new RoseObject(disk.getMountPoint(), disk), "Disk" + disk.getActiveDiskNo(), "Disk" + disk.getStandbyDiskNo()});
        } else {
            tb_disk_model.addRow(new Object[]{new RoseObject(disk.getMountPoint(), disk), disk.getActiveDevName(), disk.getStandbyDevName()});
        }
    }

    private void btn_mod_disk_actionPerformed() {
        int index = tb_disk_list.getSelectedRow();
        if (index < 0) {
            return;
        }

        DlgShareDisk dlgDisk = new DlgShareDisk(this, osType);
        dlgDisk.initData(activeClusterServerId, standbyClusterServerId, existArbitral());
        // Passes the edited row so its own disk does not count as used.
        Vector<struct_res_disk_data> usedList = buildUsedDiskList(index);
        dlgDisk.setUsedList(usedList);
        RoseObject obj = (RoseObject) tb_disk_model.getValueAt(index, 0);
        // The disk may be edited only when the dialog is not in preview mode.
        dlgDisk.setDiskStruct((struct_res_disk_data) obj.tag_o, !isPreview);

        RoseTools.toCenter(dlgDisk);
        dlgDisk.setVisible(true);

        if (dlgDisk.isCancel()) {
            return;
        }

        struct_res_disk_data disk = dlgDisk.getDiskStruct();

        // The same RoseObject is updated in place and written back, so the struct stays attached
        // to row 0.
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

    private void btn_del_disk_actionPerformed() {
        int index = tb_disk_list.getSelectedRow();
        if (index >= 0) {
            // After a removal the selection moves to the same index, or to the row before it if
            // the last row was deleted. Nothing is selected when the table becomes empty.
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
     * The dataset is reused when it exists and is created only for a new job. Flag 2 is always
     * set; a rule dialog ORs in its reverse-app-rules bit, otherwise a previous non-zero
     * oldDataFlag is kept.
     */
    private boolean buildDatasetStruct(String jobName) {
        if (null == dataset) {
            dataset = new struct_client_dataset();
        }

        dataset.setDatasetName(jobName);
        dataset.setDRVector(new_rule_vector);
        dataset.setDsType((short) appType);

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

    private boolean buildConnectStruct(String jobName) {
        int mode;
        int timeout;

        // A null connection means a new job: defaults are loaded, the big server becomes the
        // single target host, and the orphan move-to path and connect flags are set. These values
        // are set only here, so editing an existing job leaves them unchanged.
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

        // Mode 0 is synchronous, and timeout 0 means the sync timeout is off. Mode 1 is
        // asynchronous and always takes the spinner value.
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

        // Third-party IPs are separated by ';'. An empty field splits to [""], so the list is left
        // unset in that case.
        String[] isolationIpList = tfThirdIpList.getText().trim().split(";");
        if (isolationIpList != null
            && isolationIpList.length > 0 && !isolationIpList[0].equals("")) {
            ip.setThirdIpList(isolationIpList);
        }
        // These fields are parsed without a guard, so non-numeric text throws
        // NumberFormatException.
        ip.setThirdMaxLost(Integer.parseInt(tfThirdIPMaxLost.getText()));
        ip.setThirdTimeout(Integer.parseInt(tfThirdIPTimeout.getText()));
        ip.setNicErrorDelayTime(Integer.parseInt(tfErrorDelayTime.getText()));

        // The third flags are reset first so that only the boxes checked now are set.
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
     * Builds one group IP per table row. IP and mask lists are split with limit -1 so trailing
     * empty entries are kept and the arrays stay aligned. Flag bit 1 marks a replace IP and bit 2
     * a source IP, e.g. both gives 3. Replace IPs are added before all others, while keeping table
     * order within each group.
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

    private boolean buildAppServieStruct(String jobName) {
        // The file share and alias strings are built and length-checked only when osType is 0; the
        // build fails with an error message if either is too long.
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

        RoseObject obj = (RoseObject) cb_type.getSelectedItem();
        if (null == obj) {
            return false;
        }

        int jobType = obj.tag_i;
        int switchBack = cb_switch_back.isSelected() ? 1 : 0;
        int activeServer = cb_active_server.getSelectedIndex();
        // Integer.valueOf throws if the group id field is not numeric.
        int groupId = Integer.valueOf(tf_groupId.getText());


        // 基本设置值设定
        job.getBase().setType(jobType);
        job.getBase().setSwitchBack(switchBack);
        job.getBase().setDefaultActiveServer(activeServer);
        job.getBase().setGroupId(groupId);
        job.getBase().setName(jobName);


        //升级标识
        if (null != job.getUpgrade()) {
            job.getUpgrade().setSign(getSelectUpgradeSign());

        }
        // IP 设定

        job.getIp().clearIpList();
        buildActiveIpStruct(job.getIp());

        // Data Set设定
        /// 是否使用Dataset
        job.getBase().setUseDataset(true);

        StructResDataset dataSet = job.getDataset();
        // The dataset names the connection after the job only when data binding is checked;
        // otherwise the connection name is cleared.
        if (!cb_bind_data.isSelected()) {
            dataSet.setUsedConnName(null);
        } else {
            dataSet.setUsedConnName(jobName);
        }

        dataSet.setVerifyBringIn(cb_verify_bring_in.isSelected());
        dataSet.setVerifyTakeOver(cb_verify_take_over.isSelected());

        // Shutdown data check: 0 means strict sameness, 1 logical, 2 none. Under logical, a chosen
        // difference switches the value back to 0 and sets the time and size limits, because the
        // two options exclude each other. The connection takeover is set only when its box is both
        // selected and enabled.
        if (rb_Same.isSelected()) {
            dataSet.setShutdownTakeCnn(false);
            dataSet.setShutdownTakeDataSame((byte) 0);
            dataSet.setDataStrictSameTime(0);
            dataSet.setdwDataStrictSameValue(0);
        } else if (rb_Logic.isSelected()) {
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

        // A shutdown timeout of 0 means none.
        if (cbShutdwonTimeout.isSelected()) {
            dataSet.setShutdownTakeTime(Integer.parseInt(tfShutDwonTimeout.getText()));
        } else {
            dataSet.setShutdownTakeTime(0);
        }

        job.getDiskRes().setShutdownTakeWaitTime(Integer.parseInt(tf_shutdownTime.getText()));

        // disk设定

        job.getDiskRes().clearDisk();

        for (int i = 0; i < tb_disk_model.getRowCount(); i++) {
            obj = (RoseObject) tb_disk_model.getValueAt(i, 0);
            struct_res_disk_data disk = (struct_res_disk_data) obj.tag_o;
            job.getDiskRes().addDisk(disk);

        }

        if (RoseConst.isSupportArbitralDisk) {
            job.setArbitral(plArbitral.getStruct());
        }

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
}
