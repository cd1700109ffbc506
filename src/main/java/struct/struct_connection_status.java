/*
 * Decodes one connection's status record from a PRCCSocket and turns its raw fields into display
 * strings, numbers and flags. read_object picks one of two wire layouts from the socket's protocol
 * version, and sizeof counts only the non-V50 layout. Fields set by one layout but not the other
 * keep whatever they held before the read, which is zero, null or the initializer on a fresh
 * instance. Nearly every display getter first checks connectId and returns the "TXT_CONN_NA"
 * language resource while it is -1. Several byte counters arrive as separate high and low int
 * words that are joined only when read out.
 */
package struct;

import java.text.NumberFormat;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.SysTools;

import util.RoseString;
import util.RoseTools;

/**
 * 连接状态结构定义
 */
public class struct_connection_status implements SocketSerializable
{	
    /**
     * IsSame returns NameNotSame, NameIsSameButUsedDatasetNameNotSame,
     * NameIsSameUsedDatasetNameIsSameButHostIDNotSame or NameAndUsedDatasetNameAndHostIDIsSame;
     * the codes 3 and 4 are not returned by IsSame.
     */
    public static int NameNotSame=-1;
    public static int NameAndUsedDatasetNameAndHostIDIsSame = 0;
    public static int NameIsSameButUsedDatasetNameNotSame =1;
    public static int NameIsSameUsedDatasetNameIsSameButHostIDNotSame=2;
    public static int NameAndUsedDatasetNameAndHostIDIsSameButDatasetRuleNotSame = 3;
    public static int NameAndUsedDatasetNameAndHostIDAndDatasetRuleSame = 4;

	/**
	 * Bits of the flag field; IsHaConnect tests HA_CONNECT_FLAG with a bitwise AND, so other bits
	 * set alongside it do not change its result.
	 */
	public static final int NORMAL_CONNECT_FLAG=0x00000001;
	public static final int HA_CONNECT_FLAG=0x00000002;
	// 所有虚拟连接
	public final static int VIRTUAL_CONNECT_FLAG = 0x00000004;
	
	//判断该连接是否是数据库虚拟连接的标记
	public final static int VIRTUAL_CONNECT_READ_FLAG = 0x00000008;
	
	public final static int BACKUP_CONNECT_FLAG = 0x100;
	
	public static final int BACKUP_RECOVER_CONNECT_FLAG = 0x00000200;
	//连接的状态标记
	
	public static final int MARK_BIT_MOUNT_POINT_CHANGED = 0x00000001;
	/**
	 * Bits of markBits, which the non-V50 read fills from one unsigned byte, so all eight of these
	 * masks fit in the 0..255 range it can hold.
	 */
	public static final int MARK_BIT_RECOVERY_STATE_UNDERWAY = 0x00000002;
	public static final int MARK_BIT_RECOVERY_STATE_FINISH = 0x00000004;
	public static final int MARK_BIT_RECOVERY_STATE_FAILED = 0x00000008;
	public static final int MARK_BIT_TRANSMIT_POWER = 0x00000010;
	public static final int MARK_BIT_DATA_CHANGE = 0x00000020;
	public static final int MARK_BIT_MOUNT_POINT_STOP = 0x00000040;
	public static final int MARK_BIT_DELAY_OVERWRITING = 0x00000080;
	
	/**
	 * Bit of mark2Bits, which the non-V50 layout reads as an unsigned 16-bit value.
	 */
	public static final int MARK2_BIT_DUPLICATE_MOUNT = 0x00000004;
	
	public boolean isCurrentState = true;
	public String SourceServerName = null;
	
	//状态
	public static final int STATE_INVALID = -1;
		//连接状态（同时影响mirror_state）
    public static final int STOP_STATUS = 0;
	/**
	 * These status codes are compared against connectState, mirrorState, transmitState, repState
	 * and targetState alike; byte and short fields widen to int for the comparison, so a wire byte
	 * of 9 matches ERROR_STATUS.
	 */
	public static final int START_STATUS = 1;
	public static final int PAUSE_STATUS= 2;
	// 空闲状态，不进行镜像，只负责replicate
	public static final int IDLE_STATUS = 3;
	public static final int OK_STATUS   =4;

	//镜像状态
		//镜像阶段
	public static final int DO_OPHANS_STATUS = 5;
	public static final int DO_MIRROR_STATUS = 6;
	public static final int DO_VERIFY_STATUS = 7;
	public static final int DO_REPLICATE_STATUS = 8;
	public static final int ERROR_STATUS = 9;
	public static final int ORPHANS_STOPPING = 10;
	public static final int MIRROR_STOPPING = 11;
	public static final int VERIFY_STOPPING = 12;
    public static final int MIRROR_WAITTING =13;
    public static final int VERIFY_WAITTING = 14;
	public static final int RECOVERING_SNAPSHOT_STATUS = 15;
    public static final int DO_VERIFY_PREPARE_STATUS = 16;
    public static final int DO_MIRROR_PREPARE_STATUS = 18;
    public static final int MIRROR_PAUSE_STATUS=19;
    public static final int VERIFY_PAUSE_STATUS=20;
    public static final int UNKNOWN_STATUS = 21;

    /**
     * Values carried in repIOState; isReplicatingData is true only for REP_IO_REP_DATA.
     */
    public static final int REP_IO_NONE        =  0;// 正常不从磁盘读取数据的状态
    public static final int REP_IO_THROW_DATA  =  1;// 正在丢弃脏数据(磁盘读脏数据包(overwrite 等); 网络接收脏数据包（UDP丢包后PS状态的重发))
    public static final int REP_IO_REP_DATA    =  2;// (磁盘读脏数据包, 网络重发状态)
    
    //连接的ID
	public short connectId=-1;
	public byte repIOState;
	/**
	 * Read only by the non-V50 layout, so on a fresh instance decoded from a V50 or V51 socket
	 * every markBits test returns false.
	 */
	private int markBits;
	/**
	 * Checked bitwise against the *_CONNECT_FLAG masks; both layouts read it as a full int.
	 */
	public int flag;
	private int mark2Bits;
	/**
	 * Stop-reason code handed to RoseTools.getDataConnStopReason by dataConnStopReason; only the
	 * non-V50 layout fills it.
	 */
	private int nStopReason;
	
	//源端和目标端的ClientID
	public int sourceClientId;
	/**
	 * Matched with sourceClientId by isThis(int, int) and exposed through getCnntSrcID and
	 * getCnntTgtID.
	 */
	public int targetClientId;
	
	//链路信息
	public struct_link_info_list linkInfoList = new struct_link_info_list(); 
	
	//源端信息
	private StructIpAddr sourceIP = new StructIpAddr();
		
