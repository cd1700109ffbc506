/*
 * Forwards resize events of a watched component to the ViewFlat's parentCom_componentResized
 * handler; moves, shows and hides are ignored.
 */
package view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class view_flat_parentCom_componentAdapter extends ComponentAdapter {
    ViewFlat adaptee;

    view_flat_parentCom_componentAdapter(ViewFlat adaptee) {
        this.adaptee = adaptee;
    }
    public void componentResized(ComponentEvent e) {
        adaptee.parentCom_componentResized(e);
    }
}
