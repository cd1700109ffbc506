/*
 * Applies the GoldWind defaults to a job's parameters when the wizard initialises that job.
 */
package custom.goldwind.wizard;

import struct.struct_app_service_object;

import wizard.config.ex.ParamLocalGroup;
import wizard.config.ex.WizardManager;

public class WizardManagerForGoldWind extends WizardManager {

    public WizardManagerForGoldWind(ParamLocalGroup localGroup) {
        super(localGroup);
    }

    /**
     * 初始化
     *
     * @param jobParam
     */
    @Override
    public void initDefaultJobParam(struct_app_service_object jobParam) {
        // 这两种资源类型切换主机时，优先切换
        int appType = jobParam.getBase().getResAppType();
        if (appType == 93
            || appType == 92) {
            // Job order 3 is set only for resource types 92 and 93; super.initDefaultJobParam is
            // not called, so no other field is set here.
            jobParam.getBase().setbJobOrder(3);
        }
    }
}
