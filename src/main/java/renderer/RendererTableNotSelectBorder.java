package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table renderer that never draws the focus border around the cell with focus.
 */
public class RendererTableNotSelectBorder extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public RendererTableNotSelectBorder() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
	}
}
