/*
 * Holds a connection id sent and read as one 2-byte short; the no-argument constructor sets it to
 * -1.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_connection_id implements SocketSerializable {

	short connectID ;
	
	public struct_connection_id(){
		connectID = -1;
	}
	
	public struct_connection_id(int id) {
		// The int is narrowed to short, so 70000 becomes 4464; the same applies in setConnID.
		connectID = (short)id;
	}

	public int sizeof(PRCCSocket sock) {
		return 2;
	}

	public void setConnID(int id) {
		connectID = (short)id;
	}
	
	public short getConnID(){
		return connectID;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeShort(connectID);
		
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		connectID = in.readShort();
	}
	
	
}
