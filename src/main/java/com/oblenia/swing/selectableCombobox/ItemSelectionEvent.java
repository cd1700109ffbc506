/*
 * Immutable record of one change to an item's checked flag, handed to every registered listener.
 * The action code separates popup clicks (CLICK, raised only by handle) from programmatic changes
 * (SET, raised by adds, setItemSelected and removals). For a removal, the index is the row's
 * position before the row leaves the list.
 */
package com.oblenia.swing.selectableCombobox;

public class ItemSelectionEvent {
	public static final int EVENT_ACTION_CLICK = 1;				//item被點擊
	public static final int EVENT_ACTION_SET = 2;				//item設置選取狀態
	private Object source;										//event發生來源
	private int eventAction;									//event動作代號
	private int itemIndex;										//item index位置
	private boolean oldSelectionState;							//舊選取狀態
	private boolean newSelectionState;							//新選取狀態

	public ItemSelectionEvent(Object source, int eventAction, int itemIndex, boolean oldSelectionState, boolean newSelectionState) {
		this.source = source;
		this.eventAction = eventAction;
		this.itemIndex = itemIndex;
		this.oldSelectionState = oldSelectionState;
		this.newSelectionState = newSelectionState;
	}
	public Object getSource() {
		return source;
	}
	public int getEventAction() {
		return eventAction;
	}
	public int getItemIndex() {
		return itemIndex;
	}
	public boolean getOldSelectionState() {
		return oldSelectionState;
	}
	public boolean getNewSelectionState() {
		return newSelectionState;
	}
}
