/*
 * Reads a list of resource groups: a one-byte count and 3 pad bytes, then that many StructResGroup
 * entries in stream order. Writing emits nothing.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResGroupList extends ResAbstractStruct
{
   
    
    private byte  resGroupCount = 0;
    
    private Vector<StructResGroup> vecResGroup = new Vector<StructResGroup>();

    @Override
    public void readObject(RseInputStream in, int osType)
            throws IOException {
    	
    	 // Read as a signed byte. Entries are appended to vecResGroup without clearing it first,
    	 // so reading into the same object twice keeps the earlier groups.
    	 resGroupCount = in.readByte();
         
         in.skipBytes(3);
         
         StructResGroup resGroup = null;
         
         for(int i = 0 ; i < resGroupCount ; i++) 
         {
             resGroup = new StructResGroup();
             
             resGroup.readObject(in, osType);
             
            vecResGroup.add(resGroup);
         }
    	
    }
    
    public Vector<StructResGroup> getResourceGroup()
    {
    	
    	// Returns a new vector, so callers can add or remove entries without changing this list;
    	// the group objects themselves are shared.
    	return new Vector<StructResGroup>(vecResGroup);
    	
    }

    @Override
    public void writeObject(RseOutputStream out, int osType)
            throws IOException
    {
        
       //do nothing.
    	
    	return;
    	
    }
    
    

}
