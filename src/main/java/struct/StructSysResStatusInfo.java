/*
 * Decodes a system resource status report from the socket into a job name and a list of
 * per-resource items, then reduces that list to its most severe entry. read_object must run first,
 * because it replaces the null list that isEmpty, statisticsWholeState and copy all dereference.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 
 * 系统资源状态集
 */
public class StructSysResStatusInfo implements SocketSerializable 
{
	/**
	 * These reserved bytes follow the 2-byte count and 1-byte name length, giving an 8-byte fixed
	 * header before the name.
	 */
	private static final byte SKIP_BYTES = 5;
	private String jobName = "";
	private List<StructSysResStatusItem> list = null;
	
	@Override
	public void write_object(PRCCSocket socket, SocketOutput output, Object Tag) throws Exception
	{	
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		// Reads follow the wire order: item count, name length, padding, name, then count items,
		// each decoded by StructSysResStatusItem.
		int count = in.readUnsignedShort();
		int jobNameLen = in.readUnsignedByte();
		in.skipBytes(SKIP_BYTES);
		jobName = in.readANSIString(jobNameLen);
		
		if ( 0 >= count )
		{
			list = new ArrayList<StructSysResStatusItem>();
		}
		else
		{
			list = new ArrayList<StructSysResStatusItem>(count);
			for ( int i = 0; i < count; i++ )
			{
				StructSysResStatusItem element = new StructSysResStatusItem();
				element.read_object(sock, in, Tag);
				list.add(element);
			}
		}
	}

	public boolean isEmpty()
	{
		return list.isEmpty();
	}
	
	public List<StructSysResStatusItem> getSysResStatusList()
	{
		return list;
	}
	
	public String getJobName()
	{
		return jobName;
	}
	
	/**
	 * Keeps the item whose state ranks highest, and the strict less-than keeps the first of equal
	 * items. For states OK, ERROR, WARN, ERROR the second element wins; an empty list gives null.
	 */
	public StructSysResStatusItem statisticsWholeState()
	{
		if ( list.isEmpty() )
		{
			return null;
		}
		
		StructSysResStatusItem wholeState = list.get(0);
		for ( StructSysResStatusItem item : list )
		{
			if ( wholeState.compare(item) < 0 )
			{
				wholeState = item;
			}
		}
		
		return wholeState;
	}
	
	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 0;
	}
	
	public StructSysResStatusInfo copy()
	{
		StructSysResStatusInfo newInstance = new StructSysResStatusInfo();
		newInstance.jobName = jobName;
		// Only the list is new; it holds the same item objects as this instance.
		newInstance.list = new ArrayList<StructSysResStatusItem>(list);
		
		return newInstance;
	}
}
