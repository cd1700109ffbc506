/*
 * Reads a list of hosts with their IP addresses and compares two lists without regard to host
 * order.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtHostsIpList extends StructBase {
	private static final int SKIP_BYTES = 2;
	private List<StructHbtHostIp> list = new ArrayList<StructHbtHostIp>();

	public List<StructHbtHostIp> getList() {
		return list;
	}
	
	/**
	 * Needs equal sizes and, for each host here, some host in obj that matches by isEqual.
	 */
	public boolean isEqual(StructHbtHostsIpList obj) {
		if (null == obj)
			return false;
		if (obj.list.size() != list.size())
			return false;
		for (StructHbtHostIp elem1 : list) {
			boolean isFind = false;
			for (StructHbtHostIp elem2 : obj.list) {
				if (elem1.isEqual(elem2)) {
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
		// The layout is a short count, two skipped bytes, then that many host records read back to
		// back.
		short cnt = ris.readShort();
		ris.skipBytes(SKIP_BYTES);
		for (int i = 0; i < cnt; i++) {
			StructHbtHostIp hostIp = new StructHbtHostIp();
			hostIp.readObject(ris);
			list.add(hostIp);
		}
	}

	// Read-only structure, nothing is written
	public void writeObject(RseOutputStream ros) throws IOException {
	}
}
