/*
 * A table column that reports each change of its actual width to the owning RScrollPane, so that
 * the column panels follow the header.
 */
package rose;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class RTableColumn extends javax.swing.table.TableColumn
{
	private RScrollPane ScrollPane = null;

	public RTableColumn(RScrollPane owner)
	{
		ScrollPane = owner;
	}

	public RTableColumn(RScrollPane owner, int modelIndex)
	{
		super(modelIndex);
		ScrollPane = owner;
	}

	public RTableColumn(RScrollPane owner, int modelIndex, int width)
	{
		super(modelIndex, width);
		ScrollPane = owner;
	}

	public RTableColumn(RScrollPane owner, int modelIndex,
			int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor)
	{
		super(modelIndex, width, cellRenderer, cellEditor);
		ScrollPane = owner;
	}

    public void setPreferredWidth(int width)
    {
    	super.setPreferredWidth(width);
    }

    /**
     * The delta uses the stored width after super.setWidth, which clamps to the minimum and
     * maximum widths. Example: going from 75 to 90 sends dw = 15 for this modelIndex. With no
     * owner it behaves as a plain TableColumn.
     */
    public void setWidth(int width)
    {
    	int oldw = this.width;
    	super.setWidth(width);

    	if (ScrollPane != null)
    	{
    		int dw = this.width - oldw;
    		ScrollPane.setColumnWidth(modelIndex, dw);
    	}
    }
}
