package com.oblenia.swing.dateComboBox;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

/**
 * RDateComboBox delegate for the Motif look and feel: the drop-down shows a calendar.
 */
class MotifDateComboBoxUI extends MotifComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RDateComboPopup(comboBox);
	}
}
