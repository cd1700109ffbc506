/*
 * Stands in for the cluster server, for trying the console without one.
 */
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import struct.ServerDefine;
import struct.StructRsbGUID;
import struct.struct_client_login;
import struct.struct_status_info;

/**
 * What the stand-in knows about its cluster: read once from the data file, then kept in memory.
 * Change commands change it here only; no other machine is commanded.
 */
public class ClusterState {

    public static class Nic {
        public String name;
        public int[] ipv4 = new int[0];
        public int[] prefix = new int[0];
    }

    public static class Disk {
        public String name;
        public String label;
        /** Where it is mounted ("" for none), its file system, and the device that keeps its snapshots ("" for none). */
        public String mount;
        public String fs;
        public String snapshotStorage;
    }

    public static class Server {
        /** Its place in servers[]. */
        public int index;
        public String name;
        public String hostId;
        public int os;
        public int nodeId;
        /** Whether it reports snapshot support in its system information. */
        public boolean snapshots;
        public List<Nic> nics = new ArrayList<Nic>();
        public List<Disk> disks = new ArrayList<Disk>();
        ServerOptions options;
    }

    public static class User {
        public String name;
        public String password;
        public String permission;
    }

    /**
     * An application service: the job as the console sent it (struct_app_service_object bytes),
     * its name, the data connection it uses (null for none) and its state on each server
     * (struct_status_info.S_APP_SERVICE_*, by server index). A new job is not brought in yet, nor
     * detached.
     */
    public static class Job {
        public String name;
        public byte[] data;
        public String connection;
        public final int[] state;
        /**
         * The detach command (PrServerCmd.HA_CLIENT_CMD_JOB_DETACH, _JOB_DETACH_EX or _SERVERDETACH)
         * that detached it on each server, by server index, until a job attach there or a bring
         * out; 0 where it is not detached.
         */
        public final int[] detach;

        public Job(int servers) {
            state = new int[servers];
            detach = new int[servers];
            Arrays.fill(state, struct_status_info.S_APP_SERVICE_OUTOFHA_STANDBY);
        }
    }

    /** The console reads the job status in its eight-job form. */
    public static final int MAX_JOBS = 8;

    /** The servers of the data file; the stand-in answers as each, at its NIC addresses. */
    public Server[] servers;
    public final List<User> users = new ArrayList<User>();
    public final List<Job> jobs = new ArrayList<Job>();

    public boolean clusterExists;
    public String clusterName;
    public StructRsbGUID clusterGuid = new StructRsbGUID();
    /** The cluster's two servers (for a single server, itself twice); a partner that the data file does not name has no NICs. */
    public final Server[] members = new Server[2];
    /**
     * A server outside the cluster whose group names a member as its partner, as the replace wizard
     * makes one on the server that takes another's place: { that server, the member }, and the
     * group's guid; null for none. The member takes it into the cluster when its group is changed
     * to name it.
     */
    public Server[] joining;
    public StructRsbGUID joiningGuid;

    public String pkgVersion;
    public String versionNumber;
    public String buildNumber;
    public String buildTime;
    public String haHomePath;
    /** The data file as read, for the services that seed themselves from it (Heartbeats). */
    public Properties file;

