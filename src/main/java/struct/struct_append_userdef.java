package struct;

import java.io.IOException;
import java.util.Arrays;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * Wire form of the user-defined start, stop and agent scripts; write_object and read_object must
 * keep the same field order, and sizeof must match what they move.
 */
public class struct_append_userdef implements SocketSerializable
{
	public static final int APPEND_USERDEF_SCRIPT_INVALID = -1;
	public static final int APPEND_USERDEF_SCRIPT_START = 0;
	public static final int APPEND_USERDEF_SCRIPT_STOP = 1;
	public static final int APPEND_USERDEF_SCRIPT_AGENT = 2;
	/**
	 * Array size for every per-script table; START, STOP and AGENT index them, so a new script
	 * kind must come before MAX.
	 */
	public static final int APPEND_USERDEF_SCRIPT_MAX = 3;

	public static final int RES_AGENT_SCRIPT_ACCOUNT_START = 0x0001;
	public static final int RES_AGENT_SCRIPT_ACCOUNT_STOP = 0x0002;
	public static final int RES_AGENT_SCRIPT_ACCOUNT_AGENT = 0x0004;
	
	public static final int RES_AGENT_SCRIPT_ERR_RESTART_APP = 0x0008;
	
	
	/**
	 * Foreground bits are stored inverted: a set bit means the script does not run in the
	 * foreground (see setStartScriptFlag).
	 */
	public static final int RES_AGENT_SCRIPT_FOREGROUND_START = 0x0010;
	public static final int RES_AGENT_SCRIPT_FOREGROUND_STOP = 0x0020;
	public static final int RES_AGENT_SCRIPT_FOREGROUND_AGENT = 0x0040;

	private short[] wScriptTimeout = new short[APPEND_USERDEF_SCRIPT_MAX];
	private byte bScriptFlag = 0;  
	
	private byte bAgentCheckInterval = 0;     // 检查间隔
	
	private int[] accountLengths = new int[APPEND_USERDEF_SCRIPT_MAX];
	/**
	 * Byte length of each script including one terminator byte, 0 when unset; written as a single
	 * unsigned byte, so values above 255 wrap.
	 */
	private int[] bScriptLen = new int[APPEND_USERDEF_SCRIPT_MAX];    
	
	private String[] accounts = new String[APPEND_USERDEF_SCRIPT_MAX];
	private String[] ScriptList = new String[APPEND_USERDEF_SCRIPT_MAX];
	
	/**
	 * Header is 3 shorts, flag byte, interval byte and 2 pad bytes, 12 bytes in all, followed by 3
	 * account lengths and 3 script lengths.
	 */
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
            throws IOException {
    	for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		out.writeShort(wScriptTimeout[i]);
    	}
    	
    	out.writeByte(bScriptFlag);

        out.writeByte(bAgentCheckInterval);
        // Pads the header so the two length tables start on the expected offset; read_object skips
        // the same 2 bytes.
        out.writePadBytes(2);

        writeAccountLengths(out);
        
        writeScriptLengths(out);
        
        // Lengths go out before the strings so the reader knows how many bytes each string takes.
        writeAccounts(out);
        
