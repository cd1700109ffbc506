/*
 * Forwards mouse clicks to PanelScrollExpandTree.lt_right_mouseClicked; MouseAdapter leaves all
 * other mouse events as no-ops.
 */
package extend;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class panel_scroll_expand_tree_lt_right_mouseAdapter extends MouseAdapter {
    PanelScrollExpandTree adaptee;

    panel_scroll_expand_tree_lt_right_mouseAdapter(PanelScrollExpandTree adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        adaptee.lt_right_mouseClicked(e);
    }
}
