/*
 * Item listener that passes each ItemEvent as is to rb_auth_sql_itemStateChanged on the
 * PanelAppAuthSqlServer supplied at construction.
 */
package panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_app_auth_sql_server_rb_auth_sql_itemAdapter implements
    ItemListener {
  PanelAppAuthSqlServer adaptee;

  panel_app_auth_sql_server_rb_auth_sql_itemAdapter(
      PanelAppAuthSqlServer adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.rb_auth_sql_itemStateChanged(e);
  }
}
