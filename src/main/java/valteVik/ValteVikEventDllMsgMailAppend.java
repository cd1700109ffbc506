package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Extra mail parameters: a flag byte and three pad bytes. The local bit means the mail is sent
 * through the mail server set here rather than by the remote side.
 */
public class ValteVikEventDllMsgMailAppend extends RseAbstractStruct {
	public static final int EDLL_MSG_MAIL_APPEND_FLAG_LOCAL = 0x01;

	private byte flag;

	public void readObject(RseInputStream in) throws IOException {
		flag = in.readByte();
		in.skipBytes(3);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(flag);
		out.writePadBytes(3);
	}

	public boolean isLocal() {
		return (flag & EDLL_MSG_MAIL_APPEND_FLAG_LOCAL) == EDLL_MSG_MAIL_APPEND_FLAG_LOCAL;
	}

	public void setLocal(boolean b) {
		if (b) {
			flag |= EDLL_MSG_MAIL_APPEND_FLAG_LOCAL;
		} else {
			flag &= ~EDLL_MSG_MAIL_APPEND_FLAG_LOCAL;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof ValteVikEventDllMsgMailAppend))
			return false;

		return flag == ((ValteVikEventDllMsgMailAppend) obj).flag;
	}
}
