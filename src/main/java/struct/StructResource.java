package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import rseStruct.RseStructByte;

/**
 * Opaque byte block whose size is fixed when it is created; reads fill exactly that many bytes.
 */
public class StructResource implements SocketSerializable {
	private byte[] data;

	public StructResource(RseStructByte byteStruct) {
		// Keeps the array that getByteArray returns rather than taking a copy of it.
		data = byteStruct.getByteArray();
	}

	/**
	 * @param dataLen
	 */
	public StructResource(int dataLen) {
		data = new byte[dataLen];
	}

	public byte[] getData() {
		return data;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.write(data);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		in.readFully(data);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return data.length;
	}

}
