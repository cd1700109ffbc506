package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Only written, never read: the server, the proxy and the addresses to send the test mail to.
 */
public class ValteVikEventDllMsgMailTest extends RseAbstractStruct {
	private ValteVikEventDllMsgMailMain main = null;
	private ValteVikEventDllMsgMailProxy proxy = null;
	private ValteVikEventDllMsgMailAddress address = null;

	public ValteVikEventDllMsgMailTest(ValteVikEventDllMsgMailMain main,
			ValteVikEventDllMsgMailProxy proxy, ValteVikEventDllMsgMailAddress address) {
		this.main = main;
		this.proxy = proxy;
		this.address = address;
	}

	public void readObject(RseInputStream in) throws IOException {
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		main.writeObject(out);
		proxy.writeObject(out);
		address.writeObject(out);
	}
}
