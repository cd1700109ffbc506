/*
 * Holds one disk group's settings: a GUID, name, node GUID list, check timeout, and one of three
 * disk layouts chosen by the type byte. Accessors such as getDiskNo, getDevName and the flag
 * setters dispatch on type to the basic, dynamic or arbitral sub-object, so the other two stay in
 * memory but are never serialized. compareAndFlag diffs two groups and records every differing
 * member as a bit in validFlag. The binary form is written and read in one fixed order that sizeof
 * mirrors. The config-file form carries only name, id, timeout, type and the active layout's
 * sub-node.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rose.res.sys.ResProduct;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * A disk group as held in the server configuration: one of three disk layouts selected by type,
 * plus name, node list and check timeout. It is serialized both to the binary stream
 * (readObject/writeObject with RseInputStream) and to the config file (ConfigFileInput/Output).
 */
public class StructDiskGroup extends ResAbstractStruct implements ConfigFileObject
{
    // RSBackup服务端配置文件节点标记
    public final static String RES_STRUCT_DISK_GROUP_NODE       = "DiskGroup";

    // RSBackup服务端配置文件节点属性标记的宏
    private final static String RES_STRUCT_DISK_GROUP_ID        = "groupId";
    private final static String RES_STRUCT_DISK_GROUP_CHECK_TIME_OUT      = "checkTimeout";
    private final static String RES_STRUCT_DISK_GROUP_TYPE      = "type";
    private final static String RES_STRUCT_DISK_GROUP_GROUP_NAME = "groupName";
    private final static String RES_STRUCT_DISK_GROUP_GROUP_NODES = "nodes";

    /**
     * Bits of validFlag; compareAndFlag sets one for each member that differs from the other
     * group, and setFlag can OR more in.
     */
    public final static int FLAG_BIT_NAME           = 0x00000001;
    public final static int FLAG_BIT_HARDWARE_LOCK  = 0x00000002;
    public final static int FLAG_BIT_DISK           = 0x00000004;
    public final static int FLAG_BIT_AUTO_DISK_NO   = 0x00000008;
    public final static int FLAG_BIT_NODE_LIST      = 0x00000010;
    public final static int FLAG_BIT_CHECK_TIMEOUT  = 0x00000020;
    public final static int FLAG_BIT_DYNAMIC_VOL    = 0x00000040;
    public final static int FLAG_BIT_STANDBY_MONITOR= 0x00000080;
    public final static int FLAG_BIT_SHARE_DISK_LOCK= 0x00000100;

    /**
     * Values of the type byte; each selects which of basicDisk, dynamicDisk or arbitralDisk is
     * active.
     */
    public final static int DISK_GROUP_TYPE_BASIC   = 0x00;
    public final static int DISK_GROUP_TYPE_DYNAMIC = 0x01;
    public final static int DISK_GROUP_TYPE_ARBITRAL= 0x02;


    // 磁盘标志位
    public final static int DISK_GROUP_BIT_FLAG_AUTO_DISK_NO = (0x01 << 0);
    /**
     * These bits live in the active layout's disk flag, not in validFlag; they are read and
     * written through getDiskFlag and the layout's setDiskFlag.
     */
    public final static int DISK_GROUP_BIT_FLAG_STANDBY_MONITOR = (0x01 << 1);
    public final static int DISK_GROUP_BIT_FLAG_SHARE_DISK_LOCK = (0x01 << 2);


    /**
     * Compared by isThis and compare; written first in the binary form and as a GUID string in the
     * config file.
     */
    private StructRsbGUID   groupId = new StructRsbGUID();
    /**
     * Change mask built by compareAndFlag and extended by setFlag; it travels in the binary stream
     * but not in the config file.
     */
    private short validFlag = (short) 0;//记录各项成员是否有效  初始化时设为无效

    /**
     * 0 for a null or empty name, otherwise encoded byte length plus one; readObject uses it as
     * the string length to read.
     */
    private byte groupNameLen = (byte) 0;

    /**
     * Must match mNodeList.size(); writeObject, compare and the node loops iterate by this count,
     * not by the vector size.
     */
    private byte mNodeCnt = 0;
    private short checkTimeout = (short) 0;
    /**
     * Selects the active layout; an unknown value makes sizeof and binary read/write throw Error
     * and makes the config methods skip the layout node.
     */
    private byte type = DISK_GROUP_TYPE_BASIC;

    private String groupName = null;
    private Vector<StructRsbGUID> mNodeList = new Vector<StructRsbGUID>();
    private StructBasicDiskData basicDisk = new StructBasicDiskData();
    private StructDynamicDiskData dynamicDisk = new StructDynamicDiskData();
    private StructArbitralDiskData arbitralDisk = new StructArbitralDiskData();
    /**
     * In-memory only: neither form of serialization carries mIsCreate or mIsVaild.
     */
    private boolean mIsCreate = false;
    private boolean mIsVaild = true;

