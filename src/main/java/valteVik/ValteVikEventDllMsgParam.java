package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Notice parameters of every channel: a bitmap byte and three pad bytes, then the mail, SMS, SNMP
 * and UMS parts in that order. Only the parts whose bit is set are on the wire, both ways, so a
 * reply to a request for some channels carries just those.
 */
public class ValteVikEventDllMsgParam extends RseAbstractStruct {
	public static final int EDLL_MSG_PARAM_BITMAP_NONE = 0x00;
	public static final int EDLL_MSG_PARAM_BITMAP_MAIL = 0x01;
	public static final int EDLL_MSG_PARAM_BITMAP_SMS = 0x02;
	public static final int EDLL_MSG_PARAM_BITMAP_SNMP = 0x04;
	public static final int EDLL_MSG_PARAM_BITMAP_UMS = 0x08;

	private byte bitmap = 0;
	private ValteVikEventDllMsgMailParam mail = null;
	private ValteVikEventDllMsgSMSParam sms = null;
	private ValteVikEventDllMsgSNMPParam snmp = null;
	private ValteVikEventDllMsgUMSParam ums = null;

	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		in.skipBytes(3);

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_MAIL) == EDLL_MSG_PARAM_BITMAP_MAIL) {
			if (mail == null)
				mail = new ValteVikEventDllMsgMailParam();
			mail.readObject(in);
		}

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_SMS) == EDLL_MSG_PARAM_BITMAP_SMS) {
			if (sms == null)
				sms = new ValteVikEventDllMsgSMSParam();
			sms.readObject(in);
		}

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_SNMP) == EDLL_MSG_PARAM_BITMAP_SNMP) {
			if (snmp == null)
				snmp = new ValteVikEventDllMsgSNMPParam();
			snmp.readObject(in);
		}

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_UMS) == EDLL_MSG_PARAM_BITMAP_UMS) {
			if (ums == null)
				ums = new ValteVikEventDllMsgUMSParam();
			ums.readObject(in);
		}
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writePadBytes(3);

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_MAIL) == EDLL_MSG_PARAM_BITMAP_MAIL)
			mail.writeObject(out);

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_SMS) == EDLL_MSG_PARAM_BITMAP_SMS)
			sms.writeObject(out);

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_SNMP) == EDLL_MSG_PARAM_BITMAP_SNMP)
			snmp.writeObject(out);

		if ((bitmap & EDLL_MSG_PARAM_BITMAP_UMS) == EDLL_MSG_PARAM_BITMAP_UMS)
			ums.writeObject(out);
	}

	public void setSendBitMap(int bitmap) {
		this.bitmap = (byte) bitmap;
	}

	public ValteVikEventDllMsgMailParam getMailParam() {
		return mail;
	}

	public void setMailParam(ValteVikEventDllMsgMailParam mail) {
		this.mail = mail;
	}

	public ValteVikEventDllMsgSMSParam getSMSParam() {
		return sms;
	}

	public void setSMSParam(ValteVikEventDllMsgSMSParam sms) {
		this.sms = sms;
	}

	public ValteVikEventDllMsgSNMPParam getSNMPParam() {
		return snmp;
	}

	public void setSNMPParam(ValteVikEventDllMsgSNMPParam snmp) {
		this.snmp = snmp;
	}

	public ValteVikEventDllMsgUMSParam getUms() {
		return ums;
	}

	public void setUMSParam(ValteVikEventDllMsgUMSParam ums) {
		this.ums = ums;
	}

	/**
	 * Rebuilds the bitmap from the parts set here that differ from obj; parts not set here are
	 * left out. Returns true only when nothing differs.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgParam obj) {
		if (this == obj)
			return true;

		boolean ret = true;
		bitmap = EDLL_MSG_PARAM_BITMAP_NONE;

		if (mail != null && (obj.mail == null || !mail.compareAndBitmap(obj.mail))) {
			bitmap |= EDLL_MSG_PARAM_BITMAP_MAIL;
			ret = false;
		}

		if (sms != null && (obj.sms == null || !sms.compareAndBitmap(obj.sms))) {
			bitmap |= EDLL_MSG_PARAM_BITMAP_SMS;
			ret = false;
		}

		if (snmp != null && (obj.snmp == null || !snmp.compareAndBitmap(obj.snmp))) {
			bitmap |= EDLL_MSG_PARAM_BITMAP_SNMP;
			ret = false;
		}

		if (ums != null && (obj.ums == null || !ums.compareAndBitmap(obj.ums))) {
			bitmap |= EDLL_MSG_PARAM_BITMAP_UMS;
			ret = false;
		}

		return ret;
	}
}
