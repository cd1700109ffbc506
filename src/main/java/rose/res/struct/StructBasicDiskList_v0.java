/*
 * Decodes a list of basic disk entries from a binary stream and answers lookups on it; it also
 * holds a separate disk info object that callers set and read. Only the versioned readObject fills
 * state. It reads a count, a share-lock flag and then each entry in order. The other read and
 * write overloads do nothing, and sizeof reports 0. isSupportAutoDiskNo builds on getDiskIdIndex
 * to test whether a disk ID appears exactly once in the list.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructBasicDiskList_v0 extends ResAbstractStruct
{
	private byte diskCount = 0;
	private boolean isSupportShareDiskLock = false;
	private Vector<StructBasicDiskInfo_v0> vecDisklist = new Vector<StructBasicDiskInfo_v0>();
	
	private StructDiskInfo_v0 diskInfo = null;

	@Override
	public void readObject(RseInputStream input, int version) throws IOException {
		// Layout is one count byte, then one flag byte where any nonzero value means true, then
		// two skipped bytes, then diskCount entries. Each entry is read by StructBasicDiskInfo_v0
		// with the same version.
		diskCount = input.readByte();
		isSupportShareDiskLock = input.readByte() != 0;
		
		input.skipBytes(2);
		
		StructBasicDiskInfo_v0 item = null;
		for( int i = 0 ; i < diskCount ; i++ ){
			item = new StructBasicDiskInfo_v0();
			item.readObject(input, version);
			vecDisklist.add(item);
		}
	}

	@Override
	public void readObject(RseInputStream input) throws IOException {
	}

	@Override
	public void writeObject(RseOutputStream output) throws IOException {
	}

	@Override
	public void writeObject(RseOutputStream output, int version)
			throws IOException {
	}

	public int sizeof(int version) {
		return 0;
	}
	
	public void setDiskInfoList( Vector<StructBasicDiskInfo_v0> list ){
		if( list == null ){
			diskCount = 0;
			
			return;
		}
		
		// The cast keeps only the low 8 bits of the size, so 300 entries give a count of 44. The
		// vector itself is stored by reference.
		diskCount = (byte) list.size();
		vecDisklist = list;
	}

	public Vector<StructBasicDiskInfo_v0> getDiskInfoList(){
		return vecDisklist;
	}
	
	public StructBasicDiskInfo_v0 getBasicDiskInfoByIndex( int index ){
		// Any index outside 0 to diskCount-1 gives null.
		if(index < 0 || index >= diskCount )
			return null;
		
		return vecDisklist.get(index);
	}
	
	public byte getDiskCount(){
		return diskCount;
	}
	
	/**
	 * 根据磁盘号获取磁盘盘符
	 */
	public String getDiskName( int diskNumber )
	{
		StructBasicDiskInfo_v0 item = null;
		// The scan runs in list order and the first entry whose isThis accepts the number wins. It
		// returns null when none match.
		for( int i = 0 ; i < vecDisklist.size() ; i++ )
		{
			item = vecDisklist.get(i);
			
			if( item.isThis(diskNumber) )
			{
				return item.getDriverLetter();
			}
		}
		
		return null;
	}
	
	public int getDiskIdIndex( byte[] id )
	{
		int index = -1;
		
		// Arrays.equals compares contents, so two arrays with equal bytes match and a null id
		// matches only an entry whose ID is also null. The result is the first matching position,
		// or -1.
		for( int i = 0 ; i < vecDisklist.size() ; i++ )
		{
			StructBasicDiskInfo_v0 info = vecDisklist.get(i);
			
			if( Arrays.equals(info.getDiskId(), id) )
			{
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * 磁盘ID在列表中唯一时才支持自动获取磁盘号
	 */
	public boolean isSupportAutoDiskNo( byte[] id )
	{
		int index = -1;
		
		if( id != null )
		{
			index = getDiskIdIndex(id);
		
			if( index >= 0 )
			{
				// Only entries after the first match are checked, and a second equal ID makes the
				// answer false. With IDs [A, B, A], A finds index 0, then a match at 2, giving
				// false; B gives true.
				for( int j = index + 1 ; j < vecDisklist.size() ; j++ )
				{
					StructBasicDiskInfo_v0 info = vecDisklist.get(j);
						
					if(Arrays.equals(info.getDiskId(),id))
					{
						return false;
					}
				}
				
				return true;
			}
		}		
		
		return false;
	}
	
	public void setDiskInfo( StructDiskInfo_v0 info ){
		diskInfo = info;
	}
	
	public StructDiskInfo_v0 getDiskInfo(){
		return diskInfo;
	}
	
	public boolean isSupportShareDiskLock(){
		return isSupportShareDiskLock;
	}	
}
