/*
 * Extends a text field whose document is by default an RDocument, and uses setters to push input
 * rules into that document: a doc type, a limit method, limit characters, letter case, a range and
 * a maximum length. When the document rejects input it fires an assert event back to this field,
 * which chooses a tip text and shows it in a popup below the field. A tip text set on the field
 * wins over the class-wide default held in static fields. One static popup serves every instance,
 * so a new tip hides the previous one. While unfocused, the field can paint a mapped replacement
 * string instead of its text.
 */
package com.oblenia.swing;

import com.oblenia.util.ComponentsFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RTextField2 extends JTextField implements RDocumentAssertListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Tip text.
	 * 
	 */
	private static String toolTipOnlyDigit = "Enter only the number";
	private static String toolTipOverRange = "Allowed range of input values";
	private static String toolTipExclude = "Not allowed to enter the following characters:";
	private static String toolTipIncludeTrue = "Only enter numbers, letters, and the following characters:";
	private static String toolTipIncludeFalse = "Only enter the following characters:";
	private static String toolTipOverLength = "The maximum allowed length is";
	/**
	 * Tip delay.
	 * 
	 */
	private static int delay = 1000;
	/**
	 * Static, so a tip shown by any field is the one hidden by the next call to showToolTipText or
	 * by any field losing focus.
	 */
	private static RPopup2 tipWindow = null;

	/**
	 * Tip text.
	 * 
	 */
	private String tipOnlyDigit = null;
	private String tipOverRange = null;
	private String tipExclude = null;
	private String tipIncludeTrue = null;
	private String tipIncludeFalse = null;
	private String tipOverLength = null;
	/**
	 * Tip delay.
	 * 
	 */
	private int tipDelay = -1;
	/**
	 * Lookups use the whole current text as the key, so only an exact match of the field's text is
	 * replaced when painted.
	 */
	private HashMap<String, String> showMap = new HashMap<String, String>();
	private static final Color DEFAULT_SPECIAL_FOREGROUND = Color.GRAY;
	private Color specialForeground = DEFAULT_SPECIAL_FOREGROUND;
	/**
	 * Created on first need and reused; it is never added to a container and only paints the
	 * mapped string.
	 */
	private JTextField tfMapShow = null;

	public RTextField2() {
		this(null, null, 0);
	}

	public RTextField2(String text) {
		this(null, text, 0);
	}

	public RTextField2(int columns) {
		this(null, null, columns);
	}

	public RTextField2(String text, int columns) {
		this(null, text, columns);
	}

	public RTextField2(Document doc, String text, int columns) {
		super(doc, text, columns);
		ComponentsFactory.adjustTextComponent(this);
		Document document = getDocument();
		// The assert listener and focus listener are registered only for an RDocument. The setters
		// below cast the document to RDocument, so they need one too.
		if (document instanceof RDocument) {
			((RDocument) document).addDocumentAssertListener(this);
			addFocusListener(new RTextField2FocusListener());
		}
	}

	/**
	 * Called to create default model of Text Component.
	 * 
	 */
	@Override
	protected Document createDefaultModel() {
		// JTextField calls this when the constructor receives a null document, which is the case
		// for every other constructor here.
		return new RDocument();
	}

	public void setNormalInput() {
		((RDocument) getDocument()).setDocType(0);
	}

	public void setDigtalInput() {
		((RDocument) getDocument()).setDocType(1);
	}

	/**
	 * Switches to digit input before setting the bounds, then shows the default as the text. For
	 * example, setInputRange(1, 10, 5) leaves "5" in the field.
	 */
	public void setInputRange(int min, int max, int def) {
		setDigtalInput();
		RDocument doc = (RDocument) getDocument();
		doc.setMinimum(min);
		doc.setMaximum(max);
		doc.setDefauleValue(def);
		setText("" + def);
	}

	public void setLimitedInput() {
		((RDocument) getDocument()).setDocType(2);
	}

	public void setMaxInputLength(int length) {
		// Each limit setter first switches the doc type to 2. A later limit call after
		// setDigtalInput therefore leaves digit mode.
		setLimitedInput();
		((RDocument) getDocument()).setMaxInputLength(length);
	}

	public void setNoneCharLimit() {
		setLimitedInput();
		((RDocument) getDocument())
				.setLimitedMethod(0);
	}

	public void setIncludeLimit(boolean acceptDigitAndLetter) {
		setLimitedInput();
		((RDocument) getDocument())
				.setLimitedMethod(1);
		((RDocument) getDocument())
				.setIncludeDigitAndLetter(acceptDigitAndLetter);
	}

	public void setExcludeLimit() {
		setLimitedInput();
		((RDocument) getDocument())
				.setLimitedMethod(2);
	}

	public void setLimitedCharacters(char[] lcArray) {
		setLimitedInput();
		((RDocument) getDocument()).setLimitedCharacters(lcArray);
	}

	public void addLimitChar(char ch) {
		setLimitedInput();
		((RDocument) getDocument()).addLimitChar(ch);
	}

	public void setNoneLetterCase() {
		setLimitedInput();
		((RDocument) getDocument()).setLetterCase(0);
	}

	public void setOnlyLowerCase() {
		setLimitedInput();
		((RDocument) getDocument()).setLetterCase(1);
	}

	public void setOnlyUpperCase() {
		setLimitedInput();
		((RDocument) getDocument()).setLetterCase(2);
	}

	/**
	 * Maps an input string to a special string that is shown instead of it
	 * while the field is not being edited.
	 * 
	 * @param key
	 *            the input string.
	 * @param value
	 *            the string to show.
	 */
	public void addShowSpecialString(String key, String value) {
		showMap.put(key, value);
	}

	public void removeShowSpecialString(String key) {
		showMap.remove(key);
	}

	public void setSpecialForeground(Color c) {
		// Passing null restores the gray default instead of storing null.
		if (c == null) {
			specialForeground = DEFAULT_SPECIAL_FOREGROUND;
		} else {
			specialForeground = c;
		}
	}

	public Color getSpecialForeground() {
		return specialForeground;
	}

	@Override
	public void paint(final Graphics g) {
		// The real text is painted only while the field is enabled, editable and focused.
		// Otherwise a mapped string, if one exists, is painted by the helper field with this
		// field's border, size and state, in specialForeground. For example, with "0" mapped to
		// "None", an unfocused field holding "0" shows "None" in gray.
		if (isEnabled() && isEditable() && isFocusOwner()) {
			super.paint(g);
		} else {
			String currentText = getText();
			String showStr = showMap.get(currentText);
			if (showStr != null) {
				if (tfMapShow == null) {
					tfMapShow = new JTextField();
					tfMapShow.setBorder(getBorder());
					tfMapShow.enableInputMethods(false);
				}
				tfMapShow.setText(showStr);
				tfMapShow.setSize(getSize());
				tfMapShow.setEnabled(isEnabled());
				tfMapShow.setEditable(isEditable());
				tfMapShow.setForeground(specialForeground);
				tfMapShow.paint(g);
			} else {
				super.paint(g);
			}
		}
	}

	public static void setDefaultOnlyDigitToolTipText(String text) {
		toolTipOnlyDigit = text;
	}

	public static void setDefaultOverRangeToolTipText(String text) {
		toolTipOverRange = text;
	}

	public static void setDefaultExcludeToolTipText(String text) {
		toolTipExclude = text;
	}

	public static void setDefaultIncludeToolTipText(String text,
			boolean acceptDigitAndLetter) {
		if (acceptDigitAndLetter) {
			toolTipIncludeTrue = text;
		} else {
			toolTipIncludeFalse = text;
		}
	}

	public static void setDefaultOverLengthToolTipText(String text) {
		toolTipOverLength = text;
	}

	public static void setDefaultToolTipDelay(int delay) {
		RTextField2.delay = delay;
	}

	public void setOnlyDigitToolTipText(String text) {
		tipOnlyDigit = text;
	}

	public void setOverRangeToolTipText(String text) {
		tipOverRange = text;
	}

	public void setExcludeToolTipText(String text) {
		tipExclude = text;
	}

	public void setIncludeToolTipText(String text, boolean acceptDigitAndLetter) {
		if (acceptDigitAndLetter) {
			tipIncludeTrue = text;
		} else {
			tipIncludeFalse = text;
		}
	}

	public void setOverLengthToolTipText(String text) {
		tipOverLength = text;
	}

	public void setToolTipDelay(int delay) {
		tipDelay = delay;
	}

	/**
	 * @see com.oblenia.swing.RDocumentAssertListener#documentAsserted(com.oblenia.swing.RDocumentAssertEvent)
	 */
	public void documentAsserted(RDocumentAssertEvent assertEvent) {
		// For each case a non-null per-field text is shown as is. Otherwise the static default is
		// shown with document detail appended. For example, assert id 2 with minimum 0 and maximum
		// 100 shows "Allowed range of input values[0, 100]".
		RDocument doc = assertEvent.getDocument();
		// 1: digits only, 2: over range, 3: excluded char, 4: not included
		// char, 5: over length
		switch (assertEvent.getAssertId()) {
		case 1:
			if (tipOnlyDigit == null) {
				showToolTipText(toolTipOnlyDigit);
			} else {
				showToolTipText(tipOnlyDigit);
			}
			break;
		case 2:
			if (tipOverRange == null) {
				showToolTipText(toolTipOverRange + "[" + doc.getMinimum()
						+ ", " + doc.getMaximum() + "]");
			} else {
				showToolTipText(tipOverRange);
			}
			break;
		case 3:
			if (tipExclude == null) {
				showToolTipText(toolTipExclude + doc.getLimitedCharsString());
			} else {
				showToolTipText(tipExclude);
			}
			break;
		case 4:
			// The wording for a character outside the allowed set depends on whether the document
			// also accepts digits and letters.
			if (doc.acceptDigitAndLetter()) {
				if (tipIncludeTrue == null) {
					showToolTipText(toolTipIncludeTrue
							+ doc.getLimitedCharsString());
				} else {
					showToolTipText(tipIncludeTrue);
				}
			} else {
				if (tipIncludeFalse == null) {
					showToolTipText(toolTipIncludeFalse
							+ doc.getLimitedCharsString());
				} else {
					showToolTipText(tipIncludeFalse);
				}
			}
			break;
		case 5:
			if (tipOverLength == null) {
				showToolTipText(toolTipOverLength + doc.getMaxInputLength());
			} else {
				showToolTipText(tipOverLength);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a tip below the field using the configured delay.
	 * 
	 * @param toolTip
	 *            - the tip that will be shown.
	 */
	public void showToolTipText(String toolTip) {
		// -1 marks that no per-field delay was set, so the static delay, 1000 unless changed, is
		// used.
		showToolTipText(toolTip, tipDelay == -1 ? delay : tipDelay);
	}

	/**
	 * Shows a tip below the field with the given delay.
	 * 
	 * @param toolTip
	 *            - the tip that will be shown.
	 * @param delay
	 *            - the delay passed to the tip popup.
	 */
	public void showToolTipText(String toolTip, int delay) {
		// getLocationOnScreen throws for a component that is not showing, so the tip is skipped
		// rather than positioned.
		if (!isVisible() || !isShowing()) {
			return;
		}
		if (tipWindow != null) {
			tipWindow.hide();
		}
		JToolTip tip = createToolTip();
		tip.setFont(getFont());
		tip.setTipText(toolTip);
		Point location = getLocationOnScreen();
		// The tip sits below the field's bottom edge and is shifted by the magic caret position
		// when one is set.
		Point caretPos = getCaret().getMagicCaretPosition();
		int x = location.x;
		int y = location.y + getBounds().height;
		if (caretPos != null) {
			x += caretPos.x;
			y += caretPos.y;
		}
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension tipSize = tip.getPreferredSize();
		// Pulls the tip back onto the screen. For example, x = 1900 with a tip 100 wide on a
		// 1920-wide screen gives x = 1820, so the right edge meets the screen edge. The y check
		// does the same for height.
		if (x + tipSize.width > screenSize.width) {
			x -= (x + tipSize.width) - screenSize.width;
		}
		if (y + tipSize.height > screenSize.height) {
			y -= (y + tipSize.height) - screenSize.height;
		}
		// Stored in the static field so the next tip or a focus loss can hide it.
		tipWindow = new RPopup2(this, tip, x, y);
		tipWindow.show(delay);
	}

	class RTextField2FocusListener implements FocusListener {
		public void focusGained(FocusEvent e) {
			// Repainting makes paint switch from the mapped string back to the real text now that
			// the field is focused.
			repaint();
		}

		public void focusLost(FocusEvent e) {
			if (tipWindow != null) {
				tipWindow.hide();
			}
			// The document rechecks its text on focus loss. The repaint that follows restores any
			// mapped display. A BadLocationException is only printed.
			try {
				((RDocument) getDocument()).checkText();
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			repaint();
		}
	};
}
