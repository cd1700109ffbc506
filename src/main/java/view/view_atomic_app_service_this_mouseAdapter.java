/*
 * Forwards mouse presses and releases on a ViewAtomicAppService to its this_mousePressed and
 * this_mouseReleased handlers; other mouse events do nothing.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_atomic_app_service_this_mouseAdapter extends MouseAdapter {
    ViewAtomicAppService adaptee;

    view_atomic_app_service_this_mouseAdapter(ViewAtomicAppService adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.this_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        adaptee.this_mouseReleased(e);
    }
}
