/*
 * Set-job-data panel that forwards its three constructor arguments unchanged to PanelSetJobData
 * and overrides getJobDataPnl to return a fresh PanelJobDataForYouIBot, which picks default rules
 * by job type.
 */
package custom.youibot.wizard.config;

import com.oblenia.wizard.InterfWizardParent;

import wizard.config.ex.PanelJobData;
import wizard.config.ex.PanelSetJobData;

/**
 * custom ui to set data of job
 * 
 */
public class PanelSetJobDataForYouIBot
    extends PanelSetJobData
{
    public PanelSetJobDataForYouIBot(InterfWizardParent wizardParent,
                                     int wizardType,
                                     boolean fBackup)
    {
        super(wizardParent,
              wizardType,
              fBackup);
    }

    @Override
    protected PanelJobData getJobDataPnl()
    {
        return new PanelJobDataForYouIBot();
    }
}
