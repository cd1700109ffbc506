/*
 * A list of heartbeat groups with a byte count, grpCnt, that is serialised before the groups and
 * also bounds the indexed loops. HbtCreate, HbtModify and HbtDelete route each entry to the group
 * whose guid matches the entry's group guid; only HbtCreate adds a new group when none matches.
 * equalsAndFillNewDelGuid compares two lists group by group and appends empty groups to the new
 * list for groups that exist only in the old list.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/************************************************************************************
 * 
 * class for group list of heartbeat information,a vector of group information object
 * 
 ***********************************************************************************/

public class StructHbtInfoGroupList extends StructBase
{
    
    /**
     * Must equal the number of groups in grpList that the indexed loops should see. HbtCreate and
     * equalsAndFillNewDelGuid update the two together.
     */
    public byte grpCnt = 0;

    public Vector<StructHbtInfoGroup> grpList = new Vector<StructHbtInfoGroup>();


    @Override
    public void readObject(RseInputStream dis) throws IOException
    {
        grpCnt = dis.readByte();
        dis.skipBytes(3);

        for (int i = 0; i < grpCnt; i++)
        {
            StructHbtInfoGroup group = new StructHbtInfoGroup();
            group.readObject(dis);
            // Appends to grpList without clearing it first.
            grpList.addElement(group);
        }
    }

    public void writeObject(RseOutputStream out) throws IOException
    {
        out.writeByte(grpCnt);
        out.writePadBytes(3);

        for (int i = 0; i < grpCnt; i++)
        {
            // grpList must hold at least grpCnt groups.
            grpList.get(i).writeObject(out);
        }
    }

    public boolean isExistBindHbt()
    {
    	// Covers every group in the vector regardless of grpCnt.
    	for (StructHbtInfoGroup aGrp : this.grpList)
    	{
    		for (StructHbtInfo hbtInfo : aGrp.m_list)
    		{
    			if( null == hbtInfo)
    			{
    				// Stops at the first empty slot, which relies on each group's entries being
    				// packed from index 0.
    				break;
    			}
    			
    			if( hbtInfo.isBindHbt() )
    			{
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }
    
    public boolean isExistGrp(StructGuid grpGuid)
    {
    	for (StructHbtInfoGroup aGrp : this.grpList)
		{
			if( aGrp.hbtGuid.equals(grpGuid) )
			{
				return true;
			}
		}
		
		return false;	
    }
    
    public void HbtCreate(StructHbtInfo hbt)
    {
        StructHbtInfoGroup aHbtInfoGrp;
        
		for ( int m = 0 ; m < grpCnt; m++)
		{
			aHbtInfoGrp = grpList.get(m);
			if ( aHbtInfoGrp.hbtGuid.equals( hbt.m_grpHost) )
			{
				aHbtInfoGrp.HbtCreate(hbt);
				return;
			}
		}
		
		//create new group
		aHbtInfoGrp = new StructHbtInfoGroup();
		// The new group gets its own StructGuid built from the entry's group guid bytes, rather
		// than sharing the entry's guid object.
		aHbtInfoGrp.hbtGuid = new StructGuid( hbt.getGroupGuid().getBytes() );
    	aHbtInfoGrp.HbtCreate(hbt);
    	this.grpList.add(aHbtInfoGrp);
    	grpCnt++;
    }

    public void HbtModify(StructHbtInfo hbt)
    {
        StructHbtInfoGroup aHbtInfoGrp;
        
		// When no group matches, the entry is not added anywhere.
		for ( int m = 0 ; m < grpCnt; m++)
		{
			aHbtInfoGrp = grpList.get(m);
			if ( aHbtInfoGrp.hbtGuid.equals( hbt.m_grpHost) )
			{
				aHbtInfoGrp.HbtModify(hbt);
				return;
			}
		}
    }

    public void HbtDelete(StructHbtDelete del)
    {
        StructHbtInfoGroup aHbtInfoGrp;
        
		// When no group matches, nothing is removed.
		for ( int m = 0 ; m < grpCnt; m++)
		{
			aHbtInfoGrp = grpList.get(m);
			if ( aHbtInfoGrp.hbtGuid.equals( del.m_hbtGuid) )
			{
				aHbtInfoGrp.HbtDelete(del);
				return;
			}
		}
    }
    
    /**
     * Returns true only when both lists hold the same group guids and the groups with the same
     * guid are equal. As a side effect, each old group that is missing from the new list is
     * appended to it as an empty group and recorded in delGrpList. For example, old {G1, G2} and
     * new {G1} returns false, leaves new as {G1, empty G2} with grpCnt 2, and adds G2 to
     * delGrpList.
     */
    public static boolean equalsAndFillNewDelGuid(StructHbtInfoGroupList newGrpList,StructHbtInfoGroupList oldGrpList,Vector<StructHbtInfoGroup> delGrpList)
    {
    	// The counts are taken before any group is appended, so groups added in the second pass
    	// are never compared.
    	int newCnt = newGrpList.grpCnt;
    	int oldCnt = oldGrpList.grpCnt;
    	boolean bEqual = true, bfondInOld, bfondInNew;
        
        for (int i = 0; i < newCnt; i++)
        {
        	StructHbtInfoGroup aNewGrp = newGrpList.grpList.get(i);
        	bfondInOld = false;
        	
        	for (int j = 0; j < oldCnt; j++)
            {
        		StructHbtInfoGroup aOldGrp = oldGrpList.grpList.get(j);
        		if( !aNewGrp.hbtGuid.equals(aOldGrp.hbtGuid) )
        		{
        			continue;
        		}
        		
        		//same group guid
        		bfondInOld = true;
        		
	        	if( !aNewGrp.equals(aOldGrp) )
	        	{
	        		bEqual = false;
	        	}
	        	
	        	break;
            }
        	
        	if( !bfondInOld )
        	{
        		bEqual = false;
        	}
        }
        
        // The second pass finds old groups that are absent from the new list. A difference between
        // groups present in both lists is already caught by the first pass.
        for (int j = 0; j < oldCnt; j++)
        {
        	StructHbtInfoGroup aOldGrp = oldGrpList.grpList.get(j);
        	bfondInNew = false;
        	
            for (int i = 0; i < newCnt; i++)
            {
            	StructHbtInfoGroup aNewGrp = newGrpList.grpList.get(i);
            	if( !aOldGrp.hbtGuid.equals(aNewGrp.hbtGuid) )
            	{
            		continue;
            	}
            	
            	//same group guid
            	bfondInNew = true;
            	
            	if( !aOldGrp.equals(aNewGrp) )
            	{
            		bEqual = false;
            	}
            	
            	break;
            }
        	
        	if( !bfondInNew )
        	{
        		bEqual = false;
        		
        		//group missing in new list, then add it as an empty deleted group
        		newGrpList.grpCnt++;
        		StructHbtInfoGroup aDelGrp = new StructHbtInfoGroup();
        		// The appended group shares the old group's guid object.
        		aDelGrp.hbtGuid = aOldGrp.hbtGuid;
        		aDelGrp.m_count = 0;
        		newGrpList.grpList.add(aDelGrp);
        		
        		//fill new delete grp
        		if(delGrpList != null)
        		{
        			boolean bfind = false;
        			for(StructHbtInfoGroup agrp:delGrpList)
        			{
        				if(agrp.hbtGuid.equals(aDelGrp.hbtGuid))
        				{
        					bfind = true;
        					break;
        				}
        			}
        			
        			if(!bfind)
        				delGrpList.add(aDelGrp);
        		}
        	}
        }
        
        
        
        return bEqual;

    }

}
