/*
 * Records one sounding alarm for a status log entry. It holds the identifiers and time copied from
 * the log, the server id, the sound file, how many times to loop it and a counter of plays so far.
 * Two records are equal when element sign and server id match, whatever their times.
 */
package manager;

import struct.StructHAStatusLog;

/**
 * 当前响起的告警
 * 
 *
 */
public class StateLogAlarmRecord {
	private int elemId;
	private int elemSign;
	private int elemType;
	private int loopTimes;
	private int current;
	
	private int srvId;
	private long time;
	
	private String soundFile;
	
	public StateLogAlarmRecord(StructHAStatusLog log, String soundFile, int loopTimes) {
		this.loopTimes = 0;
		this.current = 0;
		
		this.elemId = log.getElemId();
		this.elemSign = log.getElemSign();
		this.elemType = log.getElemType();
		this.time = log.getDateTimeEx();
		// The log must already carry its IOServer, as set by ResStateLogManager.addLog(IOServer),
		// or this dereference fails.
		this.srvId = log.getIoSrv().get_server_io_id();
		
		this.soundFile = soundFile;
		this.loopTimes = loopTimes;
	}
	
	public int getSrvId() {
		return this.srvId;
	}
	
	public String getSoundFile() {
		return this.soundFile;
	}
	
	/**
	 * 声音文件循环播放次数
	 * 
	 * @return
	 */
	public int getLoopTimes() {
		return loopTimes;
	}
	
	/**
	 * 获取当前播放次数
	 * 
	 * @return
	 */
	public int getCurrent() {
		return current;
	}
	
	/**
	 * 增加1次播放次数
	 */
	public void addCurrent() {
		current++;
	}
	
	public int getElemType() {
		return elemType;
	}

	public int getElemSign() {
		return elemSign;
	}
	
	public long getTime() {
		return time;
	}
	
	public boolean isUILog() {
		// Client-raised ids start at UI_LOG_BASE: 65537 & 65536 is nonzero so this is true, while
		// server ids 0..21 give false.
		return (0 != (elemId & StateLogLanguageRes.UI_LOG_BASE));
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof StateLogAlarmRecord)) {
			return false;
		}
		
		StateLogAlarmRecord record = (StateLogAlarmRecord) o;
		return record.getElemSign() == elemSign 
				&& record.getSrvId() == getSrvId();
	}

}
