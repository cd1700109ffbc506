/*
 * Tree node for choosing items to synchronise, holding a user object, type flags (directory,
 * drive, app, filesystem root, virtual) and a three-part selection state: selected, halfSelected
 * and allSelected. ChangeChildStatus and adjustChildNodeSelState push a selection down the
 * subtree, ChangeThisStatusBaseonFileChildStatus recomputes this node from its children, and
 * ChangeAncestorStatus repeats that recomputation on each ancestor up to the root. autoAllselect
 * decides whether a fully selected node becomes allSelected or only half selected.
 */
package node.snapshot;

import javax.swing.tree.DefaultMutableTreeNode;

import struct.snapshot.MR_SnapshotGUID;
import struct.snapshot.MR_SnapshotProperty;

public final class special_node_sync_data extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	private boolean selected = false;
	private boolean allSelected = false;
	private boolean halfSelected = false;
	/**
	 * Nodes start unselectable until setCanBeSelected is called; forbidSelected sets it back.
	 */
	private boolean can_not_select = true;
	private boolean enableReversal = false;
	/**
	 * Starts true and is only cleared by setDiscovered.
	 */
	private boolean needDiscover = true;
	private boolean isFilesystemRoot = false;
	private boolean isRecursion = true;
	private boolean dir = false;
	private boolean isDrive = false;
	private boolean isApp = false;
	private boolean isAppFlag = false;
	private boolean isSnapshotSet = false;
	public boolean autoAllselect = false;
	public boolean isClickBox = false;
	private boolean isVirtual = false;
	public String DSymbol;
	public char DirSepSymbol;

	public special_node_sync_data() {
		this(null);
	}

	public special_node_sync_data(Object userObject) {
		this(userObject, true);
	}

	public special_node_sync_data(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}

	public boolean isThisAppNode(String appName) {
		return (this.toString().equals(appName));
	}

	public void setEnableReversal(boolean enableReversal) {
		this.enableReversal = enableReversal;
	}

	public boolean enableReversal() {
		return enableReversal;
	}

	public void setIsAppFlag(boolean isAppFlag) {
		this.isAppFlag = isAppFlag;
	}

	public boolean isAppFlag() {
		return isAppFlag;
	}

	public void setIsApp(boolean isApp) {
		this.isApp = isApp;
	}

	public boolean isApp() {
		return isApp;
	}

	public void setCanBeSelected() {
		this.can_not_select = false;
	}

	public void forbidSelected() {
		this.can_not_select = true;
	}

	public boolean isCannotBeSelected() {
		return this.can_not_select;
	}

	public void setToFilesystemRoot() {
		this.isFilesystemRoot = true;
	}

	public boolean isFilesystemRoot() {
		return this.isFilesystemRoot;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean newSelected) {
		selected = newSelected;
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	public void setAllSelected(boolean newSelected) {
		allSelected = newSelected;
	}

	public boolean isHalfSelected() {
		return halfSelected;
	}

	public void setHalfSelected(boolean newhalfSelected) {
		halfSelected = newhalfSelected;
	}

	public boolean isDir() {
		return dir;
	}

	/**
	 * Drives count as folders alongside directories.
	 */
	public boolean isFolder() {
		return (this.isDir() || this.isDrive());
	}

	public void setDir(boolean isdir) {
		dir = isdir;
	}

	public void setDiscovered() {
		needDiscover = false;
	}

	public boolean isNeedDiscover() {
		return needDiscover;
	}

	public boolean isDrive() {
		return isDrive;
	}

	public void setToDrive() {
		isDrive = true;
	}

	/**
	 * Gives an empty string for a null user object, which isThisAppNode then compares against the
	 * app name.
	 */
	public String toString() {
		if (userObject == null) {
			return "";
		} else {
			return userObject.toString();
		}
	}

	/**
	 * Compares the trimmed path name with str, which is not trimmed; example: path " C: " matches
	 * "c:" when ignoreCase is true.
	 */
	public boolean isSameValue(String str, boolean ignoreCase) {
		String temp = this.getPathName();
		temp = temp.trim();

		// Strings only match if they're both null or equal.
		if (((temp == null) ^ (str == null))) {
			return false;
		}
		else if (str != null) {
			if (ignoreCase) {
				return temp.equalsIgnoreCase(str);
			} else {
				return temp.equals(str);
			}
		}
		else {
			return true;
		}
	}

	/**
	 * Returns the volume filesystem type of a snapshot property and -1 for any other user object.
	 */
	public int getFileType() {
		if (userObject instanceof MR_SnapshotProperty)
			return ((MR_SnapshotProperty) userObject).getwVolFsType();
		else
			return -1;
	}

	/**
	 * A null user object and a snapshot GUID both yield an empty path; a snapshot property yields
	 * its device name.
	 */
	public String getPathName() {
		if (userObject == null) {
			return "";
		} else if (userObject instanceof MR_SnapshotGUID) {
			return "";
		} else if (userObject instanceof MR_SnapshotProperty) {
			return ((MR_SnapshotProperty) userObject).getSnapshotDeviceName();
		} else {
			return userObject.toString();
		}
	}

	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public boolean isVirtual() {
		return isVirtual;
	}

	public boolean isRecursion() {
		return isRecursion;
	}

	public void setRecursion(boolean isRecursion) {
		this.isRecursion = isRecursion;
	}

	/**
	 * Each selected child sets selected and passes on its half state, each unselected child sets
	 * halfSelected, and the scan stops once both are set. Examples: one full and one unselected
	 * child leave selected and half; all children fully selected with autoAllselect off are forced
	 * to half selected; no children with autoAllselect on become selected and half selected.
	 */
	public void ChangeThisStatusBaseonFileChildStatus() {
		int p_count;
		special_node_sync_data c_node;
		special_node_sync_data v_node;

		setSelected(false); // set 'selected'
		p_count = getChildCount();
		setHalfSelected(false); // set 'half selected'
		setAllSelected(false); //set 'all selected'

		// check real child nodes
		for (int i = 0; i < p_count; i++) {
			c_node = (special_node_sync_data) getChildAt(i);
			if (c_node.isSelected()) {
				setSelected(true);
				if (!isHalfSelected()) {
					setHalfSelected(c_node.isHalfSelected());
				}
			} else {
				setHalfSelected(true);
			}
			if (isSelected() && isHalfSelected()) {
				break;
			}
		}

		// only when it isn't (selected and half_selected), need to check virtual child nodes
		if ((!isSelected() || !isHalfSelected()) && this.children != null) {
			int v_count = this.children.size();
			for (int i = 0; i < v_count; i++) {
				v_node = (special_node_sync_data) this.children
						.elementAt(i);
				if (v_node.isSelected()) {
					setSelected(true);
					if (!isHalfSelected()) {
						setHalfSelected(v_node.isHalfSelected());
					}
				} else {
					setHalfSelected(true);
				}
				if (isSelected() && isHalfSelected()) {
					break;
				}
			}
		}

		// A selected node with no half-selected child becomes allSelected only when autoAllselect
		// is on; without it, or when unselected with autoAllselect on, it is reported as selected
		// and half selected.
		if (this.isSelected() && !this.isHalfSelected() && this.autoAllselect) {
			this.setAllSelected(true);
		} else if (this.isSelected() && !this.isHalfSelected()
				|| !this.isSelected() && this.autoAllselect) {
			this.setHalfSelected(true);
			this.setAllSelected(false);
			this.setSelected(true);
		}
	}

	/**
	 * Recurses before clearing the child's half and all flags, so each child ends with those set
	 * from dirstatus whatever its own children did. Apps keep their autoAllselect value.
	 */
	public void ChangeChildStatus(boolean dirstatus, boolean filestatus) {
		int v_count;
		special_node_sync_data c_node;
		special_node_sync_data v_node;

		//member of this directory will keep same selection.
		for (int i = 0, p_count = getChildCount(); i < p_count; i++) {
			c_node = (special_node_sync_data) getChildAt(i);
			c_node.setSelected(dirstatus);
			c_node.ChangeChildStatus(dirstatus, filestatus);
			c_node.setHalfSelected(false);
			c_node.setAllSelected(dirstatus);
			if (!c_node.isApp())
				c_node.autoAllselect = dirstatus;
		}

		if (this.children == null) {
			return;
		}
		// Iterates the same children as the loop above, so each child ends with selected equal to
		// filestatus.
		v_count = this.children.size();
		for (int i = 0; i < v_count; i++) {
			v_node = (special_node_sync_data) this.children.elementAt(i);
			v_node.setSelected(filestatus);
		}
	}

	/**
	 * Directories take dirstatus and pass it as both arguments, so every descendant of a directory
	 * follows dirstatus; plain files take filestatus.
	 */
	public void adjustChildNodeSelState(boolean dirstatus, boolean filestatus) {
		int v_count;
		special_node_sync_data c_node;
		special_node_sync_data v_node;

		for (int i = 0, p_count = this.getChildCount(); i < p_count; i++) {
			c_node = (special_node_sync_data) this.getChildAt(i);
			if (c_node.isDir()) {
				c_node.setSelected(dirstatus);
				c_node.adjustChildNodeSelState(dirstatus, dirstatus);
				c_node.setHalfSelected(false);
				c_node.setAllSelected(dirstatus);
			} else {
				c_node.setSelected(filestatus);
				c_node.setHalfSelected(false);
				c_node.setAllSelected(filestatus);
			}
			if (!c_node.isApp())
				c_node.autoAllselect = dirstatus;
		}

		if (this.children == null) {
			return;
		}
		v_count = this.children.size();
		for (int i = 0; i < v_count; i++) {
			v_node = (special_node_sync_data) this.children.elementAt(i);
			if (v_node.isDir())
				v_node.setSelected(dirstatus);
			else
				v_node.setSelected(filestatus);
		}
	}

	/**
	 * Recomputes the parent as ChangeThisStatusBaseonFileChildStatus does, also clearing its
	 * recursion flag whenever a child is unselected, then recurses until a node without a parent
	 * is reached.
	 */
	public void ChangeAncestorStatus(boolean status) {
		int c_count;
		int v_count;
		special_node_sync_data p_node;
		special_node_sync_data c_node;
		special_node_sync_data v_node;
		p_node = (special_node_sync_data) this.getParent();
		if (p_node == null) {
			return;
		}
		p_node.setSelected(false); // set 'selected'
		p_node.setHalfSelected(false); // set 'half selected'
		p_node.setAllSelected(false); //set 'all selected'
		c_count = p_node.getChildCount();

		//check real child nodes
		for (int i = 0; i < c_count; i++) {
			c_node = (special_node_sync_data) p_node.getChildAt(i);
			if (c_node.isSelected()) {
				p_node.setSelected(true);
				if (!p_node.isHalfSelected()) {
					p_node.setHalfSelected(c_node.isHalfSelected());
				}
			} else {
				p_node.setHalfSelected(true);
				p_node.setRecursion(false); //can't recursive.
			}
			if (p_node.isSelected() && p_node.isHalfSelected()) {
				break;
			}
		}

		// only when it isn't (selected and half_selected), need to check virtual child nodes
		if ((!p_node.isSelected() || !p_node.isHalfSelected()) && p_node.children != null) {
			v_count = p_node.children.size();
			for (int i = 0; i < v_count; i++) {
				v_node = (special_node_sync_data) p_node.children.elementAt(i);
				if (v_node.isSelected()) {
					p_node.setSelected(true);
				} else {
					p_node.setHalfSelected(true);
					p_node.setRecursion(false); //can't recursive.
				}
				if (p_node.isSelected() && p_node.isHalfSelected()) {
					break;
				}
			}
		}
		// Example: with autoAllselect on and every child unselected, a non-app parent becomes
		// selected and half selected with recursion off, while an app parent stays unselected with
		// halfSelected cleared.
		if (p_node.isSelected() && !p_node.isHalfSelected() && p_node.autoAllselect) {
			p_node.setAllSelected(true);
			p_node.setRecursion(true);
		} else if (p_node.isSelected() && !p_node.isHalfSelected()) {
			p_node.setHalfSelected(true);
			p_node.setRecursion(false);
		} else if (!p_node.isSelected() && p_node.autoAllselect && !p_node.isApp()) {
			p_node.setHalfSelected(true);
			p_node.setSelected(true);
			p_node.setRecursion(false);
		} else if (!p_node.isSelected()){
			p_node.setHalfSelected(false);
		}
		p_node.ChangeAncestorStatus(status);
	}

	public void setIsSnapshotSet(boolean isSnapshotSet) {
		this.isSnapshotSet = isSnapshotSet;
	}

	public boolean isSnapshotSet() {
		return isSnapshotSet;
	}
}
