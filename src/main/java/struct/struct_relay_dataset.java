/*
 * Serializes a request naming a target dataset by numeric id and, optionally, by name. The wire
 * form is the id, a zero reserved int, then the name through the socket's IOWC string writer;
 * read_object consumes nothing.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public final class struct_relay_dataset implements SocketSerializable{
	int targetDatasetId;
	int reserved;
	
	public struct_relay_dataset(int id){
		reserved = 0;
		targetDatasetId = id;
	}

	//for sizeof			
	public int sizeof(PRCCSocket sock) {
		// The 8 bytes are the two ints; the name part must use the same terminator flag as
		// write_object to match what it emits.
		return 8 + PRCCSocket.getIOWCStringOutputSize(datasetName,true);	
	}

	String datasetName;
	public void setDatasetName(String name){
		// A null argument is ignored, so any earlier name stays in place.
		if(name != null)
			this.datasetName = name;
	}

	public void write_object(PRCCSocket sock, SocketOutput out,Object Tag) throws Exception {
		out.writeInt(targetDatasetId);
		out.writeInt(reserved);
		out.writeIOWCString(datasetName);
	}
	
	public void read_object(PRCCSocket sock, SocketInput in,Object Tag) throws Exception {
	}	
	
}
