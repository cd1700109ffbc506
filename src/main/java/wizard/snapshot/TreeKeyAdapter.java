/*
 * Forwards every key press on the dataset tree to sp_recover_dataset_tree.responseKeyEvent; key
 * releases and typed keys do nothing.
 */
package wizard.snapshot;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * event adapter
 */
class TreeKeyAdapter extends KeyAdapter {
  private sp_recover_dataset_tree dsTree = null ;

  public TreeKeyAdapter( sp_recover_dataset_tree myTree ) {
    dsTree = myTree ;
  }

  public void keyPressed(KeyEvent e) {
    dsTree.responseKeyEvent(e) ;

  }

}
