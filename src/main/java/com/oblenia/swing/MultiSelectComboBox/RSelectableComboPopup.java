/*
 * Keeps the combo box's drop-down list open while list items are clicked, so that several items
 * can be chosen in one opening. A press on the list passes the list's selected index to the owning
 * MultiSelectComboBox and repaints the list. It then blocks hiding until the button is released.
 */
package com.oblenia.swing.MultiSelectComboBox;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * 自定义可多选的ComboPopup
 * @see javax.swing.plaf.basic.BasicComboPopup
 * @see RBasicSelectableComboBoxUI
 * @see MultiSelectComboBox
 *
 */
public class RSelectableComboPopup extends BasicComboPopup {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when the combo passed in is not a MultiSelectComboBox; presses then only toggle
	 * the hide flag and reach no combo.
	 */
	private MultiSelectComboBox comboBox = null;
	/**
	 * False only between a list press and its release; while false, any hide request is dropped,
	 * not deferred.
	 */
	private boolean canBeHide = true ;

	public RSelectableComboPopup(JComboBox<Object> combo) {
		super(combo);
		if(combo instanceof MultiSelectComboBox){
			comboBox = (MultiSelectComboBox)combo ;
		}
		// 添加自定义选择事件
		list.addMouseListener(new MouseHandler());
	}
	
	@Override
	public void hide(){
		if(canBeHide){
			super.hide();
		}
	}
	
	private void setCanBeHide(boolean canBeHide){
		this.canBeHide = canBeHide ;
	}
	
	/**
	 * 处理item选择事件
	 */
	private class MouseHandler extends MouseAdapter{
		public void mousePressed(MouseEvent e){
			int selectedIndex = list.getSelectedIndex();
			if(null != comboBox){
				comboBox.handle(selectedIndex) ;
				list.repaint();
			}
			setCanBeHide(false);
		}
		public void mouseReleased(MouseEvent e){
			setCanBeHide(true);
			super.mouseReleased(e);
		}
	}
}
