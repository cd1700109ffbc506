/*
 * Models one server message read off the socket: an id, an 8-byte timestamp, a severity type and a
 * UTF-16 text. read_object fills every field in wire order, and the getters expose the result
 * afterwards; getDate turns the raw timestamp bytes into a printable string.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_info_online_msg implements SocketSerializable
{
	/**
	 * Severity values that can appear in msgType.
	 */
	public static final int ONLINE_MSG_HA =	0X0500;
	
	public final static int MSG_TYPE_INFORMATION	= 0;		///< 信息。
	public final static int MSG_TYPE_WARNING		= 1;		///< 警告。
	public final static int MSG_TYPE_ERROR			= 2;		///< 错误。

	int  	msgId;		
	byte		[]		msgDate = new byte[8];
	short 	msgType;
	short    msgLen;
	String    msg;
	
	
	public int sizeof(PRCCSocket sock)
	{
		// The 16 fixed bytes are the id (4), timestamp (8), type (2) and length (2) that
		// read_object consumes before the text.
		return 16 + msgLen;
	}
	
	public void set_array()
	{
		msgDate = new byte[8];
	}
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception 
	{
	}
	
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception 
	{
		msgId = in.readInt();
		in.readFully(msgDate);
		msgType = in.readShort();
		// For example, a length field of 20 bytes gives 10 characters to read.
		msgLen  = (short)(in.readShort() / 2);//unicode以字为单位
		msg = in.readUTFString(msgLen);
	} 
	
	
	public short getMsgType()
	{
		return 	msgType; 	
	}
	public int getMsgId()
	{
		return 	msgId; 	
	}
	/***
	 * 
	 * @return 返回消息时间
	 */
	public String getDate()
	{
		// The year is stored big-endian in the first two bytes, so 0x01,0x02 gives (1 << 8) | 2 =
		// 258.
		int year = 0;
		year = year | (msgDate[0] & 0xFF);
		year = year << 8;
		year = year | (msgDate[1] & 0xFF);
		
		
		// The remaining fields are single signed bytes used as they are.
		int month = msgDate[2];
		int day = msgDate[3];
		
		int hour = msgDate[4];
		int minute = msgDate[5];
		int second  =  (char)(msgDate[6]) % 60 ;
		
		String buff = "";
		
	
		
		buff += year;									//4位
		buff += '-';
		// Each field below 10 gets a leading '0' so that it prints with two digits.
		if (month < 10)
			buff += '0';
		buff += month;
		buff += '-';
		if(day < 10)
			buff += '0';
		buff += day;
		buff += "  ";
		if (hour < 10)
			buff += '0';
		buff += hour;
		buff += ':';
		if(minute < 10)
			buff += '0';
		buff += minute;
		buff += ':';
		
		if(second < 10)
			buff += '0';
		buff += second;
		
		return buff;
	}
	
	public String  getMsg()
	{
	
		return msg; 	
	}
	
};
