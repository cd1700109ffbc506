/*
 * Shows one hierarchy as three aligned columns inside a scroll pane: a tree view on the left, a
 * value list on the right and an optional status list in the middle. Each tree node is linked to a
 * matching right-list node and middle-list node. Both list models stay flat and hold, in display
 * order, only the list nodes whose ancestors are all expanded, so row i of each list is meant to
 * be the same line as tree row i. Insert, remove, expand and collapse calls update the tree
 * through its DefaultTreeModel, then splice rows into or out of each list model by walking the
 * list nodes' expand flags. Selection in any view is copied to the others by row index, and tree
 * expansion events reach the lists only after setInitFinishState(true).
 */
package extend;

import Interface.InterfaceScrollExpandTree;

import com.oblenia.swing.RList;
import com.oblenia.swing.RTree;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;

import rose.RScrollPane;

public class PanelScrollExpandTree extends RScrollPane {

	private static final long serialVersionUID = -196877799343275621L;

	private InterfaceScrollExpandTree parentObject = null;

	private boolean rootIsVisible = false;

	/**
	 * Gates tr_left_treeExpanded and tr_left_treeCollapsed. While it is false, tree expansion
	 * changes leave both lists untouched. Writes through setInitFinishState and reads in those
	 * handlers hold InitFinishedLock.
	 */
	public boolean InitFinished = false;
	public Object InitFinishedLock = new Object();

	/**
	 * The three roots form parallel hierarchies. root_tree's list node is root_list and its middle
	 * node is root_Middlelist, linked in put_components.
	 */
	ExpandTreeTrNode root_tree;
	ExpandTreeLtNode root_Middlelist;
	ExpandTreeLtNode root_list;

	DefaultTreeModel model_tree;
	/**
	 * Holds only the currently displayed right-list nodes, in tree row order. The selection
	 * handlers and mouse handlers index it with tree row numbers, so it must stay row-for-row with
	 * the visible tree.
	 */
	DefaultListModel<Object> model_list = new DefaultListModel<Object>();
	DefaultListModel<Object> model_list_middle = new DefaultListModel<Object>();
	RTree tr_left = new RTree();
	RList lt_middle = new RList();
	RList lt_right = new RList();

	public static final int COLUMN_PROPERTY = 0;
	public static final int COLUMN_VALUE = 1;
	public static final int COLUMN_STATUS = 2;

	// 各列的初始宽度
	private static int COLUMN_PROPERTY_INIT_WIDTH;
	/**
	 * These widths are static, so every instance shares them. Each call to the six-argument
	 * initial overwrites them, and showStatusColunm restores the status and property columns from
	 * them.
	 */
	private static int COLUMN_VALUE_INIT_WIDTH;
	private static int COLUMN_STATUS_INIT_WIDTH;

	/**
	 * Uses a new NodeViewDetailValue with a fixed label as the middle-list root. An exception from
	 * jbInit is only printed, and construction still goes on to put_components.
	 */
	public PanelScrollExpandTree(ExpandTreeTrNode tr_root, ExpandTreeLtNode lt_root, boolean isRootVisible, boolean showBorder) {

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.put_components(tr_root, new NodeViewDetailValue(" 状态 "), lt_root, isRootVisible, showBorder);
	}

	/**
	 * Same as the other constructor, except the caller supplies the middle-list root.
	 */
	public PanelScrollExpandTree(NodeViewDetailTree tr_root, NodeViewDetailValue root_Middlelist, NodeViewDetailValue lt_root, boolean isRootVisible, boolean showBorder) {

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.put_components(tr_root, root_Middlelist, lt_root, isRootVisible, showBorder);
	}

	/**
	 * Registers mouse and selection listeners on both lists, and selection and expansion listeners
	 * on the tree. Each listener is built with this panel.
	 */
	private void jbInit() throws Exception {

		this.getViewport().setBackground(Color.white);
		lt_right.addMouseListener(new panel_scroll_expand_tree_lt_right_mouseAdapter(this));
		lt_right.addListSelectionListener(new panel_scroll_expand_tree_lt_right_listSelectionAdapter(this));
		tr_left.addTreeSelectionListener(new panel_scroll_expand_tree_tr_left_treeSelectionAdapter(this));
		tr_left.addTreeExpansionListener(new panel_scroll_expand_tree_tr_left_treeExpansionAdapter(this));

		lt_middle.addMouseListener(new panel_scroll_expand_tree_lt_middle_mouseAdapter(this));
		lt_middle.addListSelectionListener(new panel_scroll_expand_tree_lt_middle_listSelectionAdapter(this));
	}

