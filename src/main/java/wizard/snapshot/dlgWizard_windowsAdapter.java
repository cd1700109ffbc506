/*
 * Forwards the wizard dialog's window-closing and window-closed events to DlgRestoreWizard's
 * methods of the same names; other window events are ignored.
 */
package wizard.snapshot;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class dlgWizard_windowsAdapter
    extends WindowAdapter {
  DlgRestoreWizard adaptee;

  dlgWizard_windowsAdapter( DlgRestoreWizard adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
    adaptee.windowClosing(e);
  }

  public void windowClosed(WindowEvent e) {
    adaptee.windowClosed(e);
  }
}
