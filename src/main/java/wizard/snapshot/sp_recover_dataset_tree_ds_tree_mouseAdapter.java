/*
 * Forwards mouse clicks and presses on the dataset tree to sp_recover_dataset_tree, but only while
 * its getSelectAble returns true.
 */
package wizard.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class sp_recover_dataset_tree_ds_tree_mouseAdapter
    extends MouseAdapter {
  sp_recover_dataset_tree adaptee;

  sp_recover_dataset_tree_ds_tree_mouseAdapter( sp_recover_dataset_tree
      adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    // The flag is checked on each event, so changing it takes effect at once without
    // re-registering the listener.
    if(this.adaptee.getSelectAble())
    	adaptee.ds_tree_mouseClicked(e);
  }

  public void mousePressed(MouseEvent e) {
	  if(this.adaptee.getSelectAble())
		  adaptee.ds_tree_mousePressed(e);
  }
}
