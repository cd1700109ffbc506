/*
 * Holds one dynamic volume read from the binary stream: a label and a StructDynamicVolBase holding
 * its layout. Display text comes from the label plus the base's raid type and disk list, with the
 * type turned into a name and colour by StructDynamicDiskInfo. Equality is decided by the base
 * alone.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResTools;

public class StructDynamicVolInfo extends ResAbstractStruct
{
	private byte				volLabelLen		= 0;
	private String				volLabel		= null;
	private StructDynamicVolBase base			= null;

	/**
	 * The disk list is handed to the base, which needs it to map disk positions to numbers during
	 * readObject.
	 */
	public StructDynamicVolInfo( Vector<Integer> diskList )
	{
		this.base = new StructDynamicVolBase( diskList );
	}

	public String getVolumeLabel()
	{
		return this.volLabel==null?"":this.volLabel;
	}

	public String getVolumeRaidStr()
	{
		return StructDynamicDiskInfo.getDynamicVolumeTypeStr( this.base.getRaidType() );
	}

	public java.awt.Color getVolumeShowColor()
	{
		return StructDynamicDiskInfo.getDynamicVolumeColor( this.base.getRaidType() );
	}

	public String getDiskListStr()
	{
		return this.base.getDiskListStr();
	}

	public StructDynamicVolBase getVolumeBase()
	{
		return this.base;
	}
	public void setVolumeBase( StructDynamicVolBase base )
	{
		this.base = base;
	}

	public int sizeof( int osType )
	{
		int size = 0;
		return size;
	}

	@Override
	public String toString()
	{
		return( getVolumeLabel() + " " + getVolumeRaidStr() + " " + getDiskListStr() );
	}

	@Override
	public void readObject( rseIO.RseInputStream in, int osType ) throws IOException
	{
		// Layout: label length byte, three pad bytes, an ANSI label of that length read as
		// unsigned, then the base.
		volLabelLen			= in.readByte();
		in.skipBytes(3);
		volLabel = in.readAnsiString( ResTools.byteToUByte(volLabelLen) );
		this.base.readObject( in, osType );
	}

	@Override
	public void writeObject(rseIO.RseOutputStream out, int osType) throws IOException {

	}

	/**
	 * Two volumes are equal when their bases are equal; labels are ignored.
	 */
	@Override
	public boolean equals( Object object )
	{
		if ( object!=null && object instanceof StructDynamicVolInfo )
		{
			return this.base.equals( ((StructDynamicVolInfo)object).base );
		}
		return false;
	}
}
