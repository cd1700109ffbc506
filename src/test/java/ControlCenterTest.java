import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import gui.GuiMain;
import sys.RoseConst;
import sys.RoseProduct;

class ControlCenterTest {

    @Test
    void realverPrintsTheVersionWithTheBuildNumberGiven() throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "ControlCenter", "-pkgno=7", "-realver")
                .redirectErrorStream(true).start();
        String line;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            line = out.readLine();
        }
        assertEquals(0, p.waitFor());
        assertEquals("version:" + RoseProduct.PRCC_VERSION_MAJOR + "." + RoseProduct.PRCC_VERSION_MINOR + "."
                + RoseProduct.PRCC_VERSION_PHASE + " build:0007", line);
    }

    @Test
    void mainOpensTheMainWindowWithItsMenus() throws Exception {
        assertFalse(RoseConst.isAdvance);
        ControlCenter.main(new String[] { "-advance", "-snaplimitoff" });
        assertTrue(RoseConst.isAdvance);
        assertEquals(2, RoseConst.SNAPSHOT_LIMIT_TYPE);

        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && (GuiMain.instance() == null || !GuiMain.instance().isShowing())) {
            Thread.sleep(200);
        }
        GuiMain main = GuiMain.instance();
        assertTrue(main != null && main.isShowing());

        AtomicReference<List<Component>> menus = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = main.getJMenuBar();
            menus.set(Arrays.asList(bar.getComponents()));
        });
        for (String name : new String[] { "mn_system", "mn_server", "mn_app_data", "mn_app_service", "mn_view",
                "mn_tools", "mn_help" }) {
            Field f = GuiMain.class.getDeclaredField(name);
            f.setAccessible(true);
            JMenu menu = (JMenu) f.get(main);
            assertTrue(menus.get().contains(menu), name);
            assertFalse(menu.getText().trim().isEmpty(), name);
        }
        SwingUtilities.invokeLater(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }
}
