/*
 * Forwards mouse movement over the step tree to DlgRestoreWizard.tr_step_mouseMoved, so the dialog
 * can react while the pointer moves.
 */
package wizard.backuprestore;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class dlg_wizard_tr_step_mouseMotionAdapter extends MouseMotionAdapter {
  DlgRestoreWizard adaptee;

  dlg_wizard_tr_step_mouseMotionAdapter(DlgRestoreWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseMoved(MouseEvent e) {
    adaptee.tr_step_mouseMoved(e);
  }
}
