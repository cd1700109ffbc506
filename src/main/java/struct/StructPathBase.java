package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * Fixed wire header of a path: five single-byte fields, three pad bytes, the group GUID, then the
 * name. Read and write must keep this order.
 */
public class StructPathBase implements SocketSerializable
{

	/**
	 * 宏 定义
	 */
	public static final  int MAX_ITEM_NAME_LEN     = 32;
	
	public static final int HeartBeat_TYPE_SOCKET = 0x01;
	public static final int HeartBeat_TYPE_RS232  = 0x02;
	
    /** 路径心跳类别: 参见HeartBeat_XXXX 定义 */    

    private byte bType;

	/** 路径等级 */

	private byte bPriority;
	
	//心跳间隔
	private byte bInterval;
	
	private byte bMaxMiss;
	
	/** 此域表达包含固定末位添0 的名称长度 */
	private byte bNamelen;
	

	/**
	 * 本路径属于哪个组
	 */
	private StructRsbGUID groupGuid = new StructRsbGUID();

	/** 路径名称, null 结尾 */
	private String szName;
	
    //记录OS类型，用于比较路径名称
    private int osType =  0;
	
	/*
	 *回调SocketList的sizeof算法
	 */
	public int sizeof(PRCCSocket sock)
	{
		// The 8 is the five header bytes plus three pad bytes written by write_object; the name is
		// counted with its terminating zero.
		return 8 +
		       groupGuid.sizeof(sock) + 
		       PRCCSocket.getANSIOutPutSize(szName, true);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception 
	{
        out.writeByte(bType);
        out.writeByte(bPriority);
        out.writeByte(bInterval);
        out.writeByte(bMaxMiss);
        out.writeByte(bNamelen);
        // Pads the five header bytes out to 8 so the GUID starts on an 8-byte boundary.
        out.writePadBytes(3);
        
        groupGuid.write_object(sock,out,tag);
        
        out.writeANSIString(szName);
	}
	
    public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception 
    {
        bType = in.readByte();
        bPriority = in.readByte();
        bInterval = in.readByte();
        bMaxMiss = in.readByte();
        bNamelen  = in.readByte();
    	in.skipBytes(3);
    	
        groupGuid.read_object(sock,in,tag);
        
        // The name length comes from the header, so bNamelen must already include the trailing
        // zero when sent.
        szName = in.readANSIString(bNamelen);
        // The peer's OS type is kept so that isThis can choose how to compare names; a locally
        // built object keeps 0.
        osType = sock.get_os_type();
    }

	public StructRsbGUID getGroupOwner()
	{
		return groupGuid;
	}

	public void setGroupOwner(StructRsbGUID groupOwner)
	{
		this.groupGuid = groupOwner;
	}
	
    public int getPriority()
	{
		return bPriority;
	}

	public int getInterval()
	{
		return bInterval;
	}

	public int getMaxMiss()
	{
		return bMaxMiss;
	}

	public String getName()
	{
		return szName;
	}

	public void setPriority(int priority)
	{
		this.bPriority = (byte)priority;
	}

	public void setInterval(int interval)
	{
		this.bInterval = (byte)interval;
	}

	public void setMaxMiss(int maxMiss)
	{
		this.bMaxMiss = (byte)maxMiss;
	}

	public void setName(String name)
	{
		szName = name;
		// Length in bytes in the platform charset plus one for the terminator, e.g. "ab" gives 3.
		// Cast to byte, so names over 126 bytes wrap.
		bNamelen = (byte)((RoseString.isNull(szName)) ? 0 : (szName.getBytes().length + 1));
	}
	
	public boolean IsSocketType()
	{
		return (bType == HeartBeat_TYPE_SOCKET);
	}
	
	public void setSocket(boolean IsSocket)
	{
		if (IsSocket) {
			bType = HeartBeat_TYPE_SOCKET;
		}else {
			bType = HeartBeat_TYPE_RS232;
		}
	}
	
	public boolean isThis(String string) {
		// 使用统一方法比较字符串
		return RoseString.isEqual(szName, string, (0 == osType));
	}
	
	@Override
	public StructPathBase clone() {
		StructPathBase temp = new StructPathBase();
		// The group GUID object is shared with the copy, not duplicated; osType is not copied and
		// stays 0.
		temp.groupGuid = groupGuid;
		temp.bType = bType;
		temp.bPriority = bPriority;
		temp.bInterval = bInterval;
		temp.bMaxMiss  = bMaxMiss;
		temp.bNamelen  = bNamelen;
		temp.szName = szName;
		return temp;
	}
}
