/*
 * Customizes the configuration wizard dialog. When the simple wizard moves forward from step 5, it
 * pushes preset dataset rules and connection, verification, snapshot and monitoring settings into
 * the WizardManager. A new wizard takes these from fixed defaults and three fixed directory rules,
 * while a recover wizard takes them from the saved cluster configuration. It also decides how the
 * heartbeat and link panel is filled, building one local link group and one data-socket heartbeat
 * between the active and standby servers in one case. getCurrentWizardPath assembles the ordered
 * step indexes, dropping some steps for some wizard types.
 */
package custom.jinshi.wizard;

import com.oblenia.wizard.WizardStepPanel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rose.hbt.struct.StructHbtDataSocket;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;

import server.HbtHostServer;
import server.IOServer;

import struct.StructHAGroupInfo;
import struct.StructHbtList;
import struct.StructIpAddr;
import struct.StructNetworkNic;
import struct.StructNewConnection;
import struct.StructRsbGUID;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_intelligent_sync_tech;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.ex.BackupUnitObject;
import wizard.backuprestore.ex.ClusterConfig;
import wizard.config.ex.DlgWizardEx;
import wizard.config.ex.WizardManager;

/**
 * 定制配置向导
 * 
 */
public class DlgWizardForJinShi extends DlgWizardEx {

    private static final long serialVersionUID = 1L;

    /**
     * 数据集规则
     */
    private Vector<struct_dataset_rule> dsRuleVec = new Vector<struct_dataset_rule>(10, 2);

    /**
     * 构造函数
     * 
     * @param parent
     *        父窗口
     */
    public DlgWizardForJinShi(Window parent) {
        super(parent);
    }

    /**
     * 各步骤面板更新数据
     * 
     * @param panel
     *        当前面板
     * @param isNext
     *        是否下步
     * @return int 返回
     */
    @Override
    public int updateData(final WizardStepPanel panel, final boolean isNext) {
        // The base class handles the panel first, and its return value is passed back unchanged;
        // the boolean result of the overload below is ignored.
        int ret = super.updateData(panel, isNext);
        // 在管理设置界面点下一步
        if (mgr.isSimpleWizard() && isNext && panel.getStepIndex() == 5) {
            // 当为直观配置向导，并且从管理设置界面点下一步时，设置一些数据
            updateData(mgr);
        }
        return ret;
    }

