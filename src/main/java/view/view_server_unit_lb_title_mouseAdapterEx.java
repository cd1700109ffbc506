/*
 * Forwards clicks on a ViewServerUnit title to lb_title_mouseClickedEx; releases, presses and
 * other mouse events do nothing.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_server_unit_lb_title_mouseAdapterEx extends MouseAdapter {
    ViewServerUnit adaptee;

    view_server_unit_lb_title_mouseAdapterEx(ViewServerUnit adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.lb_title_mouseClickedEx(e);
    }
}
