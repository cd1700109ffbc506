/*
 * Holds a string behind a one-byte length and seven pad bytes; sizeof counts those 8 bytes plus
 * the aligned length.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_append_string implements SocketSerializable{
	private byte len = 0;
	private String str = "";

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writeByte(len);
		out.writePadBytes(7);
		out.writeANSIString(str);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		len = in.readByte();
		in.skipBytes(7);
		// Reads getAlignLen(len) bytes, the same width that sizeof counts.
		str = in.readANSIString(sock.getAlignLen(len));
	}

	public int sizeof(PRCCSocket sock) {
		return 8 + sock.getAlignLen(len);
	}

	/**
	 * @return the str
	 */
	public String getString() {
		return str;
	}

	/**
	 * @param str
	 *            the str to set
	 */
	public void setString(String str) {
		this.str = str;
		if (RoseString.isNull(str)) {
			this.len = 0;
		} else {
			// Example: "abc" gives len 4 and sizeof 8 + getAlignLen(4). The byte count uses the
			// platform default charset, and strings of 127 bytes or more wrap negative in the
			// cast.
			this.len = (byte) (str.getBytes().length + 1);
		}
	}
}
