/*
 * Decodes one 12-byte index entry from a socket stream in a fixed order: beginOffset and NowOffset
 * as ints, then recordSize and recordNow as shorts; write_object sends nothing.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_index_info  implements SocketSerializable
{
	int  			beginOffset;
	int  			NowOffset;
	short 			recordSize;
	short 			recordNow;
	
	//constructor struct_index_info
	public struct_index_info()
	{
	}
	
	public int getNowOffset()
	{
		return NowOffset;
	}
	
	public int getBeginOffset()
	{
		return beginOffset;
	}
	
	public int getRecordCount()
	{
		return (int) recordNow;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) 
	{
	}
	
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) 
	{
		try
		{
			// An IOException is caught and dropped, so fields after the failing read keep their
			// earlier values.
			beginOffset 	=  in.readInt();
			NowOffset       =  in.readInt();
			recordSize 		=  in.readShort();
			recordNow       =  in.readShort();							
		}
		catch (IOException ioe)
		{
		}
	} 
	
	public int sizeof(PRCCSocket sock)
	{
		// 4 + 4 + 2 + 2 bytes, matching the read order above.
		return 12;
	}
	 
};
