/*
 * Makes the selectable box report its selection in the order items were checked, not in list
 * order. The base class calls updateTooltip after every change, and this override uses that call
 * to sync a kept vector before the base builds its string. For example, with multiple selection
 * on, checking 3 and then 1 gives "3;1;" instead of "1;3;".
 */
package com.oblenia.swing.selectableCombobox;

import java.util.Vector;

public class ROrderedSelectableComboBox extends RSelectableComboBox {
	private static final long serialVersionUID = 1L;

	// 有序的選取清單
	private Vector<Object> selectedItems = new Vector<Object>();

	public ROrderedSelectableComboBox() {
		super();
	}

	@Override
	public Vector getSelectedItems() {
		return selectedItems;
	}

	@Override
	protected void updateTooltip() {
		// 新增選取清單
		Vector<Object> superSelectedItems = super.getSelectedItems();
		for (Object obj : superSelectedItems) {
			// A newly checked value is appended at the end. Because contains uses equals, equal
			// values share a single entry.
			if (!selectedItems.contains(obj)) {
				selectedItems.add(obj);
			}
		}
		// 移除沒在選取清單中的
		for (int i = selectedItems.size() - 1; i >= 0; i--) {
			Object obj = selectedItems.get(i);
			if (!superSelectedItems.contains(obj)) {
				selectedItems.remove(obj);
			}
		}
		super.updateTooltip();
	}

}
