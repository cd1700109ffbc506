/*
 * Writes an SMS test request and never reads: the append part supplied at construction goes first,
 * then the main part; readObject reads nothing.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSMSTest extends RseAbstractStruct {
	private ValteVikEventDllMsgSMSMain main = null;	
	private ValteVikEventDllMsgSMSAppend append = null;
	
	public ValteVikEventDllMsgSMSTest(	ValteVikEventDllMsgSMSMain main,
			ValteVikEventDllMsgSMSAppend append) {
		this.main = main;
		this.append = append;
	}
	
	public void readObject(RseInputStream in) throws IOException {
	}
	
	public void writeObject(RseOutputStream out) throws IOException {
		append.writeObject(out);
		main.writeObject(out);
	}
}
