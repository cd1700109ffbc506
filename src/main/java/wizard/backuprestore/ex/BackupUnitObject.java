package wizard.backuprestore.ex;

import static wizard.backuprestore.ex.BackupConstants.*;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.HashMap;

import struct.StructHbtList;
import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_client_dataset;
import struct.struct_schedule_list;
import struct.tcpcom.struct_tcpcom_link_group_list;

import sys.RoseConst;

import util.RoseString;

/**
 * Maps section data in a backup configuration file.
 */
public final class BackupUnitObject implements ConfigFileObject {
    /**
     * Attribute names are part of the file format; readObject and writeObject must keep using the
     * same spelling.
     */
    private static final String ATTR_HASREMOTE_CLUSTER = "HasRemote";
    private static final String ATTR_DEF_ACTIVE_IS_DATA_SOURCE = "DefActiveIsDataSource";

    // Indicates whether a remote cluster exists.
    private boolean hasRemote = false;
    // Host ID mapping and its reverse.
    private HashMap<String, String> hostMap = new HashMap<String, String>();
    /**
     * Holds dest to src for each hostMap entry so getMappedHost can answer a lookup from either
     * side.
     */
    private HashMap<String, String> hostReverseMap = new HashMap<String, String>();

    private ClusterConfig localCluster = null;
    private ClusterConfig remoteCluster = null;
    private StructHbtList hbts = null;
    private struct_tcpcom_link_group_list links = null;
    private StructResGlobal global = null;
    // true - verify data with the difference-detection strategy.
    private boolean useDiff = false;
    // Data information shared by all jobs.
    private DataConfig dataCfg = null;
    /**
     * Has no initializer, so it is false until a file is read or the setter is called; readObject
     * keeps the current value when the attribute is missing.
     */
    private boolean defActiveIsDataSource;

    @Override
    public int readObject(ConfigFileInput in) throws IOException {
        int ret = 0;
        // A file without the HasRemote attribute is read as having no remote cluster.
        hasRemote = in.readAttribute(ATTR_HASREMOTE_CLUSTER, false);
        defActiveIsDataSource = in.readAttribute(ATTR_DEF_ACTIVE_IS_DATA_SOURCE,
                defActiveIsDataSource);
        localCluster = new ClusterConfig();
        // A return code of 501 is treated as "section absent" throughout this method; any other
        // nonzero code aborts the read and is passed to the caller.
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_LOCAL_CLUSTER, localCluster);
        // Existence of the Local Cluster section is optional.
        if (0 != ret && 501 != ret) {
            return ret;
        }

