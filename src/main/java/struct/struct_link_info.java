/*
 * Describes one network link as received from the socket: its index, a status byte, a speed and
 * the source and target IP strings. read_object consumes an 8-byte fixed head and then the two
 * wide strings, which is the same size that sizeof reports. isEqual compares every field, so a
 * change in any one of them makes two snapshots differ.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * 链接信息.
 */
public class struct_link_info implements SocketSerializable
{
	private byte nIndex;
	private byte bOK;
	private int linkSpeed;
	private String sourceIpStr;
	private String targetIpStr;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		nIndex = in.readByte();
		bOK = in.readByte();
		// Two padding bytes align linkSpeed on a 4-byte boundary, giving the 8-byte fixed part.
		in.skipBytes(2);
		linkSpeed = in.readInt();
		sourceIpStr = in.readIOWCString();
		targetIpStr = in.readIOWCString();
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		int size = 8;
		size += PRCCSocket.getIOWCStringOutputSize(sourceIpStr, true);
		size += PRCCSocket.getIOWCStringOutputSize(targetIpStr, true);
		return size;
	}
	
	/**
	 * 构造方法.
	 */
	public struct_link_info()
	{
	}

	public byte getIndex()
	{
		return nIndex;
	}
	
	public void setIndex(byte index)
	{
		nIndex = index;
	}

	public int getLinkSpeed()
	{
		return linkSpeed;
	}

	public String getSourceIPStr()
	{
		return sourceIpStr;
	}

	public boolean isLinkOK()
	{
		// Any non-zero status byte means the link is up.
		return bOK !=0;
	}

	public String getTargetIPStr()
	{
		return targetIpStr;
	}
	
	public boolean isEqual(struct_link_info link)
	{
		if(null == link)
			return false;
		
		if(nIndex != link.nIndex)
			return false;
		
		if(bOK != link.bOK)
			return false;
		
		if(linkSpeed != link.linkSpeed)
			return false;
		
		// RoseString.isEqual is used for both strings because either may still be null before a
		// read.
		if(!RoseString.isEqual(sourceIpStr, link.sourceIpStr))
			return false;
		
		if(!RoseString.isEqual(targetIpStr, link.targetIpStr))
			return false;
		
		return true;
	}
}
