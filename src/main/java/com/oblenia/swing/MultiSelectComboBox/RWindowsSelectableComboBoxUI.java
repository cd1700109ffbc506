/*
 * Windows look-and-feel combo UI whose one change is to supply the multi-select
 * RSelectableComboPopup as its popup.
 */
package com.oblenia.swing.MultiSelectComboBox;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

/**
 * windows环境下的UI
 * 
 */
class RWindowsSelectableComboBoxUI extends WindowsComboBoxUI{
	
	protected ComboPopup createPopup() { 
		// 返回自定义可多选的popup
		return new RSelectableComboPopup(comboBox);
	}
}
