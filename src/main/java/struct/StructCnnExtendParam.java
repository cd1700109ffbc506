/*
 * Holds a connection's extended parameters and moves them two ways: as a fixed 24-byte binary
 * record over the socket through write_object and read_object, and as a small set of attributes in
 * a config file through readObject and writeObject. setBitmap records which parameters count as
 * set. setSnapshortEnabled raises its own bit and setUseAll raises all four, while the other
 * setters leave the bitmap alone. Only connectId, setBitmap and snapshotEnabled reach the config
 * file, and equals compares only connectId, snapshotEnabled and maxSnapshotSpace.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructCnnExtendParam implements SocketSerializable, ConfigFileObject
{
	/**
	 * 网络传输压缩级别：不压缩、快速压缩、默认压缩、最大压缩
	 */
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_NONE = 0;
	/**
	 * setCompressLevel stores any int without checking it against these four values.
	 */
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_FAST = 1;
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_NORMAL = 2;
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_SMALL = 3;
	
	/**
	 * 连接扩展参数设置标记（所在比特位表示该参数是否使用，各个比特位表示各个参数的使用）
	 */
	public static final int CNN_EXT_PARAM_BITMAP_SNAPSHOT = 0x0001;
	/**
	 * The four bits OR together to 0xf, the value setUseAll writes into setBitmap.
	 */
	public static final int CNN_EXT_PARAM_BITMAP_TRANS_ENCRYPT = 0x0002;
	public static final int CNN_EXT_PARAM_BITMAP_BANDWIDTH = 0x0004;
	public static final int CNN_EXT_PARAM_BITMAP_COMPRESS = 0x0008;
	 
	private short connectId;	// 唯一标识一个网络链路
	/**
	 * Starts at 0, so a new object marks no parameter as set until a setter raises a bit.
	 */
	private short setBitmap = 0;	// 用于表示哪些字段使用(设置) 
	private byte snapshotEnabled; 
	private byte isEncrypt;
	/**
	 * read_object reads this as an unsigned short, so a received value lies in 0..65535.
	 */
	private int packageSize;	// BlockSize（此字段由服务器返回）
	private int maxSnapshotSpace;
	private int bandwidthLimit;
	private int compressLevel;
	
	public void setConnectId(short connectId)
	{
		this.connectId = connectId;
	}
	public void setSnapshortEnabled(boolean enabled)
	{
		setBitmap |= CNN_EXT_PARAM_BITMAP_SNAPSHOT;
		snapshotEnabled = (byte)(enabled ? 0x01 : 0x00);
	}
	/**
	 * 设置此扩展标记为全部使用。
	 */
	public void setUseAll()
	{
		// Sets bits 0x1 through 0x8 at once; higher bits, if any were set, are cleared.
		setBitmap = 0xf;
	}
	public void setIsEncrypt(boolean encrypt)
	{
		if(encrypt == true)
			isEncrypt = 0x01;
		else
			isEncrypt = 0x0;
	}
	public boolean getIsEncrypt()
	{
		return isEncrypt == 0x1;
	}
	public int getPackageSize()
	{
		return packageSize;
	}
	public void setBandwidthLimit(int limit)
	{
		bandwidthLimit = limit;
	}
	public int getBandwidthLimit()
	{
		return bandwidthLimit;
	}
	public void setCompressLevel(int level)
	{
		compressLevel = level;
	}
	public int getCompressLevel()
	{
		return compressLevel;
	}
	public void setMaxSnapshortSpace(int maxSnapshortSpace)
	{
		this.maxSnapshotSpace = maxSnapshortSpace;
	}
	public short getConnectId()
	{
		return connectId;
	}
	public boolean isSnapshortEnabled()
	{
		return snapshotEnabled == 0x01;
	}
	public int getMaxSnapshortSpace()
	{
		return maxSnapshotSpace;
	}
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception 
	{
		// Wire layout: connectId at offset 0, setBitmap 2, snapshotEnabled 4, isEncrypt 5,
		// packageSize 6, pad 8..11, maxSnapshotSpace 12, bandwidthLimit 16, compressLevel 20, for
		// 24 bytes in all; read_object reads the same order and sizeof must stay equal to this
		// total.
		out.writeShort(connectId);
		out.writeShort(setBitmap);
		out.writeByte(snapshotEnabled);
		out.writeByte(isEncrypt);
		out.writeShort(packageSize);
		// read_object skips the same 4 bytes, so a change here has to be made in both methods and
		// in sizeof.
		out.writePadBytes(4);	// 对齐
		out.writeInt(maxSnapshotSpace);
		out.writeInt(bandwidthLimit);
		out.writeInt(compressLevel);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception 
	{
		connectId = in.readShort();
		setBitmap = in.readShort();
		snapshotEnabled = in.readByte();
		isEncrypt = in.readByte();
		// Read unsigned, so 0xFFFF on the wire becomes 65535 rather than -1.
		packageSize = in.readUnsignedShort();
		in.skipBytes(4);
		maxSnapshotSpace = in.readInt();
		bandwidthLimit = in.readInt();
		compressLevel = in.readInt();
	}

	@Override
	public int sizeof(PRCCSocket sock) 
	{
		// 24 = 8 bytes of short and byte fields + 4 pad bytes + 3 ints of 4 bytes each, matching
		// what write_object emits.
		return 8 /*pad bytes*/ + 16;
	}
	
	public boolean equals(Object obj) 
	{
		if (null != obj && obj instanceof StructCnnExtendParam) 
		{
			StructCnnExtendParam param = (StructCnnExtendParam) obj;
			// Two objects that differ only in setBitmap, isEncrypt, packageSize, bandwidthLimit or
			// compressLevel still compare equal.
			return connectId == param.connectId 
					&& snapshotEnabled == param.snapshotEnabled
					&& maxSnapshotSpace == param.maxSnapshotSpace;
		}
		return false;
	}
	
	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		// The -1 defaults are passed as a short for connectId and a byte for setBitmap, so a missing
		// attribute gives -1.
		connectId = in.readAttribute("connectId", (short)-1);
		setBitmap = (short) in.readAttribute("setBitmap", (byte)-1);
		// A missing snapshotEnabled attribute yields 1, which isSnapshortEnabled reports as
		// enabled; fields other than these three keep their values.
		snapshotEnabled = in.readAttribute("snapshotEnabled", (byte)1);
		return 0;
	}
	
	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		// Writes exactly the three attributes readObject reads back.
		out.writeAttribute("connectId", connectId);
		out.writeAttribute("setBitmap", setBitmap);
		out.writeAttribute("snapshotEnabled", snapshotEnabled);
	}
}
