/*
 * Describes a request for part of a log property file. The fields are set through setters and
 * written as a file id byte, three pad bytes, then the offset and length ints, 12 bytes in all;
 * nothing is read back.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 获取日志属性文件
 */
public class ValteVikLogPropFile extends RseAbstractStruct {

	//日志属性文件标识
	private byte file;
	//偏移量，即第一次读取的位置
	private int offset;
	//单次读取的字节数
	private int readLen;
	/**
     * 读对象信息
     * @param in RseInputStream
     */
	public void readObject(RseInputStream in) throws IOException
	{
	}

	/**
	 * 写对象信息
	 * @param out RseOutputStream
	 */
	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeByte(file);
		// The padding puts offset at byte offset 4.
		out.writePadBytes(3);
		out.writeInt(offset);
		out.writeInt(readLen);
	}

	public void setFileType(int fileType)
	{
		// Only the low 8 bits of fileType are kept, so 256 is stored as 0.
		file = (byte)fileType;
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	public void setReadLen(int len)
	{
		readLen = len;
	}



}
