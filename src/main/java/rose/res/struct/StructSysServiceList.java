/*
 * Reads a service list as an unsigned 16-bit count, 2 pad bytes, then that many service records;
 * writeObject sends nothing.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 
 * 结构体，服务列表信息
 * 
 *
 */
public class StructSysServiceList extends ResAbstractStruct
{
	private int serviceCnt;
	private List<StructSysServiceInfo> serviceList = new ArrayList<StructSysServiceInfo>();

	public StructSysServiceList()
	{

	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		// The count ranges from 0 to 65535. Records are appended to the existing list, and
		// setServiceCnt and setServiceList do not keep each other in step.
		serviceCnt = in.readUnsignedShort();
		in.skipBytes(2);
		StructSysServiceInfo item = null;
		for (int i = 0; i < serviceCnt; i++)
		{
			item = new StructSysServiceInfo();
			item.readObject(in, osType);
			serviceList.add(item);
		}
	}

	public int getServiceCnt()
	{
		return serviceCnt;
	}

	public void setServiceCnt(int serviceCnt)
	{
		this.serviceCnt = serviceCnt;
	}

	public List<StructSysServiceInfo> getServiceList()
	{
		return serviceList;
	}

	public void setServiceList(List<StructSysServiceInfo> serviceList)
	{
		this.serviceList = serviceList;
	}
}
