/*
 * Passes componentShown events to DlgFileSharedInput.tf_name_componentShown; hidden, moved and
 * resized events keep ComponentAdapter's empty defaults.
 */
package dialog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class dlg_file_shared_input_tf_name_componentAdapter extends ComponentAdapter {
  DlgFileSharedInput adaptee;

  dlg_file_shared_input_tf_name_componentAdapter(DlgFileSharedInput adaptee) {
    this.adaptee = adaptee;
  }
  public void componentShown(ComponentEvent e) {
    adaptee.tf_name_componentShown(e);
  }
}