	/**
	 * The tree root is linked to both list roots before the DefaultTreeModel is built from it. All
	 * three views get an 18-pixel row height so a row index names the same line in each.
	 */
	private void put_components(ExpandTreeTrNode tr_root, ExpandTreeLtNode lt_rootMiddle, ExpandTreeLtNode lt_root, boolean isRootVisible, boolean showBorder) {

		if (!showBorder) {
			this.setBorder(null);
		}

		this.root_tree = tr_root;
		this.root_list = lt_root;
		this.root_Middlelist = lt_rootMiddle;

		tr_left.setBackground(lt_right.getBackground());

		root_tree.setListNode(this.root_list);
		root_tree.setListMiddleNode(this.root_Middlelist);

		this.model_tree = new DefaultTreeModel(this.root_tree);

		tr_left.setRowHeight(18);
		lt_right.setFixedCellHeight(18);
		lt_middle.setFixedCellHeight(18);

		tr_left.setModel(this.model_tree);
		lt_right.setModel(this.model_list);
		lt_middle.setModel(this.model_list_middle);

		this.rootIsVisible = isRootVisible;
		tr_left.setRootVisible(isRootVisible);

		// A visible tree root occupies row 0, so each list gets its root as row 0 too. With a
		// hidden root the lists start empty, and row 0 is the root's first child.
		if (this.rootIsVisible) {
			this.model_list.addElement(this.root_list);
			this.model_list_middle.addElement(this.root_Middlelist);
		}

	}

	/**
	 * Sets the flag under InitFinishedLock, the same lock the expansion handlers read it under.
	 */
	public void setInitFinishState(boolean finish) {

		synchronized (InitFinishedLock) {
			InitFinished = finish;
		}
	}

	public void setParentObject(InterfaceScrollExpandTree parentObj) {
		parentObject = parentObj;
	}

	/**
	 * Two-column layout with no status list. Only columns 0 and 1 are added, lt_middle is not
	 * placed, and the static initial widths are not recorded.
	 */
	public void initial(int col1_width, String col1_desc, int col2_width, String col2_desc) {

		this.addColumn(col1_desc);
		this.addColumn(col2_desc);

		TableColumnModel columnModel = this.getColumnModel();
		TableColumn column = columnModel.getColumn(COLUMN_PROPERTY);
		column.setWidth(col1_width);
		column = columnModel.getColumn(COLUMN_VALUE);
		column.setWidth(col2_width);

		this.setComponent(COLUMN_PROPERTY, this.tr_left);
		this.setComponent(COLUMN_VALUE, this.lt_right);

	}

	/**
	 * The widths are stored first so showStatusColunm can later restore them. Columns are added in
	 * property, value, status order, so their indexes match COLUMN_PROPERTY, COLUMN_VALUE and
	 * COLUMN_STATUS.
	 */
	public void initial(int col1_width, String col1_desc, int col2_width, String col2_desc, int col3_width, String col3_desc) {

		COLUMN_PROPERTY_INIT_WIDTH = col1_width;
		COLUMN_VALUE_INIT_WIDTH = col2_width;
		COLUMN_STATUS_INIT_WIDTH = col3_width;

		this.addColumn(col1_desc);
		this.addColumn(col2_desc);
		this.addColumn(col3_desc);

		TableColumnModel columnModel = this.getColumnModel();
		TableColumn column = columnModel.getColumn(COLUMN_PROPERTY);
		column.setWidth(col1_width);

		column = columnModel.getColumn(COLUMN_STATUS);
		column.setWidth(col3_width);

		column = columnModel.getColumn(COLUMN_VALUE);
		column.setWidth(col2_width);

		this.setComponent(COLUMN_PROPERTY, this.tr_left);
		this.setComponent(COLUMN_VALUE, this.lt_right);
		this.setComponent(COLUMN_STATUS, this.lt_middle);

	}

	
	/**
	 * 隐藏状态列
	 */
	public void hideStatusColunm() {
		
		// Setting both the minimum and maximum width to 0 pins the status column shut. The header
		// is repainted so it drops the column's title cell.
		TableColumnModel columnModel = this.getColumnModel();
		TableColumn column = columnModel.getColumn(COLUMN_STATUS);
		
		column.setMinWidth(0);
		column.setMaxWidth(0);
		
		this.getTableHeader().repaint();
		
	}
	
	/**
	 * 显示状态列
	 */
	public void showStatusColunm() {
		
		// The minimum must be raised from the 0 set by hideStatusColunm. For example, with an
		// initial status width of 60, the minimum, preferred and current widths all become 60 and
		// the maximum becomes 200. The property column is reset the same way, and the value column
		// is left as it is.
		TableColumnModel columnModel = this.getColumnModel();
		TableColumn column = columnModel.getColumn(COLUMN_STATUS);
		
		column.setMinWidth(COLUMN_STATUS_INIT_WIDTH);
		column.setPreferredWidth(COLUMN_STATUS_INIT_WIDTH);
		column.setMaxWidth(200);
		column.setWidth(COLUMN_STATUS_INIT_WIDTH);
		
		column = columnModel.getColumn(COLUMN_PROPERTY);
		column.setMinWidth(COLUMN_PROPERTY_INIT_WIDTH);
		column.setPreferredWidth(COLUMN_PROPERTY_INIT_WIDTH);
		column.setMaxWidth(200);
		column.setWidth(COLUMN_PROPERTY_INIT_WIDTH);
		
		this.getTableHeader().repaint();
		
	}
	
