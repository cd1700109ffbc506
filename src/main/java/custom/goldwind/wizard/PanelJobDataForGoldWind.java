/*
 * Changes the default checked state of the bind-data checkbox for two resource types, leaving all
 * other types to the parent.
 */
package custom.goldwind.wizard;

import wizard.config.ex.PanelJobData;

public class PanelJobDataForGoldWind extends PanelJobData {
    private static final long serialVersionUID = 1L;

    /**
     * 获取当前配置，该DataSet对应的CheckBox 是否显示 checked
     *
     * @param appType   当前应用类型
     * @param resAppType 资源应用类型
     * @return
     */
    @Override
    protected boolean isNeedSelectBindDataCheckbox(int appType, int resAppType) {
        // 这两种资源类型不选定
        if (resAppType == 91
                || resAppType == 90) {
            return false;
        }
        // For every other resource type, the parent decides using both the app type and the
        // resource type.
        return super.isNeedSelectBindDataCheckbox(appType, resAppType);
    }

}
