/*
 * Table model in which every cell shares one editable flag. isCellEditable ignores the row and
 * column and returns that flag, which starts false and changes only through setCellEditable. Each
 * constructor passes its arguments straight to DefaultTableModel.
 */
package model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 此表类
 * 目的：方便统一设置表格是否可以编辑
 */
public final class ModelDatasetProperty extends DefaultTableModel
{
	private static final long serialVersionUID = 1773985904981822263L;

	private boolean cellEditable = false;
	
	public ModelDatasetProperty()
	{
		super();
	}

	public ModelDatasetProperty(int rowCount, int columnCount)
	{
		super(rowCount, columnCount);
	}

	public ModelDatasetProperty(Vector<Object> columnNames, int rowCount)
	{
		super(columnNames, rowCount);
	}

	public ModelDatasetProperty(Object[] columnNames, int rowCount)
	{
		super(columnNames, rowCount);
	}

	public ModelDatasetProperty(Vector<Object> data, Vector<Object> columnNames)
	{
		// The raw cast lets the Object vector fit the superclass constructor's parameter type.
		super((Vector) data, columnNames);
	}

	public ModelDatasetProperty(Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
	}
	public boolean isCellEditable(int row, int column)
	{
		// One answer covers the whole table, so a single column cannot be made editable alone.
		return cellEditable; 
	}
	
	//设置所有单元格是否可以编辑，默认全部不可编辑
	public void setCellEditable(boolean isCellEditable)
	{
		cellEditable = isCellEditable;
	}

}