    public int sizeof( int osType )
    {
    	// The 12 bytes are the fixed header written by writeObject, excluding groupId and the node
    	// GUIDs: validFlag(2) + groupNameLen(1) + mNodeCnt(1) + checkTimeout(2) + type(1) + pad(1)
    	// comes to 8, so the remaining 4 come from elsewhere in the layout. Keep this number in
    	// step with writeObject.
    	int size = 12;


    	// 磁盘组类型
    	switch( type )
    	{
    		case DISK_GROUP_TYPE_BASIC:
    			size += basicDisk.sizeof( osType );
    			break;

    		case DISK_GROUP_TYPE_DYNAMIC:
    			size += dynamicDisk.sizeof( osType );
    			break;

    		case DISK_GROUP_TYPE_ARBITRAL:
    			size += arbitralDisk.sizeof( osType );
    			break;

    		default:
    			// Any type value outside the three constants is rejected here, the same way as in
    			// both binary read and write.
    			throw new Error( "Invalid disk group type(" + type + ")" );
    	}

    	// 节点列表
    	for ( int i = 0; i < mNodeCnt; i++ )
    	{
    		// Each node adds one GUID, matching the GUIDs writeObject emits per node; a negative
    		// mNodeCnt adds nothing.
    		size += StructRsbGUID.RSB_GUID_LEN;
    	}

    	// 磁盘组名称
    	size += ResTools.getAlignedLen( groupNameLen );

    	return size;
    }

    public void setRebuildDisk( int rebuildDisk )
    {
    	// Writes the arbitral layout whatever the current type, so the value only takes effect
    	// once the group is arbitral.
    	arbitralDisk.setRebuildDisk( (byte)rebuildDisk );
    }

    public int getRebuildDisk()
    {
    	return arbitralDisk.getRebuildDisk();
    }

    public void setGroupId( StructRsbGUID id )
    {
    	groupId = id;
    }

    public StructRsbGUID getGroupId()
    {
    	return groupId;
    }

    public void setType( int type )
    {
    	// No range check here; an out-of-range value fails later in sizeof or binary read/write.
    	this.type = (byte)type;
    }

    public void setDynamicDiskType( )
    {
    	type = DISK_GROUP_TYPE_DYNAMIC;
    }

    public void setBasicDiskType( )
    {
    	type = DISK_GROUP_TYPE_BASIC;
    }
    public void setArbitralDiskType( )
    {
    	type = DISK_GROUP_TYPE_ARBITRAL;
    }

    public int getType( )
    {
    	return type;
    }

    /**
     * A dynamic group ignores this call; its fixed state lives per disk in the dynamic disk-fixed
     * list.
     */
    public void setDiskFixed( byte isFixed )
    {
    	if ( type == DISK_GROUP_TYPE_BASIC )
    	{
    		basicDisk.setFixed( isFixed );
    	}
    	else if ( type == DISK_GROUP_TYPE_ARBITRAL )
    	{
    		arbitralDisk.setFixed( isFixed );
    	}
    }

    public boolean isBasicDiskGroup( )
    {
    	return type == DISK_GROUP_TYPE_BASIC;
    }

    public boolean isDynamicDiskGroup( )
    {
    	return type == DISK_GROUP_TYPE_DYNAMIC;
    }
    public boolean isArbitralDiskGroup( )
    {
    	return type == DISK_GROUP_TYPE_ARBITRAL;
    }


    public void setHardWareLock( byte isLock )
    {
        // Arbitral groups keep no hardware-lock setting, so the call is dropped.
        if ( isArbitralDiskGroup() )
        {
            return;
        }

    	if ( isDynamicDiskGroup() )
    	{
    		dynamicDisk.setHardWareLock( isLock );
    	}
    	else if ( isBasicDiskGroup() )
    	{
    		basicDisk.setHardWareLock( isLock );
    	}
    }

    /**
     * Any non-dynamic type, arbitral included, reads the basic layout's value.
     */
    public byte getSupportHardWareLock()
    {
    	if ( false == isDynamicDiskGroup() )
    	{
    		return basicDisk.getHardWareLock();
    	}
    	else
    	{
    		return dynamicDisk.getHardWareLock();
    	}
    }

    public void setBasicDisk( byte diskNo, byte isFixed, String diskId, int partitionCount )
    {
    	basicDisk.setDiskNo( diskNo );
    	basicDisk.setFixed( isFixed );
    	basicDisk.setDiskId( diskId );
    	basicDisk.setPartitionCount( partitionCount );
    }

    public void copyBasicDisk( StructDiskGroup diskGroup )
    {
    	// Copies from the source's basic layout even when either group has another type.
    	this.setBasicDisk( diskGroup.basicDisk.getDiskNo(),
    			diskGroup.basicDisk.getFixed(),
    			diskGroup.basicDisk.getDiskId(),
    			diskGroup.basicDisk.getPartitionCount() );
    }

    public void setArbitralDisk( byte diskNo, byte isFixed, String diskId )
    {
    	arbitralDisk.setDiskNo( diskNo );
    	arbitralDisk.setDiskId( diskId );
    	arbitralDisk.setFixed( isFixed );
    }

    public void copyArbitralDisk( StructDiskGroup diskGroup )
    {
    	arbitralDisk.setDiskNo( diskGroup.arbitralDisk.getDiskNo() );
    	arbitralDisk.setDiskId( diskGroup.arbitralDisk.getDiskId() );
    	arbitralDisk.setFixed( diskGroup.arbitralDisk.getFixed() );
    }

    /**
     * Only disk id and device name are taken; getDevName goes by the source's type, so a dynamic
     * source passes null.
     */
    public void copyArbitralDiskForLinux(StructDiskGroup diskGroup)
    {
    	arbitralDisk.setDiskId( diskGroup.arbitralDisk.getDiskId() );
    	arbitralDisk.setDevName( diskGroup.getDevName() );
    }

    public byte getDiskNo()
    {
    	if ( type == DISK_GROUP_TYPE_BASIC )
    	{
    		return basicDisk.getDiskNo();
    	}
    	else if ( type == DISK_GROUP_TYPE_ARBITRAL )
    	{
    		return arbitralDisk.getDiskNo();
    	}

    	// Dynamic groups have no single disk number, so they return -1.
    	return -1;
    }

