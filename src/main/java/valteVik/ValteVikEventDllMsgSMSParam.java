/*
 * Groups the SMS settings of a send message (policy, main receiver part and append part) with a
 * bitmap naming which parts are carried. readObject always reads all three parts after the bitmap
 * and pad, creating any that are null. writeObject writes only the parts whose bits are set, in
 * the order policy, main, append. compareAndBitmap fills the bitmap with the parts that differ
 * from another instance, so calling it before writeObject makes the record carry only changed
 * parts.
 */
package valteVik;

import java.io.IOException;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

//SMS 보내기 메시지
public class ValteVikEventDllMsgSMSParam extends RseAbstractStruct {	
	public static final int EDLL_MSG_SMS_PARAM_BITMAP_NONE		= 0x00;	
	public static final int EDLL_MSG_SMS_PARAM_BITMAP_MAIN		= 0x01;
	public static final int EDLL_MSG_SMS_PARAM_BITMAP_POLICY	= 0x02;
	public static final int EDLL_MSG_SMS_PARAM_BITMAP_APPEND	= 0x04;
	
	private byte bitmap = 0;
	private ValteVikEventDllMsgSMSPolicy policy = null;
	private ValteVikEventDllMsgSMSMain main = null;
	private ValteVikEventDllMsgSMSAppend append = null;
	
	public ValteVikEventDllMsgSMSParam() {
	}

	public void readObject(RseInputStream in) throws IOException {	
		bitmap = in.readByte();
		in.skipBytes(3);
		
		if( policy == null )
			policy = new ValteVikEventDllMsgSMSPolicy();
		
		policy.readObject(in);
		
		if( main == null )
			main = new ValteVikEventDllMsgSMSMain();
		
		main.readObject(in);
		
		if( append == null )
			append = new ValteVikEventDllMsgSMSAppend();
		append.readObject(in);			
	}

	public void writeObject(RseOutputStream out) throws IOException {	
		out.writeByte(bitmap);
		out.writePadBytes(3);
		
		if((bitmap & EDLL_MSG_SMS_PARAM_BITMAP_POLICY) == EDLL_MSG_SMS_PARAM_BITMAP_POLICY )
			policy.writeObject(out);
		
		if((bitmap & EDLL_MSG_SMS_PARAM_BITMAP_MAIN) == EDLL_MSG_SMS_PARAM_BITMAP_MAIN )
			main.writeObject(out);
		
		if((bitmap & EDLL_MSG_SMS_PARAM_BITMAP_APPEND) == EDLL_MSG_SMS_PARAM_BITMAP_APPEND )
			append.writeObject(out);			
	}
	
	public void setSMSMain( ValteVikEventDllMsgSMSMain main ){
		this.main = main;
	}
	
	public ValteVikEventDllMsgSMSMain getSMSMain( ){
		return main;
	}	

	public void setSMSPolicy( ValteVikEventDllMsgSMSPolicy policy ){
		this.policy = policy;
	}

	public ValteVikEventDllMsgSMSPolicy getSMSpolicy( ){
		return policy;
	}	

	public void setSMSAppend( ValteVikEventDllMsgSMSAppend append ){
		this.append = append;
	}
	
	public ValteVikEventDllMsgSMSAppend getSMSAppend( ){
		return append;
	}
	
	public boolean compareAndBitmap(ValteVikEventDllMsgSMSParam obj){
		if(this==obj) return true;
		
		boolean ret = true;
		// Resetting first means the bitmap holds only this comparison's differences; if only the
		// receivers differ it ends as 0x01 and writeObject writes just main.
		bitmap = EDLL_MSG_SMS_PARAM_BITMAP_NONE;
		
		// main, policy and append must be non-null on both instances, since each is dereferenced
		// here.
		if( !LvString.isEqual(main.getReceiver(), obj.main.getReceiver()) ){
			bitmap |= EDLL_MSG_SMS_PARAM_BITMAP_MAIN;
			ret = false;
		}
		
		// This call also rewrites the policy's own bitmap with its field differences, which the
		// policy then writes.
		if(!policy.compareAndBitmap(obj.policy)){
			bitmap |= EDLL_MSG_SMS_PARAM_BITMAP_POLICY;
			ret = false;
		}
			
		if(!append.equals(obj.append)){
			bitmap |= EDLL_MSG_SMS_PARAM_BITMAP_APPEND;
			ret = false;
		}			
		
		return ret ;	
	}		
}
