/*
 * Renders a table of disk rows whose cells hold RoseObjects: column 0 shows the disk group name
 * taken from tag_o, and columns 1 and 2 show tag_s.
 */
package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import struct.StructGroupDisk;

import util.RoseObject;

public class RendererWizardReplaceArbitralDiskTable extends
		DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column
		) {
		// The super call runs first so selection colors apply. A value that is not a RoseObject,
		// or a column past 2, returns null.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Object obj = table.getValueAt(row, column);
		RoseObject info = null;
		if (!(obj instanceof RoseObject)) {
			return null;
		}
		info = (RoseObject) obj;
		switch (column) {
			case 0:
				StructGroupDisk diskGroup = (StructGroupDisk) info.tag_o;
				setText(diskGroup.getGroupName());
				break;
			case 1:
			case 2:
				RoseObject diskInfo = (RoseObject) obj;
				setText(diskInfo.tag_s);
				break;
			default:
				return null;
		} // switch(column)
		return this;
	}
}
