/*
 * Decodes a host's system report into fields. The report holds a 16-byte host id, four version
 * numbers each for the mirror, driver and HA modules, the server name and OS text, virtual-machine
 * and capability flags, and a list of NIC records. read_object fills these in wire order and then
 * builds the NIC array, and the getters format the versions for display, using a product alias
 * when one is configured. write_object emits nothing. Other instances are built with SetHostID,
 * SetNICCount and AddNicToList, and SetNICCount must come first because it allocates the list.
 */
package struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseProduct;

import util.RoseString;

public class StructSysInfo
  implements
    SocketSerializable {
  public static final int SUPPORT_FUNCTION_FLAG_ROSE_SNAPSHOT = 0x00000001;
  private String          hostIdIn;              // 16 bytes

  private int             mirrorMajorVer;        // 镜像模块的
  private int             mirrorMinorVer;
  private int             mirrorFunctVer;
  private int             mirrorBuildNo;
  private int             driverMajorVer;        // 内核模块的
  private int             driverMinorVer;
  private int             driverPhaseVer;
  private int             driverBuildNo;
  private int             haMajorVer;            // HA模块的
  private int             haMinorVer;
  private int             haPhaseVer;
  private int             haBuildNo;
  /**
   * Only received on connections other than V50/V51; on those it stays 0, so
   * isSupportRoseSnapshort returns false.
   */
  private byte            supportFuncFlag; 

  private String          serverName;            // utf var
  private String          osInfor;               // utf var
  private int             nicCount;
  private boolean         isVirtualMachine;
  private boolean         isNotSupportMixedCluster;
  
  private StructNetworkNic[] networkIpList;      // 网卡个数决定了长度

  // 64 + 2个utf var + 网卡个数 + 标志位
  public int sizeof(PRCCSocket sock) {
    // 64 is the 16-byte host id plus 12 version ints of 4 bytes each; the two trailing 4s are the
    // NIC count and the 4-byte flag block.
    int size = (64) + PRCCSocket.getUTFOutPutSize(this.serverName, true) + PRCCSocket.getUTFOutPutSize(this.osInfor, true) + 4 + 4;
    // Every slot up to nicCount must hold a NIC; a slot left empty after SetNICCount makes this
    // throw a NullPointerException.
    for (int i = 0; i < nicCount; i++)
      size += this.networkIpList[i].sizeof(sock);
    return size;
  }

  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
  }

  public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
    this.hostIdIn = in.readFixed(16);
    this.mirrorMajorVer = in.readInt();
    this.mirrorMinorVer = in.readInt();
    this.mirrorFunctVer = in.readInt();
    this.mirrorBuildNo = in.readInt();
    this.driverMajorVer = in.readInt();
    this.driverMinorVer = in.readInt();
    this.driverPhaseVer = in.readInt();
    this.driverBuildNo = in.readInt();
    this.haMajorVer = in.readInt();
    this.haMinorVer = in.readInt();
    this.haPhaseVer = in.readInt();
    this.haBuildNo = in.readInt();
    this.serverName = in.readIOWCString();
    this.osInfor = in.readIOWCString();
    this.nicCount = in.readInt();
    // V50/V51 peers send only the VM flag as a 4-byte int; other peers pack VM, mixed-cluster,
    // function flags and one pad byte into those same 4 bytes.
    if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
      this.isVirtualMachine = in.readInt() != 0;
    } else {
      this.isVirtualMachine = in.readByte() != 0;
      this.isNotSupportMixedCluster = in.readByte() != 0;
      supportFuncFlag = in.readByte();
      in.skipBytes(1);
    }

    // A negative count from the wire aborts the read; zero yields an empty NIC array.
    if (nicCount < 0) {
      throw new IOException("Invalid NIC count: " + nicCount);
    }
    List<StructNetworkNic> nics = new ArrayList<StructNetworkNic>();
    for (int i = 0; i < nicCount; i++) {
      StructNetworkNic nic = new StructNetworkNic();
      // Each NIC record reads itself from the same stream, so they must be read in order, directly
      // after the flag block.
      nic.read_object(sock, in, Tag);
      nics.add(nic);
    }
    this.networkIpList = nics.toArray(new StructNetworkNic[nics.size()]);
    
    if (RoseProduct.OEM_DEF == 32) {
      // For OEM_DEF 32, the received phase and function numbers of all three modules are
      // overwritten with the product constant.
      mirrorFunctVer = haPhaseVer = driverPhaseVer = RoseProduct.PRCC_VERSION_PHASE;
    }
  }

  public String getServerName() {
    return this.serverName;
  }

  public void setServerName(String srvName) {
    this.serverName = srvName;
  }

  public int getNicCount() {
    return this.nicCount;
  }

  public boolean isVirtualMachine() {
    return this.isVirtualMachine;
  }

  public boolean isNotSupportMixedCluster() {
    return this.isNotSupportMixedCluster;
  }

  public StructNetworkNic[] getNetworkIpList() {
    // Copies the first nicCount references, so the NIC objects themselves are shared with this
    // instance.
    StructNetworkNic[] list = new StructNetworkNic[nicCount];
    System.arraycopy(networkIpList, 0, list, 0, nicCount);
    return list;
  }

  public String getServiceVersion() {
    // A nonempty alias replaces major.minor.phase and keeps only the build, e.g. "<alias>(Build:
    // 12)" instead of "3.1.2(Build: 12)".
    if (!RoseProduct.MIRRORHA_VERSION_ALIAS.equals("")) {
      return new String((RoseProduct.MIRRORHA_VERSION_ALIAS + "(Build: " + this.mirrorBuildNo + ")"));
    }
    return new String(this.mirrorMajorVer + "." + this.mirrorMinorVer + "." + this.mirrorFunctVer + "(Build: " + this.mirrorBuildNo + ")");
  }

  public String getServerVersionNoBuildInfo() {
    if (!RoseProduct.MIRRORHA_VERSION_ALIAS.equals("")) {
      return new String((RoseProduct.MIRRORHA_VERSION_ALIAS));
    }
    return new String(this.mirrorMajorVer + "." + this.mirrorMinorVer + "." + this.mirrorFunctVer);
  }

  public String getServiceBuildNumber() {
    return RoseString.paddingLeft(String.valueOf(mirrorBuildNo), 4, '0');
  }

  public String getDriverVersion() {
    if (!RoseProduct.MIRRORHA_VERSION_ALIAS.equals("")) {
      return new String((RoseProduct.MIRRORHA_VERSION_ALIAS + "(Build: " + this.driverBuildNo + ")"));
    }
    return new String(this.driverMajorVer + "." + this.driverMinorVer + "." + this.driverPhaseVer + "(Build: " + this.driverBuildNo + ")");
  }

  public String getHAVersion() {
    if (!RoseProduct.MIRRORHA_VERSION_ALIAS.equals("")) {
      return new String((RoseProduct.MIRRORHA_VERSION_ALIAS + "(Build: " + this.haBuildNo + ")"));
    }
    return new String(this.haMajorVer + "." + this.haMinorVer + "." + this.haPhaseVer + "(Build: " + this.haBuildNo + ")");
  }

  public String getDriverBuildNumber() {
    return RoseString.paddingLeft(String.valueOf(driverBuildNo), 4, '0');
  }

  public String getHABuildNumber() {
    return RoseString.paddingLeft(String.valueOf(haBuildNo), 4, '0');
  }

  public String getServiceNumber() {
    // The result carries the build number twice: once raw inside getServiceVersion and once as
    // returned by getServiceBuildNumber.
    return getServiceVersion() + " (Build: " + getServiceBuildNumber() + ")";
  }

  public String getDriverNumber() {
    return getDriverVersion() + " (Build: " + getDriverBuildNumber() + ")";
  }

  public String getHANumber() {
    return getHAVersion() + " (Build: " + getHABuildNumber() + ")";
  }

  public String getHostId() {
    return hostIdIn;
  }

  public String getOSInfo() {
    return osInfor;
  }

  public void SetHostID(String hostID) {
    this.hostIdIn = hostID;
  }

  public void SetNICCount(int count) {
    this.nicCount = count;
    // Replaces the list with nicCount empty slots, discarding any NICs read before; each must then
    // be filled by AddNicToList.
    this.networkIpList = new StructNetworkNic[nicCount];
  }

  public void AddNicToList(StructNetworkNic nic, int i) {
    // The index must be below the count given to SetNICCount, or the array access throws.
    networkIpList[i] = nic;
  }

  public boolean isSupportRoseSnapshort() {
    // Tests bit 0x1 of the function flag byte.
    return (supportFuncFlag & SUPPORT_FUNCTION_FLAG_ROSE_SNAPSHOT) != 0;
  }
}
