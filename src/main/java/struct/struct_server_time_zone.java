package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_server_time_zone implements SocketSerializable{
	// the content of the time zone info is the same as executing 'date' on cmd	
	// such as : CST, UTC 
	int diffSeconds;	//the time diff with the standard time; unit: second
	int reserved;	//reserve for future
	String timezoneInfo;	//time zone info, the content likes the format(MST,UTC.Mountain Standard Time)
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws IOException {		
		// The field order mirrors read_object; reserved is sent back as it was last read.
		out.writeInt(diffSeconds);
		out.writeInt(reserved);
		out.writeIOWCString(timezoneInfo);		
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws IOException {
		diffSeconds = in.readInt();
		reserved = in.readInt();
		timezoneInfo = in.readIOWCString();		
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// Two 4-byte ints plus the encoded size of timezoneInfo; this must match what write_object
		// emits.
		return (8 + PRCCSocket.getIOWCStringOutputSize(timezoneInfo, true));
	}
}
