package extend.lvTable;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only model of the log message table; rows are replaced page by page.
 */
public class ModelViewRightTable extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	public ModelViewRightTable()
	{
		super();
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public void removeAllRows()
	{
		this.setRowCount(0);
	}
}
