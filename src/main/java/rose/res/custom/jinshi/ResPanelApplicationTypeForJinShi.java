/*
 * Fixes the application-type step to one type. The constructor shows and ticks the simple-wizard
 * check box. initType ignores the OS type, offers only "AGV" with value 114, selects it, and hides
 * the chooser and its label so the choice cannot be changed.
 */
package rose.res.custom.jinshi;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForJinShi extends ResPanelApplicationType {
	private static final long serialVersionUID = 1L;

	public ResPanelApplicationTypeForJinShi(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);
		cbSimpleWizard.setVisible(true);
		cbSimpleWizard.setSelected(true);
	}
	
	@Override
	public void initType(int osType) {
		cbApplicationType.addItem(new ResObject("AGV", 114));
		setApplicationType(114);
		cbApplicationType.setVisible(false);
		lbApplicationType.setVisible(false);
	}	
}
