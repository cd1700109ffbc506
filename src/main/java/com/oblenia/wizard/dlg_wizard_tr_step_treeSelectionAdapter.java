/*
 * Passes every tree selection change straight to DlgWizard.tr_step_valueChanged.
 */
package com.oblenia.wizard;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class dlg_wizard_tr_step_treeSelectionAdapter implements
		TreeSelectionListener {
	DlgWizard adaptee;

	dlg_wizard_tr_step_treeSelectionAdapter(DlgWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void valueChanged(TreeSelectionEvent e) {
		adaptee.tr_step_valueChanged(e);
	}
}
