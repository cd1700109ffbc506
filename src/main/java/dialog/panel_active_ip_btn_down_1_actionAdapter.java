/*
 * Forwards each action event it receives to the DlgNewActiveIp given at construction, by calling
 * its btn_down_1_actionPerformed.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_active_ip_btn_down_1_actionAdapter implements ActionListener {
  DlgNewActiveIp adaptee;

  panel_active_ip_btn_down_1_actionAdapter(DlgNewActiveIp adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_down_1_actionPerformed(e);
  }
}
