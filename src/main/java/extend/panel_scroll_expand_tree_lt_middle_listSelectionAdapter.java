/*
 * Forwards list selection changes to PanelScrollExpandTree.lt_middle_valueChanged, so the panel
 * can register this as its listener while its own method holds the handling.
 */
package extend;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class panel_scroll_expand_tree_lt_middle_listSelectionAdapter implements ListSelectionListener {
    PanelScrollExpandTree adaptee;

    panel_scroll_expand_tree_lt_middle_listSelectionAdapter(PanelScrollExpandTree adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.lt_middle_valueChanged(e);
    }
}
