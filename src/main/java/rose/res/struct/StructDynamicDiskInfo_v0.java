/*
 * Reads a binary record describing dynamic disks and their volumes, then answers lookups between
 * disk ids, disk positions and disk numbers. readObject reads a header, three arrays indexed by
 * disk position (number, fixed byte, 16-byte id) and then one StructDynamicVolInfo per volume.
 * Each volume gets the unsigned disk-number list so its base can turn stored positions into disk
 * numbers. Until readObject or the setters fill them, the arrays are null, so lookups need a prior
 * read. Static helpers turn the VDS_VT_* volume type codes into display names and colours.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class StructDynamicDiskInfo_v0 extends ResAbstractStruct
{
	/**
	 * Entry count for diskNo, fixed and diskId; every loop below runs to this value, not to an
	 * array length.
	 */
	private byte				diskCnt			= 0;

	private byte				volumeCnt		= 0;
	/**
	 * True when the third header byte is nonzero.
	 */
	private boolean				isSupportShareDiskLock	= false;
	/**
	 * diskNo, fixed and diskId are parallel arrays: the same index selects one disk's raw number
	 * byte, its fixed byte and its 16-byte id.
	 */
	private byte				diskNo[]		= null;
	private byte				fixed[]		= null;
	private byte				diskId[][]		= null;


                /**
                 * One entry per volume; stays null when readObject sees no volumes or no disks.
                 */
                private StructDynamicVolInfo vol[] = null;
                /**
                 * Only set through setDiskInfo; readObject never fills it.
                 */
                private StructDiskInfo_v0 diskInfo = null;
                

	/**
	 * Volume type codes matched against StructDynamicVolBase.getRaidType().
	 */
	public static final int VDS_VT_SIMPLE = 10;
	public static final int VDS_VT_SPAN = 11;
	public static final int VDS_VT_STRIPE = 12;
	public static final int VDS_VT_MIRROR = 13;
	public static final int VDS_VT_PARITY = 14;

	/**
	 * Maps a volume type code to a display name; any code outside 10 to 14, for example 0, yields
	 * "Unknow".
	 */
	public static String getDynamicVolumeTypeStr( int raidType )
	{
		String typeStr = "";
		switch ( raidType )
		{
			case VDS_VT_SIMPLE:
			{
				typeStr = "Simple";
			} break;
			case VDS_VT_SPAN:
			{
				typeStr = "Span";
			} break;
			case VDS_VT_STRIPE:
			{
				typeStr = "Raid0";
			} break;
			case VDS_VT_MIRROR:
			{
				typeStr = "Raid1";
			} break;
			case VDS_VT_PARITY:
			{
				typeStr = "Raid5";
			} break;
			default:
			{
				typeStr = "Unknow";
			} break;
		}
		return typeStr;
	}

	/**
	 * Maps the same codes to a fixed RGB colour, building a new Color on each call; unknown codes
	 * get 0x808080.
	 */
	public static java.awt.Color getDynamicVolumeColor( int raidType )
	{
		java.awt.Color showColor = null;
		switch ( raidType )
		{
			case VDS_VT_SIMPLE:
			{
				showColor = new java.awt.Color(0x80,0x80,0x00);
			} break;
			case VDS_VT_SPAN:
			{
				showColor = new java.awt.Color(0x80,0x00,0x80);
			} break;
			case VDS_VT_STRIPE:
			{
				showColor = new java.awt.Color(0x00,0x80,0x80);
			} break;
			case VDS_VT_MIRROR:
			{
				showColor = new java.awt.Color(0x80,0x00,0x00);
			} break;
			case VDS_VT_PARITY:
			{
				showColor = new java.awt.Color(0x00,0xFF,0xFF);
			} break;
			default:
			{
				showColor = new java.awt.Color(0x80,0x80,0x80);
			} break;
		}
		return showColor;
	}

	public int sizeof( int osType )
	{
		int size = 0;
		return size;
	}

	public int getDiskCount()
	{
		return this.diskCnt;
	}

	/**
	 * Disk numbers in position order, passed through ResTools.byteToUByte, unlike getDiskNoList()
	 * which keeps the raw bytes.
	 */
	public Vector<Integer> getDiskList()
	{
		Vector<Integer> diskList = new Vector<Integer>();
		for ( int idx=0; idx<diskCnt; idx++ )
		{
			diskList.add( ResTools.byteToUByte(diskNo[idx]) );
		}
		return diskList;
	}

	public Vector<Byte> getDiskFiexdList()
	{
		Vector<Byte> diskList = new Vector<Byte>();
		for ( int idx=0; idx<diskCnt; idx++ )
		{
			diskList.add( fixed[idx] );
		}
		return diskList;
	}
        
        /**
         * Finds the first position carrying this disk number and returns its fixed byte, or 0 when
         * none matches.
         */
        public byte getDiskFixedByNo(int no)
        {
            for ( int idx = 0; idx < diskCnt; idx++)
            {
                if(diskNo[idx] == no)
                {
                    return fixed[idx];
                }
            }
            return 0;
        }
        
        /**
         * Returns the stored id array itself for the first matching disk number, or null when none
         * matches.
         */
        public byte[] getDiskIdByNo(int no)
        {
            for ( int idx = 0; idx < diskCnt; idx++)
            {
                if( diskNo[idx] == no )
                {
                    return diskId[idx];
                }
            }
            return null;
        }

	/**
	 * Returns the number of the first disk whose id equals the given one, or -1 when none does.
	 */
	public byte getDiskNoById( byte diskIdStr[])
	{
		for ( int idx=0; idx<diskCnt; idx++ )
		{
			//找到這張硬碟在;硬碟列表的第幾順位
			if ( ResTools.isEqual(diskId[idx], diskIdStr))
			{
				return diskNo[idx];
			}
		}
		return -1;
	}

	public Vector<Byte> getDiskNoList()
	{
		Vector<Byte> diskList = new Vector<Byte>();

		for ( int idx=0; idx<diskCnt; idx++ )
		{
			diskList.add( diskNo[idx] );
		}

		return diskList;
	}

	/**
	 * Translates ids to disk numbers in input order; an id with no match is dropped, so three ids
	 * with one unknown give two numbers.
	 */
	public Vector<Byte> getDiskNoList( Vector<byte[]> diskIdList )
	{
		Vector<Byte> diskList = new Vector<Byte>();
		if ( diskIdList == null || diskIdList.isEmpty() )
		{
			return diskList;
		}
		for ( int idx=0; idx<diskIdList.size(); idx++ )
		{
			byte diskId[] = diskIdList.get(idx);
			for ( int tdx=0; tdx<diskCnt; tdx++ )
			{
				if ( Arrays.equals(diskId,this.diskId[tdx]) )
				{
					diskList.add( diskNo[tdx] );
					break;
				}
			}
		}
		return diskList;
	}

	/**
	 * Returns the position in diskId, not the disk number; Arrays.equals compares contents, and
	 * the result is -1 when absent.
	 */
	public int getDiskIdIndex( byte diskId[] )
	{
		int diskIdx = -1;
		for ( int idx=0; idx<diskCnt; idx++ )
		{
			if ( Arrays.equals(diskId,this.diskId[idx]) )
			{
				diskIdx = idx;
				break;
			}
		}
		return diskIdx;
	}

	/**
	 * True only if every listed id differs from g_invalidDiskID, is known, and passes the
	 * per-number check below, and at least one disk exists; a null or empty list reduces to
	 * diskCnt > 0.
	 */
	public boolean isSupportAutoDiskNo( Vector<byte[]> diskIdList )
	{
		if ( diskIdList == null || diskIdList.isEmpty() )
		{
			return ( diskCnt > 0 );
		}

		for ( int idx=0; idx<diskIdList.size(); idx++ )
		{
			byte diskId[] = diskIdList.get(idx);
			if ( Arrays.equals(diskId,StructDiskInfo_v0.g_invalidDiskID) )
			{
				return false;
			}
			int diskIdx = getDiskIdIndex( diskId );
			if ( diskIdx < 0 )
			{
				return false;
			}
			if ( !isSupportAutoDiskNo(diskNo[diskIdx]) )
			{
				return false;
			}
		}

		return ( diskCnt > 0 );
	}	// bool isSupportAutoDiskNo( Vector<byte[]> diskIdList )

	/**
	 * False when the disk with this number has the invalid id or shares its id with another
	 * position. Example: ids [A,B,A] for numbers [1,2,3] give false for 1 and true for 2.
	 */
	public boolean isSupportAutoDiskNo( int diskNo )
	{
		for ( int idx=0; idx<diskCnt; idx++ )
		{
			if ( this.diskNo[idx] == diskNo )
			{
				if ( Arrays.equals(this.diskId[idx],StructDiskInfo_v0.g_invalidDiskID) )
				{
					return false;
				}
				for ( int tdx=0; tdx<diskCnt; tdx++ )
				{
					if ( tdx==idx || !Arrays.equals(this.diskId[idx],this.diskId[tdx]) )
					{
						continue;
					}
					return false;
				}
				// Only the first position with this number is checked; a number not present falls
				// through to diskCnt > 0.
				break;
			}
		}

		return ( diskCnt > 0 );
	}	// bool isSupportAutoDiskNo( int diskNo )


	public int getVolumeCount()
	{
		return this.volumeCnt;
	}

                /**
                 * Returns a new Vector on each call, so adding or removing entries leaves vol
                 * unchanged, though the volume objects are shared.
                 */
                public Vector<StructDynamicVolInfo> getDynamicVolumeList()
                {
                    if(vol == null)
                    {
                        return new Vector<StructDynamicVolInfo>();
                    }
                    return new Vector<StructDynamicVolInfo>(Arrays.asList(vol));
                }

	/**
	 * True when any volume's base is equal, per StructDynamicVolBase.equals, to an entry of
	 * volBaseList.
	 */
	public boolean isExistVolumeInList( Vector<StructDynamicVolBase> volBaseList )
	{
		if ( vol == null || volBaseList == null || volBaseList.isEmpty() )
		{
			return false;
		}

		for ( int volIdx=0; volIdx<vol.length; volIdx++ )
		{
			int index = volBaseList.indexOf( vol[volIdx].getVolumeBase() );
			if ( index != -1 )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one label per base, in the order of volBaseList, which must not be null; tag_o keeps
	 * the matching volume.
	 */
	public Vector<ResObject> getDynamicVolumeLabel( Vector<StructDynamicVolBase> volBaseList )
	{
		Vector<ResObject> volNameList = new Vector<ResObject>();

		for ( int volBaseIdx=0; volBaseIdx<volBaseList.size(); volBaseIdx++ )
		{
			ResObject volNameTag = new ResObject();
			for ( int idx=0; idx<volumeCnt; idx++ )
			{
				if ( volBaseList.get(volBaseIdx).equals(vol[idx].getVolumeBase()) )
				{
					volNameTag.tag_s = vol[idx].getVolumeLabel();
					volNameTag.tag_o = vol[idx];
					break;
				}
			}
			// Reached when no volume matched, and also for a match whose label ResString.isNull
			// accepts; the third base then gets "Volume2".
			if ( ResString.isNull(volNameTag.tag_s) )
			{
				volNameTag.tag_s = "Volume" + volBaseIdx;
			}
			volNameList.add( volNameTag );
		}
		return volNameList;
	}

	public void setDiskInfo( StructDiskInfo_v0 diskInfo )
	{
		this.diskInfo = diskInfo;
	}

	public StructDiskInfo_v0 getDiskInfo()
	{
		return this.diskInfo;
	}

	@Override
	public void readObject( rseIO.RseInputStream in, int osType ) throws IOException
	{
		// Four header bytes: disk count, volume count, share-lock flag and one pad byte.
		diskCnt          = in.readByte();
		volumeCnt        = in.readByte();
		isSupportShareDiskLock = ( in.readByte() != 0 );
		in.skipBytes(1);

		// With no disks nothing more is read, even when volumeCnt is nonzero, and the arrays keep
		// any earlier values.
		if ( diskCnt > 0 )
		{
			diskNo = new byte[diskCnt];
			in.read(diskNo,0,diskCnt);
			// Each byte array is followed by padding up to ResTools.getAlignedLen(diskCnt); the
			// skip keeps the next array at the aligned position.
			in.skipBytes( ResTools.getAlignedLen(diskCnt)-diskCnt );

			fixed = new byte[diskCnt];
			in.read(fixed,0,diskCnt);
			in.skipBytes( ResTools.getAlignedLen(diskCnt)-diskCnt );

			diskId = new byte[diskCnt][];
			for ( int idx=0; idx<diskCnt; idx++ )
			{
				// Ids are a fixed 16 bytes each, with no padding between them.
				diskId[idx] = new byte[16];
				in.read(diskId[idx],0,16);
			}

			if ( volumeCnt > 0 )
			{
				// Unsigned disk numbers in position order; each volume's base copies this list and
				// maps its stored positions through it while reading.
				Vector<Integer> cloneDelDiskList = new Vector<Integer>();
				for ( int diskIdx=0; diskIdx<diskCnt; diskIdx++ )
				{
					cloneDelDiskList.add( ResTools.byteToUByte(diskNo[diskIdx]) );
				}

				vol = new StructDynamicVolInfo[volumeCnt];
				for ( int volIdx=0; volIdx<volumeCnt; volIdx++ )
				{
					vol[volIdx] = new StructDynamicVolInfo( cloneDelDiskList );
					// Volumes lie back to back; each read consumes its own label and base before
					// the next starts.
					vol[volIdx].readObject( in, osType );
				}
			}
		}
	}

	@Override
	public void writeObject(rseIO.RseOutputStream out, int osType) throws IOException {

	}

        public byte[] getDiskNo()
        {
            if(null != diskNo)
            {
                // Copy truncated to diskCnt, unlike getFixed, getDiskId and getVol, which hand out
                // the stored arrays.
                return Arrays.copyOf(diskNo, diskCnt);
            }
            return null;
        }

        public byte getDiskCnt()
        {
            return diskCnt;
        }

        /**
         * These setters change fields independently; diskCnt must stay no larger than each array's
         * length, because every loop here indexes up to diskCnt.
         */
        public void setDiskCnt(byte diskCnt)
        {
            this.diskCnt = diskCnt;
        }

        public byte getVolumeCnt()
        {
            return volumeCnt;
        }

        public void setVolumeCnt(byte volumeCnt)
        {
            this.volumeCnt = volumeCnt;
        }

        public void setDiskNo(byte[] diskNo)
        {
            this.diskNo = diskNo;
        }

        public byte[] getFixed()
        {
            return fixed;
        }

        public void setFixed(byte[] fixed)
        {
            this.fixed = fixed;
        }

        public byte[][] getDiskId()
        {
            return diskId;
        }

        public void setDiskId(byte[][] diskId)
        {
            this.diskId = diskId;
        }

        public StructDynamicVolInfo[] getVol()
        {
            return vol;
        }

        public void setVol(StructDynamicVolInfo[] vol)
        {
            this.vol = vol;
        }
        
        public boolean isSupportShareDiskLock()
        {
            return isSupportShareDiskLock;
        }
}
