/*
 * Builds an outgoing list of IP address strings: an 8-byte header of the count and a zero int,
 * then each address as an IOWC string. read_object leaves the object unchanged.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructApiEtcServerIp implements SocketSerializable
{
	private int count;
	private List<String> ipStrSet = new ArrayList<String>();

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		out.writeInt(count);
		out.writeInt(0);
		
		for (String ipStr : ipStrSet)
		{
			out.writeIOWCString(ipStr);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		int size = 8;
		for (String ipStr : ipStrSet)
		{
			size += PRCCSocket.getIOWCStringOutputSize(ipStr, true);
		}

		return size;
	}

	public void addIpStr(String ipStr)
	{
		ipStrSet.add(ipStr);
		// The count is updated on each add, so the header always matches the number of strings
		// written.
		count = ipStrSet.size();
	}
}
