/*
 * Customises the configuration wizard dialog by returning the GoldWind data-set panel and wizard
 * manager from the parent's factory methods.
 */
package custom.goldwind.wizard;

import java.awt.Window;

import wizard.config.ex.DlgWizardEx;
import wizard.config.ex.PanelSetJobData;
import wizard.config.ex.ParamLocalGroup;
import wizard.config.ex.WizardManager;

public class DlgWizardExForGoldWind extends DlgWizardEx {

    private static final long serialVersionUID = 1L;

    public DlgWizardExForGoldWind(Window parent) {
        super(parent);
    }

    @Override
    protected PanelSetJobData getLocalSelJobDataPanel() {
        // The panel gets step id 7 and isGroupConfig false, and builds the GoldWind job-data
        // sub-panel.
        return new PanelSetJobDataForGoldWind(this, 7, false);
    }

    @Override
    protected WizardManager getWizardManager(ParamLocalGroup localGroup) {
        return new WizardManagerForGoldWind(localGroup);
    }

}
