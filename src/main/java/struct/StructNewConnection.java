/*
 * Holds the settings of one replication connection and moves them over a socket and to and from a
 * config file. write_object and read_object choose between two binary layouts by asking the socket
 * whether it speaks V50 or V51. sizeof follows the same branch, so the writer, the reader and
 * sizeof have to change together for each layout. Most setters store a value and also OR a
 * presence bit into a companion field (transmitBit, targetBit, verifyBit, funBitmap) that is sent
 * with the values. readObject and writeObject keep only a subset of fields in the config file, and
 * updateWithConfigData copies a similar subset plus the host node list between instances.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Implements both the socket and the config-file serialization interfaces; no constructor is
 * declared, so the field initializers below supply every default.
 */
public class StructNewConnection implements SocketSerializable, ConfigFileObject {
	/**
	 * Connection type bits, each a single bit so several can be ORed into flags, whose default is
	 * HA_CONNECT_FLAG (2).
	 */
	public static final int NORMAL_CONNECT_FLAG = 1;
	public static final int HA_CONNECT_FLAG = 2;
	public static final int VIRTUAL_CONNECT_FLAG = 4;
	public static final int VIRTUAL_CONNECT_READ_FLAG = 8;
	public static final int RECOVER_CONNECT_FLAG = 16;
	public static final int AUTORUN_CONNECT_FLAG = 32;
	public static final int DATA_REP_CONNECT_FLAG = 64;
	public static final int SPECIAL_LOCAL_CONNECT_FLAG = 128;
	public static final int BACKUP_CONNECT_FLAG = 256;
	public static final int BACKUP_RECOVER_CONNECT_FLAG = 512;
	/**
	 * Integer.MIN_VALUE is bit 31 alone, the sign bit, so any flags word carrying it is negative.
	 */
	public static final int CAN_DEL_FLAG_OLNY_SERVICE = Integer.MIN_VALUE;
	/**
	 * Bits of transmitBit; each transmit setter ORs one in to mark that its value was given, and
	 * setPackageSize and setCacheSize share TRS_SET_SIZE (16).
	 */
	private static final int TRS_TRANSMIT_MODE = 1;
	private static final int TRS_SET_SYNC_TIMEOUT = 2;
	private static final int TRS_SET_ASYNC_TIMEOUT = 4;
	private static final int TRS_PACKETS_RATE = 8;
	private static final int TRS_SET_SIZE = 16;
	private static final int TRS_BANDWIDTH_LIMIT = 32;
	/**
	 * Bits of targetBit, ORed in by the target-side setters; setOrphanedFileDeleteOrMove and
	 * setOrphanedFileMoveTo both set TGT_ORPHANED_FILE.
	 */
	private static final int TGT_ORPHANED_FILE = 1;
	private static final int TGT_FILES_SECURITY = 2;
	private static final int TGT_TARGET_WRITE_MODE = 4;
	private static final int TGT_USE_TARGRT_LOCK = 8;
	/**
	 * Bits of verifyBit; the interval and its unit share VERIFY_SET_VERIFY_INTERVAL, and the
	 * checksum choice and the if-newer choice share VERIFY_SET_VERIFY_METHOD.
	 */
	private static final int VERIFY_SET_SCHEDULE = 1;
	private static final int VERIFY_SET_START_TIME = 2;
	private static final int VERIFY_SET_VERIFY_INTERVAL = 4;
	private static final int VERIFY_SET_MIRROR_ON_VERIFY = 8;
	private static final int VERIFY_SET_VERIFY_METHOD = 16;
	private static final int VERIFY_SET_WRITE_LOG_FILE = 32;
	/**
	 * Bits of setBitmapAdvance, one per remirror trigger; index 0 to 3 in setRemirrorBitMap maps
	 * to 1, 2, 4 and 8 in this order.
	 */
	private static final int ADV_REMIRROR_ON_SOURCE_STARTUP = 1;
	private static final int ADV_REMIRROR_ON_NETWORK_RESUME = 2;
	private static final int ADV_REMIRROR_ON_MANUAL_START = 4;
	private static final int ADV_REMIRROR_ON_PAGEFILE_CLEANUP = 8;
	private static final int ADV_REMIRROR_NOTHING = 0;
	/**
	 * Values making up a trigger's method word (advSrvStart, advCnnStart, advReconnect,
	 * advClearPagefile). EDM and EFM sit in the low two bits, TA is bit 8 and the two BCS choices
	 * are bits 16 and 17. The FA, FM and NOTHING values are 0, so they stand for the absence of
	 * other bits rather than a bit of their own.
	 */
	private static final int ADV_REMIRROR_EDM = 1;
	private static final int ADV_REMIRROR_EFM = 2;
	private static final int ADV_REMIRROR_FA_METHODS = 0;
	private static final int ADV_REMIRROR_TA_METHODS = 256;
	private static final int ADV_REMIRROR_AUBCS_METHODS = 131072;
	private static final int ADV_REMIRROR_DUBCS_METHODS = 65536;
	private static final int ADV_REMIRROR_FM_METHODS = 0;
	/**
	 * funBitmap bits. Each feature setter ORs its bit in whether it turns the feature on or off,
	 * so the bitmap records which features were touched while funcFlag, using the same bit values,
	 * records on or off. Bit 32 exists only here and is set by setConcurrentCnt.
	 */
	private static final int CNN_FUNC_BITMAP_VERIFY_DEL_ORPHAN = 1;

	private static final int CNN_FUN_BITMAP_IP_AUTO_SWITCH = 2;

	private static final int CNN_FUNC_BITMAP_DIFF_SYNC = 4;
	private static final int CNN_FUNC_BITMAP_DIRECT_AFTER3TIME_TPAGFILEFULL = 8;
	private static final int CNN_FUNC_BITMAP_CONCURRENT_CNT = 32;
	private static final int CNN_FUNC_BITMAP_MONITOR_DATA_CHANGE = 64;
	private static final int CNN_FUNC_BITMAP_DELAY_OVERWRITING = 128;

	private static final int CNN_FUNC_BITMAP_REP_PARALLEL_TGT_WRITE = 256;
	private static final int CNN_FUNC_BITMAP_AUTO_LOAD_RULES = 512;

	/**
	 * funcFlag bits, numerically equal to the bitmap bits above; isAutoSuitRules tests funcFlag
	 * with the bitmap constant, which gives the same result because both are 512.
	 */
	private static final int CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN      = 1;
	private static final int CNN_FUNC_FLAG_DIFF_SYNC			  = 4;
	private static final int CNN_FUNC_FLAG_DIRECT_AFTER3TIME_TPAGFILEFULL 	= 8;
	private static final int CNN_FUNC_FLAG_MONITOR_DATA_CHANGE    = 64;
	private static final int CNN_FUNC_FLAG_DELAY_OVERWRITING = 128;
	private static final int CNN_FUNC_FLAG_REP_PARALLEL_TGT_WRITE = 256;
	private static final int CNN_FUNC_FLAG_AUTO_LOAD_RULES = 512;
	private static final int CNN_FUN_FLAG_IP_AUTO_SWITCH = 2;

	/**
	 * Named values for the orphaned-file action; setOrphanedFileDeleteOrMove stores whatever int
	 * it is given, cast to a byte.
	 */
	public static final int DEL_ACTION_DEL = 0;
	public static final int DEL_ACTION_IGNORE = 1;
	public static final int DEL_ACTION_MOVE_TO = 2;

