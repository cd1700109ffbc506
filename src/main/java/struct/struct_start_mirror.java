/*
 * Builds a start-mirror request for one connection. It writes the ID as a short, three flag bytes
 * for mirror mode and for date and checksum comparison, one pad byte and a zero short. That is 8
 * bytes, as sizeof reports, and nothing is read back.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_start_mirror implements SocketSerializable
{
	public struct_start_mirror(short id) 
	{
		this.ConnectId = id;
	}

	short ConnectId;
	byte mirrorMode;
	byte DateOnDifferences;
	byte ChecksumOnDifferences;
	
	public int sizeof(PRCCSocket sock) 
	{
		return 8;
	}
	public void set_array() 
	{
		
	}
	
	public void setMirrorMode(byte mode) 
	{
		this.mirrorMode = mode;
	}
	
	public void setDateOnDifferences(byte dd) 
	{
		this.DateOnDifferences = dd;
	}
	
	public void setChecksumOnDifferences(byte cd) 
	{
		this.ChecksumOnDifferences = cd;
	}

	public void write_object(PRCCSocket sock, SocketOutput out,Object Tag) throws Exception 
	{
		out.writeShort(ConnectId);
		out.writeByte(mirrorMode);
		out.writeByte(DateOnDifferences);
		out.writeByte(ChecksumOnDifferences);
		// The pad byte puts the trailing short at offset 6 (2 bytes of ID plus 3 flag bytes plus 1
		// pad).
		out.writePadBytes(1);
		out.writeShort(0);
	}

	public void read_object(PRCCSocket sock, SocketInput in,Object Tag) throws Exception 
	{
		
	}
}
