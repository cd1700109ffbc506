package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleOnStandIn.assertFromJar;
import static standin.ConsoleOnStandIn.find;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import command.LvCmdId;

import config.InterfaceMailPanel;
import config.InterfaceTestSMSPanel;
import config.InterfaceTestSNMPPanel;
import config.LvGetComponents;
import config.LvGetComponentsID;

import extend.comp.GenerateComponent;

import gui.GuiMain;

import panel.PanelSrvOptLog;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import server.IOServer;

import standin.ConsoleOnStandIn;

import util.RoseTools;

/**
 * lvbean.jar's event-notice pages as the console loads them; on the cluster server stand-in,
 * which has no licence, a server's event-notice settings: the console's licence check ends the
 * log-on, so the settings page cannot read them and a setting saved is refused; and behind the
 * licence check, the server options' log page: its Logs tab lists the server's logs, and a test
 * mail goes through the mail settings the page saved.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class EventNoticeSettingsTest {

    /** The console's code for "not logged on". */
    private static final int NOT_LOGGED_ON = 573;

    private final File lvBean = new File(LvRoseJarTools.getJarDir(), "lvbean.jar");
    private ConsoleOnStandIn console;

    @BeforeEach
    void start() {
        // as the console does at start (GuiLanguageTools.select_language)
        LvRoseLvTools.initializeLvBeanComponent(new GenerateComponent());
        LvRoseLvTools.selectLanguage(Locale.ENGLISH.toString());
    }

    @AfterEach
    void stop() {
        if (console != null) {
            console.close();
        }
    }

    @Test
    void mailSmsAndSnmpPagesOpenFromLvBeanJar() throws Exception {
        File mainJar = new File(LvRoseJarTools.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertTrue(mainJar.isFile(), "the console runs from its jar");
        assertEquals(mainJar.getParentFile(), new File(LvRoseJarTools.getJarDir()));
        assertTrue(lvBean.isFile());

        InterfaceMailPanel mail = (InterfaceMailPanel) LvGetComponents.getComponents(LvGetComponentsID.GET_MAIL_PANEL);
        assertFromJar(mail, lvBean);
        assertTrue(labelled(mail.getPanel(), "DLG_SERVER_PPT_LB_SMTP_SERVER") instanceof JTextField);
        assertNotNull(button(mail.getPanel(), "DLG_SERVER_PPT_BTN_TEST_MAIL"));

        InterfaceTestSMSPanel sms = (InterfaceTestSMSPanel) LvGetComponents.getComponents(LvGetComponentsID.GET_SMS_PANEL);
        assertFromJar(sms, lvBean);
        assertEquals(6, ((JComboBox<?>) labelled(sms.getPanel(), "PANEL_SMS_SET_LB_BAUD")).getItemCount());
        assertNotNull(button(sms.getPanel(), "PANEL_SMS_SET_TEST_SMS"));

        InterfaceTestSNMPPanel snmp = (InterfaceTestSNMPPanel) LvGetComponents.getComponents(LvGetComponentsID.GET_SNMP_PANEL);
        assertFromJar(snmp, lvBean);
        assertTrue(labelled(snmp.getPanel(), "PANEL_SNMP_INFO_OID") instanceof JTextField);
        assertNotNull(button(snmp.getPanel(), "PANEL_SNMP_BTN_TEST"));
    }

    /** Last: the main window it makes stays, and a server connected after it is taken as known. */
    @Test
    @Order(Integer.MAX_VALUE)
    void logsAreListedAndATestMailGoesThroughTheSettingsSaved() throws Exception {
        List<String> boxes = new CopyOnWriteArrayList<String>();
        AWTEventListener closeBoxes = ConsoleOnStandIn.closeMessageBoxes(boxes);
        try {
            console = new ConsoleOnStandIn();
            // the main window, whose online messages the page's commit writes to
            SwingUtilities.invokeAndWait(GuiMain::new);
            console.logOn();
            IOServer ioSrv = console.ioSrv;
            // "send mail" on, as the settings page saves it
            assertEquals(0, ioSrv.executeCommand(save(LvCmdId.EVT_CMD_SET_EVT_FUNC, sendMail()), new RseStructByte()));

            PanelSrvOptLog log = new PanelSrvOptLog();
            assertTrue(log.initialize(ioSrv.get_server_io_id()));
            // the Logs tab: a row for each log the server writes, with its description
            JTable logs = find(log, JTable.class, t -> t.getColumnCount() > 1 && text("PANEL_LOG_CONF_TC_DESP").equals(t.getColumnName(1)));
            assertTrue(logs.getRowCount() > 0);
            Component cell = logs.getCellRenderer(0, 1).getTableCellRendererComponent(logs, logs.getValueAt(0, 1), false, false, 0, 1);
            assertEquals("User %1 logged on.", ((JLabel) cell).getText());

            // a test mail to the receiver typed: the server has no mail server saved to send it through
            SwingUtilities.invokeAndWait(() -> {
                ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_SMTP_SERVER")).setText("127.0.0.1");
                ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_SENDER")).setText("cluster@example.com");
                ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_RECEIVER")).setText("admin@example.com");
            });
            JButton test = button(log, "DLG_SERVER_PPT_BTN_TEST_MAIL");
            SwingUtilities.invokeAndWait(test::doClick);
            waitFor(boxes, 1);
            // once the page saved them, as OK saves it, the test mail goes
            assertTrue(log.commit());
            SwingUtilities.invokeAndWait(test::doClick);
            waitFor(boxes, 2);
            assertEquals(List.of(text("MSGBOX_TEST_MAIL_FAILED") + "[502]", text("MSGBOX_TEST_MAIL_SUCCEED")), boxes);

            // the page opens again with the mail server saved
            PanelSrvOptLog again = new PanelSrvOptLog();
            assertTrue(again.initialize(console.ioSrv.get_server_io_id()));
            assertEquals("127.0.0.1", ((JTextField) labelled(again, "DLG_SERVER_PPT_LB_SMTP_SERVER")).getText());
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        }
    }

    @Test
    void settingsAreRefusedBehindTheLicenceCheck() throws Exception {
        console = new ConsoleOnStandIn();
        IOServer ioSrv = console.ioSrv;
        console.logOnWithoutLicence();

        // the server properties' log page: lvbean.jar's settings page reads nothing from a server
        // the console is not logged on to, so the log page holds the console's note in its place
        PanelSrvOptLog log = new PanelSrvOptLog();
        assertFalse(log.initialize(ioSrv.get_server_io_id()));
        assertEquals(1, log.getComponentCount());
        assertTrue(log.getComponent(0) instanceof JLabel);

        // "send mail on", saved as the settings page saves it (EvvoZoLogInfo.commit) through the
        // console's executor: refused
        assertEquals(NOT_LOGGED_ON, ioSrv.executeCommand(save(LvCmdId.EVT_CMD_SET_EVT_FUNC, sendMail()), new RseStructByte()));
        assertFalse(ioSrv.get_logon_model().is_logon());
    }

    /** Waits until there are count boxes: the page sends its test on a thread of its own. */
    private static void waitFor(List<String> boxes, int count) {
        for (int i = 0; i < 100 && boxes.size() < count; i++) {
            RoseTools.sleep(100L);
        }
    }

    /**
     * ValteVikEventDllEvtFunc of lvbean.jar with "send mail" on, marked changed against the
     * settings with every notice off, as the page marks what it saves.
     */
    private static RseAbstractStruct sendMail() throws Exception {
        Class<?> type = beans().loadClass("valteVik.ValteVikEventDllEvtFunc");
        RseAbstractStruct func = (RseAbstractStruct) type.getConstructor().newInstance();
        type.getMethod("setSendMail", boolean.class).invoke(func, true);
        type.getMethod("compareAndBitmap", type).invoke(func, type.getConstructor().newInstance());
        return func;
    }

    /** The struct with its command, as the settings page sends it through the console's executor. */
    private static RseAbstractStruct save(int cmd, RseAbstractStruct struct) throws Exception {
        return (RseAbstractStruct) beans().loadClass("valteVik.ValteVikSendData")
                .getConstructor(int.class, RseAbstractStruct.class).newInstance(cmd, struct);
    }

    private static ClassLoader beans() {
        return LvRoseLvTools.getLvBeanMethod("valteVik.ValteVikSendData", "setCmdId", int.class).getDeclaringClass().getClassLoader();
    }

    /** A text of lvbean.jar's language bundle. */
    private static String text(String key) {
        String text;
        try {
            text = (String) LvRoseLvTools.getLvBeanMethod("torvoLin.TorvoLinTools", "getResource", String.class).invoke(null, key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        assertFalse(text.isEmpty(), key);
        return text;
    }

    /** The control that the label with the text of key names. */
    private static Component labelled(JPanel page, String key) {
        String text = text(key);
        JLabel label = find(page, JLabel.class, l -> text.equals(l.getText()));
        assertNotNull(label, text);
        return label.getLabelFor();
    }

    private static JButton button(JPanel page, String key) {
        String text = text(key);
        return find(page, JButton.class, b -> b.getText().startsWith(text));
    }

    /** The log page of the logged-on server where it sends mail, with the main window open. */
    private PanelSrvOptLog logPageSendingMail() throws Exception {
        console = new ConsoleOnStandIn();
        SwingUtilities.invokeAndWait(GuiMain::new);
        console.logOn();
        assertEquals(0, console.ioSrv.executeCommand(save(LvCmdId.EVT_CMD_SET_EVT_FUNC, sendMail()), new RseStructByte()));
        PanelSrvOptLog log = new PanelSrvOptLog();
        assertTrue(log.initialize(console.ioSrv.get_server_io_id()));
        return log;
    }

    /** The log pages of both servers open at once: each saves to its own server. */
    @Test
    @Order(Integer.MAX_VALUE)
    void eachServersLogPageSavesToItsOwnServer() throws Exception {
        PanelSrvOptLog log = logPageSendingMail();
        assertTrue(new PanelSrvOptLog().initialize(console.partner().get_server_io_id()));

        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_SMTP_SERVER")).setText("127.0.0.1");
            ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_SENDER")).setText("cluster@example.com");
            ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_RECEIVER")).setText("admin@example.com");
        });
        assertTrue(log.commit());

        PanelSrvOptLog again = new PanelSrvOptLog();
        assertTrue(again.initialize(console.ioSrv.get_server_io_id()));
        assertEquals("127.0.0.1", ((JTextField) labelled(again, "DLG_SERVER_PPT_LB_SMTP_SERVER")).getText());
    }

    /** The ports cleared while they are not in use: the page saves the settings. */
    @Test
    @Order(Integer.MAX_VALUE)
    void clearedPortsOfNoProxyAndRemoteSendAreSaved() throws Exception {
        PanelSrvOptLog log = logPageSendingMail();

        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_SENDER")).setText("cluster@example.com");
            ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_RECEIVER")).setText("admin@example.com");
            ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_SMTP_PORT")).setText("");
            ((JTextField) labelled(log, "DLG_SERVER_PPT_LB_PROXY_PORT")).setText("");
        });
        assertTrue(log.checkDataValid());
        assertTrue(log.commit());
    }
}
