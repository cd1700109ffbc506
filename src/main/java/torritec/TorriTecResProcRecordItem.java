package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * One history sample read as two four-byte ints, a time and a value, eight bytes in all; its
 * writeObject writes nothing.
 */
public class TorriTecResProcRecordItem extends RseAbstractStruct
{
    private int time;
    private int value;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        time = in.readInt();
        value = in.readInt();
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
    }

    public int getTime()
    {
        return time;
    }

    public int getValue()
    {
        return value;
    }

}
