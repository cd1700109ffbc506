/*
 * Reads all snapshot storage entries sent over the socket: a 2-byte count, 6 skipped bytes, then
 * that many MR_SnapshotStorage records read in sequence. The size is that 8-byte header plus each
 * held entry's own size, and getAllSnapshotStorage hands back a new array of the held entries.
 */
package struct.snapshot;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_SnapshotAllStorage implements SocketSerializable {

	private short wSnapshotStorageCount = 0;
	Vector<MR_SnapshotStorage> arrSnapshotStorage = new Vector<MR_SnapshotStorage>();

	public MR_SnapshotAllStorage(){
	}
	
	public MR_SnapshotStorage[] getAllSnapshotStorage(){
		Object[] obj = arrSnapshotStorage.toArray();
		MR_SnapshotStorage[] ret = new MR_SnapshotStorage[obj.length];
		for(int i=0;i<obj.length;i++){
			ret[i] = (MR_SnapshotStorage)obj[i];
		}
		return ret;
	}
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		wSnapshotStorageCount = in.readShort();
		in.skipBytes(6);
		// Each entry is appended without clearing the vector, so a second read into the same
		// object adds to the first.
		for(int i=0;i<wSnapshotStorageCount;i++){
			MR_SnapshotStorage item = new MR_SnapshotStorage();
			item.read_object(sock, in, Tag);
			arrSnapshotStorage.add(item);
		}

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 8;
		for (int i = 0; i < arrSnapshotStorage.size(); i++) {
			size += arrSnapshotStorage.get(i).sizeof(sock);
		}
		return size;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {

	}

}
