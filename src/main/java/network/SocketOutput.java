package network;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import util.RoseString;

/**
 * Output side of the server connection, the writing side of SocketInput. It counts the bytes
 * written since the last reSetCount.
 */
public class SocketOutput extends DataOutputStream {

    public SocketOutput(OutputStream out) {
        super(out);
    }

    public void write_object(PRCCSocket sock, SocketSerializable obj, Object tag) throws Exception {
        obj.write_object(sock, this, tag);
    }

    public int getWriteCount() {
        return written;
    }

    public void reSetCount() {
        written = 0;
    }

    public void writePadBytes(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            write(0);
        }
    }

    /**
     * The text, its '\0' and padding to 8 bytes, as getANSIOutPutSize(str, true) counts them.
     */
    public void writeANSIString(String str) throws IOException {
        writeANSIString(str, true);
    }

    public void writeANSIString(String str, boolean sendEndCode) throws IOException {
        if (!RoseString.isNull(str)) {
            writeCString(str, sendEndCode);
        }
    }

    /**
     * The text in a fixed field of len bytes, cut or filled with zeros, without padding.
     */
    public void writeANSIString(String str, int len) throws IOException {
        if (len <= 0) {
            return;
        }
        byte[] buf = new byte[len];
        if (str != null) {
            byte[] bytes = str.getBytes();
            System.arraycopy(bytes, 0, buf, 0, Math.min(bytes.length, len));
        }
        write(buf);
    }

    /**
     * The text, optionally its '\0', and padding to 8 bytes, as getCStringLength counts them.
     */
    public void writeCString(String str, boolean sendEndCode) throws IOException {
        if (str == null) {
            return;
        }
        int len = str.getBytes().length + (sendEndCode ? 1 : 0);
        writeANSIString(str, len);
        writePadBytes(PRCCSocket.getPadCount(len));
    }

    /**
     * The text in two-byte characters, its '\0' and padding to 8 bytes, as
     * getUTFOutPutSize(str, true) counts them; nothing for an empty string.
     */
    public void writeUTFString(String str) throws IOException {
        if (RoseString.isNull(str)) {
            return;
        }
        writeUTFString(str, str.length() + 1);
        writePadBytes(PRCCSocket.getPadCount((str.length() + 1) * 2));
    }

    /**
     * The text in a fixed field of len two-byte characters, without padding.
     */
    public void writeUTFString(String str, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            writeChar((str != null && i < str.length()) ? str.charAt(i) : 0);
        }
    }

    /**
     * A 4-byte byte count, the text with its '\0', then padding to 8 bytes, as
     * getIOCStringOutputSize(str, true) counts them; an empty string is a zero count and padding.
     */
    public void writeIOCString(String str) throws IOException {
        int len = RoseString.isNull(str) ? 0 : str.getBytes().length + 1;
        writeInt(len);
        writeANSIString(str, len);
        writePadBytes(PRCCSocket.getPadCount(4 + len));
    }

    /**
     * A 4-byte byte count, the text in two-byte characters with its '\0', then padding to 8
     * bytes, as getIOWCStringOutputSize(str, true) counts them.
     */
    public void writeIOWCString(String str) throws IOException {
        int chars = RoseString.isNull(str) ? 0 : str.length() + 1;
        writeInt(chars * 2);
        writeUTFString(str, chars);
        writePadBytes(PRCCSocket.getPadCount(4 + chars * 2));
    }
}
