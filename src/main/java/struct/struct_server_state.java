package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 
 * Server State response structure defined.
 * 
 */
public class struct_server_state implements SocketSerializable {

	/**
	 * Current Server is IDLE.
	 * */
	public static final byte SERVER_IDLE = 0;

	/**
	 * Current Server is BUSY.
	 * */
	public static final byte SERVER_BUSY = 1;

	/**
	 * the field of the socket
	 * */
	private byte state = SERVER_IDLE;

	public int sizeof(PRCCSocket sock) {
		return 1;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeByte(state);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		// The state stays SERVER_IDLE until a response byte is read.
		state = in.readByte();
	}

	/**
	 * Check Server state.
	 * 
	 * @return true current server is idle; false current server is busy.
	 * */
	public boolean isServerIdle() {
		// Any byte other than SERVER_IDLE, not only SERVER_BUSY, reports the server as busy.
		return state == SERVER_IDLE;
	}
}
