/*
 * Text area that stays selectable but cannot be edited by the user: cut and paste do nothing, and
 * keys that change text are consumed before the superclass handles them.
 */
package com.oblenia.swing;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class RReadOnlyTextArea extends javax.swing.JTextArea {

	private boolean ReadOnly = true;

	public RReadOnlyTextArea() {
		super();

		setOpaque(false);
	}

	public void paste() {

	}

	public void cut() {

	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Middle-button events are dropped entirely, so no middle-click action reaches the text
		// component.
		if (SwingUtilities.isMiddleMouseButton(e)) {
			return;
		} else {
			super.processMouseEvent(e);
		}
	}

	protected void processKeyEvent(KeyEvent e) {
		int keyId = e.getID();
		int keyCode = e.getKeyCode();
		// Consumed events still go to super, but its key handling skips them; arrows and copy
		// shortcuts still pass.
		if (keyId == KeyEvent.KEY_TYPED || keyCode == KeyEvent.VK_BACK_SPACE
				|| keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_TAB
				|| keyCode ==  KeyEvent.VK_ENTER) {
			e.consume();
		}
		super.processKeyEvent(e);
	}

	@Deprecated
	public void setReadOnly(boolean flag) {
		ReadOnly = flag;
	}

	public static void main(String[] ar) {
		javax.swing.JFrame f = new javax.swing.JFrame();
		f.setSize(500, 500);
		RReadOnlyTextArea  e = new RReadOnlyTextArea ();
		f.add(e);
		f.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		f.setVisible(true);
	}
}
