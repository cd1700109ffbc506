/*
 * Action listener that forwards every ActionEvent unchanged to mi_add_mod_rule_actionPerformed on
 * the PanelDefineDsRule passed to its constructor.
 */
package panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class panel_define_ds_rule_mi_add_mod_rule_actionAdapterEx implements ActionListener {
  PanelDefineDsRule adaptee;

  panel_define_ds_rule_mi_add_mod_rule_actionAdapterEx(PanelDefineDsRule adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mi_add_mod_rule_actionPerformed(e);
  }
}
