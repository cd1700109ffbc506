/*
 * Serializes a link's local and remote com values and baud rates as two shorts then two ints, 12
 * bytes, and compares links either directly or mirrored.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtDataSerial extends StructBase
{
	public short m_localCom;
	public short m_remoteCom;
	public int m_localBaudRate;
	public int m_remoteBaudRate;

	public void readObject(RseInputStream in) throws IOException
	{
		m_localCom = in.readShort();
		m_remoteCom = in.readShort();
		m_localBaudRate = in.readInt();
		m_remoteBaudRate = in.readInt();
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeShort(m_localCom);
		out.writeShort(m_remoteCom);
		out.writeInt(m_localBaudRate);
		out.writeInt(m_remoteBaudRate);
	}

	@Override
	public boolean equals(Object obj) {
		// Returns true at once when the inherited equals accepts obj; otherwise every field must
		// match.
		if (super.equals(obj)) {
			return true;
		}
		if (!(obj instanceof StructHbtDataSerial))
			return false;
		StructHbtDataSerial other = (StructHbtDataSerial) obj;
		if ( (this.m_localCom == other.m_localCom)
				&& (this.m_remoteCom == other.m_remoteCom)
				&& (this.m_localBaudRate == other.m_localBaudRate)
				&& (this.m_remoteBaudRate == other.m_remoteBaudRate))
			return true;
		return false;
	}
	
	/**
	 * Matches the same link seen from the other end, with local compared against the other's
	 * remote. E.g. local com 1, remote com 2 at 9600/19200 matches local 2, remote 1 at
	 * 19200/9600.
	 */
	public boolean OpposetEquals(Object obj) {
		if (super.equals(obj)) {
			return true;
		}
		if (!(obj instanceof StructHbtDataSerial))
			return false;
		StructHbtDataSerial other = (StructHbtDataSerial) obj;
		if ( (this.m_localCom == other.m_remoteCom)
				&& (this.m_remoteCom == other.m_localCom)
				&& (this.m_localBaudRate == other.m_remoteBaudRate)
				&& (this.m_remoteBaudRate == other.m_localBaudRate))
			return true;
		return false;
	}
}
