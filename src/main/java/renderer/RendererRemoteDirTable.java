package renderer;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import util.RoseObject;

/**
 * Table cell label whose icon comes from RoseObject.tag_i: 3 file, 2 dir, 1 drive, any other value
 * no icon.
 */
public class RendererRemoteDirTable extends JLabel implements TableCellRenderer,
		Serializable {

	private static final long serialVersionUID = -1739160031786579083L;

	public void vcInit() {
		this.setSize(0, 0);
	}

	Color bk;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		String temp;
		if (value != null && value instanceof RoseObject) {
			RoseObject head = (RoseObject) value;
			if (head.tag_i == 3) {
				setIcon(GuiImages.ICON_file);
			} else if (head.tag_i == 2) {
				setIcon(GuiImages.ICON_dir);
			} else if (head.tag_i == 1) {
				setIcon(GuiImages.ICON_drive);
			} else {
				setIcon(null);
			}
		} else {
			setIcon(null);
		}
		if (value == null) {
			temp = "";
		} else {
			temp = value.toString();
		}

		if (column == 2) {
			// Column 2 gets one leading space of padding.
			temp = ' ' + temp;
		}

		setFont(table.getFont());
		setText(temp);

		// /set color
		if (isSelected && column == 0) {
			super.setForeground(table.getSelectionForeground());
			bk = table.getSelectionBackground();
		} else {
			super.setForeground(table.getForeground());
			bk = table.getBackground();
		}

		// The label background always matches the table, so the opaque test below turns opacity
		// off when the table is opaque; paint draws the bk colour by hand.
		super.setBackground(table.getBackground());

		// /set opaque
		Color back = getBackground();
		boolean colorMatch = (back != null) && (back.equals(table.getBackground())) && table.isOpaque();
		setOpaque(!colorMatch);

		// Set the alignment
		if (column == 1) {
			setHorizontalAlignment(RIGHT);
		} else {
			setHorizontalAlignment(LEFT);
		}

		selected = isSelected;

		return this;
	}

	boolean selected;

	public void paint(Graphics g) {
		if (bk != null) {

			int x = 0;
			int width = 0;
			// A selected cell highlights only its text, after the icon and gap, not the full
			// width.
			if (selected) {
				FontMetrics fm = getFontMetrics(getFont());
				width = fm.stringWidth(getText());
				Icon icon = getIcon();
				x = icon == null ? 0 : icon.getIconWidth()
						+ Math.max(0, getIconTextGap() - 1);
			} else {
				width = getWidth();
			}

			g.setColor(bk);
			// One extra pixel closes the gap at the right edge of the fill.
			g.fillRect(x, 0, width + 1, getHeight());
		}
		super.paint(g);
	}

}
