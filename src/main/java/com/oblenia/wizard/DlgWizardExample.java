/*
 * Shows a concrete DlgWizard with fixed step numbers in two step orders, welcome text set before
 * the first step is shown, and callbacks that accept every step. The framework asks
 * getCurrentWizardPath for the order to follow, initPanel marks each visited panel as arrived, and
 * executeCommand reports success as 0 and failure as -1.
 */
package com.oblenia.wizard;

public final class DlgWizardExample extends DlgWizard {
    private static final long serialVersionUID = 1L;

    private static final int WIZARD_STEP_1 = 1;
    private static final int WIZARD_STEP_2 = 2;
    private static final int WIZARD_STEP_3 = 3;
    private static final int WIZARD_STEP_4 = 4;

    /**
     * The three-step order; the second order adds step 4 at the end.
     */
    private static final int[] wizard_path_1 = new int[]{WIZARD_STEP_1,
            WIZARD_STEP_2, WIZARD_STEP_3};

    private static final int[] wizard_path_2 = new int[]{WIZARD_STEP_1,
            WIZARD_STEP_2, WIZARD_STEP_3, WIZARD_STEP_4};

    private int[] wizard_path_current = wizard_path_1;

    /**
     * Never set in this class, so it stays false and getCurrentWizardPath always returns
     * wizard_path_1.
     */
    private boolean isWizardPath2;

    private DlgWizardExample() {
        // The welcome title and text are set before the first step is shown, and no icon is
        // passed.
        setWizardWelcomeDes("wizard welcome title", "this is wizard welcome title", null);
        this.showFirstStep();
    }

    public int executeCommand() {
        boolean isSuccess = true;
        return isSuccess ? 0 : -1;
    }

    public void exitWizard() {

    }

    /**
     * Every op falls through to default; a true flag selects path 2, a false flag selects path 1.
     */
    protected int[] getCurrentWizardPath(WizardStepPanel panel, int op) {
        switch (op) {
            default:
                wizard_path_current = isWizardPath2 ? wizard_path_2
                        : wizard_path_1;
                break;
        }
        return wizard_path_current;
    }

    public String getHelpPageName(Object pageHelpKey) {
        return null;
    }

    public int initPanel(WizardStepPanel panel, boolean isNext) {
        switch (panel.getStepIndex()) {

            default:
                break;
        }
        // Sets both arrival flags of the panel on every entry, whether moving forward or back.
        panel.setArrived();
        return 0;
    }

    public int updateData(WizardStepPanel panel, boolean isNext) {
        switch (panel.getStepIndex()) {

            default:
                break;
        }
        return 0;
    }

    public int getDialogWidth() {
        return 700;
    }

    public int getDialogHight() {
        return 500;
    }
}
