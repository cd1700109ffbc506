package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.IOServer;

import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_dataset_rule;
import struct.struct_target_connection_status;

import util.RoseTools;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.WizardManager;

/**
 * The configuration wizard's Finished, as WizardManager runs it with the pages' data, against the
 * stand-in behind the licence check: the service, its data set and its connection are on both
 * servers, read back through the console's own loads.
 */
public class WizardCreateTest {

    private ConsoleOnStandIn console;

    @BeforeEach
    void start() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    /** The wizard's pages as they hand their data on: servers, name, local job data. */
    static WizardManager wizard(IOServer act, IOServer std, String name, String rulePath) {
        WizardManager mgr = new WizardManager(null);
        mgr.setActSrv(act);
        mgr.setStdSrv(std);
        mgr.setGroupName(mgr.getGroupName());
        mgr.setJobName(name);
        mgr.updateResourceRequestedParam();
        struct_dataset_rule rule = new struct_dataset_rule();
        rule.setDirRule(true);
        rule.setInclude(true);
        rule.setRecsub(true);
        rule.setPath(rulePath);
        Vector<struct_dataset_rule> rules = new Vector<struct_dataset_rule>();
        rules.add(rule);
        // as PanelSetJobData.updateData: normal rules, a data connection, difference verify
        mgr.updateDataset(rules, (short) 0, 2, false);
        mgr.updateConnection(true, 0, true, false);
        mgr.updateUseDifVerify(true, false);
        return mgr;
    }

    @Test
    void finishedCreatesTheServiceOnBothServers() throws Exception {
        IOServer act = console.ioSrv;
        IOServer std = console.partner();
        WizardManager mgr = wizard(act, std, "svc1", "/data/");
        PanelDetail detail = new PanelDetail(null, mgr, 0, false);
        assertEquals(0, mgr.execute(detail));

        for (IOServer srv : new IOServer[] { act, std }) {
            struct_app_service_object job = null;
            for (int i = 0; i < 50 && (job = srv.get_model().queryJob("svc1")) == null; i++) {
                RoseTools.sleep(100L);
            }
            assertNotNull(job, srv.getServerName() + " has no svc1");
            assertEquals("svc1", job.getUsedConnName());

            assertEquals(0, srv.get_model().load_source_dataset());
            struct_client_dataset ds = srv.get_model().get_source_dataset("svc1");
            assertNotNull(ds, srv.getServerName() + " has no data set svc1");
            assertEquals("/data/", ds.getDRVector().get(0).getPath());

            assertEquals(0, srv.get_model().load_connection_status());
            struct_connection_status conn = srv.get_model().get_source_connection("svc1");
            assertNotNull(conn, srv.getServerName() + " has no connection svc1");
            assertEquals("svc1", conn.getDatasetName());
            IOServer other = srv == act ? std : act;
            assertEquals(other.getServerName(), conn.getTargetName());
            struct_target_connection_status tgt = srv.get_model().get_target_connection(other.get_host_id(), "svc1");
            assertNotNull(tgt, srv.getServerName() + " is no target of " + other.getServerName());
            assertTrue(srv.queryDifferenceVerify(conn.getConnectID()).isSuccessful());
        }
    }
}
