/*
 * Reads a count byte, three padding bytes and that many IPMI management entries, passing the
 * isExtend flag given at construction to each entry. toLowVersion and fromLowVersion convert
 * between this list and its _v0 form entry by entry.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtRemoteHostIpmiList extends StructBase
{
	private boolean isExtend = false;
	public StructHbtRemoteHostIpmiList(){}
	/**
	 * isExtend must be set here, before readObject or fromLowVersion runs, because it is handed to
	 * every entry they create.
	 */
	public StructHbtRemoteHostIpmiList(boolean isExtend)
	{
		this.isExtend = isExtend;
	}
    private Vector<StructHbtRemoteHostIpmiMgmt> list = new Vector<StructHbtRemoteHostIpmiMgmt>();
	   
	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		int count = in.readByte();
		in.skipBytes(3);//padding
		
		for(int i=0; i<count; i++)
		{
			StructHbtRemoteHostIpmiMgmt struct = new StructHbtRemoteHostIpmiMgmt(isExtend);
			struct.readObject(in);
			list.add(struct);
		}
	}

	public void writeObject(RseOutputStream out) throws IOException{}
	
	public Vector<StructHbtRemoteHostIpmiMgmt> getList()
	{
		return list;
	}
	@Override
	public StructBase toLowVersion(boolean bcopy) throws IOException
	{
		// With bcopy false the _v0 list is returned empty. With bcopy true each entry is converted
		// and appended in order.
		StructHbtRemoteHostIpmiList_v0 v0 = new StructHbtRemoteHostIpmiList_v0();
		Vector<StructHbtRemoteHostIpmiMgmt_v0> list = v0.getList();
		
		if(bcopy)
		{
			for(int i=0; i<this.list.size(); i++)
			{
				StructHbtRemoteHostIpmiMgmt_v0 ipmiV0 = (StructHbtRemoteHostIpmiMgmt_v0)this.list.get(i).toLowVersion(true);
				list.add(ipmiV0);
			}
		}
		return v0;
	}
	@Override
	public void fromLowVersion(StructBase low) throws IOException
	{
		StructHbtRemoteHostIpmiList_v0 v0 = (StructHbtRemoteHostIpmiList_v0)low;
		Vector<StructHbtRemoteHostIpmiMgmt_v0> list = v0.getList();
		// Appends the converted entries to the current list without clearing it.
		for(int i=0; i<list.size(); i++)
		{
			StructHbtRemoteHostIpmiMgmt ipmi = new StructHbtRemoteHostIpmiMgmt(isExtend);
			ipmi.fromLowVersion(list.get(i));
			this.list.add(ipmi);
		}
	}
}
