package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Raw bytes of a length fixed in the constructor.
 */
public class struct_byte_array implements SocketSerializable {
	
	private int dataLen;
	private byte[] data;
		
	public struct_byte_array(int len) {
		dataLen = len;
	}
	
	public int sizeof(PRCCSocket sock) {
		// Returns the constructor length, even if fillData gave an array of another size.
		return dataLen;
	}
	
	public byte[] getData() {
		return data;
	}
	
	public void fillData(byte[] b) {
		data = b;
	}
	
	public void write_object(PRCCSocket socket, SocketOutput out, Object tag)
	                throws Exception {
		// Writes the whole array as given, regardless of dataLen.
		out.write(data);
	}

	public void read_object(PRCCSocket socket, SocketInput in, Object tag)
	                throws Exception {
		data = new byte[dataLen];
		in.readFully(data);
	}
}
