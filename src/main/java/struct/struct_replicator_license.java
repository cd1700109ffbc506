/*
 * Holds a fixed 80-byte license record: an 8-byte host id, serial number and expiry date as ints,
 * and a 64-byte license blob. The writer and reader walk the fields in the same order.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_replicator_license implements SocketSerializable {
	
	public byte hostId[];
	public int serialNo;
	public int expDate;
	public byte licence[];

	public struct_replicator_license(){
		set_array();
	}
	
	//for sizeof			
	public int sizeof(PRCCSocket sock) {
		// 8 + 4 + 4 + 64 = 80, which holds only while set_array has sized both arrays.
		return 80;
	}

	public void set_array(){
		hostId = new byte[8];
		licence = new byte[64];
	}

	public void write_object(PRCCSocket sock, SocketOutput out,Object Tag) throws Exception {
		out.write(hostId);
		out.writeInt(serialNo);
		out.writeInt(expDate);
		out.write(licence);
	}
	
	public void read_object(PRCCSocket sock, SocketInput in,Object Tag) throws Exception {
		// readFully fills the existing arrays, so their lengths decide how many bytes are
		// consumed; the constructor's set_array call has to run first.
		in.readFully(hostId);
		serialNo = in.readInt();
		expDate = in.readInt();
		in.readFully(licence);
	}

}