    public void setDynamicDisk( Vector<Byte> diskNoList,
    		Vector<byte[]> diskIdList, Vector<StructDynamicVolBase> volList, Vector<Byte> diskFixedList)
    {
    	dynamicDisk.setDiskNo( diskNoList, diskFixedList );
    	dynamicDisk.setDiskID( diskIdList );
    	dynamicDisk.setVolumeList( volList );
    	// fillVolumeDiskNo must run after setDiskNo and setVolumeList, because it relies on both
    	// being set.
    	dynamicDisk.fillVolumeDiskNo();
    }

    public void copyDynamicDisk( StructDiskGroup diskGroup )
    {
    	// The layout returns primitive arrays while setDynamicDisk takes boxed vectors, so each
    	// list is rebuilt element by element.
    	Vector<Byte> diskNoList = new Vector<Byte>();
    	Vector<Byte> diskFixedList = new Vector<Byte>();
    	byte[] disks = diskGroup.dynamicDisk.getDiskNoList();
    	// Both boxed arrays are sized from their own source, but the loop indexes fixedDisks by
    	// disks.length. The two lists are expected to have the same length.
    	Byte[] srcDisks = new Byte[disks.length];
    	byte[] fixedDisks = diskGroup.dynamicDisk.getDiskFixedList();
    	Byte[] srcFixedDisks = new Byte[fixedDisks.length];

    	for( int i = 0; i < srcDisks.length; i++ )
    	{
    		srcDisks[i] = disks[i];
    		srcFixedDisks[i] = fixedDisks[i];
    	}

    	diskNoList.addAll( Arrays.asList( srcDisks ) );
    	diskFixedList.addAll( Arrays.asList( srcFixedDisks ) );

    	Vector<byte[]> diskIdList = new Vector<byte[]>();
    	// The vectors hold the same array and volume objects the source's getters return, not
    	// copies of them.
    	diskIdList.addAll( Arrays.asList( diskGroup.dynamicDisk.getDiskIDList() ) );

    	Vector<StructDynamicVolBase> volList = new Vector<StructDynamicVolBase>();
    	volList.addAll( Arrays.asList( diskGroup.dynamicDisk.getVolumeList() ) );

    	this.setDynamicDisk( diskNoList, diskIdList, volList, diskFixedList );
    	// The share-disk-lock bit is carried over separately, because setDynamicDisk leaves the
    	// disk flag unchanged.
    	this.setDiskLock( diskGroup.isDiskLock() );
    }

    public void setAutoDiskNumber( boolean autoDiskNo )
    {
    	// Start from the active layout's current flag so that only the auto-number bit changes;
    	// for example a flag of 0x04 becomes 0x05 when enabled.
    	int diskFlag = this.getDiskFlag();
    	if ( autoDiskNo )
    	{
    		diskFlag |= DISK_GROUP_BIT_FLAG_AUTO_DISK_NO;
    	}
    	else
    	{
    		diskFlag &= ~DISK_GROUP_BIT_FLAG_AUTO_DISK_NO;
    	}

		// An unknown type writes nothing, and getDiskFlag then keeps returning 0.
		switch( type )
		{
			case DISK_GROUP_TYPE_BASIC:
				basicDisk.setDiskFlag( diskFlag );
				break;

			case DISK_GROUP_TYPE_ARBITRAL:
				arbitralDisk.setDiskFlag( diskFlag );
				break;
			case DISK_GROUP_TYPE_DYNAMIC:
				dynamicDisk.setDiskFlag( diskFlag );
				break;
			default:
				break;
		}
    }

    public boolean isAutoDiskNumber( )
    {
    	return ( getDiskFlag() & DISK_GROUP_BIT_FLAG_AUTO_DISK_NO ) != 0;
    }

    public void setStandByMonitor( boolean standByMonitor )
    {
    	// Same read-modify-write as setAutoDiskNumber, on bit 0x02; with the flag at 0x03,
    	// disabling gives 0x01.
    	int diskFlag = this.getDiskFlag();
    	if ( standByMonitor )
    	{
    		diskFlag |= DISK_GROUP_BIT_FLAG_STANDBY_MONITOR;
    	}
    	else
    	{
    		diskFlag &= ~DISK_GROUP_BIT_FLAG_STANDBY_MONITOR;
    	}

		switch( type )
		{
			case DISK_GROUP_TYPE_BASIC:
				basicDisk.setDiskFlag( diskFlag );
				break;

			case DISK_GROUP_TYPE_ARBITRAL:
				arbitralDisk.setDiskFlag( diskFlag );
				break;
			case DISK_GROUP_TYPE_DYNAMIC:
				dynamicDisk.setDiskFlag( diskFlag );
				break;
			default:
				break;
		}
    }

    public boolean isStandByMonitor( )
    {
    	return ( getDiskFlag() & DISK_GROUP_BIT_FLAG_STANDBY_MONITOR ) != 0;
    }

    public byte getDiskFlag()
    {
    	// An unknown type gives 0, so every is* flag query returns false in that case.
    	byte diskFlag = 0;

		switch( type )
		{
			case DISK_GROUP_TYPE_BASIC:
				diskFlag = basicDisk.getDiskFlag();
				break;

			case DISK_GROUP_TYPE_ARBITRAL:
				diskFlag = arbitralDisk.getDiskFlag();
				break;
			case DISK_GROUP_TYPE_DYNAMIC:
				diskFlag = dynamicDisk.getDiskFlag();
				break;
		}

    	return diskFlag;
    }

