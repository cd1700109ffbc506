/*
 * Adds an automatic login attempt ahead of the inherited login for the standby-server wizard step.
 * If the server is not yet logged on, doLogin prepares a DlgServerLogon and runs its
 * awaitAutoLogin through RoseTools.executeAsyncMethod. It falls back to the parent's doLogin only
 * if the server is still logged off.
 */
package custom.dahua.wizard.config;

import com.oblenia.wizard.InterfWizardParent;

import dialog.DlgServerLogon;

import javax.swing.SwingUtilities;

import server.IOServer;

import util.RoseTools;

import wizard.config.ex.PanelSetStandbyServer;

public class PanelSetStandbyServerForDaHua extends PanelSetStandbyServer {

    public PanelSetStandbyServerForDaHua(
        InterfWizardParent wizardParent, int id,
        boolean isGroupConfig) {
        super(wizardParent, id, isGroupConfig);
    }

    @Override
    protected boolean doLogin(IOServer ioSrv) {
        if (ioSrv.get_logon_model().is_logon()) {
            return true;
        }
        // 自动登录
        DlgServerLogon dlg = new DlgServerLogon(SwingUtilities.getWindowAncestor(PanelSetStandbyServerForDaHua.this), null);
        dlg.setNeedCheckLicense(false, true);
        dlg.initialize(ioSrv);
        RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(PanelSetStandbyServerForDaHua.this), dlg,
                "awaitAutoLogin", dlg, ioSrv);
        // The logon state is checked again after the automatic attempt, and the parent's login
        // runs only if it failed.
        return ioSrv.get_logon_model().is_logon() || super.doLogin(ioSrv);
    }
}
