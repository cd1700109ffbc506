package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleOnStandIn.assertFromJar;
import static standin.ConsoleOnStandIn.find;

import java.awt.Component;
import java.io.File;
import java.util.Locale;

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

import panel.PanelSrvOptLog;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import server.IOServer;

import standin.ConsoleOnStandIn;

/**
 * lvbean.jar's event-notice pages as the console loads them; and, on the cluster server stand-in,
 * which has no licence, a server's event-notice settings: the console's licence check ends the
 * log-on, so the settings page cannot read them and a setting saved is refused.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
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
        ClassLoader beans = LvRoseLvTools.getLvBeanMethod("valteVik.ValteVikSendData", "setCmdId", int.class)
                .getDeclaringClass().getClassLoader();
        RseAbstractStruct func = (RseAbstractStruct) beans.loadClass("valteVik.ValteVikEventDllEvtFunc").getConstructor().newInstance();
        func.getClass().getMethod("setSendMail", boolean.class).invoke(func, true);
        RseAbstractStruct save = (RseAbstractStruct) beans.loadClass("valteVik.ValteVikSendData")
                .getConstructor(int.class, RseAbstractStruct.class).newInstance(LvCmdId.EVT_CMD_SET_EVT_FUNC, func);
        assertEquals(NOT_LOGGED_ON, ioSrv.executeCommand(save, new RseStructByte()));
        assertFalse(ioSrv.get_logon_model().is_logon());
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
}
