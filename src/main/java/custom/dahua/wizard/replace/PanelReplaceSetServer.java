/*
 * Adds an automatic login attempt ahead of the inherited login for the server step of the
 * replacement wizard. If the server is not yet logged on, doLogin prepares a DlgServerLogon and
 * runs its awaitAutoLogin through RoseTools.executeAsyncMethod. Only a failed attempt falls
 * through to the parent's doLogin.
 */
package custom.dahua.wizard.replace;

import com.oblenia.wizard.InterfWizardParent;

import dialog.DlgServerLogon;

import javax.swing.SwingUtilities;

import server.IOServer;

import util.RoseTools;

import wizard.replace.ex.PanelSetServer;

public class PanelReplaceSetServer extends PanelSetServer {

    public PanelReplaceSetServer(InterfWizardParent wizardParent, int id) {
        super(wizardParent, id);
    }

    @Override
    protected boolean doLogin(IOServer ioSrv) {
        if (ioSrv.get_logon_model().is_logon()) {
            return true;
        }
        // 自动登录
        DlgServerLogon dlg = new DlgServerLogon(SwingUtilities.getWindowAncestor(PanelReplaceSetServer.this), null);
        dlg.setNeedCheckLicense(false, true);
        dlg.initialize(ioSrv);
        RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(PanelReplaceSetServer.this), dlg,
            "awaitAutoLogin", dlg, ioSrv);
        // Logon state is re-read after the automatic attempt, and the parent login is used only as
        // a fallback.
        return ioSrv.get_logon_model().is_logon() || super.doLogin(ioSrv);
    }
}
