/*
 * Holds disk groups with a separate byte counter and serializes them as a count byte, seven pads,
 * then the first count groups. Only addGroupDisk and the delete methods keep the counter and the
 * vector in step. write_object and sizeof walk count entries, not the vector size, so groups added
 * directly to the vector returned by getGroupDisk are not written.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGroupDiskList implements SocketSerializable {
	private byte count = 0;
	private Vector<StructGroupDisk> groupDiskList = new Vector<StructGroupDisk>();

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeByte(count);
		out.writePadBytes(7);

		for (int i = 0; i < count; i++) {
			groupDiskList.get(i).write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		// The counter is replaced while read groups are appended to the vector, so reading into a
		// non-empty list leaves the two out of step.
		count = in.readByte();
		in.skipBytes(7);

		for (int i = 0; i < count; i++) {
			StructGroupDisk temp = new StructGroupDisk();
			temp.read_object(sock, in, Tag);
			groupDiskList.add(temp);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;

		size = 8;

		for (int i = 0; i < count; i++) {
			size += groupDiskList.get(i).sizeof(sock);
		}

		return size;
	}

	public int getGroupCount() {
		return count;
	}

	public Vector<StructGroupDisk> getGroupDisk() {
		return groupDiskList;
	}

	public void addGroupDisk(StructGroupDisk disk) {
		count++;
		groupDiskList.add(disk);
	}

	public void deleteGroupDisk(int i) {
		count--;
		groupDiskList.remove(i);
	}

	public void deleteGroupDisk(StructHAGroupInfo groupInfo) {
		if (null == groupInfo) {
			return;
		}
		// Walks backwards so that removals don't shift indexes still to be visited. Removes every
		// group whose GUID matches.
		for (int index = count - 1; index >= 0; index--) {
			if (this.groupDiskList.elementAt(index).getGroupGuid().isEqual(groupInfo.getGuid())) {
				this.groupDiskList.remove(index);
				count--;
			}
		}
	}
}
