/*
 * Wraps UMS parameters for a send test; it is only written, by delegating to the parameter struct,
 * and readObject consumes nothing.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgUMSTest extends RseAbstractStruct{

	private ValteVikEventDllMsgUMSParam param;
	
	public void readObject(RseInputStream in) throws IOException {
		
	}

	public void writeObject(RseOutputStream out) throws IOException {
		param.writeObject(out);
	}
	
	public void setParam(ValteVikEventDllMsgUMSParam param) {
		this.param = param;
	}

}
