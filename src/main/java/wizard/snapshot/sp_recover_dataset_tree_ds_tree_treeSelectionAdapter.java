/*
 * Passes every selection change in the dataset tree to
 * sp_recover_dataset_tree.ds_tree_valueChanged, including changes made from code as well as by the
 * user.
 */
package wizard.snapshot;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class sp_recover_dataset_tree_ds_tree_treeSelectionAdapter
    implements TreeSelectionListener {
  sp_recover_dataset_tree adaptee;

  sp_recover_dataset_tree_ds_tree_treeSelectionAdapter( sp_recover_dataset_tree
      adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(TreeSelectionEvent e) {
    adaptee.ds_tree_valueChanged(e);
  }
}
