/*
 * Holds a calendar timestamp that travels over the socket as a fixed 8-byte record and can be
 * shown as a date-and-minute string. write_object and read_object handle the fields in the same
 * order, so a record written by one is read back by the other. sizeof reports the 8 bytes they
 * move: 2 for the year and one for each of the six byte fields.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_date implements SocketSerializable {
    public short year;              /* calendar year */
    public byte  month;             /* month -- 1 to 12 */
    public byte  day;               /* day -- 1 to 31, depending on month */
    public byte  hour;              /* hour -- 0 to 23 */
    public byte  minute;            /* minute -- 0 to 59 */
    public byte  second;            /* second -- 0 to 59 */
    public byte  reserved;

	public int sizeof(PRCCSocket sock) {
		return 8;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeShort(year);
		out.writeByte(month);
		out.writeByte(day);
		out.writeByte(hour);
		out.writeByte(minute);
		out.writeByte(second);
		out.writeByte(reserved);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		year = in.readShort();
		month = in.readByte();
		day = in.readByte();
		hour = in.readByte();
		minute = in.readByte();
		second = in.readByte();
		reserved = in.readByte();
	}
	
    /**
     * Month, day, hour and minute get a leading zero when below 10, and seconds are left out, so
     * month 3, day 7, hour 9 and minute 5 give "-03-07  09:05" after the year, with two spaces.
     * Because the fields are signed bytes, a negative value also gets the zero prefix.
     */
    public String toString() {
        String buff = "";
	    buff += "" + year + '-';
	    if (month<10) {
	        buff += '0';
	    }
	    buff += "" + month + '-';
	    if (day<10) {
	        buff += '0';
	    }
	    buff += "" + day + "  ";
	    if (hour<10) {
	        buff += '0';
	    }
	    buff += "" + hour + ':';
	    if (minute<10) {
	        buff += '0';
	    }
	    buff += "" + minute;
	    return buff;	    
	}
}
