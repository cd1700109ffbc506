/*
 * Forwards each action event it receives to the DlgNewActiveIp given at construction, by calling
 * btn_up_2_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_active_ip_btn_up_2_actionAdapter implements ActionListener {
  DlgNewActiveIp adaptee;

  panel_active_ip_btn_up_2_actionAdapter(DlgNewActiveIp adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_up_2_actionPerformed(e);
  }
}
