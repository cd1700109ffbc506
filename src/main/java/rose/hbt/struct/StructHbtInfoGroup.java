/*
 * One heartbeat group: a group guid and a fixed array of entries whose first m_count slots are in
 * use. It is serialised as the guid, a count byte, three padding bytes and then each entry.
 * HbtCreate fills the first empty slot and HbtDelete shifts later entries down, so together they
 * keep the used slots packed at the front. sortByHost buckets the entries by target host. The hide
 * flag and the server object are kept only in memory and are never serialised.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtInfoGroup extends StructBase
{

    /**
     * Group guid, written before the count.
     */
    public StructGuid      hbtGuid = new StructGuid();

    /**
     * Sent as one byte and read as unsigned, so a group keeps up to 255 entries.
     */
    public int                 m_count = 0;

    /**
     * Capacity of 1024 slots. readObject fills slots from index 0, and create and delete keep the
     * entries contiguous from index 0.
     */
    public StructHbtInfo[]     m_list  = new StructHbtInfo[1024];
    
    /**
     * Set only through setHide and never serialised.
     */
    private boolean bHide = false;// identifies this group as a hide group

    /**
     * An opaque object stored by setHide and returned by getServer. Nothing in this class uses it.
     */
    private Object ioServer;
    
    public StructHbtInfoGroup()
    {
    }

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        hbtGuid.readObject(in);

        // Read as unsigned, so the range is 0 to 255.
        m_count = in.readUnsignedByte();
        in.skipBytes(3);

        for (int i = 0; i < m_count; i++)
        {
            StructHbtInfo hbt = new StructHbtInfo();
            hbt.readObject(in);
            // Fills slots 0 to m_count-1. Slots beyond that are not cleared.
            m_list[i] = hbt;
        }
    }

    public void writeObject(RseOutputStream out) throws IOException
    {
        hbtGuid.writeObject(out);

        out.writeByte(m_count);
        out.writePadBytes(3);

        for (int i = 0; i < m_count; i++)
        {
            // Slots 0 to m_count-1 must all be non-null.
            m_list[i].writeObject(out);
        }
    }

    public StructHbtInfo getHbtInfo(StructGuid id)
    {
        // Matches on the entry's group guid, not its target host, and returns the first match or
        // null.
        for (int i = 0; i < m_count; i++)
        {
            if (m_list[i] != null && m_list[i].m_grpHost.equals(id))
            {
                return m_list[i];
            }
        }
        return null;
    }

    /**
     * Groups the entries into buckets that share a target host. Entries are taken from the tail,
     * so order is reversed: for example, A(h1), B(h2), C(h1) gives [[C, A], [B]].
     */
    public Vector<Vector<StructHbtInfo>> sortByHost()
    {
        Vector<Vector<StructHbtInfo>> list = new Vector<Vector<StructHbtInfo>>();
        LinkedList<StructHbtInfo> hbtList = new LinkedList<StructHbtInfo>();

        for (int i = 0; i < m_count; i++)
        {
            if (m_list[i] == null)
            {
                continue;
            }
            hbtList.add(m_list[i]);
        }
        
        while (!hbtList.isEmpty())
        {
            StructHbtInfo hbt = hbtList.removeLast();
            
            for (Vector<StructHbtInfo> i_list : list)
            {
                for (StructHbtInfo i_hbt : i_list)
                {
                    if (i_hbt.m_tgtHost.equals(hbt.m_tgtHost))
                    {
                        i_list.add(hbt);
                        // A null hbt marks the entry as placed. It stops the outer loop and skips
                        // the creation of a new bucket.
                        hbt = null;
                        break;
                    }
                }

                if (hbt == null)
                {
                    break;
                }
            }

            if (hbt != null)
            {
                Vector<StructHbtInfo> n_list = new Vector<StructHbtInfo>();
                n_list.add(hbt);
                list.add(n_list);
            }
        }
        
        return list;
    }
    

    public void HbtCreate(StructHbtInfo hbt)
    {
        int i;
        // With packed slots the first null slot is index m_count. When all 1024 slots are used,
        // nothing is added and no error is raised.
        for (i = 0; i < 1024; i++)
        {
            if (m_list[i] == null)
            {
                this.m_list[i] = hbt;
                m_count++;
                break;
            }
        }
    }

    public void HbtModify(StructHbtInfo hbt)
    {
        int i;
        // Replaces every slot whose target host and group guid both match. The count is unchanged,
        // and no match means no change.
        for (i = 0; i < 1024; i++)
        {
            if (m_list[i] != null && m_list[i].m_tgtHost.equals(hbt.m_tgtHost) && m_list[i].m_grpHost.equals(hbt.m_grpHost))
            {
                this.m_list[i] = hbt;
            }
        }
    }

    public void HbtDelete(StructHbtInfo hbtInfo)
    {
        // Builds a delete key from the entry's group guid and target host, reusing the same guid
        // objects.
        StructHbtDelete del = new StructHbtDelete();
        del.m_hbtGuid = hbtInfo.m_grpHost;
        del.m_tgtHost = hbtInfo.m_tgtHost;

        this.HbtDelete(del);
    }

    public void HbtDelete(StructHbtDelete del)
    {
        int i;
        // Removes only the first slot that matches both the target host and the group guid.
        for (i = 0; i < 1024; i++)
        {
            if (m_list[i] != null && m_list[i].m_tgtHost.equals(del.m_tgtHost) && m_list[i].m_grpHost.equals(del.m_hbtGuid))
            {
                this.m_list[i] = null;
                break;
            }
        }
        
        // nothing to delete
        if (i == 1024)
        {
            return;
        }
        
        // Shifts the later slots down by one so the array stays packed: for example, [A, B, C]
        // after deleting B becomes [A, C, null] with a count of 2.
        for ( ; i < 1024 - 1; i++)
        {
            m_list[i] = m_list[i + 1];
        }
        
        m_list[1024 - 1] = null;
        
        m_count--;
    }

    /****************************************************************************
     * 
     * according to hbt object:1、list member count 2、compare member individually
     * 
     ****************************************************************************/

    @Override
    public boolean equals(Object obj)
    {

        // Two groups are equal when their counts match and each entry of obj has an equal entry
        // here, in any order. Matching uses StructHbtInfo.equals, which includes the group guid.
        // hbtGuid and the hide state are not compared.
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof StructHbtInfoGroup))
        {
            return false;
        }
        StructHbtInfoGroup hbtInfoGrp = (StructHbtInfoGroup) obj;
        // 1、compare vector count
        if (hbtInfoGrp.m_count != this.m_count)
        {
            return false;
        }

        // 2、compare member of vector individually
        boolean bfoundEquals;
        for (int i = 0; i < hbtInfoGrp.m_count; i++)
        {
            bfoundEquals = false;
            for (int j = 0; j < this.m_count; j++)
            {
                if (hbtInfoGrp.m_list[i].equals(this.m_list[j]))
                {
                    bfoundEquals = true;
                    break;
                }
            }
            if (bfoundEquals == false)
            {
                return false;
            }
        }
        return true;
    }

   public void setHide(boolean bHide,Object ioSrv)
    {
    	this.bHide = bHide;
    	this.ioServer = ioSrv;
    }
    
    public boolean isBindHideGrp()
    {
    	return bHide;
    }
    
    public Object getServer()
    {
    	return ioServer;
    }
    
    /**
     * True when every entry of the given group has an entry here that is equal apart from the
     * group guid. For example, 3 entries here and 2 given, both matched, gives 2 == 2 and returns
     * true.
     */
    public boolean absolutelyContainHbtGroup(StructHbtInfoGroup aHideHbtGrpInfo)
    {
        // 1、compare vector count
        if (this.m_count < aHideHbtGrpInfo.m_count)
        {
            return false;
        }

        // 2、compare member of vector individually
        int sameHbtCnt = 0;
        for (int i = 0; i < aHideHbtGrpInfo.m_count; i++)
        {
        	StructHbtInfo inHbt = aHideHbtGrpInfo.m_list[i];
            for (int j = 0; j < this.m_count; j++)
            {
            	StructHbtInfo thisHbt = this.m_list[j];
                if ( thisHbt.equalsWithoutHbtGuid(inHbt))
                {
                	sameHbtCnt++;
                    break;
                }
                
            }
        }
        
        if ( sameHbtCnt == aHideHbtGrpInfo.m_count )
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }

}
