/*
 * Button that keeps its plain label and can add a countdown to it, such as "OK (5)", then put the
 * plain label back.
 */
package com.oblenia.swing.optionpane;

import javax.swing.JButton;

public class OptionButton extends JButton {
	private static final long serialVersionUID = 1L;
	
	private String originalText = "";
	private String appendingText = "";
	private boolean appendingTextAvailable = false;
	
	public OptionButton() {
		super();
	}
	
	@Override
	public void setText(String text) {
		// While a countdown label is shown, the plain label is kept as it was.
		if (!appendingTextAvailable) {
			originalText = text;
		}
		super.setText(text);
	}
	
	public void revertText() {
		setAppendTextAvailable(false);
		setText(originalText);
	}
	
	public void setLeftTime(int leftTime) {
		String text = originalText + " (" + leftTime + appendingText + ")";
		// The flag is set before setText so that the countdown text is not stored as the plain
		// label.
		setAppendTextAvailable(true);
		setText(text);
	}
	
	private void setAppendTextAvailable(boolean appendTextAvailable) {
		this.appendingTextAvailable = appendTextAvailable;
	}
	
	public void setAppendingText(String text) {
		appendingText = text;
	}
}
