/*
 * Decodes a volume-query response: a 4-byte count, 4 skipped bytes, then that many struct_volume
 * records read in order into a vector that replaces earlier contents. sizeof adds the same 8-byte
 * header to each volume's own size. write_object sends nothing.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_rsp_query_volume implements SocketSerializable {
	private int volumesCnt = 0;
	private Vector<struct_volume> volumes = new Vector<struct_volume>(0, 1);

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 8; // 4(volumesCnt)+4(Unused)
		for (int i = 0; i < volumesCnt; i++){
			struct_volume volume=volumes.elementAt(i);
			size += volume.sizeof(sock);
		}
		return size;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		volumesCnt = in.readInt();
		in.skipBytes(4);
		volumes.removeAllElements();
		for (int i = 0; i < volumesCnt; i++) {
			struct_volume volume = new struct_volume();
			volume.read_object(sock, in, null);
			volumes.addElement(volume);
		}
	}
	
	public int getVolumesCount(){
		return volumesCnt;
	}

	public Vector<struct_volume> getVolumes() {
		return new Vector<struct_volume>(volumes);
	}

	public struct_volume getVolume(int i) {
		// Any index at or beyond the count from the last read gives null, while a negative index
		// still reaches elementAt and throws.
		if (i < volumesCnt) {
			return volumes.elementAt(i);
		} else {
			return null;
		}
	}
}
