/*
 * Forwards every item state change it receives to PanelJobData.rb_sync_itemStateChanged on the
 * instance given at construction, unchanged.
 */
package wizard.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_job_data_rb_sync_itemAdapter implements ItemListener {
	PanelJobData adaptee;

	panel_job_data_rb_sync_itemAdapter(PanelJobData adaptee) {
	    this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
	    adaptee.rb_sync_itemStateChanged(e);
	}
}
