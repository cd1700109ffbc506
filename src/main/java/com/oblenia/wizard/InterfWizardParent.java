package com.oblenia.wizard;

/**
 * The wizard that owns the step panels; a step panel tells it here that its content changed.
 */
public interface InterfWizardParent {
	public void contentDataChanged(WizardStepPanel panel);
}
