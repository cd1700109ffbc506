/*
 * Reads a 16-bit flag word followed by 2 pad bytes and exposes the existence bit; writeObject
 * sends nothing.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 
 * 结构体，服务测试结果
 * 
 *
 */
public class StructSysServiceTestRet extends ResAbstractStruct
{

	private static final int SYS_SERVICE_TEST_FLAG_EXIST = (1 << 0);
	private static final int SYS_SERVICE_TEST_FLAG_ENABLE = (1 << 1);

	private int flags;

	public StructSysServiceTestRet()
	{

	}

	public boolean isSysServiceExist()
	{
		// Tests bit 0 only: flags 0x3 gives true, and 0x2 gives false.
		return ((flags & SYS_SERVICE_TEST_FLAG_EXIST) != 0);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		this.flags = in.readUnsignedShort();
		in.skipBytes(2);
	}
}
