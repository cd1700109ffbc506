/*
 * Decodes a disk test reply: a disk count, 7 padding bytes and an aligned block of per-disk
 * support bytes.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_test_disk_ret implements SocketSerializable
{
	private byte diskCnt = 0;
	private byte support[] = null;

	// mandatory
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
	{
		// Do nothing
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException
	{
		diskCnt = in.readByte();
		in.skipBytes(7);
		if (diskCnt > 0)
		{
			// The buffer length is aligned, so it can exceed diskCnt.
			support = new byte[PRCCSocket.getAlignLen(diskCnt)];
			in.readFully(support);
		}
	}

	public int sizeof(PRCCSocket sock)
	{
		return 8 + PRCCSocket.getAlignLen(diskCnt);
	}

	public int getDiskCount()
	{
		return diskCnt;
	}

	public int getDiskSupport(int index)
	{
		// Indexes at or above diskCnt give 0 instead of reading past the count.
		if (index < diskCnt)
			return support[index];
		return 0;
	}
}