    /**
     * 各步骤面板更新数据 直观配置向导数据更新
     * 
     * @param mgr
     *        配置向导管理类
     * @return boolean 返回
     */
    public boolean updateData(WizardManager mgr) {
        // A new wizard builds rules and settings from constants; a recover or modify wizard copies
        // them from the saved BackupUnitObject.
        if (!mgr.isRecoverWizard()) // 新建向导
        {
            // 1、设置数据集规则
            dsRuleVec.clear();

            // 是否可作为磁盘属性、是否可保存数据集、是否主机校验
            int flag = 0;
            // flag ends as 2: only that one bit of the options listed above is set, and the others
            // stay 0.
            flag |= 2;

            // dsRuleVec was cleared just above, so pressing Next from step 5 again rebuilds the
            // same three rules instead of appending duplicates; the rules must be added before
            // updateDataset reads the vector.
            getDefaultDs();
            mgr.updateDataset(dsRuleVec, (short) 0, flag, false);

            // 2、数据保护传输锁、是否清除ORPHAN文件
            mgr.updateConnection(true,
                                 1,
                                 RoseConst.isSupportSyncDelOrpan && RoseConst.defaultEnableSyncDelOrpan,
                                 false);

            // 3、数据同步校验
            // 默认关闭智能校验
            struct_intelligent_sync_tech syncTech = new struct_intelligent_sync_tech();
            // Both branches turn smart verification off with an empty file type string, whatever
            // was saved before.
            syncTech.setEnable(false);
            syncTech.setFileTypeStr("");
            mgr.updateSmartVerify(syncTech, false);

            // 给向导传递设置是否在镜像同步自动校验过程中使用差异备份文件校验
            mgr.updateUseDifVerify(RoseConst.defaultValueOfDiffVerify, false);
            // 自动快照
            mgr.upAutoSnapshot(RoseConst.defaultValueOfSnapshot, false);
            // 推送数据变更信息
            mgr.upMonitorDataChange(RoseConst.DEF_MOINITOR_DATACHANGE, false);
            // 默认目标端延迟回写
            mgr.upDelayOverWriting(RoseConst.DEF_DELAY_OVER_WRITING, false);
        }
        else
        {
            // 如果是恢复向导/修改向导
            // 直接取得上次使用恢复操作的向导备份配置文件
            BackupUnitObject cfgData = mgr.getConfigData();

            // 判断是远程向导还是本地向导
            ClusterConfig cluster = mgr.isRemoteWizard() ? cfgData.getRemoteCluster() : cfgData.getLocalCluster();

            // 1、数据集路径
            struct_client_dataset ds = cluster.getJob().getDataset();
            // 是否可作为磁盘属性、是否可保存数据集、是否主机校验
            int flag = 0;
            flag |= 2;
            // Rules come from the saved dataset here, so dsRuleVec is neither read nor changed on
            // this path.
            mgr.updateDataset(ds.getDRVector(), (short) 0, flag, false);

            // 2、数据同步校验
            // 默认关闭智能校验
            struct_intelligent_sync_tech syncTech = new struct_intelligent_sync_tech();
            syncTech.setEnable(false);
            syncTech.setFileTypeStr("");
            mgr.updateSmartVerify(syncTech, false);

            // 传输锁
            StructNewConnection conn = cluster.getJob().getConnection();
            // The saved target-lock boolean is mapped to 1 or 0; the new-wizard branch always
            // passes 1.
            mgr.updateConnection(cluster.getJob().getStrategy().UseConn(),
                                 conn.isUseTargetLock() ? 1 : 0,
                                 conn.isFunDelOrphan(),
                                 false);
            // 给向导传递设置是否在镜像同步/自动校验过程中使用差异备份文件校验
            mgr.updateUseDifVerify(cfgData.isUseDiff(), false);
            // 自动快照
            mgr.upAutoSnapshot(conn.isAutoSnapShot(), false);
            // 推送数据变更信息
            mgr.upMonitorDataChange(conn.isMonitorDataChange(), false);
        }
        return true;
    }

    /**
     * 添加一条数据集规则
     * 
     * @param path
     *        路径
     * @param isDir
     *        否是目录
     * @param isInclude
     *        否是包含路径
     * @param isRecsub
     *        否是包含所有子目录
     * @param isCheckPoint
     *        否是检查点
     * @param isNotTargetLock
     *        否是实时目标端锁定
     * @param isApp
     *        否是应用路径
     */
    protected void addDatasetRule(String path,
            boolean isDir,
            boolean isInclude,
            boolean isRecsub,
            boolean isCheckPoint,
            boolean isNotTargetLock,
            boolean isApp) {
        // Each call appends exactly one rule, so the rule order in dsRuleVec follows the call
        // order.
        struct_dataset_rule dsRule = new struct_dataset_rule();
        dsRule.setDirRule(isDir);
        dsRule.setInclude(isInclude);
        dsRule.setRecsub(isRecsub);
        dsRule.setCheckPoint(isCheckPoint);
        // 是否实时目标端锁定
        dsRule.setNotTargetLock(isNotTargetLock);
        dsRule.setPath(path);
        // 是否添加应用路径
        dsRule.setApp(isApp);
        dsRuleVec.add(dsRule);
    }

    /**
     * mongodb 添加数据路径、及所有配置文件路径
     */
    private void getDefaultDs() {
        // All three rules are recursive include rules for directories, with checkpoint,
        // target-lock and application flags off.
        addDatasetRule("/var/lib/mongodb/", true, true, true, false, false, false);

        addDatasetRule("/opt/janus/", true, true, true, false, false, false);
        addDatasetRule("/opt/janus-mate/", true, true, true, false, false, false);
    }

