/*
 * Reads a 16-bit share count and 2 pad bytes, then that many share records in sequence.
 * getNicInfoList returns the live vector of shares.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 
 * 结构体，共享文件列表信息
 * 
 *
 */
public class StructShareFileList extends ResAbstractStruct
{
	private short shareCount = 0;
	private Vector<StructShareFile> vecShareList = null;

	public StructShareFileList()
	{
		vecShareList = new Vector<StructShareFile>();
	}
	
	
	public Vector<StructShareFile> getNicInfoList()
	{
		return vecShareList;
	}
	
	
	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
	}

	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		shareCount = in.readShort();
		in.skipBytes(2);
			
		StructShareFile item = null;
		
		// Entries are appended without clearing the vector, so reading twice into the same object
		// accumulates shares.
		for (short i = 0; i < shareCount; i++)
		{
			item = new StructShareFile();
			item.readObject(in, osType);
			vecShareList.add(item);
		}
	}
}
