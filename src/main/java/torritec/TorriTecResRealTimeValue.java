/*
 * Decodes one 8-byte sub-value record: a sub-index byte, a result-type byte, two padding bytes and
 * a 4-byte value.
 */
package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;


public class TorriTecResRealTimeValue extends RseAbstractStruct{
	private byte subIndex;
	private byte retType;
	long value;
	
	@Override
	public void readObject(RseInputStream in) throws IOException {
		subIndex = in.readByte();
		retType = in.readByte();
		in.skipBytes(2);
		// The wire int is widened to an unsigned value except for -1, which stays -1; for example
		// 0xFFFFFFFE reads as -2 and becomes 4294967294.
		long tmp = (long)in.readInt();
		if (-1 != tmp)
			tmp = tmp & 0x00ffffffffL;
		this.value = tmp;

	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {

	}
	public byte getSubIndex() {
		return subIndex;
	}
	
	public byte getRetType() {
		return retType;
	}
	
	public long  getValue() {
		return value;
	}


	
	

}
