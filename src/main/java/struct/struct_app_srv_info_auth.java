/*
 * Carries an application type code and an instance name for application detection, written as a
 * 4-byte int followed by an IOWC string.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/*功能：用于应用检测鉴定*/

public class struct_app_srv_info_auth implements SocketSerializable {
	
	private int appType;
	private String instanceName;
	
	public void setAppType( int appType ){
		this.appType=appType;
	}
	
	public void setInstanceName( String instanceName ){
		this.instanceName=instanceName;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws IOException {
		out.writeInt( appType );
		out.writeIOWCString( this.instanceName );
	}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) {
		
	}
	@Override
	public int sizeof(PRCCSocket sock) {
		// Four bytes for the int type, plus the encoded size of the instance name that the string
		// writer produces.
		return 
			4+PRCCSocket.getIOWCStringOutputSize( this.instanceName,true);
	}
}
