/*
 * Describes a volume resource: a disk group GUID, mount points, and flags for file-system check,
 * error time and forced dynamic disk loading. The binary form is the GUID, four single bytes
 * (mount point count, check type, error-time byte, force flag), then each mount point's own
 * encoding. The config form stores the same fields as attributes, with the mount points joined
 * into one string by StructResourceConfig. mountPointCnt bounds every loop over vecMountPointList,
 * and setMountPointList keeps it equal to the vector size. A config read puts the GUID into
 * recvDiskGroupId, not diskGroupId.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResVolumeData extends ResAbstractStruct implements ConfigFileObject
{
    public static final String RES_STRUCT_RES_VOLUME_DATA_NODE                  = "VolumeData";
    private static final String RES_STRUCT_RES_VOLUME_DATA_DISK_GROUP_ID        = "diskGroupId";
    private static final String RES_STRUCT_RES_VOLUME_DATA_FS_CHK_TYPE          = "fsChkType";
    private static final String RES_STRUCT_RES_VOLUME_DATA_VOLUME_ERR_TIME      = "volumeErrTime";
    private static final String RES_STRUCT_RES_VOLUME_DATA_FORCE_LOAD_DYNAMIC_DISK	= "forceLoadDynamicDisk";
    private static final String RES_STRUCT_RES_VOLUME_DATA_VEC_MOUNT_POINT_LIST	= "vecMountPointList";
	public static int	   VOLUME_ERR_TIME_TYPE_SECOND = 1;
	public static int	   VOLUME_ERR_TIME_TYPE_MINUTE = 2;
	private StructRsbGUID      diskGroupId = new StructRsbGUID();
	/**
	 * Loops use this count, not the vector size, so the two must agree.
	 */
	private byte               mountPointCnt = 0;
	private byte               fsChkType = 0;/**0-quick*/
	/**
	 * The low 6 bits hold the time (0 to 63), and bits 6 and 7 hold the unit type, 1 for seconds
	 * and 2 for minutes per the constants above.
	 */
	private int                volumeErrTime = 0;/**B0~B5: time, B6~B7: type*/
	private byte			   forceLoadDynamicDisk = 0;/**1-force,0-unforce*/ 
	private Vector<StructMountPoint>   vecMountPointList = new Vector<StructMountPoint>();
	/**
	 * Filled only by the config readObject; the binary read and both writes use diskGroupId.
	 */
	private StructRsbGUID recvDiskGroupId = new StructRsbGUID();

	/**
	 * Starts at 8 and adds the sizeof of each of the first mountPointCnt mount points.
	 */
	public int sizeof()
	{
	    int size = 8;
	    for(int i=0;i<mountPointCnt;i++){
	        size += vecMountPointList.get(i).sizeof();
	    }
	    return size;
	}
	
	public StructResVolumeData()
	{
	}
	
	public void setDiskGroupId( StructRsbGUID diskGroupId )
	{
		this.diskGroupId = diskGroupId;
	}
	
	public StructRsbGUID getDiskGroupId() 
	{
		return diskGroupId;
	}	
		
	public void setFsChkType(boolean autoFsChkType)
	{
		if(autoFsChkType)
		{
			fsChkType = 1;
		}
		else
		{
			fsChkType = 0;
		}
	}
	
	public boolean isFsCheck()
	{
		return fsChkType == 1 ? true : false;
	}

	public void setVolumeErrTime( int time )
	{
		// Keeps the type bits and replaces the time bits; with 0x80 (minutes) and time 70 (0x46),
		// the result is 0x80 | 0x06 = 0x86, so times above 63 wrap.
		volumeErrTime &= 0xC0;/**1100 0000----第6 7位为type*/
		volumeErrTime = volumeErrTime | (time & 0x3F);
	}
	
	public int getVolumeErrTime() 
	{
		return ( volumeErrTime & 0x3F );	
	}
	
	public void setVolumeErrTimeType( int type )
	{
		// The 0xC0 mask drops type bits above 2; e.g. type 2 shifts to 0x80, which stays a
		// positive value within the low byte, matching what the stream read stores.
		volumeErrTime = (volumeErrTime & 0x3F) | ((type << 6) & 0xC0);		
	}
	
	public int getVolumeErrTimeType()
	{
		// Masking to the low byte before shifting leaves only bits 6 and 7; 0x86 gives 2.
		return ((volumeErrTime & 0xFF) >> 6);

	}
	
	public boolean isSwitchResGroup(){
	    // Any nonzero unit type counts as switching the resource group.
	    return (getVolumeErrTimeType() != 0);
	}
	
	public void setForceImport(boolean forceImport)
	{
		if(forceImport)
		{
			forceLoadDynamicDisk = 1;
		}
		else
		{
			forceLoadDynamicDisk = 0;
		}
	}
	
	public boolean isForceImport()
	{
		return forceLoadDynamicDisk == 1 ? true : false;
	}

	public void setMountPointList( Vector<StructMountPoint> vecMPList )
	{
	    // A null list keeps the old vector but sets the count to 0, so every loop then sees no
	    // mount points.
	    if(vecMPList==null){
	        mountPointCnt = 0;
	    }else{
	        this.vecMountPointList = vecMPList; 
	        mountPointCnt = (byte)vecMountPointList.size();
	    }
	}

	public String getMountPointList()
	{
        String temp = null;
        StringBuffer buff = new StringBuffer();
        StructMountPoint point = null;
        for( int i = 0; i < mountPointCnt; i++ )
        {
            point = vecMountPointList.get(i);
            temp = point.getMountPointName();
            if(ResString.isNull(temp)){
                // Empty names show as "*", and every entry, the last included, is followed by "  ;
                // ".
                temp = "*";
            }
            buff.append(temp + "  ; ");
        }
        return buff.toString();
	}
	
    public Vector<String> getMountPointVec(int osType)
    {
        Vector<String> list = new Vector<String>();
        StructMountPoint point = null;
        for( int i = 0; i < mountPointCnt; i++ )
        {
            point = vecMountPointList.get(i);
            // osType 0 appends a backslash to each name; any other value appends a forward slash.
            if(0==osType){
                list.add(point.getMountPointName()+ "\\");
            }else{
                list.add(point.getMountPointName()+ "/");
            }
        }
        return list;
    }
	
	public Vector<StructMountPoint> getVecMountPointList()
	{
	    return vecMountPointList;
	}
	
	public boolean compare( StructResVolumeData volumeResource )
	{
	    if(volumeResource == null){
	        return false;
	    }
		// Counts are checked equal before the loop, so both vectors are indexed over the same
		// number of positions, and mount points are compared pairwise by position.
		if( diskGroupId.isEqual( volumeResource.diskGroupId ) && 
			mountPointCnt == volumeResource.mountPointCnt && 
			fsChkType == volumeResource.fsChkType && 
			volumeErrTime == volumeResource.volumeErrTime &&
			forceLoadDynamicDisk == volumeResource.forceLoadDynamicDisk )
			{
			    StructMountPoint own = null;
			    StructMountPoint other = null;
			    Vector<StructMountPoint> vecOtherMountPointList = volumeResource.getVecMountPointList();
				for( int i = 0; i < mountPointCnt; i++ )
				{
					own = vecMountPointList.get(i);
					other = vecOtherMountPointList.get(i);
					if( !own.compare(other) )
					{
						return false;
					}
				}
				return true;
			}else{
		        return false;
		    }
	}
	
	public void readObject(RseInputStream in,int osType) throws IOException
	{
		StructMountPoint mMountPoint = null;	
		diskGroupId.readObject(in,osType);
		// A signed read, so a count above 127 comes back negative and no mount points are read.
		mountPointCnt = in.readByte();
		fsChkType = in.readByte();
		// Read unsigned so the type bits stay at 0x40 or 0x80 as positive values, which the
		// getters rely on.
		volumeErrTime = in.readUnsignedByte();
		forceLoadDynamicDisk = in.readByte();
		for( int i = 0; i < mountPointCnt; i++ )
		{
			mMountPoint = new StructMountPoint();
			mMountPoint.readObject(in,osType);
			vecMountPointList.add(mMountPoint);
		}
	}
	
	public void writeObject(RseOutputStream out,int osType) throws IOException
	{
		diskGroupId.writeObject(out,osType);
		out.writeByte(mountPointCnt);
		out.writeByte(fsChkType);
		// One byte carries both the time and the type, as packed by the two setters.
		out.writeByte(volumeErrTime);
		out.writeByte(forceLoadDynamicDisk);
		for( int i = 0; i < mountPointCnt; i++ )
		{
			vecMountPointList.get(i).writeObject(out,osType);
		}
	}
	
	public StructRsbGUID  getRecvDiskGroupID()
	{
	    return recvDiskGroupId;
	}
	
	/* (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#readObject(com.oblenia.config.ConfigFileInput)
	 */
	public int readObject(ConfigFileInput in) throws IOException
	{
		// An absent attribute defaults to the empty string before it becomes a GUID.
		recvDiskGroupId.setGuidString(in.readAttribute(RES_STRUCT_RES_VOLUME_DATA_DISK_GROUP_ID, ""));
		fsChkType = in.readAttribute(RES_STRUCT_RES_VOLUME_DATA_FS_CHK_TYPE, fsChkType);
		volumeErrTime = in.readAttribute(RES_STRUCT_RES_VOLUME_DATA_VOLUME_ERR_TIME, volumeErrTime);
		forceLoadDynamicDisk = in.readAttribute(RES_STRUCT_RES_VOLUME_DATA_FORCE_LOAD_DYNAMIC_DISK, forceLoadDynamicDisk);
		// The joined mount point string is parsed back into a vector, and going through
		// setMountPointList updates the count.
		setMountPointList(StructResourceConfig.parseArray(in.readAttribute(RES_STRUCT_RES_VOLUME_DATA_VEC_MOUNT_POINT_LIST, ""), 
				6));
		
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#writeObject(com.oblenia.config.ConfigFileOutput)
	 */
	public void writeObject(ConfigFileOutput out) throws IOException
	{
		// Writes diskGroupId while the config read fills recvDiskGroupId, so a config round trip
		// leaves diskGroupId unchanged.
		out.writeAttribute(RES_STRUCT_RES_VOLUME_DATA_DISK_GROUP_ID, diskGroupId.getGuidString());
		out.writeAttribute(RES_STRUCT_RES_VOLUME_DATA_FS_CHK_TYPE, fsChkType);
		out.writeAttribute(RES_STRUCT_RES_VOLUME_DATA_VOLUME_ERR_TIME, volumeErrTime);
		out.writeAttribute(RES_STRUCT_RES_VOLUME_DATA_FORCE_LOAD_DYNAMIC_DISK, forceLoadDynamicDisk);
		out.writeAttribute(RES_STRUCT_RES_VOLUME_DATA_VEC_MOUNT_POINT_LIST, 
				StructResourceConfig.transformArray(vecMountPointList, 
						6));
	}
}
