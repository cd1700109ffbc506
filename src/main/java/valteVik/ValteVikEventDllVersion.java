/*
 * Reads four version numbers, each a four-byte int, for inner communication, dispatch, the
 * read/write API and the DLL API. The struct is only parsed, and writeObject emits nothing.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllVersion extends RseAbstractStruct {
	private int innerComm;
	
	private int dispatch;
	
	private int rwApi;
	
	private int dllApi;

	public void readObject(RseInputStream in) throws IOException {
		innerComm = in.readInt();
		dispatch = in.readInt();
		rwApi = in.readInt();
		dllApi = in.readInt();
	}

	public void writeObject(RseOutputStream out) throws IOException {
	}

	public int getInnerComm() {
		return innerComm;
	}

	public int getDispatch() {
		return dispatch;
	}

	public int getRWApi() {
		return rwApi;
	}

	public int getDllApi() {
		return dllApi;
	}

}
