/*
 * Reads a job operation log as a 4-byte count, 4 skipped bytes, and that many
 * `StructJobOperationLogItem` entries. `setIOServer` then attaches one server to every entry that
 * was read.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;

public class StructJobOperationLogList implements SocketSerializable {

	private int logCount;
	private List<StructJobOperationLogItem> logList;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		logCount = in.readInt();
		in.skip(4);
		// A count of 0 or less leaves `logList` null, so `getLogList` can return null.
		if(logCount>0) {
			logList = new ArrayList<StructJobOperationLogItem>();
			for(int i=0;i<logCount;++i){
				StructJobOperationLogItem logItem = new StructJobOperationLogItem();
				logItem.read_object(sock, in, Tag);
				logList.add(logItem);
			}
		}
		
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}
	
	public List<StructJobOperationLogItem> getLogList(){
		return logList;
	}
	
	/**
	 * Does nothing when no entries have been read.
	 */
	public void setIOServer(IOServer server){
		if(null==logList){
			return;
		}
		for(StructJobOperationLogItem item:logList){
			item.setIOServer(server);
		}
	}
}
