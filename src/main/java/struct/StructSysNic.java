/*
 * Describes one network interface through its IPv4 addresses, IPv6 addresses, one prefix length
 * per address, and a name. The name may pack an alias, an inner name and a description separated
 * by '|'. The wire layout is an 8-byte header with the name length and both counts, the IPv4 ints
 * padded to an 8-byte boundary, 16-byte IPv6 entries, one prefix byte per address plus padding,
 * and the UTF name. installFromNicInfo builds the same state from another NIC description.
 * Combined indexes used by the getters run through IPv4 first and then IPv6, so index ipv4Count is
 * the first IPv6 address.
 */
package struct;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import rose.res.struct.StructNicInfo;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

public class StructSysNic
  implements
    SocketSerializable {
  private short    nicNameLen;
  private int      ipv4Count;
  private int      ipv6Count;
  private int[]    ipv4List;
  private byte[][] ipv6List;
  private byte[]   prefixList;
  private String   nicName;
  // 增加给界面获取网卡显示名称
  private String   innerName  = "";
  private String   alias      = "";
  private String   description = "";

  public int sizeof(PRCCSocket sock) {
    int size = 8 + PRCCSocket.getUTFOutPutSize(this.nicName, true);
    size += ipv4Count * 4;
    // An odd IPv4 count leaves 4 bytes to the 8-byte boundary, e.g. 3 addresses take 12 + 4 = 16
    // bytes.
    if ((ipv4Count & 1) != 0) { // 4 pad
      size += 4;
    }
    size += ipv6Count << 4; // 16 *count;
    // One prefix byte per address, plus padding after them.
    size += ipv4Count + ipv6Count + PRCCSocket.getPadCount(ipv4Count + ipv6Count);
    return size;
  }

  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
    out.writeShort(nicNameLen);
    out.writeByte(ipv4Count);
    out.writeByte(ipv6Count);
    out.writePadBytes(4);

    for (int i = 0; i < ipv4Count; i++)
      out.writeInt(ipv4List[i]);
    if ((ipv4Count & 1) != 0) {
      out.writePadBytes(4);
    }
    for (int i = 0; i < ipv6Count; i++)
      out.write(ipv6List[i], 0, 16);
    // The prefix list length is ipv4Count + ipv6Count, matching what read_object expects.
    for (int i = 0; i < prefixList.length; i++)
      out.writeByte(prefixList[i]);
    out.writePadBytes(PRCCSocket.getPadCount(prefixList.length));
    out.writeUTFString(nicName);

  }

  public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
    nicNameLen = in.readShort();
    // Masking with 0xFF reads each count as unsigned, 0 to 255, so array sizes below are never
    // negative.
    ipv4Count = in.readByte() & 0xFF;
    ipv6Count = in.readByte() & 0xFF;
    in.skipBytes(4);

    ipv4List = new int[ipv4Count];
    for (int i = 0; i < ipv4Count; i++) {
      ipv4List[i] = in.readInt();
    }
    if ((ipv4Count & 1) != 0) {
      // The 4 pad bytes keep the following IPv6 block at an 8-byte boundary.
      in.skipBytes(4); // if count is odd count
    }

    ipv6List = new byte[ipv6Count][16];
    for (int i = 0; i < ipv6Count; i++)
      in.readFully(ipv6List[i]);
    prefixList = new byte[ipv4Count + ipv6Count];
    for (int i = 0; i < prefixList.length; i++)
      prefixList[i] = in.readByte();
    in.skipBytes(PRCCSocket.getPadCount(prefixList.length));

    // The name comes last and its length comes from the header; buildNames must run after nicName
    // is set.
    nicName = in.readUTFString(nicNameLen);
    // 增加给界面获取网卡显示名称
    buildNames();
  }
  private void buildNames(){
    // E.g. "eth0" sets alias and inner name to "eth0" and leaves description unchanged;
    // "LAN|eth0|Uplink" gives alias "LAN", inner "eth0", description "Uplink".
    String[] names = nicName.split("\\|");
    if (names==null || names.length==1) {
      innerName = nicName;
      alias = nicName;
    } else {
      alias = names[0];
      innerName = names[1];
      description = names.length>2?names[2]:"";
    }
  }

  public String getShowName() {
    return alias == null ? innerName : alias;
  }

  public String getAliasName(){
    return alias;
  }
  
  public String getInnerName() {
    return innerName;
  }
  
  public String getDescription(){
    return description;
  }

  public int getIpv4Count() {
    return ipv4Count;
  }

  /**
   * With IPv6 support off, IPv6 entries are hidden from getIpCount, getIpString, getIP6Array and
   * getShowString.
   */
  public int getIpv6Count() {
    if (RoseConst.isSupportIPV6)
      return ipv6Count;
    else
      return 0;
  }
  
  public int getIpCount(){
    return getIpv4Count()+getIpv6Count();
  }

  public int[] getIpv4List() {
    return ipv4List.clone();
  }

  public byte[][] getIpv6List() {
    return ipv6List.clone();
  }

  public boolean isThisBaseExternerName(String nicName) {
    if (alias == null || RoseString.isNull(nicName)) {
      return false;
    }
    return alias.equals(nicName);
  }

  public boolean isThisBaseInnerName(String inner_name) {
    if (innerName == null || RoseString.isNull(nicName)) {
      return false;
    }
    return innerName.equals(inner_name);
  }

  public String getIpString(int i) {
    // E.g. with 2 IPv4 and 1 IPv6 address, index 2 gives the IPv6 text and index 3 gives "".
    if (i < ipv4Count) {
      return RoseTools.ipv4ToString(this.ipv4List[i]);
    } else {
      i -= ipv4Count;
      if (i < getIpv6Count()) {
        return RoseTools.ipv6ToString(this.ipv6List[i]);
      } else {
        return "";
      }
    }
  }

  public int getIPV4(int index) {
    // Out-of-range indexes give 0 instead of throwing.
    if (index >= 0 && index < ipv4Count)
      return this.ipv4List[index];
    else
      return 0;
  }

  public byte[] getIP6Array(int index) {
    // The index is in combined order, so the i-th IPv6 entry is at ipv4Count + i; out of range
    // gives 16 zero bytes.
    if (index >= ipv4Count && (index - ipv4Count) < getIpv6Count()) 
      return ipv6List[index-ipv4Count].clone();
    else
      return new byte[16];
  }

  public Vector<String> getIpStringList() {
    Vector<String> list = new Vector<String>(this.getIpCount());
    int readCount = 0;
    for (readCount = 0; readCount < this.getIpCount();) {
      list.add(this.getIpString(readCount++));
    }
    return list;
  }

  public String[] getIpArray() {
    String[] ipArray = new String[ipv4Count + ipv6Count];
    String ip = "";
    // Uses raw ipv6Count, so with IPv6 support off those entries get an empty address string
    // followed by the NIC name.
    for (int i = 0; i < ipv4Count + ipv6Count; i++) {
      ip = getIpString(i);
      if (i < ipv4Count) {
        // IPv4 text is fitted to 16 characters with ' ', IPv6 text shorter than 32 to 32, and
        // longer IPv6 text gets one space, so the NIC names line up.
        ip = RoseTools.getFixedString(ip, ' ', 16, false);
      } else {
        if (ip.length() < 32) {
          ip = RoseTools.getFixedString(ip, ' ', 32, false);
        } else {
          ip = ip + ' ';
        }
      }
      ip = ip + nicName;
      ipArray[i] = ip;
    }
    return ipArray;
  }

  public int getNetMask(int index) {
    if (index < ipv4Count) {
      return (int) ~(0xffffffffL >>> prefixList[index]);
    } else
      return prefixList[index];
  }

  public int getPrefixLen(int index) {
    if (index < ipv4Count) {
      return prefixList[index];
    } else
      return prefixList[index];
  }

  public byte[] getPrefixList() {
    return Arrays.copyOf(prefixList, prefixList.length);
  }

  public int[] getIpV4Array() {
    return Arrays.copyOf(ipv4List, ipv4Count);
  }
  
  public byte[][] getIpv6Array() {
    // Array clone is shallow: the 16-byte rows are shared with this object.
    return this.ipv6List.clone();
  }
  
  public String getNicName() {
    return nicName;
  }

  public String getShowString() {
    String str = getShowName();
    if (getIpv4Count() > 0) {
      // Shows the first IPv4 address, else the first IPv6 address if IPv6 is supported, else only
      // the name.
      str +=  "(" + RoseTools.ipv4ToString(getIpv4List()[0]) + ")";
    }else if (getIpv6Count() > 0)
      str += "(" + RoseTools.ipv6ToString(getIpv6List()[0]) + ")";
    
    return str;
  }
  
  public void installFromNicInfo(StructNicInfo nicInfo) {
    List<rose.res.struct.StructIpAddr> ip4Addrs = new Vector<rose.res.struct.StructIpAddr>();
    List<rose.res.struct.StructIpAddr> ip6Addrs = new Vector<rose.res.struct.StructIpAddr>();
    
    // family: 1 = IPv4, 2 = IPv6
    for (rose.res.struct.StructIpAddr ipAddr : nicInfo.getIpList()) {
      // Addresses of any other family are dropped and get no prefix slot.
      if (ipAddr.getFamily() == 1)
        ip4Addrs.add(ipAddr);
      else if (ipAddr.getFamily() == 2)
        ip6Addrs.add(ipAddr);
    }
    
    ipv4Count = ip4Addrs.size();
    ipv4List = new int[ipv4Count];
    ipv6Count = ip6Addrs.size();
    ipv6List = new byte[ipv6Count][];
    prefixList = new byte[ipv4Count + ipv6Count];
    
    for (int i = 0; i < ipv4Count; i++) {
      ipv4List[i] = ip4Addrs.get(i).getActiveIp4Address();
      prefixList[i] = ip4Addrs.get(i).getPrefixLen();
    }
    
    for (int i = 0; i < ipv6Count; i++) {
      // IPv6 prefixes are placed after all IPv4 ones, keeping the combined index order.
      ipv6List[i] = ip6Addrs.get(i).getInet6().getIpAddress();
      prefixList[ipv4Count + i] = ip6Addrs.get(i).getPrefixLen();
    }
    
    this.nicName = nicInfo.getNicName();
    this.innerName = nicInfo.getInnerName();
    this.alias = nicName;
    // Name length plus one, e.g. "eth0" gives 5, written as the header's name length.
    this.nicNameLen = (short) (nicName.length() + 1);
    
    // A name without '|' carries no inner name, so the one the NIC info gives is kept.
    if (nicName.indexOf('|') >= 0)
      buildNames();
  }
  
  @Override
  public StructSysNic clone() {
    StructSysNic sysNic = new StructSysNic();
    
    sysNic.alias = alias;
    sysNic.description = description;
    sysNic.innerName = innerName;
    sysNic.nicName = nicName;
    sysNic.nicNameLen = nicNameLen;
    sysNic.ipv4Count = ipv4Count;
    sysNic.ipv6Count = ipv6Count;
    // ip4list
    sysNic.ipv4List = new int[ipv4Count];
    // ip6List
    sysNic.ipv6List = new byte[ipv6Count][16];
    sysNic.prefixList = new byte[ipv4Count+ipv6Count];
    
    System.arraycopy(ipv4List, 0, sysNic.ipv4List, 0, ipv4Count);
    // arraycopy copies row references, so the new 16-byte rows are replaced by this object's rows;
    // IPv4 and prefix arrays are independent copies.
    System.arraycopy(ipv6List, 0, sysNic.ipv6List, 0, ipv6Count);
    System.arraycopy(prefixList, 0, sysNic.prefixList, 0, ipv4Count+ipv6Count);
    
    return sysNic;
  }
}
