/*
 * Forwards the component-shown event to DlgRestoreWizard.this_componentShown, passing along the
 * original event.
 */
package wizard.backuprestore;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class dlg_wizard_this_componentAdapter extends ComponentAdapter {
  DlgRestoreWizard adaptee;

  dlg_wizard_this_componentAdapter(DlgRestoreWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void componentShown(ComponentEvent e) {
    adaptee.this_componentShown(e);
  }
}
