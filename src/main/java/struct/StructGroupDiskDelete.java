/*
 * Serializes a group ID and a cluster GUID as the int ID, four pad bytes and then the GUID. sizeof
 * returns those 8 bytes plus the GUID's size.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGroupDiskDelete implements SocketSerializable {

	private int groupId = 0;
	private StructRsbGUID clusterGuid = new StructRsbGUID();

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeInt(groupId);
		out.writePadBytes(4);
		clusterGuid.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		groupId = in.readInt();
		in.skipBytes(4);
		clusterGuid.read_object(sock, in, Tag);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 8 + clusterGuid.sizeof(sock);
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return this.groupId;
	}

	public void setClusterGuid(StructRsbGUID guid) {
		// Copies the GUID's value into the existing object instead of keeping the argument.
		clusterGuid.setGuid(guid.getGuid());
	}
}
