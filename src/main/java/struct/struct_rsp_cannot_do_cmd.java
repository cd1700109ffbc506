/*
 * Carries the command number that the peer could not run, as a two-byte value padded to four
 * bytes, read and written in the same order.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_rsp_cannot_do_cmd implements SocketSerializable {
	public short cmd;

	@Override
	public int sizeof(PRCCSocket sock) {
		return 4; //2+2=4
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeShort(cmd);  /* USHORT cmd */
		out.writePadBytes(2); /* UCHAR pad[2] */
		
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		// The two pad bytes must be skipped to stay aligned with the next record in the stream.
		cmd = in.readShort(); /* USHORT cmd */
		in.skipBytes(2);      /* UCHAR pad[2] */		
	}

}
