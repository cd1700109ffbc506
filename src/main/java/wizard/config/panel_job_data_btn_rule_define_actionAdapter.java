/*
 * Forwards every action event it receives to btn_rule_define_actionPerformed of the PanelJobData
 * instance supplied to its constructor, unchanged.
 */
package wizard.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_job_data_btn_rule_define_actionAdapter implements ActionListener {
	PanelJobData adaptee;

	panel_job_data_btn_rule_define_actionAdapter(PanelJobData adaptee) {
	    this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
	    adaptee.btn_rule_define_actionPerformed(e);
	}
}
