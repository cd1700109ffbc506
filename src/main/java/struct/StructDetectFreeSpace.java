/*
 * Carries free-space thresholds for source and target volumes and page files plus a detection
 * interval. write_object sends them as ten 4-byte ints in a fixed order that read_object mirrors.
 * The constructor marks every field in use by setting all bits of setBitmap, and read_object
 * overwrites that with the peer's value. equals compares the nine value fields and ignores
 * setBitmap.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructDetectFreeSpace implements SocketSerializable 
{
	private int setBitmap;    //不需要设为有效，直接全部置位
	private int warningLevelSource;	
	private int disconnectLevelSource;
	private int warningLevelTarget;
	private int disconnectLevelTarget;
	private int warningPagefile;
	private int clearPagefile;
	private int warningTargetPagefile;	
	private int stopWriteTargetPagefile;
	private int detectInterval;
	
	public StructDetectFreeSpace()
	{
		// OR with 0xFFFFFFFF makes every one of the 32 bits set, i.e. the int value -1.
		setBitmap |= 0xFFFFFFFF;
	}
	@Override
	public int sizeof(PRCCSocket sock) 
	{
		// Ten ints of 4 bytes each; this must change with any field added to or removed from
		// write_object.
		return 40;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception 
	{
		// setBitmap goes first, and the rest follow in declaration order; read_object relies on
		// this exact order.
		out.writeInt(setBitmap);
		out.writeInt(warningLevelSource);
		out.writeInt(disconnectLevelSource);
		
		out.writeInt(warningLevelTarget);
		out.writeInt(disconnectLevelTarget);
		out.writeInt(warningPagefile);
		
		out.writeInt(clearPagefile);
		out.writeInt(warningTargetPagefile);
		out.writeInt(stopWriteTargetPagefile);

		out.writeInt(detectInterval);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception 
	{
		setBitmap = in.readInt();
		
		warningLevelSource = in.readInt();
		disconnectLevelSource = in.readInt();
		warningLevelTarget = in.readInt();
		disconnectLevelTarget = in.readInt();
		
		warningPagefile = in.readInt();
		clearPagefile = in.readInt();
		warningTargetPagefile = in.readInt();
		stopWriteTargetPagefile = in.readInt();
		
		detectInterval = in.readInt();
	}
	
	/**
	 * The Src and Dst accessors map to the ...Source and ...Target level fields.
	 */
	public int getSrcWarning()
	{
		return warningLevelSource;
	}
	public void setSrcWarning(int srcWarning)
	{
		this.warningLevelSource = srcWarning;
	}
	public int getSrcDisConnect()
	{
		return disconnectLevelSource;
	}
	public void setSrcDisConnect(int srcDisConnect)
	{
		this.disconnectLevelSource = srcDisConnect;
	}
	public int getDstWarning()
	{
		return warningLevelTarget;
	}
	public void setDstWarning(int dstWarning)
	{
		this.warningLevelTarget = dstWarning;
	}
	public int getDstDisConnect()
	{
		return disconnectLevelTarget;
	}
	public void setDstDisConnect(int dstDisConnect)
	{
		this.disconnectLevelTarget = dstDisConnect;
	}
	/**
	 * SrcPage accessors map to warningPagefile and clearPagefile, and DstPage accessors to the two
	 * ...TargetPagefile fields.
	 */
	public int getSrcPageWarning()
	{
		return warningPagefile;
	}
	public void setSrcPageWarning(int srcPageWarning)
	{
		this.warningPagefile = srcPageWarning;
	}
	public int getSrcPageClear()
	{
		return clearPagefile;
	}
	public void setSrcPageClear(int srcPageClear)
	{
		this.clearPagefile = srcPageClear;
	}
	public int getDstPageWarning()
	{
		return warningTargetPagefile;
	}
	public void setDstPageWarning(int dstPageWarning)
	{
		this.warningTargetPagefile = dstPageWarning;
	}
	public int getDstPageStopWrite()
	{
		return stopWriteTargetPagefile;
	}
	public void setDstPageStopWrite(int dstPageStopWrite)
	{
		this.stopWriteTargetPagefile = dstPageStopWrite;
	}
	public int getDetectInterval()
	{
		return detectInterval;
	}
	public void setDetectInterval(int interval)
	{
		this.detectInterval = interval;
	}
	public boolean equals(Object obj)
	{
		// instanceof is false for null, so a null argument returns false.
		if(!(obj instanceof StructDetectFreeSpace))
		{
			return false;
		}
		StructDetectFreeSpace dfs = (StructDetectFreeSpace)obj;
		return (this.warningLevelSource == dfs.warningLevelSource 
				&& this.disconnectLevelSource == dfs.disconnectLevelSource 
				&& this.warningLevelTarget == dfs.warningLevelTarget 
				&& this.disconnectLevelTarget == dfs.disconnectLevelTarget
				&& this.warningPagefile == dfs.warningPagefile
				&& this.clearPagefile == dfs.clearPagefile 
				&& this.warningTargetPagefile == dfs.warningTargetPagefile 
				&& this.stopWriteTargetPagefile == dfs.stopWriteTargetPagefile
				&& this.detectInterval == dfs.detectInterval);
	}

}
