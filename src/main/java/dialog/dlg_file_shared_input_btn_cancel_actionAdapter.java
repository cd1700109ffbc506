/*
 * Forwards each action event it receives to the DlgFileSharedInput given at construction, by
 * calling its btn_cancel_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_file_shared_input_btn_cancel_actionAdapter implements ActionListener {
  DlgFileSharedInput adaptee;

  dlg_file_shared_input_btn_cancel_actionAdapter(DlgFileSharedInput adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_cancel_actionPerformed(e);
  }
}
