/*
 * Stands in for the cluster server, for trying the console without one.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.PRCCSocket;
import network.SocketAddr;
import network.SocketInput;
import network.SocketOutput;

import server.PrRawServer;
import server.PrServerCmd;

import struct.ServerDefine;
import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructGlobalBindList;
import struct.StructGlobalPairList;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructJobBindList;
import struct.StructOneServer;
import struct.StructRsbGUID;
import struct.struct_app_service_create;
import struct.struct_client_cmd_header;
import struct.struct_host_alias;
import struct.struct_client_login_ex;
import struct.struct_status_info;
import struct.struct_user_manager_set;

/**
 * One console connection: the authentication exchange, then one command after another, each
 * answered in order with its reply code (request code with PrServerCmd.RSP_MASK) and tag.
 * Notices the server starts carry the tag ServerDefine.MSG_ID_FROM_SERVER.
 */
class Session implements Runnable {

    /** The console's own codes: a missing or wrong argument, an unknown command. */
    static final int ERR_BAD_PARAM = 502;
    static final int ERR_UNKNOWN_CMD = 504;
    /** The console's code for "no licence". */
    static final int ERR_NO_LICENSE = 523;
    /** The console's code for "not logged on". */
    static final int ERR_NOT_LOGGED_ON = 573;
    /** The console's code for "already there". */
    static final int ERR_EXISTS = 20481;
    /** struct_client_login's log-on error type that the console shows as a wrong user or password. */
    static final int LOGON_ERR_USER_OR_PASSWORD = 1;

    private static final int AUTH_LEN = 64;

    private final ClusterServer server;
    private final ClusterState st;
    /** The server of the data file this connection reached. */
    private final ClusterState.Server self;
    private final Socket socket;
    private final SocketInput in;
    private final SocketOutput out;
    /** Holds the communication version the structs ask their socket for; the socket refers to it weakly. */
    private final PrRawServer versionSource;
    private final PRCCSocket sock;
    private volatile int heartbeatSeconds = 20;
    private volatile boolean open = true;
    private volatile ClusterState.User user;

