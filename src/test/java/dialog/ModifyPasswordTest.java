package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.swing.RPasswordField;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmdResult;

import standin.ConsoleOnStandIn;

import struct.ServerDefine;
import struct.struct_client_login;

import sys.RoseSys;

import util.RoseTools;

/**
 * Server pop-up > Modify password against the stand-in, behind the licence check: the dialog's new
 * password is kept by the server, so the next log-on takes it and refuses the old one.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ModifyPasswordTest {

    @Test
    void theNextLogOnTakesTheNewPasswordAndRefusesTheOldOne() throws Exception {
        // the dialog logs the change in the main window's online messages
        ConsoleOnStandIn.openMainWindow();
        ConsoleOnStandIn console = new ConsoleOnStandIn();
        try {
            console.logOn();
            IOServer ioSrv = console.ioSrv;
            String oldPassword = console.data.users.get(0).password;
            String newPassword = "changed12";

            SwingUtilities.invokeLater(() -> RoseSys.doModifyPasswd(null, ioSrv, null));
            DlgModifyPassword dlg = ConsoleOnStandIn.showing(DlgModifyPassword.class, null);
            SwingUtilities.invokeAndWait(() -> {
                // old, new and confirmed password, in the dialog's order
                for (String text : new String[] { oldPassword, newPassword, newPassword }) {
                    ConsoleOnStandIn.find(dlg, RPasswordField.class, p -> p.getText().isEmpty()).setText(text);
                }
            });
            SwingUtilities.invokeLater(ConsoleOnStandIn.find(dlg, AbstractButton.class,
                    b -> GuiLanguageTools.getResource("BTN_OK").equals(b.getText()))::doClick);
            for (int i = 0; i < 100 && dlg.isShowing(); i++) {
                RoseTools.sleep(100L);
            }
            assertFalse(dlg.isShowing(), "the server did not take the new password");
            assertEquals(0, dlg.getOption());

            assertTrue(ioSrv.executeCommand(2, null).isSuccessful());
            assertEquals(ServerDefine.LOGON_FAILED, logOn(ioSrv, oldPassword).getResult());
            assertTrue(logOn(ioSrv, newPassword).isLogonSuccess());
        } finally {
            console.close();
        }
    }

    /** The log-on command as DlgServerLogon sends it. */
    private static struct_client_login logOn(IOServer ioSrv, String password) {
        struct_client_login lgn = new struct_client_login();
        lgn.setOrgUsername("admin");
        lgn.setUsername("admin");
        lgn.setOrgPassword(password);
        lgn.setPassword(password);
        lgn.setType((byte) 0);
        PrServerCmdResult out = ioSrv.executeCommand(1, lgn);
        assertTrue(out.isSuccessful(), "log-on command failed: " + out.getError());
        return (struct_client_login) out.getObject();
    }
}
