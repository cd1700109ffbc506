/*
 * Sends two heartbeat settings as two ints, the interval and then the maximum missed count, making
 * the 8 bytes that sizeof reports. Reading does nothing.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_set_timeout implements SocketSerializable 
{
	
	public int HB_interval;
	public int HB_max_missed;
	
	public int sizeof(PRCCSocket sock) 
	{
		return 8;
	}
	
	public void write_object(PRCCSocket sock, SocketOutput out,Object Tag) throws Exception 
	{
		out.writeInt(this.HB_interval);
		out.writeInt(this.HB_max_missed);
	}

	public void read_object(PRCCSocket sock, SocketInput in,Object Tag) throws Exception 
	{

	}

}
