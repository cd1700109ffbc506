/*
 * Holds a string parameter with a 4-byte length prefix. setParameter counts the bytes in the
 * platform charset plus one, so "ab" gives paramLen 3 and sizeof 7; a string ResString.isNull
 * flags gives 0.
 */
package rose.res.struct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructStrParam extends ResAbstractStruct
{
	private int paramLen = 0;
	private String param = null;

	public int sizeof(int osType)
	{
		return 4 + paramLen;
	}
	
	public void setParameter(String param)
	{
		this.param = param;
		
		if (ResString.isNull(param))
		{
			paramLen = 0;
		}
		else
		{
			paramLen = param.getBytes().length + 1;
		}
	}
	
	public String getParameter()
	{
		return param;
	}
	
	@Override
	public String toString()
	{
		return getParameter();
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		// A negative length is rejected before any allocation.
		paramLen = in.readInt();
		
		if (paramLen < 0)
		{
			throw new IOException("Invalid parameter length: " + paramLen);
		}
		
		// The bytes are decoded as they are, so any terminator byte counted in paramLen ends up in
		// param.
		byte[] tmp = readBytes(in, paramLen);
		
		param = new String(tmp);
	}

	/**
	 * Reads exactly len bytes in blocks of at most 8192, so a large declared length grows the
	 * buffer only as data actually arrives. Example: len 10000 reads 8192 bytes, then a 1808-byte
	 * chunk.
	 */
	private static byte[] readBytes(RseInputStream in, int len) throws IOException
	{
		int chunkSize = Math.min(len, 8192);
		ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		
		while (remaining > 0)
		{
			int n = Math.min(remaining, chunk.length);
			if (n != chunk.length)
			{
				chunk = new byte[n];
			}
			in.readFully(chunk);
			data.write(chunk, 0, n);
			remaining -= n;
		}
		
		return data.toByteArray();
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
		out.writeInt(paramLen);
		out.writeANSIStringByPad(param);
	}
}
