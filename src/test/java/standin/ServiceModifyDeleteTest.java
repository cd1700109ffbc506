package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dialog.DlgNewJob;

import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmd;

import struct.StructAnsiString;
import struct.struct_app_service_object;
import struct.struct_status_info;

import sys.RoseSys;

import util.RoseTools;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.WizardManager;

/**
 * A service the wizard made, changed in the service's settings (DlgNewJob, as the job pop-up's
 * Modify opens it) and deleted as the job pop-up's Delete sends it; each read back from both
 * servers of the stand-in behind the licence check.
 */
public class ServiceModifyDeleteTest {

    private ConsoleOnStandIn console;
    private IOServer act;
    private IOServer std;

    @BeforeEach
    void start() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        act = console.ioSrv;
        std = console.partner();
        WizardManager mgr = WizardCreateTest.wizard(act, std, "svc1", "/data/");
        assertEquals(0, mgr.execute(new PanelDetail(null, mgr, 0, false)));
        for (IOServer srv : new IOServer[] { act, std }) {
            assertNotNull(job(srv, true), srv.getServerName() + " has no svc1");
        }
    }

    @AfterEach
    void stop() {
        console.close();
    }

    /** The service as the server's model holds it, once it is there (or gone). */
    static struct_app_service_object job(IOServer srv, boolean there) {
        struct_app_service_object job = null;
        for (int i = 0; i < 50; i++) {
            job = srv.get_model().queryJob("svc1");
            if ((job != null) == there) {
                break;
            }
            RoseTools.sleep(100L);
        }
        return job;
    }

    /** The cluster of the two servers, built as the cluster view builds it. */
    private ClusterHostManager cluster() {
        return ConsoleOnStandIn.cluster(act, std);
    }

    @Test
    void theSettingsChangeReadsBack() throws Exception {
        struct_app_service_object job = job(act, true);
        assertFalse(job.getBase().IsSwitchBack());
        ClusterHostManager cluster = cluster();
        ClusterHostServer small = cluster.findServerByHostId(act.get_host_id());
        ClusterHostServer big = cluster.findServerByHostId(std.get_host_id());
        // as ViewAtomicAppService opens the settings: a service not brought in, with its
        // configuration right, can be changed
        assertEquals(0, act.get_model().load_ha_status_info());
        struct_status_info status = act.get_model().get_ha_status_info();
        boolean isPreview = RoseSys.isBringInJob(status.getAppServiceState("svc1"));
        boolean isJobRight = status.getJobConfState("svc1") == 0;
        DlgNewJob dlg = new DlgNewJob(null, act.get_server_type());
        SwingUtilities.invokeAndWait(() -> {
            dlg.initial(small.getClusterSrvId(), job, null, null, small.getClusterSrvId(), -1, -1, act.getServerName(),
                    act.get_host_id(), big.getClusterSrvId(), -1, -1, std.getServerName(), std.get_host_id(), isPreview, false,
                    isJobRight, big.getClusterSrvId(), small.getClusterId());
            ConsoleOnStandIn.find(dlg, JCheckBox.class, c -> true).doClick();
            JButton ok = ConsoleOnStandIn.find(dlg, JButton.class, b -> GuiLanguageTools.getResource("BTN_OK").equals(b.getText()));
            assertTrue(ok.isEnabled());
            ok.doClick();
        });
        for (IOServer srv : new IOServer[] { act, std }) {
            struct_app_service_object changed = null;
            for (int i = 0; i < 50 && !(changed = job(srv, true)).getBase().IsSwitchBack(); i++) {
                RoseTools.sleep(100L);
            }
            assertTrue(changed.getBase().IsSwitchBack(), srv.getServerName());
            // what the server keeps, not only what it told
            assertEquals(0, srv.get_model().load_ha_job_info());
            assertTrue(srv.get_model().queryJob("svc1").getBase().IsSwitchBack(), srv.getServerName());
            // the server it runs on by default stays the wizard's active server
            assertEquals(0, srv.get_model().queryJob("svc1").getBase().getDefauluActiveServer());
        }
    }

    @Test
    void deleteRemovesTheServiceWithItsData() throws Exception {
        StructAnsiString name = ConsoleOnStandIn.name("svc1");
        ClusterHostServer srv1 = cluster().findServerByHostId(act.get_host_id());
        assertTrue(srv1.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_DEL_JOB, name, true, true).isSuccessful());
        for (IOServer srv : new IOServer[] { act, std }) {
            assertNull(job(srv, false), srv.getServerName() + " still has svc1");
            assertEquals(0, srv.get_model().load_ha_job_info());
            assertNull(srv.get_model().queryJob("svc1"));
            assertEquals(0, srv.get_model().load_source_dataset());
            assertNull(srv.get_model().get_source_dataset("svc1"));
            assertEquals(0, srv.get_model().load_connection_status());
            assertNull(srv.get_model().get_source_connection("svc1"));
            assertFalse(srv.queryDifferenceVerify(1).isSuccessful());
        }
    }
}