	public RTree getTree() {
		return this.tr_left;
	}

	public RList getStatusList() {
		return this.lt_middle;
	}

	public RList getList() {
		return this.lt_right;
	}

	public ExpandTreeTrNode getTreeRoot() {
		return this.root_tree;
	}

	public ExpandTreeLtNode getLtRoot() {
		return this.root_list;
	}

	public boolean isRootVisible() {
		return this.rootIsVisible;
	}

	public DefaultTreeModel getTreeModel() {
		return this.model_tree;
	}

	public DefaultListModel<?> getListModel() {
		return this.model_list;
	}

	/**
	 * Each pass removes whatever is currently the last child, so i only counts passes. For
	 * example, with three children, the 3rd, 2nd and then 1st child are removed. A null parent or
	 * one with no children does nothing.
	 */
	public void removeAllChild(ExpandTreeTrNode tree_node_parent) {

		if ((tree_node_parent == null) || (tree_node_parent.getChildCount() == 0)) {
			return;
		}

		for (int i = tree_node_parent.getChildCount() - 1; i >= 0; i--) {

			ExpandTreeTrNode tr_child = (ExpandTreeTrNode) tree_node_parent.getLastChild();
			this.removeNode(tr_child);
		}

	}

	/**
	 * The tree node goes through the model so the tree updates. Its list and middle nodes are then
	 * detached from their parents, and their displayed rows are dropped.
	 */
	public void removeNode(ExpandTreeTrNode tree_node) {

		this.removeTreeNode(tree_node);
		this.removeListNode(tree_node.getListNode());
		this.removeMiddleNode(tree_node.getListMiddleNode());
	}

	/**
	 * The list nodes are linked to the tree node before insertion so later expand and collapse
	 * calls can find them. When the root is hidden and the parent is the root, root_list is marked
	 * expanded. Without that flag, insertNodeToList would add no row for the top-level node.
	 */
	public void insertNode(ExpandTreeTrNode tree_parent, ExpandTreeTrNode tree_node, ExpandTreeLtNode list_middleNode, ExpandTreeLtNode list_node, int index) {

		tree_node.setListNode(list_node);
		tree_node.setListMiddleNode(list_middleNode);

		if (!this.rootIsVisible && tree_parent == this.root_tree) {

			if (!this.root_list.isExpand()) {
				this.root_list.setExpand(true);
			}
		}

		this.insertNodeToTree(tree_parent, tree_node, index);
		this.insertNodeToList(tree_parent.getListNode(), list_node, index);
		this.insertNodeToMiddleList(tree_parent.getListMiddleNode(), list_middleNode, index);

	}

	/**
	 * Inserts with a blank status node for the middle list.
	 */
	public void insertNode(ExpandTreeTrNode tree_parent, ExpandTreeTrNode tree_node, ExpandTreeLtNode list_node, int index) {
		NodeViewDetailValue statusNode = new NodeViewDetailValue(" ");
		this.insertNode(tree_parent, tree_node, statusNode, list_node, index);
	}

	/**
	 * Expands the tree first, then the list nodes. If the tree's expansion listener has already
	 * expanded them, the isExpand checks in ExpandListNode and ExpandMiddleListNode make these
	 * calls return without adding rows twice.
	 */
	public void ExpandNode(ExpandTreeTrNode node) {
		this.ExpandTreeNode(node);
		this.ExpandListNode(node.getListNode());
		this.ExpandMiddleListNode(node.getListMiddleNode());
	}

	/**
	 * Leaves have no path to expand. The full path from the root is needed because expandPath also
	 * opens every collapsed ancestor.
	 */
	private void ExpandTreeNode(ExpandTreeTrNode node) {

		if ((node == null) || (node.isLeaf())) {
			return;
		}
		TreeNode[] path = node.getPath();
		this.tr_left.expandPath(new TreePath(path));
	}

	/**
	 * Keeps row 0 when the root is visible. For example, with the root visible and 5 rows, rows 1
	 * to 4 are removed. With the root hidden and 0 rows, nothing is done.
	 */
	private void clearMiddleNode() {

		int cntMiddle = this.model_list_middle.getSize();

		int cntMiddleStart;
		if (this.rootIsVisible) {

			if (cntMiddle == 1) {
				return;
			} else {
				cntMiddleStart = 1;
			}

		} else {

			if (cntMiddle == 0) {
				return;
			} else {
				cntMiddleStart = 0;
			}

		}
		this.model_list_middle.removeRange(cntMiddleStart, cntMiddle - 1);

	}

