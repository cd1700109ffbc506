/*
 * Holds one resource's IP settings for two servers: eight IP-group slots, each with addresses, a
 * flag byte and a MAC, one NIC-name list per server, third IPs with their probe thresholds and
 * flags, and up to eight ARP IPs. write_object, read_object and sizeof move it over a socket and
 * must agree byte for byte, including the extra eight header bytes sent only when the socket
 * reports a protocol newer than 0x22. readObject and writeObject carry only the third-IP and ARP
 * settings to and from a config file. Groups are built by calling clearIpList and then addActiveIp
 * once per group; each call fills the first free slot and appends one NIC name per server. After a
 * socket read, the count of those names decides how many slots are marked valid again, because the
 * valid flag is not sent.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructResIp implements SocketSerializable, ConfigFileObject
{

	/**
	 * One NIC-name list per server; many methods index slots 0 and 1 directly, and read_object
	 * reads exactly two length bytes.
	 */
	public static final int MAX_SERVER_COUNT = 2;

	public static final int MAX_THIRD_IP_COUNT = 4;
	public static final int MAX_ACTIVE_IP_COUNT = 16;
	
	/**
	 * Number of group slots; every slot is allocated, serialized and compared, whether or not it
	 * is valid.
	 */
	public static final int MAX_IP_GROUP_CNT = 8;
	
	/**
	 * Cap on ARP IPs. Both socket I/O loops and setArpIpList stop at this count.
	 */
	public static final int RES_IP_ARP_IP_MAX_COUNT			= 8;
	public static final int MAC_ADDR_LEN					= 6;
	public static final int MAX_ITEM_NAME_LEN				= 32;

	/**
	 * Bit values for the flag byte of a group, tested by isReplace, isSource and getReplaceList.
	 */
	public static final int RES_GROUP_IP_FLAG_NONE = 0x00;
	public static final int RES_GROUP_IP_FLAG_REPLACE = 0x01;
	public static final int RES_GROUP_IP_FLAG_SOURCE = 0x02;

	/**
	 * Bits of thirdIpFlag, set and tested one at a time by the setThirdFlag_ and getThirdFlag_
	 * methods.
	 */
	static public final int RES_IP_THIRD_IP_FLAG_PROBE = 0x01;
	static public final int RES_IP_THIRD_IP_FLAG_ARBITRAL = 0x02;
	static public final int RES_IP_THIRD_IP_FLAG_ACT_STOP = 0x04;

	private byte thirdIpCount	= 0;
	private byte thirdIpFlag	= 0;
	/**
	 * Defaults 3 and 1 match the defaults readObject uses when the config attributes are absent.
	 */
	private byte thirdMaxLost	= 3;
	private byte thirdTimeout	= 1;
	private byte nicErrorDelayTime = 0x0;
	private byte arpIpCnt = 0;
	/**
	 * Sent only to peers newer than protocol 0x22. The constructor sets it to 1.
	 */
	private int thirdAtLeastOKCnt;
	/**
	 * Starts empty so that the config write loop and the getters work before any third IP is set.
	 */
	private StructHAIpAddr[] thirdIpList = new StructHAIpAddr[0];
	private int[] arpIpList =new int[RES_IP_ARP_IP_MAX_COUNT];
	private StructResGroupIp[] resGroupIpList = new StructResGroupIp[MAX_IP_GROUP_CNT];
	private String nicNameList[] = new String[MAX_SERVER_COUNT];
	
	/**
	 * Fills every group slot so that later loops can call into slots without null checks. It also
	 * sets NIC names to empty strings so that split and length calls succeed.
	 */
	public StructResIp()
	{
		for(int i=0;i<resGroupIpList.length;i++)
		{
			resGroupIpList[i] = new StructResGroupIp();
		}
		for(int i=0; i < nicNameList.length; i++)
		{
			nicNameList[i] = "";
		}
		this.thirdAtLeastOKCnt = 1;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		// All name lengths go out first and the names themselves go last. This lets a reader size
		// each string before it reaches the string data.
		for(int i=0;i<nicNameList.length;i++)
		{
			out.writeByte(nicNameList[i].getBytes().length+1);//注意：要加个字符串结尾的\0
		}
		out.writeByte(thirdIpCount);
		out.writeByte(thirdIpFlag);
		out.writeByte(thirdMaxLost);
		out.writeByte(thirdTimeout);
		out.writeByte(nicErrorDelayTime);
		
		// Fixed header order is NIC length bytes, then third count, flag, max lost, timeout, delay
		// and ARP count. That makes 8 bytes, the base value in sizeof.
		out.writeByte(arpIpCnt);
		if( sock.isCommunicationGreaterV0x22() )
		{
			// Seven zero bytes plus the count byte make the 8 bytes that sizeof adds for newer
			// peers.
			out.write(new byte[7]);
			out.writeByte( thirdAtLeastOKCnt );
		}
		
		// Writes thirdIpCount entries of 24 bytes each, so the count must not exceed the array
		// length.
		for(int i=0;i<thirdIpCount;i++)
		{
			thirdIpList[i].write_object(sock, out,Tag);
		} 
		
		for(int i=0;i<arpIpCnt && i<RES_IP_ARP_IP_MAX_COUNT;i++)
		{
			out.writeInt(arpIpList[i]);
		} 
		
		// An odd ARP count is padded to a multiple of 8 bytes. For example, 3 IPs take 12 bytes
		// plus 4 of padding, for 16.
		if( (arpIpCnt & 0x01) != 0 )
			out.writePadBytes( 4 );
		
		// All eight slots are written, including invalid ones. Each writes its own count byte, so
		// the reader knows how many addresses follow.
		for(int i=0;i<resGroupIpList.length;i++)
		{
			if(resGroupIpList[i]!=null) resGroupIpList[i].write_object(sock, out,Tag);
		} 
		for(int i=0;i<nicNameList.length;i++)
		{
			out.writeCString(nicNameList[i], true);//注意：要在字符串读写时强制加字符串后面的\0
		}
	}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		// One length byte per server, read in the order write_object sent them.
		byte [] nicNameLengthList = new byte[2]; 
		in.readFully(nicNameLengthList);
		thirdIpCount = in.readByte();
		thirdIpFlag = in.readByte();
		thirdMaxLost = in.readByte();
		thirdTimeout = in.readByte();
		nicErrorDelayTime = in.readByte();
		
		arpIpCnt = in.readByte();
		if( sock.isCommunicationGreaterV0x22() )
		{
			in.skipBytes(7);
			this.thirdAtLeastOKCnt = in.readUnsignedByte();
		}
		
		// The counts are checked only after the whole header is read and before any array is
		// sized. Bytes are signed, so a count byte of 0x90 reads as -112 and is rejected.
		if( thirdIpCount < 0 || thirdIpCount > MAX_THIRD_IP_COUNT )
			throw new IOException("invalid third ip count: " + thirdIpCount);
		if( arpIpCnt < 0 || arpIpCnt > RES_IP_ARP_IP_MAX_COUNT )
			throw new IOException("invalid arp ip count: " + arpIpCnt);
		
		thirdIpList = new StructHAIpAddr[thirdIpCount];
		for(int i=0; i<thirdIpCount && i<MAX_THIRD_IP_COUNT; i++)
		{ 
			thirdIpList[i] = new StructHAIpAddr();
			thirdIpList[i].read_object(sock, in,Tag);
		}
		
		for(int i=0;i<arpIpCnt && i<RES_IP_ARP_IP_MAX_COUNT;i++)
		{
			arpIpList[i] = in.readInt();
		} 
		
		// Skips the same 4 padding bytes write_object adds after an odd ARP count.
		if( (arpIpCnt & 0x01) != 0 )
			in.skipBytes( 4 );
		
		for(int i=0;i<resGroupIpList.length;i++)
		{
			// Each slot resizes its own address list from the count byte it reads.
			resGroupIpList[i].read_object(sock, in,Tag);
		} 
		for(int i=0;i<nicNameList.length;i++)
		{
			int len = nicNameLengthList[i];
			// The length byte is made unsigned, so 0xC8 gives 200 rather than -56. The length
			// includes the trailing NUL that write_object counts.
			len = len & 0xff;
			nicNameList[i] = in.readANSIString(len);
		}
		// The valid flag is not on the wire, so it is rebuilt from the NIC-name count.
		updateResGroupIpBuffValidFlag();
		
	}
	
	/**
	 * Marks the first N slots valid, where N is getIpNicCount. This relies on addActiveIp filling
	 * slots in order and adding one name per server for each group.
	 */
	private void updateResGroupIpBuffValidFlag()
	{
		int nicNameCount = getIpNicCount();
		for (int index = 0; index < nicNameCount; index++)
		{
			resGroupIpList[index].becomeValid();
		}
	}
	
	@Override
	public int sizeof(PRCCSocket sock)
	{
		// 8 covers the two NIC length bytes plus the six header bytes, matching write_object.
		int size = 8;

		for(int i=0;i<resGroupIpList.length;i++)
		{
			size += resGroupIpList[i].sizeof(sock);
		} 
		size += arpIpCnt * 4;
		
		if( (arpIpCnt & 0x01) != 0 )
			size += 4;//alignment
		
		if( sock.isCommunicationGreaterV0x22() )
			size += 8;
		
		for(int i=0;i<nicNameList.length;i++)
		{//与write_object一致
			size += PRCCSocket.getCStringLength(nicNameList[i], true); 
		}
		// Each third IP is a fixed 24 bytes, the same as StructHAIpAddr.sizeof.
		size += thirdIpCount * 24;
		
		return size;
	}
	
	/**
	 * Sums over all slots; cleared slots hold a count of 0 and add nothing.
	 */
	public int getActiveIpCount()
	{
		int cnt = 0;
		for(int i=0;i<MAX_IP_GROUP_CNT;i++)
		{
			cnt += resGroupIpList[i].activeIpCount;
		} 
		return cnt;
	}
	
	/**
	 * Counts slots flagged valid. Because slots are filled from index 0, this is also the index of
	 * the first free slot.
	 */
	public int getIpGroupCount()
	{
		int cnt = 0;
		for(int i=0;i<MAX_IP_GROUP_CNT;i++)
		{
			if(resGroupIpList[i].isValid()) cnt++;
		} 
		return cnt;
	}
	
	/**取所有的网卡名列表数*/
	public int getIpNicCount()
	{
		// An empty list splits to one empty element, which is why the first element is tested. For
		// example, "eth0;eth1" and "eth2" give min(2, 1) = 1, while an empty list on either server
		// gives 0.
		String[] nicsOfFirst = nicNameList[0].split(";");
		String[] nicsOfSecond = nicNameList[1].split(";");
		if( nicsOfFirst[0].equals("") || nicsOfSecond[0].equals("") )
			return 0;
		return Math.min(nicsOfFirst.length, nicsOfSecond.length);
	}
	
	/**
	 * Treats the addresses of all slots as one sequence and maps a global index to a slot. With
	 * counts 2 and 3, index 3 passes slot 0 (0+2-1 < 3, offset becomes 2) and returns entry 1 of
	 * slot 1. An index past the total returns "".
	 */
	public String getActiveIpString(int index)
	{
		int i,offs=0;
		for(i=0;i<resGroupIpList.length;i++)
		{
			if(offs+resGroupIpList[i].activeIpCount-1<index)
			{
				offs+=resGroupIpList[i].activeIpCount;
			}
			else
			{
				return resGroupIpList[i].ipList.get(index-offs).getIpString();
			}
		} 
		return "";
	}
	
	/**
	 * Lists addresses of every slot in slot order, valid or not. Cleared slots have empty lists
	 * and add nothing.
	 */
	public Vector<String> getActiveIpString()
	{
		Vector<String> vec = new Vector<String>();
		int i;
		for(i=0;i<resGroupIpList.length;i++)
		{
			for(int j=0;j<resGroupIpList[i].ipList.size();j++)
			{
				vec.add(resGroupIpList[i].ipList.get(j).getIpString());
			} 
		} 
		return vec;
	}
	
	/**
	 * With limit -1, empty entries are kept, so positions stay aligned. For "a;;c", index 1 is ""
	 * and index 2 is "c". An index past the end returns "".
	 */
	public String getNicName( int i, int si )
	{
		String[] nicList = nicNameList[si].toString().split(";",-1);
		if(i < nicList.length)
		{
			return nicList[i];
		}
		else
			return "";
	}
	
	public String[] getNicNameList()
	{
		return nicNameList;
	}
	
	/**
	 * Flattens both separators into one list. "a,b;c" becomes [a, b, c], so i = 2 gives "c". An
	 * index past the end throws from Vector.get.
	 */
	public String getNicNameRecover(int i,int si)
	{
		String[] nicList = nicNameList[si].toString().split(";",-1);
		Vector<String> nicListNew = new Vector<String>();
		for(int j=0;j<nicList.length;j++)
		{
			if(nicList[j].toString().indexOf(",") != -1)
			{
				for(int m=0;m<nicList[j].toString().split(",").length;m++)
				{
					nicListNew.add( nicList[j].toString().split(",")[m] );
				}
			}
			else
				nicListNew.add( nicList[j] );
		}
		return nicListNew.get(i);
	}
	/**
	 * Starts from the number of ";"-separated entries, including empty ones kept by limit -1, and
	 * adds to it for each entry that contains a comma.
	 */
	public int getNicNameCount(int si)
	{
		int nicCount = 0;
		String[] nicList = nicNameList[si].toString().split(";",-1);
		
		nicCount = nicList.length;
		for(int i=0;i<nicList.length;i++)
		{
			if(nicList[i].toString().indexOf(",") != -1)
			{
				nicCount += nicList.toString().split(",").length;
			}
		}
		return nicCount;
	}
	
	public String getNicNameList(int i)
	{
		return nicNameList[i];
	}
	
	public void setNicNameList(String nicName,int i)
	{
		nicNameList[i]=nicName;
	}
	
	/**
	 * Rewrites only entries that contain a comma, replacing the element at position index - j
	 * within entry j. For "a,b;c" and index 1, entry 0 becomes "a,<nicName>" and "c" is unchanged.
	 * The list is then rejoined with ";" and the trailing separator removed.
	 */
	public void setNicNameList(String nicName,int i,int index)
	{
		String[] nicList = this.nicNameList[i].toString().split(";",-1);
		for(int j=0;j<nicList.length;j++)
		{
			if(nicList[j].toString().indexOf(",") != -1)
			{
				String str = new String();
				for(int m=0;m<nicList[j].toString().split(",").length;m++)
				{
					if(index - j == m)
						str += nicName + ",";
					else
						str += nicList[j].toString().split(",")[m] + ",";
				}
				nicList[j] = str.substring(0, str.length()-1);
			}
		}
		this.nicNameList[i] = "";
		for(int j=0;j<nicList.length;j++)
		{
			this.nicNameList[i] += nicList[j] + ";";
		}
		this.nicNameList[i] = this.nicNameList[i].substring(0, this.nicNameList[i].length()-1);
	}
	
	/**
	 * An out-of-range slot index returns false instead of throwing.
	 */
	public boolean isReplace(int index)
    {
		if( index < 0 || index >= resGroupIpList.length )
			return false;
		else
			return 0 != ( resGroupIpList[index].flag & RES_GROUP_IP_FLAG_REPLACE );
    }
	
	public boolean isSource(int index)
	{
		if( index < 0 || index >= resGroupIpList.length )
			return false;
		else
			return 0 != ( resGroupIpList[index].flag & RES_GROUP_IP_FLAG_SOURCE );
	}
	
	public int getGroupIpFlag(int index)
    {
    	return resGroupIpList[index].flag;
    }
	
	/**
	 * Returns one "yes" or "no" per slot, for all eight slots whether valid or not.
	 */
	public Vector<String> getReplaceList()
	{
		Vector<String> vec = new Vector<String>();
		for(int i=0;i<resGroupIpList.length;i++)
		{
			if(0 != ( resGroupIpList[i].flag & RES_GROUP_IP_FLAG_REPLACE ))
			{
				vec.add("yes");
			}
			else
				vec.add("no");
		}
		return vec;
    }
	
	public String getMacString(int index,int osType)
	{
		byte mac[] = resGroupIpList[index].mac;
		// A first byte of 0xFF marks "no MAC". clearData, update with a null MAC and getMacArray
		// for an invalid string all set it.
		if( mac[0] == (byte)0xff )
			return "";
		return RoseTools.macByteToString( mac ,osType);
	}
	
	/**
	 * Joins the slot's addresses with commas, in list order, using the slot's active count.
	 */
	public String getGroupIpString( int index )
    {
    	String str = "";
    	int i,ipIndex=0;
    	for(i=0;i<resGroupIpList[index].activeIpCount;i++)
    	{
    		if(i>0) str+=",";
    		str += resGroupIpList[index].ipList.get(ipIndex++).getIpString(); 
    	}
    	return str; 
    }
	
	/**
	 * Same order as getGroupIpString, so the nth mask or prefix belongs to the nth address.
	 */
	public String getGroupMaskString( int index )
    {
    	String str = "";
    	int i,maskIndex=0;
    	for(i=0;i<resGroupIpList[index].activeIpCount;i++)
    	{
    		if(i>0) str+=",";
    		str += resGroupIpList[index].ipList.get(maskIndex++).getPrefixString(); 
    	}
    	return str; 
    }
	
	/**
	 * 和StructResIp.addActiveIp配套使用：清空所有对象数据缓存
	 */
	public void clearIpList()
	{
		// Slots become invalid and their address lists empty, so the next addActiveIp fills slot 0
		// again.
		for( int i = 0; i < MAX_SERVER_COUNT; i++)
		{
			nicNameList[i]="";
		}
		for( int i = 0; i < MAX_IP_GROUP_CNT; i++)
		{
			resGroupIpList[i].clearData();
		}
	}
	
	/**
	 * Checks arguments, then the slot limit, then the total of 16 addresses; any failure throws
	 * Error before anything changes. For example, with 14 addresses stored, adding 3 gives 17,
	 * which is over 16 and throws. The MAC may be null but otherwise needs at least 6 bytes.
	 */
	private void addActiveIp(InnerIpObject[] ipList, String actSrvNicName, String stdSrvNicName, byte[] mac, int groupIpFlag)
	{
		if(ipList == null || actSrvNicName == null || stdSrvNicName == null 
				|| (mac != null && mac.length < MAC_ADDR_LEN) )
		{
			throw new Error("struct_res_ip2.addActiveIp() invalid paramters.");
		}
		if(isFullOfGroupIpBuff())
			throw new Error("struct_res_ip2.addActiveIp() ip group count out of MAC_CNT(count:" 
					+ (StructResIp.MAX_IP_GROUP_CNT + 1) + " MAX_CNT:"+MAX_IP_GROUP_CNT+")");
		
		int len = ipList.length;
		int activeIpCount = getActiveIpCount();
		if( len + activeIpCount > StructResIp.MAX_ACTIVE_IP_COUNT)
			throw new Error("struct_res_ip2.addActiveIp() active ip count out of MAC_CNT(count:"+ (activeIpCount + 1) + " add cnt:"+ len + " MAC_CNT:"+ StructResIp.MAX_ACTIVE_IP_COUNT + ")");
		
		// The earlier full check ensures this index is below MAX_IP_GROUP_CNT.
		int index = getFirstInvalidIndexOfGroupIpBuff();
		resGroupIpList[index].update(ipList,mac,groupIpFlag);
		// One name per server per group keeps the name count equal to the valid-slot count that
		// updateResGroupIpBuffValidFlag relies on.
		addNicName(0, actSrvNicName);
		addNicName(1, stdSrvNicName);
	}
	
	/**
	 * 取StructResGroupIp缓冲区中第一个无效元素的下标
	 */
	private int getFirstInvalidIndexOfGroupIpBuff()
	{
		for(int index = 0; index < StructResIp.MAX_IP_GROUP_CNT; index++)
		{
			if(!resGroupIpList[index].isValid()) return index;
		}
		return StructResIp.MAX_IP_GROUP_CNT;
	}
	/**
	 * StructResGroupIp缓冲区是否已满
	 */
	private boolean isFullOfGroupIpBuff()
	{
		// Only the last slot is checked, because slots are filled strictly in index order.
		return resGroupIpList[StructResIp.MAX_IP_GROUP_CNT - 1].isValid();
	}
	
	//重载方法，方便应用层操作
	public void addActiveIp(String[] ipList, String[] mask, String actSrvNicName, String stdSrvNicName, String mac, int groupIpFlag, int osType)
	{
		// The arrays are paired by index. Entries that fail the IP check are dropped together with
		// their masks, so the group may get fewer addresses than given.
		if(ipList.length != mask.length) throw new IllegalArgumentException("ip数组和掩码数组的长度不一致");
		InnerIpObject[] ips = getInnerIpObjectArray(ipList, mask);
		byte[] macArray = getMacArray(mac, osType);
		
		addActiveIp(ips, actSrvNicName, stdSrvNicName, macArray, groupIpFlag);
	}
	
	/**
	 * Returns an empty array when no entry passes, which then creates a valid slot with no
	 * addresses.
	 */
	private InnerIpObject[] getInnerIpObjectArray(String[] ipArray, String[] maskArray)
	{
		List<InnerIpObject> list = new ArrayList<StructResIp.InnerIpObject>();
		for(int index = 0; index < ipArray.length; index++)
		{
			if(!RoseTools.isValidIpString(ipArray[index])) continue;
			list.add(convert2InnerIpObject(ipArray[index], maskArray[index]));
		}
		int size = list.size();
		if(0 == size) return new InnerIpObject[0];
		return list.toArray(new InnerIpObject[size]);
	}
	
	private InnerIpObject convert2InnerIpObject(String ipString, String mask)
	{
		InnerIpObject ipObj = new InnerIpObject();
		if(RoseTools.isIPV6(ipString))
		{
			ipObj.isIpv4 = false;
			ipObj.ipv6 = RoseTools.stringToIpv6(ipString);
			// For IPv6 the mask string is a decimal prefix length, stored in an unsigned byte.
			ipObj.prefix = (byte) Integer.parseInt(mask);
		}
		else
		{
			ipObj.isIpv4 = true;
			ipObj.ipv4 = RoseTools.strToIpv4(ipString);
			ipObj.mask = RoseTools.strToIpv4(mask);
		}
		return ipObj;
	}
	
	/**
	 * An unparsable or invalid MAC string becomes all 0xFF bytes, so getMacString later returns
	 * "".
	 */
	private byte[] getMacArray(String mac, int osType)
	{
		byte[] macAddr = RoseTools.stringToMacAddr(mac, osType);
		if(!RoseTools.isValidateMac(macAddr)) macAddr = new byte[]{-1, -1, -1, -1, -1, -1};
		return macAddr;
	}
	
	/**
	 * Holds one parsed address only until update copies it into a StructHAIpAddr; isIpv4 selects
	 * which fields apply.
	 */
	private class InnerIpObject
	{
		public boolean isIpv4;
		public int ipv4, mask;
		public byte[] ipv6;
		public byte prefix;
	}
	
	/**
	 * Bundles the same values the public addActiveIp takes, except osType.
	 */
	public static class ParamGroupIp
	{
		private String[] ipArray;
		private String[] maskArray;
		private String actSrvNicName;
		private String stdSrvNicName;
		private String macAddr;
		private int groupIpFlag;
		public String[] getIpArray() { return ipArray; }
		public void setIpArray(String[] ipArray) { this.ipArray = ipArray; }
		public String[] getMaskArray() { return maskArray; }
		public void setMaskArray(String[] maskArray) { this.maskArray = maskArray; }
		public String getActSrvNicName() { return actSrvNicName; }
		public void setActSrvNicName(String actSrvNicName) { this.actSrvNicName = actSrvNicName; }
		public String getStdSrvNicName() { return stdSrvNicName; }
		public void setStdSrvNicName(String stdSrvNicName) { this.stdSrvNicName = stdSrvNicName; }
		public String getMacAddr() { return macAddr; }
		public void setMacAddr(String macAddr) { this.macAddr = macAddr; }
		public int getGroupIpFlag() { return groupIpFlag; }
		public void setGroupIpFlag(int groupIpFlag) { this.groupIpFlag = groupIpFlag; }
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(this == obj) return true;
		if(obj == null || !(obj instanceof StructResIp))
			return false;
		
		StructResIp ip = (StructResIp)obj;
		// Comparison covers the thresholds, groups, NIC names, third IPs, ARP IPs and delay. The
		// raw resGroupIpList array is compared with equals, which compares the group contents.
		if(this.thirdAtLeastOKCnt != ip.thirdAtLeastOKCnt) return false;
		if(!isActiveIpEqual(ip))
			return false;
		if(!isThirdIpEqual(ip))
			return false;
		if(!isArpIpEqual(ip))
			return false;
		if(this.getNicErrorDelayTime() != ip.getNicErrorDelayTime() )
			return false;
		
		return true;
	}
	
	/**
	 * NIC names are compared first, then valid-slot counts, then all eight slots. Slot equality
	 * ignores the valid flag.
	 */
	private boolean isActiveIpEqual(StructResIp ip)
	{
		if(!isNicNameEqual(ip))
			return false;
		
		int resGroupIpCount = getIpGroupCount();
		if(resGroupIpCount != ip.getIpGroupCount())
			return false;
		
		StructResGroupIp[] resGroupIpArray = ip.resGroupIpList;
		for(int i=0; i<MAX_IP_GROUP_CNT; i++)
		{
			if(!resGroupIpArray[i].equals(resGroupIpList[i]))
				return false;
		}
		return true;
	}
	
	private boolean isNicNameEqual(StructResIp ip)
	{
		for(int i=0; i<MAX_SERVER_COUNT; i++)
		{
			if(!ip.nicNameList[i].equals(this.nicNameList[i]))
				return false;
		}
		return true;
	}
	
	/**
	 * Compares thirdIpCount entries, then the thresholds and flag byte.
	 */
	private boolean isThirdIpEqual(StructResIp ip)
	{
		if(thirdIpCount != ip.thirdIpCount)
			return false;
		for(int i=0; i<thirdIpCount; i++)
		{
			if(!thirdIpList[i].equals(ip.thirdIpList[i]))
				return false;
		}
		if(thirdMaxLost != ip.getThirdMaxLost())
			return false;
		if(thirdTimeout != ip.getThirdTimeout())
			return false;
		if(thirdIpFlag != ip.getThirdFlag())
			return false;
		return true;
	}
	
	/**
	 * All eight ARP slots are compared, including those beyond arpIpCnt.
	 */
	private boolean isArpIpEqual(StructResIp ip)
	{
		if(ip.arpIpCnt != this.arpIpCnt)
			return false;
		for( int i = 0; i < RES_IP_ARP_IP_MAX_COUNT; i++)
		{
			if(ip.arpIpList[i] != this.arpIpList[i])
				return false;
		}
		return true;
	}
	
	/**
	 * Wire layout is a count byte, a flag byte and 6 MAC bytes (the 8 in sizeof), then count
	 * entries of 24 bytes each.
	 */
	private class StructResGroupIp implements SocketSerializable
	{
		@Override
		public void write_object(PRCCSocket sock, SocketOutput out,
				Object Tag) throws Exception
		{
			out.writeByte(activeIpCount);
			out.writeByte(flag);
			out.write(mac);
			for(StructHAIpAddr ipAddr : ipList)
			{
				ipAddr.write_object(sock, out, Tag);
			}
		}
		@Override
		public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
				throws Exception
		{
			// Rebuilds ipList with fresh entries first, so the loop below reads exactly as many
			// addresses as the count byte gives.
			this.setActiveIpCount(in.readByte());
			flag = in.readByte();
			in.readFully(mac);
			for(StructHAIpAddr ipAddr : ipList)
			{
				ipAddr.read_object(sock, in, Tag);
			}
		}
		@Override
		public int sizeof(PRCCSocket sock)
		{
			int size = 8;
			for(StructHAIpAddr ipAddr : ipList)
			{
				size += ipAddr.sizeof(sock);
			}
			return size;
		}
		
		/**
		 * Replaces any existing entries; a count of 0 or a negative byte leaves the list empty.
		 */
		public void setActiveIpCount(int count)
		{
			activeIpCount = (byte)count;
			ipList.clear();
			for(int i=0; i<activeIpCount; i++)
			{
				ipList.add(new StructHAIpAddr());
			}
		}
		/**
		 * Joins with ";", unlike the comma used by getGroupIpString.
		 */
		public String getIpString()
		{
			if (ipList.isEmpty())
				return "";
			String ipStr = ipList.get(0).getIpString();
			for(int index = 1; index < activeIpCount; index++)
			{
				ipStr = ipStr + ";" + ipList.get(index).getIpString();
			}
			return ipStr;
		}
		
		/**
		 * 和StructResGroupIp.update(InnerIpObject[], byte[], int)配套使用：清空当前对象的数据缓存
		 */
		public void clearData()
		{
			activeIpCount = 0;
			flag = 0;
			for(int j = 0; j < mac.length; j++)
			{
				mac[j] = (byte) 0xFF;
			}
			ipList.clear();
			isValid = false;
		}
		public void becomeValid() { isValid = true;}
		public boolean isValid() {return isValid;}
		
		/**
		 * The valid flag is not compared, so a cleared slot equals a slot that was never used.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if(this == obj) return true;
			if(!(obj instanceof StructResGroupIp))
				return false;
			StructResGroupIp g = (StructResGroupIp)obj;
			return activeIpCount == g.activeIpCount && flag == g.flag
					&& Arrays.equals(mac, g.mac) && ipList.equals(g.ipList);
		}
		
		/**
         * 所有的字段值都是根据输入参数合理产生的，mac可直接传NULL
         */
		public void update(InnerIpObject[] ipList, byte[] mac, int groupIpFlag)
		{
			int length = ipList.length;
			this.setActiveIpCount(length);
			this.flag = (byte)groupIpFlag;
			for(int i=0;  i<length; i++)
			{
				if(ipList[i].isIpv4 == true)
					this.ipList.get(i).setIPV4Address(ipList[i].ipv4, ipList[i].mask);
				else
					this.ipList.get(i).setIPV6Address(ipList[i].ipv6, ipList[i].prefix);
			}
			if( null== mac )
				this.mac[0] = (byte) 0xFF;
			else
			{
				for(int i=0; i<StructResIp.MAC_ADDR_LEN; i++)
					this.mac[i] = mac[i];
			}
			becomeValid();
		}
		
		private byte activeIpCount;
		private byte flag;
		private byte mac[] = new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};
		/**
		 * Its size is kept equal to activeIpCount by setActiveIpCount.
		 */
		private Vector<StructHAIpAddr> ipList = new Vector<StructHAIpAddr>();

		//用于标识resGroupIpList列表中的项是否有效
		private boolean isValid = false;							
	}
	
	/**
	 * Fixed 24-byte record: family byte, prefix byte, 2 padding bytes, 4-byte IPv4 and 16-byte
	 * IPv6. Both address fields are always sent, whatever the family.
	 */
	public static class StructHAIpAddr implements SocketSerializable,ConfigFileObject //out_len=24 sizeof
	{
		public static final int IPV6_LENGTH = 16;
		/**
		 * 资源组中无效的IP_TYPE
		 */
		public static final int IP_TYPE_INVALID = 0;
		/**
		 * 资源组中IPV4地址族
		 */
		public static final int IP_TYPE_INET4 = 1;
		/**
		 * 资源组IPV6地址族
		 */
		public static final int IP_TYPE_INET6 = 2;
		
		
		private byte family = 0;//IpType
		private byte prefixLen;
		private int ip4Addr;
		private byte[] ip6Addr = new byte[IPV6_LENGTH];
		
		@Override
		public void write_object(PRCCSocket sock, SocketOutput out,
				Object Tag) throws Exception
		{
			out.writeByte(family);
			out.writeByte(prefixLen);
			out.writePadBytes(2);
			out.writeInt(ip4Addr);
			out.write(ip6Addr);
		}
		@Override
		public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
				throws Exception
		{
			this.family = in.readByte();
			this.prefixLen = in.readByte();
			in.skipBytes( 2 );
			this.ip4Addr = in.readInt();
			in.readFully(ip6Addr);
		}
		@Override
		public int sizeof(PRCCSocket sock)
		{
			return 24;
		}
		/**
		 * An IPv4 address of 0 and an unknown family both give "".
		 */
		public String getIpString()
		{
			String ipStr = "";
			if(family == IP_TYPE_INET4)
			{
				if( ip4Addr == 0)
				{
					ipStr = "";
				}
				else
					ipStr = RoseTools.ipv4ToString(ip4Addr);
			}
			else if(family == IP_TYPE_INET6)
			{
				ipStr = RoseTools.ipv6ToString(ip6Addr);
			}
			return ipStr;
		}
		
		/**
		 * For IPv6 it returns the prefix length itself, not a mask.
		 */
		private int getNetMask()
		{
			if(family == IP_TYPE_INET4)
			{
				// Builds a mask from the prefix length. For example, 24 gives 0xFFFFFF00. A
				// prefix of 0 gives 0 and a prefix of 32 gives 0xFFFFFFFF.
				return prefixLen == 0 ? 0 : -1 << (32 - prefixLen);
			}
			else
				return prefixLen;
		}
		
		/**
		 * A prefix of 0 gives "". The IPv6 prefix is printed as unsigned, so byte 0x80 prints as
		 * 128.
		 */
		public String getPrefixString()
		{
			if(family == IP_TYPE_INET4)
			{
				if( getNetMask() == 0)
				{
					return "";
				}
				else
					return RoseTools.ipv4ToString(getNetMask());
			}
			else
				return (prefixLen & 0xFF) + "";
		}
		
		// 统计掩码中置位的个数，即前缀长度
		private byte maskToPrefix(int mask)
		{
			mask = (mask & 0x55555555) + ((mask >> 1) & 0x55555555);
			mask = (mask & 0x33333333) + ((mask >> 2) & 0x33333333);
			mask = (mask & 0x0F0F0F0F) + ((mask >> 4) & 0x0F0F0F0F);
			mask = (mask & 0x00FF00FF) + ((mask >> 8) & 0x00FF00FF);
			mask = (mask & 0x0000FFFF) + ((mask >> 16) & 0x0000FFFF);
			
			return (byte) mask;
		}
		public void setIPV4Address(int ip, int mask)
		{
			family = IP_TYPE_INET4;
			ip4Addr = ip;
			prefixLen = maskToPrefix(mask); 
		}
		public void setIPV6Address(byte[] ip, byte prefix)
		{
			family = IP_TYPE_INET6;
			// Needs at least 16 bytes in ip; only the first 16 are copied.
			System.arraycopy(ip, 0, ip6Addr, 0, IPV6_LENGTH);
			prefixLen = prefix;
		}
		public boolean isIPV4()
		{
			return family == IP_TYPE_INET4;
		}
		
		/**
		 * A record with family IP_TYPE_INVALID equals only the same object.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if(this == obj) return true;
			if(!(obj instanceof StructHAIpAddr))
				return false;
			
			StructHAIpAddr ip = (StructHAIpAddr)obj;
			if( ip.family != this.family || ip.prefixLen != this.prefixLen )
				return false;
			if(family == IP_TYPE_INET4)
			{
				return ip.ip4Addr == this.ip4Addr;
			}
			else if( family == IP_TYPE_INET6 )
			{
				if( ip.ip6Addr.length != this.ip6Addr.length )
					return false;
				for( int i = 0; i < IPV6_LENGTH; i++)
				{
					if( ip.ip6Addr[i] != this.ip6Addr[i])
						return false;
				}
				return true;
			}
			else
			{
				return false;
			}
			
		}
		
		/**
		 * The IPv6 bytes get a new array, so the copy does not share them with this record.
		 */
		public StructHAIpAddr copyOf( )
		{
			StructHAIpAddr temp = new StructHAIpAddr( );
			temp.family = this.family;
			temp.prefixLen = this.prefixLen;
			temp.ip4Addr = this.ip4Addr;
			temp.ip6Addr = Arrays.copyOf( this.ip6Addr, IPV6_LENGTH );
			
			return temp;
		}
		
		/**
		 * Any family other than IPv4, including the invalid default, reads the IPV6 attribute.
		 */
		@Override
		public int readObject(ConfigFileInput in) throws IOException
		{
			this.family = in.readAttribute("Family", (byte)IP_TYPE_INVALID);
			this.prefixLen = in.readAttribute("Prefix", (byte)0);
			
			if( this.family == IP_TYPE_INET4 )
			{
				this.ip4Addr = RoseTools.strToIpv4( in.readAttribute("IPV4", "") );
			}
			else
			{
				this.ip6Addr = RoseTools.stringToIpv6( in.readAttribute("IPV6", "") );
			}
			return 0;
		}
		@Override
		public void writeObject(ConfigFileOutput out) throws IOException
		{
			out.writeAttribute("Family", family);
			out.writeAttribute("Prefix", prefixLen);
			if( family == IP_TYPE_INET4 )
			{
				out.writeAttribute("IPV4", RoseTools.ipv4ToString(ip4Addr) );
			}
			else
			{
				out.writeAttribute("IPV6", RoseTools.ipv6ToString(ip6Addr) );
			}
		}
		
		public rose.hbt.struct.StructIpAddr toHbtIpAddr( )
		{
			rose.hbt.struct.StructIpAddr ipAddr = new rose.hbt.struct.StructIpAddr( );
			ipAddr.setFamily(family);
			ipAddr.setPrefixLen(prefixLen);
			ipAddr.setV4( ip4Addr );
			ipAddr.setV6(ip6Addr );
			return ipAddr;
		}
		
		/**
		 * Anything not IPv4 is taken as IPv6. The address field of the other family keeps its old
		 * value.
		 */
		public void copyOfHbtIpAddr( rose.hbt.struct.StructIpAddr ipAddr )
		{
			if( ipAddr.isIPV4() )
			{
				family = IP_TYPE_INET4;
				ip4Addr = ipAddr.getIPV4( );
			}
			else
			{
				family = IP_TYPE_INET6;
				ip6Addr = ipAddr.getIPV6( );
			}
			prefixLen = ipAddr.getPrefixLen();
		}
	}
	
	public StructHAIpAddr[] getThirdIpList() {
		return this.thirdIpList;
	}
	
	/**
	 * Each address is followed by ";", including the last.
	 */
	public String getThirdIpListStr() {		
		String str = "";
		for(int i = 0; i < thirdIpCount; i++) {
			str += thirdIpList[i].getIpString() + ";"; 					
		}
		return str;
	}

	/**
	 * Returns without change when RoseString.isNull reports the string as null. Otherwise it
	 * splits on ";".
	 */
	public void setThirdIpListStr(String str) {
		if( RoseString.isNull( str ) )
			return;
		this.setThirdIpList( str.split(";") );
	}
	
	/**
	 * Each entry gets prefix 0. If an entry parses as IPv6, that setting replaces any IPv4 one; an
	 * entry that parses as neither keeps family IP_TYPE_INVALID.
	 */
	public void setThirdIpList(String[] ipList) {
		this.thirdIpCount = (byte) (ipList == null ? 0 : ipList.length);
		thirdIpList = new StructHAIpAddr[thirdIpCount];
		for(int i = 0; i < thirdIpCount; i++) {
			
			thirdIpList[i] = new StructResIp.StructHAIpAddr();
			if(RoseTools.strToIpv4(ipList[i]) != 0 ) {
				thirdIpList[i].setIPV4Address(RoseTools.strToIpv4(ipList[i]), 0);
			}
			if(RoseTools.stringToIpv6(ipList[i]) != null ) {
				thirdIpList[i].setIPV6Address(RoseTools.stringToIpv6(ipList[i]), (byte)0);
			}
		}
	}
	
	/**
	 * Stores the given array itself. A null argument zeroes the count but leaves the old array in
	 * place.
	 */
	public void setThirdIpList(StructResIp.StructHAIpAddr[] thirdIpList) {
		if( null == thirdIpList )
			thirdIpCount = 0;
		else
		{
			thirdIpCount = (byte) thirdIpList.length;
			this.thirdIpList = thirdIpList;
		}
	}

	public int getThirdMaxLost() {
		return thirdMaxLost;
	}

	public void setThirdMaxLost(int thirdMaxLost) {
		this.thirdMaxLost = (byte) thirdMaxLost;
	}

	public int getThirdTimeout() {
		return thirdTimeout;
	}

	public void setThirdTimeout(int thirdTimeout) {
		this.thirdTimeout = (byte) thirdTimeout;
	}

	//探测第三IP
	public void setThirdFlag_probe() {
		thirdIpFlag |= RES_IP_THIRD_IP_FLAG_PROBE;
	}
	
	public boolean getThirdFlag_probe() {
		return 0 != ( thirdIpFlag & RES_IP_THIRD_IP_FLAG_PROBE );
	}
	
	//启动仲裁
	public void setThirdFlag_arbitral() {
		thirdIpFlag |= RES_IP_THIRD_IP_FLAG_ARBITRAL;
	}
	
	public boolean getThirdFlag_arbitral() {
		return 0 != ( thirdIpFlag & RES_IP_THIRD_IP_FLAG_ARBITRAL );
	}
	
	//仲裁失败也要停止
	public void setThirdFlag_actStop()
	{
		thirdIpFlag |= RES_IP_THIRD_IP_FLAG_ACT_STOP;
	}
	
	public boolean getThirdFlag_actStop()
	{
		return 0 != ( thirdIpFlag & RES_IP_THIRD_IP_FLAG_ACT_STOP );
	}

	public void setThirdFlag(int flag) {
		this.thirdIpFlag = (byte) flag;
	}
	
	public int getThirdFlag() {
		return this.thirdIpFlag;
	}
	
	public void setNicErrorDelayTime( int errorDelayTime )
	{
		nicErrorDelayTime = (byte) errorDelayTime;
	}
	
	/**
	 * Masked to 0..255 because the field is a signed byte.
	 */
	public int getNicErrorDelayTime()
	{
		return (nicErrorDelayTime & 0xFF);
	}

	/**
	 * 至少可以ping通的第三IP个数
	 */
	public int getThirdAtLeastOKCnt() {
		return thirdAtLeastOKCnt;
	}

	/**
	 * 至少可以ping通的第三IP个数
	 */
	public void setThirdAtLeastOKCnt(int thirdAtLeastOKCnt) {
		this.thirdAtLeastOKCnt = thirdAtLeastOKCnt;
	}

	
	/**
	 * Each address is followed by ";", including the last.
	 */
	public String getArpIpListString()
	{
		String list = new String();
		for(int i =0; i < arpIpCnt;i++)
		list += RoseTools.ipv4ToString(arpIpList[i]) + ";";
		return list;
	}
	
	/**
	 * The count is capped at 8. An entry that parses to 0 is still counted, but its slot keeps its
	 * previous value.
	 */
	public void setArpIpList(String list[])
	{
		arpIpCnt = (byte) (list == null ? 0 : Math.min(list.length, RES_IP_ARP_IP_MAX_COUNT));
		for(int i = 0; i < arpIpCnt && i <RES_IP_ARP_IP_MAX_COUNT; i++) {
			if(RoseTools.strToIpv4(list[i]) != 0 ) {
				arpIpList[i] = RoseTools.strToIpv4(list[i]);
			}
		}	
	}
	
	
	@Override
	public int readObject(ConfigFileInput in) throws IOException
	{
		// Flags are only ORed in, so a false attribute leaves a bit that was already set.
		boolean startAbt = in.readAttribute("StartAbitral", false);
		if( startAbt )
			this.setThirdFlag_arbitral();
		
		boolean stop = in.readAttribute("StopWhileAbitralFailed", false);
		if( stop )
			this.setThirdFlag_actStop();
		
		boolean startProbe = in.readAttribute("StartProbe", false);
		if( startProbe )
			this.setThirdFlag_probe();
		
		this.thirdMaxLost = in.readAttribute("ThirdIpMaxLost", (byte)3);
		this.thirdTimeout = in.readAttribute("ThirdTimeout", (byte)1);
		
		this.thirdAtLeastOKCnt = in.readAttribute("ThirdAtLeastOKCnt", 1);
		
		int ret = 0;
		// Each ThirdIp is read in turn. Result 501 skips the entry with ret reset to 0; any other
		// nonzero result stops the loop and is returned before thirdIpList is replaced.
		this.thirdIpCount = in.readAttribute("ThirdIpCount", (byte)0);
		List<StructHAIpAddr> list = new ArrayList<StructHAIpAddr>(this.thirdIpCount);
		for( int i = 0; i < this.thirdIpCount; i++)
		{
			StructHAIpAddr ip = new StructHAIpAddr( );
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "ThirdIp", ip);
			if(0 == ret)
				list.add( ip );
			else
			{
				// 501：属性不存在
				if( 501 != ret )
					break;
				ret = 0;//属性不存在了，就算读结束，返回正常
			}
		}
		if( 0 != ret ) return ret;
		
		// The count becomes the number of entries actually read, which can be less than the stored
		// ThirdIpCount.
		this.thirdIpCount = (byte)list.size();
		this.thirdIpList = new StructHAIpAddr[this.thirdIpCount];
		list.toArray( this.thirdIpList );
		
		// Empty ArpIp values are skipped, and the count becomes the number of addresses kept.
		this.arpIpCnt = in.readAttribute("ArpIpCount", (byte)0);
		List<Integer> arpIps = new ArrayList<Integer>( this.arpIpCnt );
		for( int i = 0; i < this.arpIpCnt; i++ )
		{
			String ip = in.readAttribute("ArpIp", "");
			if( ip.isEmpty() )
				continue;
			arpIps.add( RoseTools.strToIpv4(ip) );
		}
		
		this.arpIpCnt = (byte) arpIps.size();
		for( int i = 0; i < this.arpIpCnt; i++ )
		{
			this.arpIpList[i] = arpIps.get(i);
		}
		
		return 0;
	}
	@Override
	public void writeObject(ConfigFileOutput out) throws IOException
	{
		out.writeAttribute("StartAbitral",getThirdFlag_arbitral());
		out.writeAttribute("StopWhileAbitralFailed",getThirdFlag_actStop());
		out.writeAttribute("StartProbe",getThirdFlag_probe());
		
		out.writeAttribute("ThirdIpMaxLost",this.thirdMaxLost);
		out.writeAttribute("ThirdTimeout",this.thirdTimeout);
		
		out.writeAttribute("ThirdAtLeastOKCnt",this.thirdAtLeastOKCnt);
		
		// Writes every element of thirdIpList; ThirdIpCount comes from the separate count field.
		out.writeAttribute("ThirdIpCount",this.thirdIpCount);
		for(StructHAIpAddr ip : this.thirdIpList)
		{
			ConfigFileStreamFactory.writeConfigFileObject(out, "ThirdIp", ip);
		}
		
		out.writeAttribute("ArpIpCount",this.arpIpCnt);
		for( int i = 0; i < this.arpIpCnt; i++)
		{
			out.writeAttribute("ArpIp",RoseTools.ipv4ToString(this.arpIpList[i]) );
		}
	}
	
	
	/**
	 * 交换两台服务器的网卡名列表
	 */
	public void switchNicNameIndex()
	{
		// Swaps the per-server lists; the group slots are unchanged.
		String tmp = nicNameList[0];
		nicNameList[0] = nicNameList[1];
		nicNameList[1] = tmp;
	}

	public void clearNicName(boolean isBigSrv)
	{
		int srvIndex = isBigSrv ? 1 : 0;
		this.nicNameList[srvIndex] = "";
	}
	
	public void addNicName(boolean isBigSrv, String nicName)
	{
		int srvIndex = isBigSrv ? 1 : 0;
		addNicName(srvIndex, nicName);
	}
	
	/**
	 * Splits on "," rather than ";" and skips empty entries and "*". For "*,eth1;eth2" it returns
	 * "eth1;eth2". If no entry qualifies it returns "".
	 */
	public String getFirstValidNicName(boolean isBigSrv)
	{
		int srvIndex = isBigSrv ? 1 : 0;
		String[] nicNames = this.nicNameList[srvIndex].split(",");
		String nicName = "";
		for(String str : nicNames)
		{
			if(RoseString.isNull(str) || str.equals("*")) 
				continue;
			nicName = str;
			break;
		}
		return nicName;
	}
	
	public String[] getServerNicName(boolean isBigSrv)
	{
		int srvIndex = isBigSrv ? 1 : 0;
		// Default split drops trailing empty entries, unlike the limit -1 splits above.
		return this.nicNameList[srvIndex].split(";");
	}
	/**
	 * One ";"-joined string per valid slot, in slot order.
	 */
	public List<String> getGroupIpList()
	{
		List<String> list = new ArrayList<String>();
		for(StructResGroupIp ip : this.resGroupIpList)
		{
			if(ip.isValid)
				list.add(ip.getIpString());
		}
		return list;
	}
	
	/**
	 * Adds ";" only when the list is not empty, so the first name has no leading separator.
	 */
	private void addNicName(int index, String nic)
	{
		if( this.nicNameList[index].length() == 0 )
			this.nicNameList[index] += nic;
		else
			this.nicNameList[index] += ";" + nic;
	}
}
