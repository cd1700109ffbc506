package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static standin.ConsoleOnStandIn.find;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dialog.DlgServerProperties;

import gui.GuiMain;

import language.GuiLanguageTools;

import panel.PanelSrvOptNetwork;

import server.PrServerCmd;

import struct.StructIpAddr;
import struct.StructServerPort;

import sys.RoseSys;

import util.RoseTools;

/**
 * Server > Properties behind the licence check: the disk, network and page file tabs show the
 * server's options of the stand-in's data file, and what OK saved is there when the dialog opens
 * again.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class ServerOptionsTest {

    private ConsoleOnStandIn console;

    /** Closes message boxes as they open, as with their OK button. */
    private AWTEventListener closeBoxes;

    @AfterEach
    void stop() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        if (console != null) {
            console.close();
        }
    }

    @Test
    void optionsAreReadAndWhatOkSavedIsReadAgain() throws Exception {
        closeBoxes = ConsoleOnStandIn.closeMessageBoxes(new ArrayList<String>());
        console = new ConsoleOnStandIn();
        // the main window, whose online messages the dialog's tabs write to
        SwingUtilities.invokeAndWait(GuiMain::new);
        console.logOn();
        ServerOptions options = console.data.servers[0].options;

        DlgServerProperties dlg = open();
        JTextField servicePort = field(dlg, String.valueOf(options.port.getServicePort()));
        JTextField pagefilePath = field(dlg, options.pageFile.getPagefilePath());
        JSpinner interval = find(dlg, JSpinner.class, s -> s.getValue().equals(options.freeSpace.getDetectInterval()));
        assertNotNull(interval);
        SwingUtilities.invokeAndWait(() -> {
            servicePort.setText("7341");
            pagefilePath.setText("/var/ha/pagefile");
            interval.setValue(60);
        });
        String ok = GuiLanguageTools.getResource("BTN_OK");
        // OK commits every tab, then closes the dialog if each tab took its part
        SwingUtilities.invokeAndWait(find(dlg.getRootPane(), JButton.class, b -> ok.equals(b.getText()))::doClick);
        SwingUtilities.invokeAndWait(dlg::dispose);

        dlg = open();
        assertNotNull(field(dlg, "7341"));
        assertNotNull(field(dlg, "/var/ha/pagefile"));
        assertNotNull(find(dlg, JSpinner.class, s -> s.getValue().equals(60)));
        SwingUtilities.invokeAndWait(dlg::dispose);
    }

    @Test
    void okOnTheNetworkTabKeepsTheServersBindAddress() throws Exception {
        closeBoxes = ConsoleOnStandIn.closeMessageBoxes(new ArrayList<String>());
        console = new ConsoleOnStandIn();
        SwingUtilities.invokeAndWait(GuiMain::new);
        console.logOn();
        // the service bound to the address of the server's first card
        StructServerPort port = (StructServerPort) console.ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_PORT, null, true).getObject();
        StructIpAddr bind = new StructIpAddr();
        bind.setIp("127.0.0.1");
        port.setServiceIp(bind);
        assertFalse(console.ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_PORT, port, true).isFailed());

        DlgServerProperties dlg = open();
        JTextField servicePort = field(dlg, String.valueOf(port.getServicePort()));
        SwingUtilities.invokeAndWait(() -> servicePort.setText("7341"));
        String ok = GuiLanguageTools.getResource("BTN_OK");
        SwingUtilities.invokeAndWait(find(dlg.getRootPane(), JButton.class, b -> ok.equals(b.getText()))::doClick);
        SwingUtilities.invokeAndWait(dlg::dispose);

        StructServerPort saved = (StructServerPort) console.ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_PORT, null, true).getObject();
        assertEquals(7341, saved.getServicePort());
        assertEquals("127.0.0.1", saved.getServiceIp().getIpString());
    }

    @Test
    void theNetworkTabShowsTheHeartbeatSettings() throws Exception {
        closeBoxes = ConsoleOnStandIn.closeMessageBoxes(new ArrayList<String>());
        console = new ConsoleOnStandIn();
        SwingUtilities.invokeAndWait(GuiMain::new);
        console.logOn();
        StructServerPort port = console.data.servers[0].options.port;

        DlgServerProperties dlg = open();
        PanelSrvOptNetwork network = find(dlg, PanelSrvOptNetwork.class, p -> true);
        JSpinner interval = find(network, JSpinner.class, s -> s.getValue().equals(port.getHbtInterval()));
        JSpinner missed = find(network, JSpinner.class, s -> s.getValue().equals(port.getHbtMaxMissed()));
        SwingUtilities.invokeAndWait(dlg::dispose);
        assertNotNull(interval);
        assertNotNull(missed);
    }

    /** The server's options as its pop-up menu opens them, once they are read. */
    private DlgServerProperties open() {
        RoseSys.serverOption(console.ioSrv);
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgServerProperties && w.isShowing()) {
                    return (DlgServerProperties) w;
                }
            }
            RoseTools.sleep(100L);
        }
        throw new AssertionError("the server options did not open");
    }

    private static JTextField field(DlgServerProperties dlg, String text) {
        JTextField field = find(dlg, JTextField.class, f -> text.equals(f.getText()));
        assertNotNull(field, text);
        return field;
    }
}
