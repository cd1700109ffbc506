package rseIO;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Struct output stream of the beans, the writing side of RseInputStream.
 */
public class RseOutputStream extends DataOutputStream
{
	private static final int PAD_COUNT = 4;

	public RseOutputStream(OutputStream out)
	{
		super(out);
	}

	private static int getPadCount(int len)
	{
		return (PAD_COUNT - len) & (PAD_COUNT - 1);
	}

	public void writePadBytes(int count) throws IOException
	{
		for (int i = 0; i < count; i++) {
			write(0);
		}
	}

	/**
	 * Writes the string with its '\0' and the padding after them; nothing for an empty string.
	 */
	public void writeANSIStringByPad(String str) throws IOException
	{
		if (str == null || str.length() == 0) {
			return;
		}
		writeANSIStringByPad(str, str.getBytes().length + 1);
	}

	/**
	 * Writes the string in a field of len bytes, cut or filled with zeros, then the padding.
	 */
	public void writeANSIStringByPad(String str, int len) throws IOException
	{
		if (len <= 0) {
			return;
		}
		byte[] buf = new byte[len];
		if (str != null) {
			byte[] bytes = str.getBytes();
			System.arraycopy(bytes, 0, buf, 0, Math.min(bytes.length, len));
		}
		write(buf);
		writePadBytes(getPadCount(len));
	}

	/**
	 * Writes the string in two-byte characters with its '\0' and the padding after them; nothing
	 * for an empty string.
	 */
	public void writeUnicodeString(String str) throws IOException
	{
		if (str == null || str.length() == 0) {
			return;
		}
		writeChars(str);
		writeChar(0);
		writePadBytes(getPadCount((str.length() + 1) * 2));
	}

	/**
	 * Writes the padding that follows len bytes of data.
	 */
	public void writeRedundancyData(int len) throws IOException
	{
		writePadBytes(getPadCount(len));
	}
}
