/*
 * Forwards each action event it receives to the DlgAppendApplication given at construction, by
 * calling its btn_ok_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_append_application_btn_ok_actionAdapter implements ActionListener {
  DlgAppendApplication adaptee;

  dlg_append_application_btn_ok_actionAdapter(DlgAppendApplication adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_ok_actionPerformed(e);
  }
}
