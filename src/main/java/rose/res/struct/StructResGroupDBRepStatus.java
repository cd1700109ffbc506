/*
 * Reads a node's replication status list for a group: two GUIDs, a one-byte entry count padded to
 * 8 bytes, then that many StructResDBRepStatus entries. Writing emits nothing, so the struct is
 * only filled from a stream.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResGroupDBRepStatus extends ResAbstractStruct
{
    private StructRsbGUID id = new StructRsbGUID();
    
    private StructRsbGUID nodeId = new StructRsbGUID();
    
    private int count;
    
    private List<StructResDBRepStatus> statusList;
    
    @Override
    public void writeObject(RseOutputStream out, int osType)
            throws IOException
    {
        
    }

    @Override
    public void readObject(RseInputStream in, int osType) throws IOException
    {
        id.readObject(in, osType);
        
        nodeId.readObject(in, osType);
        // Read unsigned, so there are 0 to 255 entries. Together with the 7 skipped bytes, the
        // count takes up an 8-byte block.
        count = in.readUnsignedByte();
        
        in.skipBytes(7);
        
        // For a count of 0 the list is left as it was, so on a fresh object getStatusList returns
        // null.
        if (count > 0)
        {
            statusList = new ArrayList<StructResDBRepStatus>(count);
            for (int i=0; i<count; i++)
            {
                // Each entry reads its own bytes, so entries are read strictly in order to keep
                // the stream position right.
                StructResDBRepStatus status = new StructResDBRepStatus();
                status.readObject(in, osType);
                statusList.add(status);
            }
        }
    }

    /**
     * @return 返回 nodeId
     */
    public StructRsbGUID getNodeId()
    {
        return nodeId;
    }

    /**
     * @param nodeId 要设置的 nodeId
     */
    public void setNodeId(StructRsbGUID nodeId)
    {
        this.nodeId = nodeId;
    }

    /**
     * @return 返回 count
     */
    public int getCount()
    {
        return count;
    }

    /**
     * @param count 要设置的 count
     */
    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * @return 返回 statusList
     */
    public List<StructResDBRepStatus> getStatusList()
    {
        return statusList;
    }

    /**
     * @param statusList 要设置的 statusList
     */
    public void setStatusList(List<StructResDBRepStatus> statusList)
    {
        this.statusList = statusList;
    }

}
