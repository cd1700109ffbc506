/*
 * Reads a server log header made of a fixed part followed by the offset and length of its
 * parameter part. sizeof is the fixed part's size plus these two ints.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_serverlog_fixed_extend_part implements SocketSerializable {

	struct_serverlog_fixed_part logFixed;
	int paramPartOffset;
	int paramPartLen;

	public struct_serverlog_fixed_extend_part() {
		logFixed = new struct_serverlog_fixed_part();
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) {
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) {
		logFixed.read_object(sock, in, Tag); // read Log Fixed Part

		// An IOException here is dropped, so the offset and length keep their earlier values,
		// which are 0 on a new object.
		try {
			paramPartOffset = in.readInt();
			paramPartLen = in.readInt();
		} catch (IOException e) {
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return logFixed.sizeof(sock) + 4 + 4;
	}

	public int getParamPartOffset() {
		return paramPartOffset;
	}

	public int getParamPartLen() {
		return paramPartLen;
	}
	
	public struct_serverlog_fixed_part getFixedPart(){
		return logFixed;
	}
}
