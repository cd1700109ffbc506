/*
 * Tree-will-expand listener that sends both expand and collapse notices to the matching tr_left
 * methods on the PanelDefineDsRule it was built with.
 */
package panel;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class panel_define_ds_rule_tr_left_treeWillExpandAdapterEx implements TreeWillExpandListener {
  PanelDefineDsRule adaptee;

  panel_define_ds_rule_tr_left_treeWillExpandAdapterEx(PanelDefineDsRule adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * An ExpandVetoException thrown by the panel method passes straight through to Swing, which then
   * cancels the expansion; the same holds for collapse below.
   */
  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    adaptee.tr_left_treeWillExpand(e);
  }
  public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
    adaptee.tr_left_treeWillCollapse(e);
  }
}
