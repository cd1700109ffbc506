/*
 * Passes key presses to DlgNewActiveIp.list_server_1_keyPressed; typed and released keys keep
 * KeyAdapter's empty defaults.
 */
package dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class panel_active_ip_list_server_1_keyAdapter extends KeyAdapter {
  DlgNewActiveIp adaptee;

  panel_active_ip_list_server_1_keyAdapter(DlgNewActiveIp adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e) {
    adaptee.list_server_1_keyPressed(e);
  }
}
