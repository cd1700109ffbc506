/*
 * Table model whose cells hold ResObject values. A cell is editable only when it holds a ResObject
 * whose tag_b is true, and an edit rewrites that object's tag_s text in place instead of replacing
 * the cell.
 */
package rose.res.mode;

import rose.res.extend.table.ResTableModelClass;
import rose.res.util.ResObject;

public class ResModelVolumeMountPointTable extends ResTableModelClass {
    @Override
	public boolean isCellEditable(int row, int col)
    {
        Object obj;
        obj = super.getValueAt(row, col);
        if(obj instanceof ResObject) {
            ResObject mobj = (ResObject)obj;
            return mobj.tag_b;
        }
        return false;
    }

	private static final long serialVersionUID = 1L;

	@Override
	public void setValueAt(Object value, int row, int col)
    {
        ResObject mobj = (ResObject)super.getValueAt(row, col);
        if(mobj != null)
        {
            // The existing cell object keeps its tag_b, so editing the text never changes whether
            // the cell can be edited.
            mobj.tag_s = value.toString();
        } else
        {
            mobj = new ResObject(value.toString(), false);
            super.setValueAt(mobj, row, col);
        }
    }
}
