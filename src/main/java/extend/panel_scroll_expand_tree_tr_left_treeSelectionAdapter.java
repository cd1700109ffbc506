/*
 * Forwards tree selection changes to PanelScrollExpandTree.tr_left_valueChanged, so the panel can
 * register this as its listener while its own method holds the handling.
 */
package extend;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class panel_scroll_expand_tree_tr_left_treeSelectionAdapter implements TreeSelectionListener {
    PanelScrollExpandTree adaptee;

    panel_scroll_expand_tree_tr_left_treeSelectionAdapter(PanelScrollExpandTree adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        adaptee.tr_left_valueChanged(e);
    }
}
