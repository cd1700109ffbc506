/*
 * Part of the cluster server stand-in: the resource service behind HA_CLIENT_CMD_RESMSG_DEAL.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

import network.PRCCSocket;
import network.SocketInput;

import rose.res.command.ResCmdId;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructClusterAccount;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructStructByte;
import rose.res.sys.ResSys;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import server.PrServerCmd;

import struct.StructAnsiString;

/**
 * The resource service of the cluster: each server's NICs and disks (from the data file) with the
 * NIC check settings the console sets, each server's NIC groups and disk groups, the resources of
 * the application services, and the cluster account. Each request is a StructResSysCmd holding a
 * ResCmdId command and the struct res.jar writes; each reply is a StructResSysCmd with the reply
 * id and the struct res.jar reads for it, and each change is told to the consoles in a
 * StructResSysCmd with the broadcast id. Where a struct's own writeObject writes what its
 * readObject reads it is used; the others are written here the way their readObject reads them.
 * A group belongs to the server it was created on (the wizards create it on each server with that
 * server's disk or NICs); resources and the account belong to the cluster, each resource's status
 * to a server; the script and config files the console pushes are the cluster's, by path. Kept
 * in memory.
 */
final class Resources {

    /** Errors of the resource service: no such group or resource; no such resource group. */
    static final int ERR_NOT_FOUND = 285212691;
    static final int ERR_NO_RES_GROUP = 285212698;

    /** The commands answered here; the version table tells the console the others are not. */
    private static final int[] SUPPORTED = { ResCmdId.KERNEL_CMD_GET_VERSION, ResCmdId.KERNEL_CMD_GET_NIC_LIST,
            ResCmdId.KERNEL_CMD_GET_NIC_GROUP_LIST, ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, ResCmdId.KERNEL_CMD_MODIFY_NIC_GROUP,
            ResCmdId.KERNEL_CMD_DEL_NIC_GROUP, ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST, ResCmdId.KERNEL_CMD_GET_DISK_GROUP_LIST,
            ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP, ResCmdId.KERNEL_CMD_DEL_DISK_GROUP,
            ResCmdId.KERNEL_CMD_GET_BASIC_DISK_INFO, ResCmdId.KERNEL_CMD_SET_NIC_CHECK_PARAM, ResCmdId.KERNEL_CMD_UPDATE_SYS_INFO,
            ResCmdId.KERNEL_CMD_CREATE_RES, ResCmdId.KERNEL_CMD_MODIFY_RES, ResCmdId.KERNEL_CMD_DEL_RES,
            ResCmdId.KERNEL_CMD_GET_RES_GROUP_LIST, ResCmdId.KERNEL_CMD_GET_RES_BASE_INFO_LIST,
            ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, ResCmdId.KERNEL_CMD_GET_NIC_LIST_STATUS,
            ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT, ResCmdId.KERNEL_CMD_SET_CLUSTER_ACCOUNT,
            ResCmdId.KERNEL_CMD_GET_RES_GROUP_STATUS, ResCmdId.KERNEL_CMD_ONLINE_RES, ResCmdId.KERNEL_CMD_OFFLINE_RES,
            ResCmdId.KERNEL_CMD_DETACH_RES, ResCmdId.KERNEL_CMD_ATTACH_RES, ResCmdId.KERNEL_CMD_ABORT_RES_GROUP,
            ResCmdId.KERNEL_CMD_MANUAL_CLEAR_ERR_RES, ResCmdId.KERNEL_CMD_MANUAL_CLEAR_ABNORM_RES,
            ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE };

    /** StructResStatus bits: online, detached, abnormal, error, pending. */
    private static final int ONLINE = 0x0001;
    private static final int DETACHED = 0x0002;
    private static final int ABNORMAL = 0x0004;
    private static final int ERROR = 0x0100;
    private static final int PENDING = 0x0400;

    private static final Map<ClusterState, Resources> ALL = new WeakHashMap<ClusterState, Resources>();

    /** The resource service of the cluster st. */
    static synchronized Resources of(ClusterState st) {
        Resources r = ALL.get(st);
        if (r == null) {
            r = new Resources(st);
            ALL.put(st, r);
        }
        return r;
    }

    interface Body {
        void write(RseOutputStream out) throws IOException;
    }

    /** StructNicCheckParam as the console last set it for a NIC: shown, check values, third IPs. */
    private static class NicCheck {
        boolean show = true;
        int interval;
        int timeout;
        int miss;
        List<StructIpAddr> thirdIps = new ArrayList<StructIpAddr>();
    }

