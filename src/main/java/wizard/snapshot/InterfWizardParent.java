/*
 * Callback that lets a wizard step report changes to its content data.
 */
package wizard.snapshot;

public interface InterfWizardParent {
	public void contentDataChanged(WizardStepPanel source);
}
