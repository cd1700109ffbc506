/*
 * Holds an SMS sending policy: a flag byte of options (priority, interval, single), a time
 * interval, a priority interval, a license string with its state, and a nested single-SMS policy.
 * The record is bitmap, flag, two-byte interval, license-state byte, two-byte priority interval, a
 * 32-byte license plus a terminator byte, then the single policy. compareAndBitmap records in
 * bitmap which fields differ from another policy.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSMSPolicy extends RseAbstractStruct {
	public static final int EVT_SMS_LICENSE_LEN	=     32;
	private static final String NULL_LICENSE = "00000000000000000000000000000000";
	
	public static final int EVT_MSG_SMS_POLICY_BITMAP_NONE 		= 0x00;
	public static final int EVT_MSG_SMS_POLICY_BITMAP_FLAG 		= 0x01;
	public static final int EVT_MSG_SMS_POLICY_BITMAP_INTERVAL 	= 0x02;
	public static final int EVT_MSG_SMS_POLICY_BITMAP_LICENSE 	= 0x04;
	public static final int EVT_MSG_SMS_POLICY_BITMAP_SINGLE    = 0x08;
	
	public static final int EVT_MSG_SMS_POLICY_FLAG_PRIORITY	= 0x01;
	public static final int EVT_MSG_SMS_POLICY_FLAG_INTERVAL	= 0x02;
	public static final int EVT_MSG_SMS_POLICY_FLAG_SINGLE		= 0x04;
	
	public static final int EVT_MSG_SMS_LICENSE_UNKNOWN 		= -1;
	public static final int EVT_MSG_SMS_LICENSE_OK 				= 0;
	public static final int EVT_MSG_SMS_LICENSE_ERR 			= 1;
	
	private byte bitmap;
	private byte flag;
	private int timeInterval;
	/**
	 * Read from the stream but not written back: writeObject puts a pad byte in its position.
	 */
	private byte licState;
	private short priorityTimeInterval;
	
	private String license = "";
	private ValteVikEventDllMsgSingleSMSPolicy singleSmsPolicy;
	
	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		flag = in.readByte();
		// Read unsigned, so the interval spans 0 to 65535, and writeShort sends the low 16 bits
		// back.
		timeInterval = in.readUnsignedShort();
		licState = in.readByte();
		priorityTimeInterval = in.readShort();
		license = in.readAnsiString( EVT_SMS_LICENSE_LEN );
		in.skipBytes(1);
		
		// Created lazily so a fresh policy can be read; writeObject needs it set, either by a read
		// or by setSingleSmsPolicy.
		if( null == singleSmsPolicy ){
			singleSmsPolicy = new ValteVikEventDllMsgSingleSMSPolicy();
		}
		singleSmsPolicy.readObject(in);
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writeByte(flag);
		out.writeShort(timeInterval);
		out.writePadBytes(1);
		out.writeShort(priorityTimeInterval);
		// A blank license, after trimming, is sent as 33 pad bytes covering the license field and
		// its terminator.
		if(license.trim().length() == 0 )
			out.writePadBytes(EVT_SMS_LICENSE_LEN + 1);
		else{
			// Exactly the first 32 bytes of the license's default-charset encoding are sent, so a
			// non-blank license must encode to at least 32 bytes.
			out.write( license.getBytes(), 0 , EVT_SMS_LICENSE_LEN);
			out.write(0);
		}
		singleSmsPolicy.writeObject(out);
	}
	
	public void setUsePriority( boolean b){
		if(b){
			flag |= ( EVT_MSG_SMS_POLICY_FLAG_PRIORITY );
		}else{
			flag &= ~( EVT_MSG_SMS_POLICY_FLAG_PRIORITY );
		}
	}
	
	public boolean isUsePriority(){	
		return (flag & EVT_MSG_SMS_POLICY_FLAG_PRIORITY) == EVT_MSG_SMS_POLICY_FLAG_PRIORITY ;
	}
	
	public void setUseTimeInterval( boolean b){
		if(b){
			flag |= ( EVT_MSG_SMS_POLICY_FLAG_INTERVAL  );
		}else{
			flag &= ~( EVT_MSG_SMS_POLICY_FLAG_INTERVAL );
		}
	}
	
	public void setUseSingleTimeInterval( boolean b){
		if(b){
			flag |= ( EVT_MSG_SMS_POLICY_FLAG_SINGLE );
		}else{
			flag &= ~( EVT_MSG_SMS_POLICY_FLAG_SINGLE );
		}
	}
	
	public boolean isUseTimeInterval(){	
		return (flag & EVT_MSG_SMS_POLICY_FLAG_INTERVAL) == EVT_MSG_SMS_POLICY_FLAG_INTERVAL ;
	}
	
	public boolean isUseSingleSmsPolicy(){	
		return (flag & EVT_MSG_SMS_POLICY_FLAG_SINGLE) == EVT_MSG_SMS_POLICY_FLAG_SINGLE ;
	}
	
	public boolean isNoNeedLicense(){	
		 // True only when both conditions hold: the license equals NULL_LICENSE and the state read
		 // from the stream is OK.
		 return license.equals(NULL_LICENSE) && licState == EVT_MSG_SMS_LICENSE_OK;	
	}
	
	public String getLicense(){	
		 return license;	
	}
	
	public void setLicense( String str ){	
		license = str;
	}
	
	public void setTimeInterval( int interval ){	
		timeInterval = interval;
	}
	
	public int getTimeInterval( ){	
		return timeInterval;
	}
	
	public String getLicenseStateStr(){
		// Any state other than 0 or 1, including -1, maps to "Unknown".
		switch(licState){
		case EVT_MSG_SMS_LICENSE_OK: return "OK"; 
		case EVT_MSG_SMS_LICENSE_ERR: return "Error";
		default: return "Unknown";
		}			
	}
	
	public int getPriTime(){
		return priorityTimeInterval;
	}
	
	public void setPriTime( int interval){
		// Narrowed to 16 bits, so values above 32767 wrap; 40000 is stored as -25536 and returned
		// that way by getPriTime.
		priorityTimeInterval = (short) interval;
	}	
	
	public boolean compareAndBitmap(ValteVikEventDllMsgSMSPolicy obj){
		if(this==obj) return true;
		boolean ret = true;
		// Only flag, timeInterval, license and the single policy are compared; the priority
		// interval and license state do not affect the result or the bitmap.
		bitmap = EVT_MSG_SMS_POLICY_BITMAP_NONE;
		if(flag != obj.flag){
			bitmap |= EVT_MSG_SMS_POLICY_BITMAP_FLAG;
			ret = false;
		}	
		
		if(timeInterval != obj.timeInterval){
			bitmap |= EVT_MSG_SMS_POLICY_BITMAP_INTERVAL;
			ret = false;
		}
		
		if(!license.equals( obj.license)){
			bitmap |= EVT_MSG_SMS_POLICY_BITMAP_LICENSE;
			ret = false;
		}
		
		// singleSmsPolicy must be non-null on this side.
		if(!singleSmsPolicy.compare(obj.singleSmsPolicy)){
			bitmap |= EVT_MSG_SMS_POLICY_BITMAP_SINGLE;
			ret = false;
		}
		
		return ret;
	}

	public void setSingleSmsPolicy(ValteVikEventDllMsgSingleSMSPolicy singleSmsPolicy) {
		this.singleSmsPolicy = singleSmsPolicy;
	}

	public ValteVikEventDllMsgSingleSMSPolicy getSingleSmsPolicy() {
		return singleSmsPolicy;
	}
	
}
