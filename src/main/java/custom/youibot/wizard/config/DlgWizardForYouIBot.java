/*
 * Wizard dialog for YouIbot whose two constructors forward to DlgWizardEx, with or without a
 * ParamLocalGroup; its only override returns a PanelSetJobDataForYouIBot, created anew on each
 * call.
 */
package custom.youibot.wizard.config;

import java.awt.Window;

import wizard.config.ex.DlgWizardEx;
import wizard.config.ex.PanelSetJobData;
import wizard.config.ex.ParamLocalGroup;

/**
 * custom wizard ui of YouIbot for setting job data
 * 
 */
public class DlgWizardForYouIBot
    extends DlgWizardEx
{
    public DlgWizardForYouIBot(Window parent)
    {
        super(parent);
    }

    public DlgWizardForYouIBot(Window parent, ParamLocalGroup paramLocalGroup)
    {
        super(parent, paramLocalGroup);
    }

    @Override
    protected PanelSetJobData getLocalSelJobDataPanel()
    {
        // Same fixed arguments as the Nuctech wizard: 7 and false.
        return new PanelSetJobDataForYouIBot(this,
                                             7,
                                             false);
    }
}
