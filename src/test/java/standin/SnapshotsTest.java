package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.dateComboBox.RDateSpinner;

import dialog.DlgSnapshotManage;
import dialog.DlgSnapshotOption;
import dialog.DlgSnapshotSet;
import dialog.DlgSnapshotStorage;
import dialog.DlgVerifyShedule;

import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;
import server.PrServerCmd;

import struct.snapshot.MR_DataSetRuleList;
import struct.snapshot.MR_SnapshotStorage;
import struct.struct_connection_id;
import struct.struct_connection_status;

import util.RoseObject;

import wizard.config.ex.PanelDetail;
import wizard.config.ex.WizardManager;
import wizard.snapshot.sp_recover_dataset_tree;
import wizard.snapshot.ex.SnapshotRestoreManager;

/**
 * Snapshots of a single server, behind the licence check, through the console's own snapshot
 * dialogs: the server reports what Server > Snapshot configuration is shown for; a snapshot
 * storage limit and a schedule are set and read back; a snapshot is taken, listed and removed.
 * And the restore wizard's run on a snapshot of a service's mirror.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class SnapshotsTest {

    @Test
    public void storageScheduleTakeListRemove() throws Exception {
        ConsoleOnStandIn console = new ConsoleOnStandIn("stubs/standin/single.properties");
        try {
            console.logOn();
            IOServer ioSrv = console.ioSrv;
            // as ViewServerUnit.ctrlSingleSnapShotConfShow decides
            assertEquals(1, ioSrv.get_server_type());
            assertTrue(ioSrv.get_model().isSupportSnapshort());
            assertTrue(ioSrv.atLeastV60());
            // the server's cluster, as the cluster list makes it when the server's HA service runs
            ClusterManager.getInstance().dealCreateGroup(ioSrv);
            String hostId = ioSrv.get_host_id();
            ClusterHostServer host = ClusterManager.getInstance().getClusterHostManagerList(hostId).get(0).findServerByHostId(hostId);
            List<RoseObject> cnns = Collections.singletonList(new RoseObject(-1, ioSrv));

            // the schedule, and the storage of the volume that has a snapshot device
            DlgSnapshotSet set = settings(cnns);
            JTable storage = ConsoleOnStandIn.find(set, JTable.class, t -> true);
            assertEquals(1, storage.getRowCount());
            assertEquals("/data", String.valueOf(storage.getValueAt(0, 0)));
            assertEquals("/dev/sdd", String.valueOf(storage.getValueAt(0, 1)));
            ConsoleOnStandIn.find(set, JCheckBox.class, b -> b.getText().equals(text("CB_SNAPSHOT_SCHEDULE_ENABLE"))).setSelected(true);
            ConsoleOnStandIn.find(set, RSpinner.class, s -> true).setValue(30);
            set.btnOkActionPreformed();

            DlgSnapshotStorage limit = new DlgSnapshotStorage(set, ioSrv);
            storage.setRowSelectionInterval(0, 0);
            limit.initialize(storage.getValueAt(0, 0).toString(), (MR_SnapshotStorage) ((RoseObject) storage.getValueAt(0, 0)).tag_o, storage);
            limit.LoadConfig();
            ConsoleOnStandIn.find(limit, JRadioButton.class, b -> b.getText().equals(text("RB_SNAPSHOT_STORAGE_LIMIT"))).setSelected(true);
            ConsoleOnStandIn.find(limit, RSpinner.class, s -> true).setValue(40);
            button(limit, "BTN_OK").doClick();

            set = settings(cnns);
            assertTrue(ConsoleOnStandIn.find(set, JCheckBox.class, b -> b.getText().equals(text("CB_SNAPSHOT_SCHEDULE_ENABLE"))).isSelected());
            assertEquals("30", ConsoleOnStandIn.find(set, RSpinner.class, s -> true).getValue().toString());
            assertEquals("40", String.valueOf(ConsoleOnStandIn.find(set, JTable.class, t -> true).getValueAt(0, 2)));

            // a snapshot taken
            DlgSnapshotOption take = new DlgSnapshotOption(set, "TEXT_CREATE_SNAPSHOT", host.getClusterSrvId());
            take.initialize(-1, -1, -1);
            ConsoleOnStandIn.find(take, JTextComponent.class, t -> t.isEditable()).setText("before update");
            take.doSave();
            assertEquals(0, take.getResult().tag_i);

            // listed
            DlgSnapshotManage manage = new DlgSnapshotManage(null, ioSrv.get_server_type());
            manage.initialize(host.getClusterSrvId(), -1, true);
            manage.reloadData();
            JTable snapshots = ConsoleOnStandIn.find(manage, JTable.class, t -> t.getColumnCount() == 4);
            assertEquals(1, snapshots.getRowCount());
            assertEquals("before update", String.valueOf(snapshots.getValueAt(0, 3)));

            // removed, once the console's question is answered yes
            snapshots.setRowSelectionInterval(0, 0);
            Thread yes = answerYes();
            button(manage, "BTN_SNAPSHOT_DEL").doClick();
            yes.join(20000);
            manage.reloadData();
            assertEquals(0, snapshots.getRowCount());
        } finally {
            console.close();
        }
    }

    /**
     * The restore wizard on a snapshot of a service the wizard made, as its pages hand their data
     * to SnapshotRestoreManager: the snapshot's volume checked in the snapshot tree; the service
     * runs on neither server, so the wizard first has it run on the one chosen (2400); then the
     * recovery to another folder, which the connection reports while it runs, until the job's
     * Stop recovery item (173) stops it.
     */
    @Test
    public void restoreWizardRecoversToAnotherFolder() throws Exception {
        ConsoleOnStandIn console = new ConsoleOnStandIn();
        try {
            console.logOn();
            IOServer nodeA = console.ioSrv;
            IOServer nodeB = console.partner();
            WizardManager wizard = WizardCreateTest.wizard(nodeA, nodeB, "svc1", "/data/");
            assertEquals(0, wizard.execute(new PanelDetail(null, wizard, 0, false)));
            ClusterHostManager cluster = ConsoleOnStandIn.cluster(nodeA, nodeB);
            ClusterHostServer hostA = cluster.findServerByHostId(nodeA.get_host_id());
            ClusterHostServer hostB = cluster.findServerByHostId(nodeB.get_host_id());
            int cnn = nodeA.queryConnection("svc1", true).getConnectID();
            DlgSnapshotOption take = new DlgSnapshotOption(null, "TEXT_CREATE_SNAPSHOT", hostA.getClusterSrvId());
            take.initialize(cnn, -1, -1);
            take.doSave();
            assertEquals(0, take.getResult().tag_i);

            SnapshotRestoreManager mgr = new SnapshotRestoreManager(null, false);
            mgr.setJobName("svc1");
            mgr.setClusterHostServers(Arrays.asList(hostA, hostB));
            // the snapshot page: node-a's tree of the connection's snapshots, its volume checked
            sp_recover_dataset_tree tree = new sp_recover_dataset_tree();
            tree.init(null, hostA.getClusterSrvId(), mgr.queryConnectionId(hostA));
            JTree jtree = ConsoleOnStandIn.find(tree, JTree.class, t -> true);
            int row = 0;
            while (row < jtree.getRowCount() && !"/data".equals(String.valueOf(jtree.getPathForRow(row).getLastPathComponent()))) {
                row++;
            }
            jtree.setSelectionRow(row);
            tree.responseKeyEvent(new KeyEvent(jtree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
            assertEquals(Collections.singletonList("/data"), tree.getSelectedVolumes());
            MR_DataSetRuleList rules = new MR_DataSetRuleList();
            rules.setRuleList(tree.getRuleVec());
            assertEquals(1, rules.getRuleList().size());
            mgr.setRuleList(rules);
            mgr.setSelectedVolumes(tree.getSelectedVolumes());
            mgr.setSelectedCluSrv(hostA);
            mgr.setConnectionId(mgr.queryConnectionId(hostA));
            // the mode page: file content, to another folder
            mgr.setSnapshotMode(2);
            mgr.setSnapshotDestPath("/logs/");
            mgr.setSnapshotIsStart(false);
            assertFalse(mgr.isJobRunningOnServer(hostA));
            RoseObject exchange = new RoseObject();
            exchange.tag_o = hostA;
            mgr.doSwitch(exchange);
            assertTrue(exchange.tag_b, "error " + exchange.tag_i);
            assertEquals(0, nodeA.get_model().load_ha_status_info());
            assertTrue(mgr.isJobRunningOnServer(hostA));
            assertEquals(0, nodeA.get_model().load_source_dataset());
            assertEquals(0, mgr.excute());

            assertEquals(struct_connection_status.RECOVERING_SNAPSHOT_STATUS, mirrorState(nodeA));
            struct_connection_id id = new struct_connection_id();
            id.setConnID(cnn);
            assertTrue(hostA.exeClusterServerAsyncCmd(PrServerCmd.CLIENT_CMD_STOP_RECOVER_SNAPSHOT, id, true, true).isSuccessful());
            assertEquals(struct_connection_status.IDLE_STATUS, mirrorState(nodeA));
        } finally {
            console.close();
        }
    }

    /** The verify schedule's start time: a minute typed past 59 becomes 59 and the hour 00 stays. */
    @Test
    public void verifyStartTimeKeepsHourZero() throws Exception {
        DlgVerifyShedule dlg = new DlgVerifyShedule(null);
        JTextComponent time = (JTextComponent) ConsoleOnStandIn.find(dlg, RDateSpinner.class, s -> true).getEditComponent();
        time.setText("00:30:00");
        time.getDocument().insertString(3, "7", null);
        assertEquals("00:59:00", time.getText());
        dlg.dispose();
    }

    private static int mirrorState(IOServer srv) {
        assertEquals(0, srv.get_model().load_connection_status());
        return srv.get_model().get_source_connection("svc1").mirrorState;
    }

    private static DlgSnapshotSet settings(List<RoseObject> cnns) {
        DlgSnapshotSet set = new DlgSnapshotSet(null, cnns, true);
        set.init_snapshort_set();
        set.setAllEnable(true);
        return set;
    }

    private static String text(String key) {
        return GuiLanguageTools.getResource(key);
    }

    private static JButton button(Window w, String key) {
        JButton b = ConsoleOnStandIn.find(w, JButton.class, x -> text(key).equals(x.getText()));
        assertNotNull(b, key);
        return b;
    }

    /** Answers the first question the console asks with its first button. */
    private static Thread answerYes() {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    JOptionPane pane = w instanceof Dialog && w.isShowing() ? ConsoleOnStandIn.find(w, JOptionPane.class, p -> true) : null;
                    AbstractButton first = pane == null ? null : ConsoleOnStandIn.find(pane, JButton.class, b -> true);
                    if (first != null) {
                        SwingUtilities.invokeLater(first::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.start();
        return t;
    }
}
