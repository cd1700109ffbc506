/*
 * Carries one dataset id as a 16-bit value over the socket. sizeof reports the two bytes that
 * write_object and read_object move as a single short.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_dataset_id implements SocketSerializable {
	short datasetId = -1;
	public struct_dataset_id() {
		super();
	}
	public struct_dataset_id(int id){
		// The narrowing cast keeps only the low 16 bits, so 70000 becomes 4464.
		datasetId = (short)id;
	}
	@Override
	public int sizeof(PRCCSocket sock) {
		return 2;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
	         throws Exception{
		out.writeShort(datasetId);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
	         throws Exception{
		datasetId = in.readShort();
	}
	public short getID(){
		return datasetId;
	}
	public void setID(short id){
		datasetId = id;
	}
}
