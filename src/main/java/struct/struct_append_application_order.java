/*
 * Serializes a list of names with their per-name length bytes and, outside V50/V51 sessions, a
 * parallel order array. Each layout opens with a count byte and seven pad bytes. write_object,
 * read_object and sizeof each branch on the same V50/V51 check, so all three agree on whether the
 * order array is present. setAppendNameList supplies names and lengths, while setPriorityList or
 * read_object supplies the order bytes.
 */
package struct;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_append_application_order implements SocketSerializable{
	/**
	 * A signed byte, so setAppendNameList wraps a list of more than 127 names to a negative count.
	 */
	private byte appendCount = 0;
	private byte[] bAppendNameLen;
	private byte[] nAppendOrder;
	private Vector<String> appendName = new Vector<String>(0, 1);

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		if(sock.isCommunicationV50()||sock.isCommunicationV51()){
			write_object_v50(sock,out,Tag);
			return;
		}		
		// Both arrays are written as stored, so each should hold appendCount bytes. Only
		// setPriorityList or read_object fills nAppendOrder, so one of them must run before a
		// non-V50 write.
		out.writeByte(appendCount);
		out.writePadBytes(7);
		out.write(bAppendNameLen);
		out.writePadBytes(sock.getPadCount((appendCount)));
		out.write(nAppendOrder);
		// Pads the order array to the socket's alignment.
		out.writePadBytes(sock.getPadCount((appendCount)));
		for (int i = 0; i < appendCount; i++) {
			out.writeANSIString(appendName.get(i).toString(), true);
		}
	}
	// V50/V51 layout carries no append order
	private void write_object_v50(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writeByte(appendCount);
		out.writePadBytes(7);
		out.write(bAppendNameLen);
		out.writePadBytes(sock.getPadCount((appendCount)));
		for (int i = 0; i < appendCount; i++) {
			out.writeANSIString(appendName.get(i).toString(), true);
		}		
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		if(sock.isCommunicationV50()||sock.isCommunicationV51()){
			read_object_v50(sock, in, Tag);
			return;
		}			
		// A count of zero or below skips every array and name and leaves the arrays unset. Names
		// are added to the vector already held rather than to a fresh one.
		appendCount = in.readByte();
		in.skipBytes(7);
		if (appendCount > 0) {
			bAppendNameLen = new byte[appendCount];
			for (int i = 0; i < appendCount; i++) {
				bAppendNameLen[i] = in.readByte();
			}
			in.skipBytes(sock.getPadCount(appendCount));
			nAppendOrder = new byte[appendCount];
			for (int i = 0; i < appendCount; i++) {
				nAppendOrder[i] = in.readByte();
			}
			// One pad skip after each array, each appendCount bytes long.
			in.skipBytes(sock.getPadCount(appendCount));
			for (int i = 0; i < appendCount; i++) {
				appendName.add(in.readANSIString(bAppendNameLen[i]));
			}
		}

	}
	private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag)
	throws IOException {
appendCount = in.readByte();
in.skipBytes(7);
if (appendCount > 0) {
	bAppendNameLen = new byte[appendCount];
	for (int i = 0; i < appendCount; i++) {
		bAppendNameLen[i] = in.readByte();
	}
	in.skipBytes(sock.getPadCount(appendCount));
	for (int i = 0; i < appendCount; i++) {
		appendName.add(in.readANSIString(bAppendNameLen[i]));
	}
}

}

	public Vector<String> getAppendNameList() {
		return appendName;
	}

	public void setAppendNameList(Vector<String> appendNameList) {
		// Example: ["ab", "xyz"] gives appendCount 2 and bAppendNameLen {3, 4}, one byte past each
		// character count. The order array is left as it was.
		this.appendCount = (byte) appendNameList.size();
		bAppendNameLen = new byte[this.appendCount];

		appendName = new Vector<String>(0, 1);
		for (int i = 0; i < this.appendCount; i++) {
			appendName.add(appendNameList.get(i).toString());
			bAppendNameLen[i] = (byte) (appendNameList.get(i).toString()
					.length() + 1);
		}
	}

	public int getAppendCount() {
		return appendCount;
	}

	/**
	 * Copies byte by byte, so later changes to the caller's array do not reach this object.
	 */
	public void setPriorityList(byte[] list) {
		this.nAppendOrder = new byte[list.length];
		for (int i = 0; i < this.nAppendOrder.length; i++) {
			this.nAppendOrder[i] = list[i];
		}
	}

	/**
	 * Example for "ab" and "xyz": 8 + getAlignLen(2) for the lengths + getAlignLen(2) for the
	 * order + getAlignLen(3) + getAlignLen(4). Both arrays must be set before this runs.
	 */
	public int sizeof(PRCCSocket sock) {
		if(sock.isCommunicationV50()||sock.isCommunicationV51()){
			return sizeof_v50(sock);
		}			
		int len = 0;
		len = 8 + sock.getAlignLen(bAppendNameLen.length)
				+ sock.getAlignLen(nAppendOrder.length);
		for (int i = 0; i < appendCount; i++) {
			len += sock.getAlignLen(appendName.get(i).toString().length() + 1);
		}
		return len;
	}
	/**
	 * The same sum without the order block, matching write_object_v50.
	 */
	private int sizeof_v50(PRCCSocket sock) {
		int len = 0;
		len = 8 + sock.getAlignLen(bAppendNameLen.length);
		for (int i = 0; i < appendCount; i++) {
			len += sock.getAlignLen(appendName.get(i).toString().length() + 1);
		}
		return len;
	}   
}
