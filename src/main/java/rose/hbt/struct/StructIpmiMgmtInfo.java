/*
 * Extends the v0 IPMI info with a policy byte (mgmtOps) and a vCenter name. In extended mode the
 * VM and vCenter names are written as UTF-16. The header order is set flag, status, timeout short,
 * VM byte, four string length bytes, policy byte and 2 reserved bytes, then the address and the
 * four strings. readObject and writeObject must keep this order. toLowVersion drops mgmtOps and
 * vmCenter, and fromLowVersion leaves them as they are.
 */
package rose.hbt.struct;

import com.oblenia.util.RoseString;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * {@link StructIpmiMgmtInfo_v0}的扩展类，提供了以下功能：
 * <ul>
 * <li>提供vmCenter信息的封装, 扩展模式下使用UTF-16字符串
 * <li>扩展模式下vmName使用UTF-16字符串
 * <li>提供了新的重启等待时间策略(mgmtOps)
 * </ul>
 * 
 */
public class StructIpmiMgmtInfo extends StructIpmiMgmtInfo_v0 {

	/**
	 * 重启等待时间的策略：等待时间以分钟为单位，即N*60秒
	 */
	private static final int IPMI_MGMT_OPS_OLD_MINUTE = 0x00;
	/**
	 * 接管策略：强制接管
	 */
	private static final int IPMI_MGMT_OPS_FORCE = 0x01;
	/**
	 * 接管策略：重建
	 */
	private static final int IPMI_MGMT_OPS_RESET = 0x02;

	/** 重启等待时间及接管的策略，默认是 {@link #IPMI_MGMT_OPS_OLD_MINUTE} */
	private int mgmtOps;
	private String vmCenter;
	
	// Whether vmName and vmCenter are UTF-16 strings.
	private boolean isExtend = false;

	/**
	 * The string mode is fixed here; no setter changes it afterward.
	 */
	public StructIpmiMgmtInfo(boolean isExtend) {
		this.isExtend = isExtend;
	}

	public StructIpmiMgmtInfo() {
	}

	@Override
	public void readObject(RseInputStream in) throws IOException {
		// Any nonzero byte counts as set.
		this.bSet = 0 != in.readByte();
		this.ipmiStatus = in.readUnsignedByte();
		this.resetTimeout = in.readShort();
		this.vmInfo = in.readByte();

		// Lengths are unsigned, from 0 to 255. In extended mode they are byte counts that include
		// a two-byte terminator.
		int userLen = in.readUnsignedByte();
		int pwdLen = in.readUnsignedByte();
		int vmNameLen = in.readUnsignedByte();
		int vmCenterLen = in.readUnsignedByte();
		this.mgmtOps = in.readUnsignedByte();
		in.skipBytes(2); //reserve
		this.mgmtIp.readObject(in);
		this.user = in.readAnsiString(userLen);
		this.pwd = in.readAnsiString(pwdLen);

		if (!isExtend) {
			this.vmName = in.readAnsiString(vmNameLen);
			this.vmCenter = in.readAnsiString(vmCenterLen);
		} else { // length also calculate '\0'.
			// Byte lengths are halved into character counts. A name "ab" is written with length
			// 2*2+2 = 6 and read back as 3 two-byte units, the terminator included.
			this.vmName = in.readUnicodeString(vmNameLen / 2);
			this.vmCenter = in.readUnicodeString(vmCenterLen / 2);
		}
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(this.bSet ? 1 : 0);
		out.writeByte(this.ipmiStatus);
		out.writeShort(this.resetTimeout);
		out.writeByte(this.vmInfo);

		out.writeByte(getStrLen(this.user));
		out.writeByte(getStrLen(this.pwd));
		if (!isExtend) {
			out.writeByte(getStrLen(this.vmName));
			out.writeByte(getStrLen(this.vmCenter));
		} else {
			// The length is two bytes per character plus 2 for the terminator, or 0 when
			// RoseString.IsNull holds. It must agree with what writeUnicodeString emits below.
			out.writeByte(RoseString.IsNull(this.vmName) ? 0 : this.vmName
					.length() * 2 + 2);
			out.writeByte(RoseString.IsNull(this.vmCenter) ? 0 : this.vmCenter
					.length() * 2 + 2);
		}

		out.writeByte(this.mgmtOps);
		out.writePadBytes(2); //reserve
		this.mgmtIp.writeObject(out);

		out.writeANSIStringByPad(this.user);
		out.writeANSIStringByPad(this.pwd);

		if (!isExtend) {
			out.writeANSIStringByPad(this.vmName);
			out.writeANSIStringByPad(this.vmCenter);
		} else {
			out.writeUnicodeString(this.vmName);
			out.writeUnicodeString(this.vmCenter);
		}
	}

