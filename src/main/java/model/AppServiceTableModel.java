package model;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of an application service list whose first column is a check box (Boolean) and
 * the only editable one; the other columns are read-only.
 */
public class AppServiceTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	public AppServiceTableModel(Object[] columns) {
		super(columns, 0);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (0 == columnIndex) {
			return Boolean.class;
		}
		return super.getColumnClass(columnIndex);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return 0 == column;
	}
}
