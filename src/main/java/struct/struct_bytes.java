package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * A class for reading/writing a raw byte array
 *
 */
public class struct_bytes implements SocketSerializable {

    byte[] bytes;
    int length;

    /**
     * @param len length of byte array
     */
    public struct_bytes(int len) {
        this.length = len;
        bytes = new byte[len];
    }

    /**
     * With a null array the length stays 0 and write_object sends nothing.
     */
    public struct_bytes(byte[] b) {
        bytes = b;
        if (b != null) {
            length = b.length;
        }
    }

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
            throws Exception {
        if (bytes == null)
            return;
        out.write(bytes);
    }

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
            throws Exception {
        // Replaces the array with a new one of the constructor length before filling it.
        bytes = new byte[length];
        in.readFully(bytes);
    }

    public int sizeof(PRCCSocket sock) {
        return length;
    }

    public byte[] get_bytes() {
        return bytes;
    }

}
