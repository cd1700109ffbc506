/*
 * Wizard manager for the CZTD variant that replaces the panel sequence for every wizard that is
 * not a recovery wizard. Recovery wizards keep the base path selection.
 */
package rose.res.custom.cztd.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForCZTD extends ResPanelManager
{
    private static final int[] wizard_Path_Lix =
    {
        2,
        5
    };

    /**
     * 构造面板，初始化向导环境参数。
     * 
     * @param extOperate Container
     * */
    public ResPanelManagerForCZTD( final InterfaceExtOperate extOperate )
    {
        super( extOperate );
    }

    /**
     * 获得面板面积路径
     *
     * @return 面板面板路径, PAth[], 代表面板的顺序,
     * 详细数据见面板路径结构
     */
    @Override
    public int[] getCurrentPath()
    {
        // 非恢复向导使用固定路径
        if ( !mIsRecoveryWizard )
        {
            // Returns the fixed steps {2, 5} without calling the base method, so host OS and
            // application type play no part here.
            mCurrentPath = wizard_Path_Lix;
            return mCurrentPath;
        }

        return super.getCurrentPath();
    }
}
