/*
 * Serializes a delete notice as two 16-byte GUIDs, the target host first and then the HBT, 32
 * bytes in all.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtDelete extends StructBase
{
	public StructGuid m_tgtHost = new StructGuid();
	public StructGuid m_hbtGuid = new StructGuid();

	public void readObject(RseInputStream in) throws IOException
	{
		m_tgtHost.readObject(in);
		m_hbtGuid.readObject(in);
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		m_tgtHost.writeObject(out);
		m_hbtGuid.writeObject(out);
	}
}
