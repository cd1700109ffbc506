package torritec;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Decodes a real-time snapshot: a two-byte count, two pad bytes and that many
 * TorriTecResRealTimeItem entries. On write it sends the list size, padding and each item in
 * order.
 */
public class TorriTecResRealTime extends RseAbstractStruct
{
    private short monitorCnt;
    private Vector<TorriTecResRealTimeItem> monitorList;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        monitorCnt = in.readShort();
        in.skipBytes(2);

        // A new list on each read, so earlier contents are dropped.
        monitorList =  new Vector<TorriTecResRealTimeItem>();
        for (int i = 0; i < monitorCnt; i++)
        {
            TorriTecResRealTimeItem monitor = new TorriTecResRealTimeItem();
            monitor.readObject(in);
            monitorList.add(monitor);
        }
        
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        // The count written is the list's current size, not monitorCnt, so items added after
        // setProcList are still counted.
        out.writeShort(monitorList.size());
        out.writePadBytes(3);
        for(int i =0 ;i<monitorList.size();i++)
        {
            monitorList.get(i).writeObject(out);
        }
    }

    public Vector<TorriTecResRealTimeItem> getMonitorList()
    {
        return monitorList;
    }

    public void setProcList(Vector<TorriTecResRealTimeItem> monitorList)
    {
        // The size is narrowed to short, so it keeps its value only up to 32767.
        monitorCnt = (short)monitorList.size();
        this.monitorList = monitorList;
    }
    

}
