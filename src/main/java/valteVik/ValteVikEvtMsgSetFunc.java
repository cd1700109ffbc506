package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Four bytes on the wire: a bitmap of changed items, a flag of started channels, then two pad
 * bytes. The same bit stands for one channel in both: mail, SMS, SNMP, UMS.
 */
public class ValteVikEvtMsgSetFunc extends RseAbstractStruct {

	public static final int EVT_MSG_SET_FUNC_BITMAP_NONE = 0x00;
	public static final int EVT_MSG_SET_FUNC_BITMAP_MAIL = 0x01;
	public static final int EVT_MSG_SET_FUNC_BITMAP_SMS = 0x02;
	public static final int EVT_MSG_SET_FUNC_BITMAP_SNMP = 0x04;
	public static final int EVT_MSG_SET_FUNC_BITMAP_UMS = 0x08;

	public static final int EVT_MSG_SET_FUNC_FLAG_MAIL = 0x01;
	public static final int EVT_MSG_SET_FUNC_FLAG_SMS = 0x02;
	public static final int EVT_MSG_SET_FUNC_FLAG_SNMP = 0x04;
	public static final int EVT_MSG_SET_FUNC_FLAG_UMS = 0x08;

	private byte bitmap = 0;
	private byte flag;

	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		flag = in.readByte();
		in.skipBytes(2);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writeByte(flag);
		out.writePadBytes(2);
	}

	public void setBitMap(byte bitMap) {
		bitmap = bitMap;
	}

	private void setFlag(int mask, boolean b) {
		if (b) {
			flag |= mask;
		} else {
			flag &= ~mask;
		}
	}

	private boolean isFlag(int mask) {
		return (flag & mask) == mask;
	}

	public void setMailFlag(boolean b) {
		setFlag(EVT_MSG_SET_FUNC_FLAG_MAIL, b);
	}

	public boolean isMailStarted() {
		return isFlag(EVT_MSG_SET_FUNC_FLAG_MAIL);
	}

	public void setSMSFlag(boolean b) {
		setFlag(EVT_MSG_SET_FUNC_FLAG_SMS, b);
	}

	public boolean isSMSStarted() {
		return isFlag(EVT_MSG_SET_FUNC_FLAG_SMS);
	}

	public void setSNMPFlag(boolean b) {
		setFlag(EVT_MSG_SET_FUNC_FLAG_SNMP, b);
	}

	public boolean isSNMPStarted() {
		return isFlag(EVT_MSG_SET_FUNC_FLAG_SNMP);
	}

	public void setUMSFlag(boolean b) {
		setFlag(EVT_MSG_SET_FUNC_FLAG_UMS, b);
	}

	public boolean isUMSStarted() {
		return isFlag(EVT_MSG_SET_FUNC_FLAG_UMS);
	}

	/**
	 * Resets the bitmap first, so afterwards it shows only the channels whose flag differs from
	 * obj.
	 */
	public boolean compareAndBitmap(ValteVikEvtMsgSetFunc obj) {
		if (this == obj) {
			return true;
		}
		boolean ret = true;
		this.bitmap = (byte) EVT_MSG_SET_FUNC_BITMAP_NONE;

		if (this.isMailStarted() != obj.isMailStarted()) {
			this.bitmap |= EVT_MSG_SET_FUNC_BITMAP_MAIL;
			ret = false;
		}
		if (this.isSMSStarted() != obj.isSMSStarted()) {
			this.bitmap |= EVT_MSG_SET_FUNC_BITMAP_SMS;
			ret = false;
		}
		if (this.isSNMPStarted() != obj.isSNMPStarted()) {
			this.bitmap |= EVT_MSG_SET_FUNC_BITMAP_SNMP;
			ret = false;
		}
		if (this.isUMSStarted() != obj.isUMSStarted()) {
			this.bitmap |= EVT_MSG_SET_FUNC_BITMAP_UMS;
			ret = false;
		}
		return ret;
	}
}
