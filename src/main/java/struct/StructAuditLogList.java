/*
 * Decodes a list of audit log entries: an int count and a padding int, then that many
 * StructAuditLog records read one after another from the same stream.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructAuditLogList implements SocketSerializable
{
	private int logCount;
	private Vector<StructAuditLog> loglist = new Vector<StructAuditLog>();

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception
	{
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception
	{
		logCount = in.readInt();
		in.readInt(); //padding

		// Entries are appended to the existing vector, so reading twice into one instance keeps
		// both batches. A count of zero or less reads no entries.
		for (int i = 0; i < logCount; i++)
		{
			StructAuditLog log = new StructAuditLog();
			log.read_object(sock, in, Tag);
			loglist.add(log);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 0;
	}

	public Vector<StructAuditLog> getLoglist()
	{
		return loglist;
	}

}
