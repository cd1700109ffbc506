/*
 * Reads one heartbeat group: its GUID, a one-byte entry count, 3 pad bytes, then that many status
 * entries into a fixed array. getHbtStatus scans only the first m_count slots for an entry whose
 * host and heartbeat GUIDs both match, and returns null if none does.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtStatusGroup extends StructBase {

	public StructGuid hbtGuid = new StructGuid();
	public int m_count;
	public StructHbtStatus[] m_list = new StructHbtStatus[1024];

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		hbtGuid.readObject(dis);
		// The count is one byte, read as unsigned.
		m_count = dis.readUnsignedByte();
		dis.skipBytes(3);
		// An unsigned byte count is at most 255, so the entries always fit within the 1024 slots.
		for (int i = 0; i < m_count; i++) {
			StructHbtStatus hs = new StructHbtStatus();
			hs.readObject(dis);
			m_list[i] = hs;

		}
	}

	public void writeObject(RseOutputStream out) throws IOException {

	}

	public StructHbtStatus getHbtStatus(StructGuid host, StructGuid hbtGuid) {
		for (int i = 0; i < m_count; i++) {
			if (null != m_list[i]
					&& m_list[i].m_tgtHost.equals(host)
					&& m_list[i].m_hbtGuid.equals(hbtGuid)) {
				return m_list[i];
			}
		}
		 return null;
	}

}
