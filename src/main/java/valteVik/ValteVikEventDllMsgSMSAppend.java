/*
 * Holds extra SMS parameters: a flag byte whose lowest bit marks local sending, plus an SMS
 * parameter object. On the stream this is the flag, three pad bytes, then param's own record. The
 * com index and baud rate accessors pass straight through to param.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

//SMS 추가 파라미터
public class ValteVikEventDllMsgSMSAppend extends RseAbstractStruct {
	public static final int EDLL_MSG_SMS_APPEND_FLAG_LOCAL		= 0x01;

	private byte flag;
	/**
	 * Created up front and never replaced, so readObject, writeObject and the accessors can use it
	 * without a null check.
	 */
	private ValteVikEvtSMSParam param = new ValteVikEvtSMSParam();
	
	public ValteVikEventDllMsgSMSAppend() {	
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
	
	public boolean isLocalSend(){
		return (flag&EDLL_MSG_SMS_APPEND_FLAG_LOCAL) == EDLL_MSG_SMS_APPEND_FLAG_LOCAL;
	}
	
	public void setLocalSend(boolean b){
		if(b){
			flag |= EDLL_MSG_SMS_APPEND_FLAG_LOCAL;
		}else{
			flag &= ~EDLL_MSG_SMS_APPEND_FLAG_LOCAL;	
		}		
	}
	
	public int getComIndex(){
		return param.getComIndex();
	}
	
	public void setComIndex( int comIndex ){
		param.setComIndex( comIndex );
	}
	
	public int getBaudRate(){
		return param.getBaudRate();
	}
	
	public void setBaudRate( int baudRate ){
		param.setBaudRate( baudRate );
	}
	
	public boolean equals(Object obj){
		if (this == obj) return true;
		
		if (!(obj instanceof ValteVikEventDllMsgSMSAppend ))
			return false;
		
		ValteVikEventDllMsgSMSAppend append = (ValteVikEventDllMsgSMSAppend)obj;
				
		// Equality depends on the whole flag byte and on param.equals, so any differing flag bit
		// makes two instances unequal.
		return ( flag == append.flag )&&( param.equals(append.param) );
	}
}
