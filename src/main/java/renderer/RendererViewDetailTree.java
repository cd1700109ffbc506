package renderer;

import Interface.RTreeRenderInterface;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import node.NodeViewDetailTree;

import sys.RoseConst;

import util.FontUtils;

public class RendererViewDetailTree extends JLabel implements TreeCellRenderer,
		RTreeRenderInterface {

	private static final long serialVersionUID = 1234222229324456090L;

	public RendererViewDetailTree() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Color selBkgColor;
	private Color selFrgColor;
	private Color unSelFrgColor;

	private void jbInit() throws Exception {
		setOpaque(true);
		if (RoseConst.isReplicator) {
			selBkgColor = RoseConst.isOemHIK ? new Color(185, 198, 206) : UIManager
					.getColor("Table.selectionBackground");
			selFrgColor = Color.white;
			unSelFrgColor = Color.black;
		} else {
			selBkgColor = RoseConst.SELECT_BACKGROUND_COLOR;
			selFrgColor = RoseConst.SELECT_FOREGROUND_COLOR;
			unSelFrgColor = RoseConst.NOT_SELECT_FOREGROUND_COLOR;
		}
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree,
			Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		Dimension d = new Dimension();
		// Every value in this tree must be a NodeViewDetailTree.
		NodeViewDetailTree node = (NodeViewDetailTree) value;
		setText(node.toString());

		if (RoseConst.isCenterViewRep) {
			setIcon(node.getDisplayTreeIcon());
		} else {
			// A level-1 leaf uses the expanded icon, so a top-level node without children looks
			// like an open group.
			if (leaf) {
				if (node.getLevel() == 1) {
					setIcon(GuiImages.icon_view_detail_expand_tree_node);
				} else {
					setIcon(GuiImages.icon_view_detail_leaf_tree_node);
				}
			} else if (expanded) {
				setIcon(GuiImages.icon_view_detail_expand_tree_node);
			} else {
				setIcon(GuiImages.icon_view_detail_collaps_tree_node);
			}
		}

		if (sel) {
			setBackground(selBkgColor);
			setForeground(selFrgColor);
		} else {
			setBackground(tree.getBackground());
			setForeground(unSelFrgColor);
		}

		// preferred width: tree width minus the indent for this node's level
		d.width = tree.getWidth();
		// A row height of 0 or less means variable heights, so the height stays 0.
		if (tree.getRowHeight() > 0) {
			d.height = tree.getRowHeight();
		}
		// A tree not yet laid out reports width 0, so 160 is used as a fallback.
		d.width = d.width == 0 ? 160 : d.width;
		// Each level indents 20 pixels, e.g. width 200 at level 2 gives 160.
		d.width -= (node.getLevel() * 20);
		// Without root handles there is one less indent, so 20 is added back.
		if (!tree.getShowsRootHandles())
			d.width += 20;

		setPreferredSize(d);
		setFont(FontUtils.getDefaultFont());

		return this;
	}

	/**
	 * Always true for this renderer.
	 */
	@Override
	public boolean isExpandRow() {
		return true;
	}
}
