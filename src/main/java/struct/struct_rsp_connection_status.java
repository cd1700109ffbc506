/*
 * Parses a list of connection status records: two ints, the count and a reserved value, then that
 * many nested records. Records are appended to an internal vector, and getVector hands out a copy.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_rsp_connection_status implements SocketSerializable {
	int connectStateCount;
	int reserved = 0;
	Vector<struct_connection_status> vector;
	public struct_rsp_connection_status(){
		vector = new Vector<struct_connection_status>(0,1);
	}

	public void removeAllData(){
		this.connectStateCount = 0;
		vector.removeAllElements();
	}

	public int sizeof(PRCCSocket sock) {
		int size = 4 + 4;//2 * uint32
		// Sizes the first connectStateCount records, so the vector has to hold at least that many,
		// as it does after read_object.
		for(int i = 0; i<connectStateCount; i++){
			struct_connection_status connectStatus = vector.elementAt(i);
			size += connectStatus.sizeof(sock);
		}
		return size;
	}

	public void set_array() {

	}

	public void write_object(PRCCSocket sock, SocketOutput out,Object Tag) throws Exception {

	}

	public void read_object(PRCCSocket sock, SocketInput in,Object Tag) throws Exception {
		connectStateCount = in.readInt();
		this.reserved = in.readInt();

		// Records are appended without clearing the vector first; call removeAllData before
		// reusing an instance for a second read so old entries do not stay at the front.
		for(int i = 0; i<connectStateCount; i++){
			struct_connection_status cs = new struct_connection_status();
			cs.read_object(sock, in,Tag);
			this.vector.addElement(cs);
		}	
	}
	
	public Vector<struct_connection_status> getVector(){
		Vector<struct_connection_status> vec = new Vector<struct_connection_status>();
		// A new vector is returned, so a caller can add or remove entries without touching this
		// object's list.
		vec.addAll(this.vector);
		return vec;
	}
}
