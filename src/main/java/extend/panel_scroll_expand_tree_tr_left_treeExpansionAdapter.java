/*
 * Forwards tree expansion and collapse events to the matching PanelScrollExpandTree tr_left
 * handlers, so one registered listener covers both directions.
 */
package extend;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class panel_scroll_expand_tree_tr_left_treeExpansionAdapter implements TreeExpansionListener {
    PanelScrollExpandTree adaptee;

    panel_scroll_expand_tree_tr_left_treeExpansionAdapter(PanelScrollExpandTree adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void treeExpanded(TreeExpansionEvent e) {
        adaptee.tr_left_treeExpanded(e);
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent e) {
        adaptee.tr_left_treeCollapsed(e);
    }
}
