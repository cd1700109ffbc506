package com.oblenia.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Tool bar button that shows only its icon and text; its border is painted while the mouse is
 * over it and the button is enabled.
 */
public class ToolButton extends JButton {
	private static final long serialVersionUID = 1L;

	public ToolButton() {
		super();
		setBorderPainted(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (isEnabled()) {
					setBorderPainted(true);
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBorderPainted(false);
			}
		});
	}

	/**
	 * A button disabled under the mouse loses its border at once.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			setBorderPainted(false);
		}
	}
}
