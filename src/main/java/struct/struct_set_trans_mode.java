/*
 * Carries a connection ID and a transfer mode as two shorts followed by a zero int, 8 bytes in
 * all. read_object takes them back in the same order and discards the trailing int.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_set_trans_mode implements SocketSerializable 
{
	public struct_set_trans_mode(int id,int mode)
	{
		// The cast to short keeps only the low 16 bits, so an id of 70000 becomes 4464.
		this.ConnectId = (short)id;
		this.transMode = (short)mode;
	}
	
	public void setConnID(int id)
	{
		ConnectId = (short)id;
	}
	
	public int sizeof(PRCCSocket sock) 
	{
		return 8;
	}

	public void set_array() 
	{
	}

	public void write_object(PRCCSocket sock, SocketOutput out,Object Tag) throws Exception 
	{
		out.writeShort(ConnectId);
		out.writeShort(transMode);
		out.writeInt(0);
	}

	public void read_object(PRCCSocket sock, SocketInput in,Object Tag) throws Exception 
	{
		this.ConnectId = in.readShort();
		this.transMode =in.readShort();
		in.readInt();
	}

	public short ConnectId;
	public short transMode;
}
