/*
 * Renders the non-first columns of the new-dataset table. A renderer built with false never shows
 * selection and aligns column 1 right, column 2 centre and the rest left; one built with true
 * follows the table's selection. Selected rows turn pink when the column 0 cell reports connect
 * status 3, red when it is marked removed, and otherwise use the table's selection colour.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import node.NodeSpecialNewDatasetTableCell;

public final class RendererNewDatasetTableOtherCell extends DefaultTableCellRenderer {
	private static final long serialVersionUID = -1204636876715072602L;

	/**
	 * Fixed at construction; it decides whether selection is ever shown.
	 */
	boolean selected = false;

	public RendererNewDatasetTableOtherCell(boolean isSelected) {
		super();
		setOpaque(true);
		setLayout(null);
		setSize(434, 272);
		selected = isSelected;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Alignment is set only on this path; a renderer built with true keeps whatever alignment
		// it already has.
		if (!selected) {
			isSelected = false;
			if (column == 1)
				setHorizontalAlignment(SwingConstants.RIGHT);
			else if (column == 2)
				setHorizontalAlignment(SwingConstants.CENTER);
			else
				setHorizontalAlignment(SwingConstants.LEFT);
		}
		if (isSelected) {
			super.setForeground(java.awt.Color.white);
			super.setBackground(table.getSelectionBackground());
			Object _cell = null;
			// Any failure reading column 0 is ignored, leaving the plain selection background.
			try {
				_cell = table.getValueAt(row, 0);
			}
			catch (Exception e) {
			}
			if (_cell != null && _cell instanceof NodeSpecialNewDatasetTableCell) {
				NodeSpecialNewDatasetTableCell cell = (NodeSpecialNewDatasetTableCell) _cell;
				// Pink takes precedence over red when both conditions hold.
				if (cell.getConnectStatus() == 3) {
					super.setBackground(java.awt.Color.pink);
				}
				else if (cell.isRemoved()) {
					super.setBackground(java.awt.Color.red);
				}
			}

		}
		else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}

		setFont(table.getFont());
		setBorder(noFocusBorder);
		setValue(value);
		Color back = getBackground();
		// The component is opaque only when its background differs from an opaque table's
		// background.
		boolean colorMatch = (back != null) && (back.equals(table.getBackground())) && table.isOpaque();
		setOpaque(!colorMatch);
		return this;
	}
}// end class
