/*
 * Carries an opaque byte payload over the socket layer: write sends the bytes as they are, read
 * fills the existing buffer, and sizeof reports its length.
 */
package resource.monitor;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import rseStruct.RseAbstractStruct;

public class ResMonStruct implements SocketSerializable {
	private byte[] data = null;
	
	public ResMonStruct(RseAbstractStruct struct) {
		data = struct.toByteArray().getByteArray();
	}
	
	/**
	 * Sizes a receive buffer; read_object reads exactly dataLen bytes into it.
	 */
	public ResMonStruct(int dataLen) {
		data = new byte[dataLen];
	}
	
	public byte[] getData() {
		return data;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)throws Exception {
		out.write(data);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)throws Exception {
		in.readFully(data);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return data.length;
	}

}