	/**
	 * 获取IPMI关联的VMCENTER名称
	 * 
	 * @return
	 */
	public String getVmCenter() {
		return this.vmCenter;
	}

	/**
	 * 设置IPMI关联的VMCENTER名称
	 * 
	 * @param vmCenter
	 */
	public void setVmCenter(String vmCenter) {
		this.vmCenter = vmCenter;
	}

	@Override
	public int getResetTimeout() {

		// In the old minute mode the stored value is in minutes, so 5 returns 300 seconds. Any
		// other policy uses the superclass result.
		if (this.mgmtOps == IPMI_MGMT_OPS_OLD_MINUTE) {
			return this.resetTimeout * 60;
		}

		return super.getResetTimeout();
	}

	/**
	 * 判断，IPMI的接管策略是否是重建
	 * 
	 * @return
	 */
	public boolean isResetPolicyTakeover() {
		// Any value other than FORCE counts as a reset takeover, including the default 0.
		return this.mgmtOps != IPMI_MGMT_OPS_FORCE;
	}

	/**
	 * 设置IPMI的接管策略, isForceTakeover: true表示强制接管，false表示重建
	 * 
	 * @param isForceTakeover
	 */
	public void setForceTakeover(boolean isForceTakeover) {
		this.mgmtOps = isForceTakeover ? IPMI_MGMT_OPS_FORCE
				: IPMI_MGMT_OPS_RESET;
	}

	/**
	 * 判断当前ipmi信息与另一个ipmi信息是否相等。
	 * 
	 * @param ipmiInfo
	 * @return
	 */
	public boolean isEqual(StructIpmiMgmtInfo ipmiInfo) {
		// Adds the policy and vCenter name to the base comparison. RoseString.isEqual handles the
		// vCenter strings.
		return super.isEqual(ipmiInfo) && this.mgmtOps == ipmiInfo.mgmtOps
				&& RoseString.isEqual(this.vmCenter, ipmiInfo.vmCenter);
	}

	 /**
	  * Copies only the fields v0 has, passing the raw resetTimeout without the minute conversion.
	  * The address object is shared by reference.
	  */
	 @Override public StructBase toLowVersion(boolean bcopy) throws IOException { 
	 StructIpmiMgmtInfo_v0 v0 = new StructIpmiMgmtInfo_v0(); if (bcopy) {
	 v0.setbSet(this.bSet); v0.setIpmiStatus(this.ipmiStatus);
	 v0.setMgmtIp(this.mgmtIp); v0.setPwd(this.pwd); v0.setUser(this.user);
	 v0.setResetTimeout(this.resetTimeout); v0.setVmInfo(this.vmInfo);
	 v0.setVmName(this.vmName); } return v0; }
	
	 /**
	  * mgmtOps and vmCenter keep their current values. The address object is taken from v0 by
	  * reference.
	  */
	 @Override public void fromLowVersion(StructBase low) throws IOException {
	 StructIpmiMgmtInfo_v0 v0 = (StructIpmiMgmtInfo_v0) low; this.bSet =
	 v0.isSet(); this.ipmiStatus = v0.getIpmiStatus(); this.mgmtIp =
	 v0.getMgmtIp(); this.pwd = v0.getPwd(); this.user = v0.getUser();
	 this.resetTimeout = v0.getResetTimeout(); this.vmInfo = v0.getVmInfo();
	 this.vmName = v0.getVmName(); }

}
