/*
 * Sends and receives a rule id and a path: an 8-byte header of a short plus 6 pad bytes, then one
 * IOWC string, which sizeof counts the same way.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_map_rule implements SocketSerializable {
	/**
	 * Stays -1 until assigned directly or read from the socket.
	 */
	public short ruleId = -1;
	private byte[] reserved;
	private String path = null;

	public int sizeof(PRCCSocket sock) {
		return 8+PRCCSocket.getIOWCStringOutputSize(path, true);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)	throws Exception {
		out.writeShort(ruleId);
		out.writePadBytes(6);
		out.writeIOWCString(path);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		ruleId = in.readShort();
		// Skips the 6 pad bytes write_object emits, so the path is read where the writer put it.
		in.skipBytes(6);
		path = in.readIOWCString();
	}

	public void setPath(String dpath) {
		path = dpath;
	}

	public String getPath() {
		return path;
	}
}
