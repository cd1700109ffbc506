/*
 * Serializes a basic-disk request: disk number, drive-letter length and flag as single bytes, five
 * pad bytes, then the drive letter as a padded ANSI string. sizeof returns the 8-byte header plus
 * ResTools.getAlignedLen(devLen). devLen changes only in setDriveLetter, so that setter has to run
 * before sizeof or writeObject for the two to agree with the string.
 */
package rose.res.struct;

import java.io.IOException;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructGetBasicDiskInfo extends ResAbstractStruct
{
	public static final int GET_DISK_FLAG_BASIC = 0x01;
	public static final int GET_DISK_FLAG_DYNAMIC = 0x02;
	public static final int GET_DISK_FLAG_REFRESH_RAID = 0x04;
	
	private int diskNumber;
	private int devLen;
	private int diskFixed;
	
	private String driveLetter;
	
	public StructGetBasicDiskInfo() {
		
	}
	
	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException 
	{
		out.writeByte(diskNumber);
		out.writeByte(devLen);
		out.writeByte(diskFixed);
		out.writePadBytes(5);
		out.writeANSIStringByPad(driveLetter);
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
	}
	
	public int sizeof(int osType, int srvVersion) throws IOException 
	{
		return 8 + ResTools.getAlignedLen(devLen);
	}
	
	public void setGetDiskFlagBasic()
	{
		diskFixed |= GET_DISK_FLAG_BASIC;
	}
	
	/**
	 * This sets the same 0x02 bit as GET_DISK_FLAG_DYNAMIC.
	 */
	public void setDiskFlagCluDisk()
	{
		diskFixed |= GET_DISK_FLAG_DYNAMIC;
	}
	
	public int getDiskNumber() {
		return diskNumber;
	}
	public void setDiskNumber(int diskNumber) {
		this.diskNumber = diskNumber;
	}
	public int getDiskFixed() {
		return diskFixed;
	}
	public void setDiskFixed(int diskFixed) {
		this.diskFixed = diskFixed;
	}
	public String getDriveLetter() {
		return driveLetter;
	}
	public void setDriveLetter(String driveLetter) {
		this.driveLetter = driveLetter;
		// devLen is the length of the string in the platform default encoding plus one, so "C:"
		// gives 3; when ResString.isNull reports the value, devLen is 0.
		if ( ResString.isNull(driveLetter) )
			devLen = 0;
		else
			devLen = (short)(driveLetter.getBytes().length+1);
	}
}
