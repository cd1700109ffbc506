/*
 * Holds an IPv4 or IPv6 address, or an invalid marker, as a type byte plus value. It serialises to
 * a fixed 24-byte socket layout and converts to the heartbeat module's own address struct. Helpers
 * parse and print strings, compare two addresses, and deep-copy.
 */
package struct;

import java.util.Arrays;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseTools;

public class StructIpAddr implements SocketSerializable {
	public static final int NET_ADDR_TYPE_IPV4 = 0;
	public static final int NET_ADDR_TYPE_IPV6 = 1;
	public static final int NET_ADDR_TYPE_INVALID = 2;
	private byte ipType;
	private int ipv4;
	/**
	 * `setIPV6Address` writes into this array in place, but `read_object` installs a new one. An
	 * array got from `getIPV6` therefore stops following this object after a read.
	 */
	private byte[] ipv6 = new byte[16];
	/**
	 * Kept in memory only and passed on by `toHbtStructIpAddr`. The wire form has no field for it.
	 */
	private int prefix;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeByte(ipType);
		// The layout is 1 type byte and 7 pad bytes, then 16 address bytes. IPv4 fills these with
		// a 4-byte int and 12 pad bytes.
		out.writePadBytes(7);
		if(ipType == NET_ADDR_TYPE_IPV4) {
			out.writeInt(ipv4);
			out.writePadBytes(12);
		} else if(ipType == NET_ADDR_TYPE_IPV6) {
			out.write(ipv6);
		} else {
			// An invalid type writes 16 pad bytes in place of the address, matching the 16
			// read_object skips for that type.
			out.writePadBytes(16);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		ipType = in.readByte();
		in.skipBytes(7);
		switch(ipType) {
		case NET_ADDR_TYPE_IPV4:
			ipv4 = in.readInt();
			in.skipBytes(12);
			break;
		case NET_ADDR_TYPE_IPV6:
			ipv6 = new byte[16];
			in.readFully(ipv6);
			break;
		case NET_ADDR_TYPE_INVALID:
			in.skipBytes(16);
			break;
		default:
			throw new IllegalArgumentException("Invalid ip type: " + ipType);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// 1 type byte + 7 pad + 16 address bytes = 24, the same for every type.
		return 24;
	}

	public String getIpString() {
		switch(ipType) {
		case NET_ADDR_TYPE_IPV4:
			// A zero IPv4 value prints as an empty string rather than a dotted address.
			if (ipv4 == 0) {
				return "";
			}
			return RoseTools.ipv4ToString(ipv4);
		case NET_ADDR_TYPE_IPV6:
			return RoseTools.ipv6ToString(ipv6);
		case NET_ADDR_TYPE_INVALID:
			return "NA";
		default:
			throw new IllegalArgumentException("Invalid ip type: " + ipType);
		}
	}

	public void setIPV4Address(int ip) {
		ipType = NET_ADDR_TYPE_IPV4;
		ipv4 = ip;
	}

	/**
	 * Copies exactly 16 bytes, so a shorter array throws IndexOutOfBoundsException.
	 */
	public void setIPV6Address(byte[] ip) {
		ipType = NET_ADDR_TYPE_IPV6;
		System.arraycopy(ip, 0, ipv6, 0, 16);
	}

	public void setIPInvalid(){
		ipType = NET_ADDR_TYPE_INVALID;
	}

	public int getIPV4(){
		return ipv4;
	}

	public byte[] getIPV6(){
		return ipv6;
	}

	public byte getIpType(){
		return ipType;
	}

	public void setIp(String ip) {
		// Any colon selects IPv6. Everything else is handed to the IPv4 parser.
		if(ip.indexOf(':')==-1) {
			setIPV4Address(RoseTools.strToIpv4(ip));
		}else {
			setIPV6Address(RoseTools.stringToIpv6(ip));
		}
	}

	public boolean isIPV4() {
		if(ipType==NET_ADDR_TYPE_IPV4){
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return getIpString();
	}

	public int getPrefix() {
		return prefix;
	}

	public void setPrefix(int prefix) {
		this.prefix = prefix;
	}

	/**
	 * The prefix is not compared. Two addresses of the invalid type throw rather than compare
	 * equal.
	 */
	public boolean isEqual(StructIpAddr other) {
		if(null==other) {
			return false;
		}
		if(other.ipType!=ipType) {
			return false;
		}
		switch(ipType) {
		case NET_ADDR_TYPE_IPV4:
			if(ipv4!=other.ipv4) {
				return false;
			}
			break;
		case NET_ADDR_TYPE_IPV6:
			if(!Arrays.equals(other.ipv6, ipv6)) {
				return false;
			}
			break;
		default:
			throw new IllegalArgumentException("Invalid ip type: " + ipType);
		}
		return true;
	}
	
	/**
	 * The family is 1 only for IPv4. IPv6 and invalid both map to 2, and both value fields are
	 * copied whatever the type.
	 */
	public rose.hbt.struct.StructIpAddr toHbtStructIpAddr() {
		rose.hbt.struct.StructIpAddr ipaddr = new rose.hbt.struct.StructIpAddr();
		// heartbeat address family: 1 for IPv4, 2 for IPv6
		if(ipType==NET_ADDR_TYPE_IPV4) {
			ipaddr.setFamily((byte) 1);
		} else {
			ipaddr.setFamily((byte) 2);
		}
		ipaddr.setPrefixLen((byte) prefix);
		ipaddr.setV4(ipv4);
		ipaddr.setV6(ipv6);
		return ipaddr;
	}
	
	public StructIpAddr copyOf() {
		StructIpAddr instance = new StructIpAddr();
		instance.ipType	= ipType;
		instance.ipv4 = ipv4;
		instance.ipv6 = Arrays.copyOf(ipv6, ipv6.length);
		instance.prefix	= prefix;
		return instance;
	}
}
