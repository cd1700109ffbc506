package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import gui.GuiCenter;
import gui.GuiConfig;

import language.GuiLanguage;
import language.GuiLanguageTools;

import standin.ConsoleOnStandIn;

import util.RoseTools;

/**
 * Tools > Lock console as the menu opens it: the password given twice locks the console, the
 * unlock dialog stays on a wrong password with the console's message, and the right one unlocks.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LockConsoleTest {

    @Test
    void aWrongPasswordKeepsTheConsoleLockedAndTheRightOneUnlocks() throws Exception {
        // the console's language, as ControlCenter sets it up
        GuiLanguageTools.select_language(GuiConfig.getLanguageID());
        GuiLanguage.instance().reinitLanguage();
        DlgRccLock lock = new DlgRccLock(new JFrame());
        lock.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        SwingUtilities.invokeLater(() -> lock.setVisible(true));
        ConsoleOnStandIn.showing(DlgRccLock.class, null);
        SwingUtilities.invokeAndWait(() -> {
            ConsoleOnStandIn.find(lock, JPasswordField.class, p -> true).setText("secret1");
            ConsoleOnStandIn.find(lock, JPasswordField.class, p -> p.getPassword().length == 0).setText("secret1");
        });
        SwingUtilities.invokeLater(button(lock, "BTN_LOCK_RCC")::doClick);

        DlgRccUnLock unlock = ConsoleOnStandIn.showing(DlgRccUnLock.class, null);
        assertFalse(lock.isShowing());
        assertEquals("secret1", GuiCenter.guiLockPasswd);
        JPasswordField password = ConsoleOnStandIn.find(unlock, JPasswordField.class, p -> true);

        SwingUtilities.invokeAndWait(() -> password.setText("secret2"));
        SwingUtilities.invokeLater(button(unlock, "BTN_UNLOCK_RCC")::doClick);
        JDialog error = ConsoleOnStandIn.showing(JDialog.class, GuiLanguage.msgbox_title_error.toString());
        assertNotNull(ConsoleOnStandIn.find(error, JLabel.class,
                l -> GuiLanguage.msg_unlock_center_password_error.tag_s.equals(l.getText())));
        SwingUtilities.invokeAndWait(error::dispose);
        assertTrue(unlock.isShowing());
        assertEquals("secret1", GuiCenter.guiLockPasswd);

        SwingUtilities.invokeAndWait(() -> password.setText("secret1"));
        SwingUtilities.invokeLater(button(unlock, "BTN_UNLOCK_RCC")::doClick);
        for (int i = 0; i < 100 && unlock.isShowing(); i++) {
            RoseTools.sleep(100L);
        }
        assertFalse(unlock.isShowing());
        assertNull(GuiCenter.guiLockPasswd);
    }

    private static AbstractButton button(Window w, String key) {
        return ConsoleOnStandIn.find(w, AbstractButton.class, b -> GuiLanguageTools.getResource(key).equals(b.getText()));
    }
}
