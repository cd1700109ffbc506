package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Layout: five ints, two shorts, the IP struct, then two reserved ints, so the size is 32 bytes
 * plus the IP struct's size.
 */
public class StructServerPort implements SocketSerializable {
	
	private int setBitMap;
	private int servicePort;
	private int sourceHeartBeatPort;
	private int targetHeartBeatPort;
	private int clientListenPort;
	private short interval;
	private short maxMissed;
	private StructIpAddr serviceIP = new StructIpAddr();
	private int reserved;

	public StructServerPort() {
		// OR with all ones sets every bit, so every field is marked as set when written.
		setBitMap |= 0xffffffff;
		serviceIP.setIPV4Address(0);
		reserved = 0x00000000;
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 32 + serviceIP.sizeof(sock);
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeInt(setBitMap);
		out.writeInt(servicePort);
		out.writeInt(sourceHeartBeatPort);
		out.writeInt(targetHeartBeatPort);
		out.writeInt(clientListenPort);
		out.writeShort(interval);
		out.writeShort(maxMissed);
		serviceIP.write_object(sock, out, tag);
		out.writeInt(reserved);
		out.writeInt(reserved);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		// The incoming bitmap is read and discarded, so setBitMap keeps its all-ones value.
		in.readInt();
		servicePort = in.readInt();
		sourceHeartBeatPort = in.readInt();
		targetHeartBeatPort = in.readInt();
		clientListenPort = in.readInt();
		interval = in.readShort();
		maxMissed = in.readShort();
		serviceIP.read_object(sock, in, tag);
		// Both reserved words go into one field; the second value wins.
		reserved = in.readInt();
		reserved = in.readInt();
	}

	public int getServicePort() {
		return servicePort;
	}

	public void setServicePort(int servicePort) {
		this.servicePort = servicePort;
	}

	public int getClientPort() {
		return clientListenPort;
	}

	public void setClientPort(int clientPort) {
		this.clientListenPort = clientPort;
	}

	public int getSrcHbtPort() {
		return sourceHeartBeatPort;
	}

	public void setSrcHbtPort(int srcHbtPort) {
		this.sourceHeartBeatPort = srcHbtPort;
	}

	public int getDstHbtPort() {
		return targetHeartBeatPort;
	}

	public void setDstHbtPort(int dstHbtPort) {
		this.targetHeartBeatPort = dstHbtPort;
	}

	public int getHbtInterval() {
		return interval;
	}

	public void setHbtInterval(int interval) {
		// Truncated to 16 bits for the wire; values above 32767 wrap around.
		this.interval = (short) interval;
	}

	public int getHbtMaxMissed() {
		return maxMissed;
	}

	public void setHbtMaxMissed(int maxMissed) {
		this.maxMissed = (short) maxMissed;
	}

	public StructIpAddr getServiceIp() {
		return serviceIP;
	}

	public void setServiceIp(StructIpAddr serviceIp) {
		this.serviceIP = serviceIp;
	}

	/**
	 * The service IP and the bitmap are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StructServerPort)) {
			return false;
		}
		StructServerPort port = (StructServerPort) obj;
		if (port.servicePort != this.servicePort) {
			return false;
		}
		if (port.sourceHeartBeatPort != this.sourceHeartBeatPort) {
			return false;
		}
		if (port.targetHeartBeatPort != this.targetHeartBeatPort) {
			return false;
		}

		if (port.clientListenPort != this.clientListenPort) {
			return false;
		}
		if (port.interval != this.interval) {
			return false;
		}
		if (port.maxMissed != this.maxMissed) {
			return false;
		}

		return true;
	}

}
