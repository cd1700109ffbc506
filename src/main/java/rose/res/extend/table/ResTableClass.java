/*
 * Table with automatic column resizing turned off, so columns keep the widths set here. A column
 * added without a header value gets the model's column name and a width fitted to that text.
 */
package rose.res.extend.table;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ResTableClass extends ResBasicTable
{
	private static final long serialVersionUID = 1L;

	public ResTableClass()
    {
        this(null) ;
    }

    public ResTableClass(TableModel dm)
    {
    	super(dm) ;
    	setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
    }

    public void addColumn(TableColumn aColumn)
    {
        // Only columns without a header value are named and sized here. Columns that already have
        // one are added unchanged.
        if (aColumn.getHeaderValue() == null)
        {
        	JTableHeader header = getTableHeader() ;
            FontMetrics fm = null ;
            if (header != null)
            {
                Font f = header.getFont() ;
                fm     = header.getFontMetrics(f);
            }
            int modelColumn      = aColumn.getModelIndex();
            String columnName    = getModel().getColumnName(modelColumn) ;
            aColumn.setHeaderValue(columnName) ;
            if (fm != null)
            {
                // The width is the text width plus 10 plus the column margin. For example, a
                // 50-pixel name with a 1-pixel margin gives 61. It is skipped when the table has
                // no header.
                aColumn.setPreferredWidth(fm.stringWidth(columnName) + 10 + getColumnModel().getColumnMargin()) ;
                aColumn.setWidth(fm.stringWidth(columnName) + 10 + getColumnModel().getColumnMargin()) ;
            }
        }
        getColumnModel().addColumn(aColumn) ;
    }

    /**
     * The cast only works if the model set on the table is a ResTableModelClass.
     */
    public ResTableModelClass getTableModel()
    {
    	return (ResTableModelClass)super.getModel() ;
    }
}