	/**
	 * -1 is the ID of an instance that has not yet received one from setConnectionID or a read.
	 */
	private short connectionID = (short) -1;
	private byte bLocal = (byte) NORMAL_CONNECT_FLAG;
	/**
	 * Sent with writeByte in the older layout and read back with readUnsignedByte, so it travels
	 * there as a single byte.
	 */
	private int concurrentCnt = 1;  // 同时执行的镜像任务
	private int flags = HA_CONNECT_FLAG;
	private String toBeRecoveredCnnName = null;
	private String connectionName = null;
	private String targetName = null;
	private String targetHostID = null;
	/**
	 * Presence bitmap for funcFlag; the older-layout reader turns any negative value into 0, the
	 * V50 reader only turns -1 into 0.
	 */
	private short funBitmap;//功能位图
	private short funcFlag; //功能标记

	/**
	 * Host node list, carried by the older layout and by updateWithConfigData but not by the V50
	 * layout.
	 */
	private struct_host_node_list hostNodeList = new struct_host_node_list();
	private short dataSetID;
	private short mapType;
	/**
	 * Must not exceed mapPath.size(), because writeMapPaths and both sizeof paths fetch that many
	 * elements with elementAt, which throws past the end; setMapPath keeps the two equal.
	 */
	private int mapPathCount = 0;
	private Vector<struct_map_rule> mapPath = new Vector<struct_map_rule>();	//数据映射规则
	private int maxDiffRecordCount;					//差异区间内最大的区块数
	/**
	 * Presence bits for the transmit group below; starting at 0, a fresh instance sends the
	 * defaults that follow with no group marked as set.
	 */
	private byte transmitBit = 0;
	private byte replicationMode = 1;
	private short syncTimeout = 60;
	private short asyncTimeout = 20;
	private byte packetsMirrorNum = 1;
	private byte packetsRepNum = 5;
	private int packageSize = 8;
	private int cacheSize = 1;
	private int bandwidthLimit = 0;
	/**
	 * Presence bits for the target group below, 0 until a target setter runs or a read fills it.
	 */
	private byte targetBit = 0;
	private byte fileOwnerType;
	private byte targetParam;
	/**
	 * deleteOrMove is sent in the V50 layout and deleteAction in the older one;
	 * setOrphanedFileDeleteOrMove writes both, while getOrphanedFileDeleteOrMove returns
	 * deleteOrMove only.
	 */
	private byte deleteOrMove;
	private byte deleteAction;
	private int useTargetLock = 0;
	private String orphanedFilesFolder;
	/**
	 * Presence bits for the verify group below, built up by the verify setters.
	 */
	private byte verifyBit = 0;
	private byte isRunTimedVerify = 0;
	private struct_date StartTime = new struct_date();
	private short Interval = 0;
	private short IntervalUnit = 0;
	private byte isMirrorOnVerify = 0;
	private byte verifyByIfNewer = 0;
	private byte verifyByChecksum = 0;
	private byte isWriteLog = 0;
	/**
	 * Trigger bitmap (ADV_REMIRROR_ON_* bits); the four words that follow hold the method word for
	 * each trigger, indexed 0 to 3 as server start, connection start, reconnect and pagefile
	 * cleanup by the index-based methods.
	 */
	private int setBitmapAdvance;
	private int advSrvStart;
	private int advCnnStart;
	private int advReconnect;
	private int advClearPagefile;
	private byte mirrorStartAtOnce = 1;
	private byte mirrorModeOnInit = 0;
	private byte mirrorByIfNewer = 0;
	private byte mirrorByChecksum = 0;
	private byte replicationStartAtOnce = 1;
	/**
	 * Nested parameter block; write_object stamps it with connectionID before writing it, and
	 * updateWithConfigData can replace it with another instance's object so that both share it.
	 */
	private StructCnnExtendParam extendParam = new StructCnnExtendParam();
	private StructRsbGUID groupGUID = new StructRsbGUID();
	private StructRsbGUID backupPoolGuid = new StructRsbGUID();

	private byte remirrorOnSourceStartup;
	private byte remirrorModeReconnect;
	private byte remirrorByIfNewer;
	private byte remirrorByChecksum;
	private String datasetName = null;

	//5.0
	private int ipCnt = 0;
	/**
	 * The V50 layout sends one count, ipCnt, for both lists, so each list must hold at least ipCnt
	 * entries before sizeof or write_object runs, or elementAt throws.
	 */
	private Vector<StructIpAddr> sourceIP = new Vector<StructIpAddr>();
	private Vector<StructIpAddr> targetIP = new Vector<StructIpAddr>();
	private int targetListenPort = 0;

	/**
	 * Returns the byte count that write_object produces for the same socket, so it takes the same
	 * version branch and counts the same nested records.
	 */
	public int sizeof(PRCCSocket sock) {
		if(sock.isCommunicationV50() || sock.isCommunicationV51())
			return this.sizeof_v50(sock);

		// 96 bytes of fixed-size fields plus the variable-length strings
		int size = 96+PRCCSocket.getIOWCStringOutputSize(this.connectionName, true)+PRCCSocket.getIOWCStringOutputSize(this.toBeRecoveredCnnName, true)+PRCCSocket.getIOWCStringOutputSize(this.orphanedFilesFolder, true);

		// Adds each variable-length nested record; map rules are counted by mapPathCount, the same
		// bound writeMapPaths uses.
		size += this.hostNodeList.sizeof(sock);
		struct_map_rule rule;
		for(int i=0; i<this.mapPathCount; i++){
			rule = this.mapPath.elementAt(i);
			size += rule.sizeof(sock);
		}

		size += this.StartTime.sizeof(sock);
		size += this.extendParam.sizeof(sock);
		size += this.groupGUID.sizeof(sock);
		size += this.backupPoolGuid.sizeof(sock);
		return size;
	}

	private int sizeof_v50(PRCCSocket sock) {
		// 168 bytes of fixed-size fields plus the variable-length strings
		int size = 168+PRCCSocket.getIOWCStringOutputSize(this.connectionName, true)+PRCCSocket.getIOWCStringOutputSize(this.targetName, true)+PRCCSocket.getIOWCStringOutputSize(this.orphanedFilesFolder, true);
		// Counts map rules by mapPathCount and both IP lists by the shared ipCnt, so it throws if
		// either list is shorter than ipCnt.
		struct_map_rule rule;
		for(int i=0; i<this.mapPathCount; i++){
			rule = this.mapPath.elementAt(i);
			size += rule.sizeof(sock);
		}

		for(int i=0; i<this.ipCnt; i++){
			size += sourceIP.elementAt(i).sizeof(sock);
		}

		for(int i=0; i<this.ipCnt; i++){
			size += targetIP.elementAt(i).sizeof(sock);
		}

		size += this.StartTime.sizeof(sock);								//StartTime

		size += this.extendParam.sizeof(sock);
		size += this.groupGUID.sizeof(sock);
		return size;
	}

	/**
	 * Writes the first mapPathCount rules of the list, each with a null tag; a null or empty list
	 * writes none. The caller has already written the count.
	 */
	private void writeMapPaths(PRCCSocket sock, SocketOutput out, Vector<struct_map_rule> mapPath) throws Exception {
		if (mapPath != null && !mapPath.isEmpty()) {
			for(int i=0; i<this.mapPathCount; i++){
				struct_map_rule rule = mapPath.elementAt(i);
				rule.write_object(sock, out, null);
			}

		}
	}

	/**
	 * Emits the older layout unless the socket reports V50 or V51; read_object reads the same
	 * positions in the same order, so any change to this sequence must be made there too.
	 */
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		if(sock.isCommunicationV50() || sock.isCommunicationV51()){
			this.write_object_v50(sock, out, Tag);
			return;
		}

		out.writeShort(this.connectionID);
		out.writeByte(this.bLocal);
		out.writeByte(this.concurrentCnt);
		out.writeInt(this.flags);
		out.writeIOWCString(this.toBeRecoveredCnnName);
		out.writeIOWCString(this.connectionName);

