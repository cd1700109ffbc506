/*
 * Holds a switch-back flag and one nested StructWeekAutoSwitch schedule, and moves them over two
 * paths: a socket in a fixed binary layout, and a config file as an attribute plus a named
 * subsection. On the socket the layout is one flag byte, three pad bytes, then the nested record's
 * bytes. read_object and write_object must keep that same order. The flag is kept as an int and
 * shown to callers as a boolean.
 */
package struct.autoswitch;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructJobAutoSwitch implements SocketSerializable ,ConfigFileObject
{
	public static final String SECTION_AUTO_SWITCH_WEEK = "autoSwitchWeek";
	/**
	 * Only the value 1 reads as true in getbAutoSwitchBack, so any other byte from the socket or
	 * the config counts as false.
	 */
	private int bAutoSwitchBack;
	private StructWeekAutoSwitch autoSwitch = new StructWeekAutoSwitch();
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception 
	{
		out.writeByte(bAutoSwitchBack);
		// The three pad bytes make the flag take a full 4 bytes; read_object skips the same 3
		// bytes, and sizeof counts all 4.
		out.writePadBytes(3);
		autoSwitch.write_object(sock, out, Tag);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception 
	{
		bAutoSwitchBack = in.readUnsignedByte();
		in.skipBytes(3);
		// A fresh nested instance is built before filling it, so a reference taken earlier through
		// getAutoSwitch is no longer the one this object holds.
		autoSwitch = new StructWeekAutoSwitch();
		autoSwitch.read_object(sock, in, Tag);
	}

	public int sizeof(PRCCSocket sock) 
	{
		// For example, 4 bytes for the flag and padding plus StructWeekAutoSwitch's fixed 4 gives
		// 8.
		return 4 + autoSwitch.sizeof(sock);
	}
	
	
	public boolean getbAutoSwitchBack()
	{
		return 1 == bAutoSwitchBack;
	}
	public void setbAutoSwitchBack(boolean bAutoSwitchBack)
	{
		this.bAutoSwitchBack = bAutoSwitchBack ? 1: 0;
	}
	public StructWeekAutoSwitch getAutoSwitch()
	{
		return autoSwitch;
	}
	public void setAutoSwitch(StructWeekAutoSwitch autoSwitch)
	{
		this.autoSwitch = autoSwitch;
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
        StructJobAutoSwitch other = (StructJobAutoSwitch) obj;
        // Compares the nested schedules in a null-safe way, so two objects that both hold null
        // count as equal.
        if (autoSwitch == null)
        {
            if (other.autoSwitch != null)
            {
                return false;
            }
        }
        else if (!autoSwitch.equals(other.autoSwitch))
        {
            return false;
        }
        if (bAutoSwitchBack != other.bAutoSwitchBack)
        {
            return false;
        }
        return true;
    }

    public int readObject(ConfigFileInput in) throws IOException
    {
        // A missing attribute defaults to 0, which reads as false.
        bAutoSwitchBack = in.readAttribute("bAutoSwitchBack", 0);
        // The subsection is read into the existing nested instance, and the factory's return value
        // is passed back unchanged.
        return ConfigFileStreamFactory.readConfigFileObject(in, SECTION_AUTO_SWITCH_WEEK, autoSwitch);
    }

    public void writeObject(ConfigFileOutput out) throws IOException
    {
        out.writeAttribute("bAutoSwitchBack", bAutoSwitchBack);
        ConfigFileStreamFactory.writeConfigFileObject(out, SECTION_AUTO_SWITCH_WEEK, autoSwitch);
    }

}
