/*
 * Forwards every action event it receives to btn_delete_actionPerformed of the PanelFileShared
 * instance supplied to its constructor, unchanged.
 */
package wizard.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_file_shared_btn_delete_actionAdapter implements ActionListener {
	PanelFileShared adaptee;

	panel_file_shared_btn_delete_actionAdapter(PanelFileShared adaptee) {
	    this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
	    adaptee.btn_delete_actionPerformed(e);
	}
}
