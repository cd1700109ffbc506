package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import rose.res.resLanguage.ResLanguageTools;

import tools.LvRoseLvTools;

/**
 * Tools > Language as the menu items switch it: the menus, the resource pages' texts and the log
 * viewer's texts follow, and the choice is written to the settings file that the next start reads.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LanguageSwitchTest {

    @Test
    void languageItemsRelabelTheConsoleAndTheChoiceIsKeptForTheNextStart() throws Exception {
        // the settings a start saved after Tools > Language > Chinese, in the folder the console starts from
        File dir = new File(System.getProperty("user.dir"), "language-switch");
        File settings = new File(dir, "etc/rcc.conf");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), "[GUI Options]\nGui Default Language = zh_CN\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("user.dir", dir.getPath());

        // ControlCenter is in the default package
        Class.forName("ControlCenter").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && (GuiMain.instance() == null || !GuiMain.instance().isShowing())) {
            Thread.sleep(200);
        }
        GuiMain main = GuiMain.instance();
        assertTrue(main != null && main.isShowing());

        assertTexts(main, "工具", "卷", "确定");
        assertTrue(main.mi_chinese.isSelected());

        click(main.mi_english);
        assertTexts(main, "Tools", "Volume", "OK");
        assertTrue(saved(settings).contains("Gui Default Language = en"));

        click(main.mi_chinese);
        assertTexts(main, "工具", "卷", "确定");
        assertTrue(saved(settings).contains("Gui Default Language = zh_CN"));
    }

    /** The Tools menu, a resource wizard step (res.jar) and a log viewer button (lvbean.jar). */
    private static void assertTexts(GuiMain main, String tools, String volume, String ok) throws Exception {
        AtomicReference<String> menu = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> menu.set(main.mn_tools.getText()));
        assertTrue(menu.get().startsWith(tools), menu.get());
        assertEquals(volume, ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_VOLUME"));
        Method lv = LvRoseLvTools.getLvBeanMethod("torvoLin.TorvoLinTools", "getResource", String.class);
        assertEquals(ok, lv.invoke(null, "BTN_OK"));
    }

    private static void click(AbstractButton item) throws Exception {
        SwingUtilities.invokeAndWait(item::doClick);
    }

    private static String saved(File settings) throws Exception {
        return new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
    }
}
