/*
 * Action listener that hands each ActionEvent as is to mi_refresh_actionPerformed on the
 * PanelDefineDsRule given at construction.
 */
package panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_define_ds_rule_mi_refresh_actionAdapterEx implements ActionListener {
  PanelDefineDsRule adaptee;

  panel_define_ds_rule_mi_refresh_actionAdapterEx(PanelDefineDsRule adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mi_refresh_actionPerformed(e);
  }
}
