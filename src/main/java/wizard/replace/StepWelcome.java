/*
 * Welcome page of the replace wizard, showing one localized description and setting no conditions
 * for moving on. Initialization ignores its parameter and only marks the step initialized,
 * checkValid always passes, and doWork always reports success.
 */
package wizard.replace;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import language.GuiLanguageTools;

import util.RoseObject;

/**
 * Welcome step for replace wizard.
 *
 */
public class StepWelcome extends StepPanel
{
	private static final long serialVersionUID = 1L;
	
	private RLabel taDes = new RLabel();
	
	public StepWelcome(int stepIndex)
	{
		super(stepIndex);
		installComponents();
		loadLanguage();
	}

	@Override
	public boolean initialize(RoseObject param)
	{
		// The parameter is never read, so callers may pass anything here, including null.
		setInitialized(true);
		return true;
	}
	
	@Override
	public String getStepName()
	{
		return GuiLanguageTools.getResource("STR_WELCOME");
	}
	
	@Override
	public boolean checkValid()
	{
		return true;
	}
	
	@Override
	public void doWork()
	{
		setWorkSuccessfully(true);
	}
	
	@Override
	public void clearData()
	{
		super.clearData();
	}
	
	private void installComponents()
	{
		// Weights of 1.0 with BOTH fill let the label take all of the panel's free space.
		add(taDes, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 0, 0));
	}
	
	@Override
	protected void loadLanguage()
	{
		Object obj[][] = {
				{taDes, "TXT_DES_REPLACE_WELCOME"}
		};
		
		GuiLanguageTools.installMultiLanguage(obj);
	}
}