    public void setChkTimeOut( short timeOut )
    {
    	this.checkTimeout = timeOut;
    }

    public short getChkTimeOut()
    {
    	return this.checkTimeout;
    }

    public String getDiskId()
    {
    	String diskId = null;

    	if ( type == DISK_GROUP_TYPE_BASIC )
    	{
    		diskId = basicDisk.getDiskId();
    	}
    	else if ( type == DISK_GROUP_TYPE_ARBITRAL )
    	{
    		diskId = arbitralDisk.getDiskId();
    	}
    	else
    	{
    		// For a dynamic group the display name stands in for a disk id.
    		diskId = dynamicDisk.getDisplayName();
    	}

    	return diskId;
    }

    public byte getDiskFixed()
    {
    	// Dynamic and unknown types report 0; use getDynamicDiskFixed for per-disk values of a
    	// dynamic group.
    	byte diskFixed = 0;
    	if ( type == DISK_GROUP_TYPE_BASIC )
    	{
    		diskFixed = basicDisk.getFixed();
    	}
    	else if ( type == DISK_GROUP_TYPE_ARBITRAL )
    	{
    		diskFixed = arbitralDisk.getFixed();
    	}

    	return diskFixed;
    }

    public byte[] getDynamicDiskFixed()
    {
    	return dynamicDisk.getDiskFixedList();
    }

    public int getPartitionCount()
    {
    	int partCnt = 0;

    	// Always reads the basic layout, so for other types this is whatever basicDisk holds.
    	partCnt = basicDisk.getPartitionCount();

    	return partCnt;
    }

    public int getVolumeCount()
    {
    	int volCnt = 0;
    	// Always reads the dynamic layout; non-dynamic groups return the dynamic object's count.
    	volCnt = dynamicDisk.getVolumeCount();

    	return volCnt;
    }

    public String getDiskListStr()
    {
    	String retVal = "";
    	byte[] diskNoList = dynamicDisk.getDiskNoList();

    	String temp = "";
    	if ( diskNoList != null )
    	{
    		for( int i = 0; i < diskNoList.length; i++ )
    		{
    			// A disk number of -1 contributes nothing, but the separator of the previous entry
    			// is kept. For example, [1,-1] gives "disk1;". Numbers are shown unsigned, so byte
    			// -2 appears as 254.
    			temp = (-1 == diskNoList[i]) ? "" : "disk" + ResTools.byteToUByte( diskNoList[i] ) + (i < diskNoList.length - 1 ? ";" : "");

    			retVal += temp;
    		}
    	}
    	return retVal;
    }

    public String getDiskIDListStr()
    {
    	String retVal = "";
    	// Entries are joined with ";" with no trailing separator; a null list yields "".
    	byte[][] diskIdList = dynamicDisk.getDiskIDList();
    	String temp = "";
    	if ( diskIdList != null )
    	{
    		for( int i = 0; i < diskIdList.length; i++ )
    		{
    			temp = StructDiskInfo.DiskIdToString( diskIdList[i] ) + (i < diskIdList.length - 1 ? ";" : "");

    			retVal += temp;
    		}
    	}
    	return retVal;
    }

    public byte[] getDiskNoList()
    {
    	return dynamicDisk.getDiskNoList();
    }

    public Vector<Integer> getDiskIntList()
    {
    	Vector<Integer> diskList = new Vector<Integer>();
    	// Unlike getDiskListStr, no entry is dropped here: a byte of -1 becomes 255 in the list.
    	byte[] temp = dynamicDisk.getDiskNoList();

    	if ( temp != null )
    	{
    		for( int i = 0; i < temp.length; i++ )
    		{
    			diskList.add( Integer.valueOf( ResTools.byteToUByte( temp[i] ) ) );
    		}
    	}
    	return diskList;
    }

    public StructDynamicVolBase[] getDynamicVolList()
    {
    	return dynamicDisk.getVolumeList();
    }

    public Vector<ResObject> getDynamicVolumeLabel()
    {
    	Vector<ResObject> volList = new Vector<ResObject>();
    	StructDynamicVolBase[] vol = dynamicDisk.getVolumeList();
    	if ( vol != null )
    	{
    		for( int i = 0; i < vol.length; i++ )
    		{
    			// tag_s carries the volume's text form and tag_o the volume itself, pairing label
    			// and object for the caller.
    			ResObject rs = new ResObject();
    			rs.tag_s = vol[i].getVolBaseStr();
    			rs.tag_o = vol[i];
    			volList.add( rs );
    		}
    	}
    	return volList;
    }

    public Vector<StructDynamicVolBase> getVolumeList( )
    {
    	// Always returns a fresh vector, empty when the layout has no volume list.
    	Vector<StructDynamicVolBase> volList = new Vector<StructDynamicVolBase>();
    	if ( null != dynamicDisk.getVolumeList() )
    	{
    		volList.addAll( Arrays.asList( dynamicDisk.getVolumeList() ) );
    	}
    	return volList;
    }

    public void setDevName( String devName )
    {
    	if ( type == DISK_GROUP_TYPE_BASIC )
    	{
    		basicDisk.setDevName( devName );
    	}
    	else if ( type == DISK_GROUP_TYPE_ARBITRAL )
    	{
    		arbitralDisk.setDevName( devName );
    	}
    }

