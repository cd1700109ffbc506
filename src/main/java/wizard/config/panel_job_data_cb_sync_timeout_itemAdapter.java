/*
 * Forwards every item state change it receives to cb_sync_timeout_itemStateChanged of the
 * PanelJobData instance supplied to its constructor.
 */
package wizard.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_job_data_cb_sync_timeout_itemAdapter implements ItemListener {
	PanelJobData adaptee;

	panel_job_data_cb_sync_timeout_itemAdapter(PanelJobData adaptee) {
	    this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
	    adaptee.cb_sync_timeout_itemStateChanged(e);
	}
}
