package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * One disk entry; read-only, the write side sends nothing.
 */
public class struct_basic_disk_info implements SocketSerializable {

	/**
	 * A partition count of -1 means no drive-letter string follows the fixed 24 bytes.
	 */
	public static final byte INVALID_DISK_PARTION_CNT = -1;

	private byte diskNumber = 0;
	private byte partionCount = 0;
	private byte[] diskID = new byte[16];
	private String driveLetter = "";

	public struct_basic_disk_info() {
	}

	public struct_basic_disk_info(byte diskNo, byte[] diskId,
			byte partionCount) {
		this.diskNumber = diskNo;
		this.diskID = diskId;
		this.partionCount = partionCount;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) {
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		this.diskNumber = in.readByte();
		this.partionCount = in.readByte();
		// 2 bytes read plus 6 skipped put diskID at offset 8.
		in.skipBytes(6);
		in.readFully(diskID);
		if (partionCount != INVALID_DISK_PARTION_CNT) {
			// The count doubles as the length of the drive-letter string that follows.
			driveLetter = in.readANSIString(partionCount);
		}
	}

	public int sizeof(PRCCSocket sock) {
		// 24 fixed bytes plus the aligned string length, or 24 alone when the count is -1.
		return 2 + 6 + 16
				+ ((partionCount == INVALID_DISK_PARTION_CNT) ? 0 : PRCCSocket
						.getAlignLen(partionCount));
	}

	/**
	 * 返回盘号
	 * 
	 * @return int
	 */
	public int getDiskNumber() {
		return diskNumber;
	}

	public int getPartionCount() {
		return partionCount;
	}

	public boolean isPartionValid() {
		return partionCount != INVALID_DISK_PARTION_CNT;
	}

	/**
	 * 返回磁盘ID
	 * 
	 * @return String
	 * 
	 */
	public String getDiskID() {
		String idStr = "";
		for (int i = 0; i < diskID.length; i++) {
			// Each ID byte becomes two lowercase hex digits, so the 16 bytes give a 32-character
			// string.
			idStr += RoseString.paddingLeft(Integer.toHexString(diskID[i] & 0xff), 2,
					'0');
		}
		return idStr;
	}

	public byte[] getDiskId() {
		return this.diskID;
	}

	public String getDriveLetter() {
		return driveLetter;
	}
}
