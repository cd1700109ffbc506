package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import com.oblenia.swing.RList;
import com.oblenia.swing.RTree;
import extend.PanelScrollExpandTree;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JPanel;
import language.GuiLanguageTools;
import model.ResModelSysNic;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;
import server.ClusterHostServer;
import struct.StructSysNic;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_dataset_rule;
import struct.struct_link_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;
import util.RoseTools;

@SuppressWarnings("serial")
public class ViewFocusDetail extends JPanel implements MsgClient,InterfaceTBMResponser{
    private final String VALUE_NA = RoseTools.getLanguageResByKey("TXT_CONN_NA");
    private NodeViewDetailTree root_tree = new NodeViewDetailTree(0);

    private PanelScrollExpandTree rsp_main = new PanelScrollExpandTree(root_tree, root_Middlelist, root_list, false,
            false);
    private RTree tr_left = rsp_main.getTree();
    private RList lt_middle = rsp_main.getStatusList();
    private RList lt_right = rsp_main.getList();

    private void refreshConnectionIp(struct_connection_status srcCs,
            boolean isModifyValue,
            NodeViewDetailTree tree_node_2)
    {
        //add source ip
        NodeViewDetailTree tree_node;
        String s_value;
        NodeViewDetailValue list_node;
        // When the connection is not in its current state, source and target are swapped, so the
        // first row shows the target address and the second the source.
        if(srcCs.isCurrentState){
            s_value = srcCs.getSourceIPString();
        }else{
            s_value = srcCs.getTargetIPString();
        }
        // In modify mode, children 1 to 3 are the source IP, target IP and speed rows. Index 0
        // must already hold another row placed by the caller, so the insert order below must match
        // these indices.
        if(isModifyValue){
            NodeViewDetailTree tree_node1 = (NodeViewDetailTree)tree_node_2.getChildAt(1);
            tree_node1.setValue(s_value);
        }else{
            tree_node = new NodeViewDetailTree(17);
            list_node = new NodeViewDetailValue(s_value);
            rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
        }
        //add target ip
        if(srcCs.isCurrentState){
            s_value = srcCs.getTargetIPString();
        }else{
            s_value = srcCs.getSourceIPString();
        }
        if(isModifyValue){
            tree_node = (NodeViewDetailTree)tree_node_2.getChildAt(2);
            tree_node.setValue(s_value);
        }else{
            tree_node = new NodeViewDetailTree(18);
            list_node = new NodeViewDetailValue(s_value);
            rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
        }
        //add connect speed   
        if(srcCs.isCurrentState){
            s_value = srcCs.getIOSpeedString();
            // A paused connection shows the localized pause text as is. Only a numeric speed
            // string goes through stringToMathString.
            if(!s_value.equalsIgnoreCase(RoseTools.getLanguageResByKey("TXT_CONN_PAUSE")))
                s_value = SysTools.stringToMathString(s_value);
        }else{
            s_value = RoseTools.getLanguageResByKey("TXT_CONN_NA");
        }
        if(isModifyValue){
            tree_node = (NodeViewDetailTree)tree_node_2.getChildAt(3);
            tree_node.setValue(s_value);
        }else{
            tree_node = new NodeViewDetailTree(19);
            list_node = new NodeViewDetailValue(s_value);
            rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
        }
    }

    /**
     * Returns the localized "not available" text unless srcCs exists and is in its current state.
     */
    private String getConnectionState(struct_connection_status srcCs,struct_target_connection_status tgtCs){
        if(null!=srcCs && srcCs.isCurrentState){
            // A mount point change on either side replaces the normal state text. The target is
            // only checked when the source reports no change, and only if tgtCs is not null.
            boolean isMptChanged = srcCs.isMountpointChanged();
            if(!isMptChanged && null!=tgtCs){
                isMptChanged = tgtCs.isMountpointChanged();
            }
            return isMptChanged?GuiLanguageTools.getResource("MOUNT_POINT_CHANGED"):srcCs.getConnectState();
        }else{
            return VALUE_NA;
        }
    }

    /**
     * A null connection gives "not available". Pause is checked first, so a paused link never
     * shows a numeric speed.
     */
    private String getConnectionSpeed(struct_connection_status cnn){
        if(null == cnn){
            return VALUE_NA;
        }
        if(cnn.isTransmitPause()){
            return RoseTools.getLanguageResByKey("TXT_CONN_PAUSE");
        }
        return SysTools.stringToMathString(cnn.getIOSpeedString());
    }
    
