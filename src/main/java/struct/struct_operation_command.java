/*
 * Carries one 32-bit id, written and read as a single int.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_operation_command implements SocketSerializable {
	 /**
	  * Only the constructor or read_object sets this.
	  */
	 int connectOrlogViewID;
	public struct_operation_command(int id) {
		connectOrlogViewID = id;
	}
	public int sizeof(PRCCSocket sock) {
		// A constant 4, which matches the single int moved by write_object and read_object.
		return 4;
	}

	// 是工作区目录连接（0）还是查看日志（1） 是 1 否 0

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeInt(connectOrlogViewID);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		connectOrlogViewID = in.readInt();
	}

}
