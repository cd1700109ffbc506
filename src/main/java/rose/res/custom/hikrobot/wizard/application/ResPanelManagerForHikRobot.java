/*
 * Replaces the wizard's panel sequence when the simple wizard is chosen, and supplies the
 * customised type panel. getCurrentPath sets the inherited mCurrentPath before the base class
 * reads it.
 */
package rose.res.custom.hikrobot.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForHikRobot extends ResPanelManager {
	
	// 简易向导的面板顺序
	private static final int wizard_simple_win[] = {2, 5};
	private static final int wizard_simple_lnx[] = {2, 9};
	
	public ResPanelManagerForHikRobot(InterfaceExtOperate extOperate) {
		super(extOperate);
	}
	
	@Override
	public int[] getCurrentPath() {
		// Outside the simple wizard, mCurrentPath is left unchanged and the base class decides the
		// path.
		if (isSimpleWizard()) {
			if (mIsRecoveryWizard && wizard_recovery != null) {
				mCurrentPath = wizard_recovery;
			} else {
				// An OS type of 0 takes the Windows sequence. Any other value takes the other
				// sequence.
				if (mOsType != 0) {
					mCurrentPath = wizard_simple_lnx;
				} else {
					mCurrentPath = wizard_simple_win;
				}
			}
		}
		
		return super.getCurrentPath();
	}
	
	@Override
	public ResPanelApplicationType getTypePanel() {
		// Each call builds a new panel instance, with step number 12.
		return new ResPanelApplicationTypeForHikRobot(this, mExtOperate, 12);
	}

}
