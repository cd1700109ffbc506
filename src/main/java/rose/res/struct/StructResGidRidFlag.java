/*
 * Extends the group-GUID-plus-resource-id pair with a one-byte start/stop flag. It is serialized
 * as the GUID, the 4-byte id, the flag byte and 3 pad bytes.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResGidRidFlag extends ResAbstractStruct
{

	/**
	 * Values for setFlag: 1 forces the start or stop, and 0 keeps the normal behavior.
	 */
	public static final int RES_FORCE_START_STOP = 1;

	public static final int RES_NORMAL_START_STOP = 0;

	//GUID

	private StructRsbGUID mGroupId = new StructRsbGUID();

	private int mResourceId = 0;

	//是否强制拉起/停止
	private byte flag = 0;

	public StructResGidRidFlag(StructRsbGUID groupId, int resId)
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
		out.writeByte(flag);
		out.writePadBytes(3);
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		mGroupId.readObject(in, osType);
		mResourceId = in.readInt();
		flag = in.readByte();
		in.skipBytes(3);
	}

	public StructResID getResId()
	{
		return new StructResID(mResourceId);
	}

	/**
	 * Narrows the int to the single byte written to the stream.
	 */
	public void setFlag(int flag)
	{
		this.flag = (byte)flag;
	}

}
