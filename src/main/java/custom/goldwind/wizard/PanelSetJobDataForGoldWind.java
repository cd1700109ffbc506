/*
 * Supplies the GoldWind data-set step, whose only change is that it creates
 * PanelJobDataForGoldWind as its job-data sub-panel.
 */
package custom.goldwind.wizard;

import com.oblenia.wizard.InterfWizardParent;

import wizard.config.ex.PanelJobData;
import wizard.config.ex.PanelSetJobData;

public class PanelSetJobDataForGoldWind extends PanelSetJobData {

    public PanelSetJobDataForGoldWind(InterfWizardParent parent, int id, boolean isGroupConfig) {
        super(parent, id, isGroupConfig);
    }
    @Override
    protected PanelJobData getJobDataPnl() {
        return new PanelJobDataForGoldWind();
    }
}
