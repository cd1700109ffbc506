/*
 * Describes one endpoint of a link: listen and NAT ports, a flag byte whose low bit marks NAT, a
 * host id, an address string and a NAT string. The binary form is two unsigned shorts, the flag,
 * seven pad bytes, a fixed-width host id, then the address and NAT strings in wide form. The
 * config form is a LinkNode element with matching attributes. compare checks every field, and
 * compareNotNAT checks only the host id, the address and the listen port; link groups use them to
 * match nodes.
 */
package struct.tcpcom;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.util.RoseString;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 主机IP的链接信息
 * */
public class struct_tcpcom_link_node implements SocketSerializable, ConfigFileObject{

	/**
	 * Only the low bit is used, which is why isNat compares the masked value with 1.
	 */
	public	static final int LINK_NODE_FLAG_NAT = 0x01;	//网络地址转换属性
	
	private int nTargetListenPort;//被远程连接的监听端口(防火墙先根据此端口做一次转发)
	private int nTargetNatPort;	  //被远程连接的经过防火墙NAT后的端口
	private byte nFlag = 0;		  //NAT属性
	private String hostIdIn = null;//hostId(存储入链接本机的)
	private String ipStr = null;	  //完整的ip链接地址 = ip字符串形式+":"+连接port
	private String natStr = null;	  //NAT信息
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeShort(nTargetListenPort);
		out.writeShort(nTargetNatPort);
		out.writeByte(nFlag);
		out.writePadBytes(7);
		out.writeUTFString(hostIdIn, 20);
		out.writeIOWCString(ipStr);
		out.writeIOWCString(natStr);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		// The ports are read unsigned, so values from 0 to 65535 come back whole even though they
		// travel as shorts.
		nTargetListenPort = in.readUnsignedShort();
		nTargetNatPort = in.readUnsignedShort();
		nFlag = in.readByte();
		// The seven pad bytes are read and dropped so the stream stays aligned with write_object.
		in.readFixed(7);
		hostIdIn = in.readUTFString(20);
		ipStr = in.readIOWCString();
		natStr = in.readIOWCString();
	}
	
	public int getTargetListenerPort(){
		return nTargetListenPort;
	}
	
	public void setTargetListenerPort(int targetListenPort){
		this.nTargetListenPort = targetListenPort;
	}
	
	public int getTargetNatPort(){
		return nTargetNatPort;
	}
	
	public void setTargetNatPort(int targetNatPort){
		this.nTargetNatPort = targetNatPort;
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		// 40 is counted for the fixed host id field and 12 for the ports (4), flag (1) and padding
		// (7); the two strings add their encoded sizes.
		size = 40;
		size += 12;
		size += PRCCSocket.getIOWCStringOutputSize(ipStr, true);
		size += PRCCSocket.getIOWCStringOutputSize(natStr, true);
		return size;
	}
	
	/**
	 * 获取hostId(存储入链接本机的)
	 * @return hostId(存储入链接本机的)
	 */
	public String getHostIdIn() {
    	return hostIdIn;
    }

	/**
	 * 设置hostId(存储入链接本机的)
	 * @param hostIdIn hostId(存储入链接本机的)
	 */
	public void setHostIdIn(String hostIdIn) {
    	this.hostIdIn = hostIdIn;
    }

	/**
	 * 获取完整的ip链接地址 = ip字符串形式
	 * @return 完整的ip链接地址 = ip字符串形式
	 */
	public String getIpStr() {
    	return ipStr;
    }

	/**
	 * 设置完整的ip链接地址 = ip字符串形式
	 * @param ipStr 完整的ip链接地址 = ip字符串形式
	 */
	public void setIpStr(String ipStr) {
    	this.ipStr = ipStr;
    }

	/**
	 * 获取NAT转换后ip地址
	 * @return NAT转换后ip地址
	 */
	public String getNatIPStr() {
    	return natStr;
    }

	/**
	 * 设置NAT转换后ip地址
	 * @param natStr NAT转换后ip地址
	 */
	public void setNatIPStr(String natStr) {
    	this.natStr = natStr;
    }

	/**
	 * 判断是否为NAT地址
	 * @return 是否为NAT地址
	 */
	public boolean isNat(){
		return (nFlag&LINK_NODE_FLAG_NAT)==1;
	}
	
	/**
	 * 设置为NAT地址的标志
	 */
	public void setNatFlag(){
		// Other bits of nFlag are left unchanged, here and in setRemoveNatFlag.
		nFlag |= LINK_NODE_FLAG_NAT;
	}
	
	/**
	 * 移除NAT地址的标志
	 */
	public void setRemoveNatFlag(){
		nFlag &= ~LINK_NODE_FLAG_NAT;
	}
	
	
	public boolean compare(struct_tcpcom_link_node node){
		if(!RoseString.isEqual(hostIdIn, node.hostIdIn)) return false;
		if( !RoseString.isEqual(ipStr, node.ipStr)) return  false;
		if( nTargetListenPort != node.nTargetListenPort ) return  false;
		// The flag byte is compared whole, so the NAT bit and any other bits must match.
		if( nTargetNatPort!= node.nTargetNatPort || nFlag != node.nFlag) return  false;
		if( !RoseString.isEqual(natStr, node.natStr)) return false;
		return true;
	}
	
	/**
	 * Leaves out the NAT port, the flag and the NAT string, so two nodes that differ only in NAT
	 * settings match.
	 */
	public boolean compareNotNAT(struct_tcpcom_link_node node){
		if(!RoseString.isEqual(hostIdIn, node.hostIdIn)) return false;
		if( !RoseString.isEqual(ipStr, node.ipStr)) return  false;
		if( nTargetListenPort != node.nTargetListenPort ) return  false;
		return true;
	}
		
	@Override
	public struct_tcpcom_link_node clone(){
		struct_tcpcom_link_node node = new struct_tcpcom_link_node();
		node.setTargetListenerPort(this.nTargetListenPort);
		node.setTargetNatPort(this.nTargetNatPort);
		node.nFlag = this.nFlag;
		// When RoseString.IsNull reports the host id null, the copy keeps null. Strings are
		// immutable, so sharing the NAT string reference acts like copying it.
		if( !RoseString.IsNull(hostIdIn))
			node.setHostIdIn(new String(hostIdIn));
		node.setIpStr(new String(ipStr));
		node.setNatIPStr(natStr);
		return node;
	}

