/*
 * One heartbeat status entry read from the stream: target host GUID, heartbeat GUID, int status,
 * one flag byte and 3 pad bytes. toString maps two accepted codes to each label. isRemote is true
 * only when the flag equals 1.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtStatus extends StructBase {
	public StructGuid m_tgtHost = new StructGuid();
	public StructGuid m_hbtGuid = new StructGuid();
	public int m_status;
	public byte m_flag;

	public StructHbtStatus() {
	}

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		m_tgtHost.readObject(dis);
		m_hbtGuid.readObject(dis);
		m_status = dis.readInt();
		m_flag = dis.readByte();
		dis.skipBytes(3);
	}

	public StructGuid getHbtId() {
		return m_hbtGuid;
	}

	public int getStatus() {
		return m_status;
	}

	public void writeObject(RseOutputStream out) throws IOException {
	}

	@Override
	public String toString() {

		// Any other value, including a mix such as 0x00000101, falls through to "Unknow".
		switch (m_status) {
		case 0x00000001:
		case 0x00000100:
			return "Ok";
		case 0x00000008:
		case 0x00000800:
			return "Error";
		case 0x00000010:
		case 0x00001000:
			return "Down";
		default:
			return "Unknow";
		}
	}

	public boolean isRemote() {
		return m_flag == 1;
	}
}
