/*
 * Holds resource-monitor settings and serializes them in a fixed layout. The layout is three bytes
 * (enable flag, data limit, detail limit), one pad byte, two shorts (path length and HA switch
 * time), then the path string. `readObject` reads the same layout back, taking the path length
 * from the stream. The static fields hold default, minimum and maximum values for the record
 * interval (in minutes), the data limit and the detail limit.
 */
package torritec;

import java.io.IOException;

import bridaza.RmString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class TorriTecSysResMonitor extends RseAbstractStruct {
	
	// 默认配置
	public static int RECORD_INTERVAL_MIN=5;    //最小分钟
	public static int RECORD_INTERVAL_DEF=5;
	public static int RECORD_INTERVAL_MAX=240;
	
	public static int DATA_LIMIT_DEF=6;
	public static int DATA_LIMIT_MIN=1;
	public static int DATA_LIMIT_MAX=12;
	
	public static int DATA_DETAIL_LIMIT_DEF=10;
	public static int DATA_DETAIL_LIMIT_MIN=1;
	public static int DATA_DETAIL_LIMIT_MAX=30;
	
	private byte bEnable;  //开启资源监控
	private byte dataLimit;
	private byte dataDetailLimit;
	private short dataPathLen;
	private short haSwitchTime;
	private String dataPath; 
	
	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		// Recomputes `dataPathLen` from the current path so the length written always matches the
		// padded string that follows.
		setDataPath(dataPath);
		out.writeByte(bEnable);
		out.writeByte(dataLimit);
		out.writeByte(dataDetailLimit);
		// The pad byte is skipped again by `readObject`, which keeps both sides of the layout the
		// same.
		out.writePadBytes(1);
		out.writeShort(dataPathLen);
		out.writeShort(haSwitchTime);
		out.writeANSIStringByPad(dataPath);
	}

	@Override
	public void readObject(RseInputStream in) throws IOException {
		bEnable= in.readByte();  
		dataLimit= in.readByte();  
		dataDetailLimit=in.readByte();  
		in.skipBytes(1);
		dataPathLen= in.readShort();
		haSwitchTime=in.readShort();
		// The stored length counts the terminator and alignment bytes, so this reads the whole
		// padded string field.
		dataPath = in.readAnsiString(dataPathLen); 
	}

	public TorriTecSysResMonitor(){
		super();
	}
	
	/**
	 * @return the dataLimit
	 */
	public byte getDataLimit() {
		return dataLimit;
	}

	/**
	 * @param dataLimit the dataLimit to set
	 */
	public void setDataLimit(byte dataLimit) {
		this.dataLimit = dataLimit;
	}

	public short getDataDetailLimit() {
		return dataDetailLimit;
	}

	/**
	 * Takes a byte although the getter returns a short; the value is widened on read.
	 */
	public void setDataDetailLimit(byte detailedLimit) {
		this.dataDetailLimit = detailedLimit;
	}
	
	/**
	 * @return the dataPath
	 */
	public String getDataPath() {
		return dataPath;
	}

	/**
	 * @param dataPath the dataPath to set
	 */
	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
		// For example, a 5-byte path stores a length of 8 (5 bytes plus terminator, rounded up to
		// 4).
		this.dataPathLen=(short) RmString.strLenIncludeEnd(dataPath);
	}
	
	public boolean getbEnabel() {
		// Only a stored value of exactly 1 counts as enabled.
		return bEnable == 1;
	}

	public void setbEnabel(boolean bEnabel){
		this.bEnable =(byte) ( bEnabel?1:0);  
	
	}
	
	public void setHaSwitchTime(short switchTime) {
		this.haSwitchTime = switchTime;
	}
	
	public short getHaSwitchTime() {
		return haSwitchTime;
	}
	
	/**
	 * Compares every setting field but not `dataPathLen`, which the setter derives from the path;
	 * a null argument throws `NullPointerException`.
	 */
	public static boolean compare(TorriTecSysResMonitor monitor1,TorriTecSysResMonitor monitor2){
		if(monitor1.bEnable!= monitor2.bEnable)return false;
		if(monitor1.dataDetailLimit!=monitor2.dataDetailLimit)return false;
		if(monitor1.dataLimit!=monitor2.dataLimit)return false;
		if(monitor1.haSwitchTime != monitor2.haSwitchTime)return false;
		if(!RmString.isEqual(monitor1.dataPath, monitor2.dataPath))return false;
		if(!RmString.isEqual(monitor1.dataPath, monitor2.dataPath))return false;
		return true;
	}
	
	public boolean compare(TorriTecSysResMonitor monitor){
		return TorriTecSysResMonitor.compare(this, monitor);
	}
}
