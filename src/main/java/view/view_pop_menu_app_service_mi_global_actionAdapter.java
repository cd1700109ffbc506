/*
 * Action listener for a ViewPopMenuAppService menu item that passes each action event on to
 * mi_global_actionPerformed.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class view_pop_menu_app_service_mi_global_actionAdapter implements ActionListener {
    ViewPopMenuAppService adaptee;

    public view_pop_menu_app_service_mi_global_actionAdapter(
            ViewPopMenuAppService adaptee) {
		this.adaptee = adaptee;
    }

	public void actionPerformed(ActionEvent e) {
        adaptee.mi_global_actionPerformed(e);
    }
}
