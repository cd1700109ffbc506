/*
 * Base for HBT structs that adds version conversion hooks; by default both conversions fail with
 * an IOException.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseStruct.RseAbstractStruct;

public abstract class StructBase extends RseAbstractStruct {
	public StructBase toLowVersion(boolean bcopy) throws IOException {
		throw new IOException("Not supported");
	}
	public void fromLowVersion(StructBase low) throws IOException {
		throw new IOException("Not supported");
	}
}
