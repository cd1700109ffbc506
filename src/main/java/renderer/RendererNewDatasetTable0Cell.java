/*
 * Renders the first column of the new-dataset table as a state icon on the left and, in the
 * centre, a directory or file icon with the cell's text. The state icon has three levels, chosen
 * from the cell's selected and advanced-selected flags, and a click on the box suppresses the row
 * highlight. paint fills only the strip behind the text with the background colour before painting
 * the labels, so the highlight covers the text but not the state icon.
 */
package renderer;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import node.NodeSpecialNewDatasetTableCell;

public final class RendererNewDatasetTable0Cell extends JComponent implements TableCellRenderer {
	private static final long serialVersionUID = 5553037972450188458L;

	public RendererNewDatasetTable0Cell() {
		super();
		setLayout(new BorderLayout(0, 0));
		setSize(430, 270);
		add("West", cb_Lb);
		cb_Lb.setForeground(java.awt.Color.black);
		add("Center", txt_Lb);
		txt_Lb.setForeground(java.awt.Color.black);
	}

	JLabel cb_Lb = new JLabel();
	JLabel txt_Lb = new JLabel();

	/**
	 * Returns the state label's current width, which paint also uses as the left edge of the
	 * highlighted strip.
	 */
	public int getCKWidth() {
		return cb_Lb.getWidth();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// The value must be a non-null NodeSpecialNewDatasetTableCell.
		NodeSpecialNewDatasetTableCell cell = (NodeSpecialNewDatasetTableCell) value;
		// Both flags set gives dssts_33, selected only gives dssts_22, and otherwise dssts_11.
		if (cell.isSelected() && cell.isAdvSelected()) {
			cb_Lb.setIcon(GuiImages.dssts_33);
		}
		else if (cell.isSelected())
			cb_Lb.setIcon(GuiImages.dssts_22);
		else
			cb_Lb.setIcon(GuiImages.dssts_11);

		// 划选点击单选框上方，不选中单元格。
		if (cell.isClickBox()) {
			// A click on the state box is drawn as unselected, so the row highlight does not
			// appear.
			isSelected = false;
		}

		if (isSelected) {
			super.setForeground(java.awt.Color.white);
			txt_Lb.setForeground(java.awt.Color.white);
			super.setBackground(table.getSelectionBackground());
		}
		else {
			super.setForeground(table.getForeground());
			txt_Lb.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}

		if (cell.isDir()) {
			txt_Lb.setIcon(GuiImages.dssts_d);
		}
		else {
			txt_Lb.setIcon(GuiImages.dssts_f);
		}

		txt_Lb.setFont(table.getFont());
		setFont(table.getFont());
		setBorder(null);
		setValue(cell);
		Color back = getBackground();
		// The component is opaque only when its background differs from an opaque table's
		// background.
		boolean colorMatch = (back != null) && (back.equals(table.getBackground())) && table.isOpaque();
		setOpaque(!colorMatch);
		return this;
	}

	protected void setValue(Object value) {
		txt_Lb.setText((value == null) ? "" : value.toString());
	}

	public void paint(Graphics g) {
		Color bColor = getBackground();
		if (bColor != null) {
			g.setColor(bColor);
			FontMetrics fm = txt_Lb.getFontMetrics(txt_Lb.getFont());
			// The strip is the text width plus 4 and starts after the state label, file icon and
			// gap. For example, 20 + 16 + 4 - 1 places it at x = 39.
			int txtWid = fm.stringWidth(txt_Lb.getText()) + 4;
			g.fillRect(cb_Lb.getWidth() + txt_Lb.getIcon().getIconWidth() + txt_Lb.getIconTextGap() - 1,
					0, txtWid, getHeight());
		}
		// Children paint after the fill, so the text lies on top of the strip.
		super.paint(g);
	}

}// end class
