/*
 * Serializes a link's local and remote IP addresses and ports, and compares two such links either
 * field by field or with local and remote swapped.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtDataSocket extends StructBase
{
	public StructIpAddr m_localIP;
	public StructIpAddr m_remoteIP;
	public int m_localPort;
	public int m_remotePort;

	/**
	 * Allocates both addresses so readObject can fill them in place.
	 */
	public StructHbtDataSocket()
	{
		m_localIP = new StructIpAddr();
		m_remoteIP = new StructIpAddr();
	}

	public void readObject(RseInputStream in) throws IOException
	{
		m_localIP.readObject(in);
		m_remoteIP.readObject(in);
		// Ports are read unsigned, so a value such as 65535 stays positive in the int.
		m_localPort = in.readUnsignedShort();
		m_remotePort = in.readUnsignedShort();
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		m_localIP.writeObject(out);
		m_remoteIP.writeObject(out);
		out.writeShort(m_localPort);
		out.writeShort(m_remotePort);
	}
	
	/**
	 * Mirrored match: this side's local address and port must equal the other's remote ones and
	 * vice versa, as when the peer describes the same link.
	 */
	public boolean OpposetEquals(Object obj) {
		if (super.equals(obj)) {
			return true;
		}
		if (!(obj instanceof StructHbtDataSocket))
			return false;
		StructHbtDataSocket other = (StructHbtDataSocket) obj;
		if ((this.m_localIP.equals(other.m_remoteIP ,true)) 
				&& (this.m_remoteIP.equals(other.m_localIP, true)) 
				&& (this.m_localPort == other.m_remotePort) 
				&& (this.m_remotePort == other.m_localPort))
			return true;
		return false;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			return true;
		}
		if (!(obj instanceof StructHbtDataSocket))
			return false;
		StructHbtDataSocket other = (StructHbtDataSocket) obj;
		if ( (this.m_localIP.equals(other.m_localIP, true))
				&& (this.m_remoteIP.equals(other.m_remoteIP, true))
				&& (this.m_localPort == other.m_localPort)
				&& (this.m_remotePort == other.m_remotePort))
			return true;
		return false;
	}

}
