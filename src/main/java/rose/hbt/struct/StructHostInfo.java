/*
 * Reads a host description: version int, build int, name length, IP count, VM type byte, one pad
 * byte, GUID, ANSI name, then IP entries into a 64-slot array. getVersion formats the packed
 * version. The setters keep the length and count fields in step with the name and IP array.
 * writeObject writes nothing.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHostInfo extends StructBase {
	/**
	 * These are the values m_vmInfo is compared against. The field holds HOST_VM_OTHER until
	 * readObject overwrites it.
	 */
	public static final int HOST_VM_NONE = 0;
	public static final int HOST_VM_VMWARE = 1;
	public static final int HOST_VM_OTHER = 15;
	
	private int m_vmInfo = HOST_VM_OTHER;
	private int m_version;
	private int m_buildNo;
	private byte m_nameLen;
	private byte m_ipCount;
	private StructGuid m_guid = new StructGuid();
	private String m_name = "";
	private StructIpAddr[] m_ipList = new StructIpAddr[64];
	
	public boolean bOnlineLogon = true;
	
	@Override
	public void readObject(RseInputStream dis) throws IOException {
		m_version = dis.readInt();
		m_buildNo = dis.readInt();
		// These are signed bytes, so a value of 128 or more reads as negative. That leaves the
		// name as "" and skips the IP loop.
		m_nameLen = dis.readByte();
		m_ipCount = dis.readByte();
		m_vmInfo = dis.readByte();
		dis.skipBytes(1);
		m_guid.readObject(dis);
		if (m_nameLen > 0) {
			m_name = dis.readAnsiString(m_nameLen);
		}
		for (int i = 0; i < m_ipCount; i++) {
			StructIpAddr ip = new StructIpAddr();
			ip.readObject(dis);
			m_ipList[i] = ip;
		}
	}

	public String getVersion() {
		// The top 16 bits are the first part, the next 8 the second and the low 8 the third. For
		// example, 0x00020305 with build 17 gives "2.3.5(17)".
		return ((m_version >> 16) & 0x0000ffff) + "." + ((m_version >> 8) & 0x000000ff) + "." + ((m_version >> 0) & 0x000000ff) + "(" + m_buildNo + ")";
	}

	/**
	 * Builds a new Vector on each call, taking the first m_ipCount slots and skipping null ones.
	 */
	public Vector<StructIpAddr> getIpList() {
		Vector<StructIpAddr> list = new Vector<StructIpAddr>();
		for(int i = 0; i < m_ipCount; i++)
		{
			if(m_ipList[i] == null)
				continue;
			list.add(m_ipList[i]);
		}
		return list;
	}

	public StructGuid getGuid() {
		return m_guid;
	}

	public void writeObject(RseOutputStream out) throws IOException {
		
	}

	@Override
	public String toString() {
		return m_name;
	}

	public String getName() {
		return m_name;
	}

	public int getVmInfo() {
		return m_vmInfo;
	}

	public void setGuid(StructGuid guid) {
		this.m_guid = guid;
	}
	
	public void setName(String name) {
		this.m_name = name;
		// The cast keeps only the low 8 bits, so a 300-character name records a length of 44.
		this.m_nameLen = (byte) (null == name ? 0 : name.length());
	}
	
	public void setIpList(StructIpAddr[] ipAddrList) {
		if (null != ipAddrList) {
			this.m_ipList = ipAddrList;
			// The caller's array itself is kept, and the count comes from its length, truncated to
			// a byte.
			this.m_ipCount = (byte) ipAddrList.length;
		} else {
			// A null argument keeps the old array but sets the count to 0, so getIpList returns an
			// empty list.
			this.m_ipCount = 0;
		}
	}
	
}
