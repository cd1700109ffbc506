/*
 * Frames one struct_private_net_object behind a leading 32-bit length. write_object computes that
 * length from sizeof, which includes the 4-byte length field itself.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_private_net_create implements SocketSerializable {
	private int dwDataLen;
	private struct_private_net_object path = new struct_private_net_object();
	public int sizeof(PRCCSocket _sock) {
		return 4 + path.sizeof(_sock);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		// The length is recomputed on every write. For example, a serial path gives 4 + 40
		// (header) + 16 (serial body) = 60.
		dwDataLen = this.sizeof(sock);
		out.writeInt(dwDataLen);
		path.write_object(sock, out, tag);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		// The value read is stored, but the object's own fields decide how many bytes
		// path.read_object consumes.
		dwDataLen = in.readInt();
		path.read_object(sock, in, tag);
	}

	public struct_private_net_object getPathObject() {
		return path;
	}
}
