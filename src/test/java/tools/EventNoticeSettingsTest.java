package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import command.LvCmdId;

import config.InterfaceMailPanel;
import config.InterfaceTestSMSPanel;
import config.InterfaceTestSNMPPanel;
import config.LvGetComponents;
import config.LvGetComponentsID;

import extend.comp.GenerateComponent;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import network.SocketAddr;

import panel.PanelSrvOptLog;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import server.IOServer;
import server.IOServerLogonModel;
import server.IOServerManager;

import standin.ClusterServer;

import util.RoseTools;

/**
 * lvbean.jar's event-notice pages as the console loads them; and, on the cluster server stand-in,
 * which has no licence, a server's event-notice settings: the console's licence check ends the
 * log-on, so the settings page cannot read them and a setting saved is refused.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class EventNoticeSettingsTest implements MsgClient {

    /** The console's code for "not logged on". */
    private static final int NOT_LOGGED_ON = 573;

    private final File lvBean = new File(LvRoseJarTools.getJarDir(), "lvbean.jar");
    private final CountDownLatch licenceAsked = new CountDownLatch(1);
    private ClusterServer server;
    private IOServer ioSrv;

    @BeforeEach
    void start() {
        // as the console does at start (GuiLanguageTools.select_language)
        LvRoseLvTools.initializeLvBeanComponent(new GenerateComponent());
        LvRoseLvTools.selectLanguage(Locale.ENGLISH.toString());
    }

    @AfterEach
    void stop() {
        MsgCenter.msg_handle_unregister(4101, this);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void mailSmsAndSnmpPagesOpenFromLvBeanJar() throws Exception {
        File mainJar = new File(LvRoseJarTools.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertTrue(mainJar.isFile(), "the console runs from its jar");
        assertEquals(mainJar.getParentFile(), new File(LvRoseJarTools.getJarDir()));
        assertTrue(lvBean.isFile());

        InterfaceMailPanel mail = (InterfaceMailPanel) LvGetComponents.getComponents(LvGetComponentsID.GET_MAIL_PANEL);
        assertFromLvBean(mail);
        assertTrue(labelled(mail.getPanel(), "DLG_SERVER_PPT_LB_SMTP_SERVER") instanceof JTextField);
        assertNotNull(button(mail.getPanel(), "DLG_SERVER_PPT_BTN_TEST_MAIL"));

        InterfaceTestSMSPanel sms = (InterfaceTestSMSPanel) LvGetComponents.getComponents(LvGetComponentsID.GET_SMS_PANEL);
        assertFromLvBean(sms);
        assertEquals(6, ((JComboBox<?>) labelled(sms.getPanel(), "PANEL_SMS_SET_LB_BAUD")).getItemCount());
        assertNotNull(button(sms.getPanel(), "PANEL_SMS_SET_TEST_SMS"));

        InterfaceTestSNMPPanel snmp = (InterfaceTestSNMPPanel) LvGetComponents.getComponents(LvGetComponentsID.GET_SNMP_PANEL);
        assertFromLvBean(snmp);
        assertTrue(labelled(snmp.getPanel(), "PANEL_SNMP_INFO_OID") instanceof JTextField);
        assertNotNull(button(snmp.getPanel(), "PANEL_SNMP_BTN_TEST"));
    }

    @Test
    void settingsAreRefusedBehindTheLicenceCheck() throws Exception {
        logOnWithoutLicence();

        // the server properties' log page: lvbean.jar's settings page reads nothing from a server
        // the console is not logged on to, so the log page holds the console's note in its place
        PanelSrvOptLog log = new PanelSrvOptLog();
        assertFalse(log.initialize(ioSrv.get_server_io_id()));
        assertEquals(1, log.getComponentCount());
        assertTrue(log.getComponent(0) instanceof JLabel);

        // "send mail on", saved as the settings page saves it (EvvoZoLogInfo.commit) through the
        // console's executor: refused
        ClassLoader beans = LvRoseLvTools.getLvBeanMethod("valteVik.ValteVikSendData", "setCmdId", int.class)
                .getDeclaringClass().getClassLoader();
        RseAbstractStruct func = (RseAbstractStruct) beans.loadClass("valteVik.ValteVikEventDllEvtFunc").getConstructor().newInstance();
        func.getClass().getMethod("setSendMail", boolean.class).invoke(func, true);
        RseAbstractStruct save = (RseAbstractStruct) beans.loadClass("valteVik.ValteVikSendData")
                .getConstructor(int.class, RseAbstractStruct.class).newInstance(LvCmdId.EVT_CMD_SET_EVT_FUNC, func);
        assertEquals(NOT_LOGGED_ON, ioSrv.executeCommand(save, new RseStructByte()));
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

    /** The page's class came from lvbean.jar beside the main jar, not from the main class path. */
    private void assertFromLvBean(Object page) throws Exception {
        assertNotNull(page);
        ClassLoader loader = page.getClass().getClassLoader();
        assertTrue(loader instanceof URLClassLoader
                && Arrays.asList(((URLClassLoader) loader).getURLs()).contains(lvBean.toURI().toURL()), String.valueOf(loader));
        assertThrows(ClassNotFoundException.class,
                () -> Class.forName(page.getClass().getName(), false, EventNoticeSettingsTest.class.getClassLoader()));
    }

    /** A text of lvbean.jar's language bundle. */
    private static String text(String key) throws Exception {
        String text = (String) LvRoseLvTools.getLvBeanMethod("torvoLin.TorvoLinTools", "getResource", String.class).invoke(null, key);
        assertFalse(text.isEmpty(), key);
        return text;
    }

    /** The control that the label with the text of key names. */
    private static Component labelled(JPanel page, String key) throws Exception {
        String text = text(key);
        JLabel label = find(page, JLabel.class, l -> text.equals(l.getText()));
        assertNotNull(label, text);
        return label.getLabelFor();
    }

    private static JButton button(JPanel page, String key) throws Exception {
        String text = text(key);
        return find(page, JButton.class, b -> b.getText().startsWith(text));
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
