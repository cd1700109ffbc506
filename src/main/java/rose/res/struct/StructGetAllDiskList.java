/*
 * Builds a 4-byte disk-list request: one flag byte built up by the setters, then three pad bytes,
 * which is the size sizeof reports. Each setter ORs in a bit, so the setters can be combined and
 * none clears another.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructGetAllDiskList extends ResAbstractStruct
{
	public static final int GET_DISK_FLAG_BASIC = 0x01;
	public static final int GET_DISK_FLAG_DYNAMIC = 0x02;
	public static final int GET_DISK_FLAG_REFRESH_RAID = 0x04;
	
	private byte flag;
	public StructGetAllDiskList() 
	{
		flag = 0;
	}
	
	public int sizeof(int osType)
	{
		return 4;	
	}
	
	public void setGetDiskFlagBasic()
	{
		flag |= GET_DISK_FLAG_BASIC;
	}
	
	public void setGetDiskFlagDynamic()
	{
		flag |= GET_DISK_FLAG_DYNAMIC;
	}
	
	public void setRefreshRaidDevice()
	{
		flag |= GET_DISK_FLAG_REFRESH_RAID;
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		// For example, setGetDiskFlagBasic plus setRefreshRaidDevice writes 0x05 followed by the
		// padding.
		out.writeByte(flag);
		out.writePadBytes(3);
	}
	
	public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException
	{
		// The same instance is returned whatever bcopy is.
		return this;
	}
}
