/*
 * Carries one enable flag as an 8-byte block: a byte set to 1 when enabled and 0 otherwise,
 * followed by seven pad bytes.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructBlockAccess implements SocketSerializable
{
	private boolean bEnable = false;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		out.writeByte(bEnable ? 1 : 0);
		out.writePadBytes(7);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		// Only the exact byte value 1 reads as enabled; any other value, such as 2, reads as
		// disabled.
		bEnable = in.readByte() == 1;
		in.skipBytes(7);
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 8;
	}

	public boolean isEnable()
	{
		return bEnable;
	}

	public void setEnable(boolean bEnable)
	{
		this.bEnable = bEnable;
	}

}
