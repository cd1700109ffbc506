/*
 * Draws the cells of a table whose first column holds StructScript objects. Column 0 shows the
 * script's text left-aligned, column 1 shows a checkbox icon chosen from the script's foreground
 * flag, and column 2 shows its account string. Rows whose first cell is not a StructScript keep
 * the default label rendering.
 */
package rose.res.render;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import rose.res.resImage.ResImages;
import rose.res.struct.StructScript;

public class ResRendererProcessTable extends DefaultTableCellRenderer{
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		label.setEnabled(true);
		
		Object obj = table.getValueAt(row, 0);

		if (obj instanceof StructScript) {
			StructScript script = (StructScript) obj;
			// Cleared first because the default renderer reuses one label, so text or an icon from
			// a previous cell would otherwise linger; columns past 2 stay blank and centred.
			label.setText("");
			label.setIcon(null);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (column == 0) {
				label.setText(script.toString());
				label.setHorizontalAlignment(SwingConstants.LEFT);
			} else if (column == 1) {
				if (script.getForeground()){
					label.setIcon(ResImages.icon_check_box_unselect);	
				}else{
					label.setIcon(ResImages.icon_check_box_select);;
				}
				// In a selected row the icon is drawn disabled.
				label.setEnabled(!isSelected);
			} else if (column == 2) {
				label.setText(script.getSpecAccount());
			}
		}
		return label;
	}
}
