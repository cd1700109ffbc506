/*
 * Holds one host's IPMI or ESXi remote-management settings and converts them to and from a fixed
 * binary layout. The layout is a flag byte, a status byte, a 16-bit reset timeout, an info byte,
 * three string-length bytes, the management address, then the three strings. readObject and
 * writeObject must keep exactly the same field order, because the length bytes are read before the
 * strings they describe. isEqual compares every field, and the getters and setters let the dialogs
 * reach each value.
 */
package rose.hbt.struct;

import com.oblenia.util.RoseString;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 物理机管理IP结构
 */
public class StructIpmiMgmtInfo_v0 extends StructBase{
	boolean bSet = false;
	int ipmiStatus = -1;
	int resetTimeout = 0;
	int vmInfo;
	StructIpAddr mgmtIp = new StructIpAddr();
	String user;
	String pwd;
	String vmName;

	/**
	 * Lengths come back as unsigned bytes, 0 to 255, and each string is read with exactly that
	 * many bytes. mgmtIp must be non-null here, as it reads itself in place.
	 */
	@Override
	public void readObject(RseInputStream in) throws IOException {
		bSet = 0 != in.readByte();
		ipmiStatus = in.readUnsignedByte();
		resetTimeout = in.readShort();
		vmInfo = in.readByte();
		final int userLen = in.readUnsignedByte();
		final int pwdLen = in.readUnsignedByte();
		final int vmNameLen = in.readUnsignedByte();
		mgmtIp.readObject(in);
		user = in.readAnsiString(userLen);
		pwd = in.readAnsiString(pwdLen);
		vmName = in.readAnsiString(vmNameLen);
	}
	public void writeObject(RseOutputStream out) throws IOException{
		out.writeByte(bSet?1:0);
		out.writeByte(ipmiStatus);
		out.writeShort(resetTimeout);
		out.writeByte(vmInfo);
		// Each length counts the encoded bytes plus one, so "root" gives 5. A name that
		// RoseString.IsNull treats as null gives 0.
		out.writeByte(getStrLen(user));//用户名
		out.writeByte(getStrLen(pwd));//密码
		out.writeByte(getStrLen(vmName));//VMwareName
		mgmtIp.writeObject(out);
		out.writeANSIStringByPad(user);
		out.writeANSIStringByPad(pwd);
		out.writeANSIStringByPad(vmName);
	}
	
	public String getUser() {return user;}
	public String getPwd() {return pwd;}
	/**虚拟机名*/
	public String getVmName() {return vmName;}
	public int getVmInfo() {return vmInfo;}
	public StructIpAddr getMgmtIp() {return mgmtIp;}
	/**屏蔽vmware密码*/
	public String getVmPwd(){return null;}

	public void setbSet(boolean bSet) {this.bSet = bSet;}
	public void setMgmtIp(StructIpAddr mgmtIp) {this.mgmtIp = mgmtIp;}
	public void setPwd(String pwd) {this.pwd = pwd;}
	public void setVmName(String vmName) {this.vmName = vmName;}
	public void setUser(String user) {this.user = user;}
	public void setVmInfo(int vmInfo) {this.vmInfo = vmInfo;}
	/**
	 * getBytes uses the platform default charset, so a multibyte name's length depends on that
	 * encoding rather than on its character count.
	 */
	public int getStrLen(String str){
		byte[] value = null;
		if(RoseString.IsNull(str)){
			return 0;
		}else{
			value = str.getBytes();
			return value.length+1;
		}
	}
	public String getIpStr(){
		if(null != mgmtIp) return mgmtIp.getIpString();
		else return "";
	}


	/**比较两个ipmi 管理IP管理信息是否一样*/
	public boolean isEqual(StructIpmiMgmtInfo_v0 ipmiInfo){
		if(bSet!=ipmiInfo.bSet) return false;
		if(vmInfo != ipmiInfo.vmInfo) return false;
		if(ipmiStatus != ipmiInfo.ipmiStatus) return false;
		if(resetTimeout != ipmiInfo.resetTimeout) return false;
		if(!mgmtIp.equals(ipmiInfo.mgmtIp, true)) return false;
		if(!RoseString.isEqual(user, ipmiInfo.user)) return false;
		if(!RoseString.isEqual(pwd, ipmiInfo.pwd)) return false;
		if(!RoseString.isEqual(vmName, ipmiInfo.vmName)) return false;
		return true;
	}
	public boolean isSet(){
		return bSet;
	}
	public int getResetTimeout() {return resetTimeout;}
	public void setResetTimeout(int timeout){resetTimeout = timeout;}
	public int getIpmiStatus() {return ipmiStatus;}
	public void setIpmiStatus(int ipmiStatus) {this.ipmiStatus = ipmiStatus;}
}
