package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dialog.DlgSrvNetTopologyIP_new;

import gui.GuiMain;

import language.GuiLanguageTools;

import msg.MsgCenter;

import server.ClusterHostManager;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;

import struct.StructHAGroupInfo;
import struct.struct_app_service_object;

import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

import view.ViewMainPanel;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.WizardManager;
import wizard.replace.ex.DlgReplaceEx;

/**
 * Server > Replace server on node-b, with svc1 made by the configuration wizard and brought in on
 * node-a: the replace wizard opened as ViewServerUnit.doReplace opens it and run page by page as
 * a user runs it, against the stand-in behind the licence check. node-c takes node-b's place, read
 * back from the servers.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class ReplaceServerTest {

    private static GuiMain main;
    private ConsoleOnStandIn console;

    @BeforeAll
    static void openMainWindow() throws Exception {
        main = ConsoleOnStandIn.openMainWindow();
        // the log-ons begin behind the licence check: the licence message is answered as the
        // licence dialog, which the server tree opens, answers once a licence is accepted
        MsgCenter.msg_handle_unregister(SysMsg.MSG_LOGON_OK_BUT_INVALID_LICENSE, ViewMainPanel.instance().getLeftClusterTree());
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
    void nodeCTakesNodeBsPlace() throws Exception {
        IOServer act = console.ioSrv;
        IOServer std = console.partner();
        WizardManager create = WizardCreateTest.wizard(act, std, "svc1", "/data/");
        assertEquals(0, create.execute(new PanelDetail(null, create, 0, false)));
        // the job pop-up's Bring in on node-a
        assertEquals(0, PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, ConsoleOnStandIn.name("svc1"), true, act, false).getError());
        waitFor(() -> RoseSys.isActiveServer(act, "svc1"));
        IOServer rep = console.connect("127.0.0.3");
        console.logOn(rep);

        // as doReplace opens it for node-b: the remaining server's cluster server, node-b the standby
        ClusterHostManager cluster = ConsoleOnStandIn.cluster(act, std);
        DlgReplaceEx dlg = new DlgReplaceEx(main);
        SwingUtilities.invokeAndWait(() -> dlg.initialize(cluster.findServerByHostId(act.get_host_id()), std, null, false));
        SwingUtilities.invokeLater(() -> dlg.setVisible(true));
        click(dlg, GuiLanguageTools.getResource("BTN_NEXT")::equals);
        // the server that takes node-b's place
        JComboBox<?> servers = find(dlg, JComboBox.class, JComboBox::isShowing);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < servers.getItemCount(); i++) {
                if (((RoseObject) servers.getItemAt(i)).tag_o == rep) {
                    servers.setSelectedIndex(i);
                }
            }
        });
        click(dlg, GuiLanguageTools.getResource("BTN_NEXT")::equals);
        // node-b's heartbeat, given an address of node-c
        JTable hbts = find(dlg, JTable.class, t -> t.isShowing() && t.getRowCount() == 1);
        SwingUtilities.invokeAndWait(() -> hbts.setRowSelectionInterval(0, 0));
        click(dlg, t -> t.startsWith(GuiLanguageTools.getResource("TXT_MODIFY_LINK")));
        click(ConsoleOnStandIn.showing(DlgSrvNetTopologyIP_new.class, null), GuiLanguageTools.getResource("BTN_OK")::equals);
        click(dlg, GuiLanguageTools.getResource("BTN_NEXT")::equals);
        // no data link: go on
        click(showing(w -> w instanceof JDialog && w != dlg && ConsoleOnStandIn.find(w, AbstractButton.class, b -> "Yes".equals(b.getText())) != null),
                "Yes"::equals);
        // the wizard closes once the replacement has run to its end
        click(dlg, GuiLanguageTools.getResource("BTN_FINSHED")::equals);
        waitFor(() -> !dlg.isShowing());

        // node-a and node-c are the cluster, each with svc1 and its connection to the other; node-b is in none
        for (IOServer[] pair : new IOServer[][] { { act, rep }, { rep, act } }) {
            IOServer srv = pair[0];
            assertEquals(0, srv.get_model().load_ha_group_info());
            List<StructHAGroupInfo> groups = srv.get_model().get_ha_group_list();
            assertEquals(1, groups.size(), srv.getServerName());
            assertEquals(pair[1].get_host_id(), groups.get(0).getRemoteHostID());
            assertEquals(0, srv.get_model().load_ha_job_info());
            struct_app_service_object job = srv.get_model().queryJob("svc1");
            assertNotNull(job, srv.getServerName() + " has no svc1");
            assertTrue(job.getJobGroupOwner().isEqual(groups.get(0).getGuid()));
            assertEquals(0, srv.get_model().load_connection_status());
            assertEquals(pair[1].getServerName(), srv.get_model().get_source_connection("svc1").getTargetName());
        }
        assertEquals(0, std.get_model().load_ha_group_info());
        assertTrue(std.get_model().get_ha_group_list().isEmpty());
    }

    /** Clicks the showing button whose text matches, once there, as a user clicks it. */
    private static void click(Container c, Predicate<String> text) throws Exception {
        AbstractButton b = find(c, AbstractButton.class, x -> x.isShowing() && x.isEnabled() && x.getText() != null && text.test(x.getText()));
        SwingUtilities.invokeLater(b::doClick);
        RoseTools.sleep(500L);
    }

    private static <T> T find(Container c, Class<T> type, Predicate<T> match) {
        T found = null;
        for (int i = 0; i < 300 && (found = ConsoleOnStandIn.find(c, type, match)) == null; i++) {
            RoseTools.sleep(100L);
        }
        assertNotNull(found, "no " + type.getSimpleName() + " in " + c.getClass().getSimpleName());
        return found;
    }

    private static Window showing(Predicate<Window> match) {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && match.test(w)) {
                    return w;
                }
            }
            RoseTools.sleep(100L);
        }
        throw new AssertionError("no such window");
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            RoseTools.sleep(100L);
        }
        assertTrue(done.getAsBoolean());
    }
}
