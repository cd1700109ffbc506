/*
 * Pairs a service's internal name with its display name and moves both as IOC strings, ServiceName
 * first and then DisplayName, in both directions. The two match helpers return false when either
 * side is null per RoseString.isNull, instead of comparing.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_nt_service_item implements  SocketSerializable{
	private String ServiceName;
	private String DisplayName;
	public int sizeof(PRCCSocket sock) {
		// The addends are in the opposite order to the writes, but the sum is the same.
		return PRCCSocket.getIOCStringOutputSize(DisplayName, true)+PRCCSocket.getIOCStringOutputSize(ServiceName, true);
	}
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		// This field order must mirror read_object, or the two names swap on decode.
		out.writeIOCString(ServiceName);
		out.writeIOCString(DisplayName);
    }
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		ServiceName=in.readIOCString();
		DisplayName=in.readIOCString();
	}
	public void setServiceName(String name)
	{
		ServiceName=name;
	}
	public void setDisplayName(String name)
	{
		DisplayName=name;
	}
	public String getServiceName()
	{
		return ServiceName;
	}
	public String getDisplayName()
	{
		return DisplayName;
	}
	public boolean isThisBaseServiceName(String serviceName){
		if(RoseString.isNull(serviceName)||RoseString.isNull(ServiceName)) return false;
		// An exact, case-sensitive String.equals comparison.
		return ServiceName.equals(serviceName);
	}
	public boolean isThisBaseDisplayName(String displayName){
		if(RoseString.isNull(displayName)||RoseString.isNull(DisplayName)) return false;
		return DisplayName.equals(displayName);
	}
}
