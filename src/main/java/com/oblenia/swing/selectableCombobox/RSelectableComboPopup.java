/*
 * Popup that stays open while rows are clicked. A press passes the list's selected index to handle
 * and repaints. It then blocks hide until the button is released, after which hiding works again.
 * For a plain JComboBox, a press only toggles that hide flag.
 */
package com.oblenia.swing.selectableCombobox;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

public class RSelectableComboPopup extends BasicComboPopup {
	private static final long serialVersionUID = 1L;
	private RSelectableComboBox comboBox = null;
	private boolean canBeHide = true;

	public RSelectableComboPopup( JComboBox combo ) {
		super( combo );
		if( combo instanceof RSelectableComboBox ){
			this.comboBox = (RSelectableComboBox)combo;
		}
		list.addMouseListener( new MouseHandler() );
	}

	@Override
	public void hide() {
		if( canBeHide ){
			super.hide();
		}
	}

	private void setCanBeHide( boolean canBeHide ){
		this.canBeHide = canBeHide;
	}

	private class MouseHandler extends MouseAdapter {
		@Override
		public void mousePressed( MouseEvent e ) {
			int selectedIndex = list.getSelectedIndex();

			if( null != comboBox ) {
				comboBox.handle( selectedIndex );
				list.repaint();
			}
			//如此寫為了防止mouse click事件click按下後被close隱藏
			setCanBeHide( false );
		}

		@Override
		public void mouseReleased( MouseEvent e ) {
			setCanBeHide( true );
			// MouseAdapter's own mouseReleased does nothing.
			super.mouseReleased( e );
		}
	}

}
