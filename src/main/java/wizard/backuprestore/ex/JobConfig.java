/*
 * A job's settings are written to and read from a configuration file as two attributes followed by
 * named child sections. The sections come in a fixed order: JobBase, JobStrategy, JobIpResource,
 * Data and Resource, then JobSchedule and AutoSwitch, each of the last two only when its RoseConst
 * flag is on. readObject walks the sections in that order and accepts result 501 for most of them.
 * The Data section sits in a DataConfig that holds the connection, the client dataset, the
 * snapshot schedule and the schedule list. Setters for those parts create the DataConfig on first
 * use, and getters return null while none exists.
 */
package wizard.backuprestore.ex;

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

public final class JobConfig implements ConfigFileObject
{
    // ActiveHost ID
    private String activeHostId = "";
    // 使用校验数据
    private boolean useDiff = false;
    /**
     * Holds both the base and the upgrade structure, so getBase, setBase, getUpgrade and
     * setUpgrade all read or write inside this one holder.
     */
    private JobConfigBase base = new JobConfigBase();
    private StructResDataset dataset = null;
    private StructResIp resIp = null;
    private DataConfig dataCfg = null;
    /**
     * readObject fills this with the object from ResManager.getResConfigFileObj(null, null, null),
     * so its concrete type comes from ResManager.
     */
    private ConfigFileObject resData = null;
    private struct_job_schedule jobSchedule = null;
    private StructJobAutoSwitch jobAutoSwitch = null;

    public JobConfig()
    {
    }

