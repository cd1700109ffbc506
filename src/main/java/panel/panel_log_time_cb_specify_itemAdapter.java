/*
 * Item listener that forwards every ItemEvent unchanged to cb_specify_itemStateChanged on the
 * PanelLogTime given at construction.
 */
package panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_log_time_cb_specify_itemAdapter implements ItemListener {
  PanelLogTime adaptee;

  panel_log_time_cb_specify_itemAdapter(PanelLogTime adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.cb_specify_itemStateChanged(e);
  }
}
