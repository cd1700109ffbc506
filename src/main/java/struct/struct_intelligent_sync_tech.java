/*
 * Holds one connection's intelligent sync setting: a connection id, an enable flag and a file type
 * list. The setting is sent and received with the same layout, an 8-byte fixed head and then a
 * wide string, so read_object and write_object must stay in step with each other and with sizeof.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * 智能灾备技术信息.
 */
public class struct_intelligent_sync_tech implements SocketSerializable
{
	/**
	 * Default extension lists, separated by semicolons, that callers can put in fileTypeStr for
	 * each database kind.
	 */
	public static final String DEFAULT_SQLSERVER_FILE_TYPE = ".mdf;.ldf;.ndf";
	public static final String DEFAULT_ORACLE_FILE_TYPE = ".CTL;.LOG;.DBF";
	public static final String DEFAULT_EXCHANGE_FILE_TYPE = ".chk;.log;.jrs;.edb";
	
	private short cnnId;
	private byte bEnable;
	private String fileTypeStr;
	
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{	
		out.writeShort(cnnId);
		out.writeByte(bEnable);
		// The 2-byte id and 1-byte flag are padded to 8 bytes before the string, which is why
		// sizeof starts at 8.
		out.writePadBytes(5);
		out.writeIOWCString(fileTypeStr);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		cnnId = in.readShort();
		bEnable = in.readByte();
		in.skipBytes(5);
		fileTypeStr = in.readIOWCString();
	}

	public int sizeof(PRCCSocket sock)
	{
		return 8 + PRCCSocket.getIOWCStringOutputSize(fileTypeStr, true);
	}
	
	public struct_intelligent_sync_tech()
	{
		
	};
	
	public void setCnnId(short cnnId)
	{
		this.cnnId = cnnId;
	}
	
	public void setEnable(boolean isEnable)
	{
		this.bEnable = (byte) (isEnable ? 1 : 0);
	}
	
	public boolean isEnable()
	{
		// Only the value 1 counts as enabled; any other byte read from the wire reads as false.
		return this.bEnable == 1;
	}
	
	public void setFileTypeStr(String fileTypeStr)
	{
		this.fileTypeStr = fileTypeStr;
	}
	
	public String getFileTypeStr()
	{
		return this.fileTypeStr;
	}
	
	public short getCnnId()
	{
		return this.cnnId;
	}

	/**
	 * cnnId is not compared, so the same settings on two connections are equal. This overloads
	 * equals rather than overriding equals(Object), so collections never call it.
	 */
	public boolean equals(struct_intelligent_sync_tech struct)
	{
		if(null == struct) return false;
		if(bEnable != struct.bEnable) return false;
		if(!RoseString.isEqual(fileTypeStr, struct.fileTypeStr)) return false;
		return true;
	}
}
