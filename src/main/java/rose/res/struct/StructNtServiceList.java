/*
 * Reads a list of service records from a stream and keeps them ordered by display name through
 * insertion. A setter can also replace the whole list; the stream writeObject writes nothing.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNtServiceList extends ResAbstractStruct
{
	private short ntServiceCnt		= 0;
	private Vector<StructNtServiceInfo>	vecNTServiceList = new Vector<StructNtServiceInfo>();

	public void setNtServiceInfoList(Vector<StructNtServiceInfo> list)
	{
		// A null list zeroes the count but leaves the existing vector in place.
		if (list == null)
		{
			ntServiceCnt = 0;
			return;
		}
		ntServiceCnt = (byte) list.size();
		vecNTServiceList = list;
	}
	
	public Vector<StructNtServiceInfo> getNtServiceInfoList()
	{
		return vecNTServiceList;
	}
	

	public void readObject(RseInputStream in, int encode) throws IOException
	{		
		// The header is a short count followed by 2 padding bytes.
		ntServiceCnt = in.readShort();
		in.skipBytes(2);
		
		StructNtServiceInfo item = null;
		for (int i = 0; i < ntServiceCnt; i++)
		{
			item = new StructNtServiceInfo();
			item.readObject(in, encode);
			
			Add2SortByName(item);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int encode) throws IOException
	{

	}
	
	// inserts the service keeping the list ordered by display name
	public void Add2SortByName(StructNtServiceInfo svc)
	{
		// The new service goes before the first entry whose display name compares greater under
		// String.compareTo, so equal names keep arrival order. For example, "B" into ["A","C"]
		// lands at index 1. A null display name on either side throws NullPointerException.
		if (vecNTServiceList.size() <= 0)
		{
			vecNTServiceList.add(svc);
		}
		else
		{
			for (int i = 0; i < vecNTServiceList.size(); i++)
			{
				final StructNtServiceInfo item = vecNTServiceList.get(i);
				int result = svc.getDisplayName().compareTo(item.getDisplayName());
				if(result <0)
				{
					vecNTServiceList.insertElementAt(svc, i);
					
					return;
				}
			}
			vecNTServiceList.add(svc);
		}
	}
}
