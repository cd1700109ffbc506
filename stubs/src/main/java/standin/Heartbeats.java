/*
 * Part of the cluster server stand-in: the heartbeat service behind HA_CLIENT_CMD_HBT_DEAL and the
 * TCP link groups behind CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST and CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import network.PRCCSocket;
import network.SocketInput;

import rose.hbt.struct.StructBase;
import rose.hbt.struct.StructCmd;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtDataSocket;
import rose.hbt.struct.StructHbtDataSocketDNAT;
import rose.hbt.struct.StructHbtDelete;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructIpAddr;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import server.PrServerCmd;

import struct.StructRsbGUID;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

/**
 * The cluster's heartbeats and TCP link groups. A heartbeat is kept as the server that set it sees
 * it (StructHbtInfo: target host, group, local and remote ends); its target server reads it with the
 * ends turned round, so a heartbeat set through one server reads back through the other. Each
 * bean request is a StructCmd (header and payload) holding a sub-command; each reply is the struct
 * the bean reads, and a change is told to every console as the bean's notices (a StructCmd in an
 * HA_CLIENT_MSG_HBT_DEAL). Seeded from the data file's heartbeat lines; kept in memory.
 */
final class Heartbeats {

    /** The bean's interface the sub-commands below belong to. */
    private static final int INTERFACE_ID = 1;
    /** The sub-commands answered here, told to the bean with their struct versions. */
    private static final int[] COMMANDS = { StructCmd.HBT_CMD_GET_VERSION, StructCmd.HBT_CMD_SET_HOST_HBT,
            StructCmd.HBT_CMD_GET_ALL_HBTS, StructCmd.HBT_CMD_QUERY_ALL_HBT_STATUS, StructCmd.HBT_CMD_GET_HOSTINFO,
            StructCmd.HBT_CMD_GET_REMOTE_HOSTINFO, StructCmd.HBT_CMD_QUERY_REMOTE_HOST_IPMI_EX };
    /** StructHbtStatus states: the target answers, or it is no server of this cluster. */
    private static final int STATE_OK = 0x1;
    private static final int STATE_DOWN = 0x10;
    /** StructHbtInfo type and StructIpAddr family. */
    private static final byte TYPE_SOCKET = 1;
    private static final byte TYPE_SERIAL = 2;
    private static final byte FAMILY_IPV4 = 1;

    private static final Map<ClusterState, Heartbeats> ALL = new WeakHashMap<ClusterState, Heartbeats>();

    /** The service of the cluster st. */
    static synchronized Heartbeats of(ClusterState st) {
        Heartbeats h = ALL.get(st);
        if (h == null) {
            h = new Heartbeats(st);
            ALL.put(st, h);
        }
        return h;
    }

    /** A heartbeat as the server that set it sees it. */
    private static final class Hbt {
        final ClusterState.Server owner;
        final StructHbtInfo info;