    Session(ClusterServer server, ClusterState st, ClusterState.Server self, Socket socket) throws IOException {
        this.server = server;
        this.st = st;
        this.self = self;
        this.socket = socket;
        this.in = new SocketInput(new BufferedInputStream(socket.getInputStream()));
        this.out = new SocketOutput(new BufferedOutputStream(socket.getOutputStream()));
        SocketAddr sa = new SocketAddr(self.name, socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
        this.versionSource = new PrRawServer(sa);
        this.sock = new PRCCSocket(sa, new WeakReference<PrRawServer>(versionSource));
        this.sock.set_os_type(self.os);
    }

    /** A reply: error code, body, and the notices that follow it. */
    static class Reply {
        int error;
        byte[] body;
        final List<Object[]> notices = new ArrayList<Object[]>();

        /** A notice each server writes for itself. */
        Reply notice(int code, Bodies.Notice body) {
            notices.add(new Object[] { code, body });
            return this;
        }

        static Reply ok(byte[] body) {
            Reply r = new Reply();
            r.body = body;
            return r;
        }

        static Reply error(int error) {
            Reply r = new Reply();
            r.error = error;
            return r;
        }

        Reply notice(int code, byte[] body) {
            return notice(code, srv -> body);
        }
    }

    @Override
    public void run() {
        try {
            authenticate();
            server.add(this);
            startHeartbeat();
            // the HA service runs: the console loads the cluster when it hears so
            send(PrServerCmd.HA_CLIENT_MSG_HASTART, ServerDefine.MSG_ID_FROM_SERVER, 0, null);
            while (open) {
                struct_client_cmd_header header = new struct_client_cmd_header();
                header.read_object(sock, in, null);
                byte[] body = new byte[Math.max(header.dataLength, 0)];
                in.readFully(body);
                handle(header, body);
            }
        } catch (EOFException | SocketException e) {
            // the console went away
        } catch (Exception e) {
            if (open) {
                System.err.println("connection " + socket.getRemoteSocketAddress() + ": " + e);
            }
        } finally {
            close();
        }
    }

    /** struct_auth (64 bytes, no header) in, header and struct_rsp_auth out. */
    private void authenticate() throws Exception {
        byte[] auth = new byte[AUTH_LEN];
        in.readFully(auth);
        SocketInput a = input(auth);
        a.skipBytes(ServerDefine.AUTH_CODE_LEN + 5 * 4);
        int hbInterval = a.readInt();
        if (hbInterval > 0) {
            heartbeatSeconds = hbInterval;
        }
        final byte[] code = Arrays.copyOf(auth, ServerDefine.AUTH_CODE_LEN);
        byte[] body;
        synchronized (st) {
            body = Bodies.build(o -> Bodies.auth(o, code, self, versionSource.getCommunicationVersion()));
        }
        send(PrServerCmd.RSP_MASK, 0, 0, body);
    }

    private void startHeartbeat() {
        Thread t = new Thread(() -> {
            while (open) {
                try {
                    Thread.sleep(Math.max(1, heartbeatSeconds / 2) * 1000L);
                    send(PrServerCmd.CLIENT_SERVICE_HEART_BEAT, ServerDefine.MSG_ID_FROM_SERVER, 0, null);
                } catch (Exception e) {
                    close();
                }
            }
        }, "heartbeat " + socket.getRemoteSocketAddress());
        t.setDaemon(true);
        t.start();
    }

    private void handle(struct_client_cmd_header header, byte[] body) throws IOException {
        int cmd = header.clientCmd & 0xFFFF;
        // the console's answer to our heartbeat: it waits for no reply
        if (cmd == PrServerCmd.CLIENT_SERVICE_HEART_BEAT) {
            return;
        }
        Reply r;
        String who = user == null ? null : user.name;
        try {
            synchronized (st) {
                r = answer(cmd, body);
            }
        } catch (Exception e) {
            System.err.println("command 0x" + Integer.toHexString(cmd) + ": " + e);
            r = Reply.error(ERR_BAD_PARAM);
        }
        // the user the command logged on, or else the one it was sent by (a log-off clears the user)
        ServerLog.of(self).command(cmd, user == null ? who : user.name, r.error);
        send(cmd | PrServerCmd.RSP_MASK, header.cmdTag, r.error, r.error == 0 ? r.body : null);
        for (Object[] n : r.notices) {
            server.broadcast((Integer) n[0], (Bodies.Notice) n[1]);
        }
    }

    private Reply answer(int cmd, byte[] body) throws Exception {
        switch (cmd) {
            case PrServerCmd.CLIENT_CMD_LOGIN:
                return login(body);
            case PrServerCmd.CLIENT_CMD_LOGOUT:
                // the connection stays: the console may log on again on it
                user = null;
                return Reply.ok(null);
            case PrServerCmd.CLIENT_CMD_MOD_PASSWD:
                return modifyPassword(body);
            case PrServerCmd.CLIENT_CMD_GET_SYS_INFOR:
                return Reply.ok(Bodies.build(o -> Bodies.sysInfo(o, st, self)));
            case PrServerCmd.CLIENT_CMD_GET_SERVER_TIME:
                return Reply.ok(Bodies.build(sock, Bodies.now()));
            case PrServerCmd.CLIENT_CMD_GET_PORT:
            case PrServerCmd.CLIENT_CMD_SET_PORT:
            case PrServerCmd.CLIENT_CMD_GET_PAGEFILE:
            case PrServerCmd.CLIENT_CMD_SET_PAGEFILE:
            case PrServerCmd.CLIENT_CMD_GET_DETECT_SPACE:
            case PrServerCmd.CLIENT_CMD_SET_DETECT_SPACE:
                return user == null ? Reply.error(ERR_NOT_LOGGED_ON) : Reply.ok(self.options.answer(sock, cmd, body));
            case PrServerCmd.HA_CLIENT_CMD_JOB_OPEARATION_LOG:
                return user == null ? Reply.error(ERR_NOT_LOGGED_ON) : Reply.ok(Bodies.build(ServerLog.of(self)::switchLog));
            case PrServerCmd.CLIENT_CMD_SET_HOST_ALIAS:
                return setAlias(body);
            case PrServerCmd.CLIENT_CMD_LIST_DEV_INFO:
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_LIST:
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_ENBALE:
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_DISBALE:
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_SET_MAP_SIZE:
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_SET_SNAP_SIZE:
            case PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES:
            case PrServerCmd.CLIENT_CMD_SET_SNAPSHOT_STORAGE_FOR_VOLUME:
            case PrServerCmd.CLIENT_CMD_QUERY_SYSTEM_SNAPSHOTS:
            case PrServerCmd.CLIENT_CMD_QUERY_CNN_SNAPSHOTS:
            case PrServerCmd.CLIENT_CMD_REMOVE_SNAPSHOT:
            case PrServerCmd.CLIENT_CMD_REVERT_TO_SNAPSHOT:
            case PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE:
            case PrServerCmd.CLIENT_CMD_SET_SNAPSHOT_SCHEDULE:
            case PrServerCmd.CLIENT_CMD_TAKE_SNAPSHOT:
            case PrServerCmd.CLIENT_CMD_REMOVE_ALL_SNAPSHOTS:
            case PrServerCmd.CLIENT_CMD_REVERT_CHECK_VOLUME_USING:
            case PrServerCmd.CLIENT_CMD_START_RECOVER_SNAPSHOT:
            case PrServerCmd.CLIENT_CMD_STOP_RECOVER_SNAPSHOT:
            case PrServerCmd.CLIENT_CMD_QUERY_DIR_EX:
            case PrServerCmd.CLIENT_CMD_SET_SNAPSHOT: {
                // the snapshots of this server's volumes
                if (user == null) {
                    return Reply.error(ERR_NOT_LOGGED_ON);
                }
                int[] error = new int[1];
                byte[] out = Snapshots.of(self).answer(sock, cmd, body, error);
                return error[0] != 0 ? Reply.error(error[0]) : Reply.ok(out);
            }
            case PrServerCmd.CLIENT_CMD_GET_TARGET_DATASET:
            case PrServerCmd.CLIENT_CMD_GET_NT_SERVICE_LIST:
                // no mirror has copied a data set here yet, and no Windows services
                return Reply.ok(Bodies.build(Bodies::emptyCount8));
            case PrServerCmd.CLIENT_CMD_QUERY_VOLUME:
            case PrServerCmd.CLIENT_CMD_QUERY_DIR:
            case PrServerCmd.CLIENT_CMD_QUERY_DATASET:
            case PrServerCmd.CLIENT_CMD_GET_DATASET_RULE:
            case PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM:
            case PrServerCmd.CLIENT_CMD_GET_DIFF_SYNC_INFO:
            case PrServerCmd.CLIENT_CMD_CONNECT_STATUS:
            case PrServerCmd.CLIENT_CMD_TARGET_CONNECT_STATUS:
                return Replication.answer(sock, st, self, cmd, body);
            case PrServerCmd.CLIENT_CMD_NEW_DATASET:
            case PrServerCmd.CLIENT_CMD_SET_DATASET:
            case PrServerCmd.CLIENT_CMD_DEL_DATASET:
            case PrServerCmd.CLIENT_CMD_NEW_CONNECT:
            case PrServerCmd.CLIENT_CMD_SET_CONNECT:
            case PrServerCmd.CLIENT_CMD_DEL_CONNECT:
            case PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO:
            case PrServerCmd.CLIENT_CMD_GET_EXTEND_PARAM:
            case PrServerCmd.CLIENT_CMD_SET_EXTEND_PARAM:
            case PrServerCmd.CLIENT_CMD_START_MIRROR:
            case PrServerCmd.CLIENT_CMD_STOP_MIRROR:
            case PrServerCmd.CLIENT_CMD_PAUSE_MIRROR:
            case PrServerCmd.CLIENT_CMD_RESUME_MIRROR:
            case PrServerCmd.CLIENT_CMD_START_VERIFY:
            case PrServerCmd.CLIENT_CMD_STOP_VERIFY:
            case PrServerCmd.CLIENT_CMD_TRANSMIT_PAUSE:
            case PrServerCmd.CLIENT_CMD_TRANSMIT_RESUME:
            case PrServerCmd.CLIENT_CMD_TARGET_PAUSE:
            case PrServerCmd.CLIENT_CMD_TARGET_RESUME:
            case PrServerCmd.CLIENT_CMD_GET_ALL_CONNECT:
            case PrServerCmd.CLIENT_CMD_SET_VERIFY_LOG_VIEW:
            case PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG:
            case PrServerCmd.CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW:
                return user == null ? Reply.error(ERR_NOT_LOGGED_ON) : Replication.answer(sock, st, self, cmd, body);
            case PrServerCmd.CLIENT_CMD_SET_GUI_TIMEOUT: {
                int interval = input(body).readInt();
                if (interval > 0) {
                    heartbeatSeconds = interval;
                }
                return Reply.ok(null);
            }
            case PrServerCmd.CLIENT_CMD_USER_MANGER_LIST:
                return Reply.ok(Bodies.build(o -> Bodies.users(o, sock, st)));
            case PrServerCmd.CLIENT_CMD_USER_MANGER_SET:
                return setUser(body);
            case PrServerCmd.CLIENT_CMD_GET_VERSION_INFO:
                return Reply.ok(Bodies.build(o -> Bodies.repVersion(o, st)));
            case PrServerCmd.HA_CLIENT_CMD_GET_STATUS:
                return Reply.ok(Bodies.build(o -> Bodies.status(o, st, self)));
            case PrServerCmd.HA_CLIENT_CMD_QUERY_HBT_HOSTS:
                return Reply.ok(Bodies.hbtHosts(st, self));
            case PrServerCmd.HA_CLIENT_CMD_HBT_DEAL:
            case PrServerCmd.CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST:
            case PrServerCmd.CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST: {
                // the heartbeat bean's sub-commands (a StructCmd each) and the TCP link groups
                if (user == null) {
                    return Reply.error(ERR_NOT_LOGGED_ON);
                }
                int[] error = new int[1];
                List<Bodies.Notice> notices = new ArrayList<Bodies.Notice>();
                byte[] out = Heartbeats.of(st).answer(sock, self, cmd, body, error, notices);
                Reply r = error[0] != 0 ? Reply.error(error[0]) : Reply.ok(out);
                for (Bodies.Notice n : notices) {
                    r.notice(PrServerCmd.HA_CLIENT_MSG_HBT_DEAL, n);
                }
                return r;
            }
            case PrServerCmd.HA_CLIENT_CMD_GET_SYSINFO:
                return Reply.ok(Bodies.build(o -> Bodies.haSysInfo(o, st, self)));
            case PrServerCmd.HA_CLIENT_CMD_UPATE_SYSTEM_INFO:
                // the server reads its system information again and tells its consoles it has
                return Reply.ok(null).notice(PrServerCmd.HA_CLIENT_MSG_UPDATE_SYSINFO,
                        srv -> srv == self ? Bodies.build(o -> Bodies.haSysInfo(o, st, self)) : null);
            case PrServerCmd.HA_CLIENT_CMD_GET_GROUP:
                return Reply.ok(Bodies.build(o -> Bodies.groupList(o, st, self)));
            case PrServerCmd.HA_CLIENT_CMD_NEW_GROUP:
                return newGroup(body);
            case PrServerCmd.HA_CLIENT_CMD_DEL_GROUP:
                return deleteGroup(body);
            case PrServerCmd.HA_CLIENT_CMD_MOD_GROUP_NAME:
                return renameGroup(body);
            case PrServerCmd.HA_CLIENT_CMD_SINGLE_MOD_GROUP:
                return modifyGroup(body);
            case PrServerCmd.HA_CLIENT_CMD_REPLACE_HOST_END: {
                // the server that took another's place ends the replacement: the HA service of the
                // cluster's servers starts again with the cluster as it is now, and their consoles load it anew
                StructRsbGUID guid = new StructRsbGUID();
                guid.read_object(sock, input(body), null);
                if (!st.isMember(self) || !guid.isEqual(st.clusterGuid)) {
                    return Reply.error(ERR_BAD_PARAM);
                }
                Bodies.Notice none = srv -> st.isMember(srv) ? new byte[0] : null;
                return Reply.ok(null).notice(PrServerCmd.HA_CLIENT_MSG_HASTOP, none).notice(PrServerCmd.HA_CLIENT_MSG_HASTART, none);
            }
            case PrServerCmd.HA_CLIENT_CMD_GET_LICENSE:
            case PrServerCmd.HA_CLIENT_CMD_GET_LICENSE_EX:
                return Reply.ok(Bodies.build(o -> Bodies.noLicense(o, self)));
            case PrServerCmd.HA_CLIENT_CMD_SET_LICENSE:
            case PrServerCmd.HA_CLIENT_CMD_SET_LICENSE_EX:
                return Reply.error(ERR_NO_LICENSE);
            case PrServerCmd.HA_CLIENT_CMD_GET_ALLJOB:
                return Reply.ok(Bodies.build(o -> Bodies.jobs(o, st, self)));
            case PrServerCmd.HA_CLIENT_CMD_NEW_JOB:
            case PrServerCmd.HA_CLIENT_CMD_SINGLE_NEW_JOB:
                return st.isJoining(self) ? takeJob(body) : putJob(body, true);
            case PrServerCmd.HA_CLIENT_CMD_MOD_JOB:
            case PrServerCmd.HA_CLIENT_CMD_SINGLE_MOD_JOB:
                return putJob(body, false);
            case PrServerCmd.HA_CLIENT_CMD_DEL_JOB:
                return deleteJob(body);
            case PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN:
            case PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT:
            case PrServerCmd.HA_CLIENT_CMD_JOB_TAKEOVER:
            case PrServerCmd.HA_CLIENT_CMD_JOB_FAILOVER:
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTART:
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTART_EX2:
            case PrServerCmd.HA_CLIENT_CMD_JOB_SELECT:
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTOP:
            case PrServerCmd.HA_CLIENT_CMD_SERVERDETACH:
            case PrServerCmd.HA_CLIENT_CMD_JOB_DETACH:
            case PrServerCmd.HA_CLIENT_CMD_JOB_DETACH_EX:
            case PrServerCmd.HA_CLIENT_CMD_JOB_ATTACH:
            case PrServerCmd.HA_CLIENT_CMD_CLEAR_JOB_ERROR:
            case PrServerCmd.HA_CLIENT_CMD_JOB_SNAPTAKE:
                return jobState(cmd, body);
            case PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND:
            case PrServerCmd.HA_CLIENT_CMD_GET_JOB_DETACH_TIME:
                return Reply.ok(Bodies.build(Bodies::emptyByteCount));
            case PrServerCmd.HA_CLIENT_CMD_GET_APPEND_STATUS: {
                ClusterState.Job job = st.findJob(appendString(body));
                return job == null ? Reply.error(ERR_BAD_PARAM) : Reply.ok(Bodies.build(o -> Bodies.appendStatus(o, job, self)));
            }
            case PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_ALL:
                return Reply.ok(Bodies.build(sock, new StructGroupDiskList()));
            case PrServerCmd.HA_CLIENT_CMD_JOB_BIND_ALL:
                return Reply.ok(Bodies.build(sock, new StructJobBindList()));
            case PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_LIST:
                return Reply.ok(Bodies.build(sock, new StructGlobalPairList()));
            case PrServerCmd.HA_CLIENT_CMD_BIND_GLOBAL_LIST:
                return Reply.ok(Bodies.build(sock, new StructGlobalBindList()));
            case PrServerCmd.HA_CLIENT_CMD_GET_VERSION_INFO:
                return Reply.ok(Bodies.build(o -> Bodies.haVersion(o, st)));
            case PrServerCmd.HA_CLIENT_CMD_RESMSG_DEAL: {
                // the resource module's commands, each in a StructResSysCmd; its changes are told to the consoles
                if (user == null) {
                    return Reply.error(ERR_NOT_LOGGED_ON);
                }
                int[] error = new int[1];
                List<Bodies.Notice> notices = new ArrayList<Bodies.Notice>();
                byte[] out = Resources.of(st).answer(sock, self, body, error, notices);
                Reply r = error[0] != 0 ? Reply.error(error[0]) : Reply.ok(out);
                for (Bodies.Notice n : notices) {
                    r.notice(PrServerCmd.HA_CLIENT_MSG_RESMSG_DEAL, n);
                }
                return r;
            }
            case PrServerCmd.HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO:
            case PrServerCmd.HA_CLIENT_CMD_RESMSG_SET_RESGROUP_INFO: {
                if (user == null) {
                    return Reply.error(ERR_NOT_LOGGED_ON);
                }
                int[] error = new int[1];
                byte[] out = Resources.of(st).groupInfo(sock, self, cmd, body, error);
                return error[0] != 0 ? Reply.error(error[0]) : Reply.ok(out);
            }
            case PrServerCmd.CLIENT_CMD_EVENT_DLL_EXEC:
            case PrServerCmd.HA_CLIENT_CMD_SYSRES_DEAL: {
                // event notices and the resource monitor, each a sub-command in a byte struct
                if (user == null) {
                    return Reply.error(ERR_NOT_LOGGED_ON);
                }
                int[] error = new int[1];
                byte[] out = cmd == PrServerCmd.CLIENT_CMD_EVENT_DLL_EXEC ? EventNotices.of(self).answer(sock, body, error)
                        : ResourceMonitor.of(self).answer(sock, body, error);
                return error[0] != 0 ? Reply.error(error[0]) : Reply.ok(out);
            }
            default:
                return Reply.error(ERR_UNKNOWN_CMD);
        }
    }

    /** struct_client_login: type, user name, password. A wrong one gets result 0 and error type 1. */
    private Reply login(byte[] body) throws Exception {
        SocketInput r = input(body);
        r.skipBytes(8);
        String name = r.readIOWCString();
        String password = r.readIOWCString();
        ClusterState.User u = st.findUser(name);
        if (u == null || !u.password.equals(password)) {
            user = null;
            return Reply.ok(Bodies.build(o -> Bodies.login(o, ServerDefine.LOGON_FAILED, LOGON_ERR_USER_OR_PASSWORD)));
        }
        user = u;
        return Reply.ok(Bodies.build(o -> Bodies.login(o, ClusterState.logonLevel(u), 0)));
    }

    /** StructClientModPasswd: own flag, user name, old and new password. */
    private Reply modifyPassword(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        SocketInput r = input(body);
        r.skipBytes(8);
        String name = r.readIOWCString();
        String oldPassword = r.readIOWCString();
        String newPassword = r.readIOWCString();
        ClusterState.User u = st.findUser(name);
        if (u == null || !u.password.equals(oldPassword)) {
            return Reply.ok(Bodies.build(o -> Bodies.loginEx(o, struct_client_login_ex.LOGIN_EX_RSP_RESULT_FAILED,
                    LOGON_ERR_USER_OR_PASSWORD, ServerDefine.LOGON_FAILED)));
        }
        u.password = newPassword;
        ServerLog.of(self).add(ServerLog.PASSWORD_CHANGED, user.name);
        return Reply.ok(Bodies.build(o -> Bodies.loginEx(o, struct_client_login_ex.LOGIN_EX_RSP_RESULT_SUCCESS, 0,
                ClusterState.logonLevel(user))));
    }

    /** struct_user_manager_set: operation, then the user. */
    private Reply setUser(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        SocketInput r = input(body);
        int op = r.readByte();
        r.skipBytes(3);
        // struct_user_manager_userinfo: user name, old password, password, permission
        String name = r.readIOWCString();
        String oldPassword = r.readIOWCString();
        String password = r.readIOWCString();
        String permission = r.readIOWCString();
        ClusterState.User u = st.findUser(name);
        if (op == struct_user_manager_set.USER_MANAGER_SET_OP_ADD) {
            if (u != null) {
                return Reply.error(ERR_EXISTS);
            }
            u = new ClusterState.User();
            u.name = name;
            u.password = password;
            u.permission = permission;
            st.users.add(u);
            return Reply.ok(null);
        }
        if (u == null) {
            return Reply.error(ERR_BAD_PARAM);
        }
        if (op == struct_user_manager_set.USER_MANAGER_SET_OP_DEL) {
            if (u == user) {
                return Reply.error(ERR_BAD_PARAM);
            }
            st.users.remove(u);
        } else if (op == struct_user_manager_set.USER_MANAGER_SET_OP_MOD) {
            if (!isEmpty(password)) {
                u.password = password;
            }
            if (!isEmpty(permission)) {
                u.permission = permission;
            }
        } else if (op == struct_user_manager_set.USER_MANAGER_SET_OP_MOD_SELF_PW) {
            if (!u.password.equals(oldPassword)) {
                return Reply.error(ERR_BAD_PARAM);
            }
            u.password = password;
        } else {
            return Reply.error(ERR_BAD_PARAM);
        }
        return Reply.ok(null);
    }

    /** struct_host_alias: the server's new name, told to every console of that server. */
    private Reply setAlias(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        struct_host_alias alias = new struct_host_alias();
        alias.read_object(sock, input(body), null);
        if (isEmpty(alias.getAlias())) {
            return Reply.error(ERR_BAD_PARAM);
        }
        self.name = alias.getAlias();
        byte[] notice = Bodies.build(sock, alias);
        return Reply.ok(null).notice(PrServerCmd.MSG_CLIENT_CMD_SET_HOST_ALIAS, srv -> srv == self ? notice : null);
    }

    /**
     * StructHAGroupInfo as the console writes it (see readGroup). The partner's NICs are taken from
     * the data file when it is the server named there. While there is a cluster, a server outside it
     * may make a group naming a member, as the replace wizard does on the server that takes another's
     * place: it joins the cluster when the member's group is changed to name it.
     */
    private Reply newGroup(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        if (st.isMember(self) || st.isJoining(self)) {
            return Reply.error(ERR_EXISTS);
        }
        StructHAGroupInfo group = readGroup(input(body));
        if (isEmpty(group.getGroupName())) {
            return Reply.error(ERR_BAD_PARAM);
        }
        StructRsbGUID guid = group.getGuid().isValid() ? group.getGuid() : StructRsbGUID.generateGuid();
        ClusterState.Server partner = st.findServer(group.getRemoteHostID());
        if (st.clusterExists) {
            if (!st.isMember(partner)) {
                return Reply.error(ERR_EXISTS);
            }
            st.joining = new ClusterState.Server[] { self, partner };
            st.joiningGuid = guid;
            return Reply.ok(Bodies.build(o -> Bodies.group(o, st, self)))
                    .notice(PrServerCmd.HA_CLIENT_MSG_NEW_GROUP, srv -> srv == self ? Bodies.build(o -> Bodies.group(o, st, srv)) : null);
        }
        st.clusterExists = true;
        st.clusterName = group.getGroupName();
        st.clusterGuid = guid;
        if (partner == null) {
            partner = new ClusterState.Server();
            partner.hostId = group.getRemoteHostID();
        }
        partner.name = group.getRemoteServerName();
        partner.nodeId = group.getRemoteServerNodeId();
        st.members[0] = self;
        st.members[1] = partner;
        return Reply.ok(Bodies.build(o -> Bodies.group(o, st, self)))
                .notice(PrServerCmd.HA_CLIENT_MSG_NEW_GROUP, srv -> st.partner(srv) == null ? null : Bodies.build(o -> Bodies.group(o, st, srv)));
    }

    /**
     * StructHAGroupInfo as the console writes it: guid, length, name length, local node, name, then
     * the partner (node, NIC count, host id, name, NICs).
     */
    private StructHAGroupInfo readGroup(SocketInput r) throws Exception {
        StructHAGroupInfo group = new StructHAGroupInfo();
        StructRsbGUID guid = new StructRsbGUID();
        guid.read_object(sock, r, null);
        group.setGuid(guid);
        r.readShort();
        int nameLen = r.readShort();
        int localNode = r.readInt();
        group.setGroupName(r.readUTFString(PRCCSocket.getAlignLen(nameLen) / 2));
        StructOneServer remote = new StructOneServer();
        remote.setNodeId(r.readInt());
        r.skipBytes(4);
        remote.setHostID(r.readFixed(ServerDefine.LIC_HOSTID_IN_LEN));
        remote.setServerName(r.readIOCString());
        group.SetGroupInfoCreate(localNode, remote);
        return group;
    }

    /**
     * StructModifyHAGroup: the guid of self's group, then the group as it is to be (see readGroup).
     * The cluster becomes self and the server it now names, under the group's guid and name, as
     * the replace wizard changes the remaining server's group to name the server that takes the
     * other's place. Self's consoles hear the change.
     */
    private Reply modifyGroup(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        SocketInput r = input(body);
        StructRsbGUID old = new StructRsbGUID();
        old.read_object(sock, r, null);
        StructHAGroupInfo group = readGroup(r);
        ClusterState.Server partner = st.findServer(group.getRemoteHostID());
        if (!st.isMember(self) || !old.isEqual(st.clusterGuid) || partner == null || isEmpty(group.getGroupName())) {
            return Reply.error(ERR_BAD_PARAM);
        }
        st.members[0] = self;
        st.members[1] = partner;
        st.clusterGuid = group.getGuid().isValid() ? group.getGuid() : StructRsbGUID.generateGuid();
        st.clusterName = group.getGroupName();
        if (st.isJoining(partner)) {
            st.joining = null;
        }
        byte[] changed = Bodies.build(o -> {
            o.write(old.getGuid());
            Bodies.group(o, st, self);
        });
        return Reply.ok(changed).notice(PrServerCmd.HA_CLIENT_MSG_SINGLE_MOD_GROUP, srv -> srv == self ? changed : null);
    }

    /** StructDelHAGroup: the cluster's guid, or no guid for the whole configuration. */
    private Reply deleteGroup(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        SocketInput r = input(body);
        StructRsbGUID guid = new StructRsbGUID();
        guid.read_object(sock, r, null);
        boolean stopJobs = r.readByte() != 0;
        if (!st.isMember(self)) {
            // the group self made to join the cluster, or the one it had before it was replaced: the cluster stays
            if (st.isJoining(self)) {
                st.joining = null;
            }
            byte[] deleted = Bodies.build(sock, new StructDelHAGroup(guid, stopJobs));
            return Reply.ok(null).notice(PrServerCmd.HA_CLIENT_MSG_DEL_GROUP, srv -> srv == self ? deleted : null);
        }
        if (guid.isValid() && !guid.isEqual(st.clusterGuid)) {
            return Reply.error(ERR_BAD_PARAM);
        }
        // the cluster goes with its application services
        st.clusterExists = false;
        st.jobs.clear();
        return Reply.ok(null)
                .notice(PrServerCmd.HA_CLIENT_MSG_DEL_GROUP, Bodies.build(sock, new StructDelHAGroup(guid, stopJobs)))
                .notice(PrServerCmd.HA_CLIENT_MSG_GET_STATUS, srv -> Bodies.build(o -> Bodies.status(o, st, srv)));
    }

    /** StructModifyGroupName: guid, name length, name. */
    private Reply renameGroup(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        SocketInput r = input(body);
        StructRsbGUID guid = new StructRsbGUID();
        guid.read_object(sock, r, null);
        int nameLen = r.readShort();
        r.skipBytes(6);
        String name = r.readUTFString(PRCCSocket.getAlignLen(nameLen) / 2);
        if (!st.clusterExists || !guid.isEqual(st.clusterGuid) || isEmpty(name)) {
            return Reply.error(ERR_BAD_PARAM);
        }
        st.clusterName = name;
        return Reply.ok(null).notice(PrServerCmd.HA_CLIENT_MSG_MOD_GROUP_NAME, Bodies.build(o -> Bodies.groupName(o, st)));
    }

    /** struct_app_service_create: a new job, or a job's new configuration. */
    private Reply putJob(byte[] body, boolean create) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        byte[] data = Arrays.copyOfRange(body, 4, body.length);
        struct_app_service_create jobCreate = new struct_app_service_create();
        jobCreate.read_object(sock, input(body), null);
        String name = jobCreate.getJob().getName();
        if (isEmpty(name)) {
            return Reply.error(ERR_BAD_PARAM);
        }
        ClusterState.Job job = st.findJob(name);
        if (create) {
            if (job != null) {
                return Reply.error(ERR_EXISTS);
            }
            if (st.jobs.size() >= ClusterState.MAX_JOBS) {
                return Reply.error(ERR_BAD_PARAM);
            }
            job = new ClusterState.Job(st.servers.length);
            job.name = name;
            st.jobs.add(job);
        } else if (job == null) {
            return Reply.error(ERR_BAD_PARAM);
        }
        job.data = data;
        job.connection = jobCreate.getJob().getUsedConnName();
        final ClusterState.Job j = job;
        return Reply.ok(null)
                .notice(create ? PrServerCmd.HA_CLIENT_MSG_NEW_JOB : PrServerCmd.HA_CLIENT_MSG_MOD_JOB, members(Bodies.build(o -> Bodies.job(o, j))))
                .notice(PrServerCmd.HA_CLIENT_MSG_GET_STATUS, srv -> Bodies.build(o -> Bodies.status(o, st, srv)));
    }

