/*
 * Builds a disk test request that is only written: a header, the cluster GUID and two disk number
 * blocks.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_test_disk implements SocketSerializable
{
	private byte diskCnt = 1;
	private byte tstType = 0;
	private byte localDiskNo[] = new byte[8];
	private byte remoteDiskNo[] = new byte[8];
	private StructRsbGUID clusterGuid = new StructRsbGUID();

	// mandatory
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
	{
		// Do nothing
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception
	{
		// diskCnt, tstType and 6 pad bytes make an 8-byte header, matching the first 8 in sizeof.
		out.writeByte(diskCnt);
		out.writeByte(tstType);
		out.writePadBytes(6);
		clusterGuid.write_object(sock, out, Tag);
		out.write(localDiskNo);
		out.write(remoteDiskNo);
	}

	public int sizeof(PRCCSocket sock)
	{
		return 8 + 8 + 8 + clusterGuid.sizeof(sock);
	}

	public void setTestType(int type)
	{
		this.tstType = (byte) type;
	}

	public void setLocalDiskNo(int diskNo)
	{
		// Only the first of the 8 bytes is set, and the int is cut to its low byte, so 300 becomes
		// 44.
		localDiskNo[0] = (byte) diskNo;
	}

	public void setRemoteDiskNo(int diskNo)
	{
		remoteDiskNo[0] = (byte) diskNo;
	}

	public int getTestType()
	{
		return this.tstType;
	}

	public void setClusterGuid(StructRsbGUID guid)
	{
		clusterGuid.setGuid(guid.getGuid());
	}
}
