package com.oblenia.swing.selectableCombobox;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

/**
 * RSelectableComboBox delegate for the Windows look and feel: the drop-down stays open while items
 * are toggled.
 */
class RWindowsSelectableComboBoxUI extends WindowsComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RSelectableComboPopup(comboBox);
	}
}
