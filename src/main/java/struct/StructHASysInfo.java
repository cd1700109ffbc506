/*
 * Decodes a server's system information: an 8-byte header with NIC count, flag byte, path length
 * and OS version, then the HA home path string and one StructSysNic record per NIC. sizeof
 * recomputes the length from the decoded path and NIC list.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructHASysInfo implements SocketSerializable {
	private static final int SYS_INFO_DISABLE_SYS_SERVICE = 0x00000001;//操作系统的资源服务是否关闭
	private byte nicCount;
	private int bDisabled;
	private int osVersion;

	private String haHomePath = null;

	private Vector<StructSysNic> nicList = new Vector<StructSysNic>();

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		this.nicCount = in.readByte();
		this.bDisabled = in.readUnsignedByte();
		// The path length is read here, but the path itself follows the OS version, so this order
		// must match the sender's layout.
		short strlen = in.readShort();
		this.osVersion = in.readInt();
		this.haHomePath = in.readANSIString(strlen);

		for (int i = 0; i < nicCount; i++) {
			StructSysNic nic = new StructSysNic();
			nic.read_object(sock, in, Tag);
			this.nicList.add(nic);
		}
	}

	public int sizeof(PRCCSocket sock) {
		int size = 8 + PRCCSocket.getANSIOutPutSize(haHomePath, true);

		for (StructSysNic nic : this.nicList) {
			size += nic.sizeof(sock);
		}

		return size;
	}

	public int getNicCount() {
		return this.nicCount;
	}

	public int getOsVersion() {
		return osVersion;
	}

	public String getHaHomePath() {
		return this.haHomePath;
	}
	public boolean isSupportSysRes(){		
		// True when bit 0x1 is clear: a flag byte of 2 gives true, 3 gives false.
		return (this.bDisabled&SYS_INFO_DISABLE_SYS_SERVICE)!=SYS_INFO_DISABLE_SYS_SERVICE;
	}
}
