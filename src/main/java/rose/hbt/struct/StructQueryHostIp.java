/*
 * Carries a single component ID as one int, written and read at the same position so that a round
 * trip restores it.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructQueryHostIp extends StructBase {
	private int compID;
	
	/**
	 * @see StructBase#readObject(RseInputStream)
	 */
	@Override
	public void readObject(RseInputStream in) throws IOException {
		compID = in.readInt();
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeInt(compID);
	}

}
