/*
 * Pairs a host GUID with IPMI management info, and reads and writes them in that order. The
 * constructor picks whether the IPMI part uses the extended layout, in which VM and vCenter names
 * are UTF-16. toLowVersion and fromLowVersion convert to and from the _v0 form. The IPMI part is
 * converted by its own methods, while the GUID object is passed across by reference.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtRemoteHostIpmiMgmt extends StructBase {

	StructGuid hostGuid  = new StructGuid();
	StructIpmiMgmtInfo ipmiInfo = new StructIpmiMgmtInfo();

	/**
	 * Both branches replace the instance made by the field initializer, so the mode chosen here is
	 * the one used for every later read and write.
	 */
	public StructHbtRemoteHostIpmiMgmt(boolean isExtend) {
		if(isExtend){
			ipmiInfo = new StructIpmiMgmtInfo(true);
		}else{
			ipmiInfo = new StructIpmiMgmtInfo();
		}
	}

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		// The GUID must come before the IPMI info. writeObject keeps the same order, so the two
		// stay symmetric.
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

	public StructIpmiMgmtInfo getIpmiInfo() {
		return ipmiInfo;
	}

	public void setHostGuid(StructGuid hostGuid) {
		this.hostGuid = hostGuid;
	}

	public void setIpmiInfo(StructIpmiMgmtInfo ipmiInfo) {
		this.ipmiInfo = ipmiInfo;
	}
	
	/**
	 * Only the IPMI info is compared; a differing host GUID still counts as equal, and a null
	 * argument gives false.
	 */
	public boolean isEqual(StructHbtRemoteHostIpmiMgmt impi){
		if(null == impi) return false;
		return ipmiInfo.isEqual(impi.getIpmiInfo());
	}
	
	public boolean isSet() {
		return ipmiInfo.isSet();
	}

	public int getVmInfo() {
		return ipmiInfo.getVmInfo();
	}

	@Override
	public StructBase toLowVersion(boolean bcopy) throws IOException {
		StructHbtRemoteHostIpmiMgmt_v0 v0 = new StructHbtRemoteHostIpmiMgmt_v0();
		// With bcopy false, this returns a v0 object that holds only its default field values.
		if (bcopy) {
			v0.setHostGuid(hostGuid);
			v0.setIpmiInfo((StructIpmiMgmtInfo_v0) ipmiInfo.toLowVersion(true));
		}
		return v0;
	}

	@Override
	public void fromLowVersion(StructBase low) throws IOException {
		StructHbtRemoteHostIpmiMgmt_v0 v0 = (StructHbtRemoteHostIpmiMgmt_v0) low;
		// The IPMI info is filled in place, so it keeps the isExtend mode set at construction.
		hostGuid = v0.getHostGuid();
		ipmiInfo.fromLowVersion(v0.getIpmiInfo());
	}

}
