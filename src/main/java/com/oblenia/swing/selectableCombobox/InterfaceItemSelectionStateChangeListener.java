/*
 * Callback that a selectable combo box invokes for each ItemSelectionEvent it fires.
 */
package com.oblenia.swing.selectableCombobox;

public interface InterfaceItemSelectionStateChangeListener {
	void itemSelectionStateChanged(ItemSelectionEvent event);
}
