/*
 * Reads one job operation log entry: operation type, reason, result, begin and end stamps, and the
 * job name. The stamps are turned into epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text.
 * `StructJobOperationLogList` may attach an `IOServer` so the entry can report its server name.
 */
package struct;

import java.text.SimpleDateFormat;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;

import util.RoseString;

public class StructJobOperationLogItem implements SocketSerializable{

	private int bJobNameLen;
	private int bOPType;
	private int bOPReason;
	private int dwOPResult;
	private int dwBeginDate;
	private int dwBeginTime;
	private int dwEndDate;
	private int dwEndTime;
	private String szJobName;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	private SimpleDateFormat sdfEx = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private String beginDataAndTime;
	private String endDataAndTime;
	
	private long startTimeMS,endTimeMs;
	private byte timeZone;
	private IOServer srv;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		bJobNameLen = in.readUnsignedByte();
		bOPType = in.readUnsignedByte();
		bOPReason = in.readUnsignedByte();
		// 3 bytes plus 9 skipped fill a 12-byte block before the 4-byte result.
		in.skip(9);
		dwOPResult = in.readInt();
		
		dwBeginDate = in.readInt();
		dwBeginTime = in.readInt();
		dwEndDate = in.readInt();
		dwEndTime = in.readInt();
		szJobName = in.readANSIString(bJobNameLen);
		
		// The low byte of the begin time is stored here separately. Only the upper 24 bits feed
		// the time string.
		timeZone = (byte) (dwBeginTime&0xff);
		//处理时间
		try{
			// The hex digits of the date and time ints are read as decimal text. A time of
			// 0x09300508 shifts to 0x093005, giving "93005", which is padded to "093005"
			// (09:30:05). Without the padding, hours below 10 would shift every digit.
			String tmpBeginDataAndTime = Integer.toHexString(dwBeginDate) + RoseString.paddingLeft(Integer.toHexString((dwBeginTime>>8)), 6, '0');
			startTimeMS = sdf.parse(tmpBeginDataAndTime).getTime();
			beginDataAndTime = sdfEx.format(startTimeMS);
		}catch(Exception e){}
		
		// If the begin stamp fails to parse, its fields stay unset silently. An end failure prints
		// a stack trace. `sdf` uses the JVM default time zone.
		try{
			String tmpEndDataAndTime = Integer.toHexString(dwEndDate) + RoseString.paddingLeft(Integer.toHexString((dwEndTime>>8)), 6,'0');
			endTimeMs = sdf.parse(tmpEndDataAndTime).getTime();
			endDataAndTime = sdfEx.format(endTimeMs);
		}catch(Exception e){e.printStackTrace();}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}
	public long getEndTimeMs() {
		return endTimeMs;
	}
	public int getbOPType() {
		return bOPType;
	}
	public void setbOPType(int bOPType) {
		this.bOPType = bOPType;
	}
	public String getSzJobName() {
		return szJobName;
	}
	public void setSzJobName(String szJobName) {
		this.szJobName = szJobName;
	}
	public String getBeginDataAndTime() {
		return beginDataAndTime;
	}
	public void setBeginDataAndTime(String beginDataAndTime) {
		this.beginDataAndTime = beginDataAndTime;
	}
	public String getEndDataAndTime() {
		return endDataAndTime;
	}
	public void setEndDataAndTime(String endDataAndTime) {
		this.endDataAndTime = endDataAndTime;
	}
	public int getbOPReason() {
		return bOPReason;
	}
	public void setbOPReason(int bOPReason) {
		this.bOPReason = bOPReason;
	}
	public int getDwOPResult() {
		return dwOPResult;
	}
	public void setIOServer(IOServer server){
		srv = server;
	}
	public IOServer getSrv(){
		return srv;
	}
	public String getServerName(){
		if(null!=srv){
			return srv.getServerName();
		}
		return "";
	}

}
