/*
 * The _v0 form of the IPMI list: it reads a count byte, three padding bytes and that many _v0
 * entries, and exposes the resulting vector directly.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtRemoteHostIpmiList_v0 extends StructBase
{
    private Vector<StructHbtRemoteHostIpmiMgmt_v0> list = new Vector<StructHbtRemoteHostIpmiMgmt_v0>();
	   
	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		int count = in.readByte();
		in.skipBytes(3);//padding
		
		for(int i=0; i<count; i++)
		{
			StructHbtRemoteHostIpmiMgmt_v0 struct = new StructHbtRemoteHostIpmiMgmt_v0();
			struct.readObject(in);
			list.add(struct);
		}
	}

	public void writeObject(RseOutputStream out) throws IOException{}
	
	public Vector<StructHbtRemoteHostIpmiMgmt_v0> getList()
	{
		return list;
	}
}