    /**
     * 初始化HBT及Com连接设置面板
     */
    @Override
    protected void initHbtComPanel() {
        // The checks run in order (remote wizard, then either node in a cluster, then recover
        // wizard, then the IP match), and the first match decides how the panel is filled.
        if (mgr.isRemoteWizard()) {
            setHbtPnl.initRemoteWizardData(mgr);
        }

        // 任一节点已处于集群中
        else if (isServerWithCluster(mgr.getActSrv()) || isServerWithCluster(mgr.getStdSrv()))
        {
            setHbtPnl.initData(mgr);
        }
        else
        {
            // For recovery the saved settings are loaded and kept; no freshly built link and
            // heartbeat layout replaces them.
            if (mgr.isRecoverWizard()) {
                setHbtPnl.initData(mgr);
            }

            else if (isSockIpInLpList(mgr.getActSrv()) && isSockIpInLpList(mgr.getStdSrv())) {
                // A fresh link and heartbeat layout is built only when both servers' connection
                // IPs appear among their own NIC addresses; otherwise the manager's data is used.
                struct_tcpcom_link_group_list list = buildLinkGroup(mgr.getActSrv(), mgr.getStdSrv());
                StructHbtList hbtList = buildHbtList(mgr.getActSrv(), mgr.getStdSrv());

                // The group is named "Local Cluster" and receives the manager's non-repeating
                // server list together with the built link and heartbeat structures.
                setHbtPnl.initData("Local Cluster", mgr.getCurNoneRepeatServerList(), list, hbtList);
            }

            else
            {
                setHbtPnl.initData(mgr);
            }
        }
        // 标记为不用再根据最新链路或远程重新刷新组件
        mgr.setNeedRefreshHbtComPnl(false);

    }

