package view;
import Interface.InterfaceTBMResponser;
import com.oblenia.swing.RTree;
import extend.PanelScrollExpandTree;
import java.awt.Color;
import java.util.Vector;
import javax.swing.JPanel;
import language.GuiLanguageTools;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructHAGroupInfo;
import struct.StructResIp;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_res_disk;
import struct.struct_res_disk_data;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseString;
import util.RoseTools;

import view.data.GlobalUIDataModel;

public class ViewFocusDetail extends JPanel implements MsgClient, InterfaceTBMResponser {
    private final String STATUS_OK = RoseTools.getLanguageResByKey("TXT_CONN_OK");
    private final String STATUS_ERROR = RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
    private final String STATUS_OFFLINE = RoseTools.getLanguageResByKey("TXT_OFFLINE");
    private NodeViewDetailTree root_tree = new NodeViewDetailTree(0);
    private PanelScrollExpandTree rsp_main = new PanelScrollExpandTree(root_tree, root_Middlelist, root_list, false,
            false);
    private RTree tr_left = rsp_main.getTree();

    // 更新镜像路径
    private void refreshMountPointStatus(NodeViewDetailTree tree_node_conn, ViewAtomicAppService appServiceView) { // 需要刷新的结点以及数据中心类
        // 主服务器
        IOServer srv1 = null;
        // 备服务器
        IOServer srv2 = null;
        // 连接名字
        String appServiceName = appServiceView.getAppServiceName(); // 通过数据中心类获得连接名字
        // 确定两台服务器：srv1为主服务器，srv2为备服务器
        if (appServiceView.isAppServiceActive()) // 通过数据中心类确认服务器是否是主服务器
        {// 主服务器
            // While the service is active on this view's server, that server is the primary (srv1)
            // and the other one is the standby (srv2). Otherwise the roles are swapped.
            srv1 = appServiceView.getIOServer(); // 从数据中心获取服务器的信息
            srv2 = appServiceView.getOtherServer(); // 从数据中心获得另一台服务器
        } else {// 备服务器
            srv2 = appServiceView.getIOServer(); // 当前服务器为备服务器
            srv1 = appServiceView.getOtherServer(); // 另一台服务器为主服务器
        }

        // 添加srv1的镜像路径 (srv1是主服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv1, appServiceName);
        // 添加srv2的镜像路径 (srv2是备服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv2, appServiceName);

        // 删除那些不是srv1和srv2的镜像
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            // Walks children from last to first so that removing a node does not shift the indexes
            // still to be visited. Only type 118 nodes are checked, the type that
            // refreshSrvMountPointStatus creates, one per server.
            if (node1.getNodeType() == 118) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 118 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        // The tree and the panel are redrawn after every add and remove, so the user sees a single
        // update.
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    // 更新数据变化状态
    private void refreshDataChangeStatus(NodeViewDetailTree tree_node_conn, ViewAtomicAppService appServiceView) { // 需要刷新的结点以及数据中心类
        // 主服务器
        IOServer srv1 = null;
        // 备服务器
        IOServer srv2 = null;
        // 连接名字
        String appServiceName = appServiceView.getAppServiceName(); // 通过数据中心类获得连接名字
        // 确定两台服务器：srv1为主服务器，srv2为备服务器
        if (appServiceView.isAppServiceActive()) // 通过数据中心类确认服务器是否是主服务器
        {// 主服务器
            srv1 = appServiceView.getIOServer(); // 从数据中心获取服务器的信息
            srv2 = appServiceView.getOtherServer(); // 从数据中心获得另一台服务器
        } else {// 备服务器
            srv2 = appServiceView.getIOServer(); // 当前服务器为备服务器
            srv1 = appServiceView.getOtherServer(); // 另一台服务器为主服务器
        }
        // Only the standby server's target side is checked for data changes. srv1 is still needed
        // below, so that its type 119 nodes survive the cleanup.
        refreshSrvDataChangeStatus(tree_node_conn, srv2, appServiceName);
        // 删除那些不是srv1和srv2的节点
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            // Same reverse-order cleanup as for mount points, but applied to the type 119
            // data-change nodes.
            if (node1.getNodeType() == 119) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 119 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private void refreshGlobalMountPointStatus(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
        // 源端服务器
        IOServer srv1 = null;
        // 目标服务器
        IOServer srv2 = null;
        // 连接名字
        String connectname = data.getConnectionName(); // 通过数据中心类获得连接名字
        // The source server is looked up by host id and may be null when that host is unknown.
        // refreshSrvMountPointStatus then skips it, and the cleanup removes any type 118 node that
        // does not belong to the target.
        srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId()); // 从数据中心获取源端服务器的信息
        srv2 = data.getTargetServer(); // 从数据中心目标端服务器

        // 添加srv1的镜像路径 (srv1是源端服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv1, connectname);
        // 添加srv2的镜像路径 (srv2是目标端服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv2, connectname);

        // 删除那些不是srv1和srv2的镜像
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 118) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 118 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private void refreshGlobalParallelValue(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
        // 源端服务器
        IOServer srv1 = null;
        // 目标服务器
        IOServer srv2 = null;
        // 连接名字
        String connectname = data.getConnectionName(); // 通过数据中心类获得连接名字
        srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId()); // 从数据中心获取源端服务器的信息
        srv2 = data.getTargetServer(); // 从数据中心目标端服务器
        // Only the target server is refreshed here. The cleanup keeps type 34 nodes that belong to
        // either the source or the target server.
        refreshSrvParallelValueStatus(tree_node_conn, srv2, connectname);
        // 删除那些不是srv1和srv2的节点
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 34) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 34 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private void refreshGlobalDataChangeStatus(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
        // 源端服务器
        IOServer srv1 = null;
        // 目标服务器
        IOServer srv2 = null;
        // 连接名字
        String connectname = data.getConnectionName(); // 通过数据中心类获得连接名字
        srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId()); // 从数据中心获取源端服务器的信息
        srv2 = data.getTargetServer(); // 从数据中心目标端服务器
        // The target's data-change state is refreshed as type 119 nodes, while the cleanup below
        // works on type 118 nodes.
        refreshSrvDataChangeStatus(tree_node_conn, srv2, connectname);
        // 删除那些不是srv1和srv2的镜像
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 118) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 118 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private boolean isCommunicationVersionSupported(IOServer server1, int version) {
        // A missing server counts as unsupported, so a version-gated status is never shown for it.
        if (null == server1) {
            return false;
        }
        return server1.getCommunicationVersion() >= version;
    }

    private void refreshSrvMountPointStatus(NodeViewDetailTree tree_node_conn, IOServer server1, String connName) {
        if (server1 == null) {
            return;
        }
        // Both the source and target records are read from this server's own model under the same
        // connection name. Either one may be null when the server has no such role.
        struct_connection_status srcConn = server1.get_model().get_source_connection(connName);
        struct_target_connection_status tgtConn = server1.get_model().get_target_connection(connName);
        NodeViewDetailTree tree_node = findSrvMountPointNode(tree_node_conn, server1);
        String value = "";
        Color txtColor = null;
        // 先检查源端
        if (null != srcConn) {// 镜像路径改变了
            if (srcConn.isMountpointChanged()) {
                value = GuiLanguageTools.getResource("MOUNT_POINT_CHANGED");
                txtColor = RoseConst.COLOR_ERROR;
            } else {// 镜像路径丢失了
                if (srcConn.isMountPointLost()) {
                    value = GuiLanguageTools.getResource("MOUNT_POINT_LOST");
                    txtColor = RoseConst.COLOR_DARK_YELLOW;
                } else {// 镜像路径目标端重复了
                    // The duplicate state is reported only when the server's communication version
                    // is 23 or higher. Below that, the flag is ignored and no node is shown for
                    // it.
                    if (srcConn.isMountDuplicate() && isCommunicationVersionSupported(server1, 23)) {
                        value = GuiLanguageTools.getResource("MOUNT_POINT_DUPLICATE");
                        txtColor = RoseConst.COLOR_DARK_YELLOW;
                    }
                }
            }
        }
        // 再检查目标端
        if ((RoseString.isNull(value)) && (null != tgtConn)) {
            if (tgtConn.isMountpointChanged()) {
                value = GuiLanguageTools.getResource("MOUNT_POINT_CHANGED");
                txtColor = RoseConst.COLOR_ERROR;
            } else {// 镜像路径丢失了
                if (tgtConn.isMountPointLost()) {
                    value = GuiLanguageTools.getResource("MOUNT_POINT_LOST");
                    txtColor = RoseConst.COLOR_DARK_YELLOW;
                } else {// 镜像路径目标端重复了
                    if (tgtConn.isMountDuplicate() && isCommunicationVersionSupported(server1, 23)) {
                        value = GuiLanguageTools.getResource("MOUNT_POINT_DUPLICATE");
                        txtColor = RoseConst.COLOR_DARK_YELLOW;
                    }
                }
            }
        }
        // An empty value means there is no problem, so any existing node for this server is
        // removed. A non-empty value either updates the node in place or inserts a new one at the
        // end (-1).
        if ((RoseString.isNull(value)) && (null != tree_node)) {
            // 删除该节点
            rsp_main.removeNode(tree_node);
        } else if (!RoseString.isNull(value)) {
            if (null != tree_node) {
                tree_node.setValue(value);
                tree_node.setValueColor(txtColor);
            } else {
                // The new node keeps server1 as its user object. The find and cleanup loops rely
                // on this to match nodes to servers by reference.
                tree_node = new NodeViewDetailTree(server1, 118);
                NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
                tree_node.setListNode(list_node_job);
                list_node_job.setTxtColor(txtColor);
                rsp_main.insertNode(tree_node_conn, tree_node, list_node_job, -1);
            }
        }
    }

    private void refreshSrvDataChangeStatus(NodeViewDetailTree tree_node_conn, IOServer server1, String connName) {
        if (server1 == null) {
            return;
        }
        // The source record is fetched but its result is not used. Only the target side decides
        // the data-change state.
        server1.get_model().get_source_connection(connName);
        struct_target_connection_status tgtConn = server1.get_model().get_target_connection(connName);
        NodeViewDetailTree tree_node = findSrvDataChangeNode(tree_node_conn, server1);
        String value = "";
        Color txtColor = null;
        // 检查目标端
        if ((RoseString.isNull(value)) && (null != tgtConn)) {
            if (tgtConn.isDataChanged()) {
                value = GuiLanguageTools.getResource("DATA_CHANGED");
                txtColor = RoseConst.COLOR_DARK_YELLOW;
            }

        }
        if ((RoseString.isNull(value)) && (null != tree_node)) {
            // 删除该节点
            rsp_main.removeNode(tree_node);
        } else if (!RoseString.isNull(value)) {
            if (null != tree_node) {
                tree_node.setValue(value);
                tree_node.setValueColor(txtColor);
            } else {
                // The new data-change node carries the server as its user object, just as
                // mount-point nodes do.
                tree_node = new NodeViewDetailTree(server1, 119);
                NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
                tree_node.setListNode(list_node_job);
                list_node_job.setTxtColor(txtColor);
                rsp_main.insertNode(tree_node_conn, tree_node, list_node_job, -1);

            }
        }
    }

    private NodeViewDetailTree findSrvLastIOTimeNode(NodeViewDetailTree parent, IOServer server1) {
        // Searches children from the end and returns the last type 124 child owned by exactly this
        // server instance, or null.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            if ((node1.getNodeType() == 124)
                    && ((IOServer) node1.getUserObject() == server1)) {
                return node1;
            }
        }
        return null;
    }

    private NodeViewDetailTree findSrvLastVerifyTimeNode(NodeViewDetailTree parent, IOServer server1) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            // Same search for type 122 nodes, matching the server by reference.
            if ((node1.getNodeType() == 122) && ((IOServer) node1.getUserObject() == server1)) {
                return node1;
            }
        }
        return null;
    }

    private NodeViewDetailTree findSrvMountPointNode(NodeViewDetailTree parent, IOServer server1) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            // Returns the type 118 node for this server instance, or null when none exists yet.
            if ((node1.getNodeType() == 118) && ((IOServer) node1.getUserObject() == server1)) {
                return node1;
            }
        }
        return null;
    }

    private NodeViewDetailTree findSrvDataChangeNode(NodeViewDetailTree parent, IOServer server) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            // Returns the last type 119 child whatever its user object, so the server argument
            // does not affect the match.
            if ((node1.getNodeType() == 119)) {
                return node1;
            }
        }
        return null;
    }

    private void removeGlobalNode() {
        // Removes the type 89 node under the root, if there is one, and then always removes the
        // global data node as well.
        NodeViewDetailTree globalNode = this.findTreeNode(root_tree, 89);
        if (null != globalNode)// 删除
        {
            rsp_main.removeNode(globalNode);
        }
        removeGlobalDataNode();
    }

    /*
     * 刷新作业
     */
    private void refreshJob(NodeViewDetailTree tree_parent, int changFlag, ClusterHostServer host,
            StructHAGroupInfo groupInfo, struct_app_service_object jobData, int job_state, ViewAtomicAppService appView,
            int clusterId) {
        int jobType = jobData.getBase().getType(); // 作业类型
        // The active-server row is skipped for job type 10 and in the isOemNuctech build. A null
        // host is passed on as an empty server name.
        if (10 != jobType && !RoseConst.isOemNuctech) {
            // 活动服务器
            String name = (null == host) ? "" : host.getServerName();
            String actSrvName = getActiveServer(groupInfo, name, job_state);
            refreshActiveServerNode(tree_parent, actSrvName);
        }
        // Outside the isOemNuctech build the job shows its active IP, main program, and optionally
        // the share-disk and resource-monitor rows. In that build it shows arbitration, IP and
        // volume resources instead, unless SUPPORT_RESMGR_MODULE is set.
        if (!RoseConst.isOemNuctech) {
            // 活动 IP
            refreshJobActiveIP(tree_parent, groupInfo, jobData, appView, clusterId);

            // 主程序
            refreshAppMain(tree_parent, appView.getJobState());

            // 共享磁盘
            if (RoseConst.isSupportShareDisk && !RoseConst.isCenterViewRep) {
                refreshShareDisk(tree_parent, appView.getJobState());
            }
            // 系统资源检测
            if (RoseConst.isSupportSysersMonitor && (null != host)) {
                // Resource monitoring needs a host, so it is skipped when host is null even if the
                // feature is enabled.
                refreshSysResMon(tree_parent, host, jobData.getName());
            }
        } else {

            if (!RoseConst.SUPPORT_RESMGR_MODULE) {
                // 仲裁
                refreshArbitralResStatus(tree_parent, groupInfo, jobData, appView, clusterId);
                // IP
                refreshIpResStatus(tree_parent, groupInfo, jobData, appView, clusterId);
                // 卷
                refreshVolumeResStatus(tree_parent, groupInfo, jobData, appView, clusterId);
            }

        }

        // 附加主程序列表
        refreshAppendAppList(tree_parent, groupInfo, jobData, appView);
        // The parent is expanded after all child rows are added, so that new rows are visible.
        rsp_main.ExpandNode(tree_parent);
    }

    private void refreshActiveServerNode(NodeViewDetailTree parent, String actSrvName) {
        NodeViewDetailValue value;
        NodeViewDetailTree node1;
        // A parent without a list node has nowhere to show a value, so nothing is inserted.
        if (null == parent.getListNode()) {
            return;
        }
        node1 = findTreeNode(parent, 38);
        if (node1 == null) {
            node1 = insertActiveServerNode(parent, actSrvName);
        } else {
            value = (NodeViewDetailValue) node1.getListNode();

            // 服务器状态有所变化时才更新UI
            if (!value.getText().equals(actSrvName)) {
                value.setText(actSrvName);
            }
        }
    }

    private NodeViewDetailTree insertActiveServerNode(NodeViewDetailTree parent, String srvName) {
        NodeViewDetailTree propertyNode;
        propertyNode = new NodeViewDetailTree(38);
        NodeViewDetailValue valueNode = new NodeViewDetailValue(srvName);
        rsp_main.insertNode(parent, propertyNode, valueNode, -1);
        return propertyNode;
    }

    private void refreshJobActiveIP(NodeViewDetailTree tree_parent, StructHAGroupInfo groupInfo,
            struct_app_service_object jobData, ViewAtomicAppService appServiceView, int clusterId) {
        if (null == tree_parent.getListNode()) {
            return;
        }

        // 活动IP地址
        StructResIp actIp = jobData.getIp();
        int actIpCount = actIp.getActiveIpCount();

        NodeViewDetailTree propertyNode;
        propertyNode = findTreeNode(tree_parent, 41);
        if (null == propertyNode) {
            // With no active IPs and no existing row there is nothing to add. With no active IPs
            // and an existing row, the row is removed.
            if (0 == actIpCount) {
                return;
            }

            // 插入新节点
            propertyNode = new NodeViewDetailTree(41);
            String value = getActIpString(actIp); // 拼接活动IP
            rsp_main.insertNode(tree_parent, propertyNode, new NodeViewDetailValue(value), -1);
        } else {
            if (0 == actIpCount) {
                rsp_main.removeNode(propertyNode);
                return;
            }

            // 比较两次刷新中活动IP的变化
            String oldValue = propertyNode.getValue();
            String newValue = getActIpString(actIp); // 拼接活动IP
            // Compares the joined strings, so a change in the order of the IPs also counts as a
            // change.
            if (!RoseString.isEqual(oldValue, newValue)) {
                propertyNode.setValue(newValue);
            }
        }
    }

    private String getActIpString(StructResIp actIp) {
        int actIpCount = actIp.getActiveIpCount();
        // Calls index 0 without checking the count, so callers make sure the count is at least 1.
        // For example, two IPs "a" and "b" give "a;b".
        String actIpStr = actIp.getActiveIpString(0);
        for (int index = 1; index < actIpCount; index++) {
            actIpStr = actIpStr + ";" + actIp.getActiveIpString(index);
        }
        return actIpStr;
    }

    private String getIpResStatusString(StructResIp actIp, String state) {
        int ipCount = actIp.getActiveIpCount();
        // For example, state "OK" with IPs "a" and "b" gives "OK(a;b)". This also reads index 0
        // without checking the count.
        String actIpStr = state + "(" + actIp.getActiveIpString(0);
        for (int index = 1; index < ipCount; index++) {
            actIpStr = actIpStr + ";" + actIp.getActiveIpString(index);
        }
        actIpStr = actIpStr + ")";
        return actIpStr;
    }

    private String getVolumeResStatusString(struct_res_disk resDisks, String state) {
        Vector<struct_res_disk_data> disks = resDisks.getDiskList();
        String volumeStr = state + "(";
        for (int index = 0; index < disks.size(); index++) {
            // Each mount point is preceded by a space. For example, state "OK" with "/x" and "/y"
            // gives "OK( /x /y)", and an empty list gives "OK()".
            volumeStr = volumeStr + " " + disks.get(index).getMountPoint();
        }
        volumeStr = volumeStr + ")";
        return volumeStr;
    }

    private void refreshAppMain(NodeViewDetailTree tree_parent, ViewJobState jobState) {
        if (null == tree_parent.getListNode()) {
            return;
        }

        // 查找主程序节点
        NodeViewDetailTree appMainNode;
        appMainNode = findTreeNode(tree_parent, 90);

        String value;
        Color txtColor = null;
        // A main-program error takes priority over the job state. States 54 and 55 show as offline
        // with no color, and every other state shows as OK in green.
        if (jobState.isJobMainError()) {
            value = STATUS_ERROR;
            txtColor = Color.RED;
        } else {
            int state = jobState.getJobState();
            if ((54 == state) || (55 == state)) {
                value = STATUS_OFFLINE;
            } else {
                value = STATUS_OK;
                txtColor = Color.GREEN;
            }
        }

        if (null == appMainNode) {
            // 新建主程序节点
            appMainNode = new NodeViewDetailTree(90);
            NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
            valueNode.setTxtColor(txtColor);
            rsp_main.insertNode(tree_parent, appMainNode, valueNode, -1);
        } else {
            // 更新主程序状态
            updateAppMain(appMainNode, value, txtColor);
        }
    }

}
