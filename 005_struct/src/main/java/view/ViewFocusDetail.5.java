package view;
import Interface.InterfaceTBMResponser;

import com.oblenia.swing.RList;
import extend.PanelScrollExpandTree;
import java.awt.Color;
import java.util.HashMap;
import java.util.Set;
import javax.swing.JPanel;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;
import rose.ResManager;
import rose.base.InterfaceHbtHost;
import rose.base.InterfaceResourceDetail;
import rose.base.ResHost;
import rose.res.struct.StructResBaseInfo;
import rose.res.util.ResObject;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.ResIOServer;
import server.ResourceManager;
import struct.StructHAGroupInfo;
import struct.StructResArbitral;
import struct.StructResIp;
import struct.struct_app_service_object;
import struct.struct_res_disk;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseString;
import util.RoseTools;

public class ViewFocusDetail extends JPanel implements MsgClient, InterfaceTBMResponser {
	private PanelScrollExpandTree rsp_main = new PanelScrollExpandTree(root_tree, root_Middlelist, root_list, false,
			false);

	private RList lt_middle = rsp_main.getStatusList();

	// 当前焦点Host
	private ClusterHostServer focusServer;
	// 当前需要正确显示的应用服务
	private ViewAtomicAppService currentAppService = null;
	private boolean isNeedReorder = false;

	private boolean showEnableMonitor;

	// 按应用服务记录已展开的NT组序号
    private  HashMap<String,Set<Integer>> expanMap;
	
	private void refreshIpResStatus(NodeViewDetailTree tree_parent,
			StructHAGroupInfo groupInfo, struct_app_service_object jobData,
			ViewAtomicAppService appServiceView, int clusterId) {
		// Each refresh stops when the parent has no list node or no HA status is available yet, so
		// nothing is drawn against half-built rows.
		if (null == tree_parent.getListNode()) {
			return;
		}
		focusServer = getFocusServer();
		if (null == focusServer) {
			return;
		}
		struct_status_info status = focusServer.getIoServer().get_model()
				.get_ha_status_info();
		if (null == status) {
			return;
		}
		int jobState = status.getAppServiceState(jobData.getName());
		boolean isOnline = RoseSys.isBringInJob(jobState);
		boolean isError = status.isJobIpResError(status.getJobIndex(jobData
				.getName()));

		StructResIp actIp = jobData.getIp();
		int actIpCount = actIp.getActiveIpCount();
		NodeViewDetailTree propertyNode = findTreeNode(tree_parent, 100);
		// The IP node (id 100) is created only when there are active IPs and removed when the
		// count drops to 0. Its text and colour are rewritten only when the status string changes.
		if (null == propertyNode) {
			if (0 == actIpCount) {
				// 没有IP资源
				return;
			}
			propertyNode = new NodeViewDetailTree(100);

			// Offline overrides both: the text becomes the offline label and the colour black,
			// whatever the error flag says. When online, an error gives red and no error gives
			// green.
			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String value = getIpResStatusString(actIp, state);
			Color color = isError ? Color.RED : Color.GREEN;
			color = isOnline ? color : Color.BLACK;
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(color);
			// Setting this flag marks that a new node was appended at the end, so the order can be
			// restored later.
			isNeedReorder = true;
			rsp_main.insertNode(tree_parent, propertyNode, valueNode, -1);
		} else {
			if (0 == actIpCount) {
				rsp_main.removeNode(propertyNode);
				return;
			}

			String oldValue = propertyNode.getValue();
			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String newValue = getIpResStatusString(actIp, state);
			if (!RoseString.isEqual(oldValue, newValue)) {
				Color color = isError ? Color.RED : Color.GREEN;
				color = isOnline ? color : Color.BLACK;
				NodeViewDetailValue valueNode = (NodeViewDetailValue) propertyNode
						.getListNode();
				valueNode.setText(newValue);
				valueNode.setTxtColor(color);
				propertyNode.setListNode(valueNode);
			}
		}
	}

