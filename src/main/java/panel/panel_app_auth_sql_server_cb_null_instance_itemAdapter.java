/*
 * Item listener that forwards every ItemEvent unchanged to cb_null_instance_itemStateChanged on
 * the PanelAppAuthSqlServer given to its constructor.
 */
package panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_app_auth_sql_server_cb_null_instance_itemAdapter implements
    ItemListener {
  PanelAppAuthSqlServer adaptee;

  panel_app_auth_sql_server_cb_null_instance_itemAdapter(
      PanelAppAuthSqlServer adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.cb_null_instance_itemStateChanged(e);
  }
}
