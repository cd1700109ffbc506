/*
 * Selects the wizard page path from the host's OS type and the simple-wizard flag. It also
 * supplies the three customized panels, each built anew with this manager and a fixed step number.
 * For a given OS type the simple and full paths hold the same steps: 2, 5, 6, 7 and 9 for OS type
 * 0, and 2 and 9 otherwise.
 */
package rose.res.custom.zhongneng.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForZongNeng extends ResPanelManager {
    private static final int[] wizard_ZhongNeng_Lix = {2,
            9};

    private static final int[] wizard_ZhongNeng_Win = {
            2, 5,
            6, 7,
            9};

    protected static final int[] wizard_Full_Win_Path = {2,
            5, 6,
            7, 9};

    protected static final int[] wizard_Full_Lux_Path = {2,
            9};

    @Override
    public int[] getCurrentPath() {
        // Without a host, the last stored path is returned unchanged.
        if (null != mResHost) {
            // OS type 0 is Windows
            if (isSimpleWizard()) {
                if (mResHost.getOSType() == 0) {
                    mCurrentPath = wizard_ZhongNeng_Win;
                } else {
                    mCurrentPath = wizard_ZhongNeng_Lix;
                }
                return mCurrentPath;
            } else {
                if (mResHost.getOSType() == 0) {
                    return wizard_Full_Win_Path;
                } else {
                    return wizard_Full_Lux_Path;
                }
            }
        }
        // Reached only when mResHost is null.
        return mCurrentPath;
    }

    public ResPanelManagerForZongNeng(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    @Override
    public ResPanelApplicationType getTypePanel() {
        return new ResPanelApplicationTypeForZhongNeng(this, mExtOperate,
                12);
    }

    @Override
    public ResPanelApplicationUserDefine getUserDefinePanel() {
        return new ResPanelApplicationUserDefineForZhongNeng(this, mExtOperate,
                9);
    }

    @Override
    public ResPanelApplicationIP getIPPanel() {
        return new ResPanelApplicationIPForZhongNeng(this, mExtOperate,
                2);
    }

}
