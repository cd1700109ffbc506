package com.oblenia.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of RTextField2. Type 0 takes any text, type 1 only an integer within [minimum,
 * maximum], type 2 text checked against a length, a character list and a letter case. Rejected
 * input is reported to the RDocumentAssertListeners with one of the RDocumentAssertEvent ids.
 */
public class RDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	public static final int DOC_TYPE_NORMAL = 0;
	public static final int DOC_TYPE_DIGITAL = 1;
	public static final int DOC_TYPE_LIMITED = 2;

	public static final int LIMITED_NONE = 0;
	public static final int LIMITED_INCLUDE = 1;
	public static final int LIMITED_EXCLUDE = 2;

	public static final int LETTER_CASE_NONE = 0;
	public static final int LETTER_CASE_LOWER = 1;
	public static final int LETTER_CASE_UPPER = 2;

	private int docType = DOC_TYPE_NORMAL;

	private int minimum = 0;
	private int maximum = Integer.MAX_VALUE;
	private int defaultValue = 0;

	/**
	 * 0 or less means no length limit.
	 */
	private int maxInputLength = 0;
	private int limitedMethod = LIMITED_NONE;
	private boolean includeDigitAndLetter = true;
	private List<Character> limitedChars = new ArrayList<Character>();
	private int letterCase = LETTER_CASE_NONE;

	private EventListenerList assertListeners = new EventListenerList();

	public RDocument() {
		super();
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public int getMinimum() {
		return minimum;
	}

	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	public int getMaximum() {
		return maximum;
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	public int getDefauleValue() {
		return defaultValue;
	}

	public void setDefauleValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getMaxInputLength() {
		return maxInputLength;
	}

	public void setMaxInputLength(int length) {
		maxInputLength = length;
	}

	public int getLimitedMethod() {
		return limitedMethod;
	}

	public void setLimitedMethod(int method) {
		limitedMethod = method;
	}

	public boolean acceptDigitAndLetter() {
		return includeDigitAndLetter;
	}

	public void setIncludeDigitAndLetter(boolean accept) {
		includeDigitAndLetter = accept;
	}

	/**
	 * Replaces the character list; null clears it.
	 */
	public void setLimitedCharacters(char[] lcArray) {
		limitedChars.clear();
		if (lcArray != null) {
			for (char ch : lcArray) {
				addLimitChar(ch);
			}
		}
	}

	public void addLimitChar(char ch) {
		if (!limitedChars.contains(ch)) {
			limitedChars.add(ch);
		}
	}

	public char[] getLimitedCharacters() {
		char[] chars = new char[limitedChars.size()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = limitedChars.get(i);
		}
		return chars;
	}

	/**
	 * The characters of the list separated by blanks, as shown in the tips.
	 */
	public String getLimitedCharsString() {
		StringBuilder sb = new StringBuilder();
		for (Character ch : limitedChars) {
			sb.append(' ').append(ch);
		}
		return sb.toString();
	}

	public int getLetterCase() {
		return letterCase;
	}

	public void setLetterCase(int letterCase) {
		this.letterCase = letterCase;
	}

	public void addDocumentAssertListener(RDocumentAssertListener l) {
		assertListeners.add(RDocumentAssertListener.class, l);
	}

	public void removeDocumentAssertListener(RDocumentAssertListener l) {
		assertListeners.remove(RDocumentAssertListener.class, l);
	}

	public void fireDocumentAsserted(int assertId, String text) {
		RDocumentAssertEvent event = new RDocumentAssertEvent(this, assertId, text);
		for (RDocumentAssertListener l : assertListeners.getListeners(RDocumentAssertListener.class)) {
			l.documentAsserted(event);
		}
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null || str.length() == 0) {
			return;
		}
		switch (docType) {
		case DOC_TYPE_DIGITAL:
			if (!checkDigitalInsert(offs, str)) {
				return;
			}
			break;
		case DOC_TYPE_LIMITED:
			str = toLetterCase(str);
			if (!checkLimitedInsert(str)) {
				return;
			}
			break;
		default:
			break;
		}
		super.insertString(offs, str, a);
	}

	private String toLetterCase(String str) {
		if (letterCase == LETTER_CASE_LOWER) {
			return str.toLowerCase();
		}
		if (letterCase == LETTER_CASE_UPPER) {
			return str.toUpperCase();
		}
		return str;
	}

	/**
	 * Only digits are taken, and a leading minus sign when the minimum is negative; a non-negative
	 * number that would pass the maximum, or a negative one below the minimum, is refused. Any
	 * other number out of range is left to checkText, since more digits may follow.
	 */
	private boolean checkDigitalInsert(int offs, String str) throws BadLocationException {
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			boolean sign = ch == '-' && offs + i == 0 && minimum < 0;
			if (!Character.isDigit(ch) && !sign) {
				fireDocumentAsserted(RDocumentAssertEvent.ASSERT_ONLY_DIGIT, str);
				return false;
			}
		}
		String text = getText(0, getLength());
		String newText = text.substring(0, offs) + str + text.substring(offs);
		if (newText.equals("-")) {
			return true;
		}
		try {
			long value = Long.parseLong(newText);
			if ((value >= 0 && value > maximum) || (value < 0 && value < minimum)) {
				fireDocumentAsserted(RDocumentAssertEvent.ASSERT_VALUE_OVER_RANGE, newText);
				return false;
			}
		} catch (NumberFormatException e) {
			fireDocumentAsserted(RDocumentAssertEvent.ASSERT_VALUE_OVER_RANGE, newText);
			return false;
		}
		return true;
	}

	private boolean checkLimitedInsert(String str) {
		if (maxInputLength > 0 && getLength() + str.length() > maxInputLength) {
			fireDocumentAsserted(RDocumentAssertEvent.ASSERT_VALUE_OVER_LENGTH, str);
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (limitedMethod == LIMITED_INCLUDE) {
				boolean digitOrLetter = includeDigitAndLetter && Character.isLetterOrDigit(ch);
				if (!digitOrLetter && !limitedChars.contains(ch)) {
					fireDocumentAsserted(RDocumentAssertEvent.ASSERT_CHARACTER_INCLUDE, str);
					return false;
				}
			} else if (limitedMethod == LIMITED_EXCLUDE) {
				if (limitedChars.contains(ch)) {
					fireDocumentAsserted(RDocumentAssertEvent.ASSERT_CHARACTER_EXCLUDE, str);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Checks the whole text once editing ends. In digit mode an empty text, a lone sign or a
	 * number outside [minimum, maximum] is replaced by the default value, brought within [minimum,
	 * maximum], and false is returned.
	 */
	public boolean checkText() throws BadLocationException {
		if (docType != DOC_TYPE_DIGITAL) {
			return true;
		}
		String text = getText(0, getLength()).trim();
		boolean valid;
		try {
			long value = Long.parseLong(text);
			valid = value >= minimum && value <= maximum;
		} catch (NumberFormatException e) {
			valid = false;
		}
		if (!valid) {
			// The default is written through the superclass, so it is not checked again.
			super.remove(0, getLength());
			super.insertString(0, String.valueOf(Math.max(minimum, Math.min(maximum, defaultValue))), null);
		}
		return valid;
	}
}
