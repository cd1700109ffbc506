/*
 * Passes focus-gained and focus-lost events to the matching tf_dns_server handler methods of the
 * PanelActiveIp instance given at construction.
 */
package wizard.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class panel_active_ip_tf_dns_server_focusAdapter extends FocusAdapter {
	PanelActiveIp adaptee;

	panel_active_ip_tf_dns_server_focusAdapter(PanelActiveIp adaptee) {
	    this.adaptee = adaptee;
	}
	public void focusGained(FocusEvent e) {
	    adaptee.tf_dns_server_focusGained(e);
	}
	public void focusLost(FocusEvent e) {
	    adaptee.tf_dns_server_focusLost(e);
	}
}
