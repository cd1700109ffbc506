/*
 * Callback that a wizard step panel uses to tell its owner that its content data changed.
 */
package wizard;

public interface InterfWizardParent
{
	void contentDataChanged(WizardStepPanel wizardStepPanel);
}
