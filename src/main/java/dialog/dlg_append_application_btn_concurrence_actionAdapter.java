/*
 * Forwards each action event it receives to the DlgAppendApplication given at construction, by
 * calling its btn_concurrence_actionPerformed handler.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_append_application_btn_concurrence_actionAdapter implements ActionListener {
  DlgAppendApplication adaptee;

  dlg_append_application_btn_concurrence_actionAdapter(DlgAppendApplication adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_concurrence_actionPerformed(e);
  }
}
