/*
 * Part of the cluster server stand-in: the replication service of one server, its data sets and
 * its data connections (the CLIENT_CMD_ data set and connection commands), their mirrors, verifies
 * and transfer and the verify log, and the volumes and folders that data set rules are picked from.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.PrServerCmd;

import struct.StructCnnExtendParam;
import struct.StructNewConnection;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_dataset_id;
import struct.struct_dataset_or_rules_count;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_host_node;
import struct.struct_target_connection_status;

/**
 * The data sets and data connections of one server, kept in memory. Data sets and connections
 * come in as the console's struct_client_dataset and StructNewConnection and are read and written
 * by those classes; the status lists, which the console only reads, are written here the way
 * struct_connection_status and struct_target_connection_status_ex2 read them. A connection runs
 * from this server to the servers of its host node list: there it shows in the target status.
 */
final class Replication {

    /**
     * A data connection: its settings as the console sent them, and its state as the status
     * structs report it (struct_connection_status.*_STATUS). It runs while its job is active on
     * this server and not on its target; starting, stopping and pausing a mirror, a verify or the
     * transfer, and pausing the target's writes, change the state fields. A mirror or a verify
     * runs until it is stopped or the connection stops.
     */
    static final class Connection {
        StructNewConnection config;
        int connectState = struct_connection_status.STOP_STATUS;
        int mirrorState = struct_connection_status.STOP_STATUS;
        int mirrorPercent;
        int repState = struct_connection_status.STOP_STATUS;
        int transmitState = struct_connection_status.STOP_STATUS;
        /** Whether the target's writes to disk are paused. */
        boolean targetPaused;
        boolean diffVerify;
        /** The verify that runs, or null; when the last one ended (null for none). */
        Verify verify;
        Date verified;

        String name() {
            return config.getConnectionName();
        }
    }

    /** A verify a connection ran: what it compared, from where to where, how, when, and how it ended. */
    static final class Verify {
        String connection;
        String lines;
        Date start = new Date();
        Date end;
        String result;
    }

    /** A view of the verify log: its entries and the page shown. */
    private static final class LogView {
        List<Verify> entries;
        int page;
    }

    /** Verify log entries a page of a log view holds. */
    private static final int VERIFIES_A_PAGE = 5;
    /** struct_verify_log_msg's page flags, and struct_get_log_record's pages. */
    private static final int PAGE_FIRST = 1;
    private static final int PAGE_LAST = 2;
    private static final int PAGE_NEXT = 3;
    private static final int PAGE_PREVIOUS = 4;
    /** The verify modes of struct_start_verify (checksum on differences) as DlgVerifyMode sets them. */
    private static final String[] VERIFY_MODES = { "full checksum", "block compare", "difference verify" };

    /** struct_file_info's attribute of a directory on Unix: its type in bits 12 to 15, rwxr-xr-x. */
    private static final int DIRECTORY = (4 << 12) | 0755;

    private static final Map<ClusterState.Server, Replication> ALL = new WeakHashMap<ClusterState.Server, Replication>();

    final List<struct_client_dataset> dataSets = new ArrayList<struct_client_dataset>();
    final List<Connection> connections = new ArrayList<Connection>();
    /** The verifies its connections ran, oldest first. */
    final List<Verify> verifies = new ArrayList<Verify>();
    private final Map<Integer, LogView> logViews = new HashMap<Integer, LogView>();
    private int lastDataSetId;
    private int lastConnectionId;
    private int lastLogView;

    /** The service of the server srv. */
    static synchronized Replication of(ClusterState.Server srv) {
        Replication r = ALL.get(srv);
        if (r == null) {
            r = new Replication();
            ALL.put(srv, r);
        }
        return r;
    }

