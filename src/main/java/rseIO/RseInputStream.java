package rseIO;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Struct input stream of the beans: big-endian numbers, ANSI strings in the platform charset and
 * two-byte (UTF-16) strings, each string field followed by the padding that aligns it to 4 bytes
 * (a DWORD).
 */
public class RseInputStream extends DataInputStream
{
	private static final int PAD_COUNT = 4;

	public RseInputStream(InputStream in)
	{
		super(in);
	}

	// pad bytes that align len to PAD_COUNT
	private static int getPadCount(int len)
	{
		return (PAD_COUNT - len) & (PAD_COUNT - 1);
	}

	// a string ends at its first '\0'
	private static String cutAtEnd(String str)
	{
		int end = str.indexOf('\0');
		return end < 0 ? str : str.substring(0, end);
	}

	/**
	 * Reads len bytes of ANSI text and the padding after them.
	 */
	public String readAnsiString(int len) throws IOException
	{
		if (len <= 0) {
			return "";
		}
		byte[] buf = new byte[len];
		readFully(buf);
		skipBytes(getPadCount(len));
		return cutAtEnd(new String(buf));
	}

	/**
	 * Reads len two-byte characters and the padding after them.
	 */
	public String readUnicodeString(int len) throws IOException
	{
		if (len <= 0) {
			return "";
		}
		StringBuilder str = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			str.append(readChar());
		}
		skipBytes(getPadCount(len * 2));
		return cutAtEnd(str.toString());
	}

	/**
	 * Skips the padding that follows len bytes of data; returns how many bytes it skipped.
	 */
	public int readRedundancyData(int len) throws IOException
	{
		return skipBytes(getPadCount(len));
	}
}