    /**
     * 节点的连接IP是否在其网卡IP列表中
     * 
     * @param srv
     *        节点
     * @return boolean 返回
     */
    private boolean isSockIpInLpList(IOServer srv) {
        // The socket IP is read before the model checks, so a missing model still goes through
        // get_sock_info.
        String sockIp = srv.get_sock_info().get_ip();
        // A missing model or system info counts as no match, which sends initHbtComPanel to the
        // plain initData(mgr) path.
        if (null == srv.get_model() || null == srv.get_model().getSysInfo()) {
            return false;
        }

        StructNetworkNic[] nicSet = srv.get_model().getSysInfo().getNetworkIpList();
        // Returns on the first NIC address equal to the socket IP; an empty NIC list falls through
        // to false.
        for (StructNetworkNic nic : nicSet) {
            for (StructIpAddr ipAddr : nic.getIpList()) {
                if (RoseString.isEqual(ipAddr.getIpString(), sockIp)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断节点是否在线且处于HA集群中
     * 
     * @param srv
     *        服务器
     * @return boolean 返回
     */
    private boolean isServerWithCluster(IOServer srv) {
        // An offline server is treated as not clustered without reading its model; an online one
        // with a null or empty HA group list is also false.
        if (srv.is_online()) {
            Vector<StructHAGroupInfo> grpList = srv.get_model().get_ha_group_list();
            if (null != grpList && grpList.size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 构建HbtList
     * 
     * @param activeSrv
     *        激活服务器
     * @param stdbySrv
     *        灾备服务器
     * @return StructHbtList 返回
     */
    private StructHbtList buildHbtList(IOServer activeSrv, IOServer stdbySrv) {
        StructHbtList ret = new StructHbtList();

        HbtHostServer acthost = new HbtHostServer(activeSrv);
        HbtHostServer stdhost = new HbtHostServer(stdbySrv);

        // The single heartbeat group list is stored under the active host's GUID.
        ret.addStructHbtInfo(buildHostHbtInfoGrpList(acthost, stdhost), acthost.getGuid());

        return ret;
    }

    /**
     * 构建StructHbtInfoGroupList结构体
     * 
     * @param acthost
     *        激活主机
     * @param stdhost
     *        灾备主机
     * @return StructHbtInfoGroupList 返回
     */
    private StructHbtInfoGroupList buildHostHbtInfoGrpList(HbtHostServer acthost, HbtHostServer stdhost) {
        StructHbtInfoGroupList hbtInfoGrpList = new StructHbtInfoGroupList();
        // grpCnt is kept in step with grpList by hand, so it is incremented only when a group is
        // actually added.
        hbtInfoGrpList.grpCnt = 0;
        StructHbtInfoGroup aGrp = buildHostHbtAGrp(acthost, stdhost);
        if (null != aGrp) {
            hbtInfoGrpList.grpCnt ++ ;
            hbtInfoGrpList.grpList.add(aGrp);
        }

        return hbtInfoGrpList;
    }

    /**
     * 构建StructHbtInfoGroup
     * 
     * @param acthost
     *        激活主机
     * @param stdhost
     *        灾备主机
     * @return StructHbtInfoGroup 返回
     */
    public StructHbtInfoGroup buildHostHbtAGrp(HbtHostServer acthost, HbtHostServer stdhost) {
        Vector<StructHbtInfo> list = new Vector<StructHbtInfo>();
        StructHbtInfo hbt = new StructHbtInfo();

        // 目标主机
        hbt.m_tgtHost = stdhost.getGuid();
        // 类型：数据套接字
        hbt.m_type = 1;

        hbt.m_dataSocket = new StructHbtDataSocket();

        // 初始化本地IP
        rose.hbt.struct.StructIpAddr localIp = new rose.hbt.struct.StructIpAddr();
        // Both ends are IPv4 addresses parsed from the servers' socket IP strings, and both use
        // port 3000.
        localIp.setFamily((byte) 1);
        localIp.setV4(RoseTools.strToIpv4(acthost.getIOServer().get_sock_info().get_ip()));
        hbt.m_dataSocket.m_localIP = localIp;
        hbt.m_dataSocket.m_localPort = 3000;

        // 初始化远程IP
        rose.hbt.struct.StructIpAddr remoteIp = new rose.hbt.struct.StructIpAddr();
        remoteIp.setFamily((byte) 1);
        remoteIp.setV4(RoseTools.strToIpv4(stdhost.getIOServer().get_sock_info().get_ip()));
        hbt.m_dataSocket.m_remoteIP = remoteIp;
        hbt.m_dataSocket.m_remotePort = 3000;
        // 发送心跳的间隔时间
        hbt.m_interval = 5;
        // 最大允许的心跳丢包数
        hbt.m_maxMisses = 3;
        // 心跳所属GUID组的Guid
        hbt.m_grpHost = acthost.getGuid();

        list.add(hbt);

        // Exactly one heartbeat was added above, so the group gets m_count 1; m_list is filled by
        // index and must have at least m_count slots.
        if (list.size() > 0) {
            StructHbtInfoGroup aGrp = new StructHbtInfoGroup();
            aGrp.m_count = list.size();
            // The group GUID is taken from the first heartbeat's group host, which is the active
            // host.
            aGrp.hbtGuid = list.get(0).m_grpHost;
            for (int i = 0; i < aGrp.m_count; i++ ) {
                aGrp.m_list[i] = list.get(i);
            }
            return aGrp;
        }
        return null;
    }

    /**
     * 构建StructLinkGroupList
     * 
     * @param activeSrv
     *        激活服务器
     * @param stdbySrv
     *        灾备服务器 说明 现在 一个链路组，一个链路组里包含，2个链路（节点）
     * @return struct_tcpcom_link_group_list 返回
     */
    private struct_tcpcom_link_group_list buildLinkGroup(IOServer activeSrv, IOServer stdbySrv) {

        struct_tcpcom_link_group_list ret = new struct_tcpcom_link_group_list();

        // 链路组列表
        ArrayList<struct_tcpcom_link_group> linkGroupList = new ArrayList<struct_tcpcom_link_group>();
        // 链路组
        struct_tcpcom_link_group group = new struct_tcpcom_link_group();
        // 是否是本地
        group.setIsLocal(true);
        // 链路组GUID
        StructRsbGUID guid = new StructRsbGUID();
        // A new GUID is generated on every call, so each rebuild of the panel gets a different
        // link group id.
        guid.setGuid(RoseTools.createGuid());
        group.setGuid(guid);
        // 心跳间隔
        group.nHbtInterval = 5;
        // 最大心跳丢失次数
        group.nHbtMaxMissCnt = 3;

        // 链路组中包含2个链接节点，一个激活，一个灾备
        ArrayList<struct_tcpcom_link_node> linkNodeList = new ArrayList<struct_tcpcom_link_node>();
        // Node 0 is the active server and node 1 the standby; both take their host id and socket
        // IP and use listener port 7320.
        for (int i = 0; i < 2; i++ ) {
            // 链路节点
            struct_tcpcom_link_node node = new struct_tcpcom_link_node();

            if (0 == i) {// 激活
                node.setHostIdIn(activeSrv.get_host_id());
                node.setIpStr(activeSrv.get_sock_info().get_ip());
                node.setTargetListenerPort(7320);
            }
            else
            {// 灾备
                node.setHostIdIn(stdbySrv.get_host_id());
                node.setIpStr(stdbySrv.get_sock_info().get_ip());
                node.setTargetListenerPort(7320);
            }
            linkNodeList.add(node);
        }

        group.setLinkNodeList(linkNodeList);
        // 链路组列表
        linkGroupList.add(group);
        ret.setLinkGroupList(linkGroupList);
        return ret;
    }

    /**
     * 获得当前部署任务的向导面板步骤列表
     * 
     * @param pnl
     *        当前面板
     * @param op
     *        操作类型
     * @return int[] 返回
     */
    @Override
    protected int[] getCurrentWizardPath(WizardStepPanel pnl, int op) {
        // The path is built in three segments: filtered steps before the resources, resource steps
        // shifted by 9, and filtered steps after them.
        List<Integer> list = new ArrayList<Integer>();

        // 公共资源之前的向导步骤
        int curStepIndex = getCurrentStepIndex();
        for (Integer index : beforeResPathList) {
            // The current step is kept even when a later rule would drop it; for example, with
            // current step 3 and no license needed, 3 still stays in the path.
            if (index == curStepIndex) {// 当前步骤始终保留
                list.add(index);
            }
            else if (!mgr.isNeedSetLicense() && 3 == index) {
                continue;
            }
            else if (getHbtLinkIndex() == index && !mgr.isRemoteWizard() && mgr.isSingleHost()) {
                continue;
            }
            else if (getJobTypeIndex() == index && mgr.isSingleHost() && mgr.isRemoteWizard()) {
                continue;
            }
            else if (mgr.isSimpleWizard() && 7 == index) {
                continue;
            }
            else
            {
                list.add(index);
            }
        }

        int[] resCurrentPath = mgr.getResCurrentPath();
        for (int i : resCurrentPath) {
            Integer index = Integer.valueOf(i);
            // Resource step indexes are shifted by 9, so resource index 0 becomes step 9 and index
            // 2 becomes step 11.
            list.add(index + 9);
        }

        for (Integer index : afterResPathList) {
            // The nginx configuration step is dropped only when nginx agent support is on and the
            // job is not of nginx type.
            if (RoseConst.isSupportNginxAgent && INDEX_SET_NGINX_CONF == index && !mgr.isNginxType()) {
                continue;
            }
            else
            {
                list.add(index);
            }

        }
        // 列表转数组
        int len = list.size();
        // Copies the collected Integers into the int array that the caller expects, keeping their
        // order.
        int[] iArray = new int[len];
        for (int i = 0; i < len; i++ ) {
            iArray[i] = list.get(i).intValue();
        }
        return iArray;
    }

}
