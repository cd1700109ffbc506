/*
 * Decodes a batch of status log entries: a 2-byte count and 6 pad bytes, then that many entries,
 * each parsed in turn by StructHAStatusLog.read_object from the same stream. write_object emits
 * nothing and sizeof reports 0.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructHAStatusLogList implements SocketSerializable{
	private int                   elemCnt;
    private List<StructHAStatusLog> logList;    
	 
    @Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
			// do nothing
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		elemCnt     = in.readUnsignedShort();        
        in.skipBytes(6);
        logList     = new ArrayList<StructHAStatusLog>();
        // Entries carry no per-entry length prefix, so each must consume exactly its own bytes for
        // the next one to start at the right offset.
        for (int i=0;i<elemCnt;i++) {
            StructHAStatusLog log = new StructHAStatusLog();
            log.read_object(sock, in, Tag);
            logList.add(log);
        }
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}  
	
    public List<StructHAStatusLog> getLogList() {
        return logList;
    }

	
}
