/*
 * Swing tree node for a cluster tree of root, group, server and job nodes, backed by a RoseObject
 * whose tag_s is the name, tag_o the ConfigTreeNode and, for jobs, tag_l the app state. Each node
 * counts items in seven states; updateStaus moves one count and reports the old and new summary
 * state back through the same RoseObject.
 */
package node;

import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import struct.param.ConfigTreeNode;

import util.RoseObject;

public class NodeViewLeftClusterTree extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	public static final int TREE_NODE_TYPE_INVALID = -1;
	public static final int TREE_NODE_TYPE_ROOT = 0;
	public static final int TREE_NODE_TYPE_GROUP = 1;
	public static final int TREE_NODE_TYPE_SERVER = 2;
	public static final int TREE_NODE_TYPE_JOB = 3;

	private int nodeType = TREE_NODE_TYPE_INVALID;
	private int[] statusArray = { 0, 0, 0, 0, 0, 0, 0 };

	public NodeViewLeftClusterTree(int nodeType, RoseObject obj) {
		this.nodeType = nodeType;
		setUserObject(obj);
		// Job nodes are leaves; every other type accepts children.
		setAllowsChildren(TREE_NODE_TYPE_JOB != nodeType);
	}

	public int getNodeType() {
		return nodeType;
	}

	public String getName() {
		Object userObj = getUserObject();
		if (null == userObj) {
			return "";
		}
		return ((RoseObject) userObj).tag_s;
	}

	public void setName(String name) {
		Object userObj = getUserObject();
		if (null != userObj) {
			((RoseObject) userObj).tag_s = name;
		}
	}

	public TreePath getNodePath() {
		return new TreePath(getPath());
	}

	/**
	 * Lowest index with a positive count wins: counts {0,2,1,0,0,0,0} give 1, all zeros give -1.
	 */
	public synchronized int getState() {
		for (int index = 0; index < 7; index++) {
			if (statusArray[index] > 0) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * tag_i and tag_l must be -1 or 0..6. Example: counts[3]=1, tag_i=3, tag_l=1 leaves
	 * counts[1]=1, and the object returns tag_i=3, tag_l=1.
	 */
	public synchronized void updateStaus(RoseObject statusObj) {
		int oldState = getState();
		if (-1 != statusObj.tag_i) {
			statusArray[statusObj.tag_i]--;
		}
		if (-1 != statusObj.tag_l) {
			statusArray[(int) statusObj.tag_l]++;
		}
		statusObj.tag_i = oldState;
		statusObj.tag_l = getState();
	}

	public int getAppState() {
		RoseObject userObj = (RoseObject) getUserObject();
		if (TREE_NODE_TYPE_JOB == nodeType && null != userObj) {
			return (int) userObj.tag_l;
		}
		return -1;
	}

	public ConfigTreeNode getCfgTreeNode() {
		RoseObject userObj = (RoseObject) getUserObject();
		if (null == userObj) {
			return null;
		}
		return (ConfigTreeNode) userObj.tag_o;
	}

	/**
	 * Builds a new RoseObject sharing tag_o and list, and copies the counts; children and parent
	 * are not copied.
	 */
	@Override
	public NodeViewLeftClusterTree clone() {
		RoseObject oldObj = (RoseObject) getUserObject();
		RoseObject newObj = new RoseObject(oldObj.tag_s, oldObj.tag_i);
		newObj.tag_o = oldObj.tag_o;
		newObj.tag_b = oldObj.tag_b;
		newObj.tag_l = oldObj.tag_l;
		newObj.list = oldObj.list;

		NodeViewLeftClusterTree node = new NodeViewLeftClusterTree(this.nodeType, newObj);
		node.statusArray = Arrays.copyOf(statusArray, node.statusArray.length);
		return node;
	}
}
