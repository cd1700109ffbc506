/*
 * Mouse listener that forwards only press and release events to the matching tr_left methods of
 * its PanelDefineDsRule; other MouseAdapter callbacks keep their empty defaults.
 */
package panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class panel_define_ds_rule_tr_left_mouseAdapterEx extends MouseAdapter {
  PanelDefineDsRule adaptee;

  panel_define_ds_rule_tr_left_mouseAdapterEx(PanelDefineDsRule adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.tr_left_mousePressed(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.tr_left_mouseReleased(e);
  }
}
