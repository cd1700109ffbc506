package rose.res.mode;

import javax.swing.table.DefaultTableModel;

import rose.res.util.ResObject;

/**
 * Disk relation table of a dynamic disk group: column 0 is the server, the other columns its
 * disks. The server column is read-only, and the disk cells of a row can be edited only when the
 * server object in column 0 has tag_b set.
 */
public class ResModelDynamicDiskGroupTable extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	public ResModelDynamicDiskGroupTable()
	{
		super();
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		if (column == 0)
		{
			return false;
		}
		Object server = getValueAt(row, 0);
		return (server instanceof ResObject) && ((ResObject) server).tag_b;
	}
}
