package rose.res.editor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import rose.base.ResHost;
import rose.res.extend.ResObjectTableComboBoxData;
import rose.res.resLanguage.ResLanguage;
import rose.res.util.ResObject;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServerDiskSet;

/**
 * Editor of the disk group wizard table. A disk cell (ResObjectTableComboBoxData) is edited with a
 * combo of the server's disks; when the list starts with the empty entry of an existing disk group
 * that entry is not offered, as ResObjectTableComboBoxData counts its index without it. A disk lock
 * cell (ResObject, tag_o: lock supported, tag_b: locked) is edited with a lock/unlock combo. Rows
 * of servers that cannot be modified are not edited. After a disk is chosen the panel refreshes
 * the row.
 */
public class ResEditorWizardDiskGroupTable extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	private ResPanelDiskGroupServerDiskSet mParent;
	private int os = 16;
	private JComboBox<String> cbItem;
	private Vector<ResObject> mCanntModifyServerList = null;

	private Object cellValue = null;
	private int editRow = -1;
	// set while the combo is refilled, whose item events must not end the edit
	private boolean isInit = false;
	// set from the start of an edit until it is stopped or canceled
	private boolean isEditing = false;

	public ResEditorWizardDiskGroupTable(ResPanelDiskGroupServerDiskSet parent, int osType)
	{
		super(new JComboBox<String>());
		this.mParent = parent;
		this.os = osType;
		cbItem = (JComboBox<String>) getComponent();
		setClickCountToStart(1);
	}

	public void setCanntModifyServerList(Vector<ResObject> list)
	{
		mCanntModifyServerList = list;
	}

	/**
	 * A null row cannot be modified, and neither can a server whose GUID is in the can't-modify
	 * list.
	 */
	public boolean isTableRowCanModify(Object rowValue)
	{
		if (rowValue == null)
		{
			return false;
		}
		if ((mCanntModifyServerList != null) && (rowValue instanceof ResObject)
				&& srvContains(mCanntModifyServerList, (ResObject) rowValue))
		{
			return false;
		}
		return true;
	}

	private boolean srvContains(Vector<ResObject> list, ResObject server)
	{
		if ((null == server) || (null == server.host))
		{
			return false;
		}
		ResHost tgtResHost = (ResHost) server.host;
		for (ResObject resObject : list)
		{
			ResHost resHost = (ResHost) resObject.host;
			if (resHost != null && resHost.getServerGUID().isEqual(tgtResHost.getServerGUID()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isCellEditable(EventObject anEvent)
	{
		if (anEvent instanceof MouseEvent && ((MouseEvent) anEvent).getSource() instanceof JTable)
		{
			MouseEvent event = (MouseEvent) anEvent;
			JTable table = (JTable) event.getSource();
			int row = table.rowAtPoint(event.getPoint());
			if (row < 0 || !table.isEnabled() || !isTableRowCanModify(table.getValueAt(row, 0)))
			{
				return false;
			}
		}
		return super.isCellEditable(anEvent);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		isInit = true;
		cellValue = value;
		editRow = row;
		cbItem.removeAllItems();
		if (value instanceof ResObjectTableComboBoxData)
		{
			ResObjectTableComboBoxData data = (ResObjectTableComboBoxData) value;
			Vector<String> diskList = data.getDiskList();
			int first = data.isSelectExistDiskGroup() ? 1 : 0;
			for (int i = first; i < diskList.size(); i++)
			{
				cbItem.addItem(diskList.get(i));
			}
			if (data.getSelectedIndex() < cbItem.getItemCount())
			{
				cbItem.setSelectedIndex(data.getSelectedIndex());
			}
		}
		else if (value instanceof ResObject && Boolean.TRUE.equals(((ResObject) value).tag_o))
		{
			// index 0 locks, index 1 unlocks
			cbItem.addItem(ResLanguage.render_disk_group_cmb_lock.tag_s);
			cbItem.addItem(ResLanguage.render_disk_group_cmb_unlock.tag_s);
			cbItem.setSelectedIndex(((ResObject) value).tag_b ? 0 : 1);
		}
		cbItem.setFont(table.getFont());
		isInit = false;
		isEditing = true;
		return cbItem;
	}

	/**
	 * The choice is written into the cell object, which is given back.
	 */
	@Override
	public Object getCellEditorValue()
	{
		int index = cbItem.getSelectedIndex();
		if (isEditing && index >= 0)
		{
			if (cellValue instanceof ResObjectTableComboBoxData)
			{
				((ResObjectTableComboBoxData) cellValue).setSelectedIndex(index);
			}
			else if (cellValue instanceof ResObject && Boolean.TRUE.equals(((ResObject) cellValue).tag_o))
			{
				((ResObject) cellValue).tag_b = (index == 0);
			}
		}
		return cellValue;
	}

	@Override
	public boolean stopCellEditing()
	{
		if (isInit)
		{
			return true;
		}
		if (!isEditing)
		{
			return super.stopCellEditing();
		}
		Object value = getCellEditorValue();
		isEditing = false;
		boolean ret = super.stopCellEditing();
		if (value instanceof ResObjectTableComboBoxData && mParent != null && editRow >= 0)
		{
			mParent.refreshTableRow(editRow);
		}
		editRow = -1;
		return ret;
	}

	@Override
	public void cancelCellEditing()
	{
		isEditing = false;
		editRow = -1;
		super.cancelCellEditing();
	}
}
