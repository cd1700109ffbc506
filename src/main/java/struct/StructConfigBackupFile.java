/*
 * Packs a text configuration backup, stamped with the local time of construction, for sending over
 * the socket; nothing is read back. The constructor captures the date, time, default time zone
 * offset and the UTF-8 byte count of the content. write_object then sends a 16-byte header
 * followed by those bytes, so sizeof is 16 plus that count.
 */
package struct;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.TimeZone;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class StructConfigBackupFile implements SocketSerializable
{
	private int year;	//将分成两个字节的数据
	private int month;	//分充为单字节传递
	private int day;	//服务器会做整合
	
	private int houre;
	private int minute;
	private int second;
	
	private int tzOffset;
	private char tzSign;
	
	private int fileLength;
	private String fileContent;
	
	public StructConfigBackupFile(String content)
	{
		Calendar cd = Calendar.getInstance();
		year = cd.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 makes January 1.
		month = cd.get(Calendar.MONTH) + 1;
		day = cd.get(Calendar.DAY_OF_MONTH);		
		
		houre = cd.get(Calendar.HOUR_OF_DAY);
		minute = cd.get(Calendar.MINUTE);
		second = cd.get(Calendar.SECOND);
		
		TimeZone tz = TimeZone.getDefault();
		// Raw offset is in milliseconds and excludes daylight saving, e.g. 28800000 ms / 60000 =
		// 480 minutes.
		tzOffset = tz.getRawOffset() / 60000;		// 时区偏移，单位为分钟
		// A zero offset yields '-'; tzOffset itself keeps its sign and is sent as is, e.g. -300
		// with sign '-'.
		tzSign = (tzOffset > 0 ? '+' : '-');
		
		// Counts UTF-8 bytes, not characters, so multi-byte characters make this larger than
		// content.length(); when RoseString.isNull(content) holds the length is 0 and write_object
		// sends no body.
		fileLength = (RoseString.isNull(content) ? 0 : content.getBytes(Charset.forName("UTF-8")).length);
		fileContent = content;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception 
	{
		out.writeShort(year);
		out.writeByte(month);
		out.writeByte(day);
		
		out.writeByte(houre);
		out.writeByte(minute);
		out.writeByte(second);
		
		out.writeShort(tzOffset);
		out.writeByte(tzSign);
		// Header so far is 2+1+1+1+1+1+2+1 = 10 bytes; 2 pad bytes bring it to 12 before the
		// 4-byte length, giving the 16 used by sizeof.
		out.writePadBytes(2);
		
		out.writeInt(fileLength);
		if (fileLength > 0)
			out.write(fileContent.getBytes(Charset.forName("UTF-8")));
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception 
	{
		//无接收数据
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		//0代表没有内容
		return 16 + fileLength;
	}
}