	private void refreshArbitralResStatus(NodeViewDetailTree tree_parent,
			StructHAGroupInfo groupInfo, struct_app_service_object jobData,
			ViewAtomicAppService appServiceView, int clusterId) {
		if (null == tree_parent.getListNode()) {
			return;
		}
		focusServer = getFocusServer();
		if (null == focusServer) {
			return;
		}
		struct_status_info status = focusServer.getIoServer().get_model()
				.get_ha_status_info();
		if (null == status) {
			return;
		}
		int jobState = status.getAppServiceState(jobData.getName());
		boolean isOnline = RoseSys.isBringInJob(jobState);
		boolean isError = status.isJobAbtResError(status.getJobIndex(jobData
				.getName()));

		StructResArbitral abtRes = jobData.getArbitral();
		int abtCount = abtRes.getGroupCount();
		NodeViewDetailTree propertyNode = findTreeNode(tree_parent, 101);
		// The same create, remove or update rule as the IP node applies, with id 101 and the text
		// being the bare state with no resource details.
		if (null == propertyNode) {
			if (0 == abtCount) {
				// 没有仲裁资源
				return;
			}
			propertyNode = new NodeViewDetailTree(101);

			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			Color color = isError ? Color.RED : Color.GREEN;
			color = isOnline ? color : Color.BLACK;
			NodeViewDetailValue valueNode = new NodeViewDetailValue(state);
			valueNode.setTxtColor(color);
			isNeedReorder = true;
			rsp_main.insertNode(tree_parent, propertyNode, valueNode, -1);
		} else {
			if (0 == abtCount) {
				rsp_main.removeNode(propertyNode);
				return;
			}

			String oldValue = propertyNode.getValue();
			String newValue = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			newValue = isOnline ? newValue : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			if (!RoseString.isEqual(oldValue, newValue)) {
				Color color = isError ? Color.RED : Color.GREEN;
				color = isOnline ? color : Color.BLACK;
				NodeViewDetailValue valueNode = (NodeViewDetailValue) propertyNode
						.getListNode();
				valueNode.setText(newValue);
				valueNode.setTxtColor(color);
				propertyNode.setListNode(valueNode);
			}
		}
	}

	private void refreshVolumeResStatus(NodeViewDetailTree tree_parent,
			StructHAGroupInfo groupInfo, struct_app_service_object jobData,
			ViewAtomicAppService appServiceView, int clusterId) {
		if (null == tree_parent.getListNode()) {
			return;
		}
		focusServer = getFocusServer();
		if (null == focusServer) {
			return;
		}
		struct_status_info status = focusServer.getIoServer().get_model()
				.get_ha_status_info();
		if (null == status) {
			return;
		}
		int jobState = status.getAppServiceState(jobData.getName());
		boolean isOnline = RoseSys.isBringInJob(jobState);
		boolean isError = status.getJobVolumeError(jobData.getName()) != 0;

		struct_res_disk resVolume = jobData.getDiskRes();
		int volumeCount = resVolume.getDiskCount();
		// The same rule applies with id 102; any nonzero volume error value counts as an error.
		NodeViewDetailTree propertyNode = findTreeNode(tree_parent, 102);
		if (null == propertyNode) {
			if (0 == volumeCount) {
				// 没有磁盘资源
				return;
			}
			propertyNode = new NodeViewDetailTree(102);
			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String value = getVolumeResStatusString(resVolume, state);
			Color color = isError ? Color.RED : Color.GREEN;
			color = isOnline ? color : Color.BLACK;
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(color);
			isNeedReorder = true;
			rsp_main.insertNode(tree_parent, propertyNode, valueNode, -1);
		} else {
			if (0 == volumeCount) {
				rsp_main.removeNode(propertyNode);
				return;
			}

			String oldValue = propertyNode.getValue();
			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String newValue = getVolumeResStatusString(resVolume, state);
			if (!RoseString.isEqual(oldValue, newValue)) {
				Color color = isError ? Color.RED : Color.GREEN;
				color = isOnline ? color : Color.BLACK;
				NodeViewDetailValue valueNode = (NodeViewDetailValue) propertyNode
						.getListNode();
				valueNode.setText(newValue);
				valueNode.setTxtColor(color);
				propertyNode.setListNode(valueNode);
			}
		}
	}

	// 磁盘组节点
	private void refreshDiskGroup(NodeViewDetailTree parent,
			ClusterHostServer host) {
		if (null == parent.getListNode()) {
			return;
		}
		ResHost resHost = getResHostByCluSrv(host);
		if (null == resHost) {
			return;
		}
		ClusterHostManager cluster = RoseSys
				.getClusterHostManagerByCluSrvId(host.getClusterSrvId());
		InterfaceResourceDetail resDetail = ResManager.getDiskGroupDetail(
				new ResourceManager(cluster), resHost);
		if (null == resDetail) {
			return;
		}
		Object resRoot = resDetail.getRoot();
		NodeViewDetailTree diskGrpNode = findTreeNode(parent, 112);
		// A null root means there is no disk group, so any node shown for it (id 112) is removed.
		if (null == resRoot) {
			if (diskGrpNode != null) {
				// 没有磁盘组
				rsp_main.removeNode(diskGrpNode);
			}
			return;
		}

		if (null == diskGrpNode) {
			diskGrpNode = new NodeViewDetailTree(
					resDetail.getResName(resRoot), 112);
			diskGrpNode.setCustomIcon(resDetail.getResIcon(resRoot));
			rsp_main.insertNode(parent, diskGrpNode,
					new NodeViewDetailValue(""), -1);
		}
		refreshTreeNode(diskGrpNode, resDetail, resRoot);
	}

