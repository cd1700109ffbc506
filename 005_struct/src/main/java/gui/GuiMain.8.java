package gui;
import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import dialog.DlgAbout;
import dialog.DlgAllSrvsNetTopology;
import dialog.DlgAllSrvsNetTopology_new;
import dialog.DlgGuiOptions;
import dialog.DlgHistoryResMon;
import dialog.DlgLogVerification;
import dialog.DlgRealTimeResMon;
import dialog.DlgSelectCluster;
import dialog.DlgSwitchLog;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import language.GuiLanguageTools;

import license.DlgLicenseManager;
import manager.ResStateLogManager;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;
import msg.timer.PRCCTiming;
import rose.base.ResHost;
import server.IOServer;
import server.IOServerEventNotification;

import struct.StructGetLicense;
import struct.StructHAGroupInfoList;
import struct.param.param_gui_cluster_config;
import struct.param.param_gui_option_config;
import struct.struct_info_online_msg;
import struct.struct_msg_item;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;
import util.RoseTools;
import view.ViewClusterUnit;
import view.ViewFocusDetail;

import wizard.backuprestore.DlgBackup;
import wizard.backuprestore.DlgRestore;
import wizard.backuprestore.ex.DlgRestoreEx;
import wizard.backuprestore.jobsInOneFile.DlgRestoreClusterAndJobs;
import wizard.config.xml.DlgXmlImportWizard;
import wizard.sampleConfig.DlgSampleConfigWizard;