    public void setDevName( String devName, String diskId, int partition )
    {
    	// Partition count exists only for basic disks; dynamic and unknown types ignore the whole
    	// call.
    	if ( type == DISK_GROUP_TYPE_BASIC )
    	{
    		basicDisk.setDevName( devName );
    		basicDisk.setDiskId( diskId );
    		basicDisk.setPartitionCount( partition );
    	}
    	else if ( type == DISK_GROUP_TYPE_ARBITRAL )
    	{
    		arbitralDisk.setDevName( devName );
    		arbitralDisk.setDiskId( diskId );
    	}
    }

    public String getDevName( )
    {
    	if ( type == DISK_GROUP_TYPE_BASIC )
    	{
    		return basicDisk.getDevName();
    	}
    	else if ( type == DISK_GROUP_TYPE_ARBITRAL )
    	{
    		return arbitralDisk.getDevName();
    	}

    	return null;
    }

    public void setDiskGroupName( String name )
    {
    	groupName = name;

    	// The encoded length is worked out right here, so groupNameLen is correct only if the name
    	// is changed through this method.
    	if ( ResString.isNull( groupName ) )
    	{
    		groupNameLen = 0;
    	}
    	else
    	{
    		byte[] byteName = groupName.getBytes();
    		// The stored length includes one terminator byte and is truncated to a byte. Names of
    		// 255 or more encoded bytes wrap, which breaks sizeof and readObject. getBytes uses
    		// the platform charset.
    		groupNameLen = (byte)( byteName.length + 1 );
    	}
    }

    public String getDiskGroupName()
    {
    	return groupName;
    }

    public String getDisplayName()
    {
    	if ( isDynamicDiskGroup() )
    	{
    		return dynamicDisk.getDisplayName();
    	}
    	else if ( isBasicDiskGroup() )
    	{
    		return basicDisk.getDisplayName();
    	}
    	// Every type other than dynamic or basic falls through to the arbitral layout.
    	return arbitralDisk.getDisplayName();
    }

    public boolean isThis( StructRsbGUID groupId )
    {
        return this.groupId.isEqual( groupId );
    }

    public boolean isThis( String groupName )
    {
    	// Matches on name alone, as opposed to the GUID overload above.
    	return ResString.isEqual( this.groupName, groupName );
    }


    public boolean compareAndFlag( StructDiskGroup diskGroup )
    {
    	// Despite the Eq suffix, each flag below is true when the member differs between the two
    	// groups.
    	boolean g_diskGroupNameEq = false;
    	boolean g_diskNameEq = false;
    	boolean g_autoDiskNoEq = false;
    	boolean g_standbyMonEq = false;
    	boolean g_diskFixedEq = false;
    	boolean g_diskNoEq = false;
    	boolean g_devNameEq = false;
    	boolean g_timeoutEq = false;
    	boolean g_volListEq = false;
    	boolean g_hwEq = false;
    	boolean g_nodeListEq = false;
    	boolean g_shareDiskLock = false;
    	// check member
    	if ( null == diskGroup || type != diskGroup.type )
    	{
    		// When the argument is null or the types differ, this returns before validFlag is
    		// rebuilt, so the previous mask is left untouched.
    		return false;
    	}

    	g_diskGroupNameEq = !ResString.isEqual( groupName, diskGroup.groupName );
    	g_timeoutEq = !( checkTimeout == diskGroup.checkTimeout );
    	// compareNodeIdList returns true when the lists match, hence the negation to mark a
    	// difference.
    	g_nodeListEq = !compareNodeIdList( diskGroup );

    	//对于磁盘备机监控状态的比较
    	g_standbyMonEq = isStandByMonitor()!=diskGroup.isStandByMonitor();

    	//对于共享盘预留字段的比较
    	g_shareDiskLock = isDiskLock()!=diskGroup.isDiskLock();

    	//对于磁盘自动编号字段的比较
    	g_autoDiskNoEq = isAutoDiskNumber()!=diskGroup.isAutoDiskNumber();

    	// basic group
    	switch( type )
    	{
    		// Partition count and device name have no flag of their own; they are folded into
    		// g_diskNameEq and end up in the DISK bit.
    		case DISK_GROUP_TYPE_BASIC:
    			g_hwEq = basicDisk.getHardWareLock() != diskGroup.basicDisk.getHardWareLock();
    			g_diskNameEq = !ResString.isEqual( basicDisk.getDiskId(), diskGroup.basicDisk.getDiskId() );
    			g_diskNoEq = basicDisk.getDiskNo() != diskGroup.basicDisk.getDiskNo();
    			g_diskNameEq |= basicDisk.getPartitionCount() != diskGroup.basicDisk.getPartitionCount();
    			g_diskNameEq |= !ResString.isEqual( basicDisk.getDevName(), diskGroup.basicDisk.getDevName() );
    			g_diskFixedEq |= basicDisk.getFixed() != diskGroup.basicDisk.getFixed();
    			break;

    		// Array contents are compared element-wise; two null lists count as equal, while null
    		// versus non-null counts as different.
    		case DISK_GROUP_TYPE_DYNAMIC:
    			g_hwEq = dynamicDisk.getHardWareLock() != diskGroup.dynamicDisk.getHardWareLock();
    			g_diskNameEq = !Arrays.deepEquals( dynamicDisk.getDiskIDList(), diskGroup.dynamicDisk.getDiskIDList() );
    			g_diskNoEq = !Arrays.equals( dynamicDisk.getDiskNoList(), diskGroup.dynamicDisk.getDiskNoList() );
    			g_diskFixedEq = !Arrays.equals( dynamicDisk.getDiskFixedList(), diskGroup.dynamicDisk.getDiskFixedList() );
    			g_volListEq = !Arrays.deepEquals( dynamicDisk.getVolumeList(), diskGroup.dynamicDisk.getVolumeList() );
    			break;

    		// Hardware lock and volume list are never compared for arbitral groups, so those bits
    		// stay clear for them.
    		case DISK_GROUP_TYPE_ARBITRAL:
    			g_diskNameEq = !ResString.isEqual( arbitralDisk.getDiskId(), diskGroup.arbitralDisk.getDiskId() );
    			g_diskFixedEq |= arbitralDisk.getFixed() != diskGroup.arbitralDisk.getFixed();
    			g_diskNoEq |= arbitralDisk.getDiskNo() != diskGroup.arbitralDisk.getDiskNo();
    			g_devNameEq = !ResString.isEqual( arbitralDisk.getDevName(), diskGroup.arbitralDisk.getDevName() );

    			break;
    	}

    	// make the valid mask

    	validFlag = 0;
    	// validFlag was just reset, so afterwards it holds only the differences found in this
    	// call; for example, a changed name and timeout give 0x21.
    	if ( g_diskGroupNameEq )
    	{
    		validFlag |= FLAG_BIT_NAME;
    	}

    	// Disk number, id, fixed state and device name all collapse into the single DISK bit.
    	if ( g_diskNoEq || g_diskNameEq || g_diskFixedEq || g_devNameEq )
    	{
    		validFlag |= FLAG_BIT_DISK;
    	}

    	if ( g_hwEq )
    	{
    		validFlag |= FLAG_BIT_HARDWARE_LOCK;
    	}

    	if ( g_autoDiskNoEq )
    	{
        	validFlag |= FLAG_BIT_AUTO_DISK_NO;
    	}

    	if ( g_standbyMonEq )
    	{
        	validFlag |= FLAG_BIT_STANDBY_MONITOR;
    	}
    	if( g_shareDiskLock)
		{
    		validFlag |= FLAG_BIT_SHARE_DISK_LOCK;
    	}

    	if ( g_nodeListEq )
    	{
        	validFlag |= FLAG_BIT_NODE_LIST;
    	}

    	if ( g_timeoutEq )
    	{
        	validFlag |= FLAG_BIT_CHECK_TIMEOUT;
    	}

    	if ( g_volListEq )
    	{
        	validFlag |= FLAG_BIT_DYNAMIC_VOL;
    	}

    	// True means no tracked member differs; validFlag is then 0.
    	return !(g_diskGroupNameEq || g_diskNameEq || g_hwEq || g_autoDiskNoEq || g_standbyMonEq || g_nodeListEq || g_diskFixedEq || g_diskNoEq || g_devNameEq || g_timeoutEq || g_volListEq || g_shareDiskLock );
    }

