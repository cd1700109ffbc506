package torritec;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Decodes one monitor's recorded samples. A header gives the private-data length, monitor type,
 * return type, a long nSubmit and a record count. The private-data string and that many
 * TorriTecResProcRecordItem entries of eight bytes each follow.
 */
public class TorriTecOneProcRecord extends RseAbstractStruct
{
    private short privateDataLen;
    private byte nMonitorType;
    private byte retType;
    private long nSubmit;
    private int recordCnt;
    private String privateData;
    private Vector<TorriTecResProcRecordItem> procRecord;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        // The header is 2+1+1+8+4 = 16 bytes before the private data; privateDataLen gives the
        // string's byte count.
        privateDataLen = in.readShort();
        nMonitorType = in.readByte();
        retType = in.readByte();
        nSubmit = in.readLong();
        recordCnt = in.readInt();
        privateData = in.readAnsiString(privateDataLen);
        // The list is created on the first read and then kept, so reading twice into one object
        // adds the second batch after the first.
        if (procRecord == null)
        {
            procRecord = new Vector<TorriTecResProcRecordItem>();
        }
        for (int i = 0; i < recordCnt; i++)
        {
            TorriTecResProcRecordItem item = new TorriTecResProcRecordItem();
            item.readObject(in);
            procRecord.add(item);
        }
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {

    }

    public String getPrivateData()
    {
        return privateData;
    }

    public byte getMonitorType()
    {
        return nMonitorType;
    }

    public long getSubmit()
    {
        return nSubmit;
    }

    public byte getRetType()
    {
        return retType;
    }

    public Vector<TorriTecResProcRecordItem> getProcItemList()
    {
        return procRecord;
    }

}
