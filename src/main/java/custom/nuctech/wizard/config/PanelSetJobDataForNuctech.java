/*
 * Set-job-data panel that passes its constructor arguments unchanged to PanelSetJobData and
 * overrides getJobDataPnl so each call returns a new PanelJobDataForNuctech, which carries the
 * Nuctech default rules.
 */
package custom.nuctech.wizard.config;

import com.oblenia.wizard.InterfWizardParent;

import wizard.config.ex.PanelJobData;
import wizard.config.ex.PanelSetJobData;

public class PanelSetJobDataForNuctech
    extends PanelSetJobData
{
    private static final long serialVersionUID = 1L;

    public PanelSetJobDataForNuctech(InterfWizardParent parent,
                                     int wizardIndex,
                                     boolean isSetInDlg)
    {
        super(parent, wizardIndex, isSetInDlg);
    }

    @Override
    protected PanelJobData getJobDataPnl()
    {
        return new PanelJobDataForNuctech();
    }
}