    public static ClusterState load(String file) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        ClusterState st = new ClusterState();
        for (int i = 1; p.getProperty("user." + i + ".name") != null; i++) {
            User u = new User();
            u.name = p.getProperty("user." + i + ".name").trim();
            u.password = p.getProperty("user." + i + ".password", "").trim();
            u.permission = p.getProperty("user." + i + ".permission", struct_client_login.LOGIN_PERMISSION_ADMIN).trim();
            st.users.add(u);
        }
        if (st.users.isEmpty()) {
            throw new IOException(file + ": no user.1.name");
        }
        int count = 0;
        while (p.getProperty("server." + (count + 1) + ".name") != null) {
            count++;
        }
        st.servers = new Server[count];
        for (int s = 0; s < st.servers.length; s++) {
            String k = "server." + (s + 1) + ".";
            Server srv = new Server();
            srv.index = s;
            srv.name = need(p, k + "name", file);
            srv.hostId = need(p, k + "hostid", file);
            srv.os = osType(p.getProperty(k + "os", "linux").trim());
            srv.nodeId = Integer.parseInt(p.getProperty(k + "node", String.valueOf(s + 1)).trim());
            srv.snapshots = Boolean.parseBoolean(p.getProperty(k + "snapshot", "false").trim());
            for (int n = 1; p.getProperty(k + "nic." + n + ".name") != null; n++) {
                Nic nic = new Nic();
                nic.name = p.getProperty(k + "nic." + n + ".name").trim();
                String[] ips = p.getProperty(k + "nic." + n + ".ip", "").split(",");
                List<int[]> addrs = new ArrayList<int[]>();
                for (String ip : ips) {
                    if (!ip.trim().isEmpty()) {
                        addrs.add(parseIp(ip.trim()));
                    }
                }
                nic.ipv4 = new int[addrs.size()];
                nic.prefix = new int[addrs.size()];
                for (int a = 0; a < addrs.size(); a++) {
                    nic.ipv4[a] = addrs.get(a)[0];
                    nic.prefix[a] = addrs.get(a)[1];
                }
                srv.nics.add(nic);
            }
            for (int d = 1; p.getProperty(k + "disk." + d + ".name") != null; d++) {
                Disk disk = new Disk();
                disk.name = p.getProperty(k + "disk." + d + ".name").trim();
                disk.label = p.getProperty(k + "disk." + d + ".label", "").trim();
                disk.mount = p.getProperty(k + "disk." + d + ".mount", "").trim();
                disk.fs = p.getProperty(k + "disk." + d + ".fs", "ext4").trim();
                disk.snapshotStorage = p.getProperty(k + "disk." + d + ".snapshot", "").trim();
                srv.disks.add(disk);
            }
            srv.options = ServerOptions.load(p, k);
            st.servers[s] = srv;
        }
        String name = p.getProperty("cluster.name");
        if (name != null && !name.trim().isEmpty()) {
            st.clusterExists = true;
            st.clusterName = name.trim();
            st.clusterGuid = StructRsbGUID.newInstance(p.getProperty("cluster.guid", "").trim());
            if (!st.clusterGuid.isValid()) {
                st.clusterGuid = StructRsbGUID.generateGuid();
            }
            // the servers cluster.servers names by number; a cluster of one server is a single server:
            // its group names itself as the remote server
            String[] in = p.getProperty("cluster.servers", "1, 2").split(",");
            st.members[0] = st.servers[Math.min(Integer.parseInt(in[0].trim()), count) - 1];
            st.members[1] = st.servers[Math.min(Integer.parseInt(in[in.length - 1].trim()), count) - 1];
        }
        st.pkgVersion = p.getProperty("version.package", "0.0-0.0").trim();
        st.versionNumber = p.getProperty("version.number", "0.0.0").trim();
        st.buildNumber = p.getProperty("version.build", "0").trim();
        st.buildTime = p.getProperty("version.time", "").trim();
        st.haHomePath = p.getProperty("server.1.home", "").trim();
        st.file = p;
        return st;
    }

    private static String need(Properties p, String key, String file) throws IOException {
        String v = p.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            throw new IOException(file + ": no " + key);
        }
        return v.trim();
    }

    private static int osType(String os) {
        if (os.equalsIgnoreCase("windows")) {
            return ServerDefine.SERVER_OS_WINDOWS;
        }
        if (os.equalsIgnoreCase("solaris")) {
            return ServerDefine.SERVER_OS_SOLARIS;
        }
        if (os.equalsIgnoreCase("linux")) {
            return ServerDefine.SERVER_OS_LINUX;
        }
        return Integer.parseInt(os);
    }

    /** "a.b.c.d/prefix" to { address as a big-endian int, prefix }; the prefix defaults to 24. */
    private static int[] parseIp(String s) {
        int prefix = 24;
        int slash = s.indexOf('/');
        if (slash >= 0) {
            prefix = Integer.parseInt(s.substring(slash + 1).trim());
            s = s.substring(0, slash).trim();
        }
        String[] parts = s.split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + s);
        }
        int ip = 0;
        for (String part : parts) {
            ip = (ip << 8) | (Integer.parseInt(part) & 0xFF);
        }
        return new int[] { ip, prefix };
    }

    /** version.number as major, minor, phase. */
    public int[] versionNumber() {
        int[] v = new int[3];
        String[] parts = versionNumber.split("\\.");
        for (int i = 0; i < v.length && i < parts.length; i++) {
            v[i] = Integer.parseInt(parts[i].trim());
        }
        return v;
    }

    public int buildNo() {
        return Integer.parseInt(buildNumber);
    }

    /** The server of the data file with this host id, or null. */
    public Server findServer(String hostId) {
        for (Server s : servers) {
            if (s.hostId.equals(hostId)) {
                return s;
            }
        }
        return null;
    }

    /** The other server of self's group, or null (a single server has none, nor a server in no group). */
    public Server partner(Server self) {
        if (isJoining(self)) {
            return joining[1];
        }
        if (!isMember(self)) {
            return null;
        }
        Server other = members[0] == self ? members[1] : members[0];
        return other == self ? null : other;
    }

    public boolean isMember(Server s) {
        return clusterExists && (members[0] == s || members[1] == s);
    }

    public boolean isJoining(Server s) {
        return joining != null && joining[0] == s;
    }

    /** The guid of s's group: the cluster's, or the one it made to join the cluster. */
    public StructRsbGUID groupGuid(Server s) {
        return isJoining(s) ? joiningGuid : clusterGuid;
    }

    public User findUser(String name) {
        for (User u : users) {
            if (u.name.equals(name)) {
                return u;
            }
        }
        return null;
    }

    public Job findJob(String name) {
        for (Job j : jobs) {
            if (j.name.equals(name)) {
                return j;
            }
        }
        return null;
    }

    /** The log-on level the console reads from the login reply. */
    public static int logonLevel(User u) {
        if (struct_client_login.LOGIN_PERMISSION_ADMIN.equalsIgnoreCase(u.permission)) {
            return ServerDefine.LOGON_ADMINISTRATOR;
        }
        if (struct_client_login.LOGIN_PERMISSION_ENGINEER.equalsIgnoreCase(u.permission)) {
            return ServerDefine.LOGON_ENGINEERSTRATOR;
        }
        return ServerDefine.LOGON_MONITOR;
    }
}
