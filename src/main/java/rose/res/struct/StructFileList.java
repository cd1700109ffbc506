/*
 * Reads a count-prefixed run of StructFileInfo entries and keeps only those that are neither
 * dot-named nor hidden. The osType given to the constructor drives the hidden check, while the one
 * passed to readObject drives how each entry is parsed.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructFileList extends ResAbstractStruct
{
	private int fileCount = 0;
	private Vector<StructFileInfo> vecFileList;
	private int osType = 0;
	
	public StructFileList(int osType)
	{
		this.vecFileList = new Vector<StructFileInfo>();
		this.osType = osType;
	}
	
	public Vector<StructFileInfo> getFileInfoList()
	{
		return this.vecFileList;
	}
	
	public int getFileCount()
	{
		return this.vecFileList.size();
	}
	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		// fileCount is the count on the wire; getFileCount returns the number kept, which can be
		// smaller.
		fileCount = in.readInt();
		
		StructFileInfo item = null;
		for ( int i = 0; i < fileCount; i++ )
		{
			item = new StructFileInfo();
			// Each entry is read in full even when it is dropped, so the stream stays aligned on
			// the next entry.
			item.readObject(in, osType);
			
			if ( !item.isExclude() && !item.isHidden(this.osType) )
			{
				// Entries are appended, so calling readObject twice adds to the list from the
				// first call.
				this.vecFileList.add(item);
			}
		}
		
	}

	@Override
	public void writeObject(RseOutputStream out, int osType)
			throws IOException {
		
	}
}
