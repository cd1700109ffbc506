/*
 * Builds a NIC check request: a 16-bit bitmap, six single-byte fields, then one 20-byte
 * StructIpAddr record for each third-party IP. Each setter raises its bitmap bit as it stores a
 * value, so the bitmap shows which groups were set; assigning the public fields directly leaves
 * the bitmap unchanged. readObject reads nothing.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNicCheckParam extends ResAbstractStruct
{
	public static final int FLAG_THIRD_IP = 0x01;
	public static final int FLAG_CHECK_PARAM = 0x02;
	public static final int FLAG_IS_SHOW = 0x04;
	
	private short bitMap = 0;
	
	
	public byte nicId = 0;
	public byte thirdIPCount = 0;
	public byte pingTimeout = 0;
	public byte maxMissCount = 0;
	public byte checkInterval = 0;
	public Vector<StructIpAddr> thirdIPList = null;
	private boolean isShow = true;
	
	public void setNicId(byte nicId) {
		this.nicId = nicId;
	}
	
	public void setPingTimeOut(int timeout)
	{
		this.bitMap |= FLAG_CHECK_PARAM;
		
		// The int is narrowed to a byte, so values above 127 wrap: 200 becomes -56.
		this.pingTimeout = (byte) timeout;
	}
	
	public void setMaxMissCount(int maxMissCnt)
	{
		this.bitMap |= FLAG_CHECK_PARAM;
		
		this.maxMissCount = (byte) maxMissCnt;
	}
	
	public void setCheckInterval(int interval)
	{
		this.bitMap |= FLAG_CHECK_PARAM;
		
		this.checkInterval = (byte) interval;
	}
	
	public void setThirdIpList(Vector<StructIpAddr> ipList)
	{
		this.bitMap |= FLAG_THIRD_IP;
		
		thirdIPList = ipList;
		// The count is taken when the list is set, so later changes to the list are not reflected
		// in thirdIPCount.
		thirdIPCount = (byte) ipList.size();
	}
	

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException 
	{
		out.writeShort(bitMap);
		out.writeByte(nicId);
		out.writeByte(thirdIPCount);
		out.writeByte(pingTimeout);
		out.writeByte(maxMissCount);
		out.writeByte(checkInterval);
		// isShow starts out true and is always written as 1 or 0, whether or not FLAG_IS_SHOW is
		// set.
		out.writeByte(isShow?1:0);
		
		// The loop runs on thirdIPCount rather than the list's current size.
		for ( int i = 0; i < thirdIPCount; i++ )
		{
			thirdIPList.get(i).writeObject(out, osType);
		}
	}
	
	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		
	}
	public void setShow(boolean show) {
		// The bit is set even when show is false, so FLAG_IS_SHOW marks that the value was given,
		// not what it is.
		this.bitMap |= FLAG_IS_SHOW;
		this.isShow = show;
	}
}
