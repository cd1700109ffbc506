package rose.res.editor;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructDynamicDiskInfo;
import rose.res.util.ResObject;
import rose.res.util.ResTools;

/**
 * Picks one disk of the row's server for a disk relation cell. The row's column 0 holds the server
 * as a ResObject whose tag_o is its StructDynamicDiskInfo; the choices are an empty entry and
 * "disk<no>(<disk id>)" for each disk of that server, the form the cells hold.
 */
public class ResEditorChangeDiskRelations extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	private JComboBox<String> cbDisk;

	public ResEditorChangeDiskRelations()
	{
		super(new JComboBox<String>());
		cbDisk = (JComboBox<String>) getComponent();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		Vector<String> items = new Vector<String>();
		items.add("");
		Object server = table.getValueAt(row, 0);
		if (server instanceof ResObject && ((ResObject) server).tag_o instanceof StructDynamicDiskInfo)
		{
			StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) ((ResObject) server).tag_o;
			Vector<Byte> noList = diskInfo.getDiskNoList();
			for (int i = 0; i < noList.size(); i++)
			{
				byte no = noList.get(i);
				items.add("disk" + ResTools.byteToUByte(no) + "("
						+ StructDiskInfo.DiskIdToString(diskInfo.getDiskIdByNo(no)) + ")");
			}
		}
		cbDisk.removeAllItems();
		for (String item : items)
		{
			cbDisk.addItem(item);
		}
		// a value no longer among the disks is still offered, so it can be kept
		if (value != null && !items.contains(value.toString()))
		{
			cbDisk.addItem(value.toString());
		}
		cbDisk.setSelectedItem(value == null ? "" : value.toString());
		return cbDisk;
	}

	/**
	 * The empty entry gives null, as the dialog stores a cell without disk.
	 */
	@Override
	public Object getCellEditorValue()
	{
		Object item = cbDisk.getSelectedItem();
		if (item == null || item.toString().length() == 0)
		{
			return null;
		}
		return item.toString();
	}
}
