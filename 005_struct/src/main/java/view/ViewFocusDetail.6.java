package view;
import Interface.InterfaceTBMResponser;
import extend.PanelScrollExpandTree;
import gui.GuiImages;
import java.awt.Color;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;
import rose.base.InterfaceResourceDetail;
import rose.res.struct.StructResBaseInfo;
import rose.res.sys.ResOperate;
import rose.res.util.ResObject;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructHAGroupInfo;
import struct.StructSysResStatusInfo;
import struct.StructSysResStatusItem;
import struct.struct_app_service_object;
import struct.struct_append_application_status;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class ViewFocusDetail extends JPanel implements MsgClient, InterfaceTBMResponser
{	
	// gui constants
	private final String STATUS_OK                 = RoseTools.getLanguageResByKey("TXT_CONN_OK");
	private final String STATUS_ERROR              = RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
	private final String STATUS_WARNING            = RoseTools.getLanguageResByKey("TXT_CONN_WARNING");
	private final String STATUS_OFFLINE            = RoseTools.getLanguageResByKey("TXT_OFFLINE");

	private PanelScrollExpandTree  rsp_main            = new PanelScrollExpandTree( root_tree, root_Middlelist, root_list, false,false );
	
	private ClusterHostServer focusServer;
	private ViewAtomicAppService currentAppService=null;
	private boolean isNeedReorder=false;
	
	
	/**
	 * Counts leaf resources under 'treeNode', descending into NT group children. A non-group child
	 * that has children is printed as invalid and not counted. A leaf argument yields 0.
	 */
	private int getRealResNodeCount(NodeViewDetailTree treeNode)
	{
		NodeViewDetailTree node1 = null;
		
		if (treeNode.isLeaf())
		{
			return 0;
		}
		int realChildCount = 0;
		int nodeChildCount = treeNode.getChildCount();
		for (int i=0; i < nodeChildCount; i++)
		{
			node1 = (NodeViewDetailTree)treeNode.getChildAt(i);
			if (!node1.isNTGroup() && node1.isLeaf())
			{
				realChildCount++;
			}
			else if (node1.isNTGroup())
			{
				realChildCount += getRealResNodeCount(node1);
			}
			else
			{
				System.out.println("invalid res node");
			}
		}
		return realChildCount;
	}
	
	/**
	 * Add a 'NT' group node under 'parent', with an icon built from the
	 * states of the resources starting at 'index'.
	 * */
	@SuppressWarnings("unused")
	private NodeViewDetailTree addNtGroupNode(NodeViewDetailTree parent, boolean bExpandParent, InterfaceResourceDetail resDetail,  Object resRoot, int index)
	{
		NodeViewDetailTree treeNode = new NodeViewDetailTree("NT", 115);
		int resCount = resDetail.getChildCnt(resRoot);
		int errCnt=0;
		int offlineCnt=0;
		int onlineCnt=0;
		int abnormalCnt=0;
		int resState=0;
		ImageIcon icon = null;
		// Counting starts at 'index' and stops at the first child that is not a ResObject or whose
		// base info has a resource type other than 5, so only the contiguous run of such resources
		// is tallied. Children whose tag_o is not a StructResBaseInfo are skipped without stopping
		// the scan.
		for (int i=index; i < resCount; i++)
		{
			Object obj = resDetail.getChildren(resRoot,i);
			if (!(obj instanceof ResObject))
			{
				break;
			}
			if (((ResObject)obj).tag_o instanceof StructResBaseInfo)
			{
				StructResBaseInfo ntRes = (StructResBaseInfo) ((ResObject)obj).tag_o;
				if (ntRes.getResourceType() != 5)
				{
					break;
				}
				IOServer ioSrv = RoseSys.getIoServerById(this.currentAppService.getIOServerID());
				resState = ResOperate.getResStatus(ioSrv.getResIOSrv(),ntRes);
				switch (resState)
				{
				case 0:
				case 1:
					++errCnt;
					break;
				case 2:
				case 3:
				case 4:
				case 5:	
				case 11:
				case 12:	
					++onlineCnt;
					break;
				case 10:
					++abnormalCnt;
					break;					
				default:
					++offlineCnt;					
				}	
			}
		}
		// Icon priority: with nothing online the group is offline whatever the other counts are.
		// Otherwise the online or part-online family is picked by whether any member is offline,
		// and within it error outranks abnormal. Example: 2 online, 1 offline, 1 error gives the
		// part-online error icon.
		if (onlineCnt > 0)
		{
			if (offlineCnt > 0)
			{
				if (errCnt > 0)
				{
					icon=GuiImages.icon_view_detail_nt_group_partonline_error;
				}
				else if (abnormalCnt>0)
				{
					icon=GuiImages.icon_view_detail_nt_group_partonline_abnormal;
				}
				else
				{
					icon=GuiImages.icon_view_detail_nt_group_partonline;
				}
			}
			else 
			{
				if (errCnt > 0)
				{
					icon=GuiImages.icon_view_detail_nt_group_online_error;
				}
				else if (abnormalCnt>0)
				{
					icon=GuiImages.icon_view_detail_nt_group_online_abnormal;
				}
				else
				{
					icon=GuiImages.icon_view_detail_nt_group_online;
				}
			}
		}
		else
		{
			icon=GuiImages.icon_view_detail_nt_group_offline;
		}
		treeNode.setCustomIcon(icon);
		NodeViewDetailValue valueNode = new NodeViewDetailValue("");
		rsp_main.insertNode( parent, treeNode, valueNode, -1 );

		if (bExpandParent)
		{
			rsp_main.ExpandNode(parent);
		}
		// Marks that the tree has changed shape and needs reordering.
		isNeedReorder=true;
		return treeNode;		
	}
	
	/**
	 * add a single cluster resource node to 'parent' subtree
	 * */
	private NodeViewDetailTree addSingleResNode(NodeViewDetailTree  parent, InterfaceResourceDetail resDetail,  Object child, boolean bExpandParent)
	{
		NodeViewDetailTree treeNode  = new NodeViewDetailTree( resDetail.getResName(child), 110 );

		treeNode.setCustomIcon(resDetail.getResIcon(child));
		treeNode.setUserObject(child);
		NodeViewDetailValue valueNode = new NodeViewDetailValue((Object) resDetail.getResValue( child ));
		NodeViewDetailValue statusNode = new NodeViewDetailValue(resDetail.getResStatusStr( child ));
		rsp_main.insertNode( parent, treeNode, statusNode, valueNode, -1 );
		if (bExpandParent)
		{
			rsp_main.ExpandNode(parent);
		}
		isNeedReorder=true;
		return treeNode;		
	}
	/**
	 * This overload also expands the node itself, not its parent, when 'bExpandParent' is set.
	 */
	private void updateSingleResNode(NodeViewDetailTree treeNode,InterfaceResourceDetail resDetail,  Object resNodeModel,boolean bExpandParent)
	{
		treeNode.setUserObject(resNodeModel);
		NodeViewDetailValue valueNode=(NodeViewDetailValue)treeNode.getListNode();
		valueNode.setText( resDetail.getResValue( resNodeModel).toString());
		if (bExpandParent)
		{
			rsp_main.ExpandNode(treeNode);
		}
		treeNode.setString( resDetail.getResName( resNodeModel ));
		treeNode.setCustomIcon(resDetail.getResIcon(resNodeModel));
	}
	private void updateSingleResNode(NodeViewDetailTree treeNode,InterfaceResourceDetail resDetail,  Object resNodeModel)
	{
		treeNode.setUserObject(resNodeModel);
		NodeViewDetailValue valueNode=(NodeViewDetailValue)treeNode.getListNode();
		valueNode.setText( resDetail.getResValue( resNodeModel).toString());
		treeNode.setString( resDetail.getResName( resNodeModel ));
		treeNode.setCustomIcon(resDetail.getResIcon(resNodeModel));
	}
	private void updateAppMain(NodeViewDetailTree appMainNode,String status,Color txtColor)
	{
		// The text and color are rewritten only when the shown value changes.
		if (!RoseString.isEqual(status, appMainNode.getValue()))
		{
			NodeViewDetailValue valueNode = (NodeViewDetailValue) appMainNode.getListNode();
			valueNode.setTxtColor(txtColor);
			valueNode.setText(status);
		}
	}
	private void refreshShareDisk(NodeViewDetailTree tree_parent, ViewJobState jobState)
	{
		// resource tree has not been built
		if (null==tree_parent.getListNode())
		{
			return;
		}
		// The share-disk node has type 91. It is removed when share disk is disabled, and created
		// or updated otherwise.
		NodeViewDetailTree shareDiskNode=findTreeNode(tree_parent, 91);
		if (!jobState.isJobShareDiskEnable())
		{
			if (null!=shareDiskNode)
			{
				rsp_main.removeNode(shareDiskNode);
			}
			return;
		}
		String value;
		Color txtColor = null;
		boolean isError=jobState.isJobShareDiskError();
		if (isError) 
		{
			value=STATUS_ERROR;
			txtColor = Color.RED;				
		}
		else 
		{
			int state=jobState.getJobState();
			// Job states 54 and 55 show the share disk as offline with no text color, unless it is
			// in error.
			if (54==state  || 55==state)
			{
				value=STATUS_OFFLINE;
			}
			else
			{
				value=STATUS_OK;
				txtColor = Color.GREEN;				
			}
		}
		if (null==shareDiskNode)
		{
			shareDiskNode=new NodeViewDetailTree(91);
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(txtColor);
			rsp_main.insertNode( tree_parent, shareDiskNode, valueNode, -1 );			
		}
		else
		{
			updateShareDiskStatus(shareDiskNode, value, txtColor);
		}		
	}
	/**
	 * update the system resource monitor nodes.
	 * */
	private void refreshSysResMon(NodeViewDetailTree parent,ClusterHostServer host,String jobName)
	{
		// resource tree has not been built
		if (null==parent.getListNode())
		{
			return;
		}
		IOServer ioSrv=host.getIoServer();
		struct_status_info haStatus=ioSrv.get_model().get_ha_status_info();
		if(null==haStatus)
		{
			return;
		}
		boolean isSysResMonitorEnable=haStatus.isSysResMonitorEnable(jobName) && ioSrv.get_logon_model().is_logon();
		NodeViewDetailTree wholeStateNode=refreshWholeSysResStatus(parent,isSysResMonitorEnable,haStatus.getSysResMonitorStatus(jobName));
		if (null==wholeStateNode)
		{
			return;
		}
		StructSysResStatusInfo statusInfo=host.getSysResStatusInfo(jobName);		
		// Per-resource rows are not built when the status info is empty or
		// RoseConst.SUPPORT_RESMGR_MODULE is set; only the whole-status node is kept.
		if (null==statusInfo || statusInfo.isEmpty() || RoseConst.SUPPORT_RESMGR_MODULE)
		{
			return;
		}
		StructSysResStatusItem wholeState=statusInfo.statisticsWholeState();
		updateSysResState(wholeStateNode, wholeState);
		refreshSingleSysResStatus(wholeStateNode,statusInfo);		
	}
	private NodeViewDetailTree refreshWholeSysResStatus(NodeViewDetailTree tree_parent, boolean isEnable, struct_status_info.SysResMonitorStatus sysResMonStatus)
	{
		// The whole-status node has type 51. It is removed when monitoring is disabled, and the
		// method then returns null so the caller stops.
		NodeViewDetailTree resMonNode=findTreeNode(tree_parent, 51);
		if (!isEnable)
		{
			if (null!=resMonNode)
			{
				rsp_main.removeNode(resMonNode);
				resMonNode=null;
			}
		}
		else
		{
			RoseObject statusValue=getSysResMonitorValue(sysResMonStatus);
			if (null==resMonNode)
			{
				isNeedReorder=true;
				resMonNode=newWholeSysResStatusNode(tree_parent,statusValue);
			}
			else
			{
				updateWholeSysResStatus(resMonNode, statusValue);
			}
		}
		return resMonNode;
		
	}
	private RoseObject getSysResMonitorValue(struct_status_info.SysResMonitorStatus sysResMonStatus)
	{
		RoseObject obj=new RoseObject();
		switch(sysResMonStatus)
		{
		case ERROR:
			obj.tag_s=STATUS_ERROR;
			obj.tag_o=Color.RED;
			break;
		case WARNING:
			obj.tag_s=STATUS_WARNING;
			obj.tag_o=RoseConst.COLOR_DARK_YELLOW;
			break;
		default:
			obj.tag_s=STATUS_OK;
			obj.tag_o=Color.GREEN;
			break;
		}
		return obj;
	}
	private NodeViewDetailTree newWholeSysResStatusNode(NodeViewDetailTree tree_parent, RoseObject statusValue)
	{
		NodeViewDetailTree resMonNode=new NodeViewDetailTree(51);
		String value=statusValue.tag_s;
		Color txtColor=(Color)statusValue.tag_o;
		NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
		valueNode.setTxtColor(txtColor);
		int index;
		// With SUPPORT_RESMGR_MODULE the node goes right after the node of type 113; if that node
		// is absent the index stays -1. Otherwise it goes at the position of the node of type 90.
		if (RoseConst.SUPPORT_RESMGR_MODULE)
		{
			index=findIndex( tree_parent, 113);
			if (-1!=index)
			{
				index++;
			}
		}
		else
		{
			index=findIndex( tree_parent, 90);
		}
		rsp_main.insertNode( tree_parent, resMonNode, valueNode,index );
		return resMonNode;		
	}
	private void updateWholeSysResStatus(NodeViewDetailTree resMonNode, RoseObject statusValue)
	{
		if (!RoseString.isEqual(statusValue.tag_s, resMonNode.getValue()))
		{
			NodeViewDetailValue valueNode = (NodeViewDetailValue) resMonNode.getListNode();
			valueNode.setText(statusValue.tag_s);
			valueNode.setTxtColor((Color) statusValue.tag_o);
		}		
	}
	
	private void refreshSingleSysResStatus(NodeViewDetailTree parent,StructSysResStatusInfo statusInfo)
	{
		List<StructSysResStatusItem> list=statusInfo.getSysResStatusList();
		NodeViewDetailTree node;
		boolean contains;
		int i,j;
		// Both loops run backwards so removing a tree child or a list entry does not shift the
		// indices still to visit.
		for (  i = parent.getChildCount() - 1; i >= 0; i-- )
		{
			node = (NodeViewDetailTree) parent.getChildAt( i );
			contains=false;
			for (j = list.size() - 1; j >= 0; j-- )
			{
				if (RoseString.isEqual(node.getText(), list.get(j).getSysResName()))
				{
					updateSysResState(node,list.get(j));
					// A matched item is removed from the list so that whatever remains after the
					// loop is exactly the set of new resources to add below. This mutates the list
					// returned by statusInfo.
					list.remove(j);
					contains=true;
					break;
				}
			}
			if (!contains)
			{
				rsp_main.removeNode( node );
			}
		}
		for (StructSysResStatusItem element : list)
		{
			newSysResState(parent,element);
		}
	}
	private void refreshAllHostSysMonStatus(NodeViewDetailTree parent)
	{
		struct_status_info status=focusServer.getHaStatusInfo();
		NodeViewDetailTree allHostSysMonNode=findTreeNode(parent, 103);
		if(null==status)
		{
			return;
		}
		boolean isEnbale=status.isServerSysMonEnable();
		boolean isWarning=status.isServerSysMonWarning();
		boolean isError=status.isServerSysMonError();
		
		if (!isEnbale)
		{
			if (null!=allHostSysMonNode)
			{
				rsp_main.removeNode(allHostSysMonNode);
			}
			return;
		}
		// Error takes precedence over warning for both text and color, e.g. warning and error both
		// set gives "Error" in red.
		String value=isWarning ? "Warning" : "OK";
		value=isError ? "Error" : value;
		Color color=isWarning? RoseConst.COLOR_DARK_YELLOW : Color.GREEN;
		color=isError ? Color.RED : color;
		
		NodeViewDetailValue valueNode =new NodeViewDetailValue(value);
		// An existing node only has its text set; its value node is not replaced, so the color set
		// at creation is not updated here.
		if (null!=allHostSysMonNode)
		{
			allHostSysMonNode.setText(value);
		}
		else
		{
			isNeedReorder=true;
			allHostSysMonNode=new NodeViewDetailTree(103);
			rsp_main.insertNode( parent, allHostSysMonNode, valueNode, -1 );			
		}
	}
	private void updateSysResState(NodeViewDetailTree node, StructSysResStatusItem item)
	{
		NodeViewDetailValue value=(NodeViewDetailValue)node.getListNode();
		value.setText(item.getSysResState().getDesc());
		value.setTxtColor(item.getSysResState().getColor());		
	}
	private void newSysResState(NodeViewDetailTree parent,StructSysResStatusItem item)
	{
		NodeViewDetailTree node=new NodeViewDetailTree(item.getSysResName(),51);
		NodeViewDetailValue value=new NodeViewDetailValue();
		value.setText(item.getSysResState().getDesc());
		value.setTxtColor(item.getSysResState().getColor());
		rsp_main.insertNode( parent, node, value, -1 );
	}
	
	private void updateShareDiskStatus(NodeViewDetailTree shareDiskNode, String value, Color txtColor)
	{
		if (!RoseString.isEqual(value, shareDiskNode.getValue()))
		{
			NodeViewDetailValue node = (NodeViewDetailValue) shareDiskNode.getListNode();
			node.setText(value);
			node.setTxtColor(txtColor);
		}		
	}
	
	private void refreshAppendAppList(NodeViewDetailTree tree_parent, StructHAGroupInfo groupInfo, struct_app_service_object jobData, ViewAtomicAppService appView)
	{
		struct_append_application_status appendAppStatus=getAppendAppStatus(appView.getCluServerId(), jobData.getName());
		
		// In the isOemNuctech mode the append-application rows hang directly under 'tree_parent'
		// instead of under a separate node of type 53.
		NodeViewDetailTree appendAppListNode=RoseConst.isOemNuctech ? tree_parent : findTreeNode(tree_parent, 53);
		if (null==appendAppStatus)
		{
			if (RoseConst.isOemNuctech)
			{
				removeAllAppendAppNodes(tree_parent);
			}
			else if (null!=appendAppListNode)
			{
				 rsp_main.removeNode( appendAppListNode );
			}
			return;
		}
		if (null==appendAppListNode)
		{
			appendAppListNode=new NodeViewDetailTree(53);
			rsp_main.insertNode( tree_parent, appendAppListNode, new NodeViewDetailValue("Status"), -1 );
		}
		
		List<RoseObject> statusList=appendAppStatus.getStatusList();
		NodeViewDetailTree appendAppNode;
		int i,j;
		// Only children of type 54 are reconciled. Each one found in statusList is updated and
		// dropped from the list, an unmatched one is removed, and the entries left in the list are
		// inserted afterwards as new rows.
		for (i=appendAppListNode.getChildCount()-1; i>=0; i--)
		{			
			appendAppNode=(NodeViewDetailTree) appendAppListNode.getChildAt(i);
			if (appendAppNode.getNodeType()==54)
			{
				boolean isFind=false;
				String status = "Detached";
				for (j=statusList.size()-1; j>=0; j--)
				{
					RoseObject obj=statusList.get(j);
					if (RoseString.isEqual(appendAppNode.getText(), obj.tag_s))
					{
						status=obj.tag_o.toString();
						// Removing the match keeps it out of the insertion loop below. This
						// mutates the list returned by getStatusList.
						statusList.remove(j);
						isFind=true;
						break;
					}
				}
				if (isFind)
				{
					updateAppendAppStatus(appendAppNode, status);
				}
				else
				{
					 rsp_main.removeNode( appendAppNode );
				}
			}
		}		
		int count=statusList.size();
		for (i=0; i<count; i++)
		{
			RoseObject obj=statusList.get(i);
			appendAppNode=new NodeViewDetailTree(obj.tag_s,54);
			String value=obj.tag_o.toString();
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(struct_append_application_status.getStatusColor(value));
			rsp_main.insertNode( appendAppListNode, appendAppNode, valueNode, -1 );			
		}
		rsp_main.ExpandNode(appendAppListNode);		
	}
	
	private void updateAppendAppStatus(NodeViewDetailTree appendAppNode, String status)
	{
		if (!RoseString.isEqual(status, appendAppNode.getValue()))
		{
			NodeViewDetailValue node = (NodeViewDetailValue) appendAppNode.getListNode();
			node.setTxtColor(struct_append_application_status.getStatusColor(status));
			node.setText(status);
		}		
	}
	
	private void removeAllAppendAppNodes(NodeViewDetailTree parent)
	{
		NodeViewDetailTree appendAppNode;
		int i;
		for (i=parent.getChildCount()-1; i>=0; i--)
		{			
			appendAppNode=(NodeViewDetailTree) parent.getChildAt(i);
			if (appendAppNode.getNodeType()==54)
			{
				 rsp_main.removeNode( appendAppNode );
			}
		}
	}
	
	private struct_append_application_status getAppendAppStatus(int cluSrvId, String jobName)
	{
		ClusterHostServer hostSrv=RoseSys.getCluHostServer(cluSrvId);
		if (null==hostSrv)
		{
			return null;
		}
		struct_append_application_status  status=hostSrv.getAppStatus(jobName);
		// A status with no appended applications is treated the same as no status, so the caller
		// removes the list nodes.
		if (null==status || 0==status.getAppendCount())
		{
			return null;
		}
		return status;
	}

	
	
	// get active cluster node
	private String getActiveServer( StructHAGroupInfo ha_group, String server_name, int jobState)
	{
		switch( jobState )
		{
			case 48:
			case 50:
			case 52:
			case 54:
			case 56:
			{
				return server_name;
			}
	
			case 49:
			case 51:
			case 53:
			case 55:
			{
				if (ha_group==null)
				{
					return "Unknown";
				}
				String string = ha_group.getServerName( 0 );
				if (string!= null && !string.equalsIgnoreCase( server_name ))
				{
					return string;
				}
				else
				{
					return ha_group.getServerName( 1 );
				}
			}
	
			default:
			{
				return "Unknown";
			}
		}
	}

}
