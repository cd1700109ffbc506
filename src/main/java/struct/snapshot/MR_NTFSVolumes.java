/*
 * Reads a list of NTFS volume records: a 2-byte count, 6 skipped bytes, then that many
 * MR_NTFSVolumeProps of 16 bytes each. sizeof is the 8-byte header plus each held record, e.g. 3
 * volumes give 8 + 3 * 16 = 56.
 */
package struct.snapshot;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_NTFSVolumes  implements SocketSerializable{
	private short nNTFSVolumes = 0;
	private Vector<MR_NTFSVolumeProps> arrNTFSVolsProps = new Vector<MR_NTFSVolumeProps>();
	

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		nNTFSVolumes = in.readShort();
		in.skipBytes(6);
		// Records are appended to whatever the vector already holds, so reading twice into one
		// object accumulates both lists.
		for(int i=0;i<nNTFSVolumes;i++){
			MR_NTFSVolumeProps item = new MR_NTFSVolumeProps();
			item.read_object(sock, in, Tag);
			arrNTFSVolsProps.add(item);
		}
		
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		size = 8;
		for (int i = 0; i < arrNTFSVolsProps.size(); i++) {
			size += arrNTFSVolsProps.get(i).sizeof(sock);
		}
		return size;
	}
	
	public MR_NTFSVolumeProps[] getNTFSVolumes(){
		Object[] obj = arrNTFSVolsProps.toArray();
		MR_NTFSVolumeProps[] ret = new MR_NTFSVolumeProps[obj.length];
		for(int i=0;i<obj.length;i++){
			ret[i] = (MR_NTFSVolumeProps)obj[i];
		}
		return ret;
	}
	
}
