/*
 * Carries a volume's snapshot storage figures over the socket protocol in two layouts, chosen by
 * sock.isCommunicationV50(). The pre-V50 layout is a 24-byte fixed block followed by two wide-char
 * strings. The V50 layout is a fixed 24-byte block that carries only the drive numbers, the exists
 * flag and the three space figures. read_object, write_object and sizeof each branch on the same
 * check, so they must agree for any given socket. Fields that a V50 read does not touch keep their
 * earlier values.
 */
package struct.snapshot;

import java.io.IOException;
import java.io.Serializable;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Also implements Java Serializable, with a fixed serialVersionUID, so instances can be serialized
 * apart from the socket format.
 */
public class MR_SnapshotStorage implements SocketSerializable, Serializable {
	private static final long serialVersionUID = 8044030840936556442L;
	
	private short wVolFsType = 0;
	private short wSnapshotVolumeDrive = 0;
	private short wSnapshotStorageDrive = 0;
	/**
	 * Zero means no snapshot exists; isExistSnapshot treats any other byte as true.
	 */
	private byte bExistSnapshot = 0;
	private int dwMaxCount = 0;

	private int nMaxSpace = 0;

	private int nAllocatedSpace = 0;
	private int nUsedSpace = 0;
	
	/**
	 * Both strings are null until a pre-V50 read or a setter fills them.
	 */
	private String szSrcMountPoint;
	private String szStorageDevice;

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
		// A V50 socket uses a different layout, so the method returns right after the V50 reader
		// without touching the pre-V50 fields.
		if( sock.isCommunicationV50() ){
			read_object_v50(sock, in, Tag);
			return;
		}
		
