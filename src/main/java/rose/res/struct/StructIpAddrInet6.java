/*
 * Keeps a 16-byte IPv6 address in a private array that is read and written as raw bytes. The
 * setter copies the first 16 bytes in and the getter hands back a fresh copy, so callers cannot
 * change the stored array; StructIpAddr depends on this when it edits the copy to build a
 * broadcast address.
 */
package rose.res.struct;

import com.oblenia.util.RoseTools;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructIpAddrInet6 extends ResAbstractStruct
{

	private byte[] ipAddr = new byte[16];
	
	public StructIpAddrInet6()
	{
		
	}
	public  int sizeof()
	{
		return (16);
	}
	
	public void setIpAddress(byte[] ipAddr)
	{
		// The source array must hold at least 16 bytes, or System.arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(ipAddr, 0, this.ipAddr, 0, 16);
	}
	
	public byte[] getIpAddress()
	{
		byte add[] = new byte[16];
		System.arraycopy(this.ipAddr, 0, add, 0, 16);
		return add;
	}
	
	public String getIpAddrString()
	{
		return RoseTools.ip62str(ipAddr);
	}
	boolean compare(StructIpAddrInet6 ipInet6)
	{
		// The other side's getIpAddress makes a new copy on every pass of this loop.
		for(int i=0;i<16;i++)
			if(this.ipAddr[i]!=ipInet6.getIpAddress()[i])
					return false;
		return true;
	}
	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException 
	{
		in.read(ipAddr, 0, 16);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException 
	{
		out.write(ipAddr, 0, 16);
	}
}
