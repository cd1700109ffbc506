/*
 * Builds one of three log-view requests and parses the page of log messages that comes back. Which
 * constructor runs fixes the mode: eight arguments open a view, two move to a page, one closes it,
 * and none prepares for reading. sizeof and write_object emit bytes only in the three request
 * modes, and read_object fills fields only in read mode.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_server_log_view implements SocketSerializable {
	private static final int ST_INIT_LOG = 0;
	private static final int ST_SET_LOG = 1;
	private static final int ST_READ_LOG = 2;
	private static final int ST_CLOSE_LOG = 3;
	
	/**
	 * The mode codes match the ST_ constants, but the sizeof, write and read branches test the
	 * literal numbers.
	 */
	int struct_type = 2;//0: init log, 1:set log, 2:read log, 3:close log
	

	int bitMap;
	int beginTime;
	int endTime;
	int type;
	short serviceType;
	short reserved = 0;
	int moduleType;
	int messageId;
	int getLogviewCount;

	int owner;
	int msgID;
	int pageSize;

	int logViewID;
	int goWhere;
	int logViewIndex;

	int logCount;
	int pagecount;
	int pageIndex;

	int logMsgLen;
	Vector<struct_msg_item> logs;
	
	public struct_server_log_view() {
		struct_type = ST_READ_LOG;
	}
	
	public struct_server_log_view(int bitmap, int btime, int etime, int type,  
			short serviceType, int moduleType,	int msgID, int getLogviewCount) {
		struct_type =ST_INIT_LOG;
		
		this.bitMap = bitmap;
		this.beginTime = btime;		
		this.endTime = etime;
		
		this.type = type;
		this.serviceType = serviceType;
		this.moduleType = moduleType;
		
		this.msgID = msgID;
		
		this.getLogviewCount = getLogviewCount;
	}
	
	public struct_server_log_view(int logViewID, int pgIndex) {
		struct_type = ST_SET_LOG;
		
		this.logViewID = logViewID;
		// Every page-move request sends this same fixed value.
		this.goWhere = 5;
		this.logViewIndex = pgIndex;
	}
	
	public struct_server_log_view(int logViewID) {
		struct_type = ST_CLOSE_LOG;
		
		this.logViewID = logViewID;
	}
	
	@Override
	public int sizeof(PRCCSocket sock) {
		if(struct_type==0){
			// Seven ints and two shorts give 7*4 + 2*2 = 32.
			return 32;
		}else if(struct_type==1){
			// Set mode writes three ints and close mode writes one.
			return 12;
		}else if(struct_type==3){
			return 4;
		}
		return 0;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		if(struct_type==0){
			out.writeInt(bitMap);
			out.writeInt(beginTime);
			out.writeInt(endTime);
			out.writeInt(type);
			out.writeShort(serviceType);
			out.writeShort(reserved);
			out.writeInt(moduleType);
			out.writeInt(msgID);
			out.writeInt(getLogviewCount);
		}else if(struct_type==1){
			out.writeInt(logViewID);
			out.writeInt(goWhere);
			out.writeInt(logViewIndex);
		}else if(struct_type==3){
			out.writeInt(logViewID);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		if(struct_type==2){
			logViewID = in.readInt();
	
			logCount = in.readInt();
			pagecount = in.readInt();
			pageIndex = in.readInt();
	
			// The entries follow the length field, and the loop count comes from logCount, so a
			// count of zero leaves the list empty.
			logMsgLen = in.readInt();
			logs = new Vector<struct_msg_item>();
			for (int i = 0; i < logCount; i++) {
				struct_msg_item log = new struct_msg_item();
				log.read_object(sock, in, null);
				logs.add(log);
			}
		}
	}
	
	/**
	 * Call this only after read_object in read mode, because logs stays null until then.
	 */
	public Vector<struct_msg_item> getLogs(){
		return new Vector<struct_msg_item>(this.logs);
	}
	
	public int getPageCnt(){
		return this.pagecount;
	}
	
	public int getPageIndex(){
		return this.pageIndex;
	}
	
	public int getLogViewID(){
		return logViewID;
	}
}
