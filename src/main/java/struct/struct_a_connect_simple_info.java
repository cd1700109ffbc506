/*
 * Decodes a connection's id and name from the socket. The flag constants are distinct bits (1, 2
 * and 4).
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_a_connect_simple_info implements SocketSerializable
{
	public static final int NORMAL_CONNECT_FLAG		= 0x1;
	public static final int HA_CONNECT_FLAG			= 0x2;
	public static final int VIRTUAL_CONNECT_FLAG	= 0x4;

	/**
	 * This stays -1 until read_object fills it.
	 */
	private short connectId = -1;
	private String connectName = null;
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object flag)
	{
		//TODO Not implemented
	}
	
	public void read_object(PRCCSocket sock, SocketInput in, Object flag) throws Exception
	{
		// The 8-byte header is a 2-byte id, 2 padding bytes and a 4-byte int that is read and
		// discarded; the name follows, and sizeof adds its size to those 8.
		this.connectId 	= in.readShort();
		in.readShort();//skip padding bytes
		
		in.readInt();
		this.connectName = in.readIOWCString();
	}

	public int sizeof(PRCCSocket sock){
		
		int nSize = 8 + PRCCSocket.getUTFOutPutSize(this.connectName, true);
		
		return nSize;
	}
	
	public short getConnectId()
	{
		return this.connectId;
	}

	public String getConnectName()
	{
		return this.connectName;
	}
}
