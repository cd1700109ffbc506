/*
 * Forwards every action event to PanelActiveIp.btn_add_actionPerformed on the instance given at
 * construction, passing the event unchanged.
 */
package wizard.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_active_ip_btn_add_actionAdapter implements ActionListener {
	PanelActiveIp adaptee;

	panel_active_ip_btn_add_actionAdapter(PanelActiveIp adaptee) {
	    this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
	    adaptee.btn_add_actionPerformed(e);
	}
}
