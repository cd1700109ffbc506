package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import extend.comp.GenerateResComponent;

import rose.res.util.ResTools;

import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;

import struct.StructAnsiString;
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
 * node-a, sent as ViewAtomicConnection sends them to the server the service runs on, and the
 * verify log as Tools > Verify log (DlgLogVerification) reads it; against the stand-in behind the
 * licence check.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class DataConnectionTest {

    private ConsoleOnStandIn console;
    private IOServer nodeA;
    private IOServer nodeB;
    private ClusterHostServer active;
    private int connection;

    @BeforeEach
    void start() throws Exception {
        assertTrue(ResTools.loadResBean(LvRoseJarTools.getJarDir(), new GenerateResComponent()));
        console = new ConsoleOnStandIn();
        console.logOn();
        nodeA = console.ioSrv;
        nodeB = console.partner();
        WizardManager mgr = WizardCreateTest.wizard(nodeA, nodeB, "svc1", "/data/");
        assertEquals(0, mgr.execute(new PanelDetail(null, mgr, 0, false)));
        ServiceModifyDeleteTest.job(nodeB, true);
        ClusterManager.getInstance().dealCreateGroup(nodeA);
        ClusterManager.getInstance().dealCreateGroup(nodeB);
        active = ClusterManager.getInstance().queryCluster(nodeA.get_host_id(), nodeB.get_host_id()).findServerByHostId(nodeA.get_host_id());
        StructAnsiString name = new StructAnsiString();
        name.setString("svc1");
        assertTrue(active.exeClusterServerAsyncCmd(2373, name, true, true).isSuccessful());
        connection = source().getConnectID();
    }

    @AfterEach
    void stop() {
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
        assertTrue(send(52, mirror));
        assertEquals(struct_connection_status.DO_MIRROR_STATUS, source().getCnnMirrorState());
        assertEquals(struct_target_connection_status.TARGET_FULL_MIR_STATUS, target().getState());
        // a second mirror does not start over the first
        assertTrue(!send(52, mirror));
        assertTrue(send(54, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.MIRROR_PAUSE_STATUS, source().getCnnMirrorState());
        assertTrue(send(55, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.DO_MIRROR_STATUS, source().getCnnMirrorState());
        assertTrue(send(53, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.IDLE_STATUS, source().getCnnMirrorState());
        assertEquals(struct_target_connection_status.TARGET_IDLE_STATUS, target().getState());
        // Transfer pause and resume
        assertTrue(send(119, new struct_connection_id(connection)));
        assertTrue(source().isTransmitPause());
        assertTrue(send(120, new struct_connection_id(connection)));
        assertTrue(!source().isTransmitPause());
    }

    @Test
    void aVerifyLeavesItsLog() throws Exception {
        struct_start_verify verify = new struct_start_verify((short) connection);
        verify.setisMirror(true);
        verify.setRecordLog(true);
        verify.setChecksumOnDifferences((byte) 2);
        assertTrue(send(66, verify));
        assertTrue(source().isVerifying());
        assertTrue(send(67, new struct_connection_id(connection)));
        assertEquals(struct_connection_status.IDLE_STATUS, source().getCnnMirrorState());

        // Tools > Verify log on node-a: its connections, then the log of svc1
        struct_get_all_connection all = (struct_get_all_connection) RoseSys.executeIOServerCommand(48, null, nodeA).getObject();
        assertEquals(1, all.getConnectCount());
        assertEquals("svc1", all.getConnectName(0));
        struct_verify_log_msg log = (struct_verify_log_msg) RoseSys.executeIOServerCommand(84, new struct_create_verify_log_view("svc1"), nodeA)
                .getObject();
        assertTrue(log.getLogMsg().contains("svc1 from node-a to node-b"), log.getLogMsg());
        assertTrue(log.getLogMsg().contains("/data/"), log.getLogMsg());
        assertTrue(log.getLogMsg().contains(": stopped"), log.getLogMsg());
        // one page, the first and the last
        assertEquals(3, log.getWhere());
        struct_verify_log_msg last = (struct_verify_log_msg) RoseSys
                .executeIOServerCommand(86, new struct_get_log_record(log.getLogviewid(), 2), nodeA).getObject();
        assertEquals(log.getLogMsg(), last.getLogMsg());
        // Close, which waits for no answer
        RoseSys.executeIOServerCommand(0x10000055, new struct_log_view_id(log.getLogviewid()), nodeA);
        assertTrue(RoseSys.executeIOServerCommand(86, new struct_get_log_record(log.getLogviewid(), 1), nodeA).isFailed());
    }
}
