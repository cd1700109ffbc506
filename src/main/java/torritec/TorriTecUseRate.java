/*
 * Reads memory use, then CPU use, one byte each, into package-visible fields. `writeObject` writes
 * nothing.
 */
package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class TorriTecUseRate extends RseAbstractStruct {
	
	int cpu=0,mem=0;
	
	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		
	}

	@Override
	public void readObject(RseInputStream in) throws IOException {
		mem=(int) in.readByte();
		cpu=(int) in.readByte();
	}

	public TorriTecUseRate(){
		super();
	}
}
