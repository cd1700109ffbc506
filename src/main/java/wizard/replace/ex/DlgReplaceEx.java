/*
 * Runs a step-by-step wizard that replaces a server in an HA cluster group with another server.
 * The caller constructs the dialog and then calls initialize, which loads the shared
 * ReplaceManager and gives the cluster to the NIC, disk and database step panels.
 * getCurrentWizardPath asks the manager which optional steps apply, initPanel loads a panel's data
 * the first time it is reached, and updateData checks the server and license steps when moving
 * forward. executeCommand commits the steps in a fixed order around the manager's execute calls
 * and writes progress to the detail panel. Server and HA-service messages are registered on
 * construction and unregistered in exitWizard.
 */
package wizard.replace.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.DlgWizardExtend;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;

import struct.StructHAGroupInfo;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import wizard.PanelSetLicense;
import wizard.config.ex.ParamLocalGroup;

public class DlgReplaceEx extends DlgWizardExtend implements InterfWizardParent, MsgClient {
    private static final long serialVersionUID = 1L;
    /**
     * Step indices 1 to 7 come after the welcome step, which is 0. initPanel and updateData switch
     * on these values, and getCurrentWizardPath builds the path from them.
     */
    protected final int INDEX_SET_REP_SRV = 1;// 备用服务器
    private final int INDEX_SET_LIC = 2;// 许可证信息
    private final int INDEX_SET_HBTCOM = 3;// 服务器心跳网络
    private final int INDEX_SET_NICGROUP = 4;// 服务器网卡绑定
    private final int INDEX_SET_DISKGROUP = 5;// 磁盘分组信息
    private final int INDEX_SET_DBRep = 6;// 数据库资源镜像信息
    private final int INDEX_DETAIL = 7;// 查看替换任务详情

    private int[] allWizardPaths = { INDEX_SET_REP_SRV, INDEX_SET_LIC, INDEX_SET_HBTCOM, INDEX_SET_NICGROUP, INDEX_SET_DISKGROUP, INDEX_SET_DBRep, INDEX_DETAIL };
    private int[] withOutLicWizardPaths = { INDEX_SET_REP_SRV, INDEX_SET_HBTCOM, INDEX_SET_NICGROUP, INDEX_SET_DISKGROUP, INDEX_SET_DBRep, INDEX_DETAIL };

    private PanelWelcome welcomePnl;
    /**
     * Each panel is built with its own step index, so pnl.getStepIndex() in the switches maps back
     * to the matching field.
     */
    protected PanelSetServer setSrvPnl = new PanelSetServer(this, INDEX_SET_REP_SRV);
    protected PanelSetLicense setLicPnl = new PanelSetLicense(this, INDEX_SET_LIC);
    protected PanelSetHbtCom setHbtComPnl = new PanelSetHbtCom(this, INDEX_SET_HBTCOM);
    protected PanelSetNicGroup setNICGroup = new PanelSetNicGroup(this, INDEX_SET_NICGROUP);
    protected PanelSetDiskGroup setDiskGroup = new PanelSetDiskGroup(this, INDEX_SET_DISKGROUP);
    protected PanelSetDBRep setDBRep = new PanelSetDBRep(this, INDEX_SET_DBRep);
    protected PanelDetail detailPnl = new PanelDetail(this, INDEX_DETAIL);

    /**
     * Holds the replacement state that all steps share: the active server, the standby servers,
     * the chosen replacement server, the jobs and the datasets.
     */
    private ReplaceManager mgr = new ReplaceManager(this);

    /**
     * The replacement server that the heartbeat step was last loaded for. It lets initPanel skip
     * reloading that step when the choice has not changed.
     */
    private IOServer lastSelServer;

    public DlgReplaceEx(Window parent) {
        super(parent);
        initButtonLanguage();
        initWelcomeAndTitle();
        installAllStepPanels();

        // Recolors the wizard only when that OEM build flag is set.
        if (RoseConst.IS_OEM_DAHUA) {
            setColor(Color.WHITE, Color.decode("#A0A0A0"), Color.RED, Color.GRAY);
        }
        setWizardImage(GuiImages.icon_wizard_main_left, GuiImages.icon_wizard_step_sel, GuiImages.icon_wizard_step_sel, GuiImages.icon_wizard_step_not_sel, GuiImages.icon_wizard_step_sel);
        // Message handlers are registered here, so exitWizard must run to remove them.
        this.registerMsg();
        this.setNavigationLocation(10, 10);
    }

    /**
     * Must be called after construction and before the wizard is used. The three setClusHost calls
     * build the embedded NIC, disk and database panels, and those panels' other methods depend on
     * them. The Next button is then enabled only if the welcome data already passes validation.
     */
    public void initialize(ClusterHostServer localCluSrv, IOServer stdSrv, IOServer rmtStdSrv, boolean containsGlobalRemote) {
        this.mgr.setActSrv(localCluSrv.getIoServer());
        this.mgr.setActSrvGroup(localCluSrv.getHostGroupInfo());
        this.mgr.setStdSrv(stdSrv);
        this.mgr.setRmtStdSrv(rmtStdSrv);
        this.mgr.setJobList(localCluSrv.getAppServerObjects());
        this.mgr.setDsList(localCluSrv.getSourceDatasetList());
        this.mgr.setContainsGlobalRemote(containsGlobalRemote);

        ClusterHostManager cluster = RoseSys.getClusterHostManagerByCluSrvId(localCluSrv.getClusterId());
        setNICGroup.setClusHost(cluster, mgr);
        setDiskGroup.setClusHost(cluster, mgr);
        setDBRep.setClusHost(cluster, mgr);
        this.showFirstStep();
        btn_next.setEnabled(welcomePnl.checkDataValidity(true));
    }

