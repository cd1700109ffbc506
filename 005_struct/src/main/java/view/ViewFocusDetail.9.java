package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;
import com.oblenia.swing.RTree;
import extend.PanelScrollExpandTree;
import gui.GuiMain;
import java.util.Vector;
import javax.swing.JPanel;
import language.GuiLanguageTools;
import model.ResModelSysNic;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;
import rose.res.struct.StructNicListStatus;
import rose.res.util.ResString;
import server.ClusterHostServer;
import struct.StructGroupDisk;
import struct.StructHAGroupInfo;
import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructServerSocket;
import struct.StructSysNic;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

public class ViewFocusDetail extends JPanel implements MsgClient,InterfaceTBMResponser {
    private NodeViewDetailTree root_tree = new NodeViewDetailTree (0);
    private PanelScrollExpandTree rsp_main = new PanelScrollExpandTree(root_tree,root_Middlelist,root_list,false,false);
    private RTree tr_left = rsp_main.getTree();
    private ClusterHostServer focusServer;
    private ViewServerUnit focusServerUnite;

    private void refreshNicList(NodeViewDetailTree nicListTreeNode,
                                Vector <ResModelSysNic> resNicList,
                                StructNicListStatus nicListStatus){
        // Compares the existing NIC nodes with the incoming list and updates the tree in place
        // instead of rebuilding it, so expanded nodes stay as they are. Children are walked from
        // the last index down, so removing one never shifts a child that has not been visited yet.
        for(int i=nicListTreeNode.getChildCount()-1; i>=0; i--){
            NodeViewDetailTree nicTreeNode = (NodeViewDetailTree)nicListTreeNode.getChildAt(i);
            NodeViewDetailValue nicListNode = (NodeViewDetailValue)nicTreeNode.getListNode();
            boolean bFind = false;
            for(int j=resNicList.size()-1; j>=0; j--){
                ResModelSysNic nicInfo = resNicList.get(j);
                if(nicListNode.isThis(nicInfo.getShowName())){
                    refreshNicIpList(
                            nicTreeNode,
                            nicInfo.getIpStringList(),
                            nicListStatus.getNicState(nicInfo.getNicId()));
                    // The matched entry is removed from the caller's vector. The caller loses it,
                    // and whatever is left after this loop is treated as new. If two entries share
                    // a show name, each existing node consumes only one of them, and the other is
                    // added as a new node.
                    resNicList.remove(j);
                    bFind = true;
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(nicTreeNode);
            }
        }
        // Every entry still in the list had no node, so a node is appended for it, filled with its
        // IPs and state, and expanded.
        for(int i=0; i<resNicList.size(); i++){
            ResModelSysNic nicInfo = resNicList.get(i);
            NodeViewDetailTree nicTreeNode = new NodeViewDetailTree(81);
            NodeViewDetailValue nicListNode = new NodeViewDetailValue(nicInfo.getShowName());
            rsp_main.insertNode(nicListTreeNode, nicTreeNode, nicListNode, -1);
            refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), nicListStatus.getNicState(nicInfo.getNicId()));
            rsp_main.ExpandNode(nicTreeNode);
        }
    }
    
    private void refreshNicList(NodeViewDetailTree nicListTreeNode,
                                Vector <StructSysNic> nicList,
                                struct_status_info status){
        // Same diff-and-append update as the other overload, but the NIC state is looked up by
        // alias name instead of NIC id. This also removes matched entries from the caller's
        // nicList.
        for(int i=nicListTreeNode.getChildCount()-1; i>=0; i--){
            NodeViewDetailTree nicTreeNode = (NodeViewDetailTree)nicListTreeNode.getChildAt(i);
            NodeViewDetailValue nicListNode = (NodeViewDetailValue)nicTreeNode.getListNode();
            boolean bFind = false;
            for(int j=nicList.size()-1; j>=0; j--){
                StructSysNic nicInfo = nicList.get(j);
                if(nicListNode.isThis(nicInfo.getShowName())){
                    refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), status.getNicState(nicInfo.getAliasName()));
                    nicList.remove(j);
                    bFind = true;
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(nicTreeNode);
            }
        }
        
        for(int i=0; i<nicList.size(); i++){
            StructSysNic nicInfo = nicList.get(i);
            NodeViewDetailTree nicTreeNode = new NodeViewDetailTree(81);
            NodeViewDetailValue nicListNode = new NodeViewDetailValue(nicInfo.getShowName());
            rsp_main.insertNode(nicListTreeNode, nicTreeNode, nicListNode, -1);
            refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), status.getNicState(nicInfo.getAliasName()));
            rsp_main.ExpandNode(nicTreeNode);
        }
    }

    /**
     * Child 0 of a NIC node is always the state node, and children 1 and up are IP nodes. The IP
     * loop below stops at index 1 so the state node is never matched against an IP.
     */
    private void refreshNicIpList(NodeViewDetailTree nicTreeNode, Vector <String> ipList, int state){
        // A NIC node with no children is a new node, so the state node must be created.
        boolean insertStateNode = nicTreeNode.getChildCount()<=0;
        String stateStr = struct_status_info.ConverNicStageString(state);
        if(nicTreeNode.getChildCount()>0){
            NodeViewDetailTree nicStateTreeNode = (NodeViewDetailTree)nicTreeNode.getChildAt(0);
            NodeViewDetailValue nicStateDetailNode = (NodeViewDetailValue)nicStateTreeNode.getListNode();
            if(null!=nicStateDetailNode ){
                // A changed state text is not edited in place. The old node is removed and a new
                // one is inserted at index 0, so it also gets the color for the new state.
                if(!nicStateDetailNode.isThis(stateStr)){
                    insertStateNode = true;
                    rsp_main.removeNode(nicStateTreeNode);
                }
            }
        }
        if(insertStateNode){
            NodeViewDetailTree nicStateTreeNode = new NodeViewDetailTree(85);
            rsp_main.insertNode(nicTreeNode, nicStateTreeNode,
                                 new NodeViewDetailValue(stateStr), 0);
            nicStateTreeNode.setValueColor(struct_status_info.getNicStateColor(state));
        }
        // Walks backward for the same index-shift reason as the NIC loop. Matched IPs are removed
        // from the caller's ipList, so only unseen addresses remain for the append loop.
        for(int i=nicTreeNode.getChildCount()-1; i>=1; i--){
            NodeViewDetailTree ipTreeNode = (NodeViewDetailTree)nicTreeNode.getChildAt(i);
            NodeViewDetailValue ipListNode = (NodeViewDetailValue)ipTreeNode.getListNode();
            
            boolean bFind = false;
            for(int j=ipList.size()-1; j>=0; j--){
                if(ipListNode.isThis(ipList.get(j))){
                    bFind = true;
                    ipList.remove(j);
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(ipTreeNode);
            }
        }

        //-------- add host server nic ip list
        for(int i=0; i<ipList.size(); i++){
            NodeViewDetailTree ipTreeNode = new NodeViewDetailTree(6);
            NodeViewDetailValue ipListNode = new NodeViewDetailValue(ipList.get(i));
            rsp_main.insertNode(nicTreeNode, ipTreeNode, ipListNode, -1);
        }
    }

    /**
     * Shows the detail tree for a private heartbeat path. It clears the tree and stops if the view
     * is null, if the view has no parent server unit, or if the path data or group info is null.
     * The cast from InterfaceFocus runs before the null check, but casting null succeeds, so a
     * null focus still reaches the clear branch.
     */
    private synchronized void refreshPrivateNetInfo(InterfaceFocus viewFocus){
        ViewAtomicPrivateNet pNetView = (ViewAtomicPrivateNet)viewFocus;
        if(pNetView==null){
            rsp_main.clearAllNode();
            return;    
        }
        ViewServerUnit serverUnit = pNetView.getParentViewServer();
        if(serverUnit==null){
            rsp_main.clearAllNode();
            return;    
        }
        StructHAGroupInfo groupInfo = serverUnit.getGroupInfo();
        
        StructPathObject pNetData = (StructPathObject)viewFocus.getViewData();
        if(pNetData == null || groupInfo == null){
            rsp_main.clearAllNode();
            return;
        }
        tr_left.setShowsRootHandles(true);


        //tree-node
        NodeViewDetailTree tree_node_parent
            = new NodeViewDetailTree(8);
        NodeViewDetailValue list_node_parent
            = new NodeViewDetailValue(pNetData.GetName());
        rsp_main.insertNode(root_tree, tree_node_parent, list_node_parent, -1);
        rsp_main.ExpandNode(root_tree);
        //-----------Type
        NodeViewDetailTree tree_node = new NodeViewDetailTree(9);
        NodeViewDetailValue list_node = new NodeViewDetailValue(pNetData.IsSocketType() ? "Socket" : "RS232");
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        rsp_main.ExpandNode(tree_node_parent);
        
        //-----------Priority
        tree_node = new NodeViewDetailTree(10);
        list_node = new NodeViewDetailValue(pNetData.getBase().getPriority());
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        
        //-----------Check Interval
        tree_node = new NodeViewDetailTree(12);
        list_node = new NodeViewDetailValue(pNetData.getBase().getInterval() + "Sec.");
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        //-----------Max Leave
        tree_node = new NodeViewDetailTree(13);
        list_node = new NodeViewDetailValue(pNetData.getBase().getMaxMiss());
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        
        ClusterHostServer host = RoseSys.getCluHostServer(serverUnit.getClusterId());
        // When the cluster host is not found, type 3 is passed on to the RS232 naming helpers.
        int osType = (null==host)? 3 : host.get_server_type();
        char rs232No = SysTools.getRS232No(osType);
        String preRS232Name = SysTools.getPreRS232Name(osType);
        
        //-----------Network Address
        if(pNetData.IsSocketType()){
            Vector <StructServerSocket> vec = pNetData.getSocketPath().getServerSockets();
            // Expects the socket list to hold at least two entries. Entry 0 is paired with server
            // name 0 and entry 1 with server name 1. A null entry skips only its own row.
            StructServerSocket serverSock = vec.elementAt(0);
            if(serverSock != null){
                tree_node = new NodeViewDetailTree(groupInfo.getServerName(0), 44);
                list_node = new NodeViewDetailValue(serverSock.getStringIp() + " : " + serverSock.getPort());
                rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
            }
            serverSock = vec.elementAt(1);
            if(serverSock != null)
            {
                tree_node = new NodeViewDetailTree(groupInfo.getServerName(1), 44);
                list_node = new NodeViewDetailValue(serverSock.getStringIp() + " : " +serverSock.getPort());
                rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
            }
        }
        else
        {
            StructPathSerial serial = pNetData.getSerialPath();
            tree_node = new NodeViewDetailTree(groupInfo.getServerName(0), 44);
            // The port label is built by character arithmetic: the OS-specific base char plus the
            // port index. For example, base '1' plus port 2 gives '3', appended to the OS-specific
            // prefix.
            list_node = new NodeViewDetailValue(preRS232Name+(char)(rs232No+serial.getPorts()[0]) + " : " + serial.getBandrate());
            rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
            tree_node = new NodeViewDetailTree(groupInfo.getServerName(1), 44);
            list_node = new NodeViewDetailValue(preRS232Name+(char)(rs232No+serial.getPorts()[1]) + " : " + serial.getBandrate());
            rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        }
        this.repaint();
    }

    /**
     * Updates the server detail tree and records the focused server and unit in fields. The method
     * is synchronized with refreshPrivateNetInfo, so two refreshes never edit the tree at the same
     * time.
     */
    private synchronized void refreshServerInfo(InterfaceFocus viewFocus) {
        ViewServerUnit serverUnit = (ViewServerUnit)viewFocus.getViewData();
        if (serverUnit == null) {
            rsp_main.clearAllNode();
            return;
        }
        ClusterHostServer server = RoseSys.getCluHostServer(serverUnit.getCluServerId());
        focusServer = server;
        focusServerUnite = serverUnit;
        ViewClusterUnit cluUnit = GuiMain.instance().getClusterUnitByCluId(focusServerUnite.getClusterId());
        //先找到主节点
        NodeViewDetailTree tr_node_p = findTreeNode(root_tree, 1);
        // With no host or no IO server, only the header node is kept. Its children are removed, or
        // it is created with the label "Unknown".
        if(server == null || null == server.getIoServer()){
            tr_left.setShowsRootHandles(false);
            if(tr_node_p != null){
                rsp_main.removeAllChild(tr_node_p);
            }
            else{
                tr_node_p = new NodeViewDetailTree(1);
                NodeViewDetailValue lt_node_p = new NodeViewDetailValue("Unknown");
                rsp_main.insertNode(root_tree, tr_node_p, lt_node_p, -1);
            }
        }else{
            tr_left.setShowsRootHandles(true);
            if(tr_node_p != null){
                 NodeViewDetailValue lt_node_p = (NodeViewDetailValue)tr_node_p.getListNode();
                 lt_node_p.setText(server.getServerName());
            }else{
                 tr_node_p = new NodeViewDetailTree(1);
                 NodeViewDetailValue lt_node_p = new NodeViewDetailValue(server.getServerName());
                 rsp_main.insertNode(root_tree, tr_node_p, lt_node_p, -1);
            }

            // Existing children are expected at indices 0 to 3 in the order the else branch
            // inserts them: IP, port, version, SN. Updating their text keeps the user's expansion
            // state. Inserting another child type ahead of them would relabel the wrong rows.
            if(tr_node_p.getChildCount()>0){
                NodeViewDetailTree tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(0);
                NodeViewDetailValue lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(server.get_sock_info().get_ip());

                tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(1);
                lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(""+server.get_sock_info().get_port());

                tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(2);
                lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(server.getSrvVersionInfo());

                tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(3);
                lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(server.getSN());
            }else{
                NodeViewDetailTree tr_node = new NodeViewDetailTree(2);
                NodeViewDetailValue lt_node = new NodeViewDetailValue(server.get_sock_info().get_ip());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                tr_node = new NodeViewDetailTree(3);
                lt_node = new NodeViewDetailValue(""+server.get_sock_info().get_port());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                tr_node = new NodeViewDetailTree(4);
                lt_node = new NodeViewDetailValue(server.getSrvVersionInfo());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                tr_node = new NodeViewDetailTree(128);
                lt_node = new NodeViewDetailValue(server.getSN());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                rsp_main.ExpandNode(tr_node_p);
            }
            //------ Sys Res Tree
            if(RoseConst.isOemNuctech){
                // The OEM flag takes priority: when set, all host monitors hang off the root, and
                // the per-server resource monitor is skipped.
                refreshAllHostSysMonStatus(root_tree);
            }
            else if(RoseConst.isSupportSysersMonitor){
                refreshSysResMon(tr_node_p, server, "");
            }             
            if(RoseConst.SUPPORT_RESMGR_MODULE){
                refreshNicGroup(root_tree,server);
                refreshDiskGroup(root_tree, server);
            }
            else if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk) {
                NodeViewDetailTree tr_node;
                NodeViewDetailValue lt_node;
                tr_node_p = findTreeNode(root_tree, 70);
                if (server.isServerLogon()) {
                    if (tr_node_p == null) {
                        tr_node_p = new NodeViewDetailTree(70);
                        lt_node = new NodeViewDetailValue();
                        rsp_main.insertNode(root_tree, tr_node_p, lt_node, -1);
                    }
                    if (server.getArbitralDiskList() != null) {
                        // Arbitral group nodes are rebuilt from scratch on each refresh rather
                        // than diffed.
                        rsp_main.removeAllChild(tr_node_p);
                        for (int i = 0; i < server.getArbitralDiskList().getGroupCount(); i++) {
                            NodeViewDetailTree trGroupNode;
                            tr_node = new NodeViewDetailTree(((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getGroupName(), 71);
                            lt_node = new NodeViewDetailValue(GuiLanguageTools.getResource("TXT_TYPE_ARBITRAL"));
                            lt_node.setText("Arbitral");
                            rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);
                            // findTreeNode scans from the last child down, so it returns the group
                            // node just appended with index -1.
                            trGroupNode = findTreeNode(tr_node_p, 71);
                            // the server with the lower node id gets the first disk of the group
                            if(cluUnit.GetViewServer().getNodeID() < cluUnit.GetRightServerUnit().getNodeID())
                            {
                                tr_node = new NodeViewDetailTree(cluUnit.GetViewServer().getServerName().toString(), 72);
                                // Server type 0 shows the disk number with its id in parentheses.
                                // Other types show the device name.
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[0].getDiskNo() + "(" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[0].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[0].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                                tr_node = new NodeViewDetailTree(cluUnit.GetRightServerUnit().getServerName().toString(), 72);
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[1].getDiskNo() + "(" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[1].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[1].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                            }
                            else {
                                tr_node = new NodeViewDetailTree(cluUnit.GetRightServerUnit().getServerName().toString(), 72);
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[0].getDiskNo() + "(" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[0].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[0].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                                tr_node = new NodeViewDetailTree(cluUnit.GetViewServer().getServerName().toString(), 72);
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[1].getDiskNo() + "(" + ((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[1].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(((StructGroupDisk) server.getArbitralDiskList().getGroupDisk().get(i)).getArbitral().getDiskData()[1].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                            }
                        }
                        rsp_main.ExpandNode(tr_node_p);
                    }
                } else {
                    if (tr_node_p != null) {
                        rsp_main.removeNode(tr_node_p);
                    }
                    this.repaint();
                }
            }            
            if(RoseConst.isSupportIpmi){
                refreshIDRACNic(root_tree, server);
            }
        }
    }
    /**
     * Returns true if any direct child's text equals the key. A null parent returns false.
     */
    private boolean isExistNodeByKey(NodeViewDetailTree parent,String key){
        if(parent==null) return false;
        for(int i = parent.getChildCount()-1;i>=0;i--)
        {
            NodeViewDetailTree node1 = (NodeViewDetailTree)parent.getChildAt(i);
            if(ResString.isEqual(node1.getText(), key))
            {
                return true;
            }
            
        }
        return false;
    }
    /**
     * Returns the last direct child with the given node type. It returns null for a null parent,
     * for type -1, or when no child matches. Only one level is searched.
     */
    private NodeViewDetailTree findTreeNode(NodeViewDetailTree parent,
                                            int type) {
        if (parent == null) {
            return null;
        }
        if(type == -1){
            return null;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            if (node1.getNodeType() == type) {
                return node1;
            }
        }
        return null;
    }
}