    /**
     * Builds five rows under parent on the first call, then updates them in place on later calls.
     * Any child already present switches this to update mode.
     */
    private void refreshRecoverSnapshotNode(NodeViewDetailTree parent,
            struct_connection_status srcCs,
            int jobState){
        NodeViewDetailTree node1;
        NodeViewDetailValue value;
        boolean isModifyValue = ((parent.getChildCount() > 0)?true:false);
        String recoverState = srcCs.getRecoverPercentState();
        Color txtColor = RoseSys.getStateColor(recoverState,jobState);
        // Update mode depends on the insert order in the else branch: 0 state, 1 total bytes, 2
        // finished bytes, 3 total files, 4 finished files.
        if(isModifyValue){
            node1 = (NodeViewDetailTree)parent.getChildAt(0);
            value = (NodeViewDetailValue)node1.getListNode();
            value.setText(recoverState);
            // The state row's color is recomputed on each refresh, so it follows changes in both
            // the recovery state and the job state.
            value.setTxtColor(txtColor);
            
            node1 = (NodeViewDetailTree)parent.getChildAt(1);
            node1.setValue(srcCs.getRecoverTotalBytes());
            node1 = (NodeViewDetailTree)parent.getChildAt(2);
            node1.setValue(srcCs.getRecoverFinishBytes());
            node1 = (NodeViewDetailTree)parent.getChildAt(3);
            node1.setValue(srcCs.getRecoverTotalFile());
            node1 = (NodeViewDetailTree)parent.getChildAt(4);
            node1.setValue(srcCs.getRecoverFinishFile());
        }else{

            node1 = new NodeViewDetailTree(21);
            value = new NodeViewDetailValue(recoverState);
            value.setTxtColor(txtColor);
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(61);
            value = new NodeViewDetailValue(srcCs.getRecoverTotalBytes());
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(62);
            value = new NodeViewDetailValue(srcCs.getRecoverFinishBytes());
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(63);
            value = new NodeViewDetailValue(srcCs.getRecoverTotalFile());
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(64);
            value = new NodeViewDetailValue(srcCs.getRecoverFinishFile());
            rsp_main.insertNode(parent, node1, value, -1);
            
            // The parent is expanded only when the rows are first created, so a user's later
            // collapse is kept.
            rsp_main.ExpandNode(parent);
        }
    }
    /**
     * Makes the rule child nodes match the visible, mappable rules in srcData. Rules that already
     * have a matching node are removed from the vector, so only new rules are inserted afterwards.
     */
    private void refreshSourceDataset(NodeViewDetailTree tree_node_ds,
            boolean needExpand, 
            struct_client_dataset srcData) {
        Vector<struct_dataset_rule> list = srcData.getDRVector();
            NodeViewDetailTree tree_node;
            struct_dataset_rule path;
            NodeViewDetailValue list_node;
            //begin remove
            for(int i=tree_node_ds.getChildCount()-1;i>=0;i--){
                tree_node = (NodeViewDetailTree)tree_node_ds.getChildAt(i);
                int rule_type = tree_node.getNodeType();
                String rule_string =tree_node.getValue();
                boolean find = false;
                for(int j=0;j<list.size();j++){
                    path = (struct_dataset_rule)list.elementAt(j);
                    if(path.isVisiable()&& path.isCanMapApp())
                    {
                        // A rule matches a node only if its include flag agrees with the node
                        // type: include goes with type 32, exclude with type 33. For example, an
                        // include rule against a type 33 node gives true ^ true, which is false,
                        // so there is no match.
                        if(path.isThis(rule_string)&&(path.isInclude() ^ rule_type == 33)){
                            list.remove(j);
                            find = true;
                            break;
                        }
                    }
                }
                if(!find){
                    rsp_main.removeNode(tree_node);
                }
            }
            //end remove
            //begin insert
            if((list != null)&&(list.size()>0)){
                for(int i=0; i <list.size();i++){
                    path = (struct_dataset_rule)list.elementAt(i);
                    if(path!=null && path.isVisiable() && path.isCanMapApp()){
                        String rule_string = path.getPath();
                        if(rule_string != null){
                            if (path.isInclude()) {
                                    tree_node = new NodeViewDetailTree(32);
                            } else {
                                    tree_node = new NodeViewDetailTree(33);
                            }
                            list_node = new NodeViewDetailValue(rule_string);
                            rsp_main.insertNode(tree_node_ds, tree_node, list_node, -1);
                            // The group expands only when list element 0 is inserted. If that
                            // element is skipped, no expansion happens on this call.
                            if((i == 0) && needExpand){
                                rsp_main.ExpandNode(tree_node_ds);
                            }
                        }
                    }
                }
            }
            //end insert
            tr_left.repaint();
            lt_middle.repaint();
            lt_right.repaint();
    }	

