/*
 * Holds the per-interface status entries read from a stream and combines them into one overall
 * state. Two numbering schemes are used: the NIC_STATUS codes and the OPTIMIZE_NIC_UNIT codes.
 * Lookups by id fall back to NIC_STATUS_UNKNOWN.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNicListStatus extends ResAbstractStruct
{

	public static final int		NIC_STATUS_INVALID			= -1;

	public static final int		NIC_STATUS_OK				= 0x00;
	public static final int		NIC_STATUS_ERROR			= 0x01;
	public static final int		NIC_STATUS_UNKNOWN			= 0x02;
	public static final int		NIC_STATUS_PART_OK			= 0x03;
	public static final int		NIC_STATUS_DELETE			= 0x04;

	private byte				nicCount					= 0;

	/**
	 * These codes use a different numbering from the NIC_STATUS ones; 0 means error here but OK
	 * there.
	 */
	public static final int		OPTIMIZE_NIC_UNIT_STATUS_INVALID		= -1;

	public static final int		OPTIMIZE_NIC_UNIT_STATUS_ERROR			= 0;
	public static final int		OPTIMIZE_NIC_UNIT_STATUS_OK				= 1;
	public static final int		OPTIMIZE_NIC_UNIT_STATUS_PART_ERROR		= 2;

	private Vector<StructNicStatus>	vecNicStatusList			= new Vector<StructNicStatus>();

	public int getNicCount()
	{
		return nicCount;
	}

	public Vector<StructNicStatus> getNicStatusList()
	{
		return this.vecNicStatusList;
	}

	/**
	 * It counts OK, ERROR and UNKNOWN among the first nicCount entries. If every entry has one
	 * code, that code is returned; any mix gives PART_OK. For example, 2 OK and 1 ERROR give
	 * PART_OK. Codes such as DELETE fall in none of the counts, and a count of 0 yields OK.
	 */
	public int getNicStatus()
	{
		StructNicStatus nicStatus = null;
		int count = nicCount;
		int okCount = 0, errCount = 0, unknownCount = 0;
		for (int i = 0; i < count; i++)
		{
			nicStatus = vecNicStatusList.get(i);
			if (nicStatus.getNicStatus() == NIC_STATUS_OK)
			{
				okCount++;
			}
			else if (nicStatus.getNicStatus() == NIC_STATUS_ERROR)
			{
				errCount++;
			}
			else if (nicStatus.getNicStatus() == NIC_STATUS_UNKNOWN)
			{
				unknownCount++;
			}
		}
		if (okCount == count)
		{
			return NIC_STATUS_OK;
		}
		if (errCount == count)
		{
			return NIC_STATUS_ERROR;
		}
		if (unknownCount == count)
		{
			return NIC_STATUS_UNKNOWN;
		}
		return NIC_STATUS_PART_OK;
	}

	/**
	 * The counting is the same as in getNicStatus, but it maps to OPTIMIZE codes and has no
	 * all-unknown case. So 3 UNKNOWN entries give PART_ERROR, and 0 entries give OK.
	 */
	public int getNicStatusEx()
	{
		StructNicStatus nicStatus = null;
		int count = nicCount;
		int okCount = 0, errCount = 0, unknownCount = 0;
		for (int i = 0; i < count; i++)
		{
			nicStatus = vecNicStatusList.get(i);
			if (nicStatus.getNicStatus() == NIC_STATUS_OK)
			{
				okCount++;
			}
			else if (nicStatus.getNicStatus() == NIC_STATUS_ERROR)
			{
				errCount++;
			}
			else if (nicStatus.getNicStatus() == NIC_STATUS_UNKNOWN)
			{
				unknownCount++;
			}
		}
		if (okCount == count)
		{
			return OPTIMIZE_NIC_UNIT_STATUS_OK;
		}
		if (errCount == count)
		{
			return OPTIMIZE_NIC_UNIT_STATUS_ERROR;
		}
		return OPTIMIZE_NIC_UNIT_STATUS_PART_ERROR;
	}

	public int getSingleNicStatus(int nicId)
	{
		StructNicStatus nicStatus = null;
		// Only the first nicCount entries are searched.
		for (int i = 0; i < nicCount; i++)
		{
			nicStatus = vecNicStatusList.get(i);
			if (nicStatus.isThis(nicId))
			{
				return nicStatus.getNicStatus();
			}
		}
		return NIC_STATUS_UNKNOWN;
	}

	@Override
	public void writeObject(RseOutputStream out, int encode) throws IOException
	{
	}

	@Override
	public void readObject(RseInputStream in, int encode) throws IOException
	{
		// The header layout matches StructNicList: a count byte and 3 padding bytes.
		nicCount = in.readByte();
		in.skipBytes(3);
		StructNicStatus item = null;
		for (int i = 0; i < nicCount; i++)
		{
			item = new StructNicStatus();
			item.readObject(in, encode);
			vecNicStatusList.add(item);
		}
	}

	public int getNicState(int nicId)
	{
		if (this.nicCount > 0)
		{
			// Unlike getSingleNicStatus, this walks the whole vector, but only when the stored
			// count is positive.
			for (int i = 0; i < vecNicStatusList.size(); i++)
			{
				StructNicStatus nicStatus = vecNicStatusList.get(i);
				if (nicStatus.getNicId() == nicId)
				{
					return nicStatus.getNicStatus();
				}
			}
		}
		return NIC_STATUS_UNKNOWN;
	}
	
	public int getNicState(StructNicInfo nicInfo)
	{
		// The record's deleted flag takes priority over any status reported for that id.
		if(nicInfo.isDeleted())
		{
			return StructNicListStatus.NIC_STATUS_DELETE;
		}else
		{
			return getNicState(nicInfo.getNicId());
		}
	}
}