		out.writeShort(this.funBitmap);
		out.writeShort(this.funcFlag);

		// The host node list sits between the function shorts and the dataset ID only in this
		// layout.
		this.hostNodeList.write_object(sock, out, Tag);

		out.writeShort(this.dataSetID);
		out.writeShort(this.mapType);
		// The count is written even when no rules follow; read_object reads rule records only when
		// mapType is nonzero, so rules must go with a nonzero mapType to be read back.
		out.writeInt(this.mapPathCount);

		this.writeMapPaths(sock, out, this.mapPath);

		// Each pad written here is consumed by a skipBytes call of the same length in read_object.
		out.writePadBytes(4);
		out.writeInt(this.maxDiffRecordCount);

		//start
		out.writeByte(this.transmitBit);
		out.writeByte(this.replicationMode);
		out.writeShort(this.syncTimeout);
		out.writeShort(this.asyncTimeout);
		out.writeByte(this.packetsMirrorNum);
		out.writeByte(this.packetsRepNum);
		out.writeInt(this.packageSize);
		out.writeInt(this.cacheSize);
		out.writeInt(this.bandwidthLimit);
		out.writePadBytes(12);
		//end
		out.writeByte(this.targetBit);
		out.writeByte(this.fileOwnerType);
		out.writeByte(this.targetParam);
		// This layout sends deleteAction, not deleteOrMove.
		out.writeByte(this.deleteAction);
		out.writeInt(this.useTargetLock);
		out.writeIOWCString(this.orphanedFilesFolder);
		out.writePadBytes(36);
		// Stamps the nested block with this connection's ID just before writing it, so the nested
		// record carries the same ID as the header; this changes the shared extendParam object
		// itself.
		this.extendParam.setConnectId(this.connectionID);
		this.extendParam.write_object(sock, out, Tag);

		//guid
		this.groupGUID.write_object(sock, out, Tag);

