/*
 * Holds one job's configuration and moves it to and from a config file stream as two attributes
 * followed by named sections. readObject and writeObject handle the same sections in the same
 * order: JobBase, JobStrategy, JobIpResource, Data and Resource, then JobSchedule and AutoSwitch
 * when the matching RoseConst flags are set. The Data section sits in one DataConfig shared by
 * several accessor pairs. Its setters create it on demand, and its getters return null while it is
 * absent. JobBase goes through an inner wrapper that pairs a StructResBase with an optional
 * StructUpgrade.
 */
package wizard.backuprestore.jobsInOneFile;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;

import rose.ResManager;

import struct.StructNewConnection;
import struct.StructResBase;
import struct.StructResDataset;
import struct.StructResIp;
import struct.StructUpgrade;
import struct.autoswitch.StructJobAutoSwitch;
import struct.scheduletask.struct_job_schedule;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_client_dataset;
import struct.struct_schedule_list;

import sys.RoseConst;

public final class JobConfig implements ConfigFileObject {
    /**
     * The default here matches the default readObject uses when the ActiveHost attribute is
     * missing.
     */
    private String activeHostId = "";
    private boolean useDiff = false;
    /**
     * The wrapper is created with the object and never replaced, so the base and upgrade accessors
     * change its contents rather than the wrapper itself.
     */
    private JobConfigBase base = new JobConfigBase();
    private StructResDataset dataset = null;
    private StructResIp resIp = null;
    /**
     * Null before any Data setter is called, and again after a Data read that returned a nonzero
     * code.
     */
    private DataConfig dataCfg = null;
    private ConfigFileObject resData = null;
    private struct_job_schedule jobSchedule = null;
    private  StructJobAutoSwitch  jobAutoSwitch = null ;

    /**
     * Returns 0 on success or the first failing section's code, and a 501 from a section is passed
     * over so reading goes on. Fields assigned before a failure keep their new objects, so a
     * partly read config is left in place.
     */
    public int readObject(ConfigFileInput in) throws IOException {
        int ret = 0;
        activeHostId = in.readAttribute("ActiveHost", "");
        useDiff = in.readAttribute("UserDiffVerify", false);

        // 1.基本信息
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "JobBase", base);
        // Any code other than 0 or 501 stops reading here, and the fields for the later sections
        // keep whatever they held before.
        if (0 != ret && 501 != ret) {
            return ret;
        }

