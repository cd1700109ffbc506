/*
 * Carries one Linux volume name over the socket as a single IOWC string. sizeof comes from
 * PRCCSocket.getIOWCStringOutputSize for the same string, so the reported size follows the current
 * name.
 */
package struct.snapshot;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_SnapshotLinuxVolume implements SocketSerializable{

	private String volumeName;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeIOWCString(volumeName);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		volumeName = in.readIOWCString();
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return PRCCSocket.getIOWCStringOutputSize(volumeName, true);
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

}
