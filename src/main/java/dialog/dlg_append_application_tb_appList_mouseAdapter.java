/*
 * Passes mouse presses to DlgAppendApplication.tb_appList_mousePressed; clicks, releases and other
 * mouse events keep MouseAdapter's empty defaults.
 */
package dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class dlg_append_application_tb_appList_mouseAdapter extends MouseAdapter {
  DlgAppendApplication adaptee;

  dlg_append_application_tb_appList_mouseAdapter(DlgAppendApplication adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.tb_appList_mousePressed(e);
  }
}
