/*
 * Carries a request to remove a snapshot as a socket message: a filesystem-type short, six pad
 * bytes, a snapshot GUID, and the snapshot name as a wide string. read_object takes the fields in
 * the same order that write_object emits them. sizeof has to match that layout.
 */
package struct.snapshot;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 删除快照的结构体
 * @see struct.snapshot.MR_SnapshotVolume
 * @see struct.snapshot.MR_SnapshotGUID
 * */
public class struct_remove_snapshot implements SocketSerializable {

	private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
	private MR_SnapshotGUID guid = new MR_SnapshotGUID();
	private String  szSnapName = "";
	
	/**
	 * The default constructor passes an empty name and a new guid to the three-argument constructor,
	 * so both fields are set and write_object or sizeof can use them directly.
	 */
	public struct_remove_snapshot(){
		this(MR_SnapshotVolume.VOLUME_FS_TYPE_WIN, "", new MR_SnapshotGUID());
	}
	
	/**
	 * Constructors that leave out a field keep its initializer: the Windows filesystem type, a new
	 * GUID, or an empty name.
	 */
	public struct_remove_snapshot(short wVolFsType) {
    	this.wVolFsType = wVolFsType;
    }
	
	public struct_remove_snapshot(MR_SnapshotGUID guid) {
		this.guid = guid;
    }
	
	public struct_remove_snapshot(short wVolFsType, MR_SnapshotGUID guid) {
    	this.wVolFsType = wVolFsType;
    	this.guid = guid;
    }
	
	public struct_remove_snapshot(short wVolFsType, String szSnapName, MR_SnapshotGUID guid) {
    	this.wVolFsType = wVolFsType;
    	this.szSnapName = szSnapName;
    	this.guid = guid;
    }

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeShort(wVolFsType);
		// The six pad bytes after the two-byte type put the GUID at offset 8, and read_object
		// skips the same six.
		out.writePadBytes(6);
		guid.write_object(sock, out, Tag);
		out.writeIOWCString(szSnapName);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		wVolFsType = in.readShort();
		in.skip(6);
		guid.read_object(sock, in, Tag);
		szSnapName = in.readIOWCString();
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// The 24 covers the 8-byte header plus the GUID, which is counted here as 16 bytes. The
		// name's encoded size is added, so changing the name changes the size.
		return 24 + PRCCSocket.getIOWCStringOutputSize(szSnapName, true);
	}

	public short getwVolFsType() {
    	return wVolFsType;
    }

	public void setwVolFsType(short wVolFsType) {
    	this.wVolFsType = wVolFsType;
    }

	public MR_SnapshotGUID getGuid() {
    	return guid;
    }

	public void setGuid(MR_SnapshotGUID guid) {
    	this.guid = guid;
    }

	public String getSzSnapName() {
    	return szSnapName;
    }

	public void setSzSnapName(String szSnapName) {
    	this.szSnapName = szSnapName;
    }

	
}
