package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * TCP tail: exactly TCP_SOCKET_MAX_SERVER_COUNT server entries are always sized and sent, however
 * many are held.
 */
public class StructPathTcpSocket implements SocketSerializable
{

	public static final int TCP_SOCKET_MAX_SERVER_COUNT = 2;

	/** 目标机需要捕获的SOCKET 信息 */
	private Vector<StructServerSocket> ServerSockets = new Vector<StructServerSocket>();

	private boolean bIsAutoFixedSockets = false;

	public int sizeof(PRCCSocket sock)
	{
		int size = 0;

		// Needs at least two entries in ServerSockets, otherwise elementAt throws; extra entries
		// are ignored.
		for (int i = 0; i < TCP_SOCKET_MAX_SERVER_COUNT; i++) {
			StructServerSocket socket = ServerSockets
					.elementAt(i);
			size += socket.sizeof(sock);
		}

		return size;
	}

	public void write_object(PRCCSocket sock, SocketOutput out,
			Object tag) throws Exception
	{
		for (int i = 0; i < TCP_SOCKET_MAX_SERVER_COUNT; i++) {
			StructServerSocket socket = ServerSockets
					.elementAt(i);
			socket.write_object(sock, out, tag);
		}
	}

	public void read_object(PRCCSocket sock, SocketInput in,
			Object tag) throws Exception
	{
		// Appends to the existing entries without clearing, so reading into a used object leaves
		// older entries in front.
		for (int i = 0; i < TCP_SOCKET_MAX_SERVER_COUNT; i++) {
			StructServerSocket socket = new StructServerSocket();
			socket.read_object(sock, in, tag);
			ServerSockets.add(socket);
		}
	}

	public void clearServerSockets()
	{
		ServerSockets.removeAllElements();
	}

	public void addTcpSock(StructServerSocket socket)
	{
		ServerSockets.add(socket);
	}

	public void addTcpSock(String ip, int port)
	{
		StructServerSocket socket = new StructServerSocket();
		socket.setIp(ip);
		socket.setPort(port);

		ServerSockets.add(socket);
	}

	public int getServerCount()
	{
		return ServerSockets.size();
	}

	public Vector<StructServerSocket> getServerSockets()
	{
		return new Vector<StructServerSocket>(ServerSockets);
	}

	@Override
	public StructPathTcpSocket clone()
	{
		// bIsAutoFixedSockets is not copied and is false in the clone.
		StructPathTcpSocket temp = new StructPathTcpSocket();

		for (int i = 0; i < ServerSockets.size(); i++) {
			temp.ServerSockets.add(ServerSockets.get(i).clone());
		}

		return temp;
	}

	public void exchangePlace()
	{
		if (this.ServerSockets.size() > 1) {

			StructServerSocket socket0 = this.ServerSockets.get(0);

			StructServerSocket socket1 = this.ServerSockets.get(1);

			this.ServerSockets.set(0, socket1);
			this.ServerSockets.set(1, socket0);
		}
	}

	public boolean isbIsAutoFixedSockets()
	{
		return bIsAutoFixedSockets;
	}

	public void setbIsAutoFixedSockets(boolean bIsAutoFixedSockets)
	{
		this.bIsAutoFixedSockets = bIsAutoFixedSockets;
	}

}
