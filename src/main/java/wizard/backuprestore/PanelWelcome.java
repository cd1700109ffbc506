/*
 * The wizard's first step, which shows a localized welcome label and always passes validation. The
 * localized labels are set first, and then initalize copies the step-name label's text into
 * stepName, which is why the two calls come in that order.
 */
package wizard.backuprestore;

import javax.swing.JLabel;

import language.GuiLanguageTools;

public class PanelWelcome extends WizardStepPanel {
	private static final long serialVersionUID = 1L;
	private Object parent = null;
	private JLabel lbWelcome = new JLabel();
	private boolean isInitalized = false;
	private JLabel lbStepName = new JLabel();

	public PanelWelcome(InterfWizardParent parent, int step) {
		super(parent, step);
		this.parent = parent;
		this.stepIndex = step;

		installMutiLauguage();
		initalize();
	}

	private void initalize() {
		// The guard makes a repeated call a no-op, so the label is added only once.
		if (isInitalized) {
			return;
		}
		isInitalized = true;
		SetStepName(lbStepName.getText());
		add(lbWelcome);
	}

	@Override
	public boolean checkDataValidity(boolean noshow) {
		return true;
	}
	
	public void SetStepName(String name){
		stepName = name;
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{lbStepName, "STR_WELCOME"},
				{lbWelcome, "LB_WELCOME"},
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
}
