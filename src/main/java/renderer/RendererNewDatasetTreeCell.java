package renderer;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import node.NodeSpecialNewDatasetDirTree;

import sys.RoseConst;

/**
 * Tree cell drawn as a check-state icon on the west, the node text in the centre and a white panel
 * on the east; the same instance is returned for every row, so each call must reset all state it
 * reads.
 */
public final class RendererNewDatasetTreeCell extends JComponent implements
		TreeCellRenderer {

	private static final long serialVersionUID = -3101611649444522364L;

	public RendererNewDatasetTreeCell() {
		this.setLayout(new BorderLayout(3, 0));

		this.setSize(352, 243);
		this.add("West", ck_Lb);
		this.add("Center", txt_Lb);

		append
				.setLayout(new FlowLayout(FlowLayout.CENTER,
						5, 5));
		this.add("East", append);
		append.setBackground(Color.white);
	}

	/**
	 * 
	 * < ck_lb + text_lb + append >
	 * 
	 */

	JLabel ck_Lb = new JLabel();
	JLabel txt_Lb = new JLabel();
	JPanel append = new JPanel();

	/**
	 * Throws NullPointerException if called before the first render has set an icon.
	 */
	public int getCKWidth() {
		return ck_Lb.getIcon().getIconWidth();
	}

	boolean selected;

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		String stringValue = tree.convertValueToText(value, sel, expanded,
				leaf, row, hasFocus);
		// Every value in this tree must be a NodeSpecialNewDatasetDirTree, or the cast throws
		// ClassCastException.
		NodeSpecialNewDatasetDirTree m_node = (NodeSpecialNewDatasetDirTree) value;
		txt_Lb.setText(stringValue);
		// Three check states: unselected, partly selected, and all selected.
		if (m_node.isSelected()) {
			if (m_node.isAllSelected()) {
				ck_Lb.setIcon(GuiImages.dssts_33);
			} else {
				ck_Lb.setIcon(GuiImages.dssts_22);
			}
		} else {
			ck_Lb.setIcon(GuiImages.dssts_11);
		}

		if (sel) {
			txt_Lb.setForeground(java.awt.Color.white);
		} else {
			txt_Lb.setForeground(java.awt.Color.black);
		}
		if (!tree.isEnabled()) {
			this.setEnabled(false);
			if (leaf) {
				txt_Lb.setDisabledIcon(null);
			} else if (expanded) {
				txt_Lb.setDisabledIcon(null);
			} else {
				txt_Lb.setDisabledIcon(null);
			}
		} else {
			this.setEnabled(true);
			ck_Lb.setVisible(true);
			ck_Lb.setForeground(java.awt.Color.black);
			if (m_node.isRoot()) {
				txt_Lb.setIcon(GuiImages.svrIcon);
				ck_Lb.setVisible(false);
			} else if (m_node.getLevel() == 1) {
				// 站点级
				txt_Lb.setIcon(null);
				// 禁止选则的站点,不能显示选择框
				if (m_node.isCannotBeSelected()) {
					ck_Lb.setVisible(false);
				}
			} else {
				if (m_node.isDir() == true) {
					txt_Lb.setIcon(GuiImages.dssts_d);
				} else {
					txt_Lb.setIcon(null);
				}
			}
		}
		txt_Lb.setFont(tree.getFont());
		// Stored for paint, which runs after this call returns.
		selected = sel;

		return this;
	}

	public void paint(Graphics g) {
		Color bColor;

		if (selected) {
			bColor = RoseConst.SELECT_BACKGROUND_COLOR;
		} else {
			bColor = RoseConst.NOT_SELECT_BACKGROUND_COLOR;
			if (bColor == null) {
				bColor = getBackground();
			}
		}

		int imageOffset = -1;
		if (bColor != null) {
			// The fill starts past the check box and the text icon, so only the text area gets the
			// row colour.
			imageOffset = getComponentStart();

			g.setColor(bColor);
			if (getComponentOrientation().isLeftToRight()) {
				// The width gains 2 pixels beyond the offset so the fill reaches the right edge.
				g.fillRect(imageOffset, 0, getWidth() + 2 - imageOffset,
						getHeight());
			} else {
				g.fillRect(0, 0, getWidth() + 2 - imageOffset, getHeight());
			}
		}
		super.paint(g);
	}

	/**
	 * Left edge of the text, e.g. icon 16, gap 4, check box 13 and hgap 3 give 16+3+13+3 = 35.
	 */
	private int getComponentStart() {
		Icon currentI = txt_Lb.getIcon();
		// With no text icon only the check box width is skipped.
		if (currentI != null && txt_Lb.getText() != null) {

			if (ck_Lb.isVisible()) {
				return currentI.getIconWidth()
						+ Math.max(0, txt_Lb.getIconTextGap() - 1)
						+ ck_Lb.getWidth() + ((BorderLayout) getLayout()).getHgap();
			} else {
				return currentI.getIconWidth()
						+ Math.max(0, txt_Lb.getIconTextGap() - 1);
			}
		} else {
			if (ck_Lb.isVisible()) {
				return ck_Lb.getWidth();
			} else
				return 0;
		}
	}
}
