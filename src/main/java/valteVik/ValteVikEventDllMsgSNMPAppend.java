/*
 * Holds extra SNMP parameters: a flag byte, where 0x01 marks local, and a fixed-field object
 * carrying a context and three OIDs. The record is the flag, three pad bytes, then param's record.
 * The context and OID accessors pass straight through to param, so they act on whichever object
 * setSNMPFixedParam last installed.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

//SNMP 추가 파라미터
public class ValteVikEventDllMsgSNMPAppend extends RseAbstractStruct {
	public static final byte EVT_MSG_SNMP_APPEND_FLAG_LOCAL		= 0x01;
	
	private byte flag = 0;
	private ValteVikEventDllMsgSNMPFixed param = new ValteVikEventDllMsgSNMPFixed();
	
	public ValteVikEventDllMsgSNMPAppend() {
	}
	
	public void readObject(RseInputStream in) throws IOException {
		flag = in.readByte();
		in.skipBytes(3);		
		param.readObject(in);
	}
	
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(flag);
		out.writePadBytes(3);		
		param.writeObject(out);
	}
	
	public byte getFlag( ){
		return flag;
	}
	
	public void setFlag( byte Flag ){
		flag = Flag;		
	}
	
	public String getContext( ){
		return param.getContext();
	}
	
	public void setContext( String context ){
		param.setContext(context);
	}
	
	public String getInfoOid( ){
		return param.getInfoOid();
	}
	
	public void setInfoOid( String infoOid ){
		param.setInfoOid(infoOid);
	}
	
	public String getWarningOid(){
		return param.getWarningOid();
	}
	
	public void setWarningOid( String warningOid ){
		param.setWarningOid(warningOid);
	}
	
	public String getErrorOid( ){
		return param.getErrorOid();
	}
	
	public void setErrorOid( String errorOid ){
		param.setErrorOid(errorOid);
	}
	
	public ValteVikEventDllMsgSNMPFixed getSNMPFixedParam( ){
		return param;
	}
	
	/**
	 * The given object is stored as is, so later changes to it through the caller's reference show
	 * up here.
	 */
	public void setSNMPFixedParam( ValteVikEventDllMsgSNMPFixed param ){
		this.param = param;
	}
	
	/**
	 * Despite the name, no bitmap is kept or set; the result only says whether the flag and all
	 * four strings match.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgSNMPAppend obj){
		return (flag == obj.flag)&&param.equals(obj.param);		
	}		
}
