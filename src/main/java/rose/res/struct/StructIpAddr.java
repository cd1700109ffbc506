/*
 * Holds an IP address as a family byte, a prefix length and one IPv4 and one IPv6 holder; only the
 * holder that matches the family is used. In binary form the record is the family byte, the prefix
 * byte, two pad bytes and a 16-byte address slot; an IPv4 address fills four bytes and the other
 * twelve are padded, so every record is 20 bytes. In config-file form IPv4 is stored as a dotted
 * address and a dotted mask, and IPv6 as a prefix length and a string. Comparison, formatting and
 * broadcast calculation all branch on the family.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.swing.IPEditor;
import com.oblenia.util.RoseTools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructIpAddr extends ResAbstractStruct implements ConfigFileObject
{
	public static final String RES_STRUCT_IP_ADDR_NODE = "ipAddr";
	private static final String RES_STRUCT_IP_ADDR_FAMILY = "family";
	private static final String RES_STRUCT_IP_ADDR_PREFIXLEN = "prefixLen";
	private static final String RES_STRUCT_IP_ADDR_IPV4 = "ipv4";
	private static final String RES_STRUCT_IP_ADDR_IPV6 = "ipv6";
	private static final String RES_STRUCT_IP_ADDR_MASK = "mask";
	
	public static final byte IP_TYPE_INVALID = 0;
	public static final byte IP_TYPE_INET = 1;
	public static final byte IP_TYPE_INET6 = 2;
	
	private byte family;
	private byte prefixLen;
	private StructIpAddrInet ipInet4 = new StructIpAddrInet();
	private StructIpAddrInet6 ipInet6 = new StructIpAddrInet6();
	private boolean isHbt=false;
	
	/**
	 * Only the argument is checked, against 1 (IP_TYPE_INET); this object's own family plays no
	 * part.
	 */
	public boolean isIpInet4(int ipInet)
	{
		if(ipInet == 1)
			return true;
		else 
			return false;
	}
	
	public void setFamily(byte ipInet)
	{
		this.family=ipInet;
	}
	
	public void setActiveIp4Address(int ip)
	{
		this.ipInet4.setIpAddress(ip);
	}
	
	public byte getFamily()
	{
		return family;
	}
	
	public int getActiveIp4Address()
	{
		return ipInet4.getIpAddress();
	}
	
	
	public void setPrefixLen(byte prefixLen)
	{
		this.prefixLen=prefixLen;
	}
	
	
	public void setIP6Address(byte[] b)
	{
		this.ipInet6.setIpAddress(b);
	}
	
	public String getIP6AddrString()
	{
		return this.ipInet6.getIpAddrString();
		
	}
	
	public StructIpAddrInet getInet4()
	{
		return ipInet4;
	}
	
	public StructIpAddrInet6 getInet6()
	{
		return ipInet6;
	}
	
	public byte getPrefixLen()
	{
		return prefixLen;
	}
	
	
	/**
	 * Any family other than IP_TYPE_INET, IP_TYPE_INVALID included, is compared by its IPv6 bytes;
	 * equals relies on this method.
	 */
	public boolean compare(StructIpAddr ipAddr)
	{
		if(this.family!=ipAddr.getFamily())
			return false;
		if(this.prefixLen!=ipAddr.getPrefixLen())
			return false;
		if(family==IP_TYPE_INET)
		{
			if(!this.ipInet4.compare(ipAddr.getInet4()))
				return false;
		}else{
			if(!this.ipInet6.compare(ipAddr.getInet6()))
				return false;
		}
		return true;
		
	}
	
	public String getIpAddrStr()
	{
		if(this.family==IP_TYPE_INET)
			return ResTools.toIPString(this.getActiveIp4Address());
		else if(this.family==IP_TYPE_INET6)
			return this.getIP6AddrString();
		 else
			return null;
	}
	
	/**
	 * The prefix length is returned for both families; only an invalid family gives 0.
	 */
	public int getIPMaskInt()
	{
		if(this.family==IP_TYPE_INET)
			return this.prefixLen;
		else if(this.family==IP_TYPE_INET6)
			return this.prefixLen;
		else 
			return 0;
	}
	
	public void setHbt(boolean b)
	{
		this.isHbt=b;
	}
	
	/**
	 * For IPv6 the address comes back as a copy, so setting host bits does not touch the stored
	 * address.
	 */
	public InetAddress getBoradcast()
	{
		InetAddress addr=null;
		byte[] add;
		int i;
		if( family != IP_TYPE_INET){
			add=ipInet6.getIpAddress();
			// The loop walks bytes from the end: bytes wholly past the prefix become 0xFF, and the
			// byte holding the boundary gets its low host bits set. With prefix 60, bytes 8–15
			// become 0xFF and byte 7 has its low 8-(60-56)=4 bits set.
			for(i=add.length;i>=0;i--){
				if( 8*i < prefixLen){
					// set the host bits of the byte holding the prefix boundary
					int len=8-(prefixLen-8*i);
					for(int j=0;j<len && j<8;j++){
						add[i] |=(1<<j);
					}
					break;
				}else if( 8 * i ==prefixLen)
					break;
				else if( 8 * (i-1) >= prefixLen)
					add[i-1] =(byte)0xFF;
			}
		}else{
			int ip=ipInet4.getIpAddress();
			int mask=ResTools.prefix2mask(prefixLen)	;
        	int addr1=(ip|(~mask));
        	add=new byte[4];
        	add[0]=(byte)((addr1>>24)&0xFF);
        	add[1]=(byte)((addr1>>16)&0xFF);
        	add[2]=(byte)((addr1>>8)&0xFF);
        	add[3]=(byte)((addr1>>0)&0xFF);
		}
        try {
			// The UnknownHostException is swallowed, so a failure returns null.
			addr=InetAddress.getByAddress(add);
		} catch (UnknownHostException e) {
		}
		return addr;
	}
	public boolean equals(Object obj){
		if(obj==null||(!(obj instanceof StructIpAddr)))
				return false;
		StructIpAddr other=(StructIpAddr)obj;
		return compare(other);
	}
	
	public String toString()
	{
		// When isHbt is set, the subnet form from ResTools.getIpSubnetStr is used; otherwise only
		// the address is shown, and an invalid family gives null.
		if(isHbt)
			return ResTools.getIpSubnetStr(this);
		if(this.family==IP_TYPE_INET)
			return ResTools.toIPString(this.getActiveIp4Address());
		else if(this.family==IP_TYPE_INET6)
			return this.getIP6AddrString();
		 else
			return null;
	}
	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException 
	{
		family = in.readByte();
		prefixLen = in.readByte();
		in.skipBytes(2);
		if ( family == IP_TYPE_INET )
		{
			ipInet4.readObject(in, osType);
			// After the four IPv4 bytes the other twelve are skipped, so the record always
			// consumes the full 16-byte slot.
			in.skipBytes(ipInet6.sizeof()-ipInet4.sizeof());
		}
		else
		{
			ipInet6.readObject(in, osType);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
		out.writeByte(family);
		out.writeByte(prefixLen);
		out.writePadBytes(2);
		if ( family == IP_TYPE_INET )
		{
			ipInet4.writeObject(out, osType);
			out.writePadBytes(ipInet6.sizeof()-ipInet4.sizeof());
		}
		else
		{
			ipInet6.writeObject(out, osType);
		}
	}
	
	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		// The current family acts as the default; for IP_TYPE_INVALID the address and prefix
		// fields keep their earlier values.
		family = in.readAttribute(RES_STRUCT_IP_ADDR_FAMILY, family);
		
		if (family != IP_TYPE_INVALID) {
			if (family == IP_TYPE_INET) {
				ipInet4.setIpAddress(IPEditor.IPStringToInt(in.readAttribute(RES_STRUCT_IP_ADDR_IPV4, "")));
				// For IPv4 the prefix is not stored directly; it is rebuilt from the dotted mask
				// through ResTools.mask2prefix.
				prefixLen = ResTools.mask2prefix(IPEditor.IPStringToInt(in.readAttribute(RES_STRUCT_IP_ADDR_MASK, "")));
			} else {
				prefixLen = in.readAttribute(RES_STRUCT_IP_ADDR_PREFIXLEN, prefixLen);
				byte[] ip6 = new byte[16];
				String ipv6 = in.readAttribute(RES_STRUCT_IP_ADDR_IPV6, "");
				RoseTools.str2ip6(ipv6, ip6);
				ipInet6.setIpAddress(ip6);
			}
		}
		
		return 0;
	}
	
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute(RES_STRUCT_IP_ADDR_FAMILY, family);
		
		if (family != IP_TYPE_INVALID) {
			if (family == IP_TYPE_INET) {
				out.writeAttribute(RES_STRUCT_IP_ADDR_IPV4, ResTools.toIPString(ipInet4.getIpAddress()));
				// The IPv4 prefix is written back out as a dotted mask, the form readObject
				// expects.
				out.writeAttribute(RES_STRUCT_IP_ADDR_MASK, IPEditor.IPIntToString(ResTools.prefix2mask(prefixLen)));
			} else {
				out.writeAttribute(RES_STRUCT_IP_ADDR_PREFIXLEN, prefixLen);
				out.writeAttribute(RES_STRUCT_IP_ADDR_IPV6, RoseTools.ip62str(ipInet6.getIpAddress()));
			}
		}
	}
}