    public int readObject(ConfigFileInput in) throws IOException
    {
        int ret = 0;
        // Missing attributes fall back to "" and false.
        activeHostId = in.readAttribute("ActiveHost", "");
        useDiff = in.readAttribute("UserDiffVerify", false);
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "JobBase", base);
        // Any result other than 0 or 501 ends reading at once and is returned; the sections after
        // it keep the values they held before the call.
        if (0 != ret && 501 != ret)
        {
            return ret;
        }
        dataset = new StructResDataset();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "JobStrategy", dataset);
        if (0 != ret && 501 != ret)
        {
            return ret;
        }
        resIp = new StructResIp();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "JobIpResource", resIp);
        if (0 != ret && 501 != ret)
        {
            return ret;
        }
        dataCfg = new DataConfig();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "Data", dataCfg);
        // On any non-zero result dataCfg is cleared, so getConnection, getDataset,
        // getSnapshotSchedule and getScheduleList return null; reading stops unless the result was
        // 501.
        if (0 != ret)
        {
            dataCfg = null;
            if (501 != ret)
            {
                return ret;
            }
        }
        resData = ResManager.getResConfigFileObj(null, null, null);
        ret = ConfigFileStreamFactory.readConfigFileObject(in, "Resource", resData);
        // A non-zero result other than 501 is kept but does not stop reading; for example a
        // Resource result of 500 still lets JobSchedule and AutoSwitch be read, and readObject
        // then returns 500.
        if (501 == ret)
        {
        	ret = 0;
        }
        /**
         * 如果没有在配置文件中读到Job的计划模式的信息就用默认的。
         */
        jobSchedule =new struct_job_schedule();
        if(RoseConst.SUPPORT_JOB_SCHEDULE){
            // The result of this read is ignored, so a failed or absent section leaves the freshly
            // built default schedule.
            ConfigFileStreamFactory.readConfigFileObject(in, "JobSchedule", jobSchedule);
        }
        /**
         * 自动切换功能
         */
        jobAutoSwitch=new StructJobAutoSwitch();
        if(RoseConst.isSupportAutoSwitchBack){
            // As with the schedule, the result is ignored and the new default object remains if
            // the read fails.
            ConfigFileStreamFactory.readConfigFileObject(in,"AutoSwitch",jobAutoSwitch);
        }
        
        return ret;
    }

    /**
     * Sections are written in the same order readObject expects, and the two flag-guarded sections
     * use the same flags, so output can be read back by readObject.
     */
    public void writeObject(ConfigFileOutput out) throws IOException
    {
        out.writeAttribute("ActiveHost", activeHostId);
        out.writeAttribute("UserDiffVerify", useDiff);
        ConfigFileStreamFactory.writeConfigFileObject(out, "JobBase", base);
        ConfigFileStreamFactory.writeConfigFileObject(out, "JobStrategy", dataset);
        ConfigFileStreamFactory.writeConfigFileObject(out, "JobIpResource", resIp);
        ConfigFileStreamFactory.writeConfigFileObject(out, "Data", dataCfg);
        ConfigFileStreamFactory.writeConfigFileObject(out, "Resource", resData);
        if(RoseConst.SUPPORT_JOB_SCHEDULE){
            ConfigFileStreamFactory.writeConfigFileObject(out, "JobSchedule", jobSchedule);
        }
        if(RoseConst.isSupportAutoSwitchBack){
            ConfigFileStreamFactory.writeConfigFileObject(out, "AutoSwitch", jobAutoSwitch);
        }
    }

    public String getActiveHostId()
    {
        return activeHostId;
    }

    public void setActiveHostId(String activeHostId)
    {
        this.activeHostId = activeHostId;
    }

    public boolean isUseDiff()
    {
        return useDiff;
    }

    public void setUseDiff(boolean useDiff)
    {
        this.useDiff = useDiff;
    }

    public StructResBase getBase()
    {
        return base.base;
    }

    public void setBase(StructResBase base)
    {
        this.base.base = base;
    }

    public StructUpgrade getUpgrade()
    {
        return base.upgrade;
    }

    public void setUpgrade(StructUpgrade upgrade)
    {
        base.upgrade = upgrade;
    }

    public StructResDataset getStrategy()
    {
        return dataset;
    }

    public void setStrategy(StructResDataset dataset)
    {
        this.dataset = dataset;
    }

    public StructResIp getResIp()
    {
        return resIp;
    }

    public void setResIp(StructResIp resIp)
    {
        this.resIp = resIp;
    }

    public StructNewConnection getConnection()
    {
        // Returns null when readObject cleared dataCfg, or when no Data setter has been called
        // yet.
        return null == dataCfg ? null : dataCfg.getConn();
    }

    public void setConnection(StructNewConnection conn)
    {
        // The DataConfig is created on first use so a connection can be set on a job read without
        // a Data section.
        if (null == dataCfg)
        {
            dataCfg = new DataConfig();
        }
        dataCfg.setConn(conn);
    }

    public struct_client_dataset getDataset()
    {
        return null == dataCfg ? null : dataCfg.getDataset();
    }

    public void setDataset(struct_client_dataset dataset)
    {
        if (null == dataCfg)
        {
            dataCfg = new DataConfig();
        }
        dataCfg.setDataset(dataset);
    }

    public ConfigFileObject getResData()
    {
        return resData;
    }

    public void setResData(ConfigFileObject resData)
    {
        this.resData = resData;
    }

    public struct_job_schedule getJobSchedule(){
        return jobSchedule;
    }
    /**
     * 设置Job的备份计划
     * @param jobSchedule
     */
    public void setJobSchedule(struct_job_schedule jobSchedule){
        this.jobSchedule=jobSchedule;
    }

    /**
     * Reads and writes the base structure and the optional upgrade structure as one JobBase
     * section, base first.
     */
    class JobConfigBase implements ConfigFileObject
    {
        private StructResBase base = null;
        private StructUpgrade upgrade = null;

        /**
         * The base structure is read back, followed by the upgrade structure where jobs support it.
         */
        public int readObject(ConfigFileInput in) throws IOException
        {
            base = new StructResBase();
            int ret = base.readObject(in);
            if (0 != ret)
            {
                return ret;
            }
            // Upgrade is kept only where the job structure carries it, as a new job does.
            if (RoseConst.isSupportJobUpgrade)
            {
                upgrade = new StructUpgrade();
                // The upgrade's read result is ignored, so only a failed base read makes this
                // method fail.
                upgrade.readObject(in);
            }
            return ret;
        }

        public void writeObject(ConfigFileOutput out) throws IOException
        {
            base.writeObject(out);
            // Writing depends on whether upgrade is set, not on isSupportJobUpgrade, so an upgrade
            // given through setUpgrade is written even when that flag is off.
            if (null != upgrade)
            {
                upgrade.writeObject(out);
            }
        }
    }
    /**
     * 设置快照计划信息
     * @param snapSchedule
     */
    public void setSnapshotSchedule(MR_SnapshotSchedule snapSchedule){
        // Like setConnection, this creates the DataConfig if it is missing, so the snapshot
        // schedule is written under Data.
        if(null==dataCfg){
            dataCfg=new DataConfig();
        }
        dataCfg.setSnapSchedule(snapSchedule);
    }
    /**
     * 设置自动任务信息
     * @param scheduleList
     */
    public void setScheduleList(struct_schedule_list scheduleList){
        // Creates the DataConfig on demand as well; the schedule list is then written within the
        // Data section.
        if(null==dataCfg){
            dataCfg=new DataConfig();
        }
        dataCfg.setScheduleList(scheduleList);
    }
    /**
     * 获取MR_SnapshotSchedule 实例。
     * @return
     */
    public MR_SnapshotSchedule getSnapshotSchedule(){
        return null==dataCfg?null:dataCfg.getSnapSchedule();
    }
    /**
     * 获取struct_schedule_list 实例
     * @return
     */
    public struct_schedule_list getScheduleList(){
        return null==dataCfg?null:dataCfg.getScheduleList();
    }
    /**
     * 设置自动切换信息
     * @param jobAutoSwitch
     */
    public void setJobAutoSwitch(StructJobAutoSwitch jobAutoSwitch){
        this.jobAutoSwitch=jobAutoSwitch;
    }
    /**
     * 获取自动切换信息
     * @return
     */
    public StructJobAutoSwitch getJobAutoSwitch(){
        return jobAutoSwitch;
    }
}
