/*
 * Fixed 40-byte header of a heartbeat path: type, priority, interval and miss-limit bytes, four
 * pad bytes, then a 32-byte ANSI name. The type picks socket or RS232, and
 * struct_private_net_object reads IsSocketType to decide which body follows this header. The
 * setters narrow their int arguments to one byte.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_private_net_base implements SocketSerializable {

	public static final int MAX_ITEM_NAME_LEN = 32;
	private byte bType;
	private byte bPriority;
	private byte bInterval;
	private byte bMaxMiss;
	private int reserved;
	private String szName;
	public final static int HeartBeat_TYPE_SOCKET = 1;
	public final static int HeartBeat_TYPE_RS232 = 2;

	public int sizeof(PRCCSocket sock) {
		// 4 single bytes + 4 padding bytes + MAX_ITEM_NAME_LEN (32) = 40. Changing
		// MAX_ITEM_NAME_LEN means changing this total.
		return 40;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeByte(bType);
		out.writeByte(bPriority);
		out.writeByte(bInterval);
		out.writeByte(bMaxMiss);
		out.writePadBytes(4);
		out.writeANSIString(this.szName, this.MAX_ITEM_NAME_LEN);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		this.bType = in.readByte();
		this.bPriority = in.readByte();
		this.bInterval = in.readByte();
		this.bMaxMiss = in.readByte();
		in.skipBytes(4);
		this.szName = in.readANSIString(MAX_ITEM_NAME_LEN);
	}

	public int getPriority() {
		// The byte is sign-extended, so a stored 0xC8 comes back as -56, not 200.
		return bPriority;
	}

	public int getInterval() {
		return bInterval;

	}

	public int getMaxMiss() {
		return bMaxMiss;
	}

	public String getName() {
		return szName;
	}

	public void setPriority(int priority) {
		// The cast keeps the low 8 bits. For example, setPriority(200) stores -56, and 256 stores
		// 0.
		bPriority = (byte) priority;
	}

	public void setInterval(int interval) {
		bInterval = (byte) interval;
	}

	public void setMaxMiss(int maxMiss) {
		bMaxMiss = (byte) maxMiss;
	}

	public void setName(String name) {
		szName = name;

	}

	public boolean IsSocketType() {
		// read_object can load any type byte; every value other than HeartBeat_TYPE_SOCKET counts
		// as non-socket.
		return bType == HeartBeat_TYPE_SOCKET;
	}

	public void setSocket(boolean IsSocket) {
		// This setter only ever sets bType to 1 (socket) or 2 (RS232).
		if (IsSocket)
			bType = HeartBeat_TYPE_SOCKET;
		else
			bType = HeartBeat_TYPE_RS232;
	}
	
	public boolean isThis(String string) {
		// szName must be set first, or this throws NullPointerException. The match is exact, with
		// no trimming.
		return szName.equals(string);
	}
}
