package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import gui.GuiConfig;
import gui.GuiMain;

import language.GuiLanguageTools;

import server.IOServer;

import standin.ConsoleOnStandIn;

import struct.StructDelHAGroup;

import sys.RoseSys;

import util.RoseTools;

/**
 * Server items against the stand-in, behind the licence check: (a) Set alias renames the server,
 * not its partner, in the server tree and the cluster view, and the server reports the new name;
 * Communication moves the console to another address of the server, which answers there;
 * (b) Show exit cluster takes both servers out of their cluster; (c) Set alias of both servers
 * refuses the same new alias for the two.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ServerItemsTest {

    private static GuiMain main;
    private ConsoleOnStandIn console;

    @BeforeAll
    static void openMainWindow() throws Exception {
        main = ConsoleOnStandIn.openMainWindow();
    }

    @BeforeEach
    void start() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void aliasRenamesTheServerAndCommunicationMovesItToAnotherAddress() throws Exception {
        IOServer ioSrv = console.ioSrv;
        IOServer partner = console.partner();
        String alias = "alpha";

        DlgSetServerAlias dlgAlias = new DlgSetServerAlias(GuiMain.getDlgParent());
        dlgAlias.init(ioSrv);
        SwingUtilities.invokeAndWait(() -> {
            ConsoleOnStandIn.find(dlgAlias, JTextField.class, JTextField::isEditable).setText(alias);
            button(dlgAlias, "BTN_OK").doClick();
        });
        waitFor(() -> alias.equals(ioSrv.getServerName()));
        assertEquals(alias, ioSrv.querySysInfo().getServerName());
        assertEquals(console.data.servers[1].name, partner.getServerName());
        waitFor(() -> ConsoleOnStandIn.find(main, JLabel.class, l -> alias.equals(l.getText())) != null);
        JTree tree = ConsoleOnStandIn.find(main, JTree.class, t -> t.getRowCount() > 1);
        waitFor(() -> alias.equals(String.valueOf(tree.getPathForRow(1).getLastPathComponent())));

        // eth1's address, as the server pop-up's Communication offers it
        String ip = "127.0.1.1";
        DlgComunicate dlgComm = new DlgComunicate(main, "Communicate", false);
        dlgComm.initial(ioSrv, null, 0);
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> ips = ConsoleOnStandIn.find(dlgComm, JComboBox.class, c -> true);
            for (int i = 0; i < ips.getItemCount(); i++) {
                if (String.valueOf(ips.getItemAt(i)).startsWith(ip + " ")) {
                    ips.setSelectedIndex(i);
                }
            }
            button(dlgComm, "BTN_OK").doClick();
        });
        waitFor(() -> ip.equals(ioSrv.get_sock_info().get_ip()) && ioSrv.is_online());
        assertEquals(ip, GuiConfig.getServerConfig(ioSrv.get_host_id()).getServerIP());
        assertNotNull(ioSrv.querySysInfo(), "the server does not answer at " + ip);
        assertEquals(alias, ioSrv.querySysInfo().getServerName());
    }

    @Test
    void exitClusterTakesBothServersOutOfTheirCluster() throws Exception {
        IOServer ioSrv = console.ioSrv;
        IOServer partner = console.partner();
        // what Server > Show exit cluster sends once confirmed: the cluster's guid, its jobs stopped
        StructDelHAGroup exit = new StructDelHAGroup(ioSrv.get_model().get_ha_group_list().get(0).getGuid(), true);
        assertTrue(RoseSys.deleteGroup(ioSrv, exit));
        waitFor(() -> ioSrv.get_model().get_ha_group_list().isEmpty() && partner.get_model().get_ha_group_list().isEmpty());
    }

    @Test
    void twoServersAreNotGivenTheSameAlias() throws Exception {
        IOServer ioSrv = console.ioSrv;
        IOServer partner = console.partner();
        String alias = "gamma";
        List<String> shown = new CopyOnWriteArrayList<String>();
        AWTEventListener closeBoxes = ConsoleOnStandIn.closeMessageBoxes(shown);
        try {
            // the alias dialog of both servers, the same new alias typed for each
            DlgSetServerAlias dlgAlias = new DlgSetServerAlias(GuiMain.getDlgParent());
            assertTrue(dlgAlias.init(ioSrv, partner));
            SwingUtilities.invokeAndWait(() -> {
                ConsoleOnStandIn.find(dlgAlias, JTextField.class, f -> f.isEditable() && ioSrv.getServerName().equals(f.getText())).setText(alias);
                ConsoleOnStandIn.find(dlgAlias, JTextField.class, f -> f.isEditable() && partner.getServerName().equals(f.getText())).setText(alias);
                button(dlgAlias, "BTN_OK").doClick();
            });
            assertEquals(1, shown.size(), shown.toString());
            assertTrue(shown.get(0).contains(GuiLanguageTools.getResource("MSGBOX_HOST_ALIAS_SAME_WITH_OTHERS")), shown.get(0));
            assertEquals(console.data.servers[0].name, ioSrv.querySysInfo().getServerName());
            assertEquals(console.data.servers[1].name, partner.querySysInfo().getServerName());
            dlgAlias.dispose();
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        }
    }

    private static AbstractButton button(Window w, String key) {
        return ConsoleOnStandIn.find(w, AbstractButton.class, b -> GuiLanguageTools.getResource(key).equals(b.getText()));
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            RoseTools.sleep(100L);
        }
        assertTrue(done.getAsBoolean());
    }
}
