/*
 * Adds an automatic login attempt ahead of the inherited login for the active-server wizard step.
 * If the server is not yet logged on, doLogin sets up a DlgServerLogon and runs its awaitAutoLogin
 * through RoseTools.executeAsyncMethod. It falls back to the parent's doLogin only when that
 * attempt leaves the server logged off.
 */
package custom.dahua.wizard.config;

import com.oblenia.wizard.InterfWizardParent;

import dialog.DlgServerLogon;

import javax.swing.SwingUtilities;

import server.IOServer;

import util.RoseTools;

import wizard.config.ex.PanelSetActiveServer;

public class PanelSetActiveServerForDaHua extends PanelSetActiveServer {
    private static final long serialVersionUID = 1L;

    public PanelSetActiveServerForDaHua(InterfWizardParent wizardParent, int id, boolean isGroupConfig) {
        super(wizardParent, id, isGroupConfig);
    }

    @Override
    protected boolean doLogin(IOServer ioSrv) {
        if (ioSrv.get_logon_model().is_logon()) {
            return true;
        }
        // 自动登录
        DlgServerLogon dlg = new DlgServerLogon(SwingUtilities.getWindowAncestor(PanelSetActiveServerForDaHua.this), null);
        // The license-check flags are set and the server is bound via initialize before
        // awaitAutoLogin runs, because that call receives this prepared dialog.
        dlg.setNeedCheckLicense(false, true);
        dlg.initialize(ioSrv);
        RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(PanelSetActiveServerForDaHua.this), dlg,
                "awaitAutoLogin", dlg, ioSrv);
        // The logon state is read again after executeAsyncMethod returns, and the parent's login
        // runs only when it is still false.
        return ioSrv.get_logon_model().is_logon() || super.doLogin(ioSrv);
    }
}
