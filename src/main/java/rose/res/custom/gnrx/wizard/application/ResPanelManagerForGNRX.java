/*
 * Wizard manager for GNRX. It swaps in the GNRX type, IP and user-defined panels with step numbers
 * 12, 2 and 9. Each time the current path is requested, it shows the type panel's simple-wizard
 * option only if the path passes through step 0 or step 1.
 */
package rose.res.custom.gnrx.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForGNRX extends ResPanelManager
{
	public ResPanelManagerForGNRX(InterfaceExtOperate extOperate)
	{
		super(extOperate);
	}

	// 重写getCurrentPath
	@Override
	public int[] getCurrentPath()
	{
		// The superclass path is returned unchanged; the only added effect is the visibility
		// change on the type panel.
		int[] path = super.getCurrentPath();
		
		if (!isPathContainsStep(path, 0) && !isPathContainsStep(path, 1))
		{
			// neither step 0 nor step 1 is on the path: hide the
			// "simple wizard" option
			panelApplicationType.setSimpleWizardVisible(false);
		} else
		{
			panelApplicationType.setSimpleWizardVisible(true);
		}
		return path;
	}

	// 判断当前的向导路径是否经过step
	protected boolean isPathContainsStep(int[] path, int step)
	{
		// Linear scan; an empty path returns false.
		for (int i = 0; i < path.length; i++)
		{
			int tmpStep = path[i];
			if (tmpStep == step)
			{
				return true;
			}
		}
		return false;
	}

	// 重写getTypePanel
	@Override
	public ResPanelApplicationType getTypePanel()
	{
		// Each call builds a new panel bound to this manager.
		return new ResPanelApplicationTypeForGNRX(this, mExtOperate, 12);
	}

	// 重写getIPPanel
	@Override
	public ResPanelApplicationIP getIPPanel()
	{
		return new ResPanelApplicationIPForGNRX(this, mExtOperate, 2);
	}

	// 重写getUserDefinePanel
	@Override
	public ResPanelApplicationUserDefine getUserDefinePanel()
	{
		return new ResPanelAppLicationUserDefineForGNRX(this, mExtOperate, 9);
	}
	
}
