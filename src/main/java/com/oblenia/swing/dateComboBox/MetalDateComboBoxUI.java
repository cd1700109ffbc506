package com.oblenia.swing.dateComboBox;

import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * RDateComboBox delegate for the Metal look and feel: the drop-down shows a calendar.
 */
class MetalDateComboBoxUI extends MetalComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RDateComboPopup(comboBox);
	}
}
