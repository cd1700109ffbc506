/*
 * Mouse listener holding a ViewAtomicConnection. A release does nothing, and every other mouse
 * event keeps MouseAdapter's empty default.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_atomic_connection_this_mouseAdapter extends MouseAdapter {
    ViewAtomicConnection adaptee;

    view_atomic_connection_this_mouseAdapter(ViewAtomicConnection adaptee) {
        this.adaptee = adaptee;
    }


    public void mouseReleased(MouseEvent e) {
    }
}
