/*
 * Holds a resource's global policy record: a bit mask of policy switches, two timeouts,
 * shutdown-takeover and connection-switch policies, a GUID, an address and port, a list of
 * third-party IP addresses with their settings, a source name, and a group of remote hosts. The
 * same fields move two ways: as a fixed binary layout through write_object and read_object, whose
 * length sizeof must predict, and as named attributes through writeObject and readObject for
 * config files. RemoteGroupInfo and GroupHostInfo are nested binary pieces written at the end of
 * that layout, each host as a fixed-width id followed by an address. The constructor sets default
 * policy bits, initialize then adds a name, the default-active mark, a fresh GUID and the conflict
 * flag, and clone and isEqual work field by field.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;
import server.IOServerManager;

import struct.StructResIp.StructHAIpAddr;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

/**
 * 全局资源结构
 *
 */
public class StructResGlobal implements SocketSerializable,ConfigFileObject
{
	/**
	 * Number of remote host slots: getHostIdArray returns this many entries, and the index lookups
	 * below reject indexes at or above it.
	 */
	public static final int MAX_SERVER_COUNT = 2;

	public static final int MAX_ITEM_NAME_LEN = 32;

	public static final int DEFAULT_SINGLE_START_TIMEOUT = 60;

	/**
	 * Single-bit masks kept in dwPolicyFlag. Each is tested with a bitwise AND against zero, set
	 * with OR and cleared with AND of the complement, so the flags combine freely in one int.
	 */
	public static final int RES_GLOBAL_POLICY_FLAG_NONE = 0;
	public static final int RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH = 1;
	public static final int RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE = 2;
	public static final int RES_GLOBAL_POLICY_FLAG_SINGLE_START = 4;
	public static final int RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF = 8;
	public static final int RES_GLOBAL_POLICY_FLAG_REP_CONN = 0x10;
	public static final int RES_GLOBAL_POLICY_FLAG_SWITCH_CONN = 0x20;
	public static final int RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN = 0x40;
	public static final int RES_GLOBAL_POLICY_FLAG_SINGLE_CONN = 0x80;
	public static final int RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY = 0x100;
	public static final int RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY = 0x200;
	public static final int RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH = 0x400;

	public static final int RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER = 0x1000;
	public static final int RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV = 0x2000;
	public static final int RES_GLOBAL_POLICY_FLAG_SYNC_TIME = 0x8000;

	/**
	 * Plain enumerated values stored in bShutTakePolicy, not bit masks.
	 */
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_ROLE = 0;
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_DATA_ROLE = 1;
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_APP_ROLE = 2;
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_DATA_APP_ROLE = 3;
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_APP_DATA_ROLE = 4;

	/**
	 * Enumerated values stored in bShutDataSame.
	 */
	public static final int RES_GLOBAL_SHUT_DATA_SAME_STRICT = 0;
	public static final int RES_GLOBAL_SHUT_DATA_SAME_LOGIC = 1;
	public static final int RES_GLOBAL_SHUT_DATA_SAME_NONE = 2;

	/**
	 * Enumerated values stored in bSwitchConnPolicy.
	 */
	public static final int RES_GLOBAL_SWITCHCONN_POLICY_NODEF = 0;
	public static final int RES_GLOBAL_SWITCHCONN_POLICY_DEF = 1;
	public static final int RES_GLOBAL_SWITCHCONN_POLICY_BOTH = 2;

	//第三方检测IP有效
	public static final int RES_IP_THIRD_IP_FLAG_ARBITRAL = 0x02;
	//第三方检测IP无效时停止活动
	public static final int RES_IP_THIRD_IP_FLAG_ACT_STOP = 0x04;


	/**
	 * Combined policy bits. It starts at none, and the constructor then ORs in the defaults from
	 * setDefaultPolicy.
	 */
	private int dwPolicyFlag = RES_GLOBAL_POLICY_FLAG_NONE;

	/**
	 * Length that read_object uses to read the name back, kept in step with szName by setName.
	 */
	private byte bNameLen = 0;
	private byte bIsDefActive = 0;

	private short wShutTimeout = (short)RoseConst.SHUTTAKE_TIMEOUT_GLOBAL_DEF;
	private short wSingleTimeout = DEFAULT_SINGLE_START_TIMEOUT;

	//策略数据修改标志
	private int wModifySign = 0;

	private byte bShutDataSame = RES_GLOBAL_SHUT_DATA_SAME_STRICT;

	//接管策略
	private byte bShutTakePolicy = RES_GLOBAL_SHUTTAKE_POLICY_DATA_APP_ROLE;
	//倒换连接策略
	private byte bSwitchConnPolicy = RES_GLOBAL_SWITCHCONN_POLICY_DEF;
	//运行模式
	private byte bMode;
	/**
	 * The binary and config forms both carry this. isEqual compares it, so two records with
	 * different GUIDs are never equal.
	 */
	private StructRsbGUID guid = new StructRsbGUID();

	/**
	 * Address and port pair, set through setAbtSrvIp and setAbtSrvPort and written in both forms.
	 */
	private StructResIp.StructHAIpAddr abtSrvIp = new StructHAIpAddr();
	private short abtSrvPort = 0;

