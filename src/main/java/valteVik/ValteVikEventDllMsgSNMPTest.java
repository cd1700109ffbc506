/*
 * Wraps an SNMP main part and append part for a send test. Both read and write handle append
 * before main, the reverse of the constructor's argument order.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSNMPTest extends RseAbstractStruct {
	
	private ValteVikEventDllMsgSNMPAppend append = null;
	private ValteVikEventDllMsgSNMPMain main = null;
	
	public ValteVikEventDllMsgSNMPTest(ValteVikEventDllMsgSNMPMain main, ValteVikEventDllMsgSNMPAppend append){
		this.main = main;
		this.append =append;
	}
	public void readObject(RseInputStream in) throws IOException {
		 // Missing parts are created here, so a test built with null parts can still be read.
		 if (append == null) {
			append = new ValteVikEventDllMsgSNMPAppend();
	     }
		 append.readObject(in);
		 if (main == null) {
		    main = new ValteVikEventDllMsgSNMPMain();
		 }
		 main.readObject(in);
	}
	public void writeObject(RseOutputStream out) throws IOException {
		 append.writeObject(out);
		 main.writeObject(out);
	}
	
	public void setMain(ValteVikEventDllMsgSNMPMain main){
		this.main = main;
	}
	public void setAppend(ValteVikEventDllMsgSNMPAppend append){
		this.append = append;
	}
	

}