    /**
     * struct_app_service_create sent to a server joining the cluster: a job of the cluster, which
     * keeps it once for its servers; the joining server's consoles hear of it as sent.
     */
    private Reply takeJob(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        struct_app_service_create jobCreate = new struct_app_service_create();
        jobCreate.read_object(sock, input(body), null);
        if (st.findJob(jobCreate.getJob().getName()) == null) {
            return Reply.error(ERR_BAD_PARAM);
        }
        return Reply.ok(null).notice(PrServerCmd.HA_CLIENT_MSG_NEW_JOB, srv -> srv == self ? body : null);
    }

    /** StructAnsiString: the job's name. */
    private Reply deleteJob(byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        StructAnsiString name = new StructAnsiString();
        name.read_object(sock, input(body), null);
        ClusterState.Job job = st.findJob(name.getString());
        if (job == null) {
            return Reply.error(ERR_BAD_PARAM);
        }
        st.jobs.remove(job);
        Reply r = Reply.ok(null).notice(PrServerCmd.HA_CLIENT_MSG_DEL_JOB, members(Bodies.build(sock, name)));
        Replication.removeJob(r, sock, st, job.connection);
        Resources.of(st).removeJob(r, sock, job);
        return r.notice(PrServerCmd.HA_CLIENT_MSG_GET_STATUS, srv -> Bodies.build(o -> Bodies.status(o, st, srv)));
    }

