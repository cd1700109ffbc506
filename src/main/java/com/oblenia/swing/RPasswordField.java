/*
 * Password field that caps input at maxLength characters, blocks copy and cut, and can show a
 * plain-text hint while it is empty and unfocused. Typed keys go through processKey, and pasted or
 * replaced text goes through paste and replaceSelection. Each of these paths trims or rejects
 * input once the length limit is reached, and beeps when it does. While tipFlag is set, updateUI
 * swaps in a plain text-field UI so the hint is readable, and getPassword, getText and paramString
 * report nothing, so callers never see the hint as a password. Value-change listeners are notified
 * from setText when the text changes and after every key release.
 */
package com.oblenia.swing;

import com.oblenia.event.ValueChangeEvent;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;

public class RPasswordField extends JPasswordField {

	/**
	 * Holds ValueChangeListener registrations as class/listener pairs, which fireValueChanged
	 * reads back.
	 */
	protected javax.swing.event.EventListenerList listenerList = new javax.swing.event.EventListenerList();
	/**
	 * Created on the first notification and then reused for every later one.
	 */
	protected transient ValueChangeEvent valueChangeEvent = null;

	private String osName = "";
	/**
	 * Upper bound on characters, checked by processKey, paste and replaceSelection; setMaxLength
	 * stores any value without checks.
	 */
	protected int maxLength = 512;
	// tip string
	private static String tipString = "Input password";
	/**
	 * Whether the hint should appear when the field is empty and unfocused.
	 */
	private boolean showTip = false;
	/**
	 * True only while the hint text sits in the document; focus gain clears it, and focus loss and
	 * setVisible set it from showTip.
	 */
	private boolean tipFlag = false;
	/**
	 * Shared plain text field used only as the source of a text-field UI delegate while the hint
	 * is shown; updateUI creates it on first need.
	 */
	public static JTextField tf;

	public RPasswordField() {
		super();
		// Input methods start disabled and are turned back on below only when os.name does not
		// contain "Window".
		enableInputMethods(false);
		setLayout(null);
		setSize(400, 300);
		setText("");
		getSystemInfo();
		// An echo char of zero would show the text as typed, so '*' is forced; paint repeats this
		// check.
		if (getEchoChar() == 0) {
			setEchoChar('*');
		}
		if (!isWindows()) {
			enableInputMethods(true);
		}
	}

	public void setShowTip(boolean isShowTip) {
		this.showTip = isShowTip;
	}

	/**
	 * Static, so the new hint applies to every instance the next time it puts the hint text in
	 * place.
	 */
	public static void updateShowTipLanguage(String tipString) {
		RPasswordField.tipString = tipString;
	}

	public void addValueChangeListener(
			com.oblenia.event.ValueChangeListener listener) {
		listenerList.add(com.oblenia.event.ValueChangeListener.class, listener);
	}

	/**
	 * remove the selected range from the buffer
	 */
	private void clearSelection(StringBuffer data, int selStart, int selEnd) {
		// Rebuilds the buffer without the range [selStart, selEnd): for "abcdef" with 1..3,
		// inserting "adef" at 0 gives "adefabcdef", and truncating to 6 - 2 = 4 leaves "adef".
		int selLen = selEnd - selStart;
		if (selLen > 0) {
			String s = data.toString();
			int oldlen = data.length();
			data.insert(0, s.substring(0, selStart) + s.substring(selEnd));
			data.setLength(oldlen - selLen);
		}
	}

	/**
	 * copying is disabled; only beeps
	 */
	public void copy() {
		getToolkit().beep();
	}

	/**
	 * cutting is disabled; only beeps
	 */
	public void cut() {
		getToolkit().beep();
	}

