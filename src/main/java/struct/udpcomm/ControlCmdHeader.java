package struct.udpcomm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Wire header for control commands; sizeof() reports 40 bytes, and the constructor and getBytes()
 * must keep the same field order: version, cmdId, 17-byte hostId, 7 reserved bytes, dataLen,
 * snResult, data.
 */
public class ControlCmdHeader {
	public static final int VERSION = 0x0502;
	private short version = VERSION;
	private short cmdId;
	private String hostId;
	private byte[] reserved; // 为以后扩展 7
	private int dataLen; // 数据区长度，0表示不携带数据
	private int snResult; // 作为序列号或返回码
	private int data; // 如需额外信息，可使用此字段存储

	public ControlCmdHeader(byte[] bytes) throws IOException {

		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		version = (short) UdpUtil.readShort(bais);
		cmdId = (short) UdpUtil.readShort(bais);
		hostId = UdpUtil.readString(bais, 17);
		byte[] tmp = new byte[7];
		// The 7 reserved bytes are read only to skip them, so the three ints after them land at
		// the right offsets.
		bais.read(tmp);
		dataLen = UdpUtil.readInt(bais);
		snResult = UdpUtil.readInt(bais);
		data = UdpUtil.readInt(bais);
	}

	public ControlCmdHeader() {
	}

	/**
	 * Fixed size: 2+2+17+7+4+4+4 = 40.
	 */
	public int sizeof() {
		return 40;
	}

	/**
	 * @return the cmdId
	 */
	public short getCmdId() {
		return cmdId;
	}

	/**
	 * @return the data
	 */
	public int getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(int data) {
		// Setting data also marks the data area as 4 bytes long, so a header built with setData
		// announces one int of payload.
		dataLen = 4;
		this.data = data;
	}

	/**
	 * @param cmdId
	 *            the cmdId to set
	 */
	public void setCmdId(short cmdId) {
		this.cmdId = cmdId;
	}

	/**
	 * @return the hostId
	 */
	public String getHostId() {
		return hostId;
	}

	/**
	 * @param hostId
	 *            the hostId to set
	 */
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	/**
	 * @return the version
	 */
	public short getVersion() {
		return version;
	}

	public byte[] getBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			UdpUtil.writeShort(baos, version);
			UdpUtil.writeShort(baos, cmdId);
			UdpUtil.writeString(baos, hostId, true);
			UdpUtil.writePadBytes(baos, 7);
			UdpUtil.writeInt(baos, dataLen);
			UdpUtil.writeInt(baos, snResult);
			UdpUtil.writeInt(baos, data);
		} catch (IOException e) {
			// On a write failure the exception is only printed, so the returned array may be
			// shorter than sizeof().
			e.printStackTrace();
		}
		return baos.toByteArray();
	}
}
