/*
 * Forwards the component-shown event to DlgWizard.this_componentShown, so the dialog can react
 * when it becomes visible.
 */
package com.oblenia.wizard;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class dlg_wizard_this_componentAdapter extends ComponentAdapter {
	DlgWizard adaptee;

	dlg_wizard_this_componentAdapter(DlgWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void componentShown(ComponentEvent e) {
		adaptee.this_componentShown(e);
	}
}
