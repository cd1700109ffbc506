/*
 * Decodes the reply to a set-monitor-item command: a 4-byte result, four padding bytes, an 8-byte
 * value and then a GUID record.
 */
package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class TorriTecSetMonitorResult extends RseAbstractStruct{	
	private int nResult;
	private long nErrSubmit;
	/**
	 * Created once and refilled by each readObject, so getGuid reflects the most recent read.
	 */
	private TorriTecGuid guidStruct = new TorriTecGuid();
	
	@Override
	public void readObject(RseInputStream in) throws IOException {
		nResult = in.readInt();
		in.skipBytes(4);
		nErrSubmit = in.readLong();
		guidStruct.readObject(in);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		
	}
	
	public int getResult(){
		return nResult;
	}
	
	public long getErrSubmit() {
		return nErrSubmit;
	}
	
	public byte[] getGuid(){
		return guidStruct.getGuid();
	}
}
