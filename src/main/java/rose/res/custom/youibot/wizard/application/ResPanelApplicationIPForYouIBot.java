/*
 * Customizes the IP step of the application wizard for three application types. For those types
 * the check returns true exactly when the IP table has no rows. Every other type keeps the base
 * class rule.
 */
package rose.res.custom.youibot.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.sys.ResConst;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationIPForYouIBot extends ResPanelApplicationIP {

    public ResPanelApplicationIPForYouIBot(ResPanelManager pnlMgr,
            InterfaceExtOperate extOperate, int step) {
        super(pnlMgr, extOperate, step);
    }

    @Override
    public boolean checkMustConfigLeastOneIp() {
        // fleet, tms and fleet_tms application types
        if ((m_appType == ResConst.APP_TYPE_FLEET)
                || (m_appType == ResConst.APP_TYPE_TMS)
                || (m_appType == ResConst.APP_TYPE_FLEET_TMS)) {
            // An empty table gives true and one or more rows give false, so the answer depends
            // only on the row count.
            return (tbModel.getRowCount() == 0) ? true : false;
        }
        return super.checkMustConfigLeastOneIp();
    }

}
