/*
 * Builds the request that renames a cluster. It holds the cluster GUID, a 2-byte byte length of
 * the name, six zero bytes, then the name as NUL-terminated UTF-16 with no length prefix.
 * read_object parses the same layout and takes the character count from the length field.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
class PrcClusterModifyNameList
{
	CHAR clusterGuid[GUID_LEN];			// 集群资源块GUID
	SHORT clusterNameLen;
	SHORT reserved1;					// 保留字段，零填充
	INT reserved2;						// 保留字段，零填充
	LPCWSTR clusterName;
}
 *
 */
public class StructModifyGroupName implements SocketSerializable {
	private StructRsbGUID guid = null;
	private String clusterName = "";

	/**
	 * 构造空的集群修改名的请求结构
	 */
	public StructModifyGroupName() {
	}

	/**
	 * 构造指定集群的修改名的请求结构
	 * 
	 * @param guid
	 * @param clusterName
	 */
	public StructModifyGroupName(StructRsbGUID guid, String clusterName) {
		this.guid = guid;
		this.clusterName = clusterName;
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public String getClusterName() {
		return clusterName;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		// guid is null after the no-argument constructor, so write_object and sizeof need the
		// two-argument constructor or an earlier read_object.
		guid.write_object(sock, out, Tag);
		// For "abc" the length is (3+1)*2 = 8.
		out.writeShort(getClusterNameLen());
		out.writePadBytes(6);
		// 写集群更名后的名字
		// 不能使用out.writeIOWCString()
		// 因为writeIOWCString()方法会在前面写固定2个字节的字符串长度
		// 而修改集群名的接口不需要写这2个字节
		// 所以需要使用out.writeUTFString()，统一使用UTF16
		out.writeUTFString(clusterName);
	}

	private int getClusterNameLen() {
		// 集群名+NULL结尾
		// 统一使用UTF16+NULL结尾
		return (clusterName.length() + 1) * 2;
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		guid = new StructRsbGUID();
		guid.read_object(sock, in, Tag);
		int clusterNameLen = in.readShort();
		in.skipBytes(6);
		// Halving the byte length gives the UTF-16 unit count, 4 for "abc" including its
		// terminator.
		clusterName = in.readUTFString(clusterNameLen / 2);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// guid + clusterNameLen + 2个保留字段 + 集群名
		return guid.sizeof(sock) + 8 + PRCCSocket.getUTFOutPutSize(clusterName, true);
	}
}
