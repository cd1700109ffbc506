package struct.scheduletask;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;
import java.io.Serializable;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * One weekly schedule: a bit per week day (bit 0 Monday) and the time of day. On the wire it is
 * four single bytes, weekBit, hour, minute and one reserved byte; a weekBit of 0 means no schedule.
 */
public class struct_week_schedule implements SocketSerializable, ConfigFileObject, Serializable
{
	private static final long serialVersionUID = 1L;

	private int weekBit;
	private int hour;
	private int minute;

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		out.writeByte(weekBit);
		out.writeByte(hour);
		out.writeByte(minute);
		out.writePadBytes(1);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		weekBit = in.readUnsignedByte();
		hour    = in.readUnsignedByte();
		minute  = in.readUnsignedByte();
		in.skipBytes(1);
	}

	public int sizeof(PRCCSocket sock)
	{
		return 4;
	}

	public int getWeekBit()
	{
		return weekBit;
	}

	public void setWeekBit(int weekBit)
	{
		this.weekBit = weekBit;
	}

	public int getHour()
	{
		return hour;
	}

	public void setHour(int hour)
	{
		this.hour = hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		struct_week_schedule other = (struct_week_schedule) obj;
		return weekBit == other.weekBit && hour == other.hour && minute == other.minute;
	}

	public int hashCode()
	{
		return (weekBit << 16) | (hour << 8) | minute;
	}

	public int readObject(ConfigFileInput in) throws IOException
	{
		weekBit = in.readAttribute("weekBit", 0);
		hour = in.readAttribute("hour", 0);
		minute = in.readAttribute("minute", 0);
		return 0;
	}

	public void writeObject(ConfigFileOutput out) throws IOException
	{
		out.writeAttribute("weekBit", weekBit);
		out.writeAttribute("hour", hour);
		out.writeAttribute("minute", minute);
	}
}