	/**
	 * fire event
	 */
	protected void fireValueChanged() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The list alternates class and listener, so slot i holds a class and i + 1 its
			// listener; one shared event object goes to every matching listener, in reverse
			// registration order.
			if (listeners[i] == com.oblenia.event.ValueChangeListener.class) {
				if (valueChangeEvent == null)
					valueChangeEvent = new ValueChangeEvent(this);
				((com.oblenia.event.ValueChangeListener) listeners[i + 1])
						.ValueChanged(valueChangeEvent);
			}
		}
	}

	/**
	 * get the maximum length of text
	 * 
	 * @return maximum count of chars
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * get operating system information
	 */
	private void getSystemInfo() {
		try {
			// If reading the property throws, osName stays empty and isWindows reports false.
			osName = System.getProperty("os.name");
		} catch (Exception e) {
			osName = "";
		}
	}

	/**
	 * return if the sent key can be handled by this class
	 */
	public boolean isHandledKey(KeyEvent e) {
		char ch = e.getKeyChar();
		// Accepts only printable characters in the 0-255 range; any other key skips the length
		// check in processKey.
		if ((ch >= 0) && (ch <= 255) && !Character.isISOControl(e.getKeyChar()))
			return true;
		return false;
	}

	/**
	 * check if OS is Windows
	 * 
	 * @return boolean
	 */
	private boolean isWindows() {
		return (osName.indexOf("Window") >= 0);
	}

	/**
	 * paste text from the system clipboard
	 */
	public void paste() {
		paste(Toolkit.getDefaultToolkit().getSystemClipboard());
	}

	/**
	 * paste text from the system clipboard
	 */
	private void paste(Clipboard clipboard) {
		// The lock on this instance covers the whole read-modify-write of the password text.
		synchronized (this) {
			String buff = "";
			if (!isEnabled() || !isEditable())
				return;
			try {
				// Any failure reading the clipboard, such as non-text contents, leaves buff empty,
				// so the method returns below without changes.
				buff = (String) clipboard.getContents(this).getTransferData(
						DataFlavor.stringFlavor);
			} catch (Exception e) {
			}

			int selStart = getSelectionStart();
			int selEnd = getSelectionEnd();
			boolean selection = false;
			if (buff == null || buff.equalsIgnoreCase(""))
				return;
			StringBuffer data = new StringBuffer(new String(getPassword()));
			int len = data.length();
			// Removing the selection first means the pasted characters replace it, and the free
			// room is counted from the shortened text.
			if (selStart != selEnd) {
				clearSelection(data, selStart, selEnd);
			}

			int pos = selStart;

			String text = data.toString();
			len = data.length();

			for (int i = 0; i < buff.length(); i++) {
				// Stops at the limit: with maxLength 8 and 6 characters left after clearing,
				// pasting "abcd" inserts "ab", then beeps and drops the rest.
				if (len >= maxLength) {
					getToolkit().beep();
					break;
				}
				char ch = buff.charAt(i);

				data.insert(pos, ch);
				text = data.toString();
				pos++;
				len++;
			}

			// Going through this class's setText notifies value-change listeners when the result
			// differs; the caret then lands after the last inserted character.
			setText(text);
			setCaretPosition(pos);
		}
	}

	protected void processComponentKeyEvent(KeyEvent e) {
		switch (e.getID()) {
		case KeyEvent.KEY_TYPED:
		case KeyEvent.KEY_PRESSED:
			// processKey may consume the event at the limit, and a consumed event is not handed to
			// the superclass, so no character is inserted.
			if (isHandledKey(e)) {
				processKey(e);
			}
			if (!e.isConsumed())
				super.processComponentKeyEvent(e);
			break;
		case KeyEvent.KEY_RELEASED:
			if (e.isConsumed())
				return;
			super.processComponentKeyEvent(e);
			// Fires on every release that reaches the superclass, whether or not the text changed.
			fireValueChanged();
			break;
		default:
			break;
		}
	}

	public void processKey(KeyEvent e) {
		char ch = e.getKeyChar();
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		char[] pswd = getPassword();
		int datalen = 0;
		// Only events with no modifiers, or with value 1 (the Shift mask), are checked; other
		// combinations return without limiting.
		if ((e.getModifiers() != 0) && (e.getModifiers() != 1))
			return;
		if (pswd == null) {
			datalen = 0;
		} else {
			datalen = pswd.length;
		}
		// With a selection the key will replace text, so typing is still allowed at the limit.
		if (datalen >= maxLength && selStart == selEnd) {
			getToolkit().beep();
			e.consume();
			return;
		}
	}

	public void removeValueChangeListener(
			com.oblenia.event.ValueChangeListener listener) {
		listenerList
				.remove(com.oblenia.event.ValueChangeListener.class, listener);
	}

	public void replaceSelection(String content) {
		String text = "";
		int len;

		if (!isEnabled() || !isEditable())
			return;
		if (content == null || content.equals(""))
			return;
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		StringBuffer data = new StringBuffer(new String(getPassword()));
		len = data.length();
		// The selection is removed through the superclass first, so the length read below excludes
		// it and the caret sits where the new text goes.
		if (selStart != selEnd) {
			clearSelection(data, selStart, selEnd);
			super.setText(data.toString());
			super.setCaretPosition(selStart);
		}

		for (int i = 0; i < content.length(); i++) {
			char ch = content.charAt(i);
			text = text + ch;
		}

		char[] pswd = getPassword();
		if (pswd == null) {
			len = 0;
		} else {
			len = pswd.length;
		}
		if (len >= maxLength) {
			getToolkit().beep();
			return;
		}
		try {
			// Truncates to the free room: with maxLength 10 and 7 characters present, content
			// "abcde" becomes "abc".
			if (text.length() <= (maxLength - len)) {
				len = text.length();
			} else {
				len = maxLength - len;
			}
			text = text.substring(0, len);
		} catch (Exception E) {
			text = "";
		}
		// The already trimmed text goes straight to the superclass, so this method's own checks do
		// not run again.
		super.replaceSelection(text);
	}

	/**
	 * set the maximum length of text
	 * 
	 * @param maxLength
	 *            maximum count of chars
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * set the text
	 * 
	 * @param text
	 *            a String
	 */
	public void setText(String text) {
		// While the hint shows, getPassword returns empty, so old is "" in that state.
		String old = new String(getPassword());
		super.setText(text);
		// Fires whenever the new text differs from the old one, including when a null text
		// replaces any old text.
		if (text != null && !text.equals(old) || (old != null)
				&& (!old.equals(text)))
			fireValueChanged();
	}

	@Override
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		int id = e.getID();
		switch (id) {
		case FocusEvent.FOCUS_GAINED:
			// setText("") runs while tipFlag is still set, so old reads as empty and removing the
			// hint fires no value-change event; updateUI then restores the password UI.
			if (tipFlag) {
				setText("");
				tipFlag = false;
				updateUI();
			}
			break;
		case FocusEvent.FOCUS_LOST: {
			if (getPassword().length == 0) {
				// The hint comes back only if nothing was typed and showTip is on.
				tipFlag = showTip;
			} else {
				tipFlag = false;
			}
			// The UI is switched before the hint text is set, so the text-field UI draws the hint.
			updateUI();
			if (tipFlag) {
				setText(tipString);
			}
		}
			break;
		default:
			break;
		}

	}

	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
		// Showing an empty, unfocused field puts the hint in place at once instead of waiting for
		// a focus loss.
		if (!isFocusOwner() && getPassword().length == 0) {
			if (showTip) {
				setText(tipString);
			}
			tipFlag = showTip;
			updateUI();
		}
	}

	@Override
	public void updateUI() {
		// The shared JTextField only supplies a UI delegate for the current look and feel; this
		// field keeps its own document, so the hint text is drawn unmasked.
		if (tipFlag) {
			if (tf == null) {
				tf = new JTextField();
				tf.enableInputMethods(false);
			}
			super.setUI((TextUI) UIManager.getUI(tf));
		} else {
			super.setUI((TextUI) UIManager.getUI(this));
		}
	}

	@Override
	public void paint(Graphics g) {
		// Guards against an echo char of zero being set after construction.
		if (getEchoChar() == 0) {
			setEchoChar('*');
		}
		super.paint(g);
	}

	@Override
	public char[] getPassword() {
		// Callers see an empty password while the hint is shown.
		if (tipFlag) {
			return new char[0];
		}
		char[] pw = super.getPassword();
		return pw;
	}

	@Override
	public String getText() {
		if (tipFlag) {
			return "";
		} else {
			return super.getText();
		}
	}

	@Override
	@Deprecated
	public String getText(int offs, int len) throws BadLocationException {
		return super.getText(offs, len);
	}

	public String paramString() {
		// Keeps the hint out of the debug string as well.
		if (tipFlag) {
			return ""; 
		}
		return super.paramString();
	}
	
	
	/**
	 * Demo with a hint-enabled field above a plain text field, so moving focus between them shows
	 * and hides the hint.
	 */
	public static void main(String[] args) {
		javax.swing.JFrame f = new javax.swing.JFrame();
		f.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		f.setSize(200, 100);
		f.setLayout(new BorderLayout());
		RPasswordField pf = new RPasswordField();
		RPasswordField.updateShowTipLanguage("input password tip");
		pf.setShowTip(true);
		pf.setColumns(20);
		JTextField tf = new JTextField();
		tf.setColumns(20);
		f.add(pf , BorderLayout.NORTH);
		f.add(tf,BorderLayout.SOUTH);
		f.setVisible(true);
	}


}