	/**
	 * thirdIpCount is the number of entries that write_object, clone and isEqual walk in
	 * thirdIpList, so it must not exceed the array's length.
	 */
	private byte thirdIpCount = 0;
	private byte thirdIpFlag = 0;
	private byte thirdMaxLost = 3;
	private byte thirdTimeout = 1;
	private StructResIp.StructHAIpAddr[] thirdIpList = new StructResIp.StructHAIpAddr[0];
	//源端名
	private String szName = "";
	/**
	 * SKIP_BYTES_2 is the run of zero padding written after the port and skipped on read. Both
	 * sides must use the same count or every later field shifts.
	 */
	private static final int SKIP_BYTES_1 = 1;
	private static final int SKIP_BYTES_2 = 10;

	/**
	 * Group of remote hosts. It is replaced, not refilled, on binary read and on clone.
	 */
	private RemoteGroupInfo rmGrpInfo;

	/**
	 * Default policy bits are applied first. With no OEM flag set, dwPolicyFlag ends as
	 * 0x100|0x20|0x40|0x80|0x400 = 0x5E0.
	 */
	public StructResGlobal()
	{
		setDefaultPolicy();
		rmGrpInfo = new RemoteGroupInfo();
	}

	/**
	 * Counter for policy changes. It is an int here but goes on the wire as a short, so only the
	 * low 16 bits survive. For example, 40000 reads back as -25536.
	 */
	public void modifySignIncrement()
	{
		wModifySign++;
	}

	/**
	 * 构建全局资源数据
	 * @param name 根据源端id生成全局资源数据
	 */
	public void initialize(String name)
	{
		// After the constructor's 0x5E0 (no OEM flags), setConflictDef adds 8, giving 0x5E8. The
		// name length is derived inside setName.
		setName(name);
		setIsDefActive(true);
		generateGUID();
		setConflictDef(true);
	}

	public int getModifySign()
	{
		return wModifySign;
	}

	public void setModifySign(int modifySign)
	{
		this.wModifySign = modifySign;
	}

	/**
	 * Bring-in verify and the three connection flags are always turned on. The OEM constants in
	 * RoseConst then add flags or change enumerated policies, and the target-switch bit depends on
	 * one more OEM flag.
	 */
	private void setDefaultPolicy()
	{
		setBringInVerify(true);
		setSwitchConn(true);
		setShutdownConn(true);
		setSingleConn(true);

		// One OEM branch also turns on single start, shutdown takeover and error switch. Both
		// branches pick the logic data-same mode and the both-sides switch-connection policy.
		if (RoseConst.isOEMHytera)
		{
			setSingleStart(true);
			setShutdownTake(true);
			setErrorSwitch(true);
			setShutDataSame(RES_GLOBAL_SHUT_DATA_SAME_LOGIC);
			setSwitchConnPolicy(RES_GLOBAL_SWITCHCONN_POLICY_BOTH);
		}else if(RoseConst.isOemDRAnchor)
		{
			setShutDataSame(RES_GLOBAL_SHUT_DATA_SAME_LOGIC);
			setSwitchConnPolicy(RES_GLOBAL_SWITCHCONN_POLICY_BOTH);
		}

		setTargetSwitch(!RoseConst.isOemWHRT);
	}

	public void setSwitchConnPolicy(int flag)
	{
		this.bSwitchConnPolicy = (byte)flag;
	}

	public byte getSwitchConnPolicy()
	{
		return bSwitchConnPolicy;
	}

	public void setShutDataSame(int flag)
	{
		this.bShutDataSame = (byte)flag;
	}

	public byte getShutDataSame()
	{
		return bShutDataSame;
	}

	public void setShutTakePolicy(int flag)
	{
		this.bShutTakePolicy = (byte)flag;
	}

	public byte getShutTakePolicy()
	{
		return bShutTakePolicy;
	}

	/**
	 * The int is narrowed to a short, so values above 32767 wrap to negatives.
	 */
	public void setSingleTimeout(int time)
	{
		this.wSingleTimeout = (short)time;
	}

	public int getSingleTimeout()
	{
		return this.wSingleTimeout;
	}

	/**
	 * The int is narrowed to a short like the single-start timeout. The default comes from
	 * RoseConst.
	 */
	public void setShutTimeout(int time)
	{
		this.wShutTimeout = (short)time;
	}

	public int getShutTimeout()
	{
		return this.wShutTimeout;
	}

	/**
	 * 策略标记
	 *
	 */
	public int getPolicyFlag()
	{
		return dwPolicyFlag;
	}

	/**
	 * 包含远程主机信息
	 * @return
	 */
	public boolean containsRemoteInfo()
	{
		return rmGrpInfo.containsHostInfo();
	}

