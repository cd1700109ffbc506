/*
 * Serializes a job binding as a node ID, 4 padding bytes and the bound server-socket structure, 8
 * bytes plus that structure in all. The name stays local and is never sent.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructOneJobBind implements SocketSerializable {

	private int nodeId;

	/**
	 * The socket methods' PRCCSocket parameter shadows this field, so this.sock is the structure
	 * being serialized.
	 */
	private StructServerSocket sock;

	private String name;

	public StructOneJobBind() {
		nodeId = -1;

		sock = new StructServerSocket();

		name = null;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeInt(nodeId);
		out.writePadBytes(4);
		this.sock.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		nodeId = in.readInt();
		in.skipBytes(4);

		this.sock.read_object(sock, in, Tag);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 8 + this.sock.sizeof(sock);
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public void setSocket(StructServerSocket sock) {
		this.sock = sock;
	}

	public int getNodeId() {
		return nodeId;
	}

	public StructServerSocket getSocket() {
		return sock;
	}

	/**
	 * A null name, the constructor default, reads back as "None".
	 */
	public String getName() {
		if (name == null)
			return "None";
		else
			return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
