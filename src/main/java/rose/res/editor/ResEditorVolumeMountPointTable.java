package rose.res.editor;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import rose.res.util.ResObject;

/**
 * Mount point editor of the volume table: an editable combo that offers the mount points already
 * used by the resource and, on Windows (os 0), the drive letters D: to Z:. The cells hold
 * ResObjects with the mount point in tag_s; the editor gives the text back.
 */
public class ResEditorVolumeMountPointTable extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	private int os = 16;
	private JComboBox<String> cbMountPoint;
	private Vector<String> vecMountPoint = new Vector<String>();

	public ResEditorVolumeMountPointTable(int os)
	{
		super(new JComboBox<String>());
		this.os = os;
		cbMountPoint = (JComboBox<String>) getComponent();
		cbMountPoint.setEditable(true);
		initMountPoint();
	}

	/**
	 * Starts the offered list anew, for a new set of partitions.
	 */
	public void initMountPoint()
	{
		vecMountPoint.clear();
		if (os == 0)
		{
			for (char c = 'D'; c <= 'Z'; c++)
			{
				vecMountPoint.add(c + ":\\");
			}
		}
	}

	/**
	 * Offers the mount point too, if it is not offered yet.
	 */
	public void addMountPoint(String mountPoint)
	{
		if (mountPoint != null && mountPoint.trim().length() > 0 && !vecMountPoint.contains(mountPoint))
		{
			vecMountPoint.add(mountPoint);
		}
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		String text = "";
		if (value instanceof ResObject)
		{
			text = ((ResObject) value).tag_s;
		}
		else if (value != null)
		{
			text = value.toString();
		}
		cbMountPoint.removeAllItems();
		for (String item : vecMountPoint)
		{
			cbMountPoint.addItem(item);
		}
		cbMountPoint.setSelectedItem(text == null ? "" : text);
		return cbMountPoint;
	}

	@Override
	public Object getCellEditorValue()
	{
		Object item = cbMountPoint.getEditor().getItem();
		return item == null ? "" : item.toString().trim();
	}
}