    @SuppressWarnings("unchecked")
    private void refreshLinkGroup(NodeViewDetailTree tree_node_link_group, 
            boolean needExpand, 
            struct_connection_status csStatus,
            boolean bModify,
            int jobState)
    {
        NodeViewDetailTree tree_node_source_ip,tree_node_target_ip,tree_node_speed,tree_link_node;
        NodeViewDetailValue list_node;
        int nAllLinkCuont = 0 ;
        int nLinkOkCount = 0;
        if( !RoseConst.isSupportGlobalModule ){
            String totalSpeedStr = getConnectionSpeed(csStatus);
            if( bModify ){
                NodeViewDetailTree tree_total_speed_node = (NodeViewDetailTree)tree_node_link_group.getChildAt(0);
                tree_total_speed_node.setValue(totalSpeedStr);
            }else{
                NodeViewDetailTree tree_total_speed_node = new NodeViewDetailTree(19);
                NodeViewDetailValue list_node2 = new NodeViewDetailValue(totalSpeedStr);
                // The speed row is inserted at position 0 so it stays above every link row.
                rsp_main.insertNode(tree_node_link_group, tree_total_speed_node, list_node2, 0);
            }
        }
        // Link nodes are matched to links by the index stored in appendInt1. A matched link is
        // removed from arrayLinkInfo, and whatever remains afterwards is added as new nodes.
        if(null != csStatus && csStatus.isCurrentState){
            ArrayList<struct_link_info> arrayLinkInfo = csStatus.getLinkInfoList().getArrayLink();
            nAllLinkCuont = arrayLinkInfo.size();
            int startIdx = 0;
            if( !RoseConst.isSupportGlobalModule ){ //如果不支持群集功能,则第一个间距不要
                startIdx = 1;
            }
            for( int i = startIdx;i<tree_node_link_group.getChildCount();i++ ){
                boolean bFind = false;
                tree_link_node = (NodeViewDetailTree)tree_node_link_group.getChildAt(i);
                for( int j = 0;j < arrayLinkInfo.size(); j++ ){
                    struct_link_info linkInfo = arrayLinkInfo.get(j);
                    if( linkInfo.getIndex() == tree_link_node.getAppendInt1() ){
                        if( linkInfo.isLinkOK() ) ++nLinkOkCount;
                        String  linkState = linkInfo.isLinkOK()?RoseTools.getLanguageResByKey("TXT_CONN_OK"):RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
                        tree_link_node.setValue(linkState);
                        Color txtColor = RoseSys.getStateColor(linkState, jobState);
                        tree_link_node.setValueColor(txtColor);

                        // Each link node's children are fixed by insert order below: 0 source IP,
                        // 1 target IP, 2 speed.
                        tree_node_source_ip = (NodeViewDetailTree)tree_link_node.getChildAt(0);
                        tree_node_source_ip.setValue(linkInfo.getSourceIPStr());
                        tree_node_target_ip = (NodeViewDetailTree)tree_link_node.getChildAt(1);
                        tree_node_target_ip.setValue(linkInfo.getTargetIPStr());
                        tree_node_speed = (NodeViewDetailTree)tree_link_node.getChildAt(2);
                        tree_node_speed.setValue(SysTools.stringToMathString(""+linkInfo.getLinkSpeed()));
                        arrayLinkInfo.remove(j);
                        bFind = true;
                        break;
                    }
                }
                if( !bFind ){//如果没找到去除该节点
                    rsp_main.removeNode(tree_link_node);
                }
            }
            for( int i=0;i<arrayLinkInfo.size(); i++ ){
                struct_link_info linkInfo = arrayLinkInfo.get(i);
                if( linkInfo.isLinkOK() ) ++nLinkOkCount;
                String linkState = linkInfo.isLinkOK()?RoseTools.getLanguageResByKey("TXT_CONN_OK"):RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
                Color txtColor = RoseSys.getStateColor(linkState, jobState);
                tree_link_node = new NodeViewDetailTree(88);
                tree_link_node.setAppendInt1(linkInfo.getIndex());
                list_node = new NodeViewDetailValue( linkState );
                list_node.setTxtColor(txtColor);
                rsp_main.insertNode(tree_node_link_group, tree_link_node, list_node, -1);
                //             IP
                tree_node_source_ip = new NodeViewDetailTree(17);
                list_node = new NodeViewDetailValue(linkInfo.getSourceIPStr());
                rsp_main.insertNode(tree_link_node, tree_node_source_ip, list_node, -1);	
                tree_node_target_ip = new NodeViewDetailTree(18);
                list_node = new NodeViewDetailValue( linkInfo.getTargetIPStr() );
                rsp_main.insertNode(tree_link_node, tree_node_target_ip, list_node, -1);	
                tree_node_speed = new NodeViewDetailTree(19);
                list_node = new NodeViewDetailValue( SysTools.stringToMathString(""+linkInfo.getLinkSpeed()) );
                rsp_main.insertNode(tree_link_node, tree_node_speed, list_node, -1);
            }
            // Summary state from the link counts: no OK links gives error, some OK gives partial,
            // all OK gives OK. For example, 2 OK out of 3 gives partial. An empty link list also
            // gives error.
            String linkState ;
            if( nLinkOkCount == 0 ) linkState = RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
            else if( nLinkOkCount < nAllLinkCuont ) linkState = RoseTools.getLanguageResByKey("TXT_CONN_PART_OK");
            else linkState = RoseTools.getLanguageResByKey("TXT_CONN_OK");
            tree_node_link_group.setValue(linkState);
            Color txtColor = RoseSys.getStateColor(linkState, jobState);
            tree_node_link_group.setValueColor(txtColor);
            if(needExpand){
                rsp_main.ExpandNode(tree_node_link_group);
            }
            tr_left.repaint();
            lt_middle.repaint();
            lt_right.repaint();
            return;
        }
        //如果cs为空去除所有子节点
        for( int i = tree_node_link_group.getChildCount() - 1 ;i > 0;  i-- ){
            tree_link_node = (NodeViewDetailTree)tree_node_link_group.getChildAt(i);
            rsp_main.removeNode(tree_link_node);
        }
        tree_node_link_group.setValue(VALUE_NA);
        Color txtColor = RoseSys.getStateColor(VALUE_NA, jobState);
        tree_node_link_group.setValueColor(txtColor);
    }
    
