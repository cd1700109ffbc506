/*
 * Turns JComboBox into a check-box list in which any number of items can be marked selected,
 * independent of the combo's current item. Every added value is wrapped in an ItemObject that
 * holds a selected flag. Because getItemAt unwraps that flag away, internal code reaches the
 * wrappers through super.getItemAt. Popup clicks arrive through handle, and programmatic changes
 * arrive through setItemSelected and the add and remove methods. Each path flips flags, calls
 * updateTooltip, then notifies listeners. Single selection is enforced only on clicks.
 */
package com.oblenia.swing.selectableCombobox;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class RSelectableComboBox extends JComboBox<Object> {
	private static final long serialVersionUID = 1L;
	/**
	 * This is the most items handle allows while single selection is on. A click that pushes the
	 * count past it clears every other row.
	 */
	public static final int MAX_ITEM_CAN_SELECTED_COUNT = 1;
	/**
	 * The field is static, so setMultiple on any box switches the mode for every instance. It
	 * defaults to single selection.
	 */
	public static boolean isMultiple = false;
	/**
	 * When true, handle ignores clicks and the renderer disables the check boxes, but programmatic
	 * setItemSelected calls still work.
	 */
	private boolean isReadOnly = false;
	private Vector<InterfaceItemSelectionStateChangeListener> itemSelectionStateListeners = new Vector<InterfaceItemSelectionStateChangeListener>();

	public RSelectableComboBox() {
		// 可選項目UI
		setRenderer(new RSelectableComboBoxCellRenderer(this));

		// 不可取代焦點
		setFocusable(false);

		// This listener is registered first. It reapplies the event's new state through
		// setItemSelected. When an event fires after the flag has already changed, it finds no
		// change and fires nothing more. Removal events fire before the flag changes, so in that
		// case it clears the flag and raises a second SET event.
		this.addItemSelectionListener( new InterfaceItemSelectionStateChangeListener() {
			@Override
			public void itemSelectionStateChanged(ItemSelectionEvent event) {
				setItemSelected( event.getItemIndex(), event.getNewSelectionState() );
			}
		});
	}

	public void setMultiple( boolean b ) {
		isMultiple = b;
	}

	@Override
	public void updateUI() {
		// The look and feel's usual UI is fetched only to learn its type, so the matching
		// selectable subclass can be installed. Any unrecognized type falls back to the Metal
		// variant.
		ComboBoxUI cui = (ComboBoxUI) UIManager.getUI( this );

		ComponentUI o = null;
		if( cui instanceof MetalComboBoxUI ){
			o = new RMetalSelectableComboBoxUI();
		}
		else if( cui instanceof MotifComboBoxUI ){
			o = new RMotifSelectableComboBoxUI();
		}
		else if( cui instanceof WindowsComboBoxUI ){
			o = new RWindowsSelectableComboBoxUI();
		}
		else{
			o = new RMetalSelectableComboBoxUI();
		}
		setUI( (ComboBoxUI) o );
	}

	@Override
	public void addItem( Object anObject ) {
		addItem( anObject, false );
	}

	public void addItem( Object anObject, boolean selected ){
		// Each call gets its own wrapper, so adding the same value twice gives two rows with
		// separate flags.
		ItemObject itemObj = new ItemObject(anObject, selected);
		super.addItem(itemObj);
		updateTooltip();
		if( selected ){
			// super.addItem appends, so the index is the last row, and the old state is reported
			// as false. This path bypasses handle, so preselected items are not limited in single
			// mode.
			fireItemSelectionStateChanged( ItemSelectionEvent.EVENT_ACTION_SET, super.getItemCount()-1, !selected, selected );
		}
	}

	public void addItems( Vector<?> vec ) {
		addItems( vec, false );
	}

	/**
	 * A null vector adds nothing. When selected is true, every element fires its own SET event.
	 */
	public void addItems( Vector<?> vec, boolean selected ) {
		if( null != vec ) {
			for( Object obj : vec ) {
				addItem(obj, selected);
			}
		}
	}

	@Override
	public void insertItemAt( Object anObject, int index ) {
		// Inserted items always start unchecked, so no event fires.
		ItemObject itemObj = new ItemObject( anObject, false );
		super.insertItemAt( itemObj, index );
		updateTooltip();
	}

	/**
	 * The tooltip refreshes even if the flag did not change. The event fires only on an actual
	 * change, and only while the wrapper is still in the list.
	 */
	public void setItemSelected( Object anObject, boolean selected ){
		ItemObject itemObj = getItemObject( anObject );
		if( null != itemObj ){
			boolean oldSelectionState = itemObj.isSelected();
			itemObj.setSelected( selected );
			updateTooltip();
			int index = getItemIndex( itemObj );
			if( selected != oldSelectionState && -1 != index )
				fireItemSelectionStateChanged( ItemSelectionEvent.EVENT_ACTION_SET, index, oldSelectionState, selected );
		}
	}

	public void setItemSelected( int index, boolean selected ){
		// An index that holds no wrapper is ignored.
		Object obj = super.getItemAt( index );
		if( null != obj && obj instanceof ItemObject ) {
			boolean oldSelectionState = ((ItemObject)obj).isSelected();
			((ItemObject)obj).setSelected(selected);
			updateTooltip();
			if( oldSelectionState != selected )
				fireItemSelectionStateChanged( ItemSelectionEvent.EVENT_ACTION_SET, index, oldSelectionState, selected);
		}
	}

	public void setAllItemsSelected( boolean selected ) {
		for( int i = 0 ; i < super.getItemCount() ; i ++ ) {
			// Each changed row fires its own event, and the item count is reread on every pass.
			setItemSelected(i, selected);
		}
	}

	public void setReadOnly( boolean isReadOnly ){
		this.isReadOnly = isReadOnly;
	}

	public boolean isReadOnly(){
		return isReadOnly;
	}

	/**
	 * Builds a new vector of unwrapped values in list order on every call, skipping entries that
	 * are not wrappers.
	 */
	public Vector<Object> getSelectedItems(){
		Vector<Object> selectedItems = new Vector<Object>();
		int itemCount = super.getItemCount();
		for( int i = 0 ; i < itemCount ; i ++ ){
			if( super.getItemAt( i ) instanceof ItemObject ){
				ItemObject itemObj = (ItemObject)super.getItemAt( i );
				if( itemObj.isSelected() ){
					selectedItems.add( itemObj.getObject() );
				}
			}
		}
		return selectedItems;
	}

	/**
	 * Returns the whole selection instead of the model's current item, so callers get a Vector of
	 * values.
	 */
	@Override
	public Vector<?> getSelectedItem() {
		return getSelectedItems();
	}

	/**
	 * Unwraps the entry so callers see the values they added. Entries that are not wrappers, and
	 * null, pass through unchanged.
	 */
	@Override
	public Object getItemAt( int index ){
		Object item = super.getItemAt( index);
		if( null != item && item instanceof ItemObject ){
			return ((ItemObject)item).getObject();
		}
		return item;
	}

	/**
	 * Entry point for popup clicks. Example: row 1 is checked and the user clicks row 3. The count
	 * reaches 2, so row 1 is cleared with its own SET event, and then CLICK fires for index 2
	 * going from false to true. An index with no wrapper only repaints. In read-only mode the
	 * method returns before even repainting.
	 */
	protected void handle( int selectedIndex ){
		if( isReadOnly() )
			return ;
		Object obj = super.getItemAt( selectedIndex );
		if( obj instanceof ItemObject ){
			//設為選取狀態+狀態切換
			ItemObject itemObj = (ItemObject)obj;
			boolean oldSelectionState = itemObj.isSelected();
			itemObj.setSelected( !itemObj.isSelected() );
			//設定單選
			if( !isMultiple && itemObj.isSelected() ) {
				// Read after the toggle, so the clicked item is included; every other selected
				// item is cleared.
				Vector<Object> seletedItems = this.getSelectedItems();

				if( seletedItems.size() > MAX_ITEM_CAN_SELECTED_COUNT ) {
					for( int i = 0 ; i < super.getItemCount() ; i ++ ) {
						if( i != selectedIndex )
							setItemSelected( i, false );
					}
				}
			}
			updateTooltip();
			//發送item選取狀態修改事件
			fireItemSelectionStateChanged( ItemSelectionEvent.EVENT_ACTION_CLICK, selectedIndex, oldSelectionState, !oldSelectionState );
		}
		repaint();
	}

	/**
	 * Finds the first wrapper whose value is identical to the argument, or equal to it by the
	 * argument's equals.
	 */
	private ItemObject getItemObject( Object anObject ){
		int itemCount = super.getItemCount();
		for( int i = 0 ; i < itemCount ; i ++ ){
			if( super.getItemAt( i ) instanceof ItemObject ){
				ItemObject itemObj = (ItemObject)super.getItemAt( i );
				if( anObject == itemObj.getObject() || anObject.equals( itemObj.getObject() ) ){
					return itemObj;
				}
			}
		}
		return null;
	}

	/**
	 * Matches by identity, so it finds this exact wrapper even when another wrapper holds an equal
	 * value. Returns -1 if the wrapper is absent.
	 */
	private int getItemIndex( ItemObject item ){
		int itemIndex = -1;
		for( int i = 0 ; i < super.getItemCount() ; i ++ ){
			if( item == super.getItemAt( i ) ){
				itemIndex = i;
				break;
			}
		}
		return itemIndex;
	}

	public boolean containSelectedItem(){
		return getSelectedItems().size() > 0;
	}

	@Override
	public void configureEditor(ComboBoxEditor anEditor, Object anItem) {
		//在不可選狀態中選項顯示改為顯示選取項目,選取項目間以分號隔開,ex:選取1&3&4,顯示為1;3;4;
		super.configureEditor(anEditor, getSelectedItemsString());
	}

	/**
	 * Runs after each change. With no selection, the tooltip is set to null. The closed-box label,
	 * which shows this tooltip, then goes blank.
	 */
	protected void updateTooltip(){
		String tooltip = getSelectedItemsString();
		if( "".equals( tooltip ) ) {
			setToolTipText( null );
		}
		else {
			setToolTipText( tooltip );
		}
		//由於configureEditor函式只會在setSelectedItem時被呼叫,故需在選取改變後呼叫setSelectedItem來強制呼叫configureEditor
		setSelectedItem( getSelectedItemsString() );
	}

	/**
	 * Single selection "2" gives "2;". Selection 1 and 3 builds "1", then ";3", then the final
	 * ";". No selection gives an empty string. The order comes from getSelectedItems, so a
	 * subclass can change it.
	 */
	public String getSelectedItemsString() {
		Vector<?> selectedItems = getSelectedItems();
		String tooltip = "";
		for( int i = 0 ; i < selectedItems.size() ; i ++ ) {
			Object obj = selectedItems.get( i );
			//每兩項items間添加分號
			if( i > 0 ) {
				tooltip += ";";
			}
			tooltip += obj.toString();
			//共N個item在最後添加分號
			if( i == selectedItems.size() - 1 ) {
				tooltip += ";";
			}
		}
		return tooltip;
	}

	@Override
	public void removeItem(Object anObject){
		// If the matched wrapper is checked, listeners hear SET to false at its current index
		// before it is removed.
		ItemObject itemObj = getItemObject(anObject);
		if( null != itemObj && itemObj.isSelected() ){
			fireItemSelectionStateChanged( ItemSelectionEvent.EVENT_ACTION_SET, getItemIndex(itemObj), true, false );
		}
		super.removeItem(itemObj);
		updateTooltip();
	}

	@Override
	public void removeItemAt( int anIndex ){
		// Assumes every row holds a wrapper; otherwise the cast fails.
		ItemObject itemObject = (ItemObject)super.getItemAt( anIndex );
		if( itemObject.isSelected() ){
			fireItemSelectionStateChanged( ItemSelectionEvent.EVENT_ACTION_SET, anIndex, true, false );
		}
		super.removeItemAt( anIndex );
		updateTooltip();
	}

	@Override
	public void removeAllItems(){
		// The events report each checked row's index before any row is removed.
		for( int i = 0 ; i < super.getItemCount() ; i ++ ){
			ItemObject itemObject = (ItemObject)super.getItemAt( i );
			if( itemObject.isSelected() ){
				fireItemSelectionStateChanged( ItemSelectionEvent.EVENT_ACTION_SET, i, true, false );
			}
		}
		super.removeAllItems();
		updateTooltip();
	}

	public void addItemSelectionListener( InterfaceItemSelectionStateChangeListener listener ){
		// Null and already registered listeners are ignored, so each listener receives an event
		// only once.
		if( null != listener && !itemSelectionStateListeners.contains( listener) ){
			itemSelectionStateListeners.add( listener );
		}
	}

	public void removeItemSelectionListener( InterfaceItemSelectionStateChangeListener listener ){
		if( null != listener && itemSelectionStateListeners.contains( listener) ){
			itemSelectionStateListeners.remove( listener );
		}
	}

	private void fireItemSelectionStateChanged( int eventAction, int itemIndex, boolean oldSelectionState, boolean newSelectionState ){
		if( null != itemSelectionStateListeners ){
			// A single event object is shared by every listener for this change.
			ItemSelectionEvent event = new ItemSelectionEvent( this, eventAction, itemIndex, oldSelectionState, newSelectionState );
			for( InterfaceItemSelectionStateChangeListener listener : itemSelectionStateListeners ){
				listener.itemSelectionStateChanged( event );
			}
		}
	}

	/**
	 * Pairs a value with its checked flag, so the flag travels with its row.
	 */
	public class ItemObject {
		private Object object ;
		private boolean selected;

		public ItemObject( Object obj, boolean selected ){
			object = obj;
			this.selected = selected;
		}
		public void setSelected( boolean selected ){
			this.selected = selected;
		}
		public boolean isSelected(){
			return selected;
		}
		public Object getObject(){
			return object;
		}
		/**
		 * Two wrappers are equal when they belong to the same box and hold equal values, or both
		 * hold null. The checked flag is not compared.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ItemObject other = (ItemObject) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (object == null) {
				if (other.object != null)
					return false;
			} else if (!object.equals(other.object))
				return false;
			return true;
		}
		private RSelectableComboBox getOuterType() {
			return RSelectableComboBox.this;
		}
	}

}
