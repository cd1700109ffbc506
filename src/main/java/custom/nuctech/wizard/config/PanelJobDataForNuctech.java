/*
 * Job-data panel whose default rules depend on a support flag and the job type, falling back to
 * the inherited defaults otherwise.
 */
package custom.nuctech.wizard.config;

import sys.RoseConst;

import wizard.config.ex.PanelJobData;

public class PanelJobDataForNuctech
    extends PanelJobData
{
    private static final long serialVersionUID = 1L;

    /**
     * Always true, whatever the two type arguments are.
     */
    @Override
    protected boolean isNeedSelectBindDataCheckbox(int appType, int resAppType)
    {
        return true;
    }

    @Override
    public void setDefaultRules()
    {
        /*
         * 数据备份默认规则
         */
        if (RoseConst.isSupportNuctechShenmu && jobType == 36)
        {
            addDatasetRule("D:\\FtpRoot\\", true, true, true, false, false, false);
            addDatasetRule("D:\\image\\", true, true, true, false, false, false);
            addDatasetRule("D:\\MYSQL8.0.30\\data\\", true, true, true, false, false, false);
            installDataRule();
        }
        else
        {
            super.setDefaultRules();
        }
    }
}
