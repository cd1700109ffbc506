/*
 * Action listener for a ViewPopMenuPrivateNet menu item that passes each action event on to
 * mi_delete_actionPerformed.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class view_pop_menu_private_net_mi_delete_actionAdapter implements ActionListener {
    ViewPopMenuPrivateNet adaptee;

    view_pop_menu_private_net_mi_delete_actionAdapter(ViewPopMenuPrivateNet adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.mi_delete_actionPerformed(e);
    }
}
