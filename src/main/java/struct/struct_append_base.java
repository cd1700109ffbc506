/*
 * Serializes an append entry as a length-prefixed name followed by a flag byte, an order byte and
 * six pad bytes, so sizeof is the name's size plus a fixed 8. equals compares name, flag and
 * order.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_append_base implements SocketSerializable{
	
	/**
	 * Single-bit values that can be OR-ed together into flag.
	 */
	public static final byte APPEND_BASE_FLAG_JUST_MONITOR = 0x01;
	public static final byte APPEND_BASE_FLAG_BOTH_START = 0x02;
	public static final byte APPEND_BASE_FLAG_DEPTH_MONITOR = 0x04;
	
	private struct_append_string name = new struct_append_string();
	private byte flag = 0;		// APPEND_BASE_FLAG
	private byte order = 0;	
	private byte reserved = 6;		// reserved 6 bytes		
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		name.write_object(sock, out, Tag);
		
		out.writeByte(flag);
		out.writeByte(order);
		out.writePadBytes(6);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		name.read_object(sock, in, Tag);

		flag = in.readByte();
		order = in.readByte();
		in.skipBytes(6);
	}

	public int sizeof(PRCCSocket sock) {
		
		int size = 0;
		
		// struct_append_string name;
		size += name.sizeof(sock);
		
		// byte flag;	// APPEND_BASE_FLAG
		// byte order;
		// PAD 6 bytes
		size += 8;
		
		return size;
	}
	
	public String getName() {
		return name.getString();
	}
	/**
	 * Replaces the name object outright and keeps the caller's instance. setName instead builds a
	 * new struct_append_string, so setString computes its length byte.
	 */
	public void struct_append_string(struct_append_string name) {
		this.name = name;
	}
	public void setName(String name) {
		struct_append_string obj = new struct_append_string();
		obj.setString(name);
		
		this.name = obj;
	}
	public byte getFlag() {
		return flag;
	}
	public void setFlag(byte flag) {
		this.flag = flag;
	}
	public byte getOrder() {
		return order;
	}
	public void setOrder(byte order) {
		this.order = order;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(null == obj){
			return false;
		}
		
		// Null yields false. The cast assumes a struct_append_base, and names are compared through
		// RoseString.isEqual.
		struct_append_base base = (struct_append_base)obj;
		return RoseString.isEqual(this.getName(), base.getName()) &&
				this.flag == base.getFlag() &&
				this.order == base.order;
	}
}
