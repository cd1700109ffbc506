/*
 * Parses the extended connection-state response with the parent's layout but builds
 * struct_target_connection_status_ex2 entries. Its own count and list hide the parent's fields,
 * and each method here works on them.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;

public class struct_rsp_target_connection_status_ex2 extends struct_rsp_target_connection_status {
	int connectStateCount;
	Vector<struct_target_connection_status_ex2> statusList = new Vector<struct_target_connection_status_ex2>();
	
	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 8; // 4(connectStateCount)+4(Unused)
		for (int i = 0; i < connectStateCount; i++) {
			// Entries are held as the parent type here, but Java still calls the entry class's own
			// sizeof if it overrides it.
			struct_target_connection_status tgtCnnStatus=statusList.elementAt(i);
			size += tgtCnnStatus.sizeof(sock);
		}
		return size;
	}
	
	public void removeAllData(){
		this.connectStateCount = 0;
		statusList.removeAllElements();
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		connectStateCount=in.readInt();
		in.skipBytes(4);
		for(int i=0; i<connectStateCount;i=i+1){
			struct_target_connection_status_ex2 status = new struct_target_connection_status_ex2();
			status.read_object(sock, in, Tag);
			statusList.add(status);
		}		
	}
	
	public Vector<struct_target_connection_status> getStatusList(){
		// The copy widens the element type, so callers get the same type that the base class
		// returns.
		return new Vector<struct_target_connection_status>(statusList);
	}
	
}
