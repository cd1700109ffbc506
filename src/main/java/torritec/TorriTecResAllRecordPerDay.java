package torritec;

import java.io.IOException;
import java.util.Vector;

import bridaza.RmSys;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Decodes one day of history: a time split into high and low ints, a process count, and that many
 * TorriTecOneProcRecord entries read back to back.
 */
public class TorriTecResAllRecordPerDay extends RseAbstractStruct
{
    private int dayTimeH;
    private int dayTimeL;
    private byte procCount;
    private Vector<TorriTecOneProcRecord> procRecordList;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        dayTimeH = in.readInt();
        dayTimeL = in.readInt();
        // The count is a signed byte, so a value of 0x80 or more reads as negative and the loop
        // reads no records.
        procCount = in.readByte();
        in.skipBytes(3);
        procRecordList = new Vector<TorriTecOneProcRecord>();
        for (int i = 0; i < procCount; i++)
        {
            TorriTecOneProcRecord item = new TorriTecOneProcRecord();
            item.readObject(in);
            procRecordList.add(item);
        }

    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
    }

    public long getDayTime()
    {
        // Joins the two words read from the stream with RmSys.twoIntToLong, high word as the first
        // argument.
        return RmSys.twoIntToLong(dayTimeH, dayTimeL);
    }

    public byte getProcCount()
    {
        return procCount;
    }

    public Vector<TorriTecOneProcRecord> getProcRecordList()
    {
        return procRecordList;
    }

}
