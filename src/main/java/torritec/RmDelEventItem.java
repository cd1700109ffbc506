/*
 * Holds one 16-byte identifier and writes it as exactly 16 bytes; setGuid must run before
 * writeObject, because guid starts out null.
 */
package torritec;

import java.io.IOException;
import java.util.Arrays;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class RmDelEventItem extends RseAbstractStruct
{
    private byte[] guid;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        out.write(guid, 0, 16);
    }

    public void setGuid(byte[] guid)
    {
        // Arrays.copyOf cuts longer input and zero-pads shorter input, so the write always has 16
        // bytes to send.
        this.guid = Arrays.copyOf(guid, 16);
    }

}
