package rseStruct;

/**
 * The bytes of a struct as they travel inside a command.
 */
public class RseStructByte
{
	private byte[] data;

	public RseStructByte()
	{
		this(new byte[0]);
	}

	public RseStructByte(byte[] data)
	{
		this.data = (data == null) ? new byte[0] : data;
	}

	public byte[] getByteArray()
	{
		return data;
	}

	public void setByteArray(byte[] data)
	{
		this.data = (data == null) ? new byte[0] : data;
	}

	public int length()
	{
		return data.length;
	}
}