        writeScripts(out);
    }

	private void writeAccountLengths(SocketOutput out) throws IOException {
		for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		// Only the low 8 bits are written; an account longer than 254 bytes is sent with a
    		// wrong length.
    		out.writeByte(accountLengths[i]);
    	}
	}
	
	private void writeScriptLengths(SocketOutput out) throws IOException {
		for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		out.writeByte(bScriptLen[i]);
    	}
	}

	private void writeAccounts(SocketOutput out) throws IOException {
		for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
			out.writeANSIString(accounts[i]);
		}
	}
	
	private void writeScripts(SocketOutput out) throws IOException {
		for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
			out.writeANSIString(ScriptList[i]);
		}
	}
	
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
            throws IOException {
    	for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		wScriptTimeout[i] = in.readShort();
    	}
    	
    	bScriptFlag = in.readByte();

    	bAgentCheckInterval = in.readByte();
    	in.skipBytes(2);

    	readAccountLengths(in);

        readScriptLengths(in);
        
        readAccounts(in);

        readScripts(in);
    }
    
    private void readAccountLengths(SocketInput in) throws IOException {
    	for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		accountLengths[i] = in.readUnsignedByte();
    	}
    }
    
    private void readScriptLengths(SocketInput in) throws IOException {
    	for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		bScriptLen[i] = in.readUnsignedByte();
    	}
    }
    
    private void readAccounts(SocketInput in) throws IOException {
		for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
			// The string is read with the length sent just before it, so the length tables must be
			// read first.
			accounts[i]= in.readANSIString(accountLengths[i]);
			// A length of 1 is only the terminator, i.e. an empty string, so it is stored as 0 to
			// match what the setters give for an empty value.
			if (1 == accountLengths[i]) {
				accountLengths[i] = 0;
			}
		}
    }
    
    private void readScripts(SocketInput in) throws IOException {
		for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
			ScriptList[i] = in.readANSIString(bScriptLen[i]);
			if (1 == bScriptLen[i]) {
				bScriptLen[i] = 0;
			}
		}
    }
    
    /**
     * 16 is 12 header bytes plus 6 length bytes rounded up; each string adds its aligned length,
     * so an unset entry (length 0) adds getAlignLen(0).
     */
    public int sizeof(PRCCSocket sock) {
    	int size = 16;
    	for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		size += PRCCSocket.getAlignLen(accountLengths[i]);
    	}
    	
    	for (int i = 0; i < APPEND_USERDEF_SCRIPT_MAX; i++) {
    		size += PRCCSocket.getAlignLen(bScriptLen[i]);
    	}

        return size;
    }

    public void setCheckInterval(int iValue) {
    	bAgentCheckInterval = (byte)iValue;
    }
    
    public int getCheckInterval() {
    	return bAgentCheckInterval;
    }
    
	public void setStartScript(String scriptValue)
    {
		ScriptList[APPEND_USERDEF_SCRIPT_START] = scriptValue;	
		
    	if (RoseString.isNull(scriptValue)) {
    		bScriptLen[APPEND_USERDEF_SCRIPT_START] = 0;
    	} else {
    		// Length counts the bytes in the platform default charset plus one terminator, e.g.
    		// "run.sh" gives 7.
    		bScriptLen[APPEND_USERDEF_SCRIPT_START] = scriptValue.getBytes().length + 1;
    	}
		
	}
	
	public String getStartScript() {
    	return ScriptList[APPEND_USERDEF_SCRIPT_START];
    }
	
	public String getStartScriptAccount() {
		return getScriptAccount(APPEND_USERDEF_SCRIPT_START);
	}
	
	public void setStartScriptAccount(String valueString) {
		 setScriptAccount(valueString, APPEND_USERDEF_SCRIPT_START);
	}
	
	public String getStopScriptAccount() {
		return getScriptAccount(APPEND_USERDEF_SCRIPT_STOP);
	}
	
	public void setStopScriptAccount(String valueString) {
		 setScriptAccount(valueString, APPEND_USERDEF_SCRIPT_STOP);
	}
	
	public String getAgentScriptAccount() {
		return getScriptAccount(APPEND_USERDEF_SCRIPT_AGENT);
	}
	
	public void setAgentScriptAccount(String valueString) {
		setScriptAccount(valueString, APPEND_USERDEF_SCRIPT_AGENT);
	}
	
	public String getScriptAccount(int scriptType) {
    	return accounts[scriptType];
    }
  
    public void setScriptAccount(String valueString, int scriptType) {
    	accounts[scriptType] = valueString;
    	
    	if (RoseString.isNull(valueString)) {
    		accountLengths[scriptType] = 0;
    	} else {
    		// Same rule as the script lengths: default-charset byte count plus one terminator, 0
    		// when RoseString.isNull holds.
    		accountLengths[scriptType] = valueString.getBytes().length + 1;
    	}
	}

	/**
	 * Returns the live array, so callers can change the timeouts in place.
	 */
	public short[] getScriptTimeout() {
    	return wScriptTimeout;
    }
    
	public String[] getScriptList() {
    	return ScriptList;
    }
	
	/**
	 * Cast keeps only the low 16 bits; values above 32767 come back negative from getStartTimeout.
	 */
	public void setStartTimeout(int iValue)
    {
    	wScriptTimeout[APPEND_USERDEF_SCRIPT_START] = (short)iValue;
    }

    public int getStartTimeout()
    {
    	return wScriptTimeout[APPEND_USERDEF_SCRIPT_START];
    }

    public void setStopScript(String scriptValue)
    {
    	ScriptList[APPEND_USERDEF_SCRIPT_STOP] = scriptValue;
    	
    	if (RoseString.isNull(scriptValue)) {
    		bScriptLen[APPEND_USERDEF_SCRIPT_STOP] = 0;
    	} else {
    		bScriptLen[APPEND_USERDEF_SCRIPT_STOP] = scriptValue.getBytes().length + 1;
    	}
    }

    public String getStopScript()
    {
    	return ScriptList[APPEND_USERDEF_SCRIPT_STOP];
    }

    public void setStopTimeout(int iValue)
    {
    	wScriptTimeout[APPEND_USERDEF_SCRIPT_STOP] = (short)iValue;
    }

    public int getStopTimeout()
    {
    	return wScriptTimeout[APPEND_USERDEF_SCRIPT_STOP];
    }
    
    public void setAgentScript(String scriptValue)
    {
    	ScriptList[APPEND_USERDEF_SCRIPT_AGENT] = scriptValue;
    	
    	if (RoseString.isNull(scriptValue)) {
    		bScriptLen[APPEND_USERDEF_SCRIPT_AGENT] = 0;
    	} else {
    		bScriptLen[APPEND_USERDEF_SCRIPT_AGENT] = scriptValue.getBytes().length + 1;
    	}
    }

    public String getAgentScript()
    {
    	return ScriptList[APPEND_USERDEF_SCRIPT_AGENT];
    }

    public void setAgentTimeout(int iValue)
    {
    	wScriptTimeout[APPEND_USERDEF_SCRIPT_AGENT] = (short)iValue;
    }

    public int getAgentTimeout()
    {
    	return wScriptTimeout[APPEND_USERDEF_SCRIPT_AGENT];
    }
    
    public void setScriptFlag(int valueFlag) {
    	bScriptFlag = (byte)valueFlag;
    }
    
    public byte getScriptFlag() {
    	return bScriptFlag;
    }
    
    // bit 2 of the caller's flag: run in foreground (stored inverted in bScriptFlag)
    public void setStartScriptFlag(int scriptFlag) {
    	if (0 != (scriptFlag & 2)) {
    		bScriptFlag &= ~RES_AGENT_SCRIPT_FOREGROUND_START;
    	} else {
    		bScriptFlag |= RES_AGENT_SCRIPT_FOREGROUND_START;
    	}
    }
    
    /**
     * Turns the inverted stored bit back into the caller's form: 2 means foreground.
     */
    public int getStartScriptFlag() {
    	int iFlag = 0;
    	
    	if (0 == (bScriptFlag & RES_AGENT_SCRIPT_FOREGROUND_START)) {
    		iFlag |= 2;
    	}
    	
    	return iFlag;
    }
    
    public void setStopScriptFlag(int scriptFlag) {
    	if (0 != (scriptFlag & 2)) {
    		bScriptFlag &= ~RES_AGENT_SCRIPT_FOREGROUND_STOP;
    	} else {
    		bScriptFlag |= RES_AGENT_SCRIPT_FOREGROUND_STOP;
    	}
    }
    
    public int getStopScriptFlag() {
    	int iFlag = 0;
    	
    	if (0 == (bScriptFlag & RES_AGENT_SCRIPT_FOREGROUND_STOP)) {
    		iFlag |= 2;
    	}
    	
    	return iFlag;
    }
    
    // bit 4 of the caller's flag maps to RES_AGENT_SCRIPT_ERR_RESTART_APP
    public void setAgentScriptFlag(int scriptFlag) {
    	if (0 != (scriptFlag & 2)) {
    		bScriptFlag &= ~RES_AGENT_SCRIPT_FOREGROUND_AGENT;
    	} else {
    		bScriptFlag |= RES_AGENT_SCRIPT_FOREGROUND_AGENT;
    	}
    	
    	if (0 != (scriptFlag & 4)) {
    		bScriptFlag |= RES_AGENT_SCRIPT_ERR_RESTART_APP;
    	} else {
    		bScriptFlag &= ~RES_AGENT_SCRIPT_ERR_RESTART_APP;
    	}
    }
    
    /**
     * Returns 2 for foreground and 4 for restart on error, so both set gives 6.
     */
    public int getAgentScriptFlag() {
    	int iFlag = 0;
    	
    	if (0 == (bScriptFlag & RES_AGENT_SCRIPT_FOREGROUND_AGENT)) {
    		iFlag |= 2;
    	}
    	if (0 != (bScriptFlag & RES_AGENT_SCRIPT_ERR_RESTART_APP)) {
    		iFlag |= 4;
    	}
    	
    	return iFlag;
    }
    
    /**
     * Any non-null object that is not this class throws ClassCastException. Lengths are not
     * compared, since the setters derive them from the strings.
     */
    public boolean equals(Object obj) {
    	if((null == obj)) {
            return false;
        }
    	
    	struct_append_userdef appendUserDefData = (struct_append_userdef)obj;

        if(!Arrays.equals(ScriptList, appendUserDefData.getScriptList())) {
        	return false;
        }
        
        if(!Arrays.equals(wScriptTimeout, appendUserDefData.getScriptTimeout())) {
        	return false;
        }
        
        if (!isAccountEqual(appendUserDefData)) {
        	return false;
        }
        
        if (bScriptFlag != appendUserDefData.getScriptFlag()) {
        	return false;
        }
        
        if (bAgentCheckInterval != appendUserDefData.getCheckInterval()) {
        	return false;
        }

        return true;
    }
    
    private boolean isAccountEqual(struct_append_userdef appendUserDefData) {
    	if (!RoseString.isEqual(getStartScriptAccount(), appendUserDefData.getStartScriptAccount())) {
    		return false;
    	}
    	
    	if (!RoseString.isEqual(getStopScriptAccount(), appendUserDefData.getStopScriptAccount())) {
    		return false;
    	}

    	if (!RoseString.isEqual(getAgentScriptAccount(), appendUserDefData.getAgentScriptAccount())) {
    		return false;
    	}

    	return true;
    }
}
