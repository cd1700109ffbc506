/*
 * Shows one resource group's dependency tree for each server and writes edited dependencies back
 * to that server. The outer panel keeps one inner panel per host in a map and places it either
 * alone in the center or beside the others in columns. Each inner panel builds its tree from the
 * info list it is given, adding a resource only after the resources it depends on, and then sets
 * icons from the group's status. When a modify runs, each host sends only the resources whose
 * dependencies changed, in dependency order, and rebuilds its tree; the outer panel then notifies
 * the dialog.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.dialog.ResDlgResourceRelation;
import rose.res.panel.ResPanelResourceTree.ResourceTreeListener;
import rose.res.panel.ResPanelResourceTree.treeCellItem;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResID;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelResourceRelation extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared by every inner panel; it only guards the snapshot of a tree's cells taken in
	 * doModifyResourceRelation.
	 */
	private Object lock = new Object();
	private InterfaceExtOperate mExtOperate = null;	
	private ResDlgResourceRelation parent = null;
	/**
	 * A HashMap, so the loops over it visit hosts in hash order, not in the order they were added.
	 */
	private Map<ResHost, SingleHostResRelationShipPnl> hostResRelationShipMap = new HashMap<ResHost, SingleHostResRelationShipPnl>();
	/**
	 * Read only in the inner panel constructor, so AddNotifyListener must be called before
	 * initialize; a later call does not reach trees that already exist.
	 */
	private ResourceTreeListener listener = null;
	
	/**
	 * Set by the outer initialize before any inner panel builds its cells: true for a single host
	 * and false for several. initComponent copies it onto each cell.
	 */
	private boolean canDoModify = true;
	
	///////////////////////////////////////////////////////////////////////////
	// constructor
	///////////////////////////////////////////////////////////////////////////
	public ResPanelResourceRelation(ResDlgResourceRelation parent, 
			InterfaceExtOperate extOperate) {
		this.parent = parent;
		mExtOperate = extOperate;
		this.setLayout(new BorderLayout());
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// private class
	///////////////////////////////////////////////////////////////////////////////
	class SingleHostResRelationShipPnl extends JPanel {
		private static final long serialVersionUID = 1L;
		
		private ResPanelResourceTree tree = new ResPanelResourceTree();
		/**
		 * Each pair of label and field is laid out in one grid row, server in row 0 and group in
		 * row 1. The scroll pane holding the tree spans both columns in row 2 and takes all the
		 * spare space.
		 */
		private JScrollPane scrollPane = (JScrollPane)ResComponentFactory.getComponent(JScrollPane.class);
		private JLabel lbGroupName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		private JTextField tfGroupName = (JTextField)ResComponentFactory.getComponent(JTextField.class);		
		private JLabel lbServer = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		private JTextField tfServer = (JTextField)ResComponentFactory.getComponent(JTextField.class);		
		
		private Vector<Object[]> resTreeCellList = new Vector<Object[]>();		
		private ResHost mResHost = null;
		private StructRsbGUID mGroupID = null;
		
		///////////////////////////////////////////////////////////////////////////
		// constructor
		///////////////////////////////////////////////////////////////////////////
		public SingleHostResRelationShipPnl(ResHost mResHost) {
			this.mResHost = mResHost;
			scrollPane.setViewportView(tree);
			
			// server
			lbServer.setText("Server Name:");
			tfServer.setMinimumSize(ResConst.DIM_TEXT_FIELD_MIN_SIZE);
			tfServer.setPreferredSize(ResConst.DIM_TEXT_FIELD_PRE_SIZE);
			tfServer.setMaximumSize(ResConst.DIM_TEXT_FIELD_MAX_SIZE);
			tfServer.setEditable(false);	
			
			// group
			lbGroupName.setText("Group Name:");
			tfGroupName.setMinimumSize(ResConst.DIM_TEXT_FIELD_MIN_SIZE);
			tfGroupName.setPreferredSize(ResConst.DIM_TEXT_FIELD_PRE_SIZE);
			tfGroupName.setMaximumSize(ResConst.DIM_TEXT_FIELD_MAX_SIZE);
			tfGroupName.setEditable(false);	
			
			// On a Windows cluster the read-only fields are shown without a border.
			if (mExtOperate.isWindowsCluster()) {
				tfServer.setBorder(null);
				tfGroupName.setBorder(null);
			}
			
			this.setLayout(new GridBagLayout());
			this.add(lbServer, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,5),0,0));
			this.add(tfServer, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
			this.add(lbGroupName, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,5),0,0));
			this.add(tfGroupName, new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
			this.add(scrollPane, new GridBagConstraints(0,2,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,0,5),0,0));			
			
			// init tree
			tree.setModifyRelation(true);			
			this.installMutiLauguage();
			
			// Only a listener stored on the outer panel before this panel was constructed is
			// attached here.
			if (null != listener) {
				this.AddNotifyListener(listener);
			}
		}
		
		///////////////////////////////////////////////////////////////////////////
		// initialize
		///////////////////////////////////////////////////////////////////////////
		public void initialize(ResHost resHost, StructRsbGUID resGroupID, 
				String resGroupName, StructResBaseInfoList resInfoList) {
			
			// The host and group ID are kept so that rebuildRelationTree and
			// doModifyResourceRelation can fetch data again without arguments.
			this.mResHost = resHost;
			this.mGroupID = resGroupID;
			
			this.tfServer.setText(ResSys.getServerName(mResHost));		
			this.tfGroupName.setText(null == resGroupName ? "" : resGroupName);		
			
			// With no info list the tree stays as it is, which is empty for a new panel, and no
			// status is read.
			if (null == resInfoList) {
				return;
			}
			
			// init tree
			this.initComponent(resInfoList.getResInfoList());
			
			// update status
			this.updateResourceStatus(resHost);
		}
		
		private void installMutiLauguage() {
			Object[][] list = new Object[][] {
					{lbServer, "DLG_RESOURCE_GROUP_RELATION_LB_SERVER_NAME"},
					{lbGroupName, "DLG_RESOURCE_GROUP_RELATION_LB_GROUP_NAME"},
			};		
			
			ResLanguageTools.installMultiLanguage(list);
		}
		
		///////////////////////////////////////////////////////////////////////////
		// init tree
		///////////////////////////////////////////////////////////////////////////
		private void initComponent(Vector<StructResBaseInfo> resList) {
			// Both the ID-to-cell list and the tree are cleared first, so a rebuild never keeps
			// stale cells.
			this.resTreeCellList.clear();
			this.tree.clearTreeCell();
			
			if (null == resList) {
				return;
			}
			
			// With no host, the fixed OS value 16 is used when deciding whether a resource type
			// can depend or be depended on.
			int os = null == mResHost ? 
					16 : mResHost.getOSType();
			// 获得没有依赖的根Node
			while (!resList.isEmpty()) {
				// Each pass takes the resources whose dependencies are already placed. The loop
				// ends only when resList becomes empty or a pass returns nothing, so it relies on
				// each pass shrinking resList. An empty pass means the remaining resources cannot
				// be ordered; the error is logged and they are left out of the tree.
				Vector<StructResBaseInfo> newList = ResOperate.getNoDependResInList(resList);	
				if (newList.isEmpty()) {
					ResSys.printf("Show ralation error!(" + resList + ")");
					break;
				}
				
				for (int i = 0; i < newList.size(); i++) {
					StructResBaseInfo info = newList.get(i);
					if (null == info) {
						continue;
					}
					// insert to tree
					ResObject item = new ResObject(info, info.getResourceName());
					// tag_i carries the resource ID. rebuildRelationTree uses it to restore the
					// selection, and doModifyResourceRelation uses it to collect dependency IDs.
					item.tag_i = info.getResourceId();
					// The second argument is true only for the first resource of each pass.
					treeCellItem treeCell = tree.addTreeCell(0, i == 0, item);
					treeCell.setCanDoModify(canDoModify);
					int type = info.getResourceType();					
					treeCell.setCanDepend(StructResBaseInfo.isResourceCanDepend(type, os));
					treeCell.setCanDepent(StructResBaseInfo.isResourceCanDepent(type, os));
					
					// adjust resource depend
					this.adjustResourceDependRelation(info, treeCell, this.resTreeCellList);					
					
					// Added after the links are made, so a resource never matches its own ID while
					// it is being linked.
					this.resTreeCellList.add(new Object[]{newList.get(i), treeCell});
				}
			}
		}
		
		///////////////////////////////////////////////////////////////////////////////		
		// rebuild relation tree
		///////////////////////////////////////////////////////////////////////////////
		public void rebuildRelationTree() {
			ResSys.printf("rebuild ralation tree");
			// -1 means nothing was selected. Otherwise the selected cell's resource ID is kept,
			// because the cell object itself is replaced by the rebuild.
			int selResId = -1;
			ResObject obj = (ResObject)this.tree.getSelectedObject();
			if (null != obj) {
				selResId = obj.tag_i;
			}
			
			StructResBaseInfoList infoList = ResSys.getResBaseInfoList(mResHost, mGroupID);
			// If the fetch fails, the old tree and selection are left untouched.
			if (null == infoList) {
				return;
			}
			
			this.initComponent(infoList.getResInfoList());
			
			// update status
			this.updateResourceStatus(this.mResHost);
			
			// reset select
			if (-1 != selResId) {
				// The selection is found again by resource ID. If that resource no longer exists,
				// getTreeCell yields null.
				this.tree.setSelectedItem(getTreeCell(selResId));
			}
		}
		
		///////////////////////////////////////////////////////////////////////////
		// tree
		///////////////////////////////////////////////////////////////////////////
		public void AddNotifyListener(ResourceTreeListener l) {
			tree.AddNotifyListener(l);
		}
		
		public Dimension getTreePreferredSize() {
			return tree.getPreferredSize();
		}
		
		/**
		 * A linear search that returns the cell of the first entry whose resource ID matches, or
		 * null when none matches.
		 */
		private treeCellItem getTreeCell(int resId) {
			treeCellItem item = null;
			
			for (int i = 0; i < resTreeCellList.size(); i++) {
				Object[] obj = resTreeCellList.get(i);
				if (null == obj) {
					continue;
				}
				
				if (((StructResBaseInfo)obj[0]).getResourceId() == resId) {
					item = (treeCellItem)obj[1];
					break;
				}
			}
			return item;
		}

		/**
		 * Links treeCell to every cell in treeCellList whose resource ID appears in res's
		 * dependency list; a resource with no dependencies returns at once.
		 */
		private void adjustResourceDependRelation(
				StructResBaseInfo res, 
				treeCellItem treeCell, 
				Vector<Object[]> treeCellList) {
							
			if (res.getDependResIdList().isEmpty()) {
				return;
			}
			
			for (int i = 0; i < treeCellList.size(); i++) {
				StructResBaseInfo resource = (StructResBaseInfo)treeCellList.get(i)[0];
				treeCellItem cell = (treeCellItem)treeCellList.get(i)[1];
				
				if (res.getDependResIdList().contains(new Integer(resource.getResourceId()))) {
					treeCell.addRalationCell(cell);
				}
			}
		}
		
		/**
		 * Does nothing when there is no host, when the group status cannot be read or when the
		 * status list is empty. Statuses for resources that have no cell in the tree are skipped.
		 */
		private void updateResourceStatus(ResHost resHost) {
			if (null == resHost) {
				return;
			}
			
			StructResGroupStatus statusList 
				= ResOperate.getResourceGroupStatus(resHost, mGroupID);
			if (null == statusList) {
				return;
			}
			
			Vector<StructResStatus> list = statusList.getResourceStatus();
			if (null == list || list.isEmpty()) {
				return;
			}
			
			// 为树设置资源图标
			for (int i = 0; i < list.size(); i++) {
				StructResStatus status = list.get(i);
				if (null == status) {
					continue;
				}
				treeCellItem cell 
					= this.getTreeCell(status.getResourceId());
				if (null == cell) {
					continue;
				}
				
				ResObject obj = (ResObject)cell.getCellObject();
				if (null == obj) {
					continue;
				}
				
				// tag_o is read back as the StructResBaseInfo stored when the cell was created, to
				// get the resource type for the icon.
				StructResBaseInfo info = (StructResBaseInfo)obj.tag_o;
				if (null == info) {
					continue ;
				}

				// 设置图标
				cell.setItemIcon(
						ResOperate.getResourceIcon(info.getResourceType(), 
						status.getResRealStatus(statusList.getOwnerLevel())));
				// 设置TOOL TIP
				cell.setToolTip(ResOperate.getResourceListValue(info, resHost));
			}
		}		
		
		///////////////////////////////////////////////////////////////////////////		
		// do modify
		///////////////////////////////////////////////////////////////////////////		
		@SuppressWarnings("unchecked")
		public void doModifyResourceRelation() {						
			// 保存每组每个资源的Id
			Vector<Integer> resIdList = new Vector<Integer>();
			// 保存每组每个资源的DependResId列表
			Vector<Vector<StructResID>> dependIdList = new Vector<Vector<StructResID>>();			
			
			// 提取关系树中的各资源的依赖关系
			synchronized (ResPanelResourceRelation.this.lock) {
				// 遍历资源树
				for (Object[] cell : resTreeCellList) {
					// Entries with a missing resource or cell are skipped before the ID is
					// recorded, so both lists grow together and stay the same length.
					if (null == cell || null == cell[0] || null == cell[1]) {
						continue;
					}
					
					StructResBaseInfo info = (StructResBaseInfo)cell[0];
					treeCellItem treeCell = (treeCellItem)cell[1];
					if (null == info || null == treeCell) {
						continue;
					}
					//保存资源ID
					resIdList.add(new Integer(info.getResourceId()));
					// 获得资源的依赖资源列表
					Vector<treeCellItem> list = treeCell.getRelationList();
					// 将依赖资源ID保存进数组
					Vector<StructResID> idList = new Vector<StructResID>();
					for (int i = 0; i < list.size(); i++) {
						if (null == list.get(i)) {
							continue;	
						}
						ResObject obj = (ResObject)list.get(i).getCellObject();
						if (null == obj) {
							continue;
						}
						idList.add(new StructResID(obj.tag_i));
					}
					
					dependIdList.add(idList);
				}				
			}			
			
			//------------------------------------------------------
			// 比较并获得需要修改的资源
			//------------------------------------------------------
			Vector<StructResBase> modList = new Vector<StructResBase>();
			// resIdList and dependIdList were filled in step, so index i pairs a resource ID with
			// its edited dependency list. Command 34 fetches the stored resource. Any nonzero
			// status shows an error and ends the method, so no modification is sent for this host.
			for (int i = 0; i < resIdList.size(); i++) {
				// 获得对应的资源
				Integer resId = resIdList.get(i);
				StructResGidRid resID = new StructResGidRid(this.mGroupID, resId.intValue());
				ResObject out = ResSys.executeCommand(this.mResHost, 
						new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, resID));
				if (0 != out.tag_i) {
					ResComponentFactory.showErrorDialog(
							ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i, mResHost));
					return;
				}
				
				// The stored resource is cloned and only its dependency list is replaced, so
				// compare reports a change only when the edited links differ from what the server
				// holds.
				StructResBase resOld = (StructResBase)out.tag_o;
				StructResBase resMod = resOld.clone();
				resMod.setDependResIdList(dependIdList.get(i));
									
				if (!resMod.compare(resOld)) {					
					modList.add(resMod);
				}
			}
			
			//------------------------------------------------
			// 排序，被依赖的资源排在依赖它的资源之前
			//------------------------------------------------
			if (modList.isEmpty()) {
				return;
			}
			// For each position i, any later resource that the resource at i depends on, directly
			// or through a chain, is swapped into place i. res1 then follows the new occupant. For
			// example, [A, B] where A depends on B becomes [B, A], so B is sent before A.
			for (int i = 0; i < modList.size(); i++) {
				StructResBase res1 = modList.get(i);
				for (int j = i+1; j < modList.size(); j++) {
					StructResBase res2 = modList.get(j);
					if (isResourceDepend(modList, res1, res2)) {
						// The remove and add pairs swap the entries at i and j without changing
						// the list's size.
						modList.remove(i);
						modList.add(i, res2);
						modList.remove(j);
						modList.add(j, res1);
						res1 = res2;
					}
				}
			}		
			
			//--------------------------------------------------
			// 修改资源
			//--------------------------------------------------			
			for (StructResBase resMod : modList) {	
				ResObject out = ResSys.executeCommand(this.mResHost, 
						new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, resMod));
				// On the first failed modify, the error is shown and the method returns. Resources
				// already sent stay modified, and the tree is not rebuilt.
				if (0 != out.tag_i) {
					ResComponentFactory.showErrorDialog(
							ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i, mResHost));
					return;
				}
			}
			
			// 刷新RelationTree
			this.rebuildRelationTree();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// public method
	///////////////////////////////////////////////////////////////////////////	
	public void initialize(ResHost resHost, StructRsbGUID resGroupID, 
			String resGroupName, StructResBaseInfoList resInfoList) {
		
		// Set before the inner panel is built, because initComponent copies this flag onto every
		// cell.
		this.canDoModify = true;
		
		SingleHostResRelationShipPnl shipPnl = 
				new SingleHostResRelationShipPnl(resHost);
		
		shipPnl.initialize(resHost, resGroupID, resGroupName, resInfoList);
		
		this.hostResRelationShipMap.put(resHost, shipPnl);		
		
		// Adds the panel to the center; calling this again adds another panel to the map.
		this.add(shipPnl, BorderLayout.CENTER);	
	}
	
	public void initialize(Vector<ResHost> srvList, StructRsbGUID groupID, 
			String resGroupName, Map<ResHost, StructResBaseInfoList> hostResMap) {
		
		JPanel tmpPnl = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		tmpPnl.setLayout(new GridBagLayout());
		
		// With several hosts the cells are built with modification turned off.
		this.canDoModify = false;
		
		for (int i = 0; i < srvList.size(); i++) {
			ResHost resHost = srvList.get(i);
			SingleHostResRelationShipPnl shipPnl = 
					new SingleHostResRelationShipPnl(resHost);			
			
			// A host missing from hostResMap gets a null list, so its panel shows only the server
			// and group names.
			shipPnl.initialize(resHost, groupID, resGroupName, hostResMap.get(resHost));		
			this.hostResRelationShipMap.put(resHost, shipPnl);
			
			// Column i holds the panel for the i-th host in srvList; every column has the same
			// weight, so the columns share the width equally.
			tmpPnl.add(shipPnl, new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0, 
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,5,0,5), 0, 0));
		}
		
		this.add(tmpPnl, BorderLayout.CENTER);
	}	
	
	///////////////////////////////////////////////////////////////////////////
	// tree
	///////////////////////////////////////////////////////////////////////////
	public Dimension getTreePreferredSize() {
		// Widths of all host panels are added up, since they sit side by side. The height is that
		// of whichever panel the map visits last. This uses each whole panel's preferred size, not
		// the tree's.
		Dimension dim = new Dimension();
		for(Map.Entry<ResHost, SingleHostResRelationShipPnl> entry : this.hostResRelationShipMap.entrySet()) {
			Dimension tmp = entry.getValue().getPreferredSize();
			
			double width = dim.getWidth() + tmp.getWidth();
			dim.setSize(width, tmp.getHeight());
		}
		return dim;
	}
	
	///////////////////////////////////////////////////////////////////////////////		
	// rebuild relation tree
	///////////////////////////////////////////////////////////////////////////////
	public void rebuildRelationTree() {
		for(Map.Entry<ResHost, SingleHostResRelationShipPnl> entry : this.hostResRelationShipMap.entrySet()) {
			entry.getValue().rebuildRelationTree();
		}
	}	
	
	///////////////////////////////////////////////////////////////////////////
	// tree
	///////////////////////////////////////////////////////////////////////////
	public void AddNotifyListener(ResourceTreeListener l) {
		this.listener = l;		
	}
	
	///////////////////////////////////////////////////////////////////////////		
	// do modify
	///////////////////////////////////////////////////////////////////////////		
	@SuppressWarnings("unchecked")
	public void doModifyResourceRelation() {
		for(Map.Entry<ResHost, SingleHostResRelationShipPnl> entry : this.hostResRelationShipMap.entrySet()) {
			// If any host is offline, nothing is modified on any host and the dialog is not
			// notified.
			if (!entry.getKey().isServerOnline()) {
				return;
			}
		}
		
		for(Map.Entry<ResHost, SingleHostResRelationShipPnl> entry : this.hostResRelationShipMap.entrySet()) {
			// Each inner modify handles its own errors and returns nothing, so the loop goes on to
			// the next host and the dialog is notified afterwards in every case.
			entry.getValue().doModifyResourceRelation();
		}
		
		// notify res tree
		this.parent.notifyResourceChange();
	}	
	
	///////////////////////////////////////////////////////////////////////////////		
	// functional tools
	///////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	private boolean isResourceDepend(Vector<StructResBase> list, 
			StructResBase res1, StructResBase res2) {
						
		if (res1.getResourceId() == res2.getResourceId()) {
			return false;
		}
		
		Vector<StructResID> idList = res1.getDependResIdList();
		for (StructResID id : idList) {
			if (id.getResourceId() == res2.getResourceId()) {
				return true;
			}
			
			StructResBase resChild = null;
			for (StructResBase res : list) {
				if (res.getResourceId() == id.getResourceId()) {
					resChild = res;
					break;
				}
			}
			
			if (null != resChild) {
				if (this.isResourceDepend(list, resChild, res2)) {
					return true;
				}
			}
		}	
		return false;
	}
}
