/*
 * Single-entry combo box model that stores the selection as text: Dates are formatted with the
 * date format when one is set, and anything else is kept as its toString. The list always reports
 * one element, the current text, whatever index is asked for.
 */
package com.oblenia.swing.dateComboBox;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class RDateComboBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object>{
	private static final long serialVersionUID = 1L;
	private SimpleDateFormat dateFormat=null;
	private String selectedDateString="";
	
	public RDateComboBoxModel(){
	}
	public RDateComboBoxModel(SimpleDateFormat df){
		setDateFormat(df);
	}
	public void setDateFormat(SimpleDateFormat df){
		// A null format is ignored and the previous one is kept.
		if(df!=null){
			this.dateFormat=df;			
		}
	}	
	public Object getSelectedItem() {
		return selectedDateString;
	}
	
	public void setSelectedItem(Object anItem) {
		if(anItem != null){
			if((anItem instanceof Date) && dateFormat!=null){
				selectedDateString=dateFormat.format((Date)anItem);
			}else{
				selectedDateString=anItem.toString();	
			}
			// Indices -1,-1 follow the Swing combo box convention for a selection change; a null
			// item returns earlier without firing.
			this.fireContentsChanged(this, -1, -1);
		}		
	}
	public Object getElementAt(int index) {
		return selectedDateString;
	}
	public int getSize() {
		return 1;
	}
}
