/*
 * Carries a typed block of external data bytes with an exec-process flag. It is serialized as an
 * 8-byte header (type, exec flag, volume byte, one pad byte, 4-byte data length) followed by the
 * data. Whenever a buffer is supplied, dataLen is recomputed from it, so the header length matches
 * what is written.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 描述: 外部数据对象
 */
public class StructResExternalData extends ResAbstractStruct
{

	private byte type;		//数据类型
	private byte isExecProc; //1: 该请求会引起执行进程

	private int dataLen;	//数据内容长度
	private StructStructByte buffer = null;

	public StructResExternalData()
	{

	}

	public StructResExternalData(byte type, byte[] buffer)
	{
		this.type = type;
		this.buffer = new StructStructByte(buffer);
		this.dataLen = this.buffer.sizeof();
	}

	public StructResExternalData(byte type, StructStructByte buffer)
	{
		this.type = type;
		this.buffer = buffer;
		this.dataLen = this.buffer.sizeof();
	}

	public void setType(byte type)
	{
		this.type = type;
	}

	public void setExecProc(boolean b)
	{
		this.isExecProc = b ? (byte)1 : (byte)0;
	}

	public void setBuffer(byte[] buffer)
	{
		this.buffer = new StructStructByte(buffer);
		dataLen = this.buffer.sizeof();
	}

	public void setBuffer(StructStructByte buffer)
	{
		this.buffer = buffer;
		dataLen = this.buffer.sizeof();

	}

	public int getType()
	{
		return this.type;
	}

	public boolean isExecProc()
	{
		return this.isExecProc == 1;
	}

	public StructStructByte getBuffer()
	{
		return this.buffer;
	}

	public boolean compare(StructResExternalData data)
	{

		return this == data;
	}

	public int sizeof()
	{
		// The header takes 8 bytes, so a 10-byte buffer gives 18.
		return 8 + dataLen;
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		this.type = in.readByte();
		this.isExecProc = in.readByte();
		this.isVolume = in.readByte();

		in.skipBytes(1);
		// dataLen sizes the buffer read next, so it has to be read before the data.
		this.dataLen = in.readInt();

		this.buffer = new StructStructByte(dataLen);
		this.buffer.readObject(in);

	}

	private byte isVolume;

	/**
	 * The buffer must be set first; the no-argument constructor leaves it null.
	 */
	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
		out.writeByte(type);
		out.writeByte(isExecProc);
		out.writeByte(isVolume);

		out.writePadBytes(1);
		out.writeInt(dataLen);
		buffer.writeObject(out);
	}
}
