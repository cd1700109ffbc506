/*
 * Forwards each item state change to DlgNewActiveIp.cd_alias_itemStateChanged, so both selection
 * and deselection events reach it.
 */
package dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class dlg_new_active_ip_cb_alias_itemAdapter implements ItemListener {
  DlgNewActiveIp adaptee;

  dlg_new_active_ip_cb_alias_itemAdapter(DlgNewActiveIp adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.cd_alias_itemStateChanged(e);
  }
}
