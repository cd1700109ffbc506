/*
 * Callback contract: receives an event id with its InterfaceExtExec source.
 */
package notify;

import base.InterfaceExtExec;

public interface InterfaceNotify
{
	public static int ID_EVT_LOGON_SEVER = 1;
	
	public void notifyEvent(InterfaceExtExec parent, int id);
}
