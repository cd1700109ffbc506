package com.oblenia.swing.dateComboBox;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * RDateComboBox delegate for the basic look and feel: the drop-down shows a calendar.
 */
class BasicDateComboBoxUI extends BasicComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RDateComboPopup(comboBox);
	}
}
