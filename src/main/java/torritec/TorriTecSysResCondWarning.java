/*
 * Holds how an event sends warnings and at what level, as a 4-byte record: a notice bitmask, a
 * level byte and two padding bytes. toString maps the level to localized text.
 */
package torritec;

import java.io.IOException;

import talverio.TalveRioTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;


public class TorriTecSysResCondWarning extends RseAbstractStruct{
	
	/**
	 * Bit flags combined in warnFlag; a flag of 5, for example, means e-mail and SNMP, and
	 * isSendSMS then returns false.
	 */
	public static final byte WARING_EMAIL = 0x01;
	public static final byte WARING_SMS = 0x02;
	public static final byte WARING_SNMP = 0x04;
	
	public static final byte WARN_LEVEL_INFO = 0;
	public static final byte WARN_LEVEL_WARNING = 1;
	public static final byte WARN_LEVEL_ERROR = 2;
	
	private byte warnFlag;
	private byte warnLevel;
	
	

	
	@Override
	public void readObject(RseInputStream in) throws IOException {
		warnFlag = in.readByte();
		warnLevel = in.readByte();
		
		in.skipBytes(2);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(warnFlag);
		out.writeByte(warnLevel);

		out.writePadBytes(2);
	
	}
	
	/**
	 * Matches the fixed four bytes that readObject and writeObject move.
	 */
	public byte getSizeof() {
		return 4;
	}
	

	public boolean isSendMail() {
		return ((warnFlag & WARING_EMAIL) != 0);
	}
	
	public boolean isSendSMS() {
		return ((warnFlag & WARING_SMS) != 0);
	}
	
	public boolean isSendSNMP() {
		return ((warnFlag & WARING_SNMP) != 0);
	}
	
	public void setWarnFlag(byte flag) {
		warnFlag = flag;
	}

	public byte getWarnLevel() {
		return warnLevel;
	}
	
	public void setWarnLevel(int level) {
		warnLevel = (byte)level;
	}
	
	
	public TorriTecSysResCondWarning Copy() {
		TorriTecSysResCondWarning newWarn = new TorriTecSysResCondWarning();
		newWarn.warnFlag = this.warnFlag;
		return newWarn;
	}
	
	@Override 
	public String toString(){
		
		// Any level other than the three constants shows as ???.
		switch (warnLevel){
		case WARN_LEVEL_INFO:
			return TalveRioTools.getResource("STRING_INFORMATION");
		case WARN_LEVEL_WARNING:
			return TalveRioTools.getResource("STRING_WARNING");
		case WARN_LEVEL_ERROR:
			return TalveRioTools.getResource("STRING_ERROR");
		
		default:
			return "???";
		}
		
	}

	/**
	 * Two warnings are equal when both warnFlag and warnLevel match.
	 */
	public boolean equals(TorriTecSysResCondWarning warn){
		if (warnFlag != warn.warnFlag)
			return false;
		if (warnLevel != warn.warnLevel)
			return false;
		return true;
	}
};
