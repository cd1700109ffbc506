/*
 * Sends and receives a path and a text content as one socket record. The record starts with an
 * 8-byte header: the content byte length as a short, the path byte length as one byte, and five
 * pad bytes. Both strings follow as ANSI text, each padded by PRCCSocket.getPadCount. sizeof must
 * give the same total that write_object emits, so both take their lengths from getStringLength.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructAgentContent implements SocketSerializable
{
	private static int SKIP_BYTES = 5;
	private String path = "";
	private String content = null;
	
	public StructAgentContent()
	{
	}	
	
	/**
	 * @param path
	 */
	public StructAgentContent(String path)
	{
		this.path = path;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception
	{
		// A null content is written with length 0.
		int contentLength = getStringLength(content);
		int pathLength = getStringLength(path);
		
		out.writeShort(contentLength);
		out.writeByte(pathLength);
		out.writePadBytes(SKIP_BYTES);
		
		out.writeANSIString(path, pathLength + PRCCSocket.getPadCount(pathLength));
		out.writeANSIString(content, contentLength + PRCCSocket.getPadCount(contentLength));
	}
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception
	{
		int contentLength = in.readUnsignedShort();
		// readByte may be signed, so it is masked to keep a path length of 128 or more positive.
		int pathLength = in.readByte() & 0xFF;
		// The skip count must match the pad bytes written in write_object, or both strings are
		// read from the wrong offset.
		in.skipBytes(SKIP_BYTES);

		path = in.readANSIString(pathLength);
		content = in.readANSIString(contentLength);
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		// The fixed header is 2 bytes of content length, 1 byte of path length and 5 pad bytes.
		int size = 8;
		int pathLength = getStringLength(path);
		int contentLength = getStringLength(content);
		
		size += pathLength + PRCCSocket.getPadCount(pathLength);
		size += contentLength + PRCCSocket.getPadCount(contentLength);
		
		return size;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}
	
	// byte length including the terminating zero, 0 for null
	private int getStringLength(String str)
	{
		if (null == str)
		{
			return 0;
		}
				
		// getBytes uses the platform default charset, so the length is counted in bytes, not
		// characters; for example "ab" gives 2 + 1 = 3.
		return str.getBytes().length + 1;
	}

}