/*
	<DataLink LocalFlag="[NUMBER]" Interval="[NUMBER]" MaxMissCnt="[NUMBER]" LinkNodeCount="[NUMBER]">
		<LinkNode TargetListenPort="[NUMBER]" TargetNatPort="[NUMBER]" Flag="[NUMBER]" HostId="[STRING]" HostIp = "[STRING]" NatStr = "[STRING]">
	</DataLink>
*/	
	@Override
    public int readObject(ConfigFileInput in) throws IOException {
		// A missing port defaults to 7330; the port is read as an int, so it keeps the range 0..65535.
		nTargetListenPort = in.readAttribute("TargetListenPort", 7330);
		nTargetNatPort = in.readAttribute("TargetNatPort", 7330);
		// A missing Flag, HostId, HostIp or NatStr becomes 0 or an empty string. The method itself
		// always returns 0, so the parent reader's 501 and error branches depend only on
		// readConfigFileObject.
		nFlag = (byte)in.readAttribute("Flag", 0);
		hostIdIn = in.readAttribute("HostId", "");
		ipStr = in.readAttribute("HostIp", "");
		natStr = in.readAttribute("NatStr", "");
	    return 0;
    }

	@Override
    public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("TargetListenPort", nTargetListenPort);
		out.writeAttribute("TargetNatPort", nTargetNatPort);
		out.writeAttribute("Flag", nFlag);
		out.writeAttribute("HostId", hostIdIn);
		out.writeAttribute("HostIp", ipStr);
		out.writeAttribute("NatStr", natStr);
    }
}