        Hbt(ClusterState.Server owner, StructHbtInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    /** Bytes written the way a struct reads them, as a StructCmd payload. */
    private static final class Written extends StructBase {
        private final byte[] bytes;

        Written(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void readObject(RseInputStream in) {
        }

        @Override
        public void writeObject(RseOutputStream out) throws IOException {
            out.write(bytes);
        }
    }

    private interface Body {
        void write(RseOutputStream out) throws IOException;
    }

    private final ClusterState st;
    private final List<Hbt> hbts = new ArrayList<Hbt>();
    private final List<struct_tcpcom_link_group> links = new ArrayList<struct_tcpcom_link_group>();

    /**
     * heartbeat.N.guid, .nic and .port: a socket heartbeat from server.1 to server.2 over the first
     * address of their NICs of that number, on that port.
     */
    private Heartbeats(ClusterState st) {
        this.st = st;
        Properties p = st.file;
        for (int n = 1; p != null && p.getProperty("heartbeat." + n + ".guid") != null; n++) {
            String k = "heartbeat." + n + ".";
            int nic = Integer.parseInt(p.getProperty(k + "nic", "1").trim()) - 1;
            int port = Integer.parseInt(p.getProperty(k + "port", "3000").trim());
            StructHbtInfo h = new StructHbtInfo();
            h.m_tgtHost = guid(st.servers[1]);
            h.m_grpHost = new StructGuid(StructRsbGUID.newInstance(p.getProperty(k + "guid").trim()).getGuid());
            h.m_type = TYPE_SOCKET;
            h.m_dataSocket = new StructHbtDataSocket();
            h.m_dataSocket.m_localIP = address(st.servers[0].nics.get(nic), 0);
            h.m_dataSocket.m_remoteIP = address(st.servers[1].nics.get(nic), 0);
            h.m_dataSocket.m_localPort = port;
            h.m_dataSocket.m_remotePort = port;
            hbts.add(new Hbt(st.servers[0], h));
        }
    }

    /**
     * The reply to one request of self's console; error[0] set where it fails. The notices that
     * follow a change are added to notices, each for the consoles of one server.
     */
    byte[] answer(PRCCSocket sock, ClusterState.Server self, int cmd, byte[] body, int[] error, List<Bodies.Notice> notices)
            throws Exception {
        if (cmd == PrServerCmd.CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST) {
            struct_tcpcom_link_group_list list = new struct_tcpcom_link_group_list();
            list.setLinkGroupList(linksOf(self));
            return Bodies.build(sock, list);
        }
        if (cmd == PrServerCmd.CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST) {
            setLinks(sock, body);
            return null;
        }
        RseInputStream in = new RseInputStream(new ByteArrayInputStream(body));
        StructCmd request = new StructCmd(true);
        request.readObject(in);
        switch (request.getCmdId()) {
            case StructCmd.HBT_CMD_GET_VERSION:
                return build(Heartbeats::version);
            case StructCmd.HBT_CMD_GET_ALL_HBTS:
                return view(self).toByteArray().getByteArray();
            case StructCmd.HBT_CMD_QUERY_ALL_HBT_STATUS:
                return build(out -> status(out, self));
            case StructCmd.HBT_CMD_SET_HOST_HBT: {
                StructHbtInfoGroupList list = new StructHbtInfoGroupList();
                list.readObject(in);
                set(self, list, notices);
                return null;
            }
            case StructCmd.HBT_CMD_GET_HOSTINFO:
                return build(out -> hostInfo(out, self));
            case StructCmd.HBT_CMD_GET_REMOTE_HOSTINFO: {
                StructGuid host = new StructGuid();
                host.readObject(in);
                ClusterState.Server srv = server(host);
                if (srv == null) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                return build(out -> hostInfo(out, srv));
            }
            case StructCmd.HBT_CMD_QUERY_REMOTE_HOST_IPMI_EX:
                // StructHbtRemoteHostIpmiList: no remote host has IPMI set here
                return build(out -> {
                    out.writeByte(0);
                    out.writePadBytes(3);
                });
            default:
                error[0] = Session.ERR_UNKNOWN_CMD;
                return null;
        }
    }

    /**
     * The groups self's console set: each replaces the heartbeats of its group that self is an
     * end of; a group without heartbeats deletes them. Each console hears what changed for its
     * server, then the new states.
     */
    private void set(ClusterState.Server self, StructHbtInfoGroupList list, List<Bodies.Notice> notices) throws IOException {
        List<StructHbtInfoGroupList> before = new ArrayList<StructHbtInfoGroupList>();
        for (ClusterState.Server srv : st.servers) {
            before.add(view(srv));
        }
        StructGuid selfGuid = guid(self);
        for (int g = 0; g < list.grpCnt; g++) {
            StructHbtInfoGroup group = list.grpList.get(g);
            hbts.removeIf(h -> h.info.m_grpHost.equals(group.hbtGuid) && (h.owner == self || h.info.m_tgtHost.equals(selfGuid)));
            for (int i = 0; i < group.m_count; i++) {
                hbts.add(new Hbt(self, group.m_list[i]));
            }
        }
        for (int s = 0; s < st.servers.length; s++) {
            ClusterState.Server srv = st.servers[s];
            StructHbtInfoGroupList old = before.get(s);
            StructHbtInfoGroupList now = view(srv);
            List<byte[]> told = new ArrayList<byte[]>();
            for (StructHbtInfo h : infos(now)) {
                StructHbtInfo was = find(old, h);
                if (was == null) {
                    told.add(notice(StructCmd.HBT_CMD_NOTIFY_CREATE_HBT, srv, h));
                } else if (!Arrays.equals(was.toByteArray().getByteArray(), h.toByteArray().getByteArray())) {
                    told.add(notice(StructCmd.HBT_CMD_NOTIFY_MODIFY_HBT, srv, h));
                }
            }
            for (StructHbtInfo h : infos(old)) {
                if (find(now, h) == null) {
                    StructHbtDelete del = new StructHbtDelete();
                    del.m_tgtHost = h.m_tgtHost;
                    del.m_hbtGuid = h.m_grpHost;
                    told.add(notice(StructCmd.HBT_CMD_NOTIFY_DELETE_HBT, srv, del));
                }
            }
            if (!told.isEmpty()) {
                told.add(notice(StructCmd.HBT_CMD_NOTIFY_STATE_CHANGE, srv, new Written(build(out -> status(out, srv)))));
            }
            for (byte[] n : told) {
                notices.add(to -> to == srv ? n : null);
            }
        }
    }

    /** The heartbeats srv is an end of, as srv sees them, in their groups. */
    private StructHbtInfoGroupList view(ClusterState.Server srv) {
        StructGuid srvGuid = guid(srv);
        StructHbtInfoGroupList list = new StructHbtInfoGroupList();
        for (Hbt h : hbts) {
            if (h.owner == srv) {
                list.HbtCreate(copy(h.info));
            } else if (h.info.m_tgtHost.equals(srvGuid)) {
                list.HbtCreate(turned(h.info, guid(h.owner)));
            }
        }
        return list;
    }

    /** The heartbeat as its target sees it: towards owner, the ends changed round. */
    private static StructHbtInfo turned(StructHbtInfo info, StructGuid owner) {
        StructHbtInfo h = copy(info);
        h.m_tgtHost = owner;
        StructHbtDataSocket socket = h.m_dataSocket;
        if (h.m_dataDnat != null) {
            StructHbtDataSocketDNAT dnat = h.m_dataDnat;
            socket = dnat.getRemoteInfo();
            boolean local = dnat.isLocalNatConfig();
            boolean remote = dnat.isRemoteNatConfig();
            StructIpAddr ip = dnat.getLocalNatIP();
            dnat.setLocalNatIP(dnat.getRemoteNatIP());
            dnat.setRemoteNatIP(ip);
            int port = dnat.getLocalNatPort();
            dnat.setLocalNatPort(dnat.getRemoteNatPort());
            dnat.setRemoteNatPort(port);
            dnat.unSetLocalNatFlag();
            dnat.unSetRemoteNatFlag();
            if (remote) {
                dnat.setLocalNatFlag();
            }
            if (local) {
                dnat.setRemoteNatFlag();
            }
        }
        if (socket != null) {
            StructIpAddr ip = socket.m_localIP;
            socket.m_localIP = socket.m_remoteIP;
            socket.m_remoteIP = ip;
            int port = socket.m_localPort;
            socket.m_localPort = socket.m_remotePort;
            socket.m_remotePort = port;
        }
        if (h.m_type == TYPE_SERIAL) {
            short com = h.m_dataSerial.m_localCom;
            h.m_dataSerial.m_localCom = h.m_dataSerial.m_remoteCom;
            h.m_dataSerial.m_remoteCom = com;
            int baud = h.m_dataSerial.m_localBaudRate;
            h.m_dataSerial.m_localBaudRate = h.m_dataSerial.m_remoteBaudRate;
            h.m_dataSerial.m_remoteBaudRate = baud;
        }
        return h;
    }

    private static StructHbtInfo copy(StructHbtInfo info) {
        StructHbtInfo h = new StructHbtInfo();
        h.toObject(info.toByteArray());
        return h;
    }

    private static List<StructHbtInfo> infos(StructHbtInfoGroupList list) {
        List<StructHbtInfo> all = new ArrayList<StructHbtInfo>();
        for (StructHbtInfoGroup g : list.grpList) {
            for (int i = 0; i < g.m_count; i++) {
                all.add(g.m_list[i]);
            }
        }
        return all;
    }

    /** The heartbeat of list with h's group and target, or null. */
    private static StructHbtInfo find(StructHbtInfoGroupList list, StructHbtInfo h) {
        for (StructHbtInfo i : infos(list)) {
            if (i.m_grpHost.equals(h.m_grpHost) && i.m_tgtHost.equals(h.m_tgtHost)) {
                return i;
            }
        }
        return null;
    }

    /** A StructCmd notice from srv (its host guid in the header) with its payload. */
    private static byte[] notice(int code, ClusterState.Server srv, StructBase data) {
        StructCmd cmd = new StructCmd(code, null, data);
        byte[] g = guid(srv).getBytes();
        System.arraycopy(g, 0, cmd.getGuid().getBytes(), 0, g.length);
        return cmd.toByteArray().getByteArray();
    }

    /** StructHbtVersion: the interface, then the sub-commands' codes and their versions. */
    private static void version(RseOutputStream out) throws IOException {
        out.writeInt(INTERFACE_ID);
        out.writeByte(COMMANDS.length);
        out.writePadBytes(3);
        for (int c : COMMANDS) {
            out.writeShort(c);
        }
        for (int c : COMMANDS) {
            out.writeShort(StructCmd.getStructVersion(c));
        }
    }

    /**
     * StructHbtStatusGroupList as it reads (its groups write nothing): per group its guid and
     * count, per heartbeat its target, group, state and remote flag.
     */
    private void status(RseOutputStream out, ClusterState.Server srv) throws IOException {
        StructHbtInfoGroupList list = view(srv);
        out.writeByte(list.grpCnt);
        out.writePadBytes(3);
        for (StructHbtInfoGroup g : list.grpList) {
            g.hbtGuid.writeObject(out);
            out.writeByte(g.m_count);
            out.writePadBytes(3);
            for (int i = 0; i < g.m_count; i++) {
                StructHbtInfo h = g.m_list[i];
                h.m_tgtHost.writeObject(out);
                h.m_grpHost.writeObject(out);
                out.writeInt(server(h.m_tgtHost) != null ? STATE_OK : STATE_DOWN);
                out.writeByte(h.isLocal() ? 0 : 1);
                out.writePadBytes(3);
            }
        }
    }

    /**
     * StructHostInfo as it reads (it writes nothing): version (16.8.8 bits), build, name length,
     * address count, virtual machine kind, host guid, name, every address of the server's NICs.
     */
    private void hostInfo(RseOutputStream out, ClusterState.Server srv) throws IOException {
        int[] ver = st.versionNumber();
        List<StructIpAddr> ips = new ArrayList<StructIpAddr>();
        for (ClusterState.Nic nic : srv.nics) {
            for (int a = 0; a < nic.ipv4.length; a++) {
                ips.add(address(nic, a));
            }
        }
        out.writeInt(ver[0] << 16 | ver[1] << 8 | ver[2]);
        out.writeInt(st.buildNo());
        out.writeByte(srv.name.getBytes().length + 1);
        out.writeByte(ips.size());
        out.writeByte(rose.hbt.struct.StructHostInfo.HOST_VM_NONE);
        out.writePadBytes(1);
        guid(srv).writeObject(out);
        out.writeANSIStringByPad(srv.name);
        for (StructIpAddr ip : ips) {
            ip.writeObject(out);
        }
    }

    /** The link groups that have a node on self. */
    private ArrayList<struct_tcpcom_link_group> linksOf(ClusterState.Server self) {
        ArrayList<struct_tcpcom_link_group> mine = new ArrayList<struct_tcpcom_link_group>();
        for (struct_tcpcom_link_group g : links) {
            for (struct_tcpcom_link_node node : g.getLinkNodeList()) {
                if (self.hostId.equals(node.getHostIdIn())) {
                    mine.add(g);
                    break;
                }
            }
        }
        return mine;
    }

    /** struct_tcpcom_link_group_list: each group replaces the one of its guid; one without nodes deletes it. */
    private void setLinks(PRCCSocket sock, byte[] body) throws Exception {
        struct_tcpcom_link_group_list list = new struct_tcpcom_link_group_list();
        list.read_object(sock, new SocketInput(new ByteArrayInputStream(body)), null);
        for (struct_tcpcom_link_group g : list.getLinkGroupList()) {
            links.removeIf(old -> old.getGroupGuid().isEqual(g.getGroupGuid()));
            if (g.getNodeCnt() > 0) {
                links.add(g);
            }
        }
    }

    /** The server of the data file with this host guid, or null. */
    private ClusterState.Server server(StructGuid host) {
        for (ClusterState.Server srv : st.servers) {
            if (guid(srv).equals(host)) {
                return srv;
            }
        }
        return null;
    }

    /** The host guid the console gives a server: its host id's bytes. */
    private static StructGuid guid(ClusterState.Server srv) {
        return new StructGuid(srv.hostId.getBytes());
    }

    private static StructIpAddr address(ClusterState.Nic nic, int a) {
        StructIpAddr ip = new StructIpAddr();
        ip.setFamily(FAMILY_IPV4);
        ip.setPrefixLen((byte) nic.prefix[a]);
        ip.setV4(nic.ipv4[a]);
        return ip;
    }

    private static byte[] build(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        body.write(out);
        out.flush();
        return bytes.toByteArray();
    }
}
