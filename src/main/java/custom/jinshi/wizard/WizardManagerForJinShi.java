/*
 * Customized WizardManager subclass that only passes the local group parameter to the base
 * constructor.
 */
package custom.jinshi.wizard;

import wizard.config.ex.ParamLocalGroup;
import wizard.config.ex.WizardManager;

/**
 * 定制配置向导管理器
 * 
 */
public class WizardManagerForJinShi extends WizardManager {
    public WizardManagerForJinShi(ParamLocalGroup localGrp) {
        super(localGrp);
    }

}