	/**
	 * 单点启动
	 */
	public boolean isSingleStart()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SINGLE_START) != 0;
	}

	public void setSingleStart(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SINGLE_START;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_SINGLE_START;
		}
	}

	/**
	 * 错误是否倒换
	 */
	public boolean isErrorSwitch()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH) != 0;
	}

	public void setErrorSwitch(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH;
		}
	}

	/**
	 * 冲突自动解决
	 */
	public boolean isConflictDef()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF) != 0;
	}

	public void setConflictDef(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF;
		}
	}

	/**
	 * 连接复制
	 */
	public boolean hasRepConn()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_REP_CONN) != 0;
	}

	public void setRepConn(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_REP_CONN;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_REP_CONN;
		}
	}

	/**
	 * 允许活动切换
	 */
	public boolean isSwitchConn()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SWITCH_CONN) != 0;
	}

	public void setSwitchConn(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SWITCH_CONN;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_SWITCH_CONN;
		}
	}

	/**
	 * 允许活动JOB停止
	 */
	public boolean isShutdownConn()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN) != 0;
	}

	public void setShutdownConn(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN;
		}
	}

	/**
	 * 单点启动和活动切换
	 */
	public boolean isSingleConn()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SINGLE_CONN) != 0;
	}

	public void setSingleConn(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SINGLE_CONN;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_SINGLE_CONN;
		}
	}

	/**
	 * 关机接管
	 */
	public boolean isShutdownTake()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE) != 0;
	}

	public void setShutdownTake(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE;
		}
	}

	/**
	 * 引入验证
	 */
	public boolean isBringInVerify()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY) != 0;
	}

	public void setBringInVerify(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY;
		}
	}

	/**
	 * 倒换验证
	 */
	public boolean isSwitchVerify()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY) != 0;
	}

	public void setSwitchVerify(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY;
		}
	}

	/**
	 *　目的地切换
	 */
	public boolean isTargetSwitch()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH) != 0;
	}

	public void setTargetSwitch(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH;
		}
	}

	/**
	 *　主机默认接管
	 */
	public boolean isDefHostTakeover()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER) != 0;
	}

	public void setDefHostTakeover(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER;
		}
	}

	/**
	 *　使用IP检测对端服务器
	 */
	public boolean isUseIpAbtSrv()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV) != 0;
	}

	public void setUseIpAbtSrv(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV;
		}
	}

	public boolean isSyncTime()
	{
		return (dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SYNC_TIME) != 0;
	}

	public void setSyncTime(boolean b)
	{
		if(b)
		{
			dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SYNC_TIME;
		}else
		{
			dwPolicyFlag &= ~RES_GLOBAL_POLICY_FLAG_SYNC_TIME;
		}
	}

	/**
	 * Replaces every policy bit at once, including the defaults the constructor set.
	 */
	public void setPolicyFlag(int dwPolicyFlag)
	{
		this.dwPolicyFlag = dwPolicyFlag;
	}

	/**
	 * 名称长度
	 */
	public byte getNameLen()
	{
		return bNameLen;
	}

	/**
	 * Sets the raw length without touching szName. read_object reads that many bytes for the name,
	 * so the two must agree before writing.
	 */
	public void setNameLen(byte bNameLen)
	{
		this.bNameLen = bNameLen;
	}

	/**
	 * 主用源端
	 */
	public boolean isDefActive()
	{
		// Only the stored value 1 counts as active. Any other byte, such as one read from the
		// wire, means not active.
		return bIsDefActive == 1 ;
	}

	/****
	 * 设置主用源端
	 * @param isDefActive
	 */
	public void setIsDefActive(boolean isDefActive)
	{
		this.bIsDefActive = (byte)(isDefActive ? 1 : 0);
	}

	public void revertDefActiveFlag()
	{
		// Flips between 1 and 0. Any stored value other than 1 becomes 1.
		bIsDefActive = (byte)(isDefActive() ? 0 : 1);
	}

	/**
	 * 获取远程主机id集合
	 * @return
	 */
	public String[] getRemoteHostId()
	{
		// The result always has MAX_SERVER_COUNT slots, with "" for slots that have no host.
		return rmGrpInfo.getHostIdArray();
	}

	public RemoteGroupInfo getRemoteGroupInfo()
	{
		return rmGrpInfo;
	}

	public List<IOServer> getRemoteServerList()
	{
		return rmGrpInfo.getRemoteServerList();
	}

	public String getRemoteHostIdByIndex(int i)
	{
		// An index of 2 or more returns "" without reading the array. A negative index is not
		// checked here and would fail on the array access.
		if(i>=MAX_SERVER_COUNT)
		{
			return "";
		}

		return getRemoteHostId()[i];
	}

	public void setRemoteGroupInfo(RemoteGroupInfo rmGrpInfo)
	{
		this.rmGrpInfo = rmGrpInfo;
	}

	public void clearRemoteGroupInfo()
	{
		rmGrpInfo.clear();
	}

	public StructRsbGUID getGuid()
	{
		return guid;
	}

	/**
	 * 使用UUID生成GUID
	 */
	public void generateGUID()
	{
		// Fills the GUID with the 16 bytes of a random UUID: the most significant long first, then
		// the least significant, in ByteBuffer's default big-endian order.
		UUID uuid = UUID.randomUUID();

		long highBits = uuid.getMostSignificantBits();
		long lowBits = uuid.getLeastSignificantBits();

		ByteBuffer bb = ByteBuffer.allocate(16);
		bb.putLong(highBits);
		bb.putLong(lowBits);

		guid.setGuid(bb.array());
	}

	public void setGuid(StructRsbGUID guid)
	{
		this.guid = guid;
	}

	/**
	 * 源端id
	 */
	public String getName()
	{
		return szName;
	}

	public void setName(String name)
	{
		szName = name;
		// The length counts the name's bytes in the platform default charset plus one. For
		// example, "node1" gives 6, and a null or empty name gives 0. Lengths above 127 wrap when
		// cast to byte.
		bNameLen = (byte)(RoseString.isNull(name) ? 0 : name.getBytes().length + 1);
	}

	/**
	 * 远程主机id是否有效
	 * @param index
	 * @return
	 */
	public boolean isValidRemoteHostId(int index)
	{
		// Rejects negative indexes here, because getRemoteHostIdByIndex does not. An empty slot
		// yields "", which the string overload treats as invalid.
		if(index<0 || index>=MAX_SERVER_COUNT)
		{
			return false;
		}

		return isValidRemoteHostId(getRemoteHostIdByIndex(index));
	}

	/**
	 * 远程主机id是否有效
	 * @return
	 */
	public static boolean isValidRemoteHostId(String hostId)
	{
		return !RoseString.isNull(hostId);
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		// The first 16 bytes are fixed: a 4-byte int, two bytes, three shorts and four bytes.
		// sizeof counts them as the constant 16, and read_object must consume the fields in
		// exactly this order.
		out.writeInt(dwPolicyFlag);
		out.writeByte(bNameLen);
		out.writeByte(bIsDefActive);

		out.writeShort(wShutTimeout);
		out.writeShort(wSingleTimeout);
		// Written as a short even though the field is an int.
		out.writeShort(wModifySign);

		out.writeByte(bShutDataSame);
		out.writeByte(bShutTakePolicy);
		out.writeByte(bSwitchConnPolicy);
		out.writeByte(bMode);

		// The two nested structures write their own layouts here. sizeof adds their sizes.
		guid.write_object(sock, out, Tag);
		abtSrvIp.write_object(sock,out,Tag);
		out.writeShort(abtSrvPort);

		// Zero padding follows the port, then the arbitral IP block: a 4-byte header plus one
		// address per counted entry.
		out.writePadBytes(SKIP_BYTES_2);
		writeArbitralIp(sock,out,Tag);

		// The name is written after the variable-length IP block. On read, its width comes from
		// bNameLen, which was sent in the fixed header.
		out.writeANSIString(szName);

		// The remote group comes last. Its own header records how many hosts follow.
		rmGrpInfo.write_object(sock, out, Tag);
	}

	private void writeArbitralIp(PRCCSocket sock,SocketOutput out,Object tag) throws Exception
	{
		// Four single-byte header fields. sizeofArbitralIp counts them as 4.
		out.writeByte(thirdIpCount);
		out.writeByte(thirdIpFlag);
		out.writeByte(thirdMaxLost);
		out.writeByte(thirdTimeout);

		// Writes only the first thirdIpCount entries, so the count and the list must agree.
		for (int i = 0; i < thirdIpCount; i++)
		{
			thirdIpList[i].write_object(sock,out,tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		// Mirrors write_object field for field. The short read for the modify sign is
		// sign-extended into the int field.
		dwPolicyFlag = in.readInt();
		bNameLen = in.readByte();
		bIsDefActive = in.readByte();

		wShutTimeout = in.readShort();
		wSingleTimeout = in.readShort();
		wModifySign = in.readShort();

		bShutDataSame = in.readByte();
		bShutTakePolicy = in.readByte();
		bSwitchConnPolicy = in.readByte();
		bMode = in.readByte();

		guid.read_object(sock, in, Tag);
		abtSrvIp.read_object(sock,in,Tag);
		abtSrvPort = in.readShort();

		in.skipBytes(SKIP_BYTES_2);
		readArbitralIp(sock,in,Tag);

		// Reads exactly bNameLen bytes, the length sent in the header, rather than deriving it
		// from the text.
		szName = in.readANSIString(bNameLen);

		// A fresh group is needed because RemoteGroupInfo.read_object appends to its host list.
		// Reading into the old instance would keep its previous hosts.
		rmGrpInfo = new RemoteGroupInfo();
		rmGrpInfo.read_object(sock, in, Tag);
	}

	private void readArbitralIp(PRCCSocket sock,SocketInput in,Object tag) throws Exception
	{
		thirdIpCount = in.readByte();
		thirdIpFlag = in.readByte();
		thirdMaxLost = in.readByte();
		thirdTimeout = in.readByte();

		// The list is rebuilt at the received size, so the count and the array match after a read.
		thirdIpList = new StructHAIpAddr[thirdIpCount];
		for (int index = 0; index < thirdIpCount; index++)
		{
			thirdIpList[index] = new StructHAIpAddr();
			thirdIpList[index].read_object(sock,in,tag);
		}
	}

	/**
	 * Total is 16 fixed bytes, then the GUID and address sizes, 2 for the port, 10 padding, the
	 * name's output size, the arbitral block (4 plus each address) and the remote group. The order
	 * of the terms differs from the write order, but the sum is the same.
	 */
	@Override
	public int sizeof(PRCCSocket sock)
	{
		//策略固定16个字节，端口2个字节加填充
		return 16 + guid.sizeof(sock) + abtSrvIp.sizeof(sock)
				+ 2 + SKIP_BYTES_2 + PRCCSocket.getANSIOutPutSize(szName,true)
				+ sizeofArbitralIp(sock) + rmGrpInfo.sizeof(sock);
	}

	private int sizeofArbitralIp(PRCCSocket sock)
	{
		// The 4 covers the count, flag, max-lost and timeout bytes.
		int size = 4;
		// Guarding on the count means a null thirdIpList (possible after a config read with no
		// list) is not iterated when the count is 0.
		if(thirdIpCount > 0)
		{
			for (StructHAIpAddr ip:thirdIpList)
			{
				size += ip.sizeof(sock);
			}
		}

		return size;
	}

	/**
	 * 复制
	 * @return
	 */
	@Override
	public StructResGlobal clone()
	{
		// The new object's constructor has already applied defaults and an empty group. The
		// assignments below overwrite them.
		StructResGlobal temp = new StructResGlobal();
		temp.dwPolicyFlag = dwPolicyFlag;
		temp.bNameLen = bNameLen;
		temp.bIsDefActive = bIsDefActive;
		temp.wShutTimeout = wShutTimeout;
		temp.wSingleTimeout = wSingleTimeout;
		temp.bShutDataSame = bShutDataSame;
		temp.bShutTakePolicy = bShutTakePolicy;
		temp.bSwitchConnPolicy = bSwitchConnPolicy;
		temp.wModifySign = wModifySign;
		temp.guid = guid.clone();
		temp.abtSrvIp = abtSrvIp.copyOf();
		temp.abtSrvPort = abtSrvPort;
		temp.szName = szName;

		// Builds a new array and copies each address with copyOf, so the clone's list does not
		// share elements with this one.
		copyOfArbitralIp(temp);
		// Deep-copies the host group, so changes to the clone's hosts leave this object untouched.
		temp.rmGrpInfo = rmGrpInfo.copyOf();
		return temp;
	}

	private void copyOfArbitralIp(StructResGlobal temp)
	{
		temp.thirdIpCount = thirdIpCount;
		temp.thirdIpFlag = thirdIpFlag;
		temp.thirdMaxLost = thirdMaxLost;
		temp.thirdTimeout = thirdTimeout;

		temp.thirdIpList = new StructHAIpAddr[thirdIpCount];
		for (int index = 0; index < thirdIpCount; index++)
		{
			temp.thirdIpList[index] = thirdIpList[index].copyOf();
		}
	}

	/**
	 * 判断对象相等
	 * @param obj
	 * @return
	 */
	public boolean isEqual(StructResGlobal obj)
	{
		// Compares fields one by one and stops at the first difference. The name length, mode and
		// modify sign are not among the compared fields.
		if(null == obj)
		{
			return false;
		}

		if(dwPolicyFlag != obj.dwPolicyFlag)
		{
			return false;
		}

		if(bIsDefActive != obj.bIsDefActive)
		{
			return false;
		}

		if(wShutTimeout != obj.wShutTimeout)
		{
			return false;
		}

		if(wSingleTimeout != obj.wSingleTimeout)
		{
			return false;
		}

		if(bShutDataSame != obj.bShutDataSame)
		{
			return false;
		}

		if(bShutTakePolicy != obj.bShutTakePolicy)
		{
			return false;
		}

		if(bSwitchConnPolicy != obj.bSwitchConnPolicy)
		{
			return false;
		}

		if(abtSrvPort != obj.abtSrvPort)
		{
			return false;
		}

		if(!abtSrvIp.equals(obj.abtSrvIp))
		{
			return false;
		}

		if(!guid.isEqual(obj.guid))
		{
			return false;
		}

		if(!RoseString.isEqual(szName, obj.szName))
		{
			return false;
		}

		if(!rmGrpInfo.isEqual(obj.rmGrpInfo))
		{
			return false;
		}

		// Checked last. It compares the header bytes, then each of the first thirdIpCount
		// addresses in order, so the same addresses in a different order are not equal.
		return isArbitralIpEqual(obj);
	}

	private boolean isArbitralIpEqual(StructResGlobal obj)
	{
		if(obj.thirdIpCount != thirdIpCount)
		{
			return false;
		}

		if(obj.thirdIpFlag != thirdIpFlag)
		{
			return false;
		}

		if(obj.thirdMaxLost != thirdMaxLost)
		{
			return false;
		}

		if(obj.thirdTimeout != thirdTimeout)
		{
			return false;
		}

		for(int index=0;index<thirdIpCount;index++)
		{
			if(!obj.thirdIpList[index].equals(thirdIpList[index]))
			{
				return false;
			}
		}

		return true;
	}

	public void setArbitralIp(StructResIp resIp)
	{
		// Takes the list from resIp and derives the count from its length. The other three
		// settings are narrowed to bytes.
		thirdIpList = resIp.getThirdIpList();
		thirdIpCount = (byte)thirdIpList.length;

		thirdIpFlag = (byte)resIp.getThirdFlag();
		thirdMaxLost = (byte)resIp.getThirdMaxLost();
		thirdTimeout = (byte)resIp.getThirdTimeout();
	}

	public StructResIp getArbitralIp()
	{
		StructResIp resIp = new StructResIp();
		resIp.setThirdIpList(thirdIpList);
		resIp.setThirdFlag(thirdIpFlag);
		resIp.setThirdMaxLost(thirdMaxLost);
		resIp.setThirdTimeout(thirdTimeout);

		return resIp;
	}

	public StructHAIpAddr getAbtSrvIp()
	{
		return abtSrvIp;
	}

	public void setAbtSrvIp(String abtSrvIp)
	{
		// strToIpv4 returning nonzero is taken as a successful IPv4 parse. An IPv6 parse that
		// returns non-null is applied next. If neither parses, the stored address stays as it was.
		// Both set a prefix of 0.
		if(RoseTools.strToIpv4(abtSrvIp) != 0)
		{
			this.abtSrvIp.setIPV4Address(RoseTools.strToIpv4(abtSrvIp),0);
		}

		if(RoseTools.stringToIpv6(abtSrvIp) != null)
		{
			this.abtSrvIp.setIPV6Address(RoseTools.stringToIpv6(abtSrvIp),(byte)0);
		}

	}

	public short getAbtSrvPort()
	{
		return abtSrvPort;
	}

	public void setAbtSrvPort(short abtSrvPort)
	{
		this.abtSrvPort = abtSrvPort;
	}

	/**
	 * 是否包含未被管理的主机
	 * @return
	 */
	public boolean containsNotManagedServer()
	{
		// Returns true as soon as one host id is unknown to IOServerManager. An empty host list
		// returns false.
		for (GroupHostInfo elem : rmGrpInfo.hostList)
		{
			if(!IOServerManager.contains(elem.hostId))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * 远程主机组
	 *
	 */
	public static class RemoteGroupInfo implements SocketSerializable,Cloneable
	{
		/**
		 * Three padding bytes follow the count byte, so the group header is 4 + 1 + 3 = 8 bytes,
		 * which is the figure sizeof starts from.
		 */
		private static final int SKIP_BYTES = 3;

		/**
		 * Taken from the job's base when built through getInstance, and compared in isEqual.
		 */
		private int jobSign;
		private List<GroupHostInfo> hostList = new ArrayList<>();

		@Override
		protected RemoteGroupInfo clone() throws CloneNotSupportedException
		{
			// A shallow Object.clone: the copy shares the same hostList. copyOf is the deep copy.
			return (RemoteGroupInfo)super.clone();
		}

		/**
		 * Builds one GroupHostInfo per server in list order. When ips is given, host i uses
		 * ips[i], so ips needs at least as many entries as ioSrvs.
		 */
		public static RemoteGroupInfo getInstance(List<IOServer> ioSrvs, struct_app_service_object job,
												  StructHAIpAddr[] ips)
		{
			// Null server lists and jobs are rejected up front, as are any null entries in ips, so
			// the loop below never meets a null address.
			if(null == ioSrvs || null == job)
			{
				throw new IllegalArgumentException("ioSrv or job is null");
			}

			if(ips != null)
			{
				for (StructHAIpAddr ip : ips)
				{
					if(ip == null)
					{
						throw new IllegalArgumentException("ip is null");
					}
				}
			}

			// The job sign comes from the job's base record. Hosts are appended in server order.
			RemoteGroupInfo info = new RemoteGroupInfo(job.getBase().getJobSign());

			int index;
			StructHAIpAddr ip = null;
			GroupHostInfo groupHost = null;
			for (index = 0; index < ioSrvs.size(); index++)
			{
				IOServer elem = ioSrvs.get(index);
				groupHost = null;
				if(ips != null)
				{
					// Indexes ips by the server position. A shorter ips array fails here.
					ip = ips[index];
					groupHost = new GroupHostInfo(elem,job,ip);
				}
				else
				{
					groupHost = new GroupHostInfo(elem,job);
				}

				info.addGroupHostInfo(groupHost);
			}

			return info;
		}

		/**
		 * Public construction always supplies a job sign. The private no-arg form leaves it 0 and
		 * is used for reading and copying.
		 */
		public RemoteGroupInfo(int jobSign)
		{
			this.jobSign = jobSign;
		}

		/**
		 * 不供外部调用
		 */
		private RemoteGroupInfo()
		{
		}

		public boolean containsHostInfo()
		{
			return !hostList.isEmpty();
		}

		public String[] getHostIdArray()
		{
			// Always two slots, initialized to "", so missing hosts show as empty ids. Each host
			// fills the next slot in list order.
			String[] hostIdArr = new String[]{"",""};
			int index = 0;
			for (GroupHostInfo host : hostList)
			{
				hostIdArr[index++] = host.hostId;
			}

			return hostIdArr;
		}

		/****
		 * 获取远程服务器
		 * @return
		 */
		public List<IOServer> getRemoteServerList()
		{
			// Resolves each host id through RoseSys and keeps only those found, so the result can
			// be shorter than the host list.
			List<IOServer> ioSrvList = new ArrayList<IOServer>();
			IOServer ioSrv = null;
			for(GroupHostInfo hostInfo:hostList)
			{
				ioSrv = RoseSys.getIoServerByHostId(hostInfo.hostId);
				if(null != ioSrv)
				{
					ioSrvList.add(ioSrv);
				}
			}

			return ioSrvList;
		}

		public List<GroupHostInfo> getHostInfoList()
		{
			return hostList;
		}

		public void addGroupHostInfo(GroupHostInfo info)
		{
			hostList.add(info);
		}

		public void clear()
		{
			hostList.clear();
		}

		/**
		 * 复制
		 * @return
		 */
		public RemoteGroupInfo copyOf()
		{
			// Copies the job sign and calls copyOf on each host, giving a list independent of this
			// one.
			RemoteGroupInfo instance = new RemoteGroupInfo();

			instance.jobSign = jobSign;
			for(GroupHostInfo host:hostList)
			{
				instance.hostList.add(host.copyOf());
			}

			return instance;
		}

		/**
		 * 判断包含相同主机id信息
		 * @param obj
		 * @return
		 */
		public boolean containSameHosts(RemoteGroupInfo obj)
		{
			if(null == obj)
			{
				return false;
			}

			// A one-way check: every host id here must appear among obj's hosts. Extra hosts in
			// obj are allowed, and an empty list here returns true.
			for (GroupHostInfo elem1 : hostList)
			{
				boolean isFind = false;
				for (GroupHostInfo elem2 : obj.hostList)
				{
					if(RoseString.isEqual(elem1.hostId, elem2.hostId))
					{
						isFind = true;
						break;
					}
				}

				if(!isFind)
				{
					return false;
				}
			}

			return true;
		}

		/**
		 * 比较对象相等
		 * @param obj
		 * @return
		 */
		public boolean isEqual(RemoteGroupInfo obj)
		{
			if(null == obj)
			{
				return false;
			}

			if(jobSign != obj.jobSign)
			{
				return false;
			}

			// Sizes must match. Then each of obj's hosts must match some host here by id and
			// address, in any order.
			if(obj.hostList.size() != hostList.size())
			{
				return false;
			}

			for (GroupHostInfo elem1 : obj.hostList)
			{
				boolean isFind = false;
				for (GroupHostInfo elem2 : hostList)
				{
					if(elem1.isEqual(elem2))
					{
						isFind = true;
						break;
					}
				}

				if(!isFind)
				{
					return false;
				}
			}

			return true;
		}

		@Override
		public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
		{
			// Header: 4-byte job sign, 1-byte count, 3 padding bytes. The count byte is read back
			// unsigned.
			out.writeInt(jobSign);
			out.writeByte(hostList.size());
			out.writePadBytes(SKIP_BYTES);
			
			for (GroupHostInfo host : hostList)
			{
				host.write_object(sock, out, Tag);
			}
		}

		@Override
		public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
		{
			// Hosts are appended to the current list, so callers pass a freshly built group, as
			// the outer read_object does.
			jobSign = in.readInt();
			// The count byte is read unsigned, so counts up to 255 come back as written.
			int hostCnt = in.readUnsignedByte();

			in.skipBytes(SKIP_BYTES);
			GroupHostInfo host;
			for (int i = 0; i < hostCnt; i++)
			{
				host = new GroupHostInfo();
				host.read_object(sock, in, Tag);
				hostList.add(host);
			}
		}

		@Override
		public int sizeof(PRCCSocket sock)
		{
			// The 8-byte header from write_object, then each host's size.
			int size = 8;
			for (GroupHostInfo host : hostList)
			{
				size += host.sizeof(sock);
			}

			return size;
		}
	}

	public static class GroupHostInfo implements SocketSerializable
	{
		/**
		 * Padding after the fixed-width host id. 17 + 7 puts the address at a 24-byte offset
		 * within each host record.
		 */
		private static final int SKIP_BYTES = 7;
		private static final int HOST_ID_LEN = 17;

		private String hostId;
		private StructHAIpAddr ip;

		/**
		 * 不供外部调用
		 */
		private GroupHostInfo()
		{
		}

		/**
		 * The address starts empty. Only under one OEM flag is it filled with the IPv4 address and
		 * prefix of index 0 from the first valid NIC the job names for this server. If that NIC is
		 * not found, it stays empty.
		 */
		private GroupHostInfo(IOServer ioSrv, struct_app_service_object job)
		{
			String hostId = ioSrv.get_host_id();
			StructHAIpAddr ip = new StructHAIpAddr();

			if(RoseConst.isOEMHytera)
			{
				StructSysNic nic = ioSrv.querySysNicStruct(job.getFirstValidNicName(ioSrv));
				if (null != nic)
				{
					ip.setIPV4Address(nic.getIPV4(0), nic.getPrefixLen(0));
				}
			}

			this.hostId = hostId;
			this.ip = ip;
		}

		/**
		 * Copies tegIp through its Hbt form into a new address object, so the host keeps its own
		 * instance.
		 */
		private GroupHostInfo(IOServer ioSrv,struct_app_service_object job,StructHAIpAddr tegIp)
		{
			String hostId = ioSrv.get_host_id();
			StructHAIpAddr ip = new StructHAIpAddr();
			ip.copyOfHbtIpAddr(tegIp.toHbtIpAddr());

			this.hostId = hostId;
			this.ip = ip;
		}

		public GroupHostInfo copyOf()
		{
			// The host id string is shared, and the address is copied with copyOf.
			GroupHostInfo instance = new GroupHostInfo();
			instance.hostId = hostId;
			instance.ip = ip.copyOf();

			return instance;
		}

		public String getHostIp()
		{
			return ip.getIpString();
		}

		public boolean isEqual(GroupHostInfo obj)
		{
			if(null == obj)
			{
				return false;
			}

			if(!RoseString.isEqual(hostId, obj.hostId))
			{
				return false;
			}

			// Hosts match when the ids are equal by RoseString.isEqual and the addresses are
			// equal.
			return obj.ip.equals(ip);
		}

		@Override
		public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
		{
			// The id always occupies 17 bytes, followed by 7 padding bytes, matching readFixed on
			// the read side.
			out.writeANSIString(hostId,HOST_ID_LEN);
			out.writePadBytes(SKIP_BYTES);

			ip.write_object(sock,out,Tag);
		}

		@Override
		public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
		{
			hostId = in.readFixed(HOST_ID_LEN);
			in.skipBytes(SKIP_BYTES);

			ip = new StructHAIpAddr();
			ip.read_object(sock,in,Tag);
		}

		@Override
		public int sizeof(PRCCSocket sock)
		{
			// 17 + 7 = 24 bytes before the address, plus the address's own size.
			return HOST_ID_LEN + SKIP_BYTES + ip.sizeof(sock);
		}
	}

	/**
	 * Loads the attributes with defaults when they are absent. The name goes through setName so
	 * the name length follows it. Remote group info and the modify sign are not part of this form
	 * and keep their values. A return of 0 or 501 from a nested object is accepted; any other code
	 * is returned at once.
	 */
	@Override
	public int readObject(ConfigFileInput in) throws IOException
	{
		dwPolicyFlag = in.readAttribute("PolicyFlag", 0);
		bIsDefActive = in.readAttribute("DefActive", (byte)0);
		// The defaults here are in the same units as the field initializers: RoseConst's global
		// value and 60.
		wShutTimeout = in.readAttribute("ShutTimeout", (short)RoseConst.SHUTTAKE_TIMEOUT_GLOBAL_DEF);
		wSingleTimeout = in.readAttribute("SingleTimeout", (short)60);
		bShutDataSame = in.readAttribute("ShutDataSame", (byte)0);
		bShutTakePolicy = in.readAttribute("ShutTakePolicy", (byte)0);
		bSwitchConnPolicy = in.readAttribute("SwitchConnPolicy", (byte)1);
		bMode = in.readAttribute("Mode", (byte)0);
		thirdIpFlag = in.readAttribute("ThirdIpFlag", (byte)0);
		thirdMaxLost = in.readAttribute("ThirdMaxLost", (byte)3);
		thirdTimeout = in.readAttribute("ThirdTimeout", (byte)1);

		setName(in.readAttribute("Name", ""));

		int ret;
		StructHAIpAddrList ips = new StructHAIpAddrList();
		// When the nested list is accepted with no array (for example, a 501 result that leaves
		// ips.ips null), the count becomes 0 and thirdIpList becomes null.
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "ThirdIps", ips);
		if(0 == ret || 501 == ret)
		{
			thirdIpCount = (byte)(null == ips.ips ? 0 : ips.ips.length);
			thirdIpList = ips.ips;
		}else
		{
			return ret;
		}

		abtSrvPort = in.readAttribute("AbtServerPort", (short)0);
		// The empty branch accepts 0 or 501 and continues. Any other code is returned before the
		// GUID step.
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "AbtServerIp", abtSrvIp);
		if(0 == ret || 501 == ret)
		{

		}else
		{
			return ret;
		}

		//读取的GUID不使用，重新生成
		in.readAttribute("GUID", "");
		// Because a new GUID is made on every load, two objects loaded from the same config differ
		// in guid and so never pass isEqual.
		this.guid.setGuidString(StructRsbGUID.generateGuid().getGuidString());

		return ret;
	}

	/**
	 * Writes the same attribute names readObject reads. The GUID is saved even though a load
	 * replaces it.
	 */
	@Override
	public void writeObject(ConfigFileOutput out) throws IOException
	{
		out.writeAttribute("PolicyFlag", dwPolicyFlag);
		out.writeAttribute("DefActive", bIsDefActive);
		out.writeAttribute("ShutTimeout", wShutTimeout);
		out.writeAttribute("SingleTimeout", wSingleTimeout);
		out.writeAttribute("ShutDataSame", bShutDataSame);
		out.writeAttribute("ShutTakePolicy", bShutTakePolicy);
		out.writeAttribute("SwitchConnPolicy", bSwitchConnPolicy);
		out.writeAttribute("Mode", bMode);
		out.writeAttribute("ThirdIpFlag", thirdIpFlag);
		out.writeAttribute("ThirdMaxLost", thirdMaxLost);
		out.writeAttribute("ThirdTimeout", thirdTimeout);
		out.writeAttribute("Name", szName);

		// Wraps the third-party list so it is written as a nested object with a count and one
		// IpAddress entry per element.
		StructHAIpAddrList ips = new StructHAIpAddrList();
		ips.ips = thirdIpList;
		ConfigFileStreamFactory.writeConfigFileObject(out, "ThirdIps", ips);

		out.writeAttribute("AbtServerPort", abtSrvPort);
		ConfigFileStreamFactory.writeConfigFileObject(out, "AbtServerIp", abtSrvIp);

		out.writeAttribute("GUID", guid.getGuidString());
	}

	/**
	 * An inner (non-static) class, so it can reach the enclosing object's thirdIpList.
	 */
	private class StructHAIpAddrList implements ConfigFileObject
	{
		private StructHAIpAddr[] ips;

		@Override
		public int readObject(ConfigFileInput in) throws IOException
		{
			int ret = 0;
			// The count bounds the number of IpAddress reads.
			int cnt = in.readAttribute("Count", 0);
			List<StructHAIpAddr> list = new ArrayList<StructHAIpAddr>(cnt);
			for(int i = 0 ; i < cnt ; i++)
			{
				StructHAIpAddr ip = new StructHAIpAddr();
				ret = ConfigFileStreamFactory.readConfigFileObject(in, "IpAddress", ip);
				// An address that reads with 0 is kept. A 501 result skips that entry and resets
				// ret, so the loop goes on. Any other code stops the loop, and that code is
				// returned.
				if(0 == ret)
				{
					list.add(ip);
				}else if(501 == ret)
				{
					ret = 0;
				}else
				{
					break;
				}
			}

			// The array is built only when the final code is 0. On failure, ips keeps its previous
			// value.
			if(0 == ret)
			{
				ips = new StructHAIpAddr[list.size()];
				list.toArray(ips);
			}

			return ret;
		}

		@Override
		public void writeObject(ConfigFileOutput out) throws IOException
		{
			// A null array is written as a count of 0 with no entries.
			if(null == ips)
			{
				out.writeAttribute("Count", 0);
			}else
			{
				out.writeAttribute("Count", ips.length);
				// The entries come from the enclosing object's thirdIpList. The outer writeObject
				// sets ips to that same array, so the count and the entries agree there.
				for(StructHAIpAddr ip:thirdIpList)
				{
					ConfigFileStreamFactory.writeConfigFileObject(out, "IpAddress", ip);
				}
			}
		}
	}
}
