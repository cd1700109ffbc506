/*
 * Holds the high-availability action of an event and converts it to and from a record. The record
 * is a type byte, a name length in bytes, a switch-all flag, one padding byte and the target name
 * as a Unicode string. The length counts bytes including a 2-byte terminator, and setTargetName
 * keeps it in step with the name; writeObject calls setTargetName first.
 */
package torritec;

import java.io.IOException;

import talverio.TalveRioTools;

import bridaza.RmString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;



public class TorriTecSysResCondHA extends RseAbstractStruct{	
	
	public static final  byte HA_TYPE_SWITCH = 0;
	public static final  byte HA_TYPE_WARNING = 1;
	
	public static final  int HA_SWITCH_TIME_DEF = 12;
	public static final  int HA_SWITCH_TIME_MIN = 1;
	public static final  int HA_SWITCH_TIME_MAX = 720;
		
	private byte haType = HA_TYPE_SWITCH;
	private short targetNameLen = 0;
	private byte bSwitchAll = 0;
	private String targetName = "";
	
	@Override
	public void readObject(RseInputStream in) throws IOException {
		haType = in.readByte();
		targetNameLen = (short)(in.readByte() & 0xFF);
		bSwitchAll = in.readByte();

		// The length byte counts bytes, so halving it gives the two-byte character count passed to
		// readUnicodeString.
		byte targetNameLenUnicode = (byte)(targetNameLen / 2);
		in.skipBytes(1);
		targetName = in.readUnicodeString(targetNameLenUnicode); 
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		
		setTargetName(targetName);
		
		out.writeByte(haType);
		out.writeByte(targetNameLen);
		out.writeByte(bSwitchAll);
		out.writePadBytes(1);
		
		if(!RmString.isNull(targetName) && targetName.length() > targetNameLen / 2 - 1){
			targetName = targetName.substring(0, targetNameLen / 2 - 1);
		}		
		out.writeUnicodeString(targetName);
	}
	

	/**
	 * Gives the record size rounded up to a multiple of 4: four header bytes, plus two per
	 * character, plus a two-byte terminator. For "ab" that is 10, which rounds to 12.
	 */
	public byte sizeof(){
        if(targetName.length() == 0)
            return 4;
        else
            return (byte)((4 + targetName.length() * 2 + 2 + 3) & 0xFC);
	}
	
	
	public String getTargetName() {
		// When switch-all is set, the localized all-solutions text is returned instead of the
		// stored name.
		if(bSwitchAll != 0) {
			return TalveRioTools.getResource("STRING_ALL_SOLUTIONS");
		}
		return targetName;
	}
	public void setTargetName(String target) {
		this.targetName = target;
		if (RmString.isNull(target))
			targetNameLen = 0;
		else
			targetNameLen = (short)(target.length() * 2 + 2);
	}

	public void setSwitchAll(boolean isSwitchAll) {
		bSwitchAll = (byte)(isSwitchAll?1:0);
	}

	public boolean isSwitchAll() {
		return bSwitchAll != 0;
	}
	
	public byte getHaType() {
		return haType;
	}
	
	public boolean isHASwitch() {
		return haType == HA_TYPE_SWITCH;
	}
	
	public boolean isHaWarning() {
		return haType == HA_TYPE_WARNING;
	}

	public void setHaType(byte ha) {
		haType = ha;
	}
	
	public TorriTecSysResCondHA Copy() {

		TorriTecSysResCondHA newHa = new TorriTecSysResCondHA();
		newHa.haType = haType;
		newHa.targetName = targetName;
		
		return newHa;
	}

	@Override
	public String toString() 
	{
		return getTargetName();
	}

	public boolean equals(TorriTecSysResCondHA ha)
	{
		if (haType != ha.haType)
			return false;
		
		if (!RmString.isEqual(targetName, ha.targetName))
			return false;
		
		return true;
	}
}