    /**
     * Makes the IP rows under the single NIC node match nic's IP list. A null NIC clears the whole
     * tree.
     */
    private synchronized void refreshNICInfo(InterfaceFocus viewFocus)
    {
        String string;
        StructSysNic nic = null;
        NodeViewDetailTree tree_node, tree_node_ip;
        NodeViewDetailValue list_node, list_node_ip;
        Vector<String> ipVec;
        boolean find=false, isAutoExpand=false;

        tr_left.setShowsRootHandles(true);
        nic = (StructSysNic)viewFocus.getViewData();
        if( nic == null ){
            rsp_main.clearAllNode();
            return;
        }
        ipVec = nic.getIpStringList();

        if(root_tree.getChildCount()<=0){
            tree_node = new NodeViewDetailTree(14);
            list_node = new NodeViewDetailValue(nic.getShowName());
            rsp_main.insertNode(root_tree, tree_node, list_node, -1);
            isAutoExpand = true;
        }else{
            tree_node = (NodeViewDetailTree)root_tree.getChildAt(0);
            // The loop walks backwards so removals are safe. IPs that already have a row are
            // removed from ipVec, so only new addresses are inserted. Rows with a null value are
            // always removed.
            for(int i=tree_node.getChildCount()-1;i>=0;i--){
                NodeViewDetailTree tmp_node = (NodeViewDetailTree)tree_node.getChildAt(i);
                string = tmp_node.getValue();
                if (string != null) {
                    find = false;
                    for(int index=ipVec.size()-1;index>=0;index--){
                        if(string.equals(ipVec.elementAt(index))){
                            ipVec.remove(index);
                            find = true;
                            break;
                        }
                    }
                    if(!find){
                        rsp_main.removeNode(tmp_node);
                    }
                }else{
                    rsp_main.removeNode(tmp_node);
                }
            }
        }

        for(int i=0;i<ipVec.size();i++){
            //	add IP
            tree_node_ip = new NodeViewDetailTree(6);
            list_node_ip = new NodeViewDetailValue(ipVec.elementAt(i));
            rsp_main.insertNode(tree_node, tree_node_ip, list_node_ip, -1);	
        }
        // The tree expands only when the NIC node was just created, not on later refreshes.
        if(isAutoExpand){
            rsp_main.ExpandNode(root_tree);
            rsp_main.ExpandNode(tree_node);
        }
    }    

