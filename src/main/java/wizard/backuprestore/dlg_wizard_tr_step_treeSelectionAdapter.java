/*
 * Forwards step-tree selection changes to DlgRestoreWizard.tr_step_valueChanged, so the dialog
 * handles the change in one place.
 */
package wizard.backuprestore;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class dlg_wizard_tr_step_treeSelectionAdapter implements TreeSelectionListener {
  DlgRestoreWizard adaptee;

  dlg_wizard_tr_step_treeSelectionAdapter(DlgRestoreWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(TreeSelectionEvent e) {
    adaptee.tr_step_valueChanged(e);
  }
}
