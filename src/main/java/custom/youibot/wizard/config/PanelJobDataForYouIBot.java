/*
 * Job-data panel that takes its default rule paths from AppTypeDefault by job type.
 */
package custom.youibot.wizard.config;

import java.util.List;

import wizard.config.ex.PanelJobData;

/**
 * customized ui to set job data of YouIbot
 * 
 */
public class PanelJobDataForYouIBot
    extends PanelJobData
{
    @Override
    public void setDefaultRules()
    {
        List<String> ruleList = AppTypeDefault.getDefaultDataRulePaths(jobType);
        // Job types 24, 25 and 26 give a non-empty path list; any other type gets an empty list
        // and uses the inherited rules.
        if(ruleList.size() > 0)
        {
            for(String rulePath : ruleList)
            {
                addDatasetRule(rulePath, true, true, true, false, false, false);
            }
            installDataRule();
        }
        else
        {
            super.setDefaultRules();
        }
    }
}
