/*
 * Reads and writes a four-byte capability mask telling which send channels are supported: mail,
 * SMS, SNMP, UMS and SMS anchor. Each setter sets or clears one bit without touching the others,
 * and each isSupport method tests one bit.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSupportable extends RseAbstractStruct {
	
	private static final byte EDLL_SUPPORTABLE_MAIL = 0x01;
	private static final byte EDLL_SUPPORTABLE_SMS = 0x02;
	private static final byte EDLL_SUPPORTABLE_SNMP = 0x04;
	private static final byte EDLL_SUPPORTABLE_UMS = 0x08;
	private static final byte EDLL_SUPPORTABLE_SMS_ANCHOR = 0x10;
	
	/**
	 * Example: a value of 0x05 means mail and SNMP are supported and the other channels are not.
	 */
	private int flag = 0;

	public void readObject(RseInputStream in) throws IOException {
		flag = in.readInt();
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeInt(flag);
	}

	public void setIsSupportMail(boolean b){
		if(b){
			flag |= EDLL_SUPPORTABLE_MAIL;
		}else{
			// Clearing ANDs with the complement of the bit, so for example 0x07 becomes 0x06 here.
			flag &= ~EDLL_SUPPORTABLE_MAIL;
		}
	}
	
	public void setIsSupportSMS(boolean b){
		if(b){
			flag |= EDLL_SUPPORTABLE_SMS;
		}else{
			flag &= ~EDLL_SUPPORTABLE_SMS;
		}
	}
	
	public void setIsSupportSNMP(boolean b){
		if(b){
			flag |= EDLL_SUPPORTABLE_SNMP;
		}else{
			flag &= ~EDLL_SUPPORTABLE_SNMP;
		}
	}
	
	public void setIsSupportSMSANCHOR(boolean b){
		if(b){
			flag |= EDLL_SUPPORTABLE_SMS_ANCHOR;
		}else{
			flag &= ~EDLL_SUPPORTABLE_SMS_ANCHOR;
		}
	}
	
	public boolean isSupportMail(){
		if((flag & EDLL_SUPPORTABLE_MAIL) == EDLL_SUPPORTABLE_MAIL){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isSupportSMS(){
		if((flag & EDLL_SUPPORTABLE_SMS) == EDLL_SUPPORTABLE_SMS){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isSupportSNMP(){
		if((flag & EDLL_SUPPORTABLE_SNMP) == EDLL_SUPPORTABLE_SNMP){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * UMS has no setter, so this bit changes only through readObject.
	 */
	public boolean isSupportUMS(){
		if((flag & EDLL_SUPPORTABLE_UMS) == EDLL_SUPPORTABLE_UMS){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isSupportSMSANCHOR(){
		if((flag & EDLL_SUPPORTABLE_SMS_ANCHOR) == EDLL_SUPPORTABLE_SMS_ANCHOR){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns the raw mask, including any bits beyond the five named ones.
	 */
	public  int getFlag(){
		return flag;
	}
}
