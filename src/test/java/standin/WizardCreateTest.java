package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTextFieldForSun;

import extend.comp.GenerateResComponent;

import model.nginxagent.ModelJobsConf;

import panel.PanelNginxAgentInfo;

import rose.base.InterfaceResourceWizard;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResSys;
import rose.res.util.ResTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;

import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_dataset_rule;
import struct.struct_target_connection_status;

import tools.LvRoseJarTools;

import util.RoseObject;
import util.RoseTools;

import wizard.config.PanelSelectDestServer;
import wizard.config.ex.PanelDetail;
import wizard.config.ex.PanelSetJobType;
import wizard.config.ex.WizardManager;
import wizard.sampleConfig.PanelSetJob;

/**
 * The configuration wizard's Finished, as WizardManager runs it with the pages' data, against the
 * stand-in behind the licence check: the service, its data set, its connection and its resources
 * are on both servers, read back through the console's own loads.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class WizardCreateTest {

    private ConsoleOnStandIn console;

    @BeforeEach
    void start() throws Exception {
        // as the console does at start (GuiConfig)
        assertTrue(ResTools.loadResBean(LvRoseJarTools.getJarDir(), new GenerateResComponent()));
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
        // the Name page
        PanelSetJobType namePage = new PanelSetJobType(null, 0, mgr.getResWizard());
        namePage.initData(mgr.getCurNoneRepeatServerList());
        ConsoleOnStandIn.find(namePage, JTextComponent.class, JTextComponent::isEditable).setText(name);
        assertTrue(namePage.checkDataValidity(false));
        assertTrue(namePage.updateData(mgr));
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

    /**
     * The wizard's resource pages as a user fills them: on the Volume page a volume on /dev/sdb
     * of both servers mounted on /data, on the IP page the address on eth0 of both servers.
     */
    static void resources(WizardManager mgr, String address) throws Exception {
        InterfaceResourceWizard res = mgr.getResWizard();
        // the resource pages on the wizard's path, in its order
        for (int index : mgr.getResCurrentPath()) {
            Object page = res.getSupportResList().get(index);
            JPanel pnl = res.getPanel(page);
            SwingUtilities.invokeAndWait(() -> res.initData(page));
            String kind = pnl.getClass().getSimpleName();
            if (kind.equals("ResPanelApplicationVolume")) {
                Window dlg = add(pnl, "ResDlgAppWizardVolume");
                JTable disks = ConsoleOnStandIn.find(dlg, JTable.class, t -> t.getRowCount() == 2);
                for (int i = 0; i < 50 && ((JComboBox<?>) editor(disks, 0, 1)).getItemCount() < 2; i++) {
                    RoseTools.sleep(100L);
                }
                SwingUtilities.invokeAndWait(() -> {
                    for (int row = 0; row < 2; row++) {
                        ((JComboBox<?>) editor(disks, row, 1)).setSelectedIndex(1);
                        stop(disks);
                    }
                });
                // the disk's partitions, read once it is chosen
                JTable mounts = ConsoleOnStandIn.find(dlg, JTable.class, t -> t != disks && t.isShowing());
                for (int i = 0; i < 50 && mounts.getRowCount() == 0; i++) {
                    RoseTools.sleep(100L);
                }
                SwingUtilities.invokeAndWait(() -> {
                    JComboBox<?> mount = (JComboBox<?>) editor(mounts, 0, 1);
                    mount.getEditor().setItem("/data");
                    mount.setSelectedItem("/data");
                    stop(mounts);
                });
                ok(dlg);
            } else if (kind.equals("ResPanelApplicationIP")) {
                Window dlg = add(pnl, "ResDlgAppWizardIP");
                SwingUtilities.invokeAndWait(() -> {
                    // each server's eth0 checked, as a click on its check box checks it
                    List<JList> nics = new ArrayList<JList>();
                    collect(dlg, JList.class, nics);
                    for (JList nic : nics) {
                        nic.setSelectedIndex(0);
                        Rectangle cell = nic.getCellBounds(0, 0);
                        nic.dispatchEvent(new MouseEvent(nic, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, cell.x + 6,
                                cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1));
                    }
                    List<JTextComponent> fields = new ArrayList<JTextComponent>();
                    collect(dlg, JTextComponent.class, fields);
                    fields.removeIf(f -> !f.isEditable() || !f.getClass().getSimpleName().equals("IPEditor"));
                    fields.get(0).setText(address);
                    fields.get(1).setText("255.255.255.0");
                });
                ok(dlg);
            }
            SwingUtilities.invokeAndWait(() -> assertTrue(res.updateData(page), kind));
        }
    }

    /** The page's Add opens its dialog: the showing window of that class. */
    private static Window add(JPanel pnl, String dialog) throws Exception {
        JButton add = ConsoleOnStandIn.find(pnl, JButton.class, b -> "Add".equals(b.getText()));
        SwingUtilities.invokeLater(add::doClick);
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getSimpleName().equals(dialog)) {
                    RoseTools.sleep(1000L);
                    return w;
                }
            }
            RoseTools.sleep(100L);
        }
        throw new AssertionError("no " + dialog);
    }

    private static void ok(Window dlg) throws Exception {
        SwingUtilities.invokeAndWait(ConsoleOnStandIn.find(dlg, JButton.class, b -> "OK".equals(b.getText()))::doClick);
        for (int i = 0; i < 50 && dlg.isShowing(); i++) {
            RoseTools.sleep(100L);
        }
        assertTrue(!dlg.isShowing(), dlg.getClass().getSimpleName() + " refused its data");
    }

    private static Component editor(JTable table, int row, int column) {
        table.editCellAt(row, column);
        return table.getEditorComponent();
    }

    /** The edit ends, as leaving the cell ends it (a combo box's choice may have ended it already). */
    private static void stop(JTable table) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
    }

    private static <T> void collect(Container c, Class<T> type, List<? super T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && child.isShowing()) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }

    @Test
    void finishedCreatesTheServiceOnBothServers() throws Exception {
        IOServer act = console.ioSrv;
        IOServer std = console.partner();
        WizardManager mgr = wizard(act, std, "svc1", "/data/");
        resources(mgr, "127.0.2.1");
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

            // the IP and volume resources of the service
            StructRsbGUID group = RoseTools.convert2ResStructGuid(job.getBase().getResGuid());
            StructResBaseInfoList resources = null;
            for (int i = 0; i < 50 && (resources = ResSys.getResBaseInfoList(srv.getResIOSrv(), group)) == null; i++) {
                RoseTools.sleep(100L);
            }
            assertNotNull(resources, srv.getServerName() + " has no resources of svc1");
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < resources.getResBaseCount(); i++) {
                StructResBaseInfo res = resources.getResBaseInfoIndex(i);
                names.add(res.getResourceName());
                if (res.getPrivateData() instanceof StructResIpData) {
                    assertEquals("127.0.2.1", ResTools.toIPString(((StructResIpData) res.getPrivateData()).getActiveIp4Address()));
                }
            }
            assertTrue(names.contains("IP-svc1") && names.contains("Volume-svc1"), names.toString());
        }
    }

    /** With no other server online, the standby server page turns to a new server, whose name and port can be typed. */
    @Test
    void standbyPageWithNoOtherServerTakesANewOne() throws Exception {
        console.close();
        console = new ConsoleOnStandIn("stubs/standin/single.properties");
        console.logOn();
        int act = console.ioSrv.get_server_io_id();
        SwingUtilities.invokeAndWait(() -> {
            PanelSelectDestServer page = new PanelSelectDestServer(null, 2);
            page.initData(act, 0, 0, 0);
            assertTrue(page.isNewServer());
            for (JTextComponent field : new JTextComponent[] { ConsoleOnStandIn.find(page, RTextFieldForSun.class, f -> true),
                    ConsoleOnStandIn.find(page, RTextField2.class, f -> true) }) {
                assertTrue(field.isEnabled() && field.isEditable());
            }
        });
    }

    /**
     * The sample wizard's job page, reached again after the other server was chosen as source,
     * offers and returns the addresses of the servers now given, not those of the pair before.
     */
    @Test
    void sampleJobPageTakesTheSwappedServers() throws Exception {
        ClusterHostManager cluster = ConsoleOnStandIn.cluster(console.ioSrv, console.partner());
        ClusterHostServer a = cluster.findServerByHostId(console.ioSrv.get_host_id());
        ClusterHostServer b = cluster.findServerByHostId(console.partner().get_host_id());
        for (int i = 0; i < 50 && (a.getHANicList().isEmpty() || b.getHANicList().isEmpty()); i++) {
            RoseTools.sleep(100L);
        }
        PanelSetJob page = new PanelSetJob(null, 0);
        page.initlize(cluster.getClusterId(), a.getClusterSrvId(), b.getClusterSrvId());
        assertEquals("127.0.0.1", page.getHbtIp1());
        page.initlize(cluster.getClusterId(), b.getClusterSrvId(), a.getClusterSrvId());
        assertEquals("127.0.0.2", page.getHbtIp1());
        assertEquals("127.0.0.1", page.getHbtIp2());
    }

    /**
     * An application-delivery job that only one online server runs: its row's standby host has
     * no server, and once the ports are typed the configuration is saved with the row.
     */
    @Test
    void nginxJobOnOneServerSavesItsRow() throws Exception {
        Map<struct_app_service_object, List<IOServer>> jobs = new HashMap<struct_app_service_object, List<IOServer>>();
        struct_app_service_object job = new struct_app_service_object();
        job.getBase().setName("svc1");
        jobs.put(job, new ArrayList<IOServer>(List.of(console.ioSrv)));
        SwingUtilities.invokeAndWait(() -> {
            PanelNginxAgentInfo page = new PanelNginxAgentInfo();
            page.initialize(console.ioSrv, "svc1", null, jobs);
            ConsoleOnStandIn.find(page, JButton.class, b -> "Add".equals(b.getText())).doClick();
            JTable rows = ConsoleOnStandIn.find(page, JTable.class, t -> t.getRowCount() == 1);
            ((RoseObject) rows.getValueAt(0, 0)).tag_o = "8080";
            ((RoseObject) rows.getValueAt(0, 1)).tag_i = 80;
            ((RoseObject) rows.getValueAt(0, 2)).tag_i = 80;
            List<ModelJobsConf> conf = page.getJobNginxConf();
            assertEquals(console.ioSrv.get_host_id(), conf.get(0).getApp().get(0).getNode().get(0).getGuid());
        });
    }
}
