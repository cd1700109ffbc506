/*
 * Serializes the data side of one job: dataset, connection, snapshot schedule and schedule list,
 * in that order for both reading and writing. Dataset and connection are mandatory, and any
 * nonzero status aborts the read. The two schedules accept status 501 as well as 0.
 */
package wizard.backuprestore.jobsInOneFile;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;

import struct.StructNewConnection;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_client_dataset;
import struct.struct_schedule_list;

final class DataConfig implements ConfigFileObject
{
	private struct_client_dataset dataset = null;
	private StructNewConnection conn = null;
	private MR_SnapshotSchedule snapSchedule = null;
	private struct_schedule_list scheduleList = null;
	
	public int readObject(ConfigFileInput in)
	throws IOException
	{
		dataset = new struct_client_dataset();
		int ret = ConfigFileStreamFactory
			.readConfigFileObject(in, "Dataset", dataset);
		if (0 != ret)
			return ret;
		
		conn = new StructNewConnection();
		ret = ConfigFileStreamFactory
			.readConfigFileObject(in, "Connection", conn);
		if (0 != ret)
			return ret;
		
		snapSchedule = new MR_SnapshotSchedule();
		ret = ConfigFileStreamFactory
			.readConfigFileObject(in, "SnapshotSchedule", snapSchedule);
		// Status 501 is tolerated and the new, empty MR_SnapshotSchedule stays in place. Any other
		// nonzero status is returned at once, before the schedule list is read.
		if (0 != ret)
		{
			if (501 != ret)
				return ret;
			ret = 0;
		}
		
		scheduleList = new struct_schedule_list();
		ret = ConfigFileStreamFactory
			.readConfigFileObject(in, "ScheduleList", scheduleList);
		// Same rule as for the snapshot schedule: a ScheduleList read that returns 501 still
		// yields 0, with an empty schedule list kept.
		if(0 != ret)
		{
			if(501 != ret)
				return ret;
			ret = 0;
		}
		return 0;
	}
	
	/**
	 * Writes the four sections in the order readObject expects them, so changing this order would
	 * misalign a later read.
	 */
	public void writeObject(ConfigFileOutput out)
	throws IOException
	{
		ConfigFileStreamFactory.writeConfigFileObject(out, "Dataset", dataset);
		ConfigFileStreamFactory.writeConfigFileObject(out, "Connection", conn);
		ConfigFileStreamFactory.writeConfigFileObject(out, "SnapshotSchedule", snapSchedule);
		ConfigFileStreamFactory.writeConfigFileObject(out, "ScheduleList", scheduleList);
	}
	
	public StructNewConnection getConn()
	{
		return conn;
	}

	public void setConn(StructNewConnection conn)
	{
		this.conn = conn;
	}

	public struct_client_dataset getDataset()
	{
		return dataset;
	}

	public void setDataset(struct_client_dataset dataset)
	{
		this.dataset = dataset;
	}
	
	public void setSnapSchedule(MR_SnapshotSchedule snapSchedule)
	{
		this.snapSchedule = snapSchedule;
	}
	
	public void setScheduleList(struct_schedule_list scheduleList)
	{
		this.scheduleList = scheduleList;
	}

	public MR_SnapshotSchedule getSnapSchedule()
	{
		return snapSchedule;
	}

	public struct_schedule_list getScheduleList()
	{
		return scheduleList;
	}
}
