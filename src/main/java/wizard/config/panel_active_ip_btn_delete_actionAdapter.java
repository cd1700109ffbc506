/*
 * Forwards every action event it receives to btn_delete_actionPerformed of the PanelActiveIp
 * instance supplied to its constructor, unchanged.
 */
package wizard.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_active_ip_btn_delete_actionAdapter implements ActionListener {
	PanelActiveIp adaptee;

	panel_active_ip_btn_delete_actionAdapter(PanelActiveIp adaptee) {
	    this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
	    adaptee.btn_delete_actionPerformed(e);
	}
}
