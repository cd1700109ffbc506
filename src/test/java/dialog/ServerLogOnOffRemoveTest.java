package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import gui.GuiConfig;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ServerLoginManager;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;

import standin.ConsoleOnStandIn;

import util.RoseTools;

/**
 * Server pop-up > Log on, Log off and Remove server against the stand-in: (a) a wrong password in
 * the log-on dialog gets the console's "wrong user name or password", and the server stays logged
 * off; (b) behind the licence check, log off keeps the connection, and remove releases the server
 * with the partner the console connected itself and drops both from the settings.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ServerLogOnOffRemoveTest {

    private ConsoleOnStandIn console;

    @BeforeAll
    static void openMainWindow() throws Exception {
        // the console logs each step in the main window's online messages
        ConsoleOnStandIn.openMainWindow();
    }

    @BeforeEach
    void start() throws Exception {
        console = new ConsoleOnStandIn();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void aWrongPasswordInTheLogOnDialogGetsTheConsolesMessage() throws Exception {
        IOServer ioSrv = console.ioSrv;
        SwingUtilities.invokeLater(() -> ServerLoginManager.login(null, null, ioSrv.get_server_io_id()));
        DlgServerLogon logon = ConsoleOnStandIn.showing(DlgServerLogon.class, null);
        SwingUtilities.invokeAndWait(() -> {
            ConsoleOnStandIn.find(logon, JPasswordField.class, p -> true).setText(console.data.users.get(0).password + "x");
            button(logon, "BTN_OK").doClick();
        });

        JDialog error = ConsoleOnStandIn.showing(JDialog.class, GuiLanguage.msgbox_title_error.toString());
        assertNotNull(ConsoleOnStandIn.find(error, JLabel.class,
                l -> GuiLanguage.msgbox_user_or_passwd_error.toString().equals(l.getText())));
        // No: log on no more
        Object[] yesNo = ConsoleOnStandIn.find(error, JOptionPane.class, p -> true).getOptions();
        SwingUtilities.invokeAndWait(((AbstractButton) yesNo[1])::doClick);
        for (int i = 0; i < 100 && logon.isShowing(); i++) {
            RoseTools.sleep(100L);
        }
        assertFalse(logon.isShowing());
        assertFalse(ioSrv.get_logon_model().is_logon());
    }

    @Test
    void logOffKeepsTheConnectionAndRemoveReleasesBothServers() throws Exception {
        console.logOn();
        IOServer ioSrv = console.ioSrv;
        IOServer partner = console.partner();

        // Log off, as the server pop-up sends it
        assertTrue(ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null).isSuccessful());
        assertFalse(ioSrv.get_logon_model().is_logon());
        assertTrue(ioSrv.is_online());
        assertTrue(partner.get_logon_model().is_logon());

        // Remove server: the dialog lists the server and its partner, OK releases both
        DlgConnOrRmServer remove = new DlgConnOrRmServer(null, true);
        remove.initRmSrvList(ioSrv);
        SwingUtilities.invokeAndWait(() -> button(remove, "BTN_OK").doClick());
        for (int i = 0; i < 100 && !IOServerManager.getInstance().getServerList().isEmpty(); i++) {
            RoseTools.sleep(100L);
        }
        assertEquals(0, IOServerManager.getInstance().getServerList().size());
        assertFalse(GuiConfig.findServer(console.data.servers[0].hostId));
        assertFalse(GuiConfig.findServer(console.data.servers[1].hostId));
    }

    private static AbstractButton button(Window w, String key) {
        return ConsoleOnStandIn.find(w, AbstractButton.class, b -> GuiLanguageTools.getResource(key).equals(b.getText()));
    }
}
