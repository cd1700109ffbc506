/*
 * Passes mouse presses to DlgNewActiveIp.list_server_1_mousePressed; clicks, releases and other
 * mouse events keep MouseAdapter's defaults.
 */
package dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class panel_active_ip_list_server_1_mouseAdapter extends MouseAdapter {
  DlgNewActiveIp adaptee;

  panel_active_ip_list_server_1_mouseAdapter(DlgNewActiveIp adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.list_server_1_mousePressed(e);
  }
}
