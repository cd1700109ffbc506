package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Create message: a 4-byte total length and 4 pad bytes, then one path object.
 */
public class StructPathCreate implements SocketSerializable
{

	private int dwDataLen;

	private StructPathObject path;

	public StructPathCreate()
	{
		path = new StructPathObject();
	}

	public StructPathCreate(StructPathObject path)
	{
		// A null argument is replaced by an empty path so sizeof and write never meet null.
		if (null != path) {
			this.path = path;
		} else {
			this.path = new StructPathObject();			
		}
	}

	public int sizeof(PRCCSocket sock)
	{
		return 8 + path.sizeof(sock);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception
	{
		// The length field covers the whole message including its own 8-byte header, e.g. a
		// 40-byte path gives 48.
		dwDataLen = sizeof(sock);
		out.writeInt(dwDataLen);
		out.writePadBytes(4);
		path.write_object(sock, out, tag);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception
	{
		dwDataLen = in.readInt();
		in.skipBytes(4);
		path.read_object(sock, in, tag);
	}

	public StructPathObject getPathObject()
	{
		return path;
	}

	public void SetStruct(StructPathObject path)
	{
		this.path = path;
	}
}
