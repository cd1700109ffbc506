package rose.res.render;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default cell renderer that never draws the focus border around the cell with focus.
 */
public class ResRendererTableNotSelectBorder extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public ResRendererTableNotSelectBorder()
	{
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
	}
}
