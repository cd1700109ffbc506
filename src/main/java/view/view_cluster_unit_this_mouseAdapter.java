/*
 * Forwards mouse releases on a ViewClusterUnit to its this_mouseReleased handler; presses, clicks
 * and other mouse events do nothing.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_cluster_unit_this_mouseAdapter extends MouseAdapter {
    ViewClusterUnit adaptee;

    view_cluster_unit_this_mouseAdapter(ViewClusterUnit adaptee) {
        this.adaptee = adaptee;
    }


    public void mouseReleased(MouseEvent e) {
        adaptee.this_mouseReleased(e);
    }
}
