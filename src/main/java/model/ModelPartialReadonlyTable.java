/*
 * Table model that allows editing only in a listed set of columns, or in every column when built
 * with the no-argument constructor. A switch can turn all editing off.
 */
package model;

import javax.swing.table.DefaultTableModel;

public class ModelPartialReadonlyTable extends DefaultTableModel
{

    /**
     * REMARK:此表类只允许编辑指定的列
     */
    private static final long serialVersionUID = 2982121226414181790L;
    int[] may_edit = null;
    int i;
    boolean EditAble = true;
    boolean AllEdit = false;

    public ModelPartialReadonlyTable()
    {
        super();
        AllEdit = true; 
    }
   
    
    /**
     * This constructor calls the superclass's no-argument constructor implicitly, so the table
     * starts with no rows and no columns.
     */
    public ModelPartialReadonlyTable(int[] mayedit)
    {
        may_edit = mayedit;
    }

    public ModelPartialReadonlyTable(int row, int col, int[] rc)
    {
        super(row, col);
        may_edit = rc;
    }

    public void setEditable(boolean editable)
    {
        EditAble = editable;
    }
    

    public boolean isCellEditable(int row, int col)
    {
    	// With EditAble false, every cell is read-only. With may_edit null and AllEdit false,
    	// every cell is also read-only.
    	if(AllEdit && EditAble)return true;
        if (EditAble && may_edit != null)
        {
            // For example, may_edit {1, 3} makes column 3 editable and column 2 read-only.
            for (i = 0; i < may_edit.length; i++)
            {
                if (may_edit[i] == col) return true;
            }
        }
        else
        {
            return false;
        }
        return false;
    }

}