		//backupPoolGuid
		this.backupPoolGuid.write_object(sock, out, Tag);
	}

	/**
	 * V50/V51 layout: adds the IP pairs, listen port, target host ID and name, and the verify,
	 * remirror and mirror groups. It leaves out the host node list, the to-be-recovered name and
	 * the backup pool GUID.
	 */
	private void write_object_v50(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception{
		out.writeShort(this.connectionID);
		// ipCnt goes out as a short and sets the length of both IP lists written below.
		out.writeShort(ipCnt);
		out.writeInt(this.flags);
		out.writeIOWCString(this.connectionName);

		//source ip
		for(int i = 0; i<ipCnt; i++){
			StructIpAddr ipAddr = sourceIP.elementAt(i);
			ipAddr.write_object(sock, out, Tag);
		}
		//target ip
		for(int i = 0; i<ipCnt; i++){
			StructIpAddr ipAddr = targetIP.elementAt(i);
			ipAddr.write_object(sock, out, Tag);
		}
		out.writeInt(this.targetListenPort);
		out.writeShort(this.funBitmap);
		out.writeShort(this.funcFlag);

		// Written with a fixed length argument of 16, matched by readUTFString(16) in
		// read_object_v50.
		out.writeUTFString(this.targetHostID, 16);
		out.writeIOWCString(this.targetName);
		out.writeShort(this.dataSetID);
		out.writeShort(this.mapType);
		out.writeInt(this.mapPathCount);

		this.writeMapPaths(sock, out, this.mapPath);

		out.writePadBytes(4);
		out.writeInt(this.maxDiffRecordCount);

		//start
		out.writeByte(this.transmitBit);
		out.writeByte(this.replicationMode);
		out.writeShort(this.syncTimeout);
		out.writeShort(this.asyncTimeout);
		out.writeByte(this.packetsMirrorNum);
		out.writeByte(this.packetsRepNum);
		out.writeInt(this.packageSize);
		out.writeInt(this.cacheSize);
		out.writeInt(this.bandwidthLimit);
		out.writePadBytes(12);
		//end

		out.writeByte(this.targetBit);
		out.writeByte(this.fileOwnerType);
		out.writeByte(this.targetParam);
		// This layout sends deleteOrMove in the slot where the older one sends deleteAction.
		out.writeByte(this.deleteOrMove);
		out.writeInt(this.useTargetLock);
		out.writeIOWCString(this.orphanedFilesFolder);
		out.writePadBytes(8);

		// Verify group: presence bits and the schedule switch, then the start time, interval, unit
		// and method bytes.
		out.writeByte(this.verifyBit);
		out.writeByte(this.isRunTimedVerify);
		out.writePadBytes(14);


		this.StartTime.write_object(sock, out, Tag);
		out.writeShort(this.Interval);
		out.writeShort(this.IntervalUnit);
		out.writeByte(this.isMirrorOnVerify);

		out.writeByte(this.verifyByIfNewer);

		out.writeByte(this.verifyByChecksum);
		out.writeByte(this.isWriteLog);


		// Trigger bitmap followed by the four per-trigger method words, in index order 0 to 3.
		out.writeInt(this.setBitmapAdvance);

		out.writeInt(this.advSrvStart);
		out.writeInt(this.advCnnStart);
		out.writeInt(this.advReconnect);
		out.writeInt(this.advClearPagefile);
		out.writePadBytes(4);

		// Five mirror-group bytes plus 3 pad bytes, read back as five readByte calls and
		// skipBytes(3).
		out.writeByte(this.mirrorStartAtOnce);
		out.writeByte(this.mirrorModeOnInit);
		out.writeByte(this.mirrorByIfNewer);
		out.writeByte(this.mirrorByChecksum);
		out.writeByte(this.replicationStartAtOnce);
		out.writePadBytes(3);

		this.extendParam.setConnectId(this.connectionID);
		this.extendParam.write_object(sock, out, Tag);
		//guid
		this.groupGUID.write_object(sock, out, Tag);
	}

	/**
	 * Builds a new list of mapPathCnt rules read in order, each with a null tag; the caller
	 * assigns it, so the previous list is replaced rather than appended to.
	 */
	private Vector<struct_map_rule> readMapPaths(PRCCSocket sock, SocketInput in, int mapPathCnt) throws Exception {
		Vector<struct_map_rule> mapPath = new Vector<struct_map_rule>();
		mapPath.removeAllElements();
		for(int i=0; i<mapPathCnt; i++){
			struct_map_rule rule = new struct_map_rule();
			rule.read_object(sock, in, null);
			mapPath.add(rule);
		}
		return mapPath;
	}

	/**
	 * Mirrors write_object: the same version test picks the layout, and fields are read in the
	 * order they were written.
	 */
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		if(sock.isCommunicationV50() || sock.isCommunicationV51()){
			this.read_object_v50(sock, in, Tag);
			return;
		}

		this.connectionID = in.readShort();
		// With an Integer tag of 16 only the ID is taken: the next 6 bytes are skipped and every
		// other field keeps its previous value.
		if (Tag != null && Tag instanceof Integer && ((Integer)Tag).intValue() == 16) {
			in.skipBytes(4+2);
			return;
		}
		this.bLocal = in.readByte();
		this.concurrentCnt = in.readUnsignedByte();
		this.flags = in.readInt();
		this.toBeRecoveredCnnName = in.readIOWCString();
		this.connectionName = in.readIOWCString();

		this.funBitmap = in.readShort();
		this.funcFlag = in.readShort();

		this.hostNodeList.read_object(sock, in, Tag);
		this.dataSetID = in.readShort();
		this.mapType = in.readShort();
		this.mapPathCount = in.readInt();

		// Rule records are read only when mapType is nonzero and the count is positive; otherwise
		// mapPath is left as it was.
		if(this.mapType != 0 && this.mapPathCount > 0)
			this.mapPath = readMapPaths(sock, in, this.mapPathCount);
		in.skipBytes(4);
		this.maxDiffRecordCount = in.readInt();

		this.transmitBit = in.readByte();
		this.replicationMode = in.readByte();
		this.syncTimeout = in.readShort();
		this.asyncTimeout = in.readShort();
		this.packetsMirrorNum = in.readByte();
		this.packetsRepNum = in.readByte();
		this.packageSize = in.readInt();
		this.cacheSize = in.readInt();
		this.bandwidthLimit = in.readInt();
		in.skipBytes(12);

		this.targetBit = in.readByte();
		this.fileOwnerType = in.readByte();
		this.targetParam = in.readByte();
		// This layout fills deleteAction; deleteOrMove, which getOrphanedFileDeleteOrMove returns,
		// is not changed by this read.
		this.deleteAction = in.readByte();
		this.useTargetLock = in.readInt();
		this.orphanedFilesFolder = in.readIOWCString();
		in.skipBytes(36);
		this.extendParam.read_object(sock, in, Tag);
		//guid
		this.groupGUID.read_object(sock, in, Tag);

		//backupPoolGuid
		this.backupPoolGuid.read_object(sock, in, Tag);

		// Negative values read for the two function shorts are cleared to 0; for example a stored
		// 0xFFFF arrives as -1 and becomes 0, so no bits are set afterwards.
		this.funBitmap = this.funBitmap < 0 ? 0 : this.funBitmap;
		this.funcFlag = this.funcFlag < 0 ? 0 : this.funcFlag;
	}

	private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag) throws Exception{
		this.connectionID = in.readShort();
		if (Tag != null && Tag instanceof Integer && ((Integer)Tag).intValue() == 16) {
			in.skipBytes(4+2);
			return;
		}
		// A negative count from the wire makes both IP loops run zero times.
		this.ipCnt = in.readShort();
		this.flags = in.readInt();
		this.connectionName = in.readIOWCString();

		sourceIP.clear();
		targetIP.clear();
		//source ip
		for(int i = 0; i<ipCnt; i++){
			StructIpAddr ipAddr = new StructIpAddr();
			ipAddr.read_object(sock, in, Tag);
			// The IP entries are appended to the lists, which are cleared first, so they hold
			// exactly ipCnt entries after a read.
			sourceIP.add(ipAddr);
		}
		//target ip
		for(int i = 0; i<ipCnt; i++){
			StructIpAddr ipAddr = new StructIpAddr();
			ipAddr.read_object(sock, in, Tag);
			targetIP.add(ipAddr);
		}
		this.targetListenPort = in.readInt();
		this.funBitmap = in.readShort();
		this.funcFlag = in.readShort();

		this.targetHostID = in.readUTFString(16);
		this.targetName = in.readIOWCString();
		this.dataSetID = in.readShort();
		this.mapType = in.readShort();
		this.mapPathCount = in.readInt();

		if(this.mapType != 0 && this.mapPathCount > 0)
			this.mapPath = readMapPaths(sock, in, this.mapPathCount);
		in.skipBytes(4);
		this.maxDiffRecordCount = in.readInt();

		this.transmitBit = in.readByte();
		this.replicationMode = in.readByte();
		this.syncTimeout = in.readShort();
		this.asyncTimeout = in.readShort();
		this.packetsMirrorNum = in.readByte();
		this.packetsRepNum = in.readByte();
		this.packageSize = in.readInt();
		this.cacheSize = in.readInt();
		this.bandwidthLimit = in.readInt();
		in.skipBytes(12);

		this.targetBit = in.readByte();
		this.fileOwnerType = in.readByte();
		this.targetParam = in.readByte();
		// This layout fills deleteOrMove; deleteAction keeps its previous value.
		this.deleteOrMove = in.readByte();
		this.useTargetLock = in.readInt();
		this.orphanedFilesFolder = in.readIOWCString();
		in.skipBytes(8);

		this.verifyBit = in.readByte();
		this.isRunTimedVerify = in.readByte();
		in.skipBytes(14);

		this.StartTime.read_object(sock, in, Tag);					//StartTime
		this.Interval = in.readShort();
		this.IntervalUnit = in.readShort();
		this.isMirrorOnVerify = in.readByte();

		this.verifyByIfNewer = in.readByte();						//VerifyByIfNewer

		this.verifyByChecksum = in.readByte();
		this.isWriteLog = in.readByte();

		this.setBitmapAdvance = in.readInt();

		this.advSrvStart = in.readInt();
		this.advCnnStart = in.readInt();
		this.advReconnect = in.readInt();
		this.advClearPagefile = in.readInt();
		in.skipBytes(4);

		this.mirrorStartAtOnce = in.readByte();

		this.mirrorModeOnInit = in.readByte();
		this.mirrorByIfNewer = in.readByte();

		this.mirrorByChecksum = in.readByte();
		this.replicationStartAtOnce = in.readByte();
		in.skipBytes(3);

		this.extendParam.read_object(sock, in, Tag);
		//guid
		this.groupGUID.read_object(sock, in, Tag);

		// Only an all-ones bitmap (-1) is cleared here; other negative values are kept, unlike in
		// the older layout's reader.
		resetBitMap();
	}

	/**
	 * Returns a new Vector holding the same rule objects, so adding or removing entries does not
	 * affect this connection but changing a rule does.
	 */
	public Vector<struct_map_rule> getMappingPaths() {
		return new Vector<struct_map_rule>(mapPath);
	}

	public void setConnectionName(String cnnName) {
		this.connectionName = cnnName;
	}

	/**
	 * Narrowed to short, so IDs outside -32768 to 32767 wrap; 40000 is stored as -25536.
	 */
	public void setConnectionID(int cnnID) {
		connectionID = (short)cnnID;
	}

	/**
	 * Keeps the given object itself, so the caller's later changes to it show up here.
	 */
	public void setHostNodeList(struct_host_node_list nodeData) {
		this.hostNodeList = nodeData;
	}

	public struct_host_node_list getHostNodeList()
	{
	    return this.hostNodeList;
	}

	public void setDatasetID(int datasetID) {
		this.dataSetID = (short)datasetID;
	}

	public void setMapType(int type) {
		this.mapType = (short)type;
	}

	/**
	 * Copies the given list and sets mapPathCount to its size, keeping the two consistent; null
	 * yields an empty list and a count of 0.
	 */
	public void setMapPath(Vector<struct_map_rule> mapPath) {
		if(mapPath == null)
			this.mapPath = new Vector<struct_map_rule>();
		else
			this.mapPath = new Vector<struct_map_rule>(mapPath);
		this.mapPathCount = (this.mapPath == null ? 0 : this.mapPath.size());
	}

	public String getConnectionName() {
		return this.connectionName;
	}

	public short getConnectionID() {
		return this.connectionID;
	}

	public short getDatasetID() {
		return this.dataSetID;
	}

	public int getMapType() {
		return this.mapType;
	}

	/**
	 * A shallow copy, like getMappingPaths.
	 */
	public Vector<struct_map_rule> getMapPath() {
		return new Vector<struct_map_rule>(mapPath);
	}

	/**
	 * Each transmit setter stores its value and ORs in its presence bit. These setters never clear
	 * a bit, so a bit stays set until a read replaces transmitBit.
	 */
	public void setReplicationMode(int nMode){
		this.replicationMode = (byte)nMode;
		this.transmitBit |= TRS_TRANSMIT_MODE;
	}

	public void setSyncTimeout(int nSyncTimeout){
		this.syncTimeout = (short)nSyncTimeout;
		this.transmitBit |= TRS_SET_SYNC_TIMEOUT;
	}

	public void setAsyncTimeout(int nAsyncTimeout){
		this.asyncTimeout = (short)nAsyncTimeout;
		this.transmitBit |= TRS_SET_ASYNC_TIMEOUT;
	}

	/**
	 * The rate is kept in packetsRepNum; packetsMirrorNum has no setter and keeps its default of 1
	 * unless a read changes it.
	 */
	public void setPacketsRate(int nPacketsRate){
		this.packetsRepNum = (byte)nPacketsRate;
		this.transmitBit |= TRS_PACKETS_RATE;
	}

	/**
	 * setPackageSize and setCacheSize mark the same bit, so the bit alone does not tell which of
	 * the two was given.
	 */
	public void setPackageSize(int packageSize){
		this.packageSize = packageSize;
		this.transmitBit |= TRS_SET_SIZE;
	}

	public void setCacheSize(int cacheSize){
		this.cacheSize = cacheSize;
		this.transmitBit |= TRS_SET_SIZE;
	}

	public void setBandwidthLimit(int nBandwidthLimit){
		this.bandwidthLimit = nBandwidthLimit;
		this.transmitBit |= TRS_BANDWIDTH_LIMIT;
	}

	public int getReplicationMode(){
		return (int)this.replicationMode;
	}

	public int getSyncTimeout(){
		return (int)this.syncTimeout;
	}

	public int getAsyncTimeout(){
		return (int)this.asyncTimeout;
	}

	public int getPacketsRate(){
		return (int)this.packetsRepNum;
	}

	public int getPackageSize(){
		return this.packageSize;
	}

	public int getCacheSize(){
		return this.cacheSize;
	}

	public int getBandwidthLimit(){
		return this.bandwidthLimit;
	}

	public int getTargetLockState() {
		return useTargetLock;
	}

	/**
	 * Only exactly 1 counts as in use; getTargetLockState returns the raw value.
	 */
	public boolean isUseTargetLock() {
		return useTargetLock == 1;
	}

	/**
	 * A sync timeout of 0 is treated as never timing out.
	 */
	public boolean isSyncNeverTimeout(){
		return syncTimeout == 0;
	}


	public void setFilesSecurity(int fileOnwerType) {
		this.fileOwnerType = (byte)fileOnwerType;
		this.targetBit |= TGT_FILES_SECURITY;
	}

	public void setTargetWriteMode(int targetWriteMode) {
		this.targetParam = (byte)targetWriteMode;
		this.targetBit |= TGT_TARGET_WRITE_MODE;
	}

	/**
	 * Stores the choice in both deleteOrMove and deleteAction, so whichever layout is used sends
	 * it.
	 */
	public void setOrphanedFileDeleteOrMove(int deleteOrMove) {
		this.deleteOrMove = (byte)deleteOrMove;
		this.deleteAction = (byte)deleteOrMove;
		this.targetBit |= TGT_ORPHANED_FILE;
	}

	public StructCnnExtendParam getExtend(){
		return this.extendParam;
	}

	public void setConnGroupGUID(StructRsbGUID groupGUID) {
		this.groupGUID = groupGUID;
	}

	public StructRsbGUID getConnGroupGUID() {
		return this.groupGUID;
	}

	/**
	 * Stores the raw int; isUseTargetLock treats only 1 as set.
	 */
	public void setTargetLock(int targetLock) {
		this.useTargetLock = targetLock;
		this.targetBit |= TGT_USE_TARGRT_LOCK;
	}

	public void setOrphanedFileMoveTo(String orphanedFilesFolder) {
		this.orphanedFilesFolder = orphanedFilesFolder;
		this.targetBit |= TGT_ORPHANED_FILE;
	}

	public int getFilesSecurity() {
		return fileOwnerType;
	}

	public int getTargetWriteMode() {
		return targetParam;
	}

	public int getOrphanedFileDeleteOrMove() {
		return deleteOrMove;
	}

	public String getOrphanedFileMoveTo() {
		return orphanedFilesFolder;
	}
	public void setMaxDiffRecordCount(int maxDiffRecordCount) {
		this.maxDiffRecordCount = maxDiffRecordCount;
	}
	public int getMaxDiffRecordCount() {
		return maxDiffRecordCount;
	}

	/**
	 * Verify-group setters follow the same pattern: store the value, then OR a presence bit into
	 * verifyBit.
	 */
	public void setVerifySchedule(boolean isRunTimedVerify) {
		this.isRunTimedVerify = (byte)(isRunTimedVerify ? 1 : 0);
		this.verifyBit |= VERIFY_SET_SCHEDULE;
	}

	/**
	 * Fills the StartTime object in place; getVerifyStartTime returns this same object, so a
	 * caller holding it sees the change.
	 */
	public void setStartTime(short sYear,byte sMonth,byte sDay,byte sHour,byte sMinute,byte sSecond){
		this.StartTime.day    = sDay;
		this.StartTime.year   = sYear;
		this.StartTime.month  = sMonth;
		this.StartTime.hour   = sHour;
		this.StartTime.minute = sMinute;
		this.StartTime.second = sSecond;
		this.verifyBit |= VERIFY_SET_START_TIME;
	}

	public void setReverificationInterval(int Interval){
		this.Interval = (short)Interval;
		this.verifyBit |= VERIFY_SET_VERIFY_INTERVAL;
	}

	/**
	 * Interval and unit mark the same presence bit.
	 */
	public void setReverificationIntervalUnit(int IntervalUnit){
		this.IntervalUnit = (short)IntervalUnit;
		this.verifyBit |= VERIFY_SET_VERIFY_INTERVAL;
	}

	public void setRemirrorOnVerify(boolean bFlag){
		this.isMirrorOnVerify = (byte)(bFlag ? 1 : 0);
		this.verifyBit |= VERIFY_SET_MIRROR_ON_VERIFY;
	}

	public void setWriteLogOnVerify(boolean isWriteLog){
		this.isWriteLog = (byte)(isWriteLog ? 1 : 0);
		this.verifyBit |= VERIFY_SET_WRITE_LOG_FILE;
	}

	/**
	 * verifyByChecksum holds 2, 1 or 0 for always with BCS, optional with BCS and whole file; the
	 * three is-methods test for those exact values, so any other value makes all three false.
	 */
	public void setVerifyAlwaysWithBCS(){
		this.verifyByChecksum = (byte)2;
		this.verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	public void setVerifyOptionalWithBCS(){
		this.verifyByChecksum = (byte)1;
		this.verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	public void setVerifyWholeFile(){
		this.verifyByChecksum = (byte)0;
		this.verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	/**
	 * Shares the method bit with the checksum setters.
	 */
	public void setVerifyByIfNewer(boolean yes) {
		this.verifyByIfNewer = yes ? (byte)1 : 0;
		this.verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	public boolean isVerifySchedule(){
		return this.isRunTimedVerify == 1;
	}

	public struct_date getVerifyStartTime(){
		return this.StartTime;
	}

	/**
	 * Any positive interval means reverification is due; 0 or a negative value means it is not.
	 */
	public boolean isShouldReverify(){
		return this.Interval > 0;
	}

	public int getReverificationInterval(){
		return this.Interval;
	}

	public int getReverificationIntevalType(){
		return this.IntervalUnit;
	}

	public boolean isRemirrorOnVerify(){
		return this.isMirrorOnVerify == 1;
	}

	public boolean isWriteLogOnVerify(){
		return this.isWriteLog == 1;
	}

	public boolean isVerifyAlwaysWithBCS(){
		return this.verifyByChecksum == 2;
	}

	public boolean isVerifyOptionalWithBCS(){
		return this.verifyByChecksum == 1;
	}

	public boolean isVerifyWholeFile(){
		return this.verifyByChecksum == 0;
	}

	public boolean isVerifyByIfNewer() {
		return this.verifyByIfNewer == 1;
	}

	public void setRemirrorOnSourceStartup(boolean bRemirrorOnSourceStartup) {
		this.remirrorOnSourceStartup = bRemirrorOnSourceStartup ? (byte)1 : (byte)0;
	}

	public void setRemirrorModeOnReconnect(int remirrorModeOnReconnect) {
		this.remirrorModeReconnect = (byte)remirrorModeOnReconnect;
	}

	/**
	 * remirrorByChecksum uses the same 2/1/0 coding as verifyByChecksum.
	 */
	public void setRemirrorAlwaysWithBCS(){
		this.remirrorByChecksum = (byte)2;
	}

	public void setRemirrorOptionalWithBCS(){
		this.remirrorByChecksum = (byte)1;
	}

	public void setRemirrorWholeFile(){
		this.remirrorByChecksum = 0;
	}

	public void setRemirrorByIfNewer(boolean bByIfNewer) {
		this.remirrorByIfNewer = bByIfNewer ? (byte)1 : 0;
	}

	public boolean isRemirrorOnSourceStartup(){
		return this.remirrorOnSourceStartup == 1;
	}

	public byte getRemirrorModeOnReconnect(){
		return this.remirrorModeReconnect;
	}

	public boolean isRemirrorAlwaysWithBCS(){
		return this.remirrorByChecksum == 2;
	}

	public boolean isRemirrorOptionalWithBCS(){
		return this.remirrorByChecksum == 1;
	}

	public boolean isRemirrorWholeFile(){
		return this.remirrorByChecksum == 0;
	}

	public boolean isRemirrorByIfNewer() {
		return this.remirrorByIfNewer == 1;
	}

	//5.0
	public void setRemirrorSourceStartup(boolean yes)
	{
		// Sets or clears one trigger bit and leaves the other bits of setBitmapAdvance as they
		// are.
		if(yes)
			this.setBitmapAdvance |= ADV_REMIRROR_ON_SOURCE_STARTUP;
		else
			this.setBitmapAdvance &= ~ADV_REMIRROR_ON_SOURCE_STARTUP;
	}

	public void setRemirrorNetworkResume(boolean yes)
	{
		if(yes)
			this.setBitmapAdvance |= ADV_REMIRROR_ON_NETWORK_RESUME;
		else
			this.setBitmapAdvance &= ~ADV_REMIRROR_ON_NETWORK_RESUME;
	}

	public void setRemirrorManualStart(boolean yes)
	{
		if(yes)
			this.setBitmapAdvance |= ADV_REMIRROR_ON_MANUAL_START;
		else
			this.setBitmapAdvance &= ~ADV_REMIRROR_ON_MANUAL_START;
	}

	public void setRemirrorPagefileCleanup(boolean yes)
	{
		if(yes)
			this.setBitmapAdvance |= ADV_REMIRROR_ON_PAGEFILE_CLEANUP;
		else
			this.setBitmapAdvance &= ~ADV_REMIRROR_ON_PAGEFILE_CLEANUP;
	}

	/**
	 * remirrorWhenOpt is 0-based; adding 1 maps 0 to 3 onto cases 1 to 4, so 2 reaches case 3 and
	 * sets or clears ADV_REMIRROR_ON_MANUAL_START (4). Any other value leaves the bitmap
	 * unchanged.
	 */
	public void setRemirrorBitMap(int remirrorWhenOpt, boolean set)
	{
		switch(remirrorWhenOpt + 1)
		{
			case 1:
				if(set)
					this.setBitmapAdvance |= ADV_REMIRROR_ON_SOURCE_STARTUP;
				else
					this.setBitmapAdvance &= ~ADV_REMIRROR_ON_SOURCE_STARTUP;
				break;
			case 2:
				if(set)
					this.setBitmapAdvance |= ADV_REMIRROR_ON_NETWORK_RESUME;
				else
					this.setBitmapAdvance &= ~ADV_REMIRROR_ON_NETWORK_RESUME;
				break;
			case 3:
				if(set)
					this.setBitmapAdvance |= ADV_REMIRROR_ON_MANUAL_START;
				else
					this.setBitmapAdvance &= ~ADV_REMIRROR_ON_MANUAL_START;
				break;
			case 4:
				if(set)
					this.setBitmapAdvance |= ADV_REMIRROR_ON_PAGEFILE_CLEANUP;
				else
					this.setBitmapAdvance &= ~ADV_REMIRROR_ON_PAGEFILE_CLEANUP;
				break;
			default:
				break;
		}
	}

	/**
	 * Builds one method word and stores it as the whole value of the chosen trigger's field.
	 * methods 1 gives EFM and 2 gives EDM, and only 2 adds the FA/TA and corruption bits. Example:
	 * remirrorWhen 2, methods 2, fa false, againstCorruption 1 gives 1 | 256 | 65536 = 65793 in
	 * advReconnect.
	 */
	public boolean setRemirrorMethods(int remirrorWhen, int methods, boolean fa, int againstCorruption)
	{
		int tmp = 0;
		switch(methods)
		{
			case 0:
				tmp |= ADV_REMIRROR_NOTHING;
				break;
			case 1:
				tmp |= ADV_REMIRROR_EFM;
				break;
			case 2:
				tmp |= ADV_REMIRROR_EDM;
				break;
			// An unknown method, corruption choice or trigger index returns false before any field
			// is written, so the stored words stay unchanged.
			default:
				return false;
		}

		if(2 == methods)
		{
			if(fa)
				tmp |= ADV_REMIRROR_FA_METHODS;
			else
				tmp |= ADV_REMIRROR_TA_METHODS;

			switch(againstCorruption)
			{
				case 0:
					tmp |= ADV_REMIRROR_AUBCS_METHODS;
					break;
				case 1:
					tmp |= ADV_REMIRROR_DUBCS_METHODS;
					break;
				case 2:
					tmp |= ADV_REMIRROR_FM_METHODS;
					break;
				default:
					return false;
			}
		}

		// The old word is replaced, not merged, because the field is zeroed before tmp is ORed in.
		switch(remirrorWhen + 1)
		{
			case 1:
				this.advSrvStart = 0;
				this.advSrvStart |= tmp;
				break;
			case 2:
				this.advCnnStart = 0;
				this.advCnnStart  |= tmp;
				break;
			case 3:
				this.advReconnect = 0;
				this.advReconnect |= tmp;
				break;
			case 4:
				this.advClearPagefile = 0;
				this.advClearPagefile |= tmp;
				break;
			default:
				return false;
		}

		return true;
	}

	/**
	 * ORing in ADV_REMIRROR_NOTHING (0) leaves the word as it is, so the result is true only when
	 * the trigger's whole word is 0; indices outside 0 to 3 give false.
	 */
	public boolean isRemirrorNothing(int remirrorWhen)
	{
		int tmp = 0;
		switch(remirrorWhen + 1)
		{
		case 1:
			tmp = this.advSrvStart;
			tmp |= ADV_REMIRROR_NOTHING;
			return tmp == ADV_REMIRROR_NOTHING;
		case 2:
			tmp = this.advCnnStart;
			tmp |= ADV_REMIRROR_NOTHING;
			return tmp == ADV_REMIRROR_NOTHING;

			case 3:
				tmp = this.advReconnect;
				tmp |= ADV_REMIRROR_NOTHING;
				return tmp == ADV_REMIRROR_NOTHING;

			case 4:
				tmp = this.advClearPagefile;
				tmp |= ADV_REMIRROR_NOTHING;
				return tmp == ADV_REMIRROR_NOTHING;
		}

		return false;
	}

	/**
	 * Tests the EFM bit (2) of the trigger's word; as in the other method tests, indices outside 0
	 * to 3 give false.
	 */
	public boolean isRemirrorEFM(int remirrorWhen)
	{
		switch(remirrorWhen + 1)
		{
			case 1:
				return (this.advSrvStart & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;

			case 2:
				return (this.advCnnStart & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;

			case 3:
				return (this.advReconnect & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;
			case 4:
				return (this.advClearPagefile & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;
		}

		return false;
	}

	public boolean isRemirrorEDM(int remirrorWhen)
	{
		switch(remirrorWhen + 1)
		{
			case 1:
				return (this.advSrvStart & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
			case 2:
				return (this.advCnnStart & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
			case 3:
				return (this.advReconnect & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
			case 4:
				return (this.advClearPagefile & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
		}

		return false;
	}

	/**
	 * FA has no bit of its own: it is reported when the TA bit (256) is clear, so a word of 0
	 * counts as FA.
	 */
	public boolean isRemirrorFA(int remirrorWhen)
	{
		switch(remirrorWhen + 1)
		{
			case 1:
				return (this.advSrvStart & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
			case 2:
				return (this.advCnnStart & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
			case 3:
				return (this.advReconnect & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
			case 4:
				return (this.advClearPagefile & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
		}

		return false;
	}

	public boolean isRemirrorAUBCS(int remirrorWhen)
	{
		switch(remirrorWhen + 1)
		{
			case 1:
				return (this.advSrvStart & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
			case 2:
				return (this.advCnnStart & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
			case 3:
				return (this.advReconnect & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
			case 4:
				return (this.advClearPagefile & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
		}

		return false;
	}

	public boolean isRemirrorDUBCS(int remirrorWhen)
	{
		switch(remirrorWhen + 1)
		{
			case 1:
				return (this.advSrvStart & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
			case 2:
				return (this.advCnnStart & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
			case 3:
				return (this.advReconnect & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
			case 4:
				return (this.advClearPagefile & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
		}

		return false;
	}

	public boolean isRemirrorFM(int remirrorWhen)
	{
		switch(remirrorWhen + 1)
		{
			case 1:
				return (this.advSrvStart & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
			case 2:
				return (this.advCnnStart & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
			case 3:
				return (this.advReconnect & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
			case 4:
				return (this.advClearPagefile & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
		}

		return false;
	}

	public void setMirrorStartAtOnce(boolean y){
		this.mirrorStartAtOnce = y ? (byte)1 : 0;
	}

	public void setMirrorModeOnInit(int mode){
		this.mirrorModeOnInit = (byte)mode;
	}

	public void setMirrorByIfNewer(boolean y){
		this.mirrorByIfNewer = y ? (byte)1 : 0;
	}

	public void setMirrorAlwaysWithBCS(){
		this.mirrorByChecksum = (byte)2;
	}

	public void setMirrorOptionalWithBCS(){
		this.mirrorByChecksum = (byte)1;
	}

	public void setMirrorWholeFile(){
		this.mirrorByChecksum = 0;
	}

	public void setReplicationStartAtOnce(boolean y){
		this.replicationStartAtOnce = y ? (byte)1 : 0;
	}

	public boolean isMirrorStartAtOnce(){
		return this.mirrorStartAtOnce == 1;
	}

	public boolean isReplicationStartAtOnce(){
		return this.replicationStartAtOnce == 1;
	}

	public byte getMirrorModeOnInit(){
		return this.mirrorModeOnInit;
	}

	public boolean isMirrorAlwaysWithBCS(){
		return this.mirrorByChecksum == 2;
	}

	public boolean isMirrorOptionalWithBCS(){
		return this.mirrorByChecksum == 1;
	}

	public boolean isMirrorWholeFile(){
		return this.mirrorByChecksum == 0;
	}

	public boolean isMirrorByIfNewer(){
		return this.mirrorByIfNewer == 1;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public void setDatasetName(String string) {
		this.datasetName = string;
	}

	/**
	 * Replaces the whole flags word; combine the *_CONNECT_FLAG bits with | before calling.
	 */
	public void setConnectFlags(int flags)
	{
		this.flags = flags;
	}

	public void setIsLocal(boolean flags)
	{
		this.bLocal = (byte)(flags ? 1 : 0);
	}

	/**
	 * True for any nonzero bLocal, not only the 1 that setIsLocal writes.
	 */
	public boolean bLocal()
	{
		return this.bLocal != 0;
	}

	public int getConnectFlags()
	{
		return flags;
	}

	public byte getVerifyByCheckSum(){
		return this.verifyByChecksum;
	}

	public int getAdvSrvStart(){
		return this.advSrvStart;
	}

	public int getAdvReconnect(){
		return this.advReconnect;
	}

	public int getAdvClearPageFile(){
		return this.advClearPagefile;
	}

	public int getMirrorByChecksum(){
		return this.mirrorByChecksum;
	}

	/**
	 * Raw setter: stores the byte without marking VERIFY_SET_VERIFY_METHOD, unlike
	 * setVerifyAlwaysWithBCS and its siblings.
	 */
	public void setVerifyByCheckSum(int verifyByChecksum){
		this.verifyByChecksum = (byte)verifyByChecksum;
	}

	/**
	 * The raw advance setters replace a trigger's whole method word without the checks in
	 * setRemirrorMethods.
	 */
	public void setAdvSrvStart(int advSrvStart){
		this.advSrvStart = advSrvStart;
	}

	public void setAdvCnnStart(int advCnnStart){
		this.advCnnStart = advCnnStart;
	}

	public void setAdvReconnect(int advReconnect){
		this.advReconnect = advReconnect;
	}

	public void setAdvClearPageFile(int advClearPageFile){
		this.advClearPagefile = advClearPageFile;
	}

	public void setMirrorByChecksum(int mirrorByChecksum){
		this.mirrorByChecksum = (byte)mirrorByChecksum;
	}

	/**
	 * Always marks the feature bit in funBitmap, then sets or clears the matching funcFlag bit;
	 * isFunDelOrphan reads funcFlag only.
	 */
	public void setFunDelOrphan(boolean isDel) {
		if (isDel) {
			funBitmap |= CNN_FUNC_BITMAP_VERIFY_DEL_ORPHAN;
			funcFlag |= CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN;
		} else {
			funBitmap |= CNN_FUNC_BITMAP_VERIFY_DEL_ORPHAN;
			funcFlag &= ~CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN;
		}
	}

	public boolean isFunDelOrphan() {
		return (this.funcFlag & CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN) != 0;
	}

	public void setFunDiffVerify(boolean isDiffVerify) {
		if (isDiffVerify) {
			funBitmap |= CNN_FUNC_BITMAP_DIFF_SYNC;
			funcFlag |= CNN_FUNC_FLAG_DIFF_SYNC;
		} else {
			funBitmap |= CNN_FUNC_BITMAP_DIFF_SYNC;
			funcFlag &= ~CNN_FUNC_FLAG_DIFF_SYNC;
		}
	}

	/**
	 * Delegates to the nested parameter block rather than to a function bit.
	 */
	public void setAutoSnapShot(boolean isAutoSnapShot) {
		this.extendParam.setSnapshortEnabled(isAutoSnapShot);
	}

	public boolean isAutoSnapShot() {
		return this.extendParam.isSnapshortEnabled();
	}

	public boolean isFunDiffVerify() {
		return (this.funcFlag & CNN_FUNC_FLAG_DIFF_SYNC) != 0;
	}

	public boolean isMonitorDataChange() {
		return (this.funcFlag & CNN_FUNC_FLAG_MONITOR_DATA_CHANGE) != 0;
	}

	public void setMonitorDataChange(boolean isMonitorDataChange) {
		if (isMonitorDataChange) {
			funBitmap |= CNN_FUNC_BITMAP_MONITOR_DATA_CHANGE;
			funcFlag |= CNN_FUNC_FLAG_MONITOR_DATA_CHANGE;
		} else {
			funBitmap |= CNN_FUNC_BITMAP_MONITOR_DATA_CHANGE;
			funcFlag &= ~CNN_FUNC_FLAG_MONITOR_DATA_CHANGE;
		}
	}

	private void resetBitMap() {
		if(this.funBitmap == -1) this.funBitmap = 0;
	}

	public void setConnIpAutoSwitch(boolean isIpAutoSwitch) {
		if (isIpAutoSwitch) {
			funBitmap |= CNN_FUN_BITMAP_IP_AUTO_SWITCH;
			funcFlag |= CNN_FUN_FLAG_IP_AUTO_SWITCH;
		} else {
			funBitmap |= CNN_FUN_BITMAP_IP_AUTO_SWITCH;
			funcFlag &= ~CNN_FUN_FLAG_IP_AUTO_SWITCH;
		}
	}

	public boolean isAutoSuitRules()
	{
		return (this.funcFlag  & CNN_FUNC_BITMAP_AUTO_LOAD_RULES) != 0;
	}

	public void setAutoSuitRules(boolean isAutoSuitRules)
	{
		if(isAutoSuitRules)
		{
			funBitmap |= CNN_FUNC_BITMAP_AUTO_LOAD_RULES;
			funcFlag |= CNN_FUNC_FLAG_AUTO_LOAD_RULES;
		}
		else
		{
			funBitmap |= CNN_FUNC_BITMAP_AUTO_LOAD_RULES;
			funcFlag &= ~CNN_FUNC_FLAG_AUTO_LOAD_RULES;
		}
	}

	public boolean isConnIpAutoSwitch() {
		return (this.funcFlag & CNN_FUN_FLAG_IP_AUTO_SWITCH) != 0;
	}

	public void setDelayOverWriting(boolean set)
	{
		if(set) {
			this.funBitmap |= CNN_FUNC_BITMAP_DELAY_OVERWRITING;
			this.funcFlag |= CNN_FUNC_FLAG_DELAY_OVERWRITING;
		}
		else {
			this.funBitmap |= CNN_FUNC_BITMAP_DELAY_OVERWRITING;
			this.funcFlag &= ~CNN_FUNC_FLAG_DELAY_OVERWRITING;
		}
	}

	public boolean isDelayOverWriting()
	{
		return (this.funcFlag & CNN_FUNC_FLAG_DELAY_OVERWRITING) != 0;
	}

	public void setSupportParallelRepTgtWrite(boolean set)
	{
		if(set) {
			this.funBitmap |= CNN_FUNC_BITMAP_REP_PARALLEL_TGT_WRITE;
			this.funcFlag |= CNN_FUNC_FLAG_REP_PARALLEL_TGT_WRITE;
		}
		else {
			this.funBitmap |= CNN_FUNC_BITMAP_REP_PARALLEL_TGT_WRITE;
			this.funcFlag &= ~CNN_FUNC_FLAG_REP_PARALLEL_TGT_WRITE;
		}
	}

	public boolean isSupportParallelRepTgtWrite()
	{
        return (this.funcFlag & CNN_FUNC_FLAG_REP_PARALLEL_TGT_WRITE) != 0;
	}

	public int getConcurrentCnt() {
		return concurrentCnt;
	}

	/**
	 * Also marks bit 32 of funBitmap, which has no matching funcFlag bit.
	 */
	public void setConcurrentCnt(int concurrentCnt) {
		this.concurrentCnt = concurrentCnt;
		funBitmap |= CNN_FUNC_BITMAP_CONCURRENT_CNT;
	}

	/**
	 * Copies by writing this object to memory in the socket's current layout and reading the bytes
	 * into a new instance. Fields that layout does not carry, such as the host node list under
	 * V50, come back with a new instance's defaults.
	 */
	public StructNewConnection clone(PRCCSocket sock)
	{
		StructNewConnection  result = null;
		ByteArrayOutputStream  outPut =  new ByteArrayOutputStream();
		SocketOutput out = new SocketOutput(outPut);
		try {
			this.write_object(sock, out,null);
			out.flush();
		} catch (Exception e) {
			// A write failure is printed and not rethrown; reading still runs on whatever bytes
			// were written.
			e.printStackTrace();
		}

		ByteArrayInputStream inPut = new ByteArrayInputStream(outPut.toByteArray());
		SocketInput in = new SocketInput(inPut);
		result = new StructNewConnection();
		try {
			result.read_object(sock, in, null);
		} catch (Exception e) {
			// A failed read still returns the partly filled instance, never null.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Loads only the attributes below and the nested ExtendParam element; every other field keeps
	 * its current value.
	 */
	@Override
	public int readObject(ConfigFileInput in) throws IOException {

		bLocal = in.readAttribute("Type", (byte) NORMAL_CONNECT_FLAG);
		concurrentCnt = in.readAttribute("ConcurrentCnt", 5);
		packetsRepNum = in.readAttribute("PacketsRepNum", (byte) 1);

		maxDiffRecordCount = in.readAttribute("maxDiffRecordCount", 5000);
		connectionName = in.readAttribute("Name", "");
		String guidStr = in.readAttribute("GUID", "");
		// The GUID string is passed to the group GUID object as read, an empty string included.
		groupGUID.setGuidString(guidStr);
		useTargetLock = in.readAttribute("TargetLock", 0);
		targetBit = in.readAttribute("TargetBit", (byte) 0);
		funBitmap = in.readAttribute("FuncBitmap", (short) 0);
		funcFlag = in.readAttribute("FuncFlag", (short) 0);

		int ret = ConfigFileStreamFactory.readConfigFileObject(in, "ExtendParam", extendParam);
		// A result of 501 from the nested read is turned into 0 before returning; any other code
		// is passed through.
		if (501 == ret) {
			ret = 0;
		}

		return ret;
	}

	/**
	 * Writes the same attribute names that readObject reads, so renaming one on either side stops
	 * existing files from loading that value.
	 */
	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {

		out.writeAttribute("Type", bLocal);
		out.writeAttribute("ConcurrentCnt", concurrentCnt);
		out.writeAttribute("PacketsRepNum", packetsRepNum);

		out.writeAttribute("maxDiffRecordCount", maxDiffRecordCount);

		out.writeAttribute("Name", connectionName);
		out.writeAttribute("GUID", groupGUID.getGuidString());

		out.writeAttribute("TargetLock", useTargetLock);
		out.writeAttribute("TargetBit", targetBit);
		out.writeAttribute("FuncBitmap", funBitmap);
		out.writeAttribute("FuncFlag", funcFlag);

		ConfigFileStreamFactory.writeConfigFileObject(out, "ExtendParam", extendParam);
	}

	/**
	 * Copies the config-held settings from conn; a null conn leaves this instance unchanged.
	 */
	public void updateWithConfigData(StructNewConnection conn) {
		if (null == conn) return;
		bLocal = conn.bLocal;
		connectionName = conn.connectionName;
		groupGUID.setGuid(conn.groupGUID.getGuid());

		useTargetLock = conn.useTargetLock;
		targetBit = conn.targetBit;
		funBitmap = conn.funBitmap;
		funcFlag = conn.funcFlag;

		// Empties and refills the collection returned by this instance's host node list, keeping
		// the holder object but taking conn's entries.
		hostNodeList.getHostNodeList().clear();
		hostNodeList.getHostNodeList().addAll(conn.hostNodeList.getHostNodeList());

		// Shares conn's extension object rather than copying it, so later changes through either
		// connection are seen by both.
		extendParam = conn.extendParam;
	}
}
