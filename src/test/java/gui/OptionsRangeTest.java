package gui;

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
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.swing.RSpinner;

import dialog.DlgGuiOptions;

import language.GuiLanguageTools;

import standin.ConsoleOnStandIn;

import util.RoseTools;

import wizard.config.ex.DlgWizardEx;

/**
 * System > Options: a heartbeat timeout typed below its minimum, or emptied, is not saved outside
 * the field's range once focus moves on from the field.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class OptionsRangeTest {

    @Test
    void aValueBelowTheMinimumOrAnEmptyFieldIsSavedWithinTheRange() throws Exception {
        File dir = new File(System.getProperty("user.dir"), "options-range");
        File settings = new File(dir, "etc/rcc.conf");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), "[GUI Options]\nHeartbeat Timeout = 90\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("user.dir", dir.getPath());
        GuiMain main = ConsoleOnStandIn.openMainWindow();
        // the configuration wizard that a start with no server opens: Cancel, then OK to leave it
        DlgWizardEx wizard = ConsoleOnStandIn.showing(DlgWizardEx.class, null);
        SwingUtilities.invokeLater(button(wizard, "BTN_CANCEL")::doClick);
        JDialog leave = ConsoleOnStandIn.showing(JDialog.class, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"));
        SwingUtilities.invokeAndWait(((AbstractButton) ConsoleOnStandIn.find(leave, JOptionPane.class, p -> true).getOptions()[0])::doClick);

        SwingUtilities.invokeLater(main.mi_option::doClick);
        DlgGuiOptions dlg = ConsoleOnStandIn.showing(DlgGuiOptions.class, null);
        JTextField field = (JTextField) ConsoleOnStandIn.find(dlg, RSpinner.class, s -> s.getMaximumNum() == 300).getEditor();
        for (String text : new String[] { "0", "" }) {
            SwingUtilities.invokeAndWait(field::requestFocusInWindow);
            waitFocus(field, true);
            SwingUtilities.invokeAndWait(() -> field.setText(text));
            SwingUtilities.invokeAndWait(field::transferFocus);
            waitFocus(field, false);
        }
        SwingUtilities.invokeAndWait(button(dlg, "BTN_OK")::doClick);
        String saved = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("Heartbeat Timeout = (\\d+)\n").matcher(saved);
        assertTrue(m.find() && Integer.parseInt(m.group(1)) >= 6 && Integer.parseInt(m.group(1)) <= 300, saved);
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
}