    /**
     * viewFocus must be a ViewNicUnitOptimize, or the cast throws ClassCastException. The tree is
     * cleared before the null check, so a null server leaves it empty.
     */
    private synchronized void refreshNICInfoOptimize(InterfaceFocus viewFocus)
    {
        tr_left.setShowsRootHandles(true);
        ViewNicUnitOptimize nicUnit = (ViewNicUnitOptimize)viewFocus;    
        ClusterHostServer server = (ClusterHostServer)viewFocus.getViewData();
        rsp_main.clearAllNode();
        if( server == null ){
            return;
        }
		    
        // With the resource manager module, NIC data comes from RoseSys lookups by IO server, and
        // the list is refreshed only when both list and status exist. Without it, data comes from
        // the server model, and the method returns early if either part is missing.
        if( RoseConst.SUPPORT_RESMGR_MODULE){     
            StructNicList resNicListEx = RoseSys.getResNicByIOServer(server.getIoServer());
            StructNicListStatus resNiclistStatusEx = RoseSys.getResNicStatusByIOServer(server.getIoServer());
            boolean bNew = false;
            NodeViewDetailTree nicListTreeNode = null;
            if( root_tree.getChildCount() <= 0 ){
                nicListTreeNode = new NodeViewDetailTree(server,80);
                rsp_main.insertNode(root_tree, nicListTreeNode, new NodeViewDetailValue(), -1);
                bNew = true;
            }else{
                nicListTreeNode = (NodeViewDetailTree)root_tree.getChildAt(0);
                bNew = false;
            }
            if(null != resNicListEx&&null!=resNiclistStatusEx){
                refreshNicList(nicListTreeNode, resNicListEx, resNiclistStatusEx);
            }
            // Both nodes expand only when the list node was created in this call.
            if(bNew){
                rsp_main.ExpandNode(nicListTreeNode);
                rsp_main.ExpandNode(root_tree);
            }
        }else{
            Vector<ResModelSysNic>resNicList = server.getIoServer().get_model().getResNicList();
            StructNicListStatus nicListStatus = server.getIoServer().get_model().getResNicListStatus();
            nicUnit.getSrvStatus();
            if(resNicList == null || nicListStatus == null) 
                return;
            NodeViewDetailTree nicListTreeNode = null;
            boolean bNew = false;
            if( root_tree.getChildCount() <= 0 ){
                nicListTreeNode = new NodeViewDetailTree(80);
                rsp_main.insertNode(root_tree, nicListTreeNode, new NodeViewDetailValue(), -1);
                bNew = true;
            }else{
                nicListTreeNode = (NodeViewDetailTree)root_tree.getChildAt(0);
                bNew = false;
            }
            refreshNicList(nicListTreeNode, resNicList, nicListStatus);
            if(bNew){
                rsp_main.ExpandNode(nicListTreeNode);
                rsp_main.ExpandNode(root_tree);
            }
        }
    }

    /**
     * NIC nodes are matched by name, and only against NICs that are shown or in use. Nodes with no
     * match are removed, and matched nodes get their IP list and state refreshed.
     */
    private void refreshNicList(NodeViewDetailTree nicListTreeNode, StructNicList resNicList, StructNicListStatus resNiclistStatus){
        NodeViewDetailTree nicTreeNode;
        NodeViewDetailValue nicListNode;
        boolean bFind = false;
        StructNicInfo nicInfo;
        // The loop walks backwards so removing nodes does not skip siblings.
        for( int i = nicListTreeNode.getChildCount() - 1;i >= 0;i-- ){
            nicTreeNode = (NodeViewDetailTree)nicListTreeNode.getChildAt(i);
            nicListNode = (NodeViewDetailValue)nicTreeNode.getListNode();
            bFind = false;
            for( int j = resNicList.getNicCount() - 1;j >= 0;j-- ){
                nicInfo = (StructNicInfo)resNicList.getNicInfoList().get(j);
                if((nicInfo.isShow()||nicInfo.isUse())&&nicListNode.isThis(nicInfo.getNicName())){
                    refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), resNiclistStatus.getNicState(nicInfo));
                    bFind = true;
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(nicTreeNode);
            }
        }   
        for( int i = 0;i < resNicList.getNicCount();i++ ){
            nicInfo = (StructNicInfo)resNicList.getNicInfoList().get(i);
            if(nicInfo.isShow()||nicInfo.isUse()){
                // The new NIC node carries the list node's user object, so it is tied to the same
                // server.
                nicTreeNode = new NodeViewDetailTree(nicListTreeNode.getUserObject(), 81);
                nicListNode = new NodeViewDetailValue(nicInfo.getNicName());
                rsp_main.insertNode(nicListTreeNode, nicTreeNode, nicListNode, -1);
                refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), resNiclistStatus.getNicState(nicInfo));
                rsp_main.ExpandNode(nicTreeNode);
            }
        }
    }

}
