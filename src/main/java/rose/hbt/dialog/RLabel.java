/*
 * A multi-line, word-wrapping, read-only text area that cannot take focus, has no border and uses
 * the label foreground color.
 */
package rose.hbt.dialog;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class RLabel extends JTextArea {
	private static final long serialVersionUID = 1L;

	public RLabel() {
		init(0);
	}

	public RLabel(int alpha) {
		init(alpha);
	}

	private void init(int alpha) {
		setBorder(null);
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setForeground(UIManager.getColor("Label.foreground"));
		// Only the alpha of the black background is configurable, and the default of 0 makes it
		// fully transparent.
		setBackground(new Color(0, 0, 0, alpha));
	}
}
