/*
 * Delivers action events to jButton1_actionPerformed of the test_gui in adaptee, a handler with an
 * empty body.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class test_gui_jButton1_actionAdapter implements ActionListener {
	test_gui adaptee;

	test_gui_jButton1_actionAdapter(test_gui adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
