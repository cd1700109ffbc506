/*
 * Models one heartbeat path as a struct_private_net_base header followed by either a TCP socket
 * body or a serial body. The header's IsSocketType picks which body sizeof counts, write_object
 * sends and read_object decodes, so the header's type must be right before the body is used. The
 * body that is not picked stays allocated and is still returned by its getter.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_private_net_object implements SocketSerializable {
	private struct_private_net_base base = new struct_private_net_base();
	private struct_private_net_tcp_socket sock = new struct_private_net_tcp_socket();
	private struct_private_net_serial serial = new struct_private_net_serial();

	public int sizeof(PRCCSocket _sock) {
		int size = 0;
		// For example, a serial-type path sizes to 40 (header) + 16 (serial body) = 56.
		if (base.IsSocketType())
			size = sock.sizeof(_sock);
		else
			size = serial.sizeof(_sock);
		return base.sizeof(_sock) + size;
	}

	public String GetName() {
		return base.getName();
	}

	public struct_private_net_tcp_socket getSocketPath() {
		return sock;
	}

	public void write_object(PRCCSocket _sock, SocketOutput out, Object tag)
			throws Exception {
		base.write_object(_sock, out, tag);
		if (base.IsSocketType())
			sock.write_object(_sock, out, tag);
		else
			serial.write_object(_sock, out, tag);
	}

	public void read_object(PRCCSocket _sock, SocketInput in, Object tag)
			throws Exception {
		// A fresh header and a fresh chosen body are made on each read; the body that is not
		// chosen keeps its previous contents.
		base=new struct_private_net_base();
		base.read_object(_sock, in, tag);
		if (base.IsSocketType()){
			sock=new struct_private_net_tcp_socket();
			sock.read_object(_sock, in, tag);
		}else{
			serial=new struct_private_net_serial();
			serial.read_object(_sock, in, tag);
		}
		
	}

	public struct_private_net_base getBase() {
		return base;
	}

	public struct_private_net_serial getSerialPath() {
		return serial;
	}

	public Object GetPath() {
		// The caller must check IsSocketType to know whether to cast the result to
		// struct_private_net_tcp_socket or to struct_private_net_serial.
		if (this.IsSocketType())
			return sock;
		return this.serial;
	}

	public void setSerial() {
	}

	public boolean IsSocketType() {
		return base.IsSocketType();
	}

	public boolean isThis(String path_name) {
		return base.isThis(path_name);
	}
}
