package com.oblenia.swing;

import com.oblenia.util.ComponentsFactory;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field that ignores replacement of its selection while it is not
 * editable or disabled.
 */
public class RTextFieldForSun extends JTextField {

	private static final long serialVersionUID = 1L;

	public RTextFieldForSun() {
		this(null, null, 0);
	}

	public RTextFieldForSun(Document doc, String text, int columns) {
		super(doc, text, columns);
		ComponentsFactory.adjustTextComponent(this);
	}

	/**
	 * Replaces the current selection only when the field is editable and
	 * enabled.
	 * 
	 * @param content
	 *            - The string to be inserted
	 */
	@Override
	public void replaceSelection(String content) {
		// Stops paste and other programmatic replacement when the field is read-only or disabled,
		// since the base class does not always block it.
		if (isEditable() && isEnabled()) {
			super.replaceSelection(content);
		}
	}
}
