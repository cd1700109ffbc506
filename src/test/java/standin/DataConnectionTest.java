package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import com.oblenia.swing.RTextField2;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dialog.DlgLogVerification;
import dialog.DlgSetConnExtendPram;

import extend.comp.GenerateResComponent;

import language.GuiLanguageTools;

import rose.res.util.ResTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmd;

import struct.StructCnnExtendParam;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_create_verify_log_view;
import struct.struct_get_all_connection;
import struct.struct_get_log_record;
import struct.struct_log_view_id;
import struct.struct_start_mirror;
import struct.struct_start_verify;
import struct.struct_target_connection_status;
import struct.struct_verify_log_msg;

import sys.RoseSys;

import tools.LvRoseJarTools;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.WizardManager;

/**
 * The Data menu's commands on the connection of a service the wizard made and brought in on
 * node-a, sent as ViewAtomicConnection sends them to the server the service runs on, the verify
 * log as Tools > Verify log (DlgLogVerification) reads it, and the connection's extend parameters
 * as the job pop-up's Data > Connection extend parameter edits them; against the stand-in behind
 * the licence check.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class DataConnectionTest {

    private ConsoleOnStandIn console;
    private IOServer nodeA;
    private IOServer nodeB;
    private ClusterHostServer active;
    private int connection;
    /** The texts of the message boxes shown, each closed as it opens. */
    private final List<String> shown = new CopyOnWriteArrayList<String>();
    private AWTEventListener closeBoxes;

    @BeforeAll
    static void openMainWindow() throws Exception {
        // the extend parameters' OK logs in the main window's online messages
        ConsoleOnStandIn.openMainWindow();
    }

    @BeforeEach
    void start() throws Exception {
        assertTrue(ResTools.loadResBean(LvRoseJarTools.getJarDir(), new GenerateResComponent()));
        closeBoxes = ConsoleOnStandIn.closeMessageBoxes(shown);
        console = new ConsoleOnStandIn();
        console.logOn();
        nodeA = console.ioSrv;
        nodeB = console.partner();
        WizardManager mgr = WizardCreateTest.wizard(nodeA, nodeB, "svc1", "/data/");
        assertEquals(0, mgr.execute(new PanelDetail(null, mgr, 0, false)));
        ServiceModifyDeleteTest.job(nodeB, true);
        active = ConsoleOnStandIn.cluster(nodeA, nodeB).findServerByHostId(nodeA.get_host_id());
        assertTrue(active.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, ConsoleOnStandIn.name("svc1"), true, true).isSuccessful());
        connection = source().getConnectID();
    }

    @AfterEach
    void stop() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        console.close();
    }

    /** node-a's connection svc1, as the server reports it now. */
    private struct_connection_status source() {
        assertEquals(0, nodeA.get_model().load_connection_status());
        struct_connection_status c = nodeA.get_model().get_source_connection("svc1");
        assertNotNull(c);
        return c;
    }

    /** svc1 at its target, node-b, as node-b reports it now. */
    private struct_target_connection_status target() {
        assertEquals(0, nodeB.get_model().load_connection_status());
        return nodeB.get_model().get_target_connection(nodeA.get_host_id(), "svc1");
    }

    private boolean send(int cmd, network.SocketSerializable param) {
        return RoseSys.executeCluHostServerCommand(cmd, param, active).isSuccessful();
    }

    @Test
    void aMirrorStartsPausesAndStops() throws Exception {
        assertEquals(struct_connection_status.START_STATUS, source().getCnntState());
        assertEquals(struct_connection_status.IDLE_STATUS, source().getCnnMirrorState());
        struct_start_mirror mirror = new struct_start_mirror((short) connection);
        mirror.setMirrorMode((byte) 1);
        assertTrue(send(PrServerCmd.CLIENT_CMD_START_MIRROR, mirror));
        assertEquals(struct_connection_status.DO_MIRROR_STATUS, source().getCnnMirrorState());
        assertEquals(struct_target_connection_status.TARGET_FULL_MIR_STATUS, target().getState());
        // a second mirror does not start over the first
        assertTrue(!send(PrServerCmd.CLIENT_CMD_START_MIRROR, mirror));
        assertTrue(send(PrServerCmd.CLIENT_CMD_PAUSE_MIRROR, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.MIRROR_PAUSE_STATUS, source().getCnnMirrorState());
        assertTrue(send(PrServerCmd.CLIENT_CMD_RESUME_MIRROR, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.DO_MIRROR_STATUS, source().getCnnMirrorState());
        assertTrue(send(PrServerCmd.CLIENT_CMD_STOP_MIRROR, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.IDLE_STATUS, source().getCnnMirrorState());
        assertEquals(struct_target_connection_status.TARGET_IDLE_STATUS, target().getState());
        // Transfer pause and resume
        assertTrue(send(PrServerCmd.CLIENT_CMD_TRANSMIT_PAUSE, new struct_connection_id(connection)));
        assertTrue(source().isTransmitPause());
        assertTrue(send(PrServerCmd.CLIENT_CMD_TRANSMIT_RESUME, new struct_connection_id(connection)));
        assertTrue(!source().isTransmitPause());
    }

    @Test
    void aVerifyLeavesItsLog() throws Exception {
        struct_start_verify verify = new struct_start_verify((short) connection);
        verify.setisMirror(true);
        verify.setRecordLog(true);
        verify.setChecksumOnDifferences((byte) 2);
        assertTrue(send(PrServerCmd.CLIENT_CMD_START_VERIFY, verify));
        assertTrue(source().isVerifying());
        assertTrue(send(PrServerCmd.CLIENT_CMD_STOP_VERIFY, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.IDLE_STATUS, source().getCnnMirrorState());

        // Tools > Verify log on node-a: its connections, then the log of svc1
        struct_get_all_connection all = (struct_get_all_connection) RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_ALL_CONNECT, null, nodeA).getObject();
        assertEquals(1, all.getConnectCount());
        assertEquals("svc1", all.getConnectName(0));
        struct_verify_log_msg log = (struct_verify_log_msg) RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_VERIFY_LOG_VIEW, new struct_create_verify_log_view("svc1"), nodeA)
                .getObject();
        assertTrue(log.getLogMsg().contains("svc1 from node-a to node-b"), log.getLogMsg());
        assertTrue(log.getLogMsg().contains("/data/"), log.getLogMsg());
        assertTrue(log.getLogMsg().contains(": stopped"), log.getLogMsg());
        // one page, the first and the last
        assertEquals(3, log.getWhere());
        struct_verify_log_msg last = (struct_verify_log_msg) RoseSys
                .executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, new struct_get_log_record(log.getLogviewid(), 2), nodeA).getObject();
        assertEquals(log.getLogMsg(), last.getLogMsg());
        // Close, which waits for no answer
        RoseSys.executeIOServerCommand(PrServerCmd.CMD_NO_NEED_RSP | PrServerCmd.CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW, new struct_log_view_id(log.getLogviewid()), nodeA);
        assertTrue(RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, new struct_get_log_record(log.getLogviewid(), 1), nodeA).isFailed());
    }

    /**
     * DlgSetConnExtendPram as ViewAtomicAppService.setConnectionExtendParam opens it on the job of
     * the first server, the connection ids those of each server's svc1; null where it does not open.
     */
    private static DlgSetConnExtendPram open(ClusterHostServer one, ClusterHostServer other, int oneCnn, int otherCnn) throws Exception {
        DlgSetConnExtendPram dlg = new DlgSetConnExtendPram(null, one.get_server_type());
        boolean[] opened = new boolean[1];
        SwingUtilities.invokeAndWait(() -> opened[0] = dlg.initialize(one.getClusterSrvId(), other.getClusterSrvId(), oneCnn, otherCnn, true));
        return opened[0] ? dlg : null;
    }

    private static JCheckBox box(DlgSetConnExtendPram dlg, String key) {
        return ConsoleOnStandIn.find(dlg.getContentPane(), JCheckBox.class, b -> GuiLanguageTools.getResource(key).equals(b.getText()));
    }

    /** A bandwidth limit (KB/S) and compress level into the dialog, then OK. */
    private static void save(DlgSetConnExtendPram dlg, String limit, int level) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCheckBox bandwidth = box(dlg, "LB_CONN_EXTEND_PARAM_BANDWIDTH_LIMIT");
            if (!bandwidth.isSelected()) {
                bandwidth.doClick();
            }
            ConsoleOnStandIn.find(dlg.getContentPane(), RTextField2.class, f -> true).setText(limit);
            ConsoleOnStandIn.find(dlg.getContentPane(), JComboBox.class, c -> true).setSelectedIndex(level);
            ConsoleOnStandIn.find(dlg.getContentPane(), JButton.class, b -> GuiLanguageTools.getResource("BTN_OK").equals(b.getText())).doClick();
        });
    }

    @Test
    void extendParametersSaveOnBothServers() throws Exception {
        ClusterHostServer standby = ConsoleOnStandIn.cluster(nodeA, nodeB).findServerByHostId(nodeB.get_host_id());
        assertEquals(0, nodeB.get_model().load_connection_status());
        int other = nodeB.get_model().get_source_connection("svc1").getConnectID();
        DlgSetConnExtendPram dlg = open(active, standby, connection, other);
        assertNotNull(dlg);
        // the wizard's connection: no limit, no compression, no encryption
        assertFalse(box(dlg, "LB_CONN_EXTEND_PARAM_BANDWIDTH_LIMIT").isSelected());
        assertEquals(0, ConsoleOnStandIn.find(dlg.getContentPane(), JComboBox.class, c -> true).getSelectedIndex());
        assertFalse(box(dlg, "CB_CONN_EXTEND_PARAM_IS_ENCRYPT").isSelected());
        SwingUtilities.invokeAndWait(box(dlg, "CB_CONN_EXTEND_PARAM_IS_ENCRYPT")::doClick);
        save(dlg, "2048", 2);
        // read back on each server's job, node-b's own connection first on node-b's
        for (DlgSetConnExtendPram again : new DlgSetConnExtendPram[] { open(active, standby, connection, other), open(standby, active, other, connection) }) {
            assertTrue(box(again, "LB_CONN_EXTEND_PARAM_BANDWIDTH_LIMIT").isSelected());
            assertEquals("2048", ConsoleOnStandIn.find(again.getContentPane(), RTextField2.class, f -> true).getText());
            assertEquals(2, ConsoleOnStandIn.find(again.getContentPane(), JComboBox.class, c -> true).getSelectedIndex());
            assertTrue(box(again, "CB_CONN_EXTEND_PARAM_IS_ENCRYPT").isSelected());
        }
        // a limit under the dialog's least is saved as 128 KB/S
        save(open(standby, active, other, connection), "50", 1);
        assertEquals("128", ConsoleOnStandIn.find(open(active, standby, connection, other).getContentPane(), RTextField2.class, f -> true).getText());
        assertTrue(shown.isEmpty(), shown.toString());
        // a job view that has no connection line asks with the id -1: the server refuses it, and the dialog does not open
        assertNull(open(active, standby, -1, -1));
        assertEquals(1, shown.size());
        String text = shown.get(0).replaceAll("<[^>]*>", "");
        assertTrue(text.startsWith(GuiLanguageTools.getResource("UNSUCC_GET_CONN_EXTEND_PARAM")) && text.contains("Error:502"), text);
    }

    @Test
    void extendParametersKeepTheStoredSnapshotSpace() throws Exception {
        ClusterHostServer standby = ConsoleOnStandIn.cluster(nodeA, nodeB).findServerByHostId(nodeB.get_host_id());
        assertEquals(0, nodeB.get_model().load_connection_status());
        int other = nodeB.get_model().get_source_connection("svc1").getConnectID();
        // node-a's svc1 stored with a snapshot space of 2048
        StructCnnExtendParam stored = (StructCnnExtendParam) RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_GET_EXTEND_PARAM, new struct_connection_id(connection), active).getObject();
        stored.setMaxSnapshortSpace(2048);
        assertTrue(send(PrServerCmd.CLIENT_CMD_SET_EXTEND_PARAM, stored));
        // a new bandwidth limit saved through the dialog leaves it as it was
        save(open(active, standby, connection, other), "2048", 2);
        StructCnnExtendParam now = (StructCnnExtendParam) RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_GET_EXTEND_PARAM, new struct_connection_id(connection), active).getObject();
        assertEquals(2048 * 1024, now.getBandwidthLimit());
        assertEquals(2048, now.getMaxSnapshortSpace());
        assertTrue(shown.isEmpty(), shown.toString());
    }

    @Test
    void theVerifyLogViewIsClosedWhenAnotherServerIsChosen() throws Exception {
        // Tools > Verify log: the log of all connections loaded on node-a, node-a's first view
        DlgLogVerification dlg = new DlgLogVerification(null);
        SwingUtilities.invokeAndWait(() -> {
            dlg.initialize();
            choose(dlg, nodeA);
            ConsoleOnStandIn.find(dlg.getContentPane(), JButton.class,
                    b -> GuiLanguageTools.getResource("BTN_VERIFICATION_LOG_LOAD").equals(b.getText())).doClick();
        });
        assertTrue(RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, new struct_get_log_record(1, 1), nodeA).isSuccessful());
        // then node-b chosen: the view is closed on node-a
        SwingUtilities.invokeAndWait(() -> choose(dlg, nodeB));
        assertTrue(RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, new struct_get_log_record(1, 1), nodeA).isFailed());
        dlg.dispose();
    }

    /** The server chosen in the verify log's server list. */
    private static void choose(DlgLogVerification dlg, IOServer srv) {
        JComboBox<?> servers = ConsoleOnStandIn.find(dlg.getContentPane(), JComboBox.class, c -> {
            for (int i = 0; i < c.getItemCount(); i++) {
                if (srv.getServerName().equals(String.valueOf(c.getItemAt(i)))) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < servers.getItemCount(); i++) {
            if (srv.getServerName().equals(String.valueOf(servers.getItemAt(i)))) {
                servers.setSelectedIndex(i);
            }
        }
    }
}
