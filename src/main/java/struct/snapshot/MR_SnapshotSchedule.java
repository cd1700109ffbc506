/*
 * Describes a connection's snapshot schedule in two forms: a fixed 16-byte binary record for the
 * socket protocol, and named attributes in a config file. Both forms carry the same enabled flag,
 * checkpoint flag, interval and two 32-bit "started" halves, but the config form leaves out
 * wCnnID. The two flags are stored as bytes, and the boolean accessors turn them into true or
 * false. The class never combines the low and high halves into one value.
 */
package struct.snapshot;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Snapshot Schedule
 * 
 *
 */
public class MR_SnapshotSchedule implements SocketSerializable, ConfigFileObject {
	
	                                // offset  size
	private short wCnnID = 0;		//   0   2 bytes
	/**
	 * Holds 1 for true and 0 for false when set through setEnabled. A wire value of any nonzero
	 * byte still reads as enabled.
	 */
	private byte bEnabled = 1;		//   2   1 bytes
	private byte bCheckpoint = 1;	//   3   1 bytes
	/**
	 * Defaults to 3600, which is 60 * 60. readObject uses the same default when the attribute is
	 * missing.
	 */
	private int nSnapshotTakeInterval = 60 * 60; // 4       4 bytes
	private int nSnapshotScheduleStartedLow = 0; // 8       4 bytes
	private int nSnapshotScheduleStartedHigh = 0; // 12     4 bytes
	
	//total length 16 bytes

	@Override
	public int sizeof(PRCCSocket sock) {
		// The size is the same for every socket, because read_object and write_object have no
		// version branch.
		return 2 + 1 + 1 + 4 + 4 + 4; // 16
	}

	/**
	 * Reads in the same field order and widths that write_object writes, so the two must change
	 * together. Six reads use 2+1+1+4+4+4 = 16 bytes, which matches sizeof.
	 */
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		wCnnID = in.readShort();
		bEnabled = in.readByte();
		bCheckpoint = in.readByte();
		nSnapshotTakeInterval = in.readInt();
		nSnapshotScheduleStartedLow = in.readInt();
		nSnapshotScheduleStartedHigh = in.readInt();
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {
		out.writeShort(wCnnID);
		out.writeByte(bEnabled);
		out.writeByte(bCheckpoint);
		out.writeInt(nSnapshotTakeInterval);
		out.writeInt(nSnapshotScheduleStartedLow);
		out.writeInt(nSnapshotScheduleStartedHigh);
	}

	/**
	 * Narrows the int to 16 bits, so large IDs wrap. For example, 70000 is stored as 70000 - 65536
	 * = 4464.
	 */
	public void setWCnnID(int nTsdID) {
		this.wCnnID = (short)nTsdID;
	}

	public int getWCnnID() {
		// Widens the stored short with sign extension, so a wire value of 0xFFFF comes back as -1,
		// not 65535.
		return this.wCnnID;
	}
	
	public void setEnabled(boolean bEnabled) {
		if (bEnabled) {
			this.bEnabled = 1;
		} else {
			this.bEnabled = 0;
		}
	}

	public boolean isEnabled() {
		// Returns true for any nonzero byte, not just 1.
		return this.bEnabled != 0;
	}
	
	public void setCheckpoint(boolean bCheckpoint) {
		if (bCheckpoint) {
			this.bCheckpoint = 1;
		} else {
			this.bCheckpoint = 0;
		}
	}

	public boolean isCheckpoint() {
		return this.bCheckpoint != 0;
	}
	
	public void setSnapshotTakeInterval(int nSnapshotTakeInterval) {
		this.nSnapshotTakeInterval = nSnapshotTakeInterval;
	}

	public int getSnapshotTakeInterval() {
		return this.nSnapshotTakeInterval;
	}

	public void setSnapshotScheduleStartedLow(int nSnapshotScheduleStartedLow) {
		this.nSnapshotScheduleStartedLow = nSnapshotScheduleStartedLow;
	}

	public int getSnapshotScheduleStartedLow() {
		return this.nSnapshotScheduleStartedLow;
	}

	public void setSnapshotScheduleStartedHigh(int nSnapshotScheduleStartedHigh) {
		this.nSnapshotScheduleStartedHigh = nSnapshotScheduleStartedHigh;
	}

	public int getSnapshotScheduleStartedHigh() {
		return this.nSnapshotScheduleStartedHigh;
	}
	
	

	/**
	 * Compares the flags as booleans, so bytes 1 and 2 count as equal. wCnnID is not part of the
	 * comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		
		// The instanceof test is also false for null.
		if ( null!= obj && obj instanceof MR_SnapshotSchedule) {
			
			MR_SnapshotSchedule snapshotSch = (MR_SnapshotSchedule)obj;
			
			return snapshotSch.isEnabled() ==  isEnabled() 
					&& snapshotSch.isCheckpoint() == isCheckpoint()
					&& snapshotSch.getSnapshotTakeInterval() == nSnapshotTakeInterval
					 && snapshotSch.getSnapshotScheduleStartedHigh() == nSnapshotScheduleStartedHigh
					&& snapshotSch.getSnapshotScheduleStartedLow() == nSnapshotScheduleStartedLow
					;
			
		}
		
		return false;
	}

	/**
	 * A missing attribute gives these results: "enable" and "checkpoint" become false, and the
	 * interval becomes 3600. The two "started" halves keep their current values. wCnnID is never
	 * read from the config. The method always returns 0.
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		this.setEnabled(in.readAttribute("enable",false));
		this.setCheckpoint(in.readAttribute("checkpoint",false));
		
		this.nSnapshotTakeInterval = in.readAttribute("nSnapshotTakeInterval", 3600);
		
		this.nSnapshotScheduleStartedLow = in.readAttribute("nSnapshotScheduleStartedLow", this.nSnapshotScheduleStartedLow);
		this.nSnapshotScheduleStartedHigh = in.readAttribute("nSnapshotScheduleStartedHigh", this.nSnapshotScheduleStartedHigh);
		
		
		return 0;
	}

	/**
	 * Writes the same attribute names that readObject reads, so renaming a key here also needs the
	 * same change there. wCnnID is left out.
	 */
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("enable", this.isEnabled());
		out.writeAttribute("checkpoint", this.isCheckpoint());
		out.writeAttribute("nSnapshotTakeInterval", this.nSnapshotTakeInterval);
		out.writeAttribute("nSnapshotScheduleStartedLow", this.nSnapshotScheduleStartedLow);
		out.writeAttribute("nSnapshotScheduleStartedHigh", this.nSnapshotScheduleStartedHigh);
		
	}

}
