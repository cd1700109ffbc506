/*
 * Sends a path and reads back a spare size as two 32-bit halves; setPath with a non-null value
 * must run before sizeof or write_object.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_rsp_spare_size implements SocketSerializable {
	String path = null;

	public int spareSizeHigh;

	public int spareSizeLow;

	public int sizeof(PRCCSocket sock) {
		// Two bytes per character plus two, so a three-character path gives 8.
		return path.length() * 2 + 2;
	}

	public void set_array() {
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeIOWCString(path);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		spareSizeHigh = in.readInt();
		spareSizeLow = in.readInt();
	}

	public void setPath(String spath) {
		if (spath != null) {
			path = spath;
		}
	}
}
