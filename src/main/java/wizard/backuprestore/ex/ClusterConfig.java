/*
 * Reads and writes one cluster's part of the backup file: three attributes for the cluster name
 * and its two host IDs, then the heartbeat, data-link and job sub-sections in that fixed order.
 * readObject gives every nested field a fresh instance before filling it and stops at the first
 * failing section, returning its nonzero code. When both host IDs are equal, failures in the
 * heartbeat and data-link sections are tolerated, but the job section must still read with result
 * 0. writeObject emits the same attributes and sections in the same order.
 */
package wizard.backuprestore.ex;

import static wizard.backuprestore.ex.BackupConstants.*;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;

import struct.StructHbtList;
import struct.tcpcom.struct_tcpcom_link_group_list;

import util.RoseString;

/**
 * High-availability cluster configuration.
 */
public final class ClusterConfig implements ConfigFileObject {
    private static final String ATTR_NAME       = "Name";
    private static final String ATTR_SMALL_SRV  = "SmallServer";
    private static final String ATTR_BIG_SRV    = "BigServer";

    private String clusterName = "";
    private String smallHostId = "";
    private String bigHostId   = "";
    private StructHbtList hbts = null;
    private struct_tcpcom_link_group_list links = null;
    private JobConfig job = null;

    @Override
    public int readObject(ConfigFileInput in) throws IOException {
        int ret = 0;
        boolean isSigle = false;
        // With no Name attribute, a read yields "Cluster#", unlike the empty string held by a
        // newly constructed object.
        clusterName = in.readAttribute(ATTR_NAME, "Cluster#");
        smallHostId = in.readAttribute(ATTR_SMALL_SRV, "");
        bigHostId   = in.readAttribute(ATTR_BIG_SRV, "");
        // Equal host IDs relax the two checks below. For example, SmallServer=A and BigServer=A
        // let a failed heartbeat read pass, while A and B make it return that code.
        isSigle = RoseString.isEqual(smallHostId, bigHostId);
        hbts = new StructHbtList();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_HBTS, hbts);
        //Is heartbeat section missing?
        if (!isSigle && 0 != ret) {
            return ret;
        }
        links = new struct_tcpcom_link_group_list();
        // For a single-host cluster, the heartbeat result is overwritten here, so its failure is
        // not reported.
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_DATA_LINKS, links);
        //Is data connection section missing?
        if (!isSigle && 0 != ret) {
            return ret;
        }
        job = new JobConfig();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, SECTION_JOB, job);
        //Is job section missing?
        if (0 != ret) {
            return ret;
        }
        // Reached only with ret equal to 0, because the check above returns on any other value.
        return ret;
    }

    @Override
    public void writeObject(ConfigFileOutput out) throws IOException {
        out.writeAttribute(ATTR_NAME, clusterName);
        out.writeAttribute(ATTR_SMALL_SRV, smallHostId);
        out.writeAttribute(ATTR_BIG_SRV, bigHostId);
        // All three sections are written whether or not the hosts are equal, so the single-host
        // relaxation applies only when reading.
        ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_HBTS, hbts);
        ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_DATA_LINKS, links);
        ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_JOB, job);
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getSmallHostId() {
        return smallHostId;
    }

    public void setSmallHostId(String smallHostId) {
        this.smallHostId = smallHostId;
    }

    public String getBigHostId() {
        return bigHostId;
    }

    public void setBigHostId(String bigHostId) {
        this.bigHostId = bigHostId;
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

    /**
     * A null argument is ignored, so the current list, such as the one built by readObject, is
     * kept. setLinks and setJob, by contrast, accept null.
     */
    public void setHbts(StructHbtList hbts) {
        if (null == hbts) {
            return;
        }
        this.hbts = hbts;
    }

    public JobConfig getJob() {
        return job;
    }

    public void setJob(JobConfig job) {
        this.job = job;
    }
}
