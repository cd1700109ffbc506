/*
 * Base for structures that serialize to and from byte buffers per OS type: toByteArray runs the
 * subclass's writeObject into an in-memory stream and wraps the bytes, while toObject records the
 * buffer length and feeds the bytes to readObject.
 */
package rose.res.struct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

public abstract class ResAbstractStruct extends RseAbstractStruct {
    /**
     * Set only by toObject, so length() returns 0 until a buffer has been decoded.
     */
    private int length;

    public int length() {
        return length;
    }

    /**
     * Version conversion is unsupported by default; a subclass must override this and
     * fromLowVersion to use it.
     */
    public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
        throw new IOException("Not support");
    }

    public void fromLowVersion(ResAbstractStruct low) throws IOException {
        throw new IOException("Not support");
    }

    public void writeObject(RseOutputStream out) throws IOException {
    }

    public void readObject(RseInputStream in) throws IOException {
    }

    public abstract void writeObject(RseOutputStream out, int osType) throws IOException;

    public abstract void readObject(RseInputStream in, int osType) throws IOException;

    public RseStructByte toByteArray(
            int osType) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(baos);
        try {
            this.writeObject(out, osType);
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure yields null rather than a partial buffer, so callers must check for
            // null.
            return null;
        }
        return new RseStructByte(baos.toByteArray());
    }

    public void toObject(RseStructByte buffer, int osType) {
        this.length = buffer.length();
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer.getByteArray());
        RseInputStream in = new RseInputStream(bais);

        try {
            this.readObject(in, osType);
        } catch (IOException e) {
            // Read errors are only printed; fields already read keep their values and length stays
            // set.
            e.printStackTrace();
        }
    }
}
