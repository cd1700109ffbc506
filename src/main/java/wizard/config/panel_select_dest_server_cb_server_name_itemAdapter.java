/*
 * Forwards every item state change it receives to cb_server_name_itemStateChanged of the
 * PanelSelectDestServer instance supplied to its constructor, unchanged.
 */
package wizard.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_select_dest_server_cb_server_name_itemAdapter implements ItemListener {
    PanelSelectDestServer adaptee;

	panel_select_dest_server_cb_server_name_itemAdapter(PanelSelectDestServer adaptee) {
	    this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
	    adaptee.cb_server_name_itemStateChanged(e);
	}
}
