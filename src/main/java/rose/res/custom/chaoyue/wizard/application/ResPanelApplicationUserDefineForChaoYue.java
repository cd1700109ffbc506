/*
 * Sets default control scripts for the ChaoYue user-defined resource wizard. For
 * ResConst.APP_TYPE_QTAPP it registers three shell scripts through addScriptsRes, and every other
 * type is handed to the base implementation together with agtParam.
 */
package rose.res.custom.chaoyue.wizard.application;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationUserDefineForChaoYue extends ResPanelApplicationUserDefine
{
    public ResPanelApplicationUserDefineForChaoYue( final ResPanelManager resPnlMgr,
                                          final InterfaceExtOperate extOperate,
                                          final int step )
    {
        super( resPnlMgr, extOperate, step );
    }
    
    /***
     * 保存应用时，根据不同的应用类型，设置控制脚本模板。
     * 
     * @param appType Integer, 应用类型：SQL SERVER、ORACLE等。
     *            @see ResPanelApplicationType
     * @param agtParam Vector, 代理参数
     */
    @Override
    public void setDefaultAppResource( final int appType, final Vector<String> agtParam )
    {
        String start_file, stop_file, ag_file;

        switch ( appType )
        {
            case ResConst.APP_TYPE_QTAPP:
                start_file = "QTApp_start.sh";
                stop_file = "QTApp_stop.sh";
                ag_file = "QTApp_ag.sh";
                // Passes the start, stop and agent scripts with 0 and the application name from
                // ResSys; agtParam is not used on this branch.
                addScriptsRes( start_file, stop_file, ag_file, 0, appType, ResSys.getAppName( appType ) );
                break;

            default:
                // The base class handles all other types, including any agent parameters.
                super.setDefaultAppResource( appType, agtParam );
                return;
        }
    }
}
