/*
 * Forwards mouse drags on a ViewAtomicAppService to its this_mouseDragged handler; plain mouse
 * moves do nothing.
 */
package view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class view_atomic_app_service_this_mouseMotionAdapter extends MouseMotionAdapter {
    ViewAtomicAppService adaptee;

    view_atomic_app_service_this_mouseMotionAdapter(ViewAtomicAppService adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseDragged(MouseEvent e) {
        adaptee.this_mouseDragged(e);
    }
}
