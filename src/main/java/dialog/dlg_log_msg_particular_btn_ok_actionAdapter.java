/*
 * Forwards each action event it receives to the DlgLogMsgParticular given at construction, by
 * calling its btn_ok_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_log_msg_particular_btn_ok_actionAdapter implements ActionListener {
  DlgLogMsgParticular adaptee;

  dlg_log_msg_particular_btn_ok_actionAdapter(DlgLogMsgParticular adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_ok_actionPerformed(e);
  }
}
