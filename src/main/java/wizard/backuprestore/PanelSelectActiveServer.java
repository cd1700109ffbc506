/*
 * Server-selection step for choosing the active server: it supplies the localized description and
 * step name, returns no help page, and leaves everything else to PanelSelectServer.
 */
package wizard.backuprestore;

import language.GuiLanguageTools;

public class PanelSelectActiveServer extends PanelSelectServer {

	private static final long serialVersionUID = 1L;

	public PanelSelectActiveServer(InterfWizardParent parent, int index) {
		super(parent, index);
	}

	@Override
	public String getHelpPageIndex() {
		return null;
	}

	@Override
	void setDescription() {
		getDescLabel().setText(GuiLanguageTools.getResource("EP_TIP_PANEL_SELECT_ACTIVE_SERVER"));
	}

	@Override
	public String getStepName() {
		return GuiLanguageTools.getResource("LB_PANEL_SELECT_ACTIVE_SERVER_TITLE");
	}
}
