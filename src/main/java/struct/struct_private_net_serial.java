/*
 * Serial-line body of a heartbeat path: server count, baud rate and an 8-byte port array, 16 bytes
 * on the wire. read_object and write_object move the fields in this order and always handle all
 * eight port bytes. The BAUD_ constants list rates a caller can pass to setBandrate, but
 * setBandrate accepts any int.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_private_net_serial implements SocketSerializable {
	public static final int BAUD_9600 = 9600; // serial backup recovery
												// baudrate
	public static final int BAUD_14400 = 14400; // serial backup recovery
												// baudrate
	public static final int BAUD_19200 = 19200; // serial backup recovery
												// baudrate
	public static final int BAUD_38400 = 38400; // serial backup recovery
												// baudrate
	public static final int BAUD_57600 = 57600; // serial backup recovery
												// baudrate
	public static final int MAX_NUMBER = 8;
	private int dwServerCount;
	private int dwBandrate;
	private byte[] Port=new byte[MAX_NUMBER];
	public int sizeof(PRCCSocket sock) {
		// 4 for the server count + 4 for the baud rate + MAX_NUMBER (8) port bytes.
		return 4 + 4 + 8;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeInt(dwServerCount);
		out.writeInt(dwBandrate);
		// The literal 8 equals MAX_NUMBER; both have to change together with the array size.
		for(int i=0;i<8;i++)
			out.writeByte(Port[i]);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		dwServerCount = in.readInt();
		dwBandrate = in.readInt();
		for(int i=0;i<8;i++)
			Port[i]= in.readByte();
	}
   public void setServerCount(int serverCount){
	   dwServerCount=serverCount;
   }
   public void setBandrate(int bandrate){
	   dwBandrate=bandrate;
   }
   public int getServerCount(){
	   return dwServerCount;
   }
   public int getBandrate(){
	   return dwBandrate;
   }
   public byte[] getPorts(){
	   // Returns the live array, so changing it changes what write_object sends next.
	   return this.Port;
   }
   

}
