package rose.res.mode;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 
 * 封装了只读的表格模型.
 * <dl>
 * <dt><b>主要职责和作用:</b></dt>
 * <dd>封装表格模型。</dd>
 * </dl>
 * 
 * <hr>
 * <dl>
 * <dt><b>关键算法设计:</b></dt>
 * <dd>使用默认的表格模型，
 * 但表格是只读的。</dd>
 * </dl>
 * 
 * <hr>
 * <dl>
 * <dt><b>与其他类之间的关系:</b></dt>
 * <dd>父类:javax.swing.table.DefaultTableModel。</dd>
 * </dl>
 * 
 * 
 * 
 */
public class ResModelReadonlyTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * 判断某个表格单元是否可编辑.
	 * @param row int 
	 * @param column int
	 * @return boolean false
	 * @see javax.swing.table.DefaultTableModel#isCellEditable(int,int)
	 */
	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Every cell is read-only whatever its row or column; values can still be changed through
		// setValueAt in code.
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
