/*
 * Reads one NTFS volume's record from the socket: a 2-byte drive value, 6 skipped bytes, then
 * total and free space as ints, 16 bytes in all to match sizeof.
 */
package struct.snapshot;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_NTFSVolumeProps implements SocketSerializable{
	
	private short wNTFSDrive;
	private int nTotalSpace;
	private int nFreeSpace;

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		wNTFSDrive = in.readShort();
		in.skipBytes(6);
		nTotalSpace = in.readInt();
		nFreeSpace = in.readInt();
		
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 16;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		
	}

	public short getNTFSDrive() {
		return wNTFSDrive;
	}

	public int getTotalSpace() {
		return nTotalSpace;
	}

	public int getFreeSpace() {
		return nFreeSpace;
	}

	public String toString(){
		// Shows the drive value as a single character, e.g. 67 gives "C".
		char[] vol = {(char) wNTFSDrive};
		return new String(vol);
	}
}
