package rose.res;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleOnStandIn.find;
import static standin.ConsoleOnStandIn.name;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;
import com.oblenia.swing.RTextField2;

import extend.comp.GenerateResComponent;

import panel.PanelServerSafeRes;
import panel.PanelUIDiaplayHideNicConfig;

import popupmenu.PopupMenuManager;

import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.goldwind.wizard.application.ResPanelManagerForJinFeng;
import rose.res.data.ResDetailPopMenu;
import rose.res.data.ResourceCacheImpl;
import rose.res.dialog.ResDlgAppWizardIP;
import rose.res.dialog.ResDlgAppWizardVolume;
import rose.res.dialog.ResDlgEditorScript;
import rose.res.dialog.ResDlgResourceRelation;
import rose.res.dialog.ResDlgScript;
import rose.res.extend.ResObjectTableComboBoxData;
import rose.res.panel.ResPanelDBRepTemplate;
import rose.res.panel.ResPanelResourceTree;
import rose.res.panel.ResPanelUserDefineResource;
import rose.res.panel.dbrep.ResPanelDBRepResourceForMysql;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructConfigDiskGroup;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResFsData;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGidRidFlag;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationArbitral;
import rose.res.wizard.application.ResPanelApplicationFileShare;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;
import rose.res.wizard.nicGroup.ResPanelNicGroupServerNicSet;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.ResourceManager;

import standin.ClusterState;
import standin.ConsoleOnStandIn;

import struct.struct_app_service_create;

import tools.LvRoseJarTools;

import util.RoseTools;