	// 刷新对外网卡节点
	private void refreshIDRACNic(NodeViewDetailTree parent,
			ClusterHostServer host) {
		if (null == parent.getListNode()) {
			return;
		}
		InterfaceHbtHost hbtHost;
		// Any old IPMI node is removed first, so every exit below leaves it absent and a shown
		// node is always built fresh.
		NodeViewDetailTree iDRACNicNode = findTreeNode(parent, 116);
		if (iDRACNicNode != null) {
			rsp_main.removeNode(iDRACNicNode);
		}
		hbtHost = getHbtHostByCluSrv(host);
		// The IPMI node is drawn only when this host and its remote peer are online, logged on as
		// admin and HA-alive. The heartbeat data then comes from the peer, so any of these failing
		// leaves the node removed.
		if (host.isServerOnline() && host.isServerLogon()
				&& host.isHaAlive() && (null != host.getHostGroupInfo())) {
			String remoteHostId = host.getHostGroupInfo().getRemoteHostID();
			IOServer remoteHost = RoseSys.getIoServerByHostId(remoteHostId);

			if (null != remoteHost && remoteHost.is_online()
					&& remoteHost.get_logon_model().is_logon_admin()
					&& remoteHost.get_model().is_ha_alive()) {
				// 心跳数据取自对端主机
				hbtHost = remoteHost.getHbtHostServer();
			} else {
				return;
			}
		} else {
			return;
		}
		boolean isShowiDRAC = hbtHost.getHbtData().getBsetStatus(host.get_host_id());
		if (!isShowiDRAC) {
			iDRACNicNode = findTreeNode(parent, 116);
			if (iDRACNicNode != null) {
				rsp_main.removeNode(iDRACNicNode);
			}
			return;
		} else {
			iDRACNicNode = findTreeNode(parent, 116);
			if (iDRACNicNode != null) {
				rsp_main.removeNode(iDRACNicNode);
			}

		}

		int statusValue = hbtHost.getHbtData().getIDRACNicStatus(host.get_host_id());


		// 将IPMI网卡的节点加入到显示树中
		iDRACNicNode = new NodeViewDetailTree(
				"IPMI Nic", 116);
		rsp_main.insertNode(parent, iDRACNicNode, new NodeViewDetailValue(""),
				-1);
		// Status 0 shows a green OK; any other value shows a red Invalid.
		Color color = statusValue == 0 ? Color.GREEN : Color.RED;
		NodeViewDetailValue iDRACNicNodeChild = statusValue == 0 ? new NodeViewDetailValue(
				"OK") : new NodeViewDetailValue("Invalid");
		iDRACNicNodeChild.setTxtColor(color);
		rsp_main.insertNode(
				iDRACNicNode,
				new NodeViewDetailTree(
						"IPMI Nic", 117),
				iDRACNicNodeChild, -1);

		rsp_main.ExpandNode(iDRACNicNode);

	}

	// 网卡组节点
	private void refreshNicGroup(NodeViewDetailTree parent,
			ClusterHostServer host) {
		if (null == parent.getListNode()) {
			return;
		}
		ResHost resHost = getResHostByCluSrv(host);
		if (null == resHost) {
			return;
		}
		ClusterHostManager cluster = RoseSys
				.getClusterHostManagerByCluSrvId(host.getClusterSrvId());
		InterfaceResourceDetail resDetail = ResManager.getNicGroupDetail(
				new ResourceManager(cluster), resHost);
		if (null == resDetail) {
			return;
		}
		Object resRoot = resDetail.getRoot();
		NodeViewDetailTree nicGrpNode = findTreeNode(parent, 111);
		// A null root means there is no NIC group, so any node shown for it (id 111) is removed.
		if (null == resRoot) {
			if (nicGrpNode != null) {
				// 没有网卡组
				rsp_main.removeNode(nicGrpNode);
			}
			return;
		}

		if (null == nicGrpNode) {
			nicGrpNode = new NodeViewDetailTree(resDetail.getResName(resRoot),
					111);
			nicGrpNode.setCustomIcon(resDetail.getResIcon(resRoot));

			rsp_main.insertNode(parent, nicGrpNode,
					new NodeViewDetailValue(""), -1);
		}
		refreshTreeNode(nicGrpNode, resDetail, resRoot);

	}

