/*
 * Callback that refreshes a script panel user with a vector of node strings.
 */
package rose.res.interfaces;

import java.util.Vector;

import rose.res.panel.ResPanelScript;

public interface InterfaceScriptContainer {
	public void RefreshScriptUser(ResPanelScript user,Vector<String> nodes);

}
