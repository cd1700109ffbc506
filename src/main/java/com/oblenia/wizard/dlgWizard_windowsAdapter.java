/*
 * Forwards window closing and closed events of a wizard dialog to the matching DlgWizard methods.
 */
package com.oblenia.wizard;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class dlgWizard_windowsAdapter extends WindowAdapter {
	DlgWizard adaptee;

	dlgWizard_windowsAdapter(DlgWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.windowClosing(e);
	}
    public void windowClosed(WindowEvent e) {
        adaptee.windowClosed(e);
    }
}
