/*
 * Turns a resource agent's settings into a fixed binary layout and back: four timeouts, restart
 * settings, one flag byte, a 16-byte license, three script account strings and six script and
 * instance strings. write_object and read_object must walk the fields in the same order, and
 * sizeof must count the same bytes. Each string has its own length field, which the setters keep
 * in step and read_object fills from the stream before it reads the strings. The flag accessors
 * convert between a caller's value, where bit 2 means not foreground and bit 4 means restart, and
 * the internal scriptFlag bits.
 */
package struct;

import java.io.IOException;
import java.util.Objects;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;

import util.RoseString;

public class StructResAgent implements SocketSerializable {
	public static final int MAX_SCRIPT_LEN=64;
	public static final int MAX_ITEM_NAME_LEN=32;
	/**
	 * Width of the license field; read_object reads this many bytes while write_object passes a
	 * literal 16, so the two must stay equal.
	 */
	public static final int LICENSE_LEN=16;
	
	//脚本账户标志
	//启动用户
	public static final int RES_AGENT_SCRIPT_ACCOUNT_START=1;
	//停止用户
	public static final int RES_AGENT_SCRIPT_ACCOUNT_STOP=1<<1;
	//agent用户
	public static final int RES_AGENT_SCRIPT_ACCOUNT_AGENT=1<<2;
	/**
	 * Set and cleared only through bit 4 of setAgentScriptFlag, and reported back by
	 * getAgentScriptFlag.
	 */
	public static final int RES_AGENT_SCRIPT_ERR_RESTART_APP=1<<3;
	//是否交互运行启动脚本
	public static final int RES_AGENT_SCRIPT_FOREGROUND_START=1<<4;
	//是否交互运行停止脚本
	public static final int RES_AGENT_SCRIPT_FOREGROUND_STOP=1<<5;
	//是否交互运行agent脚本
	public static final int RES_AGENT_SCRIPT_FOREGROUND_AGENT=1<<6;
	
	/**
	 * The timeouts are shorts because each goes on the wire as two bytes, and read_object reads
	 * them back signed.
	 */
	private short wStartTimeout = 0;
	private short wStopTimeout = 0;
	private short wAgentTimeout = 0;
	private short wRecoverTimeout = 600;//默认为600
	/**
	 * Any nonzero value reads as true in isRestartReset; the setter stores only 1 or 0.
	 */
	private byte bRestartReset = 1;
	private byte bRestartCount = 3;
	private byte bAgentCheckInterval = 0;	//进程检测间隔
	private int restartDelayTime=RoseConst.RESTART_DELAY_TIME_DEF;
	
	/**
	 * These lengths count the terminating byte, with 1 meaning no account. On a new object they
	 * stay 0 until a setter or read_object sets them.
	 */
	private int startScriptAccountLength;//启动脚本用户帐号长度
	private int stopScriptAccountLength;//停止脚本用户帐号长度
	private int agentScriptAccountLength;//agent脚本用户帐号长度
	
	/**
	 * Byte lengths of the six strings, terminator included, and 0 for null or empty. read_object
	 * uses them to size each string read, so they must match what write_object emits.
	 */
	private int startLen;
	private int stopLen;
	private int agentLen;
	private int sIdLen;
	private int userLen;
	private int installLen;
	/**
	 * Holds the RES_AGENT_SCRIPT_* bits, and only one byte of it goes on the wire.
	 */
	private int scriptFlag;
	private String License = new String();
	/**
	 * The account setters leave these strings unchanged when given null or empty, and change only
	 * the length.
	 */
	private String startScriptAccount="";
	private String stopScriptAccount="";
	private String agentScriptAccount="";
	private String Start = null;//启动脚本
	private String Stop = null;//停止脚本
	private String Agent = null;//检测脚本
	private String SID = null;//实例名
	private String User = null;//实例启动用户名称
	private String Install = null;//实例安装目录名称

