/*
 * Forwards tree expansions to sp_recover_dataset_tree.ds_tree_treeExpanded once a node has opened.
 */
package wizard.snapshot;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class sp_recover_dataset_tree_ds_tree_treeExpansionAdapter
    implements TreeExpansionListener {
  sp_recover_dataset_tree adaptee;

  sp_recover_dataset_tree_ds_tree_treeExpansionAdapter( sp_recover_dataset_tree
      adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Collapsing a node has no handler, so nothing is forwarded for it.
   */
  public void treeCollapsed(TreeExpansionEvent e) {
  }

  public void treeExpanded(TreeExpansionEvent e) {
    adaptee.ds_tree_treeExpanded(e);
  }
}
