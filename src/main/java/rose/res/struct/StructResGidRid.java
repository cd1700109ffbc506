/*
 * Pairs a group GUID with an integer resource id, serialized as the GUID followed by a 4-byte id.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResGidRid extends ResAbstractStruct
{
	 //GUID
	
    private StructRsbGUID mGroupId = new StructRsbGUID();
    

    private int         mResourceId = 0;

    public StructResGidRid()
    {
        
    }
    
    /**
     * Stores the given GUID object itself, replacing the default one.
     */
    public StructResGidRid(StructRsbGUID groupId, int resId)
    {
    	
    	this.mGroupId = groupId;
    	
    	this.mResourceId = resId;
    	
    }
    
    @Override
    public void writeObject(RseOutputStream out, int osType)
            throws IOException
    {
        mGroupId.writeObject(out, osType);
        
        out.writeInt(mResourceId);
    }

    @Override
    public void readObject(RseInputStream in, int osType) throws IOException
    {
        mGroupId.readObject(in, osType);
        
        mResourceId = in.readInt();
    }

    /**
     * Builds a new StructResID from the stored int on each call.
     */
    public StructResID getResId()
	{
		
		return new StructResID(mResourceId);
		
	}
    
    public StructRsbGUID getGroupId()
    {
    	
    	return mGroupId;
    	
    }

    /**
     * Returns this object unchanged, and fromLowVersion does nothing, so this struct goes through
     * no conversion between versions.
     */
    @Override
    public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
    	return this;
    }

    @Override
    public void fromLowVersion(ResAbstractStruct low)
            throws IOException {
    	
    	//do nothing.
    	return;
    }
    
}
