/*
 * Holds one audit log entry decoded from the socket as four IOWC strings: time, IP, event and
 * result. write_object emits nothing and sizeof reports 0, so only decoding is supported. The
 * fields stay empty strings until read_object runs.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructAuditLog implements SocketSerializable
{
	private String timeStr = "";
	private String ipStr = "";
	private String eventStr = "";
	private String resultStr = "";

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception
	{
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception
	{
		// The read order must match the sender's field order; swapping two reads would put every
		// later value in the wrong field.
		timeStr = in.readIOWCString();
		ipStr = in.readIOWCString();
		eventStr = in.readIOWCString();
		resultStr = in.readIOWCString();
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 0;
	}

	public String getEventStr()
	{
		return eventStr;
	}

	public String getIpStr()
	{
		return ipStr;
	}

	public String getResultStr()
	{
		return resultStr;
	}

	public String getTimeStr()
	{
		return timeStr;
	}

}
