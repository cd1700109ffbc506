/*
 * Holds the interface list read from a stream: a count byte, 3 padding bytes, then that many
 * StructNicInfo records in order. It offers lookup by interface id, name joining and in-place
 * replacement; the stream writeObject writes nothing.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNicList extends ResAbstractStruct
{
	private byte					nicCount	= 0;
	private Vector<StructNicInfo>	vecNicList	= new Vector<StructNicInfo>();

	public Vector<StructNicInfo> getNicInfoList()
	{
		return this.vecNicList;
	}

	public int getNicCount()
	{
		return nicCount;
	}

	/**
	 * A linear scan returns the name of the first entry with that id, or null if none matches.
	 */
	public String getNicName(int nicId)
	{
		StructNicInfo item = null;
		for (int i = 0; i < this.vecNicList.size(); i++)
		{
			item = vecNicList.get(i);
			if (item.isThis(nicId))
			{
				return item.getNicName();
			}
		}
		return null;
	}

	public String getNicNameList(byte[] nicIdList)
	{
		// Ids are joined with " ; " between entries but not after the last. An id with no match
		// appends the text "null", because StringBuffer.append turns a null String into "null".
		StringBuffer buff = new StringBuffer();
		int length = nicIdList.length;
		for (int i = 0; i < length; i++)
		{
			String nicName = getNicName(nicIdList[i]);
			buff.append(nicName);
			if (i != length - 1)
			{
				buff.append(" ; ");
			}
		}
		return buff.toString();
	}

	/**
	 * The first entry with the same id is replaced in place; if none matches, nothing is added.
	 * Only this method is synchronized, so readers of the vector are not guarded by it.
	 */
	public synchronized void updateNicInfo(StructNicInfo nicInfo)
	{
		StructNicInfo item = null;
		for (int i = 0; i < vecNicList.size(); i++)
		{
			item = vecNicList.get(i);
			if (item.isThis(nicInfo.getNicId()))
			{
				vecNicList.setElementAt(nicInfo, i);
				return;
			}
		}

	}

	public void writeObject(RseOutputStream out, int encode) throws IOException
	{
	}

	public void readObject(RseInputStream in, int encode) throws IOException
	{
		// The header is one count byte followed by 3 padding bytes.
		nicCount = in.readByte();
		in.skipBytes(3);
		StructNicInfo item = null;
		for (int i = 0; i < nicCount; i++)
		{
			item = new StructNicInfo();
			item.readObject(in, encode);
			vecNicList.add(item);
		}
	}

}
