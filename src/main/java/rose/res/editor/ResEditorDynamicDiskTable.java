package rose.res.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import rose.res.resLanguage.ResLanguage;
import rose.res.util.ResObject;

/**
 * Editor of the selected dynamic disk table. For table type 1 (the selected-server table, see
 * ResRenderDynamicDiskTable) it edits the disk lock cell: a ResObject whose tag_o tells whether
 * the server supports the share disk lock and whose tag_b is the lock itself. The choice is
 * written into that cell object.
 */
public class ResEditorDynamicDiskTable extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	private static final int TABLE_TYPE_DISK_SEL = 1;

	private DefaultTableModel model;
	private int tableType;
	private JComboBox<String> cbLock;
	private Object cellValue = null;
	private ResObject diskLock = null;

	public ResEditorDynamicDiskTable(DefaultTableModel model, int tableType)
	{
		super(new JComboBox<String>());
		this.model = model;
		this.tableType = tableType;
		cbLock = (JComboBox<String>) getComponent();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		cellValue = model.getValueAt(row, column);
		diskLock = (tableType == TABLE_TYPE_DISK_SEL && cellValue instanceof ResObject) ? (ResObject) cellValue : null;
		cbLock.removeAllItems();
		if (diskLock != null)
		{
			// index 0 locks, index 1 unlocks
			cbLock.addItem(ResLanguage.render_disk_group_cmb_lock.tag_s);
			cbLock.addItem(ResLanguage.render_disk_group_cmb_unlock.tag_s);
			cbLock.setSelectedIndex(diskLock.tag_b ? 0 : 1);
		}
		return cbLock;
	}

	@Override
	public Object getCellEditorValue()
	{
		// any other cell is given back unchanged
		if (diskLock != null && cbLock.getSelectedIndex() >= 0)
		{
			diskLock.tag_b = (cbLock.getSelectedIndex() == 0);
		}
		return cellValue;
	}
}
