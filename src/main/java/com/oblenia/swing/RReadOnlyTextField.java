package com.oblenia.swing;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Text field that takes no typing, editing keys, paste, cut or middle-button paste; text can still
 * be set in code and selected and copied.
 */
public class RReadOnlyTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	public RReadOnlyTextField() {
		super();

		setOpaque(false);
	}

	@Override
	public void paste() {

	}

	@Override
	public void cut() {

	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Middle clicks are dropped so the system selection cannot be pasted in.
		if (SwingUtilities.isMiddleMouseButton(e)) {
			return;
		}
		super.processMouseEvent(e);
	}

	@Override
	protected void processKeyEvent(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (e.getID() == KeyEvent.KEY_TYPED || keyCode == KeyEvent.VK_BACK_SPACE
				|| keyCode == KeyEvent.VK_DELETE) {
			e.consume();
		}
		super.processKeyEvent(e);
	}
}
