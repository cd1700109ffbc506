/*
 * Wizard step for choosing the active server, built on PanelSetServer with its flag argument true
 * and a fixed tip text. isRemote changes only the title resource, choosing between the remote and
 * the local active-server title.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;

import extend.PRCCShowCurrentHelp;

import language.GuiLanguageTools;

public class PanelSetActiveServer extends PanelSetServer implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = 1581596905794386184L;

	private boolean isRemote = false;
	
	public PanelSetActiveServer(InterfWizardParent parent, int index, boolean isRemote)
	{
		super(parent, index, true, GuiLanguageTools.getResource("EP_TIP_PANEL_SELECT_ACTIVE_SERVER_EX"));
		this.isRemote = isRemote;
	}
	
	public String getStepTitle()
	{
		String resName = isRemote ? "WIZARD_NAV_SEL_REMOTE_ACT_SERVER" : "WIZARD_NAVIGATION_SELECT_ACTIVE_SERVER";
		return GuiLanguageTools.getResource(resName);
	}

	public String getStepName()
	{
		String resName = isRemote ? "WIZARD_NAV_SEL_REMOTE_ACT_SERVER" : "WIZARD_NAVIGATION_SELECT_ACTIVE_SERVER";
		return GuiLanguageTools.getResource(resName);
	}

	public String getHelpPageName(Object obj)
	{
		// The same help page is used for both the remote and the local variant.
		return PRCCShowCurrentHelp.WIZARD_CONFIG_SOURCE_SERVER;
	}
}
