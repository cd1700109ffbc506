package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Schedule of the statistics report mail; on the wire it is the schedule task alone.
 */
public class ValteVikEventMailStatShedule extends RseAbstractStruct {
	private ValteVikEventDllMailScheduleTask schedule = null;

	/**
	 * Reuses the existing task when present.
	 */
	public void readObject(RseInputStream in) throws IOException {
		if (schedule == null)
			schedule = new ValteVikEventDllMailScheduleTask();

		schedule.readObject(in);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		schedule.writeObject(out);
	}

	public ValteVikEventDllMailScheduleTask getSchedule() {
		return schedule;
	}

	public void setSchedule(ValteVikEventDllMailScheduleTask schedule) {
		this.schedule = schedule;
	}

	/**
	 * The task is cloned too, so editing the copy leaves this schedule unchanged.
	 */
	@Override
	public ValteVikEventMailStatShedule clone() {
		ValteVikEventMailStatShedule obj = new ValteVikEventMailStatShedule();
		if (schedule != null)
			obj.schedule = schedule.clone();
		return obj;
	}

	public boolean compareAndFlag(ValteVikEventMailStatShedule statSchedule) {
		if (this == statSchedule)
			return true;
		if (statSchedule == null)
			return false;
		if (schedule == null || statSchedule.schedule == null)
			return schedule == statSchedule.schedule;
		return schedule.compareAndFlag(statSchedule.schedule);
	}
}
