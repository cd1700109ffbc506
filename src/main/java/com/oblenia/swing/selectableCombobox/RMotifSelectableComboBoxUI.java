package com.oblenia.swing.selectableCombobox;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

/**
 * RSelectableComboBox delegate for the Motif look and feel: the drop-down stays open while items
 * are toggled.
 */
class RMotifSelectableComboBoxUI extends MotifComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RSelectableComboPopup(comboBox);
	}
}
