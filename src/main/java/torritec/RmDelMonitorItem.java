package torritec;

import java.io.IOException;
import java.util.Arrays;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Writes a 16-byte identifier, a one-byte delete-event flag and three padding bytes, 20 bytes in
 * all; setGuid must be called before writeObject.
 */
public class RmDelMonitorItem extends RseAbstractStruct
{
    private byte[] guid;
    private byte bDeleteEvent;
    
    @Override
    public void readObject(RseInputStream in) throws IOException
    {
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        out.write(guid,0,16);
        out.writeByte(bDeleteEvent);
        // The three pad bytes bring the record from 17 to 20 bytes, a multiple of four.
        out.writePadBytes(3);
    }

    public void setGuid(byte[] guid)
    {
        this.guid = Arrays.copyOf(guid, 16);
    }

    public void setIsDeleteEvent(boolean bDeleteEvent)
    {
        // true is stored as 1 and false as 0.
        this.bDeleteEvent =  (byte)(bDeleteEvent?1:0);
    }

}
