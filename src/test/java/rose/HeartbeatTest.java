package rose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dialog.DlgSrvNetTopologyIP_new;

import extend.comp.ComponentFactory;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import rose.base.InterfaceHbtDetail;
import rose.base.InterfaceHbtHost;
import rose.base.InterfaceHbtStatus;
import rose.hbt.data.HbtData;
import rose.hbt.data.HbtNetDetail;
import rose.hbt.struct.StructCmd;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtDataSocket;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructIpAddr;

import rseStruct.RseStructByte;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import standin.ConsoleOnStandIn;

import struct.StructRsbGUID;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import util.RoseTools;

/**
 * Behind the licence check, on the cluster server stand-in: (a) the heartbeat bean, loaded as the
 * console loads it, shows the cluster's heartbeat in the cluster's detail; a heartbeat set through
 * node-a, as the configuration wizard sets it, reads back through node-b and reaches its console,
 * and so does its removal; (b) TCP link groups set through one server, as the wizard's heartbeat
 * step sets them, read back through the other, and an empty group removes one; (c) a new heartbeat
 * between addresses on two subnets is questioned before it is taken; (d) a server's address list,
 * refreshed in the heartbeat dialog, is rebuilt on the event thread.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class HeartbeatTest {

    /** The console's codes for the link-group commands. */
    private static final int SET_LINK_GROUP_LIST = PrServerCmd.CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST;
    private static final int GET_LINK_GROUP_LIST = PrServerCmd.CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST;

    private ConsoleOnStandIn console;
    private IOServer nodeA;
    private IOServer nodeB;

    @BeforeEach
    void start() throws Exception {
        // as GuiConfig does at start
        HbtManager.loadHbtBean(new ComponentFactory());
        console = new ConsoleOnStandIn();
        console.logOn();
        nodeA = console.ioSrv;
        nodeB = console.partner();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void heartbeatsShowAndAreSetAndRemovedThroughEitherServer() throws Exception {
        InterfaceHbtHost a = nodeA.getHbtHostServer();
        InterfaceHbtHost b = nodeB.getHbtHostServer();
        HbtData dataB = (HbtData) b.getHbtData();
        await(() -> ((HbtData) a.getHbtData()).getHbtStatusGroupList() != null && dataB.getHbtInfoGrpList() != null);

        // the cluster's detail: the heartbeat of the data file between the second NICs, up
        Vector<InterfaceHbtHost> partners = new Vector<InterfaceHbtHost>();
        partners.add(b);
        InterfaceHbtDetail detail = HbtManager.getHbtDetail(0, a, partners);
        Object heartbeats = detail.getRoot();
        assertEquals(1, detail.getChildCnt(heartbeats));
        Object hbt = detail.getChildren(heartbeats, 0);
        assertEquals(7, detail.getChildCnt(hbt));
        assertEquals("Ok", detail.getValue(detail.getChildren(hbt, 0)));
        assertEquals("Socket", detail.getValue(detail.getChildren(hbt, 1)));
        assertEquals("127.0.1.1:3000", detail.getValue(detail.getChildren(hbt, 5)));
        assertEquals("127.0.1.2:3000", detail.getValue(detail.getChildren(hbt, 6)));

        // a new heartbeat over the first NICs, set through node-a as the wizard sets it
        StructGuid group = new StructGuid(RoseTools.createGuid());
        StructHbtInfo info = new StructHbtInfo();
        info.m_tgtHost = b.getGuid();
        info.m_grpHost = group;
        info.m_type = 1;
        info.m_interval = 2;
        info.m_dataSocket = new StructHbtDataSocket();
        info.m_dataSocket.m_localIP = ipv4(127, 0, 0, 1);
        info.m_dataSocket.m_remoteIP = ipv4(127, 0, 0, 2);
        info.m_dataSocket.m_localPort = 3001;
        info.m_dataSocket.m_remotePort = 3002;
        assertEquals(0, setHostHbt(a, group, info));

        // node-b reads it from its own end, and its console heard of it
        StructHbtInfo read = find(allHbts(b), group);
        assertNotNull(read);
        assertEquals(a.getGuid(), read.getRemoteGuid());
        assertEquals("127.0.0.2:3002", read.getLocalString());
        assertEquals("127.0.0.1:3001", read.getRemoteString());
        assertEquals(2, read.getHbtInterval());
        await(() -> find(dataB.getHbtInfoGrpList(), group) != null);
        await(() -> dataB.getHbtStatusGroupList().getHbtStatus(a.getGuid(), group) != null);
        assertEquals("Ok", dataB.getHbtStatusGroupList().getHbtStatus(a.getGuid(), group).toString());

        // removed through node-a as an empty group: gone on both ends
        assertEquals(0, setHostHbt(a, group));
        assertNull(find(allHbts(b), group));
        await(() -> find(dataB.getHbtInfoGrpList(), group) == null);
        // the other heartbeat stays
        assertNotNull(find(allHbts(a), seeded(detail)));
    }

    @Test
    void theStatusPanelInitializedAgainOnTheEventThreadShowsEachServersHeartbeats() throws Exception {
        InterfaceHbtHost[] hosts = { nodeA.getHbtHostServer(), nodeB.getHbtHostServer() };
        InterfaceHbtStatus status = HbtManager.GetHbtStatusPanel();
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            status.initialize(hosts);
            status.initialize(hosts);
            done.countDown();
        });
        assertTrue(done.await(30, TimeUnit.SECONDS), "initialize hangs");
        // after the refresh the panel queued
        List<JTable> tables = new ArrayList<JTable>();
        SwingUtilities.invokeAndWait(() -> ConsoleOnStandIn.find(status.getPanel(), JTable.class, t -> !tables.add(t)));
        assertEquals(2, tables.size());
        assertTrue(tables.get(0).getRowCount() > 0 && tables.get(1).getRowCount() > 0);
        status.release();
    }

    @Test
    void linkGroupsSetThroughOneServerReadBackThroughTheOther() throws Exception {
        struct_tcpcom_link_group link = new struct_tcpcom_link_group();
        StructRsbGUID guid = new StructRsbGUID();
        guid.setGuid(RoseTools.createGuid());
        link.setGuid(guid);
        link.setIsLocal(true);
        link.nHbtInterval = 3;
        ArrayList<struct_tcpcom_link_node> nodes = new ArrayList<struct_tcpcom_link_node>();
        nodes.add(node(nodeA, "127.0.0.1"));
        nodes.add(node(nodeB, "127.0.0.2"));
        link.setLinkNodeList(nodes);
        assertEquals(0, setLinks(nodeA, link));

        struct_tcpcom_link_group read = findLink(nodeB, guid);
        assertNotNull(read);
        assertTrue(read.compare(link));

        struct_tcpcom_link_group removed = new struct_tcpcom_link_group();
        removed.setGuid(guid);
        assertEquals(0, setLinks(nodeB, removed));
        assertNull(findLink(nodeA, guid));
    }

    @Test
    void aNewHeartbeatBetweenAddressesOnTwoSubnetsIsQuestioned() throws Exception {
        // the seeded heartbeat removed, so the second NICs are free
        assertEquals(0, setHostHbt(nodeA.getHbtHostServer(), allHbts(nodeA.getHbtHostServer()).grpList.get(0).hbtGuid));
        ArrayList<IOServer> servers = new ArrayList<IOServer>(List.of(nodeA, nodeB));
        PanelAllSrvsNetTopology_new topology = new PanelAllSrvsNetTopology_new();
        topology.initialize(servers, servers, false, EnumHbtLinkshowType.showType_local);
        List<String> shown = new ArrayList<String>();
        AWTEventListener closeBoxes = ConsoleOnStandIn.closeMessageBoxes(shown);
        // the panel's Add, then node-a on 127.0.0.1 (its first address) and node-b on 127.0.1.2
        SwingUtilities.invokeLater(ConsoleOnStandIn.find(topology, JButton.class, b -> b.getText().startsWith(GuiLanguageTools.getResource("TXT_ADD_LINK")))::doClick);
        DlgSrvNetTopologyIP_new dlg = ConsoleOnStandIn.showing(DlgSrvNetTopologyIP_new.class, null);
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> ipB = ConsoleOnStandIn.find(dlg, JComboBox.class, c -> c.getItemCount() > 1 && "127.0.1.2".equals(String.valueOf(c.getItemAt(1))));
            ipB.setSelectedIndex(1);
            ConsoleOnStandIn.find(dlg, JButton.class, b -> GuiLanguageTools.getResource("BTN_OK").equals(b.getText())).doClick();
        });
        Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        SwingUtilities.invokeAndWait(dlg::dispose);
        assertEquals(List.of(GuiLanguage.msgbox_tip_conn_ip_pair_not_same_segment.toString()), shown);
    }

    @Test
    void aRefreshedAddressListIsRebuiltOnTheEventThread() throws Exception {
        ArrayList<IOServer> servers = new ArrayList<IOServer>(List.of(nodeA, nodeB));
        PanelAllSrvsNetTopology_new topology = new PanelAllSrvsNetTopology_new();
        topology.initialize(servers, servers, false, EnumHbtLinkshowType.showType_local);
        SwingUtilities.invokeLater(ConsoleOnStandIn.find(topology, JButton.class, b -> b.getText().startsWith(GuiLanguageTools.getResource("TXT_ADD_LINK")))::doClick);
        DlgSrvNetTopologyIP_new dlg = ConsoleOnStandIn.showing(DlgSrvNetTopologyIP_new.class, null);
        JComboBox<?> ipA = ConsoleOnStandIn.find(dlg, JComboBox.class, c -> c.getItemCount() > 1 && "127.0.0.1".equals(String.valueOf(c.getItemAt(0))));
        Object before = ipA.getItemAt(0);
        List<String> offEventThread = new CopyOnWriteArrayList<String>();
        ipA.addItemListener(e -> {
            if (!SwingUtilities.isEventDispatchThread()) {
                offEventThread.add(e.paramString());
            }
        });
        // node-a's refresh entry
        SwingUtilities.invokeLater(() -> ipA.setSelectedIndex(ipA.getItemCount() - 1));
        await(() -> ipA.getItemAt(0) != before);
        SwingUtilities.invokeAndWait(dlg::dispose);
        assertEquals(List.of(), offEventThread);
        assertEquals("127.0.0.1", String.valueOf(ipA.getSelectedItem()));
    }

    /** HBT_CMD_SET_HOST_HBT through host with one group: its heartbeats, or none to remove it. */
    private static int setHostHbt(InterfaceHbtHost host, StructGuid group, StructHbtInfo... hbts) {
        StructHbtInfoGroup grp = new StructHbtInfoGroup();
        grp.hbtGuid = group;
        grp.m_count = (byte) hbts.length;
        System.arraycopy(hbts, 0, grp.m_list, 0, hbts.length);
        StructHbtInfoGroupList list = new StructHbtInfoGroupList();
        list.grpCnt = 1;
        list.grpList.add(grp);
        return host.executeCommand(new StructCmd(StructCmd.HBT_CMD_SET_HOST_HBT, host.getHbtData(), list), null);
    }

    /** HBT_CMD_GET_ALL_HBTS through host, as the wizard's heartbeat step reads them. */
    private static StructHbtInfoGroupList allHbts(InterfaceHbtHost host) {
        RseStructByte out = new RseStructByte();
        assertEquals(0, host.executeCommand(new StructCmd(StructCmd.HBT_CMD_GET_ALL_HBTS, host.getHbtData(), null), out));
        StructHbtInfoGroupList list = new StructHbtInfoGroupList();
        list.toObject(out);
        return list;
    }

    private static StructHbtInfo find(StructHbtInfoGroupList list, StructGuid group) {
        for (StructHbtInfoGroup grp : list.grpList) {
            if (grp.hbtGuid.equals(group)) {
                return grp.getHbtInfo(group);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static StructGuid seeded(InterfaceHbtDetail detail) {
        return ((Vector<HbtNetDetail>) detail.getRoot()).get(0).getHbtInfo().getGroupGuid();
    }

    private static StructIpAddr ipv4(int a, int b, int c, int d) {
        StructIpAddr ip = new StructIpAddr();
        ip.setFamily((byte) 1);
        ip.setPrefixLen((byte) 24);
        ip.setV4(a << 24 | b << 16 | c << 8 | d);
        return ip;
    }

    private static struct_tcpcom_link_node node(IOServer srv, String ip) {
        struct_tcpcom_link_node node = new struct_tcpcom_link_node();
        node.setTargetListenerPort(7340);
        node.setHostIdIn(srv.get_model().getServerHostIdFromSysInfo());
        node.setIpStr(ip);
        node.setNatIPStr("");
        return node;
    }

    private static int setLinks(IOServer srv, struct_tcpcom_link_group link) {
        ArrayList<struct_tcpcom_link_group> groups = new ArrayList<struct_tcpcom_link_group>();
        groups.add(link);
        struct_tcpcom_link_group_list list = new struct_tcpcom_link_group_list();
        list.setLinkGroupList(groups);
        return PrRawServerAsync.exec_server_cmd(SET_LINK_GROUP_LIST, list, true, srv, false).getError();
    }

    private static struct_tcpcom_link_group findLink(IOServer srv, StructRsbGUID guid) {
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(GET_LINK_GROUP_LIST, null, true, srv, false);
        assertEquals(0, out.getError());
        for (struct_tcpcom_link_group g : ((struct_tcpcom_link_group_list) out.getObject()).getLinkGroupList()) {
            if (g.getGroupGuid().isEqual(guid)) {
                return g;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            RoseTools.sleep(100L);
        }
        assertTrue(done.getAsBoolean(), "not in time");
    }
}
