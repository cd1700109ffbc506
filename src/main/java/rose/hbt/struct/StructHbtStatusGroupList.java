/*
 * Holds every heartbeat status group: a count byte, 3 pad bytes, then that many groups read in
 * sequence. getHbtStatus first picks a group by heartbeat GUID, then asks that group for the
 * host's entry.
 */
package rose.hbt.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtStatusGroupList extends StructBase {

	private byte grpCnt = 0;
	private Vector<StructHbtStatusGroup> groupList = new Vector<StructHbtStatusGroup>();

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		// readByte is signed, so a count of 128 or more reads as negative and the loop reads no
		// groups.
		grpCnt = dis.readByte();
		dis.skipBytes(3);
		
		for (int i = 0; i < grpCnt; i ++) {
			StructHbtStatusGroup group = new StructHbtStatusGroup();
			group.readObject(dis);
			groupList.addElement(group);
		}
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(grpCnt);
		out.writePadBytes(3);
		// Walks grpCnt entries, which matches the vector only as filled by readObject.
		for (int i = 0; i < grpCnt; i ++) {
			groupList.get(i).writeObject(out);
		}
	}
	
	public StructHbtStatus getHbtStatus(StructGuid host, StructGuid hbtGuid) {
		for (int i = 0; i < grpCnt; i ++) {
			StructHbtStatusGroup aHbtStatusGrp = groupList.get(i);
			// Only the first group with a matching GUID is searched; if it lacks the host, null is
			// returned without looking at later groups.
			if (aHbtStatusGrp.hbtGuid.equals(hbtGuid)) {
				return aHbtStatusGrp.getHbtStatus(host, hbtGuid);
			}
		}
		return null;
	}

	public Vector<StructHbtStatusGroup> getGroupList() {
		return groupList;
	}
	
}
