/*
 * Holds one network interface's settings and its address lists. Data comes either from a binary
 * stream, in a fixed layout ending with the IP entries, the third-check entries and the display
 * name, or from a config file that keeps only the DHCP flag and one master address. The master
 * address is the entry of vecIP at masterIpIndex, and the master-address getters fall back to
 * fixed values for DHCP or an empty list. The stream writeObject writes nothing.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNicInfo extends ResAbstractStruct implements
		ConfigFileObject
{
	public final static String	RES_CONFIG_NODE			= "NicInfo";

	private final static String	RES_CONFIG_IS_DHCP		= "isDhcp";
	private final static String	RES_CONFIG_IPCOUNT		= "ipCnt";

	public final static int		MAC_ADDR_LEN			= 27;
	public final static int		INNERNAME_LEN			= 40;

	private int					nicId					= 0x00;
	private int					isDhcp					= 0;		// 0 = no, 1 = yes
	private int					ipCount					= 0;
	private int					checkInterval			= 0;
	private int					displayNameLen			= 0;
	private String				macAddr					= null;
	private String				innerName				= null;
	private int					thirdCheckIpListCount	= 0x00;
	private int					pingTimeOut				= 0x00;
	private int					maxMissCnt				= 0x00;
	private int					masterIpIndex			= 0x00;
	private String				displayName				= null;

	private boolean				isUse					= false;
	private boolean				isDeleted				= false;
	private boolean				isShow					= true;

	private Vector<StructIpAddr>	vecIP					= new Vector<StructIpAddr>();
	private Vector<StructIpAddr>	vecThirdIP				= new Vector<StructIpAddr>();

	public StructNicInfo()
	{
	}

	/**
	 * The two address vectors are shared with the source rather than copied, so adding an address
	 * through either object changes both.
	 */
	public StructNicInfo(StructNicInfo o)
	{
		nicId = o.nicId;
		isDhcp = o.isDhcp;
		ipCount = o.ipCount;
		checkInterval = o.checkInterval;
		displayNameLen = o.displayNameLen;
		macAddr = o.macAddr;
		innerName = o.innerName;
		thirdCheckIpListCount = o.thirdCheckIpListCount;
		pingTimeOut = o.pingTimeOut;
		maxMissCnt = o.maxMissCnt;
		masterIpIndex = o.masterIpIndex;
		displayName = o.displayName;
		isUse = o.isUse;
		isDeleted = o.isDeleted;
		isShow = o.isShow;

		vecIP = o.vecIP;
		vecThirdIP = o.vecThirdIP;
	}

	public boolean isUse()
	{
		return isUse;
	}

	public boolean isDeleted()
	{
		return isDeleted;
	}

	public boolean isShow()
	{
		return isShow;
	}

	public void setShow(boolean isShow)
	{
		this.isShow = isShow;
	}

	public void setNicId(byte id)
	{
		nicId = id;
	}

	public int getNicId()
	{
		return nicId;
	}

	public void setIsDHCP(boolean dhcp)
	{
		if (dhcp)
		{
			isDhcp = 1;
		}
		else
		{
			isDhcp = 0;
		}
	}

	public boolean isDHCP()
	{
		return isDhcp == 1;
	}

	public void setCheckInterval(byte interval)
	{
		checkInterval = interval;
	}

	public int getCheckInterval()
	{
		return checkInterval;
	}

	/**
	 * Only a string of exactly MAC_ADDR_LEN (27) characters is kept; any other length stores the
	 * empty string. A null argument throws NullPointerException.
	 */
	public void setMACAddress(String addr)
	{
		if (addr.length() != MAC_ADDR_LEN)
		{
			macAddr = "";
		}
		else
		{
			macAddr = addr;
		}
	}

	public String getMACAddress()
	{
		return macAddr;
	}

	public void setInnerName(String innerName2)
	{
		// The name is kept only if its default-charset encoding is exactly 38 bytes (INNERNAME_LEN
		// minus 2); otherwise the empty string is stored.
		if (innerName2.getBytes().length != INNERNAME_LEN - 2)
		{
			innerName = "";
		}
		else
		{
			innerName = innerName2;
		}

	}

	public String getInnerName()
	{
		return innerName;
	}

	public void setPingTimeOut(byte out)
	{
		pingTimeOut = out;
	}

	public int getPingTimeOut()
	{
		return pingTimeOut;
	}

	public void setMaxMissCnt(byte cnt)
	{
		maxMissCnt = cnt;
	}

	public int getMaxMissCnt()
	{
		return maxMissCnt;
	}

	public void setMasterIpIndex(byte index)
	{
		masterIpIndex = index;
	}

	public int getMasterIpIndex()
	{
		return masterIpIndex;
	}

	public Vector<StructIpAddr> getIpList()
	{
		return vecIP;
	}

	public Vector<String> getIpStringList()
	{
		Vector<String> vecStr = new Vector<String>();
		// With no addresses, the empty vector created above is returned.
		if (vecIP.size() > 0)
		{
			vecStr = new Vector<String>(vecIP.size());
			for (StructIpAddr ipAddr : this.vecIP)
			{
				vecStr.add(ipAddr.getIpAddrStr());
			}
		}
		return vecStr;
	}

	public Vector<StructIpAddr> getThirdIpList()
	{
		return vecThirdIP;
	}

	public void setDisplayName(String info)
	{
		displayName = info;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getNicName()
	{
		// The display name wins unless ResString.isNull reports it as null; otherwise the inner
		// name read from the stream is used.
		if (!ResString.isNull(getDisplayName()))
		{
			return getDisplayName();
		}

		return getInnerName();
	}

	public StructIpAddr getMasterIP()
	{
		// Vector.get throws ArrayIndexOutOfBoundsException when masterIpIndex is not below
		// vecIP.size(), for example on an empty list.
		return vecIP.get(masterIpIndex);
	}

	public String getMasterIPStr()
	{
		String ip = "";
		// DHCP is tested first, so a DHCP interface reports "DHCP" even if addresses are listed; a
		// static interface with no addresses gives "Unknow".
		if (isDHCP())
		{
			ip = "DHCP";
		}
		else if (vecIP.size() == 0)
		{
			ip = "Unknow";
		}
		else
		{
			StructIpAddr masterIp = vecIP.get(masterIpIndex);
			ip = masterIp.getIpAddrStr();
		}
		return ip;
	}

	public int getMasterIPMaskInt()
	{
		int mask = 0;
		// This yields the master address's prefix length, or 0 for DHCP or an empty list,
		// mirroring getMasterIPStr.
		if (isDHCP())
		{
			mask = 0;
		}
		else if (vecIP.size() == 0)
		{
			mask = 0;
		}
		else
		{
			StructIpAddr addr = vecIP.get(masterIpIndex);
			mask = addr.getPrefixLen();
		}
		return mask;
	}

	public boolean isExistThirdIP()
	{
		// This is decided by the count read from the stream, not by the size of vecThirdIP.
		return thirdCheckIpListCount > 0 ? true : false;
	}

	public String getThirdIPList()
	{
		// Each address is followed by ";", so two entries give "a;b;" with a trailing separator,
		// and an empty list gives "".
		Iterator<StructIpAddr> itThirdIP = vecThirdIP.iterator();
		StringBuffer buff = new StringBuffer();
		while (itThirdIP.hasNext())
		{
			StructIpAddr ip = itThirdIP.next();
			buff.append(ip.getIpAddrStr() + ";");
		}
		return buff.toString();
	}

	public boolean isThis(int id)
	{
		return nicId == id;
	}

	/**
	 * The fixed part is four unsigned bytes (id, DHCP, ip count, interval), three flag bytes, 9
	 * reserved bytes, the name-length byte, 27 MAC bytes, a 40-byte name and four more bytes.
	 * After it come ipCount and then thirdCheckIpListCount address records. Records are appended
	 * without clearing, so reading twice into one object duplicates them.
	 */
	public void readObject(RseInputStream in, int encode) throws IOException
	{
		nicId = in.readUnsignedByte();
		isDhcp = in.readUnsignedByte();
		ipCount = in.readUnsignedByte();
		checkInterval = in.readUnsignedByte();

		// Any nonzero byte counts as true.
		isShow = in.readUnsignedByte() != 0;
		isUse = in.readUnsignedByte() != 0;
		isDeleted = in.readUnsignedByte() != 0;
		in.skipBytes(9);// resv bytes

		displayNameLen = in.readUnsignedByte();
		byte[] b = new byte[MAC_ADDR_LEN];
		in.readFully(b);
		// The MAC bytes are decoded with the platform default charset.
		macAddr = new String(b);
		innerName = in.readAnsiString(INNERNAME_LEN);
		thirdCheckIpListCount = in.readUnsignedByte();
		pingTimeOut = in.readUnsignedByte();
		maxMissCnt = in.readUnsignedByte();
		masterIpIndex = in.readUnsignedByte();
		int i;
		for (i = 0; i < ipCount; i++)
		{
			StructIpAddr ipAddr = new StructIpAddr();
			ipAddr.readObject(in, encode);
			vecIP.add(ipAddr);
		}

		for (i = 0; i < thirdCheckIpListCount; i++)
		{
			StructIpAddr thirdIpAddr = new StructIpAddr();
			thirdIpAddr.readObject(in, encode);
			vecThirdIP.add(thirdIpAddr);
		}

		// the display name length is given in bytes of a 2-byte encoding
		int nameLen = displayNameLen / 2;
		// For example, a length byte of 20 reads 10 characters.
		displayName = in.readUnicodeString(nameLen);
	}

	public void writeObject(RseOutputStream out, int encode) throws IOException
	{
	}

	/**
	 * Only the DHCP flag and, for a static interface with a positive count, one "ipAddr" entry are
	 * read; that entry becomes the master at index 0. It returns 0 on success. A 501 result from
	 * the factory is treated as a missing entry, and any other nonzero result is returned as is.
	 */
	public int readObject(ConfigFileInput in) throws IOException
	{
		int ret = 0;

		final int STRUCT_MASTER_INDEX = 0;

		isDhcp = (byte) in.readAttribute(RES_CONFIG_IS_DHCP, 0);
		ipCount = (byte) in.readAttribute(RES_CONFIG_IPCOUNT, 0);
		if (ipCount > 0 && !isDHCP())
		{
			StructIpAddr ipAddr = new StructIpAddr();
			ret = ConfigFileStreamFactory.readConfigFileObject(in,
					"ipAddr", ipAddr);

			if (ret == 0)
			{
				masterIpIndex = (byte) STRUCT_MASTER_INDEX;
				vecIP.add(ipAddr);
			}
			else if (501 == ret)
			{
				// a missing address entry is not an error: keep no address
				ipCount = 0;
				ret = 0;
			}
			else
			{
				return ret;
			}
		}

		return ret;
	}

	public void writeObject(ConfigFileOutput out) throws IOException
	{
		out.writeAttribute(RES_CONFIG_IS_DHCP, isDhcp);
		// The count is written as 1 or 0 because only the master address is saved.
		out.writeAttribute(RES_CONFIG_IPCOUNT, ipCount > 0 ? 1 : 0);

		// getMasterIP needs masterIpIndex to be valid for vecIP here, or it throws.
		if (ipCount > 0 && !isDHCP())
		{
			ConfigFileStreamFactory.writeConfigFileObject(out,
					"ipAddr", this.getMasterIP());
		}
	}
}
