/*
 * Reads and writes one fixed 20-byte address entry: family byte, prefix length, 2 pad bytes and a
 * 16-byte address area. Family 1 stores IPv4 in the first 4 bytes and pads 12; family 2 fills all
 * 16 with IPv6; any other family skips or pads the 16. equals compares family, optionally prefix,
 * and address. isNetworkSegment compares the network parts under each side's own prefix.
 */
package rose.hbt.struct;

import com.oblenia.util.RoseTools;

import java.io.IOException;
import java.util.Arrays;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructIpAddr extends StructBase {
	private byte m_family;
	private byte m_prefixLen;
	private int m_v4;
	private byte m_v6[] = new byte[16];

	public void setFamily(byte family) {
		this.m_family = family;
	}

	public byte getPrefixLen() {
		return m_prefixLen;
	}

	public void setPrefixLen(byte prefixLen) {
		this.m_prefixLen = prefixLen;
	}

	public void setV4(int v4) {
		this.m_v4 = v4;
	}

	public void setV6(byte[] v6) {
		this.m_v6 = v6;
	}

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		m_family = dis.readByte();
		m_prefixLen = dis.readByte();
		dis.skipBytes(2);

		// Every branch consumes 16 more bytes, so entries in a list stay aligned whatever the
		// family.
		switch (m_family) {
		case 1:
			m_v4 = dis.readInt();
			dis.skipBytes(12);
			break;
		case 2:
			dis.read(m_v6);
			break;
		default:
			dis.skipBytes(16);
		}
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(m_family);
		out.writeByte(m_prefixLen);
		out.writePadBytes(2);
		switch (m_family) {
		case 1:
			out.writeInt(m_v4);
			out.writePadBytes(12);
			break;
		case 2:
			out.write(m_v6);
			break;
		default:
			out.writePadBytes(16);
		}
	}

	@Override
	public String toString() {
		return getIpString() + "/" + m_prefixLen;
	}
	
	public String getIpString() {
		String str = "";
		switch (m_family) {
		case 1:
			str =  ((m_v4 >> 24) & 0xff) + "." + ((m_v4 >> 16) & 0xff) + "."
					+ ((m_v4 >> 8) & 0xff) + "." + ((m_v4 >> 0) & 0xff);
			break;
		case 2:
			str = RoseTools.ip62str(m_v6);
			break;
		}
		// A family other than 1 or 2 gives an empty address string.
		return str;
	}

	public int getIPV4() {
		return m_v4;
	}

	public byte[] getIPV6() {
		return m_v6;
	}
	
	public boolean isIPV4() {
		return (1 == m_family) ? true : false;
	}

	@Override
	public boolean equals(Object obj) {
		return this.equals(obj, false);
	}

	/**
	 * With noprefix true, addresses with different prefix lengths can still be equal. For a family
	 * other than 1 or 2, only family and prefix decide the result.
	 */
	public boolean equals(Object obj, boolean noprefix) {
		if (this == obj)
			return true;

		if (!(obj instanceof StructIpAddr))
			return false;
		
		StructIpAddr other = (StructIpAddr) obj;
		if (this.m_family != other.m_family)
			return false;
		if (!noprefix && this.m_prefixLen != other.m_prefixLen)
			return false;
		switch (this.m_family) {
		case 1:
			return this.m_v4 == other.m_v4;
		case 2:
			return Arrays.equals(this.m_v6, other.m_v6);
		}
		return true;
	}
	
	public boolean isNetworkSegment(StructIpAddr ip) {
		boolean ret = false;
		
		if (ip == this) { return true; }
		if (null == ip) { return false; }
		
		if (ip.m_family != this.m_family) { return false; }
		int prefix1 = ip.m_prefixLen;
		int prefix2 = this.m_prefixLen;
		int i = 0;
		
		if (this.isIPV4()) {
			// ipv4
			int mask1 = ~((1 << (32 - prefix1)) - 1);
			int mask2 = ~((1 << (32 - prefix2)) - 1);
			ret = (((ip.m_v4 & mask1) == (this.m_v4 & mask2)) ? true: false);
		} else {
			// ipv6
			byte[] ipv6_1 = ip.m_v6;
			byte[] ipv6_2 = this.m_v6;
			
			// Walks byte by byte, using up 8 prefix bits per full byte. A prefix below 8 masks the
			// rest of that byte and drops to 0. Once both prefixes reach 0 the remaining bytes are
			// ignored and the result is true. For /12 on both sides, byte 0 is compared whole and
			// byte 1 under 0xF0, then the next pass ends as true.
			while(i < 16) {
				// Convert the remaining unmanaged network bits to 0
				//	(len = 1 to 7).
				// FF:0F/12 deal 
				//	FF:0F:0000:0000:0000:0000:0000:0000 -> FF:00:0000...
				if (0 == prefix1 && 0 == prefix2) {
					ret = true;
					break;
				}
				
				int tmpValue1 = 0x00, tmpValue2 = 0x00;
				
				if (prefix1 < 8) {
					tmpValue1 = ipv6_1[i] & ~((1 << (8 - prefix1)) - 1);
					prefix1 = 0;
				} else {
					tmpValue1 = ipv6_1[i];
					prefix1 -= 8;
				}
				
				if (prefix2 < 8) {
					tmpValue2 = ipv6_2[i] & ~((1 << (8 - prefix2)) - 1);
					prefix2 = 0;
				} else {
					tmpValue2 = ipv6_2[i];
					prefix2 -= 8;
				}
				
				// The first differing byte ends the loop with ret still false.
				if (tmpValue1 != tmpValue2) { break; }
				
				// All 16 bytes compared equal, which happens when a prefix still has bits left at
				// the last byte.
				if ( (16 == ++i) && (tmpValue1 == tmpValue2) ) { ret = true; break; }
			}
		}
		
		return ret;
	}

}
