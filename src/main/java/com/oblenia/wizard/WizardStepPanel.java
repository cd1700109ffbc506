/*
 * Base class for every wizard step page. It keeps the step number and name, reports edits to the
 * wizard parent, and tracks two arrival flags. arrived records a real visit, while addArrived can
 * be cleared alone and later restored from arrived with revertAddArrived; setArrived sets both
 * flags and clearArrived(false) clears both. Subclasses supply checkDataValidity.
 */
package com.oblenia.wizard;

import com.oblenia.swing.RPanel;

import java.awt.FlowLayout;

public abstract class WizardStepPanel extends RPanel{

	private static final long serialVersionUID = 1L;
	private boolean arrived = false;
	private boolean addArrived = false;

	protected boolean initFinished = true;

	protected InterfWizardParent wizardParent = null;

	protected int stepIndex = -1;
	protected String stepName = "";
	
	public WizardStepPanel(InterfWizardParent parent,int step){
		super();
		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		stepIndex = step;
		wizardParent = parent;
	}

	public boolean adjustfocus() {
		return false;
	}

	public abstract boolean checkDataValidity(boolean showTipBox);

	public void clearArrived(boolean onlyAppendFlag) {
		if (onlyAppendFlag) {
			addArrived = false;
		} else {
			arrived = addArrived = false;
		}
	}

	public void contentChanged() {
		// Edits made while initFinished is false are not reported, and nothing is sent when there
		// is no parent.
		if (initFinished && wizardParent != null) {
			wizardParent.contentDataChanged(this);
		}
	}

	protected String getIndexName() {

        return new StringBuilder("S-").append(stepIndex).toString();
	}

	public int getStepIndex() {

		return stepIndex;
	}

	public String getStepName() {
		// A null or empty name falls back to the index form; for example, step 3 gives S-3.
		return (stepName == null || stepName.equals("")) ? getIndexName()
				: stepName;
	}

	public String getStepTitle() {
		return  getStepName();
	}
	
	public boolean isArrived(boolean checkAddition) {
		if(checkAddition){
			return addArrived;
		}
		return arrived;
	}

	public void revertAddArrived() {
		addArrived = arrived;
	}

	public void setArrived() {
		arrived = addArrived = true;
	}

	public void setStepIndex(int step) {
		stepIndex = step;
	}
}
