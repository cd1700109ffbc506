/*
 * Declares a wizard contract for reading and setting a boolean support flag and for fetching a
 * list of strings.
 */
package rose.res.custom.anchor.wizard.application;

import java.util.List;

public interface InterfaceResourceWizardForAnchor {
	
	public boolean getSuooprtNginxAnget();

	public void setSuooprtNginxAnget(boolean isSupport);

	public List<String> getActIp();
}
