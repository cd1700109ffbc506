/*
 * Renders each wizard navigation tree node as one shared label. The step icon depends on whether
 * the node is selected, and the text turns red for any node whose isValid is false.
 */
package wizard;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class NavigationTreeCellRender extends JLabel implements TreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
        setText(value.toString());
        // Every value is cast to NavigationTreeNode, so the tree may hold only that node type; any
        // other type throws ClassCastException.
        NavigationTreeNode node = (NavigationTreeNode)value;
        if (selected) {
        	this.setIcon(GuiImages.icon_wizard_step_sel);
        	this.setForeground((node.isValid())?Color.WHITE:Color.RED);
        } else {
			this.setIcon(GuiImages.icon_wizard_step_not_sel);
			this.setForeground((node.isValid())?Color.BLACK:Color.RED);
		}
		return this;
	}

	public NavigationTreeCellRender() {
		// Keeps a 2-pixel gap between icon and text and a 5-pixel left padding.
		this.setIconTextGap(2);
		this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
	}

}
