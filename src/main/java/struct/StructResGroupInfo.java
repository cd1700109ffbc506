/*
 * Transfers a job name together with an opaque byte buffer: two int lengths, the name as
 * terminated ANSI text, then the buffer and the pad bytes given by PRCCSocket.getPadCount.
 * read_object rejects a negative buffer length before reading, and sizeof adds up the same pieces.
 */
package struct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

@SuppressWarnings("unused")
public class StructResGroupInfo implements SocketSerializable {

    private int jobNameLen;
    private int buffLen;
    private String jobName = "";
    private byte[] buff;

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        out.writeInt(jobNameLen);
        out.writeInt(buffLen);
        out.writeANSIString(jobName, true);
        out.write(buff);
        out.writePadBytes(PRCCSocket.getPadCount(buffLen));
    }

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        jobNameLen = in.readInt();
        buffLen = in.readInt();
        jobName = in.readANSIString(jobNameLen);
        if (buffLen < 0) {
            throw new IOException("Invalid buffer length: " + buffLen);
        }
        buff = readBuffer(in, buffLen);
        in.skipBytes(PRCCSocket.getPadCount(buffLen));
    }

    private static byte[] readBuffer(SocketInput in, int len) throws Exception {
        // Reads in chunks of at most 8192 bytes, so storage grows with the data actually received
        // instead of being sized up front from the declared length; 20000 bytes arrive as 8192,
        // 8192 and 3616.
        ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(len, 8192));
        int remaining = len;
        while (remaining > 0) {
            byte[] chunk = new byte[Math.min(remaining, 8192)];
            in.readFully(chunk);
            data.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
        }
        return data.toByteArray();
    }

    public int sizeof(PRCCSocket sock) {
        int size = 8;
        size += PRCCSocket.getANSIOutPutSize(jobName, true);
        size += buffLen + PRCCSocket.getPadCount(buffLen);
        return size;
    }

    public String getJobName() {
        return this.jobName;
    }


}
