package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import gui.GuiMain;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;
import server.ClusterManager;
import server.IOServer;
import struct.StructPathObject;
import struct.struct_app_service_create;
import struct.struct_host_alias;
import struct.struct_status_info;
import sys.RoseConst;
import sys.RoseSys;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * Wizard dialog hosting all step panels:
 *      1.construct the step panels.
 *      2.handle the previous, next, finish and cancel button events.
 *
 */

public class DlgWizard extends JDialog implements Runnable, MsgClient, InterfWizardParent, InterfaceHelpOnline,
        InterfaceKeyEvent, IResMonConfigHelper {

    /**
     * -1 means no step is shown yet. initialComponents sets this to the welcome page index (0).
     */
    private int currentStepIndex = -1; // current step index

    //struct_app_service_create of the created job
    struct_app_service_create appServiceCreate = null;

    /**
     * is create a remote service wizard
     */
    private boolean isRemoteWizard = false;

    /**
     * local source server id, used by the remote wizard
     */
    private int localActSrvId = 0;

    /**
     * local target server id, used by the remote wizard
     */
    private int localStdSrvId = 0;

    /**
     * whether need delete the temporary created group when the wizard is cancelled
     */
    private boolean isNeedDeleteGroup = false;

    PanelWizardFirst pl_welcom = new PanelWizardFirst(this, 0, false);
    PanelSelectSourceServer pl_select_active_server = new PanelSelectSourceServer(this, 1);
    PanelSelectDestServer pl_select_standby_server = new PanelSelectDestServer(this, 2);
    PanelVerifyLicense pl_verify_license = new PanelVerifyLicense(this, 3);
    PanelCreateHBT pl_create_hbt = new PanelCreateHBT(this, 4);
    PanelSelectJobType pl_select_job_type = new PanelSelectJobType(this, 6);
    PanelJobData pl_job_data = new PanelJobData(this, 7);
    PanelActiveIp pl_active_ip = new PanelActiveIp(this, 9);
    private PanelStrategy pnlStrategy = new PanelStrategy(this, 16);
    PanelArbitralDisk plArbitral = new PanelArbitralDisk(this, 10);
    panelShareDisk pl_res_disk = new panelShareDisk(this, 11, plArbitral);
    PanelSelectNtService pl_nt_service = new PanelSelectNtService(this, 12);
    PanelFileShared pl_file_shared = new PanelFileShared(this, 13);

    PanelProcResEx pl_proc_res = new PanelProcResEx(this, this, 14);
    PanelFillAppServiceAgent pl_fill_app_service_agent = new PanelFillAppServiceAgent(this, 15);
    PanelHbtCom pl_hbtcom_tcpcom = new PanelHbtCom(this, 5);
    PanelJobData pl_remote_job_data = new PanelJobData(this, 8);
    PanelGlobalCnnInfo pl_global_cnn = new PanelGlobalCnnInfo(this, 17);
    PanelDisplayDetail pl_display_detail = new PanelDisplayDetail(this, 18);

    // stand tcp/ip private net IP address build info
    boolean createPrivateNet = false;

    // the delete object operate has already been executed if this flag be true
    boolean executeDeleteOperate = false;

    // if wizard be finished normaly, this flag will be true
    boolean wizardFinshed = false;

    // the last arrive step
    int lastArriveStep = -1;

    /**
     * source server id
     */
    int activeServerID = 0;

    /**
     * source server name
     */
    String activeServerName = null;

    /**
     * backup server id
     */
    int standbyServerID = 0;

    /**
     * backup server name
     */
    String standbyServerName = null;

    /**
     * 这个向导是在哪个集群下的，如果不在集群下，那么这个值为-1
     */
    private int clusterId = -1;

    /**
     * exitWizard is read under exitWizardLock by code that must stop once the dialog is closing.
     */
    private Object exitWizardLock = new Object();
    private boolean exitWizard = false;
    JButton btn_previous = new JButton();
    JButton btn_next = new JButton();
    JButton btn_cancel = new JButton();
    JLabel lb_next = new JLabel();
    JLabel lb_close = new JLabel();
    JPanel pl_swap = new JPanel();
    JButton btn_finish = new JButton();
    CardLayout swapManager = new CardLayout();

    /**
     * add every wizard step panel to panel manager
     */
    private void initialComponents() {
        // The add order here sets the component index used by getComponent(stepIndex). Each panel
        // must be added at the position equal to its step number, for example pl_hbtcom_tcpcom (5)
        // before pl_select_job_type (6).
        pl_swap.add(pl_welcom.getStepName(), pl_welcom);
        pl_swap.add(pl_select_active_server.getStepName(), pl_select_active_server);
        pl_swap.add(pl_select_standby_server.getStepName(), pl_select_standby_server);
        pl_swap.add(pl_verify_license.getStepName(), pl_verify_license);
        pl_swap.add(pl_create_hbt.getStepName(), pl_create_hbt);

        pl_swap.add(pl_hbtcom_tcpcom.getStepName(), pl_hbtcom_tcpcom);
        pl_swap.add(pl_select_job_type.getStepName(), pl_select_job_type);
        pl_swap.add(pl_job_data.getStepName(), pl_job_data);
        pl_swap.add(pl_remote_job_data.getStepName(), pl_remote_job_data);

        pl_swap.add(pl_active_ip.getStepName(), pl_active_ip);
        pl_swap.add(plArbitral.getStepName(), plArbitral);
        pl_swap.add(pl_res_disk.getStepName(), pl_res_disk);
        pl_swap.add(pl_nt_service.getStepName(), pl_nt_service);
        pl_swap.add(pl_file_shared.getStepName(), pl_file_shared);
        pl_swap.add(pl_proc_res.getStepName(), pl_proc_res);
        pl_swap.add(pl_fill_app_service_agent.getStepName(), pl_fill_app_service_agent);
        pl_swap.add(pnlStrategy.getStepName(), pnlStrategy);
        pl_swap.add(pl_global_cnn.getStepName(), pl_global_cnn);
        pl_swap.add(pl_display_detail.getStepName(), pl_display_detail);

        swapManager.addLayoutComponent(pl_welcom, pl_welcom.getStepName()); //欢迎界面
        swapManager.addLayoutComponent(pl_select_job_type, pl_select_job_type.getStepName());
        swapManager.addLayoutComponent(pl_select_active_server, pl_select_active_server.getStepName());
        swapManager.addLayoutComponent(pl_select_standby_server, pl_select_standby_server.getStepName());
        swapManager.addLayoutComponent(pl_verify_license, pl_verify_license.getStepName());

        swapManager.addLayoutComponent(pl_create_hbt, pl_create_hbt.getStepName());

        swapManager.addLayoutComponent(pl_job_data, pl_job_data.getStepName());

        swapManager.addLayoutComponent(pl_active_ip, pl_active_ip.getStepName());
        swapManager.addLayoutComponent(pl_res_disk, pl_res_disk.getStepName());
        swapManager.addLayoutComponent(plArbitral, plArbitral.getStepName());
        swapManager.addLayoutComponent(pl_nt_service, pl_nt_service.getStepName());
        swapManager.addLayoutComponent(pl_file_shared, pl_file_shared.getStepName());

        // The process-resource panel is registered with the layout only when that feature is
        // supported. It is still added to pl_swap, so the component indices stay aligned.
        if (RoseConst.isSupportProcRes) {
            swapManager.addLayoutComponent(pl_proc_res, pl_proc_res.getStepName());
        }
        swapManager.addLayoutComponent(pl_fill_app_service_agent, pl_fill_app_service_agent.getStepName());
        swapManager.addLayoutComponent(pnlStrategy, pnlStrategy.getStepName());

        swapManager.addLayoutComponent(pl_remote_job_data, pl_remote_job_data.getStepName());

        swapManager.addLayoutComponent(pl_global_cnn, pl_global_cnn.getStepName());
        swapManager.addLayoutComponent(pl_display_detail, pl_display_detail.getStepName());

        /*the following code shows the first card as visible card*/
        swapManager.show(pl_swap, pl_welcom.getStepName());

        //当前步骤为欢迎页
        currentStepIndex = pl_welcom.getStepIndex();

    }

    /**
     *  register all msg to be handle.
     */
    public void registerMsg() {
        // The codes here must match the codes in unregisterMsg exactly, or handlers stay
        // registered after the dialog closes.
        MsgCenter.msg_handle_register(5134, this, "server_ha_status_changed");
        MsgCenter.msg_handle_register(4103, this, "server_disconnect");
        MsgCenter.msg_handle_register(4104, this, "server_reconnected");
        MsgCenter.msg_handle_register(5153, this, "ha_service_is_run");
        MsgCenter.msg_handle_register(5137, this, "ha_service_is_die");
        MsgCenter.msg_handle_register(5888, this, "ha_server_host_alias_changed");
    }

    public void unregisterMsg() {
        MsgCenter.msg_handle_unregister(5134, this);
        MsgCenter.msg_handle_unregister(4103, this);
        MsgCenter.msg_handle_unregister(4104, this);
        MsgCenter.msg_handle_unregister(5153, this);
        MsgCenter.msg_handle_unregister(5137, this);
        MsgCenter.msg_handle_unregister(5888, this);
    }

    public void ha_server_host_alias_changed(Object owner, MsgParam arg, MsgOut result) {
        String name = "";
        IOServer server = (IOServer) arg.extend;

        if (server != null) {
            name = server.getServerName();
        } else if (arg.tag_o != null) {
            struct_host_alias alias = (struct_host_alias) arg.tag_o;
            name = alias.getAlias();
        }
        // Only an IOServer payload updates the stored names. A name taken from an alias alone is
        // never assigned, because server is null in that case.
        if (server != null) {
            if (server.get_server_io_id() == activeServerID) {
                activeServerName = name;
            } else if (server.get_server_io_id() == standbyServerID) {
                standbyServerName = name;
            }
        }
    }

    public void ha_service_is_die(Object owner, MsgParam arg, MsgOut result) {
        // FlipLock guards the check and the refresh so one message acts on a single consistent
        // step index.
        synchronized (FlipLock) {
            // Server list refreshes matter only on the source-server step (1) and the
            // target-server step (2). Every other step ignores these messages.
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    public void ha_service_is_run(Object owner, MsgParam arg, MsgOut result) {
        synchronized (FlipLock) {
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    public void server_reconnected(Object owner, MsgParam arg, MsgOut result) {
        IOServer _server = (IOServer) arg.extend;
        synchronized (FlipLock) {
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            // A reconnected server whose HA service is not alive leaves the list as is. A null
            // server still triggers a refresh.
            if (_server != null && !_server.get_model().is_ha_alive()) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    public void server_disconnect(Object owner, MsgParam arg, MsgOut result) {
        synchronized (FlipLock) {
            if (currentStepIndex != 1
                    && currentStepIndex != 2) {
                return;
            }

            if (currentStepIndex == 1) {
                pl_select_active_server.refreshServerList();
            } else {
                pl_select_standby_server.refreshServerList();
            }
        }
    }

    private boolean needJudgePrivateState = false;
    private int ActiveServerPNetState = 0;
    private int StandbyServerPNetState = 0;
    private Object StateUnknownLock = new Object();
    private Object PrivateNetStateLock = new Object();

    public void server_ha_status_changed(Object owner, MsgParam arg, MsgOut result) {
        // Private-net state is tracked only while a private net is being created and judgement is
        // requested. Messages from servers other than the two selected ones are ignored.
        if (needJudgePrivateState && createPrivateNet) {
            int serverID = arg.tag_i;
            if (serverID != activeServerID && serverID != standbyServerID) {
                return;
            }

            struct_status_info status = (struct_status_info) arg.tag_o;

            if (status == null) {
                return;
            }

            //get first private ip as the judge obeject
            int state = status.getPrivateNetState(((StructPathObject) pl_create_hbt.getPathList().get(0)).GetName());

            synchronized (StateUnknownLock) {
                // notify only when both servers have a known state
                if (activeServerID == serverID) {
                    ActiveServerPNetState = state;
                    // A state of 0 means unknown. The waiting thread is woken only once both
                    // servers have reported a non-zero state.
                    if (ActiveServerPNetState == 0 || StandbyServerPNetState == 0) {
                        return;
                    }
                } else {
                    StandbyServerPNetState = state;
                    if (ActiveServerPNetState == 0 || StandbyServerPNetState == 0) {
                        return;
                    }
                }
            }
            synchronized (PrivateNetStateLock) {
                // The wait on PrivateNetStateLock is expected elsewhere. A notify with no waiter
                // is lost.
                PrivateNetStateLock.notify();
            }
        }
    }

    /**
     * install mutil language
     */
    private void installMutiLauguage() {
        Object[][] list = { { this, "DLG_TITLE_WIZARD" }, { btn_previous, "BTN_PREVIOUS" },
                { btn_next, "BTN_NEXT" }, { btn_cancel, "BTN_CANCEL" }, { lb_next, "BTN_NEXT" },
                { btn_finish, "BTN_FINSHED" }, { lb_close, "BTN_CLOSE" }, };

        GuiLanguageTools.installMultiLanguage(list);

        if (isRemoteWizard) {
            this.setTitle(GuiLanguageTools.getResource("DLG_TITLE_REMOTE_WIZARD"));
        }
    }

    /**
     * cancel button's pressed event
     */
    void btn_cancel_actionPerformed(ActionEvent event) {
        if (!wizardFinshed) {
            int ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MES_EXIT_NOW"), 0,
                    GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3, 2);
            if (ret != 0) {
                return;
            }
        }

        synchronized (exitWizardLock) {
            // The exit flag is set before the notify below, so a woken waiter sees that the wizard
            // is closing.
            exitWizard = true;
        }

        //唤醒等待私网状态的线程，使其结束
        synchronized (PrivateNetStateLock) {
            // This wakes a thread waiting for private-net state so it can end instead of blocking
            // after the dialog closes.
            PrivateNetStateLock.notify();
        }

        //删除向导中已创建的对象
        if (!executeDeleteOperate && !wizardFinshed) {
            delConstructObject();
            //需要时删除临时创建的区域
            if (isNeedDeleteGroup) {
                deleteEmptyGroup();
            }
        }

        IOServer activeServer = RoseSys.getIoServerById(pl_select_active_server.getServerID());
        // A server still logged on without a valid license receives command 2 when the wizard
        // closes.
        if (null != activeServer && !activeServer.get_logon_model().is_valid_license()) {
            RoseSys.executeIOServerCommand(2, null, activeServer);
        }

        IOServer standbyServer = RoseSys.getIoServerById(pl_select_standby_server.getServerID());
        if (null != standbyServer && !standbyServer.get_logon_model().is_valid_license()) {
            RoseSys.executeIOServerCommand(2, null, standbyServer);
        }

        // Disposal happens before any follow-up wizard opens, so message handlers are unregistered
        // first.
        disposeWizard();

        //是否自动创建远程向导
        if (wizardFinshed && pl_display_detail.isAutoToRemote()) {
            DlgWizard dlgWizard = new DlgWizard(GuiMain.instance(), -1, appServiceCreate.getJob(), activeServerID,
                    standbyServerID);

            RoseTools.toCenter(dlgWizard);
            dlgWizard.setVisible(true);

            RoseSys.dialogShowFinished();
        }

    }

    /**
     * dispose the wizard dialog, unregister the msg and let the cluster servers check license again
     */
    private void disposeWizard() {
        unregisterMsg();
        if (clusterId != -1) {
            // This assumes the cluster host manager exists for a clusterId other than -1. A
            // missing manager would throw here.
            ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).set_all_server_need_check_license();
        }
        dispose();
    }

    private Object FlipLock = new Object();

    /* flip the panel */
    void btnPrevious_actionPerformed(ActionEvent event) {
        int stepIndex = getShouldDisplayPanelStep(false);
        if (stepIndex == -1) {
            return;
        }
        // Same index assumption as in btnNext_actionPerformed. The step index is used directly as
        // the component position in pl_swap.
        WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(stepIndex);

        swapManager.show(pl_swap, stepPanel.getStepName());

        if (!btn_next.isEnabled()) {
            btn_next.setEnabled(true);
        }

        // Previous is enabled on every step except the welcome page (index 0). The setter runs
        // only when the state actually changes.
        if (btn_previous.isEnabled() ^ (stepIndex != 0)) {
            btn_previous.setEnabled(stepIndex != 0);
        }

        if (!stepPanel.adjustfocus()) {
            //设置按钮焦点
            if (btn_finish.isEnabled()) {
                if (!btn_finish.isDefaultButton()) {
                    btn_finish.requestFocus();
                }
            } else if (btn_next.isEnabled()) {
                if (!btn_next.isDefaultButton()) {
                    btn_next.requestFocus();
                }
            }
        }

        // Here the current index is updated before adjustTree, unlike the "next" path. The tree is
        // therefore adjusted from the step just shown.
        currentStepIndex = stepIndex;
        int minInvalidStep = getMinInvalidStep();
        int lastArriveStep = getLastArrivedStep(false);
        adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);

        selectNode(currentStepIndex);
    }

    /**
     * 点击完成
     * 无论如何都是跳转到显示详细配置信息的页面，关闭时根据不同情况处理
     */
    void btnFinish_actionPerformed(ActionEvent event) {
        //如果按钮可用，表示需要执行点击下步按钮的动作
        if (btn_next.isEnabled()) {
            // The step being left is remembered so the tree can be adjusted from it. It is reset
            // to -1 if the backward-skip check fails.
            lastArriveStep = currentStepIndex;

            boolean flag = DealBackwardSkip(currentStepIndex);
            if (!flag) {
                lastArriveStep = -1;
                return;
            }

            btn_next.setEnabled(false);
            // 直接跳到 详细信息 窗口
            currentStepIndex = 18;
            initStepPanel(true, currentStepIndex);

            swapManager.show(pl_swap, pl_display_detail.getStepName());

            adjustTree(lastArriveStep, 19, currentStepIndex);

            insertNodeToTree(currentStepIndex, true);
        } else {
            // "Next" disabled means the detail page is already shown, so the wizard completes
            // here.
            DealFinishEvent();
        }
    }

    /**
     * set the host alias between the selected servers
     * @return false if a server is missing or an alias could not be set
     */
    private boolean checkHostAlias() {
        if (!isRemoteWizard) //当前窗口为一般复制向导不是远程向导
        {
            // When source and target are the same server, no alias is needed in the ordinary
            // wizard.
            if (activeServerID == standbyServerID) {
                //同一台机器 不需要设置alias的名字
                return true;
            }

            IOServer activeServer = RoseSys.getIoServerById(activeServerID);
            IOServer standbyServer = RoseSys.getIoServerById(standbyServerID);

            if (null == activeServer || null == standbyServer) {
                return false;
            }

            if (!RoseSys.setAlias(activeServer, standbyServer)) {
                return false;
            }
        } else //当前窗口为远程向导
        {
            // In the remote wizard, aliases are set only when source and target IDs are equal. In
            // that case both local servers are aliased to the remote one, local source first.
            if (activeServerID == standbyServerID) {
                IOServer localActSrv = null;
                IOServer localStdSrv = null;
                IOServer remoteSrv = null;

                localActSrv = RoseSys.getIoServerById(localActSrvId);
                localStdSrv = RoseSys.getIoServerById(localStdSrvId);
                remoteSrv = RoseSys.getIoServerById(activeServerID);

                if (null == localActSrv || null == remoteSrv) {
                    return false;
                }

                if (!RoseSys.setAlias(localActSrv, remoteSrv)) {
                    return false;
                }

                if (null == localStdSrv || null == remoteSrv) {
                    return false;
                }

                if (!RoseSys.setAlias(localStdSrv, remoteSrv)) {
                    return false;
                }
            }
        }

        return true;
    }

    /*
    *flip the wizard step
    */
    void btnNext_actionPerformed(ActionEvent event) {
        int stepIndex = getShouldDisplayPanelStep(true);
        if (stepIndex == -1) {
            return;
        }

        // Leaving step 4 requires the host alias between the two servers to be set. If it cannot
        // be set, the wizard stays on the current page.
        if (4 == stepIndex) {
            if (!checkHostAlias()) {
                return;
            }

            createPrivateNet = false;
            // The target step is advanced from 4 to 5. Its panel is then re-initialised so it does
            // not show values left over from an earlier pass.
            stepIndex++;
            //初始化panel中的数据，否则panel中数据还是上一次的值
            initStepPanel(true, stepIndex);
        }
        else if (6 == stepIndex) {
            // Step 6 is entered only after the relation between the two selected servers is
            // handled. If that fails, the page does not change.
            if (!dealTwoServerRelationShip()) {
                return;
            }
        }

        // This cast assumes the component order in pl_swap matches the step index. That holds only
        // because initialComponents adds the panels in index order 0 to 18.
        WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(stepIndex);
        swapManager.show(pl_swap, stepPanel.getStepName());

        /* 判断next 和 prev 的有效性
         * 更改Panel 后必须判断next 和 prev 的有效性
         */
        if (btn_next.isEnabled() ^ (stepIndex != 18)) {
            // Next is disabled only on step 18, the detail page, which is the last step. The XOR
            // skips the setter when the button already has the wanted state.
            btn_next.setEnabled(stepIndex != 18);
        }

        if (!btn_previous.isEnabled()) {
            btn_previous.setEnabled(true);
        }

        if (!stepPanel.adjustfocus()) {
            //设置按钮焦点
            if (btn_finish.isEnabled()) {
                if (!btn_finish.isDefaultButton()) {
                    btn_finish.requestFocus();
                }
            } else if (btn_next.isEnabled()) {
                if (!btn_next.isDefaultButton()) {
                    btn_next.requestFocus();
                }
            }
        }

        int minInvalidStep = getMinInvalidStep();
        int lastArriveStep = getLastArrivedStep(false);

        // The tree is adjusted with the old currentStepIndex before it is overwritten, so the step
        // being left is what is marked.
        adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);

        currentStepIndex = stepIndex;

        insertNodeToTree(currentStepIndex, true);
    }

}