    private final ClusterState st;
    private final Map<ClusterState.Nic, NicCheck> nicChecks = new HashMap<ClusterState.Nic, NicCheck>();
    /** StructNicGroup and StructDiskGroup of each server (by index), by group id, as last sent. */
    private final List<Map<String, ResAbstractStruct>> nicGroups = new ArrayList<Map<String, ResAbstractStruct>>();
    private final List<Map<String, ResAbstractStruct>> diskGroups = new ArrayList<Map<String, ResAbstractStruct>>();
    /** The resources of each resource group (an application service's resource guid) that has any. */
    private final Map<String, List<StructResBase>> resources = new LinkedHashMap<String, List<StructResBase>>();
    /**
     * The status bits that resource commands gave a resource on a server, by key(group, resource id)
     * and the server's index; the others have the status their service gives them there: online
     * where it is active. Those a server's commands gave go when the service starts or stops there.
     */
    private final Map<String, Integer> status = new HashMap<String, Integer>();
    private final StructClusterAccount account = new StructClusterAccount();
    /** The content of each script or config file the console pushed, by its path. */
    private final Map<String, String> files = new HashMap<String, String>();

    private Resources(ClusterState st) {
        this.st = st;
        for (int i = 0; i < st.servers.length; i++) {
            nicGroups.add(new LinkedHashMap<String, ResAbstractStruct>());
            diskGroups.add(new LinkedHashMap<String, ResAbstractStruct>());
        }
    }

