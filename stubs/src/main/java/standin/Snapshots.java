/*
 * Part of the cluster server stand-in: the snapshots of a server's volumes, behind the device and
 * snapshot-device commands (CLIENT_CMD_LIST_DEV_INFO, CLIENT_CMD_SNAPSHOT_ROSE_*) and the snapshot
 * commands (CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES to CLIENT_CMD_SET_SNAPSHOT), and the
 * folders of a snapshot (CLIENT_CMD_QUERY_DIR_EX).
 */
package standin;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;

import server.PrServerCmd;

import struct.snapshot.MR_Integer;
import struct.snapshot.MR_SnapshotGUID;
import struct.snapshot.MR_SnapshotLinuxVolume;
import struct.snapshot.MR_SnapshotProperty;
import struct.snapshot.MR_SnapshotSchedule;
import struct.snapshot.MR_SnapshotStorage;
import struct.snapshot.MR_SnapshotVolume;
import struct.snapshot.MR_SnapshotVolumes;
import struct.snapshot.struct_remove_snapshot;
import struct.snapshot.struct_snapshot_dataset;
import struct.struct_connection_id;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_dataset_id;
import struct.struct_dataset_rule;
import struct.struct_dev_info;
import struct.struct_one_string;
import struct.struct_query_dir_ex;
import struct.struct_snapshot_rose_enbale;

/**
 * The volumes of one server (the disks of the data file) with their snapshot devices, snapshot
 * storage and the snapshots taken, and the snapshot schedules by connection. A disk whose data-file
 * line names a snapshot device starts with it. A connection's snapshots are those of the volumes
 * its data set lies on.
 */
final class Snapshots {

    /** Sizes in MB a snapshot device starts with when the data file names it. */
    private static final int SNAP_DATA_SIZE = 1024;
    private static final int MAP_DATA_SIZE = 64;

    private static final Map<ClusterState.Server, Snapshots> ALL = new WeakHashMap<ClusterState.Server, Snapshots>();

    /** A snapshot taken: MR_SnapshotProperty's fields. */
    private static final class Taken {
        byte[] set;
        byte[] guid;
        long time;
        short type;
        String desc;
    }

    private static final class Volume {
        ClusterState.Disk disk;
        short drive;
        /** Its snapshot device; null while it has none. */
        struct_snapshot_rose_enbale rose;
        MR_SnapshotStorage storage = new MR_SnapshotStorage();
        /** Oldest first. */
        List<Taken> snapshots = new ArrayList<Taken>();
    }

    private final ClusterState.Server self;
    private final List<Volume> volumes = new ArrayList<Volume>();
    private final Map<Integer, MR_SnapshotSchedule> schedules = new HashMap<Integer, MR_SnapshotSchedule>();
    /**
     * Connections whose recovery from a snapshot was started and not stopped; their status tells
     * the recovery as their mirror's state.
     */
    private final List<Integer> recovering = new ArrayList<Integer>();

    private Snapshots(ClusterState.Server self) {
        this.self = self;
        for (ClusterState.Disk disk : self.disks) {
            Volume v = new Volume();
            v.disk = disk;
            v.drive = (short) (volumes.size() + 1);
            volumes.add(v);
        }
        for (Volume v : volumes) {
            if (!v.disk.snapshotStorage.isEmpty()) {
                struct_snapshot_rose_enbale rose = new struct_snapshot_rose_enbale();
                rose.setSrcDev(v.disk.name);
                rose.setStatusDev("");
                rose.setStatusMountPath("");
                rose.setSanpDev(v.disk.snapshotStorage);
                Volume snap = find(v.disk.snapshotStorage);
                rose.setSanpMountPath(snap == null ? "" : snap.disk.mount);
                rose.setSanpDataSize(SNAP_DATA_SIZE);
                rose.setMapDataSize(MAP_DATA_SIZE);
                enable(v, rose);
            }
        }
    }

    /** The snapshots of the server self. */
    static synchronized Snapshots of(ClusterState.Server self) {
        Snapshots s = ALL.get(self);
        if (s == null) {
            s = new Snapshots(self);
            ALL.put(self, s);
        }
        return s;
    }

