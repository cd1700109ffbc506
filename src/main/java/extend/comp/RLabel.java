/*
 * Read-only, unfocusable, borderless text area used as a word-wrapping label, with the label
 * foreground color and the default font.
 */
package extend.comp;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

import util.FontUtils;

/**
 * <p>Description: rose简易Label</p>
 */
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
		// The background is black with the given alpha; the no-argument constructor passes 0,
		// which is fully transparent. The area itself is set non-opaque.
		setBackground(new Color(0,0,0,alpha));
		setFont(FontUtils.getDefaultFont());
    }
}
