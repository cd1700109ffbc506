/*
 * Reads and writes a set of volumes: a 12-byte header (file-system type, 2 pad bytes, count, mask)
 * followed by volCount MR_SnapshotLinuxVolume records. The write and sizeof loops run over
 * volCount, not over the list's size, so linuxVols must hold at least volCount entries before
 * either is called. read_object keeps the two in step by building a fresh list from the count it
 * reads.
 */
package struct.snapshot;

import java.util.ArrayList;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_SnapshotVolumes implements SocketSerializable {
	
	private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
	private int volCount;
	private int volMask;
	private ArrayList<MR_SnapshotLinuxVolume> linuxVols;
	
	/**
	 * Writes 2+2+4+4 = 12 header bytes in the same order read_object reads them, then each volume
	 * in list order.
	 */
	@Override
	public void write_object( PRCCSocket sock, SocketOutput out, Object tag ) throws Exception
	{
		out.writeShort(wVolFsType);
		out.writePadBytes(2);
		out.writeInt(volCount);
		out.writeInt(volMask);
		
		for ( int index = 0; index < volCount; index++ )
		{
			linuxVols.get(index).write_object(sock, out, tag);
		}
	}

	@Override
	public void read_object( PRCCSocket sock, SocketInput in, Object tag ) throws Exception
	{
		wVolFsType = in.readShort();
		in.skipBytes(2);
		volCount = in.readInt();
		volMask = in.readInt();
		
		// A new list replaces the old one, so earlier entries are dropped rather than added to.
		this.linuxVols = new ArrayList<>();
		
		for ( int index = 0; index < volCount; index++ )
		{
			MR_SnapshotLinuxVolume linuxVolume = new MR_SnapshotLinuxVolume();
			linuxVolume.read_object(sock, in, tag);
			this.linuxVols.add(linuxVolume);
		}
	}

	@Override
	public int sizeof( PRCCSocket sock )
	{
		// 12 is the fixed header written by write_object.
		int size = 12;
		
		for ( int index = 0; index < volCount; index++ )
		{
			size += linuxVols.get(index).sizeof(sock);
		}
		
		return size;
	}
	
	public short getwVolFsType() {
		return wVolFsType;
	}
	public int getVolCount() {
		return volCount;
	}

	public int getVolMask() {
		return volMask;
	}

	public ArrayList<MR_SnapshotLinuxVolume> getLinuxVols() {
		return linuxVols;
	}

	public void setwVolFsType(short wVolFsType) {
		this.wVolFsType = wVolFsType;
	}

	public void setVolCount(int volCount) {
		this.volCount = volCount;
	}

	public void setVolMask(int volMask) {
		this.volMask = volMask;
	}

	public void setLinuxVols(ArrayList<MR_SnapshotLinuxVolume> linuxVols) {
		this.linuxVols = linuxVols;

	}
}
