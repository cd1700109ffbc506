package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Serial tail: a 4-byte baud rate, one port byte per server, then 2 pad bytes, 8 bytes in all.
 */
public class StructPathSerial implements SocketSerializable
{

	public static final int BAUD_9600 = 9600;

	public static final int BAUD_14400 = 14400;

	public static final int BAUD_19200 = 19200;

	public static final int BAUD_38400 = 38400;

	public static final int BAUD_57600 = 57600;

	public static final int MAX_SERVER_COUNT = 2;

	private int dwBandrate;

	private byte[] Port = new byte[MAX_SERVER_COUNT];

	public int sizeof(PRCCSocket sock)
	{
		// 4 + MAX_SERVER_COUNT + 2 equals 8 only while MAX_SERVER_COUNT is 2.
		return 8;
	}

	public void write_object(PRCCSocket sock, SocketOutput out,
			Object tag) throws Exception
	{
		out.writeInt(dwBandrate);
		for (int i = 0; i < MAX_SERVER_COUNT; i++) {
			out.writeByte(Port[i]);
		}
		out.writePadBytes(2);
	}

	public void read_object(PRCCSocket sock, SocketInput in,
			Object tag) throws Exception
	{
		dwBandrate = in.readInt();
		for (int i = 0; i < MAX_SERVER_COUNT; i++) {
			Port[i] = in.readByte();
		}
		in.skipBytes(2);
	}

	public void setBandrate(int bandrate)
	{
		this.dwBandrate = bandrate;
	}

	public int getBandrate()
	{
		return dwBandrate;
	}

	public byte[] getPorts()
	{
		return Port;
	}
	
	@Override
	public StructPathSerial clone()
	{
		StructPathSerial temp = new StructPathSerial();
		temp.dwBandrate		  = this.dwBandrate;
		// The port array is copied so swapping ports in the clone leaves the original alone.
		temp.Port			  = this.Port.clone();
		return temp;			
	}

	public void exchangePlace()
	{
		// With fewer than two ports there is nothing to swap.
		if (this.Port.length > 1) {
			
			byte tempPort = this.Port[0];
			
			this.Port[0] = this.Port[1];
			
			this.Port[1] = tempPort;
		}

	}

}