    protected void registerMsg() {
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "dealServerEvent");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "dealServerEvent");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "dealServerEvent");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this, "dealServerEvent");
    }

    private void unRegisterMsg() {
        MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_RECONNECTED, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_DIE, this);
    }

    /**
     * Acts only while the server-selection step is showing, so that step's combo box tracks
     * servers as they connect or disconnect. An id with no known server is ignored. A valid server
     * is added to the combo box and any other server is removed.
     */
    public void dealServerEvent(Object owner, MsgParam msgParam, MsgOut result) {
        int curIndex = this.getCurrentStepIndex();

        if (INDEX_SET_REP_SRV == curIndex) {
            PanelSetServer setRepSrvPnl = (PanelSetServer) this.getStepPanel(curIndex);
            IOServer ioSrv = RoseSys.getIoServerById(msgParam.tag_i);
            if (null == ioSrv) {
                return;
            }
            if (RoseSys.checkIoSrvValid(ioSrv)) {
                setRepSrvPnl.addServerToCombobox(ioSrv);
            } else {
                setRepSrvPnl.removeServerFromCombobox(ioSrv);
            }
        }
    }

    public String getHelpPageName(Object source) {
        // Any step panel that is not an InterfaceOnlineHelp would make this cast throw. A null
        // panel gives no help page.
        InterfaceOnlineHelp panel = (InterfaceOnlineHelp) this.getStepPanel(currentStepIndex);
        if (null == panel) {
            return null;
        }
        return panel.getHelpPageName(null);
    }

    public int getDialogWidth() {
        return 800;
    }

    public int getDialogHight() {
        return 650;
    }

    /**
     * Commit order: NIC binding (only if needed), heartbeat, the manager's main execute, disk
     * groups (only if needed), database replication (only if needed), and then executeReplaceEnd.
     * The first nonzero code stops the chain. Only a full pass returns 0. Any failure marks the
     * wizard finished as far as the manager reports, and returns -1.
     */
    public int executeCommand() {
        int ret = 0;
        if (mgr.needSetNicGroup()) {
            ret = setNICGroup.updateData();
        }
        if (0 == ret) {
            ret = setHbtComPnl.updateData();
            if (0 == ret) {
                ret = mgr.execute(detailPnl);
                if (0 == ret) {
                    if (mgr.needSetDiskGroup()) {
                        ret = setDiskGroup.updateData();
                    }
                    if (0 == ret) {
                        if (mgr.needSetDBRep()) {
                            ret = setDBRep.updateData();
                        }
                        if (0 == ret) {
                            ret = mgr.executeReplaceEnd(detailPnl);
                        }
                        if (0 == ret) {
                            return ret;
                        }
                    }
                }
            }
        }

        setWizardFinished(mgr.isFinished());
        return -1;
    }

    public void exitWizard() {
        // Lets the manager log out from a server that has no valid license before the message
        // handlers are removed.
        mgr.logoutWithoutValidLicense();
        this.unRegisterMsg();
    }

    /**
     * Rebuilt on every call, so the path follows the manager's current answers. For example, with
     * no license needed and no NIC, disk or database step needed, the path is {1, 3, 7}. Step 2 is
     * kept while it is the current step, so the path does not lose the page the user is on.
     */
    protected int[] getCurrentWizardPath(WizardStepPanel panel, int op) {
        List<Integer> list = new ArrayList<Integer>();
        list.add(INDEX_SET_REP_SRV);
        if (mgr.isNeedSetLicense() || 2 == this.currentStepIndex) {
            list.add(INDEX_SET_LIC);
        }
        list.add(INDEX_SET_HBTCOM);
        // Each step panel is handed to the manager just before the matching need query. The
        // manager may use that panel to answer, so keep this order.
        mgr.setNicGroupPanel(setNICGroup);
        if (mgr.needSetNicGroup()) {
            list.add(INDEX_SET_NICGROUP);
        }
        mgr.setDiskGroup(setDiskGroup);
        if (mgr.needSetDiskGroup()) {
            list.add(INDEX_SET_DISKGROUP);
        }
        mgr.setPnlDBRep(setDBRep);
        if (mgr.needSetDBRep()) {
            list.add(INDEX_SET_DBRep);
        }
        list.add(INDEX_DETAIL);
        int len = list.size();
        int[] iArray = new int[len];
        for (int i = 0; i < len; i++) {
            iArray[i] = list.get(i);
        }
        return iArray;
    }

    public int initPanel(WizardStepPanel pnl, boolean isNext) {
        // The detail panel is rebuilt every time it is reached, so it always shows the manager's
        // latest job list.
        if (detailPnl == pnl) {
            detailPnl.initialize(mgr.getDetailPanelParam());
            pnl.setArrived();
            return 0;
        }
        int ret = 0;
        // Every other panel loads its data only on its first arrival, so input entered there
        // survives moving back and forward.
        if (pnl.isArrived(false)) {
            return ret;
        }
        switch (pnl.getStepIndex()) {
            case 0: {
                welcomePnl.initData(mgr.getWelcomePageData(), mgr.getWelcomePageTipText());
            }
                break;
            case INDEX_SET_REP_SRV: {
                setSrvPnl.initData(RoseSys.getOnlineServerList(mgr.getExclueServerList()), mgr.getActSrv());
            }
                break;
            case INDEX_SET_LIC: {
                List<IOServer> list = new ArrayList<IOServer>();
                list.add(mgr.getRepSrv());
                setLicPnl.initData(list);
            }
                break;
            case INDEX_SET_HBTCOM: {
                // The heartbeat settings are reloaded only when the replacement server has changed
                // since they were last loaded.
                if (lastSelServer != mgr.getRepSrv()) {
                    setHbtComPnl.initData(mgr.getGlobalParam());
                }
                lastSelServer = mgr.getRepSrv();
            }
                break;
            case INDEX_SET_NICGROUP: {
                setNICGroup.initData(mgr);
            }
                break;
            case INDEX_SET_DISKGROUP: {
                setDiskGroup.initData(mgr);
            }
                break;
            case INDEX_SET_DBRep: {
                setDBRep.initData(mgr);
            }
                break;
            default:
                break;
        }
        pnl.setArrived();
        return ret;
    }

    public int updateData(WizardStepPanel pnl, boolean isNext) {
        // Moving back never checks or saves anything.
        if (!isNext) {
            return 0;
        }
        int ret = 0;

        switch (pnl.getStepIndex()) {
            case INDEX_SET_REP_SRV: {
                // A valid server choice still fails if the server shares an HA group with the
                // active server. Choosing a different server clears the heartbeat step's arrived
                // flag, so that step reloads for the new server.
                if (setSrvPnl.updateData()) {
                    ret = dealInSameGroup(setSrvPnl.getServer());
                    if (lastSelServer != setSrvPnl.getServer()) {
                        setHbtComPnl.clearArrived(false);
                    }
                } else {
                    // A panel that fails validation returns the same nonzero code as the
                    // same-group rejection.
                    ret = 32767;
                }
            }
                break;
            case INDEX_SET_LIC: {
                setLicPnl.updateData();
            }
                break;
            default:
                break;
        }
        return ret;
    }

    private int dealInSameGroup(IOServer ioSrv) {
        // Looks up group info for the candidate server and the active server's host id. Any group
        // found means both are in one group, so the candidate is rejected with an error box and is
        // not stored.
        String actSrvHostId = mgr.getActSrv().get_host_id();
        StructHAGroupInfo grp = RoseSys.getGroupInfo(ioSrv, actSrvHostId);
        if (null != grp) {
            Dlg.showMessage(DlgReplaceEx.this, GuiLanguage.msgbox_two_server_is_smae_group, 0, GuiLanguage.msgbox_title_error, 0);// 提示两台服务器不能在同一组
            return 32767;
        }
        mgr.setRepSrv(ioSrv);
        return 0;
    }

    @Override
    protected WizardStepPanel createWizardWelcomeStepPanel() {
        welcomePnl = new PanelWelcome(this, 0);
        return welcomePnl;
    }

    protected void initButtonLanguage() {
        btn_previous.setText(GuiLanguageTools.getResource("BTN_PREVIOUS"));
        btn_next.setText(GuiLanguageTools.getResource("BTN_NEXT"));
        btn_cancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
        btn_finish.setText(GuiLanguageTools.getResource("BTN_FINSHED"));
        this.setCloseBtnText(GuiLanguageTools.getResource("BTN_CLOSE"));
    }

    protected void initWelcomeAndTitle() {
        this.setTitle(GuiLanguageTools.getResource("LB_PANEL_WIZARD_FIRST_TITLE"));
        this.setWizardWelcomeDes(GuiLanguage.wizard_navigation_welcom.tag_s, GuiLanguageTools.getResource("EP_TIP_PANEL_WIZARD_FIRST"), null);
    }

    /**
     * Panels are added in step-index order, from 1 to 7, after the welcome panel.
     */
    protected void installAllStepPanels() {
        PanelAdd(setSrvPnl);
        PanelAdd(setLicPnl);
        PanelAdd(setHbtComPnl);
        PanelAdd(setNICGroup);

        PanelAdd(setDiskGroup);
        PanelAdd(setDBRep);
        PanelAdd(detailPnl);

    }

    /**
     * Passes the remote group settings, keyed by string, to the manager unchanged.
     */
    public void setRemoteGroupParam(Map<String, ParamLocalGroup> remoteGroupMap) {
        mgr.setParamLocalGroup(remoteGroupMap);
    }
}
