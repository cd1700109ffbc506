/*
 * Action listener for a ViewPopMenuAppService menu item that passes each action event on to
 * mi_snapshort_actionPerformed.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class view_pop_menu_app_service_mi_snapshort_actionAdapter implements ActionListener {
    ViewPopMenuAppService adaptee;

    view_pop_menu_app_service_mi_snapshort_actionAdapter(
            ViewPopMenuAppService adaptee) {
		this.adaptee = adaptee;
    }

	public void actionPerformed(ActionEvent e) {
        adaptee.mi_snapshort_actionPerformed(e);
    }
}
