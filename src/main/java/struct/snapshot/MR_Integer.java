/*
 * Wraps a single int so it can travel over the socket as a 4-byte value; sizeof returns 4 to match
 * the one writeInt and readInt, and the value defaults to 0.
 */
package struct.snapshot;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_Integer implements SocketSerializable {
	private int value = 0;
	
	public MR_Integer(){
	}
	
	public MR_Integer(int value){
		this.value = value;
	}
	
	 public int sizeof(PRCCSocket sock)
     {
         return 4;
     }

     public void write_object(PRCCSocket sock, SocketOutput dos, Object Tag)
         throws IOException
     {
     	dos.writeInt(this.value);
     }

     public void read_object(PRCCSocket sock, SocketInput dis, Object Tag)
         throws IOException
     {
     	this.value = dis.readInt();
     }
     
     public void setValue(int v){
    	 this.value = v;
     }
     
     public int getValue(){
    	 return value;
     }
}
