/*
 * Describes one server in a cluster list: a node ID, a NIC count byte, 3 padding bytes, a 16-byte
 * fixed host ID, the name as an IOC string, then each NIC record. The GUID is held locally and is
 * not part of the layout. setNicList copies the list in and getSysNic copies it out, so callers
 * never share the Vector itself.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 集群服务器列表中的一个服务器
 *
 */
public class StructOneServer implements SocketSerializable {
	/**
	 * 服务器节点ID
	 */
	private int nodeId;
	/**
	 * 服务器源GUID
	 */
	private StructRsbGUID hbtGuid = new StructRsbGUID();
	/**
	 * 网卡的个数
	 */
	private byte nicCnt = 0;
	/**
	 * 服务器源ID
	 */
	private String ID;
	/**
	 * 服务器源名称
	 */
	private String name;
	/**
	 * 服务器的网卡列表
	 */
	private Vector<StructSysNic> vecNicList;

	@Override
	public int sizeof(PRCCSocket sock) {
		// The fixed part is 24 bytes: 4 for the node ID, 4 for the count byte and its padding, and
		// 16 for the ID.
		int size = 4 + 16 + 4 + PRCCSocket.getIOCStringOutputSize(this.name, true);
		for (int i = 0; i < vecNicList.size(); i++) {
			size += vecNicList.get(i).sizeof(sock);
		}
		return size;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception {
		out.writeInt(nodeId);
		// The one-byte count comes from the list size rather than nicCnt, so it always matches the
		// records written after it.
		out.write(vecNicList.size());
		out.writePadBytes(3);
		out.writeANSIString(ID, 16);
		out.writeIOCString(name);
		for (int i = 0; i < vecNicList.size(); i++) {
			vecNicList.get(i).write_object(sock, out, tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception {
		nodeId = in.readInt();
		nicCnt = in.readByte();
		in.skipBytes(3);
		ID = in.readFixed(16);
		name = in.readIOCString();
		// Records are appended to the current list, so read_object expects a freshly built object.
		for (int i = 0; i < nicCnt; i++) {
			StructSysNic nic = new StructSysNic();
			nic.read_object(sock, in, tag);
			vecNicList.add(nic);
		}
	}

	/**
	 * 构造方法
	 */
	public StructOneServer() {
		nodeId = 0;
		vecNicList = new Vector<StructSysNic>();
	}

	/**
	 * 用StructRsbGUID对象设置服务器的GUID
	 * 
	 * @param guid
	 */
	public void setGuid(StructRsbGUID guid) {
		hbtGuid = guid;
	}

	/**
	 * 用GUID字符串设置服务器的GUID
	 * 
	 * @param guidStr
	 */
	public void setGuid(String guidStr) {
		hbtGuid.setGuidString(guidStr);
	}

	/**
	 * 获取服务器的GUID
	 * 
	 * @return
	 */
	public StructRsbGUID getGuid() {
		return hbtGuid;
	}

	/**
	 * 设置服务器的源ID
	 * 
	 * @param HostId
	 */
	public void setHostID(String HostId) {
		ID = HostId;
	}

	/**
	 * 设置服务器的名称
	 * 
	 * @param name
	 */
	public void setServerName(String name) {
		this.name = name;
	}

	/**
	 * 获取服务器的名称
	 * 
	 * @return
	 */
	public String getServerName() {
		return name;
	}

	/**
	 * 设置服务器的网卡列表
	 * 
	 * @param nicList
	 */
	public void setNicList(Vector<StructSysNic> nicList) {
		vecNicList = new Vector<StructSysNic>(nicList);
		nicCnt = (byte) vecNicList.size();
	}

	/**
	 * 获取服务器的系统网卡列表
	 * 
	 * @return 系统网卡列表
	 */
	public Vector<StructSysNic> getSysNic() {
		return new Vector<StructSysNic>(vecNicList);
	}

	/**
	 * A server with no host ID matches nothing, not even a null argument.
	 */
	public boolean IsThis(String HostId) {
		if (this.ID == null) {
			return false;
		}
		return this.ID.equals(HostId);
	}

	/**
	 * 小于或等于给定名字
	 * @param name
	 * @return
	 */
	public boolean isLessOrEqualThan(final String name) {
		// Ordering is plain String.compareTo, and this server's name must be non-null.
		return this.name.compareTo(name) <= 0;
	}

	/**
	 * 大于或等于给定名字
	 * @param name
	 * @return
	 */
	public boolean isGreatOrEqualThan(final String name) {
		return this.name.compareTo(name) >= 0;
	}

	/**
	 * 获取服务器源ID
	 * 
	 * @return
	 */
	public String getHostID() {
		return ID;
	}

	/**
	 * 获取服务器的节点ID
	 * 
	 * @return
	 */
	public int getNodeId() {
		return nodeId;
	}

	/**
	 * 设置服务器的节点ID
	 * 
	 * @param nodeId
	 */
	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}
}
