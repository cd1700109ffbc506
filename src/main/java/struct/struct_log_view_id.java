/*
 * Sends a single log view id as one 4-byte integer; nothing is read back into it.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public final class struct_log_view_id implements SocketSerializable
{
	/**
	 * The constructor is the only one and it always sets this, so the -1 default is never seen.
	 */
	int logviewId = -1;
	public struct_log_view_id(int id)
	{
		logviewId = id;
	}
	
	public int sizeof(PRCCSocket sock) 
	{
		return 4;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception 
	{
		out.writeInt(logviewId);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception 
	{		
	
	}	
	
}
