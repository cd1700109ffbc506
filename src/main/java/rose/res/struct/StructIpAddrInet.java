/*
 * Holds one IPv4 address as an int that is read and written as a single 4-byte int; StructIpAddr
 * uses sizeof's 4 to work out the twelve pad bytes that follow it.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructIpAddrInet extends ResAbstractStruct
{
	private int ipAddr;
	
	public  int sizeof()
	{
		return (4);
	}
	
	public  void setIpAddress(int ip)
	{
		this.ipAddr=ip;
	}
	
	public  int getIpAddress()
	{
		return ipAddr;
	}
	
	boolean compare(StructIpAddrInet ipInfo)
	{
		// The addresses are compared as plain ints.
		if(this.ipAddr!=ipInfo.getIpAddress())
			return false;
		return true;
	}
	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException 
	{
		ipAddr = in.readInt();
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException 
	{
		out.writeInt(ipAddr);
	}
}