    /** The reply body of cmd; error[0] is set when the command fails. */
    byte[] answer(PRCCSocket sock, int cmd, byte[] body, int[] error) throws Exception {
        if (!self.snapshots) {
            error[0] = Session.ERR_UNKNOWN_CMD;
            return null;
        }
        SocketInput in = new SocketInput(new ByteArrayInputStream(body));
        switch (cmd) {
            case PrServerCmd.CLIENT_CMD_LIST_DEV_INFO: {
                struct_dataset_id ds = new struct_dataset_id();
                ds.read_object(sock, in, null);
                return Bodies.build(o -> devices(o, ds.getID()));
            }
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_LIST:
                return Bodies.build(o -> roseList(sock, o));
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_ENBALE: {
                struct_snapshot_rose_enbale rose = new struct_snapshot_rose_enbale();
                rose.read_object(sock, in, null);
                Volume v = find(rose.getSrcDev());
                if (v == null || v.rose != null || find(rose.getSanpDev()) == null) {
                    return fail(error);
                }
                enable(v, rose);
                return null;
            }
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_DISBALE: {
                struct_one_string dev = new struct_one_string();
                dev.read_object(sock, in, null);
                Volume v = find(dev.getStr());
                if (v == null || v.rose == null) {
                    return fail(error);
                }
                v.rose = null;
                v.snapshots.clear();
                return null;
            }
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_SET_MAP_SIZE:
            case PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_SET_SNAP_SIZE: {
                // struct_snapshot_rose_size: source device, size
                Volume v = find(in.readIOWCString());
                int size = in.readInt();
                if (v == null || v.rose == null || size <= 0) {
                    return fail(error);
                }
                if (cmd == PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_SET_MAP_SIZE) {
                    v.rose.setMapDataSize(size);
                } else {
                    v.rose.setSanpDataSize(size);
                }
                return null;
            }
            case PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES: {
                MR_Integer drive = new MR_Integer();
                drive.read_object(sock, in, null);
                List<Volume> list = withStorage(drive.getValue());
                return Bodies.build(o -> {
                    o.writeShort(list.size());
                    o.writePadBytes(6);
                    for (Volume v : list) {
                        storage(v).write_object(sock, o, null);
                    }
                });
            }
            case PrServerCmd.CLIENT_CMD_SET_SNAPSHOT_STORAGE_FOR_VOLUME: {
                MR_SnapshotStorage set = new MR_SnapshotStorage();
                set.read_object(sock, in, null);
                Volume v = null;
                for (Volume w : withStorage(-1)) {
                    if (w.drive == set.getSnapshotVolumeDrive() || w.storage.getSrcMountPoint().equals(set.getSrcMountPoint())) {
                        v = w;
                    }
                }
                if (v == null || set.getMaxCount() < 0 || set.getMaxSpace() < 0) {
                    return fail(error);
                }
                v.storage.setMaxCount(set.getMaxCount());
                v.storage.setMaxSpace(set.getMaxSpace());
                keepMaxCount(v);
                return null;
            }
            case PrServerCmd.CLIENT_CMD_QUERY_SYSTEM_SNAPSHOTS:
                return Bodies.build(o -> volumeAll(sock, o, withStorage(-1)));
            case PrServerCmd.CLIENT_CMD_QUERY_CNN_SNAPSHOTS: {
                List<Volume> list = ofConnection(in.readShort());
                return Bodies.build(o -> volumeAll(sock, o, list));
            }
            case PrServerCmd.CLIENT_CMD_TAKE_SNAPSHOT: {
                // Snapshot: source connection, six pad bytes, description
                List<Volume> list = ofConnection(in.readShort());
                in.skipBytes(6);
                String desc = in.readIOWCString();
                if (list.isEmpty()) {
                    return fail(error);
                }
                byte[] set = guid();
                for (Volume v : list) {
                    Taken t = new Taken();
                    t.set = set;
                    t.guid = guid();
                    t.time = System.currentTimeMillis();
                    t.type = MR_SnapshotProperty.SNAPSHOT_MANUAL;
                    t.desc = desc;
                    v.snapshots.add(t);
                    keepMaxCount(v);
                }
                return null;
            }
            case PrServerCmd.CLIENT_CMD_SET_SNAPSHOT: {
                // SnapshotMod: source connection, six pad bytes, snapshot set guid, description
                in.readShort();
                in.skipBytes(6);
                byte[] set = new byte[MR_SnapshotGUID.SNANPSHOT_GUID_LEN];
                in.readFully(set);
                String desc = in.readIOWCString();
                boolean found = false;
                for (Volume v : volumes) {
                    for (Taken t : v.snapshots) {
                        if (Arrays.equals(t.set, set)) {
                            t.desc = desc;
                            found = true;
                        }
                    }
                }
                return found ? null : fail(error);
            }
            case PrServerCmd.CLIENT_CMD_REMOVE_SNAPSHOT: {
                struct_remove_snapshot remove = new struct_remove_snapshot(new MR_SnapshotGUID());
                remove.read_object(sock, in, null);
                return drop(remove.getGuid().getGUID(), false) ? null : fail(error);
            }
            case PrServerCmd.CLIENT_CMD_REVERT_TO_SNAPSHOT: {
                // the volume goes back to the snapshot, which goes with every newer one
                MR_SnapshotGUID guid = new MR_SnapshotGUID();
                guid.read_object(sock, in, null);
                return drop(guid.getGUID(), true) ? null : fail(error);
            }
            case PrServerCmd.CLIENT_CMD_REMOVE_ALL_SNAPSHOTS: {
                MR_SnapshotVolumes named = new MR_SnapshotVolumes();
                named.read_object(sock, in, null);
                for (Volume v : volumes) {
                    boolean all = named.getVolCount() == 0;
                    for (MR_SnapshotLinuxVolume lv : named.getLinuxVols()) {
                        all |= lv.getVolumeName().equals(v.disk.name);
                    }
                    if (all) {
                        v.snapshots.clear();
                    }
                }
                return null;
            }
            case PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE: {
                struct_connection_id cnn = new struct_connection_id();
                cnn.read_object(sock, in, null);
                MR_SnapshotSchedule sch = schedules.get((int) cnn.getConnID());
                if (sch == null) {
                    sch = new MR_SnapshotSchedule();
                    sch.setWCnnID(cnn.getConnID());
                    sch.setEnabled(false);
                }
                return Bodies.build(sock, sch);
            }
            case PrServerCmd.CLIENT_CMD_SET_SNAPSHOT_SCHEDULE: {
                MR_SnapshotSchedule sch = new MR_SnapshotSchedule();
                sch.read_object(sock, in, null);
                if (sch.isEnabled() && sch.getSnapshotTakeInterval() <= 0) {
                    return fail(error);
                }
                schedules.put(sch.getWCnnID(), sch);
                return null;
            }
            case PrServerCmd.CLIENT_CMD_QUERY_DIR_EX: {
                // struct_rsp_query_dir: a folder of a snapshot, which holds what its volume's
                // folder held, and the stand-in's volumes hold no files
                struct_query_dir_ex dir = new struct_query_dir_ex();
                dir.read_object(sock, in, null);
                Volume v = find(dir.getDevName());
                if (dir.getType() != struct_query_dir_ex.QUERY_DIR_EX_TYPE_ROSE_SNAP || v == null || taken(v, dir.getSnapshatGUID()) == null) {
                    return fail(error);
                }
                return Bodies.build(o -> {
                    o.writeInt(0);
                    o.writePadBytes(4);
                });
            }
            case PrServerCmd.CLIENT_CMD_REVERT_CHECK_VOLUME_USING:
                // no volume is held by a running recovery or data set here
                return recovering.isEmpty() ? null : fail(error);
            case PrServerCmd.CLIENT_CMD_START_RECOVER_SNAPSHOT: {
                // struct_snapshot_dataset: mode, source connection, ...; to the source path the
                // volumes go back to the snapshots named, elsewhere they are left as they are
                in.readByte();
                int cnn = in.readShort();
                struct_snapshot_dataset recover = new struct_snapshot_dataset();
                recover.read_object(sock, new SocketInput(new ByteArrayInputStream(body)), null);
                if (recovering.contains(cnn)) {
                    return fail(error);
                }
                boolean toSource = recover.getDestPath().isEmpty();
                for (struct_dataset_rule rule : recover.getMapRule().getRuleList()) {
                    if (toSource) {
                        drop(rule.getSnapGUID(), true);
                    }
                }
                recovering.add(cnn);
                mirror(cnn, struct_connection_status.RECOVERING_SNAPSHOT_STATUS);
                return null;
            }
            case PrServerCmd.CLIENT_CMD_STOP_RECOVER_SNAPSHOT: {
                struct_connection_id cnn = new struct_connection_id();
                cnn.read_object(sock, in, null);
                if (!recovering.remove(Integer.valueOf(cnn.getConnID()))) {
                    return fail(error);
                }
                mirror(cnn.getConnID(), -1);
                return null;
            }
            default:
                error[0] = Session.ERR_UNKNOWN_CMD;
                return null;
        }
    }

