/*
 * Carries a connection id and a used flag as a 4-byte record: a short, one flag byte and one pad
 * byte, written and read in the same order. isUsed treats only the byte value 1 as true, and
 * setIsUsed stores 1 or 0.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_dif_verify implements SocketSerializable {

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
            throws Exception {
        out.writeShort(cnnId);
        out.writeByte(bUsed);
        out.writePadBytes(1);
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
            throws Exception {
        this.cnnId = in.readShort();
        this.bUsed = in.readByte();
        // Skipping the pad byte keeps the stream in step with the 4 bytes that sizeof reports.
        in.skipBytes(1);
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        return 4;
    }
    private short cnnId;
    private byte bUsed;

    public short getCnnId() {
        return cnnId;
    }

    public void setCnnId(short cnnId) {
        this.cnnId = cnnId;
    }

    public boolean isUsed() {
        return bUsed == 1;
    }

    public void setIsUsed(boolean isUsed) {
        this.bUsed = (byte)(isUsed ? 1 : 0);
    }
    
}
