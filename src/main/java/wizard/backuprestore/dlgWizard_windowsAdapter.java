/*
 * Forwards the window-closing event to DlgRestoreWizard.windowClosing, so the dialog can react
 * before it closes.
 */
package wizard.backuprestore;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class dlgWizard_windowsAdapter extends WindowAdapter {
	  DlgRestoreWizard adaptee;

	  dlgWizard_windowsAdapter(DlgRestoreWizard adaptee) {
	    this.adaptee = adaptee;
	  }
	public void windowClosing(WindowEvent e) {
		adaptee.windowClosing();
	}	
}
