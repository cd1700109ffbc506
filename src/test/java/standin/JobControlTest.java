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
import struct.struct_connection_status;
import struct.struct_status_info;

import tools.LvRoseJarTools;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.WizardManager;

/**
 * Bring in, switch, force start and sync data of a service the wizard made, sent as the job's
 * items send them (ViewAtomicAppService through its ClusterHostServer, DlgJobSyncData), against
 * the stand-in behind the licence check; the service's state and its data connection read back
 * from both servers.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class JobControlTest {

    private ConsoleOnStandIn console;
    private IOServer nodeA;
    private IOServer nodeB;

    @BeforeEach
    void start() throws Exception {
        assertTrue(ResTools.loadResBean(LvRoseJarTools.getJarDir(), new GenerateResComponent()));
        console = new ConsoleOnStandIn();
        console.logOn();
        nodeA = console.ioSrv;
        nodeB = console.partner();
        WizardManager mgr = WizardCreateTest.wizard(nodeA, nodeB, "svc1", "/data/");
        assertEquals(0, mgr.execute(new PanelDetail(null, mgr, 0, false)));
        assertNotNull(ServiceModifyDeleteTest.job(nodeB, true));
    }

    @AfterEach
    void stop() {
        console.close();
    }

    /** The server as the job's view finds it: in the cluster of the two servers. */
    private ClusterHostServer cluster(IOServer srv) {
        ClusterManager.getInstance().dealCreateGroup(nodeA);
        ClusterManager.getInstance().dealCreateGroup(nodeB);
        return ClusterManager.getInstance().queryCluster(nodeA.get_host_id(), nodeB.get_host_id()).findServerByHostId(srv.get_host_id());
    }

    private static StructAnsiString name(String s) {
        StructAnsiString name = new StructAnsiString();
        name.setString(s);
        return name;
    }

    /** svc1's state on srv and the state of srv's connection svc1, as the server reports them now. */
    private static int[] state(IOServer srv) {
        assertEquals(0, srv.get_model().load_ha_status_info());
        assertEquals(0, srv.get_model().load_connection_status());
        struct_connection_status c = srv.get_model().get_source_connection("svc1");
        return new int[] { srv.get_model().get_ha_status_info().getAppServiceState("svc1"), c.getCnntState() };
    }

    private void assertRunsOn(IOServer active, IOServer standby) {
        assertEquals(struct_status_info.S_APP_SERVICE_ACTIVE, state(active)[0], active.getServerName());
        assertEquals(struct_connection_status.START_STATUS, state(active)[1], active.getServerName());
        assertEquals(struct_status_info.S_APP_SERVICE_STANDBY, state(standby)[0], standby.getServerName());
        assertEquals(struct_connection_status.STOP_STATUS, state(standby)[1], standby.getServerName());
    }

    @Test
    void aSwitchMovesTheServiceAndItsConnection() throws Exception {
        // Bring in (2373), then Switch as the job on node-a sends it: where it runs, a failover (2376)
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(2373, name("svc1"), true, true).isSuccessful());
        assertRunsOn(nodeA, nodeB);
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(2376, name("svc1"), true, true).isSuccessful());
        assertRunsOn(nodeB, nodeA);
        // and back: where it stands by, a takeover (2375)
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(2375, name("svc1"), true, true).isSuccessful());
        assertRunsOn(nodeA, nodeB);
    }

    @Test
    void aForcedStartWaitsForSyncData() throws Exception {
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(2373, name("svc1"), true, true).isSuccessful());
        // Force start (2494) where it runs: it runs on, and no connection runs until its data is chosen
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(2494, name("svc1"), true, true).isSuccessful());
        assertEquals(struct_status_info.S_APP_SERVICE_ACTIVE, state(nodeA)[0]);
        assertEquals(struct_connection_status.STOP_STATUS, state(nodeA)[1]);
        assertEquals(struct_connection_status.STOP_STATUS, state(nodeB)[1]);
        // Sync data (2377) with node-b's data, as DlgJobSyncData sends it to the source: name and node id
        ClusterHostServer source = cluster(nodeB);
        assertTrue(source.exeClusterServerAsyncCmd(2377, name("svc1 " + Integer.toHexString(source.getHAGroupNodeId())), true, true)
                .isSuccessful());
        assertRunsOn(nodeB, nodeA);
    }
}