	@Override	
	public int sizeof(PRCCSocket sock) {
        // 40 is the fixed part: 8 bytes of shorts, 4 single bytes, 1 pad byte, 3 account lengths,
        // 6 string lengths, 1 flag byte, 16 license bytes and 1 zero byte.
        return  40 + PRCCSocket.getANSIOutPutSize(this.Start, true)
                + PRCCSocket.getANSIOutPutSize(this.Stop, true) + PRCCSocket.getANSIOutPutSize(
                this.Agent, true)
                +PRCCSocket.getANSIOutPutSize(this.SID, true)+PRCCSocket.getANSIOutPutSize(this.User, true)
            +PRCCSocket.getANSIOutPutSize(this.Install, true)+this.getScriptAccountsBufferSize();
	}

	/**
	 * Each account field is padded to alignment separately; this must agree with
	 * writeScriptAccounts.
	 */
	private int getScriptAccountsBufferSize(){
	    return  PRCCSocket.getAlignLen(this.startScriptAccountLength) +
                PRCCSocket.getAlignLen(this.stopScriptAccountLength) +
                + PRCCSocket.getAlignLen(this.agentScriptAccountLength);
    }

	@Override
	public void write_object(PRCCSocket sock,SocketOutput out, Object tag) throws Exception {
		// The field order here is the wire order, and read_object must consume exactly the same
		// sequence.
		out.writeShort(this.wStartTimeout);
		out.writeShort(this.wStopTimeout);
		out.writeShort(this.wAgentTimeout);
		out.writeShort(this.wRecoverTimeout);
		out.writeByte(this.bRestartReset);
		out.writeByte(this.bRestartCount);
		out.writeByte(this.bAgentCheckInterval);
        // Written as one byte and read back unsigned, so only 0 to 255 round-trips.
        out.writeByte(this.restartDelayTime);
		// After the 12 bytes above, this pad and the three account length bytes bring the header
		// to 16 bytes.
		out.writePadBytes(1);

		writeScriptAccountLength(out);

		// Empty strings send length 0, while writeANSIString still writes the value itself. The
		// stored length is only set by the setters or by read_object.
		if(this.Start==null || this.Start.equals("")){
			out.writeByte(0);
		}else{
			out.writeByte( startLen );
		}
		if(this.Stop==null || this.Stop.equals("")){
			out.writeByte(0);
		}else{
			out.writeByte( stopLen );
		}
		if(this.Agent==null || this.Agent.equals("")){
			out.writeByte(0);
		}else{
			out.writeByte( agentLen );
		}
		if(this.SID==null||this.SID.equals("")){
			out.writeByte(0);
		}else{
			out.writeByte( sIdLen );
		}
		if(this.User==null||this.User.equals("")){
			out.writeByte(0);
		}else{
			out.writeByte( userLen );
		}
		if(this.Install==null||this.Install.equals("")){
			out.writeByte(0);
		}else{
			out.writeByte( installLen );
		}
		// Only the low byte of scriptFlag is sent; all defined flag bits lie within it.
		out.writeByte( scriptFlag );
		out.writeANSIString(this.License, 16);
		// This zero byte ends the 40-byte fixed part and is skipped by read_object.
		out.writeByte(0);

		// The accounts must come before the six strings, because read_object reads them in that
		// order.
		this.writeScriptAccounts(out);

		// sizeof counts each of these with getANSIOutPutSize(..., true), so both must agree on how
		// many bytes every string takes.
		out.writeANSIString(this.Start);
		out.writeANSIString(this.Stop);
		out.writeANSIString(this.Agent);
		out.writeANSIString(this.SID);
		out.writeANSIString(this.User);
		out.writeANSIString(this.Install);

	}

	/**
	 * Each length must fit in one byte, because the reader takes it back as an unsigned byte.
	 */
	private void writeScriptAccountLength(SocketOutput out) throws IOException {
        out.writeByte(this.startScriptAccountLength);
        out.writeByte(this.stopScriptAccountLength);
        out.writeByte(this.agentScriptAccountLength);
	}

	private void writeScriptAccounts(SocketOutput out) throws IOException {
        // A length of 1 marks an unset account. In that case 8 pad bytes are written instead of
        // the string, and the reader reads 1 byte of ANSI string.
        if(1==this.startScriptAccountLength){
            out.writePadBytes(8);
        }else{
            out.writeANSIString(this.startScriptAccount);
        }
        if(1==this.stopScriptAccountLength){
            out.writePadBytes(8);
        }else{
            out.writeANSIString(this.stopScriptAccount);
        }
        if(1==this.agentScriptAccountLength){
            out.writePadBytes(8);
        }else{
            out.writeANSIString(this.agentScriptAccount);
        }
    }