	private void clearRightNode() {
		int cnt = this.model_list.getSize();

		int start;

		if (this.rootIsVisible) {
			if (cnt == 1) {
				return;
			} else {
				start = 1;
			}
		} else {
			if (cnt == 0) {
				return;
			} else {
				start = 0;
			}
		}

		this.model_list.removeRange(start, cnt - 1);
	}

	/**
	 * Tree children are removed from the last one down so the indexes still to be visited stay
	 * valid. The list structures are emptied before their displayed rows are cleared.
	 */
	public void clearAllNode() {
		int cnt = this.root_tree.getChildCount();

		for (int i = cnt - 1; i >= 0; i--) {

			ExpandTreeTrNode node = (ExpandTreeTrNode) this.root_tree.getChildAt(i);
			if (node != null) {
				this.model_tree.removeNodeFromParent(node);
			}
		}
		this.root_list.removeAllChild();
		this.root_Middlelist.removeAllChild();

		this.clearMiddleNode();
		this.clearRightNode();
	}

	public void removeTreeNode(ExpandTreeTrNode node) {
		this.model_tree.removeNodeFromParent(node);
	}

	/**
	 * An index of -1 appends after the last child. If the parent's list node is flagged expanded,
	 * the tree path is expanded as well, so the tree shows the same rows the lists will show.
	 */
	public void insertNodeToTree(ExpandTreeTrNode parent, ExpandTreeTrNode node, int index) {

		ExpandTreeLtNode list_node = parent.getListNode();

		parent.getListMiddleNode();

		if (index == -1) {
			this.model_tree.insertNodeInto(node, parent, parent.getChildCount());
		} else {
			this.model_tree.insertNodeInto(node, parent, index);
		}

		TreePath path = new TreePath(parent.getPath());
		if (list_node != null && list_node.isExpand()) {
			if (!this.tr_left.isExpanded(path)) {
				this.tr_left.expandPath(path);
			}
		}

	}

	/**
	 * addChild returns the index actually used, which may differ from the requested one, such as
	 * -1. A row is added only when the parent is expanded. A first child goes right under the
	 * parent. Otherwise the new row goes after the last displayed row of the previous sibling's
	 * subtree. For example, if the parent is at row 3 and the previous sibling is at row 4 and
	 * expanded with leaves at rows 5 and 6, the new node lands at row 7. A parent with no row
	 * gives indexOf -1, so a first child lands at row 0.
	 */
	public void insertNodeToList(ExpandTreeLtNode parent, ExpandTreeLtNode node, int index) {

		if ((parent == null) || (node == null)) {
			return;
		}

		index = parent.addChild(node, index);

		int row = this.model_list.indexOf(parent);

		if (parent.isExpand()) {
			if (index == 0) {
				this.model_list.insertElementAt(node, row + 1);
				return;
			}

			ExpandTreeLtNode frontNode = parent.getChildAt(index - 1);
			index = this.getLastDisplayNodeIndex(frontNode, node);

			if (index >= 0) {
				this.model_list.insertElementAt(node, index + 1);
			} else {
				this.model_list.addElement(node);
			}

		}
	}

	/**
	 * Mirrors insertNodeToList for the middle list, using the middle model and
	 * getLastDisplayNodeIndexEx.
	 */
	public void insertNodeToMiddleList(ExpandTreeLtNode parent, ExpandTreeLtNode node, int index) {

		if ((parent == null) || (node == null)) {
			return;
		}

		index = parent.addChild(node, index);

		int row = this.model_list_middle.indexOf(parent);

		if (parent.isExpand()) {
			if (index == 0) {
				this.model_list_middle.insertElementAt(node, row + 1);
				return;
			}

			ExpandTreeLtNode frontNode = parent.getChildAt(index - 1);
			index = this.getLastDisplayNodeIndexEx(frontNode, node);

			if (index >= 0) {
				this.model_list_middle.insertElementAt(node, index + 1);
			} else {
				this.model_list_middle.addElement(node);
			}

		}

	}

	// 在中间列表中查找 parent 子树最后一个可见节点的行号（跳过 ExceptNode）
	private int getLastDisplayNodeIndexEx(ExpandTreeLtNode parent, ExpandTreeLtNode ExceptNode) {

		// Follows the last-child chain downward while each node is expanded, and stops at the
		// first leaf or collapsed node. If the last child is ExceptNode, it returns the row of the
		// child before it, or of the parent when ExceptNode is its only child. The result is -1
		// when the chosen node has no row in the middle model.
		int index = -1;

		while (parent != null) {
			if (parent.isLeaf() || !parent.isExpand()) {
				index = this.model_list_middle.indexOf(parent);
				break;
			} else {
				int cnt = parent.getChildCount();

				ExpandTreeLtNode node = parent.getChildAt(cnt - 1);
				if (node != ExceptNode) {
					parent = node;
				} else {
					if (cnt == 1) {
						node = parent;
					} else {
						node = parent.getChildAt(cnt - 2);
					}

					index = this.model_list_middle.indexOf(node);
					break;
				}
			}
		}

		return index;

	}

