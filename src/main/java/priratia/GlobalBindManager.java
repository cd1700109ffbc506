/*
 * Gathers what the bind dialog may offer and carries out bind changes on the servers.
 * getUnBindGlobalList collects globals from the global configuration and services present on both
 * sides of a valid non-single cluster that no existing bind unit contains, turning each into a
 * BindInfo of remote groups. setGlobalBind sends a bind unit to each server in an ExecuteParam, in
 * order, and records the first failure there. checkServerStateValid and getServerFlag support the
 * delete confirmation and error text in DlgGlobalBindList.
 */
package priratia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import language.GuiLanguageTools;

import manager.GlobalConfigManager;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.StructRsbGUID;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;
import struct.struct_app_service_object;

import sys.RoseConst;
import sys.RoseSys;

import view.ViewClusterList;
import view.ViewClusterUnit;

/**
 * 全局绑定管理器
 */
final class GlobalBindManager {

    /**
     * 根据当前在服务器上的全局应用，拼出未绑定的全局数据
     * 
     * @param bindList 全局绑定列表
     * @return 未绑定的全局或业务信息
     */
    public List<BindInfo> getUnBindGlobalList(List<StructGlobalBindUnit> bindList) {
        // The result holds configured globals first, then cluster services. Items that convert to
        // an invalid BindInfo are left out.
        List<BindInfo> unBindList = new ArrayList<BindInfo>();
        List<GlobalConfig> cfgList = GlobalConfigManager.getGlobalConfigList();

        // 全局
        for (GlobalConfig cfg : cfgList) {
            // 判断是否绑定
            boolean isBinded = false;
            for (StructGlobalBindUnit unit : bindList) {
                // A global counts as bound when any existing unit contains its GUID.
                if (unit.containsGlobal(cfg.getGuid())) {
                    isBinded = true;
                    break;
                }
            }

            // 添加未绑定的全局
            if (!isBinded) {
                BindInfo info = convert2BindInfo(cfg);
                if (null != info)
                    unBindList.add(info);
            }
        }

        // 业务
        List<ViewClusterUnit> clusterList = ViewClusterList.instance().getClusterList();
        for (ViewClusterUnit viewClusterUnit : clusterList) {
            // Single clusters and clusters that fail isClusterVaild offer no services.
            if (viewClusterUnit.isSingleCluster() || !viewClusterUnit.isClusterVaild())
                continue;
            Vector<IOServer> localIosrvList = new Vector<IOServer>();
            Vector<IOServer> remoteIosrvList = new Vector<IOServer>();

            ClusterHostServer leftSrv = RoseSys.getCluHostServer(viewClusterUnit.GetViewServer()
                    .getCluServerId());
            ClusterHostServer rightSrv = RoseSys.getCluHostServer(viewClusterUnit.GetRightServerUnit()
                    .getCluServerId());

            // Each group list holds one server: the view server as the local side and the right
            // server unit as the remote side.
            localIosrvList.add(leftSrv.getIoServer());// 本集群本机

            remoteIosrvList.add(rightSrv.getIoServer());// 远程集群远程机

            Vector<struct_app_service_object> leftApps = leftSrv.getAppServerObjects();
            Vector<struct_app_service_object> rightApps = rightSrv.getAppServerObjects();

            for (struct_app_service_object app_service : leftApps) {
                // 判断是否是两边都有的业务
                boolean isBothWithJob = false;
                for (struct_app_service_object tem_app_service : rightApps) {
                    // A service qualifies only if the right server has one with the same resource
                    // GUID.
                    if (app_service.getBase().getResGuid()
                            .isEqual(tem_app_service.getBase().getResGuid())) {
                        isBothWithJob = true;
                    }
                }

                if (!isBothWithJob)
                    continue;

                // 判断是否绑定
                boolean isBinded = false;
                for (StructGlobalBindUnit unit : bindList) {
                    if (unit.containsGlobal(app_service.getBase().getResGuid())) {
                        isBinded = true;
                        break;
                    }
                }

                // 添加未绑定的业务
                if (!isBinded) {
                    StructResIp.StructHAIpAddr[] ips = new StructResIp.StructHAIpAddr[1];// 全局IP
                    // The local group uses an IPv4 address from the left server.
                    ips[0] = RoseSys.getAValideIpV4Addr(leftSrv.getIoServer());
                    BindInfo info = convert2BindInfo(app_service, StructResGlobal.RemoteGroupInfo.getInstance(
                            localIosrvList, app_service, ips));
                    if (null != info) {
                        // The info is listed before the remote group is added, but the list holds
                        // the same object, so the listed entry also gets the remote group below.
                        info.setJobTypeBind(true);
                        unBindList.add(info);
                    }

                    // The same one-element array is filled with the right server's address for the
                    // remote group.
                    ips[0] = RoseSys.getAValideIpV4Addr(rightSrv.getIoServer());
                    if (null != info)
                        info.add(StructResGlobal.RemoteGroupInfo.getInstance(remoteIosrvList, app_service, ips));
                }
            }
        }
        return unBindList;
    }

