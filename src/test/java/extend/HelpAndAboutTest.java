package extend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.oblenia.util.RoseOnlineHelp;

import dialog.DlgAbout;
import dialog.DlgComunicate;

class HelpAndAboutTest {

    @Test
    void aboutIsAtLeastTheSizeOfItsTextAndButton() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DlgAbout dlg = new DlgAbout(new JFrame());
            Container pnl = (Container) dlg.getContentPane().getComponent(0);
            Dimension need = pnl.getLayout().preferredLayoutSize(pnl);
            assertTrue(pnl.getWidth() >= need.width && pnl.getHeight() >= need.height, pnl.getSize() + " < " + need);
            dlg.dispose();
        });
    }

    /**
     * Help > Help and a dialog's help key, run where the README starts the console, with a browser
     * on the path that records the page it is given.
     */
    @Test
    void helpStartsTheBrowserOnPagesUnderTheStartFolder() throws Exception {
        AtomicReference<String> page = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> page.set(new DlgComunicate().getHelpPageIndex()));

        File bin = Files.createTempDirectory("browser").toFile();
        File opened = new File(bin, "opened");
        File browser = new File(bin, "htmlview");
        bin.deleteOnExit();
        opened.deleteOnExit();
        browser.deleteOnExit();
        Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$1\" >> '" + opened + "'\n");
        assertTrue(browser.setExecutable(true));

        File start = new File(System.getProperty("basedir", ".")).getCanonicalFile();
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), HelpAndAboutTest.class.getName(), "index.html",
                page.get()).directory(start).inheritIO();
        pb.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
        assertEquals(0, pb.start().waitFor());

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (!opened.exists() || Files.readAllLines(opened.toPath()).size() < 3)) {
            Thread.sleep(100);
        }
        List<String> pages = Files.readAllLines(opened.toPath());
        assertEquals(Set.of(new File(start, "help/en/index.html").getPath(),
                new File(start, "help/en/topics/" + page.get()).getPath(),
                new File(start, "help/en/topics/" + PRCCShowCurrentHelp.WIZARD_CONFIG_SOURCE_SERVER).toURI().toString()),
                Set.copyOf(pages));
        for (String p : pages) {
            assertTrue((p.startsWith("file:") ? new File(URI.create(p)) : new File(p)).isFile(), p);
        }
    }

    /** The console's help call for each page given, then the help key of the configuration wizard's first step. */
    public static void main(String[] pages) {
        for (String p : pages) {
            PRCCShowCurrentHelp.showCurrentHelpPage(p);
        }
        RoseOnlineHelp.showCurrentHelpPage(PRCCShowCurrentHelp.WIZARD_CONFIG_SOURCE_SERVER);
    }
}