    private static byte[] fail(int[] error) {
        error[0] = Session.ERR_BAD_PARAM;
        return null;
    }

    /** The mirror state of connection cnn: state, or for -1 that of a connection whose mirror does nothing. */
    private void mirror(int cnn, int state) {
        Replication.Connection c = Replication.of(self).connection(cnn);
        if (c != null) {
            c.mirrorState = state != -1 ? state : c.connectState == struct_connection_status.START_STATUS
                    ? struct_connection_status.IDLE_STATUS : struct_connection_status.STOP_STATUS;
        }
    }

    private static byte[] guid() {
        UUID u = UUID.randomUUID();
        byte[] b = new byte[MR_SnapshotGUID.SNANPSHOT_GUID_LEN];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (u.getMostSignificantBits() >>> (56 - 8 * i));
            b[i + 8] = (byte) (u.getLeastSignificantBits() >>> (56 - 8 * i));
        }
        return b;
    }

    private Volume find(String dev) {
        for (Volume v : volumes) {
            if (v.disk.name.equals(dev)) {
                return v;
            }
        }
        return null;
    }

    private void enable(Volume v, struct_snapshot_rose_enbale rose) {
        v.rose = rose;
        v.storage.setVolFsType(MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT);
        v.storage.setSnapshotVolumeDrive(v.drive);
        v.storage.setSrcMountPoint(v.disk.mount.isEmpty() ? v.disk.name : v.disk.mount);
    }

    /** The volumes with a snapshot device: all of them for drive -1, else the one of that drive. */
    private List<Volume> withStorage(int drive) {
        List<Volume> list = new ArrayList<Volume>();
        for (Volume v : volumes) {
            if (v.rose != null && (drive == -1 || drive == v.drive)) {
                list.add(v);
            }
        }
        return list;
    }

    /** The volumes with a snapshot device that the data set of connection cnn lies on; all of them for -1. */
    private List<Volume> ofConnection(int cnn) {
        List<Volume> list = withStorage(-1);
        if (cnn != -1) {
            Replication.Connection c = Replication.of(self).connection(cnn);
            list.removeIf(v -> c == null || !holds(v, c.config.getDatasetID()));
        }
        return list;
    }

    /** Whether a rule of data set ds of this server lies on volume v. */
    private boolean holds(Volume v, int ds) {
        String mount = v.disk.mount.endsWith("/") ? v.disk.mount : v.disk.mount + "/";
        for (struct_client_dataset set : Replication.of(self).dataSets) {
            if (set.getDatasetID() != ds || v.disk.mount.isEmpty()) {
                continue;
            }
            for (struct_dataset_rule rule : set.getDRVector()) {
                if ((rule.getPath() + "/").startsWith(mount)) {
                    return true;
                }
            }
        }
        return false;
    }

    private MR_SnapshotStorage storage(Volume v) {
        v.storage.setStorageDevice(v.rose.getSanpDev());
        v.storage.setAllocatedSpace(v.rose.getSanpDataSize());
        v.storage.setExistSnapshot((byte) (v.snapshots.isEmpty() ? 0 : 1));
        return v.storage;
    }

    /** A storage that keeps at most so many snapshots lets the oldest go. */
    private static void keepMaxCount(Volume v) {
        int max = v.storage.getMaxCount();
        while (max > 0 && v.snapshots.size() > max) {
            v.snapshots.remove(0);
        }
    }

    /** The snapshot of that guid on volume v; null if it has none. */
    private static Taken taken(Volume v, byte[] guid) {
        for (Taken t : v.snapshots) {
            if (Arrays.equals(t.guid, guid)) {
                return t;
            }
        }
        return null;
    }

    /** Removes the snapshot of that guid, and with newer, every newer one of its volume. */
    private boolean drop(byte[] guid, boolean newer) {
        for (Volume v : volumes) {
            for (int i = 0; i < v.snapshots.size(); i++) {
                if (Arrays.equals(v.snapshots.get(i).guid, guid)) {
                    v.snapshots.subList(i, newer ? v.snapshots.size() : i + 1).clear();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * struct_dev_info_list: every volume, flagged when data set ds lies on it or else another data
     * set, a job's, does.
     */
    private void devices(SocketOutput out, int ds) throws Exception {
        out.writeInt(volumes.size());
        out.writeInt(0);
        for (Volume v : volumes) {
            out.writeIOWCString(v.disk.name);
            out.writeIOWCString(v.disk.mount);
            out.writeIOWCString(v.disk.fs);
            boolean other = false;
            for (struct_client_dataset set : Replication.of(self).dataSets) {
                other |= set.getDatasetID() != ds && holds(v, set.getDatasetID());
            }
            out.writeInt(holds(v, ds) ? struct_dev_info.DEV_INFO_FLAG_THE_DS : other ? struct_dev_info.DEV_INFO_FLAG_IN_JOB : 0);
            out.writeInt(0);
            out.writePadBytes(16); // total and free space, not known here
        }
    }

    /** struct_snapshot_rose_list: the volumes with a snapshot device. */
    private void roseList(PRCCSocket sock, SocketOutput out) throws Exception {
        List<Volume> list = withStorage(-1);
        out.writeInt(list.size());
        out.writeInt(0);
        for (Volume v : list) {
            v.rose.write_object(sock, out, null);
        }
    }

    /** MR_SnapshotVolumeAll: the volumes of list, each with its snapshots. */
    private void volumeAll(PRCCSocket sock, SocketOutput out, List<Volume> list) throws Exception {
        out.writeShort(list.size());
        out.writePadBytes(6);
        for (Volume v : list) {
            // MR_SnapshotVolume
            out.writeShort(MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT);
            out.writeShort(v.drive);
            out.writeShort(v.snapshots.size());
            out.writePadBytes(2);
            out.writeIOWCString(v.disk.label);
            out.writeIOWCString(v.storage.getSrcMountPoint());
            out.writeIOWCString(v.disk.name);
            storage(v).write_object(sock, out, null);
            for (Taken t : v.snapshots) {
                // MR_SnapshotProperty
                out.write(t.set);
                out.write(t.guid);
                out.writeInt((int) t.time);
                out.writeInt((int) (t.time >>> 32));
                out.writeInt(0); // attributes
                out.writeInt(0); // state: sound
                out.writeShort(1); // data good
                out.writeShort(t.type);
                out.writeShort(MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT);
                out.writeShort(v.drive);
                out.writeIOWCString(v.disk.label);
                out.writeIOWCString(v.storage.getSrcMountPoint());
                out.writeIOWCString(v.disk.name);
                out.writeIOWCString(v.rose.getSanpDev());
                out.writeIOWCString(t.desc);
            }
        }
    }
}