    /**
     * Bring in, bring out, switch, force start or stop, sync data, detach and attach: the job's
     * state on the servers changes (it runs on one server at a time, the other standing by), its
     * connection follows it, and every console hears the new status.
     */
    private Reply jobState(int cmd, byte[] body) throws Exception {
        if (user == null) {
            return Reply.error(ERR_NOT_LOGGED_ON);
        }
        StructAnsiString name = new StructAnsiString();
        name.read_object(sock, input(body), null);
        String jobName = name.getString();
        ClusterState.Server source = self;
        if (cmd == PrServerCmd.HA_CLIENT_CMD_JOB_SELECT) {
            // the job's name, a space and the node id of the server whose data it keeps, in hexadecimal
            int space = jobName.lastIndexOf(' ');
            int node = space < 0 ? -1 : Integer.parseInt(jobName.substring(space + 1), 16);
            jobName = space < 0 ? jobName : jobName.substring(0, space);
            source = self.nodeId == node ? self : st.partner(self) != null && st.partner(self).nodeId == node ? st.partner(self) : null;
        }
        ClusterState.Job job = st.findJob(jobName);
        if (job == null || source == null) {
            return Reply.error(ERR_BAD_PARAM);
        }
        ClusterState.Server other = st.partner(self);
        int[] was = job.state.clone();
        boolean active = Bodies.isActive(job.state[self.index]);
        switch (cmd) {
            case PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN:
                // it stays on the server it runs on; on none, it runs here
                runOn(job, other != null && Bodies.isActive(job.state[other.index]) ? other : self);
                break;
            case PrServerCmd.HA_CLIENT_CMD_JOB_FAILOVER:
                // a switch on the server it runs on moves it to the other one; on the other, that one takes it over
                runOn(job, other == null ? self : other);
                break;
            case PrServerCmd.HA_CLIENT_CMD_JOB_TAKEOVER:
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTART:
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTART_EX2:
            case PrServerCmd.HA_CLIENT_CMD_JOB_SELECT:
                runOn(job, source);
                break;
            case PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT:
                for (ClusterState.Server srv : st.members) {
                    job.state[srv.index] = struct_status_info.S_APP_SERVICE_OUTOFHA_STANDBY;
                    job.detach[srv.index] = 0;
                }
                break;
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTOP:
                job.state[self.index] = struct_status_info.S_APP_SERVICE_STANDBY;
                break;
            case PrServerCmd.HA_CLIENT_CMD_JOB_DETACH:
            case PrServerCmd.HA_CLIENT_CMD_JOB_DETACH_EX:
            case PrServerCmd.HA_CLIENT_CMD_SERVERDETACH:
                job.state[self.index] = active ? struct_status_info.S_APP_SERVICE_OUTOFHA_ACTIVE
                        : struct_status_info.S_APP_SERVICE_OUTOFHA_STANDBY;
                job.detach[self.index] = cmd;
                break;
            case PrServerCmd.HA_CLIENT_CMD_JOB_ATTACH:
                job.detach[self.index] = 0;
                job.state[self.index] = active ? struct_status_info.S_APP_SERVICE_ACTIVE : struct_status_info.S_APP_SERVICE_STANDBY;
                break;
            case PrServerCmd.HA_CLIENT_CMD_JOB_SNAPTAKE:
                // a snapshot is recovered where the job runs: it runs here, and out of HA stays out of HA
                if (job.state[self.index] == struct_status_info.S_APP_SERVICE_OUTOFHA_ACTIVE
                        || job.state[self.index] == struct_status_info.S_APP_SERVICE_OUTOFHA_STANDBY) {
                    for (ClusterState.Server srv : st.members) {
                        job.state[srv.index] = srv == self ? struct_status_info.S_APP_SERVICE_OUTOFHA_ACTIVE
                                : struct_status_info.S_APP_SERVICE_OUTOFHA_STANDBY;
                    }
                } else {
                    runOn(job, self);
                }
                break;
            default:
                break;
        }
        for (ClusterState.Server srv : st.servers) {
            if (st.isMember(srv)) {
                ServerLog.switched(srv, job.name, Bodies.isActive(was[srv.index]), Bodies.isActive(job.state[srv.index]));
            }
        }
        // forced to start, its data may differ from the standby's: its connection waits until sync data chooses whose it keeps
        Replication.follow(st, job, cmd != PrServerCmd.HA_CLIENT_CMD_SERVERSTART && cmd != PrServerCmd.HA_CLIENT_CMD_SERVERSTART_EX2);
        Reply r = Reply.ok(null);
        Resources.of(st).jobChanged(r, sock, job, was, cmd == PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN);
        return r.notice(PrServerCmd.HA_CLIENT_MSG_GET_STATUS, srv -> Bodies.build(o -> Bodies.status(o, st, srv)));
    }

