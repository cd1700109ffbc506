/*
 * Holds one server's disk data inside a disk group and maps it to a "DiskGroupNode" config
 * element. diskType picks which fields apply. Type 0 is a plain disk with number, fixed flag,
 * partition count, ID and device name. Type 1 is a dynamic disk with lists of disk numbers, fixed
 * flags and IDs, plus "vol" child volumes. Type 2 has a rebuild flag and the plain fields except
 * partition count. The same switch appears in the StructDiskGroup constructor, readObject and
 * writeObject, so a new type needs a case in all three.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

public class StructConfigDiskGroupNode implements ConfigFileObject
{
	public static final String RES_CONFIG_NODE = "DiskGroupNode";
	private static final String RES_CONFIG_SRV_ID = "srvID";
	private static final String RES_CONFIG_DISK_FIXED = "diskFixed";
	private static final String RES_CONFIG_DISK_NO = "diskNo";
	private static final String RES_CONFIG_PARTITION_CNT = "partitionCnt";
	private static final String RES_CONFIG_DISK_ID = "diskId";
	private static final String RES_CONFIG_DISK_DEV_NAME = "devName";
	private static final String RES_CONFIG_DISK_LOCK = "diskLock";
	private static final String RES_CONFIG_DISK_REBUILD_DISK = "rebuildDisk";
	
	
	
	private static final String RES_CONFIG_VOLUME_CNT = "volumeCnt";
	//最主要的主机ID
	private StructRsbGUID srvID = new StructRsbGUID();
	//普通磁盘相关属性
	private byte rebuildDisk = 0;
	private byte diskNo   =0;//磁盘号
	private byte diskFixed=0;//是否固定磁盘号 0-否 1-是
	private byte partitionCnt = 0;//磁盘分区个数
	private String diskId = "";//磁盘ID
	private String devName = null; //磁盘设备名
	private boolean diskLock;//普通磁盘是否锁定
	//动态磁盘组相关属性 
	private byte volumeCnt = 0;//Dynamic Disk Volume Count 动态磁盘卷个数
	private Vector<Byte> diskNoList = new Vector<Byte>();//磁盘号列表
	private Vector<Byte> diskFixedList = new Vector<Byte>();
	/**
	 * All disk IDs of a dynamic disk are kept as one string. getDiskIdList splits it with
	 * parseArray and argument 3, then converts each part to a 16-byte ID.
	 */
	private String diskIdList="";	
	/**
	 * Volumes of a dynamic disk; volumeCnt is kept equal to this array's length.
	 */
	private StructDynamicVolBase vol[] = null;
	//type
	private int diskType ;
	
	/**
	 * 构造函数，初始化成员变量
	 */
	public StructConfigDiskGroupNode(int diskType)
	{
		// Used before reading: only the type is set, and every other field keeps its default until
		// readObject runs.
		this.diskType = diskType;
	}
	
	/**
	 * 获取diskGroup配置信息 准备写进配置文件
	 */
	@SuppressWarnings("static-access")
	public StructConfigDiskGroupNode(StructDiskGroup diskGroup ,StructRsbGUID srvID)
	{
		diskType = diskGroup.getType() ;
		// srvID is stored by reference, not copied.
		this.srvID = srvID;
		switch(diskType)
		{
			case 0:
				diskFixed = diskGroup.getDiskFixed() ;
				diskNo = diskGroup.getDiskNo();
				partitionCnt = (byte)diskGroup.getPartitionCount();
				diskId= diskGroup.getDiskId();
				devName = diskGroup.getDevName();
				diskLock = diskGroup.isDiskLock();				
				break;
				
			case 1:
				volumeCnt = 0;
				// Each byte is boxed into the vector. A null array leaves that list empty.
				byte[] list2 = diskGroup.getDiskNoList();
				if( list2 != null )
				{
					for( int i = 0 ; i < list2.length ; i++ )
					{
						diskNoList.addElement(list2[i]);
					}
				}
				list2 = diskGroup.getDynamicDiskFixed();
				if(list2 != null)
				{
					for(int i = 0; i < list2.length; i++)
					{
						diskFixedList.addElement(list2[i]);
					}
				}
				diskIdList = diskGroup.getDiskIDListStr();
		
				vol = diskGroup.getDynamicVolList();
				// volumeCnt is the array length cast to byte, or 0 when there are no volumes.
				volumeCnt = (byte) ((vol == null) ? 0 : vol.length);
				diskLock = diskGroup.isDiskLock();
				break;
				
			case 2:
				rebuildDisk = (byte) diskGroup.getRebuildDisk();
				diskFixed = diskGroup.getDiskFixed();
				diskNo = diskGroup.getDiskNo();
				diskId= diskGroup.getDiskId();
				devName = diskGroup.getDevName();
				diskLock = diskGroup.isDiskLock();
				break;
		}
	}
	
	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// srvID is read for every type, before the type-specific attributes.
		srvID.setGuidString(input.readAttribute(RES_CONFIG_SRV_ID, ""));
		
		switch(diskType){
		case 0:
			diskFixed = input.readAttribute(RES_CONFIG_DISK_FIXED,diskFixed);
			diskNo = input.readAttribute(RES_CONFIG_DISK_NO, diskNo);
			partitionCnt = input.readAttribute(RES_CONFIG_PARTITION_CNT, partitionCnt);
			diskId = input.readAttribute(RES_CONFIG_DISK_ID, "");
			devName = input.readAttribute(RES_CONFIG_DISK_DEV_NAME, "");
			diskLock = input.readAttribute(RES_CONFIG_DISK_LOCK, false);
			break;
		case 1:
			// Each list comes from a single string attribute split by parseArray with argument 7.
			// writeObject joins it again with transformArray using the same argument.
			diskFixedList = StructResourceConfig.parseArray(input.readAttribute(RES_CONFIG_DISK_FIXED, ""),7);
			diskNoList = StructResourceConfig.parseArray(input.readAttribute(RES_CONFIG_DISK_NO, ""),7);
			diskIdList = input.readAttribute(RES_CONFIG_DISK_ID, "");
			volumeCnt = input.readAttribute(RES_CONFIG_VOLUME_CNT, volumeCnt);
			diskLock = input.readAttribute(RES_CONFIG_DISK_LOCK, false);
			// This array is replaced below once the count of volumes actually read is known.
			vol	= new StructDynamicVolBase[volumeCnt];
			Vector<StructDynamicVolBase> list = new Vector<StructDynamicVolBase>();
			StructDynamicVolBase base = null;
			int ret = 0;
			for(int i = 0; i < volumeCnt; i++){
				base = new StructDynamicVolBase();
				ret = ConfigFileStreamFactory.readConfigFileObject(input, "vol", base);
				if(ret == 0){
					list.add(base);
				}else if(501 == ret){
					// 节点不存在时跳过
					ret = 0;
				}else{
					// Any other nonzero code ends the read with that code.
					return ret;
				}
			}
			// The array is resized to the volumes actually read. volumeCnt 3 with one missing
			// child gives a vol of length 2 and volumeCnt 2, so writeObject's loop stays inside
			// the array.
			vol = new StructDynamicVolBase[list.size()];
			list.toArray(vol);
			if(vol != null)volumeCnt = (byte)vol.length;
			else volumeCnt = 0;
			break;
		case 2:
			rebuildDisk = input.readAttribute(RES_CONFIG_DISK_REBUILD_DISK, rebuildDisk);
			diskFixed = input.readAttribute(RES_CONFIG_DISK_FIXED,diskFixed);
			diskNo = input.readAttribute(RES_CONFIG_DISK_NO, diskNo);
			diskId = input.readAttribute(RES_CONFIG_DISK_ID, "");
			devName = input.readAttribute(RES_CONFIG_DISK_DEV_NAME, "");
			diskLock = input.readAttribute(RES_CONFIG_DISK_LOCK, false);
			break;
		}
		// Only the type 1 branch can return an error code; every completed read returns 0.
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		// Attribute order mirrors readObject: srvID first, then the type-specific attributes.
		output.writeAttribute(RES_CONFIG_SRV_ID, srvID.getGuidString());
		switch(diskType){
		case 0:
			output.writeAttribute(RES_CONFIG_DISK_FIXED, diskFixed);
			output.writeAttribute(RES_CONFIG_DISK_NO, diskNo);
			output.writeAttribute(RES_CONFIG_PARTITION_CNT, partitionCnt);
			output.writeAttribute(RES_CONFIG_DISK_ID, diskId);
			output.writeAttribute(RES_CONFIG_DISK_DEV_NAME, devName);
			output.writeAttribute(RES_CONFIG_DISK_LOCK, diskLock);
			break;
		case 1:
			output.writeAttribute(RES_CONFIG_DISK_FIXED, StructResourceConfig.transformArray(diskFixedList,7));
			output.writeAttribute(RES_CONFIG_DISK_NO, StructResourceConfig.transformArray(diskNoList,7));
			output.writeAttribute(RES_CONFIG_DISK_ID, diskIdList);
			output.writeAttribute(RES_CONFIG_VOLUME_CNT, volumeCnt);
			output.writeAttribute(RES_CONFIG_DISK_LOCK, diskLock);
			// Relies on volumeCnt not exceeding vol.length. The constructor and readObject always
			// set the two together.
			for(int i = 0; i < volumeCnt; i++){
				ConfigFileStreamFactory.writeConfigFileObject(output, "vol", vol[i]);
			}
			break;
		case 2:
			output.writeAttribute(RES_CONFIG_DISK_REBUILD_DISK, rebuildDisk);
			output.writeAttribute(RES_CONFIG_DISK_FIXED, diskFixed);
			output.writeAttribute(RES_CONFIG_DISK_NO, diskNo);
			output.writeAttribute(RES_CONFIG_DISK_ID, diskId);
			output.writeAttribute(RES_CONFIG_DISK_DEV_NAME, devName);
			output.writeAttribute(RES_CONFIG_DISK_LOCK, diskLock);
			break;
		}		
	}
	

	/**
	 * @return the srvID
	 */
	public StructRsbGUID getSrvID() {
		return srvID;
	}

	/**
	 * @return the diskNo
	 */
	public byte getDiskNo() {
		return diskNo;
	}

	/**
	 * @return the rebuildDisk
	 */
	public byte getRebuildDisk() {
		return rebuildDisk;
	}

	/**
	 * @return the diskFixed
	 */
	public byte getDiskFixed() {
		return diskFixed;
	}

	/**
	 * @return the partitionCnt
	 */
	public byte getPartitionCnt() {
		return partitionCnt;
	}

	/**
	 * @return the diskId
	 */
	public String getDiskId() {
		return diskId;
	}

	/**
	 * @return the devName
	 */
	public String getDevName() {
		return devName;
	}

	/**
	 * @return the diskNoList
	 */
	public Vector<Byte> getDiskNoList() {
		return diskNoList;
	}

	/**
	 * @return the diskFixedList
	 */
	public Vector<Byte> getDiskFixedList() {
		return diskFixedList;
	}

	/**
	 * @return the isDiskLock
	 */
	public boolean isDiskLock() {
		return diskLock;
	}
	/**
	 * @param diskLock the diskLock to set
	 */
	public void setDiskLock(boolean diskLock) 
	{
		this.diskLock = diskLock;
	}
	
	/**
	 * 获得动态磁盘对应的硬盘ID
	 */
	public Vector<byte[]> getDiskIdList()
	{
		// Each ID string is converted into a fresh 16-byte array by StructDiskInfo.StringToDiskId.
		// An empty split gives an empty vector.
		Vector<byte[]> list = new Vector<byte[]>();
		
		Vector<String> strList = StructResourceConfig.parseArray(diskIdList,3);
				
		for( int i = 0 ; i < strList.size() ; i++ )
		{
			byte[] id = new byte[16];
			StructDiskInfo.StringToDiskId(strList.get(i),id);
			
			list.add(id);
		}
		
		return list;
	}
	
	/**
	 * 获得动态磁盘的卷信息
	 */
	public Vector<StructDynamicVolBase> getVol()
	{
		// Returns a new vector of the array's elements, empty when vol is null or has length 0.
		// The volume objects themselves are shared.
		Vector<StructDynamicVolBase> list = new Vector<StructDynamicVolBase>();
		if( vol != null && vol.length > 0 )
		{			
			for( int i = 0 ; i < vol.length ; i++ )
			{
				list.add(vol[i]);
			}
		}
		
		return list;
	}
}
