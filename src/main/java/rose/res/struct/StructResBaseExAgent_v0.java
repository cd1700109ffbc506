/*
 * Holds the older agent script settings without the restart delay monitor and restart time fields.
 * The binary header is five unsigned shorts and two bytes with no pad byte, 12 bytes in all,
 * followed by the padded script and user strings. The config attributes are the same as the newer
 * class's, minus the three missing fields. StructResBaseExAgent converts to and from this type.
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
 * Older layout of the external agent settings, without the restart
 * delay monitor and restart time fields.
 */
public class StructResBaseExAgent_v0 extends ResAbstractStruct implements ConfigFileObject {

	public static final String STURCT_NODE="ExAgent";
	public static final String STURCT_INTERVAL="interval";
	public static final String STURCT_TIMEOUT="timeout";
	public static final String STURCT_DELAY_TIME="delayTime";
	public static final String STURCT_FOREGROUND="foreground";	
	public static final String STURCT_RESTART_CNT="restartCnt";	
	public static final String STURCT_SCRIPT="script";
	public static final String STURCT_USER="user";	
    
	private int interval=5;  // Unit : Second
	private int timeout=ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT; // Unit : Minute
	private int delayTime=ResConst.DEF_RES_AGENT_SCRIPT_DELAY_START_TIME;
	private int scriptLen;
	private int userLen;
	private int foreground=0;
	private int restartCnt=3;	
	/**
	 * script and user start null, unlike the empty strings in the newer class. setScript, setUser
	 * or either readObject fills them.
	 */
	private String script;
	private String user;
	
	public StructResBaseExAgent_v0() {
	}


	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		// The 12-byte header is 10 bytes of shorts plus two bytes. The strings follow with no pad
		// byte, so this layout cannot be read by the newer class's readObject.
		out.writeShort(interval);
		out.writeShort(timeout);
		out.writeShort(delayTime);
		out.writeShort(scriptLen);
		out.writeShort(userLen);
		out.writeByte(foreground);
		out.writeByte(restartCnt);
		out.writeANSIStringByPad(script);
		out.writeANSIStringByPad(user);
		
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		// The read order mirrors writeObject exactly. The string lengths come from the header just
		// read.
		interval = in.readUnsignedShort();
		timeout = in.readUnsignedShort();
		delayTime = in.readUnsignedShort();
		scriptLen = in.readUnsignedShort();
		userLen	= in.readUnsignedShort();
		foreground = in.readUnsignedByte();
		restartCnt=in.readUnsignedByte();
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
		// Missing attributes take the same values as the field initializers. The setters rebuild
		// the two lengths.
		this.interval=in.readAttribute(STURCT_INTERVAL, 5);			
		this.timeout=in.readAttribute(STURCT_TIMEOUT, ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT);
		this.delayTime=in.readAttribute(STURCT_DELAY_TIME, ResConst.DEF_RES_AGENT_SCRIPT_DELAY_START_TIME);
		this.foreground=in.readAttribute(STURCT_FOREGROUND, 0);
		this.restartCnt=in.readAttribute(STURCT_RESTART_CNT, 3);
		setScript(in.readAttribute(STURCT_SCRIPT, ""));
		setUser(in.readAttribute(STURCT_USER, ""));
		return 0;
	}
	
	/* 데이터 저장. */
	public void writeObject(ConfigFileOutput out) throws IOException {
        // Only values are saved, not scriptLen or userLen.
        out.writeAttribute(STURCT_INTERVAL, this.interval);			
		out.writeAttribute(STURCT_TIMEOUT, this.timeout);
		out.writeAttribute(STURCT_DELAY_TIME, this.delayTime);
		out.writeAttribute(STURCT_FOREGROUND, this.foreground);
		out.writeAttribute(STURCT_RESTART_CNT, this.restartCnt);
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
	 * No only-monitor helpers exist here, so the whole value is passed through as stored.
	 */
	public int getForeground() {
		return foreground;
	}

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
			// For example, "run.sh" is 6 bytes, so scriptLen becomes 7.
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
			// For example, "root" gives 4 bytes, so userLen is 5.
			value = user.getBytes();
			// The length is narrowed to a byte.
			this.userLen= (byte) (value.length + 1);
		}
	}

	public int sizeOf(){
		// The 12 matches the header writeObject emits. Each string adds its length and
		// ResTools.getPadCount of that length.
		return 12 + userLen + scriptLen
				+ ResTools.getPadCount(userLen) + ResTools.getPadCount(scriptLen);
	}

	@Override
	protected StructResBaseExAgent_v0 clone() {
		// Copies all nine fields into a new instance. The strings are shared, since String is
		// immutable.
		StructResBaseExAgent_v0 ext = new StructResBaseExAgent_v0();
		
		ext.interval = this.interval;
		ext.timeout = this.timeout;
		ext.delayTime = this.delayTime;
		ext.scriptLen = this.scriptLen;
		ext.userLen	= this.userLen;
		ext.foreground=this.foreground;
		ext.restartCnt=this.restartCnt;
		ext.script = this.script; 
		ext.user = this.user; 
		
		return ext;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes all nine fields, so any difference that compare detects can change the hash.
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
	 * The same reference gives true at once. Otherwise every field, lengths included, must match,
	 * with the strings compared through ResString.isEqual.
	 */
	public boolean compare(StructResBaseExAgent_v0 obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (timeout != obj.timeout)  // timeout
			return false;
		if (delayTime != obj.delayTime)  // delayTime
			return false;
		if (foreground != obj.foreground)  // foreground
			return false;
		if (interval != obj.interval) 
			return false;
		if (restartCnt != obj.restartCnt)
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
}
