/*
 * Forwards list selection changes to PanelScrollExpandTree.lt_right_valueChanged, so the panel can
 * register this as its listener while its own method holds the handling.
 */
package extend;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class panel_scroll_expand_tree_lt_right_listSelectionAdapter implements ListSelectionListener {
    PanelScrollExpandTree adaptee;

    panel_scroll_expand_tree_lt_right_listSelectionAdapter(PanelScrollExpandTree adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.lt_right_valueChanged(e);
    }
}
