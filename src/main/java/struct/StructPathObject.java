package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Holds both a socket and a serial part, but only the part chosen by the base type is sized, sent
 * or read.
 */
public class StructPathObject implements SocketSerializable
{

	private StructPathBase base = new StructPathBase();

	private StructPathTcpSocket sock = new StructPathTcpSocket();

	private StructPathSerial serial = new StructPathSerial();

	public StructPathObject()
	{}

	public int sizeof(PRCCSocket pSock)
	{
		int size;

		// The base type decides which tail follows the base on the wire; sizeof, write and read
		// must all branch the same way.
		if (base.IsSocketType()) {
			size = sock.sizeof(pSock);
		} else {
			size = serial.sizeof(pSock);
		}

		return base.sizeof(pSock) + size;
	}

	public String GetName()
	{
		return base.getName();
	}

	public StructPathTcpSocket getSocketPath()
	{
		return sock;
	}

	public void write_object(PRCCSocket pSock, SocketOutput out, Object tag) throws Exception
	{
		base.write_object(pSock, out, tag);
		if (base.IsSocketType()) {
			sock.write_object(pSock, out, tag);
		} else {
			serial.write_object(pSock, out, tag);
		}
	}

	public void read_object(PRCCSocket pSock, SocketInput in, Object tag) throws Exception
	{
		// Fresh objects are built on read so no state from an earlier read carries over; the
		// unchosen tail stays as it was.
		base = new StructPathBase();
		base.read_object(pSock, in, tag);
		if (base.IsSocketType()) {
			sock = new StructPathTcpSocket();
			sock.read_object(pSock, in, tag);
		} else {
			serial = new StructPathSerial();
			serial.read_object(pSock, in, tag);
		}
	}

	public StructPathBase getBase()
	{
		return base;
	}

	public void setBase(StructPathBase base)
	{
		this.base = base;
	}

	public StructPathSerial getSerialPath()
	{
		return serial;
	}

	public Object GetPath()
	{
		if (IsSocketType()) {
			return this.sock;
		} else {
			return this.serial;
		}
	}

	public void setSerial()
	{
	}

	/**
	 * 返回此路径的关联组
	 */
	public StructRsbGUID getPathOwnerGroup()
	{
		return base.getGroupOwner();
	}

	public boolean IsSocketType()
	{
		return base.IsSocketType();
	}

	public String getPathTypeString()
	{
		return IsSocketType() ? "Socket" : "RS232";
	}

	public boolean isThis(String path_name)
	{
		return base.isThis(path_name);
	}

	@Override
	public StructPathObject clone()
	{
		StructPathObject temp = new StructPathObject();

		temp.base = base.clone();
		temp.serial = serial.clone();
		temp.sock = sock.clone();

		return temp;
	}

	/**
	 * Swaps the first and second endpoint in both tails, whichever type is active.
	 */
	public void exchangPlace()
	{
		if (null != this.sock) {

			this.sock.exchangePlace();

		}

		if (null != this.serial) {

			this.serial.exchangePlace();

		}
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean isEqual = false;

		if (obj instanceof StructPathObject) {

			// Two paths are equal when their names match under isThis; type, group and endpoints
			// are ignored. hashCode is not overridden to match.
			StructPathObject destObj = (StructPathObject) obj;

			isEqual = this.base.isThis(destObj.getBase().getName());
		}

		return isEqual;
	}

}