    public void setFlag( int flag )
    {
    	// ORs into the existing mask without clearing; compound assignment narrows the int to the
    	// short field.
    	this.validFlag |= flag;
    }

    public boolean compare( StructDiskGroup diskGroup )
    {
    	if ( null == diskGroup )
    	{
    		return false;
    	}

    	// Unlike compareAndFlag, compare checks the GUID, and it returns a plain yes or no without
    	// touching validFlag.
    	if ( !groupId.isEqual( diskGroup.groupId ) )
    	{
    		return false;
    	}

    	if ( !ResString.isEqual( groupName, diskGroup.groupName ) ||
    			( checkTimeout != diskGroup.checkTimeout ) ||
    			( type != diskGroup.type ) )
    	{
    		return false;
    	}

    	// The layout objects' own compare methods decide equality of the disk data.
    	if ( isBasicDiskGroup() )
    	{
    		if ( !basicDisk.compare( diskGroup.basicDisk ) )
    		{
    			return false;
    		}
    	}
    	else if ( isDynamicDiskGroup() )
    	{
    		if ( !dynamicDisk.compare( diskGroup.dynamicDisk ) )
    		{
    			return false;
    		}
    	}
    	else if ( isArbitralDiskGroup() )
    	{
    		if ( !arbitralDisk.compare( diskGroup.arbitralDisk ) )
    		{
    			return false;
    		}
    	}

    	// 节点列表逐个查找比较，不考虑顺序
    	if ( mNodeCnt != diskGroup.mNodeCnt )
    	{
    		return false;
    	}

    	// Each of this group's nodes is looked up in the other list. Counts must match, but
    	// duplicates are not checked both ways: [A,A] matches [A,B].
    	for ( int i = 0; i < mNodeCnt; i++ )
    	{
    		int j = 0;
    		for ( ; j < mNodeCnt; j++ )
    		{
    			if ( mNodeList.get(i).isEqual( diskGroup.mNodeList.get(j) ) )
    			{
    				break;
    			}
    		}

    		if ( j >= mNodeCnt)
    		{
    			// 没有找到
    			return false;
    		}
    	}

    	return true;
    }

    @Override
    public String toString()
    {
        return this.groupName == null ? "" : this.groupName;
    }

    public int getNodeCnt( )
    {
    	return mNodeCnt;
    }

    public Vector<StructRsbGUID> getNodeList( )
    {
    	// The vector is a fresh copy, but the GUID objects in it are the same ones this group
    	// holds.
    	return new Vector<StructRsbGUID>( mNodeList );
    }

