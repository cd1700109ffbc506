/*
 * Common base for the wizard steps. It holds the step index and three flags: arrived, initialized
 * and whether the step's work succeeded. Subclasses supply initialize, loadLanguage, getStepName,
 * checkValid and doWork; doWork records its outcome through setWorkSuccessfully, which
 * checkWorkResult returns.
 */
package wizard.replace;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

import util.RoseObject;

/**
 * The step panel for the wizard.
 *
 */
public abstract class StepPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/* common */
	private boolean arrived = false;
	private boolean initialized = false;
	private boolean workSuccessfully = false;
	private int stepIndex;
	public StepPanel(int stepIndex) {
		setLayout(new GridBagLayout());
		this.stepIndex = stepIndex;
	}
	public int getStepIndex() {
		return stepIndex;
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	public boolean isArrived() {
		return arrived;
	}
	public void setArrived(boolean arrived) {
		this.arrived = arrived;
	}
	protected void setWorkSuccessfully(boolean workSuccessfully) {
		this.workSuccessfully = workSuccessfully;
	}
	
	public abstract boolean initialize(RoseObject param);
	protected abstract void loadLanguage();
	public abstract String getStepName();
	public abstract boolean checkValid();
	public abstract void doWork();
	public boolean checkWorkResult() {
		return workSuccessfully;
	}
	/**
	 * Resets initialized and the work result but not arrived; subclasses clear their own data and
	 * then call this.
	 */
	public void clearData() {
		initialized = false;
		workSuccessfully = false;
	}
}
