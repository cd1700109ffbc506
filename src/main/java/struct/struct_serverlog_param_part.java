/*
 * Reads the extended log entries, one struct_serverlog_extend_log_param each, for the count given
 * at construction.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_serverlog_param_part implements SocketSerializable
{
	struct_serverlog_extend_log_param[] externList;
	struct_serverlog_extend_log_param externCell;
	
	
	public struct_serverlog_extend_log_param[] getExternList() {
		return externList;
	}

	public struct_serverlog_param_part(int extendLogCnt)
	{
		// A count of zero or less leaves externList null, and read_object then reads nothing.
		if(extendLogCnt>0)
		{
			externList = new struct_serverlog_extend_log_param[extendLogCnt];
		}
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) 
	{
	}
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) {
		if (externList == null) {
			return;
		}
		// Entries are read in array order from the same stream, and externCell ends up as the last
		// one read.
		for (int i = 0; i < externList.length; i++) {
			externCell = new struct_serverlog_extend_log_param();
			externCell.read_object(sock, in, Tag);
			externList[i] = externCell;

		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}

}