	// refresh Resources Nodes
	private void refreshResources(NodeViewDetailTree tree_parent,
			struct_app_service_object jobData, ClusterHostServer host) {
		if (null == jobData) {
			return;
		}
		if (null == tree_parent.getListNode()) {
			return;
		}
		ResHost resHost = getResHostByCluSrv(host);
		if (null == resHost) {
			return;
		}
		rose.res.struct.StructRsbGUID resGuid = RoseTools.convert2ResStructGuid(jobData.getBase()
				.getResGuid());
		InterfaceResourceDetail resDetail = ResManager.getResourceDetail(
				jobData.getBase().getName(), resGuid, resHost);

		if (null == resDetail) {
			return;
		}
		Object resRoot = resDetail.getRoot();

		NodeViewDetailTree resGrpNode = findTreeNode(tree_parent, 113);
		// The job node (id 113) is made once; when the job's resources are updating it shows App
		// Updating in dark yellow, otherwise the server name. The last argument is 1 when
		// showEnableMonitor is set and 0 otherwise.
		if (null == resGrpNode) {
			// 创建资源节点
			String jobName = jobData.getName();
			resGrpNode = new NodeViewDetailTree(jobName, 113);
			String value;
			Color valueColor;
			// check if the job application is currently updating
			boolean isJobUpdating;
			struct_status_info info = host.getHaStatusInfo();
			// With no HA status info the job is treated as not updating.
			if (null == info) {
				isJobUpdating = false;
			} else {
				isJobUpdating = info.isJobResUpdating(jobName);
			}
			String status;
			if (isJobUpdating) {
				value = "App Updating";
				valueColor = RoseConst.COLOR_DARK_YELLOW;
				status = "App Updating";
			} else {
				value = host.getServerName();
				valueColor = null;
				status = " ";
			}
			rsp_main.insertNode(tree_parent, resGrpNode,
					new NodeViewDetailValue(status, valueColor),
					new NodeViewDetailValue(value,valueColor), showEnableMonitor?1:0);
		}

		// A null root leaves the job node in place but empties it.
		if (null == resRoot) {
			rsp_main.removeAllChild(resGrpNode);
			return;
		}

		refreshResTreeNode(resGrpNode, resDetail, resRoot);

		rsp_main.ExpandNode(resGrpNode);

	}

	/**
	 * Returns null when the host has no IO server, and callers stop there.
	 */
	private ResIOServer getResHostByCluSrv(ClusterHostServer host) {
		IOServer ioSrv = host.getIoServer();
		if (null == ioSrv) {
			return null;
		}
		return ioSrv.getResIOSrv();
	}

	private InterfaceHbtHost getHbtHostByCluSrv(ClusterHostServer host) {
		IOServer ioSrv = host.getIoServer();
		if (null == ioSrv) {
			return null;
		}
		return ioSrv.getHbtHostServer();
	}

	// 更新了childnode对象
	private void refreshTreeNode(NodeViewDetailTree treeNode,
			InterfaceResourceDetail resDetail, Object resRoot) {
		// Zero resource children clear the node's children only when it has some, so a leaf is
		// left alone.
		int resChildCount = resDetail.getChildCnt(resRoot);
		if (0 == resChildCount) {
			if (!treeNode.isLeaf()) {
				rsp_main.removeAllChild(treeNode);
			}
			return;
		}

		int nodeChildCount = treeNode.getChildCount();
		Object child;
		NodeViewDetailTree childNode = null;

		// Surplus children are removed from the end backwards, so the indexes still to be removed
		// keep their place. Afterwards the first resChildCount nodes are updated in place and any
		// missing ones are appended.
		if (nodeChildCount > resChildCount) {
			// 删除多余的子节点
			for (int index = nodeChildCount - 1; index >= resChildCount; index--) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
				rsp_main.removeNode(childNode);
			}

			// 更新子节点
			nodeChildCount = resChildCount;
		}

		for (int index = 0; index < resChildCount; index++) {
			child = resDetail.getChildren(resRoot, index);
			if (index < nodeChildCount) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
				updateSingleResNode(childNode, resDetail, child);
			} else {
				childNode = addSingleResNode(treeNode, resDetail, child, true);
			}

