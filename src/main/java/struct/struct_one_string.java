/*
 * Wraps a single string that is sent and received as an IOWC string.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_one_string implements SocketSerializable{
   private String str;
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeIOWCString(str);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		str = in.readIOWCString();
	}

	public int sizeof(PRCCSocket sock) {
		// The size depends only on str, so it must be set before sizeof is used to plan a write.
		return PRCCSocket.getIOWCStringOutputSize(str, true);
	}

	public void setStr(String str) {
		this.str = str;
	}
	public String getStr(){
		return this.str;
	}
}