    /** The job runs on srv, under HA; the cluster's other server stands by. */
    private void runOn(ClusterState.Job job, ClusterState.Server srv) {
        for (ClusterState.Server s : st.members) {
            job.state[s.index] = s == srv ? struct_status_info.S_APP_SERVICE_ACTIVE : struct_status_info.S_APP_SERVICE_STANDBY;
        }
    }

    /** A notice for the consoles of the cluster's servers, which have its jobs. */
    private Bodies.Notice members(byte[] body) {
        return srv -> st.isMember(srv) ? body : null;
    }

    /** struct_append_string: length, seven pad bytes, the job's name. */
    private static String appendString(byte[] body) throws IOException {
        SocketInput r = input(body);
        int len = r.readByte();
        r.skipBytes(7);
        return r.readFixed(len);
    }

    private static SocketInput input(byte[] bytes) {
        return new SocketInput(new ByteArrayInputStream(bytes));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    ClusterState.Server self() {
        return self;
    }

    boolean isLoggedOn() {
        return user != null;
    }

    /** Header (struct_client_cmd_header) and body, written as one. */
    void send(int code, int tag, int error, byte[] body) throws IOException {
        struct_client_cmd_header header = new struct_client_cmd_header();
        header.clientCmd = (short) code;
        header.cmdTag = tag;
        header.error = error;
        header.dataLength = body == null ? 0 : body.length;
        synchronized (out) {
            try {
                header.write_object(sock, out, null);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (body != null) {
                out.write(body);
            }
            out.flush();
        }
    }

    void close() {
        open = false;
        server.remove(this);
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
