/*
 * A concrete select-server step. It supplies the standby-server wording for the description and
 * step name and returns null as its help page index.
 */
package wizard.backuprestore;

import language.GuiLanguageTools;

public class PanelSelectStandbyServer extends PanelSelectServer {
	private static final long serialVersionUID = 1L;
	
	public PanelSelectStandbyServer(InterfWizardParent parent, int index) {
		super(parent, index);
	}

	@Override
	public String getHelpPageIndex() {
		return null;
	}

	@Override
	void setDescription() {
		getDescLabel().setText(GuiLanguageTools.getResource("EP_TIP_PANEL_SELECT_STANDBY_SERVER"));
	}

	@Override
	public String getStepName() {
		return GuiLanguageTools.getResource("LB_PANEL_SELECT_STANDBY_SERVER_TITLE");
	}	
}
