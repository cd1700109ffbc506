/*
 * Holds a fixed 16-byte identifier that is compared by content, printed and parsed as hex
 * characters, and written or read as exactly 16 raw bytes. isValid reports whether the bytes
 * differ from the shared guidInvalid array. getGuid hands out the internal array itself, so writes
 * through it change this object.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Arrays;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructRsbGUID extends ResAbstractStruct
{
	public static int RSB_GUID_LEN = 16;
	
	private final static byte[] guidInvalid = new byte[RSB_GUID_LEN];
	private byte[] guid = new byte[RSB_GUID_LEN];
	
	
	public StructRsbGUID(){
			
	}

	public StructRsbGUID(byte[] guid) {
		setGuid(guid);
	}

	public byte[] getGuid() {
		return guid;
	}
	
	/**
	 * Copies the first 16 bytes of the argument; a shorter array makes System.arraycopy throw.
	 */
	public void setGuid(byte[] guid) {
		System.arraycopy(guid, 0, this.guid, 0, RSB_GUID_LEN);
	}
		
	public boolean isValid()
	{
		return !Arrays.equals(guid, guidInvalid);
	}
	
	public boolean isEqual(StructRsbGUID grupInfo)
	{
		if(null == grupInfo){
			return false;
		}else {
			if (Arrays.equals(guid, grupInfo.guid))
				return true;
			else
				return false;
		}
	}
	
	public String getGuidString()
	{
		String str = "";
		
		for (int i = 0; i < guid.length; i++)
		{
			str += String.format("%02X", guid[i]);
		}
		
		return str;
	}
	
	
	/**
	 * Parses two hex characters per byte for up to 16 bytes; extra characters are ignored. A
	 * shorter string updates only the leading bytes, so "0A" changes byte 0 and leaves the other
	 * 15 as they were.
	 */
	public void setGuidString(String guidStr)
	{
		int offset = 0;
		int index = 0;
		String tmpStr = "";
		
		while(guidStr.length() - offset >= 2)
		{
			if (index < guid.length)
			{
				tmpStr = guidStr.substring(offset, offset + 2);
				guid[index] = (byte)Integer.parseInt(tmpStr, 16);
				index++;
				offset += 2; 
			}
			else
			{
				break;
			}
		}
	}
	
	@Override
	public StructRsbGUID clone() {
		StructRsbGUID tmpGuid = new StructRsbGUID();
		tmpGuid.setGuid(guid);
		System.arraycopy(guid, 0, tmpGuid.guid, 0, RSB_GUID_LEN);
		return tmpGuid;
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {		
		out.write(guid);
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		
		in.readFully(guid);
	}
}
