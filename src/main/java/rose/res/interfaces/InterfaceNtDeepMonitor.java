/*
 * Callback that receives a new system name for an NT server.
 */
package rose.res.interfaces;

public interface InterfaceNtDeepMonitor
{
	public void changeNtServerName( String newSystemName );
}
