/*
 * Decodes one status record for a named image library from an RseInputStream, reading fixed-width
 * fields first and then the variable-length name and reserved text; writeObject emits nothing.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResDBRepStatus extends ResAbstractStruct {
	private int index;
	private int status;
	private String name;	// 镜像库名字
	private String stData;	// 预留信息
	
	@Override
	public void writeObject(RseOutputStream oStream, int osType) throws IOException {
	}

	@Override
	public void readObject(RseInputStream iStream, int osType) throws IOException {
		int nameLen = 0;
		int stDataLen = 0;
		String data = "";
		index = iStream.readUnsignedByte();
		nameLen = iStream.readUnsignedByte();
		// These four bytes sit between the name length and the status and must be consumed, or
		// every later field would be read out of alignment.
		iStream.skipBytes(4);
		status = iStream.readUnsignedShort();
		stDataLen = iStream.readInt();
		name = iStream.readAnsiString(nameLen);
		// A zero or negative length leaves stData unchanged, which is null on a fresh object.
		if (stDataLen > 0) {
			data = iStream.readAnsiString(stDataLen);
			stData = data;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStData() {
		return stData;
	}

	public void setStData(String stData) {
		this.stData = stData;
	}

	
}