	// 在右侧列表中查找 parent 子树最后一个可见节点的行号（跳过 ExceptNode）
	private int getLastDisplayNodeIndex(ExpandTreeLtNode parent, ExpandTreeLtNode ExceptNode) {

		// Same walk as getLastDisplayNodeIndexEx, but rows are looked up in the right-list model.
		int index = -1;

		while (parent != null) {
			if (parent.isLeaf() || !parent.isExpand()) {
				index = this.model_list.indexOf(parent);
				break;
			} else {
				int cnt = parent.getChildCount();

				ExpandTreeLtNode node = parent.getChildAt(cnt - 1);
				if (node != ExceptNode) {
					parent = node;
				} else {
					if (cnt == 1) {
						node = parent;
					} else {
						node = parent.getChildAt(cnt - 2);
					}

					index = this.model_list.indexOf(node);
					break;
				}
			}
		}

		return index;

	}

	/**
	 * Changes only the tree. Callers remove the matching list rows themselves.
	 */
	private void CollapseTreeNode(ExpandTreeTrNode parent) {

		if (parent == null) {
			return;
		}

		this.tr_left.collapsePath(new TreePath(parent.getPath()));

	}

	/**
	 * The expand flag is cleared before the rows are removed. Each child keeps its own expand
	 * flag, so expanding this node again restores the child subtrees as they were displayed. Nodes
	 * that are null, leaves or already collapsed are ignored.
	 */
	private void CollapseListNode(ExpandTreeLtNode parent) {

		if ((parent == null) || parent.isLeaf() || !parent.isExpand()) {
			return;
		}

		parent.setExpand(false);

		for (int i = 0; i < parent.getChildCount(); i++) {
			ExpandTreeLtNode node = parent.getChildAt(i);
			if (node != null) {
				this.removeNodeFromList(node);
			}
		}
	}

	private void CollapseMiddleListNode(ExpandTreeLtNode parent) {

		if ((parent == null) || parent.isLeaf() || !parent.isExpand()) {
			return;
		}

		parent.setExpand(false);

		for (int i = 0; i < parent.getChildCount(); i++) {
			ExpandTreeLtNode node = parent.getChildAt(i);
			if (node != null) {
				this.removeNodeFromMiddleList(node);
			}
		}
	}

	/**
	 * Same algorithm as ExpandListNode, applied to the middle model and root_Middlelist.
	 */
	private void ExpandMiddleListNode(ExpandTreeLtNode node) {

		if ((node == null) || node.isLeaf() || node.isExpand()) {
			return;
		}

		if (this.model_list_middle.indexOf(node) >= 0) {
			node.setExpand(true);
			this.ExpandNodeToMiddleList(node);
		} else {

			Vector<ExpandTreeLtNode> expandStackVec = new Vector<ExpandTreeLtNode>(0, 1);

			ExpandTreeLtNode parent = node;

			while (parent != null) {

				expandStackVec.add(parent);

				if (this.model_list_middle.indexOf(parent) >= 0) {
					break;
				} else {

					parent = (ExpandTreeLtNode) parent.getParent();
					if ((parent == this.root_Middlelist) && !this.rootIsVisible) {
						this.root_Middlelist.setExpand(true);
						break;
					}
				}
			}

			for (int i = expandStackVec.size() - 1; i >= 0; i--) {

				parent = expandStackVec.elementAt(i);
				parent.setExpand(true);
				this.ExpandNodeToMiddleList(parent);
			}
		}
	}

	/**
	 * If the node has a row, only its children are inserted. Otherwise the code climbs and
	 * collects ancestors until one with a row is found, or until the hidden root is reached, which
	 * is then marked expanded. It then expands them from the top down. For example, if A is shown
	 * and collapsed and expanding C (a child of B, a child of A) stacks C, B, A, then A's pass
	 * inserts B, B's pass inserts C, and C's pass inserts C's children.
	 */
	private void ExpandListNode(ExpandTreeLtNode node) {

		if ((node == null) || node.isLeaf() || node.isExpand()) {
			return;
		}

		if (this.model_list.indexOf(node) >= 0) {
			node.setExpand(true);
			this.ExpandNodeToList(node);
		} else {

			Vector<ExpandTreeLtNode> expandStackVec = new Vector<ExpandTreeLtNode>(0, 1);

			ExpandTreeLtNode parent = node;

			while (parent != null) {

				expandStackVec.add(parent);

				if (this.model_list.indexOf(parent) >= 0) {
					break;
				} else {

					parent = (ExpandTreeLtNode) parent.getParent();
					if ((parent == this.root_list) && !this.rootIsVisible) {
						this.root_list.setExpand(true);
						break;
					}
				}
			}

			for (int i = expandStackVec.size() - 1; i >= 0; i--) {

				parent = expandStackVec.elementAt(i);
				parent.setExpand(true);
				this.ExpandNodeToList(parent);
			}
		}
	}

