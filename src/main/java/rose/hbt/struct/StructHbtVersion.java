/*
 * Reads the command versions a peer supports: an interface id, a one-byte count and 3 pad bytes.
 * Then come all command ids, followed by all versions, each as unsigned shorts, so index i pairs
 * an id with its version. getCmdVersion looks one up, and checkCmdVersion compares each against
 * StructCmd.getStructVersion.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtVersion extends StructBase {
	private int m_interfaceId = 0;
	private int m_cmdCount = 0;
	private int[] m_cmdId = null;
	private int[] m_cmdVer = null;

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		m_interfaceId = dis.readInt();
		m_cmdCount = dis.readUnsignedByte();
		dis.skipBytes(3);

		// With a count of 0 both arrays stay null. The other methods guard on m_cmdCount > 0
		// before touching them.
		if (m_cmdCount > 0) {
			m_cmdId = new int[m_cmdCount];
			m_cmdVer = new int[m_cmdCount];
			for (int i = 0; i < m_cmdCount; ++i) {
				m_cmdId[i] = dis.readUnsignedShort();
			}
			for (int i = 0; i < m_cmdCount; ++i) {
				m_cmdVer[i] = dis.readUnsignedShort();
			}
		}
	}

	public void writeObject(RseOutputStream out) throws IOException {
	}

	public int getInterfaceId() {
		return m_interfaceId;
	}

	public int getCmdVersion(int cmdId) {
		if (m_cmdCount > 0) {
			for (int i = 0; i < m_cmdCount; ++i) {

				// Only the low 16 bits are matched, since the ids were read as unsigned shorts:
				// 0x00010203 matches a stored 0x0203. No match returns 0.
				if (m_cmdId[i] == (cmdId & 0x0000ffff)) {
					return m_cmdVer[i];
				}
			}

		}
		return 0;
	}

	public boolean checkCmdVersion() {
		if (m_cmdCount > 0) {
			for (int i = 0; i < m_cmdCount; ++i) {
				int uiVer = StructCmd.getStructVersion(m_cmdId[i]);
				// Fails on the first command whose peer version is higher than the local one.
				// Equal or lower versions pass.
				if (m_cmdVer[i] > uiVer) {
					System.out.println("Cmd:"
							+ Integer.toHexString(m_cmdId[i]) + " Version:"
							+ Integer.toHexString(m_cmdVer[i]) + "(UI:"
							+ Integer.toHexString(uiVer) + ") invalid.");
					return false;
				}
			}
		}
		return true;
	}
}