	//目标端信息
	private StructIpAddr targetIP = new StructIpAddr();
	/**
	 * A value of -1 makes the percent displays show the analyzing text and makes getTotaleSize,
	 * getTotleFiles and getmirrorLeftTime return the N/A text.
	 */
	public short mirrorPercent;
	public short mirrorState;
	
	public byte targetState;
	public byte repMode;
	
	/**
	 * Starts at STATE_INVALID so that setCnntState always accepts the first state it is given.
	 */
	public byte connectState = (byte)STATE_INVALID;
	public byte repState;/*DO_REPLICATE_STATUS or IDLE_STATUS 标识是连续同步还是数据同步*/
	/**
	 * Compared with PAUSE_STATUS by isPause, isTransmitPause, getTransmitState and
	 * getConnectionState.
	 */
	public int  transmitState;
	/**
	 * Each Lo/Hi pair holds one 64-bit counter split into its low and high 32-bit words; when
	 * joined, the low word must be masked to unsigned, or a negative low word would overwrite the
	 * high bits.
	 */
	int  sendBytesLo;
	int  sendBytesHi;
	int  repQueueLo;
	int  repQueueHi;
	int  mirrorBytesLo;
	int  mirrorBytesHi;
	int  sendMirrorBytesLo;
	int  sendMirrorBytesHi;
	int  sendRepBytesLo;
	int  sendRepBytesHi;
	/**
	 * Durations in seconds; the formatting getters split them into hours, minutes and seconds.
	 */
	public int  mirrorUsedTime;
	public int  mirrorLeftTime;
	public int  connectTime;
	/**
	 * Values of verifyAgain; getIfVerify maps any value other than 1 or 2 to "no", and isVerifying
	 * treats any non-zero value as verifying.
	 */
	private static final int VERIFY_NO_NEED = 0;
	private static final int VERIFY_NEED_WITH_MANUALLY = 1;
	private static final int VERIFY_WITH_AUTOMATICALLY = 2;
	int verifyAgain;
	/**
	 * getBandWidth shows a value of zero or below as unlimited and otherwise shows it divided by
	 * 1024.
	 */
	int bandwidth;
	int ioSpeed;
	int cacheUsed;
	/**
	 * Filled from a fixed slot of 20 two-byte characters; IsSame trims it and stores the trimmed
	 * form back.
	 */
	String targetHostID;
	int targetLock;
	
	private String connectName;
	//源端数据集
	private String datasetName;
	//目标端名称
	private String targetName;
	
	//接管连接的名字
	private String toBeRecoveredCnnName = "";
	
	//连接的创建时间
	private String createTime = "";
	
	//快照接管信息当前状态
	private int recoverState;
	//快照接管信息百分比
	private int recoverPercent;	
	//快照接管信息目标端总字节(低位)
	private int recoverBytesLo;
	//快照接管信息目标端总字节(高位)
	private int recoverBytesHi;
	//快照接管信息已处理字节(低位)
	private int recoverFinishBytesLo;
	//快照接管信息已处理字节(高位)
	private int recoverFinishBytesHi;
	//快照接管信息目标端总文件数
	private int recoverFiles;
	//快照接管信息已处理文件数
	private int recoverFinishFiles;

	/**
	 * isRealConn and isWithDbRep are set only together through setWithDbRep, never by a socket
	 * read.
	 */
	private boolean isWithDbRep=false;
 	private boolean isRealConn = true;
 	
 	private int dBRepStatus;
	private boolean isWithWarnningStatus;
	 

	/**
	 * The five string terms are measured from the fields' current contents with
	 * getIOWCStringOutputSize(..., true), so the total changes whenever one of those strings
	 * changes. linkInfoList contributes its own sizeof for the same socket.
	 */
	@Override
    public int sizeof(final PRCCSocket sock) 
	{
		// This must equal the bytes read_object consumes for the non-V50 layout. Change it
		// whenever a read is added or removed, including the 20 fixed header bytes, the 40-byte
		// host ID (20 two-byte characters) and the 32 recovery bytes.
		return 20
			+ linkInfoList.sizeof( sock )
			+ 2 + 2 + 1 + 1 + 1 + 1
			+ 4 + 4 + 4 + 4
			+ 4
			+ 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4
			+ 4
			+ 40
			+ 4

			+ PRCCSocket.getIOWCStringOutputSize(connectName, true)
			+ PRCCSocket.getIOWCStringOutputSize(datasetName, true)	
			+ PRCCSocket.getIOWCStringOutputSize(targetName, true)
			+ PRCCSocket.getIOWCStringOutputSize(toBeRecoveredCnnName, true)
			+ PRCCSocket.getIOWCStringOutputSize(createTime, true)
			+ 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4;
	}

	@Override
    public void write_object(final PRCCSocket sock, final SocketOutput out,
			final Object Tag) throws Exception 
	{
		// 只读
	}
	/**
	 * Field order here is the wire order and must match the sender byte for byte; any added,
	 * removed or reordered read shifts every later field and must also be reflected in sizeof.
	 */
	@Override
    public void read_object(final PRCCSocket sock, final SocketInput in,
			final Object Tag) throws Exception 
	{
		// V50 and V51 sockets both use the shorter layout and stop here, so the recovery fields,
		// toBeRecoveredCnnName and createTime are left untouched for them.
		if (sock.isCommunicationV50() || sock.isCommunicationV51())
		{
			read_object_v50(sock, in, Tag);
			return;
		}

		//连接的ID
		connectId = in.readShort();
		repIOState = in.readByte();
		// Read unsigned, giving 0..255 instead of a sign-extended negative int.
		markBits = in.readUnsignedByte();

		flag = in.readInt();
		
		// Unsigned read, giving 0..65535.
		mark2Bits = in.readUnsignedShort();
		
		// Unsigned read, giving 0..255.
		nStopReason = in.readUnsignedByte();
		
		// Skips one padding byte; the header so far is 2+1+1+4+2+1 = 11 bytes, and this byte
		// brings it to 12 before the two client IDs, which complete the 20 header bytes that
		// sizeof counts.
		in.skipBytes(1);
		
		//源端和目标端的ClientID
		sourceClientId=in.readInt();
		targetClientId=in.readInt();
		// 链路信息
		linkInfoList.read_object( sock, in, Tag );
		
		// Signed read, so -1 (the analyzing marker) survives decoding.
		mirrorPercent = in.readShort();
		mirrorState = in.readShort();
		
		targetState = in.readByte();
		repMode = in.readByte();
		connectState = in.readByte();
		repState = in.readByte();
		
		transmitState = in.readInt();
		// Each 64-bit counter arrives low word first, then high word.
		sendBytesLo = in.readInt();
		sendBytesHi = in.readInt();
			
		repQueueLo = in.readInt();
		repQueueHi = in.readInt();
		
		mirrorBytesLo = in.readInt();
		mirrorBytesHi = in.readInt();
		
		sendMirrorBytesLo = in.readInt();
		sendMirrorBytesHi = in.readInt();
		
		sendRepBytesLo = in.readInt();
		sendRepBytesHi = in.readInt();
		
		// These durations are in seconds and are displayed by getmirrorUsedTime, getmirrorLeftTime
		// and getconnectTime.
		mirrorUsedTime = in.readInt();
		mirrorLeftTime = in.readInt();
		connectTime = in.readInt();
		verifyAgain = in.readInt();
		

		
		bandwidth = in.readInt();
		ioSpeed = in.readInt();
		cacheUsed = in.readInt();

		// The target host ID takes a fixed slot of 20 two-byte characters whatever its length.
		targetHostID = in.readUTFString(20); 
		// targetLock is stored and compared by isEqual and copied by clone, but no getter here
		// exposes it.
		targetLock = in.readInt();

		// Variable-length strings, read in this exact order; their sizes are what the
		// getIOWCStringOutputSize terms in sizeof count.
		connectName = in.readIOWCString();
		datasetName = in.readIOWCString();	
		targetName = in.readIOWCString();
		toBeRecoveredCnnName = in.readIOWCString();
		createTime = in.readIOWCString();
		
		// Snapshot-recovery progress, present only in this layout; the byte totals are again
		// low/high word pairs.
		recoverState = in.readInt();
		recoverPercent = in.readInt();	
		recoverBytesLo = in.readInt();
		recoverBytesHi = in.readInt();
		recoverFinishBytesLo = in.readInt();
		recoverFinishBytesHi = in.readInt();
		recoverFiles = in.readInt();
		recoverFinishFiles = in.readInt();
	}

