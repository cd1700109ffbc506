/*
 * Passes componentShown events to DlgInputIp.this_componentShown; hidden, moved and resized events
 * keep ComponentAdapter's empty defaults.
 */
package dialog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class dlg_input_ip_this_componentAdapter extends ComponentAdapter {
  DlgInputIp adaptee;

  dlg_input_ip_this_componentAdapter(DlgInputIp adaptee) {
    this.adaptee = adaptee;
  }
  public void componentShown(ComponentEvent e) {
    adaptee.this_componentShown(e);
  }
}
