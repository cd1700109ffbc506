package struct;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * 16-byte identifier; an all-zero value counts as invalid.
 */
public class StructRsbGUID implements SocketSerializable {
	public static int RSB_GUID_LEN = 16;
	private static final byte[] guidInvalid = new byte[RSB_GUID_LEN];
	private byte[] guid;

	public StructRsbGUID() {
		guid = new byte[RSB_GUID_LEN];
	}

	public byte[] getGuid() {
		return guid;
	}

	/**
	 * Copy the first RSB_GUID_LEN bytes of the given array into this guid
	 * 
	 * @param guid
	 */
	public void setGuid(byte[] guid) {
		// The source needs at least 16 bytes, or arraycopy throws.
		System.arraycopy(guid, 0, this.guid, 0, RSB_GUID_LEN);
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.write(guid);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		in.readFully(guid);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return RSB_GUID_LEN;
	}

	public boolean isValid() {
		return !Arrays.equals(guid, guidInvalid);
	}

	public boolean isEqual(StructRsbGUID grupInfo) {
		if (null == grupInfo) {
			return false;
		}
		if (Arrays.equals(guid, grupInfo.guid)) {
			return true;
		}
		return false;
	}

	public boolean isEqual(String guidStr) {
		return RoseString.isEqual(getGuidString(), guidStr, true);
	}

	/**
	 * Get guid string in form 123C5A...
	 * 
	 * @return
	 */
	public String getGuidString() {
		String str = "";
		for (int i = 0; i < guid.length; i++) {
			// Two uppercase hex digits per byte, so the string is always 32 characters long.
			str += String.format("%02X", guid[i]);
		}
		return str;
	}

	/**
	 * set guid string in form 123C5A...
	 * 
	 */
	public void setGuidString(String guidStr) {
		final int strLen = 2;
		String tmpStr;
		int offset = 0;
		// Parses hex pairs while both remain; a short or odd-length string leaves the later bytes
		// as they were.
		for (int index = 0; guidStr.length() - offset >= strLen && index < guid.length; index++, offset += strLen) {
			tmpStr = guidStr.substring(offset, offset + strLen);
			guid[index] = (byte) Integer.parseInt(tmpStr, 16);
		}
	}

	@Override
	public StructRsbGUID clone() {
		StructRsbGUID tmpGuid = new StructRsbGUID();
		tmpGuid.setGuid(guid);
		return tmpGuid;
	}

	public static StructRsbGUID generateGuid() {
		StructRsbGUID guid = new StructRsbGUID();
		UUID uuid = UUID.randomUUID();
		long highBits = uuid.getMostSignificantBits();
		long lowBits = uuid.getLeastSignificantBits();
		// Big-endian bytes of the UUID, most significant half first.
		ByteBuffer bb = ByteBuffer.allocate(16);
		bb.putLong(highBits);
		bb.putLong(lowBits);
		guid.setGuid(bb.array());
		return guid;
	}

	public static StructRsbGUID newInstance(String guidStr) {
		StructRsbGUID guid = new StructRsbGUID();
		if (!RoseString.isNull(guidStr)) {
			guid.setGuidString(guidStr);
		}
		return guid;
	}

	@Override
	public String toString() {
		return getGuidString();
	}
}
