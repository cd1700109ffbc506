package com.oblenia.swing.MultiSelectComboBox;

import com.oblenia.swing.selectableCombobox.RSelectableComboBox;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.UIManager;

/**
 * A selectable combo box in which any number of items can be checked at once, whatever
 * RSelectableComboBox.isMultiple says for the single-selection boxes.
 * 
 * @see RSelectableComboPopup
 */
public class MultiSelectComboBox extends RSelectableComboBox {
	private static final long serialVersionUID = 1L;

	public MultiSelectComboBox() {
		super();
	}

	/**
	 * Under the Windows look the box gets the delegate of this package; other looks keep the
	 * choice of RSelectableComboBox.
	 */
	@Override
	public void updateUI() {
		if (UIManager.getUI(this) instanceof WindowsComboBoxUI) {
			setUI(new RWindowsSelectableComboBoxUI());
		} else {
			super.updateUI();
		}
	}

	/**
	 * Toggles the clicked item without clearing the others: the shared single-selection flag is
	 * lifted for this click only.
	 */
	@Override
	protected void handle(int selectedIndex) {
		boolean multiple = isMultiple;
		isMultiple = true;
		try {
			super.handle(selectedIndex);
		} finally {
			isMultiple = multiple;
		}
	}
}
