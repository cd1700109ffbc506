package valteVik;

import java.io.IOException;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Mail addresses: three unsigned-short lengths and two pad bytes, then the sender, receiver and
 * CC strings. Receiver and CC may hold several addresses separated by ';'. Each length includes
 * the terminator, and a length of 0 means the string is absent.
 */
public class ValteVikEventDllMsgMailAddress extends RseAbstractStruct {
	public static final int EVT_MAIL_ADDRESS_MAX_LEN = 255;

	private String mailFromBox = "";
	private String mailToBox = "";
	private String ccMailBox = "";

	public void readObject(RseInputStream in) throws IOException {
		int fromLen = in.readUnsignedShort();
		int toLen = in.readUnsignedShort();
		int ccLen = in.readUnsignedShort();
		in.skipBytes(2);

		mailFromBox = in.readAnsiString(fromLen);
		mailToBox = in.readAnsiString(toLen);
		ccMailBox = in.readAnsiString(ccLen);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		int fromLen = LvString.strLenIncludeEnd(mailFromBox);
		int toLen = LvString.strLenIncludeEnd(mailToBox);
		int ccLen = LvString.strLenIncludeEnd(ccMailBox);

		out.writeShort(fromLen);
		out.writeShort(toLen);
		out.writeShort(ccLen);
		out.writePadBytes(2);

		out.writeANSIStringByPad(mailFromBox, fromLen);
		out.writeANSIStringByPad(mailToBox, toLen);
		out.writeANSIStringByPad(ccMailBox, ccLen);
	}

	public String getMailFromBox() {
		return mailFromBox;
	}

	public void setMailFromBox(String mailFromBox) {
		this.mailFromBox = mailFromBox;
	}

	public String getMailToBox() {
		return mailToBox;
	}

	public void setMailToBox(String mailToBox) {
		this.mailToBox = mailToBox;
	}

	public String getCcMailBox() {
		return ccMailBox;
	}

	public void setCcMailBox(String ccMailBox) {
		this.ccMailBox = ccMailBox;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof ValteVikEventDllMsgMailAddress))
			return false;

		ValteVikEventDllMsgMailAddress address = (ValteVikEventDllMsgMailAddress) obj;

		return LvString.isEqual(mailFromBox, address.mailFromBox)
				&& LvString.isEqual(mailToBox, address.mailToBox)
				&& LvString.isEqual(ccMailBox, address.ccMailBox);
	}
}