	/**
	 * The V50/V51 layout carries two IP address structures in place of the link list and ends
	 * after targetName. repIOState, markBits, mark2Bits, nStopReason and the recovery fields are
	 * not read and keep their previous values. sourceIP and targetIP are filled only here, so the
	 * IP string getters give the N/A text for records decoded in the other layout unless an
	 * earlier read set them.
	 */
	private void read_object_v50( final PRCCSocket sock, final SocketInput in,
			final Object Tag)	throws Exception
	{
		//连接的ID
		connectId = in.readShort();
		// Reads and discards two bytes, so flag starts at offset 4, just as it does after
		// repIOState and markBits in the other layout.
		in.readShort();
		
		flag = in.readInt();
		
		// Discards four bytes, the span the other layout uses for mark2Bits, nStopReason and a
		// padding byte, so the client IDs again start at offset 12.
		in.readInt();
		
		//源端和目标端的ClientID
		sourceClientId=in.readInt();
		targetClientId=in.readInt();
		// Source address first, then target; linkInfoList is not touched by this layout.
		sourceIP.read_object(sock, in, Tag);
		targetIP.read_object( sock, in, Tag );
	
		mirrorPercent = in.readShort();
		mirrorState = in.readShort();
		
		targetState = in.readByte();
		repMode = in.readByte();
		connectState = in.readByte();
		repState = in.readByte();
		
		transmitState = in.readInt();
		sendBytesLo = in.readInt();
		sendBytesHi = in.readInt();
			
		repQueueLo = in.readInt();
		repQueueHi = in.readInt();
		
		mirrorBytesLo = in.readInt();
		mirrorBytesHi = in.readInt();
		
		sendMirrorBytesLo = in.readInt();
		sendMirrorBytesHi = in.readInt();
		
		sendRepBytesLo = in.readInt();
		sendRepBytesHi = in.readInt();
		
		mirrorUsedTime = in.readInt();
		mirrorLeftTime = in.readInt();
		connectTime = in.readInt();
		verifyAgain = in.readInt();
				
		bandwidth = in.readInt();
		ioSpeed = in.readInt();
		cacheUsed = in.readInt();

		// Same fixed 20-character slot as in the other layout.
		targetHostID = in.readUTFString(20); 
		targetLock = in.readInt();

		// The layout ends with these three strings; no creation time, recovered-connection name or
		// recovery block follows.
		connectName = in.readIOWCString();
		datasetName = in.readIOWCString();
		targetName = in.readIOWCString();		
	}

	//输出结构
	public short getConnectID()
	{
		return connectId;
	}
	public void setConnectID(short id)
	{
		connectId = id;
	}

	// replicate IO 显示标志 
	public int getRepIOState() {
	    return repIOState;
    }
	
	/**
	 * Each mark test masks a single bit, so any combination of marks can be set at once; for
	 * example, markBits 0x21 reports both a mount-point change and a data change.
	 */
	public boolean isMountpointChanged()
	{
		return (markBits & MARK_BIT_MOUNT_POINT_CHANGED) != 0;
	}
	
	public boolean isDataChanged()
	{
		return (markBits & MARK_BIT_DATA_CHANGE) != 0;
	}

	public boolean isMountPointLost()
	{
		return (markBits & MARK_BIT_MOUNT_POINT_STOP) != 0;
	}
	
	public boolean isMountDuplicate()
	{
		return (mark2Bits & MARK2_BIT_DUPLICATE_MOUNT) != 0;
	}
	
    public boolean isDelayOverWriting()
    {
    	return (markBits & MARK_BIT_DELAY_OVERWRITING) != 0;
    }
	
	/**
	 * A missing connection is never reported as verifying.
	 */
	public boolean isVerifying()
	{
	    if (connectId == -1)
	        return false;
	   
	    // Mirror-phase states and the plain PAUSE_STATUS count as verifying here too, and any
	    // non-zero verifyAgain makes the result true whatever mirrorState is; for example,
	    // mirrorState IDLE_STATUS with verifyAgain 1 returns true.
	    return (mirrorState == DO_VERIFY_PREPARE_STATUS)
	            || (mirrorState == DO_VERIFY_STATUS)
	            || (mirrorState == VERIFY_WAITTING)
	            || (mirrorState == VERIFY_STOPPING)
	            || (mirrorState == PAUSE_STATUS)
	            || (mirrorState == DO_MIRROR_STATUS)
	            || (mirrorState == MIRROR_WAITTING)
	            || (mirrorState == MIRROR_STOPPING)
	            || (verifyAgain != VERIFY_NO_NEED);
	}
	
	/**
	 * 是否正在连续复制
	 */
	public boolean isReplicatingData() 
	{
		// Only REP_IO_REP_DATA counts; REP_IO_THROW_DATA and REP_IO_NONE both return false.
		return REP_IO_REP_DATA == repIOState;
	}
	
		
	public String getConnectIDString()
	{
		return Integer.toString(connectId);
	}

	public String toIPString(int ip)
	{
		return Integer.toString((ip >>> 24) & 0xFF)
			+ "." + Integer.toString((ip >>> 16) & 0xFF)
			+ "." + Integer.toString((ip >>> 8) & 0xFF)
			+ "." + Integer.toString((ip >>> 0) & 0xFF);
	}
	
