/*
 * Calls sp_recover_dataset_tree.ds_tree_treeWillExpand just before a node expands, so the tree's
 * handler runs before Swing shows the children.
 */
package wizard.snapshot;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class sp_recover_dataset_tree_ds_tree_treeWillExpandAdapter
    implements TreeWillExpandListener {
  sp_recover_dataset_tree adaptee;

  sp_recover_dataset_tree_ds_tree_treeWillExpandAdapter( sp_recover_dataset_tree
      adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * The empty body never throws, so no collapse is ever vetoed by this listener.
   */
  public void treeWillCollapse(TreeExpansionEvent e) throws
      ExpandVetoException {
  }

  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    adaptee.ds_tree_treeWillExpand(e);
  }
}
