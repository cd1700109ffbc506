/*
 * Relays mouse movement to DlgWizard.tr_step_mouseMoved; drag events are not forwarded.
 */
package com.oblenia.wizard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class dlg_wizard_tr_step_mouseMotionAdapter extends
		MouseMotionAdapter {
	DlgWizard adaptee;

	dlg_wizard_tr_step_mouseMotionAdapter(DlgWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseMoved(MouseEvent e) {
		adaptee.tr_step_mouseMoved(e);
	}
}