    /** Answers one of the data set and connection commands that self receives. */
    static Session.Reply answer(PRCCSocket sock, ClusterState st, ClusterState.Server self, int cmd, byte[] body) throws Exception {
        Replication r = of(self);
        switch (cmd) {
            case PrServerCmd.CLIENT_CMD_NEW_DATASET:
            case PrServerCmd.CLIENT_CMD_SET_DATASET: {
                struct_client_dataset ds = read(sock, body, new struct_client_dataset());
                struct_client_dataset old = cmd == PrServerCmd.CLIENT_CMD_NEW_DATASET ? r.dataSet(ds.getDatasetName())
                        : r.dataSet(ds.getDatasetID());
                if (cmd == PrServerCmd.CLIENT_CMD_NEW_DATASET ? old != null : old == null) {
                    return Session.Reply.error(cmd == PrServerCmd.CLIENT_CMD_NEW_DATASET ? Session.ERR_EXISTS : Session.ERR_BAD_PARAM);
                }
                if (old == null) {
                    ds.setDatasetID(++r.lastDataSetId);
                    r.dataSets.add(ds);
                } else {
                    r.dataSets.set(r.dataSets.indexOf(old), ds);
                }
                byte[] ds2 = Bodies.build(sock, ds);
                return Session.Reply.ok(Bodies.build(sock, new struct_dataset_id(ds.getDatasetID()))).notice(
                        cmd == PrServerCmd.CLIENT_CMD_NEW_DATASET ? PrServerCmd.CLIENT_MSG_NEW_DATASET : PrServerCmd.CLIENT_MSG_SET_DATASET,
                        srv -> srv == self ? ds2 : null);
            }
            case PrServerCmd.CLIENT_CMD_DEL_DATASET: {
                struct_client_dataset ds = r.dataSet(read(sock, body, new struct_dataset_id()).getID());
                if (ds == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                r.dataSets.remove(ds);
                return Session.Reply.ok(null).notice(PrServerCmd.CLIENT_MSG_DEL_DATASET, deleted(sock, self, ds.getDatasetID()));
            }
            case PrServerCmd.CLIENT_CMD_QUERY_DATASET: {
                struct_dataset_or_rules_count list = new struct_dataset_or_rules_count(true);
                list.setRules(new Vector<SocketSerializable>(r.dataSets));
                return Session.Reply.ok(Bodies.build(sock, list));
            }
            case PrServerCmd.CLIENT_CMD_GET_DATASET_RULE: {
                struct_client_dataset ds = r.dataSet(read(sock, body, new struct_dataset_id()).getID());
                if (ds == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                struct_dataset_or_rules_count rules = new struct_dataset_or_rules_count(false);
                rules.setRules(new Vector<SocketSerializable>(ds.getDRVector()));
                return Session.Reply.ok(Bodies.build(sock, rules));
            }
            case PrServerCmd.CLIENT_CMD_NEW_CONNECT:
            case PrServerCmd.CLIENT_CMD_SET_CONNECT: {
                StructNewConnection conn = read(sock, body, new StructNewConnection());
                Connection old = cmd == PrServerCmd.CLIENT_CMD_NEW_CONNECT ? r.connection(conn.getConnectionName())
                        : r.connection(conn.getConnectionID());
                if (cmd == PrServerCmd.CLIENT_CMD_NEW_CONNECT ? old != null : old == null) {
                    return Session.Reply.error(cmd == PrServerCmd.CLIENT_CMD_NEW_CONNECT ? Session.ERR_EXISTS : Session.ERR_BAD_PARAM);
                }
                if (r.dataSet(conn.getDatasetID()) == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                if (old == null) {
                    old = new Connection();
                    conn.setConnectionID(++r.lastConnectionId);
                    r.connections.add(old);
                }
                old.config = conn;
                // StructNewConnection read with the tag 16: the id and six unused bytes
                return Session.Reply.ok(Bodies.build(o -> {
                    o.writeShort(conn.getConnectionID());
                    o.writePadBytes(6);
                }));
            }
            case PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM: {
                int id = read(sock, body, new struct_connection_id()).getConnID();
                Connection c = r.connection(id);
                if (id != -1 && c == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                // no connection asked for: the settings a new one starts from
                return Session.Reply.ok(Bodies.build(sock, c == null ? new StructNewConnection() : c.config));
            }
            case PrServerCmd.CLIENT_CMD_DEL_CONNECT: {
                Connection c = r.connection(read(sock, body, new struct_connection_id()).getConnID());
                if (c == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                r.connections.remove(c);
                // its data set goes with it, as on a server of this communication version (the
                // replace wizard creates it again where the connection is made anew)
                struct_client_dataset ds = r.dataSet(c.config.getDatasetID());
                Session.Reply reply = Session.Reply.ok(null);
                if (ds != null) {
                    r.dataSets.remove(ds);
                    reply.notice(PrServerCmd.CLIENT_MSG_DEL_DATASET, deleted(sock, self, ds.getDatasetID()));
                }
                return reply;
            }
            case PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO: {
                struct_dif_verify dv = read(sock, body, new struct_dif_verify());
                Connection c = r.connection(dv.getCnnId());
                if (c == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                c.diffVerify = dv.isUsed();
                return Session.Reply.ok(null);
            }
            case PrServerCmd.CLIENT_CMD_GET_DIFF_SYNC_INFO: {
                Connection c = r.connection(read(sock, body, new struct_connection_id()).getConnID());
                if (c == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                struct_dif_verify dv = new struct_dif_verify();
                dv.setCnnId(c.config.getConnectionID());
                dv.setIsUsed(c.diffVerify);
                return Session.Reply.ok(Bodies.build(sock, dv));
            }
            case PrServerCmd.CLIENT_CMD_GET_EXTEND_PARAM: {
                // the extend parameters the connection's settings came with, as the set below changes them
                Connection c = r.connection(read(sock, body, new struct_connection_id()).getConnID());
                if (c == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                c.config.getExtend().setConnectId(c.config.getConnectionID());
                return Session.Reply.ok(Bodies.build(sock, c.config.getExtend()));
            }
            case PrServerCmd.CLIENT_CMD_SET_EXTEND_PARAM: {
                StructCnnExtendParam p = read(sock, body, new StructCnnExtendParam());
                Connection c = r.connection(p.getConnectId());
                if (c == null) {
                    return Session.Reply.error(Session.ERR_BAD_PARAM);
                }
                StructCnnExtendParam e = c.config.getExtend();
                e.setSnapshortEnabled(p.isSnapshortEnabled());
                e.setMaxSnapshortSpace(p.getMaxSnapshortSpace());
                e.setIsEncrypt(p.getIsEncrypt());
                e.setBandwidthLimit(p.getBandwidthLimit());
                e.setCompressLevel(p.getCompressLevel());
                return Session.Reply.ok(null);
            }
            case PrServerCmd.CLIENT_CMD_CONNECT_STATUS: {
                int id = read(sock, body, new struct_connection_id()).getConnID();
                List<Connection> list = new ArrayList<Connection>();
                for (Connection c : r.connections) {
                    if (id == -1 || c.config.getConnectionID() == id) {
                        list.add(c);
                    }
                }
                return Session.Reply.ok(Bodies.build(o -> {
                    o.writeInt(list.size());
                    o.writeInt(0);
                    for (Connection c : list) {
                        r.sourceStatus(o, st, self, c);
                    }
                }));
            }
            case PrServerCmd.CLIENT_CMD_TARGET_CONNECT_STATUS: {
                // the connections of the other servers that run to self
                List<Object[]> list = new ArrayList<Object[]>();
                for (ClusterState.Server srv : st.servers) {
                    for (Connection c : srv == self ? new ArrayList<Connection>() : of(srv).connections) {
                        if (isTarget(c, self)) {
                            list.add(new Object[] { srv, c });
                        }
                    }
                }
                return Session.Reply.ok(Bodies.build(o -> {
                    o.writeInt(list.size());
                    o.writeInt(0);
                    for (Object[] sc : list) {
                        of((ClusterState.Server) sc[0]).targetStatus(o, (ClusterState.Server) sc[0], self, (Connection) sc[1]);
                    }
                }));
            }
            case PrServerCmd.CLIENT_CMD_START_MIRROR:
            case PrServerCmd.CLIENT_CMD_STOP_MIRROR:
            case PrServerCmd.CLIENT_CMD_PAUSE_MIRROR:
            case PrServerCmd.CLIENT_CMD_RESUME_MIRROR:
            case PrServerCmd.CLIENT_CMD_START_VERIFY:
            case PrServerCmd.CLIENT_CMD_STOP_VERIFY:
            case PrServerCmd.CLIENT_CMD_TRANSMIT_PAUSE:
            case PrServerCmd.CLIENT_CMD_TRANSMIT_RESUME:
            case PrServerCmd.CLIENT_CMD_TARGET_PAUSE:
            case PrServerCmd.CLIENT_CMD_TARGET_RESUME: {
                // struct_connection_id, or struct_start_mirror and struct_start_verify, which begin with it
                SocketInput in = new SocketInput(new ByteArrayInputStream(body));
                Connection c = r.connection(in.readShort());
                return c == null || !r.control(st, self, c, cmd, in) ? Session.Reply.error(Session.ERR_BAD_PARAM) : Session.Reply.ok(null);
            }
            case PrServerCmd.CLIENT_CMD_GET_ALL_CONNECT:
                // struct_get_all_connection: count, reserved, then each struct_a_connect_simple_info
                return Session.Reply.ok(Bodies.build(o -> {
                    o.writeInt(r.connections.size());
                    o.writeInt(0);
                    for (Connection c : r.connections) {
                        o.writeShort(c.config.getConnectionID());
                        o.writeShort(0);
                        o.writeInt(c.config.getConnectFlags());
                        o.writeIOWCString(c.name());
                    }
                }));
            case PrServerCmd.CLIENT_CMD_SET_VERIFY_LOG_VIEW: {
                // struct_create_verify_log_view: the connection's name, none for all
                String name = new SocketInput(new ByteArrayInputStream(body)).readIOWCString();
                LogView view = new LogView();
                view.entries = new ArrayList<Verify>();
                for (Verify v : r.verifies) {
                    if (name == null || name.isEmpty() || name.equals(v.connection)) {
                        view.entries.add(v);
                    }
                }
                r.logViews.put(++r.lastLogView, view);
                return Session.Reply.ok(r.logPage(r.lastLogView, PAGE_FIRST));
            }
            case PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG: {
                // struct_get_log_record: the view and the page to go to
                SocketInput in = new SocketInput(new ByteArrayInputStream(body));
                int id = in.readInt();
                int where = in.readInt();
                return r.logViews.containsKey(id) ? Session.Reply.ok(r.logPage(id, where)) : Session.Reply.error(Session.ERR_BAD_PARAM);
            }
            case PrServerCmd.CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW:
                r.logViews.remove(new SocketInput(new ByteArrayInputStream(body)).readInt());
                return Session.Reply.ok(null);
            case PrServerCmd.CLIENT_CMD_QUERY_VOLUME:
                // struct_rsp_query_volume: a Unix file system, its disks mounted on folders of it
                return Session.Reply.ok(Bodies.build(o -> {
                    o.writeInt(1);
                    o.writePadBytes(4);
                    o.writeUTFString("/", 8);
                    o.writeIOWCString("");
                }));
            case PrServerCmd.CLIENT_CMD_QUERY_DIR: {
                // struct_query_dir in, struct_rsp_query_dir out: the folders the disks are mounted on, which hold nothing yet
                String dir = new SocketInput(new ByteArrayInputStream(body)).readIOWCString();
                List<String> names = new ArrayList<String>();
                for (ClusterState.Disk d : self.disks) {
                    int slash = d.mount.lastIndexOf('/');
                    if (slash >= 0 && d.mount.length() > slash + 1 && d.mount.substring(0, slash + 1).equals(dir)) {
                        names.add(d.mount.substring(slash + 1));
                    }
                }
                return Session.Reply.ok(Bodies.build(o -> {
                    o.writeInt(names.size());
                    o.writePadBytes(4);
                    for (String name : names) {
                        Bodies.now().write_object(sock, o, null);
                        o.writeInt(0);
                        o.writeInt(DIRECTORY);
                        o.writeIOWCString(name);
                    }
                }));
            }
            default:
                return Session.Reply.error(Session.ERR_UNKNOWN_CMD);
        }
    }

    /**
     * A command of the Data menu on connection c, the rest of its struct in in; false where the
     * connection's state does not allow it.
     */
    private boolean control(ClusterState st, ClusterState.Server self, Connection c, int cmd, SocketInput in) throws Exception {
        boolean running = c.connectState == struct_connection_status.START_STATUS;
        int mirror = c.mirrorState;
        switch (cmd) {
            case PrServerCmd.CLIENT_CMD_START_MIRROR:
                if (!running || mirror != struct_connection_status.IDLE_STATUS) {
                    return false;
                }
                c.mirrorState = struct_connection_status.DO_MIRROR_STATUS;
                c.mirrorPercent = 0;
                return true;
            case PrServerCmd.CLIENT_CMD_START_VERIFY: {
                if (!running || mirror != struct_connection_status.IDLE_STATUS) {
                    return false;
                }
                // struct_start_verify: reserved, date and checksum on differences
                in.skipBytes(4);
                int mode = in.readByte() - 2;
                c.mirrorState = struct_connection_status.DO_VERIFY_STATUS;
                c.mirrorPercent = 0;
                c.verify = new Verify();
                c.verify.connection = c.name();
                ClusterState.Server tgt = target(st, c);
                StringBuilder b = new StringBuilder();
                b.append("Verify of connection ").append(c.name()).append(" from ").append(self.name).append(" to ")
                        .append(tgt == null ? "" : tgt.name).append(", ").append(mode >= 0 && mode < VERIFY_MODES.length ? VERIFY_MODES[mode] : "");
                struct_client_dataset ds = dataSet(c.config.getDatasetID());
                b.append("\n  Data set ").append(ds == null ? "" : ds.getDatasetName()).append(':');
                for (struct_dataset_rule rule : ds == null ? new Vector<struct_dataset_rule>() : ds.getDRVector()) {
                    b.append(' ').append(rule.isInclude() ? "" : "not ").append(rule.getPath()).append(rule.isRecsub() ? " with subfolders" : "");
                }
                c.verify.lines = b.toString();
                verifies.add(c.verify);
                return true;
            }
            case PrServerCmd.CLIENT_CMD_PAUSE_MIRROR:
                if (mirror != struct_connection_status.DO_MIRROR_STATUS && mirror != struct_connection_status.DO_VERIFY_STATUS) {
                    return false;
                }
                c.mirrorState = mirror == struct_connection_status.DO_MIRROR_STATUS ? struct_connection_status.MIRROR_PAUSE_STATUS
                        : struct_connection_status.VERIFY_PAUSE_STATUS;
                return true;
            case PrServerCmd.CLIENT_CMD_RESUME_MIRROR:
                if (mirror != struct_connection_status.MIRROR_PAUSE_STATUS && mirror != struct_connection_status.VERIFY_PAUSE_STATUS) {
                    return false;
                }
                c.mirrorState = mirror == struct_connection_status.MIRROR_PAUSE_STATUS ? struct_connection_status.DO_MIRROR_STATUS
                        : struct_connection_status.DO_VERIFY_STATUS;
                return true;
            case PrServerCmd.CLIENT_CMD_STOP_MIRROR:
            case PrServerCmd.CLIENT_CMD_STOP_VERIFY:
                if (!running || mirror == struct_connection_status.IDLE_STATUS) {
                    return false;
                }
                endVerify(c, "stopped");
                c.mirrorState = struct_connection_status.IDLE_STATUS;
                return true;
            case PrServerCmd.CLIENT_CMD_TRANSMIT_PAUSE:
            case PrServerCmd.CLIENT_CMD_TRANSMIT_RESUME: {
                boolean pause = cmd == PrServerCmd.CLIENT_CMD_TRANSMIT_PAUSE;
                if (!running || (c.transmitState == struct_connection_status.PAUSE_STATUS) == pause) {
                    return false;
                }
                c.transmitState = pause ? struct_connection_status.PAUSE_STATUS : struct_connection_status.START_STATUS;
                return true;
            }
            default: {
                boolean pause = cmd == PrServerCmd.CLIENT_CMD_TARGET_PAUSE;
                if (!running || c.targetPaused == pause) {
                    return false;
                }
                c.targetPaused = pause;
                return true;
            }
        }
    }

    /** The verify that runs on c, if one does, ends with result. */
    private static void endVerify(Connection c, String result) {
        if (c.verify != null) {
            c.verify.end = new Date();
            c.verify.result = result;
            c.verified = c.verify.end;
            c.verify = null;
        }
    }

    /**
     * The connection job uses runs from the server the job is active on to a target it is not
     * active on, if it runs and was not detached there with its connections stopped; on every other
     * server, or everywhere if it does not run, it stops, and what its mirror or verify did ends.
     */
    static void follow(ClusterState st, ClusterState.Job job, boolean runs) {
        for (ClusterState.Server srv : st.servers) {
            Connection c = of(srv).connection(job.connection);
            if (c == null) {
                continue;
            }
            ClusterState.Server tgt = target(st, c);
            boolean run = runs && Bodies.isActive(job.state[srv.index]) && job.detach[srv.index] != PrServerCmd.HA_CLIENT_CMD_JOB_DETACH_EX
                    && tgt != null && tgt != srv && !Bodies.isActive(job.state[tgt.index]);
            if (run && c.connectState != struct_connection_status.START_STATUS) {
                c.connectState = struct_connection_status.START_STATUS;
                c.repState = struct_connection_status.DO_REPLICATE_STATUS;
                c.transmitState = struct_connection_status.START_STATUS;
                c.mirrorState = struct_connection_status.IDLE_STATUS;
            } else if (!run && c.connectState == struct_connection_status.START_STATUS) {
                endVerify(c, "the connection stopped");
                c.connectState = struct_connection_status.STOP_STATUS;
                c.repState = struct_connection_status.STOP_STATUS;
                c.transmitState = struct_connection_status.STOP_STATUS;
                c.mirrorState = struct_connection_status.STOP_STATUS;
                c.mirrorPercent = 0;
                c.targetPaused = false;
            }
        }
    }

    /**
     * struct_verify_log_msg: the view, whether the page is its first or last, and the page's
     * entries as lines of text; where is one of struct_get_log_record's pages.
     */
    private byte[] logPage(int id, int where) throws Exception {
        LogView view = logViews.get(id);
        int pages = Math.max(1, (view.entries.size() + VERIFIES_A_PAGE - 1) / VERIFIES_A_PAGE);
        int page = where == PAGE_FIRST ? 0 : where == PAGE_LAST ? pages - 1 : view.page + (where == PAGE_NEXT ? 1 : where == PAGE_PREVIOUS ? -1 : 0);
        view.page = Math.max(0, Math.min(page, pages - 1));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder text = new StringBuilder();
        for (Verify v : view.entries.subList(view.page * VERIFIES_A_PAGE, Math.min((view.page + 1) * VERIFIES_A_PAGE, view.entries.size()))) {
            text.append(v.lines).append("\n  Started ").append(time.format(v.start)).append(", ")
                    .append(v.end == null ? "running" : "ended " + time.format(v.end) + ": " + v.result).append('\n');
        }
        int flags = (view.page == 0 ? PAGE_FIRST : 0) | (view.page == pages - 1 ? PAGE_LAST : 0);
        return Bodies.build(o -> {
            o.writeInt(id);
            o.writeInt(flags);
            o.writeIOWCString(text.toString());
        });
    }

    /**
     * A job goes with the connection it uses and that connection's data set, on every server;
     * each server tells its consoles which data set went.
     */
    static void removeJob(Session.Reply reply, PRCCSocket sock, ClusterState st, String connName) throws Exception {
        for (ClusterState.Server srv : st.servers) {
            Replication r = of(srv);
            Connection c = r.connection(connName);
            struct_client_dataset ds = r.dataSet(c == null ? connName : r.dataSetName(c.config.getDatasetID()));
            if (c != null) {
                r.connections.remove(c);
            }
            if (ds != null) {
                r.dataSets.remove(ds);
                reply.notice(PrServerCmd.CLIENT_MSG_DEL_DATASET, deleted(sock, srv, ds.getDatasetID()));
            }
        }
    }

    private static Bodies.Notice deleted(PRCCSocket sock, ClusterState.Server srv, int id) throws Exception {
        byte[] body = Bodies.build(sock, new struct_dataset_id(id));
        return to -> to == srv ? body : null;
    }

    private static boolean isTarget(Connection c, ClusterState.Server srv) {
        for (struct_host_node node : c.config.getHostNodeList().getHostNodeList()) {
            if (srv.hostId.equals(node.getTargetHostIdIn())) {
                return true;
            }
        }
        return false;
    }

    /** The first server of the data file that the connection runs to, or null. */
    private static ClusterState.Server target(ClusterState st, Connection c) {
        for (ClusterState.Server srv : st.servers) {
            if (isTarget(c, srv)) {
                return srv;
            }
        }
        return null;
    }

    /** struct_connection_status, as read for a server past communication version 5.1. */
    private void sourceStatus(SocketOutput o, ClusterState st, ClusterState.Server self, Connection c) throws Exception {
        ClusterState.Server tgt = target(st, c);
        o.writeShort(c.config.getConnectionID());
        o.writeByte(struct_connection_status.REP_IO_NONE);
        o.writeByte(0); // mark bits
        o.writeInt(c.config.getConnectFlags());
        o.writeShort(0); // second mark bits
        o.writeByte(0); // stop reason
        o.writePadBytes(1);
        o.writeInt(c.config.getConnectionID()); // source and target client ids
        o.writeInt(c.config.getConnectionID());
        // struct_link_info_list: the link between the first addresses of the two servers
        o.writeByte(tgt == null ? 0 : 1);
        o.writePadBytes(3);
        if (tgt != null) {
            o.writeByte(0);
            o.writeByte(c.connectState == struct_connection_status.START_STATUS ? 1 : 0);
            o.writePadBytes(2);
            o.writeInt(0);
            o.writeIOWCString(address(self));
            o.writeIOWCString(address(tgt));
        }
        o.writeShort(c.mirrorPercent);
        o.writeShort(c.mirrorState);
        o.writeByte(c.connectState == struct_connection_status.START_STATUS ? struct_connection_status.OK_STATUS : struct_connection_status.STOP_STATUS);
        o.writeByte(c.config.getReplicationMode());
        o.writeByte(c.connectState);
        o.writeByte(c.repState);
        o.writeInt(c.transmitState);
        o.writePadBytes(17 * 4); // bytes sent and queued, mirror sizes and times, speeds, cache
        o.writeUTFString(tgt == null ? "" : tgt.hostId, 20);
        o.writeInt(c.config.getTargetLockState());
        o.writeIOWCString(c.name());
        o.writeIOWCString(dataSetName(c.config.getDatasetID()));
        o.writeIOWCString(tgt == null ? "" : tgt.name);
        o.writeIOWCString("");
        o.writeIOWCString("");
        o.writePadBytes(8 * 4); // no recovery
    }

    /** struct_target_connection_status_ex2, as read for a server past communication version 5.1. */
    private void targetStatus(SocketOutput o, ClusterState.Server src, ClusterState.Server self, Connection c) throws Exception {
        o.writeInt(c.config.getConnectionID());
        o.writeInt(c.config.getConnectionID());
        o.writeInt(targetState(c));
        o.writeInt(c.config.getTargetLockState());
        o.writePadBytes(5 * 4); // page file used, run time, orphans traversed, flag
        o.writeByte(0); // mark bits
        o.writeShort(0);
        o.writeByte(c.config.getConcurrentCnt());
        o.writeUTFString(src.hostId, 16);
        o.writeIOWCString(src.name);
        o.writeIOWCString(c.name());
        o.writeIOWCString(dataSetName(c.config.getDatasetID()));
        o.writeIOWCString(self.name);
        o.writeIOWCString("");
        o.writeInt(c.verified == null ? 0 : (int) (c.verified.getTime() / 1000)); // last verify, no I/O yet
        o.writePadBytes(4 + 24);
    }

    /** struct_target_connection_status's state of a connection at its target. */
    private static int targetState(Connection c) {
        if (c.connectState != struct_connection_status.START_STATUS) {
            return struct_target_connection_status.TAR_STOP;
        }
        if (c.targetPaused) {
            return struct_target_connection_status.TAR_PAUSE;
        }
        switch (c.mirrorState) {
            case struct_connection_status.DO_MIRROR_STATUS:
            case struct_connection_status.MIRROR_PAUSE_STATUS:
                return struct_target_connection_status.TARGET_FULL_MIR_STATUS;
            case struct_connection_status.DO_VERIFY_STATUS:
            case struct_connection_status.VERIFY_PAUSE_STATUS:
                return struct_target_connection_status.TARGET_VERIFY_STATUS;
            default:
                return struct_target_connection_status.TARGET_IDLE_STATUS;
        }
    }

    private static String address(ClusterState.Server srv) {
        int ip = srv.nics.get(0).ipv4[0];
        return (ip >>> 24) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    private struct_client_dataset dataSet(int id) {
        for (struct_client_dataset ds : dataSets) {
            if (ds.getDatasetID() == id) {
                return ds;
            }
        }
        return null;
    }

    private struct_client_dataset dataSet(String name) {
        for (struct_client_dataset ds : dataSets) {
            if (ds.isThis(name)) {
                return ds;
            }
        }
        return null;
    }

    private String dataSetName(int id) {
        struct_client_dataset ds = dataSet(id);
        return ds == null ? "" : ds.getDatasetName();
    }

    Connection connection(int id) {
        for (Connection c : connections) {
            if (c.config.getConnectionID() == id) {
                return c;
            }
        }
        return null;
    }

    Connection connection(String name) {
        for (Connection c : connections) {
            if (name != null && name.equals(c.name())) {
                return c;
            }
        }
        return null;
    }

    private static <T extends SocketSerializable> T read(PRCCSocket sock, byte[] body, T struct) throws Exception {
        struct.read_object(sock, new SocketInput(new ByteArrayInputStream(body)), null);
        return struct;
    }
}
