/*
 * Forwards releases and clicks on a ViewServerUnit title to lb_title_mouseReleased and
 * lb_title_mouseClicked. A click event normally follows its release, so both handlers can run.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class view_server_unit_lb_title_mouseAdapter extends MouseAdapter {
    ViewServerUnit adaptee;

    view_server_unit_lb_title_mouseAdapter(ViewServerUnit adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseReleased(MouseEvent e) {
        adaptee.lb_title_mouseReleased(e);
    }


    public void mouseClicked(MouseEvent e) {
        adaptee.lb_title_mouseClicked(e);
    }
}
