/*
 * Serializes a cluster modification request as the cluster GUID followed by the new group
 * information. write_object and sizeof both skip whichever part is null, so their byte counts stay
 * in step. read_object always allocates and reads both parts.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 修改集群的请求块：集群GUID + 新的集群信息
 */
public class StructModifyHAGroup implements SocketSerializable {

	private StructRsbGUID guid = null;
	private StructHAGroupInfo newGrp = null;

	public StructModifyHAGroup() {
	}

	public StructModifyHAGroup(StructRsbGUID guid, StructHAGroupInfo newGrp) {
		this.guid = guid;
		this.newGrp = newGrp;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		// With a null guid the group data is written first with nothing before it, so set both
		// parts for a full request.
		if (null != guid) {
			guid.write_object(sock, out, Tag);
		}
		if (null != newGrp) {
			newGrp.write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		guid = new StructRsbGUID();
		guid.read_object(sock, in, Tag);
		newGrp = new StructHAGroupInfo();
		newGrp.read_object(sock, in, Tag);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		if (null != guid) {
			size += guid.sizeof(sock);
		}
		if (null != newGrp) {
			size += newGrp.sizeof(sock);
		}
		return size;
	}

	/**
	 * @return the guid
	 */
	public StructRsbGUID getGuid() {
		return guid;
	}

	/**
	 * @param guid
	 *            the guid to set
	 */
	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	/**
	 * @return the newGrp
	 */
	public StructHAGroupInfo getNewGrp() {
		return newGrp;
	}

	/**
	 * @param newGrp
	 *            the newGrp to set
	 */
	public void setNewGrp(StructHAGroupInfo newGrp) {
		this.newGrp = newGrp;
	}
	
	
}
