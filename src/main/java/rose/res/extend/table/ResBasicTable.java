package rose.res.extend.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Base table of the resource panels; the panels set row height, selection and resize mode
 * themselves.
 */
public class ResBasicTable extends JTable
{
	private static final long serialVersionUID = 1L;

	public ResBasicTable()
	{
		super();
	}

	public ResBasicTable(TableModel dm)
	{
		super(dm);
	}
}
