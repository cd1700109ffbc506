/*
 * Wraps a control command header in an 8-byte prefix made of a 6-byte flag and 2 reserved bytes.
 * The object is built either through the setters or by parsing received bytes, which skips the
 * prefix and decodes the rest as the header. getBytes writes the prefix and then the header, so
 * sizeof() gives 8 + 40 = 48 bytes.
 */
package struct.udpcomm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExternCommHead {
	// 包前面的一些信息，可以撇开不管
	private byte[] cmdFlag = new byte[6]; // 前五个字节为"*CMD*"，第六个字节置0
	private byte[] reserved = new byte[2];

	private ControlCmdHeader header = new ControlCmdHeader();

	public ExternCommHead(short cmdId, String hostId) {
		this.setCmdId(cmdId);
		this.setHostId(hostId);
	}

	public ExternCommHead(byte[] bytes) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		bais.read(cmdFlag);
		bais.read(reserved);
		bais.available();
		byte[] subArray = new byte[bais.available()];
		// After the 8 prefix bytes are read, available() equals bytes.length minus 8, so every
		// byte from offset 8 onward goes to the header.
		System.arraycopy(bytes, 8, subArray, 0, bais.available());
		header = new ControlCmdHeader(subArray);
	}

	public int getData() {
		return header.getData();
	}

	public byte[] getBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			baos.write(cmdFlag);
			byte[] tmp = new byte[2];
			baos.write(tmp);
			baos.write(header.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public int sizeof() {
		// 6+2字节的头，再加上控制命令头的字节数
		return 8 + header.sizeof();
	}

	/**
	 * @param id
	 *            the cmdId to set
	 */
	public void setCmdId(short id) {
		// Only the shutdown id writes the flag text; any other id leaves cmdFlag as all zeros.
		if (id == ControlCmdID.CONTROL_CMD_ID_SHUTDOWN) {
			System.arraycopy("*CMD*".getBytes(), 0, cmdFlag, 0, "*CMD*".getBytes().length);
			cmdFlag[5] = 0;
		}
		header.setCmdId(id);
	}

	public short getCmdId() {
		return header.getCmdId();
	}

	public void setHostId(String hostId) {
		header.setHostId(hostId);
	}

	public void setData(int data) {
		header.setData(data);
	}

	/**
	 * @return the version
	 */
	public short getVersion() {
		return header.getVersion();
	}
}
