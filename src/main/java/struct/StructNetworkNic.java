/*
 * Decodes one network card from a fixed layout: a count, 4 padding bytes, 16 address slots, 16 int
 * prefixes, then a wide-string name. Each address is kept twice, as read and as a converted copy
 * in hbtipList. updateStructIpAddr copies the prefixes into both arrays for the first ipCnt slots.
 * With IPv6 support off, IPv6 entries leave the count, so those slots hold IPv4 data only.
 */
package struct;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;

import util.RoseTools;

public class StructNetworkNic implements SocketSerializable {
	
	//ipcount
	private int ipCnt;
	//ipAddr
	private StructIpAddr[] ipList = new StructIpAddr[16];
	
	//prefix 
	private int[] maskList = new int[16];
	
	private String networkCardName;
	
	//hbt copies of ipList, to perform ipv6
	private rose.hbt.struct.StructIpAddr[] hbtipList = new rose.hbt.struct.StructIpAddr[16];
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {		
		ipCnt = in.readInt();
		// This check runs before any slot is touched, so a count below 0 or above 16 ends in an
		// IOException.
		if (ipCnt < 0 || ipCnt > ipList.length) {
			throw new IOException("invalid ip count: " + ipCnt);
		}
		in.skipBytes(4);
		if(RoseConst.isSupportIPV6){//ipv6 		
			// All 16 slots are read whatever the count, because the layout is fixed.
			for (int i = 0; i < hbtipList.length; i++) {
				StructIpAddr ipAddr = new StructIpAddr();
				ipAddr.read_object(sock, in, Tag);
				ipList[i] = ipAddr;
				hbtipList[i] = ipAddr.toHbtStructIpAddr();
			}
			for (int i = 0; i < maskList.length; i++) {
				maskList[i] = in.readInt();
			}
		}else{//ipv4	
			int[] ipv6IndexArry = new int[ipList.length];
			int index = 0;
			int ipv6Count = 0;
			// IPv4 entries are packed to the front through index, and an IPv6 entry is parked from
			// slot 15 downward. For v4, v6, v4, the two v4 entries land at 0 and 1, the v6 at 15,
			// and ipCnt drops by one.
			for (int i = 0; i < ipList.length; i++) {
				ipList[index] = new StructIpAddr();
				ipList[index].read_object(sock, in, Tag);			
				if (ipList[index].getIpType() == 1) {
					ipv6IndexArry[ipv6Count++] = i;
					ipCnt--;
					ipList[ipList.length- ipv6Count] = ipList[index];
				}else{
					index++;
				}
			}
			if (ipCnt < 0) {
				ipCnt = 0;
			}
			int ipv6Index = 0;
			index = 0;
			// index stays put at recorded IPv6 positions, so that prefix is overwritten; for v4,
			// v6, v4, the prefixes read at 0 and 2 land at 0 and 1.
			for (int i = 0; i < maskList.length; i++) {
				maskList[index] = in.readInt();
				if(ipv6Index == ipv6Count || i != ipv6IndexArry[ipv6Index]){
					index++;
				}else {
					ipv6Index++;
				}
			}
			
			for (int i = 0; i < ipList.length; i++) {
				if (ipList[i] != null) {				
					hbtipList[i] = ipList[i].toHbtStructIpAddr();
				}
			}
		}	
		networkCardName = in.readIOWCString();
		updateStructIpAddr();
	}
	
	//before return ipcount ,call the function
	public void updateStructIpAddr(){
		// The first ipCnt slots of both arrays must be non-null; read_object fills them before it
		// calls this method.
		for (int index = 0; index < ipCnt; index++) {
			hbtipList[index].setPrefixLen((byte) maskList[index]);	
			ipList[index].setPrefix((byte) maskList[index]);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}
	
	/**ipcount*/
	public int getIpCount() {
		return ipCnt;
	}

	/**
	 * @param count the ipCnt to set
	 */
	public void setIpCount(int count) {
		this.ipCnt = count;
	}
	
	public int[] getMaskList() {
		return maskList;
	}
	
	public String getNetworkCardName() {
		return networkCardName;
	}

	/**
	 * @param name the networkCardName to set
	 */
	public void setNetworkCardName(String name) {
		this.networkCardName = name;
	}
	
	/**
	 * Each entry is the address fixed to 16 columns for IPv4, or to 32 for shorter IPv6 text; IPv6
	 * text of 32 or more gets one trailing space. The card name is appended after it.
	 */
	public String[] getIpStringList() {
		String[] list  = new String[ipCnt];
		for (int i = 0; i < ipCnt; i++) {		
			list[i] = hbtipList[i].getIpString();			
			if(hbtipList[i].isIPV4()){
				list[i] = RoseTools.getFixedString(list[i], ' ', 16, false);
			} else {
				if(list[i].length() < 32)
					list[i] = RoseTools.getFixedString(list[i], ' ', 32, false);
				else {					
					list[i] = list[i] +" ";
				}
			}
			list[i] = list[i]+networkCardName;
		}
		return list;
	}

	/**ipAddr*/
	public StructIpAddr[] getIpList() {
		return ipList;
	}
	
	public Vector<rose.hbt.struct.StructIpAddr> getHbtIpList(){
		Vector<rose.hbt.struct.StructIpAddr> hbtIpAddrVec = new Vector<>();
		for (int i = 0; i < ipCnt; i++) {
			hbtIpAddrVec.add(hbtipList[i]);
		}
		return hbtIpAddrVec;
	}
	
	/**net mask*/
	public int getNetMask(int index) {
		if(hbtipList[index].isIPV4()){//ipv4
			// A prefix of 24 gives ~0xFF, which as an int is 0xFFFFFF00; a prefix of 0 gives 0.
			return (int) ~(0xFFFFFFFFL >>> maskList[index]);
		} else {//ipv6
			return maskList[index];
		}
	}
	
	/**nic prefix string*/
	public String getPrefixString(int index){
		if(hbtipList[index].isIPV4()){ 
			return RoseTools.ipv4ToString(getNetMask(index));
		} else{
			return "" + maskList[index];
		}
	}
 
	/**convert ipv4 mask to prefix length (count of set bits)*/
	private byte maskToPrefix(int mask) {
		// Counts set bits by summing neighbouring bit fields of widening size; 0xFFFFFF00 yields
		// 24.
		mask = (mask & 0x55555555) + (mask >> 1 & 0x55555555);
		mask = (mask & 0x33333333) + (mask >> 2 & 0x33333333);
		mask = (mask & 0x0f0f0f0f) + (mask >> 4 & 0x0f0f0f0f);
		mask = (mask & 0x00ff00ff) + (mask >> 8 & 0x00ff00ff);
		mask = (mask & 0x0000ffff) + (mask >> 16 & 0x0000ffff);
		return (byte) mask;
	}
	
	public void setIPV4Prefix(int index,int mask){
		maskList[index] = maskToPrefix(mask);
	}
	
	public void setIPV6Prefix(int index, byte prefix){
		maskList[index] = prefix;
	}
	
}