	@Override
	public void read_object( PRCCSocket sock,SocketInput in, Object Tag )throws Exception{
		// The shorts and single bytes here are read signed, while restartDelayTime is read
		// unsigned.
		this.wStartTimeout = in.readShort();
		this.wStopTimeout = in.readShort();
		this.wAgentTimeout = in.readShort();
		this.wRecoverTimeout = in.readShort();
		this.bRestartReset = in.readByte();
		this.bRestartCount = in.readByte();
		this.bAgentCheckInterval = in.readByte();
        this.restartDelayTime = in.readUnsignedByte();
		// Skips the pad byte written after restartDelayTime.
		in.skipBytes(1);

		this.readScriptAccountsLength(in);
		startLen = in.readUnsignedByte();
		stopLen = in.readUnsignedByte();
		agentLen = in.readUnsignedByte();
		sIdLen = in.readUnsignedByte();
		userLen = in.readUnsignedByte();
		installLen = in.readUnsignedByte();
		this.scriptFlag = in.readUnsignedByte();
		this.License = in.readANSIString(LICENSE_LEN);
		in.skipBytes(1);

        this.readScriptAccounts(in);
		// The script strings follow the account strings, each sized by the length bytes read
		// above.
		this.Start = in.readANSIString(this.startLen);
		this.Stop = in.readANSIString(this.stopLen);
		this.Agent = in.readANSIString(this.agentLen);
		this.SID = in.readANSIString(this.sIdLen);
		this.User = in.readANSIString(this.userLen);
		this.Install = in.readANSIString(this.installLen);

	}

	private void readScriptAccountsLength(SocketInput in) throws IOException {
		this.startScriptAccountLength=in.readUnsignedByte();
		this.stopScriptAccountLength=in.readUnsignedByte();
		this.agentScriptAccountLength=in.readUnsignedByte();
	}

	private void readScriptAccounts(SocketInput in) throws IOException {
		// Each account is read at its stored length, taken from the length bytes that come before
		// the string lengths.
		this.startScriptAccount=in.readANSIString(this.startScriptAccountLength);
		this.stopScriptAccount=in.readANSIString(this.stopScriptAccountLength);
		this.agentScriptAccount=in.readANSIString(this.agentScriptAccountLength);
	}

	public int getStartTimeOut(){
		return this.wStartTimeout;
	}
	
	public int getStopTimeOut(){
		return this.wStopTimeout;
	}
	
	public int getAgentTimeOut(){
		return this.wAgentTimeout;
	}
	
	/**
	 * Returns the stored short widened to int, so values set above 32767 come back negative.
	 */
	public int getRecoverTimeout(){
		return this.wRecoverTimeout;
	}
	
	public boolean isRestartReset(){
		return this.bRestartReset!=0;
	}
	
	public int getRestartCount(){
		return this.bRestartCount;
	}
	
	public String getStartScript(){
		return this.Start;
	}
	
	public String getStopScript(){
		return this.Stop;
	}
	
	public String getAgentScript(){
		return this.Agent;
	}
	
	public String getSID(){
		return this.SID;
	}
	
	public String getUser(){
		return this.User;
	}
	
	public String getInstall(){
		return this.Install;
	}
	
	public String getLicense(){
		return this.License;
	}
	
	/**
	 * The byte is widened with its sign, so an interval set to 200 reads back as -56.
	 */
	public int getbAgentCheckInterval(){
		return this.bAgentCheckInterval;
	}

	public void setStartTimeOut(int timeout){
		 // The cast truncates: 40000 becomes -25536, and the getter returns it as that signed
		 // value.
		 this.wStartTimeout=(short)timeout;
	 }
	 
	public void setStopTimeOut(int timeout){
		this.wStopTimeout=(short)timeout;
	}
	
	public void setAgentTimeOut(int timeout){
		this.wAgentTimeout=(short)timeout;
	}
	
