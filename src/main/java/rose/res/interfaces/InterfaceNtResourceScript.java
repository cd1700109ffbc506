/*
 * Contract for initializing with a host, an operator and an isOld flag, and for receiving a new NT
 * server name.
 */
package rose.res.interfaces;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;

public interface InterfaceNtResourceScript
{
	public void initialize( ResHost host , InterfaceExtOperate operator,
			boolean isOld );
	public void changeNtServerName( String newSystemName );
}