        //for A&A mod, no remote cluster exist
        if (RoseConst.isSupportGlobalModule && !hasRemote && 0 == ret) {
            global = new StructResGlobal();
            ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_GLOBAL_STRATEGY, global);
            //Is global strategy section missing?
            if (0 != ret && 501 != ret) {
                return ret;
            }
            // Remote cluster, heartbeats, links, diff flag and data stay as they were, so only
            // local cluster and global strategy are loaded in this mode.
            return 0;
        }

        //ha mod
        remoteCluster = new ClusterConfig();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_REMOTE_CLUSTER, remoteCluster);
        //Is remote cluster section missing?
        if (0 != ret && 501 != ret) {
            return ret;
        }
        if (501 == ret) {
            remoteCluster = null;
        }
        hbts = new StructHbtList();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_HBTS, hbts);
        //Is heartbeat section missing?
        if (0 != ret && 501 != ret) {
            return ret;
        }
        links = new struct_tcpcom_link_group_list();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_DATA_LINKS, links);
        //Is data connection section missing?
        if (0 != ret && 501 != ret) {
            return ret;
        }
        global = new StructResGlobal();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_GLOBAL_STRATEGY, global);
        //Is global strategy section missing?
        if (0 != ret && 501 != ret) {
            return ret;
        }
        // The attribute name is spelled "UserDiffVerify" in the file; writeObject uses the same
        // text, so both must change together.
        useDiff = in.readAttribute("UserDiffVerify", false);

        dataCfg = new DataConfig();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_DATA, dataCfg);
        // A missing Data section leaves dataCfg null and still succeeds; any other failure also
        // clears dataCfg and returns the error code.
        if (0 != ret) {
            dataCfg = null;
            //Data section missing!
            if (501 == ret) {
                ret = 0;
            }
        }
        return ret;
    }

    @Override
    public void writeObject(ConfigFileOutput out) throws IOException {
        // hasRemote is recomputed from remoteCluster on every write, so the value read from the
        // file or set earlier does not decide what is written.
        hasRemote = null != remoteCluster;
        out.writeAttribute(ATTR_HASREMOTE_CLUSTER, hasRemote);
        out.writeAttribute(ATTR_DEF_ACTIVE_IS_DATA_SOURCE, defActiveIsDataSource);
        // The local cluster is always written, even when it is null.
        ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_LOCAL_CLUSTER, localCluster);
        if (hasRemote) {
            ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_REMOTE_CLUSTER, remoteCluster);
            ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_HBTS, hbts);
            ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_DATA_LINKS, links);
            ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_GLOBAL_STRATEGY, global);
            out.writeAttribute("UserDiffVerify", useDiff);
            ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_DATA, dataCfg);
        } else {
            // Without a remote cluster, the heartbeats, links, diff flag and data are never
            // written, so they are lost on the next read.
            if (RoseConst.isSupportGlobalModule) {
                ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_GLOBAL_STRATEGY, global);
            }
        }
    }

    public StructResGlobal getGlobal() {
        return global;
    }

    public void setGlobal(StructResGlobal global) {
        this.global = global;
    }

    public boolean isUseDiff() {
        return useDiff;
    }

    public void setUseDiff(boolean useDiff) {
        this.useDiff = useDiff;
    }

    public boolean isDefActiveIsDataSource() {
        return defActiveIsDataSource;
    }

    public void setDefActiveIsDataSource(boolean defActiveIsDataSource) {
        this.defActiveIsDataSource = defActiveIsDataSource;
    }

    public ClusterConfig getLocalCluster() {
        return localCluster;
    }

    public void setLocalCluster(ClusterConfig localCluster) {
        this.localCluster = localCluster;
    }

    public ClusterConfig getRemoteCluster() {
        return remoteCluster;
    }

    public void setRemoteCluster(ClusterConfig remoteCluster) {
        this.remoteCluster = remoteCluster;
    }

    public struct_tcpcom_link_group_list getLinks() {
        return links;
    }

    public void setLinks(struct_tcpcom_link_group_list links) {
        this.links = links;
    }

    public StructHbtList getHbts() {
        return hbts;
    }

    public void setHbts(StructHbtList hbts) {
        // A null argument is ignored, so once set, the heartbeat list cannot be cleared through
        // this setter.
        if (null == hbts) {
            return;
        }
        this.hbts = hbts;
    }

    // ############# Global info ####################
    /** Returns the connection setting information shared by all jobs. */
    public StructNewConnection getGlobalConnection() {
        return null == dataCfg ? null : dataCfg.getConn();
    }
    /** Sets the connection setting information shared by all jobs. */
    public void setGlobalConnection(StructNewConnection conn) {
        // Each global setter creates dataCfg on demand; the getters return null instead of
        // creating it.
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setConn(conn);
    }

    /** Sets the snapshot schedule information shared by all jobs. */
    public void setGlobalSnapshotSchedule(MR_SnapshotSchedule snapshotSchedule) {
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setSnapSchedule(snapshotSchedule);
    }

    /** Returns the snapshot schedule information shared by all jobs. */
    public MR_SnapshotSchedule getGlobalSnapshotSchedule() {
        return null == dataCfg ? null : dataCfg.getSnapSchedule();
    }

    /** Sets the schedule information shared by all jobs. */
    public void setGlobalScheduleList(struct_schedule_list scheduleList) {
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setScheduleList(scheduleList);
    }

    /** Returns the schedule information shared by all jobs. */
    public struct_schedule_list getGlobalScheduleList() {
        return null == dataCfg ? null : dataCfg.getScheduleList();
    }

    /** Returns the protection-source information shared by all jobs. */
    public struct_client_dataset getGlobalDataset() {
        return null == dataCfg ? null : dataCfg.getDataset();
    }

    /** Sets the protection-source information shared by all jobs. */
    public void setGlobalDataset(struct_client_dataset dataset) {
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setDataset(dataset);
    }

    /**
     * Records one host ID mapping entry.
     *
     * @param src  source host ID
     * @param dest target host ID
     */
    public void mapHost(String src, String dest) {
        // Null IDs on either side are ignored, so no null key or value enters either map.
        if (null == src || null == dest) {
            return;
        }
        String old = hostMap.get(src);
        // Re-mapping src to the dest it already has, compared with the true flag passed to
        // isEqual, changes nothing.
        if (RoseString.isEqual(old, dest, true)) {
            return;
        }
        hostMap.put(src, dest);
        if (null == old) {
            hostReverseMap.put(dest, src);
        } else {
            // When src moves to a new dest, the old reverse entry is dropped first, so the old
            // dest no longer resolves back to src.
            hostReverseMap.remove(old);
            hostReverseMap.put(dest, src);
        }
    }

    /** Returns the mapped host ID for the given host ID. */
    public String getMappedHost(String hostId) {
        if (null == hostId) {
            return null;
        }
        // Convert the saved host ID through hostMap first.
        String result = hostMap.get(hostId);
        if (null == result) {
            // Try the reverse mapping when the direct mapping does not exist.
            result = hostReverseMap.get(hostId);
        }
        return result;
    }

    /** Clears all mapped host IDs. */
    public void clearMappedHost() {
        hostMap.clear();
        hostReverseMap.clear();
    }
}
