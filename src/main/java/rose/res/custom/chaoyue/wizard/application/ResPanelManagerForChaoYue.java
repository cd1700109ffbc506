/*
 * Wizard manager for the ChaoYue variant that keeps the base wizard flow but swaps in two panels.
 * Its type panel adds a QTApp entry and hides the simple-wizard checkbox. Its user-define panel
 * supplies the QTApp control scripts.
 */
package rose.res.custom.chaoyue.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForChaoYue extends ResPanelManager
{

    /**
     * 构造面板，初始化向导环境参数。
     * 
     * @param extOperate Container
     * */
    public ResPanelManagerForChaoYue( final InterfaceExtOperate extOperate )
    {
        super( extOperate );
    }

    /**
     * 构造应用类型界面
     * 
     * @return ResPanelApplicationType
     */
    @Override
    public ResPanelApplicationType getTypePanel()
    {
        // Builds a new ChaoYue type panel at step 12 on each call.
        return new ResPanelApplicationTypeForChaoYue( this, mExtOperate, 12 );
    }

    /**
     * 构造自定义面板类型。
     * 
     * @return ResPanelApplicationUserDefine
     */
    @Override
    public ResPanelApplicationUserDefine getUserDefinePanel()
    {
        // Builds a new ChaoYue user-define panel at step 9 on each call.
        return new ResPanelApplicationUserDefineForChaoYue( this, mExtOperate, 9 );
    }
}
