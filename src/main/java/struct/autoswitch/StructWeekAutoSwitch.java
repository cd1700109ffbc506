/*
 * Carries four one-byte schedule values (weekBit, hour, minute and an active flag) and serializes
 * them the same two ways as its parent record. On the socket each field is exactly one byte, in
 * the order weekBit, hour, minute, bSelfIsActive, so sizeof is a constant 4. In the config file
 * each field is a named attribute that defaults to 0 when absent. None of the setters check
 * ranges; values are stored and sent as given.
 */
package struct.autoswitch;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructWeekAutoSwitch implements SocketSerializable,ConfigFileObject
{
	private int weekBit;
	private int hour;
	private int minute;
	private int bSelfIsActive;
	

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
    {
    	// This write order must match the read order in read_object, or the fields land in the
    	// wrong members on the other side.
    	out.writeByte(weekBit);
    	out.writeByte(hour);
    	out.writeByte(minute);
    	out.writeByte(bSelfIsActive);
    }


    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
    {
    	// Each byte is read unsigned, so every field comes back in the range 0 to 255.
    	weekBit  = in.readUnsignedByte();
    	hour     = in.readUnsignedByte();
    	minute   = in.readUnsignedByte();
    	bSelfIsActive   = in.readUnsignedByte();

    }
	

	public int sizeof(PRCCSocket sock) 
	{
		// One byte for each of the four fields, whatever the socket.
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

	public int getbSelfIsActive()
	{
		return bSelfIsActive;
	}

	public void setbSelfIsActive(int bSelfIsActive)
	{
		this.bSelfIsActive = bSelfIsActive;
	}


	public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        StructWeekAutoSwitch other = (StructWeekAutoSwitch) obj;
        // Equality needs all four fields to match; no field is ignored.
        if (bSelfIsActive != other.bSelfIsActive)
        {
            return false;
        }
        if (hour != other.hour)
        {
            return false;
        }
        if (minute != other.minute)
        {
            return false;
        }
        if (weekBit != other.weekBit)
        {
            return false;
        }
        return true;
    }


    public int readObject(ConfigFileInput in) throws IOException
    {
        weekBit = in.readAttribute("weekBit", 0);
        hour = in.readAttribute("hour", 0);
        minute = in.readAttribute("minute", 0);
        bSelfIsActive = in.readAttribute("bSelfIsActive", 0);
        // Always returns 0, whatever attributes were found or missing.
        return 0;
    }


    public void writeObject(ConfigFileOutput out) throws IOException
    {
        out.writeAttribute("weekBit", weekBit);
        out.writeAttribute("hour", hour);
        out.writeAttribute("minute", minute);
        out.writeAttribute("bSelfIsActive", bSelfIsActive);
    }
	

}