	/**
	 * Type 0 is formatted as IPv4 and type 1 as IPv6; a zero IPv4 word, a null IPv6 value or any
	 * other type gives the N/A text.
	 */
	public String getSourceIPString()
	{		
		if ( sourceIP.getIpType() == 0 )
		{
			if ( sourceIP.getIPV4() == 0 )
			{
				return RoseTools.getLanguageResByKey("TXT_CONN_NA");
			}
			return RoseTools.ipv4ToString(sourceIP.getIPV4());
		}
		else if ( sourceIP.getIpType() == 1 )
		{
			if ( sourceIP.getIPV6() == null )
			{
				return RoseTools.getLanguageResByKey("TXT_CONN_NA");
			}
			return RoseTools.ipv6ToString(sourceIP.getIPV6());
		}
		return  RoseTools.getLanguageResByKey("TXT_CONN_NA");
	}
	
	public StructIpAddr getTargetIP()
    {
	    return this.targetIP;
    }	
	
	public String getTargetDescription()
	{
		return this.targetName + ": " + toIPString(targetIP.getIPV4());
	}
	
	public String getTargetIPString()
	{		
		if ( targetIP.getIpType() == 0 )
		{
			if ( targetIP.getIPV4() == 0 )
			{
				return RoseTools.getLanguageResByKey("TXT_CONN_NA");
			}
			return RoseTools.ipv4ToString(targetIP.getIPV4());
		}
		else if ( targetIP.getIpType() == 1 )
		{
			if ( targetIP.getIPV6() == null )
			{
				return RoseTools.getLanguageResByKey("TXT_CONN_NA");
			}
			return RoseTools.ipv6ToString(targetIP.getIPV6());
		}
		return  RoseTools.getLanguageResByKey("TXT_CONN_NA");
	}

	/**
	 * Only OK_STATUS (4) shows as OK; every other targetState value shows the error text.
	 */
	public String getTargetState()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //"N/A";

