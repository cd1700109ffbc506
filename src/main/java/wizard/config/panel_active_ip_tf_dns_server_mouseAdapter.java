/*
 * Forwards only mouse presses to PanelActiveIp.tf_dns_server_mousePressed; all other mouse events
 * use MouseAdapter's empty defaults.
 */
package wizard.config;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class panel_active_ip_tf_dns_server_mouseAdapter extends MouseAdapter {
	PanelActiveIp adaptee;

	panel_active_ip_tf_dns_server_mouseAdapter(PanelActiveIp adaptee) {
	    this.adaptee = adaptee;
	}
	public void mousePressed(MouseEvent e) {
	    adaptee.tf_dns_server_mousePressed(e);
	}
}
