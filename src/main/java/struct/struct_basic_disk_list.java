package struct;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Disk list: one count byte, 7 pad bytes, then count disk entries.
 */
public class struct_basic_disk_list implements SocketSerializable {

	private byte count = 0;
	Vector<struct_basic_disk_info> list = new Vector<struct_basic_disk_info>(0, 1);

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) {
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		this.count = in.readByte();
		in.skipBytes(7);
		// count is a signed byte, so a count above 127 reads as negative and no entries are read.
		for (int i = 0; i < count; i++) {
			struct_basic_disk_info disk = new struct_basic_disk_info();
			disk.read_object(sock, in, Tag);
			list.add(disk);
		}
	}

	public int sizeof(PRCCSocket sock) {
		int size = 8;// 8 = 1 + 7(padding)
		for (int i = 0; i < list.size(); i++) {
			struct_basic_disk_info disk = list.get(i);
			// Each entry's size varies with its drive-letter string, so sizeof must add them one
			// by one.
			size += disk.sizeof(sock);
		}
		return size;
	}

	public Vector<struct_basic_disk_info> getDiskList() {
		// Returns a copy; changes to it do not reach this list.
		return new Vector<struct_basic_disk_info>(list);
	}

	public int getDiskCount() {
		return this.count;
	}

}
