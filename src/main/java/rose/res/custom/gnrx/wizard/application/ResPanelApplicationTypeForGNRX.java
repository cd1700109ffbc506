/*
 * Sets up the application-type step for GNRX. It hides the simple-wizard checkbox, shows the
 * application-type combo box, adds a SPRIXIN entry with type 130 and selects it. Default values
 * are left unset.
 */
package rose.res.custom.gnrx.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForGNRX extends ResPanelApplicationType
{
	private static final long serialVersionUID = 1L;

	public ResPanelApplicationTypeForGNRX(ResPanelManager parent, InterfaceExtOperate extOperate, int step)
	{
		super(parent, extOperate, step);
	}

	@Override
	public void initType(int osType)
	{
		super.initType(osType);
		cbSimpleWizard.setVisible(false);
		lbApplicationType.setVisible(true);
		cbApplicationType.setVisible(true);
		cbApplicationType.addItem(new ResObject("SPRIXIN",130));	
		// Selects type 130 once the list is filled.
		setApplicationType( 130 );
	}

	@Override
	public void initDefaultValue()
	{
		// Deliberately empty, so the superclass's default values are not applied.
		return;
	}
	
	@Override
	public void initialize(ResHost resHost)
	{
		super.initialize(resHost);
		// Hidden again after super.initialize, so the checkbox stays hidden after the superclass
		// sets up the host.
		cbSimpleWizard.setVisible(false);
	}
}
