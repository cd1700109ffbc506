package com.oblenia.swing.dateComboBox;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

/**
 * RDateComboBox delegate for the Windows look and feel: the drop-down shows a calendar.
 */
class WindowsDateComboBoxUI extends WindowsComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RDateComboPopup(comboBox);
	}
}