	/**
	 * Out-of-range indexes are ignored. Only the right list changes; the tree and the middle list
	 * are not touched.
	 */
	public void removeListNodeAt(int index) {
		if (index >= 0 && index <= (this.model_list.size() - 1)) {
			this.model_list.removeElementAt(index);
		}
	}

	/**
	 * The node is detached from the list structure first, then its row and its displayed
	 * descendants' rows are removed.
	 */
	private void removeListNode(ExpandTreeLtNode node) {

		if (node == null) {
			return;
		}

		node.removeFromParent();
		this.removeNodeFromList(node);
	}

	private void ExpandNodeToMiddleList(ExpandTreeLtNode parent) {

		if ((parent == null) || parent.isLeaf()) {
			return;
		}

		int row = this.model_list_middle.indexOf(parent);
		if (row == -1) {
			return;
		}

		for (int i = 0; i < parent.getChildCount(); i++) {
			ExpandTreeLtNode node = parent.getChildAt(i);
			row = this.addNodeToMiddleList(row, node);
		}
	}

	/**
	 * addNodeToList returns the last row it filled, so each following child is placed after the
	 * previous child's whole displayed subtree. A parent with no row in the model adds nothing.
	 */
	private void ExpandNodeToList(ExpandTreeLtNode parent) {

		if ((parent == null) || parent.isLeaf()) {
			return;
		}

		int row = this.model_list.indexOf(parent);
		if (row == -1) {
			return;
		}

		for (int i = 0; i < parent.getChildCount(); i++) {
			ExpandTreeLtNode node = parent.getChildAt(i);
			row = this.addNodeToList(row, node);
		}
	}

	private void removeMiddleNode(ExpandTreeLtNode node) {

		if (node == null) {
			return;
		}

		node.removeFromParent();
		this.removeNodeFromMiddleList(node);
	}

	/**
	 * Removes rows in post-order with an explicit stack. An expanded non-leaf node pushes its
	 * children on the first visit and sets isDeal. It is removed on the second visit, and isDeal
	 * is reset so a later removal starts fresh. Children of collapsed nodes are never visited
	 * because they have no rows.
	 */
	private void removeNodeFromList(ExpandTreeLtNode node) {

		if (node == null) {
			return;
		}

		if (node.isLeaf()) {
			this.model_list.removeElement(node);
		}

		Vector<ExpandTreeLtNode> RemoveNodeStackVec = new Vector<ExpandTreeLtNode>(0, 1);
		RemoveNodeStackVec.add(node);
		ExpandTreeLtNode parent;

		while (!RemoveNodeStackVec.isEmpty()) {

			parent = RemoveNodeStackVec.lastElement();
			if (parent.isExpand() && (!parent.isLeaf()) && (!parent.isDeal)) {
				parent.isDeal = true;

				int cnt = parent.getChildCount();
				for (int i = 0; i < cnt; i++) {

					ExpandTreeLtNode child = parent.getChildAt(i);
					if (child != null) {
						RemoveNodeStackVec.add(child);
					}
				}
				continue;
			}

			RemoveNodeStackVec.remove(parent);

			this.model_list.removeElement(parent);

			if (!parent.isLeaf()) {
				parent.isDeal = false;
			}
		}

	}

	/**
	 * Same post-order removal as removeNodeFromList, applied to the middle model.
	 */
	private void removeNodeFromMiddleList(ExpandTreeLtNode node) {

		if (node == null) {
			return;
		}

		if (node.isLeaf()) {
			this.model_list_middle.removeElement(node);
		}

		Vector<ExpandTreeLtNode> RemoveNodeStackVec = new Vector<ExpandTreeLtNode>(0, 1);
		RemoveNodeStackVec.add(node);
		ExpandTreeLtNode parent;

		while (!RemoveNodeStackVec.isEmpty()) {

			parent = RemoveNodeStackVec.lastElement();
			if (parent.isExpand() && (!parent.isLeaf()) && (!parent.isDeal)) {
				parent.isDeal = true;

				int cnt = parent.getChildCount();
				for (int i = 0; i < cnt; i++) {

					ExpandTreeLtNode child = parent.getChildAt(i);
					if (child != null) {
						RemoveNodeStackVec.add(child);
					}
				}
				continue;
			}

			RemoveNodeStackVec.remove(parent);

			this.model_list_middle.removeElement(parent);

			if (!parent.isLeaf()) {
				parent.isDeal = false;
			}
		}

	}