    /**
     * The reply body to one request of the server self, or null with error[0] set; the notices
     * its change sends go to notices.
     */
    byte[] answer(PRCCSocket sock, final ClusterState.Server self, byte[] body, int[] error, List<Bodies.Notice> notices)
            throws Exception {
        RseInputStream in = new RseInputStream(new ByteArrayInputStream(body));
        final int cmd = in.readInt();
        in.readInt(); // the length of the struct that follows
        in.skipBytes(4); // asynchronous flag, pad byte, command version
        final int os = self.os;
        ResAbstractStruct reply = null;
        switch (cmd) {
            case ResCmdId.KERNEL_CMD_GET_VERSION:
                // StructDllVersion: interface, command count, pad, each command's version
                reply = struct(out -> {
                    out.writeShort(0);
                    out.writeShort(ResCmdId.KERNEL_CMD_MAX);
                    out.writeInt(0);
                    for (int i = 0; i < ResCmdId.KERNEL_CMD_MAX; i++) {
                        out.writeShort(isSupported(i) ? ResCmdId.m_uiCmdVersionArray[i] : -1);
                    }
                });
                break;
            case ResCmdId.KERNEL_CMD_GET_NIC_LIST:
                // StructNicList: count, pad, StructNicInfo each
                reply = struct(out -> {
                    out.writeByte(self.nics.size());
                    out.writePadBytes(3);
                    for (int i = 0; i < self.nics.size(); i++) {
                        nicInfo(out, self, i, os);
                    }
                });
                break;
            case ResCmdId.KERNEL_CMD_GET_NIC_LIST_STATUS:
                // StructNicListStatus: count, pad, StructNicStatus (id, status, pad) each
                reply = struct(out -> {
                    out.writeByte(self.nics.size());
                    out.writePadBytes(3);
                    for (int i = 0; i < self.nics.size(); i++) {
                        out.writeByte(i + 1);
                        out.writeByte(0); // NIC_STATUS_OK
                        out.writePadBytes(2);
                    }
                });
                break;
            case ResCmdId.KERNEL_CMD_SET_NIC_CHECK_PARAM: {
                // StructNicCheckParam: bitmap, NIC id, third IP count, ping timeout, misses, interval, shown, IPs
                int bitmap = in.readShort();
                final int id = in.readUnsignedByte();
                int count = in.readUnsignedByte();
                int timeout = in.readUnsignedByte();
                int miss = in.readUnsignedByte();
                int interval = in.readUnsignedByte();
                boolean show = in.readByte() != 0;
                if (id < 1 || id > self.nics.size()) {
                    error[0] = ERR_NOT_FOUND;
                    return null;
                }
                NicCheck c = check(self.nics.get(id - 1));
                if ((bitmap & 0x01) != 0) { // FLAG_THIRD_IP
                    c.thirdIps.clear();
                    for (int i = 0; i < count; i++) {
                        StructIpAddr ip = new StructIpAddr();
                        ip.readObject(in, os);
                        c.thirdIps.add(ip);
                    }
                }
                if ((bitmap & 0x02) != 0) { // FLAG_CHECK_PARAM
                    c.timeout = timeout;
                    c.miss = miss;
                    c.interval = interval;
                }
                if ((bitmap & 0x04) != 0) { // FLAG_IS_SHOW
                    c.show = show;
                }
                final byte[] nic = bytes(out -> nicInfo(out, self, id - 1, os));
                notices.add(srv -> srv == self ? envelope(cmd | ResCmdId.CMD_BCAST_MASK, new StructStructByte(nic), os) : null);
                break;
            }
            case ResCmdId.KERNEL_CMD_UPDATE_SYS_INFO:
                // the data file's NICs and disks do not change
                break;
            case ResCmdId.KERNEL_CMD_GET_NIC_GROUP_LIST:
                reply = groupList(nicGroups.get(self.index), os);
                break;
            case ResCmdId.KERNEL_CMD_GET_DISK_GROUP_LIST:
                reply = groupList(diskGroups.get(self.index), os);
                break;
            case ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP:
            case ResCmdId.KERNEL_CMD_MODIFY_NIC_GROUP:
            case ResCmdId.KERNEL_CMD_DEL_NIC_GROUP:
            case ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP:
            case ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP:
            case ResCmdId.KERNEL_CMD_DEL_DISK_GROUP:
                reply = changeGroup(cmd, in, self, error, notices);
                break;
            case ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST: {
                // StructDiskInfo: StructBasicDiskList (count, no shared disk lock, pad, disks), then
                // an empty StructDynamicDiskInfo
                final boolean basic = (in.readByte() & 0x01) != 0; // GET_DISK_FLAG_BASIC
                reply = struct(out -> {
                    out.writeByte(basic ? self.disks.size() : 0);
                    out.writePadBytes(3);
                    for (int i = 0; basic && i < self.disks.size(); i++) {
                        basicDisk(out, self, i);
                    }
                    out.writePadBytes(4);
                });
                break;
            }
            case ResCmdId.KERNEL_CMD_GET_BASIC_DISK_INFO: {
                // StructGetBasicDiskInfo: disk number, name length, flags, pad, name
                int number = in.readUnsignedByte();
                int nameLen = in.readUnsignedByte();
                in.skipBytes(6);
                String name = in.readAnsiString(nameLen);
                int found = -1;
                for (int i = 0; i < self.disks.size(); i++) {
                    if (os == 0 ? number == i + 1 : self.disks.get(i).name.equals(name)) {
                        found = i;
                    }
                }
                if (found < 0) {
                    error[0] = ERR_NOT_FOUND;
                    return null;
                }
                final int disk = found;
                reply = struct(out -> basicDisk(out, self, disk));
                break;
            }
            case ResCmdId.KERNEL_CMD_CREATE_RES:
            case ResCmdId.KERNEL_CMD_MODIFY_RES:
            case ResCmdId.KERNEL_CMD_DEL_RES:
                reply = changeResource(sock, cmd, in, os, error, notices);
                break;
            case ResCmdId.KERNEL_CMD_GET_RES_GROUP_LIST: {
                // StructResGroupList: count, pad, StructResGroup (guid, owner level, no name) each
                final Set<String> groups = groups(sock);
                reply = struct(out -> {
                    out.writeByte(groups.size());
                    out.writePadBytes(3);
                    for (String id : groups) {
                        out.write(resources.get(id).get(0).getResGroupGUID().getGuid());
                        out.writeInt(0);
                        out.writeInt(0);
                    }
                });
                break;
            }
            case ResCmdId.KERNEL_CMD_GET_RES_BASE_INFO_LIST: {
                final List<StructResBase> list = group(sock, in, os, error);
                if (list == null) {
                    return null;
                }
                // StructResBaseInfoList: count, pad, StructResBaseInfo each
                reply = struct(out -> {
                    out.writeByte(list.size());
                    out.writePadBytes(3);
                    for (StructResBase r : list) {
                        baseInfo(out, r, list, os);
                    }
                });
                break;
            }
            case ResCmdId.KERNEL_CMD_GET_RES_GROUP_STATUS: {
                List<StructResBase> list = group(sock, in, os, error);
                if (list == null) {
                    return null;
                }
                StructRsbGUID group = list.get(0).getResGroupGUID();
                reply = groupStatus(group, list, job(sock, group), self, os);
                break;
            }
            case ResCmdId.KERNEL_CMD_ONLINE_RES:
            case ResCmdId.KERNEL_CMD_OFFLINE_RES:
            case ResCmdId.KERNEL_CMD_DETACH_RES:
            case ResCmdId.KERNEL_CMD_ATTACH_RES:
            case ResCmdId.KERNEL_CMD_ABORT_RES_GROUP:
            case ResCmdId.KERNEL_CMD_MANUAL_CLEAR_ERR_RES:
            case ResCmdId.KERNEL_CMD_MANUAL_CLEAR_ABNORM_RES:
                changeStatus(sock, cmd, in, self, error, notices);
                break;
            case ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO: {
                StructResGidRid id = new StructResGidRid();
                id.readObject(in, os);
                groups(sock);
                StructResBase r = find(id.getGroupId(), id.getResId().getResourceId());
                if (r == null) {
                    error[0] = ERR_NOT_FOUND;
                    return null;
                }
                reply = r;
                break;
            }
            case ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT:
                reply = account;
                break;
            case ResCmdId.KERNEL_CMD_SET_CLUSTER_ACCOUNT: {
                // only the parts its valid flag names change
                int flag = body[12];
                StructClusterAccount set = new StructClusterAccount();
                set.readObject(in, os);
                if ((flag & StructClusterAccount.CLUSTER_ACCOUNT_BIT_ALLOW_NO_ARBITRAL) != 0) {
                    account.setAllowNoArbitral(set.isAllowNoArbitral());
                }
                if ((flag & StructClusterAccount.CLUSTER_ACCOUNT_BIT_DISK_ID_POLICY) != 0) {
                    account.setDiskIdPolicy((byte) set.getDiskIdPolicy());
                }
                if ((flag & StructClusterAccount.CLUSTER_ACCOUNT_BIT_USER_ACCOUNT) != 0) {
                    account.setUserAccount(set.getUserAccount());
                }
                break;
            }
            case ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE:
            case ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE: {
                // StructAgentConfFile: a get names the path, a set also brings the content; the
                // reply of a get is the file with the content last set
                StructAgentConfFile file = new StructAgentConfFile();
                file.readObject(in, os);
                if (cmd == ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE) {
                    files.put(file.getPath(), file.getFile() == null ? "" : file.getFile());
                    break;
                }
                if (!files.containsKey(file.getPath())) {
                    error[0] = ERR_NOT_FOUND;
                    return null;
                }
                file.setFile(files.get(file.getPath()));
                reply = file;
                break;
            }
            default:
                error[0] = Session.ERR_UNKNOWN_CMD;
                return null;
        }
        return error[0] != 0 ? null : envelope(cmd | ResCmdId.RSP_MASK, reply, os);
    }

