package torritec;

import java.io.IOException;
import java.util.ArrayList;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Decodes a count followed by that many TorriTecResMonitorItem records. On write it sends a count
 * byte, three pad bytes and each item in list order.
 */
public class TorriTecResMonitorList extends RseAbstractStruct
{
    private int monitorCnt;
    private ArrayList<TorriTecResMonitorItem> monitorItemList = null;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        // The read header is a four-byte count plus four pad bytes.
        monitorCnt = in.readInt();
        in.skipBytes(4);
        // Created only if absent, so reading into an object that already holds a list appends to
        // it.
        if (monitorItemList == null)
        {
            this.monitorItemList = new ArrayList<TorriTecResMonitorItem>();
        }
        for (int i = 0; i < monitorCnt; i++)
        {
            TorriTecResMonitorItem item = new TorriTecResMonitorItem();
            item.readObject(in);
            monitorItemList.add(item);
        }
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        // monitorCnt is set from the list size by setMonitorItemList, so call that before writing.
        out.writeByte(monitorCnt);
        out.writePadBytes(3);
        for(TorriTecResMonitorItem item :monitorItemList)
        {
            item.writeObject(out);
        }
    }

    

    public void setMonitorItemList(ArrayList<TorriTecResMonitorItem> monitorItemList)
    {
        this.monitorItemList = monitorItemList;
        // The size goes through a byte cast, so it keeps its value only up to 127; 200 items would
        // store -56.
        this.monitorCnt = (byte)monitorItemList.size();
    }

    public ArrayList<TorriTecResMonitorItem> getMonitorItemList()
    {
        return monitorItemList;
    }

}
