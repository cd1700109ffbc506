/*
 * Collects the section names that BackupUnitObject, ClusterConfig, DataConfig and the backup
 * dialog pass to ConfigFileStreamFactory to read and write each nested section of a backup file.
 */
package wizard.backuprestore.ex;

/**
 * Section definitions used by the backup configuration file.
 */
public final class BackupConstants {
    // Section names used in the backup file.
    public static final String SECTION_CFG_UNIT           = "ConfigUnit";
    public static final String SECTION_GLOBAL          = "Global";
    public static final String SECTION_GLOBAL_STRATEGY = "GlobalStrategy";
    /**
     * These values are the keys stored in the file. Changing one, including the spaces in these
     * names, means files written earlier can no longer be read under that key.
     */
    public static final String SECTION_LOCAL_CLUSTER  = "Local Cluster";
    public static final String SECTION_REMOTE_CLUSTER = "Remote Cluster";
    public static final String SECTION_JOB_LIST        = "Job List";
    public static final String SECTION_JOB             = "Job";

    public static final String SECTION_JOB_BASE        = "JobBase";
    public static final String SECTION_JOB_STRATEGY    = "JobStrategy";
    public static final String SECTION_JOB_IP_RESOURCE = "JobIpResource";
    public static final String SECTION_DATA            = "Data";

    /**
     * The four names from here through SECTION_SCHEDULE_LIST are sub-sections that DataConfig
     * reads inside the Data section.
     */
    public static final String SECTION_DATASET = "Dataset";
    public static final String SECTION_CONN = "Connection";
    public static final String SECTION_SNAPSHOT_SCHEDULE = "SnapshotSchedule";
    public static final String SECTION_SCHEDULE_LIST = "ScheduleList";

    public static final String SECTION_AUTO_SWITCH = "AutoSwitch";
    public static final String SECTION_RESOURCE     = "Resource";
    /**
     * Heartbeats and DataLinks are used both at the top level of the unit and inside each cluster
     * section.
     */
    public static final String SECTION_HBTS        = "Heartbeats";
    public static final String SECTION_DATA_LINKS  = "DataLinks";

    public static final String SECTION_JOBSCHEDULE = "JobSchedule";
    public static final String SECTION_RESTART     = "Restart";
    public static final String SECTION_FAILOVER    = "Failover";
}
