package valteVik;

import java.io.IOException;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Mail server settings: a flag byte, three one-byte lengths, the SMTP port as an unsigned short
 * and two pad bytes, then the server, user name and password strings in the same order. Each
 * length includes the terminator, and a length of 0 means the string is absent.
 */
public class ValteVikEventDllMsgMailMain extends RseAbstractStruct {
	public static final int EDLL_MSG_MAIL_MAIN_FLAG_SSL = 0x01;

	public static final int EVT_MAIL_SMTP_SERVER_MAX_LEN = 127;
	public static final int EVT_MAIL_USER_NAME_MAX_LEN = 63;
	public static final int EVT_MAIL_PASSWORD_MAX_LEN = 63;

	private byte flag = 0;
	private int port = 25;
	private String smtpSrvAddress = "";
	private String userName = "";
	private String password = "";

	public void readObject(RseInputStream in) throws IOException {
		flag = in.readByte();
		int srvLen = in.readUnsignedByte();
		int userLen = in.readUnsignedByte();
		int pwdLen = in.readUnsignedByte();
		port = in.readUnsignedShort();
		in.skipBytes(2);

		smtpSrvAddress = in.readAnsiString(srvLen);
		userName = in.readAnsiString(userLen);
		password = in.readAnsiString(pwdLen);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		int srvLen = LvString.strLenIncludeEnd(smtpSrvAddress);
		int userLen = LvString.strLenIncludeEnd(userName);
		int pwdLen = LvString.strLenIncludeEnd(password);

		out.writeByte(flag);
		out.writeByte(srvLen);
		out.writeByte(userLen);
		out.writeByte(pwdLen);
		out.writeShort(port);
		out.writePadBytes(2);

		out.writeANSIStringByPad(smtpSrvAddress, srvLen);
		out.writeANSIStringByPad(userName, userLen);
		out.writeANSIStringByPad(password, pwdLen);
	}

	public boolean isSSLEnable() {
		return (flag & EDLL_MSG_MAIL_MAIN_FLAG_SSL) == EDLL_MSG_MAIL_MAIN_FLAG_SSL;
	}

	public void setSSLEnable(boolean b) {
		if (b) {
			flag |= EDLL_MSG_MAIL_MAIN_FLAG_SSL;
		} else {
			flag &= ~EDLL_MSG_MAIL_MAIN_FLAG_SSL;
		}
	}

	public String getSmtpSrvAddress() {
		return smtpSrvAddress;
	}

	public void setSmtpSrvAddress(String smtpSrvAddress) {
		this.smtpSrvAddress = smtpSrvAddress;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setLoginInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Returns true only when the flag, port, server and login all match.
	 */
	public boolean compareAndFlag(ValteVikEventDllMsgMailMain main) {
		if (this == main) {
			return true;
		}
		if (this.flag != main.flag) {
			return false;
		}
		if (this.port != main.port) {
			return false;
		}
		if (!LvString.isEqual(this.smtpSrvAddress, main.smtpSrvAddress)) {
			return false;
		}
		if (!LvString.isEqual(this.userName, main.userName)) {
			return false;
		}
		if (!LvString.isEqual(this.password, main.password)) {
			return false;
		}
		return true;
	}
}
