/*
 * Holds the older layout: a host GUID followed by the v0 IPMI info, with no extended string mode.
 * StructHbtRemoteHostIpmiMgmt converts to and from this class, and its read and write order
 * matches that class field for field.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtRemoteHostIpmiMgmt_v0 extends StructBase {

	StructGuid hostGuid  = new StructGuid();
	StructIpmiMgmtInfo_v0 ipmiInfo = new StructIpmiMgmtInfo_v0();

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		hostGuid.readObject(dis);
		ipmiInfo.readObject(dis);
	}

	public void writeObject(RseOutputStream out) throws IOException {
		hostGuid.writeObject(out);
		ipmiInfo.writeObject(out);
	}

	public StructGuid getHostGuid() {
		return hostGuid;
	}

	public StructIpmiMgmtInfo_v0 getIpmiInfo() {
		return ipmiInfo;
	}

	public void setHostGuid(StructGuid hostGuid) {
		this.hostGuid = hostGuid;
	}

	public void setIpmiInfo(StructIpmiMgmtInfo_v0 ipmiInfo) {
		this.ipmiInfo = ipmiInfo;
	}
	
	/**
	 * Compares only the IPMI info and ignores the host GUID; a null argument gives false.
	 */
	public boolean isEqual(StructHbtRemoteHostIpmiMgmt_v0 impi){
		if(null == impi) return false;
		return ipmiInfo.isEqual(impi.getIpmiInfo());
	}
	
	public boolean isSet() {
		return ipmiInfo.isSet();
	}

	public int getVmInfo() {
		return ipmiInfo.getVmInfo();
	}

}
