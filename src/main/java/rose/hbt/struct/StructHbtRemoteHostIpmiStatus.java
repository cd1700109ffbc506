/*
 * Read-only record of a remote host's IPMI state: a host GUID, then three unsigned bytes (set
 * flag, VM info, IPMI status), then 5 skipped bytes. writeObject writes nothing.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtRemoteHostIpmiStatus extends StructBase {
	private StructGuid hostGuid = new StructGuid();
	/**
	 * Stays -1 until readObject runs, because a read unsigned byte is always 0 to 255.
	 */
	private int bSet = -1;
	private int vmInfo;
	private int ipmiStatus;

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		hostGuid.readObject(dis);
		bSet = dis.readUnsignedByte();
		vmInfo = dis.readUnsignedByte();
		ipmiStatus = dis.readUnsignedByte();
		// Skip alignment and reserved bytes.
		dis.skipBytes(5);
	}

	public void writeObject(RseOutputStream out) throws IOException {

	}

	public StructGuid getHostGuid() {
		return hostGuid;
	}

	public int getbSet() {
		return bSet;
	}

	public int getVmInfo() {
		return vmInfo;
	}

	public int getIpmiStatus() {
		return ipmiStatus;
	}

}
