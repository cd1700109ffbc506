package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 8-byte record: a bitmap byte, a disk-id page byte, then 6 padding bytes.
 */
public class StructScriptAccount implements SocketSerializable {
	private static final byte safeChangeBitDiskId = 0x01;
	/**
	 * Bit 0 marks the disk id and bit 1 the account.
	 */
	private static final byte safeChangeBitAccount  = 0x01 << 1;
	private byte map = 0;
	private int diskIdPage = 0;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.write(map);
		// Only the low byte is sent; on read it comes back as 0 to 255.
		out.writeByte(diskIdPage);
		out.writePadBytes(6);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		map = in.readByte();
		diskIdPage = in.readUnsignedByte();
		in.skipBytes(6);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 8;
	}

	public byte getMap() {
		return map;
	}

	public void setDiskMap(boolean flag) {
		map = flag ? ((byte) (map | safeChangeBitDiskId))
				: ((byte) (map & ~safeChangeBitDiskId));

	}

	public void setAccountMap(boolean flag) {
		map = flag ? ((byte) (map | safeChangeBitAccount))
				: ((byte) (map & ~safeChangeBitAccount));
	}

	public int getDiskIdPage() {
		return diskIdPage;
	}

	public void setDiskIdPage(int diskIdPage) {
		this.diskIdPage = diskIdPage;
	}
}