public class GuiMain extends JFrame implements Runnable, MsgClient, PRCCTiming, IOServerEventNotification,
        InterfaceKeyEvent, InterfaceHelpOnline {
    /**
     * Indexed by operation cluster id in the non-replicator handlers.
     */
    Vector<ViewClusterUnit> clusterUnitList = new Vector<>();
    InterfaceFocus focusObject = null;
    /**
     * Guards reads and writes of focusObject across threads.
     */
    Object FocusLock = new Object();

    void miSamplConfigactionPerformed(ActionEvent e) {
        // mayNotShowDialog gates dialog handlers. Every path after it must reach
        // dialogShowFinished, including the early return when init fails, or later dialogs stay
        // blocked.
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        if (RoseConst.isReplicator) {
            ViewClusterUnit cluUnit = getFocusClusterUnit();
            if (cluUnit != null) {
                cluUnit.getClusterId();
            }
        } else {
            getOperationclusterId();
        }
        // -1 means no cluster is selected for the operation. In that case no wizard opens, but the
        // dialog gate is still released.
        int index = getOperationclusterId();
        if (index != -1) {
            DlgSampleConfigWizard dlgWizard = new DlgSampleConfigWizard(this, index);
            // The dialog is shown only if init succeeds, and the gate is released before
            // returning.
            if (!dlgWizard.init()) {
                RoseSys.dialogShowFinished();
                return;
            }
            RoseTools.toCenter(dlgWizard);
            dlgWizard.setVisible(true);
        }
        RoseSys.dialogShowFinished();
    }

    void mi_communicate_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        // The focus reference is copied under FocusLock and the command is run outside it. This
        // keeps a long-running command from blocking threads that change the focus. The copied
        // object may already have lost focus by the time it runs.
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj == null) {
            return;
        }
        // The numeric command ids are interpreted by the focused object. Each menu handler below
        // follows this pattern and differs only in the id it sends.
        obj.executeCommand(51);
    }

    void mi_option_actionPerformed(ActionEvent e) {
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        DlgGuiOptions guiOption = new DlgGuiOptions(this);
        // The dialog is seeded from the stored GUI options before it is shown, so it opens with
        // the current values.
        param_gui_option_config param = GuiConfig.getGuiOptions();
        guiOption.initialize(param.getConnectionStatusRefreshInterval(), param.getHeartbeatTimeout(),
                param.getServerReconnectInterval(), param.getBrowserName());
        guiOption.setDBRep_refresh_interval(param.getDBRepStatusRefreshInterval());
        RoseTools.toCenter(guiOption);
        guiOption.setVisible(true);
        // Releases the dialog gate taken at the start of this handler.
        RoseSys.dialogShowFinished();
    }

    public void manageLicense() {
        DlgLicenseManager dlg = new DlgLicenseManager(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_netTopology_actionPerformed(ActionEvent e) {
        DlgAllSrvsNetTopology dlgNetTopology = new DlgAllSrvsNetTopology(this);
        dlgNetTopology.initialize();
        RoseTools.toCenter(dlgNetTopology);
        dlgNetTopology.setVisible(true);
    }

    void mi_netTopologyNew_actionPerformed(ActionEvent e) {
        DlgAllSrvsNetTopology_new dlgNetTopology = new DlgAllSrvsNetTopology_new(this);
        dlgNetTopology.initialize();
        RoseTools.toCenter(dlgNetTopology);
        dlgNetTopology.setVisible(true);
    }

    void mi_create_cluster_actionPerformed(ActionEvent e) {}

    void miDeleteClusterActionPerformed(ActionEvent e) {
        String clusterName = null;
        // Without multi-cluster support there is a single cluster, with a fixed name. With
        // support, a null selection means the user cancelled.
        if (RoseConst.isSupportMuitlCluster) {
            DlgSelectCluster dlgSelectCluster = new DlgSelectCluster(this);
            dlgSelectCluster.setDelete();
            dlgSelectCluster.initlize();
            RoseTools.toCenter(dlgSelectCluster);
            dlgSelectCluster.setVisible(true);
            clusterName = dlgSelectCluster.getSelectName();
            if (null == clusterName) {
                return;
            }
        } else {
            clusterName = "cluster#1";
        }
    }

    /**
     * In replicator mode the cluster comes from the focused view. Otherwise the operation cluster
     * id is used as an index into clusterUnitList, and -1 means none.
     */
    void mi_pnet_HBT_actionPerformed(ActionEvent e) {
        ViewClusterUnit cluUnit = null;
        if (RoseConst.isReplicator) {
            cluUnit = getFocusClusterUnit();
        } else {
            int index = -1;
            index = getOperationclusterId();
            if (index != -1) {
                // The id is used directly as a list index. It must be below
                // clusterUnitList.size(), or Vector.get throws.
                cluUnit = clusterUnitList.get(index);
            }
        }
        if (cluUnit != null) {
            cluUnit.actionPopCommand(30);
        }
    }

    void mi_pnet_delete_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(40);
        }
    }

    void mi_full_mirror_start_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(9);
        }
    }

    void mi_full_mirror_stop_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(10);
        }
    }

    void mi_full_mirror_pause_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(11);
        }
    }

    void mi_full_mirror_resume_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(12);
        }
    }

    void mi_verify_start_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(13);
        }
    }

    void mi_verify_stop_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(14);
        }
    }

    void mi_pause_trans_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(17);
        }
    }

    void mi_resume_trans_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(18);
        }
    }

    void mi_pause_target_write_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(15);
        }
    }

    void mi_resume_target_write_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(16);
        }
    }

    void mi_app_service_create_actionPerformed(ActionEvent e) {
        ViewClusterUnit cluUnit = null;
        if (RoseConst.isReplicator) {
            cluUnit = getFocusClusterUnit();
        } else {
            int index = -1;
            index = getOperationclusterId();
            if (index != -1) {
                cluUnit = clusterUnitList.get(index);
            }
        }
        if (cluUnit != null) {
            cluUnit.actionPopCommand(32);
        }
    }

    void mi_app_service_modify_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(6);
        }
    }

    void mi_app_service_delete_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(5);
        }
    }

    void mi_app_service_bring_in_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(1);
        }
    }

    void doExportXmlWizard(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(501);
        }
    }

    void mi_app_service_bring_out_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(2);
        }
    }

    void mi_updateOnlineStart_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(28);
        }
    }

    void mi_updateOnlineFinish_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(29);
        }
    }

    private void showFaultWarnDlg() {
        ResStateLogManager.display();
    }

    void mi_app_service_switch_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(25);
        }
    }

    // 80: real-time resource monitor, 81: history resource monitor
    void mi_btn_action(int objId) {
        // Any objId other than 80 or 81 does nothing.
        if (80 == objId) {
            DlgRealTimeResMon dlgRTResMon = new DlgRealTimeResMon();
            // Made full screen before initialize and before it becomes visible, so it first
            // appears at full size.
            RoseTools.fullScreen(dlgRTResMon);
            dlgRTResMon.initialize();
            dlgRTResMon.setVisible(true);
        } else if (81 == objId) {
            DlgHistoryResMon dlgHistoryResMon = new DlgHistoryResMon();
            RoseTools.fullScreen(dlgHistoryResMon);
            dlgHistoryResMon.initialize();
            dlgHistoryResMon.setVisible(true);
        }
    }

    void mi_app_service_force_start_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(82);
        }
    }

    void mi_app_service_all_job_switch_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(176);
        }
    }

    private void mi_app_service_all_job_online_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(179);
        }
    }

    private void mi_app_service_all_job_offline_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(181);
        }
    }

    /**
     * Generic form of the focus-command pattern, for callers that pick the command id themselves.
     */
    private void forceStopAction(int objId) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (null != obj) {
            obj.executeCommand(objId);
        }
    }

    void mi_app_service_syn_data_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(7);
        }
    }

    void mi_verify_log_actionPerformed(ActionEvent e) {
        DlgLogVerification dlg = new DlgLogVerification(this);
        dlg.initialize();
        int w = RoseTools.getScreenWidth(getGraphicsConfiguration());
        int h = RoseTools.getScreenHeight(getGraphicsConfiguration());
        // Sized to 4/5 of screen width plus 10 pixels and 9/10 of screen height. On a 1920x1080
        // screen that is 1546x972. Sizing is done before centering, so centering uses the final
        // size.
        dlg.setSize(4 * w / 5 + 10, 9 * h / 10);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_Switch_Log_actionPerformed(ActionEvent e) {
        DlgSwitchLog dlg = new DlgSwitchLog(this);
        dlg.initialize();
        int w = RoseTools.getScreenWidth(getGraphicsConfiguration());
        int h = RoseTools.getScreenHeight(getGraphicsConfiguration());
        // Same sizing as the log verification dialog. On a 1920x1080 screen this gives 1546x972.
        dlg.setSize(4 * w / 5 + 10, 9 * h / 10);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_backup_configure_actionPerformed(ActionEvent e) {
        int index = -1;
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        // Both paths leave index at -1 when no cluster is available, and then no backup dialog
        // opens.
        if (RoseConst.isReplicator) {
            ViewClusterUnit cluUnit = getFocusClusterUnit();
            if (cluUnit != null) {
                index = cluUnit.getClusterId();
            }
        } else {
            index = getOperationclusterId();
        }
        if (index != -1) {
            DlgBackup dlgbackup = new DlgBackup(this, index);
            RoseTools.toCenter(dlgbackup);
            dlgbackup.setVisible(true);
        }
        // Released on every path after the gate check, whether or not the dialog was shown.
        RoseSys.dialogShowFinished();
    }

    private void mi_recover_alljobs_byCluster_actionPerformed(ActionEvent e) {
        DlgRestoreClusterAndJobs dlg = new DlgRestoreClusterAndJobs(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_recover_configure_actionPerformed(ActionEvent e) {
        int index = 0;
        if (RoseSys.mayNotShowDialog()) {
            return;
        }
        if (RoseConst.isReplicator) {
            ViewClusterUnit cluUnit = getFocusClusterUnit();
            if (cluUnit != null) {
                index = cluUnit.getClusterId();
            }
        } else {
            // The dialog opens only for an id other than -1. The gate is released afterwards in
            // either case.
            index = getOperationclusterId();
        }
        if (index != -1) {
            JDialog digRestore = new DlgRestore(this, index);
            RoseTools.toCenter(digRestore);
            digRestore.setVisible(true);
        }
        RoseSys.dialogShowFinished();
    }

    private void doRecover() {
        DlgRestoreEx dlg = new DlgRestoreEx(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private void doImportXmlWizard() {
        DlgXmlImportWizard dlg = new DlgXmlImportWizard(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    void mi_about_actionPerformed(ActionEvent e) {
        DlgAbout dlg = new DlgAbout(this);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    // Message types: 1 information, 2 warning, 4 error
    private int add_online_msg_v2(struct_msg_item onlineMsg, String serverName) {
        // Type codes differ from the v1 format, which numbers them 0, 1, 2. Unknown types are
        // dropped. The result is always 0.
        if (onlineMsg != null) {
            int type = onlineMsg.getMsgType();
            switch (type) {
                case 1:
                    GuiCenter.addInformationLog(false, onlineMsg.getMsgID(), onlineMsg.getErrno(),
                            onlineMsg.getMsgParmList(), serverName, null);
                    break;
                case 2:
                    GuiCenter.addWarningLog(false, onlineMsg.getMsgID(), onlineMsg.getErrno(),
                            onlineMsg.getMsgParmList(), serverName, null);
                    break;
                case 4:
                    GuiCenter.addErrorLog(false, onlineMsg.getMsgID(), onlineMsg.getErrno(), onlineMsg.getMsgParmList(),
                            serverName, null);
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    // Message types: 0 information, 1 warning, 2 error
    private int add_online_msg_v1(struct_info_online_msg onlineMsg, String serverName) {
        // A null message or an unrecognised type adds nothing. The result is always 0.
        if (onlineMsg != null) {
            int type = onlineMsg.getMsgType();
            switch (type) {
                case 0:
                    GuiCenter.addInformationLog(false, onlineMsg.getMsgId(), type, serverName, onlineMsg.getMsg());
                    break;
                case 1:
                    GuiCenter.addWarningLog(false, onlineMsg.getMsgId(), serverName, onlineMsg.getMsg());
                    break;
                case 2:
                    GuiCenter.addErrorLog(false, onlineMsg.getMsgId(), type, serverName, onlineMsg.getMsg());
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    // login the node
    void mi_server_login_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(46);
        }
    }

    void mi_server_property_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(50);
        }
    }

    // 单机定时快照配置
    void mi_server_single_snapshot_config_actionPerformed(ActionEvent e) {
        InterfaceFocus obj;
        synchronized (FocusLock) {
            obj = focusObject;
        }
        if (obj != null) {
            obj.executeCommand(66);

        }
    }

    // 刷新GUI的所有许可相关的版本名称显示
    public void haTypeForUpdateProductName(Object owner, MsgParam arg, MsgOut result) {
        // arg.tag_o must carry a StructGetLicense. Only the static name fields for the current GUI
        // language are replaced, so the other language keeps its previous names.
        StructGetLicense getLicense = (StructGetLicense) arg.tag_o;
        if (getLicense.isDaHuaVersion()) {
            if (getLicense.isDahuaLite()) {
                if (GuiLanguageTools.is_language_chinese()) {
                    RoseProduct.PRODUCT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_LITE_zh;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_LITE_zh;
                } else {
                    RoseProduct.PRODUCT_NAME = RoseConst.DAHUA_VERSION_NAME_LITE;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME = RoseConst.DAHUA_VERSION_NAME_LITE;
                }
            }
            // The two checks are independent. If a license reports both flags, the second
            // assignment wins.
            if (getLicense.isDahuaPro()) {
                if (GuiLanguageTools.is_language_chinese()) {
                    RoseProduct.PRODUCT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_PRO_zh;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME_zh = RoseConst.DAHUA_VERSION_NAME_PRO_zh;
                } else {
                    RoseProduct.PRODUCT_NAME = RoseConst.DAHUA_VERSION_NAME_PRO;
                    RoseProduct.OEM_MIRRORHA_ABOUT_NAME = RoseConst.DAHUA_VERSION_NAME_PRO;
                }
            }
        }
        // The title is rebuilt even when no name changed, so it always reflects the current static
        // product names.
        reSetMainTitle();
    }

    // Collects local cluster configs of the host whose groups no longer exist on that server
    public void refreshHaGroupConfig(Object owner, MsgParam arg, MsgOut result) {
        // arg.tag_o must be a StructHAGroupInfoList and arg.extend the IOServer that sent it.
        // Either cast throws if the message was built differently.
        StructHAGroupInfoList ha_group_list = (StructHAGroupInfoList) arg.tag_o;
        IOServer srv = (IOServer) arg.extend;
        ha_group_list.getGroupInfoList();
        Vector<param_gui_cluster_config> configList = GuiConfig.getGroupList();
        String tgtHostId = srv.get_host_id();
        List<String> needJustedConf = new ArrayList<>();
        for (param_gui_cluster_config config : configList) {
            // A config is collected only if it includes this host and the server's current group
            // list has no group with its GUID. Configs of other hosts are never touched.
            if (config.containsHostId(tgtHostId) && null == ha_group_list.getGroupByGUID(config.getGuid())) {
                needJustedConf.add(config.getClusterGuidStr());
            }
        }
        // This runs even when the list is empty, so the refresh for this host id happens on every
        // group-list message.
        GuiConfig.refreshHaGroup(tgtHostId, needJustedConf);

    }

    public void gui_main_deal_online_msg_event(Object owner, MsgParam arg, MsgOut result) {
        String serverName = arg.tag_s;
        // Two message formats reach this handler. They are told apart by runtime type, and any
        // other payload, or none, is silently ignored.
        if (arg.tag_o != null) {
            if (arg.tag_o instanceof struct_msg_item) {
                add_online_msg_v2((struct_msg_item) arg.tag_o, serverName);
            } else if (arg.tag_o instanceof struct_info_online_msg) {
                add_online_msg_v1((struct_info_online_msg) arg.tag_o, serverName);
            }
        }

    }

    public void dealJobDetachTimeUpdated(Object owner, MsgParam arg, MsgOut result) {

        // Detach-time updates arrive from the messaging side, so the view refresh is posted to the
        // Swing event thread. The focus is read when the task runs, not when the message arrives,
        // so the refresh targets whatever is focused at that moment, and nothing happens if
        // nothing is focused.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InterfaceFocus focus = GuiMain.this.getViewFocus();
                if (focus == null)
                    return;
                ViewFocusDetail.getInstance().refreshJobDetachTime(focus, arg.tag_i);

            }
        });
    }

    public void dealResDataUpdated(Object owner, MsgParam arg, MsgOut result) {
        // Same hand-off to the event thread as the detach-time handler. The focus is re-read
        // inside the task for the same reason.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InterfaceFocus focus = GuiMain.this.getViewFocus();
                if (focus == null)
                    return;

                // arg.tag_o must hold a ResHost.SignalType for this message. Any other type fails
                // the cast on the event thread, not in the caller.
                ViewFocusDetail.getInstance().refreshResDetail(focus, arg.tag_i, (ResHost.SignalType) arg.tag_o);

            }
        });
    }

    public void dealHbtDataUpdated(Object owner, MsgParam arg, MsgOut result) {
        // Heartbeat updates are also applied on the event thread, and are dropped when no view has
        // focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InterfaceFocus focus = GuiMain.this.getViewFocus();
                if (focus == null)
                    return;

                ViewFocusDetail.getInstance().refreshHbtDetail(focus, arg.tag_i);

            }
        });
    }

}
