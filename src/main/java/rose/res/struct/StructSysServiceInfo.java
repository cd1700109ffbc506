package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * One system service of a host, as an item of StructSysServiceList. On the wire: unsigned 16-bit
 * lengths of the name, status and description (each counts one terminator byte, 0 for none),
 * 2 pad bytes, then the three ANSI strings. The select, timeout and priority fields are set only
 * by callers.
 */
public class StructSysServiceInfo extends ResAbstractStruct
{
	private int			serviceNameLen	= 0;
	private int			statusLen		= 0;
	private int			descriptionLen	= 0;
	private String		serviceName		= null;
	private String		status			= null;
	private String		description		= null;

	private boolean		isSelect		= false;
	private boolean		isAutoSelect	= false;
	private boolean		isExist			= true;
	private short		stopTimeout		= 0;
	private short		startTimeout	= 0;
	private int			priority		= 0;

	public StructSysServiceInfo()
	{
	}

	public void setServiceName(String name)
	{
		this.serviceName = name;
		this.serviceNameLen = lengthOf(name);
	}

	public String getServiceName()
	{
		return serviceName;
	}

	/**
	 * The state text the host reports for the service, e.g. "running".
	 */
	public String getStatus()
	{
		return status;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean isSelect()
	{
		return isSelect;
	}

	public void setSelect(boolean isSelect)
	{
		this.isSelect = isSelect;
	}

	public void setAutoSelect(boolean isAutoSelect)
	{
		this.isAutoSelect = isAutoSelect;
	}

	public boolean isExist()
	{
		return isExist;
	}

	public void setExist(boolean isExist)
	{
		this.isExist = isExist;
	}

	public short getStartTimeout()
	{
		return startTimeout;
	}

	public void setStartTimeout(short startTimeout)
	{
		this.startTimeout = startTimeout;
	}

	public short getStopTimeout()
	{
		return stopTimeout;
	}

	public void setStopTimeout(short stopTimeout)
	{
		this.stopTimeout = stopTimeout;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	/**
	 * Tables sort and show the service by its name.
	 */
	public String toString()
	{
		return this.serviceName;
	}

	// encoded length plus one terminator byte; 0 for no text
	private static int lengthOf(String str)
	{
		if (str == null || str.length() == 0)
		{
			return 0;
		}
		return str.getBytes().length + 1;
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		serviceNameLen = in.readUnsignedShort();
		statusLen = in.readUnsignedShort();
		descriptionLen = in.readUnsignedShort();
		in.skipBytes(2);
		serviceName = in.readAnsiString(serviceNameLen);
		status = in.readAnsiString(statusLen);
		description = in.readAnsiString(descriptionLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
		statusLen = lengthOf(status);
		descriptionLen = lengthOf(description);
		out.writeShort(serviceNameLen);
		out.writeShort(statusLen);
		out.writeShort(descriptionLen);
		out.writePadBytes(2);
		out.writeANSIStringByPad(serviceName, serviceNameLen);
		out.writeANSIStringByPad(status, statusLen);
		out.writeANSIStringByPad(description, descriptionLen);
	}
}
