/*
 * Holds the full list of snapshot volumes that come from one socket reply and combines lists from
 * separate replies. read_object reads an 8-byte header with the volume count, then that many
 * MR_SnapshotVolume records, and appends each one. merge matches incoming volumes to existing ones
 * by drive number: matches have their snapshot lists joined, and the rest are appended at the end.
 * Each volume applies its own socket-version layout.
 */
package struct.snapshot;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * All Snapshot volumes record.
 * 
 *
 */
public class MR_SnapshotVolumeAll implements SocketSerializable {

	/**
	 * The count from the header, updated by merge and setSnapshot. Other code adds to
	 * arrVolumeSnapshots directly.
	 */
	private short nVolumesSnapshot = 0;
	Vector<MR_SnapshotVolume> arrVolumeSnapshots = new Vector<MR_SnapshotVolume>();
	
	
	public MR_SnapshotVolumeAll() {
		
	}
	
	public MR_SnapshotVolume[] getAllSnapshotVolume()
	{
		// Returns a new array that holds the same volume objects.
		Object[] obj = arrVolumeSnapshots.toArray();
		MR_SnapshotVolume[] ret = new MR_SnapshotVolume[obj.length];
		
		for (int i = 0; i < obj.length; i++) {
			ret[i] = (MR_SnapshotVolume) obj[i];
		}

		return ret;
	}
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
		// The short count and six pad bytes make up the 8 bytes that sizeof adds first.
		this.nVolumesSnapshot = in.readShort();
		in.skipBytes(6);
		
		// Appends to the existing list instead of replacing it, so reading twice into one object
		// doubles the entries.
		for (int i = 0; i < this.nVolumesSnapshot; i++) {
			MR_SnapshotVolume item = new MR_SnapshotVolume();
			item.read_object(sock, in, Tag);
			this.arrVolumeSnapshots.add(item);
		}
		
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		
		int size = 8;

		for (int i = 0; i < arrVolumeSnapshots.size(); i++) {
			size += arrVolumeSnapshots.get(i).sizeof(sock);
		}
 
		return size;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {
		
	}
	
	/**
	 * Merge two different parts together.
	 * 
	 * @param mergeObj
	 */
	public void merge(MR_SnapshotVolumeAll mergeObj)
	{
		// New volumes are collected apart and added only after the loop. Two incoming volumes with
		// the same drive therefore both end up as separate new entries, not merged into one.
		Vector<MR_SnapshotVolume> arrNew = new Vector<MR_SnapshotVolume>();
		
		boolean bFind = false;
		
		for ( int i = 0; i < mergeObj.arrVolumeSnapshots.size(); i ++) {
			bFind = false;
			MR_SnapshotVolume obj = mergeObj.arrVolumeSnapshots.elementAt(i);
			
			for (int k = 0; k < arrVolumeSnapshots.size(); k ++) {
				MR_SnapshotVolume obj2 = arrVolumeSnapshots.elementAt(k);
				// Only the first existing volume with the same drive number takes the snapshots,
				// because of the break below.
				if (obj.getVolumeDrive() == obj2.getVolumeDrive()) {
					bFind = true;
					// Merge the volume and snapshot together
					obj2.merge(obj);
					break;
				}
			}
			
			if ( !bFind) {
				arrNew.add(obj);
			}
		}
		
		if (arrNew.size() != 0) {
			arrVolumeSnapshots.addAll(arrNew);
			nVolumesSnapshot += arrNew.size();
		}
	}
	
	/**
	 * Set Snapshots.
	 * 
	 * @param snapshots
	 */
	public void setSnapshot(Vector<MR_SnapshotVolume> snapshots)
	{
		// Appends instead of replacing, then sets the count to the new total cast to short. For
		// example, 3 existing entries plus 2 new ones gives 5.
		this.arrVolumeSnapshots.addAll(snapshots);
		this.nVolumesSnapshot = (short)arrVolumeSnapshots.size();
	}

}
