package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_atomic_app_service_this_mouseAdapterEx extends MouseAdapter {
    ViewAtomicAppService adaptee;

    view_atomic_app_service_this_mouseAdapterEx(ViewAtomicAppService adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Only clicks are forwarded: the view takes the focus and opens its menu at the clicked
     * component.
     */
    public void mouseClicked(MouseEvent e) {
        adaptee.this_mouseClicked(e);
    }
}
