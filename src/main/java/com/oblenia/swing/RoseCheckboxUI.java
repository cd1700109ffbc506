/*
 * Synth check box UI that shows a dedicated image for a box that is selected but disabled, and the
 * Synth icon in every other state.
 */
package com.oblenia.swing;

import com.oblenia.util.RoseImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthCheckBoxUI;

/**
 * a checkbox UI
 */
public class RoseCheckboxUI extends SynthCheckBoxUI
{
	public static ComponentUI createUI(JComponent b)
	{
		return new RoseCheckboxUI();
	}
	@Override
	protected Icon getIcon(AbstractButton b)
	{
		ButtonModel model = b.getModel();
		if (!model.isEnabled() && model.isSelected())
		{
			return  RoseImage.loadImageIcon("com/oblenia/images/other/checkbox_select_disable.png");
		}	
		return super.getIcon(b);
	}
	@Override
	protected Icon getSizingIcon(AbstractButton b)
	{
		// Size is always taken from the Synth icon, so the swapped disabled image does not alter
		// the box's layout.
		return super.getIcon(b);
	}
}
