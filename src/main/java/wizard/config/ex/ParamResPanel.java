/*
 * Carries the inputs that PanelSetResource reads in its constructor; it has no constructor or
 * accessors, so its protected fields are used directly within the package.
 */
package wizard.config.ex;

import com.oblenia.wizard.InterfWizardParent;

import rose.base.InterfaceResourceWizard;

public class ParamResPanel {
	protected InterfaceResourceWizard resWizard;
	protected Object resObj;
	protected InterfWizardParent parent;
	protected int step;

}
