/*
 * Builds a record that is only ever written, asking for one test send through a single channel.
 * The constructor used picks the channel: it stores that payload and sets mode to the matching
 * flag. writeObject writes sendType, mode and two pad bytes, then only the payload that mode
 * selects. readObject reads nothing.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgRemoteSendTest extends RseAbstractStruct {
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_MAIL	= 0x01;
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_SMS	= 0x02;
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_SNMP	= 0x04;	
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_UMS	= 0x08;
	
	private byte sendType;
	private byte mode;
	
	private ValteVikEventDllMsgMailAddress mail = null;	
	private ValteVikEventDllMsgSMSMain sms = null;	
	private ValteVikEventDllMsgSNMPMain snmp = null;
	
	public ValteVikEventDllMsgRemoteSendTest(ValteVikEventDllMsgMailAddress mail, byte sendType ) {
		this.sendType = sendType;
		// mode is a byte; the small flag constants fit in it and are compared against it again in
		// writeObject.
		this.mode= EVT_MSG_SET_FUNC_CLI_FLAG_MAIL;
		this.mail = mail;
	}
	
	public ValteVikEventDllMsgRemoteSendTest(ValteVikEventDllMsgSMSMain sms, byte sendType) {
		this.sendType = sendType;
		this.mode= EVT_MSG_SET_FUNC_CLI_FLAG_SMS;		
		this.sms = sms;
	}

	public ValteVikEventDllMsgRemoteSendTest(ValteVikEventDllMsgSNMPMain snmp, byte sendType) {
		this.sendType = sendType;
		this.mode= EVT_MSG_SET_FUNC_CLI_FLAG_SNMP;
		this.snmp = snmp;
	}	
	
	public void readObject(RseInputStream in) throws IOException {
	}
	
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(sendType);
		out.writeByte(mode);
		out.writePadBytes(2);
		
		// Only the reference set by the chosen constructor is non-null, so each branch must use
		// the field that its mode's constructor assigns.
		if(mode == EVT_MSG_SET_FUNC_CLI_FLAG_MAIL){
			mail.writeObject(out);
		}else if(mode == EVT_MSG_SET_FUNC_CLI_FLAG_SMS){
			sms.writeObject(out);
		}else if(mode == EVT_MSG_SET_FUNC_CLI_FLAG_SNMP){
			snmp.writeObject(out);
		}
	}
}
