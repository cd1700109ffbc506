/*
 * Adds a KJ133J type (tag 104) to the base type list, preselects it with deep-grade monitoring
 * checked, and turns the simple wizard on for every selected type except the user-defined one
 * tagged 15.
 */
package rose.res.custom.telezone.wizard.application;

import java.awt.event.ItemEvent;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForTelezone extends
		ResPanelApplicationType
{
	private static final long serialVersionUID = 1;

	public ResPanelApplicationTypeForTelezone(
			ResPanelManager parent, InterfaceExtOperate extOperate, int step)
	{
		super(parent, extOperate, step);
	}

	@Override
	public void initType(int osType) 
	{
		super.initType(osType);

		this.cbApplicationType.addItem(new ResObject("KJ133J",
				104));

		setApplicationType(104);
		
		cbDeepGradeMonitor.setSelected(true);
		
		// Refreshes the panel so the added item and the checkbox state are shown.
		this.pnlMain.updateUI();
	}

	@Override
	public void cbApplicationType_itemChanged(ItemEvent e)
	{
		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			ResObject obj = (ResObject) e.getItem();
			if(obj == null)
			{
				return;
			}
			switch(obj.tag_i)
			{
			case 15:
				cbSimpleWizard.setSelected(false);
				break;
			default:
				cbSimpleWizard.setSelected(true);
				break;
			}
		}
		
		// The base handler runs for selection and deselection events alike, after the
		// simple-wizard box has been set.
		super.cbApplicationType_itemChanged(e);
	}
}
