/*
 * The base class for wizard step panels. It keeps the step index and name and two arrival flags,
 * and it reports content edits to the wizard parent. arrived and addArrived are set together by
 * setArrived. clearArrived(true) clears only addArrived, clearArrived(false) clears both, and
 * revertAddArrived copies arrived back into addArrived.
 */
package wizard.backuprestore;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public abstract class WizardStepPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private boolean arrived = false;
	private boolean addArrived = false;
	/**
	 * Defaults to true. Subclasses that fill data later set it to false so that contentChanged
	 * stays silent during setup.
	 */
	protected boolean initFinished = true;
	protected InterfWizardParent wizardParent = null;
	protected int stepIndex = -1;
	protected String stepName = "";
	
	public WizardStepPanel(InterfWizardParent parent, int step) {
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		stepIndex = step;
		wizardParent = parent;
	}
	
	public boolean adjustfocus(){
		return false;
	}
	
	public abstract boolean checkDataValidity(boolean showMsgBox);
	
	public void clearArrived(boolean bAddFlag) {
		if(bAddFlag){
			addArrived = false;
		}else{
			arrived = false;
			addArrived = false;
		}
	}	
	
	public void contentChanged() {
		// The parent is notified only once initialization is finished and a parent exists.
		if(initFinished && wizardParent != null){
			wizardParent.contentDataChanged(this);
		}
	}	
	
	protected String getIndexName() {
		// Fallback name built from the index. For example, step 3 gives "S-3".
		return "S-" + stepIndex;
	}
	
	public int getStepIndex() {
		return stepIndex;
	}
	
	public String getStepName() {
		if (stepName != null && !stepName.equals("")) {
			return stepName;
		}			
		return getIndexName();
	}	
	
	public String getStepTitle() {
		return getStepName();
	}	

	public boolean isArrived(boolean bAddFlag) {
		if(bAddFlag){
			return addArrived;
		}
		return arrived;
	}
	
	public void revertAddArrived(){
		addArrived = arrived;
	}
	
	public void setArrived() {
		arrived = true;
		addArrived = true;
	}
	
	public void setStepIndex(int step) {
		stepIndex = step;
	}	
}
