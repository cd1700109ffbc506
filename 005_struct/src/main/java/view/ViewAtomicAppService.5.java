package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgSelectGrpOrGlobal;

import gui.GuiCenter;
import gui.GuiMain;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;
import rose.RPopupMenuManager;
import rose.res.struct.StructResInfo;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.IOServerManager;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructGlobalPair;
import struct.StructHAGroupInfo;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.StructRsbGUID;
import struct.StructSysNic;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;
import util.RoseString;
import util.RoseTools;

public class ViewAtomicAppService extends JPanel implements InterfaceFocus,
InterfaceDragView, InterfaceTBMResponser
{
    ViewAppServicePool pool = null;
    ViewAtomicConnection relateLine = null;
    // 作业状态及其所在集群节点状态
    protected ViewJobState jobState = new ViewJobState();

    private param_view_app_service data = new param_view_app_service();
    private boolean isForceAction = false;// 指示当前是否为强制动作
    RPopupMenuManager popMenu =
        GuiMain.instance().getAppServicePopMenu();

    /** 判断全组连接是否存在暂停 */
    private boolean containsGlobalPauseFlag()
    {
        // For an active job the pause shows on the source side of the global connection (2);
        // otherwise it shows on the target side (10).
        if (RoseSys.isActiveJob(jobState.getGlobalState()))
        {
            return jobState.getGlobalCnntSrcState() == 2;
        } else
        {
            return jobState.getGlobalCnntTgtState() == 10;
        }
    }

    /** 判断本地连接存在暂停的连接 */
    private boolean containsPauseFlag()
    {
        // A pause seen locally on either side of the global connection is enough, and the remote
        // view is not consulted then.
        if (jobState.getGlobalCnntSrcState() == 2 ||
            jobState.getGlobalCnntTgtState() == 10)
        {
            return true;
        }

        // 获取对端服务器信息
        StructResGlobal global = GetData().getAppServiceData().getGlobal();
        // Only the first remote host is used to find the opposite server; the second index, when
        // valid, names the host whose mirror group is looked up.
        String remoteHostId = global.getRemoteHostIdByIndex(0);// 只取第一个
        IOServer otherSideServer =
            IOServerManager.getInstance().findServerByIoId(
                IOServerManager.getInstance()
                .get_server_id_by_hostid(remoteHostId));
        // 获取对端服务器镜像组
        StructHAGroupInfo haGroup = null;
        if (global.isValidRemoteHostId(1))
        {
            haGroup =
                RoseSys.getGroupInfo(otherSideServer,
                    global.getRemoteHostIdByIndex(1));
        } else
        {
            // With no valid second remote host id, the group is looked up by the opposite server's
            // own host id.
            haGroup =
                RoseSys.getGroupInfo(otherSideServer, otherSideServer
                    .get_host_id());
        }
        // 获取对端集群服务器
        ClusterHostManager otherSideCluSrv =
            RoseSys.getClusterHostManagerByGroupInfo(haGroup);
        // No cluster manager for the remote group means the remote job cannot be inspected, so no
        // pause is reported.
        if (otherSideCluSrv == null)
        {
            return false;
        }

        // 在对端集群视图对象池中寻找匹配的作业视图对象
        Vector<ViewAtomicAppService> appViewList =
            GuiMain.instance().getClusterUnitBySrvId(
                otherSideCluSrv.getClusterId()).GetViewServer().GetViewPool()
                .GetViewList();
        ViewAtomicAppService rmtAppView = null;
        // The remote job view is matched by the global GUID, which both ends share, not by job
        // name.
        for (ViewAtomicAppService appView : appViewList)
        {
            if (appView.isThis(global.getGuid()))
            {
                rmtAppView = appView;
                break;
            }
        }

        if (rmtAppView == null)
            return false;

        ViewJobState state = rmtAppView.getJobState();
        // The remote job is judged from its own role: an active remote job pauses on its source
        // side, any other on its target side.
        if (RoseSys.isActiveJob(state.getJobState()))
        {
            return state.getCnntSrcState() == 2;
        } else
        {
            return state.getCnntTgtState() == 10;
        }
    }

    /** 更新进出组和脱离的菜单项 */
    private void updateBringInOutAndDetachItems(int jobState,
            boolean ignoreBringIn)
    {
        IOServer ioSrv = RoseSys.getIoServerById(getIOServerID());
        if (null == ioSrv)
            return;
        // The jobState parameter shadows the field, so the bring-in test uses the caller's state,
        // not jobState.getJobState().
        boolean isBringIn = RoseSys.isBringInJob(jobState);

        boolean isBringInAllRes = false;
        // Only a job already brought in can have all resources online; otherwise isBringInAllRes
        // stays false and bring-in stays enabled unless a force action is pending.
        if (isBringIn)// 当前作业为进组状态则判断是否所有资源都进组
        {
            isBringInAllRes = isAllResourceBringIn(ioSrv);
        }

        // When ignoreBringIn is true, item 1 is left as the caller set it, both here and in the
        // detach check below.
        if (!ignoreBringIn)
        {
            // 进组菜单项根据情况是否使能
            popMenu.setTBMEnable(1, !isBringInAllRes &&
                !isForceAction);
        }

        // 出组菜单项只要进组即可
        popMenu.setTBMEnable(2, isBringIn);

        // Item 32 tracks the bring-in state but is always hidden here.
        popMenu.setTBMEnable(32, isBringIn);
        popMenu.setTBMVisible(32, false);

        // 脱离相关菜单项先禁用
        popMenu.setTBMEnable(177, false);
        popMenu.setTBMEnable(178, false);

        // 判断是否脱离
        struct_status_info info = ioSrv.get_model().get_ha_status_info();
        String jobName = getAppServiceName();
        boolean detached = info.isJobDetached(jobName);

        // 作业脱离后进组菜单项不可用
        if (!ignoreBringIn)
        {
            // A detached job always disables bring-in, overriding the enable set above.
            if (detached)
            {
                popMenu.setTBMEnable(1, !detached);
            }
        }

        popMenu.setTBMEnable(177, detached);
        popMenu.setTBMEnable(178, isBringIn);
    }

    /** 判断当前作业内的所有资源(包括虚IP)是否都已经进组 */
    private boolean isAllResourceBringIn(IOServer ioSrv)
    {
        if (null == ioSrv)
            return false;
        // Servers at version 6.0 or later count online resources from the resource cache; older
        // ones fall back to the job's application state.
        if (null != ioSrv && ioSrv.atLeastV60())
        {
            StructRsbGUID resGuid = data.getAppServiceData().getBase().getResGuid();
            StructResInfo resInfo =
                ioSrv.getResIOSrv().getResourceCache().getResInfo(
                    RoseTools.convert2ResStructGuid(resGuid),
                    12);
            // All resources are in only when every resource counted in the job is online, for
            // example 3 of 3.
            return resInfo.getResCount() == resInfo.getOnlineResCnt();
        } else
        {
            return RoseSys.isBringInJob(jobState.getJobAppState());
        }

    }

    /** 判断同组其它服务器和本服务器是否空闲 */
    private boolean isOtherServerAndClusterAndJobIdel()
    {
        ViewServerUnit otherServer = null;
        // 判断同服务器下的同名作业是否空闲
        ViewAtomicAppService otherAppService =
            pool.findOtherAppServiceView(getAppServiceName());
        // A same-named job on the same server decides the answer; the server and cluster units are
        // checked only when that job is gone.
        if (null != otherAppService)
        {
            return otherAppService.isServerAndClusterAndJobIdel();
        }

        // 如果同服务器下同名作业已删除，则判断本地集群和对端集群是否空闲
        if (null != (otherServer = pool.getOtherServerUnitView()))
        {
            return otherServer.isServerIdle() && otherServer.isClusterIdel();
        }

        // With neither a same-named job nor another server unit, the other side is treated as not
        // idle.
        return false;
    }

    /** 判断本服务器节点和本集群是否空闲 */
    private boolean isServerAndClusterAndJobIdel()
    {

        ViewServerUnit oneServer = pool.getParentView();
        // All three must be idle: this server node, its cluster and this job.
        return oneServer.isServerIdle() && oneServer.isClusterIdel() &&
            jobState.isJobIdle();
    }

    private StructResInfo getResInfo()
    {
        IOServer ioSrv = getIOServer();
        // Resource info is only available with the resource module enabled and a server at version
        // 6.0 or later; otherwise null is returned.
        if (null != ioSrv && RoseConst.SUPPORT_RESMGR_MODULE && // 资源管理功能
            ioSrv.atLeastV60())
        {
            struct_app_service_object job = data.getAppServiceData();
            if (null == job)
                return null;
            return ioSrv.getResIOSrv().getResourceCache().getResInfo(
                RoseTools.convert2ResStructGuid(job.getBase().getResGuid()),
                12);
        }
        return null;
    }

    /** 悬挂资源异常判断(用于亮灯) */
    public boolean isResUnsteady()
    {
        // getResInfo returns null for older servers or without the resource module, so callers
        // must only use this where resource info exists.
        return getResInfo().isResUnsteady();
    }

    /** 悬挂资源异常判断(用于关联作业的悬挂状态依赖关系判断) */
    private boolean isResUnsteady(ViewAtomicAppService otherSideAppView)
    {
        return otherSideAppView.getResInfo().isResUnsteady();
    }

    /** 悬挂资源错误状态判断(用于关联作业的悬挂状态依赖关系判断) */
    private boolean isResError(ViewAtomicAppService otherSideAppView)
    {
        return otherSideAppView.getResInfo().isResError();
    }

    /** 刷新切回菜单项的状态 */
    private void refreshSwitchBackPopMenu()
    {
        // 获取作业对应最新的数据
        struct_app_service_object job = GetData().getAppServiceData();
        StructResGlobal global = job.getGlobal();
        List<IOServer> remoterIoSrvList = getRemoteServerList(global);
        // With no usable remote server the switch-back item 42 is hidden rather than just
        // disabled.
        if (remoterIoSrvList.isEmpty())
        {
            // 对端作业不存在则隐藏切回菜单项
            popMenu.setTBMVisible(42, false);
            return;
        }
        IOServer ioSrv = getIOServer();
        if (null == ioSrv)
            return;

        // 判断是否单机镜像组
        boolean isSingleHostGrp;
        try
        {
            isSingleHostGrp = ioSrv.isSingleHostGroup(job.getBase().getGuid());
        } catch (Exception e)
        {
            // If the single-host test fails, the menu is left unchanged.
            return;
        }

        // A single-host mirror group has no peer to switch back to, so item 42 is hidden.
        if (isSingleHostGrp)
        {
            popMenu
                .setTBMVisible(42, false);
            return;
        }
        popMenu.setTBMVisible(42, true);

        // 判断远端同名作业状态是否相反
        boolean isEnabel = true;
        int jobState =
            remoterIoSrvList.get(0).queryJobStateByGlobalGuid(
                global.getGuid());
        // A remote state of -1 means the remote job was not found; switch-back then stays enabled
        // at this step.
        if (-1 != jobState)
        {
            // The XOR is true when exactly one side is brought in, so switch-back needs opposite
            // states, e.g. remote in and local out.
            isEnabel =
                !(RoseSys.isBringInJob(jobState) ^ RoseSys
                    .isBringInJob(getAppServiceState()));
        }

        // 对端异常、本端同组集群异常或作业脱离时不能切回
        if (isEnabel)
        {
            // The checks run in order and stop at the first failure: remote health, then the local
            // peer cluster, then detachment on either end.
            isEnabel = isRemoteOK(remoterIoSrvList, global.getGuid());

            if (isEnabel)
            {
                isEnabel = isLocalOtherServerOK();

                if (isEnabel)
                {
                    boolean isRemoteJobDetached = false;
                    struct_status_info statusInfo =
                        remoterIoSrvList.get(0).get_model().get_ha_status_info();
                    if (null != statusInfo)
                    {
                        struct_app_service_object globalJob =
                            remoterIoSrvList.get(0).queryJobByGlobalGuid(
                                global.getGuid());
                        if (null != globalJob)
                        {
                            isRemoteJobDetached =
                                statusInfo.isJobDetached(globalJob.getName());
                        }
                    }
                    if (this.jobState.isJobDetached() || isRemoteJobDetached)
                    {
                        isEnabel = false;
                    }
                }
            }
        }

        popMenu.setTBMEnable(42, isEnabel);

        // 可以切回时，改善切回按钮是否选中
        if ((!popMenu.isTBMEnabled(114)) &&
            isEnabel )
        {
            setTBMEnableOfSwitch(true);
        }
    }

    /**
     * 返回发起切换的本端节点必然是目标镜像组源端节点
     */
    private boolean isRemoteOK(List<IOServer> remoterIoSrvList,
            StructRsbGUID globalGuid)
    {
        boolean isOK = false;

        try
        {
            // The remote side must be the source of the global group and also have a ready server
            // actually running the job.
            if (RoseSys.isSourceOfGlobal(remoterIoSrvList, globalGuid))
            {
                isOK = null != queryActiveServer(remoterIoSrvList, globalGuid);
            }
        } catch (Exception e)
        {
            isOK = false;
        }

        return isOK;
    }

    /** 本端同组集群异常时不能切回 */
    private boolean isLocalOtherServerOK()
    {
        ClusterHostServer hostSrv = RoseSys.getCluHostServer(getOtherCluServerId());
        // A missing or offline peer cluster server does not block switch-back; only an online one
        // that is not HA-alive or not logged on does.
        if (null == hostSrv)
            return true;
        if (!hostSrv.isServerOnline())
            return true;

        return hostSrv.isHaAlive() && hostSrv.isServerLogon();
    }

    /** 集群服务器上查询活动方 */
    private IOServer queryActiveServer(List<IOServer> remoterIoSrvList,
            StructRsbGUID globalGuid)
    {
        IOServer activeSrv = null;
        for (IOServer ioSrv : remoterIoSrvList)
        {
            // Servers that are not ready are skipped; the first ready server running the job is
            // taken as active.
            if (!RoseSys.isServerReady(ioSrv))
                continue;
            StructGlobalPair global =
                ioSrv.get_model().queryGlobal(globalGuid);
            // 检查对端作业的运行节点是否正确
            if (null != global &&
                RoseSys.isActiveServer(ioSrv, global.getJobName()))
            {
                activeSrv = ioSrv;
                break;
            }
        }
        return activeSrv;
    }

    private List<IOServer> getRemoteServerList(StructResGlobal global)
    {
        List<IOServer> ioSrvList = new ArrayList<IOServer>();
        for (String hostId : global.getRemoteHostId())
        {
            IOServer ioSrv;
            // Invalid host ids and hosts with no known server are dropped, so the list may be
            // empty.
            if (StructResGlobal.isValidRemoteHostId(hostId) &&
                null != (ioSrv = RoseSys.getIoServerByHostId(hostId)))
            {
                ioSrvList.add(ioSrv);
            }
        }
        return ioSrvList;
    }

    /** 向popmenu中添加资源执行的部分子部件 */
    private void addResItems()
    {
        ClusterHostServer clusterSrv = RoseSys.getCluHostServer(getCluServerId());
        struct_app_service_object job = GetData().getAppServiceData();
        // Without a cluster server or job data no resource items are added.
        if (null == clusterSrv || null == job)
            return;
        try
        {
            ((ViewPopMenuAppService) popMenu).addResMenuItems(clusterSrv, job);
        } catch (Exception e)
        {
        }// 资源项添加，故不报错
    }

    /** 根据子项资源状况和资源子项功能，初始化资源强制中止的使能状态 */
    private void initResAbortMenuItem()
    {
        ClusterHostServer clusterSrv = RoseSys.getCluHostServer(getCluServerId());
        struct_app_service_object job = GetData().getAppServiceData();
        if (null == clusterSrv || null == job)
            return;
        try
        {
            ((ViewPopMenuAppService) popMenu).initResAbortMenuItem(clusterSrv, job);
        } catch (Exception e)
        {
        }// 资源项添加，故不报错
    }

    /** 是否支持Bakcup */
    private boolean isBackupSupported()
    {
        return isCommunicationVersionSupported(RoseConst.MIRRORHA_COMM_STRUCT_VER);
    }

    /** 在某个通讯版本支持Job_write */
    private boolean isJobWriteSupported()
    {

        return isCommunicationVersionSupported(RoseConst.MIRRORHA_COMM_STRUCT_VER);
    }

    /**
     * 检测RCCJOB_DEL特性的企业版平台是否支持(当状态为错误状态时在删除作业时需要发送RCCJOB_DEL指令一次， params为JOBNAME
     */
    private boolean isRccJobDelSupported()
    {
        IOServer ioSrv = RoseSys.getIoServerById(getIOServerID());
        if (ioSrv != null)
        {
            // On the Korean edition with major version 6, servers talking protocol 5.0 or 5.1 do
            // not support the delete command.
            if (RoseConst.isOemKorea && RoseProduct.PRCC_VERSION_MAJOR == 6)
            {
                return !(ioSrv.isCommunicationV50() || ioSrv.isCommunicationV51());
            }
            return true;
        }
        return false;
    }


    /** 获取最新功能是否可用，APPEND_APP **/
    private boolean isAppendAppSupported()
    {
        if (RoseConst.SUPPORT_RESMGR_MODULE)
        {
            IOServer ioSrv = getIOServer();
            if (null == ioSrv)
                return false;
            // With the resource module, only protocol 5.0 or 5.1 servers support appending
            // applications; otherwise a fixed setting decides.
            return (ioSrv.isCommunicationV50() || ioSrv.isCommunicationV51());
        } else
        {
            return RoseConst.isSupportAppendAPP;
        }
    }

    /** 判断服务器通讯版本是否达到指定版本 **/
    private boolean isCommunicationVersionSupported(int version)
    {
        IOServer ioSrv = getIOServer();
        if (null == ioSrv)
            return false;
        return ioSrv.getCommunicationVersion() >= version;
    }

    /** 获取源端连接转换状态 */
    public int getSrcCnnTranslateState()
    {
        struct_connection_status status = getSourceCnntStatus();
        // No source connection reports a translate state of 0.
        if (null == status)
            return 0;

        return status.getTransState();
    }

    /** 判断逻辑线是否支持强制启动 真假脱离之后创建的连接也可以强制启动 **/
    private boolean isCnnAllowForceStart(int cluSrvId)
    {
        if (null == relateLine)
            return false;

        // Target states 9 and 8 allow force start; -1 means there is no target state and the job
        // decides.
        int state = relateLine.getCnnTargetState(cluSrvId);
        // 目标状态为空时由作业决定是否允许强制启动
        if (state == -1)
        {
            return isAppServiceAllowForceStart();
        }

        return state == 9 || state == 8;
    }

    /** 判断IP是否在本机可用 */
    private boolean isActiveIpInGroup()
    {
        ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
        if (cluSrv == null)
        {
            return false;
        }
        // The IP counts as in use if it appears on either the local or the remote I/O server of
        // the cluster.
        return isActiveIpInSrv(cluSrv.getIoServer()) ||
            isActiveIpInSrv(cluSrv.getRemoteIoServer());
    }

    /** 判断IP是否在本机可用 */
    private boolean isActiveIpInSrv(IOServer ioServer)
    {
        StructResIp ipRes =
            GetData().getAppServiceData().getIp();
        Vector<StructSysNic> nic_list = ioServer.get_model().getHANicList();
        // Every active IP is compared with every IP on every HA NIC; the first match returns true.
        for (int index_a = 0; index_a < ipRes.getActiveIpCount(); index_a++)
        {
            String activeIp = ipRes.getActiveIpString(index_a);
            for (int index_n = 0; index_n < nic_list.size(); index_n++)
            {
                StructSysNic nic = nic_list.elementAt(index_n);
                for (int index_i = 0; index_i < nic.getIpCount(); index_i++)
                {
                    if (nic.getIpString(index_i).equals(activeIp))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 作业进组菜单项响应函数 */
    private void bringInAppService(boolean isMonitor)
    {
        String title =
            GuiLanguageTools
                .getResource("MI_MAIN_MENU_APP_SERVICE_BRING_IN");
        String description = GuiLanguageTools.getResource("TEXT_BRINGIN_SELECT");
        int ret = 0;

        // A valid first remote host means there is a global group, so the user picks between the
        // mirror group and the whole group.
        if (GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
        {// 存在远端时选择镜像组或全组进组
            DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description);

            dlg.initData(getIOServer(), GetData().getAppServiceData());

            RoseTools.toCenter(dlg);

            dlg.setVisible(true);

            // Any option other than 1 cancels the bring-in.
            if (dlg.getOptionValue() != 1)
            {
                return;
            }
            ret = dlg.getSelectedValue();
        }

        // A selection of 0, or no dialog at all, means bring in only this mirror group; any other
        // value means the global group.
        if (ret == 0)
        {
            bringInAppService(false, true, isMonitor);
        } else
        {
            bringInAppService(true, true, isMonitor);
        }
    }

    private String getBringInConfirmMsg(boolean isGlobal, boolean isMonitor)
    {
        if (RoseConst.isOemHIK_MINI)
            return GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
        // With no replication connection a generic confirmation is shown; in monitor mode the
        // Korean non-Chinese text swaps the detach-maintenance wording for the enable-monitor
        // wording.
        if (!containsConnect(isGlobal))
        {
            return !isMonitor ? GuiLanguageTools
                .getResource("CONFIRM_BRINGIN_JOB") : RoseConst.isOemKorea &&
                !GuiLanguageTools.is_language_chinese() ? GuiLanguageTools
                    .getResource(
                        "CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN")
                        .replace(
                            GuiLanguageTools
                                .getResource("MI_POP_JOB_OUT_DETACH_MINATENANCE"),
                                GuiLanguageTools
                                    .getResource("MI_POP_JOB_ENABLE_MONITOR")) : GuiLanguageTools
                                        .getResource("CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN");
        }
        else if (null != relateLine && relateLine.getCnntState() == 0)
        {
            ClusterHostServer server1, otherServer;
            // The active node is named first in the message, so the local and peer servers swap
            // places when this job is not active.
            if (RoseSys.isActiveJob(jobState.getJobState()))
            {
                server1 = RoseSys.getCluHostServer(getCluServerId());
                otherServer = RoseSys.getCluHostServer(getOtherCluServerId());
            } else
            {
                server1 = RoseSys.getCluHostServer(getOtherCluServerId());
                otherServer = RoseSys.getCluHostServer(getCluServerId());
            }

            return !isMonitor ? RoseString.convertFormatString(
                GuiLanguage.msg_box_confirm_bring_in_job.tag_s, new String[] {
                    server1.getServerName(), otherServer.getServerName() }) : RoseConst.isOemKorea &&
            !GuiLanguageTools.is_language_chinese() ? GuiLanguageTools
                .getResource(
                    "CONFIRM_MONITOR_RES_GROUP_WITH_STRAT_CONN")
                    .replace(
                        GuiLanguageTools
                            .getResource("MI_POP_JOB_OUT_DETACH_MINATENANCE"),
                            GuiLanguageTools
                                .getResource("MI_POP_JOB_ENABLE_MONITOR")) : GuiLanguageTools
                                    .getResource("CONFIRM_MONITOR_RES_GROUP_WITH_STRAT_CONN");
        } else
        {
            return !isMonitor ? GuiLanguageTools
                .getResource("CONFIRM_BRINGIN_JOB") : RoseConst.isOemKorea &&
                !GuiLanguageTools.is_language_chinese() ? GuiLanguageTools
                    .getResource(
                        "CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN")
                        .replace(
                            GuiLanguageTools
                                .getResource("MI_POP_JOB_OUT_DETACH_MINATENANCE"),
                                GuiLanguageTools
                                    .getResource("MI_POP_JOB_ENABLE_MONITOR")) : GuiLanguageTools
                                        .getResource("CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN");
        }
    }

    /** 作业是否存在镜像复制和全复制连接 **/
    private boolean containsConnect()
    {
        // The check uses data.getAppServiceData() without a null guard, so it assumes the app
        // service data is present.
        return null == data ? false : data.getAppServiceData().UsedConn();
    }

    /** 选择作业镜像组还是全组是否存在复制连接 **/
    private boolean containsConnect(boolean isGlobal)
    {
        if (isGlobal)
        {
            return null == data ? false : data.getAppServiceData().getGlobal().hasRepConn();
        } else
        {
            return containsConnect();
        }
    }

    private boolean isExistMntPointChangedOrDataChanged()
    {
        if (null == relateLine)
            return false;
        if (relateLine.isMountPointChanged() ||
            relateLine.isStdbySrvDataChanged())
        {
            return true;
        }
        return false;
    }

    private void bringInAppService(boolean isGlobal, boolean showDlg,
            boolean isMonitor)
    {
        // Bring-in is refused when an active IP of the job is already on a host NIC, since the IP
        // would conflict.
        if (isActiveIpInGroup())
        {
            Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_error.tag_s,
                0, GuiLanguage.msgbox_title_error.tag_s, 0);
            return;
        }

        // 根据强制动作，单独/全组进组，分别确认警告信息
        boolean confirmDlgShow = false;// 标记警告窗口是否已显示
        // A force action only needs a confirmation, and that confirmation then replaces the normal
        // one below.
        if (isGlobal)
        {
            if (isGlobalForceAction())
            {
                confirmDlgShow = true;
                if (!singleOprationConfirm())
                    return;
            }
        } else
        {
            if (isForceAction())
            {
                confirmDlgShow = true;
                if (!singleOprationConfirm())
                    return;
            }
        }

        // The mount point or data change warning takes the place of the normal confirmation, not
        // adding to it.
        if (!confirmDlgShow && showDlg)
        {

            // 进组时盘信息对比检测,有不一致的时候给警告
            if (isExistMntPointChangedOrDataChanged())
            {
                String msg = "";
                boolean activeHostMntPointChanged =
                    relateLine.isActiveHostMntPointChanged();
                boolean isStdbyHostMntPointChanged =
                    relateLine.isStdbyHostMntPointChanged();
                boolean isStdbyHostDataChanged =
                    relateLine.isStdbyHostDataChanged();
                String mntPointChangedStr =
                    GuiLanguageTools.getResource("MOUNT_POINT_CHANGED");
                if (activeHostMntPointChanged)
                {
                    msg += relateLine.getActiveHostSrvName() + ":";
                    msg += mntPointChangedStr;
                }
                // The standby part starts with ";" only when an active-host part came before it,
                // e.g. "A:changed;B:changed,data".
                if (isStdbyHostMntPointChanged || isStdbyHostDataChanged)
                {
                    msg +=
                        activeHostMntPointChanged ? (";" +
                            relateLine.getStdbyHostSrvName() + ":")
                            : (relateLine.getStdbyHostSrvName() + ":");
                    if (isStdbyHostMntPointChanged)
                        msg += mntPointChangedStr;
                    if (isStdbyHostDataChanged)
                    {
                        String dataChangedStr =
                            GuiLanguageTools.getResource("DATA_CHANGED");
                        msg += isStdbyHostMntPointChanged ? ("," + dataChangedStr)
                            : dataChangedStr;
                    }
                }
                msg +=
                    GuiLanguageTools
                        .getResource("MOUNT_POINT_CHANGED_OR_DATA_CHANGED_TIP_FOLLOW");
                int reply = 1;
                reply =
                    Dlg.showConfirm(GuiMain.instance(), msg, 0,
                        GuiLanguage.msgbox_title_message,
                        2, 0);
                // Only reply 0 goes on; any other answer cancels.
                if (reply != 0)
                {
                    return;
                }
            } else
            {
                String msg = getBringInConfirmMsg(isGlobal, isMonitor);

                int reply = 1;
                reply =
                    Dlg.showConfirm(GuiMain.instance(), msg, 0,
                        GuiLanguage.msgbox_title_message.tag_s,
                        2, 0);
                if (reply != 0)
                {
                    return;
                }
            }

        }

        if (RoseConst.isSupportLoadRulesFileFormRegkey)
        {
            // Loading rules from the registry must succeed first; a nonzero code is shown and
            // stops the bring-in.
            int ret = clusterHostdoLoadRulesFormRegKey();
            if (ret != 0)
            {
                Dlg.showErrMsg(this, null, ret);
                return;
            }
        }

        ClusterHostServer server1 = RoseSys.getCluHostServer(getCluServerId());
        if (null == server1)
            return;
        String job_name = getAppServiceName();
        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);
        int cmd;
        // Command choice: 2469 global bring-in, 2490 monitor bring-in, 2373 plain bring-in, also
        // used for monitor on Korean servers without protocol 0x17.
        if (isGlobal)
        {
            // 全组进组
            cmd = 2469;
        } else
        {
            if (isMonitor)
            {
                // 集群版本是否支持监听真假脱离
                if (RoseConst.isOemKorea
                    && !server1.getSocket().isCommunicationV0x17())
                {// 本端不支持真假脱离
                    cmd = 2373;
                } else
                {
                    cmd = 2490;
                }
            } else
            {
                cmd = 2373;
            }
        }
        PrServerCmdResult out =
            server1.exeClusterServerAsyncCmd(cmd, OneString,
                true, true);
        // The log id depends on mode: 121/120 for bring-in, 205/204 for monitor, and 207/206 for
        // monitor on the Korean edition.
        if (out.isSuccessful())
            GuiCenter
                .addInformationLog(
                    true,
                    !isMonitor ? 121
                        : RoseConst.isOemKorea ? 207
                            : 205,
                            out.getError(), server1.getServerName(), job_name);
        else
            GuiCenter
                .addErrorLog(
                    true,
                    !isMonitor ? 120
                        : RoseConst.isOemKorea ? 206
                            : 204,
                            out.getError(), server1.getServerName(), job_name);
    }
}
