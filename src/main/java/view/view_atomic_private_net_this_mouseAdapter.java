/*
 * Forwards mouse presses and releases on a ViewAtomicPrivateNet to its this_mousePressed and
 * this_mouseReleased handlers; other mouse events do nothing.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_atomic_private_net_this_mouseAdapter extends MouseAdapter {
    ViewAtomicPrivateNet adaptee;

    view_atomic_private_net_this_mouseAdapter(ViewAtomicPrivateNet adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.this_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        adaptee.this_mouseReleased(e);
    }
}
