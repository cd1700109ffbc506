/*
 * Wraps a one-byte flag that travels as an 8-byte block, the flag byte followed by seven pad
 * bytes.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructBoolean implements SocketSerializable
{
	private byte flag;

	public StructBoolean()
	{
		
	}

	public StructBoolean(boolean b)
	{
		this.flag = (byte) (b ? 1 : 0);
	}
	
	public boolean isTrue()
	{
		return 1 == flag;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		out.writeByte(flag);
		out.writePadBytes(7);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		// The raw byte is stored unchanged, so a received 2 is kept and isTrue reports false. The
		// no-argument constructor leaves the flag at 0, which is false.
		flag = in.readByte();
		in.skipBytes(7);
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 8;
	}

}