    /**
     * 将业务转为全局绑定信息
     * 
     * @param app_service 业务
     * @param group 远程组信息
     * @return 全局绑定信息, 无效时为null
     */
    private BindInfo convert2BindInfo(struct_app_service_object app_service, StructResGlobal.RemoteGroupInfo group) {
        BindInfo info = new BindInfo(app_service.getName(), app_service.getBase().getResGuid());
        info.add(group);

        // Returns null for an invalid info, so callers skip it.
        return info.isInvalid() ? null : info;
    }

    /**
     * 将全局配置信息转为全局绑定信息
     * 
     * @param cfg 全局配置信息
     * @return 全局绑定信息
     */
    private BindInfo convert2BindInfo(GlobalConfig cfg) {
        BindInfo info = new BindInfo(cfg.getName(), cfg.getGuid());
        List<GlobalClusterConfig> clusterCfgList = cfg.getClusterInfoList();

        for (GlobalClusterConfig clusterCfg : clusterCfgList) {
            // Looks up the global's data on this cluster's hosts; groups without host info are not
            // added.
            StructGlobalPair global = fetchGlobal(cfg.getGuid(), clusterCfg);
            if (null != global) {
                StructResGlobal.RemoteGroupInfo grpInfo = global.getGlobal().getGlobal()
                        .getRemoteGroupInfo();
                if (grpInfo.containsHostInfo())
                    info.add(grpInfo);
            }
        }

        return info.isInvalid() ? null : info;
    }

    /**
     * 按顺序搜索
     * 
     * @param guid 资源标识
     * @param clusterCfg 集群配置
     * @return 全局
     */
    private StructGlobalPair fetchGlobal(StructRsbGUID guid, GlobalClusterConfig clusterCfg) {
        // 按顺序搜索
        StructGlobalPair global = null;
        // Tries the first host. A found global, or a single-host group, ends the search even when
        // the result is null.
        IOServer ioSrv = RoseSys.getIoServerByHostId(clusterCfg.getOneHostId());
        if (null != ioSrv) {
            global = ioSrv.get_model().queryGlobal(guid);
            if (null != global || clusterCfg.isSingleHostGroup())
                return global;
        }

        // For a two-host group with nothing on the first host, the other host's result is
        // returned, and null when that server is unknown.
        ioSrv = RoseSys.getIoServerByHostId(clusterCfg.getOtherHostId());
        if (null != ioSrv)
            global = ioSrv.get_model().queryGlobal(guid);

        return global;
    }

    /**
     * 设置全局绑定
     * 
     * @param excParam 执行参数
     */
    public void setGlobalBind(ExecuteParam excParam) {
        // Servers are handled one after another; after the first nonzero errNo, the rest of the
        // list gets no command.
        for (IOServer ioSrv : excParam.ioSrvList) {
            setGlobalBind(ioSrv, excParam);
            if (0 != excParam.errNo)
                break;
        }
    }

    /**
     * 设置全局绑定
     * 
     * @param ioSrv 服务器
     * @param excParam 执行参数
     */
    private void setGlobalBind(IOServer ioSrv, ExecuteParam excParam) {
        PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_BIND_GLOBAL_SET,
                excParam.bindUnit, true, ioSrv, false);

        // errNo is overwritten for each server, so success leaves 0. A failure sets errMsg to the
        // server label in brackets followed by the localized failure text.
        excParam.errNo = result.getError();
        if (0 != excParam.errNo) {
            excParam.errMsg = "[" + getServerFlag(ioSrv) + "] ";
            excParam.errMsg += GuiLanguageTools.getResource("SET_PRIRATIA_FAILED");
        }
    }

    /**
     * 检查服务器状态是否可用
     * 
     * @param ioSrvList 服务列表
     * @return 异常服务器
     */
    public IOServer checkServerStateValid(List<IOServer> ioSrvList) {
        // Offline servers are remembered but the scan continues. The first online server that is
        // not logged on stops the scan and is returned. For example, offline A then not-logged-on
        // B returns B, and two offline servers return the second. An empty list or all logged on
        // returns null.
        IOServer unusualSrv = null;

        for (IOServer ioSrv : ioSrvList) {
            if (!ioSrv.is_online()) {
                unusualSrv = ioSrv;
                continue;
            }

            if (!ioSrv.get_logon_model().is_logon()) {
                unusualSrv = ioSrv;
                break;
            }
        }

        return unusualSrv;
    }

    /**
     * 获取主机的使用到的标志
     * 
     * @param ioSrv 服务器连接
     * @return 使用到的标志
     */
    public String getServerFlag(IOServer ioSrv) {
        // With the RoseConst OEM flag set the label is the socket IP; otherwise it is the server
        // name.
        if (RoseConst.isOEMHytera) {
            return ioSrv.get_sock_info().get_ip();
        }

        return ioSrv.getServerName();
    }
}
