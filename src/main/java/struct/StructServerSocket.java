/*
 * Holds a server endpoint of either IPv4 or IPv6 kind plus a port, and moves it over the socket as
 * a fixed 24-byte record. The family byte (1 for IPv4, 2 for IPv6) selects which address field is
 * meaningful. The setters set that byte, and getStringIp, isNotNullIp and equals all branch on it.
 * The wire layout is the family byte, one pad byte, a 2-byte port, a 4-byte IPv4 value and 16 IPv6
 * bytes.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseTools;

public class StructServerSocket
    implements
        SocketSerializable{
  private byte family;
  private short port;
  private int   ipv4Addr;
  private byte[] ipv6Addr =new byte[16];
  public StructServerSocket(){
    
  }
  public StructServerSocket(byte family){
    this.family=family;
  }
  @Override
  public int sizeof(PRCCSocket sock) {
    // 1 family + 1 pad + 2 port + 4 IPv4 + 16 IPv6 = 24, the exact byte count write_object emits
    // and read_object consumes.
    return 24;
  }
  @Override
  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
    out.writeByte(family);
    out.writePadBytes(1);
    out.writeShort(port);
    out.writeInt(ipv4Addr);
    out.write(ipv6Addr);
  }
  @Override
  public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception {
    family=in.readByte();
    in.skipBytes(1);
    port=in.readShort();
    ipv4Addr=in.readInt();
    in.readFully(ipv6Addr);
  }
  public void setIpv4(int ipv4){
    ipv4Addr=ipv4;
    family=1;
  }

  public void setIpv6(byte[] ipv6){
    // Exactly 16 bytes are copied, so a shorter source array makes System.arraycopy throw.
    System.arraycopy(ipv6,0,ipv6Addr,0, 16);
    family=2;
  }
  
  public void setIp(String ip){
    
    if(ip.indexOf(':')==-1){
      this.setIpv4(RoseTools.strToIpv4(ip));
    }else{
      this.setIpv6(RoseTools.stringToIpv6(ip));
    }
  }
  
  public void setPort(int port){
    // Narrowed to 16 bits, so ports above 32767 are stored negative: 65535 becomes -1, and getPort
    // then returns -1.
    this.port=(short)port;
  }
  public int getIpv4(){
    return ipv4Addr;
  }
  public byte[] getIpv6(){
    return ipv6Addr.clone();
  }
  public String getStringIp(){
    if(this.family==1){
      return RoseTools.ipv4ToString(ipv4Addr);
    }else if(this.family==2){
      return RoseTools.ipv6ToString(ipv6Addr);
    }else{
      return "Unknown";
    }
  }
  public int getPort(){
    return port;
  }
  public boolean isIPV4(){
    if(this.family==1){
      return true;
    }else{
      return false;
    }
  }
  public boolean isNotNullIp(){
    // An unknown family (e.g. 0 from the no-arg constructor) falls through to false.
    if(this.family==1){
      return this.ipv4Addr!=0;
    }else if(this.family==2){
      for(int i=0; i<ipv6Addr.length;i++){
        if(ipv6Addr[i]!=0)
          return true;
      }
    }
    return false;
  }
  public String toString(){
    return getStringIp();
  }
  public boolean equals(Object obj){
    if(obj==null||!(obj instanceof StructServerSocket)){
      return false;
    }
    StructServerSocket ss=(StructServerSocket)obj;
    // Family and port must both match; the address field compared then depends on the family, and
    // any other family is never equal.
    if(this.family!=ss.family|| this.port!=ss.port){
      return false;
    }
    if(this.family==1){
      return this.ipv4Addr==ss.ipv4Addr;
    }else if(this.family==2){
      if(ss.ipv6Addr.length!=this.ipv6Addr.length)
        return false;
      for(int i=0; i<ipv6Addr.length;i++){
        if(ss.ipv6Addr[i]!=this.ipv6Addr[i])
          return false;
      }
      return true;
    }
    return false;
  }
  public StructServerSocket clone(){
    // The IPv6 array is cloned so changes to the copy do not reach this object.
    StructServerSocket temp=new StructServerSocket();
    temp.family=this.family;
    temp.ipv4Addr=this.ipv4Addr;
    temp.ipv6Addr=this.ipv6Addr.clone();
    temp.port=this.port;
    return temp;
  }
}
