/*
 * Renders system service table rows from the StructSysServiceInfo in column 0 of each row. Missing
 * services are greyed when unselected, and selected services get a bold font and, in column 0, a
 * selected icon.
 */
package rose.res.render;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import rose.res.resImage.ResImages;
import rose.res.struct.StructSysServiceInfo;

public class ResRenderSysService extends  DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The base renderer remembers any foreground set through setForeground, including the grey
		// set below, and uses it for unselected cells. Clearing it first lets the table foreground
		// apply again.
		setForeground(null);
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		StructSysServiceInfo service = null;
		Object objServer = table.getValueAt(row, 0);
		if ( objServer != null && objServer instanceof StructSysServiceInfo ) {
			
			service = (StructSysServiceInfo)objServer;
			// A missing service is greyed only when unselected. The foreground is reset at the
			// start of each call, so existing services keep the default rendering.
			if ( ! service.isExist()) {
				if( ! isSelected){
					label.setForeground(Color.GRAY);
				}
			}
			if( service.isSelect() ){
				label.setIcon(column == 0 ? ResImages.icon_nt_service_select : null);
				label.setFont(new Font("Dialog", java.awt.Font.BOLD, 12));
			}else{
				label.setIcon(column == 0 ? ResImages.icon_nt_service_unselect : null);
				label.setFont(new Font("Dialog", java.awt.Font.PLAIN, 12));
			}
			return label;
		}
		// Rows without service info get no icon.
		label.setIcon(null);
		return label;
	}
	
}
