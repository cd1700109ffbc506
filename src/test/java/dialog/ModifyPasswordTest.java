package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RTitledBorderPanel;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import standin.ConsoleOnStandIn;

import struct.ServerDefine;
import struct.struct_client_login;
import struct.struct_user_manager_list;
import struct.struct_user_manager_userinfo;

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

            assertTrue(ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null).isSuccessful());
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
        PrServerCmdResult out = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGIN, lgn);
        assertTrue(out.isSuccessful(), "log-on command failed: " + out.getError());
        return (struct_client_login) out.getObject();
    }

    @Test
    void anotherUsersPermissionIsSavedWithTheModifyPasswordBoxCleared() throws Exception {
        // User manager > Modify on the other user: the modify-password box cleared, engineer chosen
        ConsoleOnStandIn.openMainWindow();
        ConsoleOnStandIn console = new ConsoleOnStandIn();
        List<String> shown = new CopyOnWriteArrayList<String>();
        AWTEventListener closeBoxes = ConsoleOnStandIn.closeMessageBoxes(shown);
        try {
            console.logOn();
            IOServer ioSrv = console.ioSrv;
            struct_user_manager_userinfo other = user(ioSrv, console.data.users.get(1).name);
            SwingUtilities.invokeLater(() -> new DlgModifyUser(null, ioSrv, other).setVisible(true));
            DlgModifyUser dlg = ConsoleOnStandIn.showing(DlgModifyUser.class, null);
            SwingUtilities.invokeAndWait(() -> {
                // the box is the title of the password fields' border: a click on it
                JPanel box = ConsoleOnStandIn.find(dlg, JPanel.class, p -> p.getBorder() instanceof RTitledBorderPanel);
                box.paintImmediately(box.getVisibleRect());
                box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, 10, 5, 1, false, MouseEvent.BUTTON1));
                box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                        0, 10, 5, 1, false, MouseEvent.BUTTON1));
                JComboBox<?> permission = ConsoleOnStandIn.find(dlg, JComboBox.class, c -> true);
                for (int i = 0; i < permission.getItemCount(); i++) {
                    if ("engineer".equals(String.valueOf(permission.getItemAt(i)))) {
                        permission.setSelectedIndex(i);
                    }
                }
            });
            SwingUtilities.invokeLater(ConsoleOnStandIn.find(dlg, AbstractButton.class,
                    b -> GuiLanguageTools.getResource("BTN_OK").equals(b.getText()))::doClick);
            for (int i = 0; i < 100 && dlg.isShowing(); i++) {
                RoseTools.sleep(100L);
            }
            assertFalse(dlg.isShowing(), "the change was refused: " + shown);
            assertEquals(0, dlg.getOption());
            assertEquals("engineer", user(ioSrv, other.getUsername()).getPermission());
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
            console.close();
        }
    }

    /** The user as the user manager's list (121) shows it. */
    private static struct_user_manager_userinfo user(IOServer ioSrv, String name) {
        PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_USER_MANGER_LIST, null, ioSrv);
        assertTrue(out.isSuccessful(), "user list failed: " + out.getError());
        for (struct_user_manager_userinfo u : ((struct_user_manager_list) out.getObject()).getList()) {
            if (name.equals(u.getUsername())) {
                return u;
            }
        }
        throw new AssertionError("no user " + name);
    }
}
