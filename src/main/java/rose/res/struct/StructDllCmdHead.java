package rose.res.struct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/** Class:StructDllCmdHead. */
public class StructDllCmdHead extends ResAbstractStruct {

    /** Data Length. */
    private int dataLen;

    /** Command Id. */
    private int id;

    /** buffer. */
    private StructStructByte buffer = null;

    /** StructDllCmdHead. */
    public StructDllCmdHead() {

    }

    /**
     * Constructor Function: StructDllCmdHead.
     * @param id CommandId
     * @param buffer buffer
     */
    public StructDllCmdHead(int id, byte[] buffer) {
        this.id = id;
        this.buffer = new StructStructByte(buffer);
        // dataLen follows the wrapped buffer's size, so sizeof and the written length agree.
        dataLen = this.buffer.sizeof();
    }

    /**
     * Constructor Function: StructDllCmdHead.
     * @param id CommandId
     * @param buffer buffer
     */
    public StructDllCmdHead(int id, StructStructByte buffer) {
        this.id = id;
        this.buffer = buffer;
        // A null buffer is replaced by an empty one, giving dataLen 0, so sizeof and writeObject
        // still work.
        if (this.buffer == null) {
            this.buffer = new StructStructByte(0);
        }
        dataLen = this.buffer.sizeof();
    }

    /**
     * Get buffer.
     * @return StructStructByte
     */
    public StructStructByte getBuffer() {
        return buffer;
    }

    /**
     * Returns the size of the object.
     * @param type Specify the platform info
     * @return int Return the byte length of the object in the platform
     */
    public int sizeof(int type) {
        // The 8-byte header is two ints, the length and the id. A 10-byte payload gives 18.
        return 8 + dataLen;
    }

    /**
     * function: write the object.
     * @param stream output stream
     * @param type os type
     * @throws IOException exception
     */
    public void writeObject(RseOutputStream stream, int type)
        throws IOException {
        // The order is length, id, then payload; readObject reads in the same order.
        stream.writeInt(dataLen);
        stream.writeInt(id);
        // Nothing follows the header when the payload is empty.
        if (dataLen > 0) {
            buffer.writeObject(stream, type);
        }
    }

    /**
     * function: read the object from the stream.
     * @param stream input stream
     * @param type os type
     * @throws IOException exception
     */
    public void readObject(RseInputStream stream, int type)
        throws IOException {
        dataLen = stream.readInt();
        id = stream.readInt();
        // With dataLen zero or negative, no bytes are read and buffer keeps its previous value,
        // which may be null.
        if (dataLen > 0) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int i = 0; i < dataLen; i++) {
                data.write(stream.readByte());
            }
            buffer = new StructStructByte(data.toByteArray());
        }
    }

}
