/*
 * Holds one schedule entry and moves it between a fixed 24-byte socket record and named config
 * attributes. On the wire it is five unsigned bytes (trigger type, begin hour, minute and second,
 * days of week), three pad bytes, then interval, bandwidth and the low and high halves of the
 * start time as 4-byte ints. Both read paths pass the two halves to RoseTools.towIntToLong to
 * refresh startTime, and setStartTime splits a long back into them, so the long and the halves are
 * updated together.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.util.RoseTools;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_schedule implements SocketSerializable,ConfigFileObject{
	private int nTriggerType;
	private int nBeginHour;
	private int nBeginMinute;
	private int nBeginSecond;
	private int nDaysOfWeek;
	private int nInterval;
	private int nBandwidth;
	private int nScheduleStartedLow;
	private int nScheduleStartedHigh;
	/**
	 * Package-visible start time that the two read methods and setStartTime keep in step with the
	 * two int halves; it is not itself written anywhere.
	 */
	long startTime = 0;
	
	public void write_object(PRCCSocket sock, SocketOutput out,
			Object Tag) throws Exception {		
		out.writeByte(nTriggerType);
		out.writeByte(nBeginHour);
		out.writeByte(nBeginMinute);
		out.writeByte(nBeginSecond);
		out.writeByte(nDaysOfWeek);
		// Three pad bytes take the five single-byte fields up to 8 bytes, so the four ints fill
		// offsets 8 to 23 and the record matches the 24 returned by sizeof.
		out.writePadBytes(3);
		out.writeInt(nInterval);
		out.writeInt(nBandwidth);
		out.writeInt(nScheduleStartedLow);
		out.writeInt(nScheduleStartedHigh);		
	}

	
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		// Unsigned reads keep each byte field in 0 to 255.
		nTriggerType = in.readUnsignedByte();
		nBeginHour = in.readUnsignedByte();
		nBeginMinute = in.readUnsignedByte();
		nBeginSecond = in.readUnsignedByte();
		nDaysOfWeek = in.readUnsignedByte();
		in.skipBytes(3);
		nInterval = in.readInt();
		nBandwidth = in.readInt();
		nScheduleStartedLow = in.readInt();
		nScheduleStartedHigh = in.readInt();
		startTime = RoseTools.towIntToLong(nScheduleStartedHigh, nScheduleStartedLow);
	}

	
	public int sizeof(PRCCSocket sock) {		
		return 24;
	}


	public int getnInterval() {
		return nInterval;
	}


	public int getnScheduleStartedHigh() {
		return nScheduleStartedHigh;
	}


	public int getnScheduleStartedLow() {
		return nScheduleStartedLow;
	}


	public long getStartTime() {
		return startTime;
	}


	public void setStartTime(long startTime) {
		this.startTime = startTime;
		int nSTHigh = 0;
		int nSTLow = 0;
		// A zero start time leaves both halves at zero.
		if(startTime != 0){
			// The shift gives the upper 32 bits and the int cast keeps the lower 32; for example
			// 4294967298 (0x100000002) splits into high 1 and low 2.
			nSTHigh = (int)(startTime >>32);
			nSTLow =  (int)(startTime &(long)(0xFFFFFFFF));
		}
		this.nScheduleStartedHigh = nSTHigh;
		this.nScheduleStartedLow = nSTLow;
		
	}


	public void setnInterval(int nInterval) {
		this.nInterval = nInterval;
	}

	/**
	 * Only interval and the two start-time halves are compared, so schedules differing just in
	 * trigger type, begin time, days or bandwidth count as equal.
	 */
	public boolean equals(Object obj)
	{
		if( !(obj instanceof struct_schedule) ) {
			return false;
		}
		
		struct_schedule schedule = (struct_schedule) obj;
		if(nInterval != schedule.nInterval) {
			return false;
		}
		
		if(nScheduleStartedLow != schedule.nScheduleStartedLow) {
			return false;
		}
		
		if(nScheduleStartedHigh != schedule.nScheduleStartedHigh) {
			return false;
		}
		
		return true;		
	}


	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		// Any attribute absent from the config reads as 0.
		nTriggerType = in.readAttribute("nTriggerType", 0);
		nBeginHour = in.readAttribute("nBeginHour", 0);
		nBeginMinute = in.readAttribute("nBeginMinute", 0);
		nBeginSecond = in.readAttribute("nBeginSecond", 0);
		nDaysOfWeek = in.readAttribute("nDaysOfWeek", 0);
		nInterval = in.readAttribute("nInterval", 0);
		nBandwidth = in.readAttribute("nBandwidth", 0);
		nScheduleStartedLow = in.readAttribute("nScheduleStartedLow", 0);
		nScheduleStartedHigh = in.readAttribute("nScheduleStartedHigh", 0);
		startTime = RoseTools.towIntToLong(nScheduleStartedHigh, nScheduleStartedLow);
		// This method has no failure status of its own and always returns 0.
		return 0;
	}


	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {		
		out.writeAttribute("nTriggerType", nTriggerType);
		out.writeAttribute("nBeginHour", nBeginHour);
		out.writeAttribute("nBeginMinute", nBeginMinute);
		out.writeAttribute("nBeginSecond", nBeginSecond);
		out.writeAttribute("nDaysOfWeek", nDaysOfWeek);
		out.writeAttribute("nInterval", nInterval);
		out.writeAttribute("nBandwidth", nBandwidth);
		out.writeAttribute("nScheduleStartedLow", nScheduleStartedLow);
		out.writeAttribute("nScheduleStartedHigh", nScheduleStartedHigh);	
	}
}
