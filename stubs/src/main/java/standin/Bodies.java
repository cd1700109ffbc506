/*
 * Stands in for the cluster server, for trying the console without one.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import network.PRCCSocket;
import network.SocketOutput;
import network.SocketSerializable;

import rose.hbt.struct.StructGuid;

import rseIO.RseOutputStream;

import struct.ServerDefine;
import struct.StructGetLicense;
import struct.StructIpAddr;
import struct.StructSysInfo;
import struct.struct_client_login;
import struct.struct_date;
import struct.struct_status_info;
import struct.struct_user_manager_userinfo;

/**
 * Reply and notice bodies, each written the way the console's struct reads it (its read_object is
 * the reference). Where a struct's own write_object writes what its read_object reads, it is used.
 */
final class Bodies {

    interface Body {
        void write(SocketOutput out) throws Exception;
    }

    /** A notice's body as one server writes it; null where that server has nothing to tell. */
    interface Notice {
        byte[] build(ClusterState.Server self) throws Exception;
    }

    private Bodies() {
    }

    static byte[] build(Body body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SocketOutput out = new SocketOutput(bytes);
        body.write(out);
        out.flush();
        return bytes.toByteArray();
    }

    static byte[] build(final PRCCSocket sock, final SocketSerializable struct) throws Exception {
        return build(out -> struct.write_object(sock, out, null));
    }

    /** struct_rsp_auth: accepted, with this server's OS, version, host id and name. */
    static void auth(SocketOutput out, byte[] authCode, ClusterState.Server self, int version) throws Exception {
        out.write(authCode, 0, 32);
        out.writeInt(ServerDefine.AUTH_RSP_PASS);
        out.writeInt(self.os);
        out.writeInt(0); // suit mark: no encrypted log-on
        out.writeInt(0);
        out.writeShort(version);
        out.writePadBytes(6);
        out.writeUTFString(self.hostId, ServerDefine.LIC_HOSTID_IN_LEN);
        out.writeIOWCString(self.name);
    }

    /** struct_client_login, read with tag 1: result, log-on error type, licence state. */
    static void login(SocketOutput out, int result, int errorType) throws Exception {
        out.writeInt(result);
        out.writeInt(errorType);
        out.writeInt(struct_client_login.LICENSE_INVALID);
        out.writePadBytes(4);
    }

    /** struct_client_login_ex: error type, time (or error code), result, licence state. */
    static void loginEx(SocketOutput out, int errorType, int time, int result) throws Exception {
        out.writeInt(errorType);
        out.writeInt(time);
        out.writeInt(result);
        out.writeInt(struct_client_login.LICENSE_INVALID);
    }

    static struct_date now() {
        Calendar c = Calendar.getInstance();
        struct_date d = new struct_date();
        d.year = (short) c.get(Calendar.YEAR);
        d.month = (byte) (c.get(Calendar.MONTH) + 1);
        d.day = (byte) c.get(Calendar.DAY_OF_MONTH);
        d.hour = (byte) c.get(Calendar.HOUR_OF_DAY);
        d.minute = (byte) c.get(Calendar.MINUTE);
        d.second = (byte) c.get(Calendar.SECOND);
        return d;
    }

    /** StructSysInfo. */
    static void sysInfo(SocketOutput out, ClusterState st, ClusterState.Server self) throws Exception {
        int[] ver = st.versionNumber();
        out.writeANSIString(self.hostId, ServerDefine.LIC_HOSTID_IN_LEN);
        for (int module = 0; module < 3; module++) { // replication, driver, HA
            out.writeInt(ver[0]);
            out.writeInt(ver[1]);
            out.writeInt(ver[2]);
            out.writeInt(st.buildNo());
        }
        out.writeIOWCString(self.name);
        out.writeIOWCString(osName(self.os));
        out.writeInt(self.nics.size());
        out.writeByte(0); // not a virtual machine
        out.writeByte(0);
        out.writeByte(self.snapshots ? StructSysInfo.SUPPORT_FUNCTION_FLAG_ROSE_SNAPSHOT : 0);
        out.writeByte(0);
        for (ClusterState.Nic nic : self.nics) {
            networkNic(out, nic);
        }
    }

