/*
 * Forwards each action event it receives to the DlgFileSharedInput given at construction, by
 * calling its btn_path_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_file_shared_input_btn_path_actionAdapter implements ActionListener {
  DlgFileSharedInput adaptee;

  dlg_file_shared_input_btn_path_actionAdapter(DlgFileSharedInput adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_path_actionPerformed(e);
  }
}
