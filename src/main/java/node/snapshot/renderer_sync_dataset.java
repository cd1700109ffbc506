/*
 * Tree cell renderer that draws each special_node_sync_data row as a check-state icon label on the
 * west and a type icon plus text label in the centre. getTreeCellRendererComponent reconfigures
 * the one shared component for each row and records the selection flag, paint fills the background
 * using that flag, and getPreferredSize widens the cell so both icons and the full text fit.
 */
package node.snapshot;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class renderer_sync_dataset extends JComponent implements TreeCellRenderer {
	private static final long serialVersionUID = 1L;
	private JLabel ck_Lb = new JLabel();
	private JLabel txt_Lb = new JLabel();
	private boolean selected;
	private boolean isDefaultBackground = true;

	public renderer_sync_dataset(boolean isDefaultBackground) {
		this.isDefaultBackground = isDefaultBackground;
		setLayout(new BorderLayout(3, 0));
		add("West", ck_Lb);
		add("Center", txt_Lb);
	}

	/**
	 * Throws NullPointerException before any row has been rendered, since no check icon is set
	 * until then.
	 */
	public int getCKWidth() {
		return ck_Lb.getIcon().getIconWidth();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);

		selected = sel;
		// Every value the tree passes must be a special_node_sync_data, otherwise this cast throws
		// ClassCastException.
		special_node_sync_data m_node = ((special_node_sync_data) value);
		txt_Lb.setText(stringValue);

		// Picks one of three check icons: selected and all selected, selected but not all, or not
		// selected.
		if (m_node.isSelected()) {
			if (m_node.isAllSelected()) {
				ck_Lb.setIcon(GuiImages.dssts_33);
			} else {
				ck_Lb.setIcon(GuiImages.dssts_22);
			}
		} else {
			ck_Lb.setIcon(GuiImages.dssts_11);
		}

		if (selected) {
			txt_Lb.setForeground(Color.white);
		} else {
			txt_Lb.setForeground(Color.black);
		}
		ck_Lb.setVisible(true);
		ck_Lb.setForeground(Color.black);

		// Directory is tested before root, so a root also flagged as a directory keeps the folder
		// icon and its check label.
		if (m_node.isDir()) {
			txt_Lb.setIcon(GuiImages.dssts_d);
		} else if (m_node.isRoot()) {
			txt_Lb.setIcon(GuiImages.svrIcon);
			ck_Lb.setVisible(false);
		} else if (m_node.isDrive()) {
			txt_Lb.setIcon(GuiImages.ICON_drive);
		} else
			txt_Lb.setIcon(GuiImages.dssts_f);
		// Hides the check label unless the node allows clicking, whatever the type tests above
		// decided.
		if (!m_node.isClickBox)
			ck_Lb.setVisible(false);
		if (m_node.isVirtual()) {
			if (selected) {
				txt_Lb.setForeground(Color.white);
			} else {
				txt_Lb.setForeground(Color.blue);
			}
		}
		ck_Lb.setEnabled(tree.isEnabled());
		txt_Lb.setEnabled(tree.isEnabled());
		return this;
	}

	@Override
	public Dimension getPreferredSize() {
		// Example: visible check icon 16 wide with gap 4, type icon 16 with gap 4 and text 60
		// pixels give 100, used when wider than the layout's width.
		Dimension test = super.getPreferredSize();
		int length = 0;
		if (ck_Lb.isVisible()) {
			Icon icon = ck_Lb.getIcon();
			if (icon != null) {
				length += (icon.getIconWidth() + ck_Lb.getIconTextGap());
			}
		}
		Icon icon = txt_Lb.getIcon();
		if (icon != null) {
			length += (icon.getIconWidth() + txt_Lb.getIconTextGap());
		}
		length += getCurrentStringWidth(txt_Lb.getText(), txt_Lb.getFont());
		if (test.width < length) {
			test.width = length;
		}
		return test;
	}

	@Override
	public void paint(Graphics g) {
		Color bColor;
		if (selected) {
			if (isDefaultBackground) {
				bColor = UIManager.getColor("Tree.selectionBackground");
			} else {
				bColor = new Color(45, 120, 189);
			}
		} else {
			bColor = Color.white;
			if (bColor == null) {
				bColor = getBackground();
			}
		}
		// In left-to-right layout the fill starts at getComponentStart, so the icons keep the
		// tree's background and only the area from the text onward is coloured.
		int imageOffset = -1;
		if (bColor != null) {
			imageOffset = getComponentStart();
			g.setColor(bColor);
			if (getComponentOrientation().isLeftToRight()) {
				g.fillRect(imageOffset, 0, getWidth() + 2 - imageOffset, getHeight());
			} else {
				g.fillRect(0, 0, getWidth() + 2 - imageOffset, getHeight());
			}
		}
		super.paint(g);
	}

	/**
	 * Example: type icon 16 wide, text gap 4, check label 16 wide and layout gap 3 give 16 + 3 +
	 * 16 + 3 = 38.
	 */
	private int getComponentStart() {
		Icon currentI = txt_Lb.getIcon();
		if (currentI != null && txt_Lb.getText() != null) {
			if (ck_Lb.isVisible()) {
				return (currentI.getIconWidth() + Math.max(0, txt_Lb.getIconTextGap() - 1) + ck_Lb.getWidth() + ((BorderLayout) getLayout())
						.getHgap());
			} else {
				return (currentI.getIconWidth() + Math.max(0, txt_Lb.getIconTextGap() - 1));
			}
		}
		if (ck_Lb.isVisible()) {
			return ck_Lb.getWidth();
		}
		return 0;
	}

	public static int getCurrentStringWidth(String str, Font font) {
		int w = 0;
		if (str != null) {
			FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
			w = fontMetrics.stringWidth(str);
		}
		return w;
	}
}
