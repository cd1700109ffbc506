/*
 * Renders disk table cells in one of two modes picked by the constructor. In mode 1 column 2 shows
 * lock, unlock or not-supported text from a ResObject. In other modes the row's column-0 ResObject
 * drives a checkbox icon and the enabled state of every cell.
 */
package rose.res.render;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import rose.res.resImage.ResImages;
import rose.res.resLanguage.ResLanguage;
import rose.res.util.ResObject;

public class ResRenderDynamicDiskTable extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	private int tableType = -1;

	public ResRenderDynamicDiskTable(int tableType) {
		this.tableType = tableType;
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The selection highlight is passed on only for columns other than 0, so column 0 never
		// shows selected colors.
		JLabel lb = (JLabel) super.getTableCellRendererComponent(table, value,
				((column != 0) && isSelected), hasFocus, row, column);
		// table type 1 shows the disk lock state in column 2
		if (tableType == 1) {
			if (column == 2) {
				ResObject diskLock = (ResObject) value;
				// tag_o holds whether the disk supports share lock, and tag_b whether it is
				// locked.
				Boolean isSupportShareDiskLock = (Boolean) diskLock.tag_o;
				if (isSupportShareDiskLock) {
					if (diskLock.tag_b) {
						lb.setText(ResLanguage.render_disk_group_cmb_lock.tag_s);
					} else {
						lb.setText(ResLanguage.render_disk_group_cmb_unlock.tag_s);
					}
				} else {
					lb.setText(ResLanguage.render_disk_group_cmb_disk_nonsupport.tag_s);
				}
				lb.setEnabled(isSupportShareDiskLock);
			}
		} else {
			ResObject obj = (ResObject) table.getValueAt(row, 0);
			if (column == 0) {
				lb.setIcon(obj.tag_b ? ResImages.icon_check_box_select
						: ResImages.icon_check_box_unselect);
			} else {
				lb.setIcon(null);
			}
			// A row is enabled only when its tag_l is 0.
			lb.setEnabled(obj.tag_l == 0);
		}

		return lb;
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = new Dimension();
		String str = getText();
		try {
			FontMetrics fm = getGraphics().getFontMetrics();
			// The width covers just the text, with no room for icon or insets. Any failure, such
			// as getGraphics returning null off screen, falls back to the default size.
			d.width = fm.charsWidth(str.toCharArray(), 0, str.length());
			d.height = fm.getHeight();
			return d;
		} catch (Exception e) {
			return super.getPreferredSize();
		}
	}

	@Override
	public boolean isOpaque() {
		return true;
	}

}