    public void setNodeList( Vector<StructRsbGUID> nodeList )
    {
    	// A null list clears the vector in place; otherwise this group takes its own copy, so
    	// later changes to the caller's vector do not reach it.
    	if ( null == nodeList )
    	{
    		mNodeList.clear();
    	}
    	else
    	{
    		mNodeList = new Vector<StructRsbGUID>( nodeList );
    	}
    	
    	// The count is truncated to a byte, so it goes wrong beyond 127 nodes. mNodeCnt must
    	// always track mNodeList, because serialization uses the count.
    	mNodeCnt = (byte)mNodeList.size();
    }

    public void addNode( StructRsbGUID guid )
    {
    	mNodeList.addElement( guid );
    	// The byte counter wraps past 127 just as setNodeList's cast does.
    	mNodeCnt++;
    }

	@Override
	public void readObject( RseInputStream in, int osType ) throws IOException
	{
		// Field order must stay exactly as writeObject emits it: GUID, mask, name length, node
		// count, timeout, type, one reserved byte, node GUIDs, name, then the layout.
		groupId.readObject( in, osType );
		validFlag = in.readShort();
		groupNameLen = in.readByte();
		mNodeCnt = in.readByte();
		checkTimeout = in.readShort();
		type = in.readByte();

		// skip reserved field
		in.skipBytes( 1 );

		// Clearing first means the list is replaced, not appended to, when an instance is read
		// twice.
		mNodeList.clear();
		// A negative byte count reads no GUIDs, while the name length is read unsigned.
		for ( int i = 0; i < mNodeCnt; i++ )
		{
			StructRsbGUID guid = new StructRsbGUID();
			guid.readObject( in, osType );
			mNodeList.add( guid );
		}

		// groupNameLen is read as an unsigned byte, matching the length+1 stored by
		// setDiskGroupName.
		groupName = in.readAnsiString( ResTools.byteToUByte( groupNameLen ) );

		// Only the active layout is read; the other two sub-objects keep their previous contents.
		switch( type )
		{
			case DISK_GROUP_TYPE_BASIC:
				basicDisk.readObject( in, osType );
				break;

			case DISK_GROUP_TYPE_DYNAMIC:
				dynamicDisk.readObject( in, osType );
				break;

			case DISK_GROUP_TYPE_ARBITRAL:
				arbitralDisk.readObject( in, osType );
				break;

			default:
				throw new Error( "Invalid disk group type(" + type + ")" );
		}
	}

	@Override
	public void writeObject( RseOutputStream out, int osType ) throws IOException
	{
		// Mirrors the binary readObject order field for field; the pad byte here is the reserved
		// byte skipped there.
		groupId.writeObject( out, osType );
		out.writeShort( validFlag );
		out.writeByte( groupNameLen );
		out.writeByte( mNodeCnt );
		out.writeShort( checkTimeout );
		out.writeByte( type );
		out.writePadBytes( 1 );

		// Iterates by mNodeCnt, so the count must not exceed mNodeList.size().
		for ( int i = 0; i < mNodeCnt; i++ )
		{
			mNodeList.get( i ).writeObject( out, osType );
		}

		// The name is written padded. Its size is expected to agree with
		// getAlignedLen(groupNameLen) used in sizeof.
		out.writeANSIStringByPad( groupName );

		switch( type )
		{
			case DISK_GROUP_TYPE_BASIC:
				basicDisk.writeObject( out, osType );
				break;

			case DISK_GROUP_TYPE_DYNAMIC:
				dynamicDisk.writeObject( out, osType );
				break;

			case DISK_GROUP_TYPE_ARBITRAL:
				arbitralDisk.writeObject( out, osType );
				break;

			default:
				throw new Error( "Invalid disk group type(" + type + ")" );
		}
	}

	@Override
	protected StructDiskGroup clone() throws CloneNotSupportedException
    {
    	// groupName and the node GUIDs are shared, as getNodeList shares them; the disk data of
    	// each layout is copied.
    	StructDiskGroup s = new StructDiskGroup( );
    	// mIsCreate and mIsVaild are not copied, so the clone starts with false and true.
    	s.groupId = groupId.clone( );
    	s.validFlag = validFlag;
    	s.groupNameLen = groupNameLen;
    	s.checkTimeout = checkTimeout;
    	s.type = type;
    	s.groupName = groupName;
    	// Going through setNodeList copies the vector and sets mNodeCnt from its size.
    	s.setNodeList( mNodeList );
    	s.basicDisk = basicDisk.clone( );
    	s.dynamicDisk = dynamicDisk.clone( );
    	s.arbitralDisk = arbitralDisk.clone( );
    	return s;
    }

    public StructRsbGUID getNode( int idx )
    {
        // The 0 check is implied by mNodeCnt>idx for non-negative indices. A negative idx passes
        // the check and reaches elementAt, which throws.
        if(0!=mNodeCnt&&mNodeCnt>idx){
            // Returns null for any non-negative index at or past the count, including on an empty
            // list.
            return this.mNodeList.elementAt(idx);
        }
        else
        {
            return null;
        }
    }

    public void setIsCreateDiskGroup( boolean flag )
    {
        this.mIsCreate = flag;
    }

    public void setIsVaildDiskGroup( boolean flag )
    {
    	mIsVaild = flag;
    }

    public boolean isCreateDiskGroup()
    {
        return this.mIsCreate;
    }

    public boolean isVaildDiskGroup()
    {
    	return mIsVaild;
    }

