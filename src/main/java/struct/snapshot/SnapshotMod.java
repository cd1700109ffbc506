/*
 * Carries a snapshot change record both ways over the socket: the source connection ID, six pad
 * bytes, a 16-byte GUID and a wide-char description. read_object and write_object use the same
 * order, and sizeof counts 2+6+16 = 24 fixed bytes plus the string.
 */
package struct.snapshot;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class SnapshotMod implements SocketSerializable
{
	private short srcCnnId;
	/**
	 * Starts as 16 zero bytes. readFully fills this same array, so its current length sets how
	 * many bytes are read.
	 */
	private byte[] guid = new byte[16];
	private String desc;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		out.writeShort(srcCnnId);
		out.writePadBytes(6);
		out.write(guid);
		out.writeIOWCString(desc);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		srcCnnId = in.readShort();
		in.skipBytes(6);
		in.readFully(guid);
		desc = in.readIOWCString();
	}

	@Override
	public int sizeof( PRCCSocket sock )
	{
		// Counts the GUID as 16 bytes whatever the length of the array set through setGuid.
		return 24 + PRCCSocket.getIOWCStringOutputSize(desc, true);
	}
	
	public void setSrcCnnId( short cnnId )
	{
		this.srcCnnId = cnnId;
	}
	
	public void setDesc( String desc )
	{
		this.desc = desc;
	}
	
	public void setGuid( byte[] guid )
	{
		// Keeps the caller's array itself, not a copy, so later changes by the caller show up
		// here.
		this.guid = guid;
	}
}
