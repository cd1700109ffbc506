/*
 * Extended directory query: a type byte, seven pad bytes, a 16-byte snapshot GUID, then the device
 * name and path as IOWC strings, in the same order in both directions. The type takes one of the
 * QUERY_DIR_EX_TYPE_ constants, 0 for a normal query and 1 for a snapshot query.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_query_dir_ex implements SocketSerializable{
	
	public static final int SNANPSHOT_GUID_LEN = 16; // GUID 长度
	public static final byte QUERY_DIR_EX_TYPE_NORMAL = 0;
	public static final byte QUERY_DIR_EX_TYPE_ROSE_SNAP = 1;
	
	private byte type; //0-普通查询；1-Rose快照查询
	private byte[] snapshatGUID = new byte[SNANPSHOT_GUID_LEN];
	private String devName;
	private String path;

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeByte(type);
		out.writePadBytes(7);
		out.write(snapshatGUID);
		out.writeIOWCString(devName);
		out.writeIOWCString(path);
	}
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		type = in.readByte();
		in.skipBytes(7);
		// readFully fills the existing array, so its current length decides how many bytes are
		// read.
		in.readFully(snapshatGUID);
		devName = in.readIOWCString();
		path = in.readIOWCString();
	}
	public int sizeof(PRCCSocket sock) {
		// 24 = 1 type byte + 7 pad bytes + 16 GUID bytes. This assumes snapshatGUID holds exactly
		// SNANPSHOT_GUID_LEN bytes.
		return 24 + PRCCSocket.getIOWCStringOutputSize(devName, true) +
				PRCCSocket.getIOWCStringOutputSize(path, true);
	}
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public byte[] getSnapshatGUID() {
		// Returns the live array; changing it changes the GUID that write_object sends.
		return snapshatGUID;
	}
	public void setSnapshatGUID(byte[] snapshatGUID) {
		// Stores the caller's array without a length check; it should hold SNANPSHOT_GUID_LEN
		// bytes to match sizeof.
		this.snapshatGUID = snapshatGUID;
	}

	public String getDevName() {
		return devName;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
