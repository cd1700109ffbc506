package rose.res.mode;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 此类的所有对象都有只能编辑指定列的表格模型类
 * <dl>
 * <dt><b>主要职责和作用:</b></dt>
 * <dd>编辑指定的表格项</dd>
 * </dl>
 * 
 * <hr>
 * <dl>
 * <dt><b>关键算法设计:</b></dt>
 * <dd>isCellEditable(int row,int col)用来控制所有是否只可以编辑指定的列。</dd>
 * </dl>
 * 
 * <hr>
 * <dl>
 * <dt><b>与其他类之间的关系:</b></dt>
 * <dd>父类:javax.swing.table.DefaultTableModel。</dd>
 * </dl>
 * 
 * 
 */

public class ResModelPartialReadonlyTable extends DefaultTableModel
{

	private static final long serialVersionUID = 2982121226414181790L;

	int[] may_edit = null;

	int i;
	boolean EditAble = true;
	boolean AllEdit = false;

	/**
	 * 整个表格都可编辑的构造函数。
	 */
	public ResModelPartialReadonlyTable()
	{
		super();
		AllEdit = true;
	}

	/**
	 * 只有指定列可编辑的构造函数
	 * 
	 * @param editCol
	 *            可编辑的列
	 */
	public ResModelPartialReadonlyTable(int[] editCol)
	{
		super();
		may_edit = editCol;
	}

	/**
	 * 由具体的行数和列数确定的构造函数
	 * 
	 * @param row
	 *            表格模型行数
	 * @param col
	 *            表格模型列数
	 * @param editCol
	 *            可编辑的列
	 * 
	 */
	public ResModelPartialReadonlyTable(int row, int col, int[] editCol)
	{
		super(row,col);
		may_edit = editCol;
	}

	/**
	 * 设置是否可编辑
	 * 
	 * @param flag boolean值
	 */
	public void setEditable(boolean flag)
	{
		EditAble = flag;
	}

	
	/**
	 * 重写此方法用来实现只有指定的列可编辑并且可以通过setEditable()方法用来控制所有的表格是否可编辑
	 * @param row 表格模型行数
	 * @param col 表格模型列数
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		// AllEdit is set only by the no-argument constructor; setEditable(false) still overrides
		// it, so every cell becomes read-only.
		if (AllEdit && EditAble)
		{
			return true;
		}
		else if (EditAble && may_edit != null)
		{
			// A column is editable when it appears anywhere in may_edit; duplicates are harmless.
			// An empty array makes every column read-only, and a null array (with AllEdit false)
			// does the same.
			for (i = 0; i < may_edit.length; i++)
			{
				if (may_edit[i] == col)
					return true;
			}
			return false;
		}

		// Reached when editing is switched off, or when may_edit is null outside the all-editable
		// case.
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
