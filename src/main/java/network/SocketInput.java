package network;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input side of the server connection: big-endian numbers, and the string forms whose sizes
 * PRCCSocket's size helpers give (ANSI text in the platform charset, two-byte text, and "IO"
 * strings that lead with their byte count), each padded to 8 bytes where the helper pads. It counts
 * the bytes read since the last resetCnt.
 */
public class SocketInput extends DataInputStream {

    private final Counter counter;

    public SocketInput(InputStream in) {
        this(new Counter(in));
    }

    private SocketInput(Counter counter) {
        super(counter);
        this.counter = counter;
    }

    public void read_object(PRCCSocket sock, SocketSerializable obj, Object tag) throws Exception {
        obj.read_object(sock, this, tag);
    }

    public int getReadCount() {
        return (int) counter.count;
    }

    public void resetCnt() {
        counter.count = 0;
    }

    private static String cutAtEnd(String str) {
        int end = str.indexOf('\0');
        return end < 0 ? str : str.substring(0, end);
    }

    /**
     * A fixed field of len bytes of ANSI text, without padding.
     */
    public String readFixed(int len) throws IOException {
        if (len <= 0) {
            return "";
        }
        byte[] buf = new byte[len];
        readFully(buf);
        return cutAtEnd(new String(buf));
    }

    /**
     * A fixed field of len bytes holding text, read as bytes and cut at its first '\0'.
     */
    public String readStringToBytes(int len) throws IOException {
        return readFixed(len);
    }

    /**
     * len bytes of ANSI text and the padding after them.
     */
    public String readANSIString(int len) throws IOException {
        String str = readFixed(len);
        if (len > 0) {
            skipBytes(PRCCSocket.getPadCount(len));
        }
        return str;
    }

    /**
     * A fixed field of len two-byte characters, without padding.
     */
    public String readUTFString(int len) throws IOException {
        if (len <= 0) {
            return "";
        }
        StringBuilder str = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            str.append(readChar());
        }
        return cutAtEnd(str.toString());
    }

    /**
     * A 4-byte byte count, that many bytes of ANSI text, then padding to 8 bytes.
     */
    public String readIOCString() throws IOException {
        int len = readInt();
        String str = readFixed(len);
        skipBytes(PRCCSocket.getPadCount(4 + Math.max(len, 0)));
        return str;
    }

    /**
     * A 4-byte byte count, that many bytes of two-byte text, then padding to 8 bytes.
     */
    public String readIOWCString() throws IOException {
        int len = readInt();
        String str = readUTFString(len / 2);
        if (len > 0 && len % 2 != 0) {
            skipBytes(1);
        }
        skipBytes(PRCCSocket.getPadCount(4 + Math.max(len, 0)));
        return str;
    }

    private static class Counter extends FilterInputStream {
        long count = 0;

        Counter(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) {
                count++;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0) {
                count += n;
            }
            return n;
        }

        // a socket may skip nothing before its data arrives: then one byte is read, so that
        // skipBytes only stops short at the end of the stream
        @Override
        public long skip(long n) throws IOException {
            long skipped = super.skip(n);
            if (skipped <= 0 && n > 0) {
                skipped = (super.read() < 0) ? 0 : 1;
            }
            if (skipped > 0) {
                count += skipped;
            }
            return skipped;
        }
    }
}
