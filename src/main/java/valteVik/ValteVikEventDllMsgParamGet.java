/*
 * Holds a one-byte bitmap of four message channels (mail, SMS, SNMP, UMS) and moves it to and from
 * a stream as a four-byte record: the bitmap byte followed by three pad bytes. Each boolean setter
 * sets or clears only its own bit, and each is- method tests only that bit. readObject replaces
 * the whole byte, so bits set before a read are lost.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgParamGet extends RseAbstractStruct {
	public static final int EDLL_MSG_PARAM_BITMAP_MAIL = 0x01;
	public static final int EDLL_MSG_PARAM_BITMAP_SMS = 0x02;
	public static final int EDLL_MSG_PARAM_BITMAP_SNMP = 0x04;
	public static final int EDLL_MSG_PARAM_BITMAP_UMS = 0x08;
	
	private byte bitmap;
	
	public ValteVikEventDllMsgParamGet() {
		super();
	}

	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		// Skips the three pad bytes so the stream stays aligned with the four-byte record that
		// writeObject produces.
		in.skipBytes(3);
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writePadBytes(3);
	}
	
	public boolean isGetMail(){
		return (bitmap & EDLL_MSG_PARAM_BITMAP_MAIL) == EDLL_MSG_PARAM_BITMAP_MAIL;
	}
	
	public void setGetMail(boolean b){
		if(b){
			bitmap |= EDLL_MSG_PARAM_BITMAP_MAIL;
		}else{
			bitmap &= ~EDLL_MSG_PARAM_BITMAP_MAIL;
		}
	}
	
	public boolean isGetSMS(){
		return (bitmap & EDLL_MSG_PARAM_BITMAP_SMS) == EDLL_MSG_PARAM_BITMAP_SMS;
	}
	
	public void setGetSMS(boolean b){
		if(b){
			bitmap |= EDLL_MSG_PARAM_BITMAP_SMS;
		}else{
			bitmap &= ~EDLL_MSG_PARAM_BITMAP_SMS;
		}
	}
	
	public void setGetSNMP(boolean b){
		if(b){
			bitmap |= EDLL_MSG_PARAM_BITMAP_SNMP;
		}else{
			bitmap &= ~EDLL_MSG_PARAM_BITMAP_SNMP;
		}
	}
	
	public void setGetUMS(boolean b){
		if(b){
			bitmap |= EDLL_MSG_PARAM_BITMAP_UMS;
		}else{
			bitmap &= ~EDLL_MSG_PARAM_BITMAP_UMS;
		}
	}
	
	public boolean isGetUMS(){
		return (bitmap & EDLL_MSG_PARAM_BITMAP_UMS) == EDLL_MSG_PARAM_BITMAP_UMS;
	}
	
	
}
