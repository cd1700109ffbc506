/*
 * Sends one connection name as a single string, and sizeof measures that same string. read_object
 * reads nothing.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public final class struct_create_verify_log_view implements SocketSerializable {
	String connectName = null;
	
	public struct_create_verify_log_view(String cnnname){
		connectName = cnnname;
	}
	
	public int sizeof(PRCCSocket sock) {
		return PRCCSocket.getIOWCStringOutputSize(connectName,true);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeIOWCString(connectName);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {

	}

}
