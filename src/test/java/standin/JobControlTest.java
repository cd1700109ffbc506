package standin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleOnStandIn.name;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import extend.comp.GenerateResComponent;

import gui.GuiMain;

import language.GuiLanguageTools;

import msg.MsgCenter;

import rose.res.util.ResTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmd;

import struct.struct_connection_status;
import struct.struct_status_info;

import sys.SysMsg;

import tools.LvRoseJarTools;

import util.RoseTools;

import view.ViewAtomicAppService;
import view.ViewMainPanel;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.WizardManager;

/**
 * Bring in, switch, force start, sync data, detach and attach of a service the wizard made, sent
 * as the job's items send them (ViewAtomicAppService through its ClusterHostServer,
 * DlgJobSyncData), against the stand-in behind the licence check; the service's state and its data
 * connection read back from both servers, and the items its job pop-up offers.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class JobControlTest {

    private ConsoleOnStandIn console;
    private IOServer nodeA;
    private IOServer nodeB;

    @BeforeAll
    static void openMainWindow() throws Exception {
        // the job pop-up opens from the service's icon in the main window
        ConsoleOnStandIn.openMainWindow();
        // the log-ons begin behind the licence check: the server tree's licence dialog stays shut
        MsgCenter.msg_handle_unregister(SysMsg.MSG_LOGON_OK_BUT_INVALID_LICENSE, ViewMainPanel.instance().getLeftClusterTree());
    }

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
        return ConsoleOnStandIn.cluster(nodeA, nodeB).findServerByHostId(srv.get_host_id());
    }

    /** svc1's state on srv and the state of srv's connection svc1, as the server reports them now. */
    private static int[] state(IOServer srv) {
        assertEquals(0, srv.get_model().load_ha_status_info());
        assertEquals(0, srv.get_model().load_connection_status());
        struct_connection_status c = srv.get_model().get_source_connection("svc1");
        return new int[] { srv.get_model().get_ha_status_info().getAppServiceState("svc1"), c.getCnntState() };
    }

    /**
     * svc1's job pop-up on node-a, opened as a right click on the service's icon opens it, has
     * Bring in, Job out detach maintenance and Job in detach maintenance enabled as expected;
     * asked again for up to ten seconds while the console takes in the servers' new status.
     */
    private void assertPopUp(boolean... expected) throws Exception {
        ViewAtomicAppService view = null;
        for (int i = 0; i < 100 && (view = ConsoleOnStandIn.find(GuiMain.instance(), ViewAtomicAppService.class,
                v -> "svc1".equals(v.getAppServiceName()) && v.getIOServerID() == nodeA.get_server_io_id())) == null; i++) {
            RoseTools.sleep(100L);
        }
        assertNotNull(view, "no view of svc1");
        // the service's icon, which takes the view's mouse clicks
        JLabel icon = ConsoleOnStandIn.find(view, JLabel.class, l -> {
            for (MouseListener m : l.getMouseListeners()) {
                if (m.getClass().getPackage().getName().equals("view")) {
                    return true;
                }
            }
            return false;
        });
        JPopupMenu menu = GuiMain.instance().getAppServicePopMenu();
        String[] keys = { "MI_POP_JOB_BRING_IN", "MI_POP_JOB_OUT_DETACH_MINATENANCE", "MI_POP_JOB_IN_DETACH_MINATENANCE" };
        boolean[] enabled = new boolean[keys.length];
        for (int i = 0; i < 100 && (i == 0 || !Arrays.equals(enabled, expected)); i++) {
            RoseTools.sleep(100L);
            SwingUtilities.invokeAndWait(() -> {
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
                    icon.dispatchEvent(new MouseEvent(icon, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true,
                            MouseEvent.BUTTON3));
                }
                for (int k = 0; k < keys.length; k++) {
                    String text = GuiLanguageTools.getResource(keys[k]);
                    enabled[k] = ConsoleOnStandIn.find(menu, JMenuItem.class, m -> text.equals(m.getText())).isEnabled();
                }
                menu.setVisible(false);
            });
        }
        assertArrayEquals(expected, enabled);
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
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, name("svc1"), true, true).isSuccessful());
        assertRunsOn(nodeA, nodeB);
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_FAILOVER, name("svc1"), true, true).isSuccessful());
        assertRunsOn(nodeB, nodeA);
        // and back: where it stands by, a takeover (2375)
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_TAKEOVER, name("svc1"), true, true).isSuccessful());
        assertRunsOn(nodeA, nodeB);
    }

    @Test
    void aForcedStartWaitsForSyncData() throws Exception {
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, name("svc1"), true, true).isSuccessful());
        // Force start (2494) where it runs: it runs on, and no connection runs until its data is chosen
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_SERVERSTART_EX2, name("svc1"), true, true).isSuccessful());
        assertEquals(struct_status_info.S_APP_SERVICE_ACTIVE, state(nodeA)[0]);
        assertEquals(struct_connection_status.STOP_STATUS, state(nodeA)[1]);
        assertEquals(struct_connection_status.STOP_STATUS, state(nodeB)[1]);
        // Sync data (2377) with node-b's data, as DlgJobSyncData sends it to the source: name and node id
        ClusterHostServer source = cluster(nodeB);
        assertTrue(source.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_SELECT, name("svc1 " + Integer.toHexString(source.getHAGroupNodeId())), true, true)
                .isSuccessful());
        assertRunsOn(nodeB, nodeA);
    }

    @Test
    void bringInWaitsForTheEndOfDetachMaintenance() throws Exception {
        // a new service is out of HA but not detached: Bring in is offered
        assertPopUp(true, false, false);
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, name("svc1"), true, true).isSuccessful());
        assertPopUp(false, false, true);
        // Job in detach maintenance, detach only (2384): Bring in waits for Job out detach
        // maintenance, and the connection runs on
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_DETACH, name("svc1"), true, true).isSuccessful());
        assertPopUp(false, true, false);
        assertEquals(struct_connection_status.START_STATUS, state(nodeA)[1]);
        // Job out detach maintenance (2490) brings it back in
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_ATTACH, name("svc1"), true, true).isSuccessful());
        assertPopUp(false, false, true);
        // detach and stop the connections (2399): the connection stops until the job is back in
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_DETACH_EX, name("svc1"), true, true).isSuccessful());
        assertPopUp(false, true, false);
        assertEquals(struct_connection_status.STOP_STATUS, state(nodeA)[1]);
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_ATTACH, name("svc1"), true, true).isSuccessful());
        assertRunsOn(nodeA, nodeB);
        // brought out (2374): Bring in is offered again
        assertTrue(cluster(nodeA).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT, name("svc1"), true, true).isSuccessful());
        assertPopUp(true, false, false);
    }
}
