/*
 * Holds one record of three names (name, localCnnName, controlFileName) and three ints
 * (waitDataTimeout, hostOfflineTimeOut, hostOfflineType) and moves it over a PRCCSocket as three
 * IOWC strings followed by three ints. write_object, read_object and sizeof must keep the same
 * fields in the same order, or the peer reads the ints from the wrong offset. clone gives an
 * independent record whose setters do not affect the original.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_new_global_cnn implements SocketSerializable
{
	private String		name;
	private String		localCnnName;
	private String		controlFileName;
	private int		waitDataTimeout;
	private int		hostOfflineTimeOut;
	private int		hostOfflineType;
	
    public void write_object( PRCCSocket sock, SocketOutput out, Object Tag )throws Exception {
        out.writeIOWCString(name);
        out.writeIOWCString(localCnnName);
        out.writeIOWCString(controlFileName);
        out.writeInt(waitDataTimeout);
        out.writeInt(hostOfflineTimeOut);
        out.writeInt(hostOfflineType);
    }

    public void read_object( PRCCSocket sock, SocketInput in, Object Tag )throws Exception {
    	name = in.readIOWCString();
    	localCnnName = in.readIOWCString();
    	controlFileName = in.readIOWCString();
    	waitDataTimeout = in.readInt();
    	hostOfflineTimeOut = in.readInt();
    	hostOfflineType = in.readInt();
    }

	public int sizeof( PRCCSocket sock ) {
		// The three 4-byte ints come first in the count; e.g. with strings sized 10, 6 and 2 bytes
		// the total is 12 + 18 = 30.
		int size = 4 * 3; //wait_data_timeout,hostOfflineTimeOut, host_offline_type;
		
		size += PRCCSocket.getIOWCStringOutputSize(name, true);
		size += PRCCSocket.getIOWCStringOutputSize(localCnnName, true);
		size += PRCCSocket.getIOWCStringOutputSize(controlFileName, true);
		
		return size;
	}
	
	/**
	 * Copies each field by hand instead of calling super.clone, so Cloneable and
	 * CloneNotSupportedException play no part; the copy shares the same String values, which
	 * cannot change.
	 */
	public struct_new_global_cnn clone()
	{
		struct_new_global_cnn newGlobalCnn = new struct_new_global_cnn();
		newGlobalCnn.name = name;
		newGlobalCnn.localCnnName = localCnnName;
		newGlobalCnn.controlFileName = controlFileName;
		newGlobalCnn.waitDataTimeout = waitDataTimeout;
		newGlobalCnn.hostOfflineTimeOut = hostOfflineTimeOut;
		newGlobalCnn.hostOfflineType = hostOfflineType;
		
		return newGlobalCnn;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}
	
	public String getLocalCnnName()
	{
		return localCnnName;
	}
	
	public void setLocalCnnName( String localCnnName )
	{
		this.localCnnName = localCnnName;
	}

	public String getControlFileName()
	{
		return controlFileName;
	}
	
	public void setControlFileName( String controlFileName )
	{
		this.controlFileName = controlFileName;
	}
	
	public int getWaitDataTimeout()
	{
		return waitDataTimeout;
	}
	
	public void setWaitDataTimeout( int waitDataTimeout )
	{
		this.waitDataTimeout = waitDataTimeout;
	}
	
	public int getHostOfflineTimeout()
	{
		return hostOfflineTimeOut;
	}
	
	public void setHostOfflineTimeout( int hostOfflineTimeout )
	{
		this.hostOfflineTimeOut = hostOfflineTimeout;
	}
	
	public int getHostOfflineType()
	{
		return hostOfflineType;
	}
	
	public void setHostOfflineType( int hostOfflineType )
	{
		this.hostOfflineType = hostOfflineType;
	}
}