	/**
	 * Same pre-order insertion as addNodeToList, applied to the middle model.
	 */
	private int addNodeToMiddleList(int parentRow, ExpandTreeLtNode node) {

		if ((node == null) || (parentRow < 0)) {
			return -1;
		}

		if (node.isLeaf() || !node.isExpand()) {

			this.model_list_middle.insertElementAt(node, parentRow + 1);
			return parentRow + 1;
		}

		Vector<ExpandTreeLtNode> addNodeStackVec = new Vector<ExpandTreeLtNode>(0, 1);

		int row;
		row = parentRow;
		addNodeStackVec.add(node);
		ExpandTreeLtNode parent;

		while (!addNodeStackVec.isEmpty()) {

			parent = addNodeStackVec.lastElement();
			addNodeStackVec.remove(parent);

			if (parent == null) {
				continue;
			}

			row++;
			this.model_list_middle.insertElementAt(parent, row);

			if ((!parent.isLeaf()) && parent.isExpand()) {

				int cnt = parent.getChildCount();

				for (int i = cnt - 1; i >= 0; i--) {

					ExpandTreeLtNode child = parent.getChildAt(i);
					if (child != null) {
						addNodeStackVec.add(child);
					}
				}
			}
		}
		return row;

	}

	/**
	 * A leaf or collapsed node takes a single row after parentRow. An expanded node is inserted in
	 * pre-order, with children pushed last to first so the first child is popped next. For
	 * example, with parentRow 2 and an expanded N with leaf children X and Y, N goes to row 3, X
	 * to 4 and Y to 5, and 5 is returned. A null node or a negative parentRow returns -1.
	 */
	private int addNodeToList(int parentRow, ExpandTreeLtNode node) {

		if ((node == null) || (parentRow < 0)) {
			return -1;
		}

		if (node.isLeaf() || !node.isExpand()) {

			this.model_list.insertElementAt(node, parentRow + 1);
			return parentRow + 1;
		}

		Vector<ExpandTreeLtNode> addNodeStackVec = new Vector<ExpandTreeLtNode>(0, 1);

		int row;
		row = parentRow;
		addNodeStackVec.add(node);
		ExpandTreeLtNode parent;

		while (!addNodeStackVec.isEmpty()) {

			parent = addNodeStackVec.lastElement();
			addNodeStackVec.remove(parent);

			if (parent == null) {
				continue;
			}

			row++;
			this.model_list.insertElementAt(parent, row);

			if ((!parent.isLeaf()) && parent.isExpand()) {

				int cnt = parent.getChildCount();

				for (int i = cnt - 1; i >= 0; i--) {

					ExpandTreeLtNode child = parent.getChildAt(i);
					if (child != null) {
						addNodeStackVec.add(child);
					}
				}
			}
		}
		return row;

	}

	/**
	 * The lock covers only the flag check; the list updates run outside it. The expanded tree
	 * node's list and middle nodes are expanded to match.
	 */
	void tr_left_treeExpanded(TreeExpansionEvent e) {

		synchronized (this.InitFinishedLock) {
			if (!this.InitFinished) {
				return;
			}
		}

		TreePath path = e.getPath();
		ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();
		ExpandTreeLtNode list_node = tree_node.getListNode();

		ExpandTreeLtNode middle_node = tree_node.getListMiddleNode();

		this.ExpandListNode(list_node);

		this.ExpandMiddleListNode(middle_node);
	}

	/**
	 * Mirrors a tree collapse by removing the descendant rows of both linked list nodes.
	 */
	void tr_left_treeCollapsed(TreeExpansionEvent e) {

		synchronized (this.InitFinishedLock) {
			if (!this.InitFinished) {
				return;
			}
		}

		TreePath path = e.getPath();
		ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();
		ExpandTreeLtNode list_node = tree_node.getListNode();
		ExpandTreeLtNode middle_node = tree_node.getListMiddleNode();

		this.CollapseListNode(list_node);
		this.CollapseMiddleListNode(middle_node);

	}

	/**
	 * Last row synchronized across the three views, shared by all three selection handlers.
	 */
	private int selRow = -1;


	/**
	 * Only the first selected tree row is used. When this handler sets the list selections, any
	 * path back into lt_right_valueChanged or lt_middle_valueChanged finds the row equal to selRow
	 * and returns, which stops the updates from repeating. An empty selection leaves selRow
	 * unchanged.
	 */
	void tr_left_valueChanged(TreeSelectionEvent e) {

		int[] array = tr_left.getSelectionRows();

		if ((array != null) && (array.length != 0)) {
			int row = array[0];
			
			if (selRow == row) {
				return;
			}

			selRow = row;

			lt_middle.setSelectedIndex(row);
			lt_right.setSelectedIndex(row);

			if (parentObject != null) {
				this.parentObject.notifyTreeSelectionChanged(row);
			}

		}
	}

