package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgAppendApplication;
import dialog.DlgConfirm;
import dialog.DlgSetConnExtendPram;
import dialog.DlgSnapshotConfig;
import dialog.DlgSnapshotManage;
import dialog.DlgSnapshotOption;
import dialog.DlgSnapshotSet;
import dialog.DlgVerifyShedule;

import gui.GuiCenter;
import gui.GuiMain;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructHAGroupInfo;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_connection_id;
import struct.struct_connection_status;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;
import wizard.snapshot.WizardStepPanel;
import wizard.snapshot.ex.DlgRestoreWizard;

public class ViewAtomicAppService extends JPanel implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser {
    ViewAppServicePool pool = null;
    ViewAtomicConnection relateLine = null;
    protected ViewJobState jobState = new ViewJobState();

    private param_view_app_service data = new param_view_app_service();

    private void forceStartAppService() {
        if (data == null) {
            return;
        }

        try {
            Toolkit.getDefaultToolkit().beep();
            String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT")
                    : GuiLanguage.msg_box_configm_start_job.tag_s;
            int reply = Dlg.showConfirm(GuiMain.instance(), msg, 0,
                    GuiLanguage.msgbox_title_message, 3, 0);
            // Any reply other than 0 cancels. An exception thrown while showing the dialog is
            // swallowed, and the command then proceeds without confirmation.
            if (reply != 0) {
                return;
            }
        } catch (Exception ex) {
        }

        int cluSrvId = ViewAtomicAppService.this.getCluServerId();
        String job_name = ViewAtomicAppService.this.getAppServiceName();

        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);

        ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
        if (cluSrv != null) {
            // Older servers or global-module builds skip this preliminary command; only servers at
            // V60 or later with the global module off receive 2373 before the force-start.
            if (!RoseConst.isSupportGlobalModule && cluSrv.getIoServer().atLeastV60()) {
                // The result of 2373 is not checked, so a failure here does not stop the
                // force-start command 2306 that follows.
                cluSrv.exeClusterServerAsyncCmd(2373, OneString, true, false);
            }

            // If getCluHostServer returned null, nothing is sent and no log entry is written, so a
            // missing host fails silently.
            PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(2306, OneString, true, true);
            String server_name = RoseSys.getServerNameByCluSrvId(cluSrvId);
            if (out.isSuccessful()) {
                // 强制启动任务,成功
                GuiCenter.addInformationLog(true, 129, out.getError(), server_name, job_name);
            } else {
                // 强制启动任务,失败
                GuiCenter.addErrorLog(true, 128, out.getError(), server_name, job_name);
            }
        }
    }

    private void forceStartAppServiceEx() {
        if (data == null) {
            return;
        }
        try {
            Toolkit.getDefaultToolkit().beep();
            String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT")
                    : GuiLanguage.msg_box_configm_start_job.tag_s;
            int reply = Dlg.showConfirm(GuiMain.instance(), msg, 0,
                    GuiLanguage.msgbox_title_message, 3, 0);
            // As in forceStartAppService, an exception from the dialog falls through to sending
            // the command unconfirmed.
            if (reply != 0) {
                return;
            }
        } catch (Exception ex) {
        }
        // The command and its logging run on a new plain thread rather than the event thread, so
        // the UI does not block while waiting for the server reply. GuiCenter logging is called
        // from this background thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The job name and server id are read inside the thread, so they reflect this
                // view's state when the thread runs, not when the user confirmed.
                int cluSrvId = ViewAtomicAppService.this.getCluServerId();
                String job_name = ViewAtomicAppService.this.getAppServiceName();

                StructAnsiString OneString = new StructAnsiString();
                OneString.setString(job_name);

                ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
                if (cluSrv != null) {
                    // This variant sends command 2494 and skips the 2373 pre-step, but it logs
                    // with the same 129/128 message codes as forceStartAppService.
                    PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(2494, OneString, true, true);
                    String server_name = RoseSys.getServerNameByCluSrvId(cluSrvId);
                    if (out.isSuccessful()) {
                        // 强制启动任务,成功
                        GuiCenter.addInformationLog(true, 129, out.getError(), server_name, job_name);
                    } else {
                        // 强制启动任务,失败
                        GuiCenter.addErrorLog(true, 128, out.getError(), server_name, job_name);
                    }
                }
            }
        }).start();

    }

    /**
     * 强制停止或者强制关闭应用任务
     */
    private void forceStop(int cmd) {
        if (null == data) {
            return;
        }

        if (!singleOprationConfirm()) {
            return;
        }

        ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
        if (null == cluSrv) {
            return;
        }

        String jobName = getAppServiceName();
        StructAnsiString ansiStr = new StructAnsiString();
        ansiStr.setString(jobName);

        PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(cmd, ansiStr, true, true);
        int errCode = out.getError();
        switch (cmd) {
            case 2305:
                // Success here means an error code of exactly 0, unlike the force-start paths,
                // which use isSuccessful().
                if (0 == errCode) {
                    GuiCenter.addInformationLog(true, 191, errCode, cluSrv.getServerName(), jobName);
                } else {
                    GuiCenter.addErrorLog(true, 190, errCode, cluSrv.getServerName(), jobName);
                }
                break;
            case 2459:
                if (0 == errCode) {
                    GuiCenter.addInformationLog(true, 193, errCode, cluSrv.getServerName(), jobName);
                } else {
                    GuiCenter.addErrorLog(true, 192, errCode, cluSrv.getServerName(), jobName);
                }
                break;
        }
    }

    /**
     * Returns true only when the user confirms the dangerous-operation dialog. The dialog is
     * modal, so isConfirmed is read after it closes.
     */
    private boolean singleOprationConfirm() {
        String desc = GuiLanguageTools.getResource("MSG_CFM_OPERATION");
        String title = GuiLanguageTools.getResource("TITLE_FOR_DANGEROUS_OP");
        DlgConfirm dlgCfm = new DlgConfirm(SwingUtilities.getWindowAncestor(this), desc, title);
        RoseTools.toCenter(dlgCfm);
        dlgCfm.setVisible(true);
        return dlgCfm.isConfirmed();
    }

    private void startFullMirror() {
        if (relateLine != null) {
            // The four mirror helpers and the later ones that use pool need pool to be set
            // whenever relateLine is set; pool is not null-checked.
            relateLine.cnntFullMirrorStart(pool.getServerName().toString());
        }
    }

    private void stopFullMirror() {
        if (relateLine != null) {
            relateLine.cnntFullMirrorStop(pool.getServerName().toString());
        }
    }

    private void pauseFullMirror() {
        if (relateLine != null) {
            relateLine.cnntFullMirrorPause(pool.getServerName().toString());
        }
    }

    private void resumeFullMirror() {
        if (relateLine != null) {
            relateLine.cnntFullMirrorResume(pool.getServerName().toString());
        }
    }

    private void startVerify() {
        if (relateLine != null) {
            relateLine.cnntVerifyStart();
        }
    }

    private void stopVerify() {
        int cnnState = getCnntState();
        // A connection state of 20 blocks stopping verification, and the user gets a message
        // instead. Pause and resume verify have no such guard.
        if (cnnState == 20) {
            Dlg.showMessage(GuiMain.instance(), GuiLanguage.msg_box_transform_pause_cannot_stop_verify.tag_s,
                    0, GuiLanguage.msgbox_title_message.tag_s, 0);
            return;
        }
        if (relateLine != null) {
            relateLine.cnntVerifyStop(pool.getServerName().toString());
        }
    }

    private void pauseVerify() {
        // The returned state is discarded here and in resumeVerify, so this call has no effect on
        // the decision that follows.
        getCnntState();
        if (relateLine != null) {
            relateLine.cnntVerifyPause(pool.getServerName().toString());
        }
    }

    private void resumeVerify() {
        getCnntState();
        if (relateLine != null) {
            relateLine.cnntResumePause(pool.getServerName().toString());
        }
    }

    private void pauseTargetWriteDisk() {
        if (relateLine != null) {
            relateLine.cnntTargetDiskWritePause(pool.getServerName().toString());
        }
    }

    private void resumeTargetWriteDisk() {
        if (relateLine != null) {
            relateLine.cnntTargetDiskWriteResume(pool.getServerName().toString());
        }
    }

    private void pauseTransmit() {
        if (relateLine != null) {
            relateLine.cnntTransmitPause(pool.getServerName().toString());
        }
    }

    private void resumeTransmit() {
        if (relateLine != null) {
            relateLine.cnntTransmitResume(pool.getServerName().toString());
        }
    }

    // 本地的应用任务的切换.
    public void localSwitchAppService(boolean showConfirm) {
        // Switching is refused while data verification is running, but only when the connection
        // line is visible, the data binds and the job is a brought-in job. The message box is
        // informational, so its reply is ignored.
        if (relateLine != null && relateLine.isVisible() && this.bindData() && RoseSys.isBringInJob(this.getAppServiceState())) {
            if (isJobVerifyState()) {
                String msg = GuiLanguageTools.getResource("MSGBOX_CONFIRM_DATA_VERIFYING_TRY_LATER");
                Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                        3, -1);
                return;
            }
        }

        // 如果此应用服务当前的实时同步状态为“数据差异较大”，则提醒用户更换生产服务器
        if (relateLine != null && relateLine.isVisible() && relateLine.isWithDBRepWarningStatus()) {
            String msg = GuiLanguageTools.getResource("MSGBOX_CONFIRM_DATA_DIFF_LG_LIMIT");
            int ret = Dlg.showConfirm(GuiMain.instance(), msg, 0,
                    GuiLanguage.msgbox_title_message, 3, 2);
            if (ret != 0) {
                return;
            }
        }

        // An active job is failed over and any other job is taken over; showConfirm is passed
        // through to whichever path runs.
        if (RoseSys.isActiveJob(this.getAppServiceState())) {
            failOverAppService(showConfirm);
        } else {
            takeOverAppService(showConfirm);
        }
    }

    private void manageSnapshort() {
        doManageSnapshot(false);
    }

    private void globalManageSnapshot() {
        doManageSnapshot(true);
    }

    public void doManageSnapshot(boolean isGlobal) {
        ViewServerUnit oneServer = pool.getParentView();
        if (null == oneServer) {
            return;
        }

        int cluSrvId = oneServer.getCluServerId();
        // Modification is allowed only for an admin, and only while the mirror state is not 15.
        boolean canModify = oneServer.isAdmin() && jobState.getCnntMirrorState() != 15;

        DlgSnapshotManage dlg = new DlgSnapshotManage(GuiMain.getDlgParent(), RoseSys.getOSType(cluSrvId));
        RoseTools.toCenter(dlg);

        // 要把数据集的源端传给对话框
        int dataSetId = getCnntID(cluSrvId);
        // For the global variant, the id is replaced by the source id of the default global
        // connection. If there is no global GUID, the local id is kept.
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                struct_connection_status status = getIOServer()
                        .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                dataSetId = status.getCnntSrcID();
            }
        }

        dlg.initialize(cluSrvId, dataSetId, canModify);

        dlg.installMultiLanguage();
        dlg.LoadConfig();
        dlg.setVisible(true);
    }

    private void configSnapshort() {
        doConfigSnapshot(false);
    }

    private void doConfigSnapshot(boolean isGlobal) {
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }

        List<ClusterHostServer> cluSrvs = null;
        String jobName = null;
        if (isGlobal) {
            cluSrvs = getRelatedClusterHostServer(job.getGlobal());
            jobName = job.getGlobal().getName();
        } else {
            cluSrvs = getRelatedClusterHostServer(null);
            jobName = job.getName();
        }

        DlgSnapshotConfig dlg = new DlgSnapshotConfig(GuiMain.getDlgParent(), jobName);
        RoseTools.toCenter(dlg);

        // 要把数据集的源端传给对话框
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                List<Integer> dataSetIds = new ArrayList<Integer>();
                for (ClusterHostServer clusterHostServer : cluSrvs) {
                    // Servers that are not ready are skipped, so dataSetIds may be shorter than
                    // cluSrvs and the two lists may not line up by index.
                    if (RoseSys.isServerReady(clusterHostServer.getIoServer())) {
                        struct_connection_status status = clusterHostServer.getIoServer()
                                .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                        int dataSetId = status.getCnntSrcID();
                        dataSetIds.add(dataSetId);
                    }
                }

                // With no global GUID, the dialog is shown without initialize being called.
                dlg.initialize(cluSrvs, dataSetIds);
            }
        } else {
            int cluSrvId = getCluServerId();
            int OtherCluSrvId = getOtherCluServerId();

            int dataSetId = getCnntID(cluSrvId);
            int otherDataSetId = getCnntID(OtherCluSrvId);

            // The order is fixed: the local data set first, then the other server's, matching the
            // order in which getRelatedClusterHostServer adds hosts. If one host is missing,
            // however, the ids still number two.
            List<Integer> dataSetIds = new ArrayList<Integer>();
            dataSetIds.add(dataSetId);
            dataSetIds.add(otherDataSetId);

            dlg.initialize(cluSrvs, dataSetIds);
        }

        dlg.installMultiLanguage();
        dlg.LoadConfig();
        dlg.setVisible(true);
    }

    private void takeSnapshot() {
        doTakeSnaphshot(false);
    }

    private void globalTakeSnapshot() {
        doTakeSnaphshot(true);
    }

    private void doTakeSnaphshot(boolean isGlobal) {
        int cluSrvId = getCluServerId();
        int otherCluSrvId = getOtherCluServerId();

        DlgSnapshotOption dlg = new DlgSnapshotOption(GuiMain.instance(), "TEXT_CREATE_SNAPSHOT", cluSrvId);
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                struct_connection_status status = getIOServer()
                        .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                // With no global GUID, the option dialog is shown uninitialised. The target id
                // comes from the same status query as the source id.
                dlg.initialize(status.getCnntSrcID(), status.getCnntTgtID(), otherCluSrvId);
            }
        } else {
            dlg.initialize(getCnntID(cluSrvId), getCnntID(otherCluSrvId), otherCluSrvId);
        }
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private void doRecoverSnapshot(boolean isGlobal) {
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }

        DlgRestoreWizard dlg = new DlgRestoreWizard(SwingUtilities.getWindowAncestor(this), isGlobal);
        List<ClusterHostServer> cluSrvs = null;
        if (isGlobal) {
            cluSrvs = getRelatedClusterHostServer(job.getGlobal());
        } else {
            cluSrvs = getRelatedClusterHostServer(null);
        }
        dlg.initialize(cluSrvs, job);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);

    }

    public void recoverSnapshort() {

        ViewServerUnit oneServer = pool.getParentView();
        ViewServerUnit otherServer = pool.getOtherServerUnitView();
        boolean isBothLogon = false;

        // The wizard is told that both ends are logged on only when both server views exist and
        // both report a login.
        if (oneServer != null && otherServer != null) {
            if (oneServer.isLogon() && otherServer.isLogon()) {
                isBothLogon = true;
            } else {
                isBothLogon = false;
            }
        } else {
            isBothLogon = false;
        }

        // The anonymous subclass overrides the wizard's command, exit and update hooks with no-ops
        // that return 0.
        wizard.snapshot.DlgRestoreWizard dlg = new wizard.snapshot.DlgRestoreWizard(GuiMain.instance(), jobState,
                data.getAppServiceData(), getCluServerId(), getOtherCluServerId(), getCnntID(getCluServerId()),
                getCnntID(getOtherCluServerId()), isBothLogon, pool.getParentView().getClusterId()) {
            private static final long serialVersionUID = 1L;

            @Override
            public int executeCommand() {
                return 0;
            }

            @Override
            public void exitWizard() {
            }

            @Override
            public int updateData(WizardStepPanel panel, boolean isNext) {
                return 0;
            }
        };
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);

    }

    private void setConnectionExtendParam() {
        ViewServerUnit oneServer = pool.getParentView();
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();

        StructHAGroupInfo groupInfo = oneServer.getGroupInfo();
        if( null == groupInfo ){
            return;
        }
        ClusterHostServer host = oneServer.getClusterHostServer();
        // When the host is not available, the OS type defaults to 3.
        int osType = null == host ? 3 : host.get_server_type();
        DlgSetConnExtendPram dlg = new DlgSetConnExtendPram(GuiMain.instance(), osType);

        // The local server is passed as the "small" side and the peer as the "big" side.
        int smallCluSrvId = oneServer.getCluServerId();
        int smallConnectId = getCnntID(smallCluSrvId);

        int bigCluSrvId = otherServer.getCluServerId();
        int bigConnectId = getCnntID(bigCluSrvId);

        // Editing needs admin rights on both ends and an online peer. Idleness is judged per
        // server, cluster and job on peers newer than concurrency 6, and per server on older ones.
        boolean canModify = (oneServer.isAdmin() && otherServer.isAdmin() && otherServer.isOnline() &&
                (otherServer.isAfterConcurrency6() ? isOtherServerAndClusterAndJobIdel() : otherServer.isServerIdle()));
        // The dialog is shown only when initialize reports success.
        if( dlg.initialize(smallCluSrvId, bigCluSrvId, smallConnectId, bigConnectId, canModify) ){
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
        }
    }

    public void setSnapshort() {
        doSchedulingSnapshot(false);
    }

    public void globalSchedulingSnapshot() {
        doSchedulingSnapshot(true);
    }

    public void globalConfigSnapshot() {
        doConfigSnapshot(true);
    }

    private void doSchedulingSnapshot(boolean isGlobal) {
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }

        // Passing null limits the list to the local and peer servers; a job also adds the remote
        // servers of its global group.
        List<IOServer> list = getRelatedIOServers(isGlobal ? job : null);
        boolean canModify = canModifySnapshot(list);
        // The editable flag passed to the constructor and the all-enable flag differ in one
        // respect: all-enable is also false while the mirror state is 15.
        boolean allEnable = canModify && jobState.getCnntMirrorState() != 15;
        String cnnName = isGlobal ? RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid()) : job.getName();
        DlgSnapshotSet dlg = new DlgSnapshotSet(SwingUtilities.getWindowAncestor(this), getSnapshotParams(list, cnnName), canModify);
        dlg.init_snapshort_set();
        dlg.setAllEnable(allEnable);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private void doSchedulingVerify(boolean isGlobal) {
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }
        List<IOServer> list = getRelatedIOServers(isGlobal ? job : null);
        boolean canModify = canModifySnapshot(list);
        String cnnName = isGlobal ? RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid()) : job.getName();
        DlgVerifyShedule dlg = new DlgVerifyShedule(SwingUtilities.getWindowAncestor(this));
        dlg.initialize(getSnapshotParams(list, cnnName), canModify);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private List<IOServer> getRelatedIOServers(struct_app_service_object job) {
        List<IOServer> ioSrvs = new ArrayList<IOServer>();
        IOServer ioSrv = getIOServer();
        if (null != ioSrv) {
            ioSrvs.add(ioSrv);
        }
        ioSrv = getOtherServer();
        if (null != ioSrv) {
            ioSrvs.add(ioSrv);
        }
        if (null != job) {
            // Duplicates are not filtered, so a remote server that matches a local one appears
            // twice.
            ioSrvs.addAll(getRemoteServerList(job.getGlobal()));
        }
        return ioSrvs;
    }

    private List<ClusterHostServer> getRelatedClusterHostServer(StructResGlobal global) {
        List<ClusterHostServer> cluSrvs = new ArrayList<ClusterHostServer>();
        ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
        if (null != cluSrv) {
            cluSrvs.add(cluSrv);
        }
        cluSrv = RoseSys.getCluHostServer(getOtherCluServerId());
        if (null != cluSrv) {
            cluSrvs.add(cluSrv);
        }
        if (null != global) {
            ClusterHostManager cluSrvMgr = getRemoteCluster(global);
            if (null != cluSrvMgr) {
                cluSrvs.addAll(cluSrvMgr.getServerList());
            }
        }
        return cluSrvs;
    }

    /**
     * Every listed server must be online, HA-alive, logged on as admin and idle. An empty list
     * yields true.
     */
    private boolean canModifySnapshot(List<IOServer> ioSrvs) {
        for (IOServer elem : ioSrvs) {
            if (!(elem.is_online() && elem.get_model().is_ha_alive() && elem.get_logon_model().is_logon_admin() && elem
                    .isServerIdle())) {
                return false;
            }
        }

        return true;
    }

    private List<RoseObject> getSnapshotParams(List<IOServer> ioSrvs, String cnnName) {
        List<RoseObject> retList = new ArrayList<RoseObject>();
        for (IOServer elem : ioSrvs) {
            // Servers without a connection of that name are dropped, so the result can be shorter
            // than ioSrvs.
            struct_connection_status cnn = elem.queryConnection(cnnName, true);
            if (null != cnn) {
                retList.add(new RoseObject(cnn.getConnectID(), elem));
            }
        }
        return retList;
    }

    public void stopRecovery(boolean isGlobal) {
        struct_connection_id cnn = new struct_connection_id();
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                struct_connection_status status = getIOServer()
                        .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                cnn.setConnID(status.getCnntSrcID());
            } else {
                // Without a global GUID, the connection id is -1, and that id is still sent if the
                // user confirms.
                cnn.setConnID(-1);
            }
        } else {
            cnn.setConnID(getCnntID(getCluServerId()));
        }
        int ret = 0;
        ret = Dlg.showConfirm(GuiMain.instance(), GuiLanguageTools.getResource("MSG_STOP_RECOVER_SNAPSHORT_BEFORE"), 0,
                GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3, 2);
        // Only a reply of 0 sends stop-recovery command 173 to the local cluster host.
        if (ret == 0) {
            ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
            if (cluSrv != null) {
                PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(173, cnn, true,
                        true);
                if (out.isSuccessful()) {
                    GuiCenter.addInformationLog(true, 150, out.getError(), cluSrv.getServerName(), getAppServiceName());
                } else {
                    // 快照停止恢复
                    GuiCenter.addErrorLog(true, 151, out.getError(), cluSrv.getServerName(), getAppServiceName());
                }
            }
        }

    }

    private void viewAppendApplication() {
        ViewServerUnit oneServer = pool.getParentView();
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();
        // Appending applications needs a peer view; without one, nothing is shown.
        if (null == otherServer) {
            return;
        }

        DlgAppendApplication dlgAppend = new DlgAppendApplication(GuiMain.getDlgParent());
        dlgAppend.initData(getCluServerId(), getOtherCluServerId(), data.getAppServiceData());
        dlgAppend.refreshLang();
        RoseTools.toCenter(dlgAppend);
        dlgAppend.setVisible(true);
    }
}
