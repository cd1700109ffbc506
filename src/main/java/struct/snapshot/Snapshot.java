/*
 * Builds the request record for a snapshot: the source connection ID, six pad bytes and a
 * wide-char description. Only write_object and sizeof produce output; read_object reads nothing.
 */
package struct.snapshot;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class Snapshot implements SocketSerializable
{
	private short srcCnnId;
	private String desc;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		out.writeShort(srcCnnId);
		// The six pad bytes bring the fixed part to 8 bytes, which is the 8 that sizeof counts
		// before the string.
		out.writePadBytes(6);
		out.writeIOWCString(desc);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		
	}

	@Override
	public int sizeof( PRCCSocket sock )
	{
		return 8 + PRCCSocket.getIOWCStringOutputSize(desc, true);
	}

	public void setSrcCnnId( short cnnId )
	{
		this.srcCnnId = cnnId;
	}
	
	public void setDesc( String desc )
	{
		this.desc = desc;
	}
}