    /** StructNetworkNic: count, sixteen address slots, sixteen prefixes, name. */
    static void networkNic(SocketOutput out, ClusterState.Nic nic) throws Exception {
        int n = Math.min(nic.ipv4.length, 16);
        out.writeInt(n);
        out.writePadBytes(4);
        for (int i = 0; i < 16; i++) {
            if (i < n) {
                out.writeByte(StructIpAddr.NET_ADDR_TYPE_IPV4);
                out.writePadBytes(7);
                out.writeInt(nic.ipv4[i]);
                out.writePadBytes(12);
            } else {
                out.writeByte(StructIpAddr.NET_ADDR_TYPE_INVALID);
                out.writePadBytes(7 + 16);
            }
        }
        for (int i = 0; i < 16; i++) {
            out.writeInt(i < n ? nic.prefix[i] : 0);
        }
        out.writeIOWCString(nic.name);
    }

    /** StructSysNic: its name length counts the characters with terminator and padding. */
    static void sysNic(SocketOutput out, ClusterState.Nic nic) throws Exception {
        int v4 = nic.ipv4.length;
        out.writeShort(PRCCSocket.getUTFOutPutSize(nic.name, true) / 2);
        out.writeByte(v4);
        out.writeByte(0);
        out.writePadBytes(4);
        for (int ip : nic.ipv4) {
            out.writeInt(ip);
        }
        if ((v4 & 1) != 0) {
            out.writePadBytes(4);
        }
        for (int prefix : nic.prefix) {
            out.writeByte(prefix);
        }
        out.writePadBytes(PRCCSocket.getPadCount(v4));
        out.writeUTFString(nic.name);
    }

    /** StructHASysInfo. */
    static void haSysInfo(SocketOutput out, ClusterState st, ClusterState.Server self) throws Exception {
        String home = st.haHomePath;
        int len = home.isEmpty() ? 0 : home.getBytes().length + 1;
        out.writeByte(self.nics.size());
        out.writeByte(0); // the OS resource service is on
        out.writeShort(len);
        out.writeInt(0);
        if (len > 0) {
            out.writeCString(home, true);
        }
        for (ClusterState.Nic nic : self.nics) {
            sysNic(out, nic);
        }
    }

    /** StructHAGroupInfoList: self's group, if it has one. */
    static void groupList(SocketOutput out, ClusterState st, ClusterState.Server self) throws Exception {
        boolean has = st.isMember(self) || st.isJoining(self);
        out.writeByte(has ? 1 : 0);
        out.writePadBytes(7);
        if (has) {
            group(out, st, self);
        }
    }

    /** StructHAGroupInfo: its name length counts the bytes with terminator and padding. */
    static void group(SocketOutput out, ClusterState st, ClusterState.Server self) throws Exception {
        // a single server's cluster names the server itself as its remote server
        ClusterState.Server partner = st.partner(self);
        byte[] remote = build(o -> oneServer(o, partner == null ? self : partner));
        int nameBytes = PRCCSocket.getUTFOutPutSize(st.clusterName, true);
        out.write(st.groupGuid(self).getGuid());
        out.writeShort(16 + 8 + nameBytes + remote.length);
        out.writeShort(nameBytes);
        out.writeInt(self.nodeId);
        out.writeUTFString(st.clusterName);
        out.write(remote);
    }

    /** StructOneServer: the partner as the cluster names it. */
    static void oneServer(SocketOutput out, ClusterState.Server remote) throws Exception {
        out.writeInt(remote.nodeId);
        out.writeByte(remote.nics.size());
        out.writePadBytes(3);
        out.writeANSIString(remote.hostId, ServerDefine.LIC_HOSTID_IN_LEN);
        out.writeIOCString(remote.name);
        for (ClusterState.Nic nic : remote.nics) {
            sysNic(out, nic);
        }
    }

