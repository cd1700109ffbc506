/*
 * Holds an SNMP send policy as a four-byte record: a change bitmap byte, a flag byte and a short
 * time interval. compareAndBitmap marks each field that differs from another policy in the bitmap,
 * which is written out together with the values.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSNMPPolicy extends RseAbstractStruct{
	
	public static final int MSG_LOG_SNMP_MAX_TIME_INTERVAL = 3600;
	public final static byte EVT_MSG_SNMP_POLICY_BITMAP_FLAG = 0x01;
	public final static byte EVT_MSG_SNMP_POLICY_BITMAP_INTERVAL = 0x02;
	public final static byte EVT_MSG_SNMP_POLICY_BITMAP_PRIORITY_INTERVAL = 0x04;
	
	public final static byte EVT_MSG_SNMP_POLICY_FLAG_INTERVAL = 0x01;
	
	private byte bitmap = 0;
	private byte flag = 0;
	private short timeInterval = 0;
	/**
	 * Reached only through getPriTime and setPriTime; it is not part of the four bytes read or
	 * written.
	 */
	private short priorityInterval = 0;
	
	
	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		flag = in.readByte();
		timeInterval = in.readShort();
		
	}
	
	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writeByte(flag);
		out.writeShort(timeInterval);
	}



	public int getTimeInterval() {
		return timeInterval;
	}

	public void SetTimeInterval(int timeInterval) {
		// The value is narrowed to a short, so only the low 16 bits of the int survive; 3600 fits
		// unchanged.
		this.timeInterval = (short)timeInterval;
	}

	public byte GetBitmap() {
		return bitmap;
	}

	public void SetBitmap(byte bitmap) {
		this.bitmap = bitmap;
	}

	public byte GetFlag() {
		return flag;
	}

	public void SetFlag(byte flag) {
		this.flag = flag;
	}



	public int getPriTime() {
		return priorityInterval;
	}



	public void setPriTime(int priTime) {
		this.priorityInterval = (short)priTime;
	}
	
	
	/**
	 * A call with the same reference returns true at once. Otherwise flag and timeInterval are
	 * compared, and the matching bit is ORed in without clearing earlier bits. Example: if only
	 * the interval differs, 0x02 is set and the result is false.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgSNMPPolicy obj) {
		if (this == obj) {
			return true;
		}
		 boolean ret = true;
		if (flag != obj.flag) {
			bitmap |= EVT_MSG_SNMP_POLICY_BITMAP_FLAG;
			ret = false;
		}
		if (timeInterval != obj.timeInterval) {
			bitmap |= EVT_MSG_SNMP_POLICY_BITMAP_INTERVAL;
			ret = false;
		}	
		
		return ret;
	}



}
