/*
 * Describes one service entry received from the peer: state, start type, start and stop timeouts
 * and two name strings. read_object fills every field in that order; the constants give the state
 * and start-type values the fields are compared with, and toString shows the display name.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_service
implements SocketSerializable
{

	public struct_app_service()
	{
		// Both the constructor and the field initializer default to demand start, so isDemandType
		// is true until a read.
		startType = SERVICE_DEMAND_START;
	}
	
	public final static int SERVICE_STOPPED = 0x00000001;
	public final static int SERVICE_START_PENDING = 0x00000002;
	public final static int SERVICE_STOP_PENDING = 0x00000003;
	public final static int SERVICE_RUNNING = 0x00000004;
	public final static int SERVICE_CONTINUE_PENDING = 0x00000005;
	public final static int SERVICE_PAUSE_PENDING = 0x00000006;
	public final static int SERVICE_PAUSED = 0x00000007;
	
	public final static int	SERVICE_AUTO_START = 2;
	public final static int SERVICE_DEMAND_START = 3;
	public final static int	SERVICE_DISABLED = 4;
	
	/**
	 * Compared against the SERVICE_ state constants above.
	 */
	int states;
	int startType = SERVICE_DEMAND_START;
	short startTimeOut;
	short stopTimeOut;
	String serviceName;
	String displayName;
	
	public void setServiceName(String ServiceName){
		serviceName = ServiceName;
	}
	
	public void setDisplayName(String DisplayName){
		displayName = DisplayName;
	}
	

	public boolean isDemandType(){
		return startType == SERVICE_DEMAND_START;
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	public short getStartTimeOut(){
		return startTimeOut; 
	}
	
	public short getStopTimeOut(){
		return stopTimeOut; 
	}
	
	public String getServiceName(){
		return serviceName;
	}
	
	public int getStates(){
		return states;
	}
	
	public int getStartType()
	{
		return startType;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) {
		
	}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		states = in.readInt();
		startType = in.readInt();
		startTimeOut = in.readShort();
		stopTimeOut = in.readShort();
		serviceName = in.readIOWCString();
		displayName = in.readIOWCString();
	}
	
	@Override
	public int sizeof(PRCCSocket sock) {
		// 12 is 4 + 4 for the two ints plus 2 + 2 for the two shorts.
		return 12 + 
			PRCCSocket.getUTFOutPutSize(serviceName, true) + 
			PRCCSocket.getUTFOutPutSize(displayName, true);
	}

	@Override
	public String toString()
	{
		// Returns displayName as is, including null before a read.
		return this.displayName;
	}
	
}
