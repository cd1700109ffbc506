package renbefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import cylanex.ResMonHost;

import extend.comp.GenerateResMonComponents;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import network.SocketAddr;

import resource.monitor.ResMonConfigInstance;
import resource.monitor.ResMonServer;

import server.IOServer;
import server.IOServerLogonModel;
import server.IOServerManager;

import standin.ClusterServer;

import tools.LvRoseJarTools;

import util.RoseTools;

import welsanex.ResMonRTMPanel;
import welsanex.ResMonResmConfigPanel;

/**
 * resmon.jar's resource monitor pages as the console loads them; and, on the cluster server
 * stand-in, which has no licence, a monitor item added through the resource-group monitor page:
 * the console's licence check ends the log-on, and the page is refused.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class ResourceMonitorItemsTest implements MsgClient {

    /** The console's code for "not logged on". */
    private static final int NOT_LOGGED_ON = 573;

    private final File resMon = new File(LvRoseJarTools.getJarDir(), "resmon.jar");
    private final CountDownLatch licenceAsked = new CountDownLatch(1);
    private ClusterServer server;
    private IOServer ioSrv;

    /** The texts of the message boxes the pages show, each closed as it opens as with its OK button. */
    private final List<String> boxes = new CopyOnWriteArrayList<String>();
    private final AWTEventListener closeBoxes = e -> {
        if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
            JDialog box = (JDialog) e.getSource();
            Object message = find(box.getContentPane(), JOptionPane.class, p -> true).getMessage();
            boxes.add(message instanceof JLabel ? ((JLabel) message).getText() : String.valueOf(message));
            SwingUtilities.invokeLater(box::dispose);
        }
    };

    @BeforeEach
    void start() {
        // as the console does at start (GuiConfig)
        assertTrue(ResMonTools.loadResMonBean(LvRoseJarTools.getJarDir(), new GenerateResMonComponents()));
        ResMonTools.selectLanguage(Locale.ENGLISH.toString());
        Toolkit.getDefaultToolkit().addAWTEventListener(closeBoxes, AWTEvent.WINDOW_EVENT_MASK);
    }

    @AfterEach
    void stop() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        MsgCenter.msg_handle_unregister(4101, this);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void realTimeAndMonitorConfigPagesOpenFromResMonJar() throws Exception {
        File mainJar = new File(LvRoseJarTools.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertTrue(mainJar.isFile(), "the console runs from its jar");
        assertEquals(mainJar.getParentFile(), new File(LvRoseJarTools.getJarDir()));
        assertTrue(resMon.isFile());

        // the real-time window: its refresh rates, "normal" chosen, and the table of the values
        ResMonRTMPanel realTime = ResMonTools.getRealTimeMonitorPanel();
        assertFromResMon(realTime);
        String normal = text(realTime, "NL_REAL_TIME_NORMAL");
        assertTrue(find(realTime.getPanel(), JRadioButton.class, b -> b.getText().startsWith(normal)).isSelected());
        assertNotNull(find(realTime.getPanel(), JTable.class, t -> true));

        // the resource-group monitor page: its warning and its monitor item settings
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertFromResMon(config);
        String warning = text(config, "RESM_PNL_WARNING");
        assertNotNull(find(config.getPanel(), JTextArea.class, a -> warning.equals(a.getText())));
        String history = text(config, "CB_SAVE_HISTORY_DATA");
        assertNotNull(find(config.getPanel(), JCheckBox.class, b -> b.getText().startsWith(history)));
    }

    @Test
    void itemAddIsRefusedBehindTheLicenceCheck() throws Exception {
        logOnWithoutLicence();
        ResMonHost host = new ResMonServer(ioSrv);
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(ioSrv));

        // a resource group's processor use, as the configuration wizard adds it: the page asks the
        // server for its monitor version first, and the server refuses a console not logged on
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertEquals(NOT_LOGGED_ON, config.initialize(new ResMonHost[] { host }, cfg, "", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_RESM_CPU_RATE));
        assertEquals(List.of(text(config, "MSGBOX_CHECK_VERSION_ERROR")), boxes);
        assertFalse(ioSrv.get_logon_model().is_logon());
    }

    /** Message 4101, answered as LicenseManager.setLicense does when no licence can be set. */
    public void noLicence(Object owner, MsgParam arg, MsgOut out) {
        IOServer asked = (IOServer) arg.tag_o;
        if (asked != ioSrv) {
            return;
        }
        out.set_result(523);
        asked.get_logon_model().set_check_license_flag(true);
        asked.do_logout_automatically();
        licenceAsked.countDown();
    }

    /**
     * Connects to the stand-in as the connect-server dialog does and logs on through the console's
     * own log-on; the licence check ends the log-on (see standin.ClusterServerTest).
     */
    private void logOnWithoutLicence() throws Exception {
        server = new ClusterServer(0, new File(System.getProperty("basedir", "."), "stubs/standin/cluster.properties").getPath());
        server.start();
        IOServerManager.initialize();
        MsgObject test = new MsgObject(4097, this, new SocketAddr("standin", "127.0.0.1", server.getPort()));
        test.tag_i = 10;
        MsgOut tested = MsgCenter.send_message(test);
        assertEquals(0, tested.get_result());
        ioSrv = (IOServer) tested.get_object();
        MsgObject install = new MsgObject(4098, this);
        install.tag_o = ioSrv;
        install.tag_i = IOServerManager.IO_SERVER_INSTALL_FOR_CONNECT;
        assertEquals(0, MsgCenter.send_message(install).get_result());
        for (int i = 0; i < 100 && ioSrv.get_model().get_ha_group_list() == null; i++) {
            RoseTools.sleep(100L);
        }
        assertNotNull(ioSrv.get_model().get_ha_group_list(), "not connected");

        MsgCenter.msg_handle_register(4101, this, "noLicence");
        IOServerLogonModel logon = ioSrv.get_logon_model();
        ioSrv.setup_default_login_info("admin", "admin", (byte) 0);
        assertEquals(0, ioSrv.do_login_automatically(ioSrv.getServerName()));
        assertTrue(licenceAsked.await(20, TimeUnit.SECONDS), "the console did not check the licence");
        for (int i = 0; i < 100 && logon.is_logon(); i++) {
            RoseTools.sleep(100L);
        }
        assertEquals(1, logon.get_logon_count());
        assertFalse(logon.is_logon());
        assertFalse(logon.is_valid_license());
    }

    /** The page's class came from resmon.jar beside the main jar, not from the main class path. */
    private void assertFromResMon(Object page) throws Exception {
        assertNotNull(page);
        ClassLoader loader = page.getClass().getClassLoader();
        assertTrue(loader instanceof URLClassLoader
                && Arrays.asList(((URLClassLoader) loader).getURLs()).contains(resMon.toURI().toURL()), String.valueOf(loader));
        assertThrows(ClassNotFoundException.class,
                () -> Class.forName(page.getClass().getName(), false, ResourceMonitorItemsTest.class.getClassLoader()));
    }

    /** A text of resmon.jar's language bundle, as the page's loader has it. */
    private static String text(Object page, String key) throws Exception {
        String text = (String) page.getClass().getClassLoader().loadClass("talverio.TalveRioTools")
                .getMethod("getResource", String.class).invoke(null, key);
        assertFalse(text.isEmpty(), key);
        return text;
    }

    private static <T> T find(Container c, Class<T> type, Predicate<T> match) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, match);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
