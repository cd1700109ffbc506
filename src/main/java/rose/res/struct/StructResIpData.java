/*
 * Holds the settings of an IP resource: address, NIC group GUID, replace, auto-switch-back and
 * source flags, a NIC label number and a list of ARP IPv4 addresses. The class has two serialized
 * forms. The binary form goes through RseInputStream and RseOutputStream. The config-file form
 * uses attributes, with the address as a nested "ipAddr" node. arpIpCnt travels beside the list
 * and is kept equal to its size by setArpIP, which both config reads and callers use.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * <p>
 * Description: IP资源信息属性
 * </p>
 */

public class StructResIpData extends ResAbstractStruct implements ConfigFileObject {
	
	public static final int MAX_ARP_IP_COUNT = 8;
	public static final String RES_CONFIG_NODE = "IPData";
	private static final String RES_CONFIG_NIC_GROUP_ID = "nicGroupId";
	private static final String RES_CONFIG_REPLACE_IP = "replaceIp";
	private static final String RES_CONFIG_IP_AUTO_SWITCH_BACK = "ipAutoSwitchBack";
	private static final String RES_CONFIG_SOURCE_IP = "sourceIP";
	private static final String RES_CONFIG_NIC_LABEL_NUM = "nicLabelNum";
	private static final String RES_CONFIG_ARP_IP_LIST = "arpIpList";
	private StructIpAddr ipAddr = new StructIpAddr();
	private StructRsbGUID nicGroupId = new StructRsbGUID();
	/**
	 * These flags are stored as 0 or 1 by the setters. isReplaceIp and isIpAutoSwitchBack are true
	 * only for exactly 1, while isSourceIP is true for any non-zero byte.
	 */
	private byte replaceIp = 0;					    			//1byte
	private byte ipAutoSwitchBack = 0;		//1byte
	private byte sourceIP = 0; //1byte，是否为源IP
	private byte arpIpCnt = 0; 								//1byte.
	/**
	 * Goes out as one byte and is read back with readUnsignedByte, so only 0..255 round-trips.
	 */
	private int nicLabelNum;								//1byte on the wire
	/**
	 * Zero initial capacity, growing by one slot per added element.
	 */
	private Vector<Integer> arpIpList = new Vector<Integer>(0,1);
	
	public StructResIpData() {
	}

	public void setActiveIpAddress(int ip) {
		ipAddr.setActiveIp4Address(ip);
	}
	
	public int getActiveIp4Address() {
		return ipAddr.getActiveIp4Address();
	}
	
	public void setIPFamify(byte type) {
		ipAddr.setFamily(type);
	}
	
	public byte getIPFamify() {
		return ipAddr.getFamily();
	}

	// 只能ifaddr4的地址掩码类型用， ifaddr6的另写一个，接口名不同
	public void setIP4PrefixLen(int netMask) {
		ipAddr.setPrefixLen(ResTools.mask2prefix(netMask));
	}
	
	public void setIP6PrefixLen(byte mask) {
		ipAddr.setPrefixLen(mask);
	}
		
	public byte getPrefixLen() {
		return ipAddr.getPrefixLen();
	}
	
	public void setNicGroupId(StructRsbGUID gid) {
		nicGroupId = gid;
	}

	public StructRsbGUID getNicGroupId() {
		return nicGroupId;
	}

	public void setIP6Address(byte[] b) {
		ipAddr.setIP6Address(b);
	}

	public void setReplaceIp(boolean replaceIp) {
		if (replaceIp) {
			this.replaceIp = 1;
		} else {
			this.replaceIp = 0;
		}
	}

	public boolean isReplaceIp() {
		return replaceIp == 1;
	}
	
	public void setIpAutoSwitchBack(boolean ipAutoSwitchBack) {
		if (ipAutoSwitchBack) {
			this.ipAutoSwitchBack = 1;
		} else {
			this.ipAutoSwitchBack = 0;
		}
	}
	
	public boolean isIpAutoSwitchBack() {
		return this.ipAutoSwitchBack == 1;
	}

	public StructIpAddr getIPAddr() {
		return ipAddr;
	}
	
	/**
	 * Returns a copy, so callers cannot change the list without also going through setArpIP, which
	 * keeps arpIpCnt in step.
	 */
	public Vector<Integer> getArpIP() {
		return new Vector<Integer>(arpIpList);
	}
	