        // 2.数据列表
        dataset = new StructResDataset();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "JobStrategy", dataset);
        if (0 != ret && 501 != ret) {
            return ret;
        }
        // 3.根据ip获取资源列表
        resIp = new StructResIp();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "JobIpResource", resIp);
        if (0 != ret && 501 != ret) {
            return ret;
        }
        

        // c.数据
        dataCfg = new DataConfig();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "Data", dataCfg);
        // Unlike the sections above, a failed Data read drops dataCfg, so the Data getters return
        // null. For example, a return of 501 leaves dataCfg null and goes on to Resource, while
        // any other nonzero code also returns at once.
        if (0 != ret) {
            dataCfg = null;
            if (501 != ret) {
                return ret;
            }
        }

        // d.资源
        resData = ResManager.getResConfigFileObj(null, null, null, true);
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "Resource", resData);
        // Only 501 is cleared here. Any other nonzero code from Resource does not stop reading,
        // but it becomes the method's result after the schedule and auto-switch steps run.
        if (501 == ret) {
            ret = 0;
        }
        // Both objects are replaced with fresh ones even when their flag is off. The codes from
        // their reads are not checked, so these steps never change the result.
        jobSchedule = new struct_job_schedule();
        if(RoseConst.SUPPORT_JOB_SCHEDULE) ConfigFileStreamFactory.readConfigFileObject(in, "JobSchedule", jobSchedule); // a.schedule         
        jobAutoSwitch=new StructJobAutoSwitch();
        if(RoseConst.isSupportAutoSwitchBack) ConfigFileStreamFactory.readConfigFileObject(in,"AutoSwitch",jobAutoSwitch);
        return ret;
    }

    /**
     * The write order mirrors readObject's read order, so a written config reads back into the
     * same fields. JobSchedule and AutoSwitch depend on the same flags on both sides.
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
        out.writeAttribute("ActiveHost", activeHostId);
        out.writeAttribute("UserDiffVerify", useDiff);
        ConfigFileStreamFactory.writeConfigFileObject(out, "JobBase", base);
        ConfigFileStreamFactory.writeConfigFileObject(out, "JobStrategy", dataset);
        ConfigFileStreamFactory.writeConfigFileObject(out, "JobIpResource", resIp);
        ConfigFileStreamFactory.writeConfigFileObject(out, "Data", dataCfg);
        ConfigFileStreamFactory.writeConfigFileObject(out, "Resource", resData);
        if(RoseConst.SUPPORT_JOB_SCHEDULE) ConfigFileStreamFactory.writeConfigFileObject(out, "JobSchedule", jobSchedule); // job schedule    
        if(RoseConst.isSupportAutoSwitchBack) ConfigFileStreamFactory.writeConfigFileObject(out,"AutoSwitch",jobAutoSwitch);
        
    }

    public String getActiveHostId() {
        return activeHostId;
    }

    public void setActiveHostId(String activeHostId) {
        this.activeHostId = activeHostId;
    }

    public boolean isUseDiff() {
        return useDiff;
    }

    public void setUseDiff(boolean useDiff) {
        this.useDiff = useDiff;
    }

    public StructResBase getBase() {
        return base.base;
    }

    public void setBase(StructResBase base) {
        this.base.base = base;
    }

    public StructUpgrade getUpgrade() {
        return base.upgrade;
    }

    public void setUpgrade(StructUpgrade upgrade) {
        base.upgrade = upgrade;
    }

    public StructResDataset getStrategy() {
        return dataset;
    }

    public void setStrategy(StructResDataset dataset) {
        this.dataset = dataset;
    }

    public StructResIp getResIp() {
        return resIp;
    }

    public void setResIp(StructResIp resIp) {
        this.resIp = resIp;
    }

    /**
     * Returns null when no Data section was read and no Data setter has been called.
     */
    public StructNewConnection getConnection() {
        return null == dataCfg ? null : dataCfg.getConn();
    }

    /**
     * Creates the DataConfig on first use, so after a failed Data read the next writeObject again
     * has a Data object to write.
     */
    public void setConnection(StructNewConnection conn) {
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setConn(conn);
    }

    public struct_client_dataset getDataset() {
        return null == dataCfg ? null : dataCfg.getDataset();
    }

    public void setDataset(struct_client_dataset dataset) {
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setDataset(dataset);
    }

    public ConfigFileObject getResData() {
        return resData;
    }

    public void setResData(ConfigFileObject resData) {
        this.resData = resData;
    }

    public struct_job_schedule getJobSchedule() {
        return jobSchedule;
    }
    public void setJobSchedule(struct_job_schedule jobSchedule) {
        this.jobSchedule = jobSchedule;
    }
    
    /**
     * Wraps StructResBase and StructUpgrade as the one JobBase section. Reading fills base, and
     * upgrade where jobs support it, while writing appends upgrade after base when one is set.
     */
    class JobConfigBase implements ConfigFileObject {
        private StructResBase base = null;
        private StructUpgrade upgrade = null;

        /**
         * upgrade is read back after base where jobs support it, as a new job carries it.
         */
        public int readObject(ConfigFileInput in) throws IOException {
            base = new StructResBase();
            int ret = base.readObject(in);
            if(0 != ret)
                return ret;
            if (RoseConst.isSupportJobUpgrade) {
                upgrade = new StructUpgrade();
                // The upgrade read's code is not checked, so the base read's code is what this
                // method returns.
                upgrade.readObject(in);
            }

            return ret;
        }

        public void writeObject(ConfigFileOutput out) throws IOException {
            // Upgrade is written straight after base into the same JobBase output, which is the
            // order readObject reads them in.
            base.writeObject(out);
            if (null != upgrade) {
                upgrade.writeObject(out);
            }
        }
    }


    /**
     * Like the other Data setters, this creates the DataConfig on first use.
     */
    public void setSnapshotSchedule(MR_SnapshotSchedule snapSchedule) {
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setSnapSchedule(snapSchedule);
    }

    public void setScheduleList(struct_schedule_list scheduleList) {
        if (null == dataCfg) {
            dataCfg = new DataConfig();
        }
        dataCfg.setScheduleList(scheduleList);
    }

    public MR_SnapshotSchedule getSnapshotSchedule() {
        return null == dataCfg ? null : dataCfg.getSnapSchedule();
    }

    public struct_schedule_list getScheduleList() {
        return null == dataCfg ? null : dataCfg.getScheduleList();
    }

	public void setJobAutoSwitch(StructJobAutoSwitch jobAutoSwitch)
	{
		this.jobAutoSwitch=jobAutoSwitch;
		
	}
	
	public StructJobAutoSwitch getJobAutoSwitch()
	{
		return jobAutoSwitch;
	}
	
	
}
