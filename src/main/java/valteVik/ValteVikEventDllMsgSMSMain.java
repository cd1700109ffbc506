package valteVik;

import java.io.IOException;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

//SMS 설정 메인
public class ValteVikEventDllMsgSMSMain extends RseAbstractStruct {
	public static final int EVT_SMS_PARAM_RECEIVER_MAX_LEN =	1023;
	public static final int EVT_SMS_PARAM_RECEIVER_MAX_CNT =	64;

	private int receiverLen;
	private String receiver = null;
	private int receiverCount;

	public void readObject(RseInputStream in) throws IOException {
		// The length on the wire counts characters including the terminator, not bytes, and is
		// read as an unsigned short.
		receiverLen = in.readUnsignedShort();
		in.skipBytes(2);			
		receiver = in.readUnicodeString(receiverLen);	
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeShort(receiverLen);
		out.writePadBytes(2);		
		out.writeUnicodeString(receiver);	
	}

	public void setReceiver( String phoneNumber ){
		receiver	= phoneNumber;	
		// Length counts the terminating character, so "0101" gives 5. A null-like number gives 0.
		receiverLen = LvString.isNull(phoneNumber) ? 0 : (phoneNumber.length() + 1);
	}

	public String getReceiver() {
		return receiver;
	}

	/**
	 * The count is kept apart from the length field set by setReceiver, so calling it does not
	 * change what is written.
	 */
	public void setReceiverCount( int cnt ){
		this.receiverCount = cnt;
	}

	public int getReceiverCount(  ){
		return receiverCount;	
	}
}
