/*
 * Wizard dialog that swaps in the Nuctech job-data panel: getLocalSelJobDataPanel builds a new
 * PanelSetJobDataForNuctech, which in turn supplies PanelJobDataForNuctech with its own default
 * data rules.
 */
package custom.nuctech.wizard.config;

import java.awt.Window;

import wizard.config.ex.DlgWizardEx;
import wizard.config.ex.PanelSetJobData;

public class DlgWizardForNuctech
    extends DlgWizardEx
{
    private static final long serialVersionUID = 1L;

    public DlgWizardForNuctech(Window parent)
    {
        super(parent);
    }

    @Override
    protected PanelSetJobData getLocalSelJobDataPanel()
    {
        return new PanelSetJobDataForNuctech(this,
                                             7,
                                             false);
    }
}
