/*
 * Maps a volume list with a fixed-size layout: a count byte, a lock byte, six pad bytes, then
 * every one of the MAX_NUMBER volume slots. All slots are always written and read, while the count
 * only limits what getVolumesVec and equals look at. The slot objects are created once and filled
 * in place on each read.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_res_volume implements SocketSerializable {
	public static int MAX_NUMBER = 8;
	private byte dwVolumeCount;
	private byte bLock;
	private byte reserved[] ;//6 
	private struct_server_volume Volumes[] = 
		new struct_server_volume[MAX_NUMBER];
	public struct_res_volume() {
		for(int i = 0; i < MAX_NUMBER; i++)
			Volumes[i] = new struct_server_volume();
	}
	
	public int sizeof(PRCCSocket sock) {
		// The 8-byte header is added to the size of all eight slots, not only the counted ones,
		// matching the fixed layout written below.
		int size = 1+1+6;//count + lock + padding
		struct_server_volume volume;
		for(int i = 0; i < 8; i++){
			volume = Volumes[i];
			size += volume.sizeof(sock);
		}
		return size;
	}
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception {
		out.writeByte(dwVolumeCount);/*UCHAR dwVolumeCount;*/
		out.writeByte(bLock);		/*UCHAR bLock;*/
		out.writePadBytes(6);		/*UCHAR padding[6];*/
		
		struct_server_volume volume;
		// Unused slots are serialized too, so the peer always sees MAX_NUMBER entries whatever the
		// count says.
		for(int i = 0; i < MAX_NUMBER; i++){
			volume = Volumes[i];
			volume.write_object(sock, out,tag);
		}
	}
	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception {
		dwVolumeCount = in.readByte();/*UCHAR dwVolumeCount;*/
		bLock = in.readByte();		/*UCHAR bLock;*/
		in.skipBytes(6);				/*UCHAR padding[6];*/
		
		// Reads fill the slot objects built in the constructor rather than replacing them.
		for(int i = 0; i < MAX_NUMBER; i++)
			Volumes[i].read_object(sock, in,tag);
	}
	
	public void setVolumeCount(int volumeCount){
		dwVolumeCount = (byte) volumeCount;
	}
	public int getVolumeCount(){
		return dwVolumeCount;
	}
	public struct_server_volume[] getVolumes(){
		// The internal array is returned, so changes a caller makes to its elements alter this
		// record.
		return Volumes;
	}
	public Vector<struct_server_volume> getVolumesVec(){
		Vector<struct_server_volume> vec = new Vector<struct_server_volume>();
		// Only the first dwVolumeCount slots are collected; because the count is a signed byte, a
		// value set above 127 becomes negative and yields an empty vector.
		for(int i = 0; i < dwVolumeCount; i++)
			vec.add(Volumes[i]);
		return vec;
	}
	public byte getVolumeLock() {
		return bLock;
	}
	public void setVolumeLock(int bLock) {
		this.bLock = (byte)bLock;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj != null && obj instanceof struct_res_volume){
			struct_res_volume vol = (struct_res_volume)obj;
			boolean b = (dwVolumeCount == vol.dwVolumeCount && bLock == vol.bLock);
			// Slots past the count are ignored, so two records that differ only in unused slots
			// compare equal.
			for(int i = 0; i < dwVolumeCount && b; i++)
				b = Volumes[i].equals(vol.Volumes[i]);
			return b;
		}
		
		return false;
	}

}
