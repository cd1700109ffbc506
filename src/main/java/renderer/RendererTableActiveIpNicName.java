package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Adds no behaviour yet; it defers all rendering to DefaultTableCellRenderer.
 */
public class RendererTableActiveIpNicName extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -503980621497323104L;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}

}