    /**
     * StructHbtHostsIpList (rose.hbt.struct): the heartbeat hosts self is registered with, that is
     * the partner of its cluster, with every address of its NICs.
     */
    static byte[] hbtHosts(ClusterState st, ClusterState.Server self) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        ClusterState.Server partner = st.partner(self);
        out.writeShort(partner == null ? 0 : 1);
        out.writePadBytes(2);
        if (partner != null) {
            hbtHost(out, partner);
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** StructHbtHostIp: host guid (the host id), address count, name length, addresses, name. */
    static void hbtHost(RseOutputStream out, ClusterState.Server srv) throws IOException {
        int count = 0;
        for (ClusterState.Nic nic : srv.nics) {
            count += nic.ipv4.length;
        }
        new StructGuid(srv.hostId.getBytes()).writeObject(out);
        out.writeShort(count);
        out.writeShort(srv.name.getBytes().length + 1);
        for (ClusterState.Nic nic : srv.nics) {
            for (int a = 0; a < nic.ipv4.length; a++) {
                rose.hbt.struct.StructIpAddr ip = new rose.hbt.struct.StructIpAddr();
                ip.setFamily((byte) 1); // IPv4
                ip.setPrefixLen((byte) nic.prefix[a]);
                ip.setV4(nic.ipv4[a]);
                ip.writeObject(out);
            }
        }
        out.writeANSIStringByPad(srv.name);
    }

    /** StructModifyGroupName as the console reads it. */
    static void groupName(SocketOutput out, ClusterState st) throws Exception {
        out.write(st.clusterGuid.getGuid());
        out.writeShort(PRCCSocket.getUTFOutPutSize(st.clusterName, true));
        out.writePadBytes(6);
        out.writeUTFString(st.clusterName);
    }

    /**
     * struct_status_info in the eight-job form: server state (no licence, so the licence error bit
     * is set), per-job bits and states, and the job names.
     */
    static void status(SocketOutput out, ClusterState st, ClusterState.Server self) throws Exception {
        List<ClusterState.Job> jobs = jobsOf(st, self);
        int detached = 0, online = 0;
        byte[] path = new byte[ClusterState.MAX_JOBS];
        byte[] state = new byte[ClusterState.MAX_JOBS];
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < jobs.size() && i < ClusterState.MAX_JOBS; i++) {
            ClusterState.Job job = jobs.get(i);
            int jobState = job.state[self.index];
            if (isActive(jobState)) {
                online |= 1 << i;
            }
            if (job.detach[self.index] != 0) {
                detached |= 1 << i;
            }
            path[i] = struct_status_info.PRIVATE_NET_OK;
            state[i] = (byte) jobState;
            if (i > 0) {
                names.append(';');
            }
            names.append(job.name);
        }
        out.writeByte(struct_status_info.S_SERVER_LICERR);
        out.writeByte(self.nics.size());
        out.writeByte(ClusterState.MAX_JOBS);
        // no configuration or application errors
        int[] bits = { 0, 0, 0, 0, 0, detached, 0, 0, 0, 0, 0, 0, online };
        for (int b : bits) {
            out.writeByte(b);
        }
        out.write(path); // heartbeat path of the job's cluster
        out.writePadBytes(ClusterState.MAX_JOBS * 3); // global, global bind, job global
        out.writePadBytes(4);
        out.writePadBytes(5); // warnings and extended errors
        out.writePadBytes(3);
        out.writePadBytes(2); // resources updating, standby not taking over
        out.writePadBytes(6);
        out.writeInt(0); // every NIC in order
        out.write(state);
        out.writeIOCString(names.toString());
    }

    static boolean isActive(int state) {
        return state == struct_status_info.S_APP_SERVICE_ACTIVE
                || state == struct_status_info.S_APP_SERVICE_ACTIVE_ACTIVE
                || state == struct_status_info.S_APP_SERVICE_OUTOFHA_ACTIVE;
    }

