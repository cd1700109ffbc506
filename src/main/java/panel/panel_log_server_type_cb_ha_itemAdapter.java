/*
 * Item listener that forwards every ItemEvent unchanged to cb_ha_itemStateChanged on the
 * PanelLogServerType given at construction.
 */
package panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_log_server_type_cb_ha_itemAdapter implements ItemListener {
  PanelLogServerType adaptee;

  panel_log_server_type_cb_ha_itemAdapter(PanelLogServerType adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.cb_ha_itemStateChanged(e);
  }
}
