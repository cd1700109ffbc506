/*
 * Builds a start-verify request for a connection and can also decode the same 16-byte layout. The
 * fields go out as the connection ID, two reserved fields, the date and checksum flags, a pad
 * byte, the mirror and log flags as shorts, and then a zero int. read_object walks the same order,
 * skipping the pad and dropping the final int.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_start_verify implements SocketSerializable {

	public struct_start_verify(short id) {
		connectId = id;
	}

	short connectId = -1;
	short reserved1 = 0;// 留做扩展用
	byte reserved2 = 0;// 留做扩展用
	byte DateOnDifferences = 0;
	byte ChecksumOnDifferences = 0;
	short isMirror = 0;// 是否生成映射
	short isRecordLog = 0;// 是否记录日志

	public int sizeof(PRCCSocket sock) {
		return 16;
	}

	public void set_array() {

	}

	public void setDateOnDifferences(byte datediff) {
		this.DateOnDifferences = datediff;
	}

	public void setChecksumOnDifferences(byte checksum) {
		this.ChecksumOnDifferences = checksum;
	}

	/**
	 * true is sent as the short 1 and false as 0; setRecordLog encodes its flag the same way.
	 */
	public void setisMirror(boolean ismirror) {
		this.isMirror = (short) (ismirror ? 1 : 0);
	}

	public void setRecordLog(boolean isrecord) {
		this.isRecordLog = (short) (isrecord ? 1 : 0);
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		// The byte count 2+2+1+1+1+1+2+2+4 gives the 16 that sizeof returns.
		out.writeShort(connectId);
		out.writeShort(reserved1);
		out.writeByte(reserved2);
		out.writeByte(DateOnDifferences);
		out.writeByte(ChecksumOnDifferences);
		out.writePadBytes(1);
		out.writeShort(isMirror);
		out.writeShort(isRecordLog);
		out.writeInt(0);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		connectId = in.readShort();
		reserved1 = in.readShort();
		reserved2 = in.readByte();
		DateOnDifferences = in.readByte();
		ChecksumOnDifferences = in.readByte();
		in.skipBytes(1);
		isMirror = in.readShort();
		isRecordLog = in.readShort();
		in.readInt();

	}

}
