package struct.udpcomm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the fields of the UDP control packets. Numbers are big-endian, as on the
 * server connection; strings are single-byte text, ended by a zero byte.
 */
public class UdpUtil {

	public static int readShort(InputStream in) throws IOException {
		int b0 = readByte(in);
		int b1 = readByte(in);
		return (short) ((b0 << 8) | b1);
	}

	public static int readInt(InputStream in) throws IOException {
		int b0 = readByte(in);
		int b1 = readByte(in);
		int b2 = readByte(in);
		int b3 = readByte(in);
		return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
	}

	/**
	 * Reads a field of len bytes; the text ends at the first zero byte.
	 */
	public static String readString(InputStream in, int len) throws IOException {
		byte[] buf = new byte[len];
		int off = 0;
		while (off < len) {
			int n = in.read(buf, off, len - off);
			if (n < 0) {
				throw new IOException("Unexpected end of packet");
			}
			off += n;
		}
		int end = 0;
		while (end < len && buf[end] != 0) {
			end++;
		}
		return new String(buf, 0, end);
	}

	public static void writeShort(OutputStream out, int value) throws IOException {
		out.write((value >> 8) & 0xFF);
		out.write(value & 0xFF);
	}

	public static void writeInt(OutputStream out, int value) throws IOException {
		out.write((value >> 24) & 0xFF);
		out.write((value >> 16) & 0xFF);
		out.write((value >> 8) & 0xFF);
		out.write(value & 0xFF);
	}

	/**
	 * Writes the text; with endZero a zero byte follows it. A null string writes nothing but the
	 * ending zero.
	 */
	public static void writeString(OutputStream out, String value, boolean endZero) throws IOException {
		if (null != value) {
			out.write(value.getBytes());
		}
		if (endZero) {
			out.write(0);
		}
	}

	public static void writePadBytes(OutputStream out, int count) throws IOException {
		for (int i = 0; i < count; i++) {
			out.write(0);
		}
	}

	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new IOException("Unexpected end of packet");
		}
		return b;
	}
}
