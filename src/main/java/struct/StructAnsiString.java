/*
 * Wraps one string that is sent and received in the socket's IOC string format. sizeof asks
 * PRCCSocket for the size, so it stays in step with what writeIOCString writes.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructAnsiString implements SocketSerializable
{
	private String string;

	@Override
	public int sizeof(PRCCSocket sock)
	{
		return PRCCSocket.getIOCStringOutputSize(string, true);
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception
	{
		out.writeIOCString(string);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception
	{
		string = in.readIOCString();
	}

	public void setString(String str)
	{
		string = str;
	}

	public String getString()
	{
		return string;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof StructAnsiString))
		{
			return false;
		}
		
		// The identity check comes after the type check, so an object equals itself even when its
		// string is null, which the last test would otherwise reject.
		if (obj == this)
		{
			return true;
		}
		
		// Returns false if the other object's string is null; two null strings are
		// not equal.
		return ((StructAnsiString)obj).getString() != null && ((StructAnsiString)obj).getString().equals(string);
	}

}