			// Recurses into each child, so the whole resource subtree is kept in step with the
			// tree of nodes; a resource with no children has its node's children cleared.
			refreshTreeNode(childNode, resDetail, child);
		}
	}

	public void refreshResTreeNode(NodeViewDetailTree treeNode,
			InterfaceResourceDetail resDetail, Object resRoot) {
		int resChildCount = resDetail.getChildCnt(resRoot);
		if (0 == resChildCount) {
			if (!treeNode.isLeaf()) {
				rsp_main.removeAllChild(treeNode);
				rsp_main.repaint();
			}
			return;
		}

		int nodeChildCount = treeNode.getChildCount();
		Object child;
		NodeViewDetailTree childNode = null;
		NodeViewDetailTree parentNode = null;
		int ntGrpIndex = 0;
		if (nodeChildCount > resChildCount) {
			// 删除多余的子节点
			for (int index = nodeChildCount - 1; index >= resChildCount; index--) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
				rsp_main.removeNode(childNode);
			}

			// 更新子节点
			nodeChildCount = resChildCount;
		}

		// Counts down the type-5 resources left in the current run; at 0 the next index starts a
		// new run.
		int postNTCnt = 0; // number of NT service res left in the current group
		for (int index = 0; index < resChildCount; index++) {
			childNode = null;
			child = resDetail.getChildren(resRoot, index);

			// postNTCnt counts down the rest of the current run, so a run is measured only at its
			// first index and the chosen parentNode is kept for the whole run. After the run it is
			// 0 again and the next index starts a new count.
			if (postNTCnt == 0) {
				postNTCnt = getPostNtCnt(resDetail, resRoot, index);

				// Five or more consecutive type-5 resources are gathered under a new NT group
				// parent; shorter runs stay directly under treeNode. Example: children of types
				// 1,5,5,5,5,5,2 give one group holding indexes 1 to 5, while 1,5,5,2 creates no
				// group.
				if (postNTCnt >= 5) {
					// need to create a parent NTGroup node
					parentNode = addNtGroupNode(treeNode, true, resDetail,
							resRoot, index);
					parentNode.setNtGroupIndex(ntGrpIndex);
					ntGrpIndex++;
				} else {
					parentNode = treeNode;
				}
			}

			// Existing children are matched by index against treeNode only, never against a group
			// parent, so a node first made under a group is found again only if
			// treeNode.getChildAt returns it at the same index.
			if (index < nodeChildCount) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
			}

			// only NT group nodes remembered as expanded are expanded
			if (null == childNode) {
				childNode = addSingleResNode(parentNode, resDetail, child,
						parentNode.isNTGroup() && isExistExpandFlag(ntGrpIndex - 1));
			} else {
				updateSingleResNode(childNode, resDetail, child,
						parentNode.isNTGroup() && isExistExpandFlag(ntGrpIndex - 1));
			}
			if (postNTCnt > 0)
				postNTCnt--;
		}
		lt_middle.repaint();
		rsp_main.repaint();
	}

	
	/**
	 * Returns false when there is no current app service or no set is stored for its key, so
	 * groups are then added collapsed.
	 */
	private boolean isExistExpandFlag(int key){
		if(currentAppService!=null){
			Set<Integer> set = expanMap.get(currentAppService.getAppServiceKey());
			if(set!=null){
				return set.contains(key);
			}
		}
		
		return false;
	}	
	
	// counts the consecutive NT service resources starting at index
	private int getPostNtCnt(InterfaceResourceDetail resDetail, Object resRoot,
			int index) {
		int resCount = resDetail.getChildCnt(resRoot);
		int ntCnt = 0;
		Object obj;
		StructResBaseInfo ntRes;

		// Children that are not a ResObject wrapping a StructResBaseInfo are skipped; they neither
		// count nor end the run. The first wrapped resource of another type ends the count, so a
		// run of type 5 at index gives its length and any other type gives 0.
		for (int i = index; i < resCount; i++) {
			obj = resDetail.getChildren(resRoot, i);
			if (obj instanceof ResObject
					&& ((ResObject) obj).tag_o instanceof StructResBaseInfo) {
				ntRes = (StructResBaseInfo) ((ResObject) obj).tag_o;
				if (ntRes.getResourceType() != 5)
					return ntCnt;
				else
					ntCnt++;
			}
		}
		return ntCnt;
	}

}
