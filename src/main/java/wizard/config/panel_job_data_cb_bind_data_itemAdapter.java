/*
 * Forwards every item state change it receives to PanelJobData.cb_bind_data_itemStateChanged on
 * the instance given at construction.
 */
package wizard.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_job_data_cb_bind_data_itemAdapter implements ItemListener {
	PanelJobData adaptee;

	panel_job_data_cb_bind_data_itemAdapter(PanelJobData adaptee) {
	    this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
	    adaptee.cb_bind_data_itemStateChanged(e);
	}
}
