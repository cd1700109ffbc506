/*
 * Reads one log parameter as a single IOWC string; write_object does nothing. If an IOException
 * occurs, the catch leaves param unchanged, which is null on a new object.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_serverlog_main_param implements SocketSerializable{

	int paramLen=0;
	String param;
	
	public String getParam() {
		return param;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) 
	{

	}
	

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) {
		try 
		{	       
			   param=in.readIOWCString();
		} 
		catch (IOException e) 
		{
		}

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 2+paramLen;
	}

}
