/*
 * Table model that decides editability by column alone. Columns are made editable one at a time
 * through setCellEditable, and isCellEditable checks the column against that list.
 */
package rose.res.extend.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ResTableModelClass extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * These are the column indices allowed to edit. The list starts empty, so nothing is editable
	 * until setCellEditable is called.
	 */
	private Vector<Integer> editableColumn = new Vector<Integer>(0, 1) ;

	public ResTableModelClass()
	{
	}

    public ResTableModelClass(int rowCount, int columnCount)
    {
    	super(rowCount, columnCount) ;
    }

    public ResTableModelClass(Vector columnNames, int rowCount)
    {
    	super(columnNames, rowCount) ;
    }

    public ResTableModelClass(Object[] columnNames, int rowCount)
    {
    	super(columnNames, rowCount) ;
    }

    public ResTableModelClass(Vector data, Vector columnNames)
    {
    	super(data, columnNames) ;
    }

    public ResTableModelClass(Object[][] data, Object[] columnNames)
    {
    	super(data, columnNames) ;
    }

    /**
     * row is ignored, so the whole column becomes editable. A column already in the list is not
     * added twice. The class offers no way to make a column read-only again.
     */
    public void setCellEditable(int row, int column)
    {
        int i = 0 ;
        Integer edit = null ;
        int cols = editableColumn.size() ;
        for (i = 0 ; i < cols ; i ++)
        {
        	edit = editableColumn.elementAt(i) ;
        	if (edit.intValue() == column)
        		break ;
        }
        if (i == cols)
        	editableColumn.addElement(new Integer(column)) ;
    }

    /**
     * row is ignored; a cell is editable only if its column was passed to setCellEditable.
     */
    public boolean isCellEditable(int row, int column)
    {
        int size = editableColumn.size() ;
        Integer col = null ;
        for(int i = 0 ; i < size ; i ++)
        {
            col = editableColumn.elementAt(i) ;
            if(col.intValue() == column)
                return true ;
        }
        return false;
    }

    /**
     * The rows as a raw vector, so callers can take them as vectors of their own cell type.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Vector getDataVector()
    {
        return super.getDataVector();
    }
}
