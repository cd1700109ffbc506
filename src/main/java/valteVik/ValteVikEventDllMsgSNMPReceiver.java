/*
 * Describes one SNMP receiver: address type, port, an IPv4 or IPv6 address and a code page name.
 * On the wire the address slot is 16 bytes, either an int plus 12 pad bytes for IPv4 or a 16-byte
 * string for IPv6. The code page follows, and its length travels in the header byte. getIpString,
 * isThis and compareAndBitmap all pick the address field by ipType.
 */
package valteVik;

import java.io.IOException;

import telraNix.LvString;
import telraNix.LvTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class ValteVikEventDllMsgSNMPReceiver implements Cloneable {
	
	public static byte EVT_MSG_SNMP_RECEIVER_IPV4 = 1;
	public static byte EVT_MSG_SNMP_RECEIVER_IPV6 = 2; 
	
	private  byte ipType = ValteVikEventDllMsgSNMPReceiver.EVT_MSG_SNMP_RECEIVER_IPV4;
	/**
	 * setCodepage keeps this in step with codePage, and readObject uses it to size the code page
	 * string.
	 */
	private byte codePageLen = 0;
	private int port;
	
	private int ipv4 = 0;
	
	private String ipv6 = new String();
	private String codePage = new String();
	
	

	public void readObject(RseInputStream in) throws IOException {
		ipType = in.readByte();
		codePageLen = in.readByte();
		port = in.readShort();
		if(ipType == EVT_MSG_SNMP_RECEIVER_IPV4){
			ipv4 = in.readInt();
			in.skipBytes(12);
		}else if (ipType == EVT_MSG_SNMP_RECEIVER_IPV6){
			// For a type other than IPv4 or IPv6, no address bytes are read before the code page.
			ipv6 = in.readAnsiString(16);
		}
		codePage = in.readAnsiString(codePageLen);
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(ipType);
		out.writeByte(codePageLen);
		out.writeShort(port);
		if(ipType == EVT_MSG_SNMP_RECEIVER_IPV4){
			out.writeInt(ipv4);
			out.writePadBytes(12);
		}
		else if (ipType == EVT_MSG_SNMP_RECEIVER_IPV6){
			out.writeANSIStringByPad(ipv6);
		}
		out.writeANSIStringByPad(codePage);
	}

	/**
	 * Fills only the IPv4 field and leaves ipType as it is.
	 */
	public void setIp(String ip){
		ipv4 = LvTools.toIPInt(ip);
	}
	
	public void setIp(byte ipType, String  ip){
	    if (ipType==EVT_MSG_SNMP_RECEIVER_IPV4){
	    	ipv4 = LvTools.toIPInt(ip);
	    }
	    else if  (ipType == EVT_MSG_SNMP_RECEIVER_IPV6){
	    	ipv6 = ip;
	    }
	}
	
	public String getIpString() {
		if (ipType==EVT_MSG_SNMP_RECEIVER_IPV4){
	    	return LvTools.toIPString(ipv4);
	    }
	    else if  (ipType == EVT_MSG_SNMP_RECEIVER_IPV6){
	    	return ipv6;
	    }
		// Returned when ipType is neither IPv4 nor IPv6.
		return null;
	}
	
	public void setCodepage(String codepage){
		this.codePage = codepage;
		// The length is narrowed to a byte, so it must fit in one byte for the reader.
		this.codePageLen = (byte)LvString.strLenIncludeEnd(codePage);
	}



	public String getCodePage(){       
		return codePage;
	}
	
	public void setPort(int port){
		this.port = port;
	}
	
	public int getPort() {
		return port;
	}
	
	public int getIpv4() {
		return ipv4;
	}
	public void setIpv4(int ipv4) {
		this.ipv4 = ipv4;
	}
	public String getIpv6() {
		return ipv6;
	}
	public void setIpv6(String ipv6) {
		this.ipv6 = ipv6;
	}
	public byte getIpType() {
		return ipType;
	}
	public void setIpType(byte ipType) {
		this.ipType = ipType;
	}

	public int sizeof() {
		// Counts the four header bytes, a four-byte address and 12 pad bytes, plus the code page
		// characters; a five-character code page gives 25.
		return 2+1+1+ 4 + 12 + this.codePage.length();
	}
	
	/**
	 * Matches on port, code page and address text, and sets no bitmap.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgSNMPReceiver obj){
		if(this.port != obj.port){
			return false;
		}
		if(!this.codePage.equals(obj.codePage)){
			return false;
		}
		if(!this.getIpString().equals(obj.getIpString())){
			return false;
		}
		return true;
	}
	
	
    public boolean isThis(String ipAddr, int port) {
        if (this.port != port) {
            return false;
        }
        // An address that toIPInt rejects with an exception counts as no match.
        if (ipType == EVT_MSG_SNMP_RECEIVER_IPV4) {
            try {
                return (this.ipv4 == LvTools.toIPInt(ipAddr));
            } catch (Exception e) {
                return false;
            }
        } else {
            return LvString.isEqual(this.ipv6, ipAddr);
        }
    }

	public Object clone() {
		Object o = null;
		try {
			// The class implements Cloneable, so this call does not throw; the result is a
			// field-by-field shallow copy.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
