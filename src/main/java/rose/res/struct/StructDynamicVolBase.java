/*
 * Describes one dynamic volume's layout: its RAID type, and for each disk it spans a position in
 * the owner's disk list, a derived disk number and a 64-bit start offset split into high and low
 * ints. Positions are turned into disk numbers through relyDiskList, which comes from the
 * constructor for binary reads or from adjustDiskNo later. readObject and writeObject use a padded
 * binary layout that omits disk numbers. The config-file pair stores all four arrays as
 * semicolon-joined text. Equality compares count, type and the four arrays, so bases can act as
 * keys when matching volumes.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rose.res.util.ResTools;

public class StructDynamicVolBase extends ResAbstractStruct implements ConfigFileObject
{
	public static final String RES_CONFIG_NODE = "vol";		

	/**
	 * Attribute names shared by the config readObject and writeObject; the disk-number list is
	 * stored under "relyDiskNo".
	 */
	private static final String RES_CONFIG_VOL_RAID_TYPE      = "volRaidType";
	private static final String RES_CONFIG_RELY_DISK_INDEX    = "relyDiskIndex";
	private static final String RES_CONFIG_OFFSETH            = "offsetH";
	private static final String RES_CONFIG_OFFSETL            = "offsetL";
	private static final String RES_CONFIG_RELAY_DISK_NO      = "relyDiskNo";
                
	/**
	 * Length of relyDiskIndex, offsetH, offsetL and relyDiskNo; loops use it rather than the array
	 * lengths.
	 */
	private byte relyDiskCnt		= 0;
	private short volRaidType		= 0;        //	enum VDS_VOLUME_TYPE
	/**
	 * relyDiskIndex holds positions into relyDiskList; relyDiskNo holds the disk numbers derived
	 * from those positions.
	 */
	private byte[] relyDiskIndex	= null;
	/**
	 * offsetH and offsetL are the high and low 32 bits of each disk's offset, combined in
	 * getVolumeLayout.
	 */
	private int[] offsetH			= null;
	private int[] offsetL			= null;
	private byte[] relyDiskNo		= null;       
                
	/**
	 * Owner's disk numbers indexed by relyDiskIndex; initialised here, so it is never null.
	 */
	private Vector<Integer> relyDiskList = new Vector<Integer>();
	/**
	 * Free text kept through clone; it is neither compared nor serialised.
	 */
	private String volStr = "";

	public StructDynamicVolBase() 
        {
                
        }
	/**
	 * Copies the entries, so later changes to the caller's vector do not reach this list.
	 */
	public StructDynamicVolBase( Vector<Integer> diskList )
	{
		if ( diskList != null )
		{
			this.relyDiskList.addAll(diskList);
		}
	}

	/**
	 * Four header bytes (count, pad, short type), the index bytes padded by getAlignedLen, then
	 * eight bytes of offsets per disk.
	 */
	public int sizeof( int osType )
	{
		int size = 0;

		size = 1+1+2;
		size += ResTools.getAlignedLen(this.relyDiskCnt);
		size += (4+4)*this.relyDiskCnt;

		return size;
	}

	/**
	 * Recomputes each index as the position of the current disk number in sourceDiskNo. Example:
	 * sourceDiskNo [5,7,9] with relyDiskNo [9,5] gives relyDiskIndex [2,0].
	 */
	public void adjustDiskIndex( Vector<Byte> sourceDiskNo )
	{
		Vector<Byte> lastRelyDiskList = getRelyDiskByteList();
		adjustDiskIndex( sourceDiskNo, lastRelyDiskList );
	}
	/**
	 * relyDiskNo must hold relyDiskCnt entries, otherwise lastRelyDiskList.get throws.
	 */
	private void adjustDiskIndex( Vector<Byte> baseDiskNo, Vector<Byte> lastRelyDiskList )
	{
		for ( int idx=0; idx<this.relyDiskCnt; idx++ )
		{
			int index = 0;
	          index = baseDiskNo.indexOf(new Byte( lastRelyDiskList.get(idx)) );

	          // A number missing from baseDiskNo keeps its old index and is only reported on
	          // standard output.
	          if ( index != -1 )
	          {
				relyDiskIndex[idx] = (byte)index;
	          }
	          else
	          {
	        	  System.out.printf( ("Adjust Disk Index is -1(all disk" + baseDiskNo+ "sel disk" + lastRelyDiskList + ")"));
			}
		}
	}

	/**
	 * Replaces relyDiskList and rebuilds relyDiskNo from relyDiskIndex. Example: list [3,8,12]
	 * with indexes [2,0] gives numbers [12,3]. Null input leaves the list empty and relyDiskNo
	 * null.
	 */
	public void adjustDiskNo( byte[] tempDiskList )
	{
		relyDiskList.removeAllElements();
		this.relyDiskNo = null;
		if ( tempDiskList != null )
		{
			for ( int idx=0; idx < tempDiskList.length; idx++ )
			{
				relyDiskList.add( ResTools.byteToUByte(tempDiskList[idx]) );
			}
			relyDiskNo = new byte[this.relyDiskCnt];
			for ( int idx=0; idx<this.relyDiskCnt; idx++ )
			{
				// An index outside the list is caught here, leaving that entry at its initial 0.
				try
				{
					int a = relyDiskList.get( relyDiskIndex[idx] );
					this.relyDiskNo[idx] = (byte)a;
				}
				catch ( Exception e ){}
			}
		}
	}
	
	public int getRaidType()
	{
		return this.volRaidType;
	}

	/**
	 * Joins the numbers as "Disk1;Disk3" for relyDiskNo [1,3]; gives "" when relyDiskNo is null.
	 */
	public String getDiskListStr()
	{
		String diskStr = "";

		if ( this.relyDiskNo != null )
		{
			for ( int idx=0; idx<this.relyDiskNo.length; idx++ )
			{
				diskStr += "Disk" + ResTools.byteToUByte(this.relyDiskNo[idx]) + ((idx<this.relyDiskNo.length-1)?";":"" );
			}
		}
		return diskStr;
	}

	/**
	 * Raw byte disk numbers; getRelyDiskList returns the same values through byteToUByte. Both are
	 * empty while relyDiskNo is null.
	 */
	public Vector<Byte> getRelyDiskByteList()
	{
		Vector<Byte> diskList = new Vector<Byte>();
		if ( this.relyDiskNo != null )
		{
			for ( int idx=0; idx<this.relyDiskCnt; idx++ )
			{
				diskList.add( this.relyDiskNo[idx] );
			}
		}
		return diskList;
	}

	public int getRelyDiskCount()
	{
		return this.relyDiskCnt;
	}

	public Vector<Integer> getRelyDiskList()
	{
		Vector<Integer> diskList = new Vector<Integer>();
		if ( this.relyDiskNo != null )
		{
			for ( int idx=0; idx<this.relyDiskCnt; idx++ )
			{
				diskList.add( ResTools.byteToUByte(this.relyDiskNo[idx]) );
			}
		}
		return diskList;
	}

	/**
	 * Each entry is {Byte disk number, Long offset}. The low half is added unsigned: offsetH 1 and
	 * offsetL -1 give 4294967296 + 4294967295 = 8589934591.
	 */
	public Vector<Object[]> getVolumeLayout()
	{
		Vector<Object[]> volumeLayoutList = new Vector<Object[]>();
		if ( this.relyDiskNo != null )
		{
			for ( int idx=0; idx<this.relyDiskCnt; idx++ )
			{
				long offset = (((long)this.offsetH[idx]<<32)+ResTools.intToUInt(this.offsetL[idx]));
				volumeLayoutList.add( new Object[]{this.relyDiskNo[idx],offset} );
			}
		}
		return volumeLayoutList;
	}

	/**
	 * Offset of the first disk with this number, computed as above; 0 when no disk matches or
	 * relyDiskNo is null.
	 */
	public long getVolumeLayout( int diskNo )
	{
		long offset = 0;
		if ( this.relyDiskNo != null )
		{
			for ( int idx=0; idx<this.relyDiskCnt; idx++ )
			{
				if ( this.relyDiskNo[idx] != diskNo )
				{
					continue;
				}
				offset = (((long)this.offsetH[idx]<<32)+ResTools.intToUInt(this.offsetL[idx]));
				break;
			}
		}
		return offset;
	}

	@Override
	public boolean equals( Object object )
	{
		if ( object!=null && object instanceof StructDynamicVolBase )
		{
			return compare((StructDynamicVolBase)object);
		}
		return false;
	}
	/**
	 * Compares count, type and each array by contents, so two null arrays match; relyDiskList and
	 * volStr are ignored.
	 */
	public boolean compare( StructDynamicVolBase volBase )
	{
		if ( this.relyDiskCnt != volBase.relyDiskCnt )
		{
			return false;
		}
		else if ( this.volRaidType != volBase.volRaidType )
		{
			return false;
		}
		else if ( !Arrays.equals(this.relyDiskIndex,volBase.relyDiskIndex) )
		{
			return false;
		}
		else if ( !Arrays.equals(this.offsetH,volBase.offsetH) )
		{
			return false;
		}
		else if ( !Arrays.equals(this.offsetL,volBase.offsetL) )
		{
			return false;
		}
		else if ( !Arrays.equals(this.relyDiskNo,volBase.relyDiskNo) )
		{
			return false;
		}

		return true;
	}

	/**
	 * Arrays are copied and truncated to relyDiskCnt, and the disk list is copied through the
	 * constructor, so the clone shares no arrays or list with this object.
	 */
	@Override
	public StructDynamicVolBase clone()
	{
		StructDynamicVolBase volBase = new StructDynamicVolBase( this.relyDiskList );
		volBase.relyDiskCnt    = this.relyDiskCnt;
		volBase.volRaidType    = this.volRaidType;
		volBase.relyDiskIndex  = ( this.relyDiskIndex == null ) ? null : Arrays.copyOf( this.relyDiskIndex, this.relyDiskCnt );
		volBase.offsetH        = ( this.offsetH == null ) ? null : Arrays.copyOf( this.offsetH, this.relyDiskCnt );
		volBase.offsetL        = ( this.offsetL == null ) ? null : Arrays.copyOf( this.offsetL, this.relyDiskCnt );
		volBase.relyDiskNo     = ( this.relyDiskNo == null ) ? null : Arrays.copyOf( this.relyDiskNo, this.relyDiskCnt );
		volBase.volStr         = new String( this.volStr );
		return volBase;
	}

	public void setVolBaseStr( String volStr )
	{
		this.volStr = volStr;
	}
	public String getVolBaseStr()
	{
		return this.volStr;
	}

	/**
	 * Layout: count byte, pad byte, short raid type, index bytes, padding to getAlignedLen, then
	 * all high ints followed by all low ints.
	 */
	@Override
	public void readObject( rseIO.RseInputStream in, int osType ) throws IOException
	{
		relyDiskCnt		= in.readByte();
		in.skipBytes(1);
		volRaidType		= in.readShort();

		if ( relyDiskCnt > 0 )
		{
			relyDiskIndex = new byte[relyDiskCnt];
			in.readFully( relyDiskIndex );

	        // Every index must fall inside relyDiskList, otherwise get throws; with the
	        // no-argument constructor the list is empty, so any index throws.
	        if( relyDiskList != null )
	        {
				this.relyDiskNo = new byte[this.relyDiskCnt];
				// map each index into the disk list to its disk number
				for ( int idx=0; idx<relyDiskIndex.length; idx++ )
				{
					int a = this.relyDiskList.get(relyDiskIndex[idx]);
					this.relyDiskNo[idx] = (byte)a;
				}
			}
				// Skipped after the index bytes, so the offsets start at the aligned position.
				in.skipBytes( ResTools.getAlignedLen(relyDiskCnt)-relyDiskCnt );

				offsetH = new int[relyDiskCnt];
			for ( int idx=0; idx<relyDiskCnt; idx++ )
				{
				offsetH[idx] = in.readInt();
			}

				offsetL = new int[relyDiskCnt];
			for ( int idx=0; idx<relyDiskCnt; idx++ )
			{
				offsetL[idx] = in.readInt();
			}
		}
	}

	/**
	 * Writes the same layout that the binary readObject reads; relyDiskNo is not written and is
	 * rebuilt from the disk list on read.
	 */
	@Override
	public void writeObject(rseIO.RseOutputStream out, int osType) throws IOException 
	{
		out.writeByte(relyDiskCnt);
		out.writePadBytes(1);
		out.writeShort(volRaidType);
		out.write(relyDiskIndex);
		out.writePadBytes( ResTools.getAlignedLen(relyDiskCnt)-relyDiskCnt );
		for ( int idx=0; idx<relyDiskCnt; idx++ )
		{
			out.writeInt( this.offsetH[idx] );
		}
		for ( int idx=0; idx<relyDiskCnt; idx++ )
		{
			out.writeInt( this.offsetL[idx] );
		}
	}

	/**
	 * Returns 0 on success or 500 when an offset or number list differs in length from the index
	 * list; fields already parsed before a 500 stay replaced.
	 */
	public int readObject( ConfigFileInput fi ) throws IOException
	{
        volRaidType	= fi.readAttribute( RES_CONFIG_VOL_RAID_TYPE, volRaidType );
		String relyDiskIndexStr	= "";
		String offsetHStr = "";
		String offsetLStr = "";
		String relyDiskNoStr = "";
		relyDiskIndexStr = fi.readAttribute( RES_CONFIG_RELY_DISK_INDEX, relyDiskIndexStr);
		offsetHStr = fi.readAttribute( RES_CONFIG_OFFSETH, offsetHStr );
		offsetLStr = fi.readAttribute( RES_CONFIG_OFFSETL, offsetLStr );
		relyDiskNoStr = fi.readAttribute( RES_CONFIG_RELAY_DISK_NO, relyDiskNoStr );
		String[] list = relyDiskIndexStr.split(";");
		// The count comes from the index list, for example "0;2" gives 2.
		this.relyDiskCnt = (byte)list.length;
		this.relyDiskIndex = new byte[list.length];
		for ( int idx=0; idx<list.length; idx++ )
		{
			this.relyDiskIndex[idx] = (byte)Integer.parseInt(list[idx]);
		}

		list = offsetHStr.split(";");
		if ( relyDiskCnt != list.length )
                        {
			return 500;
                        }
		this.offsetH = new int[list.length];
		for ( int idx=0; idx<list.length; idx++ )
                        {
			this.offsetH[idx] = Integer.parseInt(list[idx]);
                        }

		list = offsetLStr.split(";");
		if ( relyDiskCnt != list.length )
		{
			return 500;
		}
		this.offsetL = new int[list.length];
		for ( int idx=0; idx<list.length; idx++ )
		{
			this.offsetL[idx] = Integer.parseInt(list[idx]);
		}

		list = relyDiskNoStr.split(";");
		if ( relyDiskCnt != list.length )
		{
			return 500;
		}
		this.relyDiskNo = new byte[list.length];
		for ( int idx=0; idx<list.length; idx++ )
		{
			this.relyDiskNo[idx] = (byte)Integer.parseInt(list[idx]);
		}

		return 0;
	}

	/**
	 * Joins each array with ';' in signed decimal, for example indexes [0,2] become "0;2" and byte
	 * -56 becomes "-56", which the config readObject parses and casts back to the same byte.
	 */
	public void writeObject(ConfigFileOutput fo) throws IOException 
	{
		fo.writeAttribute( RES_CONFIG_VOL_RAID_TYPE, volRaidType );
		String relyDiskIndexStr	= "";
		String offsetHStr = "";
		String offsetLStr = "";
		String relyDiskNoStr = "";
		for ( int idx=0; idx<this.relyDiskCnt; idx++ )
		{
			relyDiskIndexStr += this.relyDiskIndex[idx];
			offsetHStr += this.offsetH[idx];
			offsetLStr += this.offsetL[idx];
			relyDiskNoStr += this.relyDiskNo[idx];
                    if ( idx < relyDiskCnt-1 )
                                {
				relyDiskIndexStr += ";";
				offsetHStr += ";";
				offsetLStr += ";";
				relyDiskNoStr += ";";
			}
		}
		fo.writeAttribute( RES_CONFIG_RELY_DISK_INDEX, relyDiskIndexStr );
		fo.writeAttribute( RES_CONFIG_OFFSETH, offsetHStr );
		fo.writeAttribute( RES_CONFIG_OFFSETL, offsetLStr );
		fo.writeAttribute( RES_CONFIG_RELAY_DISK_NO, relyDiskNoStr );
	}
}
