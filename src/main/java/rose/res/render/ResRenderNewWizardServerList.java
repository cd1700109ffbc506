/*
 * Renders wizard server list entries as a scalable label showing the ResObject's tag_s text and
 * its host's server icon, scaled to the list's row height.
 */
package rose.res.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import rose.base.ResHost;
import rose.res.util.ResObject;

public class ResRenderNewWizardServerList extends ResRenderScalableLabel implements ListCellRenderer {
    private static final long serialVersionUID = 1L;

    public ResRenderNewWizardServerList() {
		setOpaque(true);
	}
	public Component getListCellRendererComponent(JList list, Object value, 
            int index, boolean isSelected, boolean cellHasFocus){
    	
    	if (value == null) {
    		setText("");
    		return this;
    	}
		ResObject server = (ResObject)value;
		setFont(list.getFont());
		setText(server.tag_s);
		
		
		
		ResHost resHost = (ResHost) server.host;
		Icon icon = null;
		if (resHost != null) {
			icon = resHost.getServerIcon();
		}
		// getFixedCellHeight returns a negative value when no fixed height is set, so 22 is used
		// instead, and taller icons are scaled down to it.
		int h = list.getFixedCellHeight();
		if (h < 0)  h = 22;
		setIcon(icon, h);
		
		
		Color bg = null;
        // Colors are fixed: white on the selection background, or black on white, and are not
        // taken from the list.
        if (isSelected) {
        	bg = list.getSelectionBackground();
        	setForeground(Color.white);
        }
        else {
        	bg = Color.white;
        	setForeground(Color.black);
        }
        setEnabled(list.isEnabled());
        setBackground(bg);
        return this;
        
	}
}