/**
 * res.jar's resource module as the console loads it, on the cluster server stand-in behind the
 * licence check: NIC show or hide and the server options' Safe tab, the configuration
 * wizard's Volume and IP pages and the resources it creates, disk groups and NIC groups,
 * a service's resources and their pop-up in the detail pane, and the results the
 * resource service refuses with.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class ResourceModuleTest {

    /** Command 38 (database replication status of a group), which the stand-in's version table does not offer. */
    private static final int GET_DB_REP_RES_STATUS = ResCmdId.KERNEL_CMD_GET_DB_REP_RES_STATUS;

    private ConsoleOnStandIn console;
    private ClusterState data;
    private ResHost nodeA;
    private ResHost nodeB;

    @BeforeEach
    void start() throws Exception {
        // as the console does at start (GuiConfig)
        assertTrue(ResTools.loadResBean(LvRoseJarTools.getJarDir(), new GenerateResComponent()));
        console = new ConsoleOnStandIn();
        data = console.data;
        console.logOn();
        nodeA = console.ioSrv.getResIOSrv();
        nodeB = console.partner().getResIOSrv();
        // the resource caches load once the log-on has loaded the data
        waitFor(() -> ResSys.getNicList(nodeA) != null && ResSys.getNicList(nodeB) != null
                && ResSys.getDiskGroupList(nodeA) != null && ResSys.getDiskGroupList(nodeB) != null);
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void nicShowOrHideKeepsAChangeAndTheSafeTabSavesTheAccount() throws Exception {
        PanelUIDiaplayHideNicConfig nics = new PanelUIDiaplayHideNicConfig();
        nics.initialize(console.ioSrv);
        JTable table = find(nics, JTable.class, t -> true);
        assertEquals(rows(data.servers[0], true, true), rows(table));

        // eth1 hidden: the server keeps it, and tells the console, whose next dialog shows it
        table.setValueAt(Boolean.FALSE, 1, 0);
        assertEquals(0, nics.commit(console.ioSrv));
        waitFor(() -> !ResSys.getNicList(nodeA).getNicInfoList().get(1).isShow());
        nics.initialize(console.ioSrv);
        assertEquals(rows(data.servers[0], true, false), rows(table));
        nics.initialize(console.partner());
        assertEquals(rows(data.servers[1], true, true), rows(table));

        // the disk ID mode, saved on node-a, is the cluster's: node-b reads it back
        PanelServerSafeRes safe = new PanelServerSafeRes();
        assertTrue(safe.initialize(console.ioSrv.get_server_io_id()));
        JComboBox<?> mode = find(safe, JComboBox.class, c -> true);
        assertEquals("Page80", mode.getSelectedItem().toString());
        mode.setSelectedIndex(1);
        assertTrue(safe.checkDataValid());
        assertTrue(safe.commit());
        PanelServerSafeRes onB = new PanelServerSafeRes();
        assertTrue(onB.initialize(console.partner().get_server_io_id()));
        assertEquals("Page83", find(onB, JComboBox.class, c -> true).getSelectedItem().toString());
    }

    @Test
    void wizardVolumeAndIpPagesListEachServersDisksAndNics() throws Exception {
        Vector<ResHost> hosts = new Vector<ResHost>(Arrays.asList(nodeA, nodeB));
        ResDlgAppWizardVolume volume = new ResDlgAppWizardVolume(null, new ResourceManager(null), nodeA.getOSType(), false, false);
        volume.initAsync(hosts);
        JTable disks = find(volume.getContentPane(), JTable.class, t -> t.getRowCount() == hosts.size());
        assertNotNull(disks);
        for (int i = 0; i < hosts.size(); i++) {
            List<String> names = new ArrayList<String>();
            for (ClusterState.Disk d : data.servers[i].disks) {
                names.add(d.name);
            }
            List<String> listed = new ArrayList<String>(((ResObjectTableComboBoxData) disks.getValueAt(i, 1)).getDiskList());
            listed.remove("");
            assertEquals(names, listed, data.servers[i].name);
        }
        volume.dispose();

        ResDlgAppWizardIP ip = new ResDlgAppWizardIP(null, new ResourceManager(null), nodeA.getOSType());
        ip.initAsync(hosts, null);
        List<JList<?>> nicLists = new ArrayList<JList<?>>();
        collect(find(ip.getContentPane(), ResPanelNicGroupServerNicSet.class, p -> true), nicLists);
        assertEquals(hosts.size(), nicLists.size());
        for (int i = 0; i < hosts.size(); i++) {
            List<String> names = new ArrayList<String>();
            for (ClusterState.Nic n : data.servers[i].nics) {
                names.add(n.name);
            }
            List<String> listed = new ArrayList<String>();
            for (int j = 0; j < nicLists.get(i).getModel().getSize(); j++) {
                listed.add(nicLists.get(i).getModel().getElementAt(j).toString());
            }
            assertEquals(names, listed, data.servers[i].name);
        }
        ip.dispose();
    }

    /** A basic disk group of node-a's first disk for both servers, created through node-a. */
    private StructDiskGroup basicDiskGroupCreatedOnNodeA() throws Exception {
        StructDiskGroup disk = new StructDiskGroup();
        disk.setBasicDiskType();
        disk.setGroupId(ResSys.generateGUID());
        disk.setNodeList(new Vector<StructRsbGUID>(Arrays.asList(nodeA.getServerGUID(), nodeB.getServerGUID())));
        disk.setDiskGroupName("Disk1");
        StructBasicDiskInfo first = ResSys.getAllDiskList(nodeA, true, false, false).getBasicDisk().getBasicDiskInfoByIndex(0);
        disk.setBasicDisk(first.getDiskNumber(), first.getFixed().byteValue(), first.getDiskIdString(), first.getPartitionCount());
        disk.setDevName(first.getDriverLetter());
        ResObject out = ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, disk));
        assertEquals(0, out.tag_i);
        disk.setGroupId((StructRsbGUID) out.tag_o);
        return disk;
    }

    @Test
    void diskAndNicGroupsAreEachServersAndReadBack() throws Exception {
        // as the disk group wizard creates a group: on each server, with the id the first returned
        StructDiskGroup disk = basicDiskGroupCreatedOnNodeA();
        // created through node-a only: node-b has no part in it yet
        assertEquals(0, ResSys.getDiskGroupList(nodeB, true).getDiskGroupCnt());
        assertEquals(0, ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, disk)).tag_i);
        // a second create on a server that has it is refused
        assertEquals(20481, ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, disk)).tag_i);
        waitFor(() -> ResSys.getDiskGroupList(nodeA).getDiskGroupCnt() == 1 && ResSys.getDiskGroupList(nodeB).getDiskGroupCnt() == 1);
        for (ResHost host : Arrays.asList(nodeA, nodeB)) {
            for (StructDiskGroupList list : Arrays.asList(ResSys.getDiskGroupList(host), ResSys.getDiskGroupList(host, true))) {
                StructDiskGroup read = list.getDiskGroupList().get(0);
                assertTrue(read.getGroupId().isEqual(disk.getGroupId()));
                assertEquals("Disk1", read.getDiskGroupName());
                assertEquals(data.servers[0].disks.get(0).name, read.getDevName());
                assertEquals(2, read.getNodeCnt());
            }
        }

        // a NIC group the same way, then changed on node-b to both its NICs
        StructNicGroup nic = new StructNicGroup();
        nic.setGroupId(ResSys.generateGUID());
        nic.setNicGroupName("Nic1");
        nic.setNodeList(new Vector<StructRsbGUID>(Arrays.asList(nodeA.getServerGUID(), nodeB.getServerGUID())));
        nic.setNicIdList(new byte[] { 1 });
        nic.compareAndFlag(null);
        for (ResHost host : Arrays.asList(nodeA, nodeB)) {
            assertEquals(0, ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nic)).tag_i);
        }
        nic.setNicIdList(new byte[] { 1, 2 });
        assertEquals(0, ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_NIC_GROUP, nic)).tag_i);
        waitFor(() -> ResSys.getNicGroupList(nodeB, false).getNicGroupList().size() == 1
                && ResSys.getNicGroupList(nodeB, false).getNicGroupList().get(0).getNicIdList().length == 2);
        assertEquals("Nic1", ResSys.getNicGroupList(nodeB, true).getNicGroupList().get(0).getNicGroupName());
        assertEquals(1, ResSys.getNicGroupList(nodeA, true).getNicGroupList().get(0).getNicIdList().length);

        // deleted through node-a: gone there, kept on node-b; a second delete finds nothing, which
        // the console's delete accepts, and its text is in the bundle
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, disk.getGroupId())).tag_i);
        waitFor(() -> ResSys.getDiskGroupList(nodeA).getDiskGroupCnt() == 0);
        assertEquals(1, ResSys.getDiskGroupList(nodeB, true).getDiskGroupCnt());
        int notFound = ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, disk.getGroupId())).tag_i;
        assertEquals(285212691, notFound);
        assertText(notFound);

        // a command the server's version table does not offer is refused by res.jar itself
        int notSupported = ResSys.executeCommand(nodeA, new StructResSysCmd(GET_DB_REP_RES_STATUS, disk.getGroupId())).tag_i;
        assertEquals(285212696, notSupported);
        assertText(notSupported);
    }

    @Test
    void resourcesOfAnApplicationServiceReadBackThroughTheOtherServer() throws Exception {
        StructResGidRid id = serviceWithIp();
        StructRsbGUID group = id.getGroupId();
        waitFor(() -> ResSys.getResBaseInfoList(nodeB, group) != null && ResSys.getResBaseInfoList(nodeB, group).getResBaseCount() == 1);
        StructResBaseInfo info = ResSys.getResBaseInfoList(nodeB, group).getResBaseInfoIndex(0);
        assertEquals("IP1", info.getResourceName());
        assertEquals(data.servers[0].nics.get(0).ipv4[0] + 100, ((StructResIpData) info.getPrivateData()).getActiveIp4Address());
        StructResBase detail = (StructResBase) ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        assertEquals("IP1", detail.getResourceName());
        assertEquals(id.getResId().getResourceId(), detail.getResourceId());

        detail.setResourceName("IP2");
        assertEquals(0, ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, detail)).tag_i);
        waitFor(() -> "IP2".equals(ResSys.getResBaseInfoList(nodeA, group).getResBaseInfoIndex(0).getResourceName()));
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_RES, id)).tag_i);
        waitFor(() -> ResSys.getResBaseInfoList(nodeB, group) == null);
    }

    @Test
    void aResourcesPopUpOffersWhatItsStatusAllowsAndTakesItOfflineAndOnline() throws Exception {
        StructResGidRid id = serviceWithIp();
        // not brought in: offline on both servers, so the menu offers Online and Delete
        waitFor(() -> status(nodeA, id) != null && status(nodeB, id) != null);
        assertFalse(status(nodeA, id).isOnlineStatus());
        assertEquals(Arrays.asList(true, false, true), offers(console.ioSrv, id));
        // brought in, it runs on node-a: online there, offline on node-b; the menu offers Offline
        assertTrue(cluster(console.ioSrv).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, name("app1"), true, true).isSuccessful());
        waitFor(() -> status(nodeA, id).isOnlineStatus());
        assertFalse(status(nodeB, id).isOnlineStatus());
        assertEquals(Arrays.asList(false, true, false), offers(console.ioSrv, id));

        // Offline, then Online, as the menu's items send them once confirmed
        ResDetailPopMenu menu = ResDetailPopMenu.getInstance();
        menu.offlineResourceAsync(info(nodeA, id));
        waitFor(() -> !status(nodeA, id).isOnlineStatus());
        assertEquals(Arrays.asList(true, false, true), offers(console.ioSrv, id));
        menu.onlineResourceAsync(info(nodeA, id));
        waitFor(() -> status(nodeA, id).isOnlineStatus());
        // what the server keeps, not only what it told
        ((ResourceCacheImpl) nodeA.getResourceCache()).ReloadResGroup(id.getGroupId());
        assertTrue(status(nodeA, id).isOnlineStatus());
    }

    @Test
    void aResourceTakesTheStatusItsServiceGivesWhereTheServiceStartsStopsOrIsBroughtIn() throws Exception {
        StructResGidRid id = serviceWithIp();
        assertTrue(cluster(console.ioSrv).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, name("app1"), true, true).isSuccessful());
        waitFor(() -> status(nodeA, id) != null && status(nodeA, id).isOnlineStatus());
        StructResGidRidFlag offline = new StructResGidRidFlag(id.getGroupId(), id.getResId().getResourceId());
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_OFFLINE_RES, offline)).tag_i);
        waitFor(() -> !status(nodeA, id).isOnlineStatus());
        // brought in again where it runs: online there again
        assertTrue(cluster(console.ioSrv).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, name("app1"), true, true).isSuccessful());
        waitFor(() -> status(nodeA, id).isOnlineStatus());
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_OFFLINE_RES, offline)).tag_i);
        waitFor(() -> !status(nodeA, id).isOnlineStatus());
        // switched to node-b: online there; switched back: online on node-a again
        assertTrue(cluster(console.ioSrv).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_FAILOVER, name("app1"), true, true).isSuccessful());
        waitFor(() -> status(nodeB, id).isOnlineStatus());
        assertFalse(status(nodeA, id).isOnlineStatus());
        assertTrue(cluster(console.ioSrv).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_TAKEOVER, name("app1"), true, true).isSuccessful());
        waitFor(() -> status(nodeA, id).isOnlineStatus() && !status(nodeB, id).isOnlineStatus());
    }

    @Test
    void aCommandOnAResourceDeletedMeanwhileIsRefusedWithAMessage() throws Exception {
        StructResGidRid id = serviceWithIp();
        waitFor(() -> status(nodeA, id) != null);
        StructResBaseInfo info = info(nodeA, id);
        offers(console.ioSrv, id);
        // deleted through node-b, as another console deletes it, while IP1's menu was open
        assertEquals(0, ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_RES, id)).tag_i);
        List<String> texts = new ArrayList<String>();
        AWTEventListener close = ConsoleOnStandIn.closeMessageBoxes(texts);
        try {
            ResDetailPopMenu.getInstance().clearResourceErrorFlag(info);
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(close);
        }
        // its service has no resources left: the resource service has no such group
        assertEquals(1, texts.size());
        assertTrue(texts.get(0).contains(ResString.getErrString(285212698, nodeA)), texts.get(0));
        assertText(285212698);
    }

    /**
     * The service app1 of the cluster, created as the wizard creates it, and its IP resource IP1 (node-a's first
     * address + 100), created through node-a as the wizard's IP page creates it.
     */
    private StructResGidRid serviceWithIp() throws Exception {
        struct_app_service_create job = new struct_app_service_create();
        job.getJob().getBase().setName("app1");
        job.getJob().getBase().setGuid(data.clusterGuid);
        job.getJob().getBase().setResGuid(struct.StructRsbGUID.generateGuid());
        assertEquals(0, PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_JOB, job, true, console.ioSrv, false).getError());
        StructResBase ip = new StructResBase();
        StructResIpData address = new StructResIpData();
        address.getIPAddr().setFamily(StructIpAddr.IP_TYPE_INET);
        address.setActiveIpAddress(data.servers[0].nics.get(0).ipv4[0] + 100);
        ip.setPrivateData(address, (byte) StructResBaseInfo.RES_IP);
        ip.setResGroupGUID(RoseTools.convert2ResStructGuid(job.getJob().getBase().getResGuid()));
        ip.setResourceName("IP1");
        ResObject out = ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, ip));
        assertEquals(0, out.tag_i);
        return (StructResGidRid) out.tag_o;
    }

    /** The resource as the detail pane of host lists it. */
    private static StructResBaseInfo info(ResHost host, StructResGidRid id) {
        return ResSys.getResBaseInfoList(host, id.getGroupId()).getResBaseInfoIndex(0);
    }

    /** The resource's status as host's resource cache holds it, or null. */
    private static StructResStatus status(ResHost host, StructResGidRid id) {
        return ((ResourceCacheImpl) host.getResourceCache()).getResourceStatus(id.getGroupId(), id.getResId().getResourceId());
    }

    /**
     * Whether the resource's pop-up in the detail pane of app1 on srv, opened as the pane opens it,
     * offers Online, Offline and Delete.
     */
    private List<Boolean> offers(IOServer srv, StructResGidRid id) throws Exception {
        ResObject row = new ResObject();
        row.tag_o = info(srv.getResIOSrv(), id);
        ClusterHostServer clusterSrv = cluster(srv);
        List<Boolean> offered = new ArrayList<Boolean>();
        SwingUtilities.invokeAndWait(() -> {
            JFrame pane = new JFrame();
            pane.setBounds(0, 0, 600, 600);
            pane.setVisible(true);
            PopupMenuManager.showResPopupMenu(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, true),
                    ResHost.SignalType.RES, null, clusterSrv, srv.get_model().queryJob("app1"), row);
            JPopupMenu menu = find(pane, JPopupMenu.class, JPopupMenu::isVisible);
            assertNotNull(menu, "the pop-up did not open");
            for (String item : new String[] { "VIEW_POPUP_MI_ONLINE", "VIEW_POPUP_MI_OFFLINE", "VIEW_POPUP_MI_DELETE" }) {
                offered.add(find(menu, JMenuItem.class, i -> i.getText().equals(ResLanguageTools.getResource(item))).isEnabled());
            }
            menu.setVisible(false);
            pane.dispose();
        });
        return offered;
    }

    /** srv in the cluster of the two servers, as the cluster view builds it. */
    private ClusterHostServer cluster(IOServer srv) {
        return ConsoleOnStandIn.cluster(console.ioSrv, console.partner()).findServerByHostId(srv.get_host_id());
    }

    /** The error's text comes from res.jar's bundle, not the number the console falls back on. */
    private void assertText(int error) {
        String text = ResString.getErrString(error, nodeA);
        assertFalse(ResString.isNull(text) || text.equals(String.valueOf(error)), text);
    }

    /** The rows NIC show or hide lists for the NICs of a server of the data file. */
    private static List<List<Object>> rows(ClusterState.Server srv, boolean... shown) {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (int i = 0; i < srv.nics.size(); i++) {
            ClusterState.Nic nic = srv.nics.get(i);
            rows.add(Arrays.asList((Object) shown[i], nic.name, ResTools.toIPString(nic.ipv4[0])));
        }
        return rows;
    }

    private static List<List<Object>> rows(JTable table) {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (int r = 0; r < table.getRowCount(); r++) {
            rows.add(Arrays.asList(table.getValueAt(r, 0), table.getValueAt(r, 1), table.getValueAt(r, 2)));
        }
        return rows;
    }

    /** The lists shown in c. */
    private static void collect(Container c, List<JList<?>> lists) {
        for (Component child : c.getComponents()) {
            if (!child.isVisible()) {
                continue;
            }
            if (child instanceof JList) {
                lists.add((JList<?>) child);
            } else if (child instanceof Container) {
                collect((Container) child, lists);
            }
        }
    }

    private static void waitFor(Supplier<Boolean> done) {
        for (int i = 0; i < 100 && !done.get(); i++) {
            RoseTools.sleep(100L);
        }
        assertTrue(done.get());
    }

    @Test
    void aCheckIntervalOf200ReadsBackThroughTheOtherServer() throws Exception {
        StructResGidRid id = serviceWithIp();
        StructResBase detail = (StructResBase) ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        detail.setCheckInterval(200);
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, detail)).tag_i);
        StructResBase read = (StructResBase) ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        assertEquals(200, read.getCheckInterval());
    }

    @Test
    void aResourceWithAForceStopScriptChangedOnACopyKeepsItsScriptAndAddress() throws Exception {
        StructResGidRid id = serviceWithIp();
        StructResBase detail = (StructResBase) ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        detail.setForceStopScript("/opt/app/kill.sh");
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, detail)).tag_i);
        // as the relation dialog changes a resource: on a copy of what it read
        StructResBase copy = ((StructResBase) ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o).clone();
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, copy)).tag_i);
        StructResBase read = (StructResBase) ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        assertEquals("/opt/app/kill.sh", read.getForceStopScript());
        assertEquals(data.servers[0].nics.get(0).ipv4[0] + 100, ((StructResIpData) read.getPrivateData()).getActiveIp4Address());
    }

    @Test
    void aProcessResourcesNewProcessListReplacesTheOldOne() throws Exception {
        StructRsbGUID group = serviceWithIp().getGroupId();
        StructResBase res = new StructResBase();
        StructResProcessData process = new StructResProcessData();
        process.setProcessInfoList(new Vector<StructProcessInfo>(Arrays.asList(new StructProcessInfo("/bin/old"))));
        res.setPrivateData(process, (byte) StructResBaseInfo.RES_PROCESS);
        res.setResGroupGUID(group);
        res.setResourceName("PROC1");
        StructResGidRid id = (StructResGidRid) ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, res)).tag_o;
        // as the process list panel commits a changed list on the resource read from the server
        StructResBase detail = (StructResBase) ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        ((StructResProcessData) detail.getPrivateData())
                .setProcessInfoList(new Vector<StructProcessInfo>(Arrays.asList(new StructProcessInfo("/bin/new"))));
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, detail)).tag_i);
        StructResBase read = (StructResBase) ResSys.executeCommand(nodeB, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        assertEquals("/bin/new", ((StructResProcessData) read.getPrivateData()).getProcessInfoList().get(0).getProcessName());
    }

    @Test
    void aFileShareOfTheSavedConfigIsRemovedOnTheRecoveryWizardsPage() throws Exception {
        Vector<ResHost> hosts = new Vector<ResHost>(Arrays.asList(nodeA, nodeB));
        StructResFsData fs = new StructResFsData();
        fs.setFileShareName("share1");
        StructResBase share = new StructResBase();
        share.setPrivateData(fs, (byte) 4);
        ResPanelApplicationFileShare page = new ResPanelApplicationFileShare(new ResourceManager(null), 7);
        SwingUtilities.invokeAndWait(() -> {
            // as the recovery wizard fills the page from the saved config
            page.initializeForRecovery(nodeA, hosts, new Vector<StructResBase>(Arrays.asList(share)));
            JList<?> shares = find(page, JList.class, l -> true);
            assertEquals(1, shares.getModel().getSize());
            shares.setSelectedIndex(0);
            find(page, JButton.class, b -> ResLanguageTools.getResource("BTN_REMOVE").equals(b.getText())).doClick();
            assertEquals(0, shares.getModel().getSize());
        });
        assertTrue(page.getFileShareList().isEmpty());
    }

    @Test
    void theRecoveryWizardsArbitralRowHasACellForEachServerWhereOnlyOneHasTheDiskGroup() throws Exception {
        Vector<ResHost> hosts = new Vector<ResHost>(Arrays.asList(nodeA, nodeB));
        // the saved arbitral resource's disk group, on node-a only
        StructRsbGUID groupId = basicDiskGroupCreatedOnNodeA().getGroupId();
        waitFor(() -> ResSys.getDiskGroupList(nodeA).getDiskGroupCnt() == 1);
        StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
        arbitralData.getRecvDiskGroupID().setGuidString(groupId.getGuidString());
        StructResBase arbitral = new StructResBase();
        arbitral.setPrivateData(arbitralData, (byte) 9);

        ResPanelApplicationArbitral page = new ResPanelApplicationArbitral(new ResourceManager(null), null, 0);
        SwingUtilities.invokeAndWait(() -> page.initializeForRecover(hosts, new Vector<StructConfigDiskGroup>(),
                new Vector<StructResBase>(Arrays.asList(arbitral))));
        JTable table = find(page, JTable.class, t -> true);
        assertEquals(1, table.getRowCount());
        for (int i = 0; i < hosts.size(); i++) {
            ResObject cell = (ResObject) table.getValueAt(0, i);
            assertNotNull(cell, hosts.get(i).getServerName());
            assertTrue(cell.host == hosts.get(i), hosts.get(i).getServerName());
        }
    }

    @Test
    void aReplicationPasswordWithAnEqualsSignIsSavedWhole() throws Exception {
        StructResDBRepData stored = new StructResDBRepData();
        stored.setDbType(ResPanelDBRepTemplate.DB_TYPE_MYSQL);
        stored.setDbEnvData("REP_DB_REP_PASSWORD=re=pl\n");
        StructResBase res = new StructResBase();
        res.setResourceName("DBRep1");
        res.setPrivateData(stored, (byte) StructResBaseInfo.RES_TYPE_DB_REP);
        // the MySQL page of the database replication dialog, as ResPanelDBRepTemplate runs it:
        // opened on the resource, then saved
        ResPanelDBRepResourceForMysql pnl = new ResPanelDBRepResourceForMysql(new ResourceManager(null), true, false);
        pnl.initialize(nodeA);
        pnl.setHostList(new Vector<ResHost>(Arrays.asList(nodeA, nodeB)));
        pnl.initResFromStruct(res);
        String env = pnl.getDBEnvData(res);
        assertTrue(env.contains("REP_DB_REP_PASSWORD=re=pl\n"), env);
    }

    @Test
    void aVolumeWithADiskOnOneServerOnlyIsSavedAndOpensAgainForEditing() throws Exception {
        Vector<ResHost> hosts = new Vector<ResHost>(Arrays.asList(nodeA, nodeB));
        ResDlgAppWizardVolume volume = new ResDlgAppWizardVolume(null, new ResourceManager(null), nodeA.getOSType(), false, false);
        volume.initAsync(hosts);
        JTable disks = find(volume.getContentPane(), JTable.class, t -> t.getRowCount() == hosts.size());
        // node-b's first disk chosen, none on node-a, as the wizard's Modify keeps such a row
        ((ResObjectTableComboBoxData) disks.getValueAt(1, 1)).setSelectedIndex(1);
        Vector<ResObject> row = volume.getVolumeResourceVec();
        volume.dispose();
        assertEquals(3, row.size());
        assertEquals(null, row.get(1));
        assertEquals(data.servers[1].disks.get(0).name, row.get(2).tag_s);

        ResDlgAppWizardVolume again = new ResDlgAppWizardVolume(null, new ResourceManager(null), nodeA.getOSType(), false, false);
        again.initAsync(hosts, new Vector<ResObject>(row));
        disks = find(again.getContentPane(), JTable.class, t -> t.getRowCount() == hosts.size());
        assertTrue(((ResObjectTableComboBoxData) disks.getValueAt(0, 1)).getSelectedIndex() <= 0);
        assertEquals(data.servers[1].disks.get(0).name, ((ResObjectTableComboBoxData) disks.getValueAt(1, 1)).getSelectedItem());
        again.dispose();
    }

    @Test
    void aNicGroupWithAMacAddressIsNotTakenForAnotherGroupWhereItIsChanged() throws Exception {
        // a NIC group with a MAC address on each server's first NIC, created as the wizard creates it
        StructNicGroup nic = new StructNicGroup();
        nic.setGroupId(ResSys.generateGUID());
        nic.setNicGroupName("Nic1");
        nic.setMacAddr(new byte[] { 0x02, 0, 0, 0, 0, 0x01 });
        nic.setNodeList(new Vector<StructRsbGUID>(Arrays.asList(nodeA.getServerGUID(), nodeB.getServerGUID())));
        for (ResHost host : Arrays.asList(nodeA, nodeB)) {
            nic.setNicIdList(new byte[] { (byte) ResSys.getNicList(host).getNicInfoList().get(0).getNicId() });
            nic.compareAndFlag(null);
            assertEquals(0, ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nic)).tag_i);
        }
        waitFor(() -> ResSys.getNicGroupList(nodeA, false).getNicGroupList().size() == 1
                && ResSys.getNicGroupList(nodeB, false).getNicGroupList().size() == 1);

        // changed as its property dialog checks each server: the group as node-a lists it, with its NICs
        StructNicGroup changed = new StructNicGroup();
        changed.setGroupId(ResSys.getNicGroupList(nodeA, false).getNicGroupList().get(0).getGroupId());
        List<String> boxes = new ArrayList<String>();
        AWTEventListener closeBoxes = ConsoleOnStandIn.closeMessageBoxes(boxes);
        try {
            for (ResHost host : Arrays.asList(nodeA, nodeB)) {
                StructNicInfo first = ResSys.getNicList(host).getNicInfoList().get(0);
                Vector<ResObject> nics = new Vector<ResObject>(Arrays.asList(new ResObject(first.getNicId(), first.getNicName(), true)));
                assertFalse(ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(host, nics, changed), host.getServerName());
            }
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        }
        assertTrue(boxes.isEmpty(), boxes.toString());
    }

    @Test
    void aUserDefinedResourceWithAStartScriptIsCreatedAndItsScriptReadsBack() throws Exception {
        StructRsbGUID group = serviceWithIp().getGroupId();
        // the wizard's user-defined page with a resource whose start script the script editor wrote
        ResPanelManager wizard = new ResPanelManager(new ResourceManager(null));
        wizard.setServers(new Vector<ResHost>(Arrays.asList(nodeA, nodeB)));
        wizard.setOwnerServer(nodeA);
        ResPanelApplicationUserDefine page = wizard.getSupportResList().stream().filter(ResPanelApplicationUserDefine.class::isInstance)
                .map(ResPanelApplicationUserDefine.class::cast).findFirst().get();
        SwingUtilities.invokeAndWait(() -> {
            wizard.initData(page);
            page.addScriptNoAction("App1", "app_start.sh", null, null, 0, 0);
        });
        Vector<ResObject> row = page.getUserDefineList().lastElement();
        StructResUserDefData userDef = (StructResUserDefData) ((StructResBase) row.lastElement().tag_o).getPrivateData();
        StructAgentConfFile script = new StructAgentConfFile();
        script.setPath(userDef.getStartScript());
        script.setFile("#!/bin/sh\nexec /opt/app/run\n");
        userDef.setStartScriptFile(script);

        // the wizard's Finished creates it, having pushed the script
        List<String> boxes = new ArrayList<String>();
        AWTEventListener closeBoxes = ConsoleOnStandIn.closeMessageBoxes(boxes);
        try {
            assertTrue(wizard.commit(group), boxes.toString());
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        }
        StructAgentConfFile read = new StructAgentConfFile();
        read.setPath(userDef.getStartScript());
        ResObject out = ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, read));
        assertEquals(0, out.tag_i);
        assertEquals("#!/bin/sh\nexec /opt/app/run\n", ((StructAgentConfFile) out.tag_o).getFile());
    }

    @Test
    void aMonitoredPortOutOfRangeOrNoNumberFailsTheTypePageEvenWithoutAMessageBox() throws Exception {
        ResPanelApplicationType page = new ResPanelManagerForJinFeng(new ResourceManager(null)).getTypePanel();
        SwingUtilities.invokeAndWait(() -> {
            page.initialize(nodeA);
            JComboBox<?> types = find(page, JComboBox.class, c -> c.getItemCount() > 0 && "HighgoDB".equals(c.getItemAt(0).toString()));
            for (int i = 0; i < types.getItemCount(); i++) {
                if ("EMS".equals(types.getItemAt(i).toString())) {
                    types.setSelectedIndex(i);
                }
            }
            find(page, JCheckBox.class, c -> ResLanguageTools.getResource("PANEL_TB_DEEP_MONITOR").equals(c.getText())).setSelected(true);
        });
        RTextField2 port = find(page, RTextField2.class, t -> "8910".equals(t.getText()));
        assertTrue(page.checkDataValidity(false));
        port.setText("70000");
        assertFalse(page.checkDataValidity(false));
        port.setText("89x0");
        assertFalse(page.checkDataValidity(false));
    }

    @Test
    void aMissingScadaAppStopScriptOpensOnItsOwnTemplate() throws Exception {
        // the stop templates in the bin folder, the stop script itself not written yet
        for (String name : Arrays.asList("ScadaApp_stop.sh", "Redis_stop.sh")) {
            StructAgentConfFile template = new StructAgentConfFile();
            template.setPath(nodeA.getInstallBinPath() + name);
            template.setFile(name);
            assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, template)).tag_i);
        }
        int support = ResProduct.g_suppportFunc;
        ResProduct.g_suppportFunc = 1 << 29;
        try {
            ResDlgEditorScript editor = new ResDlgEditorScript(null, true, true, false);
            ResObject extendParam = new ResObject();
            extendParam.tag_i = StructResUserDefData.FORGROUND_ACCOUNT_BIT_SCADAAPP_STOP_SCRIPT;
            editor.initialize(nodeA, "/opt/app/scada_stop.sh", null, null, new ResourceManager(null), new ResObject(), extendParam);
            assertEquals("ScadaApp_stop.sh", editor.getAgentConfFile().getFile());
            editor.dispose();
        } finally {
            ResProduct.g_suppportFunc = support;
        }
    }

    @Test
    void aUserDefinedResourcesAgentFileWithUnixLineEndsIsSavedLineByLine() throws Exception {
        // a Sybase agent file as a Linux server hands it over, saved as a configuration backup saves it
        StructAgentConfFile agentFile = new StructAgentConfFile();
        agentFile.setFile("MgrUser=sa\nMonUser=mon\n");
        agentFile.setType(2, "agsybase.conf");
        StructResUserDefData userDef = new StructResUserDefData();
        userDef.setScriptType(2);
        userDef.setAgentConfFile(agentFile);
        StructResUserDefData read = savedAndReadBack(userDef);
        assertEquals("MgrUser=sa\r\nMonUser=mon\r\n", read.getAgentConfFile().getFile());

        // one whose agent file the server could not hand over, as the backup reads it
        StructResUserDefData noFile = new StructResUserDefData();
        noFile.setScriptType(2);
        read = savedAndReadBack(noFile);
        assertEquals(2, read.getScriptType());
        assertEquals(null, read.getAgentConfFile());
    }

    /** The resource's data written as a configuration backup writes it, and read back. */
    private static StructResUserDefData savedAndReadBack(StructResUserDefData userDef) throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ConfigFileOutput out = ConfigFileStreamFactory.getFileOutput(saved);
        userDef.writeObject(out);
        out.close();
        StructResUserDefData read = new StructResUserDefData();
        ConfigFileInput in = ConfigFileStreamFactory.getFileInput(new ByteArrayInputStream(saved.toByteArray()));
        read.readObject(in);
        in.close();
        return read;
    }

    @Test
    void aUserDefinedResourcesScriptFilesStayWhenAScriptIsSetAgain() throws Exception {
        // a row of the wizard's User define page whose scripts the script editor wrote, opened
        // again with Modify
        StructAgentConfFile start = new StructAgentConfFile();
        StructAgentConfFile stop = new StructAgentConfFile();
        StructAgentConfFile forceStop = new StructAgentConfFile();
        StructResUserDefData userDef = new StructResUserDefData();
        userDef.setScriptType(15);
        userDef.setStartScript("/opt/app/start.sh");
        userDef.setStopScript("/opt/app/stop.sh");
        userDef.setStartScriptFile(start);
        userDef.setStopScriptFile(stop);
        StructResBase res = new StructResBase();
        res.setResourceName("UserDef#0");
        res.setPrivateData(userDef, (byte) 7);
        res.setForceStopScript("/opt/app/kill.sh");
        res.setForceStopScriptFile(forceStop);
        ResPanelUserDefineResource pnl = new ResPanelUserDefineResource(15, true, true);
        // the force-stop script's Set (the third), its dialog closed with OK
        AWTEventListener ok = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof ResDlgScript) {
                SwingUtilities.invokeLater(find((ResDlgScript) e.getSource(), JButton.class,
                        b -> ResLanguageTools.getResource("BTN_OK").equals(b.getText()))::doClick);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(ok, AWTEvent.WINDOW_EVENT_MASK);
        try {
            SwingUtilities.invokeAndWait(() -> {
                pnl.initialize(nodeA, new ResourceManager(null), null, "svc1", "UserDef#0", 0);
                pnl.initResFromStruct(res);
                int[] n = { 0 };
                find(pnl, JButton.class, b -> ResLanguageTools.getResource("DLG_SCRIPT_BTN_SET").equals(b.getText()) && n[0]++ == 2).doClick();
            });
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(ok);
        }
        StructResBase saved = new StructResBase();
        saved.setPrivateData(new StructResUserDefData(), (byte) 7);
        pnl.saveResToStruct(saved);
        assertSame(start, ((StructResUserDefData) saved.getPrivateData()).getStartScriptFile());
        assertSame(stop, ((StructResUserDefData) saved.getPrivateData()).getStopScriptFile());
        assertSame(forceStop, saved.getForceStopScriptFile());
    }

    @Test
    void theRelationMapStartsNoThreadOnEachLayoutOfItsTree() throws Exception {
        StructResGidRid id = serviceWithIp();
        waitFor(() -> status(nodeA, id) != null);
        ResDlgResourceRelation relation = relationMap(id);
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        long before = threads.getTotalStartedThreadCount();
        // widened step by step, as a user drags its edge: each step lays the tree's rows out again
        for (int i = 0; i < 20; i++) {
            SwingUtilities.invokeAndWait(() -> {
                relation.setSize(relation.getWidth() + 5, relation.getHeight());
                relation.validate();
            });
        }
        long started = threads.getTotalStartedThreadCount() - before;
        SwingUtilities.invokeAndWait(relation::dispose);
        assertTrue(started < 5, started + " threads started");
    }

    @Test
    void theRelationMapDropsALinkMovedWhileItsTreeIsRebuiltAndKeepsACellWithoutLinksInView() throws Exception {
        StructResGidRid id = serviceWithIp();
        StructResBase ip2 = (StructResBase) ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, id)).tag_o;
        ip2.setResourceName("IP2");
        ((StructResIpData) ip2.getPrivateData()).setActiveIpAddress(data.servers[0].nics.get(0).ipv4[0] + 101);
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, ip2)).tag_i);
        StructResBase proc = new StructResBase();
        StructResProcessData process = new StructResProcessData();
        process.setProcessInfoList(new Vector<StructProcessInfo>(Arrays.asList(new StructProcessInfo("/bin/app"))));
        proc.setPrivateData(process, (byte) StructResBaseInfo.RES_PROCESS);
        proc.setResGroupGUID(id.getGroupId());
        proc.setResourceName("PROC1");
        proc.setDependResIdList(new Vector<StructResID>(Arrays.asList(new StructResID(id.getResId().getResourceId()))));
        assertEquals(0, ResSys.executeCommand(nodeA, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, proc)).tag_i);
        waitFor(() -> ResSys.getResBaseInfoList(nodeA, id.getGroupId()).getResBaseCount() == 3);
        ResDlgResourceRelation relation = relationMap(id);
        ResPanelResourceTree tree = find(relation.getContentPane(), ResPanelResourceTree.class, t -> true);
        SwingUtilities.invokeAndWait(() -> {
            // PROC1 selected, then IP1's end of its link clicked to move it elsewhere
            click(tree, "PROC1", false);
            click(tree, "IP1", true);
            // the tree is built again, as the dependency table has it after a change there
            relation.notifyRebuildRelationTree();
            click(tree, "IP2", false);
            assertEquals(Arrays.asList("IP1"), links(tree, "PROC1"));
            // PROC1's link to IP1 moved back onto PROC1: removed
            click(tree, "PROC1", false);
            click(tree, "IP1", true);
            click(tree, "PROC1", false);
            assertEquals(Arrays.asList(), links(tree, "PROC1"));
        });
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> {
                relation.setSize(relation.getWidth() + 5, relation.getHeight());
                relation.validate();
            });
        }
        int[] x = new int[1];
        SwingUtilities.invokeAndWait(() -> x[0] = cell(tree, "PROC1").getX());
        SwingUtilities.invokeAndWait(relation::dispose);
        assertTrue(x[0] >= 0, "PROC1 at " + x[0]);
    }

    /** The service's relation map, opened as the resource list's Group relation opens it. */
    private ResDlgResourceRelation relationMap(StructResGidRid id) throws Exception {
        ResDlgResourceRelation relation = new ResDlgResourceRelation(null, new ResourceManager(ConsoleOnStandIn.cluster(console.ioSrv, console.partner())));
        SwingUtilities.invokeAndWait(() -> {
            relation.initialize(nodeA, id.getGroupId());
            relation.adjustDlgSize();
        });
        SwingUtilities.invokeLater(() -> relation.setVisible(true));
        waitFor(relation::isShowing);
        return relation;
    }

    /** The relation map's cell of the resource named. */
    private static ResPanelResourceTree.treeCellItem cell(ResPanelResourceTree tree, String name) {
        return find(tree, ResPanelResourceTree.treeCellItem.class, c -> name.equals(c.getCellObject().toString()));
    }

    /** A click on the resource's box, or on the end of a link there. */
    private static void click(ResPanelResourceTree tree, String name, boolean linkEnd) {
        ResPanelResourceTree.treeCellItem item = cell(tree, name);
        Component box = item.getComponent(1);
        Point p = linkEnd ? SwingUtilities.convertPoint(tree, item.getRalationEndPoint(false), box) : new Point(box.getWidth() / 2, box.getHeight() / 2);
        box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /** The names of the resources the resource's box links to. */
    private static List<String> links(ResPanelResourceTree tree, String name) {
        List<String> names = new ArrayList<String>();
        for (ResPanelResourceTree.treeCellItem to : cell(tree, name).getRelationList()) {
            names.add(to.getCellObject().toString());
        }
        return names;
    }
}
