package torritec;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Decodes a mount-point list that arrives in one of two forms, chosen by the sign of a leading
 * int. A negative int means an explicit string list follows. Otherwise the int is a drive-letter
 * mask, which getMountPointList expands on first call and caches.
 */
public class TorriTecMountpointList extends RseAbstractStruct
{
    /**
     * Bit i set means drive letter 'A'+i; only bits 0 to 25 are examined.
     */
    private int mountPointMap = 0;
    private String mountPointList[] = null;
    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        int mountPointCnt;
        mountPointMap = in.readInt();
        // A negative int has bit 31 set, which selects the explicit form; each entry is a length
        // byte, three pad bytes, then that many string bytes.
        if (mountPointMap < 0)
        {
            mountPointCnt = in.readByte();
            in.skipBytes(3);
            String mountPointList[] = new String[mountPointCnt];
            for (int i = 0; i < mountPointCnt; i++)
            {
                int len = in.readByte();
                in.skipBytes(3);
                mountPointList[i] = in.readAnsiString(len);
            }
            this.mountPointList = mountPointList;
        }
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
    }

    public String[] getMountPointList()
    {
        // Built only when the mask form was read. For example, a map of 5 (bits 0 and 2) yields
        // "A:" and "C:". The array is stored, so later calls return the same one.
        if (mountPointList == null)
        {
            Vector<String> list = new Vector<String>();
            for (int i = 0; i < 26; i++)
            {
                if ((mountPointMap & (1 << i)) != 0)
                    list.add((char) ('A' + i) + ":");
            }
            String retList[] = new String[list.size()];
            for (int i = 0; i < list.size(); i++)
            {
                retList[i] = list.get(i);
            }
            mountPointList = retList;
        }
        return mountPointList;
    }

}
