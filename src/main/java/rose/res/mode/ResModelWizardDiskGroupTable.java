/*
 * Disk group table model. Column 1 is always editable, column 4 is editable only while
 * ResProduct.isSupportShareDiskLock() returns true, and every other column is read-only.
 */
package rose.res.mode;

import javax.swing.table.DefaultTableModel;

import rose.res.sys.ResProduct;

public class ResModelWizardDiskGroupTable extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	@Override
	public boolean isCellEditable(int row, int column)
    {
        if(column != 1 && (!ResProduct.isSupportShareDiskLock() || column != 4))
            return false;
        else
            return true;
    }

    public ResModelWizardDiskGroupTable()
    {
    }
}