	public void setArpIP(Vector<Integer> ipList) {
		this.arpIpList.clear();
		this.arpIpList.addAll(ipList);
		// The byte cast wraps sizes above 127, for example 200 becomes -56. The binary read loop
		// then runs zero times for a negative count.
		this.arpIpCnt = (byte)ipList.size();
	}
	
	/**
	 * 获取源IP的状态
	 * @return
	 */
	public boolean isSourceIP() {
	    return sourceIP != 0;
	}
	
	/**
	 * 设置是否为源IP
	 * @param sourceIP
	 */
	public void setIsSourceIP(boolean sourceIP) {
	    this.sourceIP = (byte)(sourceIP ? 1 : 0);
	}
	
	public boolean compare(StructResIpData IPResource) {
		if (IPResource == null)
			return false;

		// Compares the address, NIC group, three flags, ARP count and ARP list. nicLabelNum is not
		// part of the comparison. Arrays.equals is order-sensitive, so [1,2] and [2,1] differ.
		if (ipAddr.compare(IPResource.getIPAddr())
				&& nicGroupId.isEqual(IPResource.nicGroupId)
				&& replaceIp == IPResource.replaceIp
				&& ipAutoSwitchBack == IPResource.ipAutoSwitchBack
				&& arpIpCnt == IPResource.arpIpCnt
				&& sourceIP == IPResource.sourceIP
				&& Arrays.equals(arpIpList.toArray(), IPResource.arpIpList.toArray())) {
			return true;
		}

		return false;
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		ipAddr.readObject(in, osType);
		nicGroupId.readObject(in, osType);
		replaceIp = in.readByte();
		ipAutoSwitchBack = in.readByte();
		sourceIP = in.readByte();
		arpIpCnt = in.readByte();
		nicLabelNum = in.readUnsignedByte();
		// Skips the seven pad bytes that writeObject emits with writePadBytes(7).
		in.skip(7);
		
		for (int i = 0; i < arpIpCnt; i++) {
			arpIpList.add(in.readInt());
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		
		ipAddr.writeObject(out, osType);
		nicGroupId.writeObject(out, osType);
		out.writeByte(replaceIp);
		out.writeByte(ipAutoSwitchBack);
		out.writeByte(sourceIP);
		out.writeByte(arpIpCnt);
		out.writeByte(nicLabelNum);
		out.writePadBytes(7);
		// Writes every list element. The count byte above must match the element count for the
		// reader to stop at the right place.
		for (Integer ip4 : arpIpList) {
			out.writeInt(ip4.intValue());
		}
		
	}

	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;

		nicGroupId = StructResourceConfig.parseGUID(in.readAttribute(RES_CONFIG_NIC_GROUP_ID, ""));
		replaceIp = in.readAttribute(RES_CONFIG_REPLACE_IP, replaceIp);
		ipAutoSwitchBack = in.readAttribute(RES_CONFIG_IP_AUTO_SWITCH_BACK, ipAutoSwitchBack);
		sourceIP = in.readAttribute(RES_CONFIG_SOURCE_IP, sourceIP);
		nicLabelNum = in.readAttribute(RES_CONFIG_NIC_LABEL_NUM, nicLabelNum);
		setArpIP(StructResourceConfig.parseArray(in.readAttribute(RES_CONFIG_ARP_IP_LIST, ""), 1));

		ret = ConfigFileStreamFactory.readConfigFileObject(in, "ipAddr", ipAddr);
		// 501: the ipAddr node is absent, which is not an error
		if (ret == 501) {
			ret = 0;
		}

		return ret;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		// Writes the same attributes readObject(ConfigFileInput) reads, with the ARP list
		// flattened by transformArray, then the address as an "ipAddr" child node.
		out.writeAttribute(RES_CONFIG_NIC_GROUP_ID, nicGroupId.getGuidString());
		out.writeAttribute(RES_CONFIG_REPLACE_IP, replaceIp);
		out.writeAttribute(RES_CONFIG_IP_AUTO_SWITCH_BACK, ipAutoSwitchBack);
		out.writeAttribute(RES_CONFIG_SOURCE_IP, sourceIP);
		out.writeAttribute(RES_CONFIG_NIC_LABEL_NUM, nicLabelNum);
		out.writeAttribute(RES_CONFIG_ARP_IP_LIST, StructResourceConfig.transformArray(arpIpList, 1));
		
		ConfigFileStreamFactory.writeConfigFileObject(out, "ipAddr", ipAddr);
	}
}
