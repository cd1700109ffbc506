/*
 * Holds a fixed array of MAX_SERVER_COUNT disk records and serializes them back to back with no
 * header, so both sides take the count from the constant. read_object puts new records into the
 * array. write_object, sizeof and clone expect every slot to be filled.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGroupArbitralDisk implements SocketSerializable {

	public final static int MAX_SERVER_COUNT = 2;

	/**
	 * The slots start as null until read_object or setDiskBaseData fills them.
	 */
	private StructDiskBaseData[] diskData = new StructDiskBaseData[MAX_SERVER_COUNT];

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		for (int i = 0; i < diskData.length; i++) {
			diskData[i].write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		for (int i = 0; i < diskData.length; i++) {
			StructDiskBaseData data = new StructDiskBaseData();
			data.read_object(sock, in, Tag);
			diskData[i] = data;
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		for (int i = 0; i < diskData.length; i++) {
			size += diskData[i].sizeof(sock);
		}
		return size;
	}

	public StructDiskBaseData[] getDiskData() {
		return diskData;
	}

	public void setDiskBaseData(StructDiskBaseData[] data) {
		diskData = data;
	}

	/**
	 * A null slot on this side is skipped, so it matches whatever the other side holds. Only slots
	 * 0 and 1 are compared.
	 */
	public boolean equales(StructGroupArbitralDisk disk) {
		if (diskData[0] != null && !diskData[0].equales(disk.getDiskData()[0]))
			return false;
		if (diskData[1] != null && !diskData[1].equales(disk.getDiskData()[1]))
			return false;

		return true;

	}

	@Override
	public StructGroupArbitralDisk clone() {
		StructGroupArbitralDisk diskData = new StructGroupArbitralDisk();

		// Fills the new object's slots through getDiskData, which returns the array itself rather
		// than a copy.
		diskData.getDiskData()[0] = this.diskData[0].clone();
		diskData.getDiskData()[1] = this.diskData[1].clone();

		return diskData;
	}

}
