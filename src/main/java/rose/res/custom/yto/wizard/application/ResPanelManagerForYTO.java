/*
 * Supplies the customized type panel and replaces the page path with a two-step one when the
 * simple wizard is on, the OS type is 0 and the application type is WCS. In every other case the
 * base path applies.
 */
package rose.res.custom.yto.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.sys.ResConst;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForYTO extends ResPanelManager {

    /**
     * In that case only steps 2 and 6 are shown.
     */
    private static final int[] wizard_simple = {2, 6};

    public ResPanelManagerForYTO(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    @Override
    public int[] getCurrentPath() {
        // simple wizard for WCS on Windows
        if (isSimpleWizard() && (mOsType == 0)
                && (mAppType == ResConst.APP_TYPE_WCS)) {
            return wizard_simple;
        }

        // All three conditions must hold; for example, the same type on OS type 1 falls through to
        // the base path.
        return super.getCurrentPath();
    }

    @Override
    public ResPanelApplicationType getTypePanel() {
        return new ResPanelApplicationTypeForYTO(this, mExtOperate,
                12);
    }

}
