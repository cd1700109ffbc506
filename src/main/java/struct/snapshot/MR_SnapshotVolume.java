/*
 * Models one volume with its snapshot list, read from the socket in a pre-V50 or V50 layout. The
 * layout is an 8-byte header, then (pre-V50 only) three wide-char strings, then an embedded
 * MR_SnapshotStorage, then nSnapshotCount snapshot records. Every snapshot that is read is
 * inserted at the head, so the list holds them in the reverse of wire order. The count field is
 * changed only by read_object and merge, while the other list methods change arrSnapshots alone.
 */
package struct.snapshot;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Snapshot Volume
 * 
 *
 */
public class MR_SnapshotVolume implements SocketSerializable, Serializable {

	private static final long serialVersionUID = 261606923438244675L;
	
	
	/**
	 * These public constants give the values the volume file-system type field uses, and
	 * MR_SnapshotVolumes uses the first one as its default.
	 */
	public static short VOLUME_FS_TYPE_WIN = 0;
	public static short VOLUME_FS_TYPE_BTRFS = 1;
	public static short VOLUME_FS_TYPE_ROSE_SNAPSHOT = 2;
	
	
	private short wVolFsType = VOLUME_FS_TYPE_WIN;
	
	private short nVolumeDrive = 0;
	private short nSnapshotCount = 0;
	
	private String szVolumeName = null;
	private String szMountPoint = null;
	private String szDeviceName = null;
	
	/**
	 * The embedded storage record is read with the same socket, so it follows the same V50 choice
	 * as this volume.
	 */
	private MR_SnapshotStorage nSnapshotStorage = new MR_SnapshotStorage();

	Vector<MR_SnapshotProperty> arrSnapshots = new Vector<MR_SnapshotProperty>();
	
	public MR_SnapshotProperty[] getAllSnapshots()
	{
		// Returns a new array each time, so resizing it does not affect this volume. The array
		// elements are the same snapshot objects the volume holds.
		Object[] obj = arrSnapshots.toArray();
		MR_SnapshotProperty[] ret = new MR_SnapshotProperty[obj.length];
		
		for( int i = 0; i < obj.length; i ++)
		{
			ret[i] = (MR_SnapshotProperty)obj[i];
		}
		
		return ret;
	}
	
	
	/**
	 * Copies the references into a fresh Vector and swaps it in, so later changes to the caller's
	 * array do not change this list. nSnapshotCount is left as it was. The method always returns
	 * true, and a null argument throws NullPointerException.
	 */
	public boolean setAllSnapshots(MR_SnapshotProperty[] arrSnapshots)
	{
		Vector<MR_SnapshotProperty> tempArrSnapshots = new Vector<MR_SnapshotProperty>();
		
		for( int i = 0; i < arrSnapshots.length; i++ )
		{
			tempArrSnapshots.add(arrSnapshots[i]);
		}
		
		this.arrSnapshots = tempArrSnapshots;
		
		return true;
	}
	
	/**
	 * Remove I-th Snapshot
	 * 
	 * @param index
	 */
	public void removeSnapshotAt( int index )
	{
		// Vector.removeElementAt throws ArrayIndexOutOfBoundsException for an index that is
		// negative or not less than the current size.
		this.arrSnapshots.removeElementAt(index);
	}

	/**
	 * Remove related snapshot ( index <= specified index ).
	 * 
	 * @param index
	 */
	public void removeRelatedSnapshot(int index) {

		// Removes index + 1 elements by taking element 0 each time. For example, index 2 removes
		// the three elements that were at positions 0, 1 and 2. A negative index removes nothing.
		// The list must hold at least index + 1 elements, or Vector throws.
		for (int i = 0; i <= index; i++) {
			this.arrSnapshots.removeElementAt(0);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
		if ( sock.isCommunicationV50() ) {
			read_object_v50(sock, in, Tag);
			return;
		}
		
		
		// Reads three shorts and two pad bytes, which is the 8-byte header that sizeof counts.
		this.wVolFsType = in.readShort();
		this.nVolumeDrive = in.readShort();
		this.nSnapshotCount = in.readShort();
		in.skipBytes(2);

		// NOTICE: The string is WCHAR
		this.szVolumeName = in.readIOWCString();
		this.szMountPoint = in.readIOWCString();
		this.szDeviceName = in.readIOWCString();
		this.nSnapshotStorage.read_object(sock, in, Tag);

		// Inserting at position 0 reverses the wire order: records A, B, C end up as C, B, A.
		// Items are added to whatever the list already holds, and a count that is negative on the
		// wire skips the loop.
		for (int i = 0; i < this.nSnapshotCount; i++) {
			MR_SnapshotProperty item = new MR_SnapshotProperty();
			item.read_object(sock, in, Tag);
			this.arrSnapshots.insertElementAt(item, 0);
		}

	}
	
	
	/**
	 * The V50 header is 2+2+4 = 8 bytes. wVolFsType and the three strings are not read and keep
	 * their previous values.
	 */
	private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
		
		this.nVolumeDrive = in.readShort();
		this.nSnapshotCount = in.readShort();
		in.skipBytes(4);

		this.nSnapshotStorage.read_object(sock, in, Tag);

		for (int i = 0; i < this.nSnapshotCount; i++) {
			MR_SnapshotProperty item = new MR_SnapshotProperty();
			item.read_object(sock, in, Tag);
			this.arrSnapshots.insertElementAt(item, 0);
		}

	}

	/**
	 * Adds the three strings only for pre-V50 sockets, since read_object_v50 reads none.
	 */
	@Override
	public int sizeof(PRCCSocket sock) {

		int size = 8;

		// NOTICE: The string is WCHAR
		if (!sock.isCommunicationV50()) {
			size += PRCCSocket.getIOWCStringOutputSize(this.szVolumeName, true);
			size += PRCCSocket.getIOWCStringOutputSize(this.szMountPoint, true);
			size += PRCCSocket.getIOWCStringOutputSize(this.szDeviceName, true);
		}
		size += this.nSnapshotStorage.sizeof(sock);

		// Sums over the list as it stands now, not over nSnapshotCount, so the size follows any
		// removals made since the read.
		for (int i = 0; i < this.arrSnapshots.size(); i++) {
			size += this.arrSnapshots.get(i).sizeof(sock);
		}

		return size;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {

	}
	
	public MR_SnapshotStorage getSnapshotStorage() {
		return nSnapshotStorage;
	}
	
	public short getVolumeDrive() {
		return nVolumeDrive;
	}
	
	/**
	 * merge other parts files for this object.
	 * 
	 * @param mergeObj
	 */
	public void merge(MR_SnapshotVolume mergeObj)
	{
		// Appends the other volume's snapshots after this one's and raises the count by the same
		// amount. The snapshot objects are shared, not copied.
		this.nSnapshotCount += mergeObj.arrSnapshots.size();
		arrSnapshots.addAll(mergeObj.arrSnapshots);
	}


	public short getwVolFsType() {
		return wVolFsType;
	}


	public String getSzVolumeName() {
		return szVolumeName;
	}


	public String getSzMountPoint() {
		return szMountPoint;
	}


	public String getSzDeviceName() {
		return szDeviceName;
	}
	
	

}
