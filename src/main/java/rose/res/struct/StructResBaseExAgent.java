/*
 * Holds the settings for running an external agent script. The binary form is five unsigned 16-bit
 * values, five single bytes and one pad byte, followed by the script and the user as padded ANSI
 * strings whose lengths come from the header. The config form stores the values as named
 * attributes but not the lengths; setScript and setUser recompute those. toLowVersion and
 * fromLowVersion convert to and from StructResBaseExAgent_v0, which lacks restartAppDelayMonitor,
 * restartTimeValue and restartTimeCompany.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.sys.ResConst;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Settings of an external agent script: monitoring interval, timeout,
 * start delay, restart options, the script and the user it runs as.
 */
public class StructResBaseExAgent extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * These strings are the attribute keys used by the config readObject and writeObject.
	 */
	public static final String STURCT_NODE="ExAgent";
	public static final String STURCT_INTERVAL="interval";
	public static final String STURCT_TIMEOUT="timeout";
	public static final String STURCT_DELAY_TIME="delayTime";
	public static final String STURCT_FOREGROUND="foreground";	
	public static final String STURCT_RESTART_CNT="restartCnt";	
	public static final String STURCT_RESTART_DELAY_MONITOR="restartAppDelayMonitor";	
	public static final String STURCT_RESTART_TIME_VALUE="restartTimeValue";	
	public static final String STURCT_RESTART_TIME_COMPANY="restartTimeCompany";	
	public static final String STURCT_SCRIPT="script";
	public static final String STURCT_USER="user";	
    
	private int interval=5;  // Unit : Second
	private int timeout=ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT; // Unit : Minute
	private int delayTime=ResConst.DEF_RES_AGENT_SCRIPT_DELAY_START_TIME;
	/**
	 * scriptLen is the byte count of script plus one, or 0. It is set by setScript and the binary
	 * readObject, and written as the 16-bit length before the strings.
	 */
	private int scriptLen;
	private int userLen;
	/**
	 * Bits other than 0x04 are stored and written as one whole value. setOnlyMonitor changes only
	 * bit 0x04.
	 */
	private int foreground=0;		// bit 0x04: only monitor
	private int restartCnt=3;	
	private int restartAppDelayMonitor;
	private int restartTimeValue=ResConst.DEF_RES_AGENT_RESTART_IN_TIME;
	/**
	 * The field starts at 2, and getRestartTimeCompany also reports a stored 0 as 2.
	 */
	private int restartTimeCompany=2; 

	private String script="";
	private String user="";
	
	public StructResBaseExAgent() {
	}


	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		// The header is five shorts (10 bytes), five bytes and one pad byte, 16 bytes in all.
		// readObject reads it back in this exact order as unsigned values.
		out.writeShort(interval);
		out.writeShort(timeout);
		out.writeShort(delayTime);
		out.writeShort(scriptLen);
		out.writeShort(userLen);
		out.writeByte(foreground);
		out.writeByte(restartCnt);
		out.writeByte(restartAppDelayMonitor);
		out.writeByte(restartTimeValue);
		out.writeByte(restartTimeCompany);
		// This single pad byte is what readObject skips with in.skip(1). Removing either one
		// shifts every later field.
		out.writePadBytes(1);
		out.writeANSIStringByPad(script);
		out.writeANSIStringByPad(user);
		
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		// Because the reads are unsigned, the shorts come back in the range 0 to 65535 and the
		// bytes in 0 to 255.
		interval = in.readUnsignedShort();
		timeout = in.readUnsignedShort();
		delayTime = in.readUnsignedShort();
		scriptLen = in.readUnsignedShort();
		userLen	= in.readUnsignedShort();
		foreground = in.readUnsignedByte();
		restartCnt=in.readUnsignedByte();
		restartAppDelayMonitor=in.readUnsignedByte();
		restartTimeValue=in.readUnsignedByte();
		restartTimeCompany=in.readUnsignedByte();
		in.skip(1);
		// The string reads depend on scriptLen and userLen just read from the header, so the
		// strings must follow the header.
		script = in.readAnsiString(scriptLen); 
		user = in.readAnsiString(userLen); 
	}

   /**
     * Reads the agent settings from a config file.<p>
	 * @param in A ConfigFileInput object.
     * @exception IOException   
	 * @see com.oblenia.config.ConfigFileObject#readObject(ConfigFileInput)
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		// A missing restartTimeValue or restartTimeCompany reads as 0 here, not as the field
		// initializer. getRestartTimeCompany still reports 0 as 2.
		this.interval=in.readAttribute(STURCT_INTERVAL, 5);			
		this.timeout=in.readAttribute(STURCT_TIMEOUT, ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT);
		this.delayTime=in.readAttribute(STURCT_DELAY_TIME, ResConst.DEF_RES_AGENT_SCRIPT_DELAY_START_TIME);
		this.foreground=in.readAttribute(STURCT_FOREGROUND, 0);
		this.restartCnt=in.readAttribute(STURCT_RESTART_CNT, 3);
		this.restartAppDelayMonitor=in.readAttribute(STURCT_RESTART_DELAY_MONITOR, 0);
		this.restartTimeValue=in.readAttribute(STURCT_RESTART_TIME_VALUE, 0);
		this.restartTimeCompany=in.readAttribute(STURCT_RESTART_TIME_COMPANY, 0);
		// Going through the setters recomputes scriptLen and userLen, so a binary write after a
		// config read has matching lengths.
		setScript(in.readAttribute(STURCT_SCRIPT, ""));
		setUser(in.readAttribute(STURCT_USER, ""));
		return 0;
	}
	
	/* 데이터 저장. */
	public void writeObject(ConfigFileOutput out) throws IOException {
		// The lengths are not saved. The config readObject rebuilds them from the strings.
		out.writeAttribute(STURCT_INTERVAL, this.interval);			
		out.writeAttribute(STURCT_TIMEOUT, this.timeout);
		out.writeAttribute(STURCT_DELAY_TIME, this.delayTime);
		out.writeAttribute(STURCT_FOREGROUND, this.foreground);
		out.writeAttribute(STURCT_RESTART_CNT, this.restartCnt);
		out.writeAttribute(STURCT_RESTART_DELAY_MONITOR, this.restartAppDelayMonitor);
		out.writeAttribute(STURCT_RESTART_TIME_VALUE, this.restartTimeValue);
		out.writeAttribute(STURCT_RESTART_TIME_COMPANY, this.restartTimeCompany);
		out.writeAttribute(STURCT_SCRIPT, this.script);
		out.writeAttribute(STURCT_USER, this.user);
		
	}
	
	/**
	 * 
	 * @return interval Unit : Second
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	/**
	 * 
	 * @return timeout Unit : Minute
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * 
	 * @return delayTime
	 */
	public int getDelayTime() {
		return delayTime;
	}

	/**
	 * @param delayTime
	 */
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	
	/**
	 * @return isOnlyMonitor
	 */
	public boolean isOnlyMonitor() {
		// For example, foreground 5 gives 5 & 4 = 4, so the result is true. foreground 3 gives 0,
		// so the result is false.
		return (this.foreground & 0x04) != 0;  // only entry monitoring (masking)
	}

	/**
	 * @param isOnlyMonitor
	 */
	public void setOnlyMonitor(boolean isOnlyMonitor) {
		if (isOnlyMonitor) {
			// Setting keeps the other bits: 1 becomes 5. Clearing 5 gives 1.
			this.foreground |= 0x04;  //only entry monitoring
		}
		
		else {
			this.foreground &= ~0x04;  //only entry monitoring (masking)
		}
	}
	
	/**
	 * @return App Delay Monitor 
	 */
	public int getRestartAppDelayMonitor() {
		return restartAppDelayMonitor;
	}

	/**
	 * @param App Delay Monitor
	 */
	public void setRestartAppDelayMonitor(int restartAppDelayMonitor) {
		this.restartAppDelayMonitor=restartAppDelayMonitor;
	}
	
	/**
	 * @return UserProc/OsProc
	 */
	public int getForeground() {
		return foreground;
	}

	/**
	 * @param UserProc/OsProc
	 */
	public void setForeground(int foreground) {
		this.foreground=foreground;
	}
	
	/**
	 * @return restart count
	 */
	public int getRestartCnt() {
		return restartCnt;
	}

	/**
	 * @param restart count
	 */
	public void setRestartCnt(int restartCnt) {
		this.restartCnt=restartCnt;
	}

	public int getRestartTimeValue() {
		return restartTimeValue;
	}

	public void setRestartTimeValue(int restartTimeValue) {
		this.restartTimeValue = restartTimeValue;
	}

	public int getRestartTimeCompany() {
		// A stored 0 is reported as 2. Any other value, such as 3, is returned unchanged.
		return this.restartTimeCompany==0 ? 2 : this.restartTimeCompany;
	}

	public void setRestartTimeCompany(int restartTimeCompany) {
		this.restartTimeCompany = restartTimeCompany;
	}
	
	/**
	 * 
	 * @return script
	 */
	public String getScript() {
		return script;
	}
	/**
	 * @param script
	 */
	public void setScript(String script) {
		byte[] value= null;

		this.script = script;	
		if(ResString.isNull(script))
			this.scriptLen= 0;
		else{
			// For example, "ab" encodes to 2 bytes in the platform default charset.
			value = script.getBytes();
			// The length is encoded bytes plus one.
			// Null or empty gives 0.
			this.scriptLen = value.length + 1;
		}
	}
	/**
	 * 
	 * @return user
	 */
	public String getUser() {
		return user;
	}
	/**
	 * @param user
	 */
	public void setUser(String user) {
		byte[] value= null;
		this.user = user;
		
		if(ResString.isNull(user))
			this.userLen= 0;
		else{
			// For example, "admin" is 5 bytes, so userLen is 6.
			value = user.getBytes();
			// The length is narrowed to a byte.
			this.userLen= (byte) (value.length + 1);
		}
	}

	public int sizeOf(){
		// The 12 + 4 matches the 16-byte header written by writeObject. The two strings then add
		// their lengths plus ResTools.getPadCount of each.
		return 12 + userLen + scriptLen+4
				+ ResTools.getPadCount(userLen) + ResTools.getPadCount(scriptLen);
	}

	@Override
	protected StructResBaseExAgent clone() {
		// Builds a fresh instance and copies every field, including the cached lengths, rather
		// than calling super.clone. The strings are shared, since String is immutable.
		StructResBaseExAgent ext = new StructResBaseExAgent();
		
		ext.interval = this.interval;
		ext.timeout = this.timeout;
		ext.delayTime = this.delayTime;
		ext.scriptLen = this.scriptLen;
		ext.userLen	= this.userLen;
		ext.foreground=this.foreground;
		ext.restartCnt=this.restartCnt;
		ext.restartAppDelayMonitor=this.restartAppDelayMonitor;
		ext.restartTimeValue=this.restartTimeValue;
		ext.restartTimeCompany=this.restartTimeCompany;
		ext.script = this.script; 
		ext.user = this.user; 
		
		return ext;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes nine of the twelve fields, leaving out restartAppDelayMonitor, restartTimeValue
		// and restartTimeCompany. Objects that compare treats as equal still get the same hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + delayTime;
		result = prime * result + foreground;
		result = prime * result + interval;
		result = prime * result + restartCnt;
		result = prime * result + ((script == null) ? 0 : script.hashCode());
		result = prime * result + scriptLen;
		result = prime * result + timeout;
		result = prime * result + ((user == null) ? 0 : user.hashCode());
		result = prime * result + userLen;
		return result;
	}

	/**
	 * Checks every field one by one, including the cached lengths. script and user are compared
	 * with ResString.isEqual.
	 */
	public boolean compare(StructResBaseExAgent obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (timeout != obj.timeout)  // timeout
			return false;
		if (restartAppDelayMonitor != obj.restartAppDelayMonitor) 
			return false;
		if (delayTime != obj.delayTime)  // delayTime
			return false;
		if (foreground != obj.foreground)  // foreground
			return false;
		if (interval != obj.interval) 
			return false;
		if (restartCnt != obj.restartCnt)
			return false;
		if (restartTimeValue != obj.restartTimeValue)
			return false;
		if (restartTimeCompany != obj.restartTimeCompany)
			return false;
		if (scriptLen != obj.scriptLen)
			return false;
		if (userLen != obj.userLen)
			return false;
		if (!ResString.isEqual(script, obj.script))   // script
			return false;
		if (!ResString.isEqual(user, obj.user))   // user
			return false;
			
		return true;
	}
	
    @Override
    public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
        // When bcopy is false, the result is a v0 object holding only its defaults. When it is
        // true, seven values are copied through setters, which recompute the v0 lengths. The three
        // restart fields are dropped.
        StructResBaseExAgent_v0 ext = new StructResBaseExAgent_v0();
        
        if (bcopy) {
        	ext.setInterval(this.interval);
        	ext.setTimeout(this.timeout);
        	ext.setDelayTime(this.delayTime);
        	ext.setScript(this.script);
        	ext.setForeground(this.foreground);
        	ext.setRestartCnt(this.restartCnt);
        	ext.setUser(this.user);
        }
        return ext;
    }

    @Override
    public void fromLowVersion(ResAbstractStruct low) throws IOException {
    	// The cast throws ClassCastException for anything other than a StructResBaseExAgent_v0.
    	// restartTimeValue and restartTimeCompany keep their current values, and only
    	// restartAppDelayMonitor is reset.
    	StructResBaseExAgent_v0 ext = (StructResBaseExAgent_v0) low;
    	
    	this.interval = ext.getInterval();
    	this.timeout = ext.getTimeout();
    	this.delayTime = ext.getDelayTime();
    	this.foreground = ext.getForeground();
    	this.restartCnt = ext.getRestartCnt();
    	this.restartAppDelayMonitor = 0;
       	// The setters rebuild scriptLen and userLen from the copied strings.
       	this.setScript(ext.getScript());
    	this.setUser(ext.getUser());
    }
}
