package com.oblenia.swing.selectableCombobox;

import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * RSelectableComboBox delegate for the Metal look and feel, and any look without its own variant:
 * the drop-down stays open while items are toggled.
 */
class RMetalSelectableComboBoxUI extends MetalComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RSelectableComboPopup(comboBox);
	}
}
