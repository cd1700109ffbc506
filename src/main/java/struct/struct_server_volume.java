/*
 * Holds a server count, one mount point and up to eight volume device names, and moves them as a
 * fixed 328-byte record in which each string sits in a fixed-width slot. read_object and
 * write_object walk the same layout, and equals and isThis compare the decoded values.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_server_volume implements SocketSerializable {

	public static int MAX_MOUNTPOINT_LEN = 64;

	public static int MAX_NUMBER = 8;

	public static int MAX_ITEM_NAME_LEN = 32;

	private int dwServerCount;

	private String MountPoints = new String();

	private String[] VolumeDevs = new String[MAX_NUMBER];

	@Override
	public int sizeof(PRCCSocket sock) {
		// Count and padding take 8 bytes, the mount point 64, and eight 32-byte name slots 256, so
		// 8 + 64 + 256 = 328.
		return 8 + MAX_MOUNTPOINT_LEN + MAX_ITEM_NAME_LEN * MAX_NUMBER;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeInt(dwServerCount);
		out.writePadBytes(4);
		out.writeANSIString(MountPoints, MAX_MOUNTPOINT_LEN);
		for (int i = 0; i < MAX_NUMBER; i++) {
			out.writeANSIString(VolumeDevs[i], MAX_ITEM_NAME_LEN);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		dwServerCount = in.readInt();
		in.skipBytes(4);
		MountPoints = in.readANSIString(MAX_MOUNTPOINT_LEN);
		for (int i = 0; i < MAX_NUMBER; i++) {
			VolumeDevs[i] = in.readANSIString(MAX_ITEM_NAME_LEN);
		}
	}

	public int getServerCount() {
		return dwServerCount;
	}

	public String getMountPoint() {
		return MountPoints;
	}

	public String[] getVolumeDevs() {
		return VolumeDevs;
	}

	public void setMountPoint(String mountPoint) {
		this.MountPoints = mountPoint;
	}
	public void setServerCount(int serverCount){
		this.dwServerCount = serverCount;
	}
	/**
	 * Only the first two device slots and the mount point are checked, and volume1 and volume2
	 * must be non-null.
	 */
	public boolean isThis(String volume1, String volume2, String mountPoint) {
		if(volume1.equals(VolumeDevs[0]) && volume2.equals(VolumeDevs[1])
				&& MountPoints.equals(mountPoint)){
			return true;
		}
		return false;
	}
	public void setVolumeDevs(String[] split) {
		// The caller's array is stored as is, and write_object reads MAX_NUMBER entries from it.
		this.VolumeDevs = split;
		
	}
	
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		
		if(obj instanceof struct_server_volume == false) {
			return false;
		}
		
		struct_server_volume vol = (struct_server_volume) obj;
		boolean b = ((this.dwServerCount == vol.dwServerCount) && MountPoints.equals(vol.MountPoints));
		
		// Only the first dwServerCount device names are compared, and the loop stops at the first
		// mismatch.
		for(int i = 0; i < this.dwServerCount && b == true; i++)
		{
			b = VolumeDevs[i].equals(vol.VolumeDevs[i]);			
		}
		return b;
	}
}
