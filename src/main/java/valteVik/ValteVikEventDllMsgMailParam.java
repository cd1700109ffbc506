package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Mail notice settings: a bitmap byte and three pad bytes, then main, address, proxy, append and
 * the statistics schedule. Reading consumes every part; writing sends only the parts whose bit is
 * set.
 */
public class ValteVikEventDllMsgMailParam extends RseAbstractStruct {
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_NONE = 0x00;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_MAIN = 0x01;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_PROXY = 0x02;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_APPEND = 0x04;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_ADDRESS = 0x08;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_STAT_SCHEDULE = 0x10;

	private byte bitmap = 0;
	private ValteVikEventDllMsgMailMain main = null;
	private ValteVikEventDllMsgMailAddress address = null;
	private ValteVikEventDllMsgMailProxy proxy = null;
	private ValteVikEventDllMsgMailAppend append = null;
	private ValteVikEventMailStatShedule statSchedule = null;

	/**
	 * Reuses existing parts when present, so reading fills objects callers may already hold.
	 */
	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		in.skipBytes(3);

		if (main == null)
			main = new ValteVikEventDllMsgMailMain();
		main.readObject(in);

		if (address == null)
			address = new ValteVikEventDllMsgMailAddress();
		address.readObject(in);

		if (proxy == null)
			proxy = new ValteVikEventDllMsgMailProxy();
		proxy.readObject(in);

		if (append == null)
			append = new ValteVikEventDllMsgMailAppend();
		append.readObject(in);

		if (statSchedule == null)
			statSchedule = new ValteVikEventMailStatShedule();
		statSchedule.readObject(in);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writePadBytes(3);

		if ((bitmap & EDLL_MSG_MAIL_PARAM_BITMAP_MAIN) == EDLL_MSG_MAIL_PARAM_BITMAP_MAIN)
			main.writeObject(out);

		if ((bitmap & EDLL_MSG_MAIL_PARAM_BITMAP_ADDRESS) == EDLL_MSG_MAIL_PARAM_BITMAP_ADDRESS)
			address.writeObject(out);

		if ((bitmap & EDLL_MSG_MAIL_PARAM_BITMAP_PROXY) == EDLL_MSG_MAIL_PARAM_BITMAP_PROXY)
			proxy.writeObject(out);

		if ((bitmap & EDLL_MSG_MAIL_PARAM_BITMAP_APPEND) == EDLL_MSG_MAIL_PARAM_BITMAP_APPEND)
			append.writeObject(out);

		if ((bitmap & EDLL_MSG_MAIL_PARAM_BITMAP_STAT_SCHEDULE) == EDLL_MSG_MAIL_PARAM_BITMAP_STAT_SCHEDULE)
			statSchedule.writeObject(out);
	}

	public void setMailMain(ValteVikEventDllMsgMailMain main) {
		this.main = main;
	}

	public ValteVikEventDllMsgMailMain getMailMain() {
		return main;
	}

	public void setAddress(ValteVikEventDllMsgMailAddress address) {
		this.address = address;
	}

	public ValteVikEventDllMsgMailAddress getAddress() {
		return address;
	}

	public void setMailProxy(ValteVikEventDllMsgMailProxy proxy) {
		this.proxy = proxy;
	}

	public ValteVikEventDllMsgMailProxy getMailProxy() {
		return proxy;
	}

	public void setMailAppend(ValteVikEventDllMsgMailAppend append) {
		this.append = append;
	}

	public ValteVikEventDllMsgMailAppend getMailAppend() {
		return append;
	}

	public void setStatSchedule(ValteVikEventMailStatShedule statSchedule) {
		this.statSchedule = statSchedule;
	}

	public ValteVikEventMailStatShedule getStatSchedule() {
		return statSchedule;
	}

	/**
	 * Compares against obj and rebuilds this object's bitmap so that a later write sends only the
	 * parts that differ. Returns true only when nothing differs.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgMailParam obj) {
		if (this == obj)
			return true;

		boolean ret = true;
		bitmap = EDLL_MSG_MAIL_PARAM_BITMAP_NONE;

		if (!main.compareAndFlag(obj.main)) {
			bitmap |= EDLL_MSG_MAIL_PARAM_BITMAP_MAIN;
			ret = false;
		}

		if (!address.equals(obj.address)) {
			bitmap |= EDLL_MSG_MAIL_PARAM_BITMAP_ADDRESS;
			ret = false;
		}

		if (!proxy.equals(obj.proxy)) {
			bitmap |= EDLL_MSG_MAIL_PARAM_BITMAP_PROXY;
			ret = false;
		}

		if (!append.equals(obj.append)) {
			bitmap |= EDLL_MSG_MAIL_PARAM_BITMAP_APPEND;
			ret = false;
		}

		if (statSchedule != null && !statSchedule.compareAndFlag(obj.statSchedule)) {
			bitmap |= EDLL_MSG_MAIL_PARAM_BITMAP_STAT_SCHEDULE;
			ret = false;
		}

		return ret;
	}
}
