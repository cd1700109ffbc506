/*
 * Lets a wizard's parent learn that a step panel's content data changed.
 */
package wizard.backuprestore;

public interface InterfWizardParent {
	void contentDataChanged(WizardStepPanel src);
}
