/*
 * Reads a per-disk list of hard-lock capability bit masks and reduces them to the modes that all
 * disks share. The stream holds a count byte, three pad bytes, one mask byte per disk, then
 * padding; writeObject emits nothing.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResTestDisk extends ResAbstractStruct
{
	public static final int 	HARD_LOCK_SUPPORT_NONE			= 0;
	public static final int 	HARD_LOCK_SUPPORT_SCSI2			= 1;
	public static final int 	HARD_LOCK_SUPPORT_SCSI3			= 1 << 1;
	public static final int 	HARD_LOCK_SUPPORT_SCSI3_NOLOCK	= 1 << 2;
	public static final int 	HARD_LOCK_SUPPORT_BOTH			= 
		(HARD_LOCK_SUPPORT_SCSI2 | HARD_LOCK_SUPPORT_SCSI3 | HARD_LOCK_SUPPORT_SCSI3_NOLOCK);
	
	private int 				diskCnt				= 0;
	/**
	 * One capability mask per disk, appended in stream order by readObject.
	 */
	private Vector<Integer> 	vecSupport			= new Vector<Integer>(0, 1);
	
	public int sizeof(int osType)
	{
		return 4;
	}
	
	public static boolean isSupportScsi2(int support)
	{
		return ((support & HARD_LOCK_SUPPORT_SCSI2) != 0);
	}
	
	public static boolean isSupportScsi3(int support)
	{
		return ((support & HARD_LOCK_SUPPORT_SCSI3) != 0);
	}
	
	public int getSupportHardLock()
	{
		int support = HARD_LOCK_SUPPORT_NONE;
		
		if(diskCnt > 0)
		{
			// intersection of the lock modes supported by every disk
			support = HARD_LOCK_SUPPORT_BOTH;
			
			for(int i = 0; i < diskCnt; i ++) 
			{
				// ANDing keeps only bits set on every disk; masks 0b011 and 0b110 give 0b010,
				// which isSupportScsi3 accepts and isSupportScsi2 rejects.
				support &= vecSupport.get(i).intValue();
			}
		}
		return support;
	}
	
	@Override
	public void writeObject(RseOutputStream out,int osType) throws IOException
	{
	}
	
	public void readObject(RseInputStream in,int osType) throws IOException
	{
		// Read as a signed byte, so a count above 127 comes back negative and the loop reads no
		// masks.
		this.diskCnt = in.readByte();
		in.skipBytes(3);
		
		for(int i = 0; i < diskCnt; i ++)
		{
			this.vecSupport.add(new Integer(in.readByte()));
		}
		
		// Skips the alignment padding that getPadCount derives from the number of mask bytes.
		in.skipBytes(ResTools.getPadCount(diskCnt));
	}
}
