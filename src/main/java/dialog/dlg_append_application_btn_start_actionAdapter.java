/*
 * Forwards each action event it receives to the DlgAppendApplication given at construction, by
 * calling its btn_start_actionPerformed handler.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_append_application_btn_start_actionAdapter implements ActionListener {
  DlgAppendApplication adaptee;

  dlg_append_application_btn_start_actionAdapter(DlgAppendApplication adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_start_actionPerformed(e);
  }
}
