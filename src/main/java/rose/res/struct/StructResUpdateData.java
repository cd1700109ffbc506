/*
 * Carries a group GUID and a resource id for outbound use: writeObject emits the GUID's own
 * encoding followed by a 4-byte resource id, and readObject reads nothing.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResUpdateData extends ResAbstractStruct
{
	private StructRsbGUID mGroupId = new StructRsbGUID();    
	private int mResourceId = 0;	
	
	public StructResUpdateData(StructRsbGUID groupId,int resId)
	{
		// Replaces the default GUID with the given reference itself, without copying it.
		mGroupId = groupId;
		mResourceId = resId;
	}
	
	@Override
	public void writeObject(RseOutputStream out,int osType) throws IOException
	{
		mGroupId.writeObject(out, osType);
		out.writeInt(mResourceId);
	}
	
	@Override
	public void readObject(RseInputStream in,int osType) throws IOException
	{
	}

}
