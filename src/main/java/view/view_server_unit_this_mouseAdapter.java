/*
 * Mouse listener holding a ViewServerUnit. A release does nothing, and every other mouse event
 * keeps MouseAdapter's empty default.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_server_unit_this_mouseAdapter extends MouseAdapter {
    ViewServerUnit adaptee;

    view_server_unit_this_mouseAdapter(ViewServerUnit adaptee) {
        this.adaptee = adaptee;
    }


    public void mouseReleased(MouseEvent e) {
    }
}
