/*
 * Extends a socket link with optional NAT addresses and ports for each end. The layout is the
 * socket part, the local and remote NAT addresses, the local and remote NAT ports, a flag short
 * and two reserved bytes.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtDataSocketDNAT extends StructBase {

	private StructHbtDataSocket remoteInfo;
	private StructIpAddr localNatIP;
	private StructIpAddr remoteNatIP;
	/**
	 * Bit 0 set means local NAT is configured and bit 1 set means remote NAT is configured. E.g.
	 * setting both gives 3, and unSetLocalNatFlag then leaves 2.
	 */
	private short natFlag;
	private int localNatPort;
	private int remoteNatPort;

	@Override
	public void readObject(RseInputStream ris) throws IOException {
		// Members are created lazily so a freshly constructed instance can be read without
		// setters.
		if (remoteInfo == null)
			remoteInfo = new StructHbtDataSocket();
		if (localNatIP == null)
			localNatIP = new StructIpAddr();
		if (remoteNatIP == null)
			remoteNatIP = new StructIpAddr();
		remoteInfo.readObject(ris);
		localNatIP.readObject(ris);
		remoteNatIP.readObject(ris);
		localNatPort = ris.readUnsignedShort();
		remoteNatPort = ris.readUnsignedShort();
		natFlag = ris.readShort();
		// Consumes the two reserved bytes after the flag, matching writeShort(0) in writeObject.
		ris.readShort();
	}

	public void writeObject(RseOutputStream ros) throws IOException {
		// remoteInfo has no default and must be set before writing.
		remoteInfo.writeObject(ros);
		// An unconfigured side with no address gets an empty one, so its address slot is still
		// written and the layout keeps its size.
		if (!isLocalNatConfig() && (localNatIP == null))
			localNatIP = new StructIpAddr();
		if (!isRemoteNatConfig() && (remoteNatIP == null))
			remoteNatIP = new StructIpAddr();
		localNatIP.writeObject(ros);
		remoteNatIP.writeObject(ros);
		ros.writeShort(localNatPort);
		ros.writeShort(remoteNatPort);
		ros.writeShort(natFlag);
		ros.writeShort(0);
	}

	public StructHbtDataSocket getRemoteInfo() {
		return remoteInfo;
	}

	public void setRemoteInfo(StructHbtDataSocket remoteInfo) {
		this.remoteInfo = remoteInfo;
	}

	public StructIpAddr getLocalNatIP() {
		return localNatIP;
	}

	public void setLocalNatIP(StructIpAddr localNatIP) {
		this.localNatIP = localNatIP;
	}

	public StructIpAddr getRemoteNatIP() {
		return remoteNatIP;
	}

	public void setRemoteNatIP(StructIpAddr remoteNatIP) {
		this.remoteNatIP = remoteNatIP;
	}

	public int getLocalNatPort() {
		return localNatPort;
	}

	public void setLocalNatPort(int localNatPort) {
		this.localNatPort = localNatPort;
	}

	public int getRemoteNatPort() {
		return remoteNatPort;
	}

	public void setRemoteNatPort(int remoteNatPort) {
		this.remoteNatPort = remoteNatPort;
	}

	public void setLocalNatFlag() {
		// Casts back to short because the bitwise result is an int.
		natFlag = (short) (natFlag | 1);
	}

	public void unSetLocalNatFlag() {
		natFlag = (short) (natFlag & ~1);
	}

	public void setRemoteNatFlag() {
		natFlag = (short) (natFlag | 2);
	}

	public void unSetRemoteNatFlag() {
		natFlag = (short) (natFlag & ~2);
	}

	public boolean isLocalNatConfig() {
		return (natFlag & 1) == 1;
	}

	public boolean isRemoteNatConfig() {
		return (natFlag & 2) == 2;
	}

	/**
	 * NAT addresses and ports are compared only for sides whose flag is set on this instance, and,
	 * like the socket ends, swapped: this local NAT is the peer's remote NAT.
	 */
	public boolean OpposetEquals(StructHbtDataSocketDNAT dataDnat) {
		if (!this.remoteInfo.OpposetEquals(dataDnat.remoteInfo))
			return false;
		if (this.isLocalNatConfig()
				&& (!this.localNatIP.equals(dataDnat.remoteNatIP, true) || this.localNatPort != dataDnat.remoteNatPort))
			return false;
		if (this.isRemoteNatConfig()
				&& (!this.remoteNatIP.equals(dataDnat.localNatIP, true) || this.remoteNatPort != dataDnat.localNatPort))
			return false;
		return true;
	}

}
