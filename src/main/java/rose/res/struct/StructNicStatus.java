/*
 * One interface's status record. It is 4 bytes on the wire (id byte, status byte, 2 reserved
 * bytes) and is only ever read.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNicStatus extends ResAbstractStruct
{

	private byte	nicId		= 0;

	private byte	nicStatus	= 0;

	public byte getNicId()
	{
		return nicId;
	}

	public int getNicStatus()
	{
		// The signed status byte is widened to int, so a byte above 127 comes back negative.
		return nicStatus;
	}

	public boolean isThis(int id)
	{
		return nicId == id;
	}

	@Override
	public void writeObject(RseOutputStream out, int encode) throws IOException
	{
		// NO IMPLEMENT
	}

	@Override
	public void readObject(RseInputStream in, int encode) throws IOException
	{
		// NET -> CLIENT
		nicId = in.readByte();
		nicStatus = in.readByte();
		in.skipBytes(2);// reserved
	}
}
