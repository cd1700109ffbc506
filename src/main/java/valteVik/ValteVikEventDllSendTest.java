/*
 * Builds the request for a test send over one channel. Each constructor stores the local or remote
 * send type, one payload, and the mode flag that matches that payload. writeObject's mode test
 * therefore picks the payload that was given. The request is write-only: a four-byte header of
 * type, mode and two pad bytes, followed by the chosen payload.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllSendTest extends RseAbstractStruct{
	
	/**
	 * Values for sendType.
	 */
	public static final byte EVT_MSG_SEND_TEST_LOCAL = 0x00;
	public static final byte EVT_MSG_SEND_TEST_REMOTE = 0x01;
	/**
	 * Values for mode; each constructor picks one, and each fits in the byte field.
	 */
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_MAIL = 0x01;
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_SMS = 0x02;
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_SNMP = 0x04;
	public static final int EVT_MSG_SET_FUNC_CLI_FLAG_UMS = 0x08;
	
	private byte sendType;
	private byte mode;
	
	private ValteVikEventDllMsgMailTest mailTest = null;
	private ValteVikEventDllMsgSMSTest sms = null;
	private ValteVikEventDllMsgSNMPTest snmp = null;
	private ValteVikEventDllMsgUMSTest ums = null;
	
	public ValteVikEventDllSendTest(ValteVikEventDllMsgMailTest mail, byte type) {
		this.sendType = type;
		this.mode = EVT_MSG_SET_FUNC_CLI_FLAG_MAIL;
		this.mailTest = mail;
	}
	
	public ValteVikEventDllSendTest(ValteVikEventDllMsgSMSTest sms, byte type) {
		this.sendType = type;
		this.mode = EVT_MSG_SET_FUNC_CLI_FLAG_SMS;
		this.sms = sms;
	}
	
	public ValteVikEventDllSendTest(ValteVikEventDllMsgSNMPTest snmp, byte type) {
		this.sendType = type;
		this.mode = EVT_MSG_SET_FUNC_CLI_FLAG_SNMP;
		this.snmp = snmp;
	}
	
	public ValteVikEventDllSendTest(ValteVikEventDllMsgUMSTest ums, byte type) {
		this.sendType = type;
		this.mode = EVT_MSG_SET_FUNC_CLI_FLAG_UMS;
		this.ums = ums;
	}

	/**
	 * Left empty because this struct is only sent, never parsed.
	 */
	public void readObject(RseInputStream in) throws IOException {
		
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(sendType);
		out.writeByte(mode);
		out.writePadBytes(2);
		
		if (mode == EVT_MSG_SET_FUNC_CLI_FLAG_MAIL) {
			mailTest.writeObject(out);
		} else if (mode == EVT_MSG_SET_FUNC_CLI_FLAG_SMS) {
			sms.writeObject(out);
		} else if (mode == EVT_MSG_SET_FUNC_CLI_FLAG_SNMP) {
			snmp.writeObject(out);
		} else if (mode == EVT_MSG_SET_FUNC_CLI_FLAG_UMS) {
			ums.writeObject(out);
		}
	}

}