		// Pre-V50 fixed part: three shorts (6 bytes), one flag byte and one pad byte, then four
		// ints (16 bytes), for 24 in total. This is the 24 that sizeof counts before the strings.
		this.wVolFsType = in.readShort();
		this.wSnapshotVolumeDrive = in.readShort();
		this.wSnapshotStorageDrive = in.readShort();
		this.bExistSnapshot = in.readByte();
		in.skipBytes(1);
		this.dwMaxCount = in.readInt();
		this.nMaxSpace = in.readInt();
		this.nAllocatedSpace = in.readInt();
		this.nUsedSpace = in.readInt();
		this.szSrcMountPoint = in.readIOWCString();
		this.szStorageDevice = in.readIOWCString();
	}
	
	
	/**
	 * Leaves wVolFsType, dwMaxCount and both strings unchanged. Reads 2+2+1+7+4+4+4 = 24 bytes,
	 * matching 4 * 6 in sizeof.
	 */
	private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
		this.wSnapshotVolumeDrive = in.readShort();
		this.wSnapshotStorageDrive = in.readShort();
		this.bExistSnapshot = in.readByte();
		// Skips seven bytes so the first int starts at offset 12.
		in.skipBytes(7);
		this.nMaxSpace = in.readInt();
		this.nAllocatedSpace = in.readInt();
		this.nUsedSpace = in.readInt();
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		
		if( sock.isCommunicationV50() ){
			// 4 * 6 = 24 is the fixed V50 block, and the V50 layout has no strings.
			return  4 * 6;
		}
		
		// Each string's size comes from PRCCSocket.getIOWCStringOutputSize with true as the second
		// argument. The same calls appear in MR_SnapshotVolume.sizeof.
		return 24 + PRCCSocket.getIOWCStringOutputSize(
				    this.szSrcMountPoint, true 
				  ) 
				  + PRCCSocket.getIOWCStringOutputSize(
						  this.szStorageDevice, true
					);
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {

		if( sock.isCommunicationV50() ){
			write_object_v50(sock, out, Tag);
			return;
		}
		
		
		// Must keep the read_object order: the type short, the two drives, the flag, one pad byte,
		// then the four ints. sizeof counts the two drive fields as 2 bytes each.
		out.writeShort(this.wVolFsType);
		out.writeChar(this.wSnapshotVolumeDrive);
		out.writeChar(this.wSnapshotStorageDrive);
		out.writeByte(this.bExistSnapshot);
		out.writePadBytes(1);
		out.writeInt(this.dwMaxCount);
		out.writeInt(this.nMaxSpace);
		out.writeInt(this.nAllocatedSpace);
		out.writeInt(this.nUsedSpace);
		
		out.writeIOWCString(this.szSrcMountPoint);
		out.writeIOWCString(this.szStorageDevice);
	}
	
	
	/**
	 * The mirror of read_object_v50. The pad of 7 bytes keeps the ints at offset 12, and the block
	 * totals 24 bytes.
	 */
	private void write_object_v50(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {

		
		out.writeChar(this.wSnapshotVolumeDrive);
		out.writeChar(this.wSnapshotStorageDrive);
		out.writeByte(this.bExistSnapshot);
		out.writePadBytes(7);
		out.writeInt(this.nMaxSpace);
		out.writeInt(this.nAllocatedSpace);
		out.writeInt(this.nUsedSpace);
	}

	
	public boolean isExistSnapshot() {
		return this.bExistSnapshot != 0;
	}

	/**
	 * Takes the raw byte, so a caller can store any value. isExistSnapshot still reads only zero
	 * versus nonzero.
	 */
	public void setExistSnapshot(byte isExistSnapshot) {
		this.bExistSnapshot = isExistSnapshot;
	}

	public void setMaxSpace(int nMaxSpace) {
		this.nMaxSpace = nMaxSpace;
	}

	public int getMaxSpace() {
		return this.nMaxSpace;
	}

	public void setAllocatedSpace(int nAllocatedSpace) {
		this.nAllocatedSpace = nAllocatedSpace;
	}

	public int getAllocatedSpace() {
		return this.nAllocatedSpace;
	}

	public void setUsedSpace(int nUsedSpace) {
		this.nUsedSpace = nUsedSpace;
	}

	public int getUsedSpace() {
		return this.nUsedSpace;
	}

	public void setSnapshotVolumeDrive(short snapshotVolumeDrive) {
		this.wSnapshotVolumeDrive = snapshotVolumeDrive;
	}
	
	public short getSnapshotVolumeDrive() {
		return wSnapshotVolumeDrive;
	}

	public void setSnapshotStorageDrive(short snapshotStorageDrive) {
		this.wSnapshotStorageDrive = snapshotStorageDrive;
	}
	
	public short getSnapshotStorageDrive() {
		return wSnapshotStorageDrive;
	}

	public short getVolFsType() {
		return wVolFsType;
	}

	public void setVolFsType(short wVolFsType) {
		this.wVolFsType = wVolFsType;
	}

	public int getMaxCount() {
		return dwMaxCount;
	}

	public void setMaxCount(int maxCount) {
		dwMaxCount = maxCount;
	}

	public String getSrcMountPoint() {
		return szSrcMountPoint;
	}

	public void setSrcMountPoint(String srcMountPoint) {
		this.szSrcMountPoint = srcMountPoint;
	}

	public String getStorageDevice() {
		return szStorageDevice;
	}

	public void setStorageDevice(String storageDevice) {
		this.szStorageDevice = storageDevice;
	}
	
	/**
	 * Builds a new instance through the setters rather than calling super.clone(). Primitive
	 * fields are copied. The two String references are shared, which is harmless because Java
	 * strings are immutable.
	 */
	@Override
	public MR_SnapshotStorage clone() {
		MR_SnapshotStorage snapshotStorage = new MR_SnapshotStorage();
		
		snapshotStorage.setVolFsType(this.wVolFsType);
		snapshotStorage.setSnapshotVolumeDrive(this.wSnapshotVolumeDrive);
		snapshotStorage.setSnapshotStorageDrive(this.wSnapshotStorageDrive);
		snapshotStorage.setExistSnapshot(this.bExistSnapshot);
		snapshotStorage.setMaxCount(this.dwMaxCount);
		snapshotStorage.setMaxSpace(this.nMaxSpace);
		snapshotStorage.setAllocatedSpace(this.nAllocatedSpace);
		snapshotStorage.setUsedSpace(this.nUsedSpace);
		snapshotStorage.setSrcMountPoint(this.szSrcMountPoint);
		snapshotStorage.setStorageDevice(this.szStorageDevice);
		
		return snapshotStorage;
	}
	

}