	public void setRecoverTimeout(int timeout){
		this.wRecoverTimeout=(short)timeout;
	}
	
	public void setRestartCount(int restartCount){
		// The cast truncates to a signed byte, so 200 is read back by getRestartCount as -56.
		this.bRestartCount=(byte)restartCount;
	}
	
	public void setRestartReset(boolean b){
		// Stored as 1 or 0, and only 0 reads back as false.
		this.bRestartReset=(byte) (b?1:0);
	}
	
	public void setStartScript(String start){
	  this.Start=start;
	  // The length counts the terminating byte in the platform default charset. "abc" gives 4 and
	  // null or empty gives 0. The value must fit in one byte on the wire.
	  this.startLen = 	 RoseString.isNull(start) ? 0 : start.getBytes().length +1;
	}
	
	public void setStopScript(String stop){
	  this.Stop=stop;
	  this.stopLen = RoseString.isNull(stop) ? 0 : stop.getBytes().length +1;
	}
	
	public void setAgentScript(String agent){
     this.Agent=agent;
     this.agentLen = RoseString.isNull(agent) ? 0 : agent.getBytes().length +1;
	}
	
	public void setSID(String sid){
      this.SID=sid;
      this.sIdLen = RoseString.isNull(sid) ? 0 : sid.getBytes().length +1;
	}
	
	public void setUser(String user){
     this.User=user;
	  this.userLen = RoseString.isNull(user) ? 0 : user.getBytes().length +1;
	}
	
	public void setInstall(String install){
     this.Install=install;
     this.installLen = RoseString.isNull(install) ? 0 : install.getBytes().length +1;
	}
	
	public void setLicense(String license){
		this.License=license;
	}
	
	/**
	 * The cast keeps only the low byte, so 300 is stored as 44.
	 */
	public void setbAgentCheckInterval(int interval){
		this.bAgentCheckInterval=(byte)interval;
	}

    public int getRestartDelayTime() {
        return restartDelayTime;
    }

    /**
     * Values above 255 are kept here as they are, but only the low byte is sent by write_object.
     */
    public void setRestartDelayTime(int restartDelayTime) {
        this.restartDelayTime = restartDelayTime;
    }

	/**
	 * Returns the raw internal bits, not the caller's form that the per-script getters return.
	 */
	public int getScriptFlag() {
		return scriptFlag;
	}

	/**
	 * The mapping is inverted: bit 2 in the caller's flag clears the foreground bit, and its
	 * absence sets it.
	 */
	public void setStartScriptFlag(int flag){
        if(0!=(flag&2)) this.scriptFlag&=~(RES_AGENT_SCRIPT_FOREGROUND_START);
        else this.scriptFlag|=(RES_AGENT_SCRIPT_FOREGROUND_START);
    }
    /**
     * Returns 2 when foreground start is off, otherwise 0.
     */
    public int getStartScriptFlag(){
        int flag=0;
        if(0==(this.scriptFlag&RES_AGENT_SCRIPT_FOREGROUND_START)) flag|=2;
        return flag;
    }
    /**
     * Uses the same inverted mapping as start: a flag of 2 clears the foreground-stop bit, and a
     * flag of 0 sets it.
     */
    public void setStopScriptFlag(int flag){
        if(0!=(flag&2)) this.scriptFlag&=~(RES_AGENT_SCRIPT_FOREGROUND_STOP);
        else this.scriptFlag|=RES_AGENT_SCRIPT_FOREGROUND_STOP;
    }
    public int getStopScriptFlag(){
        int flag=0;
        if(0==(this.scriptFlag&RES_AGENT_SCRIPT_FOREGROUND_STOP)) flag|=2;
        return flag;
    }
    /**
     * Bit 2 clears the foreground bit as for start and stop. Bit 4 maps to
     * RES_AGENT_SCRIPT_ERR_RESTART_APP.
     */
    public void setAgentScriptFlag(int flag){
        // For example, a flag of 6 clears the foreground-agent bit and sets the restart bit, so
        // getAgentScriptFlag returns 6 again.
        if (0 != (flag & 2))
            this.scriptFlag &= ~(RES_AGENT_SCRIPT_FOREGROUND_AGENT);
        else this.scriptFlag |= RES_AGENT_SCRIPT_FOREGROUND_AGENT;

        //是否需要交互式输出agent日志
        if (0 != (flag & 4)) {
            this.scriptFlag |= RES_AGENT_SCRIPT_ERR_RESTART_APP;
        } else {
            this.scriptFlag &= ~RES_AGENT_SCRIPT_ERR_RESTART_APP;
        }
    }
    /**
     * Inverse of setAgentScriptFlag: 2 means not foreground and 4 means the restart bit is set.
     */
    public int getAgentScriptFlag(){
        int flag=0;
        if(0==(this.scriptFlag&RES_AGENT_SCRIPT_FOREGROUND_AGENT)) flag|=2;
        if(0!=(this.scriptFlag&RES_AGENT_SCRIPT_ERR_RESTART_APP)) flag|=4;
        return flag;
    }

