/*
 * Base class for one wizard step page: subclasses supply validation and data handling, while this
 * class keeps the step's index, display name and two visited flags. It can also report content
 * changes to the wizard parent.
 */
package wizard;

import java.awt.FlowLayout;

import javax.swing.JPanel;

abstract public class WizardStepPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * arrived marks a step that has been visited. addArrived is a second visited flag that can be
	 * cleared on its own or reset to arrived.
	 */
	private boolean arrived = false;
    private boolean addArrived = false;
	protected boolean initFinished = false;
	protected InterfWizardParent wizardParent = null;
	protected int stepIndex = -1;
	protected String stepName = "";
	abstract public boolean checkDataValidity(boolean isgoNext);
    abstract public boolean dealData(boolean isfinish);
    public boolean adjustfocus() {
        return false;
    }
	public WizardStepPanel(InterfWizardParent parent, int step) {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.stepIndex = step;
		this.wizardParent = parent;
	}
    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }
    public int getStepIndex() {
        return stepIndex;
    }
	protected String getIndexName() {
		return "S-" + stepIndex;
	}
	/**
	 * Falls back to an index-based name when none is set. For example, step 2 with an empty name
	 * returns "S-2".
	 */
	public String getStepName() {
		if (stepName == null || stepName.equals("")) {
			return getIndexName();
		}
		return stepName;
	}
	public String getStepTitle() {
		return getStepName();
	}
	public boolean isArrived(boolean addition) {
		return addition ? addArrived : arrived;
	}
	/**
	 * true clears only the additional flag; false clears both flags.
	 */
	public void clearArrived(boolean onlyAppendFlag) {
		if (onlyAppendFlag) {
			addArrived = false;
		} else {
			arrived = false;
			addArrived = false;
		}
	}
	public void clearData() {
	}
    public void revertAddArrived() {
       this.addArrived = this.arrived;
    }

    public void setInitFinished(boolean initFinished) {
        this.initFinished = initFinished;
    }
	public void setArrived() {
		this.arrived = true;
		this.addArrived = true;
	}
	/**
	 * Does nothing when the step was built without a parent.
	 */
	public void contentChanged() {
		if(wizardParent!=null) {
			wizardParent.contentDataChanged(this);
		}
	}
}
