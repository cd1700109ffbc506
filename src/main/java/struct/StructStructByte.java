/*
 * Wraps a raw byte buffer that is written and read verbatim, with no length prefix on the wire.
 * The reader therefore has to know the size in advance and use the int constructor, while the
 * array constructor serves for sending.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructStructByte
    implements
        SocketSerializable {
    private int    bufLen = 0;
    private byte[] buf    = null;

    public StructStructByte(int bufLen) {
        this.bufLen = bufLen;
        if (bufLen > 0) {
            buf = new byte[bufLen];
        }
    }

    public StructStructByte(byte[] buf) {
        this.buf = buf;
        // A null array gives length 0, so both write_object and read_object do nothing.
        this.bufLen = buf == null ? 0 : buf.length;
    }

    public byte[] getBytes() {
        return buf;
    }

    public static boolean isNull(StructStructByte buffer) {
        return buffer == null ? true : buffer.getBytes() == null;
    }

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        if (bufLen > 0) {
            out.write(buf);
        }
    }

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        if (bufLen == 0) {
            return;
        }
        // Each read allocates a fresh array, replacing the one a caller may still hold from
        // getBytes.
        buf = new byte[bufLen];
        in.readFully(buf);
    }

    public int sizeof(PRCCSocket sock) {
        // Counts the actual array length, not bufLen.
        return (buf == null) ? 0 : buf.length;
    }
}
