/*
 * One license record on the wire: type and state as two 32-bit ints, then the expiry date and the
 * license text as IOWC strings. Reading and writing use the same order.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_one_app_license implements SocketSerializable{
	int type;                    // EFFECTIVE_LICNESE 有效：TIME_LICENSE 时间类型,COUNTING_LICENSE类
	int licenseSate;            //  EXPIRED_LICENSE
	String expDate;                 //过期时间
	String license;                 
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writeInt(type);
		out.writeInt(licenseSate);
		out.writeIOWCString(expDate);
		out.writeIOWCString(license);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		type = in.readInt();
		licenseSate = in.readInt();
		expDate = in.readIOWCString();
		license = in.readIOWCString();
	}
    public int sizeof(PRCCSocket sock){
    	// The 8 counts the two ints, and each string's encoded size comes from PRCCSocket. Keep
    	// this in step with the field types used in write_object.
    	return 8+PRCCSocket.getIOWCStringOutputSize(expDate,true)+PRCCSocket.getIOWCStringOutputSize(license,true);
    }
}