    /**
     * StructGetLicense: no licence. Type "set by user", expired, no expiry date, no code; the host
     * id is this server's, which a licence would be made out to.
     */
    static void noLicense(SocketOutput out, ClusterState.Server self) throws Exception {
        out.writeByte(StructGetLicense.LIC_TYPE_USERSET);
        out.writeByte(StructGetLicense.HA_LICENSE_CENTER_STATE_NONE);
        out.writeByte(0); // centre host size
        out.writeByte(0); // centre user size
        out.writeByte(1); // expired
        out.writePadBytes(1);
        out.writeShort(0); // product type
        out.writeByte(0); // code id length
        out.writeByte(0); // code length
        out.writeByte(StructGetLicense.HA_LICENSE_ICCLITE_FLAG_NONE);
        out.writeByte(0);
        out.writeInt(0); // centre address
        out.writeANSIString(self.hostId, ServerDefine.LIC_HOSTID_LEN);
        out.writeANSIString(new SimpleDateFormat("yyyyMMdd").format(new Date()), 8);
        out.writeANSIString("00000000", 8); // expiry date
        out.writeANSIString("00000000", 8); // centre date
        out.writeANSIString("", 10); // serial number
        out.writeShort(0);
    }

    /** StructRepVersionInfo. */
    static void repVersion(SocketOutput out, ClusterState st) throws Exception {
        out.writeIOWCString(st.pkgVersion);
        out.writeIOWCString(st.buildNumber);
        out.writeIOWCString(st.buildTime);
        out.writeIOWCString(st.buildNumber);
        out.writeIOWCString(st.buildTime);
    }

    /** StructHAVersionInfo. */
    static void haVersion(SocketOutput out, ClusterState st) throws Exception {
        out.writeIOCString(st.buildNumber);
        out.writeIOCString(st.buildTime);
    }

    /** struct_user_manager_list: names and permissions, no passwords. */
    static void users(SocketOutput out, PRCCSocket sock, ClusterState st) throws Exception {
        out.writeShort(st.users.size());
        out.writePadBytes(2);
        for (ClusterState.User u : st.users) {
            struct_user_manager_userinfo info = new struct_user_manager_userinfo();
            info.setUsername(u.name);
            info.setOldpasswd("");
            info.setPasswd("");
            info.setPermission(u.permission);
            info.write_object(sock, out, null);
        }
    }

    /** struct_app_service_list. */
    static void jobs(SocketOutput out, ClusterState st, ClusterState.Server self) throws Exception {
        List<ClusterState.Job> jobs = jobsOf(st, self);
        int size = 8;
        for (ClusterState.Job job : jobs) {
            size += job.data.length;
        }
        out.writeInt(size);
        out.writeInt(jobs.size());
        for (ClusterState.Job job : jobs) {
            out.write(job.data);
        }
    }

    /** The jobs a server has: the cluster's, for its servers. */
    static List<ClusterState.Job> jobsOf(ClusterState st, ClusterState.Server self) {
        return st.isMember(self) ? st.jobs : Collections.<ClusterState.Job> emptyList();
    }

    /** struct_app_service_create. */
    static void job(SocketOutput out, ClusterState.Job job) throws Exception {
        out.writeInt(4 + job.data.length);
        out.write(job.data);
    }

    /** struct_append_application_status: a job without appended applications. */
    static void appendStatus(SocketOutput out, ClusterState.Job job, ClusterState.Server self) throws Exception {
        int len = job.name.getBytes().length + 1;
        out.writeByte(0);
        out.writeByte(len);
        out.writeByte(job.state[self.index]);
        out.writePadBytes(5);
        out.writeANSIString(job.name, PRCCSocket.getAlignLen(len));
    }

    /** The lists that start with a count and four unused bytes, empty. */
    static void emptyCount8(SocketOutput out) throws Exception {
        out.writeInt(0);
        out.writeInt(0);
    }

    /** The lists that start with a one-byte count and seven pad bytes, empty. */
    static void emptyByteCount(SocketOutput out) throws Exception {
        out.writeByte(0);
        out.writePadBytes(7);
    }

    static String osName(int os) {
        switch (os) {
            case ServerDefine.SERVER_OS_WINDOWS:
                return "Windows";
            case ServerDefine.SERVER_OS_LINUX:
                return "Linux";
            case ServerDefine.SERVER_OS_SOLARIS:
                return "Solaris";
            default:
                return "";
        }
    }
}