	/**
	 * Reads the attributes written by the config writeObject, each falling back to the field's
	 * current value, except the id, which falls back to "". It then loads the sub-node named after
	 * the type ("Basic", "Dynamic" or "Arbitral"). The node list and validFlag are not read from
	 * the config file.
	 */
	@Override
	public int readObject( ConfigFileInput in ) throws IOException
	{
		int ret = 0;
        // The current name serves as the default when the attribute is absent. Going through the
        // setter also recomputes groupNameLen.
        this.setDiskGroupName( in.readAttribute(RES_STRUCT_DISK_GROUP_GROUP_NAME, groupName ) );
        // An absent id attribute passes "" to setGuidString rather than keeping the current GUID.
        this.groupId.setGuidString( in.readAttribute( RES_STRUCT_DISK_GROUP_ID, "" ) );
        this.checkTimeout = in.readAttribute( RES_STRUCT_DISK_GROUP_CHECK_TIME_OUT, checkTimeout );
        // An unknown type selects no sub-node, and ret stays 0.
        this.type = in.readAttribute( RES_STRUCT_DISK_GROUP_TYPE, type );

        // 读取磁盘组信息节点下的其它信息
        switch ( this.type )
        {
        	case DISK_GROUP_TYPE_BASIC:
        		// The sub-node name must match the one the config writeObject uses for the same
        		// type.
        		ret = ConfigFileStreamFactory.readConfigFileObject( in, "Basic", basicDisk );
        		break;
        	case DISK_GROUP_TYPE_DYNAMIC:
        		ret = ConfigFileStreamFactory.readConfigFileObject( in, "Dynamic", dynamicDisk );
        		break;
        	case DISK_GROUP_TYPE_ARBITRAL:
        		ret = ConfigFileStreamFactory.readConfigFileObject( in, "Arbitral", arbitralDisk );
        		break;
        }

        // The value 501 is what readConfigFileObject returns when the sub-node is absent. A
        // missing layout node is therefore not treated as an error.
        if ( ret == 501 )
        {
        	// 在本地节点下未发现此对象
        	ret = 0;
        }
        return ret;
	}

	/**
	 * Writes the same four attributes the config readObject expects, then only the active layout
	 * as a named sub-node; an unknown type writes attributes only.
	 */
	@Override
	public void writeObject( ConfigFileOutput out ) throws IOException
	{
        out.writeAttribute( RES_STRUCT_DISK_GROUP_GROUP_NAME, this.groupName);
        out.writeAttribute( RES_STRUCT_DISK_GROUP_ID, this.groupId.getGuidString() );
        out.writeAttribute( RES_STRUCT_DISK_GROUP_CHECK_TIME_OUT, checkTimeout );
        out.writeAttribute( RES_STRUCT_DISK_GROUP_TYPE, this.type );

        // 写磁盘组信息节点下的其它信息
        switch ( this.type )
        {
        	case DISK_GROUP_TYPE_BASIC:
        		ConfigFileStreamFactory.writeConfigFileObject( out, "Basic", basicDisk );
        		break;
        	case DISK_GROUP_TYPE_DYNAMIC:
        		ConfigFileStreamFactory.writeConfigFileObject( out, "Dynamic", dynamicDisk );
        		break;
        	case DISK_GROUP_TYPE_ARBITRAL:
        		ConfigFileStreamFactory.writeConfigFileObject( out, "Arbitral", arbitralDisk );
        		break;
        }
	}

    /**
     * When the product does not support the share-disk lock, any request is turned into clearing
     * the bit, so enabling it has no effect there.
     */
    public void setDiskLock( Boolean diskLock )
    {
    	//对于磁盘是否支持共享盘预留置入以及设置
    	if(!ResProduct.isSupportShareDiskLock())
    	{
    		diskLock = false;
    	}


    	// Read-modify-write of bit 0x04 on the active layout's flag, as in setAutoDiskNumber.
    	int diskFlag = this.getDiskFlag();
    	if ( diskLock )
    	{
    		diskFlag |= DISK_GROUP_BIT_FLAG_SHARE_DISK_LOCK;
    	}
    	else
    	{
    		diskFlag &= ~DISK_GROUP_BIT_FLAG_SHARE_DISK_LOCK;
    	}

		// Arbitral groups never receive this bit, so isDiskLock reads their existing flag
		// unchanged.
		switch( type )
		{
			case DISK_GROUP_TYPE_BASIC:
				basicDisk.setDiskFlag( diskFlag );
				break;

			case DISK_GROUP_TYPE_DYNAMIC:
				dynamicDisk.setDiskFlag( diskFlag );
				break;

			default:
				break;
		}
    }

    public boolean isDiskLock( )
    {
    	return ( getDiskFlag() & DISK_GROUP_BIT_FLAG_SHARE_DISK_LOCK ) != 0;
    }

    /**
     * Returns true when both groups have the same node count and each of this group's nodes
     * appears in the other, in any order. compareAndFlag uses it to set the NODE_LIST bit.
     */
    public boolean compareNodeIdList( StructDiskGroup diskGroup )
    {
    	if ( mNodeCnt != diskGroup.mNodeCnt )
    	{
    		return false;
    	}

    	for ( int i = 0; i < mNodeCnt; i++ )
    	{
    		int j = 0;
    		for ( ; j < mNodeCnt; j++ )
    		{
    			if ( mNodeList.get(i).isEqual( diskGroup.mNodeList.get(j) ) )
    			{
    				break;
    			}
    		}

    		if ( j >= mNodeCnt)
    		{
    			// 没有找到
    			return false;
    		}
    	}
    	return true;
    }
}
