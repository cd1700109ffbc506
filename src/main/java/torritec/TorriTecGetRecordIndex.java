package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Carries a one-byte record index padded to four bytes, read and written in the same layout.
 */
public class TorriTecGetRecordIndex extends RseAbstractStruct
{
    private byte index;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        index = in.readByte();
        // Skipping the three pad bytes keeps the stream in step with the four-byte layout that
        // writeObject produces.
        in.skipBytes(3);
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        out.writeByte(index);
        out.writePadBytes(3);
    }

}
