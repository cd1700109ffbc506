/*
 * Describes one service read from a stream: a fixed header, the dependency indexes padded to a
 * 4-byte boundary, then the service and display names. The selection, existence, timeout, priority
 * and distribute fields are set only through setters. toStatus and toStartType turn the stored
 * codes into ResLanguage text.
 */
package rose.res.struct;

import java.io.IOException;

import rose.res.resLanguage.ResLanguage;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNtServiceInfo extends ResAbstractStruct
{
	private short		index			= -1;
	private byte		startType		= -1;
	private byte		status			= -1;
	private short		dependCount		= 0;
	private byte		serviceNameLen	= 0;
	private byte		displayNameLen	= 0;
	private short[]		dependList		= null;
	private String		serviceName		= null;
	private String		displayName		= null;

	private boolean		isSelect		= false;
	private boolean		isAutoSelect	= false;
	private boolean		isExist			= true;
	private short		stopTimeout		= 0;
	private short		startTimeout	= 0;
	private int			priority		= 0;
	private boolean		distribute;
	private boolean		distributeStop;

	/**
	 * These are the status values read from the stream; toStatus groups the four pending ones
	 * under a single text.
	 */
	private final int	STATUS_CONTINUE_PENDING		= 0;
	private final int	STATUS_PAUSE_PENDING		= 1;
	private final int	STATUS_PAUSED				= 2;
	private final int	STATUS_RUNNING				= 3;
	private final int	STATUS_START_PENDING		= 4;
	private final int	STATUS_STOP_PENDING			= 5;
	private final int	STATUS_STOPPED				= 6;

	private final int	TYPE_AUTO					= 0;
	private final int	TYPE_DEMAND_START			= 1;
	private final int	TYPE_DISABLED				= 2;

	public void setIndex(short index)
	{
		this.index = index;
	}

	public short getIndex()
	{
		return index;
	}

	public void setStartType(byte startType)
	{
		this.startType = startType;
	}

	public byte getStartType()
	{
		return startType;
	}

	public void setStatus(byte status)
	{
		this.status = status;
	}

	public int getStatus()
	{
		return status;
	}

	public boolean isAutoStart()
	{
		return startType == TYPE_AUTO;
	}

	public void setDependServiceList(short[] dependList)
	{
		this.dependList = dependList;
		// A null list sets the count to 0.
		if (dependList == null)
		{
			dependCount = 0;
		}
		else
		{
			dependCount = (byte) dependList.length;
		}
	}

	public Short[] getDependServiceList()
	{
		// This throws NullPointerException if no list was ever set or read.
		Short[] l = new Short[this.dependList.length];
		for (int i = 0; i < dependList.length; i++)
		{
			l[i] = dependList[i];
		}

		return l;
	}

	public short getDependServiceCnt()
	{
		return dependCount;
	}

	public void setServiceName(String name)
	{
		byte[] value = null;
		// The stored length is the default-charset byte count plus one, so "abc" gives 4; a null
		// name gives 0.
		this.serviceName = name;
		if (name == null)
		{
			this.serviceNameLen = 0;
		}
		else
		{
			value = name.getBytes();
			this.serviceNameLen = (byte) (value.length + 1);
		}
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setDisplayName(String name)
	{
		byte[] value = null;
		this.displayName = name;
		if (name == null)
		{
			this.displayNameLen = 0;
		}
		else
		{
			value = name.getBytes();
			this.displayNameLen = (byte) (value.length + 1);
		}
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public boolean isSelect()
	{
		return isSelect;
	}

	public void setSelect(boolean isSelect)
	{
		this.isSelect = isSelect;
	}

	public boolean isAutoSelect()
	{
		return isAutoSelect;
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

	public String toString()
	{
		return this.displayName;
	}

	public String toStatus()
	{
		// Any status not listed, including the initial -1, gives "".
		switch (status)
		{
		case STATUS_CONTINUE_PENDING:
		case STATUS_PAUSE_PENDING:
		case STATUS_START_PENDING:
		case STATUS_STOP_PENDING:
		{
			return ResLanguage.nt_service_status_pending.toString();
		}

		case STATUS_PAUSED:
		{
			return ResLanguage.nt_service_status_paused.toString();

		}
		case STATUS_RUNNING:
		{
			return ResLanguage.nt_service_status_runnding.toString();
		}
		case STATUS_STOPPED:
		{
			return ResLanguage.nt_service_status_stopped.toString();
		}
		}
		return "";
	}

	public String toStartType()
	{
		// Any other start type, including the initial -1, gives "".
		switch (startType)
		{
		case TYPE_AUTO:
		{
			return ResLanguage.nt_service_type_atuo.toString();
		}
		case TYPE_DEMAND_START:
		{
			return ResLanguage.nt_service_type_demand_start.toString();
		}
		case TYPE_DISABLED:
		{
			return ResLanguage.nt_service_type_disable.toString();
		}
		}
		return "";
	}

	public void readObject(RseInputStream in, int encode) throws IOException
	{
		// The 8-byte header is short index, type byte, status byte, short dependency count and two
		// name-length bytes. It is followed by dependCount shorts.
		index = in.readShort();
		startType = in.readByte();
		status = in.readByte();
		dependCount = in.readShort();

		serviceNameLen = in.readByte();
		displayNameLen = in.readByte();
		dependList = new short[dependCount];
		for (int i = 0; i < dependCount; i++)
		{
			dependList[i] = in.readShort();
		}
		// The dependency block is padded to a multiple of 4 bytes. For example, 3 entries take 6
		// bytes plus 2 skipped bytes.
		if (dependCount % 2 != 0)
		{
			in.readShort();// skip 2 bytes
		}

		// The name lengths are passed through ResTools.byteToUByte before each string is read.
		serviceName = in.readAnsiString(ResTools
				.byteToUByte(serviceNameLen));
		displayName = in.readAnsiString(ResTools
				.byteToUByte(displayNameLen));
	}

	public void writeObject(RseOutputStream out, int encode) throws IOException
	{
	}

	public short getStartTimeout()
	{
		return startTimeout;
	}

	public void setStartTimeout(short startTimeout)
	{
		this.startTimeout = startTimeout;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public short getStopTimeout()
	{
		return stopTimeout;
	}

	public void setStopTimeout(short stopTimeout)
	{
		this.stopTimeout = stopTimeout;
	}

	public boolean isDistribute()
	{
		return distribute;
	}

	public void setDistribute(boolean distribute)
	{
		this.distribute = distribute;
	}

	public boolean isDistributeStop()
	{
		return distributeStop;
	}

	public void setDistributeStop(boolean distributeStop)
	{
		this.distributeStop = distributeStop;
	}
}
