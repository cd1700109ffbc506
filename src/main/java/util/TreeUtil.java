package util;

import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Saves and restores which rows under a tree node are expanded, so a node can be moved without
 * collapsing what was open below it.
 */
public class TreeUtil {

    /**
     * The expanded rows of node and its shown descendants, as offsets from the node's row joined
     * by ','. Empty when the node is not shown.
     */
    public static String getExpansionState(JTree tree, DefaultMutableTreeNode node) {
        StringBuilder buf = new StringBuilder();
        if (null == tree || null == node) {
            return buf.toString();
        }
        TreePath nodePath = new TreePath(node.getPath());
        int row = tree.getRowForPath(nodePath);
        if (row < 0) {
            return buf.toString();
        }
        int rowCount = tree.getRowCount();
        for (int i = row; i < rowCount; i++) {
            TreePath path = tree.getPathForRow(i);
            if (i != row && !nodePath.isDescendant(path)) {
                break;
            }
            if (tree.isExpanded(path)) {
                if (buf.length() > 0) {
                    buf.append(',');
                }
                buf.append(i - row);
            }
        }
        return buf.toString();
    }

    /**
     * Expands the rows saved by getExpansionState, counted from row. Offsets are expanded in
     * their saved (rising) order, so each lands on the row it was taken from.
     */
    public static void restoreExpanstionState(JTree tree, int row, String expansionState) {
        if (null == tree || row < 0 || null == expansionState) {
            return;
        }
        StringTokenizer tokens = new StringTokenizer(expansionState, ",");
        while (tokens.hasMoreTokens()) {
            tree.expandRow(row + Integer.parseInt(tokens.nextToken().trim()));
        }
    }
}
