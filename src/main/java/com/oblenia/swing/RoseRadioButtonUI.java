/*
 * Synth radio button UI that draws a dedicated image when the button is selected but disabled, and
 * the Synth icon otherwise.
 */
package com.oblenia.swing;

import com.oblenia.util.RoseImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthRadioButtonUI;

public class RoseRadioButtonUI extends SynthRadioButtonUI
{
	public static ComponentUI createUI(JComponent b)
	{
		return new RoseRadioButtonUI();
	}
	@Override
	protected Icon getIcon(AbstractButton b)
	{
		ButtonModel model = b.getModel();
		// Disabled buttons that are not selected keep the Synth icon.
		if (!model.isEnabled() && model.isSelected())
		{
			return  RoseImage.loadImageIcon("com/oblenia/images/other/radio_select_disable.png");
		}	
		return super.getIcon(b);
	}
}
