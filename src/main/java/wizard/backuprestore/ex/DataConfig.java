/*
 * Holds the dataset, connection, snapshot schedule and schedule list shared by all jobs, and maps
 * them to four sub-sections of the Data section. readObject reads them in that order, each into a
 * new instance. The dataset and connection must read with result 0, while the two schedule
 * sections also accept 501. writeObject emits all four in the same order. BackupUnitObject creates
 * an instance on demand whenever one of its global setters runs.
 */
package wizard.backuprestore.ex;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;

import struct.StructNewConnection;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_client_dataset;
import struct.struct_schedule_list;

/**
 * Data configuration.
 */
final class DataConfig implements ConfigFileObject {
    private struct_client_dataset dataset = null;
    private StructNewConnection conn = null;
    private MR_SnapshotSchedule snapSchedule = null;
    private struct_schedule_list scheduleList = null;

    @Override
    public int readObject(ConfigFileInput in) throws IOException {
        // A failure here returns before conn and the schedules are replaced, so those fields keep
        // their earlier values.
        dataset = new struct_client_dataset();
        int ret = ConfigFileStreamFactory.readConfigFileObject(in, BackupConstants.SECTION_DATASET, dataset);
        if (0 != ret) {
            return ret;
        }
        conn = new StructNewConnection();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, BackupConstants.SECTION_CONN, conn);
        if (0 != ret) {
            return ret;
        }
        snapSchedule = new MR_SnapshotSchedule();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, BackupConstants.SECTION_SNAPSHOT_SCHEDULE, snapSchedule);
        if (0 != ret) {
            // 501 is reset to 0 and reading continues. snapSchedule keeps the new instance instead
            // of being set back to null, unlike BackupUnitObject's handling of its whole Data
            // section.
            if (501 == ret) {
                ret = 0;
            } else {
                return ret;
            }
        }
        scheduleList = new struct_schedule_list();
        ret = ConfigFileStreamFactory.readConfigFileObject(in, BackupConstants.SECTION_SCHEDULE_LIST, scheduleList);
        if (0 != ret) {
            if (501 == ret) {
                ret = 0;
            } else {
                return ret;
            }
        }
        // Resetting ret above does not affect this result: once all four reads pass, the method
        // returns a literal 0.
        return 0;
    }

    @Override
    public void writeObject(ConfigFileOutput out) throws IOException {
        // All four sections are written even when a setter has left one of the fields null.
        ConfigFileStreamFactory.writeConfigFileObject(out, BackupConstants.SECTION_DATASET, dataset);
        ConfigFileStreamFactory.writeConfigFileObject(out, BackupConstants.SECTION_CONN, conn);
        ConfigFileStreamFactory.writeConfigFileObject(out, BackupConstants.SECTION_SNAPSHOT_SCHEDULE, snapSchedule);
        ConfigFileStreamFactory.writeConfigFileObject(out, BackupConstants.SECTION_SCHEDULE_LIST, scheduleList);
    }

    public StructNewConnection getConn() {
        return conn;
    }

    public void setConn(StructNewConnection conn) {
        this.conn = conn;
    }

    public struct_client_dataset getDataset() {
        return dataset;
    }

    public void setDataset(struct_client_dataset dataset) {
        this.dataset = dataset;
    }

    public void setSnapSchedule(MR_SnapshotSchedule snapSchedule) {
        this.snapSchedule = snapSchedule;
    }

    public void setScheduleList(struct_schedule_list scheduleList) {
        this.scheduleList = scheduleList;
    }

    public MR_SnapshotSchedule getSnapSchedule() {
        return snapSchedule;
    }

    public struct_schedule_list getScheduleList() {
        return scheduleList;
    }
}
