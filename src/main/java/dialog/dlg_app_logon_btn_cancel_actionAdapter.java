/*
 * Forwards each action event it receives to the DlgAppAuth given at construction, by calling its
 * btn_cancel_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_app_logon_btn_cancel_actionAdapter implements ActionListener {
  DlgAppAuth adaptee;

  dlg_app_logon_btn_cancel_actionAdapter(DlgAppAuth adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_cancel_actionPerformed(e);
  }
}
