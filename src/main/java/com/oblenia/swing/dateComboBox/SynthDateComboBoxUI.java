package com.oblenia.swing.dateComboBox;

import javax.swing.plaf.synth.SynthComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * RDateComboBox delegate for Synth based looks such as GTK and Nimbus: the drop-down shows a
 * calendar.
 */
class SynthDateComboBoxUI extends SynthComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RDateComboPopup(comboBox);
	}
}
