/*
 * Gives the DaHua wizard access to two configuration strings held by the resource object
 * resWizard, and keeps the parent's job creation as it is.
 */
package custom.dahua.wizard.config;

import rose.res.custom.dahua.wizard.InterfaceResWizardForDaHua;

import struct.StructHAGroupInfo;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.ParamLocalGroup;
import wizard.config.ex.WizardManager;

/**
 * <p>
 * <strong>类功能：</strong> 配置向导处理管理器
 * </p>
 * <p>
 * <strong>类型：</strong>Java
 * </p>
 */
public class WizardManagerForDaHua extends WizardManager {

    public WizardManagerForDaHua(ParamLocalGroup localGroup) {
        super(localGroup);
    }

    /**
     * @return 配置参数
     */
    public String getDaHuaEtc() {
        // Both getters cast resWizard to InterfaceResWizardForDaHua, so any other resource type
        // throws ClassCastException.
        return ((InterfaceResWizardForDaHua)resWizard).getDaHuaEtc();
    }

    /**
     * @return nt的安装路径
     */
    public String getDaHuaDefaultNtPath() {
        return ((InterfaceResWizardForDaHua)resWizard).getDaHuaDefaultNtPath();
    }

    @Override
    protected int createJob(StructHAGroupInfo structHAGroupInfo, PanelDetail detailPnl) {
        return super.createJob(structHAGroupInfo, detailPnl);
    }
}