	/**
	 * Uses the list row directly as the tree row, which depends on the list holding exactly the
	 * visible tree rows in order. The parent is notified with that same row.
	 */
	void lt_right_valueChanged(ListSelectionEvent e) {

		int row = this.lt_right.getSelectedIndex();
		if (row == selRow) {
			return;
		}

		selRow = row;

		tr_left.setSelectionInterval(row, row);

		lt_middle.setSelectedIndex(row);
		lt_right.setSelectedIndex(row);
		
		if (this.parentObject != null) {
			this.parentObject.notifyTreeSelectionChanged(row);
		}

	}

	/**
	 * Same row propagation as lt_right_valueChanged, starting from the middle list.
	 */
	void lt_middle_valueChanged(ListSelectionEvent e) {

		int row = this.lt_middle.getSelectedIndex();
		if (row == selRow) {
			return;
		}

		selRow = row;

		tr_left.setSelectionInterval(row, row);

		lt_middle.setSelectedIndex(row);
		lt_right.setSelectedIndex(row);

		if (this.parentObject != null) {
			this.parentObject.notifyTreeSelectionChanged(row);
		}

	}

	/**
	 * Acts only on a double click that is not a right click. Expansion is toggled only when the
	 * tree node at the same row is not a leaf. The list is updated before the tree, so if the
	 * tree's expansion handlers then run, their isExpand checks return early for the right list.
	 * The middle list is reached only through those handlers.
	 */
	void lt_right_mouseClicked(MouseEvent e) {

		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		if (e.getClickCount() < 2) {
			return;
		}

		int index = this.lt_right.getSelectedIndex();
		if (index < 0 || index >= this.model_list.size()) {
			return;
		}

		TreePath path = this.tr_left.getPathForRow(index);
		if (path == null) {
			return;
		}

		ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();
		if ((tree_node == null) || tree_node.isLeaf()) {
			return;
		}

		ExpandTreeLtNode list_node = (ExpandTreeLtNode) this.model_list.elementAt(index);

		if (list_node.isExpand()) {

			this.CollapseListNode(list_node);
			this.tr_left.collapsePath(path);

		} else {
			this.ExpandListNode(list_node);
			this.tr_left.expandPath(path);
		}
	}

	/**
	 * Same toggle as lt_right_mouseClicked, started from the middle list and its model.
	 */
	void lt_middle_mouseClicked(MouseEvent e) {

		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		if (e.getClickCount() < 2) {
			return;
		}

		int index = this.lt_middle.getSelectedIndex();
		if (index < 0 || index >= this.model_list_middle.size()) {
			return;
		}

		TreePath path = this.tr_left.getPathForRow(index);
		if (path == null) {
			return;
		}

		ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();
		
		if ((tree_node == null) || tree_node.isLeaf()) {
			return;
		}

		ExpandTreeLtNode list_node = (ExpandTreeLtNode) this.model_list_middle.elementAt(index);

		if (list_node.isExpand()) {

			this.CollapseMiddleListNode(list_node);
			this.tr_left.collapsePath(path);

		} else {
			this.ExpandMiddleListNode(list_node);
			this.tr_left.expandPath(path);
		}
	}

	/**
	 * An expanded row is collapsed in both the right list and the tree. Otherwise the selection
	 * moves up one row; for example, from row 4 it moves to row 3.
	 */
	public void dealListLeftArrow() {

		int row = this.lt_right.getSelectedIndex();
		if (row < 0) {
			return;
		}

		ExpandTreeLtNode list_node = (ExpandTreeLtNode) this.model_list.getElementAt(row);

		if (list_node == null) {
			return;
		}

		if (list_node.isExpand()) {
			TreePath path = this.tr_left.getPathForRow(row);
			if (path == null) {
				return;
			}

			ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();
			if (tree_node == null) {
				return;
			}

			this.CollapseListNode(list_node);
			this.CollapseTreeNode(tree_node);

		} else {

			row--;
			this.lt_right.setSelectedIndex(row);
		}
	}

	/**
	 * An expanded row moves the selection down to its first displayed child at row + 1. A
	 * collapsed row is expanded through ExpandNode, which updates the tree and both lists.
	 */
	public void dealListRightArrow() {

		int row = this.lt_right.getSelectedIndex();
		if (row < 0) {
			return;
		}

		ExpandTreeLtNode list_node = (ExpandTreeLtNode) this.model_list.getElementAt(row);

		if (list_node == null) {
			return;
		}

		if (list_node.isExpand()) {
			row++;
			this.lt_right.setSelectedIndex(row);

		} else {

			TreePath path = this.tr_left.getPathForRow(row);
			if (path == null) {
				return;
			}

			ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();

			if (tree_node == null) {
				return;
			}

			this.ExpandNode(tree_node);
		}

	}

}
