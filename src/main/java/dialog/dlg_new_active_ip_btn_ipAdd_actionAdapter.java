/*
 * Forwards each action event it receives to the DlgNewActiveIp given at construction, by calling
 * its btn_ipAdd_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_new_active_ip_btn_ipAdd_actionAdapter implements ActionListener {
  DlgNewActiveIp adaptee;

  dlg_new_active_ip_btn_ipAdd_actionAdapter(DlgNewActiveIp adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_ipAdd_actionPerformed(e);
  }
}
