/*
 * Holds a fixed 16-byte GUID that is read and written as raw bytes and is compared or printed by
 * content.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.Arrays;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructGuid extends StructBase {
	private byte[] guid;

	public StructGuid() {
		guid = new byte[16];
	}

	/**
	 * Copies at most 16 bytes; a shorter id leaves the rest zero and a longer one is cut.
	 */
	public StructGuid(byte[] id) {
		guid = new byte[16];
		for (int i = 0; i < guid.length && i < id.length; i++) {
			guid[i] = id[i];
		}
	}
	
	/**
	 * Returns the internal array, so changes made through it alter this GUID.
	 */
	public byte[] getBytes() {
		return guid;
	}

	public void readObject(RseInputStream in) throws IOException {
		in.read(guid);
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.write(guid);
	}

	/**
	 * Null gives false; otherwise the arrays must match in length and content.
	 */
	public boolean isEqual(byte[] guid) {
		if (null == guid)
			return false;
		if (Arrays.equals(this.guid, guid))
			return true;
		return false;
	}
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj instanceof StructGuid) {
			return Arrays.equals(guid, ((StructGuid)obj).guid);
		} else {
			return false;
		}
	}
	
	@Override
	public String toString() {
		return String.format("%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X",
				guid[0], guid[1], guid[2], guid[3],
				guid[4], guid[5], guid[6], guid[7], 
				guid[8], guid[9], guid[10], guid[11], 
				guid[12], guid[13], guid[14], guid[15]);
	}
	
	/**
	 * Gives the same 32 uppercase hex characters as toString.
	 */
	public String getGuidString() {
		String str = "";
		for (int i = 0; i < guid.length; i++) {
			str += String.format("%02X", guid[i]);
		}
		return str;
	}
}
