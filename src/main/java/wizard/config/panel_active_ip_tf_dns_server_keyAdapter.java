/*
 * Forwards only key presses to PanelActiveIp.tf_dns_server_keyPressed; typed and released keys
 * fall to KeyAdapter's empty methods.
 */
package wizard.config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class panel_active_ip_tf_dns_server_keyAdapter extends KeyAdapter {
	PanelActiveIp adaptee;

	panel_active_ip_tf_dns_server_keyAdapter(PanelActiveIp adaptee) {
	    this.adaptee = adaptee;
	}
	public void keyPressed(KeyEvent e) {
	    adaptee.tf_dns_server_keyPressed(e);
	}
}
