/*
 * Shows one group node of the cluster tree as a panel: an optional name label and separator above
 * a ViewPairJobList of cluster views. Most public methods pass straight through to that list.
 * updateClusterList fetches cluster host managers from the ClusterManager singleton for each I/O
 * server id, filters that list in place against the group's host children or the views already
 * shown, and then adds or removes views. The contains overloads look at the group node's host
 * children (node type 2) and, for some id kinds, at the job list.
 */
package view.newMonitorCenter;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import node.NodeViewLeftClusterTree;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;

import struct.StructRsbGUID;
import struct.param.ConfigTreeNode;

import util.RoseObject;

public class ViewGroupUnit extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Host children of this node (type 2) carry a RoseObject user object: tag_i holds an I/O
	 * server id and tag_o a ConfigTreeNode whose name is the host id.
	 */
	private NodeViewLeftClusterTree grpNode = null;
	private JLabel lbGrpName = new JLabel();
	private ViewPairJobList jobList = new ViewPairJobList();

	public ViewGroupUnit(NodeViewLeftClusterTree node) {
		grpNode = node;
		installComponents();
		updateComponents();
	}

	public void updateLabel(){
		lbGrpName.setText(grpNode.getName());
	}
	
	public void resetFixedCellSize(){
		jobList.resetFixedCellSize();
	}
	
	/**
	 * For each id, the fetched manager list is filtered in place before use. On removal, managers
	 * that still contain a host under this group are dropped, so their views stay. On adding,
	 * managers whose GUID is already shown are dropped, so no duplicate views appear. An empty
	 * array only repaints.
	 */
	public void updateClusterList(int[] ioSrvIdArry, boolean isRemove){
		for (int index = 0; index < ioSrvIdArry.length; index++) {
			List<ClusterHostManager> cluHostMgrList = ClusterManager.getInstance().getClusterHostManagerList(ioSrvIdArry[index]);
			
			if (isRemove) {
				filterByIoSrvId(cluHostMgrList);
				removeClusterList(cluHostMgrList);
			}
			
			else {
				filterByGuid(cluHostMgrList); // add relative cluster hosts
				addClusterList(cluHostMgrList);
			}
		}
		
		this.repaint();
	}
	
	public void setClusterScale(double scale){
		this.jobList.setClusterSize(scale);
	}
	
	public void addClusterView(ClusterHostServer cluSrv, StructRsbGUID guid){
		jobList.addCluster(cluSrv, guid);
	}
	
	public void removeCluster(int cluSrvId){
		jobList.removeCluster(cluSrvId);
	}
	
	public void removeClusterView(StructRsbGUID guid){
		this.jobList.removeClusterView(guid);
	}
	
	/**
	 * Type 0 refreshes server status, 1 HA status, 2 connection status and 3 the whole cluster for
	 * that id; any other value does nothing.
	 */
	public void refreshClusterView(int ioSrvId, int refreshType) {
		switch (refreshType) {
		case 0:
			jobList.refreshSrvStatus(ioSrvId);
			break;
		case 1:
			jobList.refreshHAStatus(ioSrvId);
			break;
		case 2:
			jobList.refreshCnnStatus(ioSrvId);
			break;
		case 3:
			jobList.refreshCluster(ioSrvId);
			break;
		}
	}
	
	public void language_reload(){
		jobList.language_reload();
	}
	
	public void deleteByJobName(int ioSrvId, String jobName) {
		this.jobList.deleteByJobName(ioSrvId, jobName);
	}
	
	public void refreshClusterServerPosition(int [] srvIdArry){
		jobList.refreshClusterServerPosition(srvIdArry);
	}

	
	public NodeViewLeftClusterTree getGrpNode(){
		return grpNode;
	}
	
	/**
	 * Returns true as soon as a host child's tag_i matches. Otherwise it falls back to the job
	 * list and returns true when queryCluster yields a non-empty list.
	 */
	public boolean contains(int ioSrvId){
		int childCount = grpNode.getChildCount();
		for (int index = 0; index < childCount; index++) {
			NodeViewLeftClusterTree child = (NodeViewLeftClusterTree) grpNode.getChildAt(index);
			
			// node type 2: host node
			if (2 == child.getNodeType()){
				RoseObject userObj = (RoseObject)child.getUserObject();
				int id = userObj.tag_i;
				
				if (id == ioSrvId)
					return true;
			}
		}
		
		return jobList.queryCluster(ioSrvId).size() != 0;
	}
	
	/**
	 * Compares only the host config node names under this group and, unlike contains(int), never
	 * consults the job list.
	 */
	public boolean contains(String hostId){
		int childCount = grpNode.getChildCount();
		for (int index = 0; index < childCount; index++) {
			NodeViewLeftClusterTree child = (NodeViewLeftClusterTree) grpNode.getChildAt(index);
			
			if (2 == child.getNodeType()){
				RoseObject userObj = (RoseObject)child.getUserObject();
				ConfigTreeNode hostConfigNode = (ConfigTreeNode) userObj.tag_o;
				String id = hostConfigNode.getName();
				
				if (id.equals(hostId))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Checks only the job list, by cluster server id.
	 */
	public boolean contain(int cluSrvId) {
		return jobList.contains(cluSrvId);
	}

	
	public boolean contains(StructRsbGUID guid){
		return jobList.contains(guid);
	}
	
	// =====================================================================================
	// inner functions
	// =====================================================================================
	private void removeClusterList(List<ClusterHostManager> cluHostMgrList) {
		// Each manager's views are removed by its group GUID.
		for (int index = cluHostMgrList.size() - 1; index >= 0; index--) 
			jobList.removeClusterView(cluHostMgrList.get(index).getGroupInfo().getGuid());
	}
	
	private void addClusterList(List<ClusterHostManager> cluHostMgrList){
		for (int index = cluHostMgrList.size() - 1; index >= 0; index--) {
			ClusterHostManager cluHostMgr = cluHostMgrList.get(index);
			StructRsbGUID guid = cluHostMgr.getGroupInfo().getGuid();

			// Adds one view per server of the manager, all keyed by the manager's group GUID; the
			// count comes from getClusterHostCnt and servers are read from getServerList by
			// position.
			for (int arryIndex = 0; arryIndex < cluHostMgr.getClusterHostCnt(); arryIndex++) {
				ClusterHostServer clusterService = cluHostMgr.getServerList().get(arryIndex);
				
				jobList.addCluster(clusterService, guid);
			}
		}
	}
	
	/**
	 * Mutates the caller's list. For each host child, at most one manager is removed: the first
	 * one found from the end that contains that host's id. That manager's views are then not
	 * removed, because the group still holds one of its hosts.
	 */
	private void filterByIoSrvId(List<ClusterHostManager> cluHostMgrList) {
		for (int index = grpNode.getChildCount() - 1; index >= 0; index--) {
			NodeViewLeftClusterTree child = (NodeViewLeftClusterTree) grpNode.getChildAt(index);
			
			if (2 == child.getNodeType()) {
				int ioSrvId = ((RoseObject) child.getUserObject()).tag_i;
				
				for (int i = cluHostMgrList.size() - 1; i >= 0; i--) {
					if (cluHostMgrList.get(i).isInThisCluster(ioSrvId)) {
						cluHostMgrList.remove(i);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * For each model entry, at most one manager with an equal GUID is removed. Example: the model
	 * shows GUID A and the list is [A, B]; it becomes [B], so only B's servers are added.
	 */
	private void filterByGuid(List<ClusterHostManager> cluHostMgrList){
		for (int index = jobList.getModel().getSize() - 1; index >= 0; index--) {
			StructClusterAndJob cluster = jobList.getModel().getElementAt(index);
			
			for (int i = cluHostMgrList.size() - 1; i >= 0; i--) {
				StructRsbGUID guid = cluHostMgrList.get(i).getGroupInfo().getGuid();
				
				if (guid.isEqual(cluster.getClusterGuid())) {
					cluHostMgrList.remove(i);
					break;
				}
			}
		}
	}

	private void installComponents(){
		setLayout(new GridBagLayout());
		
		// A root node gets no label or separator, only the job list.
		if (!grpNode.isRoot()){
			add(lbGrpName,  new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
			JSeparator sep = new JSeparator(JSeparator.HORIZONTAL); 
			sep.setBackground(Color.BLUE);
			add(sep, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		}

		// A gridwidth of 0 (REMAINDER) puts each component on its own row; weights 1,1 with BOTH
		// let the job list take all spare space.
		add(jobList, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
	}
	
	private void updateComponents(){
		// Not opaque, so the parent's background shows through.
		setOpaque(false);
		lbGrpName.setText(grpNode.getName());
	}

}
