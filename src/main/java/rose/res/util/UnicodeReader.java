package rose.res.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reader that takes the encoding from a byte-order mark at the start of the stream (UTF-8,
 * UTF-16 or UTF-32, either byte order) and skips the mark; without a mark it uses the given
 * default encoding, or the platform's when that is null.
 */
public class UnicodeReader extends Reader {

	private static final int BOM_SIZE = 4;

	private final PushbackInputStream internalIn;
	private final String defaultEnc;
	private InputStreamReader internalReader = null;

	public UnicodeReader(InputStream in, String defaultEnc) {
		this.internalIn = new PushbackInputStream(in, BOM_SIZE);
		this.defaultEnc = defaultEnc;
	}

	/**
	 * Reads the first bytes, keeps the mark out of the text and opens the inner reader.
	 */
	protected void init() throws IOException {
		if (null != internalReader) {
			return;
		}
		byte[] bom = new byte[BOM_SIZE];
		int n = 0;
		while (n < BOM_SIZE) {
			int r = internalIn.read(bom, n, BOM_SIZE - n);
			if (r < 0) {
				break;
			}
			n += r;
		}
		String encoding;
		int unread;
		if (n >= 4 && (bom[0] == (byte) 0x00) && (bom[1] == (byte) 0x00)
				&& (bom[2] == (byte) 0xFE) && (bom[3] == (byte) 0xFF)) {
			encoding = "UTF-32BE";
			unread = n - 4;
		} else if (n >= 4 && (bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)
				&& (bom[2] == (byte) 0x00) && (bom[3] == (byte) 0x00)) {
			encoding = "UTF-32LE";
			unread = n - 4;
		} else if (n >= 3 && (bom[0] == (byte) 0xEF) && (bom[1] == (byte) 0xBB)
				&& (bom[2] == (byte) 0xBF)) {
			encoding = "UTF-8";
			unread = n - 3;
		} else if (n >= 2 && (bom[0] == (byte) 0xFE) && (bom[1] == (byte) 0xFF)) {
			encoding = "UTF-16BE";
			unread = n - 2;
		} else if (n >= 2 && (bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)) {
			encoding = "UTF-16LE";
			unread = n - 2;
		} else {
			encoding = defaultEnc;
			unread = n;
		}
		if (unread > 0) {
			internalIn.unread(bom, n - unread, unread);
		}
		if (null == encoding) {
			internalReader = new InputStreamReader(internalIn);
		} else {
			internalReader = new InputStreamReader(internalIn, encoding);
		}
	}

	public int read(char[] cbuf, int off, int len) throws IOException {
		init();
		return internalReader.read(cbuf, off, len);
	}

	public void close() throws IOException {
		init();
		internalReader.close();
	}
}
