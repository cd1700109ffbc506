/*
 * Template panel that builds its two user-defined sub-panels with script types 15 and 22. It
 * passes a post-commit cleanup on to the extended sub-panel.
 */
package rose.res.custom.goldwind.panel;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.ResPanelTemplate;
import rose.res.panel.ResPanelUserDefineResource;

public class ResPanelTemplateForGoldWind extends ResPanelTemplate {

    public ResPanelTemplateForGoldWind(InterfaceTemplate tmplateDlg, InterfaceExtOperate extOperate,
            boolean bModify, boolean bForWizard, InterfaceAllResManager resPanelAllResManager) {
        super(tmplateDlg, extOperate, bModify, bForWizard, resPanelAllResManager);
    }

    @Override
    protected ResPanelUserDefineResource getUserDefinePnl() {
        return new ResPanelUserDefineResourceForGoldWind(15, m_bModify, m_bForWizard,
                resPanelAllResManager);
    }

    @Override
    protected ResPanelUserDefineResource getUserDefineExPnl() {
        // This constructor fixes the wizard flag to false, unlike the panel above, which receives
        // m_bForWizard.
        return new ResPanelUserDefineResourceForGoldWind(22, m_bModify,
                resPanelAllResManager);
    }

    public void commitSuccessAfter() {
        // Only the extended panel is told, and only while it is shown. The cast expects the
        // instance built by getUserDefineExPnl.
        if (pnlUserDefineExResource.isVisible()) {
            ((ResPanelUserDefineResourceForGoldWind) pnlUserDefineExResource).commitSuccessAfter();
        }
    }
}
