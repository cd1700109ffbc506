/*
 * Holds an application instance name, sent as 16 padding bytes followed by the name string; read,
 * write and sizeof share that layout.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_info
implements SocketSerializable {

	byte[] reserved;
	/**
	 * Starts as an empty string so sizeof and equals work before any read.
	 */
	String instanceName = "";//存放应用实例名的字符串数
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writePadBytes(16);
		out.writeIOWCString(instanceName);
	}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		in.skipBytes(16);
		instanceName = in.readIOWCString();
	}
	@Override
	public int sizeof(PRCCSocket sock) {
		return 16 + PRCCSocket.getIOWCStringOutputSize(instanceName, true);
	}
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
	@Override
	public boolean equals(Object obj)
	{
		// Two instances are equal when their instance names match; the padding plays no part.
		if(obj != null && obj instanceof struct_app_info)
		{
			return instanceName.equals(((struct_app_info)obj).instanceName);
		}
		return false;
	}
	public String getInstanceName() {
		return instanceName;
	}
}
