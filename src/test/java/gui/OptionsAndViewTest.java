package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.swing.RSpinner;

import dialog.DlgGuiOptions;

import language.GuiLanguageTools;

import standin.ConsoleOnStandIn;

import util.RoseTools;

import view.ViewFocusDetail;

import wizard.config.ex.DlgWizardEx;

/**
 * System > Options and the View menu of the main window: the options a start saved are read at the
 * next start and a change is saved; Detail view, Online messages and Show cluster name hide and
 * show their parts and are saved; a heartbeat timeout typed below its minimum or emptied is not
 * saved outside its range; the online messages show what the console logs.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class OptionsAndViewTest {

    private static File settings;
    private static GuiMain main;

    @BeforeAll
    static void start() throws Exception {
        // the options a start saved, in the folder the console starts from
        File dir = new File(System.getProperty("user.dir"), "options-and-view");
        settings = new File(dir, "etc/rcc.conf");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), ("[GUI Options]\nConnection Status Refresh Interval = 7\n"
                + "Reconnect To Service Interval = 4\nHeartbeat Timeout = 90\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("user.dir", dir.getPath());
        main = ConsoleOnStandIn.openMainWindow();
    }

    @Test
    void optionsAreReadAtTheNextStartAndViewSwitchesAreSaved() throws Exception {
        // the configuration wizard that a start with no server opens: Cancel, then OK to leave it
        DlgWizardEx wizard = ConsoleOnStandIn.showing(DlgWizardEx.class, null);
        SwingUtilities.invokeLater(button(wizard, "BTN_CANCEL")::doClick);
        JDialog leave = ConsoleOnStandIn.showing(JDialog.class, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"));
        SwingUtilities.invokeAndWait(((AbstractButton) ConsoleOnStandIn.find(leave, JOptionPane.class, p -> true).getOptions()[0])::doClick);

        SwingUtilities.invokeLater(main.mi_option::doClick);
        DlgGuiOptions dlg = ConsoleOnStandIn.showing(DlgGuiOptions.class, null);
        RSpinner refresh = ConsoleOnStandIn.find(dlg, RSpinner.class, s -> s.getMaximumNum() == 60);
        RSpinner heartbeat = ConsoleOnStandIn.find(dlg, RSpinner.class, s -> s.getMaximumNum() == 300);
        RSpinner reconnect = ConsoleOnStandIn.find(dlg, RSpinner.class, s -> s.getMaximumNum() == 10);
        assertEquals(7, refresh.getValue());
        assertEquals(90, heartbeat.getValue());
        assertEquals(4, reconnect.getValue());
        SwingUtilities.invokeAndWait(() -> {
            refresh.setValue(9);
            heartbeat.setValue(120);
            reconnect.setValue(3);
            button(dlg, "BTN_OK").doClick();
        });
        assertFalse(dlg.isShowing());
        assertTrue(saved().contains("Connection Status Refresh Interval = 9\n"));
        assertTrue(saved().contains("Heartbeat Timeout = 120\n"));
        assertTrue(saved().contains("Reconnect To Service Interval = 3\n"));

        // a heartbeat timeout typed below its minimum, then emptied, as focus moves on: saved within 6-300
        SwingUtilities.invokeLater(main.mi_option::doClick);
        DlgGuiOptions again = ConsoleOnStandIn.showing(DlgGuiOptions.class, null);
        JTextField field = (JTextField) ConsoleOnStandIn.find(again, RSpinner.class, s -> s.getMaximumNum() == 300).getEditor();
        for (String text : new String[] { "0", "" }) {
            SwingUtilities.invokeAndWait(field::requestFocusInWindow);
            waitFocus(field, true);
            SwingUtilities.invokeAndWait(() -> field.setText(text));
            SwingUtilities.invokeAndWait(field::transferFocus);
            waitFocus(field, false);
        }
        SwingUtilities.invokeAndWait(button(again, "BTN_OK")::doClick);
        Matcher m = Pattern.compile("Heartbeat Timeout = (\\d+)\n").matcher(saved());
        assertTrue(m.find() && Integer.parseInt(m.group(1)) >= 6 && Integer.parseInt(m.group(1)) <= 300, saved());

        for (boolean show : new boolean[] { false, true }) {
            SwingUtilities.invokeAndWait(() -> {
                main.mi_property_detail.doClick();
                main.mi_online_msg.doClick();
                main.mi_show_thumb_display.doClick();
            });
            assertEquals(show, ViewFocusDetail.getInstance().isVisible());
            assertEquals(show, main.pl_online_log.isVisible());
            assertTrue(saved().contains("View Detail Default Display = " + (show ? "Yes" : "No")));
            assertTrue(saved().contains("Online Log Display = " + (show ? "Yes" : "No")));
            assertTrue(saved().contains("Show Group Name = " + show));
        }
    }

    @Test
    void onlineMessagesShowWhatTheConsoleLogs() throws Exception {
        // as the console logs a log-on
        GuiCenter.addInformationLog(true, 47, 0, "node-a : ADMIN", null);
        JList<?> list = ConsoleOnStandIn.find(main.pl_online_log, JList.class, l -> true);
        String text = "";
        for (int i = 0; i < 50 && !text.contains(GuiLanguageTools.getLocalLog(47)); i++) {
            RoseTools.sleep(100L);
            text = list.getModel().getSize() == 0 ? "" : String.valueOf(list.getModel().getElementAt(0));
        }
        assertTrue(text.contains(GuiLanguageTools.getLocalLog(47)) && text.contains("node-a : ADMIN"), text);
        assertTrue(list.isShowing());
    }

    private static void waitFocus(JComponent c, boolean owner) {
        for (int i = 0; i < 50 && c.isFocusOwner() != owner; i++) {
            RoseTools.sleep(100L);
        }
        assertTrue(c.isFocusOwner() == owner);
    }

    private static AbstractButton button(Window w, String key) {
        return ConsoleOnStandIn.find(w, AbstractButton.class, b -> GuiLanguageTools.getResource(key).equals(b.getText()));
    }

    private static String saved() throws Exception {
        return new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
    }
}
