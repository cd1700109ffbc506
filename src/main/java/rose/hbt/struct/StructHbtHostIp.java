/*
 * Reads one host's GUID, name and IP list from a response and compares two hosts regardless of IP
 * order; nothing is written back.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtHostIp extends StructBase {
	private StructGuid hostGuid = new StructGuid();
	private String hostName = "";
	private List<StructIpAddr> ipList = new ArrayList<StructIpAddr>();

	public StructGuid getHostGuid() {
		return hostGuid;
	}
	public String getHostName() {
		return hostName;
	}
	public List<StructIpAddr> getIpList() {
		return ipList;
	}
	
	/**
	 * IP lists compare as unordered: the sizes must match and each of this list's addresses must
	 * equal some address in obj's list.
	 */
	public boolean isEqual(StructHbtHostIp obj) {
		if (null == obj)
			return false;
		if (!hostGuid.equals(obj.hostGuid))
			return false;
		if (!hostName.equals(obj.hostName))
			return false;
		if (ipList.size() != obj.ipList.size())
			return false;
		for (StructIpAddr ip : ipList) {
			boolean isFind = false;
			for (StructIpAddr elem : obj.ipList) {
				if (ip.equals(elem)) {
					isFind = true;
					break;
				}
			}
			if (!isFind) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void readObject(RseInputStream ris) throws IOException {
		hostGuid.readObject(ris);
		// Both counts come before the addresses, but the name bytes follow them, so the reads must
		// keep this order.
		int ipCnt = ris.readShort();
		int hostNameLen = ris.readShort();
		for (int i = 0; i < ipCnt; i++) {
			StructIpAddr ipAddr = new StructIpAddr();
			ipAddr.readObject(ris);
			ipList.add(ipAddr);
		}
		// With length 0 the name stays the empty string.
		if (hostNameLen > 0) {
			hostName = ris.readAnsiString(hostNameLen);
		}
	}

	// Read-only structure, nothing is written
	public void writeObject(RseOutputStream ros) throws IOException {
	}
}
