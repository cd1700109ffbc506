/*
 * Shows one cluster group as a panel: for non-root groups a name label and separator, then a
 * ViewPairServerList of the group's clusters. The group's tree node decides membership. Its child
 * nodes of type 2 carry a RoseObject whose tag_i is an IO server id and whose tag_o is a
 * ConfigTreeNode. The contains methods check those children or the cluster list. updateClusterList
 * turns IO server ids into cluster managers from ClusterManager, filters them against what the
 * group already holds, then adds or removes their views.
 */
package view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import node.NodeViewLeftClusterTree;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;

import struct.StructCluster;
import struct.StructRsbGUID;
import struct.param.ConfigTreeNode;

import util.RoseObject;

/**
 * 代表一个组的显示单元
 **/
public class ViewGroupUnit extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * 该组在组树结构中对应的节点
	 */
	private NodeViewLeftClusterTree grpNode = null;
	
	/**
	 * 组名
	 */
	private JLabel lbGrpName = new JLabel();
	
	/**
	 * 用于显示组内所有的集群
	 */
	private ViewPairServerList clusterList = new ViewPairServerList();

	/**
	 * 集群组单元构造函数，生成集群组
	 * @param grpNode，集群组对应的节点
	 */
	public ViewGroupUnit(NodeViewLeftClusterTree grpNode) {
		this.grpNode = grpNode;
		
		installComponents();
		updateComponents();
	}
	
	/**
	 * 更新集群组 Label 标签
	 */
	public void updateLabel() {
		// Reads the current name from the tree node, so it must be called after the node is
		// renamed.
		lbGrpName.setText(grpNode.getName());
	}
	
	/**
	 * 重置集群状态块的固定尺寸
	 */
	public void resetFixedCellSize() {
		clusterList.resetFixedCellSize();
	}
	
	/**
	 * 更新集群服务器列表
	 * @param ioSrvIdArry
	 * @param isRemove
	 */
	public void updateClusterList(int[] ioSrvIdArry, boolean isRemove) {
		int i;
		
		// Each id gets its own manager list, filtered and applied before the next id.
		for(i=0; i<ioSrvIdArry.length; i++) {
			List<ClusterHostManager> cluHostMgrList = ClusterManager.getInstance().getClusterHostManagerList(ioSrvIdArry[i]);
			
			if (isRemove) {
				// Managers that still contain a type-2 child of this group are dropped first, so a
				// cluster stays shown while any of its servers remains in the group.
				filterByIoSrvId(cluHostMgrList);
				removeClusterList(cluHostMgrList);
			} else {
				//把分组内已经存在的数据过滤掉
				filterByGuid(cluHostMgrList);
				addClusterList(cluHostMgrList);
			}
		}
	}
	
	/**
	 * 更新集群的显示比例
	 * @param scale，集群显示比例
	 */
	public void setClusterScale(double scale) {
		clusterList.setClusterSize(scale);
	}
	
	/**
	 * 添加集群到集群组
	 * @param cluSrv，集群主机服务器对象
	 * @param guid，集群ID
	 */
	public void addClusterView(ClusterHostServer cluSrv, StructRsbGUID guid) {
		clusterList.addCluster(cluSrv, guid);
	}
	
	/**
	 * 从集群组中移除集群
	 * @param cluSrvId，集群ID
	 */
	public void removeCluster(int cluSrvId) {
		clusterList.removeCluster(cluSrvId);
	}
	
	/**
	 * 从集群组中删除集群
	 * @param guid，集群ID
	 */
	public void removeClusterView(StructRsbGUID guid) {
		clusterList.removeClusterView(guid);
	}
	
	/**
	 * 刷新集群状态
	 * @param ioSrvId，IO服务器ID
	 * @param refreshType，刷新方式：0 服务器状态，1 HA状态，2 连接状态
	 */
	public void refreshClusterView(int ioSrvId, int refreshType) {
		// Any refreshType other than 0, 1 or 2 does nothing.
		switch (refreshType) {
		case 0:
			clusterList.refreshSrvStatus(ioSrvId);
			break;
		case 1:
			clusterList.refreshHAStatus(ioSrvId);
			break;
		case 2:
			clusterList.refreshCnnStatus(ioSrvId);
			break;
		}
	}

	/**
	 * 获取组对应的组树节点
	 * @return
	 */
	public NodeViewLeftClusterTree getGrpNode() {
		return grpNode;
	}

	/**
	 * 判断IO服务器ID对应的集群是否在当前组内
	 * @param ioSrvId，IO服务器ID
	 * @return 是或否
	 */
	public boolean contains(int ioSrvId) {
		RoseObject userObj;
		NodeViewLeftClusterTree child;
		int cnt = grpNode.getChildCount();
		
		for (int i=0; i<cnt; i++) {
			child = (NodeViewLeftClusterTree) grpNode.getChildAt(i);
			// Only type-2 children are checked; when none matches, the cluster list is asked
			// whether it shows a cluster for this IO server.
			if (2 == child.getNodeType()) {
				userObj = (RoseObject) child.getUserObject();
				if (userObj.tag_i == ioSrvId) {
					return true;
				}
			}
		}
		
		return (null != clusterList.queryCluster(ioSrvId));
	}
	
	/**
	 * 判断主机ID对应的集群是否在当前组内
	 * @param hostId，主机ID
	 * @return 是或否
	 */
	public boolean contains(String hostId) {
		RoseObject userObj;
		NodeViewLeftClusterTree child;
		int cnt = grpNode.getChildCount();
		ConfigTreeNode userObject;
		
		for (int i=0; i<cnt; i++) {
			child = (NodeViewLeftClusterTree) grpNode.getChildAt(i);
			if (2 == child.getNodeType()) {
				userObj = (RoseObject) child.getUserObject();
				// tag_o of each type-2 child is cast to ConfigTreeNode and its name compared with
				// hostId; unlike contains(int), there is no fallback to the cluster list.
				userObject = (ConfigTreeNode)userObj.tag_o;
				if (userObject.getName().equals(hostId)) {
					return true;
				}
			}
		}
		
		return false;
	}
		
	/**
	 * 通过集群ID判断集群是否是当前组内集群
	 * @param cluSrvId，集群ID
	 * @return 是或否
	 */
	public boolean contain(int cluSrvId) {
		// Checks only the clusters already shown, by cluster id.
		return clusterList.contains(cluSrvId);
	}
	
	/**
	 * 通过GUID判断集群是否是当前组内集群
	 * @param guid，集群GUID
	 * @return 是或否
	 */
	public boolean contains(StructRsbGUID guid) {
		return clusterList.contains(guid);
	}
	
	/**
	 * 从集群组中移除集群
	 * @param cluHostMgrList
	 */
	private void removeClusterList(List <ClusterHostManager> cluHostMgrList) {
		ClusterHostManager cluHostMgr;
		StructRsbGUID guid;
		
		// Each cluster view is removed by the GUID from its manager's group info.
		for(int cntMrg=cluHostMgrList.size()-1; cntMrg >= 0; cntMrg--) {
			cluHostMgr = cluHostMgrList.get(cntMrg);
			guid = cluHostMgr.getGroupInfo().getGuid();
			clusterList.removeClusterView(guid);
		}
	}
	
	/**
	 * 将集群添加到集群组
	 * @param cluHostMgrList
	 */
	private void addClusterList(List<ClusterHostManager> cluHostMgrList) {
		ClusterHostManager cluHostMgr;
		StructRsbGUID guid;
		
		for (int cntMrg=cluHostMgrList.size()-1; cntMrg >= 0; cntMrg--) {
			cluHostMgr = cluHostMgrList.get(cntMrg);
			guid = cluHostMgr.getGroupInfo().getGuid();
			// Loops getClusterHostCnt times over getServerList, adding every server under the same
			// GUID, so a two-host cluster gets two addCluster calls.
			for (int arryIndex = 0; arryIndex < cluHostMgr.getClusterHostCnt(); arryIndex++) {
				clusterList.addCluster(cluHostMgr.getServerList().get(arryIndex), guid);
			}
		}
	}
	
	/**
	 * 根据IO服务器ID过滤集群
	 * @param cluHostMgrList
	 */
	private void filterByIoSrvId(List <ClusterHostManager> cluHostMgrList){
		int ioSrvId;
		NodeViewLeftClusterTree node;
		RoseObject obj;
		
		// For each type-2 child, at most one manager for which isInThisCluster is true is taken
		// out of the given list; managers left over are the ones removeClusterList will remove.
		for (int i=grpNode.getChildCount()-1; i>=0; i--) {
			node = (NodeViewLeftClusterTree) grpNode.getChildAt(i);
			if (2 == node.getNodeType()) {//找到其中的集群主机
				obj = (RoseObject) node.getUserObject();
				ioSrvId = obj.tag_i;
				
				for (int j=cluHostMgrList.size()-1; j>=0; j--) {
					if (cluHostMgrList.get(j).isInThisCluster(ioSrvId)) {
						cluHostMgrList.remove(j);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 以GUID过滤集群
	 * @param cluHostMgrList
	 */
	private void filterByGuid(List <ClusterHostManager> cluHostMgrList){
		StructCluster cluster;
		
		// For each cluster already in the list model, at most one manager with an equal GUID is
		// taken out, so shown clusters are not added again.
		for (int i=clusterList.getModel().getSize()-1; i>=0; i--) {
			cluster = clusterList.getModel().getElementAt(i);
			
			for (int j=cluHostMgrList.size()-1; j>=0; j--) {
				if (cluHostMgrList.get(j).getGroupInfo().getGuid().isEqual(cluster.getGuid())) {
					cluHostMgrList.remove(j);
					break;
				}
			}
		}
	}
	
	/**
	 * 初始化组件
	 */
	private void installComponents() {
		setLayout(new GridBagLayout());
		
		// The root group shows only its cluster list, without a name label or separator.
		if (!grpNode.isRoot()) {
			add(lbGrpName, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
			JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
			sep.setBackground(Color.BLUE);
			add(sep, new GridBagConstraints(-1, -1, 0, 1, 1.0, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		}
		
		// The cluster list takes the remaining rows and stretches both ways.
		add(clusterList, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
	}

	/**
	 * 更新组件
	 */
	private void updateComponents() {
		// Transparent so the parent's white background shows through.
		setOpaque(false);		
		lbGrpName.setText(grpNode.getName());
	}
}
