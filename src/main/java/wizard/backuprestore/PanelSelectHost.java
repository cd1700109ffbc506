/*
 * Wizard step offering a choice between two servers in a combo box. initalize fills it with the
 * two names and selects the first, and getActSrvIndex reports the choice by position. Validation
 * always passes, so the step never blocks the wizard.
 */
package wizard.backuprestore;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;


public class PanelSelectHost extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel lbDes = new JLabel();
	private JLabel lbHost = new JLabel();
	private JComboBox<String> cbHost = new JComboBox<String>();
	private boolean isInitalized = false;
	private JLabel lbStepName = new JLabel();

	public PanelSelectHost(InterfWizardParent parent, int step)
	{
		super(parent, step);
		super.stepIndex = step;
		// Must run before stepName is read, since it sets lbStepName's text.
		installMutiLauguage();
		stepName = lbStepName.getText();
		isInitalized = false;
		initPageLayout();
	}

	/**
	 * Appends without clearing, so a second call adds two more entries; isInitialized turns true
	 * only here.
	 */
	public void initalize(String smSrvName, String bigSrvName)
	{
		cbHost.addItem(smSrvName);
		cbHost.addItem(bigSrvName);
		cbHost.setSelectedIndex(0);
		isInitalized = true;
	}

	@Override
	public boolean checkDataValidity(boolean showTipBox)
	{
		return true;
	}

	public boolean isInitialized()
	{
		return isInitalized;
	}

	public int getActSrvIndex()
	{
		// 0 for the first name given to initalize, 1 for the second, -1 when nothing is selected.
		return cbHost.getSelectedIndex();
	}

	private void initPageLayout()
	{
		setLayout(new GridBagLayout());
		add(lbDes, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		add(lbHost, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 0), 0, 0));
		add(cbHost, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		add(new JPanel(), new GridBagConstraints(2, 0, 1, 3, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// This filler has weighty 1.0 and takes spare height, while the column 2 filler shares
		// spare width with cbHost.
		add(new JPanel(), new GridBagConstraints(0, 2, 3, 1, 0.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void installMutiLauguage()
	{
		Object[][] list = { { lbStepName, "STR_STEP_NAME_HOST" }, { lbDes, "LB_DES_HOST" }, { lbHost, "LB_HOST" } };
		GuiLanguageTools.installMultiLanguage(list);
	}
}
