/*
 * Describes a resource group by its GUID, owner level and name. The binary layout is the GUID, a
 * 4-byte owner level, a one-byte name length with 3 pad bytes, then the name. writeObject emits
 * the same layout using the stored length.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResGroup extends ResAbstractStruct
{
   
    private StructRsbGUID mGuid = new StructRsbGUID();                    //GUID

    private int     mOwnerLevel = 0;                                      //拥有级别
    
    private byte    mGroupNameLen = 0;                                    //组命名长度
       
    private String  mGroupName = "";                                      //组名
    
    @Override
    public void writeObject(RseOutputStream out, int osType)
            throws IOException
    {
        mGuid.writeObject(out, osType);
        
        out.writeInt(mOwnerLevel);
        
        out.writeByte(mGroupNameLen);
        
        out.writePadBytes(3);
        
        // The name is written padded to the stored length, giving the layout readObject expects.
        out.writeANSIStringByPad(mGroupName, mGroupNameLen);
    }

    @Override
    public void readObject(RseInputStream in, int osType) throws IOException
    {
        mGuid.readObject(in, osType);
        
        mOwnerLevel = in.readInt();
        
        // Read as a signed byte; it sizes the name read below.
        mGroupNameLen = in.readByte();
        
        in.skipBytes(3);
        
        mGroupName = in.readAnsiString(mGroupNameLen);
    }
   
    public void setRsbGuid(StructRsbGUID guid)
    {
    	
    	this.mGuid = guid;
    	
    }
    
    public StructRsbGUID getRsbGuid()
    {
    	
    	return this.mGuid;
    	
    }
    
    public int getOwnerLevel()
	{
		return mOwnerLevel;
	}
    
    public String getGroupName()
	{
		return mGroupName;
	}
}
