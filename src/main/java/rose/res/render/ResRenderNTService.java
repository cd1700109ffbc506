/*
 * Renders NT service table rows from the StructNtServiceInfo in column 0 of each row. Missing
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
import rose.res.struct.StructNtServiceInfo;

public class ResRenderNTService extends  DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		
		StructNtServiceInfo service = null;
		// Every cell of a row reads column 0, so all cells of a row share its styling.
		Object objServer = table.getValueAt(row, 0);
		if ( objServer != null && objServer instanceof StructNtServiceInfo ) {
			
			service = (StructNtServiceInfo)objServer;
			if ( ! service.isExist()) {
				if( ! isSelected){
					label.setForeground(Color.GRAY);
				}
			}else{
				// The renderer remembers a grey set by an earlier cell, so without this, existing
				// services drawn after a missing one would stay grey.
				label.setForeground(table.getForeground());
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
		label.setIcon(null);
		return label;
	}
	
}