    public String getStartScriptAccount() {
        return startScriptAccount;
    }

    /**
     * A null or empty account sets length 1, the unset marker used by writeScriptAccounts.
     * Otherwise the length includes the terminator, so "root" gives 5.
     */
    public void setStartScriptAccount(String startScriptAccount) {
        if(RoseString.isNull(startScriptAccount)){
            this.startScriptAccountLength=1;
        }else{
            this.startScriptAccountLength=startScriptAccount.getBytes().length+1;
            this.startScriptAccount = startScriptAccount;
        }
    }

    public String getStopScriptAccount() {
        return stopScriptAccount;
    }

    /**
     * As for start, a null or empty value sets length 1 and keeps the stored account string.
     */
    public void setStopScriptAccount(String stopScriptAccount) {
        if(RoseString.isNull(stopScriptAccount)) {
            this.stopScriptAccountLength=1;
        }else {
            this.stopScriptAccountLength=stopScriptAccount.getBytes().length+1;
            this.stopScriptAccount = stopScriptAccount;
        }
    }

    public String getAgentScriptAccount() {
        return agentScriptAccount;
    }

    public void setAgentScriptAccount(String agentScriptAccount) {
        if(RoseString.isNull(agentScriptAccount)) {
            this.agentScriptAccountLength=1;
        }else {
            this.agentScriptAccountLength = agentScriptAccount.getBytes().length + 1;
            this.agentScriptAccount = agentScriptAccount;
        }
    }

    @Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so a null argument returns false without a separate check.
		if(!(obj instanceof StructResAgent)) return false;
		StructResAgent agent = (StructResAgent)obj;
		// Account strings are compared by RoseString.isEqual, and the other strings by
		// Objects.equals below.
		if(!this.isScriptAccountsEqual(agent)) return false;
		// The length fields are not compared; only the values they describe are.
		return (
				this.wStartTimeout == agent.wStartTimeout &&
				this.wStopTimeout == agent.wStopTimeout &&
				this.wAgentTimeout == agent.wAgentTimeout &&
				this.wRecoverTimeout == agent.wRecoverTimeout &&
				this.bRestartReset == agent.bRestartReset &&
				this.bRestartCount == agent.bRestartCount &&
				this.bAgentCheckInterval == agent.bAgentCheckInterval &&
				this.restartDelayTime==agent.restartDelayTime && 
                this.scriptFlag == agent.scriptFlag &&
				Objects.equals(this.License, agent.License) &&
				Objects.equals(this.Start, agent.Start) &&
				Objects.equals(this.Stop, agent.Stop) &&
				Objects.equals(this.Agent, agent.Agent) &&
				Objects.equals(this.SID, agent.SID) &&
				Objects.equals(this.User, agent.User) &&
				Objects.equals(this.Install, agent.Install));
	}

	private boolean isScriptAccountsEqual(StructResAgent agent){
        if(!RoseString.isEqual(this.startScriptAccount,agent.getStartScriptAccount())) return false;
        if(!RoseString.isEqual(this.stopScriptAccount,agent.getStopScriptAccount())) return false;
        return RoseString.isEqual(this.agentScriptAccount,agent.getAgentScriptAccount());
    }
}
