package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgCheckCode;
import dialog.DlgGlobalSwitchBack;

import gui.GuiCenter;
import gui.GuiMain;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;
import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructGlobalPair;
import struct.StructHAGroupInfo;
import struct.StructJobSwitchGlobal;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_connection_status;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/*
 * Panel for an application service; handles takeover, failover, switch-back and
 * update-online actions.
 */
public class ViewAtomicAppService extends JPanel
        implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser {

    ViewAppServicePool pool = null;
    protected ViewJobState jobState = new ViewJobState();
    private param_view_app_service data = new param_view_app_service();

    /**
     * Asks for confirmation only when showConfirm is true, then sends command 2375 for this
     * service through the cluster host server. The server log records 125 on success and 124 on
     * failure.
     */
    private void takeOverAppService(boolean showConfirm) {
        if (data == null) {
            return;
        }
        boolean isActive = isAppServiceActive();
        int cluSrvId = this.getCluServerId();
        String job_name = this.getAppServiceName();
        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);
        ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
        ClusterHostServer otherServer = RoseSys.getCluHostServer(this.getOtherCluServerId());
        if (showConfirm) {
            try {
                Toolkit.getDefaultToolkit().beep();
                // Which server is the source depends on whether this node is active. When it is
                // active, the message names this server first and the other server second;
                // otherwise the order is reversed. In the Korean OEM build with Korean language,
                // no names are passed to the format.
                String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT") : RoseConst.showFailoverTakeover ? GuiLanguage.msg_box_confirm_take_over_job.tag_s : RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_CONFIRM_APP_TO_OTHER"), isActive ? (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{server1.getServerName(), otherServer.getServerName()}) : (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{otherServer.getServerName(), server1.getServerName()}));
                if (RoseConst.IS_OEM_DAHUA && jobState.isJobUpdateOnline()) {
                    msg = GuiLanguageTools.getResource("TXT_UPDATEING_SWITCH_TIPS");
                }
                // Starts as non-zero so that any path that does not set a reply counts as
                // declined.
                int reply = 1;
                if (RoseConst.isOemGeek) {
                    ViewAtomicAppService stdbyAppView = null;
                    ViewJobState stdbyState;
                    // If this node runs the active job, the checks use the standby view on the
                    // other server. Otherwise this view is the standby, so it is checked itself.
                    if (RoseSys.isActiveJob(jobState.getJobState())) {
                        struct_app_service_object job = this.GetData().getAppServiceData();
                        stdbyAppView = this.getOtherServerAppServerView(job, otherServer.getIoServer());
                        stdbyState = stdbyAppView.getJobState();
                    } else {
                        stdbyState = jobState;
                        stdbyAppView = this;
                    }
                    if (RoseSys.isBringInJob(stdbyState.getJobState())) {
                        // When the standby's resources are in error or unsteady, a check-code
                        // dialog replaces the normal confirm. Each condition that applies needs
                        // its own acceptance, and cancelling either one aborts the operation.
                        if (isResError(stdbyAppView) || isResUnsteady(stdbyAppView)) {
                            DlgCheckCode dlg_select = new DlgCheckCode(SwingUtilities.getWindowAncestor(this));
                            if (isResError(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_ERROR_SWITCH"), new String[]{"<span style='color: red;'>", "</span>"});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                // Setting 0 means the check-code dialog was accepted, so the later
                                // reply test lets the command proceed.
                                reply = 0;
                            }
                            if (isResUnsteady(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_UNSTEADY_SWITCH"), new String[]{});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                reply = 0;
                            }
                        } else {
                            reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                    3, 0);
                        }
                    } else {
                        reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                3, 0);
                    }
                } else {
                    reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                            3, 0);
                }
                // Only reply 0 means the user confirmed.
                if (reply != 0) {
                    return;
                }
            } catch (Exception e) {
            }
        }
        // Without confirmation, the command is still skipped when the cluster host server for this
        // id is missing.
        if (server1 != null) {
            PrServerCmdResult out = server1.exeClusterServerAsyncCmd(2375,
                    OneString, true, true);
            if (out.isSuccessful()) {
                GuiCenter.addInformationLog(true, 125,
                        out.getError(), RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            } else {
                GuiCenter.addErrorLog(true, 124,
                        out.getError(), RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            }
        }
    }

    /**
     * This mirrors takeOverAppService but sends command 2376. The success log 127 always passes
     * error code 0, and the failure log 126 carries the server error.
     */
    private void failOverAppService(boolean showConfirm) {
        if (data == null) {
            return;
        }
        boolean isActive = isAppServiceActive();
        int cluSrvId = this.getCluServerId();
        final String job_name = this.getAppServiceName();
        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);
        final ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
        ClusterHostServer otherServer = RoseSys.getCluHostServer(this.getOtherCluServerId());
        if (showConfirm) {
            try {
                Toolkit.getDefaultToolkit().beep();
                String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT") : RoseConst.showFailoverTakeover ? GuiLanguage.msg_box_confirm_fail_over_job.tag_s : RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_CONFIRM_APP_TO_OTHER"), isActive ? (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{server1.getServerName(), otherServer.getServerName()}) : (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{otherServer.getServerName(), server1.getServerName()}));
                if (RoseConst.IS_OEM_DAHUA && jobState.isJobUpdateOnline()) {
                    msg = GuiLanguageTools.getResource("TXT_UPDATEING_SWITCH_TIPS");
                }
                int reply = 1;
                if (RoseConst.isOemGeek) {
                    ViewAtomicAppService stdbyAppView = null;
                    ViewJobState stdbyState;
                    if (RoseSys.isActiveJob(jobState.getJobState())) {
                        struct_app_service_object job = this.GetData().getAppServiceData();
                        stdbyAppView = this.getOtherServerAppServerView(job, otherServer.getIoServer());
                        stdbyState = stdbyAppView.getJobState();
                    } else {
                        stdbyState = jobState;
                        stdbyAppView = this;
                    }
                    if (RoseSys.isBringInJob(stdbyState.getJobState())) {
                        if (isResError(stdbyAppView) || isResUnsteady(stdbyAppView)) {
                            DlgCheckCode dlg_select = new DlgCheckCode(SwingUtilities.getWindowAncestor(this));
                            if (isResError(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_ERROR_SWITCH"), new String[]{"<span style='color: red;'>", "</span>"});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                reply = 0;
                            }
                            if (isResUnsteady(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_UNSTEADY_SWITCH"), new String[]{});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                reply = 0;
                            }
                        } else {
                            reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                    3, 0);
                        }
                    } else {
                        reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                3, 0);
                    }
                } else {
                    reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                            3, 0);
                }
                if (reply != 0) {
                    return;
                }
            } catch (Exception e) {
            }
        }
        if (server1 != null) {
            PrServerCmdResult out = server1.exeClusterServerAsyncCmd(2376,
                    OneString, true, true);
            if (out.isSuccessful()) {
                GuiCenter.addInformationLog(true, 127,
                        0, RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            } else {
                GuiCenter.addErrorLog(true, 126,
                        out.getError(), RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            }
        }
    }

    /**
     * Switch-back wizard. The user first picks a server. A local step makes that server run the
     * job, then any global replication step follows. Each failing step stops the sequence.
     */
    private void doSwitchBack() {
        IOServer curSrv = RoseSys.getIoServerById(pool.getIOServerID());
        if (null == curSrv) {
            return;
        }
        IOServer otherSrv = this.getOtherServer();
        // 整个操作向导的第一步选择某台服务器
        RoseObject retObj = showSwitchBackDlg(curSrv, otherSrv);
        if (null == retObj) {
            return;
        }
        IOServer selSrv = (IOServer) retObj.tag_o;
        // If the local step fails, its own error dialog has already been shown, so the method
        // returns without a second message.
        if (!dealLocalOperation(selSrv, curSrv, otherSrv)) {
            return;
        }
        SWITCH_BACK_OP op = getGlobalOp(selSrv, retObj.tag_b);
        int errNo = dealGlobalOperation(selSrv, op);
        // OP_SELECT_SOURCE_OVERWRITED already sets the active flag in its global command, so the
        // separate OP_SWITCH is only issued after a plain source selection or no global op.
        if (0 == errNo && op != SWITCH_BACK_OP.OP_SELECT_SOURCE_OVERWRITED) {
            errNo = dealGlobalOperation(selSrv, SWITCH_BACK_OP.OP_SWITCH);
        }
        if (0 != errNo) {
            int logId = 108;
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(logId), errNo);
        }
    }

    /**
     * An IO server id of 0 means none is assigned and gives null.
     */
    protected IOServer getIOServer() {
        int ioSrvId = pool.getIOServerID();
        return 0 == ioSrvId ? null : RoseSys.getIoServerById(ioSrvId);
    }

    /**
     * When there is no IO server, this is treated as at least V60.
     */
    private boolean isAtLeastV60() {
        IOServer ioSrv = getIOServer();
        return null == ioSrv ? true : ioSrv.atLeastV60();
    }

    /**
     * A non-zero id from the pool is used directly. For 0, the remote host is resolved through the
     * HA group that matches this service's GUID. A result that is the same as this IO server is
     * rejected and null is returned.
     */
    public IOServer getOtherServer() {
        IOServer otherSrv = null;
        StructHAGroupInfo grp = null;
        int srvId = pool.getOtherIOServerID();
        if (0 == srvId) {
            grp = getIOServer().queryGroupByGuid(GetData().getAppServiceData().getBase().getGuid());
            if (null == grp) {
                return null;
            }
            otherSrv = RoseSys.getIoServerByHostId(grp.getRemoteHostID());
            if (otherSrv != null && otherSrv.get_server_io_id() != getIOServerID()) {
                return otherSrv;
            }
        } else {
            return RoseSys.getIoServerById(srvId);
        }
        return null;
    }

    /**
     * True if any remote server with a matching global pair reports mirrorState 15 on the source
     * connection for that pair's job.
     */
    private boolean isRemoteClusterRecovingSnapshot() {
        StructRsbGUID guid = getGlobalGuid();
        StructResGlobal global = this.GetData().getAppServiceData().getGlobal();
        if (null != guid && null != global) {
            List<IOServer> ioSrvs = getRemoteServerList(global);
            for (IOServer srv : ioSrvs) {
                StructGlobalPair gpair = srv.queryGlobal(guid);
                if (null == gpair) {
                    continue;
                }
                struct_connection_status status = srv.get_model().get_source_connection(gpair.getJobName());
                if (null != status && 15 == status.mirrorState) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The current server is always offered. The other server is offered only when it is distinct
     * and ready. Returns null unless the dialog op is 0. Otherwise tag_b holds whether the remote
     * data is useful and tag_o holds the chosen server.
     */
    private RoseObject showSwitchBackDlg(IOServer curSrv, IOServer otherSrv) {
        List<IOServer> srvList = new ArrayList<IOServer>();
        srvList.add(curSrv);
        if (null != otherSrv && otherSrv != curSrv && RoseSys.isServerReady(otherSrv)) {
            srvList.add(otherSrv);
        }
        DlgGlobalSwitchBack dlg = new DlgGlobalSwitchBack(srvList);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
        if (0 == dlg.getOp()) {
            RoseObject retObj = new RoseObject();
            retObj.tag_b = dlg.isRemoteDataUseful();
            retObj.tag_o = dlg.getSelectedServer();
            return retObj;
        }
        return null;
    }

    /**
     * Returns true when no local op is needed (OP_NONE), so the wizard continues to the global
     * step.
     */
    private boolean dealLocalOperation(IOServer selSrv, IOServer curSrv, IOServer otherSrv) {
        switch (getLocalOp(selSrv, curSrv, otherSrv)) {
            case OP_FORCE_START:
                return doForceStart(selSrv);
            case OP_SELECT_SOURCE:
                return doSelectSource(selSrv, selSrv == curSrv);
            case OP_TAKE:
                return doTake(selSrv);
        }
        return true;
    }

    /**
     * Builds the flags for command 2466. OP_NONE sends nothing and reports success as 0.
     */
    private int dealGlobalOperation(IOServer selSrv, SWITCH_BACK_OP op) {
        StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
        switchGlobal.setJobName(this.getAppServiceName());
        switch (op) {
            case OP_SELECT_SOURCE:
                switchGlobal.getSwitchGlobal().setSourceFlag(true);
                break;
            case OP_SELECT_SOURCE_OVERWRITED:
                switchGlobal.getSwitchGlobal().setSourceFlag(true);
                switchGlobal.getSwitchGlobal().setActiveFlag(true);
                break;
            case OP_SWITCH:
                switchGlobal.getSwitchGlobal().setActiveFlag(true);
                // A plain switch also carries the delay flag, unlike the overwrite-select, which
                // combines source and active in one command.
                switchGlobal.getSwitchGlobal().setDelayFlag(true);
                break;
            default:
                return 0;
        }
        return doGlobalSwitchBack(selSrv, switchGlobal);
    }

    /**
     * Returns the raw server error, where 0 means success. Callers treat any non-zero value as
     * failure.
     */
    private int doGlobalSwitchBack(IOServer ioSrv, StructJobSwitchGlobal struct) {
        int cmd = 2466;
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(cmd, struct, true, ioSrv, false);
        return out.getError();
    }

    private boolean doForceStart(IOServer ioSrv) {
        String jobName = this.getAppServiceName();
        StructAnsiString str = new StructAnsiString();
        str.setString(jobName);
        int cmd = 2306;
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(cmd, str, true, ioSrv, true);
        boolean isSuccess = out.isSuccessful();
        if (!isSuccess) {
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(128),
                    out.getError());
        }
        return isSuccess;
    }

    private boolean doSelectSource(IOServer ioSrv, boolean isCurSrv) {
        String jobName = this.getAppServiceName();
        int cmd = 2377;
        StructAnsiString str = new StructAnsiString();
        // The node id is sent in lowercase hex after a space, for example job "db" on node 26
        // becomes "db 1a". A missing group gives node 0.
        str.setString(jobName + " " + Integer.toHexString(this.getServerNodeId(isCurSrv)));
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(cmd, str, true, ioSrv, true);
        boolean isSuccess = out.isSuccessful();
        if (!isSuccess) {
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(108),
                    out.getError());
        }
        return isSuccess;
    }

    private boolean doTake(IOServer ioSrv) {
        String jobName = this.getAppServiceName();
        int cmd = 2375;
        StructAnsiString str = new StructAnsiString();
        str.setString(jobName);
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(cmd, str, true, ioSrv, true);
        boolean isSuccess = out.isSuccessful();
        if (!isSuccess) {
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(124),
                    out.getError());
        }
        return isSuccess;
    }

    /**
     * Returns 0 when the pool has no HA group info.
     */
    private int getServerNodeId(boolean isCurSrv) {
        StructHAGroupInfo grp = pool.getGroupInfo();
        if (null == grp) {
            return 0;
        }
        return isCurSrv ? grp.getLocalNodeId() : grp.getRemoteServerNodeId();
    }

    /**
     * isAppServiceActive(true) describes the current server, so for the other server its result is
     * inverted. If the chosen server is already active, nothing is done locally. Otherwise, a
     * ready peer leads to selecting the source, and without a ready peer the job is force-started.
     */
    private SWITCH_BACK_OP getLocalOp(IOServer selSrv, IOServer curSrv, IOServer otherSrv) {
        boolean isSelSrvActive = selSrv == curSrv ? this.isAppServiceActive(true) : !this.isAppServiceActive(true);
        if (isSelSrvActive) {
            return SWITCH_BACK_OP.OP_NONE;
        } else if (RoseSys.isServerReady(otherSrv)) {
            return SWITCH_BACK_OP.OP_SELECT_SOURCE;
        } else {
            return SWITCH_BACK_OP.OP_FORCE_START;
        }
    }

    /**
     * Source selection is needed only when the global resource has a replication connection whose
     * default connection is disconnected. Useful remote data keeps the source; otherwise the
     * source is overwritten and made active in the same command.
     */
    private SWITCH_BACK_OP getGlobalOp(IOServer selSrv, boolean isRemoteDataUseful) {
        StructResGlobal global = this.GetData().getAppServiceData().getGlobal();
        if (global.hasRepConn() && isGlobalNeedSelectSource(selSrv, RoseSys.getDefaultGlobalCnnName(global.getGuid()))) {
            return isRemoteDataUseful ? SWITCH_BACK_OP.OP_SELECT_SOURCE : SWITCH_BACK_OP.OP_SELECT_SOURCE_OVERWRITED;
        } else {
            return SWITCH_BACK_OP.OP_NONE;
        }
    }

    private boolean isGlobalNeedSelectSource(IOServer selSrv, String cnnName) {
        boolean ret = false;
        StructResGlobal global = this.GetData().getAppServiceData().getGlobal();
        IOServer srcActive = queryActiveServer(getRemoteServerList(global), global.getGuid());
        IOServer stbActive = null;
        if (RoseSys.isActiveServer(selSrv, this.GetData().getAppServiceData().getName())) {
            stbActive = selSrv;
        } else {
            stbActive = this.getOtherServer();
        }
        List<struct_connection_status> list = srcActive.get_model().get_source_connect_status();
        if (null == list || list.isEmpty()) {
            return ret;
        }
        for (struct_connection_status status : list) {
            // A connect state of 0 on the named source connection means source selection is
            // required.
            if (status.getConnectName().equals(cnnName) && 0 == status.getCnntState()) {
                return true;
            }
        }
        return ret;
    }

    /**
     * In the Geek OEM build, when this node is active, the standby's state decides between the
     * check-code dialog (for resource error) and the normal confirm. Every other case asks the
     * update-online confirm. Command 2382 is then sent, logging 152 on success and 153 on failure.
     */
    private void UpdateOnlineStart() {
        int cluSrvId = this.getCluServerId();
        final StructAnsiString jobNameString = new StructAnsiString();
        jobNameString.setString(this.getAppServiceName());
        final ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
        ClusterHostServer otherServer = RoseSys.getCluHostServer(this.getOtherCluServerId());
        // Stops before any dialog when the cluster host server is missing, because the command
        // cannot be sent.
        if (server1 == null) {
            return;
        }
        boolean isActive = isAppServiceActive();
        int reply = 1;
        if (RoseConst.isOemGeek && RoseSys.isActiveJob(this.getAppServiceState())) {
            ViewAtomicAppService stdbyAppView = null;
            struct_app_service_object job = this.GetData().getAppServiceData();
            stdbyAppView = this.getOtherServerAppServerView(job, otherServer.getIoServer());
            ViewJobState stdbyState = stdbyAppView.getJobState();
            String msg = "";
            if (RoseConst.isOemHIK_MINI) {
                msg = GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
            } else if (RoseConst.showFailoverTakeover) {
                msg = GuiLanguage.msg_box_confirm_take_over_job.tag_s;
            } else {
                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_CONFIRM_APP_TO_OTHER"),
                        isActive ? (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{server1.getServerName(), otherServer.getServerName()}) : (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{otherServer.getServerName(), server1.getServerName()}));
            }
            if (RoseSys.isBringInJob(stdbyState.getJobState())) {
                // Unlike takeover and failover, only the error state is checked here, not the
                // unsteady state.
                if (isResError(stdbyAppView)) {
                    DlgCheckCode dlg_select = new DlgCheckCode(SwingUtilities.getWindowAncestor(this));
                    msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_ERROR_SWITCH"),
                            new String[]{"<span style='color: red;'>", "</span>"});
                    dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                    RoseTools.toCenter(dlg_select);
                    dlg_select.setVisible(true);
                    if (dlg_select.isCancel()) {
                        dlg_select.dispose();
                        return;
                    }
                    reply = 0;
                } else {
                    reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                            3, 0);
                }
            } else {
                reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                        3, 0);
            }
        } else {
            try {
                Toolkit.getDefaultToolkit().beep();
                reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_confirm_update_online_job, 0, GuiLanguage.msgbox_title_message,
                        3, 0);
            } catch (Exception e) {
            }
        }
        if (reply != 0) {
            return;
        }

        PrServerCmdResult out = server1.exeClusterServerAsyncCmd(2382,
                jobNameString, true, true);
        if (out.isSuccessful()) {
            GuiCenter.addInformationLog(true, 152,
                    0, RoseSys.getServerNameByCluSrvId(cluSrvId), jobNameString.getString());
        } else {
            GuiCenter.addErrorLog(true, 153, out.getError(),
                    RoseSys.getServerNameByCluSrvId(cluSrvId), jobNameString.getString());
        }
    }
}
