/*
 * Paints the rows of a selectable combo box. Each popup row (index 0 or higher) becomes a check
 * box that shows the wrapper's checked flag and the value's text. The closed box (index -1)
 * becomes a label that shows the box's tooltip, which is the joined selection string. The base
 * renderer still formats every value, so text and background follow the look and feel. The same
 * check box and label are reused on every call.
 */
package com.oblenia.swing.selectableCombobox;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class RSelectableComboBoxCellRenderer extends BasicComboBoxRenderer {
	private static final long serialVersionUID = 1L;
	private RSelectableComboBox comboBox;
	private JLabel editorRenderer;
	private JCheckBox checkBoxCellRender;

	public RSelectableComboBoxCellRenderer( RSelectableComboBox comboBox ) {
		this.comboBox = comboBox;
		editorRenderer = new JLabel();
		checkBoxCellRender = new JCheckBox();
	}
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		//render the wrapped object; list highlighting is ignored, the check box shows the selection state
		Object oldValue = value;
		Object newValue = value;
		if( value instanceof RSelectableComboBox.ItemObject ){
			RSelectableComboBox.ItemObject itemObj = (RSelectableComboBox.ItemObject)value;
			newValue = itemObj.getObject();
		}

		JLabel renderer = (JLabel)super.getListCellRendererComponent( list, newValue, index, false, cellHasFocus );

		if( oldValue instanceof RSelectableComboBox.ItemObject ){
			RSelectableComboBox.ItemObject itemObj = (RSelectableComboBox.ItemObject)oldValue;
			// A value that is not a wrapper keeps the check state left over from the previous row.
			checkBoxCellRender.setSelected( itemObj.isSelected() );
		}

		if( index >= 0 ) {
			// Disabled in read-only mode, matching handle, which ignores clicks there.
			checkBoxCellRender.setEnabled( !comboBox.isReadOnly() );
			checkBoxCellRender.setText( renderer.getText() );
			checkBoxCellRender.setBackground( renderer.getBackground() );
			return checkBoxCellRender;
		}
		else {
			editorRenderer.setText( comboBox.getToolTipText() );
			editorRenderer.setBackground( renderer.getBackground() );
			editorRenderer.setOpaque( comboBox.isFocusOwner() );
			return editorRenderer;
		}
	}

}
