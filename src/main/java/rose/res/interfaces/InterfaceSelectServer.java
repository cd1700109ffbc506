/*
 * Callback that receives the selected servers as a vector of ResObject.
 */
package rose.res.interfaces;

import java.util.Vector;

import rose.res.util.ResObject;

public interface InterfaceSelectServer
{
	public void respondSelectServer( Vector<ResObject> selectedServer );
}
