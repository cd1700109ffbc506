/*
 * Reads two strings from the stream, the build log text and then the build time, and exposes them;
 * write_object throws UndeclaredThrowableException and sizeof reports 0, so the type supports
 * decoding only.
 */
package struct;

import java.lang.reflect.UndeclaredThrowableException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructHAVersionInfo implements SocketSerializable {
	private String buildSvnLog;
	private String buildTime;

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		throw new UndeclaredThrowableException(null);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		this.buildSvnLog = in.readIOCString();
		this.buildTime = in.readIOCString();
	}

	public int sizeof(PRCCSocket sock) {
		return 0;
	}
	public String getBuildSvnLog(){
		return buildSvnLog;
	}
	public String getBuildTime(){
		return this.buildTime;
	}
}