    private static boolean isSupported(int cmd) {
        for (int c : SUPPORTED) {
            if (c == cmd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Create, change or delete a NIC group or disk group of self (StructNicGroup or StructDiskGroup,
     * a delete by StructRsbGUID). A create with the id another server's group has adds self to it.
     * The reply of a create or change is the group's id.
     */
    private ResAbstractStruct changeGroup(int cmd, RseInputStream in, final ClusterState.Server self, int[] error,
            List<Bodies.Notice> notices) throws IOException {
        boolean disk = cmd >= ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP;
        // 0 create, 1 change, 2 delete
        int op = cmd - (disk ? ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP : ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP);
        Map<String, ResAbstractStruct> groups = (disk ? diskGroups : nicGroups).get(self.index);
        final ResAbstractStruct told;
        StructRsbGUID id;
        if (op == 2) {
            id = new StructRsbGUID();
            id.readObject(in, self.os);
            told = id;
            if (groups.remove(id.getGuidString()) == null) {
                error[0] = ERR_NOT_FOUND;
                return null;
            }
        } else {
            told = disk ? new StructDiskGroup() : new StructNicGroup();
            told.readObject(in, self.os);
            id = disk ? ((StructDiskGroup) told).getGroupId() : ((StructNicGroup) told).getGroupId();
            if (!id.isValid()) {
                id = ResSys.generateGUID();
                if (disk) {
                    ((StructDiskGroup) told).setGroupId(id);
                } else {
                    ((StructNicGroup) told).setGroupId(id);
                }
            }
            if (groups.containsKey(id.getGuidString()) == (op == 0)) {
                error[0] = op == 0 ? Session.ERR_EXISTS : ERR_NOT_FOUND;
                return null;
            }
            groups.put(id.getGuidString(), told);
        }
        final int bcast = cmd | ResCmdId.CMD_BCAST_MASK;
        notices.add(srv -> srv == self ? envelope(bcast, told, srv.os) : null);
        return op == 2 ? null : id;
    }

    /**
     * Create, change (StructResBase) or delete (StructResGidRid) a resource of an application
     * service. Its first resource makes the resource group known to the consoles, its last takes
     * it away. The reply of a create or change is the resource's StructResGidRid.
     */
    private ResAbstractStruct changeResource(PRCCSocket sock, int cmd, RseInputStream in, int os, int[] error,
            List<Bodies.Notice> notices) throws Exception {
        groups(sock);
        StructResGidRid id;
        final StructResBase r;
        if (cmd == ResCmdId.KERNEL_CMD_DEL_RES) {
            id = new StructResGidRid();
            id.readObject(in, os);
            r = null;
        } else {
            r = new StructResBase();
            r.readObject(in, os);
            id = new StructResGidRid(r.getResGroupGUID(), r.getResourceId());
        }
        final StructRsbGUID group = id.getGroupId();
        List<StructResBase> list = resources.get(group.getGuidString());
        if (cmd == ResCmdId.KERNEL_CMD_CREATE_RES) {
            if (!jobGroups(sock).contains(group.getGuidString())) {
                error[0] = ERR_NO_RES_GROUP;
                return null;
            }
            if (list == null) {
                list = new ArrayList<StructResBase>();
                resources.put(group.getGuidString(), list);
                notices.add(srv -> envelope(ResCmdId.BCAST_KERNEL_CMD_CREATE_RES_GROUP, group, srv.os));
            }
            int next = 1;
            for (StructResBase other : list) {
                next = Math.max(next, other.getResourceId() + 1);
            }
            r.setResourceId(next);
            id = new StructResGidRid(group, next);
            list.add(r);
        } else {
            StructResBase old = find(group, id.getResId().getResourceId());
            if (old == null) {
                error[0] = ERR_NOT_FOUND;
                return null;
            }
            if (cmd == ResCmdId.KERNEL_CMD_MODIFY_RES) {
                list.set(list.indexOf(old), r);
            } else {
                list.remove(old);
                final String gone = key(group, old.getResourceId());
                status.keySet().removeIf(k -> k.startsWith(gone));
            }
        }
        final int bcast = cmd | ResCmdId.CMD_BCAST_MASK;
        final List<StructResBase> of = list;
        if (cmd == ResCmdId.KERNEL_CMD_DEL_RES) {
            final StructResGidRid deleted = id;
            notices.add(srv -> envelope(bcast, deleted, srv.os));
            if (list.isEmpty()) {
                resources.remove(group.getGuidString());
                notices.add(srv -> envelope(ResCmdId.BCAST_KERNEL_CMD_DEL_RES_GROUP, group, srv.os));
            }
            return null;
        }
        notices.add(srv -> envelope(bcast, struct(out -> baseInfo(out, r, of, srv.os)), srv.os));
        if (cmd == ResCmdId.KERNEL_CMD_CREATE_RES) {
            notices.add(statusNotice(group, of, job(sock, group)));
        }
        return id;
    }

    /**
     * A resource command on a resource of an application service, on the server self: online,
     * offline, detach (out of monitoring), attach (monitored and online again), abort (no longer
     * pending), clear its error or its abnormal flag (StructResGidRid, or StructResGidRidFlag,
     * whose flag changes nothing here). The consoles hear the group's new status.
     */
    private void changeStatus(PRCCSocket sock, int cmd, RseInputStream in, ClusterState.Server self, int[] error,
            List<Bodies.Notice> notices) throws Exception {
        List<StructResBase> list = group(sock, in, self.os, error);
        if (list == null) {
            return;
        }
        StructRsbGUID group = list.get(0).getResGroupGUID();
        StructResBase r = find(group, in.readInt());
        if (r == null) {
            error[0] = ERR_NOT_FOUND;
            return;
        }
        ClusterState.Job job = job(sock, group);
        int s = status(r, self, job);
        switch (cmd) {
            case ResCmdId.KERNEL_CMD_ONLINE_RES:
            case ResCmdId.KERNEL_CMD_ATTACH_RES:
                s = (s | ONLINE) & ~DETACHED;
                break;
            case ResCmdId.KERNEL_CMD_OFFLINE_RES:
                s &= ~ONLINE;
                break;
            case ResCmdId.KERNEL_CMD_DETACH_RES:
                s = (s | DETACHED) & ~ONLINE;
                break;
            case ResCmdId.KERNEL_CMD_ABORT_RES_GROUP:
                s &= ~PENDING;
                break;
            case ResCmdId.KERNEL_CMD_MANUAL_CLEAR_ERR_RES:
                s &= ~ERROR;
                break;
            default:
                s &= ~ABNORMAL;
                break;
        }
        status.put(key(group, r.getResourceId()) + self.index, s);
        notices.add(statusNotice(group, list, job));
    }

    /**
     * The state of an application service changed (was: its state before, by server index): on each
     * server where it started or stopped, or where a bring in (broughtIn) leaves it running, its
     * resources take the status it gives them, and the consoles hear its resources' status.
     */
    void jobChanged(Session.Reply reply, PRCCSocket sock, ClusterState.Job job, int[] was, boolean broughtIn) throws Exception {
        final String group = resourceGuid(sock, job);
        for (ClusterState.Server srv : st.servers) {
            final String index = " " + srv.index;
            boolean active = Bodies.isActive(job.state[srv.index]);
            if (Bodies.isActive(was[srv.index]) != active || broughtIn && active) {
                status.keySet().removeIf(k -> k.startsWith(group + " ") && k.endsWith(index));
            }
        }
        List<StructResBase> list = resources.get(group);
        if (list != null) {
            reply.notice(PrServerCmd.HA_CLIENT_MSG_RESMSG_DEAL, statusNotice(list.get(0).getResGroupGUID(), list, job));
        }
    }

    /** The notice of a change of the status of a service's resources, as each server gives it. */
    private Bodies.Notice statusNotice(final StructRsbGUID group, final List<StructResBase> list, final ClusterState.Job job) {
        final int bcast = ResCmdId.KERNEL_CMD_RES_STATE_CHANGE | ResCmdId.CMD_BCAST_MASK;
        return srv -> envelope(bcast, groupStatus(group, list, job, srv, srv.os), srv.os);
    }

    /**
     * StructResGroupStatus of a service's resources on srv: group, count, no option flag, pad, no
     * group state, owner where the service is active; then each resource's StructResStatus: the low
     * byte of its id, the ninth bit of its id (no configuration state), its status bits.
     */
    private ResAbstractStruct groupStatus(final StructRsbGUID group, final List<StructResBase> list, final ClusterState.Job job,
            final ClusterState.Server srv, final int os) throws IOException {
        return struct(out -> {
            group.writeObject(out, os);
            out.writeByte(list.size());
            out.writePadBytes(3);
            out.writeInt(0);
            out.writeInt(Bodies.isActive(job.state[srv.index]) ? StructResGroupStatus.RES_OWNER_ACTIVE : StructResGroupStatus.RES_OWNER_STANDBY);
            for (StructResBase r : list) {
                out.writeByte(r.getResourceId() & 0xFF);
                out.writeByte((r.getResourceId() >> 1) & 0x80);
                out.writeShort(status(r, srv, job));
            }
        });
    }

    /** A resource's status bits on srv: as commands left them, or online where its service is active. */
    private int status(StructResBase r, ClusterState.Server srv, ClusterState.Job job) {
        Integer s = status.get(key(r.getResGroupGUID(), r.getResourceId()) + srv.index);
        return s != null ? s : Bodies.isActive(job.state[srv.index]) ? ONLINE : 0;
    }

    /** The key in status of a resource, to which the server's index is added. */
    private static String key(StructRsbGUID group, int resId) {
        return group.getGuidString() + " " + resId + " ";
    }

    /**
     * The resources of an application service that is deleted go with it, with the status commands
     * gave them, and so do the disk groups and NIC groups they name that no other service's resources
     * name, on each server that has them; the consoles hear its resource group go, and each of those
     * groups as for a deleted group.
     */
    void removeJob(Session.Reply reply, PRCCSocket sock, ClusterState.Job job) throws Exception {
        struct.StructResBase base = new struct.StructResBase();
        base.read_object(sock, new SocketInput(new ByteArrayInputStream(job.data)), null);
        final String gone = base.getResGuid().getGuidString();
        List<StructResBase> list = resources.remove(gone);
        status.keySet().removeIf(k -> k.startsWith(gone + " "));
        if (list != null && !list.isEmpty()) {
            final StructRsbGUID group = list.get(0).getResGroupGUID();
            reply.notice(PrServerCmd.HA_CLIENT_MSG_RESMSG_DEAL, srv -> envelope(ResCmdId.BCAST_KERNEL_CMD_DEL_RES_GROUP, group, srv.os));
            Set<String> used = new HashSet<String>();
            for (List<StructResBase> other : resources.values()) {
                for (StructResBase r : other) {
                    StructRsbGUID id = groupOf(r);
                    if (id != null) {
                        used.add(id.getGuidString());
                    }
                }
            }
            for (StructResBase r : list) {
                final StructRsbGUID id = groupOf(r);
                if (id == null || used.contains(id.getGuidString())) {
                    continue;
                }
                boolean nic = r.getPrivateData() instanceof StructResIpData;
                final int bcast = nic ? ResCmdId.BCAST_KERNEL_CMD_DEL_NIC_GROUP : ResCmdId.BCAST_KERNEL_CMD_DEL_DISK_GROUP;
                for (final ClusterState.Server self : st.servers) {
                    if ((nic ? nicGroups : diskGroups).get(self.index).remove(id.getGuidString()) != null) {
                        reply.notice(PrServerCmd.HA_CLIENT_MSG_RESMSG_DEAL, srv -> srv == self ? envelope(bcast, id, srv.os) : null);
                    }
                }
            }
        }
    }

    /** The disk group a volume or arbitral disk resource names, the NIC group an IP resource names, or null. */
    private static StructRsbGUID groupOf(StructResBase r) {
        Object data = r.getPrivateData();
        return data instanceof StructResVolumeData ? ((StructResVolumeData) data).getDiskGroupId()
                : data instanceof StructResArbitralDiskData ? ((StructResArbitralDiskData) data).getDiskGroupID()
                : data instanceof StructResIpData ? ((StructResIpData) data).getNicGroupId() : null;
    }

    /**
     * The resource groups that have resources, each of an application service that is still there;
     * the resources of a service that is gone go with it.
     */
    private Set<String> groups(PRCCSocket sock) throws Exception {
        resources.keySet().retainAll(jobGroups(sock));
        return resources.keySet();
    }

    /**
     * The resources of the resource group whose StructRsbGUID comes next in, or null with error[0]
     * set where there is no such group.
     */
    private List<StructResBase> group(PRCCSocket sock, RseInputStream in, int os, int[] error) throws Exception {
        StructRsbGUID group = new StructRsbGUID();
        group.readObject(in, os);
        if (!groups(sock).contains(group.getGuidString())) {
            error[0] = ERR_NO_RES_GROUP;
            return null;
        }
        return resources.get(group.getGuidString());
    }

    /** The application service whose resource guid is group. */
    private ClusterState.Job job(PRCCSocket sock, StructRsbGUID group) throws Exception {
        for (ClusterState.Job job : st.jobs) {
            if (resourceGuid(sock, job).equals(group.getGuidString())) {
                return job;
            }
        }
        return null;
    }

    /** The resource guids of the application services. */
    private Set<String> jobGroups(PRCCSocket sock) throws Exception {
        Set<String> ids = new HashSet<String>();
        for (ClusterState.Job job : st.jobs) {
            ids.add(resourceGuid(sock, job));
        }
        return ids;
    }

    /** The resource guid of an application service (struct_app_service_object starts with StructResBase). */
    private static String resourceGuid(PRCCSocket sock, ClusterState.Job job) throws Exception {
        struct.StructResBase base = new struct.StructResBase();
        base.read_object(sock, new SocketInput(new ByteArrayInputStream(job.data)), null);
        return base.getResGuid().getGuidString();
    }

    /**
     * HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO (StructAnsiString: an application service's name) and
     * HA_CLIENT_CMD_RESMSG_SET_RESGROUP_INFO (StructResGroupInfo): the service's resources in one
     * StructResGroupInfo, whose block holds their count and each StructResBase, as the replace
     * wizard copies them to the server that takes another's place. A set replaces them; both
     * replies are the service's StructResGroupInfo.
     */
    byte[] groupInfo(PRCCSocket sock, ClusterState.Server self, int cmd, byte[] body, int[] error) throws Exception {
        SocketInput in = new SocketInput(new ByteArrayInputStream(body));
        final String name;
        List<StructResBase> set = null;
        if (cmd == PrServerCmd.HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO) {
            StructAnsiString s = new StructAnsiString();
            s.read_object(sock, in, null);
            name = s.getString();
        } else {
            // StructResGroupInfo: name length, block length, name, block
            int nameLen = in.readInt();
            byte[] block = new byte[in.readInt()];
            name = in.readANSIString(nameLen);
            in.readFully(block);
            RseInputStream r = new RseInputStream(new ByteArrayInputStream(block));
            set = new ArrayList<StructResBase>();
            for (int n = r.readInt(); n > 0; n--) {
                StructResBase res = new StructResBase();
                res.readObject(r, self.os);
                set.add(res);
            }
        }
        ClusterState.Job job = st.findJob(name);
        if (job == null) {
            error[0] = ERR_NO_RES_GROUP;
            return null;
        }
        String group = resourceGuid(sock, job);
        if (set != null && set.isEmpty()) {
            resources.remove(group);
        } else if (set != null) {
            resources.put(group, set);
        }
        final List<StructResBase> list = resources.containsKey(group) ? resources.get(group) : new ArrayList<StructResBase>();
        final byte[] block = bytes(out -> {
            out.writeInt(list.size());
            for (StructResBase r : list) {
                r.writeObject(out, self.os);
            }
        });
        return Bodies.build(o -> {
            o.writeInt(name.getBytes().length + 1);
            o.writeInt(block.length);
            o.writeANSIString(name, true);
            o.write(block);
            o.writePadBytes(PRCCSocket.getPadCount(block.length));
        });
    }

    private StructResBase find(StructRsbGUID group, int resId) {
        List<StructResBase> list = resources.get(group.getGuidString());
        if (list != null) {
            for (StructResBase r : list) {
                if (r.getResourceId() == resId) {
                    return r;
                }
            }
        }
        return null;
    }

    private NicCheck check(ClusterState.Nic nic) {
        NicCheck c = nicChecks.get(nic);
        if (c == null) {
            c = new NicCheck();
            nicChecks.put(nic, c);
        }
        return c;
    }

    /**
     * StructNicInfo of the i-th NIC of the data file, whose id is its number there: flags, name
     * length, MAC (not known here), inner name, check values, addresses, third IPs, display name.
     */
    private void nicInfo(RseOutputStream out, ClusterState.Server srv, int i, int os) throws IOException {
        ClusterState.Nic nic = srv.nics.get(i);
        NicCheck c = check(nic);
        out.writeByte(i + 1);
        out.writeByte(0); // not DHCP
        out.writeByte(nic.ipv4.length);
        out.writeByte(c.interval);
        out.writeByte(c.show ? 1 : 0);
        out.writeByte(0); // not in use
        out.writeByte(0); // not deleted
        out.writePadBytes(9);
        out.writeByte((nic.name.length() + 1) * 2);
        out.writePadBytes(StructNicInfo.MAC_ADDR_LEN);
        out.writeANSIStringByPad(nic.name, StructNicInfo.INNERNAME_LEN);
        out.writeByte(c.thirdIps.size());
        out.writeByte(c.timeout);
        out.writeByte(c.miss);
        out.writeByte(0); // the first address is the master
        for (int a = 0; a < nic.ipv4.length; a++) {
            StructIpAddr ip = new StructIpAddr();
            ip.setFamily(StructIpAddr.IP_TYPE_INET);
            ip.setActiveIp4Address(nic.ipv4[a]);
            ip.setPrefixLen((byte) nic.prefix[a]);
            ip.writeObject(out, os);
        }
        for (StructIpAddr ip : c.thirdIps) {
            ip.writeObject(out, os);
        }
        out.writeUnicodeString(nic.name);
    }

    /**
     * StructBasicDiskInfo of the i-th disk of the data file, whose number is its number there:
     * no partitions, not fixed, its id (its name, which both servers of a shared disk give), not
     * online (the stand-in mounts nothing), no length, its name.
     */
    private static void basicDisk(RseOutputStream out, ClusterState.Server srv, int i) throws IOException {
        String name = srv.disks.get(i).name;
        out.writeByte(i + 1);
        out.writeByte(0);
        out.writeByte(name.getBytes().length + 1);
        out.writeByte(0);
        out.write(java.util.Arrays.copyOf(name.getBytes(), 16));
        out.writeByte(0);
        out.writePadBytes(3);
        out.writeInt(0);
        out.writeANSIStringByPad(name);
    }

    /**
     * StructResBaseInfo of a resource: group, id, name length, type, restart count, check interval,
     * no automatic recovery, level, its dependencies and how many of its group depend on it, name,
     * then the private data StructResBase holds.
     */
    private static void baseInfo(RseOutputStream out, StructResBase r, List<StructResBase> group, int os) throws IOException {
        String name = r.getResourceName();
        Vector<StructResID> depends = r.getDependResIdList();
        int dependent = 0;
        for (StructResBase other : group) {
            for (StructResID d : other.getDependResIdList()) {
                dependent += d.getResourceId() == r.getResourceId() ? 1 : 0;
            }
        }
        r.getResGroupGUID().writeObject(out, os);
        out.writeInt(r.getResourceId());
        out.writeByte(name == null || name.isEmpty() ? 0 : name.getBytes().length + 1);
        out.writeByte(r.getResType());
        out.writeByte(r.getRestartCount());
        out.writeByte(r.getCheckInterval());
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(depends.size());
        out.writeByte(dependent);
        for (StructResID d : depends) {
            out.writeInt(d.getResourceId());
        }
        out.writeANSIStringByPad(name);
        if (r.getPrivateData() != null) {
            ((ResAbstractStruct) r.getPrivateData()).writeObject(out, os);
        }
    }

    private static ResAbstractStruct groupList(Map<String, ResAbstractStruct> groups, final int os) throws IOException {
        // StructNicGroupList, StructDiskGroupList: count, pad, each group
        return struct(out -> {
            out.writeByte(groups.size());
            out.writePadBytes(3);
            for (ResAbstractStruct g : groups.values()) {
                g.writeObject(out, os);
            }
        });
    }

    /** The StructResSysCmd of code with data in the version of the console's command table. */
    private static byte[] envelope(int code, ResAbstractStruct data, int os) {
        StructResSysCmd c = new StructResSysCmd(code, data);
        short version = ResCmdId.m_uiCmdVersionArray[code & ResCmdId.KERNEL_CMD_GET_MASK];
        c.setcmdVersion(version);
        c.setcmdUIVersion(version);
        return c.toByteArray(os).getByteArray();
    }

    private static StructStructByte struct(Body body) throws IOException {
        return new StructStructByte(bytes(body));
    }

    private static byte[] bytes(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        body.write(out);
        out.flush();
        return bytes.toByteArray();
    }
}
