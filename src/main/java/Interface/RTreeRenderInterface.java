/*
 * A tree cell renderer that also reports whether a row is expanded.
 */
package Interface;

import javax.swing.tree.TreeCellRenderer;

public interface RTreeRenderInterface extends TreeCellRenderer
{
    public boolean isExpandRow();
}
