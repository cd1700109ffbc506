package extend.lvLogConfTable;

import javax.swing.table.DefaultTableModel;

/**
 * Table model that lets only the Priority and User Defined Info columns be edited, whatever
 * channel columns are hidden.
 */
public class LogConfTableModel extends DefaultTableModel
{
	private final static long serialVersionUID = 1L;
	// the count of the jump columns in the log config table.
	private int jumpCount = 0;
	

	public LogConfTableModel()
	{
		super();
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Adds the count of hidden channel columns to map a view column back to the full layout,
		// so the check against fixed indexes still works.
		column = column + this.jumpCount;
		if (column == LogConfTable.COLUMN_PRIORITY || column == LogConfTable.COLUMN_USERDEFINE_LOG)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param count the count to jump. 
	 */
	public void setJumpCount(int count)
	{
		this.jumpCount = count;
	}

}
