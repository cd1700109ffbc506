/*
 * Calls DlgAppendApplication.this_windowClosed when a watched window closes; other window events
 * keep WindowAdapter's empty defaults.
 */
package dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class dlg_append_application_this_windowAdapter extends WindowAdapter {
  DlgAppendApplication adaptee;

	dlg_append_application_this_windowAdapter(DlgAppendApplication adaptee) {
    this.adaptee = adaptee;
	}
	public void windowClosed(WindowEvent e) {
    adaptee.this_windowClosed(e);
  }
}
