/*
 * Renders parallel system service table rows from the ResObject in column 0 of each row. tag_b
 * selects a bold font and a select icon, and tag_i chooses between the full and half select icon
 * in column 0.
 */
package rose.res.render;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import rose.res.resImage.ResImages;
import rose.res.util.ResObject;

public class ResRenderSysServiceParallel extends  DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		ResObject service = null;
		Object objServer = table.getValueAt(row, 0);
		if ( objServer != null && objServer instanceof ResObject ) {
			
			service = (ResObject)objServer;
			
			if( service.tag_b ){
				
				if( 0 == column ){
					// For example, tag_b true with tag_i 0 shows the full icon, and with tag_i 2
					// it shows the half icon.
					label.setIcon(0 == service.tag_i ? ResImages.icon_nt_service_select: ResImages.icon_nt_service_half_select);
				}else{
					label.setIcon(null);
				}
				
				label.setFont(new Font("Dialog", java.awt.Font.BOLD, 12));
			}else{
				// Unchosen rows show the unselect icon in column 0 and a plain font.
				label.setIcon(column == 0 ? ResImages.icon_nt_service_unselect : null);
				label.setFont(new Font("Dialog", java.awt.Font.PLAIN, 12));
			}
			return label;
		}
		return label;
	}
	
}
