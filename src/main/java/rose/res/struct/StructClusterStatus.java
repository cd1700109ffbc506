/*
 * Carries one flag telling whether cluster initialization has finished. It is read from a
 * four-byte record of one flag byte and three skipped bytes, and writing emits nothing.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructClusterStatus extends ResAbstractStruct
{
	byte isInitEnd = 0;
	
	
	public int sizeof( int version ){
		return 4;
	}
	
	public boolean isInitEnd(){
		return isInitEnd != 0;
	}

	@Override
	public void readObject(RseInputStream input, int version)
			throws IOException
	{
		isInitEnd = input.readByte();
		input.skipBytes(3);
	}

	@Override
	public void writeObject(RseOutputStream output, int version)
			throws IOException {
	}
}
