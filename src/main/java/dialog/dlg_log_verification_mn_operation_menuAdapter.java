/*
 * Implements MenuListener for a DlgLogVerification. Only menu selection is forwarded, to
 * mn_operation_menuSelected; deselect and cancel events are ignored here.
 */
package dialog;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class dlg_log_verification_mn_operation_menuAdapter implements MenuListener {
	DlgLogVerification adaptee;

	dlg_log_verification_mn_operation_menuAdapter(DlgLogVerification adaptee) {
		this.adaptee = adaptee;
	}

	public void menuCanceled(MenuEvent e) {
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuSelected(MenuEvent e) {
		adaptee.mn_operation_menuSelected(e);
	}
}
