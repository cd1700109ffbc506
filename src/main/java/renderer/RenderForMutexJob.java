/*
 * Renders mutex items in tables and lists by delegating to a default Swing renderer and then
 * colouring the text. Items whose isExist is false are magenta; otherwise text is white when
 * selected and black when not. In the table only column 0 is checked, and its value must be a
 * MutexItem.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import struct.StructHAMutexPair;

public class RenderForMutexJob implements TableCellRenderer, ListCellRenderer<StructHAMutexPair.MutexItem> {
	private DefaultTableCellRenderer tableCellRender;
	private DefaultListCellRenderer listCellRender;

	public RenderForMutexJob() {
		tableCellRender = new DefaultTableCellRenderer();
		listCellRender = new DefaultListCellRenderer();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = this.tableCellRender.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (0 == column) {
			StructHAMutexPair.MutexItem item = (StructHAMutexPair.MutexItem) value;
			if (!item.isExist()) {
				component.setForeground(Color.MAGENTA);
				return component;
			}
		}
		// Foreground is set on every path because the delegate component is reused between cells;
		// without this, a magenta cell would pass its colour on to the next one.
		Color color = isSelected ? Color.WHITE : Color.BLACK;
		component.setForeground(color);
		return component;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends StructHAMutexPair.MutexItem> list, StructHAMutexPair.MutexItem value, int index, boolean isSelected, boolean cellHasFocus) {
		Component component = this.listCellRender.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (!value.isExist()) {
			component.setForeground(Color.MAGENTA);
		}
		else {
			Color color = isSelected ? Color.WHITE : Color.BLACK;
			component.setForeground(color);
		}
		return component;
	}
}
