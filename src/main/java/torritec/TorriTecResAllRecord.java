package torritec;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Decodes a multi-day history reply: a day count and a more-data flag, then one
 * TorriTecResAllRecordPerDay per day, each of which holds its own per-process records.
 */
public class TorriTecResAllRecord extends RseAbstractStruct
{
    private short dayCount;
    private boolean bModeData= false;
    private Vector<TorriTecResAllRecordPerDay> recordList;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        // The header is a two-byte count, a flag byte and one pad byte; any nonzero flag byte
        // reads as true.
        dayCount = in.readShort();
        bModeData = in.readByte()!=0;
        in.skipBytes(1);
        // A fresh list on each read, so it holds only the latest reply's days.
        recordList = new Vector<TorriTecResAllRecordPerDay>();
        for (int i = 0; i < dayCount; i++)
        {
            TorriTecResAllRecordPerDay item = new TorriTecResAllRecordPerDay();
            item.readObject(in);
            recordList.add(item);
        }
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {

    }

    public short getDayCount()
    {
        return dayCount;
    }

    public void setDayCount(short dayCount)
    {
        this.dayCount = dayCount;
    }

    public Vector<TorriTecResAllRecordPerDay> getRecordList()
    {
        return recordList;
    }

    public void setRecordList(Vector<TorriTecResAllRecordPerDay> recordList)
    {
        this.recordList = recordList;
    }

    /**
     * Returns the flag byte from the last read, true when it was nonzero.
     */
    public boolean isMoreData()
    {
        return bModeData;
    }
}
