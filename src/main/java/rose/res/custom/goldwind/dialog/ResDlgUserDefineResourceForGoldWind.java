/*
 * Dialog for a user-defined resource that builds its own template panel. When an asynchronous
 * resource operation reports success, it tells that panel to run its post-commit cleanup of
 * unticked scripts.
 */
package rose.res.custom.goldwind.dialog;

import java.awt.Window;

import rose.base.InterfaceExtOperate;
import rose.res.custom.goldwind.panel.ResPanelTemplateForGoldWind;
import rose.res.dialog.ResDlgUserDefineResource;
import rose.res.panel.ResPanelTemplate;
import rose.res.util.ResObject;

public class ResDlgUserDefineResourceForGoldWind extends ResDlgUserDefineResource {

    public ResDlgUserDefineResourceForGoldWind(Window parent, InterfaceExtOperate extOperate, String resName, int osType,
            boolean bModify) {
        super(parent, extOperate, resName, osType, bModify);
    }

    @Override
    protected ResPanelTemplate getUserDefinePnl() {
        return new ResPanelTemplateForGoldWind(this, mExtOperate, isModify, false, resPanelAllResManager);
    }

    @Override
    public void doResourceAsync(ResObject result) {
        super.doResourceAsync(result);
        // A tag_i of zero is the success case. The cast expects pnlUserDefineResource to be the
        // panel built by getUserDefinePnl above.
        if (result.tag_i == 0) {
            ((ResPanelTemplateForGoldWind) pnlUserDefineResource).commitSuccessAfter();
        }
    }
}
