/*
 * Holds one alarm condition on a monitored item and converts it to and from a 24-byte record. The
 * record is a 16-byte monitor GUID, a sub-index, a comparison type, a not-available flag, one
 * padding byte and a 4-byte threshold. The monitor type and private text live only in memory;
 * toString uses them to build a readable rule from RmConst lookups.
 */
package torritec;

import java.io.IOException;
import java.util.Arrays;

import bridaza.RmConst;
import bridaza.RmString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class TorriTecSysResCond extends RseAbstractStruct{
	public static final byte COMP_TYPE_BIGGER = 0;
	public static final byte COMP_TYPE_LESS = 1;
	
	private byte[] monitorGuid = new byte[16];
    private byte subIndex;
    private byte compType;
    private byte statisfiedWhenNA;
    private long condValue;
    private byte monitorType = -1;
    private String privateDataStr = "";

    /**
     * monitorType and privateDataStr are not part of the wire record, so readObject keeps the
     * values given here.
     */
    public TorriTecSysResCond(byte monitorType, String privateDataStr){
    	this.monitorType = monitorType;
    	this.privateDataStr = privateDataStr;
    }
    
    
	@Override
	public void readObject(RseInputStream in) throws IOException {
		in.read(monitorGuid, 0, 16);
		subIndex = in.readByte(); 
		compType = in.readByte();
		statisfiedWhenNA = in.readByte();
		in.skipBytes(1);
		condValue = in.readInt() & 0xFFFFFFFF;
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.write(monitorGuid, 0, 16);
		out.writeByte(subIndex);
		out.writeByte(compType);
		out.writeByte(statisfiedWhenNA);
		out.writePadBytes(1);
		out.writeInt((int)condValue);		
	}
	public byte[] getGuid(){
		// Returning a copy keeps the stored GUID apart from the caller's arrays; setGuid zero-pads
		// a shorter array and cuts a longer one to 16 bytes.
		return Arrays.copyOf(monitorGuid, 16);
	}
	public void setGuid(byte[] guid){
		this.monitorGuid = Arrays.copyOf(guid, 16);
	}
	public byte getSubIndex() {
		return subIndex;
	}
	public void setSubIndex(byte subIndex) {
		this.subIndex = subIndex;
	}
	public byte getCompType() {
		return compType;
	}
	public void setCompType(int compType) {
		this.compType = (byte)compType;
	}
	public long getCondValue() {
		return condValue;
	}
	public void setCondValue(long condValue) {
		this.condValue = condValue;
	}
	
	
	public void setMonitorType(byte monitorType) {
		this.monitorType = monitorType;
	}

	public byte getMonitorType() {
		return monitorType;
	}
	public void setPrivateDataStr(String privateDataStr) {
		this.privateDataStr = privateDataStr;
	}
	
	public String getPrivateDateStr() {
		return privateDataStr;
	}
	
	public boolean isStatisfiedWhenNA() {
		return statisfiedWhenNA != 0;
	}
	
	public void setStatisfiedWhenNA(boolean b) {
		statisfiedWhenNA = (byte)(b?1:0);
	}
	
	public String toString(){
		String str = RmString.isNull(privateDataStr) ? RmConst.getResMonitorItemString(monitorType) : privateDataStr;
		// The sub-item goes to RmConst as a one-bit mask; for example subIndex 2 gives 4.
		int submit = 1 << subIndex;
		str += " " + RmConst.getResMonitorSubmitString(monitorType, submit);
		if(compType == 0){
			str += ">=";
		} else if(compType == 1) {
			str += "<";
		}
		String unit = RmConst.getMonitorUnitByTypeAndSubmit(monitorType, submit);
		// Whole multiples of 1024 MB are shown in GB, so 2048 becomes 2GB, while 1500 stays
		// 1500MB.
		if(RmString.isEqual(unit, "MB") && (condValue % 1024 == 0))
		{
			str += (condValue >> 10) + "GB";
		}
		else
		{
			str += condValue + unit;
		}
		return str;
	}
	@Override 
	public boolean equals(Object obj){
		if(obj instanceof TorriTecSysResCond){
			TorriTecSysResCond cond = (TorriTecSysResCond)obj;
			// monitorType and privateDataStr are not compared, so conditions that differ only in
			// display data count as equal.
			if (Arrays.equals(monitorGuid, cond.monitorGuid) && (cond.compType == compType) 
					    && (cond.condValue == condValue) 
					    && (cond.statisfiedWhenNA == statisfiedWhenNA) 
					    && (cond.subIndex == subIndex)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
}
