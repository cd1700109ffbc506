/*
 * Identifies one appended application by two strings, the job name and then the application name.
 * Each string is written, read and sized by its own string part, always in that order.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_append_application_mark implements SocketSerializable {

	private struct_append_string jobName;
	private struct_append_string appName;

	public struct_append_application_mark() {
		jobName=new struct_append_string();
		appName=new struct_append_string();
	}
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		jobName.write_object( sock, out, Tag );
		appName.write_object( sock, out, Tag );

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws IOException {
		// Read in the same order as write_object, job name first, since the two fields can only be
		// told apart by their position.
		jobName.read_object( sock, in, Tag );
		appName.read_object( sock, in, Tag );
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// The size is the sum of both encoded strings, with no header or padding.
		return jobName.sizeof( sock )+appName.sizeof( sock );
	}
	
	public void setJobName( String name ){
		jobName.setString( name);
	}
	public String getJobName(){
		return jobName.getString();
	}
	public void setAppendName( String name ){
		appName.setString( name);
	}
	public String getAppendName(){
		return appName.getString();
	}
}
