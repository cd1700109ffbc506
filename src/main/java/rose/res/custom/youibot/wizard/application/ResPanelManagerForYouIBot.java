/*
 * Wires the customized type, user-defined and IP panels into the wizard manager and shortens the
 * page path for the application type tags 87, 88 and 89. Each panel getter builds a new instance
 * on every call, passing this manager and a fixed step number.
 */
package rose.res.custom.youibot.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForYouIBot extends ResPanelManager {

    /**
     * Steps shown for those three types: only 2 and 9, the same step numbers the IP and
     * user-defined panels below are constructed with.
     */
    private static final int[] wizard_path_for_fleet_or_tms = {
            2, 9};

    public ResPanelManagerForYouIBot(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    @Override
    public void adjustCurrentPath(){
        // These are the tags the customized type panel gives to fleet, tms and fleet_tms; any
        // other type keeps the base path.
        if (this.getApplicationType() == 87
                || this.getApplicationType() == 89
                || this.getApplicationType() == 88) {
            mCurrentPath = wizard_path_for_fleet_or_tms;
        } else {
            super.adjustCurrentPath();
        }
    }

    @Override
    public ResPanelApplicationType getTypePanel() {
        // The step number 12 is passed through to the base panel constructor.
        return new ResPanelApplicationTypeForYouIBot(this, mExtOperate,
                12);
    }

    @Override
    public ResPanelApplicationUserDefine getUserDefinePanel() {
        return new ResPanelApplicationUserDefineForYouIBot(this, mExtOperate,
                9);
    }

    @Override
    public ResPanelApplicationIP getIPPanel() {
        return new ResPanelApplicationIPForYouIBot(this, mExtOperate,
                2);
    }
}