		if (targetState == OK_STATUS)
			return RoseTools.getLanguageResByKey("TXT_CONN_OK");
		else
			return RoseTools.getLanguageResByKey("TXT_CONN_ERROR"); //"error";
	}

	public int getCnnMirrorState()
	{
		return this.mirrorState;
	}
	
	/**
	 * Values with no case here, including START_STATUS, OK_STATUS and UNKNOWN_STATUS, fall to the
	 * error text.
	 */
	public String getMirrorState()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //"N/A"; //如果connectID是空的则不显示镜像状态

		switch (mirrorState)
		{
			case STOP_STATUS:
				return RoseTools.getLanguageResByKey("TXT_CONN_STOP"); //"stop";
			case IDLE_STATUS:
				return RoseTools.getLanguageResByKey("TXT_CONN_IDLE");//"idle";
			case PAUSE_STATUS:
				return RoseTools.getLanguageResByKey("TXT_CONN_PAUSE");//"pause";
			case DO_OPHANS_STATUS:
                return RoseTools.getLanguageResByKey("TXT_CONN_OPHANS");
            case DO_MIRROR_STATUS:
                // Mirror, verify and snapshot-recovery phases show progress through
                // getConnectPercentState; for example, a mirrorPercent of 37 gives prefix + "37% "
                // + suffix.
                return getConnectPercentState(RoseTools.getLanguageResByKey("TXT_CONN_DO_MIRROR_PROFIX"),
                        RoseTools.getLanguageResByKey("TXT_CONN_STATUS_SUFFIX"));
            case DO_VERIFY_STATUS:
                return getConnectPercentState(
                        RoseTools.getLanguageResByKey("TXT_CONN_DO_VERIFY_PROFIX"),
                        RoseTools.getLanguageResByKey("TXT_CONN_STATUS_SUFFIX"));
            case ORPHANS_STOPPING:
                return RoseTools.getLanguageResByKey("TXT_CONN_ORPHANS_STOPPING");
            case MIRROR_STOPPING:
                return RoseTools.getLanguageResByKey("TXT_CONN_MIRROR_STOPPING");
            case VERIFY_STOPPING:
                return RoseTools.getLanguageResByKey("TXT_CONN_VERIFY_STOPPING");
            case VERIFY_WAITTING:
                return RoseTools.getLanguageResByKey("TXT_CONN_VERIFY_WAITTING");
            case MIRROR_WAITTING:
                return RoseTools.getLanguageResByKey("TXT_CONN_MIRROR_WAITTING");
            case RECOVERING_SNAPSHOT_STATUS:
            	return getConnectPercentState( RoseTools.getLanguageResByKey("TXT_CONN_RECOVERING_PROFIX"),
            			RoseTools.getLanguageResByKey("TXT_CONN_STATUS_SUFFIX") );
            case DO_VERIFY_PREPARE_STATUS:
            	return RoseTools.getLanguageResByKey("TXT_CONN_VERIFY_PREPARE");
            case DO_MIRROR_PREPARE_STATUS:
            	return RoseTools.getLanguageResByKey("TXT_CONN_MIRROR_PREPARE");
            case MIRROR_PAUSE_STATUS:
                return RoseTools.getLanguageResByKey("TXT_CONN_MIRROR_PAUSE");
            case VERIFY_PAUSE_STATUS:
                return RoseTools.getLanguageResByKey("TXT_CONN_VERIFY_PAUSE");
            default :
                return RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
		}

	}
	
	/**
	 * 获取VERIFY阶段的状态
	 * @return
	 */
	public String getVerifyingState()
	{
		// Returns an empty string rather than the N/A text when there is no connection.
		if(connectId==-1) return "";
		
		switch (mirrorState)
        {
            case DO_MIRROR_STATUS:
            case MIRROR_STOPPING:
            case MIRROR_WAITTING:
            case DO_VERIFY_STATUS:
            case PAUSE_STATUS:
            	// The mirror-phase states and PAUSE_STATUS show a bare percentage with no prefix
            	// or suffix, for example "37% ".
            	return getConnectPercentState("", "");
            case DO_VERIFY_PREPARE_STATUS:
            	return RoseTools.getLanguageResByKey("TXT_CONN_DO_VERIFY_PREPARE");
            case VERIFY_STOPPING:
            	return RoseTools.getLanguageResByKey("TXT_CONN_VERIFY_STOPPING");
            case VERIFY_WAITTING:
                return RoseTools.getLanguageResByKey("TXT_CONN_VERIFY_WAITTING");
            case VERIFY_PAUSE_STATUS:
                return RoseTools.getLanguageResByKey("TXT_CONN_VERIFY_PAUSE");
            default :
            	// Any other state still shows the percentage while a verify is pending
            	// (verifyAgain non-zero) and is empty otherwise.
            	if (verifyAgain != VERIFY_NO_NEED)
            		return getConnectPercentState("", "");
            	else
            	    return new String("");
        }
	}
	
	//getmirrorBytes
	public String getTotaleSize()
	{
		// Joins the send-byte words into one long and formats it with the default locale's digit
		// grouping.
		if (connectId==-1 || mirrorPercent==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";

		return NumberFormat.getInstance().format( com.oblenia.util.RoseTools.twoIntToLong(sendBytesHi, sendBytesLo) );
	}

	//getrepQueue
	public String getFinishSize()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //N/A";

		return NumberFormat.getInstance().format( com.oblenia.util.RoseTools.twoIntToLong(repQueueHi, repQueueLo) );
	}

	//mirror_files_hi,mirror_bytes_hi
	public String getTotleFiles()
	{
		// Formats mirrorBytesHi alone as a number, not joined with its low word.
		if(connectId==-1 || mirrorPercent==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //N/A";

		return NumberFormat.getInstance().format(mirrorBytesHi);
	}
	//mirror_percent,mirror_bytes_low
	public String getFinishFiles()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";

		// Likewise formats only the low word mirrorBytesLo.
		return NumberFormat.getInstance().format(mirrorBytesLo);
	}

	/**
	 * A mirrorPercent of -1 puts the analyzing text between pre and bak; otherwise the number and
	 * "% " go there, so pre "" and bak "" with 50 give "50% ".
	 */
	private String getConnectPercentState(String pre, String bak)
	{
		if(mirrorPercent==-1) return (pre + RoseTools.getLanguageResByKey("TXT_CONN_ANALYZING") + bak); //"analyzing" + " %";
		else return (pre + mirrorPercent + "% " + bak);
	}
	
	/**
	 * Paused if transmission is paused or mirrorState is any of the three pause codes;
	 * isPause(int) checks only the mirror and verify pause codes.
	 */
	public boolean isPause()
	{
	    return transmitState == PAUSE_STATUS
	        || mirrorState == PAUSE_STATUS
	        || mirrorState == VERIFY_PAUSE_STATUS
	        || mirrorState == MIRROR_PAUSE_STATUS;
	}
	
	/**
	 * Returns -1 only when mirrorState is outside the prepare, verify, mirror and verify-pause
	 * phases and, in addition, there is no connection, connectState is error or stop, or no verify
	 * is pending. For example, IDLE_STATUS with connectState START and verifyAgain 2 still returns
	 * the percentage, while any in-phase mirrorState returns it even when connectId is -1.
	 */
	public int getConnectPercent()
	{
	    if ((mirrorState != DO_VERIFY_PREPARE_STATUS)
	            && (mirrorState != DO_MIRROR_PREPARE_STATUS) 
	            && (mirrorState != VERIFY_PAUSE_STATUS)
	            && (mirrorState != DO_MIRROR_PREPARE_STATUS)
	            && (mirrorState != DO_VERIFY_STATUS)
	            && (mirrorState != DO_MIRROR_STATUS)
	            && (connectId==-1 || connectState==ERROR_STATUS || connectState==STOP_STATUS
	                    || verifyAgain == VERIFY_NO_NEED))
	    {
	        return -1;
	    }
	    
		// A negative percent, including the -1 analyzing marker, is reported as 0.
		return ( mirrorPercent < 0 ) ? 0 : (int)mirrorPercent;
	}
	
	// recover状态
	public String getRecoverPercentState()
	{
		// Progress is shown only when recoverState is RECOVERING_SNAPSHOT_STATUS; a fresh instance
		// decoded in the V50 layout has recoverState 0 and shows the error text.
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");
		
		String pre = RoseTools.getLanguageResByKey("TXT_CONN_RECOVERING_PROFIX");
    	String bak = RoseTools.getLanguageResByKey("TXT_CONN_STATUS_SUFFIX");
    	
		switch (recoverState)
		{
			case RECOVERING_SNAPSHOT_STATUS:
                if(recoverPercent==-1)
                {
                    return((pre)+ RoseTools.getLanguageResByKey("TXT_CONN_ANALYZING")+(bak)); //"analyzing" + " %";
                }
                else
                    return((pre)+recoverPercent+"% "+(bak));
            default :
                return RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
		}
    }
	
	//recover 状态下 总接管字节
	public String getRecoverTotalBytes()
	{
		// The recovery totals are passed as (high, low) word pairs to SysTools.twoIntToString, as
		// the other byte-counter strings are.
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //N/A";

        return  SysTools.twoIntToString(recoverBytesHi, recoverBytesLo);
	}
	//recover 状态下 已接管字节
	public String getRecoverFinishBytes()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";
		
        return SysTools.twoIntToString(recoverFinishBytesHi, recoverFinishBytesLo);
	}
	
	//recover 状态下 总文件数
	public String getRecoverTotalFile()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //N/A";

        return  String.valueOf(recoverFiles);
	}
	//recover 状态下 已接管文件数
	public String getRecoverFinishFile()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";

        return String.valueOf(recoverFinishFiles);
	}

	/**
	 * 0 is sync, 1 async and 2 both; any other value gives an empty string rather than the N/A
	 * text.
	 */
	public String getRepMode()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");// "N/A";
		
		switch (repMode)
		{
			case 1:
				return RoseTools.getLanguageResByKey("TXT_CONN_ASYNC");// "async";
			case 0:
				return RoseTools.getLanguageResByKey("TXT_CONN_SYNC"); //"sync";
			case 2:
				return RoseTools.getLanguageResByKey("TXT_CONN_SYNC_ASYNC"); //"sync&async";
		}
		return "";
	}

	/**
	 * Only ERROR_STATUS and STOP_STATUS are told apart; every other value, including
	 * STATE_INVALID, shows OK.
	 */
	public String getConnectState()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");

		if (connectState == ERROR_STATUS)
			return RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
		else if(connectState == STOP_STATUS)
			return RoseTools.getLanguageResByKey("TXT_CONN_STOP");
		else
			return RoseTools.getLanguageResByKey("TXT_CONN_OK");
	}
	
	/**
	 * Returns null, not the N/A text, when getIOSpeed is negative, which includes every case with
	 * no connection.
	 */
	public String getIOSpeedString()
	{
		int speed = getIOSpeed();
		if(speed < 0) return null;
			
		if ( isTransmitPause() )
			return RoseTools.getLanguageResByKey("TXT_CONN_PAUSE");
		
		return "" + speed;
	}

	/**
	 * The delay-overwriting mark takes precedence over repState; any repState other than
	 * IDLE_STATUS or DO_REPLICATE_STATUS shows as stopped.
	 */
	public String getRepState()
	{
		if (connectId == -1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");
		
		if(isDelayOverWriting())
		    return RoseTools.getLanguageResByKey("TXT_CONN_DELAY_OVERWRITING");
		else if (repState == IDLE_STATUS)
			return RoseTools.getLanguageResByKey("TXT_CONN_IDLE");
		else if(repState == DO_REPLICATE_STATUS)
			return RoseTools.getLanguageResByKey("TXT_CONN_DO_REPLICATE");
		else
            return RoseTools.getLanguageResByKey("TXT_CONN_STOP");
	}
	
	public int getTransState()
	{
		return transmitState;
	}
	
	/** 
	 * 取连接状态
	 */
	public int getCnntState() {
	    return connectState;
    }
	
	/**
	 * Keeps the highest state seen, using signed byte comparison; for example, from 1,
	 * setCnntState(9) stores 9 and a later setCnntState(1) leaves 9. While still STATE_INVALID,
	 * even a negative value is accepted.
	 */
	public void setCnntState(byte s)
	{
		// 只有新状态大时才用新状态
		if ( connectState == (byte)STATE_INVALID
			|| connectState < s )
		{
			connectState = s;
		}
	}
	
	public String getTransmitState() 
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //"N/A";

		if(transmitState == PAUSE_STATUS)
			return RoseTools.getLanguageResByKey("TXT_CONN_PAUSE"); //"pause";
		else
			return RoseTools.getLanguageResByKey("TXT_CONN_OK"); //"ok";

	}	

	public boolean isTransmitPause()
	{		
		if(connectId==-1) return false;

		return (transmitState == PAUSE_STATUS);
	}	

	//getsendBytes
	public String getsendBytes()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";

		return  SysTools.twoIntToString(sendBytesHi, sendBytesLo);
	}

	//resBytes
	public long getReplicationLeft()
	{
		if(connectId==-1) return 0;

	    // When both queue words are zero, cacheUsed is reported instead of the queue size.
	    if(repQueueHi==0 && repQueueLo==0)
	    	return cacheUsed;
	    else 
	    	return (((long)repQueueHi)<<32) | (repQueueLo & 0x00000000ffffffffL) ;
    }
	
	//getmirrorLeftBytes
	public long getmirrorLeftBytes()
	{
		if(connectId==-1) return 0;

	    // Same word join as getReplicationLeft, but with no cacheUsed fallback.
	    return (((long)mirrorBytesHi)<<32) | (mirrorBytesLo & 0x00000000ffffffffL) ;
    }

	/**
	 * A started connection whose transmission is paused is reported as PAUSE_STATUS (2); otherwise
	 * the raw connectState, which may be STATE_INVALID.
	 */
	public int getConnectionState() 
	{
		if(	START_STATUS == connectState 
			&& PAUSE_STATUS == transmitState )
		{
			return PAUSE_STATUS;
		}

		return connectState;
	}
	
	//getrepQueue
	public String getrepQueue()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //N/A";

		// Same zero-queue fallback to cacheUsed as getReplicationLeft, returned as a string.
		if(repQueueHi==0 && repQueueLo==0)
			return  "" + cacheUsed;
		else
			return  SysTools.twoIntToString(repQueueHi, repQueueLo);
	}
	
	//getmirrorLeft
	public String getmirrorLeft()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";
		
		return SysTools.twoIntToString(mirrorBytesHi,mirrorBytesLo);
	}

	//getsendMirrorBytes
	public String getsendMirrorBytes()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";
		
		return SysTools.twoIntToString(sendMirrorBytesHi,sendMirrorBytesLo);
	}

	//getsendRepBytes
	public String getsendRepBytes()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";

		return SysTools.twoIntToString(sendRepBytesHi,sendRepBytesLo);
	}

	//mirrorUsedTime
	public String getmirrorUsedTime()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";
		
		// For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds; hours and minutes are
		// left out when zero, but seconds are always shown, so 59 shows only seconds.
		int hour = mirrorUsedTime/3600;//秒 -> 小时
		int minute = mirrorUsedTime%3600/60;//剩余秒 -> 分钟
		int second = (mirrorUsedTime%3600)%60;//剩余秒 -> 秒
		String str = "";
		if (hour>0)
			str = str + Integer.toString(hour) + RoseTools.getLanguageResByKey("TXT_CONN_HOUR"); //"hours";
		if (minute>0)
			str = str + Integer.toString(minute) + RoseTools.getLanguageResByKey("TXT_CONN_MINUTE"); //"min";
		str = str + Integer.toString(second) + RoseTools.getLanguageResByKey("TXT_CONN_SECOND"); //"sec";
		
		return str;
	}

	//mirrorLeftTime
	public String getmirrorLeftTime()
	{
		// Unlike the used time, the remaining time is N/A while mirrorPercent is -1; the split
		// into hours, minutes and seconds is the same.
		if(connectId==-1 || mirrorPercent==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //"N/A";
		
		int hour = mirrorLeftTime/3600;//秒 -> 小时
		int minute = mirrorLeftTime%3600/60;//剩余秒 -> 分钟
		int second = (mirrorLeftTime%3600)%60;//剩余秒 -> 秒
		String str = "";
		if (hour>0)
			str = str + Integer.toString(hour) + RoseTools.getLanguageResByKey("TXT_CONN_HOUR"); //"hours";
		if (minute>0)
			str = str + Integer.toString(minute) + RoseTools.getLanguageResByKey("TXT_CONN_MINUTE"); //"min";
		str = str + Integer.toString(second) + RoseTools.getLanguageResByKey("TXT_CONN_SECOND"); //"sec";
		
		return str;
	}

	//connectTime
	public String getconnectTime()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";

		int hour = connectTime/3600;//秒 -> 小时
		int minute = connectTime%3600/60;//剩余秒 -> 分钟
		int second = (connectTime%3600)%60;//剩余秒 -> 秒
		String str = "";
		if (hour>0)
			str = str + Integer.toString(hour) + RoseTools.getLanguageResByKey("TXT_CONN_HOUR"); //"hours";
		if (minute>0)
			str = str + Integer.toString(minute) + RoseTools.getLanguageResByKey("TXT_CONN_MINUTE"); //"min";
		str = str + Integer.toString(second) + RoseTools.getLanguageResByKey("TXT_CONN_SECOND"); //"sec";
		
		return str;
	}

	//getConnectName
	public String getConnectName()
	{
		return connectName;
	}
	
	//getDatasetName
	public String getDatasetName()
	{
		return datasetName;
	}

	//目标端名称
	public void setTargetName(String serverName)
	{
		targetName=serverName;
	}
    
	public String getTargetName()
	{
		return targetName;
	}

	//getCacheUsed
	public int getCacheUsed()
	{
		if(connectId==-1) return -1;//"N/A";

		return cacheUsed;
	}

	//getBandwidth
	public String getBandWidth()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA"); //"N/A";

		// Integer division truncates, so 2048 shows "2" and 1000 shows "0".
		if(bandwidth<=0) return ((RoseTools.getLanguageResByKey("TXT_CONN_UNLIMITED"))); //"unlimited";
		else return  (bandwidth)/1024 + "";
	}

	//getIfVerify
	public String getIfVerify()
	{
		if(connectId==-1) return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"N/A";

		// The default label is listed first but still applies only to values not matched by the
		// two cases, so 0 and any unknown value show "no".
		switch (verifyAgain)
		{
		default:
			return RoseTools.getLanguageResByKey("TXT_CONN_NO");//"no";
		case VERIFY_NEED_WITH_MANUALLY:
			return RoseTools.getLanguageResByKey("TXT_CONN_MANUALLY");//"manually";
		case VERIFY_WITH_AUTOMATICALLY:
			return RoseTools.getLanguageResByKey("TXT_CONN_AUTO");//"auto";
		}
	}
	
	//getIOSpeed
	public int getIOSpeed()
	{
		if(connectId==-1) return -1;

		return (ioSpeed);
	}

	//Set TargetHostID
	public void setTargetHostID(String hostid)
	{
		targetHostID = hostid;
	}
	
	public String getTargetHostID()
	{
		return targetHostID;
	}
	
	//clone
	@Override
	public Object clone()
	{
		// Copies field by field into a fresh instance. sourceIP, targetIP, toBeRecoveredCnnName,
		// createTime, the recovery fields, isRealConn, isWithDbRep, dBRepStatus and the warning
		// flag are not copied and keep their initial values in the copy.
		struct_connection_status cs = new struct_connection_status();
		cs.connectId=connectId;
		cs.repIOState=repIOState;
		cs.markBits=markBits;
		cs.flag=flag;
		cs.mark2Bits=mark2Bits;
		cs.nStopReason=nStopReason;
		cs.targetLock=targetLock;
		cs.connectName=connectName;
		cs.sourceClientId=sourceClientId;
		cs.targetClientId=targetClientId;
		// The link list is assigned by reference, so the copy and the original share one
		// struct_link_info_list.
		cs.linkInfoList=linkInfoList;
		cs.mirrorPercent=mirrorPercent;
		cs.mirrorState=mirrorState;
		cs.targetState=targetState;
		cs.repMode=repMode;
		cs.connectState=connectState;
		cs.repState=repState;
		cs.transmitState=transmitState;
		cs.sendBytesLo=sendBytesLo;
		cs.sendBytesHi=sendBytesHi;
		cs.repQueueLo=repQueueLo;
		cs.repQueueHi=repQueueHi;
		cs.mirrorBytesLo=mirrorBytesLo;
		cs.mirrorBytesHi=mirrorBytesHi;
		cs.sendMirrorBytesLo=sendMirrorBytesLo;
		cs.sendMirrorBytesHi=sendMirrorBytesHi;
		cs.sendRepBytesLo=sendRepBytesLo;
		cs.sendRepBytesHi=sendRepBytesHi;
		cs.mirrorUsedTime=mirrorUsedTime;
		cs.mirrorLeftTime=mirrorLeftTime;
		cs.connectTime=connectTime;
		cs.verifyAgain=verifyAgain;
		cs.bandwidth=bandwidth;
		cs.ioSpeed=ioSpeed;
		cs.cacheUsed=cacheUsed;
		cs.targetHostID=targetHostID;

		cs.datasetName = datasetName;
        cs.targetName = targetName;
		return cs;
    }
	
	public void setConnectName(String name)
	{
	    connectName = name;
	}
	
	// 判断是否是同一个连接 
	public boolean isThis(String conn_name)
	{
		// Exact, case-sensitive comparison without trimming; a null on either side gives false.
		if( connectName != null && conn_name != null )
		{
			return conn_name.equals(connectName);
		}

		return false;
	}
	
	public int getCnntSrcID()
	{
		return sourceClientId;
	}
	
	public int getCnntTgtID()
	{
		return targetClientId;
	}
	
	/**
	 * Both client IDs must match; the order matters, so swapped source and target IDs do not
	 * match.
	 */
	public boolean isThis(int src_cnnt_id, int tgt_cnnt_id)
	{
		return sourceClientId == src_cnnt_id && tgt_cnnt_id == targetClientId;
	}

	public boolean IsHaConnect()
	{
		return (flag & HA_CONNECT_FLAG)!=0;
	}

	/**
	 * A null or blank name on either side gives false; otherwise the comparison is made after
	 * trimming, so " ds1 " matches "ds1".
	 */
	public boolean IsUsedForSourceDataset(String dataset_name)
	{
		if( dataset_name == null || datasetName == null )
		{
			return false;
		}

		// Stores the trimmed dataset name back into the field, so calling this changes what
		// getDatasetName returns.
		datasetName = datasetName.trim();
		dataset_name = dataset_name.trim();
		if( dataset_name.equals("") || datasetName.equals("") )
		{
			return false;
		}

		return dataset_name.equals(datasetName) ? true : false;
	}

	public int IsSame(String conn_name, String ds_name, String HostId)
	{
		// Any null argument or null field returns NameNotSame before any comparison is made.
		if( conn_name == null || ds_name == null || datasetName == null
			|| connectName == null || HostId == null || targetHostID == null )
		{
			return NameNotSame;
		}

		// The checks run in order: connection name, then dataset, then host ID, and each one trims
		// and stores its field back. For example, a matching name with a different dataset returns
		// 1 without looking at the host ID.
		connectName = connectName.trim();
		conn_name = conn_name.trim();
		// Both names are compared whole once trimmed.
		if( !conn_name.equals(connectName) )
		{
			return NameNotSame;
		}

		datasetName = datasetName.trim();
		ds_name = ds_name.trim();
		// The dataset names are also compared whole once trimmed.
		if(!ds_name.equals(datasetName))
		{
			return NameIsSameButUsedDatasetNameNotSame;
		}

		targetHostID = targetHostID.trim();
		HostId = HostId.trim();
		if(!HostId.equals(targetHostID))
		{
			return NameIsSameUsedDatasetNameIsSameButHostIDNotSame;
		}
		return NameAndUsedDatasetNameAndHostIDIsSame;
	}

	public boolean isConnStart()
    {
        return connectState == START_STATUS;
    }
	/**
	 * @brief 是否正在快照接管
	 * 
	 * @return true 是
	 * @return false 否
	 */
	public boolean isRecoverySnapshort()
	{
		// True if either the mirror phase or the separate recovery state is
		// RECOVERING_SNAPSHOT_STATUS (15).
		return mirrorState == RECOVERING_SNAPSHOT_STATUS || recoverState == RECOVERING_SNAPSHOT_STATUS;
	}
	
	public struct_link_info_list getLinkInfoList()
	{
		return linkInfoList;
	}
	
	/**
	 * 比较两个状态
	 * @param cnn
	 * @return boolean
	 */
	public boolean isEqual(struct_connection_status cnn)
	{
		// Compares the decoded scalars, the three names, targetHostID and the link list.
		// mark2Bits, the IP addresses, the recovery fields, createTime and toBeRecoveredCnnName
		// are not compared, so two records that differ only in those count as equal.
		if (null == cnn)
			return false;
				
		if (this.connectId != cnn.connectId)
			return false;
		
		if (this.repIOState != cnn.repIOState)
			return false;
		
		if (this.markBits != cnn.markBits)
			return false;
		
		if (this.nStopReason != cnn.nStopReason)
			return false;
		
		if (this.flag != cnn.flag)
			return false;

		if  (this.sourceClientId != cnn.sourceClientId)
			return false;
		
		if (this.targetClientId != cnn.targetClientId)
			return false;
		
		if (this.mirrorPercent != cnn.mirrorPercent)
			return false;
		
		if (this.mirrorState != cnn.mirrorState)
			return false;
		
		if (this.targetState != cnn.targetState)
			return false;
		
		if (this.repMode != cnn.repMode)
			return false;
		
		if (this.connectState != cnn.connectState)
			return false;
				
		if (this.repState != cnn.repState)
			return false;
						
		if (this.transmitState != cnn.transmitState)
			return false;
		
		if (this.sendBytesLo != cnn.sendBytesLo)
			return false;
		
		if (this.sendBytesHi != cnn.sendBytesHi)
			return false;
		
		if (this.repQueueLo != cnn.repQueueLo)
			return false;
		
		if (this.repQueueHi != cnn.repQueueHi)
			return false;
		
		if (this.mirrorBytesLo != cnn.mirrorBytesLo)
			return false;
		
		if (this.mirrorBytesHi != cnn.mirrorBytesHi)
			return false;

		if (this.sendMirrorBytesLo != cnn.sendMirrorBytesLo)
			return false;

		if (this.sendMirrorBytesHi != cnn.sendMirrorBytesHi)
			return false;
		
		if (this.sendRepBytesLo != cnn.sendRepBytesLo)
			return false;
		
		if (this.sendRepBytesHi != cnn.sendRepBytesHi)
			return false;
		
		if (this.mirrorUsedTime != cnn.mirrorUsedTime)
			return false;
		
		if (this.mirrorLeftTime != cnn.mirrorLeftTime)
			return false;
		
		if (this.connectTime != cnn.connectTime)
			return false;
		
		if (this.verifyAgain != cnn.verifyAgain)
			return false;
		
		if (this.bandwidth != cnn.bandwidth)
			return false;
		
		if (this.ioSpeed != cnn.ioSpeed)
			return false;
		
		if (this.cacheUsed != cnn.cacheUsed)
			return false;
		
		if (!RoseString.isEqual(this.targetHostID, cnn.targetHostID))
			return false;
					
		if (this.targetLock != cnn.targetLock)
			return false;
		
		if (!RoseString.isEqual(this.connectName, cnn.connectName))
			return false;
		
		if (!RoseString.isEqual(this.datasetName, cnn.datasetName))
			return false;
		
		if (!RoseString.isEqual(this.targetName, cnn.targetName))
			return false;
		
		if (false == this.linkInfoList.isEqual(cnn.linkInfoList))
			return false;
		
		return true;
	}
	
	/**
	 * 是否将连接加入到组中
	 * @return boolean
	 */
	public boolean isShowConnCompleted()
	{
	    // 只要该连接上有一条链路OK,则返回true
	    List<struct_link_info> ss = linkInfoList.getArrayLink();
	    // Starts as true, so an empty link list also counts as all links in error and returns
	    // false.
	    boolean isAllLinkError = true; 
	    for (int i = 0; i < ss.size(); i++ )
	    {
	        if (ss.get(i).isLinkOK())
	        {
	            isAllLinkError = false;
	            break;
	        }
	    }
	    
	    if (isAllLinkError)
	    {
	        return false;
	    }
	    
	    // The literals are the status codes: connectState STOP (0), mirrorState DO_MIRROR (6),
	    // DO_VERIFY (7) or PAUSE (2), or transmitState PAUSE (2) all keep the connection out.
	    if (0 == connectState || 6 == mirrorState || 7 == mirrorState || 2 == transmitState || 2 == mirrorState)
	    {
	        return false;
	    }
	    
		return true;
	}

	/**
	 * Only MIRROR_PAUSE_STATUS and VERIFY_PAUSE_STATUS match; the plain PAUSE_STATUS does not.
	 */
	public boolean isPause(int state)
	{
		return (MIRROR_PAUSE_STATUS == state)
    			|| (VERIFY_PAUSE_STATUS == state);
	}

	public boolean isRealConn()
	{
		return isRealConn;
	}
	
	/**
	 * 设置isWithDbRep值
	 *  
	 * @param isWithDbRep
	 */
	public void setWithDbRep(boolean isWithDbRep)
	{
		// This overload also resets isRealConn to true.
		setWithDbRep(true, isWithDbRep);
	}

	/**
	 * 设置isWithDbRep值
	 * @param isRealConn 是否真实连接
	 * @param isWithDbRep 是否带数据库复制
	 */
	public void setWithDbRep(boolean isRealConn, boolean isWithDbRep)
	{
		this.isRealConn = isRealConn;
		this.isWithDbRep = isWithDbRep;
	}
	
	/**
	 * 获取isWithDbRep值
	 * 
	 * @return
	 */
	public boolean isWithDbRep()
	{
		return this.isWithDbRep;
	}

	/**
	 * The byte is widened to int, so negative wire values stay negative.
	 */
	public void setDBRepStatus( byte dBRepStatus )
	{
		this.dBRepStatus = dBRepStatus;
	}

	public int getdBRepStatus()
	{
		return dBRepStatus;
	}

	public void setWithWarnningStatus( boolean isWithWarnningStatus )
    {
		this.isWithWarnningStatus = isWithWarnningStatus;
    }

	public boolean isWithWarnningStatus()
	{
		return isWithWarnningStatus;
	}
	
	/**
	 * 是否显示连接停止原因
	 * 
	 * @return
	 */
	public boolean isShowDataConnStopReason()
	{
		// True for every state other than START_STATUS, including STATE_INVALID before any state
		// is set.
		if ( !isConnStart() )
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 获取连接停止原因
	 * 
	 * @return
	 */
	public String dataConnStopReason()
	{
		if ( !isShowDataConnStopReason() )
		{
			return "";
		}
		// Looks up the code only when the connection is not started; in the V50 layout nStopReason
		// is never read, so it keeps its previous value.
		return RoseTools.getDataConnStopReason(nStopReason);
	}
	
}
