/*
 * Holds a list of server IPv4 address and port entries and serializes it as a count, a reserved
 * int, then each entry. The count field, not the vector size, drives the size, write and read
 * loops, so the two must stay equal.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_private_net_tcp_socket implements SocketSerializable {
	private int dwServerCount=0;
	private int reserved=0;
	private Vector<StructServerSocket> ServerSockets = new Vector<StructServerSocket>(0,1);
	
	public int sizeof(PRCCSocket sock) {
		// 8 covers the leading count and reserved ints.
		int size=8;
		for(int i=0;i<dwServerCount;i++)
		{
			StructServerSocket socket=ServerSockets.elementAt(i);
			size+=socket.sizeof(sock);
		}
		return size;
	}

	public void write_object(PRCCSocket _sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeInt(dwServerCount);
		out.writeInt(reserved);
		for(int i=0;i<dwServerCount;i++)
		{
			StructServerSocket socket= ServerSockets.elementAt(i);
			socket.write_object(_sock, out, tag);
		}
	}

	public void read_object(PRCCSocket _sock, SocketInput in, Object tag)
			throws Exception {
		dwServerCount=in.readInt();
		// The reserved value is read and discarded.
		in.readInt();
		for(int i=0;i<dwServerCount;i++)
		{
			StructServerSocket socket=new StructServerSocket();
			socket.read_object(_sock, in, tag);
			// Appends to existing entries, so an earlier read's entries remain unless
			// clearServerSockets is called first.
			ServerSockets.add(socket);
		}
	}
  public void clearServerSockets(){
	  ServerSockets.removeAllElements();
	  dwServerCount=0;
  }
  public void addATcpSock(int ip,int port) {//添加一个TCP的IP和端口
	  StructServerSocket socket=new StructServerSocket();
	  socket.setIpv4(ip);
	  socket.setPort(port);
	  ServerSockets.add(socket);
	  dwServerCount++;
  }
  /**
   * The vector is untouched, so a count above its size makes elementAt throw in sizeof and
   * write_object.
   */
  public void setServerCount(int serverCount){
	  dwServerCount=serverCount;
  }
  public int getServerCount(){
	  return dwServerCount;
  }
  public Vector<StructServerSocket> getServerSockets(){
		// A shallow copy, so callers cannot change the list out of step with the count.
		return new Vector<StructServerSocket>(ServerSockets);
	}
}
