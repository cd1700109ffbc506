/*
 * Groups the mail parameters that travel together: readObject and writeObject carry only the main
 * block followed by the proxy block, in that order, while the address and append parts live only
 * in memory through their accessors. compareAndBitmap checks the main and proxy parts of two
 * instances.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgLocalMailParam extends RseAbstractStruct 
{
	/**
	 * Bitmap values are distinct powers of two (1, 2, 4), so parts can be combined with OR, with 0
	 * meaning none.
	 */
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_NONE = 0;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_MAIN = 1;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_PROXY = 2;
	public static final int EDLL_MSG_MAIL_PARAM_BITMAP_APPEND = 4;

	/**
	 * Creates main and proxy only when they are null; otherwise the existing objects are filled in
	 * place, so references callers already hold see the newly read data.
	 */
	public void readObject(RseInputStream is) throws IOException 
	{
		if (main == null)
			main = new ValteVikEventDllMsgMailMain();
		
		main.readObject(is);
		
		if (proxy == null)
			proxy = new ValteVikEventDllMsgMailProxy();
		
		proxy.readObject(is);
	}

	/**
	 * Needs main and proxy set beforehand, either by readObject or by the setters; if either is
	 * null this throws NullPointerException.
	 */
	@Override
	public void writeObject(RseOutputStream os) throws IOException 
	{
		main.writeObject(os);
		proxy.writeObject(os);
	
	}

	public void setMailMain(ValteVikEventDllMsgMailMain main)
	{
		this.main = main;
	}
	
	public void setAddress(ValteVikEventDllMsgMailAddress addrs)
	{
		this.address = addrs;
	}
	
	public ValteVikEventDllMsgMailMain getMailMain()
	{
		return main;
	}
	
	public ValteVikEventDllMsgMailAddress getAddress()
	{
		return address;
	}
	
	public void setMailProxy(ValteVikEventDllMsgMailProxy proxy)
	{
		this.proxy = proxy;
	}
	
	public ValteVikEventDllMsgMailProxy getMailProxy()
	{
		return proxy;
	}
	
	public void setMailAppend(ValteVikEventDllMsgMailAppend append)
	{
		this.append = append;
	}
	
	public ValteVikEventDllMsgMailAppend getMailAppend()
	{
		return append;
	}
	
	/**
	 * After the identity shortcut, checks main with compareAndFlag and proxy with equals,
	 * evaluating both before returning false if either differs; address and append are not
	 * compared, and a null main here throws.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgLocalMailParam obj) {
		
		if (this == obj) {
			return true;
		}

		boolean ret = true;
		if(!this.main.compareAndFlag(obj.getMailMain())) {
			ret = false;
		}
		
		if (!this.proxy.equals(obj.getMailProxy())) {
			ret = false;
		}
	
		return ret;
	}

	private ValteVikEventDllMsgMailMain main = null;
	private ValteVikEventDllMsgMailAddress address = null;
	private ValteVikEventDllMsgMailProxy proxy = null;
	private ValteVikEventDllMsgMailAppend append = null;
}
