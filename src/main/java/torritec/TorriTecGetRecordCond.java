package torritec;

import java.io.IOException;
import java.util.Arrays;

import bridaza.RmSys;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * History search condition sent with CMD_START_GET_RECORD, 32 bytes on the wire: 16-byte GUID of
 * the monitor item, then the start and the end of the time range, each a 64-bit count of seconds
 * since 1970-01-01 UTC split into a high and a low 32-bit word, as in TorriTecResAllRecordPerDay.
 * The reply is a TorriTecGetRecordIndex.
 */
public class TorriTecGetRecordCond extends RseAbstractStruct
{
    private byte[] guid = new byte[16];
    private int startTimeH;
    private int startTimeL;
    private int endTimeH;
    private int endTimeL;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        in.read(guid, 0, 16);
        startTimeH = in.readInt();
        startTimeL = in.readInt();
        endTimeH = in.readInt();
        endTimeL = in.readInt();
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        out.write(guid, 0, 16);
        out.writeInt(startTimeH);
        out.writeInt(startTimeL);
        out.writeInt(endTimeH);
        out.writeInt(endTimeL);
    }

    public void setGuid(byte[] guid)
    {
        this.guid = Arrays.copyOf(guid, 16);
    }

    public byte[] getGuid()
    {
        return guid;
    }

    /**
     * @param startTime seconds since 1970-01-01 UTC
     */
    public void setStartTime(long startTime)
    {
        startTimeH = (int) (startTime >>> 32);
        startTimeL = (int) startTime;
    }

    public long getStartTime()
    {
        return RmSys.twoIntToLong(startTimeH, startTimeL);
    }

    /**
     * @param endTime seconds since 1970-01-01 UTC
     */
    public void setEndTime(long endTime)
    {
        endTimeH = (int) (endTime >>> 32);
        endTimeL = (int) endTime;
    }

    public long getEndTime()
    {
        return RmSys.twoIntToLong(endTimeH, endTimeL);
    }
}
