/*
 * Reads the device's log information record: product id, module id and a source flag byte, one
 * skipped byte, then two ints, 12 bytes in all. writeObject writes nothing, so the record only
 * arrives. getPropFileName joins the two ids, each passed through LvTools.byteToUByte, and
 * logVersion with underscores to form a property file name.
 */
package valteVik;

import java.io.IOException;

import telraNix.LvTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 日志信息结构，描述日志配置文件的标识
 */

public class ValteVikLogInfo extends RseAbstractStruct {

	// 产品标识
	private byte productId;

	//模块标识
	private byte moduleId;

	//日志版本号
	private int logVersion;

	//日志模块版本号
	private int commVersion;

	/**
	 * The bit tested in the source byte; ValteVikLogFilter.getDescription checks bit 1 against
	 * getLogSource.
	 */
	public static final byte FLAG_HAVE_LOG_SOURCE =  0x01;

	private byte logSource;

	 /**
     * 读对象信息
     * @param in RseInputStream
     */
	public void readObject(RseInputStream in) throws IOException
	{
		productId = in.readByte();
		moduleId = in.readByte();

		logSource = in.readByte();
		// Skipping this byte puts logVersion at byte offset 4 of the record.
		in.skipBytes(1);

		logVersion = in.readInt();
		commVersion = in.readInt();
	}


	/**
	 * 写对象信息
	 * @param out RseOutputStream
	 */
	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
	}

	public String getPropFileName() {
		return ""+LvTools.byteToUByte(productId) + "_" +
				LvTools.byteToUByte(moduleId) + "_" +
				logVersion; //使用_分隔开
	}

	public int getLogVersion()
	{
		return logVersion;
	}

	public int getCommVersion()
	{
		return commVersion;
	}

	public byte getLogSource()
	{
		return logSource;
	}

	/**
	 * 获取moduleID
	 * @return byte
	 */
	public byte getModuleId()
	{
		return moduleId;
	}

	/**
	 * 获取productID
	 * @return byte
	 */
	public byte getProductId()
	{
		return productId;
	}

}
