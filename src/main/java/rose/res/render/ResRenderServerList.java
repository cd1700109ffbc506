/*
 * Renders server list entries as a panel with a 5-pixel label on the left and a text label showing
 * the ResObject's toString with a fixed cluster server icon. Background colors are set on the
 * panel and the left label, and the text color follows selection.
 */
package rose.res.render;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import rose.res.resImage.ResImages;
import rose.res.util.ResObject;

public class ResRenderServerList extends JPanel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;
	JLabel panelApp = new JLabel();
	JLabel labelText = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout(0,0);
	

	public ResRenderServerList() {
		// Any exception from building the layout is ignored.
		try {
			jbInit();
		} catch (Exception e) {
		}
	}

	public Component getListCellRendererComponent(JList list, Object value, 
            int index, boolean isSelected, boolean cellHasFocus){
    	
    	// Null entries blank the text but keep the colors and icon of the previous entry.
    	if (value == null) {
    		labelText.setText("");
    		return this;
    	}
		ResObject server = (ResObject)value;
		labelText.setFont(list.getFont());
		labelText.setText(server.toString());
		labelText.setIcon(ResImages.icon_wizard_cluster_server);
		
		Color bg = null;
        if (isSelected) {
        	bg = list.getSelectionBackground();
        	labelText.setForeground(Color.white);
        }
        else {
        	// Unselected rows are always white with black text, whatever the list colors are.
        	bg = Color.white;
        	labelText.setForeground(Color.black);
        }
        setBackground(bg);
        panelApp.setBackground(bg);
        return this;
        
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		panelApp.setPreferredSize(new Dimension(5, 5));
		panelApp.setMaximumSize(new Dimension(5, 5));
		this.add(panelApp, BorderLayout.WEST);
		this.add(labelText, BorderLayout.CENTER);
	}
}
